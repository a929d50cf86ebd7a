/*
 * Base activity that runs a fixed setup sequence in onCreate and offers helpers for starting other
 * activities. onCreate sets the window mode and creates the two dialog objects. It then runs
 * either the switch-view hooks or the subclass's setContentView, then the title hook if enabled,
 * and finally findViewById and setListener, so views exist before listeners are attached. Each
 * navigation helper builds an Intent from a target class and optional extras, starts it, finishes
 * this activity if asked, and applies the slide transitions only when isIntentAnimation returns
 * true. The back key goes through finishActivity so it gets the reverse transition.
 */
package com.dalnotec.app.customviewlibs.base;

import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Toast;

import com.dalnotec.app.customviewlibs.R;
import com.dalnotec.app.customviewlibs.dialog.CustomDialog;
import com.dalnotec.app.customviewlibs.dialog.CustomProDialog;
import com.dalnotec.app.customviewlibs.utils.BaseParentsUtil;

import java.io.Serializable;
import java.util.Iterator;
import java.util.Map;
import java.util.Map.Entry;

/**
 * 动画的使用，不喜欢系统默认动画的，可以重写onCreate中的setContentView后的代码，添加进自己需要的动画！
 * 
 * 
 */

public abstract class BaseParentsFailureFragmentActivity extends FragmentActivity {

	/** 设置动画从右进，左出 **/
	public static final int DEFAULT_ENTER_ANIM = R.anim.activity_input;
	public static final int DEFAULT_EXIT_ANIM = R.anim.activity_out;

	/** 设置动画从左进，右出 **/
	public static final int DEFAULT_BACK_ENTER_ANIM = R.anim.activity_back_input;
	public static final int DEFAULT_BACK_EXIT_ANIM = R.anim.activity_back_out;

	/** 参数编号 **/
	public static final String PARA_0 = "0";
	public static final String PARA_1 = "1";
	public static final String PARA_2 = "2";
	public static final String PARA_3 = "3";
	public static final String PARA_4 = "4";

	/** 返回值定义： **/
	public static final int RESULT_1000 = 1000;
	public static final int RESULT_2000 = 2000;
	public static final int RESULT_3000 = 3000;
	public static final int RESULT_4000 = 4000;
	public static final int RESULT_5000 = 5000;

	/** dialog **/
	public CustomDialog customDialog;
	/**
	 * Both dialogs are created in onCreate, so they stay null until a subclass's onCreate has
	 * called super.onCreate.
	 */
	public CustomProDialog customProDialog;

	/**
	 * Called from onCreate only when isSwitchView returns false; it must install the layout
	 * because findViewById runs right after it.
	 */
	public abstract void setContentView();

	public abstract void findViewById();

	public abstract void setListener();

	/**
	 * Checked after every jump and finish helper: true applies this class's slide transitions,
	 * false leaves the system default.
	 */
	protected abstract boolean isIntentAnimation();

	/**
	 * True makes onCreate call onSwitchView and then initSwitchView instead of setContentView, so
	 * those hooks must install the layout.
	 */
	protected abstract boolean isSwitchView();

	protected abstract boolean isTitleView();

	/**
	 * True hides the status bar through the window flag; false removes the title bar instead, and
	 * only one of the two is applied.
	 */
	protected abstract boolean isFullScreen();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// requestWindowFeature must be called before any content is set, which is why the window
		// mode is chosen ahead of the layout hooks below.
		if (isFullScreen()) {
			// The second FLAG_FULLSCREEN is the mask, so only that one flag bit is changed.
			this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		} else {
			// 去掉窗口标题栏
			requestWindowFeature(Window.FEATURE_NO_TITLE);
		}
		// The dialogs are built before the layout hooks run, so subclass setup code can already
		// use them.
		customDialog = new CustomDialog(this);
		customProDialog = new CustomProDialog(this);
		if (isSwitchView()) {
			onSwitchView();
			initSwitchView();
		} else {
			setContentView();
		}
		// The title hook runs after the content view is in place, so it can look up title views
		// inside it.
		if (isTitleView()) {
			onFindTitlleView();
		}
		findViewById();
		setListener();
	}

	protected void onSwitchView() {
	};

	protected void onFindTitlleView() {
	};

	protected void initSwitchView() {
	};

	/** ToastTool **/
	protected void showToast(String str) {
		// A null or empty string is replaced by "", so makeText gets non-null text and an empty
		// toast is still shown.
		Toast.makeText(this, TextUtils.isEmpty(str) ? "" : str, Toast.LENGTH_SHORT).show();
	}

	/** getDisplayMetrics **/
	public int getDisplayMetricsWidth() {
		return BaseParentsUtil.getDisplayMetricsWidth(this);
	}

	public int getDisplayMetricsHeight() {
		return BaseParentsUtil.getDisplayMetricsHeight(this);
	}

	/********************************** START *******************************************************************************************/
	/********************************* intent start ************************************************************************************/
	/**********************************
	 * jump anim start
	 ***********************************************************************************************/
	/** 使用默认动画完成跳转动画效果 **/
	protected void jumpActivityAnimation() {
		// overridePendingTransition changes the transition of the startActivity or finish call
		// just made, which is why every helper calls it after those calls.
		overridePendingTransition(DEFAULT_ENTER_ANIM, DEFAULT_EXIT_ANIM);
	}

	/**
	 * 关闭Activity功能 <br>
	 * 关闭时动画效果
	 */
	protected void finishActivityAnimation() {
		overridePendingTransition(DEFAULT_BACK_ENTER_ANIM, DEFAULT_BACK_EXIT_ANIM);
	}

	/**********************************
	 * jump anim end
	 **********************************************************************************************
	 **/

	/**
	 * 关闭Activity功能 <br>
	 * 动画效果跟进具体情况进行处理！
	 */
	protected void finishActivity() {
		this.finish();
		if (isIntentAnimation()) {
			finishActivityAnimation();
		}
	}

	/** 只跳转不需要传值 **/
	protected void jumpActivity(Class<?> classS) {
		// A null class skips the start, but the transition is still applied when isIntentAnimation
		// is true.
		Intent intent = null;
		if (null != classS) {
			intent = new Intent(this, classS);
		}
		if (null != classS && null != intent) {
			startActivity(intent);
		}
		if (isIntentAnimation()) {
			jumpActivityAnimation();
		}
	}

	/** 跳转Intent:intent自定义情况 **/
	protected void jumpActivity(Intent intent) {
		if (null != intent) {
			startActivity(intent);
		}
		if (isIntentAnimation()) {
			jumpActivityAnimation();
		}
	}

	/** 跳转并且销毁当前页面 **/
	protected void jumpActivityAndFinish(Class<?> classS) {
		Intent intent = null;
		if (null != classS) {
			intent = new Intent(this, classS);
		}
		if (null != classS && null != intent) {
			startActivity(intent);
		}
		finish();
		if (isIntentAnimation()) {
			jumpActivityAnimation();
		}
	}

	/** startActivityForResult **/
	protected void onStartActivityForResult(int requestCode, Class<?> classS) {
		Intent intent = null;
		if (null != classS) {
			intent = new Intent(this, classS);
		}
		if (null != classS && null != intent) {
			startActivityForResult(intent, requestCode);
		}
		if (isIntentAnimation()) {
			jumpActivityAnimation();
		}
	}

	/** startActivityForResult **/
	protected void onStartActivityForResult(int requestCode, Class<?> classS, String para, String value) {
		Intent intent = null;
		if (null != classS) {
			intent = new Intent(this, classS);
		}
		// The extra is added only when both key and value are non-empty; for example, para "1"
		// with value "" starts the target with no extra.
		if (!TextUtils.isEmpty(para) && !TextUtils.isEmpty(value)) {
			intent.putExtra(para, value);
		}
		if (null != classS && null != intent) {
			startActivityForResult(intent, requestCode);
		}
		if (isIntentAnimation()) {
			jumpActivityAnimation();
		}
	}

	/** startActivityForResult **/
	protected void onStartActivityForResult(int requestCode, Class<?> classS, Map<String, Object> data) {
		Intent intent = null;
		if (null != classS) {
			intent = new Intent(this, classS);
		}
		// Each value is put as a Parcelable when it is one; otherwise it is cast to Serializable.
		// A null value also takes the Serializable branch, because instanceof is false for null.
		// Every value must therefore be one of the two types, or the cast throws
		// ClassCastException.
		if (null != data && data.size() > 0) {
			Iterator<Entry<String, Object>> iterator = data.entrySet().iterator();
			while (iterator.hasNext()) {
				Map.Entry<String, Object> entry = iterator.next();
				Object obj = entry.getValue();
				if (obj instanceof Parcelable) {
					intent.putExtra(entry.getKey(), (Parcelable) obj);
				} else {
					intent.putExtra(entry.getKey(), (Serializable) obj);
				}
			}
		}
		if (null != classS && null != intent) {
			startActivityForResult(intent, requestCode);
		}
		if (isIntentAnimation()) {
			jumpActivityAnimation();
		}
	}

	/** 只有两个参数并且是String 是否关闭当前页面 **/
	protected void jumpActivity(Class<?> classS, boolean finish, String para, String value) {
		Intent intent = null;
		if (null != classS) {
			intent = new Intent(this, classS);
		}
		if (!TextUtils.isEmpty(para) && !TextUtils.isEmpty(value)) {
			intent.putExtra(para, value);
		}
		// Here this activity is finished before startActivity, while the int and Map overloads
		// start the target first and finish afterwards.
		if (finish) {
			this.finish();
		}
		if (null != classS && null != intent) {
			startActivity(intent);
		}
		if (isIntentAnimation()) {
			jumpActivityAnimation();
		}
	}

	/** 只有两个参数并且值是int 是否关闭当前页面 **/
	protected void jumpActivity(Class<?> classS, boolean finish, String para, int value) {
		Intent intent = null;
		if (null != classS) {
			intent = new Intent(this, classS);
		}
		// An int cannot be empty, so only the key is checked; a value of 0 is still stored.
		if (!TextUtils.isEmpty(para)) {
			intent.putExtra(para, value);
		}
		if (null != classS && null != intent) {
			startActivity(intent);
		}
		if (finish) {
			this.finish();
		}
		if (isIntentAnimation()) {
			jumpActivityAnimation();
		}
	}

	/** 跳转 (只跳转） 只有两个参数并且是String **/
	protected void jumpActivity(Class<?> classS, String para, String value, int enter, int exit) {
		Intent intent = null;
		if (null != classS) {
			intent = new Intent(this, classS);
		}
		if (!TextUtils.isEmpty(para) && !TextUtils.isEmpty(value)) {
			intent.putExtra(para, value);
		}
		if (null != classS && null != intent) {
			startActivity(intent);
		}
		if (isIntentAnimation()) {
			// The caller's animation resource pair replaces the default pair, still only when
			// isIntentAnimation is true.
			overridePendingTransition(enter, exit);
		}
	}

	/** Intent是否关闭当前页面 带参数 bundle可以携带更复杂的数据体；Map集合也可以携带更复杂的数据 **/
	protected void jumpActivity(Class<?> classS, Bundle mBundle, boolean finish) {
		// classS is used without a null check here, so callers must pass a target class.
		Intent intent = new Intent(this, classS);
		if (null != mBundle) {
			intent.putExtras(mBundle);
		}
		startActivity(intent);
		if (finish) {
			// When animations are on, finishActivity applies the back pair, and
			// jumpActivityAnimation then applies the forward pair after it.
			finishActivity();
		}
		if (isIntentAnimation()) {
			jumpActivityAnimation();
		}
	}

	/** jumpActivity Map is Object having data **/
	protected void jumpActivity(Class<?> classS, boolean finish, Map<String, Object> data) {
		Intent intent = null;
		if (null != classS) {
			intent = new Intent(this, classS);
		}
		if (null != data && data.size() > 0) {
			Iterator<Entry<String, Object>> iterator = data.entrySet().iterator();
			while (iterator.hasNext()) {
				Map.Entry<String, Object> entry = iterator.next();
				Object obj = entry.getValue();
				if (obj instanceof Parcelable) {
					intent.putExtra(entry.getKey(), (Parcelable) obj);
				} else {
					intent.putExtra(entry.getKey(), (Serializable) obj);
				}
			}
		}
		if (null != classS && null != intent) {
			startActivity(intent);
		}
		if (finish) {
			this.finish();
		}
		if (isIntentAnimation()) {
			jumpActivityAnimation();
		}
	}

	/********************************* intent end ************************************************************************************/
	/********************************** END *******************************************************************************************/

	// 返回键：关闭当前页面（带返回动画）
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The back key is routed through finishActivity to get the reverse transition; the event
		// is still passed to super, whose result is returned.
		if (KeyEvent.KEYCODE_BACK == keyCode) {
			finishActivity();
		}
		return super.onKeyDown(keyCode, event);
	}

}

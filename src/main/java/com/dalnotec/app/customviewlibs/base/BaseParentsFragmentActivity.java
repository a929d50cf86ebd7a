/*
 * Base activity that runs a fixed setup sequence in onCreate and offers navigation helpers.
 * onCreate sets the window mode and creates the two shared dialogs. It then calls the subclass
 * hooks in order: setContentView, the optional title hook, findViewById and setListener, so views
 * exist by the time they are looked up. Every jump and finish helper checks isIntentAnimation
 * after starting or finishing and, if it is true, applies the forward or back transition pair. The
 * back key goes through finishActivity, so it gets the same exit animation.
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

/**
 * 
 * @文件名: BaseParentsFragmentActivity
 * @描述: 所有activity的基类
 */

public abstract class BaseParentsFragmentActivity extends FragmentActivity {
	
	/**
	 * Created in onCreate before any subclass hook runs, so subclasses can use both dialogs from
	 * setContentView onward; both fields are null before onCreate.
	 */
	public CustomDialog customDialog;
	public CustomProDialog customProDialog;

	/**
	 * PARA_0 to PARA_4 and the RESULT codes are shared constants for subclasses; nothing in this
	 * class reads them.
	 */
	public static final String PARA_0 = "0";
	 
	public static final String PARA_1 = "1";
	public static final String PARA_2 = "2";
	public static final String PARA_3 = "3";
	public static final String PARA_4 = "4";

	public static final int RESULT_1000 = 1000;
	public static final int RESULT_2000 = 2000;
	public static final int RESULT_3000 = 3000;
	public static final int RESULT_4000 = 4000;
	public static final int RESULT_5000 = 5000;

	/**
	 * The forward pair is used by jumpActivityAnimation; the back pair below is used by
	 * finishActivityAnimation when a page is left.
	 */
	public static final int DEFAULT_ENTER_ANIM = R.anim.activity_input;
	public static final int DEFAULT_EXIT_ANIM = R.anim.activity_out;
	public static final int DEFAULT_BACK_ENTER_ANIM = R.anim.activity_back_input; // 返回动画
	public static final int DEFAULT_BACK_EXIT_ANIM = R.anim.activity_back_out; // 返回动画
	/**
	 * 是否进行Activity过渡动画效果
	 * @return
	 */
	protected abstract boolean isIntentAnimation();

	/**
	 * 是否全屏显示
	 * @return
	 */
	protected abstract boolean isFullScreen();
	
	
	/**
	 * 是否需要layout方式头部
	 * @return
	 */
	protected abstract boolean isTitleView();

	/**
	 * 设置视图
	 */
	public abstract void setContentView();

	/**
	 * 初始化视图
	 */
	public abstract void findViewById();

	/**
	 * 设置监听函数
	 */
	public abstract void setListener();


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// 是否全屏显示
		if (isFullScreen()) {
			// Full screen hides the status bar, otherwise only the title bar is removed. Both
			// window changes come before setContentView, which requestWindowFeature requires or it
			// throws.
			getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
					WindowManager.LayoutParams.FLAG_FULLSCREEN);
		} else {
			// 无title
			requestWindowFeature(Window.FEATURE_NO_TITLE);
		}		
		customDialog = new CustomDialog(this);
		customProDialog = new CustomProDialog(this);
		// The subclass supplies its layout here; the title hook, findViewById and setListener all
		// depend on this having run first.
		this.setContentView();
		if(isTitleView()){
			// Runs after the layout is set so title views can be found, and before the subclass
			// looks up its other views.
			onFindTitlleView();
		}		
		this.findViewById();
		this.setListener();		
	}

	/**
	 * Empty by default; a subclass whose isTitleView returns true overrides it to bind its header
	 * views.
	 */
	protected void onFindTitlleView(){

	}

	protected void showToast(String msg){
		// A null or empty message shows as an empty toast, while the raw message, possibly null,
		// is also printed to standard output.
		Toast.makeText(BaseParentsFragmentActivity.this, TextUtils.isEmpty(msg)?"":msg, Toast.LENGTH_SHORT).show();
		System.out.println(msg);
	}


	public int getDisplayMetricsWidth() {
		return BaseParentsUtil.getDisplayMetricsWidth(this);
	}

	public int getDisplayMetricsHeight() {
		return BaseParentsUtil.getDisplayMetricsHeight(this);
	}

	/**
	 * 跳转动画
	 */
	protected void jumpActivityAnimation() {
		// overridePendingTransition applies to the transition just started, so each caller invokes
		// this directly after startActivity or finish.
		this.overridePendingTransition(DEFAULT_ENTER_ANIM, DEFAULT_EXIT_ANIM);
	}

	/**
	 * 退出动画
	 */
	protected void finishActivityAnimation() {
		this.overridePendingTransition(DEFAULT_BACK_ENTER_ANIM,
				DEFAULT_BACK_EXIT_ANIM);
	}

	/**
	 * 退出当前页面
	 */
	protected void finishActivity() {
		// Finish first, then override the transition so the back animation applies to this exit.
		this.finish();
		if (isIntentAnimation())
			finishActivityAnimation();
	}

	/**
	 * 跳转Activity
	 * 
	 * @param clazz
	 */
	protected void jumpActivity(Class<?> clazz) {
		// With a null class no activity starts, but the forward animation is still applied if
		// enabled.
		Intent intent = null;
		if (clazz != null)
			intent = new Intent(this, clazz);

		if (clazz != null && intent != null)
			startActivity(intent);
		if (isIntentAnimation())
			jumpActivityAnimation();
	}

	/**
	 * 跳转Activity
	 * 
	 * @param intent
	 */
	protected void jumpActivity(Intent intent) {
		if (intent != null)
			startActivity(intent);
		if (isIntentAnimation())
			jumpActivityAnimation();
	}

	/**
	 * 跳转Activity
	 * 
	 * @param clazz
	 */
	protected void jumpActivityAndFinish(Class<?> clazz) {
		Intent intent = null;
		if (clazz != null)
			intent = new Intent(this, clazz);

		if (clazz != null && intent != null)
			startActivity(intent);
		// The current activity is finished after the new one starts, so it leaves the back stack;
		// the forward animation is used here, not the back one.
		this.finish();
		if (isIntentAnimation())
			jumpActivityAnimation();
	}

	/**
	 * 跳转Activity(返回结果)
	 * 
	 * @param clazz
	 */
	protected void onStartActivityForResult(int code,Class<?> clazz) {
		Intent intent = null;
		if (clazz != null)
			intent = new Intent(this, clazz);

		if (clazz != null && intent != null)
			startActivityForResult(intent, code);
		if (isIntentAnimation())
			jumpActivityAnimation();
	}

	/**
	 * 跳转Activity(返回结果)
	 * 
	 * @param clazz
	 */
	protected void onStartActivityForResult(int code,Class<?> clazz,String key,String extra) {
		Intent intent = null;
		if (clazz != null)
			intent = new Intent(this, clazz);

		// The extra is added only when both key and extra are non-empty; this step uses intent, so
		// clazz must be non-null whenever both are set.
		if (!TextUtils.isEmpty(key)
				&& !TextUtils.isEmpty(extra))
			intent.putExtra(key, extra);

		if (clazz != null && intent != null)
			startActivityForResult(intent, code);
		if (isIntentAnimation())
			jumpActivityAnimation();
	}

	/**
	 * 跳转Activity(返回结果)
	 * 
	 * @param clazz
	 */
	protected void onStartActivityForResult(int code,Class<?> clazz,Map<String, Object> mapData) {
		Intent intent = null;
		if (clazz != null)
			intent = new Intent(this, clazz);

		if (mapData != null && mapData.size() > 0) {
			// Each value goes in as Parcelable when it is one, otherwise it is cast to
			// Serializable, so every value must be one of the two and clazz must be non-null.
			Iterator iter = mapData.entrySet().iterator();
			while (iter.hasNext()) {
				Map.Entry entry = (Map.Entry) iter.next();
				String key = (String) entry.getKey();
				Object val = entry.getValue();
				if (val instanceof Parcelable)
					intent.putExtra(key, (Parcelable) val);
				else
					intent.putExtra(key, (Serializable) val);
			}
		}

		if (clazz != null && intent != null)
			startActivityForResult(intent, code);
		if (isIntentAnimation())
			jumpActivityAnimation();
	}

	/**
	 * 跳转并传递值
	 * 
	 * @param clazz
	 * @param key
	 * @param extra
	 * @param isFinish
	 */
	protected void jumpActivity(Class<?> clazz, boolean isFinish, String key,
			String extra) {
		Intent intent = null;
		if (clazz != null)
			intent = new Intent(this, clazz);

		if (!TextUtils.isEmpty(key)
				&& !TextUtils.isEmpty(extra))
			intent.putExtra(key, extra);
		// Here the current activity finishes before startActivity, whereas the int overload below
		// starts the new activity first and finishes after.
		if (isFinish)
			this.finish();
		if (clazz != null && intent != null)
			startActivity(intent);
		if (isIntentAnimation())
			jumpActivityAnimation();
	}

	/**
	 * 跳转并传递值
	 * 
	 * @param clazz
	 * @param key
	 * @param extra
	 * @param isFinish
	 */
	protected void jumpActivity(Class<?> clazz, boolean isFinish, String key,
			int extra) {
		Intent intent = null;
		if (clazz != null)
			intent = new Intent(this, clazz);

		// The int extra is added whenever key is non-empty; zero and negative values are passed
		// through unchanged.
		if (!TextUtils.isEmpty(key))
			intent.putExtra(key, extra);

		if (clazz != null && intent != null)
			startActivity(intent);
		if (isFinish)
			this.finish();
		if (isIntentAnimation())
			jumpActivityAnimation();
	}

	
	/**
	 * 跳转并传递值
	 * 
	 * @param clazz
	 * @param key
	 * @param extra
	 */
	protected void jumpActivity(Class<?> clazz, String key,
			String extra,int anim,int extraAnim) {
		Intent intent = null;
		if (clazz != null)
			intent = new Intent(this, clazz);

		if (!TextUtils.isEmpty(key)
				&& !TextUtils.isEmpty(extra))
			intent.putExtra(key, extra);

		if (clazz != null && intent != null)
			startActivity(intent);
		// The caller's animation pair replaces the default forward pair, still only when
		// isIntentAnimation is true.
		if (isIntentAnimation())
			this.overridePendingTransition(anim, extraAnim);
	}

	/**
	 * 跳转传值
	 * 
	 * @param clazz
	 * @param bundle
	 * @param isFinish
	 */
	protected void jumpActivity(Class<?> clazz,Bundle bundle, boolean isFinish) {
		// Unlike the other overloads, clazz is not checked here, so it must be non-null.
		Intent intent = new Intent(this, clazz);

		if(bundle!=null)
		   intent.putExtras(bundle);
		startActivity(intent);
		if (isFinish)
			this.finishActivity();
		if (isIntentAnimation())
			jumpActivityAnimation();
	}

	/**
	 * 跳转传值
	 * 
	 * @param clazz
	 * @param isFinish
	 * @param mapData
	 */
	protected void jumpActivity(Class<?> clazz, boolean isFinish,	Map<String, Object> mapData) {
		Intent intent = null;
		if (clazz != null)
			intent = new Intent(this, clazz);
		if (mapData != null && mapData.size() > 0) {
			Iterator iter = mapData.entrySet().iterator();
			while (iter.hasNext()) {
				Map.Entry entry = (Map.Entry) iter.next();
				String key = (String) entry.getKey();
				Object val = entry.getValue();
				if (val instanceof Parcelable)
					intent.putExtra(key, (Parcelable) val);
				else
					intent.putExtra(key, (Serializable) val);
			}
		}
		if (clazz != null && intent != null)
			startActivity(intent);
		if (isFinish) {
			// Uses finish directly, so no back animation is applied; only the forward pair below.
			this.finish();
		}
		if (isIntentAnimation())
			jumpActivityAnimation();
	}


	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		if (KeyEvent.KEYCODE_BACK == keyCode) {
			// The back key finishes with the back animation, and the event is still passed to the
			// superclass afterwards.
			this.finishActivity();
		}
		return super.onKeyDown(keyCode, event);
	}

}

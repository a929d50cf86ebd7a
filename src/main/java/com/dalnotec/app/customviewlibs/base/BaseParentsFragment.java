/*
 * Base fragment that inflates its layout once, reuses it, and offers the same navigation helpers
 * as the activity base, acting through the host activity. onCreate creates the two dialogs and
 * calls onFragmentCreate. onCreateView inflates the subclass layout only while root_view is null,
 * binds views and the optional title, then detaches the cached view from any old parent.
 * onActivityCreated attaches listeners and then calls onFragmentActivityCreated. The helpers start
 * targets from the fragment, finish the host activity when asked, and apply the host's transitions
 * only when isIntentAnimation returns true; all of them call getActivity(), so the fragment must
 * be attached.
 */
package com.dalnotec.app.customviewlibs.base;

import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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
 * 动画的使用，不喜欢系统默认动画的，可以自己封装对象添加自己想要的动画！
 * 
 * 
 */

public abstract class BaseParentsFragment extends Fragment {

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
	 * Both dialogs are created in onCreate with the host activity as context, so they are null
	 * before onCreate and live as long as the fragment instance, not just its view.
	 */
	public CustomProDialog customProDialog;

	/**
	 * Returns the layout resource id that onCreateView inflates; it is read only while root_view
	 * is still null.
	 */
	public abstract int setFragmentContentView();

	/**
	 * Receives the newly inflated root view. Because that view is cached, this runs once per
	 * cached view, and savedInstanceState from later onCreateView calls never reaches it.
	 */
	public abstract void findFragmentViewById(View mView, Bundle savedInstanceState);

	/**
	 * Called from onActivityCreated, which the fragment lifecycle can run again while the cached
	 * view is reused, so listeners may be set more than once on the same views.
	 */
	public abstract void setFragmentListener();

	public abstract void onFragmentCreate();

	public abstract void onFragmentActivityCreated();

	protected abstract boolean isIntentAnimation();

	/**
	 * True makes onCreateView call onFindTitlleView right after view binding, and only on the
	 * inflation that fills root_view.
	 */
	protected abstract boolean isTitleView();

	/** 优化1：避免重复创建根视图 **/
	protected View root_view;

	/** onCreate **/
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// getActivity() is the context here, so the dialogs are tied to the activity attached when
		// the fragment was created.
		customDialog = new CustomDialog(getActivity());
		customProDialog = new CustomProDialog(getActivity());
		onFragmentCreate();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

		if (root_view == null) {
			// Inflating with a null parent means the root element's layout_ attributes are not
			// turned into layout parameters; the fragment manager attaches the returned view
			// itself.
			root_view = inflater.inflate(setFragmentContentView(), null);
			findFragmentViewById(root_view, savedInstanceState);
			if (isTitleView()) {
				onFindTitlleView();
			}
		}
		// 缓存的rootView需要判断是否已经被加过parent
		// 如果有parent需要从parent删除，要不然会发生这个rootview已经有parent的错误
		ViewGroup mViewGroup = (ViewGroup) root_view.getParent();
		if (mViewGroup != null) {
			mViewGroup.removeView(root_view);
		}
		return root_view;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		// Listeners are set before onFragmentActivityCreated, so they are already in place when
		// the subclass fills in data.
		super.onActivityCreated(savedInstanceState);
		// 设置监听行为
		setFragmentListener();
		// 可以在这里面设置一些数据
		onFragmentActivityCreated();
	}

	protected void onFindTitlleView() {
	}

	public View getRoot_view() {
		return root_view;
	}

	/**
	 * Setting null makes the next onCreateView inflate and bind a fresh view; a non-null view is
	 * returned as it is, without findFragmentViewById being called.
	 */
	public void setRoot_view(View root_view) {
		this.root_view = root_view;
	}

	/** ToastTool **/
	protected void showToast(String str) {
		// The host activity is the toast context; a null or empty string shows an empty toast.
		Toast.makeText(getActivity(), TextUtils.isEmpty(str) ? "" : str, Toast.LENGTH_SHORT).show();
	}

	/** getDisplayMetrics **/
	public int getDisplayMetricsWidth() {
		return BaseParentsUtil.getDisplayMetricsWidth(getActivity());
	}

	public int getDisplayMetricsHeight() {
		return BaseParentsUtil.getDisplayMetricsHeight(getActivity());
	}

	/********************************** START *******************************************************************************************/
	/********************************* intent start ************************************************************************************/
	/**********************************
	 * jump anim start
	 ***********************************************************************************************/
	/** 使用默认动画完成跳转动画效果 **/
	protected void jumpActivityAnimation() {
		// Transitions belong to the activity, so both animation helpers go through getActivity()
		// after the start or finish call they change.
		getActivity().overridePendingTransition(DEFAULT_ENTER_ANIM, DEFAULT_EXIT_ANIM);
	}

	/**
	 * 关闭Activity功能 <br>
	 * 关闭时动画效果
	 */
	protected void finishActivityAnimation() {
		getActivity().overridePendingTransition(DEFAULT_BACK_ENTER_ANIM, DEFAULT_BACK_EXIT_ANIM);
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
		// Finishes the whole host activity, not just this fragment, then applies the back
		// transition when animations are enabled.
		getActivity().finish();
		if (isIntentAnimation()) {
			finishActivityAnimation();
		}
	}

	/** 只跳转不需要传值 **/
	protected void jumpActivity(Class<?> presentActivity) {
		Intent intent = null;
		if (null != presentActivity) {
			intent = new Intent(getActivity(), presentActivity);
		}
		if (null != presentActivity && null != intent) {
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
	protected void jumpActivityAndFinish(Class<?> presentActivity) {
		Intent intent = null;
		if (null != presentActivity) {
			intent = new Intent(getActivity(), presentActivity);
		}
		if (null != presentActivity && null != intent) {
			startActivity(intent);
		}
		getActivity().finish();
		if (isIntentAnimation()) {
			jumpActivityAnimation();
		}
	}

	/** startActivityForResult **/
	protected void onStartActivityForResult(int REQUEST_CODE, Class<?> presentActivity) {
		Intent intent = null;
		if (null != presentActivity) {
			intent = new Intent(getActivity(), presentActivity);
		}
		if (null != presentActivity && null != intent) {
			// With the support-library Fragment, the result comes back to this fragment's
			// onActivityResult. The request code must fit in the lower 16 bits, so values such as
			// RESULT_1000 to RESULT_5000 work and larger codes are rejected.
			startActivityForResult(intent, REQUEST_CODE);
		}
		if (isIntentAnimation()) {
			jumpActivityAnimation();
		}
	}

	/** startActivityForResult **/
	protected void onStartActivityForResult(int REQUEST_CODE, Class<?> presentActivity, String key, String value) {
		Intent intent = null;
		if (null != presentActivity) {
			intent = new Intent(getActivity(), presentActivity);
		}
		// The extra is added only when key and value are both non-empty; otherwise the target
		// starts with no extra.
		if (!TextUtils.isEmpty(key) && !TextUtils.isEmpty(value)) {
			intent.putExtra(key, value);
		}
		if (null != presentActivity && null != intent) {
			startActivityForResult(intent, REQUEST_CODE);
		}
		if (isIntentAnimation()) {
			jumpActivityAnimation();
		}
	}

	/** startActivityForResult map **/
	protected void onStartActivityForResult(int REQUEST_CODE, Class<?> presentActivity, Map<String, Object> data) {
		Intent intent = null;
		if (null != presentActivity) {
			intent = new Intent(getActivity(), presentActivity);
		}
		if (null != data && data.size() > 0) {
			Iterator<Entry<String, Object>> iterator = data.entrySet().iterator();
			while (iterator.hasNext()) {
				Map.Entry<String, Object> entry = iterator.next();
				Object obj = entry.getValue();
				// Values that are not Parcelable, null ones included, are cast to Serializable, so
				// every value must be one of the two types or the cast throws ClassCastException.
				if (obj instanceof Parcelable) {
					intent.putExtra(entry.getKey(), (Parcelable) obj);
				} else {
					intent.putExtra(entry.getKey(), (Serializable) obj);
				}
			}
		}
		if (null != presentActivity && null != intent) {
			startActivityForResult(intent, REQUEST_CODE);
		}
		if (isIntentAnimation()) {
			jumpActivityAnimation();
		}
	}

	/** 只有两个参数并且是String 是否关闭当前页面 **/
	protected void jumpActivity(Class<?> presentActivity, boolean isFinish, String key, String value) {
		Intent intent = null;
		if (null != presentActivity) {
			intent = new Intent(getActivity(), presentActivity);
		}
		if (!TextUtils.isEmpty(key) && !TextUtils.isEmpty(value)) {
			intent.putExtra(key, value);
		}
		// The host is finished before startActivity is called here, while the int and Map
		// overloads start the target first.
		if (isFinish) {
			getActivity().finish();
		}
		if (null != presentActivity && null != intent) {
			startActivity(intent);
		}
		if (isIntentAnimation()) {
			jumpActivityAnimation();
		}
	}

	/** 只有两个参数并且值是int 是否关闭当前页面 **/
	protected void jumpActivity(Class<?> presentActivity, boolean isFinish, String key, int value) {
		Intent intent = null;
		if (null != presentActivity) {
			intent = new Intent(getActivity(), presentActivity);
		}
		// An int cannot be empty, so only the key is checked; a value of 0 is still stored.
		if (!TextUtils.isEmpty(key)) {
			intent.putExtra(key, value);
		}
		if (null != presentActivity && null != intent) {
			startActivity(intent);
		}
		if (isFinish) {
			getActivity().finish();
		}

		if (isIntentAnimation()) {
			jumpActivityAnimation();
		}
	}

	/** 跳转 (只跳转） 只有两个参数并且是String **/
	protected void jumpActivity(Class<?> presentActivity, String key, String value, int enterAnim, int ExitAnim) {
		Intent intent = null;
		if (null != presentActivity) {
			intent = new Intent(getActivity(), presentActivity);
		}
		if (!TextUtils.isEmpty(key) && !TextUtils.isEmpty(value)) {
			intent.putExtra(key, value);
		}
		if (null != presentActivity && null != intent) {
			startActivity(intent);
		}
		if (isIntentAnimation()) {
			// The caller's resource pair replaces the default pair, still only when
			// isIntentAnimation is true.
			getActivity().overridePendingTransition(enterAnim, ExitAnim);
		}
	}

	/** Intent是否关闭当前页面 带参数 bundle可以携带更复杂的数据体；Map集合也可以携带更复杂的数据 **/
	protected void jumpActivity(Class<?> presentActivity, Bundle mBundle, boolean isFinish) {
		// presentActivity is used without a null check, so callers must pass a target class.
		Intent intent = new Intent(getActivity(), presentActivity);
		if (null != mBundle) {
			intent.putExtras(mBundle);
		}
		startActivity(intent);
		if (isFinish) {
			// When animations are on, finishActivity applies the back pair, and
			// jumpActivityAnimation then applies the forward pair after it.
			finishActivity();
		}
		if (isIntentAnimation()) {
			jumpActivityAnimation();
		}
	}

	/** jumpActivity Map is Object having data **/
	protected void jumpActivity(Class<?> presentActivity, boolean isFinish, Map<String, Object> data) {
		Intent intent = null;
		if (null != presentActivity) {
			intent = new Intent(getActivity(), presentActivity);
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
		if (null != presentActivity && null != intent) {
			startActivity(intent);
		}
		// The host activity is finished only after the target has been started, which also removes
		// this fragment along with it.
		if (isFinish) {
			getActivity().finish();
		}
		if (isIntentAnimation()) {
			jumpActivityAnimation();
		}
	}

	/********************************* intent end ************************************************************************************/
	/********************************** END *******************************************************************************************/

}

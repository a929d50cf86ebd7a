/*
 * A base activity that gives subclasses a configurable title bar, an encrypted form-post helper
 * and decoding of encrypted JSON replies. onCreate builds the HTTP client, Gson and preferences
 * helper, and onFindTitlleView binds the title bar views that every title and button setter
 * dereferences. A request goes through postDataTask, which wraps the JSON text with getAjaxParams.
 * A reply is decrypted and split by fromJosnGetData into the shared baseModel, whose data text
 * fromJosnGetModel can then map to a model. onBaseSuccess and onBaseFailure clear the
 * pull-to-refresh and progress dialog state once a reply arrives.
 */
package com.cm.app.base;

import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.ImageButton;
import android.widget.TextView;

import com.cm.app.R;
import com.cm.app.config.aes.AES;
import com.cm.app.model.BaseModel;
import com.cm.app.sp.SpImp;
import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.dalnotec.app.customviewlibs.base.BaseParentsFragmentActivity;

import java.lang.reflect.Type;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.http.AjaxCallBack;
import net.tsz.afinal.http.AjaxParams;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Subclasses must implement getJSONObject; title bar setters only work after onFindTitlleView has
 * run.
 */
public abstract class BaseFragmentActivity extends BaseParentsFragmentActivity {
	/**
	 * Each title bar slot pairs an ImageButton with a TextView, and every setter for a slot shows
	 * one of the pair and hides the other.
	 */
	private ImageButton left_btn_1, left_btn_2, right_btn_1, right_btn_2;

	private TextView left_text_1, left_text_2, right_text_1, right_text_2, title_textview;

	/**
	 * A single instance reused by fromJosnGetData, so each parsed reply overwrites the fields of
	 * the previous one.
	 */
	protected BaseModel baseModel = new BaseModel();
	
	protected FinalHttp fh;
	protected Gson gson;
	/**
	 * Holds the most recently decrypted reply, set by fromJosnGetData.
	 */
	protected JSONObject jsonObject;
	protected SpImp spImp;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// These are created before super.onCreate so they are already non-null while the parent's
		// onCreate runs, including in any overridden hooks it calls.
		fh = new FinalHttp();
		gson = new Gson();
		spImp = SpImp.getInstance(this);
		super.onCreate(savedInstanceState);
	}

	/**
	 * Returns the JSON text of this screen's request and may throw JSONException while building
	 * it.
	 */
	public abstract String getJSONObject() throws JSONException;

	@Override
	protected void onFindTitlleView() {
		// The title bar views must be bound here before any setter below is used, since every
		// setter dereferences them and would throw NullPointerException if they were still null.
		left_btn_1 = (ImageButton) findViewById(R.id.left_btn_1);
		left_btn_2 = (ImageButton) findViewById(R.id.left_btn_2);
		right_btn_1 = (ImageButton) findViewById(R.id.right_btn_1);
		right_btn_2 = (ImageButton) findViewById(R.id.right_btn_2);

		left_text_1 = (TextView) findViewById(R.id.left_text_1);
		left_text_2 = (TextView) findViewById(R.id.left_text_2);
		right_text_1 = (TextView) findViewById(R.id.right_text_1);
		right_text_2 = (TextView) findViewById(R.id.right_text_2);
		title_textview = (TextView) findViewById(R.id.title_textview);

		super.onFindTitlleView();
	}

	public void setTitleView(String title) {
		// TextUtils.isEmpty is true for null as well as "", so a null title clears the text.
		if (TextUtils.isEmpty(title)) {
			title_textview.setText("");
		} else {
			title_textview.setText(title);
		}
	}

	/**
	 * The overloads without a listener leave any listener set earlier on the view in place.
	 */
	public void setLeft_1_Btn(String btnText) {
		if (TextUtils.isEmpty(btnText)) {
			left_text_1.setText("");
		} else {
			left_text_1.setText(btnText);
		}
		left_text_1.setVisibility(View.VISIBLE);
		left_btn_1.setVisibility(View.GONE);
	}

	public void setLeft_1_Btn(String btnText, OnClickListener onClickListener) {
		if (TextUtils.isEmpty(btnText)) {
			left_text_1.setText("");
		} else {
			left_text_1.setText(btnText);
		}
		left_text_1.setVisibility(View.VISIBLE);
		left_text_1.setOnClickListener(onClickListener);
		left_btn_1.setVisibility(View.GONE);
	}

	@SuppressWarnings("deprecation")
	public void setLeft_1_Btn(String btnText, int drawable, OnClickListener onClickListener) {
		if (TextUtils.isEmpty(btnText)) {
			left_text_1.setText("");
		} else {
			left_text_1.setText(btnText);
		}
		// Zero or a negative id skips the icon and keeps any compound drawable set by an earlier
		// call.
		if (drawable > 0) {
			Drawable drawableBitmap = getResources().getDrawable(drawable);
			// setCompoundDrawables draws with the drawable's own bounds, so they are set to its
			// minimum size; with empty bounds the icon would not show.
			drawableBitmap.setBounds(0, 0, drawableBitmap.getMinimumWidth(), drawableBitmap.getMinimumHeight());
			// The icon goes in the right position, after the text.
			left_text_1.setCompoundDrawables(null, null, drawableBitmap, null);
		}
		left_text_1.setVisibility(View.VISIBLE);
		left_text_1.setOnClickListener(onClickListener);
		left_btn_1.setVisibility(View.GONE);
	}

	public void setLeft_1_Btn(int drawable) {
		// With zero or a negative id the previous image stays, but the button is still made
		// visible.
		if (drawable > 0) {
			left_btn_1.setImageResource(drawable);
		}
		left_btn_1.setVisibility(View.VISIBLE);
		left_text_1.setVisibility(View.GONE);
	}

	public void setLeft_1_Btn(int drawable, OnClickListener onClickListener) {
		if (drawable > 0) {
			left_btn_1.setImageResource(drawable);
		}
		left_btn_1.setVisibility(View.VISIBLE);
		left_btn_1.setOnClickListener(onClickListener);
		left_text_1.setVisibility(View.GONE);
	}

	/**
	 * Left slot 2 repeats the five overloads of left slot 1 on left_text_2 and left_btn_2.
	 */
	public void setLeft_2_Btn(String btnText) {
		if (TextUtils.isEmpty(btnText)) {
			left_text_2.setText("");
		} else {
			left_text_2.setText(btnText);
		}
		left_text_2.setVisibility(View.VISIBLE);
		left_btn_2.setVisibility(View.GONE);
	}

	public void setLeft_2_Btn(String btnText, OnClickListener onClickListener) {
		if (TextUtils.isEmpty(btnText)) {
			left_text_2.setText("");
		} else {
			left_text_2.setText(btnText);
		}
		left_text_2.setVisibility(View.VISIBLE);
		left_text_2.setOnClickListener(onClickListener);
		left_btn_2.setVisibility(View.GONE);
	}

	@SuppressWarnings("deprecation")
	public void setLeft_2_Btn(String btnText, int drawable, OnClickListener onClickListener) {
		if (TextUtils.isEmpty(btnText)) {
			left_text_2.setText("");
		} else {
			left_text_2.setText(btnText);
		}
		if (drawable > 0) {
			Drawable drawableBitmap = getResources().getDrawable(drawable);
			drawableBitmap.setBounds(0, 0, drawableBitmap.getMinimumWidth(), drawableBitmap.getMinimumHeight());
			left_text_2.setCompoundDrawables(null, null, drawableBitmap, null);
		}
		left_text_2.setVisibility(View.VISIBLE);
		left_text_2.setOnClickListener(onClickListener);
		left_btn_2.setVisibility(View.GONE);
	}

	public void setLeft_2_Btn(int drawable) {
		if (drawable > 0) {
			left_btn_2.setImageResource(drawable);
		}
		left_btn_2.setVisibility(View.VISIBLE);
		left_text_2.setVisibility(View.GONE);
	}

	public void setLeft_2_Btn(int drawable, OnClickListener onClickListener) {
		if (drawable > 0) {
			left_btn_2.setImageResource(drawable);
		}
		left_btn_2.setVisibility(View.VISIBLE);
		left_btn_2.setOnClickListener(onClickListener);
		left_text_2.setVisibility(View.GONE);
	}

	/**
	 * Right slot 1 follows the same pattern on right_text_1 and right_btn_1, icon also placed to
	 * the right of the text.
	 */
	public void setRight_1_Btn(String btnText) {
		if (TextUtils.isEmpty(btnText)) {
			right_text_1.setText("");
		} else {
			right_text_1.setText(btnText);
		}
		right_text_1.setVisibility(View.VISIBLE);
		right_btn_1.setVisibility(View.GONE);
	}

	public void setRight_1_Btn(String btnText, OnClickListener onClickListener) {
		if (TextUtils.isEmpty(btnText)) {
			right_text_1.setText("");
		} else {
			right_text_1.setText(btnText);
		}
		right_text_1.setVisibility(View.VISIBLE);
		right_text_1.setOnClickListener(onClickListener);
		right_btn_1.setVisibility(View.GONE);
	}

	@SuppressWarnings("deprecation")
	public void setRight_1_Btn(String btnText, int drawable, OnClickListener onClickListener) {
		if (TextUtils.isEmpty(btnText)) {
			right_text_1.setText("");
		} else {
			right_text_1.setText(btnText);
		}
		if (drawable > 0) {
			Drawable drawableBitmap = getResources().getDrawable(drawable);
			drawableBitmap.setBounds(0, 0, drawableBitmap.getMinimumWidth(), drawableBitmap.getMinimumHeight());
			right_text_1.setCompoundDrawables(null, null, drawableBitmap, null);
		}
		right_text_1.setVisibility(View.VISIBLE);
		right_text_1.setOnClickListener(onClickListener);
		right_btn_1.setVisibility(View.GONE);
	}

	public void setRight_1_Btn(int drawable) {
		if (drawable > 0) {
			right_btn_1.setImageResource(drawable);
		}
		right_btn_1.setVisibility(View.VISIBLE);
		right_text_1.setVisibility(View.GONE);
	}

	public void setRight_1_Btn(int drawable, OnClickListener onClickListener) {
		if (drawable > 0) {
			right_btn_1.setImageResource(drawable);
		}
		right_btn_1.setVisibility(View.VISIBLE);
		right_btn_1.setOnClickListener(onClickListener);
		right_text_1.setVisibility(View.GONE);
	}

	/**
	 * Right slot 2 follows the same pattern on right_text_2 and right_btn_2.
	 */
	public void setRight_2_Btn(String btnText) {
		if (TextUtils.isEmpty(btnText)) {
			right_text_2.setText("");
		} else {
			right_text_2.setText(btnText);
		}
		right_text_2.setVisibility(View.VISIBLE);
		right_btn_2.setVisibility(View.GONE);
	}

	public void setRight_2_Btn(String btnText, OnClickListener onClickListener) {
		if (TextUtils.isEmpty(btnText)) {
			right_text_2.setText("");
		} else {
			right_text_2.setText(btnText);
		}
		right_text_2.setVisibility(View.VISIBLE);
		right_text_2.setOnClickListener(onClickListener);
		right_btn_2.setVisibility(View.GONE);
	}

	@SuppressWarnings("deprecation")
	public void setRight_2_Btn(String btnText, int drawable, OnClickListener onClickListener) {
		if (TextUtils.isEmpty(btnText)) {
			right_text_2.setText("");
		} else {
			right_text_2.setText(btnText);
		}
		if (drawable > 0) {
			Drawable drawableBitmap = getResources().getDrawable(drawable);
			drawableBitmap.setBounds(0, 0, drawableBitmap.getMinimumWidth(), drawableBitmap.getMinimumHeight());
			right_text_2.setCompoundDrawables(null, null, drawableBitmap, null);
		}
		right_text_2.setVisibility(View.VISIBLE);
		right_text_2.setOnClickListener(onClickListener);
		right_btn_2.setVisibility(View.GONE);
	}

	public void setRight_2_Btn(int drawable) {
		if (drawable > 0) {
			right_btn_2.setImageResource(drawable);
		}
		right_btn_2.setVisibility(View.VISIBLE);
		right_text_2.setVisibility(View.GONE);
	}

	public void setRight_2_Btn(int drawable, OnClickListener onClickListener) {
		if (drawable > 0) {
			right_btn_2.setImageResource(drawable);
		}
		right_btn_2.setOnClickListener(onClickListener);
		right_btn_2.setVisibility(View.VISIBLE);
		right_text_2.setVisibility(View.GONE);
	}

	public AjaxParams getAjaxParams(String jsonString) {
		AjaxParams jb = new AjaxParams();
		try {
			// The whole JSON text travels as the single form field para after AES.encrypt; if
			// encryption throws, the trace is printed and the params are returned without that
			// field.
			jb.put("para", AES.encrypt(jsonString));
		} catch (Exception e) {
			e.printStackTrace();
		}
		return jb;
	}

	protected void postDataTask(String jsonString, AjaxCallBack<String> callBack) {
		// Posts to the generic interface route; the reply or error is delivered to callBack by
		// FinalHttp.
		fh.post("http://www.app.example/index.php?route=interface", getAjaxParams(jsonString), callBack);
	}
	protected void postDataTask(String action,String jsonString, AjaxCallBack<String> callBack) {
		// action is appended after a slash, so action "login" makes the route interface/login.
		fh.post("http://www.app.example/index.php?route=interface/"+action, getAjaxParams(jsonString), callBack);
	}

	/**
	 * json解析到model中
	 * 
	 * @param jsonString
	 * @param type
	 * @param modelClass
	 * @return
	 * @throws Exception
	 */
	protected <T> T fromJosn(String jsonString, Type type, Class<T> modelClass) throws Exception {
		// Null or empty input throws before any decryption is tried.
		if (TextUtils.isEmpty(jsonString)) {
			throw new Exception("jsonString is null");
		}
		System.out.println("json_ase=" + AES.decrypt(jsonString));

		// When type is given it wins and modelClass is ignored; modelClass is only checked when
		// type is null.
		if (type != null) {
			return gson.fromJson(AES.decrypt(jsonString), type);
		}

		if (modelClass == null) {
			throw new Exception("modelClass is null");
		}
		return gson.fromJson(AES.decrypt(jsonString), modelClass);
	}

	/**
	 * json解析
	 * 
	 * @param jsonString
	 * @return
	 * @throws Exception
	 */
	protected String fromJosn(String jsonString) throws Exception {
		if (TextUtils.isEmpty(jsonString)) {
			throw new Exception("jsonString is null");
		}
		System.out.println("json_ase=" + AES.decrypt(jsonString));

		// Returns the decrypted text without parsing it.
		return AES.decrypt(jsonString);
	}

	/**
	 * json 解析出BaseModel对象
	 * 
	 * @param jsonString
	 * @return
	 * @throws Exception
	 */
	protected BaseModel fromJosnGetData(String jsonString) throws Exception {
		// Null or empty input throws, as in the other parsers.
		if (TextUtils.isEmpty(jsonString)) {
			throw new Exception("jsonString is null");
		}
		System.out.println("jsonString=" + jsonString);
		// The decrypted text must be a JSON object; JSONObject throws JSONException if it is not.
		jsonObject = new JSONObject(AES.decrypt(jsonString));
		System.out.println("json_ase=" + AES.decrypt(jsonString));
		System.out.println("json_data=" + jsonObject.get("data").toString());

		// data, msg and result must all be present or get/getString/getInt throw; data is kept as
		// text, so an object or array becomes its JSON string for fromJosnGetModel, and getInt
		// also accepts a numeric string such as "1".
		baseModel.data = jsonObject.get("data").toString();
		baseModel.msg = jsonObject.getString("msg");
		baseModel.result = jsonObject.getInt("result");
		return baseModel;
	}

	/**
	 * type为data数据
	 * 
	 * @param jsonString
	 * @param type
	 * @return
	 * @throws Exception
	 */
	protected <T> T fromJosnGetModel(String jsonString, Type type) throws Exception {
		if (TextUtils.isEmpty(jsonString)) {
			throw new Exception("jsonString is null");
		}
		if (type == null) {
			throw new Exception("type is null");
		}
		// No decryption happens here, so jsonString must already be plain JSON such as
		// baseModel.data; a Type lets generic targets such as lists be mapped.
		return gson.fromJson(jsonString, type);
	}

	/**
	 * modelClass为data数据
	 * 
	 * @param jsonString
	 * @param modelClass
	 * @return
	 * @throws Exception
	 */
	@SuppressWarnings("hiding")
	protected <T> T fromJosnGetModel(String jsonString, Class<T> modelClass) throws Exception {
		if (TextUtils.isEmpty(jsonString)) {
			throw new Exception("jsonString is null");
		}
		if (modelClass == null) {
			throw new Exception("modelClass is null");
		}
		// Same as the Type overload but for a plain class target.
		return gson.fromJson(jsonString, modelClass);
	}

	/**
	 * 通用的失败回调
	 * 
	 * @param refreshView
	 *            下拉刷新控件,可为空
	 */
	protected void onBaseFailure(View refreshView) {
		// Only the two pull-to-refresh kinds are stopped; any other view passed in is ignored.
		if (refreshView != null) {
			if (refreshView instanceof PullToRefreshScrollView) {
				((PullToRefreshScrollView) refreshView).onRefreshComplete();
			} else if (refreshView instanceof PullToRefreshListView) {
				((PullToRefreshListView) refreshView).onRefreshComplete();
			}
		}
		// customProDialog comes from the parent class; it is dismissed only when it exists and is
		// showing.
		if (customProDialog != null) {
			if (customProDialog.isShowing()) {
				customProDialog.dismiss();
			}
		}
		showToast(getResources().getString(R.string.on_base_failure_string));
	}

	/**
	 * 通用的失败回调
	 * 
	 * @param refreshView
	 *            下拉刷新控件,可为空
	 */
	protected void onBaseFailure(View refreshView, String msg) {
		if (refreshView != null) {
			if (refreshView instanceof PullToRefreshScrollView) {
				((PullToRefreshScrollView) refreshView).onRefreshComplete();
			} else if (refreshView instanceof PullToRefreshListView) {
				((PullToRefreshListView) refreshView).onRefreshComplete();
			}
		}
		if (customProDialog != null) {
			if (customProDialog.isShowing()) {
				customProDialog.dismiss();
			}
		}
		// A null or empty msg falls back to the generic failure string resource.
		showToast(TextUtils.isEmpty(msg) ? getResources().getString(R.string.on_base_failure_string) : msg);
	}

	/**
	 * 通用的成功回调
	 * 
	 * @param refreshView
	 *            下拉刷新控件,可为空
	 */
	protected void onBaseSuccess(View refreshView) {
		// Success does the same cleanup as onBaseFailure but shows no toast.
		if (refreshView != null) {
			if (refreshView instanceof PullToRefreshScrollView) {
				((PullToRefreshScrollView) refreshView).onRefreshComplete();
			} else if (refreshView instanceof PullToRefreshListView) {
				((PullToRefreshListView) refreshView).onRefreshComplete();
			}
		}
		if (customProDialog != null) {
			if (customProDialog.isShowing()) {
				customProDialog.dismiss();
			}
		}
	}

	/**
	 * All three stay 0 until the window first gains or loses focus, as they are only set in
	 * onWindowFocusChanged.
	 */
	int statusBarHeight;
	int titleBarHeight;
	int viewHeight;

	@Override
	public void onWindowFocusChanged(boolean hasFocus)
	{
		super.onWindowFocusChanged(hasFocus);
		Rect frame = new Rect();
		getWindow().getDecorView().getWindowVisibleDisplayFrame(frame);
		// The top of the visible display frame is taken as the status bar height.
		statusBarHeight = frame.top;

		View v = getWindow().findViewById(Window.ID_ANDROID_CONTENT);
		int contentTop = v.getTop();
		// Worked example: frame.top 75 and a content view top of 200 give titleBarHeight 125.
		titleBarHeight = contentTop - statusBarHeight;
		viewHeight = v.getHeight();
	}

	/**
	 * Returns 0 if called before the first window focus change.
	 */
	public int getStatusBarHeight() {
		return statusBarHeight;
	}

	/**
	 * 电话号码验证
	 * 
	 * @param phone
	 * @param code
	 * @return 验证通过返回true
	 */
	public boolean checkPhoneNum(String phone, String code) {
		// code must be non-null because startsWith is called on it before any other check.
		if (code.startsWith("+")) {
			code = code.substring(1);
		}

		boolean flag = false;
		if (TextUtils.isEmpty(phone)) {
			showToast("请填写手机号");
		} else {
			// matches() needs the whole string to fit, so only 11 digits pass: 1, then one of 3,
			// 4, 5, 7 or 8, then nine more digits; an 11-digit string starting 15 passes, while a
			// 10-digit one or one with a leading + fails.
			String rule = "^1(3|5|7|8|4)\\d{9}";
			Pattern p = Pattern.compile(rule);
			Matcher m = p.matcher(phone);
			if (!m.matches()) {
				showToast("请填写正确的手机号码");
			} else {
				flag = true;
			}
		}
		return flag;
	}

	/**
	 * The getters expose the bound title bar views for changes the setters do not cover; they
	 * return null before onFindTitlleView.
	 */
	public ImageButton getLeft_btn_1() {
		return left_btn_1;
	}

	public ImageButton getLeft_btn_2() {
		return left_btn_2;
	}

	public ImageButton getRight_btn_1() {
		return right_btn_1;
	}

	public ImageButton getRight_btn_2() {
		return right_btn_2;
	}

	public TextView getLeft_text_1() {
		return left_text_1;
	}

	public TextView getLeft_text_2() {
		return left_text_2;
	}

	public TextView getRight_text_1() {
		return right_text_1;
	}

	public TextView getRight_text_2() {
		return right_text_2;
	}

	public TextView getTitle_textview() {
		return title_textview;
	}

	@Override
	protected void onDestroy() {

		super.onDestroy();
	}
}

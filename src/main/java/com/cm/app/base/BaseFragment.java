/*
 * Provides shared plumbing for the app's fragments: a title bar with two left and two right slots,
 * each switchable between a text view and an image button, plus helpers for encrypted HTTP posts
 * and for decoding replies. onCreate builds the HTTP client, Gson and preference helper, and
 * onFindTitlleView must run before any slot setter, because every setter dereferences the view
 * fields it fills. Requests go out through postDataTask, which AES-encrypts the JSON into one
 * "para" field. Replies are decrypted and parsed by the fromJosn methods, and callbacks finish
 * with onBaseSuccess or onBaseFailure to stop refresh spinners and the progress dialog.
 */
package com.cm.app.base;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.cm.app.R;
import com.cm.app.config.aes.AES;
import com.cm.app.model.BaseModel;
import com.cm.app.sp.SpImp;
import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.dalnotec.app.customviewlibs.base.BaseParentsFragment;

import java.lang.reflect.Type;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.http.AjaxCallBack;
import net.tsz.afinal.http.AjaxParams;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class BaseFragment extends BaseParentsFragment {

	protected FinalHttp fh;
	
	protected Gson gson;
	
	/**
	 * Holds the most recent reply parsed by fromJosnGetData and is overwritten on each call.
	 */
	protected JSONObject jsonObject;
	
	protected SpImp spImp;
	
	/**
	 * One shared instance that fromJosnGetData refills and returns, so a caller that keeps it will
	 * see later replies overwrite its fields.
	 */
	protected BaseModel baseModel = new BaseModel();
	
	private ImageButton left_btn_1;
	private ImageButton left_btn_2;
	private ImageButton right_btn_1;
	private ImageButton right_btn_2;
	
	private TextView left_text_1;
	private TextView left_text_2;
	private TextView right_text_1;
	private TextView right_text_2;
	
	private TextView title_textview;
	
	/**
	 * The helpers are created before super.onCreate, so they already exist while the parent's
	 * onCreate runs.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		fh = new FinalHttp();
		gson = new Gson();
		spImp = SpImp.getInstance(getActivity());
		super.onCreate(savedInstanceState);
	}
	
	public abstract String getJSONObject() throws JSONException;
	
	@Override
	protected void onFindTitlleView() {
		// Looks up the title bar slots inside root_view before calling the parent hook, so these
		// fields are set once the parent continues.
		left_btn_1 = (ImageButton) root_view.findViewById(R.id.left_btn_1);
		left_btn_2 = (ImageButton) root_view.findViewById(R.id.left_btn_2);
		right_btn_1 = (ImageButton) root_view.findViewById(R.id.right_btn_1);
		right_btn_2 = (ImageButton) root_view.findViewById(R.id.right_btn_2);
		left_text_1 = (TextView) root_view.findViewById(R.id.left_text_1);
		left_text_2 = (TextView) root_view.findViewById(R.id.left_text_2);
		right_text_1 = (TextView) root_view.findViewById(R.id.right_text_1);
		right_text_2 = (TextView) root_view.findViewById(R.id.right_text_2);
		title_textview = (TextView) root_view.findViewById(R.id.title_textview);
		
		super.onFindTitlleView();
	}
	
	public void setTitleView(String tv){
		// A null or empty title clears the text rather than leaving the previous one.
		if(TextUtils.isEmpty(tv)){
			title_textview.setText("");
		}else{
			title_textview.setText(tv);
		}
	}
	
	/**
	 * Each text overload shows the text slot and hides the image button in the same position, so
	 * only one of the two is visible at a time.
	 */
	public void setLeft_1_Btn(String tv){
		if(TextUtils.isEmpty(tv)){
			left_text_1.setText("");
		}else{
			left_text_1.setText(tv);
		}
		left_text_1.setVisibility(View.VISIBLE);
		left_btn_1.setVisibility(View.GONE);
	}	
	public void setLeft_1_Btn(String tv,View.OnClickListener listener){
		if(TextUtils.isEmpty(tv)){
			left_text_1.setText("");
		}else{
			left_text_1.setText(tv);
		}
		left_text_1.setVisibility(View.VISIBLE);
		left_text_1.setOnClickListener(listener);
		left_btn_1.setVisibility(View.GONE);
	}	
	/**
	 * The drawable is only replaced when drawId is positive, so with drawId 0 any drawable set by
	 * an earlier call stays on the text.
	 */
	public void setLeft_1_Btn(String tv,int drawId,View.OnClickListener listener){
		if(TextUtils.isEmpty(tv)){
			left_text_1.setText("");
		}else{
			left_text_1.setText(tv);
		}
		if(drawId > 0 ){
			Drawable drawable = getResources().getDrawable(drawId);
			drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());////这一步必须要做,否则不会显示.  
			left_text_1.setCompoundDrawables(null,null, drawable,null);//画在右边  
		}
		left_text_1.setVisibility(View.VISIBLE);
		left_text_1.setOnClickListener(listener);
		left_btn_1.setVisibility(View.GONE);
	}	
	/**
	 * A drawId of 0 or less keeps the button's current image but still makes the button visible
	 * and hides the text slot.
	 */
	public void setLeft_1_Btn(int drawId){
		if(drawId > 0){
			left_btn_1.setImageResource(drawId);
		}
		left_btn_1.setVisibility(View.VISIBLE);
		left_text_1.setVisibility(View.GONE);
	}
	/**
	 * The listener goes on the image button, the view this overload makes visible.
	 */
	public void setLeft_1_Btn(int drawId,View.OnClickListener listener){
		if(drawId > 0){
			left_btn_1.setImageResource(drawId);
		}
		left_btn_1.setVisibility(View.VISIBLE);
		left_btn_1.setOnClickListener(listener);
		left_text_1.setVisibility(View.GONE);
	}
	public void setLeft_2_Btn(String tv){
		if(TextUtils.isEmpty(tv)){
			left_text_2.setText("");
		}else{
			left_text_2.setText(tv);
		}
		left_text_2.setVisibility(View.VISIBLE);
		left_btn_2.setVisibility(View.GONE);
	}	
	public void setLeft_2_Btn(String tv,View.OnClickListener listener){
		if(TextUtils.isEmpty(tv)){
			left_text_2.setText("");
		}else{
			left_text_2.setText(tv);
		}
		left_text_2.setVisibility(View.VISIBLE);
		left_text_2.setOnClickListener(listener);
		left_btn_2.setVisibility(View.GONE);
	}	
	/**
	 * Same text, drawable and listener handling as the first left slot, applied to the second left
	 * slot.
	 */
	public void setLeft_2_Btn(String tv,int drawId,View.OnClickListener listener){
		if(TextUtils.isEmpty(tv)){
			left_text_2.setText("");
		}else{
			left_text_2.setText(tv);
		}
		if(drawId > 0 ){
			Drawable drawable = getResources().getDrawable(drawId);
			drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());////这一步必须要做,否则不会显示.  
			left_text_2.setCompoundDrawables(null,null, drawable,null);//画在右边  
		}
		left_text_2.setVisibility(View.VISIBLE);
		left_text_2.setOnClickListener(listener);
		left_btn_2.setVisibility(View.GONE);
	}	

	public void setLeft_2_Btn(int drawId){
		if(drawId >0){
			left_btn_2.setImageResource(drawId);
		}
		left_btn_2.setVisibility(View.VISIBLE);
		left_text_2.setVisibility(View.GONE);
	}
	public void setLeft_2_Btn(int drawId,View.OnClickListener listener){
		if(drawId >0){
			left_btn_2.setImageResource(drawId);
		}
		left_btn_2.setVisibility(View.VISIBLE);
		left_btn_2.setOnClickListener(listener);
		left_text_2.setVisibility(View.GONE);
	}
	/**
	 * The right slots follow the same rules as the left ones: text overloads hide the button, and
	 * int overloads hide the text.
	 */
	public void setRight_1_Btn(String tv){
		if(TextUtils.isEmpty(tv)){
			right_text_1.setText("");
		}else{
			right_text_1.setText(tv);
		}
		right_text_1.setVisibility(View.VISIBLE);
		right_btn_1.setVisibility(View.GONE);
	}
	public void setRight_1_Btn(String tv,View.OnClickListener listener){
		if(TextUtils.isEmpty(tv)){
			right_text_1.setText("");
		}else{
			right_text_1.setText(tv);
		}
		right_text_1.setVisibility(View.VISIBLE);
		right_text_1.setOnClickListener(listener);
		right_btn_1.setVisibility(View.GONE);
	}
	/**
	 * A positive drawId sets bounds from the drawable's minimum size and attaches it at the end of
	 * the text.
	 */
	public void setRight_1_Btn(String tv,int drawId,View.OnClickListener listener){
		if(TextUtils.isEmpty(tv)){
			right_text_1.setText("");
		}else{
			right_text_1.setText(tv);
		}
		if(drawId > 0 ){
			Drawable drawable = getResources().getDrawable(drawId);
			drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());////这一步必须要做,否则不会显示.  
			right_text_1.setCompoundDrawables(null,null, drawable,null);//画在右边  
		}
		right_text_1.setVisibility(View.VISIBLE);
		right_text_1.setOnClickListener(listener);
		right_btn_1.setVisibility(View.GONE);
	}
	public void setRight_1_Btn(int drawId){
		if(drawId >0){
			right_btn_1.setImageResource(drawId);
		}
		right_btn_1.setVisibility(View.VISIBLE);
		right_text_1.setVisibility(View.GONE);
	}
	
	/**
	 * The listener goes on right_btn_1, not on the hidden text slot.
	 */
	public void setRight_1_Btn(int drawId, View.OnClickListener listener) {
		if(drawId >0){
			right_btn_1.setImageResource(drawId);
		}
		right_btn_1.setVisibility(View.VISIBLE);
		right_btn_1.setOnClickListener(listener);
		right_text_1.setVisibility(View.GONE);
	}
	public void setRight_2_Btn(String tv){
		if(TextUtils.isEmpty(tv)){
			right_text_2.setText("");
		}else{
			right_text_2.setText(tv);
		}
		right_text_2.setVisibility(View.VISIBLE);
		right_btn_2.setVisibility(View.GONE);
	}
	public void setRight_2_Btn(String tv,View.OnClickListener listener){
		if(TextUtils.isEmpty(tv)){
			right_text_2.setText("");
		}else{
			right_text_2.setText(tv);
		}
		right_text_2.setVisibility(View.VISIBLE);
		right_text_2.setOnClickListener(listener);
		right_btn_2.setVisibility(View.GONE);
	}
	/**
	 * A null or empty label still shows the text slot, only with blank text.
	 */
	public void setRight_2_Btn(String tv,int drawId,View.OnClickListener listener){
		if(TextUtils.isEmpty(tv)){
			right_text_2.setText("");
		}else{
			right_text_2.setText(tv);
		}
		if(drawId > 0 ){
			Drawable drawable = getResources().getDrawable(drawId);
			drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());////这一步必须要做,否则不会显示.  
			right_text_2.setCompoundDrawables(null,null, drawable,null);//画在右边  
		}
		right_text_2.setVisibility(View.VISIBLE);
		right_text_2.setOnClickListener(listener);
		right_btn_2.setVisibility(View.GONE);
	}
	public void setRight_2_Btn(int drawId){
		if(drawId >0){
			right_btn_2.setImageResource(drawId);
		}
		right_btn_2.setVisibility(View.VISIBLE);
		right_text_2.setVisibility(View.GONE);
	}
	/**
	 * Calling this again with a new listener replaces the one set earlier on the same button.
	 */
	public void setRight_2_Btn(int drawId,View.OnClickListener listener){
		if(drawId >0){
			right_btn_2.setImageResource(drawId);
		}
		right_btn_2.setVisibility(View.VISIBLE);
		right_btn_2.setOnClickListener(listener);
		right_text_2.setVisibility(View.GONE);
	}

	/**
	 * If encryption throws, the exception is only printed and the params come back without a
	 * "para" entry, so the request is still sent.
	 */
	public AjaxParams getAjaxParams(String json){
		AjaxParams params = new AjaxParams();
		try {
			params.put("para",AES.encrypt(json));
		} catch (Exception e) {
			e.printStackTrace();
		}
		return params;
	}
	
	/**
	 * Posts to the fixed interface route, with the body built by getAjaxParams; the reply arrives
	 * through the given callback.
	 */
	protected void postDataTask(String json, AjaxCallBack<String> getAjaxCallBack) {
		fh.post("http://www.service.example/index.php?route=interface", getAjaxParams(json), getAjaxCallBack);
	}
	
	/**
	 * Appends "/" and rout to the interface route, so a rout of "login" targets the route
	 * "interface/login".
	 */
	protected void postDataTask(String rout, String json, AjaxCallBack<String> getAjaxCallBack) {
		fh.post("http://www.service.example/index.php?route=interface/" + rout, getAjaxParams(json), getAjaxCallBack);
	}
	
	/**
	 * Decrypts the reply and parses it with Gson; a non-null type takes priority over classT, and
	 * if both are null an exception is thrown.
	 */
	protected <T> T fromJosn(String json,Type type,Class<T> classT) throws Exception{
		if(TextUtils.isEmpty(json)){
			throw new Exception("jsonString is null");
		}else{
			System.out.println("json_ase="+AES.decrypt(json));
			if(type!=null){
				return gson.fromJson(AES.decrypt(json), type);
			}else if(classT != null){
				return gson.fromJson(AES.decrypt(json), classT);
			}else{
				throw new Exception("modelClass is null");
			}
		}
	}
	
	/**
	 * Returns the decrypted text without parsing it; null or empty input throws instead of
	 * returning an empty string.
	 */
	protected String fromJosn(String json) throws Exception{
		if(TextUtils.isEmpty(json)){
			throw new Exception("jsonString is null");
		}else{
			System.out.println("json_ase="+AES.decrypt(json));
			return AES.decrypt(json);
		}
	}
	
	/**
	 * Expects the decrypted reply to be an object with "data", "msg" and "result". "data" is
	 * stored as its JSON text, and a missing key or a non-integer "result" makes the JSONObject
	 * getters throw.
	 */
	protected BaseModel fromJosnGetData(String json) throws Exception{
		if(TextUtils.isEmpty(json)){
			throw new Exception("jsonString is null");
		}else{
			jsonObject = new JSONObject(AES.decrypt(json));
			System.out.println("json_ase="+AES.decrypt(json));
			System.out.println("json_data="+jsonObject.get("data").toString());
			baseModel.data = jsonObject.get("data").toString();
			baseModel.msg = jsonObject.getString("msg");
			baseModel.result = jsonObject.getInt("result");
			return baseModel;
		}
	}
	
	/**
	 * Unlike the fromJosn methods, this parses the input as plain JSON without decrypting it, so
	 * it fits the "data" text from fromJosnGetData.
	 */
	protected <T> T fromJosnGetModel(String json,Type type) throws Exception{
		if(TextUtils.isEmpty(json)){
			throw new Exception("jsonString is null");
		}else if(type != null){
			return gson.fromJson(json, type);
		}else{
			throw new Exception("type is null");
		}
	}
	
	/**
	 * The same as the Type overload, but takes a concrete class, which is enough when the model
	 * has no generic parameters.
	 */
	protected <T> T fromJosnGetModel(String json,Class<T> modelClass) throws Exception{
		if(TextUtils.isEmpty(json)){
			throw new Exception("jsonString is null");
		}else if(modelClass != null){
			return gson.fromJson(json, modelClass);
		}else{
			throw new Exception("modelClass is null");
		}
	}
	
	/**
	 * Ends the pull-to-refresh state only for the two supported widget types, then dismisses the
	 * dialog if it is showing and shows the default failure text.
	 */
	protected void onBaseFailure(View view) {
		if (view != null) {
			if (view instanceof PullToRefreshScrollView) {
				((PullToRefreshScrollView) view).onRefreshComplete();
			} else if (view instanceof PullToRefreshListView) {
				((PullToRefreshListView) view).onRefreshComplete();
			}
		}
		if(customProDialog != null && customProDialog.isShowing()){
			customProDialog.dismiss();
		}
		showToast(getResources().getString(R.string.on_base_failure_string));
	}
	/**
	 * A null or empty message falls back to the default failure string, so the toast is never
	 * blank.
	 */
	protected void onBaseFailure(View view,String message) {
		if (view != null) {
			if (view instanceof PullToRefreshScrollView) {
				((PullToRefreshScrollView) view).onRefreshComplete();
			} else if (view instanceof PullToRefreshListView) {
				((PullToRefreshListView) view).onRefreshComplete();
			}
		}
		if(customProDialog !=null && customProDialog.isShowing()){
			customProDialog.dismiss();
		}
		showToast(TextUtils.isEmpty(message) ? getResources().getString(R.string.on_base_failure_string) : message);
	}
	/**
	 * The same cleanup as onBaseFailure, but without a toast.
	 */
	protected void onBaseSuccess(View view) {
		if (view != null) {
			if (view instanceof PullToRefreshScrollView) {
				((PullToRefreshScrollView) view).onRefreshComplete();
			} else if (view instanceof PullToRefreshListView) {
				((PullToRefreshListView) view).onRefreshComplete();
			}
		}
		if(customProDialog !=null && customProDialog.isShowing()){
			customProDialog.dismiss();
		}
	}
	
	/**
	 * Forwards the key event to the host activity and returns its result; this needs the fragment
	 * to be attached, since getActivity is dereferenced.
	 */
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		return getActivity().onKeyDown(keyCode, event);
	}
	
	/**
	 * Returns true only for an 11-digit number starting with 1 followed by 3, 4, 5, 7 or 8. For
	 * example, "13812345678" passes and "12812345678" fails. A null or empty phone, or one that
	 * does not match, shows a toast and returns false.
	 */
	public boolean checkPhoneNum(String phone, String code) {
		boolean isCheck = false;
		if (code.startsWith("+")) {
			code.substring(1);
		}
		if (TextUtils.isEmpty(phone)) {
			showToast("请填写手机号");
		} else {
			// The regex must cover the whole number, because matches() tests the full string, so
			// "138123456789" with twelve digits fails.
			String rule = "^1(3|5|7|8|4)\\d{9}";
			Pattern p = Pattern.compile(rule);
			Matcher m = p.matcher(phone);
			if (!m.matches()) {
				showToast("请填写正确的手机号码");
			} else {
				isCheck = true;
			}
		}

		return isCheck;
	}

	/**
	 * These getters return null until onFindTitlleView has run.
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

}

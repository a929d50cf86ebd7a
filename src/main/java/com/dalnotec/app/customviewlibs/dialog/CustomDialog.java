/*
 * Wraps an AlertDialog whose window shows one inflated layout with a title, a message and two
 * buttons. The layout is inflated once in the constructor and reused. Each show call refills its
 * texts and button state, then shows the dialog if it is not already up. Callers attach click
 * handlers through getSureBtn and getCancelBtn, which return null until a show method has run.
 */
package com.dalnotec.app.customviewlibs.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.dalnotec.app.customviewlibs.R;

public class CustomDialog {

	private Context context;

	private Button sureBtn; // 创建确定按钮
	private Button cancelBtn; // 创建取消按钮
	private AlertDialog.Builder builder;
	private AlertDialog mAlertDialog;
	private View view;

	public CustomDialog(Context context) {
		this.context = context;
		builder = new AlertDialog.Builder(context);
		mAlertDialog = builder.create();
		// Inflated with no parent, then placed into the dialog window on first show.
		view = View.inflate(context, R.layout.customdialog, null);
	}

	/**
	 * 获取视图dialog布局
	 * 
	 * @return
	 */
	public View getView() {
		return view;
	}

	/**
	 * 显示dialog
	 * 
	 * @param title
	 *            : 提示标题
	 * @param msg
	 *            : 提示内容
	 * @param btnleft
	 *            : 确定按钮 显示文本
	 * @param btnright
	 *            : 取消按钮 显示文本
	 * @param on
	 *            : 是否显示取消按钮 true 显示 ,false 不显示
	 */
	public void showDialog(String title, String msg, String btnleft,
			String btnright, boolean on) {

		TextView txtTitle = (TextView) view.findViewById(R.id.txtTitle);
		TextView txtMsg = (TextView) view.findViewById(R.id.txtMsg);
		sureBtn = (Button) view.findViewById(R.id.btnSure);
		cancelBtn = (Button) view.findViewById(R.id.btnCancel);
		txtTitle.setText(title);
		txtMsg.setText(msg);

		// A null or empty label falls back to the default sure text; the cancel label below
		// follows the same rule.
		if (!"".equals(btnleft) && !(btnleft == null)) {
			sureBtn.setText(btnleft);
		} else {
			sureBtn.setText("确定");
		}

		if (!"".equals(btnright) && !(btnright == null)) {
			cancelBtn.setText(btnright);
		} else {
			cancelBtn.setText("取消");
		}

		if (!on) {
			// Only the cancel button is hidden, so the sure button remains the single action.
			cancelBtn.setVisibility(View.GONE);
		} else {
			cancelBtn.setVisibility(View.VISIBLE);
		}

		if (!mAlertDialog.isShowing()) {
			mAlertDialog.show();
			// Content is set after show so the inflated view replaces the window's default
			// content; if already showing, the updated texts appear in the same view without
			// showing again.
			mAlertDialog.getWindow().setContentView(view);
		}

	}

	public void showDialog2(String title, String msg, String btnleft,
			String btnright, boolean on) {

		TextView txtTitle = (TextView) view.findViewById(R.id.txtTitle);
		TextView txtMsg = (TextView) view.findViewById(R.id.txtMsg);
		// Gravity stays on the shared view, so a later showDialog call, which never sets gravity,
		// keeps NO_GRAVITY.
		txtMsg.setGravity(Gravity.NO_GRAVITY);

		sureBtn = (Button) view.findViewById(R.id.btnSure);
		cancelBtn = (Button) view.findViewById(R.id.btnCancel);
		txtTitle.setText(title);
		txtMsg.setText(msg);

		if (!"".equals(btnleft) && !(btnleft == null)) {
			sureBtn.setText(btnleft);
		} else {
			sureBtn.setText("确定");
		}

		if (!"".equals(btnright) && !(btnright == null)) {
			cancelBtn.setText(btnright);
		} else {
			cancelBtn.setText("取消");
		}

		cancelBtn.setVisibility(on ? View.VISIBLE : View.GONE);

		if (!mAlertDialog.isShowing()) {
			mAlertDialog.show();
			mAlertDialog.getWindow().setContentView(view);
		}

	}

	/**
	 * 确定按钮
	 * 
	 * @return
	 */
	public Button getSureBtn() {
		return sureBtn;
	}

	/**
	 * 取消按钮
	 * 
	 * @return
	 */
	public Button getCancelBtn() {
		return cancelBtn;
	}

	/**
	 * 销毁dialog
	 */
	public void dismiss() {
		// Does nothing unless the dialog is currently showing.
		if (mAlertDialog != null && mAlertDialog.isShowing())
			mAlertDialog.dismiss();
	}

}

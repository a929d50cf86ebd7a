/*
 * Dialog subclass that shows the title, message and two-button layout as its content, with its
 * theme looked up at runtime by the style name "dialog". show and cancel act only when the showing
 * state changes, so repeated calls have no extra effect. showDialog and showDialog2 differ only in
 * message gravity; both refill the texts, toggle the cancel area and show the dialog. setView
 * swaps the content, and the show methods then look up their ids in the new view.
 */
package com.dalnotec.app.customviewlibs.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dalnotec.app.customviewlibs.R;

public class CustomDialog1 extends Dialog {
	private Context c;
	private Button sureBtn; // 创建确定按钮
	private Button cancelBtn; // 创建取消按钮

	public View view;

	public CustomDialog1(Context context) {
		// getIdentifier returns 0 when the app package has no style of that name.
		super(
				context,
				context.getResources().getIdentifier("dialog", "style",
						context.getPackageName()));
		view = View.inflate(context, R.layout.customdialog, null);
		setContentView(view);
		c = context;

	}

	@Override
	public void cancel() {
		// Guarded so cancel acts only while showing, and show below only while hidden.
		if (isShowing())
			super.cancel();
	}

	@Override
	public void show() {
		if (!isShowing())
			super.show();
	}

	public void setView(View view) {
		// The show methods search this view for txtTitle, txtMsg, btnSure and btnCancel, so a
		// replacement must contain those ids.
		this.view = view;
		setContentView(view);
	}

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
		// The message is centered here, while showDialog2 resets it to NO_GRAVITY; the setting
		// persists on the shared view.
		txtMsg.setGravity(Gravity.CENTER);
		sureBtn = (Button) view.findViewById(R.id.btnSure);
		cancelBtn = (Button) view.findViewById(R.id.btnCancel);
		txtTitle.setText(title);
		txtMsg.setText(msg);

		if ("".equals(btnleft) || btnleft == null) {
			sureBtn.setText("确定");
		} else {
			sureBtn.setText(btnleft);
		}

		if ("".equals(btnright) || btnright == null) {
			cancelBtn.setText("取消");
		} else {
			cancelBtn.setText(btnright);
		}
		// Looked up on the dialog's content and hides the whole container around the cancel
		// button, not only the button.
		RelativeLayout re = (RelativeLayout) findViewById(R.id.cancelLayout);
		if (!on) {
			re.setVisibility(View.GONE);
		} else {
			re.setVisibility(View.VISIBLE);
		}
		show();

	}

	public void showDialog2(String title, String msg, String btnleft,
			String btnright, boolean on) {

		TextView txtTitle = (TextView) view.findViewById(R.id.txtTitle);
		TextView txtMsg = (TextView) view.findViewById(R.id.txtMsg);
		txtMsg.setGravity(Gravity.NO_GRAVITY);

		sureBtn = (Button) view.findViewById(R.id.btnSure);
		cancelBtn = (Button) view.findViewById(R.id.btnCancel);
		txtTitle.setText(title);
		txtMsg.setText(msg);

		if ("".equals(btnleft) || btnleft == null) {
			sureBtn.setText("确定");
		} else {
			sureBtn.setText(btnleft);
		}

		if ("".equals(btnright) || btnright == null) {
			cancelBtn.setText("取消");
		} else {
			cancelBtn.setText(btnright);
		}

		RelativeLayout re = (RelativeLayout) findViewById(R.id.cancelLayout);
		if (!on) {
			re.setVisibility(View.GONE);
		} else {
			re.setVisibility(View.VISIBLE);
		}
		show();

	}

	/**
	 * 确定按钮
	 * 
	 * @return
	 */
	public Button getSureBtn() {
		// Null until showDialog or showDialog2 has run.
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

}

package com.dalnotec.app.customviewlibs.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalnotec.app.customviewlibs.R;

/**
 * Loading dialog that shows a frame animation and a message. showProDialog puts the animated
 * drawable on the image view, starts it, fills the message and shows the dialog. dismiss stops
 * whatever AnimationDrawable the image view holds before closing. The image view is found once in
 * the constructor from the original layout, so setView does not change which image is animated.
 */
public class CustomProDialog extends Dialog {
	private Context c;
	public View view;
	private ImageView imageView;
	private AnimationDrawable animationDrawable;

	public CustomProDialog(Context context) {
		super(
				context,
				context.getResources().getIdentifier("dialog", "style",
						context.getPackageName()));
		view = View.inflate(context, R.layout.customprodialog1, null);
		imageView = (ImageView) view.findViewById(R.id.imageView);
		setContentView(view);
		c = context;

	}

	@Override
	public void cancel() {
		if (isShowing())
			super.cancel();
	}

	@Override
	public void show() {
		if (!isShowing())
			super.show();

	}

	public void setView(View view) {
		this.view = view;
		setContentView(view);
	}

	public View getView() {
		return view;
	}

	/**
	 * 显示加载dialog
	 * 
	 * @param msg
	 *            : 提示内容,为空时显示默认文本
	 */
	public void showProDialog(String msg) {

		TextView txtMsg = (TextView) view.findViewById(R.id._txtMsg);
		// 设置ImageView上的加载动画
		imageView.setImageResource(R.drawable.loading_anim);
		// 获得AnimationDrawable对象
		animationDrawable = (AnimationDrawable) imageView.getDrawable();
		// The drawable is read back from the image view after being set, and dismiss reads it the
		// same way before stopping it.
		animationDrawable.start();

		// A null or empty message falls back to the default loading text.
		if (!"".equals(msg) && msg != null) {
			txtMsg.setText(msg);
		} else {
			txtMsg.setText("正在加载请稍后...");
		}

		this.show();
	}

	@Override
	public void dismiss() {
		// 获得AnimationDrawable对象
		animationDrawable = (AnimationDrawable) imageView.getDrawable();
		// The image view must hold an AnimationDrawable, as showProDialog sets, or the cast above
		// fails.
		animationDrawable.stop();
		super.dismiss();
	}

}

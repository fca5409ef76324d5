/*
 * Builds a non-cancelable full-screen dialog with an optional title, confirm button and cancel
 * text, stacked top to bottom in a vertical LinearLayout. DialogBuilder collects strings and
 * callbacks into one DialogParams. build() then creates the CustomDialog, lays out its views from
 * those params and attaches the dismiss listener. show, dismiss and the listener setters act only
 * after that. create picks storage messages from the value MediaUtils.getStorageSampleSize
 * returns, filtered by a caller bitmask.
 */
package cn.garmevio.utils;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.annotation.StringRes;

import cn.garmevio.advanced.ImageUtils2;
import cn.garmevio.tianutils.ScreenUtils;
import cn.garmevio.widget.FullscreenDialog;

import my.zaldeZo.R;

public class CustomDialog{
	private LinearLayout contentLayout;
	private TextView titleView;
	TextView cancelText;
	private TextView confirmText;
	FullscreenDialog dialog;
	FrameLayout confirmButton;
	DialogParams dialogParams;
	private Context context;
	/**
	 * One listener instance, built with this dialog, handles touches on both the confirm button
	 * and the cancel text.
	 */
	private View.OnTouchListener touchListener=new FaceItem2(this);

	/**
	 * A dialog made with this constructor alone has no views: show, dismiss and both setters do
	 * nothing until buildViews runs, and only DialogBuilder.build calls it.
	 */
	public CustomDialog(Context context) {
		this.context = context;
	}

	public void show(){
		if(dialog!=null){
			dialog.show();
		}
	}

	/**
	 * Each section is added only when its text is non-empty, so params with no strings give an
	 * empty content panel. The params object itself is kept, not copied.
	 */
	private void buildViews(DialogParams params){
		dialogParams=params;
		dialog=new FullscreenDialog(context);
		dialog.setCancelable(false);
		//内容
		contentLayout=new LinearLayout(context);
		contentLayout.setOrientation(LinearLayout.VERTICAL);
		if(!TextUtils.isEmpty(params.title)){
			titleView=new TextView(context);
			titleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP,16);
			titleView.setTextColor(0xe5000000);
			titleView.setIncludeFontPadding(false);
			titleView.setLineSpacing(20,1);
			titleView.setGravity(Gravity.CENTER);
			LinearLayout.LayoutParams layoutParams=new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.WRAP_CONTENT,
					LinearLayout.LayoutParams.WRAP_CONTENT);
			layoutParams.gravity=Gravity.CENTER_HORIZONTAL;
			// 122/2 is integer division, so 61 is passed in.
			layoutParams.topMargin=ScreenUtils.FilterHeight_750(122/2);
			contentLayout.addView(titleView,layoutParams);
			titleView.setText(params.title);
		}

		//确定
		if(!TextUtils.isEmpty(params.confirmText)){
			// The button is a FrameLayout holding the tinted background image, which fills it,
			// with the bold white label centered on top; its box is 420 by 78 before
			// FilterHeight_750.
			confirmButton=new FrameLayout(context);
			LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
					ScreenUtils.FilterHeight_750(420),
					ScreenUtils.FilterHeight_750(78));
			layoutParams.gravity=Gravity.CENTER_HORIZONTAL;
			layoutParams.topMargin=ScreenUtils.FilterHeight_750(50);
			contentLayout.addView(confirmButton,layoutParams);
			ImageView imageView=new ImageView(context);
			imageView.setImageResource(R.drawable.album_dialog_button_normal);
			ImageUtils2.applyThemeTint(context,imageView);
			FrameLayout.LayoutParams layoutParams1=new FrameLayout.LayoutParams(
					FrameLayout.LayoutParams.MATCH_PARENT,
					FrameLayout.LayoutParams.MATCH_PARENT
			);
			confirmButton.addView(imageView,layoutParams1);
			confirmText=new TextView(context);
			confirmText.setTextSize(TypedValue.COMPLEX_UNIT_DIP,14);
			confirmText.setTextColor(Color.WHITE);
			confirmText.getPaint().setFakeBoldText(true);
			FrameLayout.LayoutParams layoutParams2=new FrameLayout.LayoutParams(
					FrameLayout.LayoutParams.WRAP_CONTENT,
					FrameLayout.LayoutParams.WRAP_CONTENT
			);
			layoutParams2.gravity=Gravity.CENTER;
			confirmButton.addView(confirmText,layoutParams2);
			confirmText.setText(params.confirmText);
			confirmButton.setOnTouchListener(touchListener);
		}
		//取消
		if(!TextUtils.isEmpty(params.cancelText)){
			FrameLayout frameLayout=new FrameLayout(context);
			LinearLayout.LayoutParams layoutParams=new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.MATCH_PARENT,
					ScreenUtils.FilterHeight_750(90));
			contentLayout.addView(frameLayout,layoutParams);
			cancelText=new TextView(context);
			cancelText.setTextSize(TypedValue.COMPLEX_UNIT_DIP,13);
			cancelText.setTextColor(0xff999999);
			cancelText.setPadding(
					ScreenUtils.FilterHeight_750(32),
					ScreenUtils.FilterHeight_750(32/2),
					ScreenUtils.FilterHeight_750(32),
					ScreenUtils.FilterHeight_750(32/2));
			cancelText.setGravity(Gravity.CENTER);
			FrameLayout.LayoutParams layoutParams1=new FrameLayout.LayoutParams(
					FrameLayout.LayoutParams.WRAP_CONTENT,
					FrameLayout.LayoutParams.WRAP_CONTENT);
			layoutParams1.gravity=Gravity.CENTER;
			frameLayout.addView(cancelText,layoutParams1);
			cancelText.setText(params.cancelText);
			cancelText.setOnTouchListener(touchListener);
		}else{
			// Without a cancel row, bottom padding computed from 120/2 = 60 is added in its place.
			contentLayout.setPadding(0,0,0,ScreenUtils.FilterHeight_750(120/2));
		}

		// The panel width is 569 before FilterHeight_750; its height follows the content.
		LinearLayout.LayoutParams layoutParams=new LinearLayout.LayoutParams(
				ScreenUtils.FilterHeight_750(561+8),
				LinearLayout.LayoutParams.WRAP_CONTENT);

		dialog.setCornerRadius(ScreenUtils.FilterHeight_750(32));
		dialog.addContent(contentLayout,layoutParams);
	}

	public void setOnDismissListener(DialogInterface.OnDismissListener dismissListener) {
		if(dialog!=null){
			dialog.setOnDismissListener(dismissListener);
		}
	}

	public void dismiss() {
		if(dialog!=null){
			dialog.dismiss();
		}
	}

	/**
	 * Writes into the params object shared with the builder that built this dialog, so a later
	 * build() from that builder also gets this callback. Does nothing on a dialog that was never
	 * built.
	 */
	public void setConfirmListener(DialogCallback onConfirm) {
		if(dialogParams!=null){
			dialogParams.confirmListener=onConfirm;
		}
	}
	public interface DialogCallback{
		void onClick(FullscreenDialog dialog);
	}

	/**
	 * Plain holder for builder input; the private constructor means only code inside CustomDialog
	 * creates one.
	 */
	static class DialogParams{
		String title;
		String confirmText;
		String cancelText;
		DialogCallback confirmListener;
		DialogCallback cancelListener;
		DialogInterface.OnDismissListener dismissListener;

		private DialogParams(){
		}
	}
	/**
	 * Setters fill one DialogParams and return the builder for chaining. Strings are resolved from
	 * resources at once, so a missing id throws in the setter.
	 */
	public static class DialogBuilder{
		private DialogParams params;
		private Context context;

		public DialogBuilder(Context context) {
			this.context = context;
			params=new DialogParams();
		}

		public DialogBuilder setTitle(@StringRes int res){
			params.title=context.getResources().getString(res);
			return this;
		}
		public DialogBuilder setConfirmButton(@StringRes int res, @Nullable final DialogCallback onConfirm){
			params.confirmText=context.getResources().getString(res);
			params.confirmListener=onConfirm;
			return this;
		}
		public DialogBuilder setCancelButton(@StringRes int res, @Nullable DialogCallback onCancel){
			params.cancelText = context.getResources().getString(res);
			params.cancelListener=onCancel;
			return this;
		}

		/**
		 * Builds and shows a new dialog on each call; the dialog is not returned.
		 */
		public void show(){
			CustomDialog dialog=build();
			dialog.show();
		}

		public DialogBuilder setOnDismissListener(DialogInterface.OnDismissListener dismissListener) {
			params.dismissListener=dismissListener;
			return this;
		}


		/**
		 * Calling build twice gives two dialogs that share the same params object.
		 */
		public CustomDialog build(){
			CustomDialog customDialog=new CustomDialog(context);
			customDialog.buildViews(params);
			customDialog.setOnDismissListener(params.dismissListener);
			return customDialog;
		}
	}

	/**
	 * Returns null when the storage value is 8 or when force has none of its bits. Example: force
	 * 6 with value 2 builds title, confirm and cancel from the storage_tip_full strings; with
	 * value 1 it returns null, because 6 & 1 is 0. Both buttons get null callbacks.
	 */
	public static CustomDialog create(Context context,int force){
		int type=MediaUtils.getStorageSampleSize(context);
		if(type==8){
			return null;
		}
		if((force&type)!=0){
			int title = 0;
			int okText=0;
			int cancelText=0;
			switch (type){
				// Value 1 sets no cancel text, so that dialog shows only the confirm button.
				case 1:
					title = R.string.storage_tip_unmounted;
					okText=R.string.storage_tip_unmounted_ok;
					break;
				case 2:
					title=R.string.storage_tip_full;
					okText=R.string.storage_tip_full_ok;
					cancelText=R.string.storage_tip_full_later;
					break;
				case 4:
					title = R.string.storage_tip_low;
					okText=R.string.storage_tip_low_ok;
					cancelText=R.string.storage_tip_low_later;
					break;
			}
			CustomDialog.DialogBuilder builder=new CustomDialog.DialogBuilder(context);
			builder.setTitle(title);
			builder.setConfirmButton(okText,null);
			// A zero cancel id means no cancel row is added.
			if(cancelText!=0){
				builder.setCancelButton(cancelText,null);
			}
			return builder.build();
		}
		return null;
	}
}

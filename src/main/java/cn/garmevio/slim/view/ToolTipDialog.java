/*
 * Builds a fixed one-button tip dialog when constructed and exposes only show and dismiss. The
 * layout is a frame holding a background image at the top and a bottom strip that carries a tip
 * image and a tinted button; tapping the button dismisses the dialog. All sizes pass through
 * ShareData.PxToDpi_xhdpi before use.
 */
package cn.garmevio.slim.view;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.garmevio.advanced.ImageUtils2;
import cn.garmevio.tianutils.ShareData;
import cn.garmevio.utils.OnAnimationClickListener;
import cn.garmevio.widget.AlertDialogV1;

import my.zaldeZo.R;

public class ToolTipDialog
{
	private AlertDialogV1 dialog;
	private Context context;

	/**
	 * The dialog and all its views are built here, so show can be called right after construction.
	 */
	public ToolTipDialog(Context con)
	{
		context = con;
		this.buildLayout();
	}

	private void buildLayout()
	{
		dialog = new AlertDialogV1(context);
		Window win = dialog.getWindow();
		// Dimming and the pop-up animation are set only when the dialog has a window; the content
		// is added either way.
		if(win != null)
		{
			win.setDimAmount(0.5f);
			win.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
			win.setWindowAnimations(R.style.popUpAnimation2);
		}

		FrameLayout layout = new FrameLayout(context);

		//背景
		ImageView bgImage = new ImageView(context);
		bgImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
		bgImage.setImageResource(R.drawable.beauty_slim_tip_bg);
		// Within the 748-tall content, the 498-tall image and the 285-tall bottom strip overlap by
		// 35 (498 + 285 = 783).
		FrameLayout.LayoutParams lp_content = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, ShareData.PxToDpi_xhdpi(498));
		layout.addView(bgImage, lp_content);

		FrameLayout bottom = new FrameLayout(context);
		bottom.setBackgroundResource(R.drawable.display_bottom_bg);
		FrameLayout.LayoutParams lp_bottom = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, ShareData.PxToDpi_xhdpi(285));
		lp_bottom.gravity = Gravity.BOTTOM;
		layout.addView(bottom, lp_bottom);

		//按钮
		FrameLayout btn = new FrameLayout(context);
		// The button is 450 by 80 and sits 40 above the strip's bottom, so its top edge is 120
		// from the bottom.
		FrameLayout.LayoutParams lp_btn = new FrameLayout.LayoutParams(ShareData.PxToDpi_xhdpi(450), ShareData.PxToDpi_xhdpi(80));
		lp_btn.gravity = Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM;
		lp_btn.bottomMargin = ShareData.PxToDpi_xhdpi(40);
		bottom.addView(btn, lp_btn);

		ImageView normal = new ImageView(context);
		normal.setImageResource(R.drawable.album_dialog_button_normal);
		// The button image is tinted by ImageUtils2.applyThemeTint, and the white bold label is
		// centred over it.
		ImageUtils2.applyThemeTint(context, normal);
		btn.addView(normal, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));

		TextView text = new TextView(context);
		text.setText(R.string.known);
		text.setTextColor(0xffffffff);
		text.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
		text.getPaint().setFakeBoldText(true);
		FrameLayout.LayoutParams lp_te = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
		lp_te.gravity = Gravity.CENTER;
		btn.addView(text, lp_te);

		// Only onAnimationClick acts; the empty press and release hooks leave the dialog open.
		btn.setOnTouchListener(new OnAnimationClickListener()
		{
			@Override
			public void onAnimationClick(View v)
			{
				dialog.dismiss();
			}

			@Override
			public void onTouch(View v)
			{

			}

			@Override
			public void onRelease(View v)
			{

			}
		});

		ImageView tipText = new ImageView(context);
		tipText.setImageResource(R.drawable.beauty_slim_tip_text);
		FrameLayout.LayoutParams lp_tipText = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
		lp_tipText.gravity = Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM;
		// A margin of 146 places the tip image 26 above the button's top edge, which is at 120.
		lp_tipText.bottomMargin = ShareData.PxToDpi_xhdpi(146);
		bottom.addView(tipText, lp_tipText);

		// The 568 by 748 size and the 30 corner radius go to AlertDialogV1, and the layout is
		// added last, once all its children are in place.
		LinearLayout.LayoutParams lp_content_main = new LinearLayout.LayoutParams(ShareData.PxToDpi_xhdpi(568), ShareData.PxToDpi_xhdpi(748));
		dialog.setRadius(ShareData.PxToDpi_xhdpi(30));
		dialog.addContentView(layout, lp_content_main);
	}

	/**
	 * Both this and dismiss delegate to the single dialog built in the constructor, which the
	 * button also dismisses.
	 */
	public void show()
	{
		dialog.show();
	}

	public void dismiss()
	{
		dialog.dismiss();
	}
}

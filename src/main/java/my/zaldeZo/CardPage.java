/*
 * Builds a full-screen page from code alone: a top caption bar with a back button and a title, a
 * bottom bar with two centered image buttons, and a cropped background image filling the space
 * between the bars. One shared click listener tells the three buttons apart by reference and
 * forwards each tap to a method on the static `PocoCamera.main` object. Every `IPage` lifecycle
 * and key callback is implemented as a no-op that returns false or does nothing, so the page keeps
 * no state beyond its child views.
 */
package my.zaldeZo;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

public class CardPage extends RelativeLayout implements IPage {

	private ImageButton mBtnCamera;
	private ImageButton mBtnChoose;
	private ImageButton mBtnCancel;

	/**
	 * Each button registers this same listener, and identity comparison picks the action. A view
	 * with no matching branch is ignored.
	 */
	private View.OnClickListener mClickListener = new View.OnClickListener() {
		public void onClick(View v) {
			if (v == mBtnCamera) {
				PocoCamera.main.onCardCamere();
			} else if (v == mBtnChoose) {
				PocoCamera.main.onCardBeautify();
			} else if (v == mBtnCancel) {
				PocoCamera.main.onBackPressed();
			}
		}
	};

	/**
	 * All three constructors end in the same `initialize` call, so the page looks the same whether
	 * it is inflated from XML or created in code.
	 */
	public CardPage(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initialize(context);
	}

	public CardPage(Context context, AttributeSet attrs) {
		super(context, attrs);
		initialize(context);
	}

	public CardPage(Context context) {
		super(context);
		initialize(context);
	}

	private void initialize(Context context) {
		LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		RelativeLayout captionBar = new RelativeLayout(context);
		addView(captionBar, params);
		// Id 6 is referenced further down by the middle image's BELOW rule. Changing it here
		// without changing that rule would let the image slide under the caption bar.
		captionBar.setId(6);
		captionBar.setBackgroundResource(R.drawable.frame_topbar_bk);
		{
			LayoutParams btnParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			btnParams.addRule(RelativeLayout.CENTER_VERTICAL);
			mBtnCancel = new ImageButton(context);
			mBtnCancel.setButtonImage(R.drawable.frame_topbar_back_out, R.drawable.frame_topbar_back_over);
			captionBar.addView(mBtnCancel, btnParams);
			mBtnCancel.setOnClickListener(mClickListener);
			mBtnCancel.setId(3);
		}

		{
			LayoutParams txParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			txParams.addRule(RelativeLayout.CENTER_IN_PARENT);
			// Both margins are passed through `Utils.getRealPixel`, so the offset of 25 and the
			// offset of 25 - 8 = 17 scale with the device rather than being raw pixels.
			txParams.leftMargin = Utils.getRealPixel(25);
			txParams.topMargin = Utils.getRealPixel(25 - 8);
			TextView txTop = new TextView(context);
			txTop.setText("发明信片");
			txTop.setTextSize(20f);
			txTop.setTextColor(0xff519816);
			captionBar.addView(txTop, txParams);
		}

		{
			LayoutParams bottomParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
			bottomParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
			RelativeLayout bottomBar = new RelativeLayout(context);
			addView(bottomBar, bottomParams);
			bottomBar.setBackgroundResource(R.drawable.frame_bottom_bk);
			// Id 1 is referenced by the middle image's ABOVE rule, which keeps the image ending at
			// the top edge of this bar.
			bottomBar.setId(1);

			// Wrapping both buttons in a horizontal `LinearLayout` lets the pair be centered as
			// one unit inside the bottom bar.
			LinearLayout buttonGroup = new LinearLayout(context);
			RelativeLayout.LayoutParams btnParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
					LayoutParams.WRAP_CONTENT);
			btnParams.addRule(RelativeLayout.CENTER_IN_PARENT);
			buttonGroup.setOrientation(LinearLayout.HORIZONTAL);
			bottomBar.addView(buttonGroup, btnParams);

			{
				LinearLayout.LayoutParams btnParams2 = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
						LayoutParams.WRAP_CONTENT);
				mBtnCamera = new ImageButton(context);
				mBtnCamera.setButtonImage(R.drawable.card_camera_normal, R.drawable.card_camera_press);
				mBtnCamera.setOnClickListener(mClickListener);
				buttonGroup.addView(mBtnCamera, btnParams2);
			}
			{
				LinearLayout.LayoutParams btnParams2 = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
						LayoutParams.WRAP_CONTENT);
				// Only the second button gets a left margin, so this scaled 100-unit gap is the
				// only spacing between the two buttons.
				btnParams2.leftMargin = Utils.getRealPixel(100);
				mBtnChoose = new ImageButton(context);
				mBtnChoose.setButtonImage(R.drawable.card_album_normal, R.drawable.card_album_press);
				mBtnChoose.setOnClickListener(mClickListener);
				buttonGroup.addView(mBtnChoose, btnParams2);
			}

		}
		{
			// MATCH_PARENT combined with the BELOW 6 and ABOVE 1 rules stretches the image exactly
			// over the band between the two bars. CENTER_CROP then fills that band and trims the
			// overflow.
			LayoutParams midParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
			midParams.addRule(RelativeLayout.BELOW, 6);
			midParams.addRule(RelativeLayout.ABOVE, 1);
			ImageView mMiddle = new ImageView(context);
			mMiddle.setScaleType(ImageView.ScaleType.CENTER_CROP);
			mMiddle.setImageResource(R.drawable.card_bg);
			addView(mMiddle, midParams);
		}

	}

	/**
	 * Every callback from here to the end of the class does nothing. The boolean callbacks all
	 * return false.
	 */
	@Override
	public boolean onStart() {
		return false;
	}

	@Override
	public boolean onResume() {
		return false;
	}

	@Override
	public boolean onPause() {
		return false;
	}

	@Override
	public boolean onStop() {
		return false;
	}

	@Override
	public boolean onDestroy() {
		return false;
	}

	@Override
	public boolean onBack() {
		return false;
	}

	@Override
	public boolean onActivityResult_2(int requestCode, int resultCode, Intent data) {
		return false;
	}

	@Override
	public boolean onActivityKeyDown(int keyCode, KeyEvent event) {
		return false;
	}

	@Override
	public boolean onActivityKeyUp(int keyCode, KeyEvent event) {
		return false;
	}

	@Override
	public void onClose() {

	}

	@Override
	public void onRestore() {

	}

}

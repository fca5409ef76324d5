/*
 * Builds, in code, a fixed dialog body saying no wifi network was found and that uploading over
 * GPRS or 3G may cost data charges. It has a close button, a go button, an only-wifi button and a
 * don't-remind-again row. Every constructor calls initialize after the superclass is set up, and
 * initialize creates and places all children. Sizes are design values passed through
 * Utils.getRealPixel. Children are positioned with RelativeLayout rules that refer to each other
 * by the hard-coded ids 4, 6 and 121, so those ids must stay unique and unchanged. No click
 * handling is set here: the owner must attach listeners to the public buttons and toggle image.
 */
package cn.garmevio.HcbGallery;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import my.zaldeZo.ImageButton;
import my.zaldeZo.R;
import my.zaldeZo.Utils;

public class ChooseWifi extends RelativeLayout {
	protected LinearLayout footer;
	protected TextView mTxTitle, mTxText,mTxNoInfo ;
	public ImageButton mBtnClose, mBtnGo, mBtnOnlyWifi;
	/**
	 * Starts with the hc_unchk image; it is a plain ImageView, so any checked state and image swap
	 * must be handled by whoever listens to it.
	 */
	public ImageView mChbIsWifi;

	public ChooseWifi(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initialize(context);
	}

	public ChooseWifi(Context context, AttributeSet attrs) {
		super(context, attrs);
		initialize(context);
	}

	public ChooseWifi(Context context) {
		super(context);
		initialize(context);
	}

	protected void initialize(Context ctx) {
		// The background strip is 420 design pixels tall and anchored top-left; it is added first,
		// so the children added later draw over it.
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, Utils.getRealPixel(420));
		params.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		params.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		ImageView mImgLoginBk = new ImageView(ctx);
		mImgLoginBk.setBackgroundResource(R.drawable.loginandregister_login_bg);
		addView(mImgLoginBk, params);

		params = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		params.addRule(RelativeLayout.CENTER_HORIZONTAL);
		params.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		params.leftMargin = Utils.getRealPixel(40);
		params.topMargin = Utils.getRealPixel(35);
		
		mTxTitle = new TextView(ctx);
		addView(mTxTitle, params);
		mTxTitle.setTextColor(0xff48af09);
		mTxTitle.setTextSize(18);
		mTxTitle.setText("没有检测到wifi网络!");
		// Id 4 is the anchor that the hint text further down is placed BELOW.
		mTxTitle.setId(4);

		//close button-------------------------------------------------------------------
		params = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		params.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		params.rightMargin = Utils.getRealPixel(10);
		// The negative top margin pulls the close button 10 design pixels above the layout's top
		// edge.
		params.topMargin = Utils.getRealPixel(-10);
		mBtnClose = new ImageButton(ctx);
		Bitmap bmpNormal = BitmapFactory.decodeResource(getResources(), R.drawable.loginandregister_close_righttop_btn);
		mBtnClose.setButtonImage(bmpNormal, bmpNormal);
		addView(mBtnClose, params);
		// Id 121 is referenced by the only-wifi button's ALIGN_RIGHT rule; setting it after
		// addView still works because the rules are resolved at layout time.
		mBtnClose.setId(121);
		
		params = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);	
		params.addRule(RelativeLayout.CENTER_HORIZONTAL);
		params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		params.bottomMargin = Utils.getRealPixel(30);
		footer = new LinearLayout(ctx);
		addView(footer,params);
		footer.setOrientation(LinearLayout.HORIZONTAL);
		footer.setId(11);

		LinearLayout.LayoutParams mlineLParams = new LinearLayout.LayoutParams(
				android.view.ViewGroup.LayoutParams.WRAP_CONTENT,
				android.view.ViewGroup.LayoutParams.WRAP_CONTENT);
		mlineLParams.leftMargin = Utils.getRealPixel(0);
		
		mChbIsWifi = new ImageView(ctx);
		mChbIsWifi.setImageResource(R.drawable.hc_unchk);
		// This top padding of 10 matches the label's top padding, so the toggle image and its text
		// start at the same height inside the horizontal footer.
		mChbIsWifi.setPadding(0, Utils.getRealPixel(10), 0, 0);
		
		footer.addView(mChbIsWifi, mlineLParams);

		mlineLParams = new LinearLayout.LayoutParams(
				android.view.ViewGroup.LayoutParams.WRAP_CONTENT,
				android.view.ViewGroup.LayoutParams.WRAP_CONTENT);
		mlineLParams.leftMargin = Utils.getRealPixel(10);
		mlineLParams.topMargin = Utils.getRealPixel(2);
		
		TextView mTxNoInfo = new TextView(ctx);
		footer.addView(mTxNoInfo, mlineLParams);
		mTxNoInfo.setPadding(0, Utils.getRealPixel(10), 0, 0);
		mTxNoInfo.setTextColor(0xff48af09);
		mTxNoInfo.setTextSize(12);
		mTxNoInfo.setText("不再提示,可在设置里面修改!");

		params = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		params.addRule(RelativeLayout.BELOW, 4);
		params.addRule(RelativeLayout.CENTER_HORIZONTAL);
		mTxText = new TextView(ctx);
		addView(mTxText, params);
		mTxText.setTextColor(0xffcccccc);
		mTxText.setText("友情提示:使用GPRS或3G网络上传，\n\n有可能会产生流量超额费用（具体可咨询\n\n网络运营商了解!）");
		mTxText.setTextSize(13);
		mTxText.setPadding(0, Utils.getRealPixel(12), 0, 0);
		// Id 6 anchors both buttons that follow, which are placed BELOW this text.
		mTxText.setId(6);

		params = new RelativeLayout.LayoutParams( LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		params.addRule(RelativeLayout.BELOW, 6);
		params.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		params.leftMargin = Utils.getRealPixel(12);

		mBtnGo = new ImageButton(ctx);
		Bitmap bm = BitmapFactory.decodeResource(getResources(), R.drawable.loginandregister_goupdate_btn);
		mBtnGo.setButtonImage(bm, bm);
		addView(mBtnGo, params);
		mBtnGo.setId(7);

		params = new RelativeLayout.LayoutParams( LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		params.addRule(RelativeLayout.BELOW, 6);
		// The right edge is aligned with the close button's right edge (id 121), then moved 30
		// design pixels inward by the right margin.
		params.addRule(RelativeLayout.ALIGN_RIGHT, 121);
		params.rightMargin = Utils.getRealPixel(30);

		mBtnOnlyWifi = new ImageButton(ctx);
		bm = BitmapFactory.decodeResource(getResources(), R.drawable.loginandregister_onlywifi_btn);
		mBtnOnlyWifi.setButtonImage(bm, bm);
		addView(mBtnOnlyWifi, params);
	}

}

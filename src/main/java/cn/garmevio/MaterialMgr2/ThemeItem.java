/*
 * Card view for one theme entry. It has a rounded white background image, and a bottom row with
 * the title, a down arrow and a lock icon. The card is sized from the screen width at
 * construction. setItemInfo fills the title and lock visibility, setThemeBmp sets the picture, and
 * refreshView re-tints the lock icon when the app's theme color changes.
 */
package cn.garmevio.MaterialMgr2;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import cn.garmevio.advanced.ImageUtils2;
import cn.garmevio.tianutils.ScreenUtils;
import cn.garmevio.utils.DrawableUtils;

import my.zaldeZo.R;

public class ThemeItem extends FrameLayout {
	private FrameLayout container;
	private ImageView bgImage;
	private TextView titleView;
	private ImageView arrowIcon;
	ImageView lockIcon;
	/**
	 * Holds the theme color that the lock icon was last tinted with. refreshView compares against
	 * it to avoid tinting again when nothing changed.
	 */
	private int cacheVersion = ImageUtils2.getThemeColor();
	private DownloadItem itemInfo;
	
	public ThemeItem(Context context) {
		super(context);
		initViews();
	}
	
	private void initViews() {
		// The card keeps a 678:271 aspect ratio. The arrow height simplifies to wid * 62 / 678.
		// For example, with wid 960, hei is 383 and arrowHei is 87 after truncation.
		int wid = ScreenUtils.screenWidth - ScreenUtils.dpToPx(40);
		int hei = (int) (wid * 271.f / 678.f);
		int arrowHei = (int) (wid * 251.f / 678.f * 62.f / 251.f);
		// On screens shorter than 856 px, the width is a fixed fraction of the screen instead of
		// the screen minus 40 dp. For example, a 480 px wide screen gives wid 452 and hei 180.
		if(ScreenUtils.screenHeight < 856) {
			wid = (int) (ScreenUtils.screenWidth * 0.94166666f);
			hei = (int) (wid * 271.f / 678.f);
			arrowHei = (int) (wid * 251.f / 678.f * 62.f / 251.f);
		}
		container = new FrameLayout(getContext());
		// The 20 dp bottom padding sits inside the fixed card height, so it takes space from the
		// background image rather than adding to the card.
		container.setPadding(0, 0, 0, ScreenUtils.dpToPx(20));
		LayoutParams lParams = new LayoutParams(wid, hei);
		lParams.gravity = Gravity.CENTER;
		container.setLayoutParams(lParams);
		addView(container);
		
		bgImage = new ImageView(getContext());
		bgImage.setBackgroundDrawable(DrawableUtils.createRoundRect(0xffffffff, ScreenUtils.dpToPx(10)));
		bgImage.setScaleType(ImageView.ScaleType.FIT_XY);
		lParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		lParams.gravity = Gravity.CENTER;
		container.addView(bgImage, lParams);
		FrameLayout bottomLay = new FrameLayout(getContext());
		// The bottom row spans the full card width and is pinned to the bottom. Title, arrow and
		// lock are then placed within it by gravity and margins.
		lParams = new LayoutParams(wid, LayoutParams.WRAP_CONTENT);
		lParams.gravity = Gravity.BOTTOM;
		bottomLay.setLayoutParams(lParams);
		container.addView(bottomLay);

		titleView = new TextView(getContext());
		titleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
		titleView.setTextColor(0xc7000000);
		lParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		lParams.gravity = Gravity.LEFT | Gravity.CENTER_VERTICAL;
		lParams.setMargins(ScreenUtils.dpToPx(20), 0, 0, 0);
		bottomLay.addView(titleView, lParams);
		
		arrowIcon = new ImageView(getContext());
		arrowIcon.setScaleType(ImageView.ScaleType.CENTER);
		arrowIcon.setImageResource(R.drawable.theme_intro_arrow_down4);
		lParams = new LayoutParams(LayoutParams.WRAP_CONTENT, arrowHei);
		lParams.gravity = Gravity.RIGHT | Gravity.CENTER_VERTICAL;
		lParams.setMargins(0, 0, ScreenUtils.dpToPx(20), 0);
		bottomLay.addView(arrowIcon, lParams);
		
		lockIcon = new ImageView(getContext());
		lockIcon.setImageResource(R.drawable.theme_lock_icon);
		lockIcon.setVisibility(GONE);
		lParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		lParams.gravity = Gravity.RIGHT | Gravity.CENTER_VERTICAL;
		// The right margin is 30 dp plus the arrow's 20 dp margin, which keeps the lock icon to
		// the left of the arrow, since both are right-aligned.
		lParams.rightMargin = ScreenUtils.dpToPx(30) + ScreenUtils.dpToPx(20);
		bottomLay.addView(lockIcon, lParams);
		ImageUtils2.applyThemeTint(getContext(), lockIcon);
	}
	
	public void refreshView(){
		// refreshView may run before lockIcon exists, so it returns early in that case.
		if(lockIcon ==null)return;
		if(ImageUtils2.getThemeColor() != cacheVersion){
			ImageUtils2.applyThemeTint(getContext(), lockIcon);
			cacheVersion = ImageUtils2.getThemeColor();
		}
	}
	
	public void setItemInfo(DownloadItem info) {
		// A null info is ignored, so the card keeps showing its previous item.
		if(info != null) {
			itemInfo = info;
			titleView.setText(info.title);
			if(info.locked) {
				lockIcon.setVisibility(VISIBLE);
			} else {
				lockIcon.setVisibility(GONE);
			}
		}
	}
	
	public void setThemeBmp(Bitmap bmp) {
		bgImage.setImageBitmap(bmp);
	}
}

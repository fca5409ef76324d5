/*
 * Builds and drives a makeup panel anchored to the bottom of a FrameLayout. addChangePointFr
 * creates a ChangePointFr, pins it to the root's bottom edge and hides any requested title items.
 * ChangePointFr stacks a title bar (five title items between cancel and ok arrows) above a detail
 * panel with a preview image, title and description text, a custom switch and corner icons, then
 * adds a SonWindow on top. Callers drive it through setUIFlag, which picks a layout via
 * setPanelMode and, for part flags, refreshes the preview and the highlighted title item. One
 * ChangeListener receives every click and, through SwitchCheckListener, every switch change.
 */
package cn.garmevio.makeup;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.StateListDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import cn.garmevio.advanced.ImageUtils2;
import cn.garmevio.tianutils.ScreenUtils;
import cn.garmevio.tianutils.Switch;

import my.zaldeZo.R;

public class MakeupUIHelper
{
	/**
	 * Creates the panel, attaches it to root and returns it so the caller can keep driving it.
	 * Each hideFlag value goes through hideTitleItem, so it uses the same codes: 0, 1, 3, 4, 5 or
	 * 6. A null or empty varargs array hides nothing.
	 */
	public static ChangePointFr addChangePointFr(FrameLayout root, ChangePointFr.ChangeListener listener, int... hideFlag)
	{
		ChangePointFr changePointFr = new ChangePointFr(root.getContext(), listener);
		// The height scale(320) equals the two stacked blocks built in initViews: the scale(226)
		// detail panel plus the scale(94) title bar that sits directly above it.
		FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, ScreenUtils.scale(320));
		lp.gravity = Gravity.BOTTOM;
		changePointFr.setLayoutParams(lp);
		root.addView(changePointFr);
		if(hideFlag != null && hideFlag.length > 0)
		{
			for(int i = 0; i < hideFlag.length; i++)
			{
				changePointFr.hideTitleItem(hideFlag[i]);
			}
		}
		return changePointFr;
	}

	/**
	 * All child views are created in the constructor through initViews, so every public view field
	 * is non-null once construction returns. The flag codes map to title items as 0 to the first,
	 * 1 to the second, 3 to the third, 4 and 6 to the fourth, and 5 to the fifth. Any other value
	 * matches no case in the switch statements.
	 */
	public static class ChangePointFr extends FrameLayout
	{
		public FrameLayout detailPanel;//底层信息页面

		public ImageView previewImage;//预览  属于底层信息页面
		public ImageView topRightIcon;//右上角icon  属于底层信息页面

		public LinearLayout switchRow;//属于底层信息页面
		public Switch toggleSwitch;
		public TextView titleText;
		public TextView descText;
		public ImageView topLeftIcon;
		public FrameLayout titleBar;
		public LinearLayout titleRow;
		//5个title 属于titleRow
		public ChangePointPage.TitleItem titleFirst;
		public ChangePointPage.TitleItem titleSecond;
		public ChangePointPage.TitleItem titleThird;
		public ChangePointPage.TitleItem titleFourth;
		public ChangePointPage.TitleItem titleFifth;
		public ImageView leftArrow;//属于titlebar
		public ImageView rightArrow;//属于titlebar
		public ImageView divider;//分割线
		public SonWindow subWindow;


		/**
		 * -1 marks that no title item is chosen yet. Because it matches no case, the first
		 * setCurrentFlag call has no item to unchoose.
		 */
		private int currentFlag = -1;
		/**
		 * Width of each title item in the row. The constructor may shrink it, and it must be final
		 * before initViews sizes the items with it.
		 */
		private int titleWidth = ScreenUtils.scale(108);
		/**
		 * Package-private so that SwitchCheckListener can forward switch changes to it.
		 */
		ChangeListener listener;

		/**
		 * Flags 4 and 6 both hide the fourth item because both map to that item. Values without a
		 * case, such as 2 or 7, are ignored.
		 */
		public void hideTitleItem(int hideFlag)
		{
			switch(hideFlag)
			{
				case 0:
					setGONE(titleFirst);
					break;
				case 1:
					setGONE(titleSecond);
					break;
				case 3:
					setGONE(titleThird);
					break;
				case 5:
					setGONE(titleFifth);
					break;
				case 6:
				case 4:
					setGONE(titleFourth);
					break;
			}
		}

		private void setGONE(View view)
		{
			if(view != null) view.setVisibility(GONE);
		}


		/**
		 * Keep the step order: titleWidth has to be adjusted before initViews creates the five
		 * items.
		 */
		public ChangePointFr(@NonNull Context context, ChangeListener listener)
		{
			super(context);
			this.listener = listener;
			// Space left for the title row. If scale and scaleWidth returned their argument
			// unchanged on a 600-wide screen, this gives 600 - 150 + 46 = 496. That is below 5 ×
			// 108 = 540, so titleWidth becomes (int)(496 / 5f) = 99. On a 720-wide screen the
			// value is 616, and titleWidth stays 108.
			int ww = ScreenUtils.screenWidth - ScreenUtils.scaleWidth(75) * 2;
			ww = ww + ScreenUtils.scale(46);
			if(ww < titleWidth * 5)
			{
				titleWidth = (int)(ww / 5f);
			}
			initViews();
		}

		/**
		 * Because this extends View.OnClickListener, one object handles clicks on title items,
		 * arrows and corner icons. It can tell which view was clicked by comparing it with the
		 * public view fields.
		 */
		public interface ChangeListener extends View.OnClickListener
		{
			void onStateChanged(boolean show, boolean flag);
		}

		//更新底部preview右面上下文
		public void updatePreview(int flag)
		{
			Bitmap bmp=null;
			// Each matched flag loads a part-specific logo and tip text. For an unmatched flag,
			// bmp stays null, and previewImage and descText keep what they showed before.
			switch(flag)
			{
				case 0:
					bmp = BitmapFactory.decodeResource(getResources(), R.drawable.beautify_check_logo_lip);
					descText.setText(getResources().getString(R.string.change_point_tip_lip));
					break;
				case 1:
					bmp = BitmapFactory.decodeResource(getResources(), R.drawable.beautify_check_logo_eye);
					descText.setText(getResources().getString(R.string.change_point_tip_eye));
					break;
				case 3:
					bmp = BitmapFactory.decodeResource(getResources(), R.drawable.beautify_check_logo_eyebrow);
					descText.setText(getResources().getString(R.string.change_point_tip_brow));
					break;
				case 4:
					bmp = BitmapFactory.decodeResource(getResources(), R.drawable.beautify_check_logo2_cheek);
					descText.setText(getResources().getString(R.string.change_point_tip_cheek_shape));
					break;
				case 5:
					bmp = BitmapFactory.decodeResource(getResources(), R.drawable.beautify_check_logo_nose);
					descText.setText(getResources().getString(R.string.change_point_tip_nose));
					break;
				case 6:
					bmp = BitmapFactory.decodeResource(getResources(), R.drawable.beautify_check_logo_cheek);
					descText.setText(getResources().getString(R.string.change_point_tip_cheek));
					break;
			}
			if(bmp != null)
			{
				ImageUtils2.circleCrop(bmp, bmp.getWidth(), 0, 0);

				// The logo is cropped using its own width as the size argument, and the cropped
				// result is what the preview shows.
				previewImage.setImageBitmap(ImageUtils2.circleCrop(bmp, bmp.getWidth(), 0, 0));
			}

		}


		//更新底部titlebar  已经选中显示
		public void setCurrentFlag(int flag)
		{
			// Calling with the already-current flag does nothing. Switching between 4 and 6
			// unchooses and then rechooses the same fourth item.
			if(currentFlag == flag) return;
			//上一个设置为未冼中
			switch(currentFlag)
			{
				case 0:
					titleFirst.setUnchosen();
					break;
				case 1:
					titleSecond.setUnchosen();
					break;
				case 3:
					titleThird.setUnchosen();
					break;
				case 6:
				case 4:
					titleFourth.setUnchosen();
					break;
				case 5:
					titleFifth.setUnchosen();
					break;
			}
			//现在设为选中的
			switch(flag)
			{
				case 0:
					titleFirst.setChosen();
					break;
				case 1:
					titleSecond.setChosen();
					break;
				case 3:
					titleThird.setChosen();
					break;
				case 6:
				case 4:
					titleFourth.setChosen();
					break;
				case 5:
					titleFifth.setChosen();
					break;
			}
			// Saved so that the next call knows which item to unchoose. An unmatched flag is still
			// stored, so the next call's first switch will match nothing.
			currentFlag = flag;
		}

		/**
		 * Same effect as the varargs loop in addChangePointFr, usable after the panel already
		 * exists. A null or empty argument hides nothing.
		 */
		public void setGONES(int... flags)
		{
			if(flags != null && flags.length > 0)
			{
				for(int i = 0; i < flags.length; i++)
				{
					hideTitleItem(flags[i]);
				}
			}
		}

		//更新底部  flag为7时恢复到默认无brush
		public void setUIFlag(int flag)
		{
			// Flag 7 switches to the layout without a brush and leaves currentFlag and the preview
			// untouched. Every other flag shows the part layout and then updates the preview and
			// the chosen item.
			if(flag == 7)
			{
				setPanelMode(0);
			}
			else
			{
				setPanelMode(1);
				updatePreview(flag);
				setCurrentFlag(flag);
			}
		}

		/**
		 * Builds the children in FrameLayout child order, and later children draw on top: title
		 * bar, detail panel, divider, and finally subWindow. The detail panel's children must all
		 * exist before the setPanelMode(1) call near the end.
		 */
		private void initViews()
		{
			titleBar = new FrameLayout(getContext());
			addView(titleBar);
			LayoutParams barLayoutParams = new LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, ScreenUtils.scale(94));
			barLayoutParams.gravity = Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM;
			// A bottom margin equal to the detail panel's scale(226) height puts the bar directly
			// on top of that panel.
			barLayoutParams.bottomMargin = ScreenUtils.scale(226);
			titleBar.setLayoutParams(barLayoutParams);
			// Alpha 0xF4 gives a nearly opaque white, the same colour the detail panel uses below.
			titleBar.setBackgroundColor(0xF4FFFFFF);

			titleRow = new LinearLayout(getContext());
			titleRow.setOrientation(LinearLayout.HORIZONTAL);
			titleBar.addView(titleRow);
			// WRAP_CONTENT width with centre gravity keeps the remaining items centred inside the
			// bar when hideTitleItem sets some of them to GONE.
			LayoutParams layoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
			layoutParams.gravity = Gravity.CENTER;
			titleRow.setLayoutParams(layoutParams);

			titleFirst = new ChangePointPage.TitleItem(getContext());
			titleFirst.setRes(R.drawable.beautify_makeup_point_zuichun_icon, R.drawable.beautify_makeup_point_zuichun_icon_hover, getResources().getString(R.string.change_point_title_lip));
			// The first item has no left margin. Each following item gets scale(5), so the row is
			// 5 × titleWidth + 4 × scale(5) wide when every item is shown.
			LinearLayout.LayoutParams eye_pt_layoutParams = new LinearLayout.LayoutParams(titleWidth, LinearLayout.LayoutParams.MATCH_PARENT);
			titleFirst.setLayoutParams(eye_pt_layoutParams);
			titleRow.addView(titleFirst);
			titleFirst.setOnClickListener(listener);

			titleSecond = new ChangePointPage.TitleItem(getContext());
			titleSecond.setRes(R.drawable.beautify_makeup_point_zuoyan_icon, R.drawable.beautify_makeup_point_zuoyan_icon_hover, getResources().getString(R.string.change_point_title_eye));
			LinearLayout.LayoutParams lv_pt_layoutParams = new LinearLayout.LayoutParams(titleWidth, LinearLayout.LayoutParams.MATCH_PARENT);
			lv_pt_layoutParams.leftMargin = ScreenUtils.scale(5);
			titleSecond.setLayoutParams(lv_pt_layoutParams);
			titleRow.addView(titleSecond);
			titleSecond.setOnClickListener(listener);

			titleThird = new ChangePointPage.TitleItem(getContext());
			titleThird.setRes(R.drawable.beautify_makeup_point_meimao_icon, R.drawable.beautify_makeup_point_meimao_icon_hover, getResources().getString(R.string.change_point_title_brow));
			LinearLayout.LayoutParams lip_pt_layoutParams = new LinearLayout.LayoutParams(titleWidth, LinearLayout.LayoutParams.MATCH_PARENT);
			lip_pt_layoutParams.leftMargin = ScreenUtils.scale(5);
			titleThird.setLayoutParams(lip_pt_layoutParams);
			titleRow.addView(titleThird);
			titleThird.setOnClickListener(listener);

			titleFourth = new ChangePointPage.TitleItem(getContext());
			titleFourth.setRes(R.drawable.beautify_makeup_point_lianjia_icon, R.drawable.beautify_makeup_point_lianjia_icon_hover, getResources().getString(R.string.change_point_title_cheek));
			LinearLayout.LayoutParams liner_pt_layoutParams = new LinearLayout.LayoutParams(titleWidth, LinearLayout.LayoutParams.MATCH_PARENT);
			liner_pt_layoutParams.leftMargin = ScreenUtils.scale(5);
			titleFourth.setLayoutParams(liner_pt_layoutParams);
			titleRow.addView(titleFourth);
			titleFourth.setOnClickListener(listener);

			titleFifth = new ChangePointPage.TitleItem(getContext());
			titleFifth.setRes(R.drawable.beautify_makeup_point_nose_icon, R.drawable.beautify_makeup_point_nose_icon_hover, getResources().getString(R.string.change_point_title_nose));
			LinearLayout.LayoutParams fifth_pt_layoutParams = new LinearLayout.LayoutParams(titleWidth, LinearLayout.LayoutParams.MATCH_PARENT);
			fifth_pt_layoutParams.leftMargin = ScreenUtils.scale(5);
			titleFifth.setLayoutParams(fifth_pt_layoutParams);
			titleRow.addView(titleFifth);
			titleFifth.setOnClickListener(listener);

			leftArrow = new ImageView(getContext());
			leftArrow.setImageResource(R.drawable.beautify_cancel);
			FrameLayout.LayoutParams leftLayoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
			// Vertically centred in the bar and pinned to its left edge, while rightArrow below is
			// pinned to the right edge.
			leftLayoutParams.gravity = Gravity.CENTER_VERTICAL | Gravity.LEFT;
			leftLayoutParams.leftMargin = ScreenUtils.scale(22);
			leftArrow.setLayoutParams(leftLayoutParams);
			titleBar.addView(leftArrow);
			leftArrow.setOnClickListener(listener);

			rightArrow = new ImageView(getContext());
			FrameLayout.LayoutParams rightLayoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
			rightLayoutParams.gravity = Gravity.CENTER_VERTICAL | Gravity.RIGHT;
			rightLayoutParams.rightMargin = ScreenUtils.scale(24);
			rightArrow.setLayoutParams(rightLayoutParams);
			titleBar.addView(rightArrow);
			rightArrow.setOnClickListener(listener);
			rightArrow.setImageResource(R.drawable.beautify_ok);
			// Only the ok icon gets the theme tint; the cancel icon keeps its resource colours.
			ImageUtils2.applyThemeTint(getContext(), rightArrow);
			detailPanel = new FrameLayout(getContext());
			detailPanel.setBackgroundColor(0xF4FFFFFF);
			addView(detailPanel);
			FrameLayout.LayoutParams frameLayoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, ScreenUtils.scale(226));
			frameLayoutParams.gravity = Gravity.BOTTOM | Gravity.LEFT;
			detailPanel.setLayoutParams(frameLayoutParams);

			divider = new ImageView(getContext());
			addView(divider);
			// A one-pixel line, screenWidth wide, at the same scale(226) bottom margin as the
			// title bar. It marks the boundary between the bar and the detail panel.
			FrameLayout.LayoutParams divideLayoutParams = new FrameLayout.LayoutParams(ScreenUtils.screenWidth, 1);
			divideLayoutParams.gravity = Gravity.BOTTOM;
			divideLayoutParams.bottomMargin = ScreenUtils.scale(226);
			divider.setLayoutParams(divideLayoutParams);
			divider.setBackgroundColor(0xFFcccccc);
			// descText, titleText and previewImage get placeholder layout params here.
			// setPanelMode replaces them with mode-specific positions and text.
			descText = new TextView(getContext());
			descText.setTextColor(0xB2000000);
			descText.setGravity(Gravity.LEFT | Gravity.TOP);
			descText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
			FrameLayout.LayoutParams descTextLayoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
			descText.setLayoutParams(descTextLayoutParams);
			detailPanel.addView(descText);
			titleText = new TextView(getContext());
			titleText.setTextColor(0xFF000000);
			titleText.setGravity(Gravity.LEFT | Gravity.TOP);
			titleText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
			titleText.setSingleLine();
			FrameLayout.LayoutParams titleTextLayoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
			titleText.setLayoutParams(titleTextLayoutParams);
			detailPanel.addView(titleText);
			previewImage = new ImageView(getContext());
			previewImage.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
			FrameLayout.LayoutParams imageViewLayoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
			previewImage.setLayoutParams(imageViewLayoutParams);
			detailPanel.addView(previewImage);

			switchRow = new LinearLayout(getContext());
			switchRow.setOrientation(LinearLayout.HORIZONTAL);
			FrameLayout.LayoutParams linearLayoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
			linearLayoutParams.gravity = Gravity.BOTTOM | Gravity.LEFT;
			// Left margin scale(224) matches the left margin that titleText and descText get in
			// part mode, so the switch row lines up with that text column.
			linearLayoutParams.leftMargin = ScreenUtils.scale(224);
			linearLayoutParams.bottomMargin = ScreenUtils.scale(27);
			switchRow.setLayoutParams(linearLayoutParams);
			detailPanel.addView(switchRow);

			//switch情况
			toggleSwitch = new Switch(getContext());
			// Builds a composite thumb: the background is decoded, copied into a mutable ARGB_8888
			// bitmap so a Canvas can draw on it, and the decoded original is recycled.
			Bitmap thumNoLigth = BitmapFactory.decodeResource(getResources(), R.drawable.beautify_changepoint_locked_bk_icon);
			Bitmap thumbLigthPre = thumNoLigth.copy(Bitmap.Config.ARGB_8888, true);
			if(thumNoLigth != null)
			{
				thumNoLigth.recycle();
			}
			Canvas canvas = new Canvas(thumbLigthPre);
			Bitmap thumbPre = BitmapFactory.decodeResource(getResources(), R.drawable.beautify_changepoint_locked_icon);
			Bitmap temp = ImageUtils2.themeTintBitmap(getContext(), thumbPre);
			if(thumbPre != null)
			{
				// Centres the tinted icon on the background. For example, a 60×60 background and a
				// 40×40 icon put the icon at (10, 10).
				canvas.drawBitmap(temp, (int)((thumbLigthPre.getWidth() - temp.getWidth()) / 2f), (int)((thumbLigthPre.getHeight() - temp.getHeight()) / 2f), null);
			}
			BitmapDrawable pre = new BitmapDrawable(getResources(), thumbLigthPre);

			// Same composition for the second thumb, but the icon is drawn without the theme tint.
			Bitmap thumNoLigth_nopre = BitmapFactory.decodeResource(getResources(), R.drawable.beautify_changepoint_lock_bk_icon);
			Bitmap thumbLigthPre_lock = thumNoLigth_nopre.copy(Bitmap.Config.ARGB_8888, true);
			if(thumNoLigth_nopre != null)
			{
				thumNoLigth_nopre.recycle();
			}
			Canvas noCanvas = new Canvas(thumbLigthPre_lock);
			Bitmap thumbPre_nopre = BitmapFactory.decodeResource(getResources(), R.drawable.beautify_changepoint_lock_icon);
			if(thumbPre_nopre != null)
			{
				noCanvas.drawBitmap(thumbPre_nopre, (int)((thumbLigthPre_lock.getWidth() - thumbPre_nopre.getWidth()) / 2f), (int)((thumbLigthPre_lock.getHeight() - thumbPre_nopre.getHeight()) / 2f), null);
			}
			BitmapDrawable pre_nopre = new BitmapDrawable(getResources(), thumbLigthPre_lock);

			// A StateListDrawable uses the first entry that matches. A checked switch always shows
			// pre. An unchecked switch shows pre_nopre when not pressed, and pre while pressed.
			StateListDrawable stateListDrawable = new StateListDrawable();
			stateListDrawable.addState(new int[]{android.R.attr.state_checked}, pre);

			stateListDrawable.addState(new int[]{-android.R.attr.state_pressed}, pre_nopre);
			stateListDrawable.addState(new int[]{android.R.attr.state_pressed}, pre);
			toggleSwitch.setThumbDrawable(stateListDrawable);
			Bitmap trackOff = BitmapFactory.decodeResource(getResources(), R.drawable.beautify_allsel_switch_track_off_new);
			BitmapDrawable trackDrawableOff = new BitmapDrawable(getResources(), trackOff);
			toggleSwitch.setTrackOffDrawable(trackDrawableOff);
			Bitmap trackOn = BitmapFactory.decodeResource(getResources(), R.drawable.beautify_allsel_switch_track_on_new);
			// The on-track is tinted with a fixed colour, and the drawable wraps the tinted result
			// trackOnTint. The source bitmap is recycled after tinting.
			Bitmap trackOnTint = ImageUtils2.tintBitmap(getContext(), trackOn, 0xFFE75988);
			if(trackOn != null)
			{
				trackOn.recycle();
			}
			BitmapDrawable trackOnDrawable = new BitmapDrawable(getResources(), trackOnTint);
			toggleSwitch.setTrackOnDrawable(trackOnDrawable);
			// Forwards the switch's checked state to the listener given to the constructor.
			toggleSwitch.setOnCheckedChangeListener(new SwitchCheckListener(ChangePointFr.this));
			// Switch size is fixed at scale(80) by scale(48), centred within switchRow, with the
			// caption placed after it.
			LinearLayout.LayoutParams switchLayoutParams = new LinearLayout.LayoutParams(ScreenUtils.scale(80), ScreenUtils.scale(48));
			switchLayoutParams.gravity = Gravity.CENTER;
			toggleSwitch.setLayoutParams(switchLayoutParams);
			switchRow.addView(toggleSwitch);

			TextView onlyMakeTextView = new TextView(getContext());
			onlyMakeTextView.setTextColor(0xff999999);
			onlyMakeTextView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 10);
			onlyMakeTextView.setText(getResources().getString(R.string.change_point_move_part));
			onlyMakeTextView.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
			onlyMakeTextView.setSingleLine();
			LinearLayout.LayoutParams onlyMakePtLp = new LinearLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
			onlyMakePtLp.gravity = Gravity.LEFT | Gravity.CENTER_VERTICAL;
			onlyMakePtLp.leftMargin = ScreenUtils.scale(10);
			onlyMakeTextView.setLayoutParams(onlyMakePtLp);
			switchRow.addView(onlyMakeTextView);

			// The ok and cancel icons in the panel's top corners show only in mode 0. Mode 1 hides
			// them and relies on the title bar arrows instead.
			topRightIcon = new ImageView(getContext());
			FrameLayout.LayoutParams topRightIconlLp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
			topRightIconlLp.gravity = Gravity.RIGHT | Gravity.TOP;
			topRightIconlLp.topMargin = ScreenUtils.scale(20);
			topRightIconlLp.rightMargin = ScreenUtils.scale(24);
			topRightIcon.setLayoutParams(topRightIconlLp);
			detailPanel.addView(topRightIcon);
			topRightIcon.setImageResource(R.drawable.beautify_ok);
			topRightIcon.setOnClickListener(listener);
			ImageUtils2.applyThemeTint(getContext(), topRightIcon);

			topLeftIcon = new ImageView(getContext());
			FrameLayout.LayoutParams topLeftIconlLp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
			topLeftIconlLp.gravity = Gravity.LEFT | Gravity.TOP;
			topLeftIconlLp.topMargin = ScreenUtils.scale(20);
			topLeftIconlLp.leftMargin = ScreenUtils.scale(22);
			topLeftIcon.setLayoutParams(topLeftIconlLp);
			detailPanel.addView(topLeftIcon);
			topLeftIcon.setImageResource(R.drawable.beautify_cancel);
			topLeftIcon.setOnClickListener(listener);
			// Starts in part mode. This call has to come after every view that setPanelMode
			// touches has been created.
			setPanelMode(1);
			subWindow = new SonWindow(getContext());
			// Added last, so it draws above every other child. It is pinned to the top left, with
			// a height of one third of the screen width.
			FrameLayout.LayoutParams sonWindowLayoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, ScreenUtils.screenWidth / 3);
			sonWindowLayoutParams.gravity = Gravity.LEFT | Gravity.TOP;
			subWindow.setLayoutParams(sonWindowLayoutParams);
			addView(subWindow);
		}

		/**
		 * A static nested class that holds an explicit reference to its panel. The second argument
		 * of onStateChanged is always false from this path.
		 */
		private static class SwitchCheckListener implements CompoundButton.OnCheckedChangeListener
		{
			ChangePointFr changePointFr;

			public SwitchCheckListener(ChangePointFr changePointFr)
			{
				this.changePointFr = changePointFr;
			}

			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
			{
				changePointFr.listener.onStateChanged(isChecked, false);
			}
		}


		/**
		 * Mode 0 is the layout without a brush and mode 1 the layout with one. Any other value
		 * changes nothing. Each branch rebuilds the layout params for the views it repositions.
		 */
		public void setPanelMode(int mode)
		{
			switch(mode)
			{
				case 0://无brush
					// Without a brush, the panel grows to scale(234). The title bar, divider,
					// preview and switch row are hidden, and the two corner icons are shown.
					FrameLayout.LayoutParams detailPanelLp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, ScreenUtils.scale(234));
					detailPanelLp.gravity = Gravity.BOTTOM | Gravity.LEFT;
					detailPanel.setLayoutParams(detailPanelLp);

					previewImage.setVisibility(GONE);
					switchRow.setVisibility(GONE);
					titleBar.setVisibility(GONE);
					divider.setVisibility(GONE);
					topLeftIcon.setVisibility(VISIBLE);
					topRightIcon.setVisibility(VISIBLE);

					titleText.setText(getResources().getString(R.string.change_point_title_fix));
					FrameLayout.LayoutParams titleTextlayoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
					titleTextlayoutParams.gravity = Gravity.LEFT | Gravity.TOP;
					// Title and description go in a left column at scale(32). The description box
					// is a fixed scale(600) by scale(70) starting below the title.
					titleTextlayoutParams.topMargin = ScreenUtils.scale(108);
					titleTextlayoutParams.leftMargin = ScreenUtils.scale(32);
					titleText.setLayoutParams(titleTextlayoutParams);

					descText.setText(getResources().getString(R.string.change_point_desc_fix));
					FrameLayout.LayoutParams textlayoutParams = new FrameLayout.LayoutParams(ScreenUtils.scale(600), ScreenUtils.scale(70));
					textlayoutParams.gravity = Gravity.LEFT | Gravity.TOP;
					textlayoutParams.topMargin = ScreenUtils.scale(148);
					textlayoutParams.leftMargin = ScreenUtils.scale(32);
					descText.setLayoutParams(textlayoutParams);

					break;
				case 1://有brush
					// With a brush, the corner icons are hidden because the title bar arrows take
					// over. The panel goes back to scale(226), matching the title bar's bottom
					// margin.
					topLeftIcon.setVisibility(GONE);
					topRightIcon.setVisibility(GONE);

					FrameLayout.LayoutParams detailPanelLayoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, ScreenUtils.scale(226));
					detailPanelLayoutParams.gravity = Gravity.BOTTOM | Gravity.LEFT;
					detailPanel.setLayoutParams(detailPanelLayoutParams);

					previewImage.setVisibility(VISIBLE);
					titleBar.setVisibility(VISIBLE);
					divider.setVisibility(VISIBLE);
					switchRow.setVisibility(VISIBLE);

					FrameLayout.LayoutParams previewImageLayoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
					previewImageLayoutParams.gravity = Gravity.LEFT | Gravity.CENTER_VERTICAL;
					// The preview sits at the left, vertically centred. The text column starts at
					// scale(224), to the right of it.
					previewImageLayoutParams.leftMargin = ScreenUtils.scale(28);
					previewImage.setLayoutParams(previewImageLayoutParams);
					switchRow.setVisibility(VISIBLE);

					titleText.setText(getResources().getString(R.string.change_point_title_part));
					FrameLayout.LayoutParams titleTextLayoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
					titleTextLayoutParams.gravity = Gravity.LEFT | Gravity.TOP;
					titleTextLayoutParams.topMargin = ScreenUtils.scale(30);
					titleTextLayoutParams.leftMargin = ScreenUtils.scale(224);
					titleText.setLayoutParams(titleTextLayoutParams);

					// The description wraps within a scale(380) width, starting at scale(72) below
					// the title's top margin of scale(30).
					FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ScreenUtils.scale(380), FrameLayout.LayoutParams.WRAP_CONTENT);
					layoutParams.gravity = Gravity.LEFT | Gravity.TOP;
					layoutParams.topMargin = ScreenUtils.scale(72);
					layoutParams.leftMargin = ScreenUtils.scale(224);
					descText.setLayoutParams(layoutParams);

					break;
			}
		}


	}
}

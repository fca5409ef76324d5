/*
 * Builds the tile for one album folder as a vertical stack. An overlap strip sits on top, then a
 * weighted frame holding a square cover, a shadow overlay and a bottom-left photo count, then a
 * two-line name. setFolderInfo fills the two texts from an AlbumInfo. SquareImageView keeps the
 * cover as tall as it is wide.
 */
package cn.garmevio.cloudalbumlibs.view.cell;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.garmevio.cloudalbumlibs.R;
import cn.garmevio.cloudalbumlibs.model.AlbumInfo;
import cn.garmevio.tianutils.ScreenUtils;

public class AlbumFolderCell extends LinearLayout {

	/**
	 * Holds the cover, shadow and count, layered in the order they are added.
	 */
	private FrameLayout imageContainer;
	public SquareImageView coverImage;
	public ImageView shadowImage;
	public ImageView overlapImage;
	public TextView countText;
	public TextView nameText;


	public AlbumFolderCell(Context context) {
		super(context);
		initViews(context);
	}

	private void initViews(Context context) {
		LinearLayout.LayoutParams params;
		FrameLayout.LayoutParams pp;
		setOrientation(LinearLayout.VERTICAL);
		setGravity(Gravity.CENTER);

		// The strip spans the width, inset by 4 scaled pixels on each side, and keeps its own
		// drawable height.
		params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		params.gravity = Gravity.CENTER_HORIZONTAL;
		params.leftMargin = ScreenUtils.scalePx(4);
		params.rightMargin = ScreenUtils.scalePx(4);
		overlapImage = new ImageView(context);
		// FIT_XY stretches the overlap drawable to fill the inset width.
		overlapImage.setScaleType(ImageView.ScaleType.FIT_XY);
		overlapImage.setImageResource(R.drawable.cloudalbum_overlap);
		addView(overlapImage, params);

		// Weight 1.0 gives the image frame the vertical space left over after the strip and the
		// name.
		params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, 1.0f);
		params.topMargin = ScreenUtils.scalePx(2);
		imageContainer = new FrameLayout(context);
		addView(imageContainer, params);

		pp = new FrameLayout.LayoutParams(
				LayoutParams.MATCH_PARENT,
				LayoutParams.MATCH_PARENT,
				Gravity.CENTER_HORIZONTAL);
		coverImage = new SquareImageView(context);
		coverImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
		imageContainer.addView(coverImage, pp);

		// The shadow is added after the cover, so it draws over it and darkens the area where the
		// white count text sits.
		pp = new FrameLayout.LayoutParams(
				LayoutParams.MATCH_PARENT,
				LayoutParams.MATCH_PARENT);

		shadowImage = new ImageView(context);
		shadowImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
		shadowImage.setImageResource(R.drawable.cloudalbum_cover_shadow);
		imageContainer.addView(shadowImage, pp);

		// 照片数量
		pp = new FrameLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT,
				Gravity.BOTTOM | Gravity.LEFT);
		pp.leftMargin = ScreenUtils.scalePx(10);
		pp.bottomMargin = ScreenUtils.scalePx(3);
		// The count is added last in the frame, so it draws above the shadow. It shows "0" until
		// setFolderInfo runs.
		countText = new TextView(context);
		countText.setTextColor(Color.WHITE);
		countText.setText(String.valueOf(0));
		countText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12F);
		countText.setGravity(Gravity.CENTER);
		imageContainer.addView(countText, pp);


		// 相册名字
		params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		params.gravity = Gravity.CENTER_HORIZONTAL;
		params.topMargin = ScreenUtils.scalePx(10);
		nameText = new TextView(context);
		nameText.setTextColor(Color.parseColor("#5c5c5c"));
		nameText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13F);
		nameText.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL);
		// setLines(2) reserves two lines of height even for short names, so tiles in a row line
		// up; longer names are cut with an ellipsis.
		nameText.setLines(2);
		nameText.setMaxLines(2);
		nameText.setEllipsize(TextUtils.TruncateAt.END);
		addView(nameText, params);
	}

	/**
	 * The name comes from info.getLocation() and the count from info.getDescription(). A null info
	 * throws a NullPointerException.
	 */
	public void setFolderInfo(AlbumInfo info) {
		nameText.setText(info.getLocation());
		countText.setText(info.getDescription());
	}


	/**
	 * Measures with the width spec as both dimensions, so the view is square with a height equal
	 * to its width.
	 */
	public static class SquareImageView extends ImageView {

		public SquareImageView(Context context) {
			super(context);
		}

		@Override
		protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
			super.onMeasure(widthMeasureSpec, widthMeasureSpec);
		}
	}

}

/*
 * Shows an upload tile: a centered circle image with a full-size vertical column drawn over it.
 * The column holds an upload icon and a single-line white label taken from the cloud_album_upload
 * string. getViewBg exposes the circle, and setBackground puts its default drawable back.
 */
package cn.garmevio.cloudalbumlibs.view.cell;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.garmevio.cloudalbumlibs.R;
import cn.garmevio.tianutils.ScreenUtils;

public class UploadPhotoCell extends FrameLayout {

	private LinearLayout container;

	private ImageView circleBg;
	private ImageView uploadIcon;
	private TextView label;

	public UploadPhotoCell(Context context) {
		super(context);

		initViews(context);
	}

	private void initViews(Context context) {
		LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER);
		circleBg = new ImageView(context);
		circleBg.setImageResource(R.drawable.cloudalbum_upload_circle);
		circleBg.setScaleType(ImageView.ScaleType.CENTER_CROP);
		circleBg.setLayoutParams(params);
		addView(circleBg);

		// The column fills the whole cell, so the icon's 36 scaled pixel top margin counts from
		// the cell's top edge, not from the circle.
		container = new LinearLayout(context);
		params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, Gravity.CENTER);
		container.setOrientation(LinearLayout.VERTICAL);
		container.setLayoutParams(params);
		addView(container);

		// Added before the label, so within the column the icon sits above the text.
		uploadIcon = new ImageView(context);
		uploadIcon.setScaleType(ImageView.ScaleType.CENTER_CROP);
		uploadIcon.setImageResource(R.drawable.cloudalbum_upload);
		LinearLayout.LayoutParams pp = new LinearLayout.LayoutParams(LayoutParams. WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		pp.gravity = Gravity.CENTER;
		pp.topMargin = ScreenUtils.scalePx(36);
		container.addView(uploadIcon, pp);

		label = new TextView(context);
		label.setGravity(Gravity.CENTER);
		label.setText(getResources().getString(R.string.cloud_album_upload));
		label.setTextColor(Color.WHITE);
		label.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 11);
		// The label is kept to one line, so a long translation cannot push the layout taller.
		label.setLines(1);
		label.setSingleLine(true);
		label.setMaxLines(1);
		pp = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		pp.topMargin = ScreenUtils.scalePx(11);
		pp.gravity = Gravity.CENTER;
		container.addView(label, pp);
	}

	/**
	 * Returns the circle image so callers can swap its drawable. setBackground restores the
	 * default.
	 */
	public ImageView getViewBg() {
		return circleBg;
	}

	/**
	 * Takes no arguments, so it is a separate method from View.setBackground(Drawable). It only
	 * resets the circle's image resource.
	 */
	public void setBackground() {
		circleBg.setImageResource(R.drawable.cloudalbum_upload_circle);
	}
}

/*
 * Shows a create-album placeholder: a background image and an add icon, both centered and wrapping
 * their drawables, with the icon added second so it draws on top.
 */
package cn.garmevio.cloudalbumlibs.view.cell;

import android.content.Context;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ImageView;

import cn.garmevio.cloudalbumlibs.R;

public class CreateNewAlbumCell extends FrameLayout {

	private ImageView bgImage;
	private ImageView addIcon;

	public CreateNewAlbumCell(Context context) {
		super(context);

		initViews(context);
	}

	private void initViews(Context context) {
		bgImage = new ImageView(context);
		bgImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
		bgImage.setImageResource(R.drawable.cloudalbum_empty_create_bg);
		LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER);
		bgImage.setLayoutParams(params);
		addView(bgImage);

		addIcon = new ImageView(context);
		addIcon.setScaleType(ImageView.ScaleType.CENTER_CROP);
		addIcon.setImageResource(R.drawable.cloudalbum_empty_add_icon);
		params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER);
		addIcon.setLayoutParams(params);
		addView(addIcon);
	}

	/**
	 * Returns the background image, not the icon, so callers can change the backdrop.
	 */
	public ImageView getViewBg() {
		return bgImage;
	}
}

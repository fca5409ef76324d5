/*
 * A two-column album row: a small icon stacked above a 100dp thumbnail on the left, the album name
 * with a count below it in a nested layout that is vertically centred just after the thumbnail,
 * and an arrow pinned to the end. The views are public fields that the caller fills with content.
 */
package com.elnenor.musictemplate.album;

import android.content.Context;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import cn.garmevio.tianutils.ScreenUtils;

class AlbumItem extends RelativeLayout
{
	public ImageView iconView, thumbnailView, arrowView;
	public TextView nameView, countView;

	private Context context;

	public AlbumItem(@NonNull Context context)
	{
		super(context);
		this.context = context;
		initLayout();
	}

	private void initLayout()
	{
		// 40dp side padding and 20dp top and bottom padding around the whole row.
		setPadding(ScreenUtils.dp(40), ScreenUtils.dp(20), ScreenUtils.dp(40),
			ScreenUtils.dp(20));

		RelativeLayout.LayoutParams params;

		iconView = new ImageView(context);
		// Generated ids let the RelativeLayout rules BELOW and END_OF refer to these views; views
		// that no rule references get no id.
		iconView.setId(View.generateViewId());
		params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
			RelativeLayout.LayoutParams.WRAP_CONTENT);
		params.leftMargin = ScreenUtils.dp(5);
		addView(iconView, params);

		thumbnailView = new ImageView(context);
		thumbnailView.setId(View.generateViewId());
		params = new RelativeLayout.LayoutParams(ScreenUtils.dp(100),
			ScreenUtils.dp(100));
		params.topMargin = ScreenUtils.dp(2);
		params.addRule(RelativeLayout.BELOW, iconView.getId());
		addView(thumbnailView, params);

		// Groups the name and the count so that they are centred as one block beside the
		// thumbnail.
		RelativeLayout folderLay = new RelativeLayout(context);
		params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
			RelativeLayout.LayoutParams.WRAP_CONTENT);
		params.leftMargin = ScreenUtils.dp(40);
		params.addRule(CENTER_VERTICAL);
		params.addRule(END_OF, thumbnailView.getId());
		addView(folderLay, params);

		nameView = new TextView(context);
		nameView.setId(View.generateViewId());
		nameView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
		nameView.setTextColor(0xFFFFFFFF);
		params = new LayoutParams(LayoutParams.WRAP_CONTENT,
			LayoutParams.WRAP_CONTENT);
		folderLay.addView(nameView, params);

		countView = new TextView(context);
		countView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
		countView.setTextColor(0xFFFFFFFF);
		params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
			RelativeLayout.LayoutParams.WRAP_CONTENT);
		// 12dp gap between the name and the count below it.
		params.topMargin = ScreenUtils.dp(12);
		params.addRule(RelativeLayout.BELOW, nameView.getId());
		folderLay.addView(countView, params);

		arrowView = new ImageView(context);
		params = new LayoutParams(LayoutParams.WRAP_CONTENT,
			LayoutParams.WRAP_CONTENT);
		// Pinned to the end edge inside the padding and vertically centred, independent of the
		// other children.
		params.addRule(ALIGN_PARENT_END);
		params.addRule(CENTER_VERTICAL);
		addView(arrowView, params);
	}
}

/*
 * Sets the horizontal gaps around each template item. Every item gets scaleHeight1080(16) on each
 * side, but the outer edge of the first and the last item gets scaleHeight1080(30) instead. Two
 * neighbours therefore sit two 16-unit gaps apart, which is the step that centerItem assumes.
 */
package com.elnenor.musictemplate.templateList;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.util.screen.ScreenScale;

/**
 * 模板列表横向 RecyclerView 的项间距装饰器。
 */
class ItemSpacingDecoration extends RecyclerView.ItemDecoration
{
	final TemplateListActivity activity;

	ItemSpacingDecoration(TemplateListActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent,
		@NonNull RecyclerView.State state)
	{
		super.getItemOffsets(outRect, view, parent, state);
		outRect.right = ScreenScale.scaleHeight1080(16);
		final int padding = 30;
		int pos = parent.getChildAdapterPosition(view);
		// With a single item, position 0 is both first and last, but only this branch runs, so its
		// right edge keeps the 16 gap.
		if (pos == 0)
		{
			outRect.left = ScreenScale.scaleHeight1080(padding);
			outRect.right = ScreenScale.scaleHeight1080(16);
		}
		else if (pos == parent.getAdapter().getItemCount() - 1)
		{
			outRect.right = ScreenScale.scaleHeight1080(padding);
			outRect.left = ScreenScale.scaleHeight1080(16);
		}
		else
		{
			outRect.left = ScreenScale.scaleHeight1080(16);
			outRect.right = ScreenScale.scaleHeight1080(16);
		}
	}

	@Override
	public void onDraw(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state)
	{
		super.onDraw(c, parent, state);
	}
}

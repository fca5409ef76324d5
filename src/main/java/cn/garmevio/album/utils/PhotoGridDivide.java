package cn.garmevio.album.utils;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * The gaps of the photo grid: hSpace between the columns and vSpace between the rows, shared so
 * that every column keeps the same width. With edges the grid also keeps those gaps at its sides
 * and above its first row.
 */
public class PhotoGridDivide extends RecyclerView.ItemDecoration
{
	private int hSpace;
	private int vSpace;
	private boolean edges;

	public PhotoGridDivide(int hSpace, int vSpace, boolean edges)
	{
		this.hSpace = hSpace;
		this.vSpace = vSpace;
		this.edges = edges;
	}

	@Override
	public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state)
	{
		int span = 1;
		if(parent.getLayoutManager() instanceof GridLayoutManager)
		{
			span = ((GridLayoutManager)parent.getLayoutManager()).getSpanCount();
		}
		int pos = parent.getChildAdapterPosition(view);
		if(pos < 0)
		{
			return;
		}
		int column = pos % span;
		if(edges)
		{
			outRect.left = hSpace - column * hSpace / span;
			outRect.right = (column + 1) * hSpace / span;
			outRect.top = pos < span ? vSpace : 0;
		}
		else
		{
			outRect.left = column * hSpace / span;
			outRect.right = hSpace - (column + 1) * hSpace / span;
			outRect.top = pos < span ? 0 : vSpace;
		}
		outRect.bottom = edges ? vSpace : 0;
	}
}

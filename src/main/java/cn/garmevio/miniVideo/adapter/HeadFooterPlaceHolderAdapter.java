/*
 * Generic RecyclerView adapter. The first and last positions are blank ImageView spacers sized by
 * headWidth, footerWidth and itemHeight. Every position between them is built by the subclass.
 * Subclasses set the sizes in initSizes, which the constructor calls, and create the body holders
 * in createBodyViewHolder.
 */
package cn.garmevio.miniVideo.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

/**
 * 在列表数据的头部和尾部添加占位view的通用列表适配器
 */
public abstract class HeadFooterPlaceHolderAdapter<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder>
{
	private Context context;
	protected List<T> items;
	protected int headWidth, footerWidth, itemHeight;

	public HeadFooterPlaceHolderAdapter(Context context, List<T> items)
	{
		this.context = context;
		this.items = items;
		// Called during construction, before subclass field initializers run, so initSizes cannot
		// rely on subclass fields.
		initSizes();
	}

	/**
	 * 初始化各项尺寸,主项数据项为必须，但是头尾部占位项不一定必须添加
	 */
	protected abstract void initSizes();

	@Override
	public int getItemCount()
	{
		// The count is the list size, so the list itself must hold entries at the head and footer
		// positions.
		return items.size();
	}

	@Override
	public int getItemViewType(int position)
	{
		int viewType = 2;
		// Position 0 is checked first, so a one-item list shows only a head spacer. With two
		// items, position 0 is the head and position 1 is the footer.
		if(position == 0)
		{
			viewType = 0; //head
		}
		else if(position == items.size() - 1)
		{
			viewType = 1; //footer
		}
		return viewType;
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup parent, int viewType)
	{
		ViewHolder holder;
		ImageView emptyiv = new ImageView(context);
		if(viewType == 0)
		{
			emptyiv.setLayoutParams(new RecyclerView.LayoutParams(headWidth, itemHeight));
			holder = new ViewHolder(emptyiv);
		}
		else if(viewType == 1)
		{
			emptyiv.setLayoutParams(new RecyclerView.LayoutParams(footerWidth, itemHeight));
			holder = new ViewHolder(emptyiv);
		}
		else
		{
			// Only viewType 2 reaches here, since the shown getItemViewType returns 0, 1 or 2.
			holder = createBodyViewHolder(viewType);
		}
		return holder;
	}

	/**
	 * 创建被列表item的viewholder对象
	 */
	protected abstract ViewHolder createBodyViewHolder(int viewType);

	public class ViewHolder extends RecyclerView.ViewHolder
	{

		public ViewHolder(View itemView)
		{
			super(itemView);
		}
	}

}

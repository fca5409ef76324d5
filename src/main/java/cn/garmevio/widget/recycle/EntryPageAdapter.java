package cn.garmevio.widget.recycle;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

import cn.garmevio.campaignCenter.model.CampaignInfo;
import cn.garmevio.home.home4.motion.DpUtils;

/**
 * The banners of the home's beauty entry page. In infinite mode more than two banners repeat
 * LOOP_COUNT times, so the list can be scrolled both ways from its middle. A banner can be tapped
 * once its picture has loaded.
 */
public class EntryPageAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>
{
	public static final int LOOP_COUNT = 1000;

	public interface OnBannerClickListener
	{
		/**
		 * needNavigate: the banner has a link to open.
		 */
		void onBannerClick(int position, CampaignInfo info, boolean needNavigate);
	}

	/**
	 * The adapter's listener: a tap on a loaded banner (position is the banner's index).
	 */
	public static abstract class ItemListener implements OnBannerClickListener
	{
		public void onItemClick(int position, CampaignInfo info, ImageView view)
		{
			onBannerClick(position, info, info != null && !TextUtils.isEmpty(info.getOpenUrl()));
		}
	}

	/**
	 * A banner: its picture, with the gap to the next one.
	 */
	public static class ItemView extends FrameLayout
	{
		private final ImageView imageView;

		public ItemView(Context context)
		{
			super(context);
			imageView = new ImageView(context);
			imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
			addView(imageView, new LayoutParams(ITEM_WIDTH(), ITEM_HEIGHT()));
		}

		public ImageView getImageView()
		{
			return imageView;
		}
	}

	static int ITEM_WIDTH()
	{
		return DpUtils.scaleHeight720(498);
	}

	static int ITEM_HEIGHT()
	{
		return DpUtils.scaleWidth1280(280);
	}

	static int ITEM_SPACING()
	{
		return DpUtils.scaleHeight720(18);
	}

	private final boolean infinite;
	final List<CampaignInfo> items = new ArrayList<>();
	ItemListener listener;
	final View.OnClickListener itemClickListener = new EntryPageClickListener(this);

	public EntryPageAdapter(boolean infinite)
	{
		this.infinite = infinite;
	}

	public void setItemListener(ItemListener listener)
	{
		this.listener = listener;
	}

	public void setBanners(List<CampaignInfo> banners)
	{
		items.clear();
		if(banners != null)
		{
			items.addAll(banners);
		}
		notifyDataSetChanged();
	}

	public int getRealCount()
	{
		return items.size();
	}

	/**
	 * How often the banners repeat: LOOP_COUNT when they loop, else 1.
	 */
	public int getLoopCount()
	{
		return infinite && items.size() > 2 ? LOOP_COUNT : 1;
	}

	/**
	 * Width of all the banners side by side with their gaps.
	 */
	public int getContentWidth()
	{
		return getItemCount() * (ITEM_WIDTH() + ITEM_SPACING());
	}

	@Override
	public int getItemCount()
	{
		return items.size() * getLoopCount();
	}

	@NonNull
	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType)
	{
		ItemView view = new ItemView(parent.getContext());
		RecyclerView.LayoutParams params = new RecyclerView.LayoutParams(ITEM_WIDTH() + ITEM_SPACING(), ITEM_HEIGHT());
		view.setPadding(0, 0, ITEM_SPACING(), 0);
		view.setLayoutParams(params);
		return new RecyclerView.ViewHolder(view) {};
	}

	@Override
	public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position)
	{
		int index = position % items.size();
		ItemView view = (ItemView)holder.itemView;
		view.setTag(index);
		view.setOnClickListener(null);
		ImageView image = view.getImageView();
		image.setImageDrawable(null);
		CampaignInfo info = items.get(index);
		Glide.with(image.getContext()).load(info.getCoverUrl()).into(new EntryPageImageTarget(this, image, holder));
	}
}

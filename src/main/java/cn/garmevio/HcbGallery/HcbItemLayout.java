/*
 * Binds one picture row to an HcbItemClass. initItem sets the status text and button image from
 * the item's flag. It shows the cached bitmap for the picture path, or shows a placeholder and
 * queues the item on the parent page, and it wires button and image clicks back to
 * GalleryPicturePage. initDefault must run before initItem, because the cache-miss branch reads
 * m_parent.mQueue and the placeholder and button bitmaps come from the parent.
 */
package cn.garmevio.HcbGallery;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import my.zaldeZo.R;

public class HcbItemLayout extends LinearLayout
{
	private GalleryPicturePage m_parent = null;// 父级对象
	public HcbItemClass m_item;
	public TextView upInfo;
	public ImageView upClickPic;
	public ImageView ItemImage;
	public HcbPicAdapter adapter;
	
	private Bitmap default_image	= null;// 缓存中没有图片时先显示该张图片
	private Bitmap upClickBm		= null;
	private Bitmap celClickBtn	= null;
	private Bitmap upedBtn			= null;
	
	public HcbItemLayout(Context context)
	{
		super(context);
	}

	public HcbItemLayout(Context context, AttributeSet attrs)
	{
		super(context, attrs);
	}

	public void initItem(HcbItemClass i)
	{
		m_item = i;
		upInfo = (TextView) this.findViewById(R.id.ItemIsUpInfo);
		upInfo.setText(m_item.getUpInfo());
		upClickPic = (ImageView) this.findViewById(R.id.ItemOnClickBtn);
		// Flag -1 shows upClickBm, 2 shows celClickBtn, and 0 or 1 shows upedBtn, and each of
		// these clears the status text. Any other flag keeps the text from getUpInfo and leaves
		// the button image as it was.
		if(m_item.getFlag() == -1)
		{
			upClickPic.setImageBitmap(upClickBm);
			upInfo.setText(null);
		}
		else if(m_item.getFlag() == 2)
		{
			upClickPic.setImageBitmap(celClickBtn);
			upInfo.setText(null);
		}
		else if(m_item.getFlag() == 0 || m_item.getFlag() == 1)
		{
			upInfo.setText(null);
			upClickPic.setImageBitmap(upedBtn);
		}
		
		ItemImage = (ImageView) this.findViewById(R.id.ItemImageView);
		Bitmap xbm = getCacheBm(m_item.getPicPath());
		if(xbm != null)
		{
			ItemImage.setImageBitmap(xbm);
		}
		else
		{
			ItemImage.setImageBitmap(default_image);
			m_parent.mQueue.addItem(m_item);				//放入队列获取，让默认图片先显示
		}
		
		upClickPic.setOnClickListener(new OnClickListener()//按钮的监听
		{
			@Override
			public void onClick(View v)
			{
				if(m_parent != null)
					m_parent.Upload(HcbItemLayout.this);
			}
		});
		
		upClickPic.setOnTouchListener(new OnTouchListener()
		{
			@Override
			public boolean onTouch(View v, MotionEvent event)
			{
				// Only flags -1 and 2 swap in a pressed-state image. Returning false leaves the
				// event unconsumed, so the click listener still fires.
				if(m_item.getFlag() == -1)
				{
					if (event.getAction() == MotionEvent.ACTION_DOWN)
					{
						upClickPic.setImageResource(R.drawable.hcbgallery_mid_states_choose);
					}
					if (event.getAction() == MotionEvent.ACTION_OUTSIDE)
					{
						upClickPic.setImageResource(R.drawable.hcbgallery_mid_states_choose);
					}
					if (event.getAction() == MotionEvent.ACTION_UP)
					{
						upClickPic.setImageResource(R.drawable.hcbgallery_mid_states_choose);
					}
				}
				else if(m_item.getFlag() == 2)
				{
					if(event.getAction() == MotionEvent.ACTION_DOWN)
					{
						upClickPic.setImageResource(R.drawable.hcbgallery_mid_states_delchoose);
					}
					if(event.getAction() == MotionEvent.ACTION_OUTSIDE)
					{
						upClickPic.setImageResource(R.drawable.hcbgallery_mid_states_delchoose);
					}
					if(event.getAction() == MotionEvent.ACTION_UP)
					{
						upClickPic.setImageResource(R.drawable.hcbgallery_mid_states_delchoose);
					}
				}
				return false;
			}
		});
		
		ItemImage.setOnClickListener(new OnClickListener()//图片点击的监听
		{
			@Override
			public void onClick(View v)
			{
				// Tapping the picture opens the parent's dialog only while no upload is in
				// progress.
				if(m_parent != null && !m_parent.isUploading())
				{
					m_parent.ToDialog(HcbItemLayout.this);
				}
			}
		});
	}
	
	private Bitmap getCacheBm(String picPath)
	{
		// Scans the parent's imageCache in order, comparing each entry's URL with the picture
		// path. The first match wins, and no parent or no match gives null.
		if(m_parent != null)
		{
			int length = m_parent.imageCache.size();
			String cachePath = "";
			for(int mi = 0; mi < length; mi++)
			{
				cachePath = m_parent.imageCache.get(mi).getUrl();
				if(cachePath.equals(picPath))
				{
					return m_parent.imageCache.get(mi).getImg();
				}
			}
		}
		return null;
	}
	
	public void initDefault(GalleryPicturePage gPicPage)
	{
		m_parent 			= gPicPage;
		default_image 	= m_parent.bmLayout; 
		upClickBm 		= m_parent.upClickBn; 
		celClickBtn		= m_parent.celClickBtn; 
	}
}

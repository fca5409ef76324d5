package cn.garmevio.dynamicSticker.view.customScrollView;

/**
 * One tab of the sticker camera's mode scroll view: what it shows (its text) and how it looks
 * selected and not.
 */
public class ItemInfo
{
	private Object mInfo;
	private ItemConfig mItemConfig;

	public void setInfo(Object info)
	{
		mInfo = info;
	}

	public Object getInfo()
	{
		return mInfo;
	}

	public void setItemConfig(ItemConfig config)
	{
		mItemConfig = config;
	}

	public ItemConfig getItemConfig()
	{
		return mItemConfig;
	}

	/**
	 * The text's shadow, and its alpha and colour when the tab is selected and when not.
	 */
	public static class ItemConfig
	{
		private float mShadowLayerRadius;
		private float mShadowLayerDx;
		private float mShadowLayerDy;
		private int mShadowLayerColor;
		private float mSelTextAlpha = 1f;
		private float mNoSelTextAlpha = 1f;
		private int mSelTextColor = 0xffffffff;
		private int mNoSelTextColor = 0xffffffff;

		public void setShadowLayer(float radius, float dx, float dy, int color)
		{
			mShadowLayerRadius = radius;
			mShadowLayerDx = dx;
			mShadowLayerDy = dy;
			mShadowLayerColor = color;
		}

		public void setTextAlpha(float selAlpha, float noSelAlpha)
		{
			mSelTextAlpha = selAlpha;
			mNoSelTextAlpha = noSelAlpha;
		}

		public void setTextColor(int selColor, int noSelColor)
		{
			mSelTextColor = selColor;
			mNoSelTextColor = noSelColor;
		}

		public float getShadowLayerRadius()
		{
			return mShadowLayerRadius;
		}

		public float getShadowLayerDx()
		{
			return mShadowLayerDx;
		}

		public float getShadowLayerDy()
		{
			return mShadowLayerDy;
		}

		public int getShadowLayerColor()
		{
			return mShadowLayerColor;
		}

		public float getSelTextAlpha()
		{
			return mSelTextAlpha;
		}

		public float getNoSelTextAlpha()
		{
			return mNoSelTextAlpha;
		}

		public int getSelTextColor()
		{
			return mSelTextColor;
		}

		public int getNoSelTextColor()
		{
			return mNoSelTextColor;
		}
	}
}

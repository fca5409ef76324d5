/*
 * Holds one sticker layer's frames (resource ids, absolute file paths or asset names) with a
 * duration per frame at the same position, plus the layer's scale, offset, blend and crop
 * settings. Two separate steppers pick the frame: checkIsNeedLoadNextByTimes moves mImgIndex by
 * draw-call counts and wall-clock time and can hold an action sticker on frame 0, while getNext
 * and getNextBitmap move index by call counts against minFps and cache the decoded bitmap. Both
 * steppers share timeCount, and frames and durations must be added in pairs.
 */
package cn.garmevio.dynamicSticker;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.IOException;
import java.io.InputStream;
import java.util.LinkedList;

/**
 * 动态贴纸图片数据结构
 */
public class StickerEntity{

	private static final String TAG = StickerEntity.class.getName();

	/**
	 * Frame position for checkIsNeedLoadNextByTimes and loadBitmapByInterval, kept apart from
	 * index, which getNext and getNextBitmap use.
	 */
	private int 	mImgIndex;//当前要显示的图片位置
	private int 	mImgWidth;
	private int 	mImgHeight;

	/**
	 * 当前已循环次数
	 */
	private int 		timeCount;
	/**
	 * 每帧图片的持续时间(单位：秒) [需求方的转换单位]
	 */
	private float		minFps = 0.04f;
	/**
	 * 当前索引
	 */
	private int index = -1;
	/**
	 * true 读取 / false 不读取
	 */
	private boolean		needRecycle = true;
	/**
	 * 当前贴图真正要用的图片
	 */
	private Bitmap 		bitmap;
	/**
	 * 每帧图片的持续时间(单位：秒) [没有转换的单位]
	 */
	private float 		fps = 0.1f;
	/**
	 * 图片元素集合
	 */
	private LinkedList<Object> mImgList;
	/**
	 * 持续时间集合
	 */
	private LinkedList<Float>	mFpsList;
	private Context mContext;
	/**
	 * 图片缩放大小
	 */
	private float         scale = 1f;
	/**
	 * 控制位置，水平平移
	 */
	private float         transX = 0f;
	/**
	 * 控制位置，竖直平移
	 */
	private float         transY = 0f;
	/**
	 * 贴纸图层
	 */
	private int           layer;
	/**
	 * 贴纸层级
	 */
	private int           tier;
	/**
	 * 1=拍后裁切，0=裁照片
	 */
	private int            cutimg = 0;
	/**
	 * 该贴纸图层能在该缩放级别拥有的最小值
	 */
	private float         minScale;

	/**
	 * 贴纸效果动作（眨眼；微笑；头动作；所有动作）
	 */
	private String        mAction;
	/**
	 * 识别到对应动作后，动画是否有进行
	 */
	private boolean        mAnimStart;
	/**
	 * 是否是动作贴纸资源
	 */
	private boolean mIsActionRes;
	/**
	 * 是否识别到动作
	 */
	private boolean mHasAction;

	//video
	private int 		mLayerCompositeMode = 1;
	private float		mLayerOpaqueness = 1.f;

	/**
	 * Tick length in seconds: a frame lasting this long or less advances on every draw call.
	 */
	private float mMinInterval = 0.05f;
	private int mLastImgIndex = -1;
	/**
	 * Seconds the current frame lasts, read from mFpsList; -1 means none is loaded, which also
	 * blocks the first advance.
	 */
	private float mInterval = -1;
	private long mFirstTime = -1;

	/**
	 * Both lists start empty; addResource and addFrameTime fill them so that position i in each
	 * describes the same frame.
	 */
	public StickerEntity()
	{
		if(mImgList == null)
		{
			mImgList = new LinkedList<Object>();
		}

		if(mFpsList == null)
		{
			mFpsList = new LinkedList<Float>();
		}
	}

	public void setContext(Context context)
	{
		mContext = context;
	}

	public void setTest(boolean isTest)
	{

	}

	/**
	 * 重新开始重新计数
	 */
	public void restart()
	{
		// Resets only the getNext/getNextBitmap counters; index -1 makes the next call land on
		// frame 0, while resetAllState covers the timed stepper.
		timeCount = 0;
		index = -1;
	}

	/**
	 * 添加一帧图片
	 * @param resource
	 */
	public void addResource(Object resource)
	{
		mImgList.add(resource);
	}

	/**
	 * 添加一帧图片持续时间
	 * @param fps
	 */
	public void addFrameTime(float fps)
	{
		mFpsList.add(fps);
	}

	public LinkedList<Object> getImgList()
	{
		return mImgList;
	}

	public void resetAllState()
	{
		// After this the first draw call cannot advance, since mInterval is -1, and instead loads
		// frame 0's duration.
		mImgIndex = 0;
		mLastImgIndex = -1;
		mInterval = -1;
		mFirstTime = -1;
		mHasAction = false;
		mAnimStart = false;
	}

	public void setHasAction(boolean hasAction)
	{
		mHasAction = hasAction;
	}

	/**
	 * 寄存检测上次时间法
	 * @param isDraw 是否按时间推进帧
	 * @param isRecord true 时直接返回当前位置
	 * @return 返回需要读取的图
	 */
	public int checkIsNeedLoadNextByTimes(boolean isDraw, boolean isRecord)
	{
		if(mImgList != null && !mImgList.isEmpty())
		{
			// Recording reads the current frame without touching any timer.
			if(isRecord)
			{
				return mImgIndex;
			}
			else
			{
				if(isDraw)
				{
					// A frame lasting at most mMinInterval advances on every draw; with mInterval
					// -1 only timeCount is reset.
					if(mInterval <= mMinInterval)
					{
						timeCount = -1;
						if(mInterval != -1)
						{
							mImgIndex += 1;
							mImgIndex %= mImgList.size();
						}
					}
					else if(timeCount >= (((int)(mInterval / mMinInterval)) - 1))
					{
						// Needs both enough calls and enough time: a 0.2 s frame stays for roughly
						// four draw calls (float truncation may shift that by one) and at least
						// 150 ms since it started.
						if(mFirstTime == -1 || !(System.currentTimeMillis() - mFirstTime < ((mInterval - mMinInterval) * 1000)))
						{
							timeCount = -1;
							mImgIndex += 1;
							mImgIndex %= mImgList.size();
						}
					}
				}

				// Action stickers start playing only when an action is seen on frame 0; once the
				// action is gone and the loop has wrapped from the last frame (mLastImgIndex still
				// holds size-1 here), playback stops and mInterval resets.
				if(mIsActionRes)
				{
					if(mImgIndex == 0)
					{
						if(mHasAction && !mAnimStart)
						{
							mAnimStart = true;
						}
						else if(!mHasAction && mAnimStart && mLastImgIndex == mImgList.size() - 1)
						{
							mAnimStart = false;
							mInterval = -1;
						}
					}

					// Until playback starts, the frame is pinned to 0 and the method returns
					// before the timing is updated.
					if(!mAnimStart)
					{
						mImgIndex = 0;
						return mImgIndex;
					}
				}

				if(isDraw)
				{
					// Duration and start time are taken only when the frame changes; mFpsList must
					// have an entry at mImgIndex.
					if(mImgIndex != mLastImgIndex)
					{
						mInterval = mFpsList.get(mImgIndex);
						mFirstTime = System.currentTimeMillis();
						mLastImgIndex = mImgIndex;
					}
					timeCount++;
				}

				return mImgIndex;
			}
		}
		else
		{
			return mImgIndex;
		}
	}

	/**
	 * 检测是否需要读取下一个元素
	 * @param isDraw 是否按时间推进帧
	 * @param isRecord true 时直接返回当前位置
	 * @return 返回需要读取的图
	 */
	public int checkIsNeedLoadNext(boolean isDraw, boolean isRecord)
	{
		return checkIsNeedLoadNextByTimes(isDraw, isRecord);
	}

	public int checkIsNeedLoadNext(boolean isDraw)
	{
		return checkIsNeedLoadNext(isDraw, false);
	}

	/**
	 * 获取当前的index
	 * @return
	 */
	public int getCurrentIndex()
	{
		return mImgIndex;
	}

	/**
	 * 预览时方法，读取当前位置的图片，不影响计时
	 * @return
	 */
	public Bitmap loadBitmapByInterval(Context context)
	{
		Bitmap temp = null;

		// Reads the frame at mImgIndex without advancing; each call decodes a new bitmap that is
		// not stored in the bitmap field.
		Object resource = this.getNextSticker(mImgIndex);

		if(resource != null)
		{
			mContext = context;
			temp = getBitmap(context, resource);
		}

		if(temp == null)
		{
			mImgWidth = 0;
			mImgHeight = 0;
		}
		else
		{
			mImgWidth = temp.getWidth();
			mImgHeight = temp.getHeight();
		}

		return temp;
	}

	public int getBmpWidth()
	{
		return mImgWidth;
	}

	public int getBmpHeight()
	{
		return mImgHeight;
	}

	/**
	 * 初始化时方法
	 * @return index
	 */
	public int getNext()
	{
		if(mImgList != null && mImgList.size() > 0)
		{
			// A new frame starts only when timeCount is back at 0; the initial index of -1 makes
			// the first call land on 0.
			if( timeCount == 0 )
			{
				index++;
				index %= mImgList.size();
				fps = mFpsList.get(index);

				if(fps == 0.05)
				{
					fps = 0f;
				}
			}
			// Each frame holds for (int)(fps/minFps) calls: 0.1/0.04 truncates to 2, so with fps
			// 0.1 the index changes every second call; fps 0 changes it on every call.
			if( fps == 0 || timeCount == (int)( fps / minFps ) - 1 )
			{
				timeCount = -1;
			}

			timeCount++;
		}

		return index;
	}

	public Object getNextSticker(int index)
	{
		if(mImgList != null && index > -1 && index < mImgList.size())
		{
			return mImgList.get(index);
		}
		else
		{
			return null;
		}
	}


	/**
	 * 获取下一帧图片
	 * @param noFps 是否忽略帧时间
	 * @param loadBitmap 是否读取位图
	 * @return bitmap
	 */
	public Bitmap getNextBitmap(boolean noFps, boolean loadBitmap)
	{
		if( mImgList != null && mImgList.size() > 0 )
		{
			// A single frame is never recycled and is decoded once, then reused.
			if( mImgList.size() == 1 )
			{
				// 位图保留
				needRecycle = false;
				index = 0;
			}
			else
			{
				// On a frame change the previous bitmap is freed so that the decode below loads
				// the new frame.
				if( timeCount == 0 )
				{
					//回收上一个图片
					recycle();
					needRecycle = false;

					index++;
					index %= mImgList.size();

					fps = mFpsList.get(index);
					if(noFps || fps == 0.05)
					{
						fps = 0f;
					}
				}

				// The frame ends here when fps is 0, when fps/minFps truncates to 1 or less (e.g.
				// 0.04/0.04), or when the count is reached; needRecycle then tells callers this is
				// the frame's last tick.
				if( fps == 0 || ( int )( fps / minFps ) - 1 <= 0 || timeCount == (int)( fps / minFps ) - 1 )
				{
					//下次进入强制回收
					needRecycle = true;
					timeCount = -1;
				}

				timeCount++;
			}
		}
		// Decodes lazily with mContext, only when no live bitmap is cached and a frame has been
		// chosen; the returned bitmap stays owned by this entity and is recycled at the next frame
		// change.
		if( loadBitmap && ( bitmap == null || bitmap.isRecycled() ) && index != -1 )
		{
			Object resource = getNextSticker(index);
			if( resource != null )
			{
				bitmap = getBitmap(mContext, resource);
			}
		}

		return bitmap;
	}

	public Bitmap getNextBitmap(boolean noFps)
	{
		return getNextBitmap(noFps, true);
	}

	public boolean needRecycle()
	{
		return needRecycle;
	}

	public void recycle()
	{
		if(bitmap != null && !bitmap.isRecycled())
		{
			bitmap.recycle();
			bitmap = null;
		}
	}

	private Bitmap getBitmap(Context context, Object res)
	{
		Bitmap temp = null;
		// An Integer is a resource id decoded with the given context; a String starting with / is
		// a file path; any other non-blank String is an asset name read through mContext; other
		// inputs give null.
		if(res instanceof Integer)
		{
			temp = BitmapFactory.decodeResource(context.getResources(), (Integer)res);
		}
		else if(res instanceof String)
		{
			String temp1 = res.toString();

			if(temp1 != null && !temp1.trim().equals(""))
			{
				if(temp1.startsWith("/"))
				{
					temp = BitmapFactory.decodeFile(temp1);
				}
				else
				{
					//assets数据
					temp = getAssetsBitmap(temp1);
				}
			}
		}
		return temp;
	}

	private Bitmap getAssetsBitmap(String res)
	{
		Bitmap temp = null;
		if(mContext != null)
		{
			try
			{
				AssetManager am = mContext.getAssets();
				InputStream is = am.open(res);

				temp = BitmapFactory.decodeStream(is);


				is.close();
			}
			catch(IOException e)
			{
				e.printStackTrace();
			}
		}

		return temp;
	}


	/**
	 * 设置贴纸图片的缩放大小，小于等于0时为1.0
	 * @param scale
	 */
	public void setScale(float scale)
	{
		this.scale = scale <= 0? 1.0f:scale;
	}

	public float getScale()
	{
		return scale;
	}

	/**
	 * 设置贴纸图片左右平移
	 * @param transX
	 */
	public void setTransX(float transX)
	{
		this.transX = transX;
	}

	public float getTransX()
	{
		return transX;
	}

	/**
	 * 设置贴纸图片上下平移
	 * @param transY
	 */
	public void setTransY(float transY)
	{
		this.transY = transY;
	}

	public float getTransY()
	{
		return transY;
	}

	/**
	 * 贴纸图层
	 */
	public int getLayer()
	{
		return layer;
	}

	public void setLayer(int layer)
	{
		this.layer = layer;
	}

	/**
	 * 设置每个贴纸的层次
	 */
	public void setTier(int tier)
	{
		this.tier = tier;
	}

	public int getTier()
	{
		return tier;
	}

	/**
	 * 设置裁切方式
	 */
	public void setCutimg(int cutimg)
	{
		this.cutimg = cutimg;
	}

	public int getCutimg()
	{
		return cutimg;
	}

	/**
	 * 该贴纸图层能在该缩放级别拥有的最小值
	 */
	public void setMinScale(float minScale)
	{
		this.minScale = minScale;
	}

	public float getMinScale()
	{
		return minScale;
	}

	/**
	 * 设置该资源图层对应的眨眼、微笑、头动作
	 */
	public void setAction(String action)
	{
		mAction = action;

		// FaceAction decides whether the name is a known action; setIsActionRes can override the
		// flag later.
		mIsActionRes = FaceAction.isExistAction(action);
	}

	public String getAction()
	{
		return mAction;
	}

	public void setIsActionRes(boolean isActionRes)
	{
		mIsActionRes = isActionRes;
	}

	public boolean isActionRes()
	{
		return mIsActionRes;
	}
	/**
	 * 设置图层之间混合模式
	 * @param compositeMode 混合模式
	 */
	public void setLayerCompositeMode(int compositeMode)
	{
		mLayerCompositeMode = compositeMode;
	}
	public int getLayerCompositeMode()
	{
		return mLayerCompositeMode;
	}

	/**
	 * 设置图层透明度
	 * @param opaqueness 0.f~1.f（透明~不透明）
	 */
	public void setLayerOpaqueness(float opaqueness)
	{
		mLayerOpaqueness = opaqueness;
	}
	public float getLayerOpaqueness()
	{
		return mLayerOpaqueness;
	}

	@Override
	public String toString()
	{
		return "StickerEntity{" +
				"scale=" + scale +
				", transX=" + transX +
				", transY=" + transY +
				", layer=" + layer +
				", tier=" + tier +
				", cutimg=" + cutimg +
				", minScale=" + minScale +
				", imgSize=" + (mImgList == null? 0: mImgList.size()) +
				", fpsSize=" + (mFpsList != null? mFpsList.size(): 0) +
				'}';
	}
}

/*
 * Handler on a worker Looper that decodes frame bitmaps and posts the results to replyHandler. A
 * request arrives with what == 64 and a DecodeRequest as msg.obj. Colour frames (FrameExRes) get a
 * variant chosen by aspect ratio, are tinted and overlaid, and return a clip rect. Plain FrameRes
 * frames are decoded by ImageUtils2. The same DecodeRequest object is always sent back with what
 * == 64, even when decoding failed, in which case bitmap stays null.
 */
package cn.garmevio.frame;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.PorterDuff;
import android.graphics.RectF;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.widget.Toast;

import androidx.annotation.Nullable;

import cn.garmevio.advanced.ImageUtils2;
import android.text.TextUtils;
import cn.garmevio.imagecore.Utils;
import cn.garmevio.resource.FrameExRes;
import cn.garmevio.resource.FrameRes;
import cn.garmevio.tianutils.MathUtils;
import cn.garmevio.tianutils.ScreenUtils;

import java.util.ArrayList;

import my.zaldeZo.R;

public class FrameDecodeHandler extends Handler
{
	protected Context context;
	protected Handler replyHandler;
	/**
	 * Returns {tinted frame bitmap, clip rect}, or null when pickFrameRes finds no match or the
	 * frame image cannot be decoded. SRC_IN
	 * replaces the frame's colour while keeping its alpha. The overlay bitmap is then drawn on top
	 * untinted.
	 */
	@Nullable
	public static Object[] decodeFrame(Context context, FrameExRes res, int color, int outW, int outH, int maxWidth, int maxHeight)
	{
		Object[] ret = null;

		//获取合适的框子
		float ratio = outW / (float)outH;
		ret = pickFrameRes(res, ratio);
		if(ret != null)
		{
			// ret[0] is the tintable mask image, ret[1] is the overlay image and ret[2] is the
			// clip RectF.
			Bitmap temp = Utils.DecodeImage(context, ret[0], 0, -1, maxWidth, maxHeight);
			if(temp == null)
			{
				// A failed mask decode returns null, so the caller shows its decode-failure toast.
				return null;
			}

			//绘制颜色
			Canvas c = new Canvas(temp);
			c.drawColor(color, PorterDuff.Mode.SRC_IN);

			// The overlay is optional, and an overlay that fails to decode is skipped silently.
			if(ret[1] != null)
			{
				Bitmap m = Utils.DecodeImage(context, ret[1], 0, -1, maxWidth, maxHeight);
				if(m != null)
				{
					//绘制遮罩
					c.drawBitmap(m, 0, 0, null);
					// The overlay's pixels are already drawn into temp, so it is recycled here.
					// temp itself is handed to the caller.
					m.recycle();
				}
			}

			// The picker's three-element array is replaced by {bitmap, clip rect}, dropping the
			// image sources.
			ret = new Object[]{temp, ret[2]};
		}

		return ret;
	}

	public FrameDecodeHandler(Looper looper, Context context, Handler reply)
	{
		super(looper);
		this.context = context;
		this.replyHandler = reply;
	}
	
	@Override
	public void handleMessage(Message msg)
	{
		switch(msg.what)
		{
			case 64:
			{
				DecodeRequest req = (DecodeRequest)msg.obj;
				// Clears the request from the incoming message; the request travels on in the
				// reply message instead.
				msg.obj = null;

				// The decode limit is the larger requested side, raised to at least screenWidth *
				// 4 / 3. For example, a 1080-wide screen gives 1440, so an 800x600 request decodes
				// up to 1440, while a 2000x1500 request keeps 2000.
				int maxSize = req.width > req.height ? req.width : req.height;
				int maxConfigSize = ScreenUtils.screenWidth * 4 / 3;
				maxSize = maxSize < maxConfigSize ? maxConfigSize : maxSize;
				if(req.source instanceof FrameExRes)
				{
					int color;
					// A colour in the request overrides the resource's own mMaskColor.
					if(req.maskColor != null)
					{
						color = req.maskColor;
					}
					else
					{
						color = ((FrameExRes)req.source).mMaskColor;
					}
					Object[] resources = decodeFrame(context, (FrameExRes)req.source, color, req.width, req.height, maxSize, maxSize);
					if(resources != null)
					{
						req.bitmap = (Bitmap)resources[0];
						req.rect = (RectF)resources[1];
					}
					else
					{
						// On failure a toast is shown, req.bitmap and req.rect stay null, and the
						// reply is still sent.
						if(context != null)
						{
							Toast.makeText(context.getApplicationContext(), R.string.frame_decode_failed, Toast.LENGTH_SHORT).show();
						}
					}
				}
				else if(req.source instanceof FrameRes)
				{
					// FrameRes gets a bitmap but no rect. Any other source type is replied to with
					// both left null.
					req.bitmap = ImageUtils2.decodeFrameImage(context, req.source, req.width, req.height, maxSize, maxSize);
				}

				Message newMsg = replyHandler.obtainMessage();
				newMsg.obj = req;
				newMsg.what = 64;
				replyHandler.sendMessage(newMsg);
			}
			break;
		}
	}

	/**
	 * Collects the aspect variants of a colour frame in the order 4:3, 1:1, 3:4, keeping only
	 * those whose mask path is non-empty. Each kept variant adds one entry to all four lists in
	 * step, so a single index from findNearestIndex addresses its mask, overlay, clip rect and
	 * ratio together. The clip rect is built from x, y, w, h as left, top, right, bottom: x=0.1,
	 * y=0.2, w=0.8, h=0.6 gives (0.1, 0.2, 0.9, 0.8).
	 */
	public static Object[] pickFrameRes(FrameExRes res, float ratio)
	{
		Object[] ret = null;

		ArrayList<Object> list1 = new ArrayList<Object>();//镂空拿来上色
		ArrayList<Object> list2 = new ArrayList<Object>();//镂空合成后覆盖
		ArrayList<RectF> list3 = new ArrayList<RectF>();//裁剪区域
		ArrayList<Float> list4 = new ArrayList<Float>();//宽高比

		if(!TextUtils.isEmpty(res.m4_3))
		{
			list1.add(res.m4_3);
			list2.add(res.f4_3);
			list3.add(new RectF(res.m4_3_x, res.m4_3_y, res.m4_3_x + res.m4_3_w, res.m4_3_y + res.m4_3_h));
			list4.add(4f/3);
		}
		if(!TextUtils.isEmpty(res.m1_1))
		{
			list1.add(res.m1_1);
			list2.add(res.f1_1);
			list3.add(new RectF(res.m1_1_x, res.m1_1_y, res.m1_1_x + res.m1_1_w, res.m1_1_y + res.m1_1_h));
			list4.add(1f);
		}
		if(!TextUtils.isEmpty(res.m3_4))
		{
			list1.add(res.m3_4);
			list2.add(res.f3_4);
			list3.add(new RectF(res.m3_4_x, res.m3_4_y, res.m3_4_x + res.m3_4_w, res.m3_4_y + res.m3_4_h));
			list4.add(3f/4);
		}

		int i = MathUtils.findNearestIndex(ratio, list4);

		// A negative index, as when no variant has a mask, yields null.
		if(i >= 0)
		{
			ret = new Object[]{list1.get(i), list2.get(i), list3.get(i)};
		}

		return ret;
	}


	/**
	 * Request and result for one decode. The caller fills source, maskColor (null means use the
	 * resource's colour), width and height. The handler fills bitmap, plus rect for colour frames.
	 */
	public static class DecodeRequest
	{
		public Object source;
		public Integer maskColor;
		public int width;
		public int height;

		public RectF rect;
		public Bitmap bitmap;
		public boolean ready;
	}
}

/*
 * Lays a FrameLayout of three parts: the ClipView, which stops above two bars of barH pixels, a
 * row of ratio buttons and, at the very bottom, the cancel, rotate and OK bar. ClipView keeps its
 * frame in the photo's own pixels and maps it to the screen only inside onDraw and onTouchEvent
 * through fit(), so the frame is independent of the view's size. SetData, a ratio button and
 * rotate all end in setRatio, which rebuilds the frame from the current image and ratio. onOk and
 * onBack pick the site call by the site's type.
 */
package cn.garmevio.clip;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.HashMap;

import cn.garmevio.clip.site.ClipPageSite;
import cn.garmevio.clip.site.ClipSite;
import cn.garmevio.framework.BaseSite;
import cn.garmevio.framework.IPage;
import cn.garmevio.imagecore.Utils;
import cn.garmevio.tianutils.ScreenUtils;
import my.zaldeZo.R;

/**
 * The clip page, opened on the photo ("imgs" or "img"): the photo with the part to keep framed; a
 * finger moves the frame, or, from a corner, sizes it, held to the ratio picked below (free, 1:1,
 * 4:3, 3:4, 16:9); rotate turns the photo a quarter. OK hands the kept part to the site ("img":
 * ClipSite.onEnter, ClipPageSite.OnSave); cancel hands the photo back as it came (onExit, OnBack).
 */
public class ClipPage extends IPage
{
	/**
	 * Width over height; 0 is free, which setRatio turns into the whole photo and resize leaves
	 * unconstrained. Entries pair by index with RATIO_NAMES.
	 */
	static final float[] RATIOS = {0, 1, 4 / 3f, 3 / 4f, 16 / 9f};
	/**
	 * null marks the free entry, whose label comes from a string resource instead.
	 */
	static final String[] RATIO_NAMES = {null, "1:1", "4:3", "3:4", "16:9"};

	final BaseSite site;
	final ClipView clipView;
	/**
	 * Kept apart from clipView's image, which rotate replaces, so cancel hands back the photo
	 * unturned.
	 */
	Bitmap orgBitmap;

	public ClipPage(Context context, BaseSite site)
	{
		super(context, site);
		this.site = site;
		setBackgroundColor(0xFF1E1E1E);
		int barH = ScreenUtils.toPx(100);
		clipView = new ClipView(context);
		FrameLayout.LayoutParams fl = new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		// Two bar heights of margin leave room for the ratio row, placed one bar height up, and
		// the action bar beneath it.
		fl.bottomMargin = barH * 2;
		addView(clipView, fl);

		LinearLayout ratios = new LinearLayout(context);
		ratios.setGravity(Gravity.CENTER);
		for(int i = 0; i < RATIOS.length; i++)
		{
			// Text 0 makes button skip setText, since the label is set on the next line.
			TextView btn = button(context, ratios, 0);
			btn.setText(RATIO_NAMES[i] != null ? RATIO_NAMES[i] : context.getString(R.string.clip_free));
			// Copied into a final local so each listener keeps its own ratio.
			final float ratio = RATIOS[i];
			btn.setOnClickListener(new OnClickListener()
			{
				@Override
				public void onClick(View v)
				{
					clipView.setRatio(ratio);
				}
			});
		}
		FrameLayout.LayoutParams rl = new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, barH, Gravity.BOTTOM);
		rl.bottomMargin = barH;
		addView(ratios, rl);

		LinearLayout bar = new LinearLayout(context);
		bar.setGravity(Gravity.CENTER_VERTICAL);
		bar.setBackgroundColor(0xFF2B2B2B);
		button(context, bar, R.string.clip_cancel).setOnClickListener(new OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				onBack();
			}
		});
		// Zero-width views of weight 1 share the spare width, spreading cancel, rotate and OK
		// across the bar.
		bar.addView(new View(context), new LinearLayout.LayoutParams(0, 1, 1));
		button(context, bar, R.string.clip_rotate).setOnClickListener(new OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				clipView.rotate();
			}
		});
		bar.addView(new View(context), new LinearLayout.LayoutParams(0, 1, 1));
		button(context, bar, R.string.clip_ok).setOnClickListener(new OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				onOk();
			}
		});
		addView(bar, new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, barH, Gravity.BOTTOM));
	}

	/**
	 * Adds a white, centred label as tall as the row; text 0 leaves it blank for the caller.
	 */
	private static TextView button(Context context, LinearLayout row, int text)
	{
		TextView btn = new TextView(context);
		if(text != 0)
		{
			btn.setText(text);
		}
		btn.setTextColor(Color.WHITE);
		btn.setGravity(Gravity.CENTER);
		btn.setPadding(24, 16, 24, 16);
		row.addView(btn, new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
		return btn;
	}

	/** params: "imgs" (the beautify page's) or "img", the photo (a bitmap or an image source). */
	@Override
	public void SetData(HashMap<String, Object> params)
	{
		// "imgs" wins when both keys are present; null params leave no photo.
		Object img = params == null ? null : params.get("imgs") != null ? params.get("imgs") : params.get("img");
		// A Bitmap is used as is, any other value is decoded; with no photo the view stays empty
		// and OK hands on null.
		orgBitmap = img instanceof Bitmap ? (Bitmap)img : img != null ? Utils.DecodeImage(getContext(), img, 0, -1, -1, -1) : null;
		clipView.setImage(orgBitmap);
	}

	void onOk()
	{
		HashMap<String, Object> params = new HashMap<>();
		// Cut from the view's current image, so a rotation is included.
		params.put("img", clipView.getClipBitmap());
		// Only these two site types are told; for any other site OK does nothing.
		if(site instanceof ClipSite)
		{
			((ClipSite)site).onEnter(getContext(), params);
		}
		else if(site instanceof ClipPageSite)
		{
			((ClipPageSite)site).OnSave(getContext(), params);
		}
	}

	@Override
	public void onBack()
	{
		HashMap<String, Object> params = new HashMap<>();
		params.put("img", orgBitmap);
		if(site instanceof ClipSite)
		{
			((ClipSite)site).onExit(getContext(), params);
		}
		else if(site instanceof ClipPageSite)
		{
			((ClipPageSite)site).OnBack(getContext(), params);
		}
	}

	/** The photo fitted in the view and the frame of the part to keep, in the photo's pixels. */
	static class ClipView extends View
	{
		Bitmap image;
		final RectF clip = new RectF();
		float ratio;
		private final Paint dim = new Paint();
		private final Paint line = new Paint();
		/**
		 * scale and offX, offY map photo pixels to view pixels (view = off + photo * scale);
		 * lastX, lastY are the previous touch in photo pixels.
		 */
		private float scale = 1f, offX, offY, lastX, lastY;
		/**
		 * -1 while no corner is held, else 0 to 3 in the order of onTouchEvent.
		 */
		private int corner = -1;

		ClipView(Context context)
		{
			super(context);
			dim.setColor(0x99000000);
			line.setStyle(Paint.Style.STROKE);
			line.setStrokeWidth(3);
			line.setColor(Color.WHITE);
		}

		void setImage(Bitmap bmp)
		{
			image = bmp;
			setRatio(ratio);
		}

		/** The largest frame of this ratio (0: the whole photo) in the middle of the photo. */
		void setRatio(float r)
		{
			ratio = r;
			// Without a photo only the ratio is stored; setImage applies it later.
			if(image == null)
			{
				return;
			}
			float w = image.getWidth(), h = image.getHeight();
			if(r > 0)
			{
				// Example: a 2000 x 1000 photo at 4:3 has w / h = 2 > 1.33, so w becomes 1000 * 4
				// / 3 ≈ 1333 and the frame spans x 333 to 1667 at full height.
				if(w / h > r)
				{
					w = h * r;
				}
				else
				{
					h = w / r;
				}
			}
			clip.set((image.getWidth() - w) / 2f, (image.getHeight() - h) / 2f, (image.getWidth() + w) / 2f, (image.getHeight() + h) / 2f);
			invalidate();
		}

		/** The photo turned a quarter clockwise; the frame starts again. */
		void rotate()
		{
			if(image != null)
			{
				Matrix m = new Matrix();
				m.postRotate(90);
				// The turn swaps width and height, so the old frame would not fit; setRatio
				// rebuilds it.
				image = Bitmap.createBitmap(image, 0, 0, image.getWidth(), image.getHeight(), m, true);
				setRatio(ratio);
			}
		}

		Bitmap getClipBitmap()
		{
			if(image == null)
			{
				return null;
			}
			// The frame is rounded to whole pixels and clamped inside the photo; width and height
			// are held at 1 or more because createBitmap rejects zero sizes.
			int l = Math.max(0, Math.round(clip.left)), t = Math.max(0, Math.round(clip.top));
			int w = Math.min(image.getWidth() - l, Math.round(clip.width())), h = Math.min(image.getHeight() - t, Math.round(clip.height()));
			return Bitmap.createBitmap(image, l, t, Math.max(1, w), Math.max(1, h));
		}

		void fit()
		{
			// Fits the whole photo, keeping its aspect: a 2000 x 1000 photo in a 1000 x 1000 view
			// gets scale 0.5, offX 0 and offY 250.
			scale = Math.min((float)getWidth() / image.getWidth(), (float)getHeight() / image.getHeight());
			offX = (getWidth() - image.getWidth() * scale) / 2f;
			offY = (getHeight() - image.getHeight() * scale) / 2f;
		}

		@Override
		protected void onDraw(Canvas canvas)
		{
			if(image == null || getWidth() == 0)
			{
				return;
			}
			// Recomputed each draw, so a new view size or photo is picked up.
			fit();
			RectF all = new RectF(offX, offY, offX + image.getWidth() * scale, offY + image.getHeight() * scale);
			canvas.drawBitmap(image, null, all, null);
			RectF r = new RectF(offX + clip.left * scale, offY + clip.top * scale, offX + clip.right * scale, offY + clip.bottom * scale);
			// Above and below span the full width, left and right only the frame's height, so no
			// area is dimmed twice.
			canvas.drawRect(all.left, all.top, all.right, r.top, dim);
			canvas.drawRect(all.left, r.bottom, all.right, all.bottom, dim);
			canvas.drawRect(all.left, r.top, r.left, r.bottom, dim);
			canvas.drawRect(r.right, r.top, all.right, r.bottom, dim);
			canvas.drawRect(r, line);
		}

		@Override
		public boolean onTouchEvent(MotionEvent event)
		{
			if(image == null || getWidth() == 0)
			{
				return false;
			}
			fit();
			// The touch is turned into photo pixels so all frame maths stays in that space.
			float x = (event.getX() - offX) / scale, y = (event.getY() - offY) / scale;
			switch(event.getActionMasked())
			{
				case MotionEvent.ACTION_DOWN:
					// A corner within reach (0 top left, 1 top right, 2 bottom right, 3 bottom left) sizes the frame.
					float reach = ScreenUtils.toPx(40) / scale;
					// The reach is divided by scale so the grab area is the same on screen at any
					// zoom; if a small frame puts several corners in reach, the last one in the
					// loop wins.
					float[][] corners = {{clip.left, clip.top}, {clip.right, clip.top}, {clip.right, clip.bottom}, {clip.left, clip.bottom}};
					corner = -1;
					for(int i = 0; i < 4; i++)
					{
						if(Math.abs(x - corners[i][0]) <= reach && Math.abs(y - corners[i][1]) <= reach)
						{
							corner = i;
						}
					}
					lastX = x;
					lastY = y;
					return true;
				case MotionEvent.ACTION_MOVE:
					if(corner >= 0)
					{
						resize(x, y);
					}
					else if(clip.contains(lastX, lastY))
					{
						// A move drags the frame only if the previous point was inside it; the
						// step is clamped to the photo: with clip.left at 10, a step of -30
						// becomes -10.
						float dx = Math.max(-clip.left, Math.min(image.getWidth() - clip.right, x - lastX));
						float dy = Math.max(-clip.top, Math.min(image.getHeight() - clip.bottom, y - lastY));
						clip.offset(dx, dy);
					}
					// Updated on every move, so each step is measured from the last event, not
					// from the touch down.
					lastX = x;
					lastY = y;
					invalidate();
					return true;
				default:
					// Up, cancel and any other action let go of the corner; the frame stays where
					// it is.
					corner = -1;
					return true;
			}
		}

		/** The dragged corner goes to x, y within the photo, the opposite one staying; the ratio holds. */
		void resize(float x, float y)
		{
			// The frame is at least 20 photo pixels each way.
			float min = 20;
			x = Math.max(0, Math.min(image.getWidth(), x));
			y = Math.max(0, Math.min(image.getHeight(), y));
			// fx, fy are the opposite corner, which stays: corners 0 and 3 are on the left, so the
			// right edge holds; 0 and 1 are on top, so the bottom holds.
			float fx = corner == 0 || corner == 3 ? clip.right : clip.left;
			float fy = corner == 0 || corner == 1 ? clip.bottom : clip.top;
			float w = Math.max(min, Math.abs(x - fx)), h = Math.max(min, Math.abs(y - fy));
			if(ratio > 0)
			{
				// With a ratio the width leads; a height past the photo's top (corners 0, 1) or
				// bottom is capped and the width follows: ratio 1, corner 0, fy 100, w 300 gives h
				// 300, capped to 100, so w becomes 100.
				h = w / ratio;
				float maxH = corner <= 1 ? fy : image.getHeight() - fy;
				if(h > maxH)
				{
					h = maxH;
					w = h * ratio;
				}
			}
			// The frame grows out from the fixed corner toward the dragged side.
			float l = corner == 0 || corner == 3 ? fx - w : fx;
			float t = corner == 0 || corner == 1 ? fy - h : fy;
			clip.set(l, t, l + w, t + h);
		}
	}
}

package cn.garmevio.puzzles;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import java.util.Random;

import cn.garmevio.camera.RotationImg2;
import cn.garmevio.tianutils.MakeBmp;
import cn.garmevio.utils.Utils;

/**
 * A collage of photos scattered over a square: each photo at a random place and tilt, its longer
 * side half the square's at zoom 100. updateLayout scatters them anew, zoomPic grows or shrinks
 * them all (30 to 200 percent); createBitmap draws the collage at the output size on white.
 */
public class PuzzlesView extends View
{
	public interface OnInitializeListener
	{
		void onInitializeComplete();
	}

	public interface OnCreateBitmapCompleteListener
	{
		void onCreateBitmapComplete(Bitmap bmp);
	}

	protected Bitmap[] m_bmps = new Bitmap[0];
	/** Each photo's centre (fractions of the square) and tilt in degrees, in threes. */
	protected float[] m_places = new float[0];
	protected int m_zoom = 100;
	protected int m_outW = 1024;
	protected int m_outH = 1024;
	protected Random m_random = new Random();
	protected Handler m_handler = new Handler(Looper.getMainLooper());
	protected Paint m_paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
	/** Bumped by clear(), so photos still being read when the view is cleared are dropped. */
	protected int m_loadId = 0;

	public PuzzlesView(Context context)
	{
		super(context);
	}

	public void setOutputSize(int w, int h)
	{
		m_outW = w;
		m_outH = h;
	}

	/** The photos are read off the main thread (at most the output size), then laid out. */
	public void setImages(final RotationImg2[] infos, final OnInitializeListener listener)
	{
		final int loadId = m_loadId;
		new Thread(new Runnable()
		{
			@Override
			public void run()
			{
				final Bitmap[] bmps = new Bitmap[infos.length];
				for(int i = 0; i < infos.length; i++)
				{
					bmps[i] = Utils.DecodeFinalImage(getContext(), infos[i].m_img, infos[i].m_degree, -1, MakeBmp.FLIP_NONE, m_outW, m_outH);
				}
				m_handler.post(new Runnable()
				{
					@Override
					public void run()
					{
						if(loadId != m_loadId)
						{
							for(Bitmap bmp : bmps)
							{
								if(bmp != null)
								{
									bmp.recycle();
								}
							}
							return;
						}
						m_bmps = bmps;
						updateLayout();
						if(listener != null)
						{
							listener.onInitializeComplete();
						}
					}
				});
			}
		}).start();
	}

	public void updateLayout()
	{
		m_places = new float[m_bmps.length * 3];
		for(int i = 0; i < m_bmps.length; i++)
		{
			m_places[i * 3] = 0.25f + m_random.nextFloat() * 0.5f;
			m_places[i * 3 + 1] = 0.25f + m_random.nextFloat() * 0.5f;
			m_places[i * 3 + 2] = m_random.nextFloat() * 40 - 20;
		}
		invalidate();
	}

	public void zoomPic(int percent)
	{
		m_zoom = Math.max(30, Math.min(200, m_zoom + percent));
		invalidate();
	}

	protected void draw(Canvas canvas, int w, int h)
	{
		canvas.drawColor(0xFFFFFFFF);
		Matrix m = new Matrix();
		for(int i = 0; i < m_bmps.length && i * 3 + 2 < m_places.length; i++)
		{
			Bitmap bmp = m_bmps[i];
			if(bmp == null)
			{
				continue;
			}
			float scale = Math.min(w, h) * 0.5f * m_zoom / 100f / Math.max(bmp.getWidth(), bmp.getHeight());
			m.reset();
			m.postTranslate(-bmp.getWidth() / 2f, -bmp.getHeight() / 2f);
			m.postScale(scale, scale);
			m.postRotate(m_places[i * 3 + 2]);
			m.postTranslate(m_places[i * 3] * w, m_places[i * 3 + 1] * h);
			canvas.drawBitmap(bmp, m, m_paint);
		}
	}

	@Override
	protected void onDraw(Canvas canvas)
	{
		draw(canvas, getWidth(), getHeight());
	}

	public void createBitmap(final OnCreateBitmapCompleteListener listener)
	{
		Bitmap out = Bitmap.createBitmap(m_outW, m_outH, Bitmap.Config.ARGB_8888);
		draw(new Canvas(out), m_outW, m_outH);
		listener.onCreateBitmapComplete(out);
	}

	public void clear()
	{
		m_loadId++;
		for(Bitmap bmp : m_bmps)
		{
			if(bmp != null)
			{
				bmp.recycle();
			}
		}
		m_bmps = new Bitmap[0];
		m_places = new float[0];
	}
}

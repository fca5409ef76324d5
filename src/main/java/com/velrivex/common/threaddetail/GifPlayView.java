/*
 * Plays an animated GIF read from the app's assets. loadAssetGif reads the whole asset into
 * memory, turns off hardware acceleration for the view, decodes the bytes into a Movie and
 * requests a redraw. onDraw scales the movie to fit inside the view while keeping its aspect
 * ratio, and it picks the frame from elapsed uptime modulo the movie length. It then invalidates
 * itself, so it keeps animating. setDrawPosition picks top, centre or bottom placement, and clear
 * drops the movie so nothing more is drawn.
 */
package com.velrivex.common.threaddetail;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.DrawFilter;
import android.graphics.Movie;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.os.SystemClock;
import android.view.View;

import cn.garmevio.tianutils.BitmapUtils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class GifPlayView extends View
{
	private Movie movie;
	private long startTime = 0;
	private int drawPosition = 0;
	
	public GifPlayView(Context context)
	{
		super(context);
	}
	
	/**
	 * Errors are printed and swallowed; if the read fails or the asset is empty, the current movie
	 * is kept and no redraw is requested.
	 */
	public void loadAssetGif(String path, Resources res)
	{
		byte[] gifData = null;
		
		InputStream is = null;
		ByteArrayOutputStream os = null;
		
		try
		{
			is = res.getAssets().open(path);
			os = new ByteArrayOutputStream();
			
			int c;
			
			try
			{
				// Copies one byte at a time until read returns -1 at the end of the stream.
				while((c = is.read()) != -1)
				{
					os.write(c);
				}
				gifData = os.toByteArray();
			}catch(Exception e)
			{
				e.printStackTrace();
			}
		}catch(Exception e)
		{
			e.printStackTrace();
		}finally
		{
			try
			{
				if(os != null) os.close();
				if(is != null) is.close();
			}catch(IOException e)
			{
				e.printStackTrace();
			}
		}
		
		if(gifData != null && gifData.length > 0)
		{
			try
			{
				BitmapUtils.disableHardwareAcceleration(this);
				movie = Movie.decodeByteArray(gifData, 0, gifData.length);
			}catch(Exception e)
			{
				e.printStackTrace();
			}
			
			invalidate();
		}
	}
	
	@Override
	protected void onDraw(Canvas canvas)
	{
		super.onDraw(canvas);
		
		if(movie != null)
		{
			float viewWidth = getWidth();
			float viewHeight = getHeight();
			
			float maxWidth = movie.width();
			float maxHeight = movie.height();
			
			if(viewWidth > 0 && viewHeight > 0 && maxWidth > 0 && maxHeight > 0)
			{
				DrawFilter oldFilter = canvas.getDrawFilter();
				canvas.save();
				canvas.setDrawFilter(new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG));
				
				long now = SystemClock.uptimeMillis();
				
				// The first drawn frame sets the time origin, and neither clear nor a later load
				// resets it, so a new GIF continues from the old origin.
				if(startTime == 0)
				{
					startTime = now;
				}

				int duration = movie.duration();
				
				// A zero duration is treated as one second, so the modulo below never divides by
				// zero.
				if(duration == 0)
				{
					duration = 1000;
				}
				
				// 设置时间标尺...
				int relTime = (int)((now - startTime) % duration);
				
				// For example, with a duration of 800 ms and 2500 ms since the first frame,
				// relTime is 2500 % 800 = 100.
				movie.setTime(relTime);
				
				float x1 = 0, y1 = 0;
				
				float scaleX = viewWidth / maxWidth;
				float scaleY = viewHeight / maxHeight;
				
				// The fit scale is the smaller ratio. For example, a 300x600 view and a 100x100
				// movie give scaleX 3 and scaleY 6, so scale is 3, the width fills and x1 stays 0.
				float scale = scaleX < scaleY? scaleX : scaleY;
				
				if(scaleX < scaleY)
				{
					x1 = 0;
				}
				else
				{
					// x1 is in unscaled units because the canvas is scaled next; for example, a
					// 600x300 view and a 100x100 movie give scale 3 and x1 = ((600-300)/2)/3 = 50,
					// which centres the movie horizontally.
					x1 = ((viewWidth - maxWidth * scale) / 2) / scale;
				}
				
				canvas.scale(scale, scale, 0, 0);
				
				// 0 draws at the top, 1 centres vertically, and 2 aligns to the bottom; any other
				// value draws nothing, but the view still invalidates.
				switch(drawPosition)
				{
					case 0:
						movie.draw(canvas, x1, 0);
						break;
					case 1:
						y1 = ((viewHeight - maxHeight * scale) / 2) / scale;
						movie.draw(canvas, x1, y1);
						break;
					case 2:
						y1 = (viewHeight - maxHeight * scale) / scale;
						movie.draw(canvas, x1, y1);
						break;
				}
				
				// Restores the previous filter and canvas matrix; invalidate then schedules the
				// next frame.
				canvas.setDrawFilter(oldFilter);
				canvas.restore();
				invalidate();
			}
		}
	}
	
	public void setDrawPosition(int type)
	{
		drawPosition = type;
	}
	
	public void clear()
	{
		movie = null;
	}
}

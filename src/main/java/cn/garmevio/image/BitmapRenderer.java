/*
 * Runs an ARGB_8888 bitmap through a GPU filter chain on an offscreen EGL surface and copies the
 * result back into the same bitmap. The constructor makes the session current on the calling
 * thread, so processBitmap belongs on that thread. Each call rebuilds the filter chain from its
 * options, uploads the bitmap as a texture, draws it flipped vertically, waits for the GPU and
 * reads the pixels back.
 */
package cn.garmevio.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.opengl.GLES20;
import android.opengl.Matrix;

import com.elnenor.gl.filter.base.GlUtil;
import com.elnenor.render.egl.RenderSession;
import com.elnenor.render.gl.GlRenderSurface;

import java.nio.ByteBuffer;

public class BitmapRenderer
{
	private Context context;

	private FilterChainRenderer filterPipeline;
	private ImageDrawer imageDrawer;
	private RenderSession renderSession;
	private GlRenderSurface renderSurface;

	private int viewWidth;
	private int viewHeight;

	private float[] transformMatrix;

	public BitmapRenderer(Context context, int width, int height)
	{
		this.context = context;
		transformMatrix = new float[16];
		Matrix.setIdentityM(transformMatrix, 0);
		initEgl(width, height);
	}

	private void initEgl(int width, int height)
	{
		this.viewWidth = width;
		this.viewHeight = height;
		renderSurface = new GlRenderSurface(null, 0);
		renderSession = new RenderSession(renderSurface);
		renderSession.createSurface(viewWidth, viewHeight);
		renderSession.makeCurrent();
	}

	public Bitmap processBitmap(Bitmap bitmap, BeautyParams options)
	{
		if (bitmap == null || bitmap.getConfig() != Bitmap.Config.ARGB_8888)
		{
			return bitmap;
		}
		int surfWidth = bitmap.getWidth();
		int surfHeight = bitmap.getHeight();

		// After release the session is null, so processing throws rather than drawing without a
		// context.
		if (renderSession == null)
		{
			throw new NullPointerException("Egl not init");
		}
		try
		{
			// Each call's options get a fresh chain, and the old one is released first so its GL
			// objects are freed.
			if (filterPipeline != null)
			{
				filterPipeline.release();
				filterPipeline = null;
			}
			filterPipeline = new FilterChainRenderer(context, options);
			if (filterPipeline != null)
			{
				int textureId = GlUtil.createTexture(GLES20.GL_TEXTURE_2D, bitmap);
				GLES20.glClearColor(0, 0, 0, 0);
				GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT | GLES20.GL_DEPTH_BUFFER_BIT);
				filterPipeline.setViewSize(viewWidth, viewHeight);
				filterPipeline.createFramebuffer(viewWidth, viewHeight);
				// Translate, flip, then translate back maps texture t to 1 - t, e.g. 0.25 to 0.75,
				// which is a vertical flip about the centre.
				Matrix.setIdentityM(transformMatrix, 0);
				Matrix.translateM(transformMatrix, 0, 0.5f, 0.5f, 0);
				Matrix.scaleM(transformMatrix, 0, 1, -1, 1);
				Matrix.translateM(transformMatrix, 0, -0.5f, -0.5f, 0);
				filterPipeline.drawTexture(textureId, transformMatrix);
				// Blocks until drawing ends, so the texture can be deleted and the pixels read.
				GLES20.glFinish();
				GLES20.glDeleteTextures(1, new int[]{textureId}, 0);
			}
		}
		catch (Throwable e)
		{
			// After a failure the readback is skipped and the bitmap comes back untouched.
			e.printStackTrace();
			return bitmap;
		}
		int pixelSize = surfWidth * surfHeight;
		// Four bytes per RGBA pixel, e.g. 100x50 needs 20000 bytes, matching the ARGB_8888 layout
		// that copyPixelsFromBuffer expects.
		ByteBuffer bb = ByteBuffer.allocateDirect(pixelSize * 4);
		GLES20.glReadPixels(0, 0, bitmap.getWidth(), bitmap.getHeight(), GLES20.GL_RGBA, GLES20.GL_UNSIGNED_BYTE, bb);
		bitmap.copyPixelsFromBuffer(bb);
		return bitmap;
	}

	public void release()
	{
		try
		{
			if (imageDrawer != null)
			{
				imageDrawer.release();
				imageDrawer = null;
			}

			if (filterPipeline != null)
			{
				filterPipeline.release();
				filterPipeline = null;
			}
			if (renderSession != null)
			{
				renderSession.release();
				renderSession = null;
			}
			if (renderSurface != null)
			{
				renderSurface.release();
				renderSurface = null;
			}
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		context = null;
	}
}

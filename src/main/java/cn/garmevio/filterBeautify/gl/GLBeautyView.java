/*
 * A fixed-size GLSurfaceView that shows a bitmap through BeautifyRenderer and forwards beauty,
 * filter, shape, watermark, blur, crop and capture settings to it. Each setter wraps its renderer
 * call in queueEvent, so that call runs on the GL thread. Image layout is computed at once, on the
 * calling thread, in the ImageFilter that the renderer also holds as its shape. Frames are drawn
 * only on demand, so a queued change shows after requestRedraw. The view supplies its own EGL
 * context factory and resets the renderer when that context is destroyed.
 */
package cn.garmevio.filterBeautify.gl;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.PixelFormat;
import android.opengl.EGL14;
import android.opengl.GLSurfaceView;
import android.view.MotionEvent;
import android.view.SurfaceHolder;

import androidx.annotation.Nullable;

import cn.garmevio.resource.IColorFilterResImpl;

import com.elnenor.face.FaceData;
import com.elnenor.gl.filter.data.beauty.IBeautyData;
import com.elnenor.gl.filter.data.shape.IShapeData;
import com.elnenor.gl.filter.data.watermark.IWaterMarkRes;

import java.util.ArrayList;

import javax.microedition.khronos.egl.EGL10;
import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.egl.EGLContext;
import javax.microedition.khronos.egl.EGLDisplay;

public class GLBeautyView extends GLSurfaceView implements GLSurfaceView.EGLContextFactory
{
	private BeautifyRenderer renderer;
	private ImageFilter imageFilter;
	/**
	 * Fixed size from the constructor; onMeasure forces it and setImg fits the bitmap into it.
	 */
	private int viewWidth;
	private int viewHeight;
	private boolean uiEnabled = true;

	public GLBeautyView(Context context, int width, int height, @Nullable BeautifyRenderer.SurfaceCallback callback)
	{
		super(context);
		viewWidth = width;
		viewHeight = height;
		imageFilter = new ImageFilter();
		renderer = new BeautifyRenderer(getContext());
		renderer.setSurfaceCallback(callback);
		renderer.setShape(imageFilter);
		// GLSurfaceView throws unless the context factory, client version and config chooser are
		// set before setRenderer. The config is RGBA 8888 with a 16-bit depth buffer and no
		// stencil, which matches the holder format.
		setEGLContextFactory(this);
		setEGLContextClientVersion(2);
		setEGLConfigChooser(8, 8, 8, 8, 16, 0);
		getHolder().setFormat(PixelFormat.RGBA_8888);
		setRenderer(renderer);
		// Nothing is drawn until requestRender or requestRedraw is called.
		setRenderMode(GLSurfaceView.RENDERMODE_WHEN_DIRTY);
	}

	public boolean isReady()
	{
		return renderer != null && renderer.isProcessing();
	}

	@Override
	public EGLContext createContext(EGL10 egl10, EGLDisplay eglDisplay, EGLConfig eglConfig)
	{
		// This factory replaces the default one, so the ES 2 version attribute must be passed
		// here. EGL_NO_CONTEXT means the context is shared with no other.
		int[] attrs = new int[]{EGL14.EGL_CONTEXT_CLIENT_VERSION, 2, EGL14.EGL_NONE};
		return egl10.eglCreateContext(eglDisplay, eglConfig, EGL10.EGL_NO_CONTEXT, attrs);
	}

	@Override
	public void destroyContext(EGL10 egl10, EGLDisplay eglDisplay, EGLContext eglContext)
	{
		// Runs on the GL thread. A failed destroy throws with the EGL error code, so the renderer
		// is reset only after the context is gone.
		if(!egl10.eglDestroyContext(eglDisplay, eglContext))
			throw new RuntimeException("eglDestroyContext:" + egl10.eglGetError());
		if(renderer != null)
			renderer.reset();
	}

	public void setPreviewEnabled(boolean enable)
	{
		// True makes the renderer skip beauty processing; PageTouchListener sets it while the view
		// is held down.
		queueEvent(() ->
		{
			if(renderer != null)
				renderer.setSkipBeauty(enable);
		});
	}

	public void requestRedraw()
	{
		requestRender();
	}

	public void getCapture()
	{
		queueEvent(() ->
		{
			if(renderer != null)
				renderer.captureFrame();
		});
	}

	public void getSave()
	{
		queueEvent(() ->
		{
			if(renderer != null)
				renderer.processBitmap();
		});
	}

	@Override
	protected void onDetachedFromWindow()
	{
		super.onDetachedFromWindow();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
	{
		// The parent's specs are ignored: a view built with 1080 × 1440 measures exactly 1080 ×
		// 1440 under any parent.
		int widthMode = MeasureSpec.EXACTLY;
		int widthSize = viewWidth;
		int heightMode = MeasureSpec.EXACTLY;
		int heightSize = viewHeight;
		widthMeasureSpec = MeasureSpec.makeMeasureSpec(widthSize, widthMode);
		heightMeasureSpec = MeasureSpec.makeMeasureSpec(heightSize, heightMode);
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}

	@Override
	public void onPause()
	{
		// The renderer is told to pause before super.onPause pauses the GL thread.
		if(renderer != null)
			renderer.pauseRendering();
		super.onPause();
	}

	@Override
	public void onResume()
	{
		if(renderer != null)
			renderer.onDetach();
		super.onResume();
	}

	@Override
	public boolean onTouchEvent(MotionEvent event)
	{
		// With the UI disabled, every touch is consumed and dropped, so GLSurfaceView never
		// handles it.
		if(!uiEnabled) return true;
		return super.onTouchEvent(event);
	}

	@Override
	public void requestRender()
	{
		super.requestRender();
	}

	public void setBeautyData(IBeautyData beautyData)
	{
		queueEvent(() ->
		{
			if(renderer != null)
				renderer.setBeautyData(beautyData);
		});
	}

	public void setBlur(boolean circleBlurVisible)
	{
		queueEvent(() ->
		{
			if(renderer != null)
				renderer.setCircleBlurEnabled(circleBlurVisible);
		});
	}

	public void setCaptureCallback(BeautifyRenderer.BitmapCallback callback)
	{
		queueEvent(() ->
		{
			if(renderer != null)
				renderer.setBitmapCallback(callback);
		});
	}

	public void setCropEnable(boolean enable)
	{
		queueEvent(() ->
		{
			if(renderer != null)
				renderer.setCropEnabled(enable);
		});
	}

	public void setDark(boolean darkVisible)
	{
		queueEvent(() ->
		{
			if(renderer != null)
				renderer.setVignette2(darkVisible);
		});
	}

	public void setExpsoure(float exposureValue)
	{
		// The value is passed to the renderer's skin-smooth strength.
		queueEvent(() ->
		{
			if(renderer != null)
				renderer.setSkinSmoothStrength(exposureValue);
		});
	}

	public void setFaceData(ArrayList<FaceData> faceList)
	{
		// ImageFilter gets its own copy at once, or an empty list for null. The renderer receives
		// the original list, or null, on the GL thread.
		if(imageFilter != null)
			imageFilter.faceList = faceList != null ? new ArrayList<>(faceList) : new ArrayList<>(0);
		queueEvent(() ->
		{
			if(renderer != null)
				renderer.setFaceData2(faceList);
		});

	}

	public void setFilterAlpha(int percent)
	{
		queueEvent(() ->
		{
			if(renderer != null)
				renderer.setFilterAlpha(percent);
		});
	}

	public void setFilterRes(IColorFilterResImpl resource)
	{
		queueEvent(() ->
		{
			if(renderer != null)
				renderer.setColorFilterRes(resource);
		});
	}

	public void setImg(Bitmap bitmap)
	{
		// A null or recycled bitmap skips the layout update but still marks the texture dirty. No
		// frame is requested here.
		if(imageFilter != null && bitmap != null && !bitmap.isRecycled())
			imageFilter.setImage(viewWidth, viewHeight, null, bitmap);
		queueEvent(() ->
		{
			if(renderer != null)
				renderer.markTextureDirty();
		});
	}

	public void setOrientation(int orientation)
	{
		if(imageFilter != null)
			imageFilter.setOrientation(orientation);
	}

	public void setShapeData(IShapeData shape)
	{
		queueEvent(() ->
		{
			if(renderer != null)
				renderer.setShapeData2(shape);
		});
	}

	public void setUIEnable(boolean uiEnabled)
	{
		this.uiEnabled = uiEnabled;
	}

	public void setWatermarkEnable(boolean enable)
	{
		queueEvent(() ->
		{
			if(renderer != null)
				renderer.setWatermarkVisible(enable);
		});
	}

	public void setWatermarkRes(IWaterMarkRes resource)
	{
		queueEvent(() ->
		{
			if(renderer != null)
				renderer.setWaterMark(resource);
		});
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder)
	{
		super.surfaceDestroyed(holder);
	}

	public void release()
	{
		if(renderer != null)
		{
			// Callbacks are detached before the renderer is released. Nulling imageFilter makes
			// later setImg, setOrientation and setFaceData skip their layout updates, though their
			// queued renderer calls still run.
			renderer.setSurfaceCallback(null);
			renderer.setBitmapCallback(null);
			renderer.release();
		}
		if(imageFilter != null)
		{
			imageFilter.release();
			imageFilter = null;
		}
	}

	public void setImg(Object data, Bitmap bitmap)
	{
		// Unlike setImg(Bitmap), this also needs non-null data, which ImageFilter stores beside
		// the bitmap.
		if(imageFilter != null && data != null && bitmap != null && !bitmap.isRecycled())
			imageFilter.setImage(viewWidth, viewHeight, data, bitmap);
		queueEvent(() ->
		{
			if(renderer != null)
				renderer.markTextureDirty();
		});
	}
}

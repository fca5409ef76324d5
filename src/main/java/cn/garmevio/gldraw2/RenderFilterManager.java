/*
 * Runs a chain of GL filters over camera preview frames and still images, and implements
 * RenderManager for FaceData. Filters are stored in filterMap under integer slots. Some slots are
 * filled directly, and others are swapped in each frame from filter groups (camera, beauty, color,
 * shape) when those groups report a change. drawFilters walks the slots in ascending order: each
 * pass renders into the main GLFramebuffer and the last pass renders to the bound surface.
 * onDrawFrame then shows the main framebuffer's texture through the display filter in slot 19.
 * Callers are expected to run initFilters, setRenderSize and rebuildFramebuffers before drawing;
 * renderImage and renderFrame temporarily override beauty, shape and makeup state, render
 * offscreen and read the pixels back into a Bitmap.
 */
package cn.garmevio.gldraw2;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.opengl.GLES20;
import android.opengl.Matrix;

import androidx.annotation.Nullable;

import cn.garmevio.image.BeautyParams;
import cn.garmevio.image.GLImgInfo;
import cn.garmevio.image.ImageDrawer;
import cn.garmevio.image.ImageTextureFilter;
import cn.garmevio.utils.LogUtils;

import com.elnenor.face.FaceData;
import com.elnenor.gl.face.FaceDataHelper;
import com.elnenor.gl.filter.CropFilter;
import com.elnenor.gl.filter.DisplayFilter;
import com.elnenor.gl.filter.GifRoundCornerFilter;
import com.elnenor.gl.filter.base.AbsFilterGroup;
import com.elnenor.gl.filter.base.AbstractFilter;
import com.elnenor.gl.filter.base.DefaultFilter;
import com.elnenor.gl.filter.base.Drawable2d;
import com.elnenor.gl.filter.base.GLFramebuffer;
import com.elnenor.gl.filter.base.GlUtil;
import com.elnenor.gl.filter.base.IFilter;
import com.elnenor.gl.filter.beauty.BeautyFilterGroup;
import com.elnenor.gl.filter.camera.CameraFilterGroup;
import com.elnenor.gl.filter.color.ColorFilterGroup;
import com.elnenor.gl.filter.composite.CompositeFilterGroup;
import com.elnenor.gl.filter.data.beauty.IBeautyData;
import com.elnenor.gl.filter.data.filter.IColorFilterRes;
import com.elnenor.gl.filter.data.shape.IShapeData;
import com.elnenor.gl.filter.data.watermark.IWaterMarkRes;
import com.elnenor.gl.filter.makeup.MakeUpFilterGroup;
import com.elnenor.gl.filter.makeup.MakeUpMouth;
import com.elnenor.gl.filter.makeup.MakeUpMouthV2;
import com.elnenor.gl.filter.makeup.MouthTeethFilter;
import com.elnenor.gl.filter.shape.BeautifyFilterGroup;
import com.elnenor.gl.filter.shape.BeautifyFilterV3;
import com.elnenor.gl.filter.shape.ShapeFilterGroup;
import com.elnenor.gl.filter.shape.WhitenTeethFilter;
import com.elnenor.gl.filter.sticker.OnDrawStickerResListener;
import com.elnenor.gl.filter.sticker.SplitScreenFilter;
import com.elnenor.gl.filter.sticker.StickerFilter;
import com.elnenor.render.RenderManager;
import com.elnenor.render.egl.RenderSession;
import com.elnenor.render.gl.RenderSurface;
import com.elnenor.tracker.PocoFaceTracker;

import java.nio.ByteBuffer;
import java.nio.FloatBuffer;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * Every method that issues GLES20 calls must run on a thread whose EGL context is current. Fields
 * are shared across frames without locking, except the volatile initialized flag.
 */
public class RenderFilterManager implements RenderManager<FaceData>
{
	private final String logTag = "vvv RenderFilterManager";
	private Context context;
	/**
	 * Slot id to filter; drawFilters visits ids upward from 0, so the key decides a filter's place
	 * in the chain. Slots filled here: 0 camera input, 1 exposure, 3 beauty, 8 teeth/makeup, 10
	 * beautify, 11 crop, 12 shape group, 13 sticker, 14 color group, 16 split screen, 18 round
	 * corner, 19 display.
	 */
	private HashMap<Integer, AbstractFilter> filterMap;

	/**
	 * Identity matrix handed to filters as the texture matrix for every pass after slot 0, because
	 * their input is already an upright framebuffer texture.
	 */
	private float[] viewMatrix;
	/**
	 * Texture matrix chosen per pass in drawFilters: the caller's matrix for slot 0 (and for slot
	 * 19 when rendering offscreen or an image), otherwise viewMatrix.
	 */
	private float[] currentMatrix;
	private float[] userMatrix;
	private IBeautyData beautyData;
	private IShapeData shapeData;
	private Drawable2d drawable;

	/**
	 * True only when setFaceMode receives 6; it routes the last pass through secondaryFramebuffer
	 * and enables the drawType redraw.
	 */
	private boolean faceMode;
	private boolean cameraFront;

	private int viewWidth;
	private int viewHeight;
	/**
	 * Cursor of the chain walk, boxed because it is used directly as a filterMap key; drawFilters
	 * resets it to 0 at the start of every chained frame.
	 */
	private Integer currentFilterId = 0;
	private Integer nextFilterId = 0;
	/**
	 * Left pointing at the last drawn filter after a frame, which the drawType branch of
	 * drawFilters redraws on its next call.
	 */
	private AbstractFilter currentFilter;
	private AbstractFilter nextFilter;

	private int cameraWidth;
	private int cameraHeight;
	/**
	 * True when the main framebuffer accepted bindNext for the current pass, meaning this pass
	 * writes into an offscreen texture rather than the final target.
	 */
	private boolean hasNextBound;
	/**
	 * Whether the last pass managed to bind secondaryFramebuffer; the drawType branch then takes
	 * its input from that framebuffer's texture.
	 */
	private boolean secondaryBound;
	private float aspectRatio;

	private CameraFilterGroup cameraGroup;
	private BeautyFilterGroup beautyGroup;

	private ColorFilterGroup colorGroup;
	private CompositeFilterGroup compositeGroup;
	private ShapeFilterGroup shapeGroup;
	private MakeUpFilterGroup makeUpGroup;
	private BeautifyFilterGroup beautifyGroup;

	/**
	 * 视频宽高
	 */
	private int videoWidth;
	private int videoHeight;
	/**
	 * 视频距离顶部的偏移值
	 */
	private int videoOffset;

	/**
	 * 渲染窗口的大小 , 画布大小
	 */
	private int renderWidth;
	private int renderHeight;

	/**
	 * 渲染的矩形
	 */
	private Rect renderViewport;

	/**
	 * 记录当前的FrameBufferObject
	 */
	private GLFramebuffer mainFramebuffer;

	private GLFramebuffer tempFramebuffer;
	private GLFramebuffer secondaryFramebuffer;
	/**
	 * Set once a main framebuffer has been created with a positive size; the next-filter search in
	 * drawFilters only runs while it is true.
	 */
	private boolean fboReady;


	/**
	 * 视口大小
	 */
	private Rect viewport;
	/**
	 * Android Rect used as x, y, width, height: computeCropRect stores width and height in right
	 * and bottom, and glViewport reads them back in that order.
	 */
	private Rect cropRect;

	/**
	 * Built lazily as a vertical flip of texture space: translate by 0.5, scale y by -1, translate
	 * back, so y maps to 1 - y (0.2 becomes 0.8).
	 */
	private float[] flipMatrix;

	/**
	 * 渲染比例
	 */
	private float renderScale = 1f;
	/**
	 * 滤镜开关
	 */
	private boolean beautyEnabled = true;
	private boolean teethEnabled = true;
	private boolean makeUpEnabled = true;
	private boolean beautifyEnabled = true;
	/**
	 * Written by setShapeFilterEnabled; together with beautifyEnabled it opens the beautify slot
	 * 10 in drawFilters.
	 */
	private boolean shapeEnabled = true;
	private boolean cropEnabled = true;
	/**
	 * Written by setFilterEnabled(boolean); it gates creation of the color group in initFilters
	 * and its per-frame swap into slot 14.
	 */
	private boolean colorEnabled = true;
	/**
	 * Written by setShapeEnabled; it gates creation of the shape group and its per-frame swap into
	 * slot 12.
	 */
	private boolean shapeFilterEnabled = true;
	private boolean stickerEnabled = true;
	private boolean effectEnabled;
	private boolean stateEffectEnabled = true;
	private boolean previewActive;
	/**
	 * True only during renderFrame; it makes drawFilters skip the camera group, keep the main
	 * framebuffer unreset and use the caller's matrix for slot 19.
	 */
	private boolean inImageRender;
	private boolean previewMode;
	private int trackCount = 0;
	private boolean trackingEnabled = false;
	private boolean drawType;
	private boolean blendEnabled;

	/**
	 * Volatile because it may be read on the GL thread while set elsewhere; while false, the
	 * beauty, beautify, sticker, shape and slot 14 passes are switched off.
	 */
	private volatile boolean initialized = true;
	/**
	 * Set by startRoundCornerAnim; while true, the last pass into secondaryFramebuffer reads
	 * texture index 1, and drawFilters clears it once the lookahead steps past slot 18.
	 */
	private boolean roundCornerAnimating;
	private int renderCounter;
	private boolean yuvMode;
	/**
	 * True only while renderImage runs draw, so that the display filter put in slot 0 and slot 19
	 * receive the caller's texture matrix.
	 */
	private boolean offscreenRender;

	/**
	 * No filters or framebuffers are created here; initFilters, setRenderSize and
	 * rebuildFramebuffers must follow. cameraFront starts true, which picks the front-camera
	 * choice when the camera group is first made.
	 */
	public RenderFilterManager(Context context)
	{
		this.context = context;
		filterMap = new HashMap<>();

		viewMatrix = new float[16];
		Matrix.setIdentityM(viewMatrix, 0);

		drawable = new Drawable2d();
		renderViewport = new Rect();
		viewport = new Rect();
		cropRect = new Rect();


		cameraFront = true;
	}

	/**
	 * After release nulls filterMap, this silently stores nothing, so later initFilters calls
	 * leave the map empty.
	 */
	private void putFilter(Integer key, AbstractFilter filter)
	{
		if (filterMap != null)
		{
			filterMap.put(key, filter);
		}
	}

	/**
	 * Slot 19 holds the DisplayFilter that the watermark, face rect and draw-type setters cast to.
	 */
	private AbstractFilter getDisplayFilter()
	{
		return getFilter(19);
	}

	/** 根据需求，初始化对应的filter*/
	private void initBeautifyFilter()
	{
		// Creates the beautify filter and its group only when slot 10 is empty, so repeated calls
		// keep the existing filter.
		AbstractFilter filter = getFilter(10);
		if (filter == null)
		{
			try
			{
				filter = new BeautifyFilterV3(context);
				putFilter(10, filter);
			} catch (Exception e)
			{
				e.printStackTrace();
			}
			// The group is built only after the filter exists; if group construction throws, the
			// filter is still given a null group.
			if (filter != null && beautifyGroup == null)
			{
				try
				{
					beautifyGroup = new BeautifyFilterGroup(context);
				} catch (Exception e)
				{
					e.printStackTrace();
					beautifyGroup = null;
				}
				filter.setFilterGroups(beautifyGroup);
			}
		}


	}

	/**
	 * Caches the blend state in blendEnabled and returns early when it is unchanged, so GL blend
	 * state changed outside this method would put the cache out of step.
	 */
	private void setBlend(boolean enable)
	{
		if (enable == blendEnabled)
		{
			return;
		}
		blendEnabled = enable;
		if (enable)
		{
			// Depth writes are turned off while blending and back on when blending ends.
			GLES20.glDepthMask(false);//禁用更新深度缓冲
			GLES20.glEnable(GLES20.GL_BLEND);
			GLES20.glBlendEquation(GLES20.GL_FUNC_ADD);
			// Color uses premultiplied-alpha blending (source plus destination times one minus
			// source alpha); alpha is summed.
			GLES20.glBlendFuncSeparate(GLES20.GL_ONE, GLES20.GL_ONE_MINUS_SRC_ALPHA, GLES20.GL_ONE, GLES20.GL_ONE);
		}
		else
		{
			GLES20.glDisable(GLES20.GL_BLEND);
			GLES20.glDepthMask(true);
		}
	}

	/** 重新创建两个离屏渲染的FramebufferObject*/
	@Override
	public void rebuildFramebuffers()
	{
		// Recreates both framebuffers at the current renderWidth by renderHeight; setRenderSize
		// must have stored a positive size first, otherwise no new framebuffers are made.
		if (mainFramebuffer != null)
		{
			mainFramebuffer.destroy();
			mainFramebuffer = null;
		}
		if (renderWidth > 0 && renderHeight > 0)
		{
			mainFramebuffer = new GLFramebuffer(5, renderWidth, renderHeight);
			// fboReady is never cleared here, so a later size change that destroys mainFramebuffer
			// still leaves it true.
			fboReady = true;
		}
		if(secondaryFramebuffer != null)
		{
			secondaryFramebuffer.destroy();
		}
		if (renderWidth > 0 && renderHeight > 0)
		{
			secondaryFramebuffer = new GLFramebuffer(renderWidth, renderHeight);
		}
		// The sticker's depth framebuffer is reset to null whenever the framebuffers are rebuilt,
		// since its size may no longer match.
		AbstractFilter filter = getFilter(13);
		if (filter != null)
		{
			try
			{
				((StickerFilter) filter).setDepthFrameBuffer(null);
			} catch (Exception e)
			{
				e.printStackTrace();
			}
		}
	}

	/** 初始化所有的filter group*/
	@Override
	public void initFilters()
	{
		//初始化顶点,相机数据处理
		if (cameraGroup == null)
		{
			// Every block below creates its object only when absent and catches its own exception,
			// so a failed filter simply leaves its slot empty and the chain skips it.
			try
			{
				cameraGroup = new CameraFilterGroup(context);
				if (cameraGroup != null)
				{
					// The initial camera filter id depends on cameraFront at the time of the first
					// call.
					cameraGroup.changeFilterById(cameraFront ? 3 : 0);
				}
			} catch (Exception e)
			{
				e.printStackTrace();
				cameraGroup = null;
			}
		}
		//初始化磨皮美白等操作
		if (beautyGroup == null)
		{
			try
			{
				beautyGroup = new BeautyFilterGroup(context);
				beautyGroup.changeFilterById(4);
			} catch (Exception e)
			{
				e.printStackTrace();
				beautyGroup = null;
			}
		}
		//初始化美妆
		if (makeUpGroup == null)
		{
			DefaultFilter filter = null;
			try
			{
				makeUpGroup = new MakeUpFilterGroup(context);
				// The makeup group prepares a filter that is stored in slot 8, which setBeautyData
				// later probes for teeth-whitening types.
				filter =  makeUpGroup.preInitFilter(7);
			} catch (Exception e)
			{
				e.printStackTrace();
				makeUpGroup = null;
			}
			if (filter != null)
			{
				putFilter(8, filter);
			}
		}
		//初始化美型，跟上面类似
		initBeautifyFilter();
		//初始化裁剪操作
		AbstractFilter filter = getFilter(11);
		if (filter == null)
		{
			try
			{
				filter = new CropFilter(context, 0.028f);
				putFilter(11, filter);
			} catch (Exception e)
			{
				e.printStackTrace();
			}
		}
		//初始化深度贴纸
		filter = getFilter(13);
		// The sticker filter is wired to the beautify filter in slot 10 and the crop filter in
		// slot 11, so both must be created before this block; casting a missing (null) entry
		// passes null through.
		if (filter == null)
		{
			try
			{
				filter = new StickerFilter(context, true);
				putFilter(13, filter);
			} catch (Exception e)
			{
				e.printStackTrace();
			}
			if (filter != null)
			{
				try
				{
					((StickerFilter) filter).setBeautifyFilter((BeautifyFilterV3) getFilter(10));
					((StickerFilter) filter).setCropFilter((CropFilter) getFilter(11));
				} catch (Exception e)
				{
					e.printStackTrace();
				}
				try
				{
					//初始化屏幕分屏操作
					AbstractFilter filter2 = new SplitScreenFilter(context);
					// The split-screen filter is created only together with a new sticker filter
					// and is stored in slot 16 as well as handed to the sticker.
					putFilter(16, filter2);
					((StickerFilter) filter).setSplitScreenFilter((SplitScreenFilter) filter2);
				} catch (Exception e)
				{
					e.printStackTrace();
				}
			}
		}
		// Shape and color groups are created only if their flags are on at this moment; turning a
		// flag on later does not create the group.
		if (shapeFilterEnabled && shapeGroup == null)
		{
			try
			{
				shapeGroup = new ShapeFilterGroup(context);
				shapeGroup.preInitFilter(24);
			} catch (Exception e)
			{
				e.printStackTrace();
				shapeGroup = null;
			}
		}
		if (colorEnabled && colorGroup == null)
		{
			try
			{
				colorGroup = new ColorFilterGroup(context);
			} catch (Exception e)
			{
				e.printStackTrace();
				colorGroup = null;
			}
		}
		if (compositeGroup == null)
		{
			try
			{
				compositeGroup = new CompositeFilterGroup(context);
			} catch (Exception e)
			{
				e.printStackTrace();
				compositeGroup = null;
			}
		}
		// 曝光
		filter = getFilter(1);
		// Slot 1 exposure filter, driven by setFilterIntensity.
		if (filter == null)
		{
			try
			{
				filter = new ExposureFilter(context);
				putFilter(1, filter);
			} catch (Exception e)
			{
				e.printStackTrace();
			}
		}
		// 圆角滤镜
		filter = getFilter(18);
		if (filter == null)
		{
			try
			{
				filter = new GifRoundCornerFilter(context);
				putFilter(18, filter);
			} catch (Exception e)
			{
				e.printStackTrace();
			}
		}
		// The display filter is created last and sits in slot 19, the highest slot drawFilters can
		// reach.
		filter = getFilter(19);
		if (filter == null)
		{
			try
			{
				filter = new DisplayFilter(context);
				putFilter(19, filter);
			} catch (Exception e)
			{
				e.printStackTrace();
			}
		}
	}

	@Override
	public void loadTextures()
	{
		// Asks every stored filter to load its next texture; empty entries are skipped.
		if (filterMap != null)
		{
			for (Map.Entry<Integer, AbstractFilter> entry : filterMap.entrySet())
			{
				IFilter filter = entry.getValue();
				if (filter != null)
				{
					filter.loadNextTexture(true);
				}
			}
		}
	}

	@Override
	public boolean isFaceMode()
	{
		return faceMode;
	}

	@Override
	public boolean isCameraFront()
	{
		return cameraFront;
	}

	/**
	 * Forwards resetFilterData to every stored filter; groups are not reset here.
	 */
	public void resetFilterData()
	{
		if (filterMap != null)
		{
			// 重置filter相关资源所有
			for (Map.Entry<Integer, AbstractFilter> entry : filterMap.entrySet())
			{
				AbstractFilter filter = entry.getValue();
				if (filter != null)
				{
					filter.resetFilterData();
				}
			}
		}
	}

	public void startRoundCornerAnim(boolean startAnim)
	{
		AbstractFilter filter = getFilter(18);
		if (filter != null)
		{
			// Keeps whatever starAnim returns as the animating flag; with no round-corner filter
			// the flag is forced off.
			roundCornerAnimating = ((GifRoundCornerFilter) filter).starAnim(startAnim, -1L, 0.6806f);
		}
		else
		{
			roundCornerAnimating = false;
		}
	}

	public void setStickerEnabled(boolean enabled)
	{
		this.stickerEnabled = enabled;
	}

	public void setPreviewMode(boolean flag)
	{
		previewMode = flag;
	}

	public void setWaterMarkEnabled(boolean enabled)
	{
		AbstractFilter filter = getDisplayFilter();
		if (filter != null)
		{
			((DisplayFilter) filter).setWaterMarkEnable(enabled);
		}
	}

	public void setTeethEnabled(boolean enabled)
	{
		this.teethEnabled = enabled;
	}

	@Override
	public void setDrawType(boolean drawType)
	{
		// Besides the display filter, the manager's own flag switches drawFilters to redrawing the
		// previous frame's last filter into cropRect instead of running the chain.
		this.drawType = drawType;
		AbstractFilter filter = getDisplayFilter();
		if (filter != null)
		{
			filter.setDrawType(drawType);
		}
	}

	/**
	 * Type 0 lookup: uses the main framebuffer's previous texture as this pass's input.
	 */
	private int resolveTexture(int texture)
	{
		return pickTextureId(texture, 0);
	}

	/**
	 * Read by drawFilters as the enable switch for slot 4.
	 */
	public void setEffectEnabled(boolean enabled)
	{
		this.effectEnabled = enabled;
	}

	public void setBeautifyEnabled(boolean enabled)
	{
		this.beautifyEnabled = enabled;
	}

	/** The sticker's state effect (the GL library's sticker filter draws it; its stand-in keeps the switch). */
	public void setStateEffectEnable(boolean enabled)
	{
		this.stateEffectEnabled = enabled;
	}

	private AbstractFilter getFilter(Integer id)
	{
		if (filterMap == null)
		{
			return null;
		}
		AbstractFilter result = filterMap.get(id);
		return result;
	}

	public void setMakeUpEnabled(boolean enabled)
	{
		this.makeUpEnabled = enabled;
	}

	/**
	 * Returns false when the slot is empty, so enable flags for unfilled slots are silently
	 * dropped.
	 */
	private boolean setFilterEnabled(Integer id, boolean enable)
	{
		AbstractFilter filter = getFilter(id);
		if (filter != null)
		{
			filter.setFilterEnable(enable);
			return true;
		}

		return false;
	}

	public void setBeautyEnabled(boolean enabled)
	{
		this.beautyEnabled = enabled;
	}

	public void setCropEnabled(boolean enabled)
	{
		this.cropEnabled = enabled;
	}

	public void setWaterMarkOrientation2(int orientation)
	{
		AbstractFilter filter = getDisplayFilter();
		if (filter != null)
		{
			((DisplayFilter) filter).setWaterMarkOrientation(orientation);
		}
	}

	@Override
	public void resetFilters()
	{
		resetFilterData();
	}

	/** 更新渲染的窗口 画布大小
	 * @param width view的宽度
	 * @param height view的高度
	 * @param scale  画布的比例
	 */
	@Override
	public void setRenderSize(int width, int height, float scale)
	{
		// Non-positive sizes or scale are ignored, leaving the previous size in place.
		if (width <= 0 || height <= 0 || scale <= 0)
		{
			return;
		}
		viewWidth = width;
		viewHeight = height;
		renderScale = scale;
		//建立所有filter的width height
		aspectRatio = 1f * viewHeight / viewWidth;
		// Example: a 1080 by 1920 view at scale 0.5 gives a 540 by 960 render target, while
		// viewport stays 1080 by 1920 for the final on-screen pass.
		renderWidth = Math.round(width * scale);
		renderHeight = Math.round(height * scale);
		viewport.set(0, 0, viewWidth, viewHeight);
		renderViewport.set(0, 0, renderWidth, renderHeight);
		// Both rects start at 0, 0, so right and bottom equal width and height, as glViewport
		// expects.
		GLES20.glViewport(renderViewport.left, renderViewport.top, renderViewport.right, renderViewport.bottom);
		// The main framebuffer is destroyed but not recreated here; until rebuildFramebuffers
		// runs, onDrawFrame clears to red and the chain has no offscreen target.
		if (mainFramebuffer != null)
		{
			mainFramebuffer.destroy();
			mainFramebuffer = null;
		}
		// Every filter and group gets the same render size, so they match the framebuffers
		// rebuildFramebuffers will make.
		if (filterMap != null)
		{
			for (Map.Entry<Integer, AbstractFilter> entry : filterMap.entrySet())
			{
				AbstractFilter filter = entry.getValue();
				if (filter != null)
				{
					filter.setRenderScale(renderScale);
					filter.setViewSize(renderWidth, renderHeight);
				}
			}
		}
		if (cameraGroup != null)
		{
			cameraGroup.setRenderScale(renderScale);
			cameraGroup.setViewSize(renderWidth, renderHeight);
		}
		if (beautyGroup != null)
		{
			beautyGroup.setRenderScale(renderScale);
			beautyGroup.setViewSize(renderWidth, renderHeight);
		}
		if (colorGroup != null)
		{
			colorGroup.setRenderScale(renderScale);
			colorGroup.setViewSize(renderWidth, renderHeight);
		}
		if (shapeGroup != null)
		{
			shapeGroup.setRenderScale(renderScale);
			shapeGroup.setViewSize(renderWidth, renderHeight);
		}
		if (makeUpGroup != null)
		{
			makeUpGroup.setRenderScale(renderScale);
			makeUpGroup.setViewSize(renderWidth, renderHeight);
		}
		if (beautifyGroup != null)
		{
			beautifyGroup.setRenderScale(renderScale);
			beautifyGroup.setViewSize(renderWidth, renderHeight);
		}
	}

	public void setFaceRectEnabled(boolean enabled)
	{
		//设置人脸框
		AbstractFilter filter = getDisplayFilter();
		if (filter != null)
		{
			((DisplayFilter) filter).setFaceRectEnable( enabled);
		}
	}

	/**
	 * With no main framebuffer, or when it reports an id below 1, the caller's texture is returned
	 * unchanged. Type 1 asks for the previous texture at index 1; any other type asks for the
	 * plain previous texture.
	 */
	private int pickTextureId(int textureId, int type)
	{
		int id = textureId;
		if (mainFramebuffer != null)
		{
			if (type == 1)
			{
				id = mainFramebuffer.getPreviousTextureIdByIndex(1);
			}
			else
			{
				id = mainFramebuffer.getPreviousTextureId();
			}
			if (id < 1)
			{
				id = textureId;
			}
		}
		return id;
	}

	public void setColorAlpha(int alpha)
	{
		if (colorGroup != null)
		{
			colorGroup.setFilterResAlpha(alpha);
		}
	}

	public void setColorRenderStyle(boolean flag)
	{
		if (colorGroup != null)
		{
			colorGroup.changeColorFilterRenderStyle(flag);
		}
	}

	@Override
	public void setCameraSize(int width, int height)
	{
		// Forwarded only to the camera, beauty and makeup groups; those created after this call do
		// not receive the size.
		cameraWidth = width;
		cameraHeight = height;
		if (cameraGroup != null)
		{
			cameraGroup.setCameraSize(cameraWidth, cameraHeight);
		}
		if (beautyGroup != null)
		{
			beautyGroup.setCameraSize(cameraWidth, cameraHeight);
		}
		if (makeUpGroup != null)
		{
			makeUpGroup.setCameraSize(cameraWidth, cameraHeight);
		}
	}

	@Override
	public void setFaceData3(ArrayList<FaceData> faceDataList)
	{
		// Face data goes to the FaceDataHelper singleton, which drawFilters converts at the start
		// of each chained frame.
		FaceDataHelper.getInstance().setFaceData(faceDataList);
	}

	@Override
	public void setFaceMode(int returnModel)
	{
		faceMode = (returnModel == 6);
	}

	@Override
	public void updatePreviewFrame(byte[] data, int width, int height)
	{
		if (cameraGroup != null)
		{
			cameraGroup.updatePreviewFrame(data, width, height);
		}
	}

	public void setVideoSize(int videoWidth, int videoHeight, int offset)
	{
		// Skips sizes that are not positive and repeats of the stored size and offset, so the crop
		// is recomputed only when something changes. Uses viewWidth and viewHeight, so
		// setRenderSize should come first.
		if (videoWidth <= 0 || videoHeight <= 0
				|| (videoWidth == this.videoWidth
				&& videoHeight == this.videoHeight
				&& offset == videoOffset))
		{
			return;
		}

		this.videoWidth = videoWidth;
		this.videoHeight = videoHeight;
		videoOffset = offset;
		//计算出图片需要裁剪的区域
		computeCropRect(1, offset, viewWidth, viewHeight, this.videoWidth, this.videoHeight);
		AbstractFilter filter = getDisplayFilter();
		if (filter != null)
		{
			//需要求出高的偏移值和宽的偏移值
			float aspectRatio = 1f * this.videoHeight / this.videoWidth;
			float scaleOffset = 0;
			if (offset > 0)
			{
				scaleOffset = viewHeight - offset - aspectRatio * viewWidth;
			}

			((DisplayFilter) filter).setVideoWaterMarkOffset(aspectRatio, offset, scaleOffset);
		}
	}

	/**
	 * Sets shapeEnabled, the flag used for the beautify pass, not the one that gates the shape
	 * group.
	 */
	public void setShapeFilterEnabled(boolean enabled)
	{
		shapeEnabled = enabled;
	}

	/**
	 * Sets colorEnabled, which decides whether slot 14 is refreshed from the color group.
	 */
	public void setFilterEnabled(boolean enabled)
	{
		colorEnabled = enabled;
	}

	/**
	 * Sets shapeFilterEnabled, the flag that gates the shape group and slot 12.
	 */
	public void setShapeEnabled(boolean enabled)
	{
		shapeFilterEnabled = enabled;
	}

	public void changeShapeFilter(int resId)
	{
		if (shapeGroup != null)
		{
			shapeGroup.changeFilterById(resId);
		}
	}

	/**
	 * Fits the view's aspect ratio onto the video size and centers the result, writing x, y,
	 * width, height into cropRect. With a zero viewWidth the crop is the whole video at 0, 0.
	 */
	private void computeCropRect(int fillType, float videoOffsetY, int viewWidth, int viewHeight, int videoWidth, int videoHeight)
	{
		int x = 0;
		int y = 0;
		int w = videoWidth;
		int h = videoHeight;
		if (viewWidth > 0)
		{
			float aspectRatio = 1f * viewHeight / viewWidth;
			if (fillType == 1)
			{
				// Height the video would need at the view's aspect ratio; for a 1080 by 1920 view
				// and 720 wide video, 720 * 1.778 = 1280.
				int roundH = Math.round(videoWidth * aspectRatio);
				if (videoHeight > roundH)
				{
					// Video taller than the view ratio: the width grows instead. Example: a 720 by
					// 1600 video gives w = round(1600 / 1.778) = 900, and x = (720 - 900) / 2 =
					// -90.
					w = Math.round(videoHeight / aspectRatio);
				}
				else
				{
					h = roundH;
					float roundVideoAspectRatio = 1f * videoHeight / videoWidth;
					float diffH = viewHeight - viewWidth * roundVideoAspectRatio;
					// The offset is applied only while it lies within the spare height diffH.
					// Example: 720 by 960 video, 1080 by 1920 view, offset 100: diffH = 480,
					// diffOffset = -140, y = round(-140 / 1920 * 1280) = -93.
					if (videoOffsetY > -1 && videoOffsetY <= diffH)
					{
						float diffOffset = videoOffsetY - diffH / 2;
						y = Math.round(diffOffset / viewHeight * roundH);
					}
				}
			}
			else
			{
				int roundH = Math.round(videoWidth * aspectRatio);
				if (videoHeight <= roundH)
				{
					w = Math.round(videoHeight / aspectRatio);
				}
				else
				{
					h = roundH;
				}
			}
			// Centering then adds (960 - 1280) / 2 = -160 in the example above, giving the crop 0,
			// -253, 720, 1280.
			x = (videoWidth - w) / 2;
			y += (videoHeight - h) / 2;
		}
		cropRect.set(x, y, w, h);
	}

	@Override
	public void draw(float[] modelViewProjectionMatrix, int textureId, float[] texMatrix)
	{
		// Draws the shared full-quad geometry through the filter chain with the given input
		// texture.
		drawFilters(modelViewProjectionMatrix, drawable.getVertexArray(), 0,
				drawable.getVertexCount(), drawable.getCoordsPerVertex(),
				drawable.getVertexStride(), texMatrix, drawable.getTexCoordArray(),
				textureId, drawable.getTexCoordStride());

	}

	/** 把结果画道应预览的view上面
	 * @return
	 */
	@Override
	public boolean onDrawFrame(Runnable callback)
	{
		// Shows the chain's result at the full view size; it returns true on every path.
		GLES20.glViewport(viewport.left, viewport.top, viewport.right, viewport.bottom);
		//draw display_id
		if (mainFramebuffer == null)
		{
			// Red clear marks frames drawn before rebuildFramebuffers has created a main
			// framebuffer.
			GLES20.glClearColor(1.0f, 0.0f, 0.0f, 1.0f);
			GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT);
			return true;
		}
		IFilter filter = getDisplayFilter();
		if (filter != null)
		{
			int srcTextureId = mainFramebuffer.getCurrentTextureId();
			// A view-sized framebuffer is created and bound for this frame only, so the display
			// filter draws into it and the callback runs while it is still bound.
			GLFramebuffer framebuffer = new GLFramebuffer(viewWidth, viewHeight);
			framebuffer.bind(true);

			// 渲染上一个绘制的texture 到屏幕上
			if (flipMatrix == null)
			{
				// The main framebuffer's texture is upside down relative to the view, so it is
				// drawn through the vertical flip.
				flipMatrix = new float[16];
				Matrix.setIdentityM(flipMatrix, 0);
				Matrix.translateM(flipMatrix, 0, 0.5f, 0.5f, 0f);
				Matrix.scaleM(flipMatrix, 0, 1.0f, -1.0f, 1.0f);
				Matrix.translateM(flipMatrix, 0, -0.5f, -0.5f, 0f);
			}
			filter.onDraw(viewMatrix, drawable.getVertexArray(), 0,
					drawable.getVertexCount(), drawable.getCoordsPerVertex(),
					drawable.getVertexStride(), flipMatrix, drawable.getTexCoordArray(),
					srcTextureId, drawable.getTexCoordStride());
			//回调
			if (callback != null)
			{
				// The callback runs before the framebuffer is unbound and destroyed, so anything
				// it reads comes from that framebuffer.
				callback.run();
			}
			//解除绑定
			GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0);
			//destroy fbo
			framebuffer.destroy();
		}
		return true;
	}

	/** 核心函数，绘制每一个滤镜
	 * @param modelViewProjectionMatrix 顶点坐标的变换矩阵
	 * @param vertexArray				顶点坐标
	 * @param vertexOffset
	 * @param vertexCount
	 * @param vertexSize
	 * @param vertexStride
	 * @param textureMatrix				纹理坐标的变换矩阵
	 * @param textureArray				纹理坐标
	 * @param textureId					surface的纹理id
	 * @param textureStride
	 */
	private void drawFilters(float[] modelViewProjectionMatrix, FloatBuffer vertexArray, int vertexOffset,
							 int vertexCount, int vertexSize, int vertexStride, float[] textureMatrix,
							 FloatBuffer textureArray, int textureId, int textureStride)
	{
		// Runs once per frame. It refreshes group-backed slots, sets every slot's enable flag,
		// then either redraws the previous last filter (drawType) or walks the chain.
		yuvMode = false;
		boolean needBeauty = beautyEnabled;
		boolean previewMode = this.previewMode;
		boolean trackFaceEnabled = (trackingEnabled && trackCount > 0);
		previewActive = previewMode;

		//在美颜的时候会设置smoothSkin 和 skinWhitening的值
		if (beautyData == null
				|| (beautyData.getSmoothSkin() <= 0
				&& beautyData.getSkinWhitening() <= 0))
		{
			// Beauty is dropped when there is no beauty data or both smoothing and whitening are
			// zero or below.
			needBeauty = false;
		}

		if (!inImageRender)
		{
			CameraFilterGroup group = cameraGroup;
			if (group != null)
			{
				yuvMode = group.isYuvFilter();
				// When the camera filter does the smoothing itself, the separate beauty pass in
				// slot 3 is turned off to avoid applying it twice.
				if (group.hasBeauty())
				{
					group.setBeautyEnable(needBeauty);
					needBeauty = false;
				}
				// Slot 0 is replaced only when the camera group can move to its YUV filter and its
				// filter changed.
				if ((group.canSwitchToYuvFilter() && group.filterIsChange()))
				{
					putFilter(0, group.getFilter());
				}
			}
		}
		BeautyFilterGroup bf = beautyGroup;
		// Group filters are put into their slots only when the group reports a change, so an
		// unchanged group keeps its current slot entry.
		if (bf != null && bf.filterIsChange())
		{
			putFilter(3, bf.getFilter());
			IBeautyData data = beautyData;
			if (data != null)
			{
				bf.setBeautyParams(data.getSmoothSkin(), data.getSkinWhitening());
			}
		}
		if (colorEnabled)
		{
			AbsFilterGroup cf = colorGroup;
			if (cf != null && cf.filterIsChange())
			{
				//将对应的filter 加入到map 中 并且在draw 的时候从map 中取出调用onDraw
				putFilter(14, cf.getFilter());
			}
		}
		if (shapeFilterEnabled)
		{
			AbsFilterGroup sf = shapeGroup;
			if (sf != null && sf.filterIsChange())
			{
				putFilter(12, sf.getFilter());
			}
		}
		//上面都是从group中拿取所需的filter ， 不管时候存在, 下面设置所有滤镜的开关
		setFilterEnabled(3, initialized && needBeauty);
		// Slot 3 follows needBeauty and slot 4 follows effectEnabled.
		setFilterEnabled(4, effectEnabled);
		// 美型开启的条件
		boolean beautifyFilterEnabled = initialized &&
				(
						((shapeEnabled && beautifyEnabled) || (!stickerEnabled && !previewMode))
				);
		// Teeth whitening in slot 8 needs the switch and a positive whitening value.
		boolean teeth = teethEnabled && (beautyData != null && beautyData.getTeethWhitening() > 0);
		setFilterEnabled(8, teeth);
		// Beautify runs when shape and beautify are both on, or when stickers and preview are both
		// off, and only if shape data is present.
		setFilterEnabled(10, beautifyFilterEnabled && shapeData != null);
		setFilterEnabled(11, cropEnabled);
		// previewActive was copied from previewMode above, so slots 13 and 12 effectively follow
		// previewMode, with slot 12 also needing stickers on.
		setFilterEnabled(13, previewActive && previewMode && initialized);
		setFilterEnabled(12, previewActive && stickerEnabled && initialized);
		// Split screen is forced off outside preview; in preview its existing enable state is left
		// as it is.
		if (!previewActive || !previewMode)
		{
			setFilterEnabled(16, false);
		}
		setFilterEnabled(14, makeUpEnabled && initialized);
		setFilterEnabled(15, trackFaceEnabled);
		// Slot 17 is enabled only outside preview.
		setFilterEnabled(17, !previewActive);
		//上面设置了所有的开关
		int count = 0;
		if (filterMap != null && !filterMap.isEmpty())
		{
			// drawType mode does no chaining: it draws only into the cropRect viewport, using the
			// filter left over from the last chained frame.
			if (drawType)
			{
				//这里调用了之前设置的view 变化
				GLES20.glViewport(cropRect.left, cropRect.top, cropRect.right, cropRect.bottom);

				// Without face mode or a leftover filter, the target is cleared to red instead.
				if (faceMode && currentFilter != null)
				{
					setBlend(currentFilter.isNeedBlend());
					currentMatrix = viewMatrix;
					if (currentFilterId == 0)
					{
						currentMatrix = textureMatrix;
					}
					int realTextureId;
					// If the previous frame finished into the secondary framebuffer, its texture
					// is the input; otherwise the main framebuffer's previous texture is used.
					if (this.secondaryBound && secondaryFramebuffer != null)
					{
						realTextureId = secondaryFramebuffer.getTextureId();
					}
					else
					{
						realTextureId = resolveTexture(textureId);
					}
					currentFilter.onDraw(modelViewProjectionMatrix, vertexArray, vertexOffset,
							vertexCount, vertexSize, vertexStride,
							currentMatrix, textureArray,
							realTextureId, textureStride);
					setBlend(false);
				}
				else
				{
					GLES20.glClearColor(1.0f, 0.0f, 0.0f, 1.0f);
					GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT | GLES20.GL_STENCIL_BUFFER_BIT | GLES20.GL_DEPTH_BUFFER_BIT);
				}
				return;
			}

			GLES20.glViewport(renderViewport.left, renderViewport.top, renderViewport.right, renderViewport.bottom);

			// Face data is converted once per frame before any filter reads it.
			FaceDataHelper.getInstance().checkAndConvertData();

			// Cursor state is reset so each frame starts its walk at slot 0.
			currentFilterId = 0;
			nextFilterId = 0;
			currentFilter = null;
			nextFilter = null;
			hasNextBound = false;
			this.secondaryBound = false;

			// In image rendering the framebuffer is not reset, so the texture renderFrame drew in
			// mode 0 stays available.
			if (mainFramebuffer != null)
			{
				if (!inImageRender)
				{
					mainFramebuffer.reset();
				}
			}

			//important 这里查询了所有的filter  进行操作
			while (count < 20 && currentFilterId <= 20)
			{
				// Each iteration advances the id by at least one, so a walk starting at 0 reaches
				// slot 19 within the 20-iteration cap. Example with slots 0, 3 and 19 set: 0 draws
				// into the framebuffer, then 3, then 19 finds no successor and draws to the final
				// target.
				currentFilter = filterMap.get(currentFilterId);
				if (currentFilter != null)
				{
					nextFilterId = currentFilterId + 1;
					hasNextBound = false;
					int searchIndex = nextFilterId;
					// Looks ahead for the next enabled filter; searchIndex stops below 20, so slot
					// 19 never gets a successor and is always the last pass once reached. With no
					// framebuffer or fboReady false, the first filter found becomes the last pass.
					while (fboReady && searchIndex < 20 && nextFilterId <= 20)
					{
						nextFilter = filterMap.get(nextFilterId);
						if (nextFilter != null &&
								nextFilter.isFilterEnable() &&
								mainFramebuffer != null)
						{
							// The current pass renders into the main framebuffer only when an
							// enabled successor exists; the color slot 14 and sticker slot 13 also
							// get the groups they composite with.
							currentFilter.setFramebuffer(mainFramebuffer);
							if (currentFilterId == 14)
							{
								currentFilter.setFilterGroups(compositeGroup);
							}
							//进行滤镜的链接前后的操作
							else if (currentFilterId == 13)
							{
								currentFilter.setFilterGroups(compositeGroup, shapeGroup, makeUpGroup, colorGroup);
							}
							//绑定特点的texture
							hasNextBound = mainFramebuffer.bindNext(true);
							// A failed bindNext leaves hasNextBound false, so the current filter
							// is then treated as the last pass.
							break;
						}
						// Clears the animation flag once the lookahead moves past slot 18 without
						// finding that slot enabled.
						if (roundCornerAnimating)
						{
							if (nextFilterId == 18)
							{
								roundCornerAnimating = false;
							}
						}
						nextFilterId++;
						searchIndex++;
					}
					//设置混合
					setBlend(currentFilter.isNeedBlend());

					currentMatrix = viewMatrix;
					if (currentFilterId == 0)
					{
						currentMatrix = textureMatrix;
					}
					else if ((inImageRender || offscreenRender) && currentFilterId == 19)
					{
						// Slot 19 takes the caller's matrix during image or offscreen rendering,
						// because the input there is the caller's texture rather than a chain
						// output.
						currentMatrix = textureMatrix;
					}
					//获取纹理id
					int realTextureId = resolveTexture(textureId);
					// No successor: this is the last pass, drawn to framebuffer 0 at the full view
					// size.
					if (!hasNextBound)
					{
						if (mainFramebuffer != null)
						{
							mainFramebuffer.setHasBind(false);
						}
						//如果有人脸的操作
						if (faceMode && secondaryFramebuffer != null)
						{
							// In face mode the last pass is first drawn into the secondary
							// framebuffer too, keeping a copy that the drawType branch can redraw.
							secondaryBound = secondaryFramebuffer.bind(true);
							if (secondaryBound)
							{
								// While the round-corner animation runs, that copy reads texture
								// index 1 instead of the plain previous texture.
								if (roundCornerAnimating)
								{
									currentFilter.onDraw(modelViewProjectionMatrix, vertexArray, vertexOffset,
											vertexCount, vertexSize, vertexStride,
											currentMatrix, textureArray, pickTextureId(textureId, 1),
											textureStride);
									GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0);
								}
								else
								{
									currentFilter.onDraw(modelViewProjectionMatrix, vertexArray, vertexOffset,
											vertexCount, vertexSize, vertexStride,
											currentMatrix, textureArray,
											realTextureId, textureStride);
									GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0);
								}
							}
						}
						// Slot 0 leaves whatever framebuffer is already bound; later slots go back
						// to the default framebuffer.
						if (!secondaryBound && currentFilterId != 0)
						{
							GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0);
						}
						GLES20.glViewport(viewport.left, viewport.top, viewport.right, viewport.bottom);
						currentFilter.onDraw(modelViewProjectionMatrix, vertexArray, vertexOffset,
								vertexCount, vertexSize, vertexStride,
								currentMatrix, textureArray,
								realTextureId, textureStride);
						setBlend(false);
						setBlend(false);
						return;
					}
					// Intermediate pass: draws into the framebuffer bound by bindNext, then the
					// found successor becomes the current filter.
					currentFilter.onDraw(modelViewProjectionMatrix, vertexArray, vertexOffset,
							vertexCount, vertexSize, vertexStride,
							currentMatrix, textureArray,
							realTextureId, textureStride);

					currentFilterId = nextFilterId;
					currentFilter = nextFilter;
					nextFilter = null;
				}
				else
				{
					// Empty slot: move to the next id; the count still grows, which bounds the
					// loop.
					currentFilterId++;
				}
				count++;
			}
			// Reached only when the walk ends without a final pass, for example when every slot is
			// empty.
			setBlend(false);
			return;
		}
	}

	@Override
	public void release(boolean isNeedEgl)
	{
		// Tears down everything; filterMap becomes null, so putFilter and getFilter do nothing
		// afterwards and initFilters cannot refill the map.
		context = null;
		viewMatrix = null;
		currentMatrix = null;
		userMatrix = null;
		currentFilterId = null;
		nextFilterId = null;
		currentFilter = null;
		nextFilter = null;
		flipMatrix = null;
		if (filterMap != null)
		{
			for (Map.Entry<Integer, AbstractFilter> entry : filterMap.entrySet())
			{
				AbstractFilter filter = entry.getValue();
				if (filter != null)
				{
					filter.releaseProgram();
				}
			}
			filterMap.clear();
			filterMap = null;
		}
		if (cameraGroup != null)
		{
			cameraGroup.release(isNeedEgl);
			cameraGroup = null;
		}
		if (beautyGroup != null)
		{
			beautyGroup.release(isNeedEgl);
			beautyGroup = null;
		}
		if (colorGroup != null)
		{
			colorGroup.release(isNeedEgl);
			colorGroup = null;
		}
		if (compositeGroup != null)
		{
			compositeGroup.release(isNeedEgl);
			compositeGroup = null;
		}
		if (shapeGroup != null)
		{
			shapeGroup.release(isNeedEgl);
			shapeGroup = null;
		}
		if (makeUpGroup != null)
		{
			makeUpGroup.release(isNeedEgl);
			makeUpGroup = null;
		}
		if (beautifyGroup != null)
		{
			beautifyGroup.release(isNeedEgl);
			beautifyGroup = null;
		}
		if (mainFramebuffer != null)
		{
			mainFramebuffer.destroy();
			mainFramebuffer = null;
		}
		if (secondaryFramebuffer != null)
		{
			secondaryFramebuffer.destroy();
			secondaryFramebuffer = null;
		}
		fboReady = false;
		beautyData = null;
		shapeData = null;
		// The shared FaceDataHelper singleton is cleared as well, affecting anything else that
		// reads it.
		FaceDataHelper.getInstance().clearAll();
	}

	public void setBeautyData(IBeautyData beautyData)
	{
		// Pushes the values into the filters right away; passing null only clears the field,
		// leaving earlier values in the filters, while drawFilters then treats beauty and teeth as
		// off.
		this.beautyData = beautyData;
		if (this.beautyData != null)
		{
			CameraFilterGroup group = cameraGroup;
			if (group != null)
			{
				group.setBeautyParams(beautyData.getSmoothSkin());
			}
			BeautyFilterGroup filterGroup = beautyGroup;
			if (filterGroup != null)
			{
				filterGroup.setBeautyParams(beautyData.getSmoothSkin(), beautyData.getSkinWhitening());
			}

			AbstractFilter filter = getFilter(8);
			// Slot 8 may hold any of four teeth-capable types, so each is tested before its setter
			// is called.
			if (filter instanceof WhitenTeethFilter)
			{
				((WhitenTeethFilter) filter).setWhitenTeethParams(beautyData.getTeethWhitening());
			}
			else if (filter instanceof MakeUpMouth)
			{
				((MakeUpMouth) filter).setWhitenTeethParams(beautyData.getTeethWhitening());
			}
			else if (filter instanceof MakeUpMouthV2)
			{
				((MakeUpMouthV2) filter).setWhitenTeethParams(beautyData.getTeethWhitening());
			}
			else if (filter instanceof MouthTeethFilter)
			{
				((MouthTeethFilter) filter).setWhitenTeethParams(beautyData.getTeethWhitening());
			}

			AbstractFilter filter1 = getFilter(10);
			if (filter1 instanceof BeautifyFilterV3)
			{
				((BeautifyFilterV3) filter1).setMakeUpsData(beautyData);
			}
		}

	}

	public void setShapeData3(IShapeData shapeData)
	{
		// Slot 10 also needs non-null shape data to be enabled in drawFilters.
		this.shapeData = shapeData;
		if (shapeData != null)
		{
			AbstractFilter filter = getFilter(10);
			if (filter instanceof BeautifyFilterV3)
			{
				((BeautifyFilterV3) filter).setShapeData(shapeData);
			}
		}
	}

	public void setColorFilterRes(IColorFilterRes filterRes)
	{
		if (colorGroup != null && filterRes != null)
		{
			// Example: resource id 1066300 maps to 1 and 1066309 to 10, while 0 or any unknown id
			// maps to 11.
			int resId = mapColorResId(filterRes.getResId());
			if (resId == 11)
			{
				// Id 11 without a first data entry holding a resource falls back to id 0.
				if (filterRes.getFilterData() == null || filterRes.getFilterData().length < 1
						|| filterRes.getFilterData()[0] == null || filterRes.getFilterData()[0].getRes() == null)
				{
					resId = 0;
				}
			}
			// The order differs by case: for id 0 the data is set before the filter changes,
			// otherwise after.
			if (resId == 0)
			{
				// 一个是设置滤镜的参数，一个是改变滤镜
				colorGroup.setFilterData(filterRes);
				colorGroup.changeFilterById(resId);
			}
			else
			{
				colorGroup.changeFilterById(resId);
				colorGroup.setFilterData(filterRes);
			}
		}
	}

	public void setRatioAndOrientation(float ratio, int orientation, int ratioXoY)
	{
		if (colorGroup != null)
		{
			// The same ratio is forwarded to the color group, the split-screen slot 16 and the
			// round-corner slot 18.
			colorGroup.setRatioAndOrientation(ratio, orientation, ratioXoY);
		}

		//拼图分屏
		AbstractFilter splitFilter = getFilter(16);
		if (splitFilter != null)
		{
			((SplitScreenFilter) splitFilter).setRatio(ratio, ratioXoY);
		}

		AbstractFilter roundCornerFilter = getFilter(18);
		if (roundCornerFilter != null)
		{
			((GifRoundCornerFilter) roundCornerFilter).setUpCut(ratioXoY, 0.0556F);
		}
	}

	public void setStickerListener(OnDrawStickerResListener listener)
	{
		// The listener is attached only if slot 13 holds a StickerFilter.
		AbstractFilter filter = getFilter(13);
		if (filter != null && filter instanceof StickerFilter)
		{
			((StickerFilter) filter).setOnDrawStickerResListener(listener);
		}
	}

	public void setFilterIntensity(float intensity)
	{
		// The intensity goes to the exposure filter in slot 1 only.
		AbstractFilter filter = getFilter(1);
		if (filter != null && filter instanceof ExposureFilter)
		{
			((ExposureFilter) filter).setExposure(intensity);
		}
	}

	public void setWaterMarkRes2(IWaterMarkRes waterMarkRes)
	{
		AbstractFilter filter = getDisplayFilter();
		if (filter != null)
		{
			((DisplayFilter) filter).setWaterMarkRes(waterMarkRes);
		}
	}

	public Bitmap renderImage(RenderSurface surface, GLImgInfo info, BeautyParams beautyParams)
	{
		// Renders one image offscreen and returns it as a Bitmap, or null on missing input, an
		// empty size or any Throwable during drawing.
		if (surface == null || info == null || info.source == null)
		{
			return null;
		}
		info.load();

		int[] size = info.computeDisplaySize();
		int width = size[0];
		int height = size[1];
		if (width <= 0 || height <= 0)
		{
			return null;
		}
		// 通过RendSession 进行包裹操作
		RenderSession renderSession = new RenderSession(surface);
		// An offscreen surface of the display size is created and made current before any GL call
		// below.
		long t = System.currentTimeMillis();
		//初始化egl
		renderSession.createSurface(width, height);
		renderSession.makeCurrent();
		LogUtils.log(logTag, "renderImg: initSurface:" + (System.currentTimeMillis() - t));

		GLES20.glViewport(0, 0, width, height);

		// 保存原数据
		IBeautyData beautyD = this.beautyData;
		// Beauty data, shape data, makeup flag and slot 0 are saved so both the normal and the
		// error path can restore them.
		IShapeData shapeD = this.shapeData;
		boolean makeUpE = this.makeUpEnabled;
		AbstractFilter cameraFilter = getFilter(0);
		int inputTextureId = 0;
		try
		{
			// Resizes every filter to the image and rebuilds the framebuffers at scale 1,
			// replacing the preview sizes.
			setRenderSize(width, height, 1f);
			//创建对应的fbo
			rebuildFramebuffers();
			// Only type 1 goes through the filter chain; other types are drawn once by an image
			// drawer.
			if (info.type != 1)
			{
				final ImageDrawer drawer = new ImageTextureFilter(context);
				t = System.currentTimeMillis();
				drawer.setViewSize2(width, height);
				drawer.loadImage(info);
				// The source is dropped right after loading, so info cannot be rendered a second
				// time.
				info.source = null;
				drawer.draw();
				GLES20.glFinish();
				LogUtils.log(logTag, "onDraw: time:" + (System.currentTimeMillis() - t));
			}
			// 将所有的filter 对应的纹理 都渲染到frame buffer中
			else
			{
				renderCounter = 0;
				//初始化时间
				t = System.currentTimeMillis();
				if (beautyParams != null)
				{
					// Per-image parameters replace the live settings: faces are taken from the
					// parameters, and disabled beauty or shape clears that data for this render.
					setFaceData3(beautyParams.faces);
					if (!beautyParams.beautyEnabled)
					{
						this.beautyData = null;
					}
					if (!beautyParams.shapeEnabled)
					{
						shapeData = null;
					}
					makeUpEnabled = beautyParams.filterEnabled;
				}
				//entity包裹的是Bitmap
				inputTextureId = GlUtil.createTexture(GLES20.GL_TEXTURE_2D, (Bitmap) info.source);
				// The bitmap has been uploaded to inputTextureId, so the source reference is
				// released.
				info.source = null;
				GLES20.glClearColor(0.0F, 0.0F, 0.0F, 0.0F);
				//清空当前的颜色缓冲区和深度缓冲区
				GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT | GLES20.GL_DEPTH_BUFFER_BIT);
				// Model matrix is identity; the texture matrix flips y so the bitmap's top row
				// ends up at the top of the output.
				float[] modelMatrix = new float[16];
				Matrix.setIdentityM(modelMatrix, 0);
				float[] texMatrix = new float[16];
				Matrix.setIdentityM(texMatrix, 0);
				Matrix.translateM(texMatrix, 0, 0.5f, 0.5f, 0f);
				Matrix.scaleM(texMatrix, 0, 1.0f, -1.0f, 1.0f);
				Matrix.translateM(texMatrix, 0, -0.5f, -0.5f, 0f);

				//通过Id 获取对应的filter
				AbstractFilter displayFilter = getFilter(19);
				// The display filter is set to draw-type mode and also placed in slot 0, so the
				// chain starts and ends with it.
				if (displayFilter != null)
				{
					displayFilter.setDrawType(true);
					((DisplayFilter) displayFilter).setRecordMirror(0, -1);
				}
				putFilter(0, displayFilter);
				long drawStart = System.currentTimeMillis();
				// offscreenRender makes slot 19 use texMatrix for this single draw.
				offscreenRender = true;
				//在draw里面进行真实的绘画手法操作 , 通过frame buffer 获取到颜色输出
				draw(modelMatrix, inputTextureId, texMatrix);
				offscreenRender = false;
				LogUtils.log(logTag, "MyRenderManager --> drawFrame: " + (System.currentTimeMillis() - drawStart));
				// The original slot 0 filter is put back before the saved state is restored.
				putFilter(0, cameraFilter);


				//恢复所有的数据
				GLES20.glFinish();
				this.beautyData = beautyD;
				shapeData = shapeD;
				makeUpEnabled = makeUpE;
				GLES20.glDeleteTextures(1, new int[]{inputTextureId}, 0);
				LogUtils.log(logTag, "onDraw: time:" + (System.currentTimeMillis() - t));
			}
		} catch (Throwable e)
		{
			// On failure the state is restored, the uploaded texture is deleted and the session
			// released before returning null.
			e.printStackTrace();
			offscreenRender = false;
			putFilter(0, cameraFilter);
			this.beautyData = beautyD;
			shapeData = shapeD;
			makeUpEnabled = makeUpE;
			if (inputTextureId != 0)
			{
				GLES20.glDeleteTextures(1, new int[]{inputTextureId}, 0);
			}
			renderSession.release();
			return null;
		}

		// Offsets are fractions of the image size; for example 0.25 of 1000 gives 250.
		int offsetX = Math.round(info.offsetX * width);
		int offsetY = Math.round(info.offsetY * height);


		float viewAspectRatio = 1f * height / width;
		// 图片的显示大小 x y
		int outWidth = width;
		int outHeight = height;


		// Aspect fit. Example: a 1000 by 1000 view with aspect ratio 2 gives outWidth 500 and
		// offsetX 250; aspect ratio 0.5 gives outHeight 500 and keeps offsetY.
		if (info.aspectRatio != 0 && info.aspectRatio != viewAspectRatio)
		{
			if (info.aspectRatio > viewAspectRatio)
			{
				float ratio = (float) outHeight / info.aspectRatio;
				outWidth = Math.round(ratio);
				offsetX = (width - outWidth) / 2;
			}
			else
			{
				outHeight = Math.round(outWidth * info.aspectRatio);
			}
		}
		//防止越界
		if(offsetX + outWidth > width)
		{
			// Clamps the read region so it stays inside the rendered size.
			offsetX = width - outWidth;
		}
		if(offsetY + outHeight>height)
		{
			offsetY = height - outHeight;
		}
		long readStart = System.currentTimeMillis();
		// RGBA needs 4 bytes per pixel; the pixels are read from the framebuffer bound after
		// drawing.
		ByteBuffer buffer = ByteBuffer.allocateDirect(4 * outWidth * outHeight);
		buffer.rewind();
		// 从surface 中读取之前绘制好的fbo 数据
		GLES20.glReadPixels(offsetX, offsetY, outWidth, outHeight, GLES20.GL_RGBA, GLES20.GL_UNSIGNED_BYTE, buffer);
		LogUtils.log(logTag, "renderImg: " + (System.currentTimeMillis() - readStart));
		if (tempFramebuffer != null)
		{
			tempFramebuffer.destroy();
			tempFramebuffer = null;
		}
		renderSession.release();
		//将读取到数据转化为bitmap并输出
		Bitmap bitmap = Bitmap.createBitmap(outWidth, outHeight, Bitmap.Config.ARGB_8888);
		buffer.rewind();
		bitmap.copyPixelsFromBuffer(buffer);
		// A non-zero version is used as a rotation in degrees for the final bitmap.
		if (info.version != 0)
		{
			android.graphics.Matrix tempM = new android.graphics.Matrix();
			tempM.setRotate(info.version);
			bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), tempM, true);
		}
		return bitmap;
	}
	//拍照处理
	@Nullable
	public Bitmap renderFrame(PreviewImageBuilder builder, int mode) {
		// Mode 0 draws the builder's bitmap into the main framebuffer and reads it back; mode 1
		// runs the chain on the main framebuffer's current texture. A mode 1 call therefore relies
		// on a preceding mode 0 call for its input texture and output bitmap.
		this.inImageRender = true;
		int viewWidth = builder.getOutWidth();
		int viewHeight = builder.getOutHeight();
		//得到在原图片中的偏移
		int offsetX = Math.round(builder.getScaleX() * viewWidth);
		// Offsets come from the builder's fractional scale times the output size.
		int offsetY = Math.round(builder.getScaleY() * viewHeight);
		//使得比例width：height
		float aspectRatio = viewHeight * 1f / viewWidth;
		int cropX, cropY;
		int w = viewWidth, h = viewHeight;
		//计算目标的比例
		if (builder.getRatio() != 0f && builder.getRatio() != aspectRatio) {
			// Example: 1080 by 1920 output (aspect 1.778) with ratio 1.0: h = 1080, and for full
			// screen offsetY = (1920 - 1080) / 2 = 420.
			if (builder.getRatio() > aspectRatio) {
				//计算使得定高应该的宽
				w = Math.round(viewHeight / builder.getRatio());
				if (builder.isFullScreen()) {
					offsetX = (viewWidth - w) / 2;
				}
			} else {
				//计算使得定宽应该的高
				h = Math.round(viewWidth * builder.getRatio());
				if (builder.isFullScreen()) {
					offsetY = (viewHeight - h) / 2;
				}
			}
		}
		//限定位置
		if (offsetX + w > viewWidth) {
			// If the region would run past the edge, it is pushed back to end exactly at the edge.
			cropX = viewWidth - w;
		} else {
			cropX = offsetX;
		}
		if (offsetY + h > viewHeight) {
			cropY = viewHeight - h;
		} else {
			cropY = offsetY;
		}
		float[] userMatrix = new float[16];
		Matrix.setIdentityM(userMatrix, 0);
		//获取图片进行处理 同时读出
		if (mode == 0) {
			// A missing or recycled bitmap ends the call early, after clearing inImageRender.
			Bitmap bitmap = builder.getDecodedBitmap();
			if (bitmap == null || bitmap.isRecycled()) {
				this.inImageRender = false;
				return null;
			}
			int textureId = GlUtil.createTexture(GLES20.GL_TEXTURE_2D, bitmap);
			setRenderSize(viewWidth, viewHeight, 1.0f);
			rebuildFramebuffers();
			// Rotates about the texture center, then mirrors per start mode: 1 horizontally, 2
			// vertically, 3 both.
			Matrix.translateM(userMatrix, 0, 0.5f, 0.5f, 0f);
			Matrix.rotateM(userMatrix, 0, builder.getRotation(), 0f, 0f, 1f);
			if (builder.getStartMode() == 1) {
				Matrix.scaleM(userMatrix, 0, -1.0f, 1.0f, 1.0f);
			} else if (builder.getStartMode() == 2) {
				Matrix.scaleM(userMatrix, 0, 1.0f, -1.0f, 1.0f);
			} else if (builder.getStartMode() == 3) {
				Matrix.scaleM(userMatrix, 0, -1.0f, -1.0f, 1.0f);
			}
			Matrix.translateM(userMatrix, 0, -0.5f, -0.5f, 0f);

			// bindNext needs the main framebuffer that rebuildFramebuffers just made for this
			// size.
			mainFramebuffer.bindNext(true);
			AbstractFilter previousFilter = getFilter(0);
			// A program filter left in slot 0 by an earlier capture has its program released
			// before being replaced.
			if (previousFilter instanceof DefaultProgramFilter) {
				previousFilter.releaseProgram();
			}
			DefaultProgramFilter displayFilter = new DefaultProgramFilter(context);
			displayFilter.setRenderScale(1.0F);
			displayFilter.setViewSize(this.viewWidth, this.viewHeight);
			// Slot 0 keeps this filter after the call; mode 1 later sees it as the first pass of
			// the chain.
			putFilter(0, displayFilter);
			displayFilter.onDraw(viewMatrix, drawable.getVertexArray(), 0, drawable.getVertexCount(),
					drawable.getCoordsPerVertex(), drawable.getVertexStride(), userMatrix,
					drawable.getTexCoordArray(), textureId, drawable.getTexCoordStride());
			GLES20.glFinish();
			GLES20.glDeleteTextures(1, new int[]{textureId}, 0);
		} else {
			//保存原数据
			IBeautyData savedBeautyData = beautyData;
			// Live beauty, shape and makeup settings are saved and overridden by the builder's
			// filter parameters, then restored after drawing.
			IShapeData savedShapeData = shapeData;
			boolean savedMakeUpEnabled = makeUpEnabled;
			//重新进行滤镜操作
			BeautyParams bp = builder.getFilter();
			if (bp != null) {
				if (!bp.filterEnabled) {
					makeUpEnabled = false;
				}
				if (!bp.beautyEnabled) {
					beautyData = null;
				}
				if (!bp.shapeEnabled) {
					shapeData = null;
				}
			}
			// Input is the texture the mode 0 call left in the main framebuffer, which the reset
			// skip in drawFilters keeps intact.
			int textureId = mainFramebuffer.getCurrentTextureId();
			// At ratio 1.0 the crop offset is forwarded as the ratio offset to the color,
			// split-screen and round-corner filters.
			if (builder.getRatio() == 1.0F) {
				setRatioAndOrientation(1.0F / builder.getRatio(), 0, cropY);
			}

			//获取原始图片的人脸
			Bitmap bitmap = builder.getOutBitmap();
			// 有bitmap时使用bitmap检测的人脸
			if (bitmap != null && !bitmap.isRecycled()) {
				// Faces are detected on the builder's bitmap when present; otherwise, with a crop
				// mode, the existing faces are cropped to match.
				setFaceData3((ArrayList) PocoFaceTracker.getInstance().detectFaceList(bitmap, 0));
			} else if (builder.getCropMode() != 0) {
				if (FaceDataHelper.getInstance().getFace() != null) {
					ArrayList<FaceData> t = new ArrayList<>();
					ArrayList<FaceData> faceDatas = FaceDataHelper.getInstance().getFaceList();
					for (FaceData faceData : faceDatas) {
						t.add(faceData.crop(builder.getCropMode()));
					}
					FaceDataHelper.getInstance().setFaceData(t);
				}
			}
			//进行数据的转换
			Matrix.translateM(userMatrix, 0, 0.5f, 0.5f, 0f);
			// Vertical flip of the framebuffer texture before it enters the chain.
			Matrix.scaleM(userMatrix, 0, 1.0f, -1.0f, 1.0f);
			Matrix.translateM(userMatrix, 0, -0.5f, -0.5f, 0f);
			GLES20.glClearColor(1.0F, 0.0F, 0.0F, 1.0F);
			GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT);
			// Red clear marks areas the chain leaves uncovered.
			draw(this.viewMatrix, textureId, userMatrix);
			AbstractFilter filter = getDisplayFilter();
			if (filter != null) {
				// The chain result is drawn once more through the flipped display filter into the
				// next framebuffer texture, which glReadPixels below reads.
				int texture = mainFramebuffer.getCurrentTextureId();
				mainFramebuffer.bindNext(true);
				// flipMatrix 只进行初始化操作
				if (flipMatrix == null) {
					flipMatrix = new float[16];
					Matrix.setIdentityM(flipMatrix, 0);
					Matrix.translateM(flipMatrix, 0, 0.5f, 0.5f, 0f);
					Matrix.scaleM(flipMatrix, 0, 1.0f, -1.0f, 1.0f);
					Matrix.translateM(flipMatrix, 0, -0.5f, -0.5f, 0f);
				}
				filter.onDraw(this.viewMatrix, drawable.getVertexArray(), 0, drawable.getVertexCount(), drawable.getCoordsPerVertex(), drawable.getVertexStride(), flipMatrix, drawable.getTexCoordArray(), texture, drawable.getTexCoordStride());

			}
			// Restores the live settings saved above.
			this.beautyData = savedBeautyData;
			this.shapeData = savedShapeData;
			this.makeUpEnabled = savedMakeUpEnabled;
			GLES20.glFinish();
		}
		Bitmap bitmap = null;
		if (mode == 0) {
			int width = viewWidth;
			int height = viewHeight;

			// The full-size buffer is large enough for both the full read and the cropped read.
			ByteBuffer buffer = ByteBuffer.allocateDirect(width * height * 4);
			buffer.rewind();
			GLES20.glReadPixels(0, 0, width, height, GLES20.GL_RGBA, GLES20.GL_UNSIGNED_BYTE, buffer);
			bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
			buffer.rewind();
			bitmap.copyPixelsFromBuffer(buffer);
			// Mode 0 stores the full frame on the builder; the returned value stays null unless
			// mirroring asks for a cropped copy.
			builder.setOutBitmap(bitmap);

			bitmap = null;
			// 需要镜像时再读出裁剪区域
			if (builder.isMirror()) {
				buffer = ByteBuffer.allocateDirect(width * height * 4);
				buffer.rewind();
				// Only the crop region computed above is read, into a bitmap of that size.
				GLES20.glReadPixels(cropX, cropY, w, h, GLES20.GL_RGBA, GLES20.GL_UNSIGNED_BYTE, buffer);
				bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
				buffer.rewind();
				bitmap.copyPixelsFromBuffer(buffer);
			}
		} else if (mode == 1) {
			// Mode 1 returns the crop region; any mode other than 0 or 1 reads nothing and returns
			// null.
			ByteBuffer buffer = ByteBuffer.allocateDirect(viewWidth * viewHeight * 4);
			buffer.rewind();
			GLES20.glReadPixels(cropX, cropY, w, h, GLES20.GL_RGBA, GLES20.GL_UNSIGNED_BYTE, buffer);
			bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
			buffer.rewind();
			bitmap.copyPixelsFromBuffer(buffer);
		}

		// Unbinds to the default framebuffer before clearing the image-render flag.
		GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0);
		this.inImageRender = false;
		return bitmap;
	}

	/** 将滤镜资源id转换成ColorFilterGroup中的滤镜id
	 * @param resId
	 * @return
	 */
	private int mapColorResId(int resId)
	{
		// 0 and any unlisted id give 11; 2000000 is passed through as it is.
		if (resId == 0)
		{
			return 11;
		}
		else if (resId >= 1066300 && resId <= 1066309)
		{
			// Maps the ten ids 1066300 to 1066309 onto 1 to 10: for example 1066305 - 1066299 = 6.
			return resId - 1066299;
		}
		else if (resId == 2000000)
		{
			return resId;
		}

		return 11;
	}
}

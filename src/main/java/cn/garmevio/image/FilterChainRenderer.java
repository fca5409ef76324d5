/*
 * Builds and runs a chain of GL filters kept in a map under fixed slot indexes and drawn in
 * ascending slot order. The constructor creates a filter for each feature the options enable and
 * pushes their initial beauty, shape and color data. Callers must call setViewSize and
 * createFramebuffer before drawTexture, since nothing is drawn without a framebuffer. Each enabled
 * stage renders offscreen while another enabled stage follows it, and the last renders to
 * framebuffer 0; each stage reads the texture the framebuffer last produced.
 */
package cn.garmevio.image;

import android.content.Context;
import android.opengl.GLES20;
import android.opengl.Matrix;

import com.elnenor.gl.face.FaceDataHelper;
import com.elnenor.gl.filter.CropFilter;
import com.elnenor.gl.filter.base.AbstractFilter;
import com.elnenor.gl.filter.base.DefaultFilter;
import com.elnenor.gl.filter.base.Drawable2d;
import com.elnenor.gl.filter.base.GLFramebuffer;
import com.elnenor.gl.filter.beauty.BeautyFilterV3;
import com.elnenor.gl.filter.color.CircleBlurFilter;
import com.elnenor.gl.filter.color.DynamicColorFilter;
import com.elnenor.gl.filter.composite.CompositeFilterGroup;
import com.elnenor.gl.filter.data.beauty.IBeautyData;
import com.elnenor.gl.filter.data.filter.IColorFilterRes;
import com.elnenor.gl.filter.data.shape.IShapeData;
import com.elnenor.gl.filter.makeup.MakeUpFilterGroup;
import com.elnenor.gl.filter.makeup.MakeUpMouth;
import com.elnenor.gl.filter.makeup.MakeUpMouthV2;
import com.elnenor.gl.filter.shape.BeautifyFilterGroup;
import com.elnenor.gl.filter.shape.BeautifyFilterV3;
import com.elnenor.gl.filter.shape.WhitenTeethFilter;
import cn.garmevio.gldraw2.ExposureFilter;

import java.nio.FloatBuffer;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class FilterChainRenderer
{
	private int viewWidth;
	private int viewHeight;

	/**
	 * One quad whose vertex and texture-coordinate buffers are passed to every stage.
	 */
	final private Drawable2d drawable = new Drawable2d();

	/**
	 * Last blend state applied, so setBlendEnabled issues GL calls only on a change.
	 */
	private boolean blendEnabled;

	private BeautyParams options;

	private float[] mvpMatrix;
	private float[] texMatrix;
	/**
	 * Slots may be empty; renderFilters skips empty or disabled ones.
	 */
	private HashMap<Integer, AbstractFilter> filters;
	private Context context;
	private GLFramebuffer framebuffer;

	private IBeautyData beautyData;
	private IShapeData shapeData;

	private boolean hasColorFilter;
	private MakeUpFilterGroup makeUpGroup;
	private BeautifyFilterGroup beautifyGroup;
	private CompositeFilterGroup compositeGroup;

	/**
	 * sourceIndex and finalIndex hold the same OwnedFilter instance, so it can draw at both ends
	 * of the chain; endIndex bounds the scans in renderFilters.
	 */
	private final int sourceIndex = 0;
	private final int glDrawIndex = 1;
	private final int overlayIndex = 2;
	private final int beautyIndex = 3;
	private final int mouthIndex = 4;
	private final int beautifyIndex = 5;
	private final int cropIndex = 6;
	private final int blurIndex = 7;
	private final int colorIndex = 8;
	private final int slot9Index = 9;
	private final int finalIndex = 10;
	private final int endIndex = 11;
	/**
	 * A null options object becomes defaults with beauty, shape, filter, lipstick and color filter
	 * turned on; supplied options are used as given.
	 */
	public FilterChainRenderer(Context context, BeautyParams options)
	{
		this.context = context;
		this.options = options;
		mvpMatrix = new float[16];
		Matrix.setIdentityM(mvpMatrix, 0);

		texMatrix = new float[16];
		Matrix.setIdentityM(texMatrix, 0);

		filters = new HashMap<Integer, AbstractFilter>();
		if (this.options == null)
		{
			this.options = new BeautyParams();
		this.options.beautyEnabled = true;
		this.options.shapeEnabled = true;
		this.options.filterEnabled = true;
		this.options.lipstickEnabled = true;
		this.options.colorFilterEnabled = true;
		}

		initFilters();
	}

	private void putFilter(Integer id, AbstractFilter filter)
	{
		if (filters != null)
		{
			filters.put(id, filter);
		}
	}

	/**
	 * Each filter is created only when its slot is empty and its feature is on. A constructor
	 * exception is logged and leaves that slot empty, so the chain skips the stage.
	 */
	private void initFilters()
	{
		AbstractFilter ownedFilter = getFilter(sourceIndex);
		if (ownedFilter == null)
		{
			try
			{
				ownedFilter = new OwnedFilter(this, context);
				putFilter(sourceIndex, ownedFilter);
				putFilter(finalIndex, ownedFilter);
			}
			catch (Exception ex)
			{
				ex.printStackTrace();
			}
		}
		AbstractFilter beautifyFilter = getFilter(beautifyIndex);
		if (options.shapeEnabled && beautifyFilter == null)
		{
			try
			{
				beautifyFilter = new BeautifyFilterV3(context);
				putFilter(beautifyIndex, beautifyFilter);
			}
			catch (RuntimeException e)
			{
				e.printStackTrace();
			}
			if (beautifyFilter != null && beautifyGroup == null)
			{
				try
				{
					beautifyGroup = new BeautifyFilterGroup(context);

				}
				catch (RuntimeException e)
				{
					beautifyGroup = null;
					e.printStackTrace();
				}
				beautifyFilter.setFilterGroups(beautifyGroup);
			}
			// Pushed once the filter exists so setShapeData4 can reach it.
			setShapeData4(options.shapeData);
		}


		AbstractFilter beautyFilter = getFilter(beautyIndex);
		if (options.beautyEnabled && beautyFilter == null)
		{
			DefaultFilter teethFilter;
			try
			{
				teethFilter = new BeautyFilterV3(context);
				putFilter(beautyIndex, teethFilter);
			}
			catch (Exception e)
			{
				e.printStackTrace();
				teethFilter = null;
			}
			// The makeup group supplies the mouth stage. If the group fails, the mouth slot stays
			// empty while the beauty slot keeps its filter.
			if (makeUpGroup == null)
			{
				try
				{
					makeUpGroup = new MakeUpFilterGroup(context);
					teethFilter = makeUpGroup.preInitFilter(7);
				}
				catch (RuntimeException e)
				{
					makeUpGroup = null;
					teethFilter = null;
					e.printStackTrace();
				}
				if (teethFilter != null)
				{
					putFilter(mouthIndex, teethFilter);
				}
			}
			// Called after both slots are filled so the beauty and mouth stages are each
			// configured.
			setBeautyData(options.beautyData);
		}


		AbstractFilter cropFilter = getFilter(cropIndex);
		if (options.filterEnabled && cropFilter == null)
		{
			try
			{
				cropFilter = new CropFilter(context, 0.028f);
				putFilter(cropIndex,cropFilter);
			}
			catch (Exception e)
			{
				e.printStackTrace();
			}
		}


		AbstractFilter lbFilter = getFilter(blurIndex);
		if (options.lipstickEnabled && lbFilter == null)
		{
			try
			{
				lbFilter = new CircleBlurFilter(context);
				putFilter(blurIndex, lbFilter);
			}
			catch (Exception e)
			{
				e.printStackTrace();
			}
		}

		AbstractFilter colorFilter = getFilter(colorIndex);
		// Any colorFilterMode other than -1 also creates the color stage, even with
		// colorFilterEnabled off.
		if (options.colorFilterMode != -1 || options.colorFilterEnabled)
		{
			if (colorFilter == null)
			{
				try
				{
					colorFilter = new DynamicColorFilter(context);
				}
				catch (RuntimeException e)
				{
					e.printStackTrace();
				}
				if (colorFilter != null)
				{
					((DynamicColorFilter)colorFilter).setNeedInitAllBeforeDraw(true);
					putFilter(colorIndex,colorFilter);
				}
				if (compositeGroup == null)
				{
					try
					{
						compositeGroup = new CompositeFilterGroup(context);
					}
					catch (RuntimeException e)
					{
						compositeGroup = null;
						e.printStackTrace();
					}
				}
				setColorFilterRes(options.colorFilterRes);
			}
		}
		AbstractFilter nFilter = getFilter(glDrawIndex);
		// Exposure is created only when exposureEnabled is set, and takes options.strength as its
		// value.
		if (options != null && options.exposureEnabled && nFilter == null)
		{
			try
			{
				nFilter = new ExposureFilter(context);
				putFilter(glDrawIndex, nFilter);
			}
			catch (Exception e)
			{
				e.printStackTrace();
			}
			if (options != null && nFilter != null)
			{
				((ExposureFilter)nFilter).setExposure(options.strength);
			}
		}
	}

	private AbstractFilter getFilter(Integer id)
	{
		if (filters == null)
		{
			return null;
		}
		return filters.get(id);
	}

	/**
	 * Returns false for an empty slot, so toggling an absent stage does nothing.
	 */
	private boolean enableFilter(Integer id, boolean enable)
	{
		AbstractFilter filter = getFilter(id);
		if (filter != null)
		{
			filter.setFilterEnable(enable);
			return true;
		}
		return false;
	}

	/**
	 * Non-positive sizes keep the current framebuffer; otherwise the old one is destroyed before
	 * its replacement is made.
	 */
	public void createFramebuffer(int frameWidth, int frameHeight)
	{
		if (frameWidth > 0 && frameHeight > 0)
		{
			if (this.framebuffer != null)
			{
				this.framebuffer.destroy();
			}
			this.framebuffer = new GLFramebuffer(5, frameWidth, frameHeight);
		}
	}

	/**
	 * Uses the identity MVP and the shared quad, and passes coordsMatrix on as the caller's
	 * texture matrix.
	 */
	public void drawTexture(int textureId, float[] coordsMatrix)
	{
		renderFilters(mvpMatrix, drawable.getVertexArray(), 0,
				drawable.getVertexCount(), drawable.getCoordsPerVertex(),
				drawable.getVertexStride(), coordsMatrix,
				drawable.getTexCoordArray(), textureId,
				drawable.getTexCoordStride());
	}

	/**
	 * A previous texture id of 1 or more replaces the input, so later stages read what earlier
	 * ones rendered; otherwise the input id is returned unchanged.
	 */
	private int resolveTextureId(int textureId)
	{
		if (framebuffer != null)
		{
			int frameId = framebuffer.getPreviousTextureId();
			if (frameId >= 1)
			{
				textureId = frameId;
			}
		}
		return textureId;
	}

	private float[] drawMatrix;
	// Draws the enabled filters in index order; each one renders into the framebuffer
	// while another enabled filter follows, the last one renders to the screen.
	private void renderFilters(float[] mvpMatrix,
							  FloatBuffer vertexArray, int vertexOffset, int vertexCount,
							  int coordsPerVertex, int vertexStride, float[] texMatrix,
							  FloatBuffer texBuffer, int textureId, int texStride)
	{
		// Stages are toggled from current data on every draw: beauty needs smoothing or whitening
		// above 0, mouth needs teeth whitening above 0, beautify needs shape data, and color needs
		// hasColorFilter. Other stages keep their own state.
		enableFilter(beautyIndex, beautyData != null && (beautyData.getSmoothSkin() > 0 || beautyData.getSkinWhitening() > 0));
		enableFilter(mouthIndex, beautyData != null && beautyData.getTeethWhitening() > 0);
		enableFilter(beautifyIndex, shapeData != null);
		enableFilter(colorIndex,hasColorFilter);

		GLES20.glViewport(0, 0, viewWidth, viewHeight);
		// Faces from options go to the shared FaceDataHelper and are converted once, before any
		// stage draws.
		FaceDataHelper faceDataHelper = FaceDataHelper.getInstance();
		if (options != null)
		{
			faceDataHelper.setFaceData(options.faces);
		}
		faceDataHelper.checkAndConvertData();
		Integer start = 0;
		Integer end = start;
		// Without a framebuffer no stage draws; only blending is reset below.
		if (framebuffer != null)
		{
			framebuffer.reset();
			// Trace with enabled filters in slots 0, 3 and 10: the inner loop from 0 finds 3, so
			// slot 0 draws offscreen and start jumps to 3. From 3 it finds 10. From 10 it finds
			// nothing, so slot 10 draws to framebuffer 0 and the loop breaks.
			for (int startLoop = 0; startLoop < endIndex; startLoop++)
			{
				if (end > endIndex)
				{
					break;
				}
				AbstractFilter firstFilter = filters.get(start);
				if (firstFilter != null)
				{
					boolean nextOk = false;
					int endLoop = start + 1;
					Integer nextFilterId = endLoop;
					for (; endLoop < endIndex && nextFilterId <= endIndex; ++endLoop)
					{
						AbstractFilter filter = filters.get(nextFilterId);
						if (filter == null || !filter.isFilterEnable())
						{
							nextFilterId++;
							continue;
						}
						if (framebuffer != null)
						{
							nextOk = true;
							// Only these slots are handed the framebuffer; the color stage also
							// gets the composite group.
							if (start == beautyIndex)
							{
								firstFilter.setFramebuffer(framebuffer);
							}
							else if (start == mouthIndex)
							{
								firstFilter.setFramebuffer(framebuffer);
							}
							else if (start == beautifyIndex)
							{
								firstFilter.setFramebuffer(framebuffer);
							}
							else if (start == colorIndex)
							{
								firstFilter.setFilterGroups(compositeGroup);
								firstFilter.setFramebuffer(framebuffer);
							}
							else if (start == glDrawIndex)
							{
								firstFilter.setFramebuffer(framebuffer);
							}
							else if (start == overlayIndex)
							{
								firstFilter.setFramebuffer(framebuffer);
							}
							// bindNext decides whether the stage really renders offscreen; false
							// makes it the final stage, drawn to framebuffer 0.
							nextOk = framebuffer.bindNext(nextOk);
						}
						break;
					}

					this.setBlendEnabled(firstFilter.isNeedBlend());
					// Stages other than sourceIndex and finalIndex draw with the identity texture
					// matrix from the field, not the caller's matrix.
					drawMatrix = this.texMatrix;
					if (start == sourceIndex || start == finalIndex)
					{
						drawMatrix = texMatrix;
					}
					int drawTextureId = resolveTextureId(textureId);
					if (!nextOk)
					{
						if (framebuffer != null)
						{
							framebuffer.setHasBind(false);
						}
						// The final stage targets framebuffer 0 over the full view; blending is
						// turned off after it.
						GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0);
						GLES20.glViewport(0, 0, viewWidth, viewHeight);
						firstFilter.onDraw(mvpMatrix, vertexArray,
								vertexOffset, vertexCount, coordsPerVertex,
								vertexStride, drawMatrix, texBuffer, drawTextureId,
								texStride);
						this.setBlendEnabled(false);

						break;
					}
					else
					{
						firstFilter.onDraw(mvpMatrix, vertexArray,
								vertexOffset, vertexCount, coordsPerVertex,
								vertexStride, drawMatrix, texBuffer, drawTextureId,
								texStride);
					}

					// Jumps to the found successor, skipping empty or disabled slots in between.
					start = nextFilterId;
					end = start;
				}
				else
				{
					// An empty slot at start is stepped over one index at a time.
					start++;
					end = start;
				}
			}
		}
		this.setBlendEnabled(false);
	}

	/**
	 * Non-positive sizes are ignored; the size reaches each mapped filter and the three filter
	 * groups, which are not in the map.
	 */
	public void setViewSize(int width, int height)
	{
		if (width > 0 && height > 0)
		{
			this.viewWidth = width;
			this.viewHeight = height;
			if (filters != null)
			{
				Iterator iter = filters.entrySet().iterator();
				while (iter.hasNext())
				{
					Map.Entry entry = (Map.Entry) iter.next();
					AbstractFilter val = (AbstractFilter)entry.getValue();
					if (val != null)
					{
						val.setViewSize(width, height);
					}
				}
			}
			if (makeUpGroup != null)
			{
				makeUpGroup.setViewSize(width, height);
			}
			if (beautifyGroup != null)
			{
				beautifyGroup.setViewSize(width, height);
			}
			if (compositeGroup != null)
			{
				compositeGroup.setViewSize(width, height);
			}
		}
	}

	/**
	 * Blending uses GL_ONE, GL_ONE_MINUS_SRC_ALPHA for color, a premultiplied-alpha over, and
	 * GL_ONE, GL_ONE for alpha, which adds; depth writes are off while blending.
	 */
	private void setBlendEnabled(boolean enabled)
	{
		if (enabled == blendEnabled)
		{
			return;
		}
		blendEnabled = enabled;
		if (blendEnabled)
		{
			GLES20.glDepthMask(false);
			GLES20.glEnable(GLES20.GL_BLEND);
			GLES20.glBlendEquation(GLES20.GL_FUNC_ADD);
			GLES20.glBlendFuncSeparate(GLES20.GL_ONE, GLES20.GL_ONE_MINUS_SRC_ALPHA,
					GLES20.GL_ONE, GLES20.GL_ONE);
		}
		else
		{
			GLES20.glDisable(GLES20.GL_BLEND);
			GLES20.glDepthMask(true);
		}
	}

	/**
	 * After release the map is null, so getFilter returns null and putFilter ignores new filters.
	 */
	public void release()
	{
		mvpMatrix = null;
		texMatrix = null;
		drawMatrix = null;
		if (framebuffer != null)
		{
			framebuffer.destroy();
			framebuffer = null;
		}
		if (filters != null)
		{
			Iterator iter = filters.entrySet().iterator();
			while (iter.hasNext())
			{
				Map.Entry entry = (Map.Entry) iter.next();
				AbstractFilter val = (AbstractFilter)entry.getValue();
				if (val != null)
				{
					val.releaseProgram();
				}
			}
			filters.clear();
			filters = null;
		}
	}

	public void setBeautyData(IBeautyData data)
	{
		beautyData = data;
		if (beautyData != null)
		{
			AbstractFilter filter = getFilter(beautyIndex);
			if (filter != null && filter instanceof BeautyFilterV3)
			{
				// Smoothing s maps to (0.9s + 10)/100, e.g. 0 gives 0.10, 50 gives 0.55 and 100
				// gives 1.00; whitening is divided by 100.
				float smoothValue = ((beautyData.getSmoothSkin() * 0.9f) + 10) / 100.0f;
				((BeautyFilterV3)filter).setBeautyParams(smoothValue, beautyData.getSkinWhitening() / 100.0f);
			}

			// The mouth slot may hold any of three filter types from the makeup group, and each
			// receives the raw teeth whitening value.
			filter = getFilter(mouthIndex);
			if (filter != null && filter instanceof WhitenTeethFilter)
			{
				((WhitenTeethFilter) filter).setWhitenTeethParams(beautyData.getTeethWhitening());
			}
			else if (filter != null && filter instanceof MakeUpMouth)
			{
				((MakeUpMouth) filter).setWhitenTeethParams(beautyData.getTeethWhitening());
			}
			else if (filter != null && filter instanceof MakeUpMouthV2)
			{
				((MakeUpMouthV2) filter).setWhitenTeethParams(beautyData.getTeethWhitening());
			}

			// The beautify stage also receives the beauty data.
			filter = getFilter(beautifyIndex);
			if (filter instanceof BeautifyFilterV3)
			{
				((BeautifyFilterV3) filter).setMakeUpsData(beautyData);
			}
		}
	}

	public void setShapeData4(IShapeData data)
	{
		shapeData = data;
		if (shapeData != null)
		{
			AbstractFilter filter = getFilter(beautifyIndex);
			if (filter instanceof BeautifyFilterV3)
			{
				((BeautifyFilterV3) filter).setShapeData(shapeData);
			}
		}
	}

	/**
	 * A null res keeps the previous state. hasColorFilter is true when the first entry has a
	 * resource or a vignette is set; otherwise it is true only when options exist and
	 * colorFilterMode is not -1.
	 */
	public void setColorFilterRes(IColorFilterRes res)
	{
		if(res == null)
		{
			return;
		}
		if (res.getFilterData() != null && res.getFilterData().length >= 1 && res.getFilterData()[0] != null && res.getFilterData()[0].getRes() != null)
		{
			hasColorFilter = true;
		}
		else if (!res.hasVignette())
		{
			hasColorFilter = (this.options == null || this.options.colorFilterMode == -1) ? false : true;
		}
		else
		{
			hasColorFilter = true;
		}

		if (hasColorFilter)
		{
			AbstractFilter filter = getFilter(colorIndex);
			if (filter != null)
			{
				// A mode other than -1 uses the two-argument setter, passing true only for mode 1;
				// a filterAlpha of -1 leaves the alpha alone.
				if (this.options != null && this.options.colorFilterMode != -1)
				{
					((DynamicColorFilter)filter).setFilterData(res, this.options.colorFilterMode == 1);
				}
				else
				{
					((DynamicColorFilter)filter).setFilterData(res);
				}

				if (options != null && options.filterAlpha != -1)
				{
					((DynamicColorFilter)filter).setFilterAlpha(options.filterAlpha);
				}
			}
		}
	}

}

/*
 * Builds the video shutter's layered shapes once and animates between them. init creates seven
 * layer groups, each pairing a filled circle with a ring, with a gradient dish and one bitmap icon
 * added for the three icon states, plus a reusable lockedGroup. applyState maps a from-state id
 * and a to-state id to two groups through pickLayers. getGroupAt then writes their linear blend at
 * a given progress into lockedGroup and returns it, and getCurrentGroup hands back the to-group
 * and clears both picks. Calls must run in this order: init, applyState returning true, any number
 * of getGroupAt calls, then getCurrentGroup.
 */
package cn.garmevio.camera3.ui.shutter.video;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import cn.garmevio.advanced.ImageUtils2;
import cn.garmevio.camera3.ui.shutter.ShutterDiscProvider;
import cn.garmevio.camera3.ui.shutter.disc.DiscGroup;
import cn.garmevio.camera3.ui.shutter.disc.GradientDisc;
import cn.garmevio.camera3.ui.shutter.disc.GradientShape;
import cn.garmevio.camera3.ui.shutter.disc.ImageDisc;
import cn.garmevio.camera3.util.ScreenAdapter;

import java.util.ArrayList;

import my.zaldeZo.R;

/**
 * Supplies the shutter's DiscGroups by state id. activeGroup, idleGroup and lockedGroup are
 * inherited fields shared by applyState, getGroupAt and getCurrentGroup.
 */
public class VideoShutterStyle extends ShutterDiscProvider
{
	/**
	 * Returned by pickLayers for state 16 when isActive is false; its circle is the lighter
	 * 0xfff0f0f0 instead of white.
	 */
	private DiscGroup idleOuterLayers; // 闲时外圈

	/**
	 * Returned for state 16 when isActive is true; the geometry is the same as idleOuterLayers and
	 * only the circle turns pure white.
	 */
	private DiscGroup activeOuterLayers; //活动外圈

	/**
	 * Returned for state 32 when isActive is false; it sits lower than the outer groups (center y
	 * scaled from 211 instead of 96) and carries a soft shadow.
	 */
	private DiscGroup idleInnerLayers; // 闲时内圈

	/**
	 * Returned for state 32 when isActive is true; the circle colors are swapped relative to the
	 * outer pair, 0xfff0f0f0 here against white when idle.
	 */
	private DiscGroup activeInnerLayers; //活跃内圈

	/**
	 * Returned for state 64: a circle centered on scaled (95, 95), with a dish and the pause
	 * bitmap.
	 */
	private DiscGroup smallIconLayers; //短按图标

	/**
	 * Returned for state 128: the same shapes as smallIconLayers, but showing the continue bitmap.
	 */
	private DiscGroup largeIconLayers; //长按

	/**
	 * Returned for state 256: a smaller version placed at the inner-ring position, reusing the
	 * continue bitmap.
	 */
	private DiscGroup largeIconRingLayers; //长按环

	/**
	 * Both outer groups share one geometry, a circle of scaled radius 73 and a ring of 63 around
	 * scaled (95, 96). Because all three radius slots get the same value, a blend between these
	 * two groups leaves position and radii unchanged and changes only the colors.
	 */
	private void buildOuterLayers()
	{
		idleOuterLayers = new DiscGroup();
		GradientShape commonCircle = new GradientShape();
		float rad = ScreenAdapter.scaleFor720(73);

		commonCircle.setCenter(ScreenAdapter.scaleFor720(95), ScreenAdapter.scaleFor720(96));
		commonCircle.setRadii(rad, rad, rad);
		// Two identical stops at 0 and 1 give a flat fill through the gradient API.
		commonCircle.setColors(new int[] {0xfff0f0f0, 0xfff0f0f0}, new float[] {0f, 1f});
		commonCircle.buildShaders();
		GradientShape ring = new GradientShape();
		float ringRad = ScreenAdapter.scaleFor720(63);
		ring.setCenter(ScreenAdapter.scaleFor720(95), ScreenAdapter.scaleFor720(96));
		ring.setRadii(ringRad, ringRad, ringRad);

		// The ring's gradient runs from the themeColorPairOr result to the resolveColorOr result,
		// each called with white as its argument.
		ring.setColors(new int[] {ImageUtils2.themeColorPairOr(0xffffffff), ImageUtils2.resolveColorOr(0xffffffff)}, new float[] {0f, 1f});
		ring.buildShaders();
		idleOuterLayers.setDiscs(commonCircle, ring);

		activeOuterLayers = new DiscGroup();
		commonCircle = new GradientShape();
		rad = ScreenAdapter.scaleFor720(73);

		commonCircle.setCenter(ScreenAdapter.scaleFor720(95), ScreenAdapter.scaleFor720(96));
		commonCircle.setRadii(rad, rad, rad);
		commonCircle.setColors(new int[] {0xffffffff, 0xffffffff}, new float[] {0f, 1f});
		commonCircle.buildShaders();

		ring = new GradientShape();
		ringRad = ScreenAdapter.scaleFor720(63);
		ring.setCenter(ScreenAdapter.scaleFor720(95), ScreenAdapter.scaleFor720(96));
		ring.setRadii(ringRad, ringRad, ringRad);
		ring.setColors(new int[] {ImageUtils2.themeColorPairOr(0xffffffff), ImageUtils2.resolveColorOr(0xffffffff)}, new float[] {0f, 1f});
		ring.buildShaders();
		activeOuterLayers.setDiscs(commonCircle, ring);
	}

	private void buildInnerLayers()
	{
		idleInnerLayers = new DiscGroup();
		GradientShape commonCircle = new GradientShape();
		float rad = ScreenAdapter.scaleFor720(55);
		commonCircle.setCenter(ScreenAdapter.scaleFor720(95), ScreenAdapter.scaleFor720(211));
		commonCircle.setRadii(rad, rad, rad);
		commonCircle.setColors(new int[] {0xffffffff, 0xffffffff}, new float[] {0f, 1f});
		// Adds a radial shadow reaching scaled 62, beyond the circle's 55. It holds 0x26-alpha
		// black up to the halfway stop, then fades to fully transparent at the edge.
		commonCircle.setRadialRadius(ScreenAdapter.scaleFor720(62));
		commonCircle.setRadialColors(new int[] {0x26000000, 0x26000000, 0}, new float[] {0f, 0.5f, 1f});
		commonCircle.buildShaders();
		GradientShape ring = new GradientShape();
		// A ring radius of 50 leaves a band of the circle visible around it, 55 − 50 = 5 units
		// before scaling.
		float ringRad = ScreenAdapter.scaleFor720(50);
		ring.setCenter(ScreenAdapter.scaleFor720(95), ScreenAdapter.scaleFor720(211));
		ring.setRadii(ringRad, ringRad, ringRad);

		ring.setColors(new int[] {ImageUtils2.themeColorPairOr(0xffffffff), ImageUtils2.resolveColorOr(0xffffffff)}, new float[] {0f, 1f});
		ring.buildShaders();
		idleInnerLayers.setDiscs(commonCircle, ring);

		activeInnerLayers = new DiscGroup();
		commonCircle = new GradientShape();
		rad = ScreenAdapter.scaleFor720(55);

		commonCircle.setCenter(ScreenAdapter.scaleFor720(95), ScreenAdapter.scaleFor720(211));
		commonCircle.setRadii(rad, rad, rad);
		// The fill here is the lighter grey, the reverse of the outer groups, where the active
		// circle is the white one.
		commonCircle.setColors(new int[] {0xfff0f0f0, 0xfff0f0f0}, new float[] {0f, 1f});
		commonCircle.setRadialRadius(ScreenAdapter.scaleFor720(62));
		commonCircle.setRadialColors(new int[] {0x26000000, 0x26000000, 0}, new float[] {0f, 0.5f, 1f});
		commonCircle.buildShaders();
		ring = new GradientShape();
		ringRad = ScreenAdapter.scaleFor720(50);
		ring.setCenter(ScreenAdapter.scaleFor720(95), ScreenAdapter.scaleFor720(211));
		ring.setRadii(ringRad, ringRad, ringRad);
		ring.setColors(new int[] {ImageUtils2.themeColorPairOr(0xffffffff), ImageUtils2.resolveColorOr(0xffffffff)}, new float[] {0f, 1f});
		ring.buildShaders();
		activeInnerLayers.setDiscs(commonCircle, ring);
	}

	/**
	 * The layer groups must be built before any prepare call. lockedGroup's counts (two shapes, one
	 * gradient, one image) set how much interpolate fills in.
	 */
	public void init(Context context)
	{
		buildOuterLayers();
		buildInnerLayers();
		buildCenterLayers(context);
		buildLargeClickLayers(context);

		// 动画过程中使用的目标组，由 interpolate 填充
		lockedGroup = new DiscGroup();
		// getGroupAt overwrites these two shapes' geometry and colors on each call instead of
		// allocating new ones.
		GradientShape circle = new GradientShape();
		GradientShape ring = new GradientShape();
		lockedGroup.setDiscs(circle, ring);
		// The dish is updated only when both the start and end groups have a gradient; otherwise
		// it keeps whatever the last call left in it.
		GradientDisc dish = new GradientDisc();
		lockedGroup.setGradient(dish);
		// Having a single image slot means getGroupAt blends exactly one icon per call.
		ImageDisc icon = new ImageDisc();
		lockedGroup.setImages(icon);
	}

	@Override
	public boolean applyState(int fromState, int toState, boolean isActive)
	{
		// The from-state's group becomes the animation start and the to-state's group the end;
		// isActive is applied to both lookups.
		activeGroup = pickLayers(fromState, isActive);
		idleGroup = pickLayers(toState, isActive);
		// Returns false when either state id is not one of the five that pickLayers knows; for
		// example, applyState(16, 512, false) leaves idleGroup null.
		return activeGroup != null && idleGroup != null;
	}

	// 按进度在起始组与目标组之间插值，结果写入 lockedGroup
	@Override
	public DiscGroup getGroupAt(float progress)
	{
		// Moves lockedGroup between the group set by prepare (activeGroup) and the target
		// (idleGroup). Call it only after prepare returned true, because the gradient and image
		// steps below use both groups without a null check.
		DiscGroup from = activeGroup;
		ArrayList<GradientShape> blendDiscs = null;
		ArrayList<GradientShape> fromDiscs;
		if (from != null)
		{
			fromDiscs = from.getDiscs();
		}
		else
		{
			fromDiscs = null;
		}
		DiscGroup to = idleGroup;
		ArrayList<GradientShape> toDiscs;
		if (to != null)
		{
			toDiscs = to.getDiscs();
		}
		else
		{
			toDiscs = null;
		}
		// A new instance is made on each call. It stands in for a missing start or end image and
		// is centered on the start group's first shape, so an icon that appears or vanishes moves
		// from or to that center.
		ImageDisc fallbackImage = new ImageDisc();
		if (fromDiscs != null && toDiscs != null)
		{
			DiscGroup blend = lockedGroup;
			if (blend != null)
			{
				blendDiscs = blend.getDiscs();
			}
			// The loop runs over lockedGroup's disc count (two, from init) and reads the start and
			// end groups at the same index. Every layer group must therefore hold at least that
			// many discs.
			int count = blendDiscs != null ? blendDiscs.size() : 0;
			for (int index = 0; index < count; index++)
			{
				GradientShape start = fromDiscs.get(index);
				GradientShape end = toDiscs.get(index);
				GradientShape target = blendDiscs.get(index);
				if (index == 0)
				{
					fallbackImage.setCenter(start.getCenterX(), start.getCenterY());
				}
				// Linear blend: going from outer to inner at progress 0.5, y is s(96) + (s(211) −
				// s(96)) × 0.5, halfway between, where s is scaleFor720. Progress 0 gives the
				// start value and 1 gives the end value.
				float x = start.getCenterX() + (end.getCenterX() - start.getCenterX()) * progress;
				float y = start.getCenterY() + (end.getCenterY() - start.getCenterY()) * progress;
				// The three radii are blended separately from getRadius, getOuterRadius and
				// getInnerRadius, then passed back to setRadii in that order.
				float radius1 = start.getRadius() + (end.getRadius() - start.getRadius()) * progress;
				float radius2 = start.getOuterRadius() + (end.getOuterRadius() - start.getOuterRadius()) * progress;
				float radius3 = start.getInnerRadius() + (end.getInnerRadius() - start.getInnerRadius()) * progress;
				target.setCenter(x, y);
				target.setRadii(radius1, radius2, radius3);
				// Colors and shadow are not blended: they jump to the end group's values on the
				// first call, and only the geometry moves with progress.
				target.setColors(end.getColors(), end.getPositions());
				target.setRadialRadius(end.getRadialRadius());
				target.setRadialColors(end.getRadialColors(), end.getRadialPositions());
				// Shaders are rebuilt on every call after the new geometry is set, just as each
				// builder here calls buildShaders after its setters.
				target.buildShaders();
			}
		}

		GradientDisc fromGradient = activeGroup.getGradient();
		GradientDisc toGradient = idleGroup.getGradient();
		if (fromGradient != null && toGradient != null)
		{
			// The dish's center, corner radius and gradient radius are blended. For example, going
			// from smallIconLayers (90) to largeIconRingLayers (52) at progress 0.25, the rect
			// radius is s(90) + (s(52) − s(90)) × 0.25.
			float x = fromGradient.getCenterX() + (toGradient.getCenterX() - fromGradient.getCenterX()) * progress;
			float y = fromGradient.getCenterY() + (toGradient.getCenterY() - fromGradient.getCenterY()) * progress;
			float rectRadius = fromGradient.getRectRadius() + (toGradient.getRectRadius() - fromGradient.getRectRadius()) * progress;
			float gradientRadius = fromGradient.getGradientRadius() + (toGradient.getGradientRadius() - fromGradient.getGradientRadius()) * progress;
			GradientDisc target = lockedGroup.getGradient();
			if (target != null)
			{
				target.setCenter(x, y);
				target.setRectRadius(rectRadius);
				target.setColors(toGradient.getColors(), toGradient.getPositions());
				target.setGradientRadius(gradientRadius);
				// Dithering stays on only when both ends have it; all three dishes built here set
				// it to true.
				target.setDithered(fromGradient.isDithered() && toGradient.isDithered());
				target.buildShader();
			}
		}

		ArrayList<ImageDisc> fromImages = activeGroup.getImages();
		ArrayList<ImageDisc> toImages = idleGroup.getImages();
		ArrayList<ImageDisc> blendImages = lockedGroup.getImages();
		if (blendImages != null)
		{
			// Iterates over lockedGroup's image count (one), taking the image at the same index
			// from each group and using fallbackImage where a group has fewer.
			int size = blendImages.size();
			for (int i = 0; i < size; i++)
			{
				ImageDisc target = blendImages.get(i);
				ImageDisc start;
				if (fromImages != null && i < fromImages.size())
				{
					start = fromImages.get(i);
				}
				else
				{
					start = fallbackImage;
				}
				ImageDisc end;
				if (toImages != null && i < toImages.size())
				{
					end = toImages.get(i);
				}
				else
				{
					end = fallbackImage;
				}
				float width = start.getWidth() + (end.getWidth() - start.getWidth()) * progress;
				float height = start.getHeight() + (end.getHeight() - start.getHeight()) * progress;
				target.setCenter(start.getCenterX() + (end.getCenterX() - start.getCenterX()) * progress, start.getCenterY() + (end.getCenterY() - start.getCenterY()) * progress);
				target.setSize(width, height);
				// The bitmap switches to the end's bitmap at once; when the end is fallbackImage,
				// the bitmap is whatever a new ImageDisc holds.
				target.setBitmap(end.getBitmap());
				target.updateMatrix();
			}
		}
		// The same lockedGroup instance is returned on every call, so callers see it change on the
		// next call.
		return lockedGroup;
	}

	/**
	 * The circle's radius equals its center coordinates (all scaled 95), so it fills a square of
	 * side s(190) starting at the origin, with the ring of 46 inside it.
	 */
	private void buildCenterLayers(Context context)
	{
		smallIconLayers = new DiscGroup();
		GradientShape commonCircle = new GradientShape();
		final float outerRad = ScreenAdapter.scaleFor720(95);
		commonCircle.setCenter(ScreenAdapter.scaleFor720(95), ScreenAdapter.scaleFor720(95));
		commonCircle.setRadii(outerRad, outerRad, outerRad);
		commonCircle.setColors(new int[] {0xfff0f0f0, 0xfff0f0f0}, new float[] {0f, 1f});
		commonCircle.buildShaders();
		GradientShape ring = new GradientShape();
		float ringRad = ScreenAdapter.scaleFor720(46);
		ring.setCenter(ScreenAdapter.scaleFor720(95), ScreenAdapter.scaleFor720(95));
		ring.setRadii(ringRad, ringRad, ringRad);

		ring.setColors(new int[] {ImageUtils2.themeColorPairOr(0xffffffff), ImageUtils2.resolveColorOr(0xffffffff)}, new float[] {0f, 1f});
		ring.buildShaders();
		smallIconLayers.setDiscs(commonCircle, ring);

		GradientDisc dish = new GradientDisc();
		dish.setCenter(ScreenAdapter.scaleFor720(95), ScreenAdapter.scaleFor720(95));
		dish.setRectRadius(ScreenAdapter.scaleFor720(90));
		dish.setColors(new int[]{ImageUtils2.themeColorPairOr(0xffffffff), ImageUtils2.resolveColorOr(0xffffffff)}, new float[]{0f, 1f});
		dish.setGradientRadius(ScreenAdapter.scaleFor720(10));
		dish.setDithered(true);
		dish.buildShader();
		smallIconLayers.setGradient(dish);

		// decodeResource needs the Context's resources, which is why init takes a Context.
		Bitmap bm = BitmapFactory.decodeResource(context.getResources(), R.drawable.camera_video_pause);
		// scaleFor720 yields an integral value here, used for a square icon of side s(30).
		int side = ScreenAdapter.scaleFor720(30);
		ImageDisc icon = new ImageDisc();
		icon.setCenter(ScreenAdapter.scaleFor720(95), ScreenAdapter.scaleFor720(95));
		icon.setBitmap(bm);
		icon.setSize(side, side);
		icon.updateMatrix();
		smallIconLayers.setImages(icon);
	}

	/**
	 * Builds two groups: largeIconLayers, which matches smallIconLayers in geometry but uses the
	 * continue bitmap, and largeIconRingLayers at the inner-ring position, scaled (95, 211).
	 */
	private void buildLargeClickLayers(Context context)
	{
		DiscGroup large = new DiscGroup();
		GradientShape commonCircle = new GradientShape();
		float outerRad = ScreenAdapter.scaleFor720(95);
		float centerX = ScreenAdapter.scaleFor720(95);
		float centerY = ScreenAdapter.scaleFor720(95);
		commonCircle.setCenter(centerX, centerY);
		commonCircle.setRadii(outerRad, outerRad, outerRad);
		commonCircle.setColors(new int[] {0xfff0f0f0, 0xfff0f0f0}, new float[] {0f, 1f});
		commonCircle.buildShaders();
		GradientShape ring = new GradientShape();
		float ringRad = ScreenAdapter.scaleFor720(46);
		ring.setCenter(centerX, centerY);
		ring.setRadii(ringRad, ringRad, ringRad);
		ring.setColors(new int[] {ImageUtils2.themeColorPairOr(0xffffffff), ImageUtils2.resolveColorOr(0xffffffff)}, new float[] {0f, 1f});
		ring.buildShaders();
		large.setDiscs(commonCircle, ring);

		GradientDisc dish = new GradientDisc();
		dish.setCenter(centerX, centerY);
		dish.setRectRadius(ScreenAdapter.scaleFor720(90));
		dish.setColors(new int[]{ImageUtils2.themeColorPairOr(0xffffffff), ImageUtils2.resolveColorOr(0xffffffff)}, new float[]{0f, 1f});
		dish.setGradientRadius(ScreenAdapter.scaleFor720(10));
		dish.setDithered(true);
		dish.buildShader();
		large.setGradient(dish);

		ImageDisc icon = new ImageDisc();
		float iconX = ScreenAdapter.scaleFor720(95);
		float iconY = ScreenAdapter.scaleFor720(95);
		// The bitmap is decoded once, and the same Bitmap object is set on both the large icon and
		// the ring icon below.
		Bitmap bm = BitmapFactory.decodeResource(context.getResources(), R.drawable.camera_video_continue);
		float side = ScreenAdapter.scaleFor720(30);
		icon.setCenter(iconX, iconY);
		icon.setBitmap(bm);
		icon.setSize(side, side);
		icon.updateMatrix();
		large.setImages(icon);
		largeIconLayers = large;

		DiscGroup largeRing = new DiscGroup();
		commonCircle = new GradientShape();
		// The circle and shadow match the idle inner group (55, with the shadow reaching 62), but
		// the ring is 45 instead of 50, so a 10-unit band shows. A dish of 52 is also added.
		float rad = ScreenAdapter.scaleFor720(55);
		float ringCenterX = ScreenAdapter.scaleFor720(95);
		float ringCenterY = ScreenAdapter.scaleFor720(211);
		commonCircle.setCenter(ringCenterX, ringCenterY);
		commonCircle.setRadii(rad, rad, rad);
		commonCircle.setColors(new int[] {0xffffffff, 0xffffffff}, new float[] {0f, 1f});
		commonCircle.setRadialRadius(ScreenAdapter.scaleFor720(62));
		commonCircle.setRadialColors(new int[] {0x26000000, 0x26000000, 0}, new float[] {0f, 0.5f, 1f});
		commonCircle.buildShaders();
		ring = new GradientShape();
		ringRad = ScreenAdapter.scaleFor720(45);
		ring.setCenter(ringCenterX, ringCenterY);
		ring.setRadii(ringRad, ringRad, ringRad);
		ring.setColors(new int[] {ImageUtils2.themeColorPairOr(0xffffffff), ImageUtils2.resolveColorOr(0xffffffff)}, new float[] {0f, 1f});
		ring.buildShaders();
		largeRing.setDiscs(commonCircle, ring);

		dish = new GradientDisc();
		dish.setCenter(ringCenterX, ringCenterY);
		dish.setRectRadius(ScreenAdapter.scaleFor720(52));
		dish.setColors(new int[]{ImageUtils2.themeColorPairOr(0xffffffff), ImageUtils2.resolveColorOr(0xffffffff)}, new float[]{0f, 1f});
		dish.setGradientRadius(ScreenAdapter.scaleFor720(6));
		dish.setDithered(true);
		dish.buildShader();
		largeRing.setGradient(dish);

		icon = new ImageDisc();
		iconX = ScreenAdapter.scaleFor720(95);
		iconY = ScreenAdapter.scaleFor720(211);
		// The icon keeps the same scaled side of 30 as the large group, so a transition between
		// 128 and 256 only moves it, from y s(95) to s(211).
		side = ScreenAdapter.scaleFor720(30);
		icon.setCenter(iconX, iconY);
		icon.setBitmap(bm);
		icon.setSize(side, side);
		icon.updateMatrix();
		largeRing.setImages(icon);
		largeIconRingLayers = largeRing;
	}

	@Override
	public DiscGroup getCurrentGroup()
	{
		// Clears both picks and returns the end group, so the caller holds the settled state;
		// applyState must run again before the next getGroupAt.
		activeGroup = null;
		DiscGroup idle = idleGroup;
		idleGroup = null;
		return idle;
	}

	public DiscGroup pickLayers(int stateId, boolean isActive)
	{
		// Only 16 and 32 use isActive; 64, 128 and 256 return the same group either way, and any
		// other id yields null.
		switch (stateId)
		{
			case 16:
				//平时外圈
				return isActive ? activeOuterLayers : idleOuterLayers;
			case 32:
				//平时内圈
				return isActive ? activeInnerLayers : idleInnerLayers;
			// 图标
			case 64:
				return smallIconLayers;
			case 128:
				return largeIconLayers;
			case 256:
				return largeIconRingLayers;
		}
		return null;
	}
}

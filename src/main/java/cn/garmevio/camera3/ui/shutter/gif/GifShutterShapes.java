/*
 * Builds and blends the gif shutter's shapes. Each of the photo, video and gif groups holds two
 * layered rounded-rectangle shapes, and the gif group also carries a progress ring; sizes are in
 * 720-wide units scaled by ScreenAdapter. applyState picks the from and to groups. getGroupAt
 * blends their shapes pair by pair into the reusable two-shape lockedGroup, and getCurrentGroup
 * returns the target and clears the selection at the end of an animation. Because lockedGroup
 * never gets a ring, the progress arc disappears while shapes morph.
 */
package cn.garmevio.camera3.ui.shutter.gif;

import android.content.Context;
import android.graphics.Color;

import cn.garmevio.advanced.ImageUtils2;
import cn.garmevio.camera3.ui.shutter.ShutterDiscProvider;
import cn.garmevio.camera3.ui.shutter.disc.DiscGroup;
import cn.garmevio.camera3.ui.shutter.disc.GradientDisc;
import cn.garmevio.camera3.ui.shutter.disc.GradientShape;
import cn.garmevio.camera3.util.ScreenAdapter;

import java.util.ArrayList;

public class GifShutterShapes extends ShutterDiscProvider
{
    /**
     * Photo base and overlay share one size and centre; the video and gif groups differ in size
     * between their two shapes.
     */
    private DiscGroup photoShapes;
    private DiscGroup videoShapes;
    private DiscGroup gifShapes;

    /**
     * Shape order matters: getGroupAt pairs shapes by index, so index 0 is always the plain base
     * and index 1 the themed overlay.
     */
    public void initShapes(Context context)
    {
        {
            DiscGroup group = new DiscGroup();
            {
                GradientShape gradient = new GradientShape();
                // Photo: both shapes use 73 for all three radii at centre (95, 96). The base is a
                // solid light grey, given as two equal colour stops.
                float radius_ = ScreenAdapter.scaleFor720(73);
                float centerX = ScreenAdapter.scaleFor720(95);
                float centerY = ScreenAdapter.scaleFor720(96);
                gradient.setCenter(centerX, centerY);
                gradient.setRadii(radius_, radius_, radius_);
                gradient.setColors(new int[]{0xfff0f0f0, 0xfff0f0f0,}, new float[]{0f, 1f});
                gradient.buildShaders();

                GradientShape gradient2 = new GradientShape();
                gradient2.setCenter(centerX, centerY);
                gradient2.setRadii(radius_, radius_, radius_);
                gradient2.setColors(new int[]{ImageUtils2.themeColorPairOr(Color.WHITE), ImageUtils2.resolveColorOr(Color.WHITE)}, new float[]{0f, 1f});
                gradient2.buildShaders();
                group.setDiscs(gradient, gradient2);
            }
            photoShapes = group;
        }

        {
            DiscGroup group = new DiscGroup();
            {
                GradientShape gradient = new GradientShape();
                // Video: a white base with all radii 55, plus a glow of radius 62. The glow holds
                // translucent black to its midpoint, then fades to fully transparent.
                float radius_ = ScreenAdapter.scaleFor720(55);
                float centerX = ScreenAdapter.scaleFor720(95);
                float centerY = ScreenAdapter.scaleFor720(211);
                gradient.setCenter(centerX, centerY);
                gradient.setRadii(radius_, radius_, radius_);
                gradient.setColors(new int[]{0xffffffff, 0xffffffff,}, new float[]{0f, 1f});
                gradient.setRadialRadius(ScreenAdapter.scaleFor720(62));
                gradient.setRadialColors(new int[]{0x26000000, 0x26000000, 0x00000000}, new float[]{0f, 0.5f, 1f});
                gradient.buildShaders();

                GradientShape gradient2 = new GradientShape();
                // Overlay is 50, slightly inside the 55 base.
                float radius_2 = ScreenAdapter.scaleFor720(50);
                gradient2.setCenter(centerX, centerY);
                gradient2.setRadii(radius_2, radius_2, radius_2);
                gradient2.setColors(new int[]{ImageUtils2.themeColorPairOr(Color.WHITE), ImageUtils2.resolveColorOr(Color.WHITE)}, new float[]{0f, 1f});
                gradient2.buildShaders();
                group.setDiscs(gradient, gradient2);
            }
            videoShapes = group;
        }

        {
            DiscGroup group = new DiscGroup();
            {
                GradientShape gradient = new GradientShape();
                // Gif: base radii 95 at centre (95, 95).
                float radius_ = ScreenAdapter.scaleFor720(95);
                float centerX = ScreenAdapter.scaleFor720(95);
                float centerY = ScreenAdapter.scaleFor720(95);
                gradient.setCenter(centerX, centerY);
                gradient.setRadii(radius_, radius_, radius_);
                gradient.setColors(new int[]{0xfff0f0f0, 0xfff0f0f0,}, new float[]{0f, 1f});
                gradient.buildShaders();

                GradientShape gradient2 = new GradientShape();
                // The inner shape's radii are 25, 6 and 6, the only shape whose three radii
                // differ.
                float radius_2 = ScreenAdapter.scaleFor720(25);
                float radius_3 = ScreenAdapter.scaleFor720(6);
                float radius_4 = ScreenAdapter.scaleFor720(6);
                gradient2.setCenter(centerX, centerY);
                gradient2.setRadii(radius_2, radius_3, radius_4);
                gradient2.setColors(new int[]{ImageUtils2.themeColorPairOr(Color.WHITE), ImageUtils2.resolveColorOr(Color.WHITE)}, new float[]{0f, 1f});
                gradient2.buildShaders();
                group.setDiscs(gradient, gradient2);

                //进度环
                GradientDisc ring = new GradientDisc();
                ring.setCenter(centerX, centerY);
                ring.setRectRadius(ScreenAdapter.scaleFor720(90));
                ring.setColors(new int[]{ImageUtils2.themeColorPairOr(Color.WHITE), ImageUtils2.resolveColorOr(Color.WHITE)}, new float[]{0f, 1f});
                ring.setGradientRadius(ScreenAdapter.scaleFor720(10));
                ring.buildShader();
                group.setGradient(ring);
            }

            gifShapes = group;
        }

        // Two blank shapes, matching the two shapes in each group so index i exists in all three
        // lists.
        lockedGroup = new DiscGroup();
        {
            GradientShape gradient = new GradientShape();
            GradientShape gradient2 = new GradientShape();
            lockedGroup.setDiscs(gradient, gradient2);
        }
    }

    @Override
    public boolean applyState(int fromState, int toState, boolean isSpecialRatio)
    {
        // A type other than 16, 32 or 64 makes the matching field null and returns false;
        // isSpecialRatio is ignored.
        activeGroup = getShapes(fromState, isSpecialRatio);
        idleGroup = getShapes(toState, isSpecialRatio);

        return activeGroup != null && idleGroup != null;
    }

    @Override
    public DiscGroup getGroupAt(float rate)
    {
        ArrayList<GradientShape> activeDiscs = null;
        if (activeGroup != null)
        {
            activeDiscs = activeGroup.getDiscs();
        }

        ArrayList<GradientShape> idleDiscs = null;
        if (idleGroup != null)
        {
            idleDiscs = idleGroup.getDiscs();
        }

        if (activeDiscs != null && idleDiscs != null)
        {
            ArrayList<GradientShape> lockedDiscs = null;
            if (lockedGroup != null)
            {
                lockedDiscs = lockedGroup.getDiscs();
            }

            // Falls back to zero iterations when lockedGroup has no disc list.
            int numOfDiscs = lockedDiscs != null ? lockedDiscs.size() : 0;
            for (int i = 0; i < numOfDiscs; i++)
            {
                GradientShape activeDisc = activeDiscs.get(i);
                GradientShape idleDisc = idleDiscs.get(i);
                GradientShape lockedDisc = lockedDiscs.get(i);

                // Linear blend per field. From photo to gif at rate 0.5, the base shape's centreY
                // 96 → 95 gives 95.5 and its radii 73 → 95 give 84. The overlay's first radius 73
                // → 25 gives 49, and its other two, 73 → 6, give 39.5.
                float x = activeDisc.getCenterX() + (idleDisc.getCenterX() - activeDisc.getCenterX()) * rate;
                float y = activeDisc.getCenterY() + (idleDisc.getCenterY() - activeDisc.getCenterY()) * rate;

                float outerRadius = activeDisc.getRadius() + (idleDisc.getRadius() - activeDisc.getRadius()) * rate;
                float outerRadius_ = activeDisc.getOuterRadius() + (idleDisc.getOuterRadius() - activeDisc.getOuterRadius()) * rate;
                float innerRadius = activeDisc.getInnerRadius() + (idleDisc.getInnerRadius() - activeDisc.getInnerRadius()) * rate;

                lockedDisc.setCenter(x, y);
                lockedDisc.setRadii(outerRadius, outerRadius_, innerRadius);
                // Colours and the glow jump to the target's values on the first frame; only centre
                // and radii are blended.
                lockedDisc.setColors(idleDisc.getColors(), idleDisc.getPositions());

                lockedDisc.setRadialRadius(idleDisc.getRadialRadius());
                lockedDisc.setRadialColors(idleDisc.getRadialColors(), idleDisc.getRadialPositions());
                lockedDisc.buildShaders();
            }
        }
        // Returned even when no blend ran; it never has a gradient ring, so drawProgress draws
        // nothing during a morph.
        return lockedGroup;
    }

    @Override
    public DiscGroup getCurrentGroup()
    {
        // A second call before the next applyState returns null.
        activeGroup = null;
        DiscGroup res = idleGroup;
        idleGroup = null;
        return res;
    }

    /**
     * Maps 16 to photo, 32 to video and 64 to gif; other types give null, and isSpecial is unused.
     */
    public DiscGroup getShapes(int shutterType, boolean isSpecial)
    {
        DiscGroup group = null;
        switch (shutterType)
        {
            case 16:
                group = photoShapes;
                break;
            case 32:
                group = videoShapes;
                break;
            case 64:
                group = gifShapes;
                break;
        }
        return group;
    }
}

/*
 * Builds and blends the cute shutter's ring shapes: one gradient ring group for photo (type 16)
 * and one for video (type 32), with sizes in 720-wide units scaled by ScreenAdapter. A switch
 * first calls applyState, which stores the from group as activeGroup and the to group as
 * idleGroup. Each frame then calls getGroupAt, which writes the blend into the single reusable
 * lockedGroup. At the end, getCurrentGroup returns the target group and clears both. Because
 * lockedGroup is changed in place, the same object is returned on every frame with new values.
 */
package cn.garmevio.camera3.ui.shutter.cute;

import android.content.Context;
import android.graphics.Color;

import cn.garmevio.advanced.ImageUtils2;
import cn.garmevio.camera3.ui.shutter.ShutterDiscProvider;
import cn.garmevio.camera3.ui.shutter.disc.DiscGroup;
import cn.garmevio.camera3.ui.shutter.disc.GradientShape;
import cn.garmevio.camera3.util.ScreenAdapter;

import java.util.ArrayList;

public class CuteShutterShapes extends ShutterDiscProvider
{
    /**
     * Ring shown in photo mode; the video ring sits below it and is thinner and smaller.
     */
    private DiscGroup photoShapes;
    private DiscGroup videoShapes;

    /**
     * getShapes returns null for every type until this runs. Both gradient stops come from
     * ImageUtils2 calls given Color.WHITE.
     */
    public void initShapes(Context context)
    {
        {
            DiscGroup group = new DiscGroup();
            {
                GradientShape gradient = new GradientShape();
                // Photo ring: radius 67, stroke 12, centre (95, 96).
                float radius_ = ScreenAdapter.scaleFor720(67);
                float centerX = ScreenAdapter.scaleFor720(95);
                float centerY = ScreenAdapter.scaleFor720(96);
                gradient.setCenter(centerX, centerY);
                gradient.setStroke(radius_, ScreenAdapter.scaleFor720(12));
                gradient.setColors(new int[]{ImageUtils2.themeColorPairOr(Color.WHITE), ImageUtils2.resolveColorOr(Color.WHITE)}, new float[]{0f, 1f});
                gradient.buildShaders();
                group.setDiscs(gradient);
            }
            photoShapes = group;
        }
        {
            DiscGroup group = new DiscGroup();
            {
                GradientShape gradient = new GradientShape();
                // Video ring: radius 51, stroke 8, centre (95, 211), so a photo-to-video switch
                // moves the ring down while it shrinks.
                float radius_ = ScreenAdapter.scaleFor720(51);
                float centerX = ScreenAdapter.scaleFor720(95);
                float centerY = ScreenAdapter.scaleFor720(211);
                gradient.setCenter(centerX, centerY);
                gradient.setStroke(radius_, ScreenAdapter.scaleFor720(8));
                gradient.setColors(new int[]{ImageUtils2.themeColorPairOr(Color.WHITE), ImageUtils2.resolveColorOr(Color.WHITE)}, new float[]{0f, 1f});
                gradient.buildShaders();
                group.setDiscs(gradient);
            }
            videoShapes = group;
        }

        // lockedGroup holds one blank shape; getGroupAt loops over its size, so every group must
        // have at least that many discs.
        lockedGroup = new DiscGroup();
        {
            GradientShape gradient = new GradientShape();
            lockedGroup.setDiscs(gradient);
        }
    }

    @Override
    public boolean applyState(int fromState, int toState, boolean isSpecialRatio)
    {
        // If either type is not 16 or 32, the matching field becomes null and this returns false;
        // the special-ratio flag is ignored by getShapes.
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

            if (lockedDiscs != null)
            {
                int numOfDiscs = lockedDiscs.size();
                for (int i = 0; i < numOfDiscs; i++)
                {
                    GradientShape activeDisc = activeDiscs.get(i);
                    GradientShape idleDisc = idleDiscs.get(i);
                    GradientShape lockedDisc = lockedDiscs.get(i);

                    // Each value is a linear blend. Halfway from photo to video (rate 0.5),
                    // centreY 96 → 211 gives 153.5, radius 67 → 51 gives 59, and stroke 12 → 8
                    // gives 10.
                    float x = activeDisc.getCenterX() + (idleDisc.getCenterX() - activeDisc.getCenterX()) * rate;
                    float y = activeDisc.getCenterY() + (idleDisc.getCenterY() - activeDisc.getCenterY()) * rate;

                    float outerRadius = activeDisc.getRadius() + (idleDisc.getRadius() - activeDisc.getRadius()) * rate;
                    // Despite its name, innerRadius holds the blended stroke width, which becomes
                    // setStroke's second argument.
                    float innerRadius = activeDisc.getStrokeWidth() + (idleDisc.getStrokeWidth() - activeDisc.getStrokeWidth()) * rate;

                    lockedDisc.setCenter(x, y);
                    lockedDisc.setStroke(outerRadius, innerRadius);
                    // Colours jump to the target's colours from the first frame; only geometry is
                    // blended.
                    lockedDisc.setColors(idleDisc.getColors(), idleDisc.getPositions());
                    lockedDisc.buildShaders();
                }
            }
        }
        // lockedGroup is returned even when a from or to group is missing, in which case it keeps
        // its last or blank values.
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
     * Maps 16 to photo and 32 to video; any other type gives null, and isSpecial is unused.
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
        }
        return group;
    }
}

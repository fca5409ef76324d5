/*
 * A TextureView that sizes itself to keep the video's aspect ratio within the parent's measure
 * specs. setVideoSize and setRotation request a new layout only when the value actually changes.
 * At 90 or 270 degrees the width and height specs are swapped, so the rotated view fits its
 * parent.
 */
package com.velrivex.ctrls.listvideocontrol;

import android.content.Context;
import android.view.TextureView;
import android.view.View;

public class VideoTextureView extends TextureView
{
    private int videoHeight;
    private int videoWidth;

    public VideoTextureView(Context context)
    {
        super(context);
    }

    public void setVideoSize(int width, int height)
    {
        if (videoWidth != width || videoHeight != height)
        {
            videoWidth = width;
            videoHeight = height;
            requestLayout();
        }
    }

    @Override
    protected void onMeasure(int widthSpec, int heightSpec)
    {
        float rotation = getRotation();
        // When rotated a quarter turn, the measured width is taken from the parent's height spec
        // and the height from its width spec.
        if (rotation == 90.0F || rotation == 270.0F)
        {
            int widthSize = widthSpec;
            widthSpec = heightSpec;
            heightSpec = widthSize;
        }

        // With no video size yet, the default sizing from the specs is used.
        int width = TextureView.getDefaultSize(videoWidth, widthSpec);
        int height = TextureView.getDefaultSize(videoHeight, heightSpec);
        if (videoWidth > 0 && videoHeight > 0)
        {
            int widthMode = View.MeasureSpec.getMode(widthSpec);
            width = View.MeasureSpec.getSize(widthSpec);
            int heightMode = View.MeasureSpec.getMode(heightSpec);
            height = View.MeasureSpec.getSize(heightSpec);
            // Both sides fixed: the side that would stretch the picture is shrunk. For example,
            // with a 1600x900 video in a 1000x1000 spec, 1600000 > 900000, so the height becomes
            // 1000*900/1600 = 562.
            if (widthMode == MeasureSpec.EXACTLY && heightMode == MeasureSpec.EXACTLY)
            {
                if (videoWidth * height < width * videoHeight)
                {
                    width = videoWidth * height / videoHeight;
                }
                else if (videoWidth * height > width * videoHeight)
                {
                    height = width * videoHeight / videoWidth;
                }
            }
            else if (widthMode == MeasureSpec.EXACTLY)
            {
                // Width fixed: the height follows the ratio, unless it would exceed an AT_MOST
                // height, in which case the width shrinks instead.
                int scaledHeight = width * videoHeight / videoWidth;
                if (heightMode == MeasureSpec.AT_MOST && scaledHeight > height)
                {
                    width = videoWidth * height / videoHeight;
                }
                else
                {
                    height = scaledHeight;
                }
            }
            else if (heightMode == MeasureSpec.EXACTLY)
            {
                // Height fixed: the width follows the ratio, unless it would exceed an AT_MOST
                // width, in which case the height shrinks instead.
                int scaledWidth = height * videoWidth / videoHeight;
                if (widthMode == MeasureSpec.AT_MOST && scaledWidth > width)
                {
                    height = width * videoHeight / videoWidth;
                }
                else
                {
                    width = scaledWidth;
                }
            }
            else
            {
                // Neither side fixed: start from the video size, then scale down to any AT_MOST
                // limit on the height and then on the width.
                int scaledWidth = videoWidth;
                if (heightMode == MeasureSpec.AT_MOST && videoHeight > height)
                {
                    scaledWidth = videoWidth * height / videoHeight;
                }
                else
                {
                    height = videoHeight;
                }

                if (widthMode == MeasureSpec.AT_MOST && scaledWidth > width)
                {
                    height = videoHeight * width / videoWidth;
                }
                else
                {
                    width = scaledWidth;
                }
            }
        }
        setMeasuredDimension(width, height);
    }

    @Override
    public void setRotation(float rotation)
    {
        if (rotation != getRotation())
        {
            super.setRotation(rotation);
            // Rotation changes which specs are swapped in onMeasure, so a new measure pass is
            // requested.
            requestLayout();
        }
    }
}

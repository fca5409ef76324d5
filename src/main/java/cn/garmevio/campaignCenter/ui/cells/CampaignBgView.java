/*
 * Background image for a campaign list item that scales a drawable to cover the view; type 0 keeps
 * the image's top edge in view, type 1 centres it vertically.
 */
package cn.garmevio.campaignCenter.ui.cells;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;

import androidx.appcompat.widget.AppCompatImageView;

/**
 *
 * 活动列表item中的背景图
 */
public class CampaignBgView extends AppCompatImageView {
    public int type;
    /**
     * Scales how much of the matrix's vertical shift onDraw adds back: 1 cancels it, 0 keeps it,
     * and types other than 0 and 1 leave it unchanged.
     */
    public float offsetRatio;
    private int imageOffsetY;
    public int state;

    public CampaignBgView(Context context) {
        super(context);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.save();
        canvas.translate(0, imageOffsetY * offsetRatio);
        super.onDraw(canvas);
        canvas.restore();
    }

    public void setType(int type) {
        this.type = type;
        if (this.type == 0) {
            offsetRatio = 1f;
        } else if (this.type == 1) {
            offsetRatio = 0f;
        }
    }

    public void setUpImage(Drawable drawable) {
        if (drawable != null) {
            Matrix matrix = new Matrix();
            int imageWidth = drawable.getIntrinsicWidth();
            int imageHeight = drawable.getIntrinsicHeight();
            // The larger ratio makes the image cover both sides: a 400x200 view and a 200x200
            // image give max(2, 1) = 2, so 400x400; before layout width and height are 0, giving
            // scale 0.
            float scale = Math.max((float) (getWidth() * 1.0 / imageWidth), (float) (getHeight() * 1.0 / imageHeight));
            matrix.postScale(scale, scale, 0, 0);
            if (type != 0) {
                // Continuing the example, imageOffsetY = (400 - 200) / 2 = 100 and deltaX = 0, so
                // the image moves up 100 px to show its middle; type 0 leaves the field as is and
                // onDraw cancels it.
                imageOffsetY = (int) (((int) (imageHeight * scale) - getHeight()) * 1.0 / 2);
            }
            int deltaX = (int) (-((int) (imageWidth * scale) - getWidth() * 1.0) / 2);
            int deltaY = -imageOffsetY;
            matrix.postTranslate(deltaX, deltaY);
            setImageMatrix(matrix);
        }
    }
}

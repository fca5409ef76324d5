/*
 * Overlays face stickers. setSticker and setFaceData pass data to VideoUtil, and once face data
 * arrives the view redraws itself every 40 ms until clear stops it.
 */
package cn.garmevio.dynamicSticker;

import android.content.Context;
import android.graphics.Canvas;
import android.view.View;

import cn.garmevio.dynamicSticker.v1.FacePoints;
import cn.garmevio.resource.VideoFaceRes;

public class StickerView extends View{

    private boolean isClear = true;

    private static final String TAG = "bbb";

    public StickerView(Context context) {
        super(context);
        VideoUtil.init(context);
    }


    public void setSticker(int position,VideoFaceRes videoFaceRes) {
        VideoUtil.setStickers(position,videoFaceRes);
    }

    public void setFaceData(FacePoints facePoints) {
        VideoUtil.setFacePointData(facePoints);

        isClear = false;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        if (!isClear) {
            VideoUtil.drawStickers(canvas, false, false);
            // Schedules the next frame, so drawing loops at about 25 frames per second while
            // isClear is false.
            postInvalidateDelayed(40);
        }
    }

    /**
     * 清除绘制
     */
    public void clear() {
        // Redraws once with no stickers, and the loop ends because onDraw no longer reschedules.
        if(isClear == false){
            isClear = true;
            invalidate();
        }
    }
}

/*
 * Holds the timing, transform and keyframe state of one animated layer, and turns a global
 * playback time into per-layer transform values. Callers set the start and end times, then call
 * update each tick. update maps the time into the layer's window and stretches or loops it against
 * the subclass's getTotalDuration. It then either applies keyframes through updateFrame or hands
 * off to updateContent. The public offset, scale, rotation and alpha fields hold the result.
 */
package cn.garmevio.character.special_effect.layer;

import android.content.Context;
import android.graphics.RectF;

import cn.garmevio.character.videotext.KeyFrame;

import java.util.ArrayList;

public abstract class BaseLayer {
    public int durationMs = 3000;
    /**
     * Computed once from the initial durationMs: 3000 / 40 = 75. That is the index of the
     * reference keyframe in updateFrame, and changing durationMs later does not change it.
     */
    public int frameStep = durationMs / 40;
    public ArrayList<KeyFrame> frames = new ArrayList<>();
    public int layerIndex;
    public float pivotX;
    public float pivotY;

    public float scaleX = 1f;
    public float scaleY = 1f;
    public float rotation = 0;
    public int enabled;
    public String tag;
    public String dir;
    public String name;
    public float offsetX = 0;
    public float offsetY = 0;
    public int alpha = 255;
    public RectF bounds;
    public int loopMode = 0;
    protected long startTime;
    protected long endTime;
    protected long currentTime;

    public void setEndTime(long time) {
        endTime =  time < 0 ? 0 : time;
    }

    public void setStartTime(long time) {
        startTime = time < 0 ? 0 : time;
    }

    public long getCurrentTime() {
        return currentTime;
    }

    public long getEndTime() {
        return endTime;
    }

    public long getStartTime() {
        return startTime;
    }

    public void reset() {
        // A disabled layer (enabled == 0) keeps its values. Otherwise alpha drops to 0, which
        // hides the layer, and the transform returns to identity.
        if (enabled == 0) return;
        this.alpha = 0;
        this.scaleX = 1f;
        this.scaleY = 1f;
        this.rotation = 0f;
        this.offsetX = 0f;
        this.offsetY = 0f;
    }

    public long getDuration() {
        long duration = this.endTime - this.startTime;
        return duration <= 0 ? 0 : duration;
    }

    public long getFramesDuration() {
        long maxDuration = 0;
        if(frames!=null){
            // Keyframes are spaced 40 ms apart (25 per second). 50 frames give 2000 ms, plus 40,
            // so 2040 is returned; with no frames the result is 40.
            maxDuration += (int)((frames.size()/25f)*1000);
        }
        return maxDuration+40;
    }

    public abstract long getTotalDuration();

    protected boolean updateContent(Context context, long interval, long deltaTime, int vw, int vh) {
        return false;
    }

    protected void updateFrame(long deltaTime, float ratioValueX, float ratioValueY) {
        // The keyframe index comes from 40 ms steps, e.g. 130 ms gives index 3. Offsets are
        // measured from the keyframe at frameStep and scaled by the passed ratios. When that
        // reference keyframe does not exist, alpha is forced to 255 and the other values stay as
        // they were.
        int index1 = (int) (deltaTime / 40);
        int size = frames.size();
        KeyFrame src1 = null;
        KeyFrame src2 = null;
        if (index1 < size) {
            src1 = frames.get(index1);
        }else {
            alpha = 0;
        }
        if (frameStep < size) {
            src2 = frames.get(frameStep);
        }
        if (src2 != null) {
            if (src1 != null) {
                this.offsetX = (src1.x - src2.x) * ratioValueX;
                this.offsetY = (src1.y - src2.y) * ratioValueY;
                this.scaleX = src1.scaleX;
                this.scaleY = src1.scaleY;
                this.rotation = src1.rotation;
                this.alpha = src1.alpha;
            }
        } else {
            this.alpha = 255;
        }
    }

    public boolean isVisible() {
        return false;
    }

    public void update(Context context, long deltaTime, int vw, int vh) {
       if(enabled == 0) return;
        long duration = getDuration();
        currentTime = deltaTime;
        // Times outside [startTime, endTime] start over from startTime, that is local time 0.
        if (currentTime < startTime || currentTime > endTime) {
            currentTime = startTime;
        }
        long totalDuration = getTotalDuration();
        //动画比图层时长长时，按比例换算时间
        if (duration > 0 && totalDuration > duration) {
            // Example: start 1000, end 3000, total 4000. Time 2000 becomes 1000 + 1000 * 4000 /
            // 2000 = 3000, so the whole animation fits into the window.
            currentTime = (int) (startTime + (currentTime - startTime) * getTotalDuration() / duration);
        }
        long loopRange = getDuration() - getTotalDuration();
        if (loopRange <= 0) loopRange = 0;
        long deltaTime1 = currentTime - startTime;
        // Past the animation's end, a time beyond the layer window restarts at 0. With loopMode 1
        // it wraps (window 5000, animation 2000, 4500 gives 500); otherwise it holds at
        // totalDuration.
        if (deltaTime1 > totalDuration) {
            if (deltaTime1 >= duration) {
                deltaTime1 = 0;
            }else if(loopMode == 1){ //首位相接，循环展示
                deltaTime1 = deltaTime1 % totalDuration;
            }else {
                deltaTime1 = totalDuration; //最大时间
            }
        }
        if (frames != null && frames.size() > 0) {
            // updateContent receives the local time as its second argument and loopRange as its
            // third; a false result hides the layer.
            updateFrame(deltaTime1, vw, vh);
        }else if(!updateContent(context, deltaTime1, loopRange, vw, vh)){
            alpha = 0;
        }
    }

    public void release() {
    }
}

/*
 * Combines an optional background image layer and a list of styled layers into one unit. Timing
 * setters, update and release are forwarded to every child. The group's duration is the longest of
 * its own keyframes and its children. With enabled left at 0 from the constructor, the base update
 * returns early for the group itself, so only the children animate.
 */
package cn.garmevio.character.special_effect.layer;

import android.content.Context;

import java.util.ArrayList;

public class GroupLayer extends BaseLayer {
    public ImageLayer backgroundLayer;
    public ArrayList<StyledLayer> layers;

    public GroupLayer(){
        loopMode = 0;
        enabled = 0;
    }

    @Override
    public void update(Context context, long deltaTime, int vw, int vh) {
        super.update(context, deltaTime, vw, vh);
        if (layers != null) {
            for (StyledLayer builder : layers) {
                builder.update(context, deltaTime, vw, vh);
            }
        }
        if (backgroundLayer != null) {
            backgroundLayer.update(context, deltaTime, vw, vh);
        }
    }

    @Override
    public boolean isVisible() {
        // Visible only when the group's own alpha is non-zero and at least one styled child
        // reports visible; the background layer is not consulted.
        if(alpha == 0){
            return false;
        }
        if (layers != null) {
            for (StyledLayer builder : layers) {
                if(builder.isVisible()){
                    return true;
                }
            }
        }
        return false;
    }

    @Override
    public long getTotalDuration() {
        // Running maximum over the group's own keyframe duration, the background and each styled
        // child. With no children this is the keyframe duration, which is at least 40 ms.
        long max = getFramesDuration();
        if(backgroundLayer!=null){
            long valueDuration = backgroundLayer.getTotalDuration();
            if(max<valueDuration){
                max = valueDuration;
            }
        }
       if(layers!=null){
           for (StyledLayer layer:layers){
               long valueDuration = layer.getTotalDuration();
               if(max>valueDuration){
                   continue;
               }
               max = valueDuration;
           }
       }
       return max;
    }

    @Override
    public void release(){
        if(backgroundLayer!=null){
           // Each child drops its own cached content; the group holds none itself.
           backgroundLayer.release();
        }
        if(layers!=null){
            for (StyledLayer layer:layers){
                layer.release();
            }
        }
    }
    @Override
    public void setStartTime(long time){
        super.setStartTime(time);
        if(layers!=null){
            for (StyledLayer layer:layers){
                layer.setStartTime(time);
            }
        }
        if(backgroundLayer!=null){
            backgroundLayer.setStartTime(time);
        }
    }

    @Override
    public void setEndTime(long time){
        super.setEndTime(time);
        if(layers!=null){
            for (StyledLayer layer:layers){
                layer.setEndTime(time);
            }
        }
        if(backgroundLayer!=null){
            backgroundLayer.setEndTime(time);
        }
    }
}

/*
 * Extends a Scene with decode settings and a lazily built FrameProducer, so one fragment can pull
 * its own decoded frames. Call setDecodeParams before createDecoder, because the producer is built
 * from whatever params are held at that moment. releaseDecoder stops the producer and clears it,
 * so a later createDecoder builds a fresh one. Every frame, flush or seek call does nothing while
 * no producer exists.
 */
package com.elnenor.videotemplatelibs.rhythm.provider;

import android.content.Context;

import com.elnenor.videotemplatelibs.player2.FrameProducer;
import com.elnenor.videotemplatelibs.player2.VideoFrameReader;
import com.elnenor.videotemplatelibs.template.bean.info.FrameBuffer;
import com.elnenor.videotemplatelibs.template.bean.info.Scene;

import java.io.Serializable;

/**
 * 片段的信息，在Scene的基础上持有解码参数和解码器
 */
public  class FragmentInfo extends Scene implements Serializable {
    private static final long serialVersionUID = -2607194217449918918L;
    private FrameProducer decoder;
    private VideoFrameReader.DecodeConfig params;

    public FragmentInfo(){}

    /**
     * Builds the producer only once. Later calls keep the existing producer even if
     * setDecodeParams has changed the params since.
     */
    public void createDecoder(Context context){
        if (decoder == null)
            decoder = new FrameProducer(context,params);
    }

    /**
     * @return 解码器的下一帧数据，没有解码器时返回null
     */
    public FrameBuffer nextFrameData(){
        if (decoder != null) return decoder.nextFrame();
        else return null;
    }

    public void releaseDecoder(){
        if (decoder != null){
            decoder.stop();
            decoder = null;
        }
    }
    /**
     * Flushes the producer but keeps it, unlike releaseDecoder, so frames can be read again
     * without calling createDecoder.
     */
    public void resetDecoder(){
        if (decoder != null){
            decoder.flush();
        }
    }

    /**
     * A time of zero or less issues no seek. The result is false whether or not a seek was issued,
     * so callers cannot use it to tell the cases apart.
     */
    public boolean seekTo(int timeMs){
        if (decoder != null) {
            if (timeMs > 0)
                decoder.seekTo(timeMs);
        }
        return false;
    }



    public void setDecodeParams(VideoFrameReader.DecodeConfig params) {
        this.params = params;
    }

    @Override
    public String toString() {
        StringBuffer buffer = new StringBuffer();
        if (params != null) {
            buffer.append("{");
            buffer.append("decodeDuration:").append(params.loopFrameCount).append(", ");
            buffer.append("fragment duration:").append(this.getDurationMillisecond()).append(", ");
            buffer.append("decodeDuration:").append(params.loopFrameCount).append(", ");
            buffer.append("startTime:").append(params.startFrame).append(", ");
            buffer.append("path:").append(params.path);
            buffer.append("}");
        }

        return buffer.toString();
    }


    /**
     * Copies only the four timing fields from the source scene. Decode params and the producer
     * stay unset until setDecodeParams and createDecoder are called.
     */
    public FragmentInfo(Scene source){
        this.transitionDuration = source.transitionDuration;
        this.sceneStart = source.sceneStart;
        this.sceneEnd = source.sceneEnd;
        this.nextSceneDuration = source.nextSceneDuration;
    }
}

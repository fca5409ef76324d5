/*
 * Turns a template's source list into lookup tables keyed by source id, then serves each id's
 * content while frames are drawn. load() resolves every image and text to a file path, or for
 * type-2 images to a video decode config plus its rotation, and records a "width*height" size
 * string. During a frame, getFrame advances a lazily created FrameProducer for video ids, and
 * getBitmap decodes and caches still images. trimBitmaps must run once after each drawn frame: it
 * lets video ids advance again and drops bitmaps not asked for since the last trim.
 */
package com.elnenor.videotemplatelibs.effects2;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.util.Log;

import cn.garmevio.imagecore.Utils;

import com.elnenor.videotemplatelibs.player2.FrameProducer;
import com.elnenor.videotemplatelibs.player2.VideoFrameReader;
import com.elnenor.videotemplatelibs.template.bean.SourceBean;
import com.elnenor.videotemplatelibs.template.bean.info.FrameBuffer;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SourceManager
{
    private Context context;
    /**
     * Holds the last non-empty frame per video id, so a frame the producer fails to deliver is
     * replaced by the previous picture.
     */
    private HashMap<String, FrameBuffer> frameDataMap = new HashMap<>();             //图片数据帧
    /**
     * Ids whose cached frame was already read during the current drawn frame; trimBitmaps clears
     * it, which lets getFrame pull the next frame.
     */
    private HashMap<String, String> validFrameIds = new HashMap<>();                 //当前有效的帧id
    private HashMap<String, FrameProducer> frameLoaders = new HashMap<>();           //视频数据加载器
    private HashMap<String, VideoFrameReader.DecodeConfig> imageConfigs = new HashMap<>();  //视频配置信息

    private HashMap<String, Integer> rotations = new HashMap<>();                    //旋转角度
    private HashMap<String, Bitmap> bitmaps = new HashMap<>();          //图片/文字
    private HashMap<String, String> imagePaths = new HashMap<>();      //图片/文字路径
    /**
     * Every getBitmap call with a non-empty id adds to this list, duplicates included; trimBitmaps
     * empties it.
     */
    private List<String> decodedIds = new ArrayList<>(); //当前帧中使用过的id
    private HashMap<String, String> sizes = new HashMap<>();          //图片/视频尺寸

    public SourceManager(Context context)
    {
        this.context = context;
    }

    public void load(SourceBean sourceData)
    {
        if(sourceData == null){
            return;
        }
        if(sourceData.images!=null){
            int size = sourceData.images.size();
            for(int i = 0; i< size; i++){
                SourceBean.Image result = sourceData.images.get(i);
                String id = result.srcId;
                String path = null;
                // A file that exists as given is used directly; otherwise the name is treated as
                // relative to the template's resource directory.
                if(!TextUtils.isEmpty(result.file) && new File(result.file).exists()){
                    path = result.file;
                }else {
                    path = sourceData.getResDir() + result.file;
                }
                //如果是视频
                if(result.type == 2){
                    VideoFrameReader.DecodeConfig config = new VideoFrameReader.DecodeConfig();
                    config.path = path;
                    config.frameRate = sourceData.frameRate;
                    config.minSize = result.minSize;
                    config.needRepeat = result.needRepeat;

                    config.cropTop = result.cropTop;
                    config.cropLeft = result.cropLeft;
                    config.cropBottom = result.cropBottom;
                    config.cropRight = result.cropRight;
                    config.rotate = result.rotate;
                    putImageConfig(id, config);
                }else {
                    putImagePath(id, path);
                }
                // Sizes with a zero or negative side are not stored, so getSize later returns null
                // for such ids.
                putSize(id, result.width, result.height);
            }
        }
        if(sourceData.texts!=null){
            int size = sourceData.texts.size();
            for(int i = 0; i< size; i++){
                SourceBean.Text result = sourceData.texts.get(i);
                if(result!=null){
                    String path = null;
                    if(!TextUtils.isEmpty(result.file) && new File(result.file).exists()){
                        path = result.file;
                    }else {
                        path = sourceData.getResDir() + result.file;
                    }
                    putImagePath(result.srcId, path);
                    putSize(result.srcId, result.width, result.height);
                }
            }
        }
    }

    public Bitmap getBitmap(String id){
        Bitmap map = null;
        if(!TextUtils.isEmpty(id)){
            // Recorded before the lookup so that trimBitmaps keeps this id's bitmap for one more
            // frame.
            decodedIds.add(id);
            if(imagePaths.containsKey(id)){
                // A decode result is cached even when it is null, so a failed decode is not
                // retried while the id keeps being requested every frame.
                if(bitmaps.containsKey(id)){
                    map = bitmaps.get(id);
                    return map;
                }
                map = Utils.DecodeImage(context, imagePaths.get(id), 0, -1.0f, -1, -1);
                bitmaps.put(id, map);
            }
        }
        return map;
    }

    public int getRotation(String id){
        int degrees = 0;
        if(rotations!=null&&rotations.containsKey(id)){
            Integer rotation = rotations.get(id);
            // Only multiples of 90 count, folded into one turn: 450 gives 90, 45 gives 0, and -90
            // stays -90 because Java's remainder keeps the sign.
            if(rotation!=null && rotation%90==0) {
                degrees = rotation%360;
            }
        }
        return degrees;
    }

    public String getSize(String id)
    {
        if(!TextUtils.isEmpty(id)&&sizes.containsKey(id)){
            return sizes.get(id);
        }
        return null;
    }


    public boolean hasImage(String id){
        if(imageConfigs == null||TextUtils.isEmpty(id)){
            return false;
        }
        return imageConfigs.containsKey(id);
    }

    public void release(){
        frameDataMap.clear();
        // Producers are released but stay in frameLoaders, so a later getFrame reuses these
        // objects instead of creating new ones.
        for (Map.Entry<String, FrameProducer> next : frameLoaders.entrySet())
        {
            if(next!=null&&next.getValue()!=null){
                next.getValue().release();
            }
        }
    }

    public void reset(){
        frameDataMap.clear();
        // Same walk as release, but each producer is reset; the emptied frame cache makes getFrame
        // pull fresh frames.
        for (Map.Entry<String, FrameProducer> next : frameLoaders.entrySet())
        {
            if(next!=null&&next.getValue()!=null){
                next.getValue().reset();
            }
        }
    }

    public String putSize(String srcId, int width, int height){
        // Returns the stored key, or an empty string with the table left unchanged when the id is
        // empty or either side is not positive.
        if(!TextUtils.isEmpty(srcId) && width>0 && height>0){
            String key = width+ "*" +height;
            sizes.put(srcId, key);
            return key;
        }
        return "";
    }

    private void putImagePath(String id, String imagePath)
    {
        if(!TextUtils.isEmpty(id)&&!TextUtils.isEmpty(imagePath)){
            imagePaths.put(id, imagePath);
        }
    }

    private void putImageConfig(String id, VideoFrameReader.DecodeConfig config){
        if(config!=null){
            imageConfigs.put(id, config);
            rotations.put(id, config.rotate);
        }
    }

    /*存储最近一次成功读取的视频帧数据*/
    public FrameBuffer getFrame(String id)
    {
        if(!hasImage(id)){
            return null;
        }
        // A frame can be cached from an earlier drawn frame without being marked valid for this
        // one; in that case the producer is asked for the next frame.
        if (frameDataMap.containsKey(id) && validFrameIds.containsKey(id))
        {
            return frameDataMap.get(id);
        } else
        {
            if (!frameLoaders.containsKey(id))
            {
                FrameProducer producer = new FrameProducer(context, imageConfigs.get(id));
                frameLoaders.put(id, producer);
            }
            FrameProducer loader = frameLoaders.get(id);
            if(loader!=null){
                FrameBuffer frameData = loader.nextFrame();
                if (frameData != null && frameData.isEmpty() == false)
                {
                    frameDataMap.put(id, frameData);
                    validFrameIds.put(id, id);
                } else
                {
                    Log.v("getFrameDataById", "empty frame,return old frame");
                }
                // Returns the newly stored frame, or the previous one, possibly null, when the
                // producer gave nothing.
                return frameDataMap.get(id);
            }
        }
        return null;
    }

    public void trimBitmaps(){
        if(validFrameIds!=null){
            // Clearing the valid set lets each video id advance once on the next drawn frame.
            validFrameIds.clear();
        }

        if(decodedIds.size()>0){
            // Keeps only ids requested since the last trim: if A and B are cached and only A was
            // asked for, B is dropped and decoded again when next used. If nothing was requested,
            // the cache is left as it is.
            HashMap<String, Bitmap> newBitmaps = new HashMap<>();
            for (String id:decodedIds){
                newBitmaps.put(id, bitmaps.get(id));
            }
            bitmaps.clear();
            bitmaps.putAll(newBitmaps);
            decodedIds.clear();
        }
    }
}

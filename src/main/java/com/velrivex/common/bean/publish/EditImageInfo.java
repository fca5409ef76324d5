/*
 * Serializable state of one edited media item: its size, source path and URL, clipped image path,
 * clip parameters and video paths.
 */
package com.velrivex.common.bean.publish;

import com.velrivex.common.iamgeclip.OpusClipView;

import java.io.Serializable;

public class EditImageInfo implements Serializable {

    public ImageRect rect;
    //编辑后图片大图路径
    public String clipImagePath;
    public String imgPath;
    public String imgUrl;
    public int type;
    /**
     * Java serialization also writes clipParams, so a non-null value must be Serializable or
     * writeObject throws NotSerializableException.
     */
    public OpusClipView.ClipParams clipParams;
    public String videoUrl;
    //编辑视频后生成的视频
    public String videoPath;
}

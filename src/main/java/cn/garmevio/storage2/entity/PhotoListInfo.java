/*
 * Filled by AlbumRequest.parse from a ret_data array; left empty otherwise.
 */
package cn.garmevio.storage2.entity;

import cn.garmevio.apiManage.BaseResponseInfo;

import java.util.ArrayList;
import java.util.List;

/** An album's photos. */
public class PhotoListInfo extends BaseResponseInfo {
    public List<PhotoInfo> mPhotoInfos = new ArrayList<>();
}

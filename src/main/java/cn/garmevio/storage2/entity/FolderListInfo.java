package cn.garmevio.storage2.entity;

import cn.garmevio.apiManage.BaseResponseInfo;

import java.util.ArrayList;
import java.util.List;

/** A user's albums (or the one album just made). */
public class FolderListInfo extends BaseResponseInfo {
    public List<FolderInfo> mFolderInfos = new ArrayList<>();
}

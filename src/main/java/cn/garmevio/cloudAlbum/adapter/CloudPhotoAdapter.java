/*
 * Group-list adapter that keeps FolderAdapter2's behaviour except image loading, where every call
 * passes the beauty_cloudalbum_create_album drawable instead of the style resource the caller
 * gave.
 */
package cn.garmevio.cloudAlbum.adapter;

import android.content.Context;
import android.widget.ImageView;

import cn.garmevio.cloudalbumlibs.adapter.FolderAdapter2;
import cn.garmevio.cloudalbumlibs.model.AlbumInfo;

import java.util.List;

import my.zaldeZo.R;

public class CloudPhotoAdapter extends FolderAdapter2 {
    public CloudPhotoAdapter(Context context, List<AlbumInfo> albums) {
        super(context, albums);
    }

    @Override
    protected void loadImageSized(String path, ImageView imageView, int styleResId) {
        super.loadImageSized(path, imageView, R.drawable.beauty_cloudalbum_create_album);
    }
}

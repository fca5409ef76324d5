/*
 * Feeds a list widget with one AlbumView per CloudAlbum, reusing recycled views through a
 * ViewHolder tag and loading each cover through ImageLoaderUtil. The album list is held by
 * reference, not copied; updateAlbumList swaps it and triggers a redraw, and getAdapterList
 * derives the album names from the same list.
 */
package cn.garmevio.cloudAlbum.page.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.garmevio.cloudAlbum.page.model.CloudAlbum;
import cn.garmevio.cloudAlbum.page.util.ImageLoaderUtil;
import cn.garmevio.cloudAlbum.page.widget.AlbumView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.imageaware.ImageViewX;

import java.util.ArrayList;

public class AlbumGalleryAdapter extends BaseAdapter {
    private ArrayList<CloudAlbum> albumList;
    private Context context;
    DisplayImageOptions options;

    public AlbumGalleryAdapter(Context context, ArrayList<CloudAlbum> albumList){
        this.context=context;
        this.albumList=albumList;
    }

    public void updateAlbumList(ArrayList<CloudAlbum> albumList){
        this.albumList=albumList;
        notifyDataSetChanged();
    }

    /**
     * Collects album names in list order and skips null entries; a null list yields an empty list
     * rather than null, so callers can iterate without a check.
     */
    public ArrayList<String> getAdapterList(){
        ArrayList<String> list = new ArrayList<>();
            if(albumList!=null) {
                for (CloudAlbum temp : albumList) {
                    if (temp != null)
                        list.add(temp.getAlbumName());
                }
            }

        return list;
    }
    @Override
    public int getCount() {
        // A null list counts as empty, so the widget shows nothing instead of failing.
        return albumList==null?0:albumList.size();
    }

    @Override
    public Object getItem(int i) {
        return albumList.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The position doubles as the id, so an id names whatever album sits at that index after
        // updateAlbumList.
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        CloudAlbum currentAlbum = albumList.get(i);
        ViewHolder viewHolder;
        // A view is created only when the widget has none to recycle; the holder stored in the tag
        // caches the three child views of AlbumView, so rebinding skips the casts.
        if (view == null) {
            view = new AlbumView(context);
            viewHolder = new ViewHolder();
            viewHolder.cover = ((AlbumView)view).coverView;
            viewHolder.photoCount = ((AlbumView) view).photoNumber;
            viewHolder.title = ((AlbumView) view).titleView;
            view.setTag(viewHolder);
        }else {
            viewHolder = (ViewHolder) view.getTag();
        }

        // Position 0 shows only its cover, with count and title hidden. Both branches set
        // visibility explicitly because a recycled view may come from the other case.
        if(i==0){
            viewHolder.photoCount.setVisibility(View.INVISIBLE);
            viewHolder.title.setVisibility(View.INVISIBLE);
        }else {
            viewHolder.photoCount.setVisibility(View.VISIBLE);
            viewHolder.title.setVisibility(View.VISIBLE);
            viewHolder.photoCount.setText(String.valueOf(currentAlbum.getPhotoCount()));
            viewHolder.title.setText(currentAlbum.getAlbumName());
        }
        // This runs for every position, so a recycled view always gets the current album's cover;
        // getAlbumCoverUrl is turned into a String with toString before loading.
        ImageLoaderUtil.displayImage(context,currentAlbum.getAlbumCoverUrl().toString(),viewHolder.cover);
        return view;
    }
    public static class ViewHolder {
         ImageViewX cover;
         TextView photoCount;
         TextView title;
    }
}

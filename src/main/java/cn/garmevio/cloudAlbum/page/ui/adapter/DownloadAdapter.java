/*
 * Shows transfer lists as grouped rows: each TransportItem takes getRow() rows, row 0 a title with
 * a status icon and row n an entry for getItems().get(n-1). Positions map to a group and a local
 * row by walking mItems and subtracting row counts, the walk shared by getItem, getItemViewType
 * and getView. In NONE mode a tap on an entry of a status-2 group retries it through the
 * TransportImgs singleton; in EDIT mode taps toggle the entry's select flag and update
 * mSelectItems and mSelectCount, which go to the SelectListener. The item list is held by
 * reference, so removals made here change the caller's list.
 */
package cn.garmevio.cloudAlbum.page.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.garmevio.cloudAlbum.page.CloudAlbumPage;
import cn.garmevio.cloudAlbum.page.TransportImgs;
import cn.garmevio.cloudAlbum.page.model.PhotoInfo;
import cn.garmevio.cloudAlbum.page.model.TransportImgInfo;
import cn.garmevio.cloudAlbum.page.model.TransportItem;
import cn.garmevio.cloudAlbum.page.util.ImageLoaderUtil;
import cn.garmevio.cloudAlbum.page.widget.ProgressView;

import java.util.ArrayList;
import java.util.List;

import my.zaldeZo.R;

public class DownloadAdapter extends BaseAdapter {

    /**
     * NONE shows sizes and allows retries; EDIT shows select marks and toggles selection.
     */
    public static final int NONE = 0;
    public static final int EDIT = 1;
    private int mMode = NONE;
    private int mSelectCount = 0;

    private static final int TYPE_TITLE = 0;
    private static final int TYPE_IMG = 1;
    private Context mContext;
    private List<TransportItem> mItems;
    private SelectListener mListener;
    /**
     * Selected entries as objects; List.remove uses equals to find the one to drop.
     */
    private List<TransportImgInfo> mSelectItems = new ArrayList<>();

    public DownloadAdapter(Context context, List<TransportItem> item) {
        this.mContext = context;
        this.mItems = item;
    }

    @Override
    public int getItemViewType(int position) {
        // Row 0 of a group is its title; any later row is one transfer entry.
        for (TransportItem item : mItems) {
            if (position - item.getRow() < 0) {
                break;
            }
            position -= item.getRow();
        }
        return position == 0 ? TYPE_TITLE : TYPE_IMG;
    }

    @Override
    public int getViewTypeCount() {
        return 2;
    }

    @Override
    public int getCount() {
        int count = 0;
        for (TransportItem item : mItems) {
            count += item.getRow();
        }
        return count;
    }

    @Override
    public boolean isEnabled(int position) {
        // List rows are not selectable; entry taps go through the click listener set on each entry
        // view.
        return false;
    }

    public void setMode(int mode) {
        // Changing mode redraws so rows switch between size text and select marks.
        mMode = mode;
        notifyDataSetChanged();
    }

    public int getMode() {
        return mMode;
    }

    /**
     * Marks every entry and redraws, then rebuilds mSelectItems and sets the count to the total
     * entries across all groups; the listener is not called.
     */
    public void selectAll() {
        selectAll(true);
        this.notifyDataSetChanged();
        mSelectItems.clear();
        mSelectCount = 0;
        for (TransportItem item : mItems){
            for (TransportImgInfo info : item.getItems()) {
                mSelectItems.add(info);
            }
           mSelectCount += item.getItems().size();
        }
    }

    /**
     * Resets mode and selection and clears every flag, without redrawing or calling the listener.
     */
    public void exitEdit(){
        mMode = NONE;
        mSelectCount = 0;
        mSelectItems.clear();
        selectAll(false);
    }

    public void cancelSelectAll() {
        selectAll(false);
        this.notifyDataSetChanged();
        mSelectCount = 0;
        mSelectItems.clear();
    }

    /**
     * Only flips flags; callers decide when to redraw.
     */
    private void selectAll(boolean isSelect) {
        for (TransportItem item : mItems) {
            for (TransportImgInfo info : item.getItems()) {
                info.setSelect(isSelect);
            }
        }
    }

    @Override
    public TransportItem getItem(int position) {
        // With groups of 3 and 4 rows, position 5 gives 5-3=2 at group 0, then 2-4<0 stops at
        // group 1, which is returned.
        int count = 0;
        for (TransportItem item : mItems) {
            if (position - item.getRow() < 0) {
                break;
            }
            count++;
            position -= item.getRow();
        }

        return mItems.get(count);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // itemNum ends as the row inside the group: 0 for the title, n for entry n-1.
        int itemNum = position;

        for (TransportItem item : mItems) {
            if (itemNum - item.getRow() < 0) {
                break;
            }
            itemNum -= item.getRow();
        }


        final int type = getItemViewType(position);

        final TransportItem item = getItem(position);
        if (type == TYPE_TITLE) {
            ViewHolder viewHolder;
            if (convertView == null) {
                // Title rows and entry rows inflate different layouts and fill different holder
                // fields.
                convertView = LayoutInflater.from(mContext).inflate(R.layout.beauty_cloudalbum_item_upload_list_title, parent, false);
                viewHolder = new ViewHolder();
                viewHolder.icon = (ImageView) convertView.findViewById(R.id.iv_icon);
                viewHolder.tip = (TextView) convertView.findViewById(R.id.tv_tip);
                viewHolder.message = (TextView) convertView.findViewById(R.id.tv_message);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }
            showTitle(viewHolder, item.getTitle(), item.getStatus());

        }
        else if(type == TYPE_IMG) {
            ViewHolder viewHolder;
            if (convertView == null) {
                convertView = LayoutInflater.from(mContext).inflate(R.layout.beauty_cloudalbum_item_upload_list, parent, false);
                viewHolder = new ViewHolder();
                viewHolder.image = (ImageView) convertView.findViewById(R.id.iv_image);
                viewHolder.name = (TextView) convertView.findViewById(R.id.tv_img_name);
                viewHolder.path = (TextView) convertView.findViewById(R.id.tv_path);
                viewHolder.size = (TextView) convertView.findViewById(R.id.tv_size);
                viewHolder.progress = (ProgressView) convertView.findViewById(R.id.progress);
                viewHolder.select = (ImageView)convertView.findViewById(R.id.iv_select);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }

            // Local row n shows entry n-1, since row 0 is the title.
            showItem(viewHolder, item.getItems().get(itemNum - 1));
            // The listener captures the list position and the local row so itemClick can find the
            // same entry later.
            final int index = itemNum;
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    itemClick(position, index);
                }
            });
        }

        return convertView;
    }

    /**
     * pos is the local row; pos 0 is a title and is ignored in both modes.
     */
    private void itemClick(int position, int pos) {

        if (mMode == EDIT && pos != 0) {

            // Toggles the entry, keeps mSelectItems and the count in step, redraws to update the
            // mark, then reports the count.
            TransportItem item = getItem(position);
            TransportImgInfo imgInfo = item.getItems().get(pos-1);
            if (imgInfo.isSelect()) {
                imgInfo.setSelect(false);
                mSelectCount--;
                mSelectItems.remove(imgInfo);
            }
            else {
                mSelectCount++;
                mSelectItems.add(imgInfo);
                imgInfo.setSelect(true);
            }
            this.notifyDataSetChanged();
            if (mListener != null) {
                mListener.onChange(mSelectCount);
            }
        }
        else if (mMode == NONE) {
            TransportItem item = getItem(position);
            // 状态 2：下载失败
            if (item.getStatus() == 2 && pos != 0) {
                TransportImgInfo imgInfo = item.getItems().get(pos-1);
                //点击图片重传
                 retryDownload(imgInfo);
                //重传后如果没有错误图片了，移除展示错误的列表
                if (TransportImgs.getInstance(mContext).mDownloadErrorList.isEmpty()) {
                    // Removing the group also removes it from the caller's list, since mItems is
                    // shared.
                    mItems.remove(item);
                }
                this.notifyDataSetChanged();
            }
        }
    }

    /**
     * 重新下载
     * @param imgInfo 图片信息
     */
    private void retryDownload(TransportImgInfo imgInfo) {
        // Credentials are read from the static map on CloudAlbumPage and cast to String.
        String id = (String) CloudAlbumPage.mHashMap.get("id");
        String token = (String) CloudAlbumPage.mHashMap.get("token");
        // The upload list shows its failed uploads through this adapter too: those are sent again.
        if (TransportImgs.getInstance(mContext).mUploadErrorList.remove(imgInfo)) {
            TransportImgs.getInstance(mContext).uploadImgs(id,token, new String[] {
                    imgInfo.getImgPath()
            }, imgInfo.getFolderId(), imgInfo.getToAlbumName());
            return;
        }

        // A download retry builds a single-photo list from the entry, using the image path as the
        // cover URL; the entry then leaves the download error list, so itemClick can see whether
        // any failures remain.
        PhotoInfo photoInfo = new PhotoInfo();
        photoInfo.setUrl(imgInfo.getUrl());
        photoInfo.setVolume(imgInfo.getImgVolume());
        photoInfo.setCoverUrl(imgInfo.getImgPath());
        List<PhotoInfo> photoInfos = new ArrayList<>();
        photoInfos.add(photoInfo);
        TransportImgs.getInstance(mContext).downloadImgs(photoInfos, imgInfo.getToAlbumName());
        TransportImgs.getInstance(mContext).mDownloadErrorList.remove(imgInfo);
    }

    public int getSelectCount() {
        return mSelectCount;
    }

    public List<TransportImgInfo> getSelectItems() {
        return mSelectItems;
    }

    public void setSelectListener(SelectListener listener) {
        mListener = listener;
    }

    /**
     * Binds one entry on every getView, so each visibility is set in both modes for recycled
     * views.
     */
    private void showItem(final ViewHolder viewHolder, final TransportImgInfo item) {
        viewHolder.name.setText(item.getImgName());
        String path = "从" + item.getToAlbumName() + "（相册）" + "下载";
        viewHolder.path.setText(path);
        ImageLoaderUtil.displayImage(mContext, item.getImgPath(), viewHolder.image);
        viewHolder.size.setText(getSizeString(item.getImgVolume()));
        if (mMode == EDIT) {
            viewHolder.size.setVisibility(View.INVISIBLE);
            viewHolder.select.setVisibility(View.VISIBLE);
            if (item.isSelect()) {
                viewHolder.select.setImageResource(R.drawable.beauty_cloudalbum_select2);
            }
            else {
                viewHolder.select.setImageResource(R.drawable.beauty_cloudalbum_unselect2);
            }
        }
        else {
            viewHolder.size.setVisibility(View.VISIBLE);
            viewHolder.select.setVisibility(View.INVISIBLE);
        }
        // The progress listener is replaced on each bind so updates reach this holder; progress
        // comes on a 0 to 100 scale and is passed as a fraction, so 40 becomes 0.4.
        item.setProgressListener(new TransportImgInfo.onProgressListener() {
            @Override
            public void updateProgress(float progress) {
                viewHolder.progress.setProgress(progress / 100);
            }
        });
    }

    /**
     * size is a byte count as a decimal string; Long.valueOf throws NumberFormatException
     * otherwise. Under 1 MiB it shows whole KB by integer division (1536 gives 1K, 500 gives 0K);
     * from 1 MiB up it shows MB with one decimal (1572864 gives 1.5M).
     */
    private String getSizeString(String size) {
        long len = Long.valueOf(size);
        String text = "";
        if (len < 1024 * 1024) {
            text = String.format("%dK", len / 1024);
        } else {
            text = String.format("%.1fM", len / (1024.0 * 1024));
        }
        return text;
    }

    private void showTitle(ViewHolder viewHolder, String title, int status) {
        // message is hidden first and shown only for status 3; a status outside 0 to 3 leaves the
        // icon a recycled view already had.
        viewHolder.message.setVisibility(View.GONE);
        switch (status) {
            case 0:
                viewHolder.icon.setImageResource(R.drawable.beauty_cloudalbum_upload2);
                break;
            case 1:
                viewHolder.icon.setImageResource(R.drawable.beauty_cloudalbum_download);
                break;
            case 2:
                viewHolder.icon.setImageResource(R.drawable.beauty_cloudalbum_error);
                break;
            case 3:
                viewHolder.icon.setImageResource(R.drawable.beauty_cloudalbum_waitting_upload);
                viewHolder.message.setVisibility(View.VISIBLE);
                break;
        }
        viewHolder.tip.setText(title);
    }

    /**
     * Shared by both row kinds: title rows fill icon, tip and message, and entry rows fill the
     * rest.
     */
    static class ViewHolder {
        TextView message;
        ImageView icon;
        TextView tip;
        ImageView image;
        TextView name;
        TextView path;
        TextView size;
        ImageView select;
        ProgressView progress;
    }



    public interface SelectListener {
        void onChange(int count);
    }
}

/*
 * Lays out an album's photos as a grid inside a plain list: each CloudAlbumInnerItem takes
 * getRow() rows, the first a date header and the rest image rows of up to COLUMN cells. Every
 * position lookup walks mItems, subtracting each item's row count until the position falls inside
 * one item, so getItem, getItemViewType and getView share one mapping. Selection state lives here
 * too: mMode decides whether a tap opens the large-photo page or toggles selection,
 * mSelectImageIds and mSelectCount track chosen photos, and the select flag on each PhotoInfo
 * drives the mark drawn by ImageLayout.
 */
package cn.garmevio.cloudAlbum.page.ui.adapter;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.garmevio.cloudAlbum.page.CloudAlbumPage;
import cn.garmevio.cloudAlbum.page.model.CloudAlbumInnerItem;
import cn.garmevio.cloudAlbum.page.model.PhotoInfo;
import cn.garmevio.cloudAlbum.page.util.ImageLoaderUtil;
import cn.garmevio.cloudAlbum.page.widget.ImageLayout;
import cn.garmevio.tianutils.ShareData;

import java.util.ArrayList;
import java.util.List;

public class CloudAlbumInnerAdapter extends BaseAdapter {

    /**
     * Tap modes: LOOK opens a photo, SELECT toggles it, and LOADING matches neither branch of
     * imageClick, so taps do nothing.
     */
    public static final int LOOK = 0;
    public static final int SELECT = 1;
    public static final int LOADING = 2;
    private int mMode;
    /**
     * Mode recorded by saveMode and put back by restoreMode.
     */
    private int mLastMode;
    private Context mContext;

    private static final int TYPE_IMAGE = 0;
    private static final int TYPE_DATE = 1;
    private List<CloudAlbumInnerItem> mItems;

    public static final int COLUMN = 3;
    /**
     * Ids of selected photos in selection order; mSelectCount is kept beside it and is the value
     * reported to mSelectListener.
     */
    private List<String> mSelectImageIds = new ArrayList<>();
    private int mSelectCount;
    private SelectListener mSelectListener;
    private LongClickListener mLongClickListener;

    public CloudAlbumInnerAdapter(Context context, List<CloudAlbumInnerItem> items) {
        mContext = context;
        // The list is copied into a new ArrayList, so later changes to the caller's list do not
        // alter row counts until notifyDataSetChanged(List) is called; the item objects themselves
        // are shared.
        mItems = new ArrayList<>();
        for (CloudAlbumInnerItem item : items) {
            mItems.add(item);
        }
        mMode = LOOK;
    }

    /**
     * Refills the private copy, then calls BaseAdapter's no-argument notifyDataSetChanged to
     * redraw.
     */
    public void notifyDataSetChanged(List<CloudAlbumInnerItem> items) {
        mItems.clear();
        for (CloudAlbumInnerItem item : items) {
            mItems.add(item);
        }
        super.notifyDataSetChanged();
    }

    public void setMode(int mode) {
        mMode = mode;
    }

    public int getMode() {
        return mMode;
    }

    @Override
    public int getCount() {
        // Total rows is the sum of each item's getRow(), date headers included.
        int count = 0;
        for (CloudAlbumInnerItem item : mItems) {
            count += item.getRow();
        }
        return count;
    }

    @Override
    public CloudAlbumInnerItem getItem(int position) {
        // Finds the owning item: with row counts 3 and 2, position 4 passes item 0 (4-3=1,
        // count=1) and stops at item 1 since 1-2<0, returning mItems.get(1). A position at or past
        // getCount() ends with count equal to the list size, and get throws
        // IndexOutOfBoundsException.
        int count = 0;
        for (CloudAlbumInnerItem item : mItems) {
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
    public int getViewTypeCount() {
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        for (CloudAlbumInnerItem item : mItems) {
            if (position - item.getRow() < 0) {
                break;
            }
            position -= item.getRow();
        }

        // After the walk, position is the row inside its item; row 0 is the date header and any
        // other row holds images.
        return position == 0 ? TYPE_DATE : TYPE_IMAGE;
    }

    @Override
    public boolean isEnabled(int position) {
        // Rows are not selectable as list entries; taps go to the listeners set on each image
        // cell.
        return false;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // One walk yields the item index, the rows before it and the photos before it, and leaves
        // position as the local row inside that item.
        int rowCount = 0;
        int itemCount = 0;
        int imgIndex =0;
        for (CloudAlbumInnerItem item : mItems) {
            if (position - item.getRow() < 0) {
                break;
            }
            itemCount++;
            rowCount += item.getRow();
            imgIndex+=item.getImages().size();
            position -= item.getRow();
        }

        //没有在item的最前端，去除日期那一行
        if (position != 0) {
            //减去前面多少行，及总共前面有多少图片
            imgIndex+= (position - 1) * COLUMN;
        }

        // imgIndex is now the global index of this row's first photo: with 7 photos in earlier
        // items and local row 3, it is 7 + (3-1)*3 = 13.
        CloudAlbumInnerItem item = mItems.get(itemCount);


        // rowCount + position rebuilds the original position, so this repeats getItemViewType's
        // walk.
        int type = getItemViewType(rowCount + position);
        if (type == TYPE_DATE) {
            ViewHolder holder;
            // Date rows are built in code as a FrameLayout holding one TextView, with margins
            // scaled through ShareData.PxToDpi_xhdpi.
            if (convertView == null) {
                FrameLayout layout = new FrameLayout(mContext);
                layout.setBackgroundColor(Color.parseColor("#f0f0f0"));
                TextView tv = new TextView(mContext);
                tv.setTextColor(Color.parseColor("#333333"));
                tv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 17);
                FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
                int margin = ShareData.PxToDpi_xhdpi(20);
                int verticalMargin = ShareData.PxToDpi_xhdpi(45);
                params.leftMargin = margin;
                params.topMargin = verticalMargin;
                params.bottomMargin = margin;
                layout.addView(tv, params);
                holder = new ViewHolder();
                holder.dateView = tv;
                convertView = layout;
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            String date = item.getDate();
            holder.dateView.setText(date);
        } else if (type == TYPE_IMAGE) {
            // The item's getRow(int) supplies the photos of local row position; its size decides
            // how many cells are filled.
            List<PhotoInfo> images =item.getRow(position);
            ViewHolder holder;

            // A new image row gets COLUMN equal-weight ImageLayout cells, each but the first with
            // a left gap, all starting invisible.
            if (convertView == null) {
                LinearLayout layout = new LinearLayout(mContext);
                layout.setBackgroundColor(Color.parseColor("#f0f0f0"));
                layout.setOrientation(LinearLayout.HORIZONTAL);
                for (int i = 0; i < COLUMN; i++) {
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1);

                    ImageLayout view = new ImageLayout(mContext);
                    view.setVisibility(View.INVISIBLE);

                    if (i != 0) {
                        int margin = ShareData.PxToDpi_xhdpi(6);
                        params.leftMargin = margin;
                    }
                    layout.addView(view, params);
                }

                holder = new ViewHolder();
                holder.linearLayout = layout;
                convertView = layout;
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
                // A recycled row hides every cell first, so a shorter row does not show cells left
                // from the row previously bound to this view.
                for (int i = 0; i < holder.linearLayout.getChildCount(); i++) {
                    holder.linearLayout.getChildAt(i).setVisibility(View.INVISIBLE);
                }
            }

            // Only the first image row under the date gets no top padding; both cases are set
            // because views are reused.
            if (position != 1) {
                int verticalPadding = ShareData.PxToDpi_xhdpi(6);
                holder.linearLayout.setPadding(0, verticalPadding, 0, 0);
            } else {
                holder.linearLayout.setPadding(0, 0, 0, 0);
            }
            // Listeners are set again on each bind so they capture this photo and its global
            // index, not those of a recycled row.
            for (int i = 0; i < images.size(); i++) {
                ImageLayout imageLayout = (ImageLayout) holder.linearLayout.getChildAt(i);
                ImageLoaderUtil.displayImage(mContext, images.get(i).getCoverUrl(), imageLayout.getImageView());
                imageLayout.setSelect(images.get(i).isSelect());
                imageLayout.setVisibility(View.VISIBLE);

                final int index =imgIndex+ i;
                final PhotoInfo photoInfo = images.get(i);
                imageLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        imageClick(v, index, photoInfo);
                    }
                });

                imageLayout.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {

                        // A long press acts only in LOOK mode: it marks the photo, adds its id,
                        // raises the count, then calls the long-click listener before the select
                        // listener. The mode itself is not changed here.
                        if (mMode == LOOK) {
                            ImageLayout imageLayout = (ImageLayout) v;
                            imageLayout.setSelect(true);
                            photoInfo.setSelect(true);
                            mSelectImageIds.add(photoInfo.getId());
                            mSelectCount++;
                            if (mLongClickListener != null){
                                mLongClickListener.onLongClick();
                            }
                            if (mSelectListener != null) {
                                mSelectListener.onChange(mSelectCount);
                            }
                        }

                        // Returning true consumes the event, so the click listener does not also
                        // fire.
                        return true;
                    }
                });
            }
        }

        return convertView;
    }

    /**
     * position is the global photo index built in getView, handed to the static
     * CloudAlbumPage.instance to open that photo.
     */
    private void imageClick(View v, final int position, PhotoInfo photoInfo) {
        if (mMode == LOOK) {

            CloudAlbumPage.instance.openCloudAlbumBigPhotoPage(position);


        } else if (mMode == SELECT) {
            String id = photoInfo.getId();
            // Membership in mSelectImageIds, not the PhotoInfo flag, decides whether the tap
            // selects or deselects.
            int index = mSelectImageIds.indexOf(id);
            ImageLayout imageLayout = (ImageLayout) v;
            if (index == -1) {
                mSelectImageIds.add(id);
                mSelectCount++;
                imageLayout.setSelect(true);
                photoInfo.setSelect(true);
            } else {
                mSelectImageIds.remove(id);
                mSelectCount--;
                imageLayout.setSelect(false);
                photoInfo.setSelect(false);
            }

            if (mSelectListener != null) {
                mSelectListener.onChange(mSelectCount);
            }
        }
    }

    /**
     * LOOK becomes LOADING so taps are ignored, while SELECT stays active. Calls pair with
     * restoreMode: a second saveMode before restoring records LOADING as the mode to restore.
     */
    public void saveMode() {
        mLastMode = mMode;
        if (mMode == LOOK) {
            mMode = LOADING;
        }
    }

    public void restoreMode() {
        mMode = mLastMode;
    }

    /**
     * The select listener is dropped first, so clearing the selection reports no change; the
     * private selectAll(false) then clears every flag and redraws.
     */
    public void cancelSelect() {
        mSelectListener = null;
        mSelectCount = 0;
        mSelectImageIds.clear();
        selectAll(false);
    }

    /**
     * The count comes from the size of the page's static sPhotoInfos, while the ids come from the
     * photos in mItems.
     */
    public void selectAll() {
        mSelectImageIds.clear();
        mSelectCount = CloudAlbumPage.sPhotoInfos.size();
        for (CloudAlbumInnerItem cloudRowItem : mItems) {
            for (PhotoInfo photoInfo : cloudRowItem.getImages()) {
                mSelectImageIds.add(photoInfo.getId());
            }
        }
        selectAll(true);
        if (mSelectListener != null) {
            mSelectListener.onChange(mSelectCount);
        }
    }

    /**
     * Same clearing as cancelSelect, but the listener is kept and hears a count of 0.
     */
    public void cancelSelectAll() {
        mSelectImageIds.clear();
        mSelectCount = 0;
        selectAll(false);
        if (mSelectListener != null) {
            mSelectListener.onChange(mSelectCount);
        }
    }

    /**
     * Joins ids with commas and drops the trailing one: ids 5 and 9 give "5,9", and no selection
     * gives an empty string.
     */
    public String getSelectIds() {
        StringBuilder strings = new StringBuilder();
        for (String item : mSelectImageIds) {
            strings.append(item).append(",");
        }
        if (strings.length() > 0) {
            strings.deleteCharAt(strings.length() - 1);
        }
        return strings.toString();
    }

    /**
     * 获取选中图片的id列表
     * @return 选中图片id
     */
    public int[] getSelectIdArray() {
        // Each id is parsed with Integer.valueOf, which throws NumberFormatException for an id
        // that is not a decimal integer.
        int[] ids = new int[mSelectImageIds.size()];
        for (int i =0 ;i < mSelectImageIds.size();i++) {
            ids[i] = Integer.valueOf(mSelectImageIds.get(i));
        }
        return ids;
    }

    /**
     * Writes the flag on every PhotoInfo in mItems and redraws through BaseAdapter's
     * notifyDataSetChanged; mSelectImageIds and mSelectCount are left to the callers.
     */
    private void selectAll(boolean isSelect) {
        for (CloudAlbumInnerItem item : mItems) {
            for (PhotoInfo photoInfo : item.getImages()) {
                photoInfo.setSelect(isSelect);
            }
        }
        notifyDataSetChanged();
    }

    public int getSelectCount() {
        return mSelectCount;
    }

    /**
     * One holder type serves both row kinds: date rows fill only dateView, image rows only
     * linearLayout.
     */
    static class ViewHolder {
        LinearLayout linearLayout;
        TextView dateView;
    }

    public interface SelectListener {
        void onChange(int count);
    }
    public interface LongClickListener {
        void onLongClick();
    }

    public void setSelectListener(SelectListener listener) {
        mSelectListener = listener;
    }
    public void setLongClickListener(LongClickListener listener) {
        mLongClickListener = listener;
    }
}

/*
 * Backs a ListView of transfer tasks grouped into sections. It flattens a list of TransportItem
 * groups into one position space, where each group's first row is a title and the rows after it
 * are that group's UploadTask entries. getCount, getItem, getItemViewType and getView each walk
 * the groups, subtracting each group's item count, to turn a flat position into a group and a
 * local index. Subclasses supply row binding, click handling and selectability, and may override
 * the init hooks, colours and progress view choice. Selection lives both in selectedItems and in a
 * flag on each task, and every selection change ends with notifyDataSetChanged.
 */
package cn.garmevio.cloudalbumlibs.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.garmevio.cloudalbumlibs.R;
import cn.garmevio.cloudalbumlibs.model.TransportItem;
import cn.garmevio.cloudalbumlibs.model.UploadTask;
import cn.garmevio.cloudAlbum.page.widget.ProgressView;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * 上传下载列表的Adapter的基类
 */
public abstract class TransportAdapter extends BaseAdapter {
    /**
     * Only enterSelectMode sets it to 1 and only resetMode sets it back to 0; nothing in this
     * class reads it, so it changes rows only through the code that binds them.
     */
    public int mode = 0;//列表显示的模式,0为正常,1为选择
    public Context context;
    /**
     * Held by reference, not copied, so a caller that changes the groups must call
     * notifyDataSetChanged for counts and positions to be recomputed.
     */
    protected List<TransportItem> items;
    //当前已选中的项
    protected List<UploadTask> selectedItems = new ArrayList<>();
    //选中项数量变化的监听
    protected OnCountChangedListener onCountChangedListener;

    public TransportAdapter(Context context, List<TransportItem> items) {
        this.context = context;
        this.items = items;
    }

    /**
     * 设置列表选中项数量变化的监听
     */
    public void setOnCountChangedListener(OnCountChangedListener listener) {
        onCountChangedListener = listener;
    }

    /**
     * 重置列表选中状态
     */
    public void resetSelection() {
        // Task flags are cleared before the list is emptied, then the listener hears 0 and the
        // refresh redraws every row from the cleared state.
        setAllChecked(false);
        selectedItems.clear();
        if (onCountChangedListener != null) {
            onCountChangedListener.onCountChanged(0);
        }
        notifyDataSetChanged();
    }

    /**
     * 重置列表显示模式
     */
    public void resetMode() {
        // The mode must change before resetSelection, because its notifyDataSetChanged is the only
        // refresh here and redraws rows in normal mode.
        mode = 0;
        resetSelection();
    }

    /**
     * 获取选中项的数量
     */ public int getSelectedCount() {
        return selectedItems.size();
    }

    public List<UploadTask> getSelectedItems() {
        // Returns the live list, so a caller that edits it changes getSelectedCount without the
        // count listener being told.
        return selectedItems;
    }

    @Override public int getViewTypeCount() {
        // Matches the two values from getItemViewType, title 0 and task row 1; the ListView
        // recycles convertView only within one type, which is why getView can trust the holder
        // stored in the tag.
        return 2;
    }

    @Override public int getCount() {
        // Sums every group's getItemCount; because getView treats local index 0 as the title and
        // reads task childIndex - 1, each group's count has to cover its title plus its tasks,
        // e.g. counts 3 and 4 give 7 rows.
        int count = 0;
        for (TransportItem item : items) {
            count += item.getItemCount();
        }
        return count;
    }

    @Override public long getItemId(int position) {
        return position;
    }

    @Override public TransportItem getItem(int position) {
        // With counts 3 and 4 and position 5: 5 - 3 = 2 is not negative, so groupIndex becomes 1
        // and position 2; then 2 - 4 is negative, so group 1 is returned.
        int groupIndex = 0;
        for (TransportItem item : items) {
            if (position - item.getItemCount() < 0) {
                break;
            } else {
                groupIndex++;
                position -= item.getItemCount();
            }
        }
        // A position at or past getCount runs through every group and yields null.
        if(groupIndex>=items.size()){
            return null;
        }
        return items.get(groupIndex);
    }

    /**
     * 决定一个列表项的类型,其中item有两种,title(0)和普通的列表项(1)
     */
    @Override public int getItemViewType(int pos) {
        // Same walk as getItem but keeping only the offset inside the group: with counts 3 and 4,
        // position 3 reduces to 0 and is a title, while position 5 reduces to 2 and is a task row.
        int position = pos;
        for (TransportItem item : items) {
            if (position - item.getItemCount() < 0) {
                break;
            } else {
                position -= item.getItemCount();
            }
        }
        if (position == 0) {
            return 0;
        } else {
            return 1;
        }
    }

    @Override public View getView(final int pos, View convertView, ViewGroup parent) {
        int position = pos;
        for (TransportItem item : items) {
            if (position - item.getItemCount() < 0) {
                break;
            } else {
                position -= item.getItemCount();
            }
        }
        // Local index within the group: 0 is the title and 1 onward are tasks.
        final int childIndex = position;
        final int type = getItemViewType(pos);
        final TransportItem item = getItem(pos);
        if (type == 0) {
            ViewHolder holder;
            if (convertView == null) {
                convertView = LayoutInflater.from(context)
                        .inflate(R.layout.cloudalbum_item_upload_list_title, parent, false);
                // Background colour, view lookups and the init hook run only when a row is
                // inflated; a recycled row keeps them through the holder in its tag.
                convertView.setBackgroundColor(getTitleBgColor());

                holder = new ViewHolder();
                holder.iconView = (ImageView) convertView.findViewById(R.id.iv_icon);
                holder.tipView = (TextView) convertView.findViewById(R.id.tv_tip);
                holder.messageView = (TextView) convertView.findViewById(R.id.tv_message);
                initTitleViews(convertView, holder.iconView, holder.tipView, holder.messageView);

                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            // Binding runs on every call, for new and recycled rows alike.
            bindTitle(holder, item.getName(), item.getStatus());
        } else if (type == 1) {
            ViewHolder holder;
            if (convertView == null) {
                convertView = LayoutInflater.from(context)
                        .inflate(R.layout.cloudalbum_item_upload_list, parent, false);
                convertView.setBackgroundColor(getItemBgColor());

                holder = new ViewHolder();
                holder.imageView = (ImageView) convertView.findViewById(R.id.iv_image);
                holder.imageNameView = (TextView) convertView.findViewById(R.id.tv_img_name);
                holder.pathView = (TextView) convertView.findViewById(R.id.tv_path);
                holder.sizeView = (TextView) convertView.findViewById(R.id.tv_size);
                holder.size2View = (TextView) convertView.findViewById(R.id.tv_size2);
                // The row layout holds two progress views: index 0 picks progress2 and any other
                // value picks progress1, and only the chosen one is made visible here.
                int progress = getProgressIndex();
                if (progress == 0) {
                    holder.progressView = (ProgressView) convertView.findViewById(R.id.progress2);
                } else {
                    holder.progressView = (ProgressView) convertView.findViewById(R.id.progress1);
                }
                holder.progressView.setVisibility(View.VISIBLE);

                holder.unselectView = (ImageView) convertView.findViewById(R.id.iv_unselect);
                holder.selectedView = convertView.findViewById(R.id.iv_selected);
                holder.selectedBgView = (ImageView) convertView.findViewById(R.id.iv_selected_bg);
                initItemViews(convertView, holder.progressView, holder.imageView,
                        holder.imageNameView, holder.pathView, holder.sizeView, holder.unselectView,
                        holder.selectedView, holder.selectedBgView);

                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            // childIndex - 1 skips the title row, so local index 1 maps to the group's first task.
            bindItem(holder, item.getItems().get(childIndex - 1), item.getStatus());
            // A new listener is attached on each bind so a recycled row carries its current pos
            // and childIndex rather than those of the row it last showed.
            convertView.setOnClickListener(new RowClickListener(this, pos, childIndex));
        }
        return convertView;
    }

    /**
     * 此Adapter只处理上传下载列表，此列表的item是不支持点击的
     */
    @Override public boolean isEnabled(int position) {
        // Returning false for every position turns off the ListView's item-level click handling;
        // row clicks reach the listener set on each row view in getView.
        return false;
    }

    /**
     * 选中项变化的监听接口
     */
    public interface OnCountChangedListener {
        /**
         * Receives selectedItems.size() from selectAll, or 0 from resetSelection.
         */
        void onCountChanged(int count);
    }

    /**
     * 列表中每一行的UI点击后的操作
     */
    protected abstract void onItemClick(int cat, int pos);

    /**
     * 初始list的title的UI
     */ protected void initTitleViews(View parent, ImageView iconView, TextView tipView,
            TextView messageView) {
    }

    /**
     * 初始list其中一项的UI
     */
    protected void initItemViews(View parent, ProgressView progressView, ImageView imageView,
            TextView imageNameView, TextView pathView, TextView sizeView, ImageView unselectView,
            View selectedView, ImageView selectedBgView) {
    }

    /**
     * 绑定其中一项的数据
     */
    protected abstract void bindItem(final ViewHolder holder, final UploadTask task,
            final int status);

    /**
     * 绑定一项的数据
     */
    protected abstract void bindTitle(final ViewHolder holder, final String title,
            final int status);

    /**
     * 返回ProgressView的布局编号
     */
    protected int getProgressIndex() {
        // The default 0 makes getView use progress2.
        return 0;
    }

    /**
     * 返回该item是否能被全选,全删的标识
     */
    protected abstract boolean isSelectable(UploadTask task, int status);

    /**
     * 返回列表项的背景色
     */
    protected int getItemBgColor() {
        return Color.parseColor("#ffffff");
    }

    /**
     * 返回列表标题的背景色
     */
    protected int getTitleBgColor() {
        return Color.parseColor("#f0f0f0");
    }

    /**
     * 把人字节的大小转换成用K，M等单位表示的文字
     */
    protected String formatSize(String size) {
        // Long.valueOf throws NumberFormatException on a non-numeric string. Below 1048576 bytes
        // the result is whole kilobytes rounded down, e.g. "524288" gives "512K" and anything
        // under 1024 gives "0K"; from there it is megabytes to one decimal, e.g. "1572864" gives
        // "1.5M".
        long bSize = Long.valueOf(size);
        if (bSize < 1024 * 1024) {
            return String.format(Locale.getDefault(), "%dK", bSize / 1024);
        } else {
            return String.format(Locale.getDefault(), "%.1fM", bSize / (1024 * 1024.0));
        }
    }

    /**
     * 全选
     */ public void selectAll() {
        // The flag is set on every task, but only tasks passing isSelectable enter selectedItems,
        // so the reported count can be lower than the number of tasks.
        setAllChecked(true);
        selectedItems.clear();
        for (TransportItem item : items) {
            for (UploadTask task : item.getItems()) {
                if (isSelectable(task, item.getStatus())) {
                    selectedItems.add(task);
                }
            }
        }
        if (onCountChangedListener != null) {
            onCountChangedListener.onCountChanged(selectedItems.size());
        }
        notifyDataSetChanged();
    }

    /**
     * 进入选择模式
     */
    public void enterSelectMode() {
        // Leaves the selection and the count listener untouched; it only redraws rows.
        mode = 1;
        notifyDataSetChanged();
    }

    /**
     * 设置数据源中所有条目的选中状态
     */
    private void setAllChecked(boolean isChecked) {
        // Writes the flag through setCompleted on every task of every group; resetSelection and
        // selectAll both go through here.
        for (TransportItem item : items) {
            for (UploadTask task : item.getItems()) {
                task.setCompleted(isChecked);
            }
        }
    }

    /**
     * 绑定数据的容器
     */
    public static class ViewHolder {
        /**
         * One holder type serves both layouts: title rows fill iconView, tipView and messageView,
         * and task rows fill the rest.
         */
        public ImageView imageView, unselectView, selectedBgView, iconView;
        public TextView pathView, sizeView, size2View, tipView, messageView, imageNameView;
        public ProgressView progressView;
        public View selectedView;

        protected ViewHolder() {
        }
    }
}

/*
 * Inflates the transfer page for one tab, shows the underline of that tab and attaches a shared
 * expandable-list adapter. It then calls setUi and setListViewData, in that order. Rows reach the
 * list only through the adapter's two setters, which replace its group list and its parallel list
 * of children lists. The adapter draws each group as its icon, title and count, and each transfer
 * as thumbnail, file name, album, size and progress.
 */
package cn.garmevio.cloudAlbum;

import android.content.Context;
import android.text.format.Formatter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import cn.garmevio.cloudAlbum.page.util.ImageLoaderUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * The transport list of the older cloud album frames: the uploads' or the downloads' tab, their
 * transfers grouped (waiting, running, failed) in an expandable list.
 */
public abstract class CloudAlbumTransportLayout2 extends FrameLayout {
    protected Context mContext;
    protected String mUserId;
    protected String mAccessToken;
    protected boolean mIsUploaded;
    protected View mTransportlist_left_btn;
    protected TextView mUpload_btn;
    protected TextView mDownload_btn;
    protected View mLeftLine;
    protected View mRightLine;
    protected ExpandableListView mExpandableListView;
    /**
     * Created with the frame and final, so the same adapter is attached by every init; it starts
     * with empty lists, so the list shows no group until the setters are called.
     */
    protected final TransportListAdapter mExpandableListViewAdapter = new TransportListAdapter();

    public CloudAlbumTransportLayout2(Context context) {
        super(context);
        mContext = context;
    }

    /** Shows the uploads' tab, or the downloads'. */
    void init(boolean isUploaded) {
        // Stored before setUi and setListViewData run, so both can read which tab is shown.
        mIsUploaded = isUploaded;
        View page = LayoutInflater.from(getContext()).inflate(CloudAlbumConfig.layout_cloudalbum_transportlist_layout_group, this, true);
        mTransportlist_left_btn = page.findViewById(CloudAlbumConfig.id_transportlist_left_btn_group);
        mUpload_btn = (TextView) page.findViewById(CloudAlbumConfig.id_transportlist_upload_btn_group);
        mDownload_btn = (TextView) page.findViewById(CloudAlbumConfig.id_transportlist_download_btn_group);
        mLeftLine = page.findViewById(CloudAlbumConfig.id_transportlist_left_line_group);
        mRightLine = page.findViewById(CloudAlbumConfig.id_transportlist_right_line_group);
        // The two lines are exclusive: uploads (true) show the left line and hide the right one;
        // downloads do the opposite. GONE also frees the hidden line's space.
        mLeftLine.setVisibility(isUploaded ? VISIBLE : GONE);
        mRightLine.setVisibility(isUploaded ? GONE : VISIBLE);
        mExpandableListView = (ExpandableListView) page.findViewById(CloudAlbumConfig.id_transportlist_expendlist_group);
        // The adapter is attached before setListViewData, so data given there is read from the
        // adapter the list already uses.
        mExpandableListView.setAdapter(mExpandableListViewAdapter);
        setUi();
        setListViewData();
    }

    protected abstract void setUi();

    /** Groups the transfers of the tab shown. */
    protected abstract void setListViewData();

    /**
     * mGroups and mChildren are matched by index: mChildren.get(i) holds the transfers of group i.
     * mChildren therefore needs at least as many lists as mGroups has groups, or getChildrenCount
     * throws IndexOutOfBoundsException for the extra groups.
     */
    protected class TransportListAdapter extends BaseExpandableListAdapter {
        private List<GroupItemInfo> mGroups = new ArrayList<>();
        private List<List<TransportImgsInfo>> mChildren = new ArrayList<>();

        /**
         * Keeps the caller's list itself and does not notify the list view; after the list is
         * shown, a change takes effect once notifyDataSetChanged is called on this adapter.
         */
        public void setGroupItemInfos(List<GroupItemInfo> groups) {
            mGroups = groups;
        }

        /**
         * One inner list per group, in the same order as the groups.
         */
        public void setTransportImgsInfos(List<List<TransportImgsInfo>> children) {
            mChildren = children;
        }

        @Override
        public int getGroupCount() {
            return mGroups.size();
        }

        @Override
        public int getChildrenCount(int groupPosition) {
            return mChildren.get(groupPosition).size();
        }

        @Override
        public Object getGroup(int groupPosition) {
            return mGroups.get(groupPosition);
        }

        @Override
        public Object getChild(int groupPosition, int childPosition) {
            return mChildren.get(groupPosition).get(childPosition);
        }

        /**
         * Ids are only positions, which is why hasStableIds reports false: an id names a place in
         * the list, not a transfer.
         */
        @Override
        public long getGroupId(int groupPosition) {
            return groupPosition;
        }

        @Override
        public long getChildId(int groupPosition, int childPosition) {
            return childPosition;
        }

        @Override
        public boolean hasStableIds() {
            return false;
        }

        @Override
        public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
            // Reuses convertView when the list hands one back; otherwise the group row is inflated
            // without attaching, so that the list view can add it itself.
            View view = convertView != null ? convertView : LayoutInflater.from(getContext()).inflate(CloudAlbumConfig.layout_cloudalbum_transportlist_groupitem, parent, false);
            GroupItemInfo group = mGroups.get(groupPosition);
            ((ImageView) view.findViewById(CloudAlbumConfig.id_transportlist_upload_img_group)).setImageResource(group.mIcon);
            ((TextView) view.findViewById(CloudAlbumConfig.id_transportlist_upload_prompt_group)).setText(group.mTitle);
            ((TextView) view.findViewById(CloudAlbumConfig.id_transportlist_upload_size_group)).setText(String.valueOf(group.mSize));
            return view;
        }

        @Override
        public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
            View view = convertView != null ? convertView : LayoutInflater.from(getContext()).inflate(CloudAlbumConfig.layout_cloudalbum_transportlist_item, parent, false);
            // The name row shows only the text after the last slash: "dir/a.jpg" gives "a.jpg",
            // and a name with no slash is shown whole, because lastIndexOf returns -1. The size is
            // formatted with Formatter.formatFileSize, and progress is set straight from the
            // transfer.
            TransportImgsInfo info = mChildren.get(groupPosition).get(childPosition);
            ImageLoaderUtil.displayImage(getContext(), info.thumb.startsWith("/") ? "file://" + info.thumb : info.thumb, (ImageView) view.findViewById(CloudAlbumConfig.id_transportlist_item_thumb));
            ((TextView) view.findViewById(CloudAlbumConfig.id_transportlist_item_imagename)).setText(info.imageName.substring(info.imageName.lastIndexOf('/') + 1));
            ((TextView) view.findViewById(CloudAlbumConfig.id_transportlist_item_foldername)).setText(info.folderName);
            ((TextView) view.findViewById(CloudAlbumConfig.id_transportlist_item_filesize)).setText(Formatter.formatFileSize(getContext(), info.fileSize));
            ((ProgressBar) view.findViewById(CloudAlbumConfig.id_transportlist_item_progress)).setProgress(info.progress);
            return view;
        }

        /**
         * Every transfer row can be selected.
         */
        @Override
        public boolean isChildSelectable(int groupPosition, int childPosition) {
            return true;
        }
    }
}

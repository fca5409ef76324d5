/*
 * A screen with a title bar and a list of transfer groups. The constructor subscribes to
 * TransportImgs' state changes and fills the list once. Any later change rebuilds mItems from the
 * six lists in TransportImgs and tells the adapter. onBackCall unsubscribes and then hands the
 * frame back to the page, so the screen is meant to be closed through it.
 */
package cn.garmevio.cloudAlbum.page.ui;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;

import cn.garmevio.cloudAlbum.page.CloudAlbumPage;
import cn.garmevio.cloudAlbum.page.TransportImgs;
import cn.garmevio.cloudAlbum.page.model.TransportImgInfo;
import cn.garmevio.cloudAlbum.page.model.TransportItem;
import cn.garmevio.cloudAlbum.page.ui.adapter.DownloadAdapter;
import cn.garmevio.cloudAlbum.page.widget.actionbar.ActionBar;

import java.util.ArrayList;
import java.util.List;

/**
 * The transport list: the downloads (type true) or the uploads (false) of TransportImgs, grouped
 * as running, failed and done, and shown again at each change of the transfers.
 */
public class UploadAndDownloadFrame extends LinearLayout implements CloudAlbumPage.FrameCallBack {

    private final boolean mDownload;
    private final List<TransportItem> mItems = new ArrayList<>();
    private final DownloadAdapter mAdapter;

    /**
     * The type and tip are ignored; any change rebuilds every group.
     */
    private final TransportImgs.OnStateChangeListener mListener = new TransportImgs.OnStateChangeListener() {
        @Override
        public void onStateChange(int type, String tip) {
            update();
        }
    };

    /**
     * Private, so frames are made through getInstance, which builds a new frame with its own
     * listener on every call.
     */
    private UploadAndDownloadFrame(Context context, boolean download) {
        super(context);
        mDownload = download;
        setOrientation(VERTICAL);
        setBackgroundColor(Color.WHITE);
        ActionBar actionBar = new ActionBar(context);
        // The title depends only on the download flag.
        actionBar.setUpTitle(download ? "下载列表" : "上传列表");
        actionBar.setOnBackClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The back arrow hands control to the page, whose onBack handles leaving.
                CloudAlbumPage.instance.onBack();
            }
        });
        addView(actionBar, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        ListView listView = new ListView(context);
        // The adapter holds mItems itself, so update changes that list in place and then calls
        // notifyDataSetChanged.
        mAdapter = new DownloadAdapter(context, mItems);
        listView.setAdapter(mAdapter);
        addView(listView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // The listener is registered before the first update, so no change between the two can be
        // missed.
        TransportImgs.getInstance(context).addOnStateChangeListener(mListener);
        update();
    }

    public static UploadAndDownloadFrame getInstance(Context context, boolean type) {
        return new UploadAndDownloadFrame(context, type);
    }

    /**
     * The groups shown: running (uploading or downloading), failed, done.
     */
    public List<TransportItem> getItems() {
        return mItems;
    }

    private void update() {
        TransportImgs imgs = TransportImgs.getInstance(getContext());
        // Groups are rebuilt from scratch in a fixed order: running, failed, done; addGroup leaves
        // out empty ones.
        mItems.clear();
        if (mDownload) {
            addGroup("正在下载", TransportItem.DOWNLOADING, imgs.mDownloadList);
            addGroup("下载失败", TransportItem.ERROR, imgs.mDownloadErrorList);
            addGroup("下载完成", TransportItem.DOWNLOADING, imgs.mDownloadCompleteList);
        } else {
            addGroup("正在上传", TransportItem.UPLOADING, imgs.mUploadList);
            addGroup("上传失败", TransportItem.ERROR, imgs.mUploadErrorList);
            addGroup("上传完成", TransportItem.UPLOADING, imgs.mUploadCompleteList);
        }
        mAdapter.notifyDataSetChanged();
    }

    private void addGroup(String title, int status, List<TransportImgInfo> infos) {
        if (!infos.isEmpty()) {
            TransportItem item = new TransportItem();
            // The title carries the count; for example, three transfers in progress give
            // "正在下载(3)".
            item.setTitle(title + "(" + infos.size() + ")");
            item.setStatus(status);
            // The group keeps a copy, so later changes to TransportImgs' lists show only after the
            // next update.
            item.setItems(new ArrayList<>(infos));
            mItems.add(item);
        }
    }

    @Override
    public boolean onBackCall() {
        // The listener is removed before the frame is handed back, so no further update reaches a
        // frame that has been closed.
        TransportImgs.getInstance(getContext()).removeOnStateChangeListener(mListener);
        CloudAlbumPage.instance.onFrameBack(this);
        // Returning true reports that the back press was handled here.
        return true;
    }
}

/*
 * Shows the user's albums in a grid whose first cell is always the add-album cover, read from the
 * album server by setGridviewData. setPageData must run first: it sets the background, inflates
 * the views, attaches the adapter, calls setUi and then starts the read. The adapter reports no
 * cells until a reply with code 0 fills mFolderInfos. Subclasses supply setUi, back, rename and
 * the handling of an expired login.
 */
package cn.garmevio.cloudAlbum;

import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import cn.garmevio.apiManage.RequestCallback;
import cn.garmevio.cloudAlbum.page.util.ImageLoaderUtil;
import cn.garmevio.storage2.AlbumRequest;
import cn.garmevio.storage2.entity.FolderInfo;
import cn.garmevio.storage2.entity.FolderListInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * The album list of the older cloud album frames: the user's albums read from the album server in
 * a grid, the first cell the "add album" cover (an entry with no name and no count), the settings
 * and create buttons, and the rename bubble over the first album.
 */
public abstract class CloudAlbumLayout extends FrameLayout {
    protected Context mContext;
    protected String mUserId;
    protected String mAccessToken;
    protected Drawable mBg;
    /**
     * Taken from this frame's context in setPageData and reused by the adapter for every cell.
     */
    protected LayoutInflater infalter;
    protected WindowManager wm;
    protected View mBackBtn;
    protected View mSettingBtn;
    protected View mCreateNewAlbumBtn;
    protected View mCreateTip;
    protected View mRenameBubble;
    protected GridView mGridView;
    protected List<FolderInfo> mFolderInfos;
    protected ProgressDialog mMainProgressDialog;

    public CloudAlbumLayout(Context context) {
        super(context);
        mContext = context;
        wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
    }

    /** Shows the list on the page's background and reads the albums. */
    public void setPageData(Drawable bg) {
        // Kept even when null; the background is only replaced when one is given.
        mBg = bg;
        if (bg != null) {
            setBackgroundDrawable(bg);
        }
        infalter = LayoutInflater.from(getContext());
        // Attached to this frame, so the views looked up next are children of it.
        View page = infalter.inflate(CloudAlbumConfig.layout_cloudalbum_page_layout, this, true);
        mBackBtn = page.findViewById(CloudAlbumConfig.id_left_btn);
        mSettingBtn = page.findViewById(CloudAlbumConfig.id_right_btn);
        mCreateNewAlbumBtn = page.findViewById(CloudAlbumConfig.id_create_new_album_btn);
        mCreateTip = page.findViewById(CloudAlbumConfig.id_cloudablum_create_new_album_tip);
        mRenameBubble = page.findViewById(CloudAlbumConfig.id_cloudalbum_rename_bubble);
        mGridView = (GridView) page.findViewById(CloudAlbumConfig.id_cloud_album_gridview);
        // Attached while mFolderInfos is still null, which the adapter counts as zero cells.
        mGridView.setAdapter(mAdapter);
        page.findViewById(CloudAlbumConfig.id_rename_btn).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                onRenameClick();
            }
        });
        // Subclasses set up their views before the read starts; the reply comes later.
        setUi();
        setGridviewData();
    }

    public abstract void setUi();

    protected abstract void onBackPressed();

    /** The server says the login has expired. */
    protected abstract void comeBackMainPage();

    /** The first album's rename. */
    protected abstract void onRenameClick();

    /** Reads the albums again and shows them, the add cover first. */
    protected void setGridviewData() {
        // A new dialog on each read, shown until the reply arrives.
        mMainProgressDialog = new ProgressDialog(getContext());
        mMainProgressDialog.setMessage("正在加载...");
        mMainProgressDialog.show();
        // A new Handler per read, created on the calling thread.
        AlbumRequest.getFolderList(mUserId, mAccessToken, new Handler(), new RequestCallback<FolderListInfo>() {
            @Override
            public void callback(FolderListInfo info) {
                // Dismissed on every reply, failed ones included, before the reply is handled.
                mMainProgressDialog.dismiss();
                // Null means the request failed, 205 is the expired login, and 0 is the list; any
                // other code gives a load-failed toast.
                if (info == null) {
                    Toast.makeText(getContext(), "网络请求失败,请检查网络", Toast.LENGTH_LONG).show();
                } else if (info.mCode == 205) {
                    comeBackMainPage();
                } else if (info.mCode == 0) {
                    // Rebuilt rather than added to, so a second read does not duplicate albums.
                    // With the cover at index 0, the server's album i sits at position i+1: three
                    // albums give four cells.
                    mFolderInfos = new ArrayList<>();
                    FolderInfo add = new FolderInfo();
                    // Empty name and count, so the cover cell shows no text under the add image.
                    add.mFolderName = "";
                    add.mPhotoCount = "";
                    mFolderInfos.add(add);
                    mFolderInfos.addAll(info.mFolderInfos);
                    // With no albums, the create tip shows and the rename bubble hides; otherwise
                    // the reverse.
                    mCreateTip.setVisibility(info.mFolderInfos.isEmpty() ? VISIBLE : GONE);
                    mRenameBubble.setVisibility(info.mFolderInfos.isEmpty() ? GONE : VISIBLE);
                    mAdapter.notifyDataSetChanged();
                } else {
                    // The previous list, if any, stays on screen.
                    Toast.makeText(getContext(), "加载失败,请重新操作", Toast.LENGTH_LONG).show();
                }
            }
        });
    }

    private final BaseAdapter mAdapter = new BaseAdapter() {
        @Override
        public int getCount() {
            // Zero until the first successful read, so the grid can be attached before the data
            // arrives.
            return mFolderInfos == null ? 0 : mFolderInfos.size();
        }

        @Override
        public Object getItem(int position) {
            return mFolderInfos.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View cell = convertView != null ? convertView : infalter.inflate(CloudAlbumConfig.layout_cloudalbum_item_layout, parent, false);
            FolderInfo folder = mFolderInfos.get(position);
            ImageView image = (ImageView) cell.findViewById(CloudAlbumConfig.id_album_image);
            ((TextView) cell.findViewById(CloudAlbumConfig.id_album_name)).setText(folder.mFolderName);
            ((TextView) cell.findViewById(CloudAlbumConfig.id_album_pics_num)).setText(folder.mPhotoCount);
            // Position 0 is always the cover built in setGridviewData, so it gets the fixed add
            // image instead of a loaded cover.
            if (position == 0) {
                image.setImageResource(CloudAlbumConfig.drawable_cloudalbum_create_add_album);
            } else {
                // Albums load their cover from the server's URL; a reused cell keeps its old image
                // until the new one arrives.
                ImageLoaderUtil.displayImage(getContext(), folder.mCoverUrl, image);
            }
            return cell;
        }
    };
}

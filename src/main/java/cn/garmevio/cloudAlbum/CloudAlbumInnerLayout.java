/*
 * Shows one album's photos, read from the album server, as a list with one row per add date and a
 * four-column photo grid inside each row. init builds the views and wires the buttons, then
 * setUiData requests the photo list and regroups it into mDateMap, which the row adapter and each
 * row's PhotoGridAdapter read. A tap either opens the big picture through openCloudAlbumBigPage
 * or, while mIsInMoreSelect is set, toggles the photo's mIsSelect flag and its id in
 * mIsSelectInfos, which the delete and download buttons then act on. Subclasses supply the
 * abstract hooks: setUi runs before the first read, along with the back, expired-login,
 * select-mode and pull-animation handling.
 */
package cn.garmevio.cloudAlbum;

import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import cn.garmevio.apiManage.RequestCallback;
import cn.garmevio.cloudAlbum.page.util.ImageLoaderUtil;
import cn.garmevio.storage2.AlbumRequest;
import cn.garmevio.storage2.entity.FolderInfo;
import cn.garmevio.storage2.entity.PhotoInfo;
import cn.garmevio.storage2.entity.PhotoListInfo;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The album screen of the older cloud album frames: the album's photos read from the album server,
 * by the day they were added, four a row; a tap opens the big picture, or in the select mode picks
 * the photo for delete, save to the phone or move; the album's menu, upload, and the transfers' bar.
 */
public abstract class CloudAlbumInnerLayout extends FrameLayout {
    /**
     * Cells are square and sized as the screen width divided by this; a 1080 px wide screen gives
     * 270 px cells.
     */
    private static final int COLUMNS = 4;

    protected Context mContext;
    protected String mUserId;
    protected String mAccessToken;
    /**
     * Created on the thread that builds the layout and handed to AlbumRequest with each photo-list
     * read.
     */
    protected Handler mHandler = new Handler();
    protected FolderInfo mFolderInfo;
    protected boolean mIsFristCreate;
    protected boolean mIsInMoreSelect;
    protected boolean mDialogIsOn;
    /**
     * Replaced as a whole by the server's list on each successful read; selectedPhotos filters
     * this list.
     */
    protected List<PhotoInfo> mPhotoInfos = new ArrayList<>();
    /**
     * LinkedHashMap keeps dates in the order each first appears in the server's list, which is the
     * row order. It is final and cleared in place, so the same map passed to openCloudAlbumBigPage
     * sees later reads.
     */
    protected final Map<String, List<PhotoInfo>> mDateMap = new LinkedHashMap<>();
    /**
     * Ids of the selected photos in the order they were tapped; the delete and download buttons do
     * nothing while it is empty.
     */
    protected List<String> mIsSelectInfos = new ArrayList<>();
    protected List<String> isSelectInfosId = new ArrayList<>();
    /** The selected photos' ids, separated by commas. */
    protected String photoIds = "";
    protected Drawable mBgDrawable;
    protected Drawable mScreenDrawable;
    protected ProgressDialog mInnerProgressDialog;
    protected View mContainer;
    protected View mInnerTitle;
    protected TextView mCenterTitle;
    protected View mBackBtn;
    protected View mMoreBtn;
    protected View mRightTextBtn;
    protected View mCancelbtn;
    protected View mInnerButtomLoad;
    protected View mCommitBtn;
    protected View mInnerButtomEdit;
    protected View mDeleteBtn;
    protected View mDownloadBtn;
    protected View mMoveBtn;
    protected View mInnerLayoutBlankLayout;
    protected ListView mPotoListView;
    protected TextView mTransportsStateBarText;
    protected View mInnerBg;

    /** How a read of the album goes on. */
    public interface setUIDateCallBack {
        /**
         * Called before the request is sent.
         */
        void isRefresh();

        /**
         * Called first on any reply, null included, before the reply is handled; the first load
         * dismisses its progress dialog here.
         */
        void isLoad();

        /**
         * Called last on every reply, whatever its code, so the pull animation stops even on
         * failure.
         */
        void isLoadOver();
    }

    public CloudAlbumInnerLayout(Context context) {
        super(context);
        mContext = context;
    }

    /** Shows the album; fristCreate: it was just made. */
    void init(FolderInfo folderInfo, boolean fristCreate) {
        mFolderInfo = folderInfo;
        mIsFristCreate = fristCreate;
        // Background comes from CloudAlbumPage's shared parameters under "bg"; without one, the
        // frame keeps its default background.
        mBgDrawable = (Drawable) CloudAlbumPage.mHashMap.get("bg");
        if (mBgDrawable != null) {
            setBackgroundDrawable(mBgDrawable);
        }
        // With attachToRoot true, inflate returns this frame itself, so each lookup below searches
        // the views just added.
        mContainer = LayoutInflater.from(getContext()).inflate(CloudAlbumConfig.layout_cloudalbum_inner_layout, this, true);
        mInnerTitle = mContainer.findViewById(CloudAlbumConfig.id_innner_top_title);
        mCenterTitle = (TextView) mContainer.findViewById(CloudAlbumConfig.id_center_tiltle_txt);
        mCenterTitle.setText(folderInfo.mFolderName);
        mBackBtn = mContainer.findViewById(CloudAlbumConfig.id_left_btn);
        mMoreBtn = mContainer.findViewById(CloudAlbumConfig.id_right_more_btn);
        mRightTextBtn = mContainer.findViewById(CloudAlbumConfig.id_right_moreselect);
        mCancelbtn = mContainer.findViewById(CloudAlbumConfig.id_right_cancelbtn);
        mInnerButtomLoad = mContainer.findViewById(CloudAlbumConfig.id_inner_bottom_upload);
        mCommitBtn = mContainer.findViewById(CloudAlbumConfig.id_upload_commit_btn);
        mInnerButtomEdit = mContainer.findViewById(CloudAlbumConfig.id_inner_bottom_edit);
        mDeleteBtn = mContainer.findViewById(CloudAlbumConfig.id_pager_delete_btn);
        mDownloadBtn = mContainer.findViewById(CloudAlbumConfig.id_pager_download_btn);
        mMoveBtn = mContainer.findViewById(CloudAlbumConfig.id_pager_move_btn);
        mInnerLayoutBlankLayout = mContainer.findViewById(CloudAlbumConfig.id_inner_layout_blank);
        mPotoListView = (ListView) mContainer.findViewById(CloudAlbumConfig.id_photolist);
        // Set before any data arrives; the adapter counts mDateMap's dates, so the list is empty
        // until the first read succeeds.
        mPotoListView.setAdapter(mAlbumPhotoListAdapter);
        mTransportsStateBarText = (TextView) mContainer.findViewById(CloudAlbumConfig.id_transports_state_bar_text);
        mInnerBg = mContainer.findViewById(CloudAlbumConfig.id_cloud_inner_bg);
        mBackBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackLeft();
            }
        });
        mMoreBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                openMoreFunctionWindow();
            }
        });
        mCancelbtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                onCnacelCheckBox();
            }
        });
        mDeleteBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!mIsSelectInfos.isEmpty()) {
                    // Pull-down is switched off through PullToRefreshLayout's static setter before
                    // the delete is handed to the subclass.
                    PullToRefreshLayout.setCanPullDown(false);
                    onDeleteClick();
                }
            }
        });
        mDownloadBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!mIsSelectInfos.isEmpty()) {
                    // Photos are handed over in mPhotoInfos' order, not in the order they were
                    // tapped.
                    downloadImgs(selectedPhotos());
                }
            }
        });
        ((PullToRefreshLayout) mContainer.findViewById(CloudAlbumConfig.id_refresh)).setOnRefreshListener(new PullToRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh(PullToRefreshLayout layout) {
                // The pull starts the animation; isLoadOver stops it once the reply has been
                // handled.
                setAnim(true);
                setUiData(new setUIDateCallBack() {
                    @Override
                    public void isRefresh() {
                    }

                    @Override
                    public void isLoad() {
                    }

                    @Override
                    public void isLoadOver() {
                        setAnim(false);
                    }
                });
            }
        });
        // Runs before the first read, so subclasses set up their views while no photos are known.
        setUi();
        // An album whose count is "0" is not read, so no dialog appears; a newly created, empty
        // album opens without a request.
        if (!"0".equals(folderInfo.mPhotoCount)) {
            // Blocks the screen until the first reply; isLoad dismisses it on any reply.
            mInnerProgressDialog = ProgressDialog.show(getContext(), null, "正在加载...");
            setUiData(new setUIDateCallBack() {
                @Override
                public void isRefresh() {
                }

                @Override
                public void isLoad() {
                    mInnerProgressDialog.dismiss();
                }

                @Override
                public void isLoadOver() {
                }
            });
        }
    }

    /**
     * Keeps mPhotoInfos' order; an id still selected whose photo is no longer in the list is left
     * out.
     */
    private List<PhotoInfo> selectedPhotos() {
        List<PhotoInfo> photos = new ArrayList<>();
        for (PhotoInfo photo : mPhotoInfos) {
            if (mIsSelectInfos.contains(photo.mPhotoId)) {
                photos.add(photo);
            }
        }
        return photos;
    }

    /** Reads the album's photos again and shows them by day. */
    protected void setUiData(final setUIDateCallBack callBack) {
        callBack.isRefresh();
        AlbumRequest.getPhotoList(mUserId, mAccessToken, mFolderInfo.mFolderId, mHandler, new RequestCallback<PhotoListInfo>() {
            @Override
            public void callback(PhotoListInfo info) {
                callBack.isLoad();
                // Null means the request failed: only a network toast, and the shown photos stay.
                // Code 205 is the expired login, 0 the photo list, and any other code changes
                // nothing.
                if (info == null) {
                    Toast.makeText(getContext(), "网络请求失败,请检查网络", Toast.LENGTH_LONG).show();
                } else if (info.mCode == 205) {
                    comeBackMainPage();
                } else if (info.mCode == 0) {
                    mPhotoInfos = info.mPhotoInfos;
                    mDateMap.clear();
                    // Groups by add date: photos dated D1, D2, D1 give two rows, D1 first with two
                    // photos, then D2 with one.
                    for (PhotoInfo photo : mPhotoInfos) {
                        if (!mDateMap.containsKey(photo.mAddDate)) {
                            mDateMap.put(photo.mAddDate, new ArrayList<PhotoInfo>());
                        }
                        mDateMap.get(photo.mAddDate).add(photo);
                    }
                    // Written back into the shared FolderInfo as text, so a later init of this
                    // album sees the real count, including "0" for an empty album.
                    mFolderInfo.mPhotoCount = String.valueOf(mPhotoInfos.size());
                    // The blank placeholder and the list swap places, depending on whether the
                    // album has any photos.
                    mInnerLayoutBlankLayout.setVisibility(mPhotoInfos.isEmpty() ? VISIBLE : GONE);
                    mPotoListView.setVisibility(mPhotoInfos.isEmpty() ? GONE : VISIBLE);
                    mAlbumPhotoListAdapter.notifyDataSetChanged();
                }
                callBack.isLoadOver();
            }
        });
    }

    protected abstract void setUi();

    protected abstract void onFunctionWindowClose();

    protected abstract void onBackLeft();

    protected abstract void onCnacelCheckBox();

    protected abstract void downloadImgs(List<PhotoInfo> photoInfos);

    /** The server says the login has expired. */
    protected abstract void comeBackMainPage();

    protected abstract void onMoveBtn();

    protected abstract void onCommitBtn();

    protected abstract void onTransportsBar();

    /** A photo was pressed long: the select mode begins. */
    protected abstract void onLongClick();

    protected abstract void onDeleteClick();

    protected abstract void tongJi4delete(String strTongji);

    /** The pull's refresh runs (true) or is over. */
    protected abstract void setAnim(boolean isPull);

    /** The number of photos selected changed. */
    protected abstract void onItemClick(int listItemcount);

    protected abstract void openMoreFunctionWindow();

    protected abstract void openCloudAlbumBigPage(String folderId, PhotoInfo photoInfo, Map<String, List<PhotoInfo>> dateMap);

    private void onPhotoClick(PhotoInfo photo) {
        if (!mIsInMoreSelect) {
            // Outside select mode the tap opens the big picture and hands it the whole date map as
            // well.
            openCloudAlbumBigPage(mFolderInfo.mFolderId, photo, mDateMap);
            return;
        }
        // The flag on the photo drives the check mark and the id list drives the actions, so both
        // change together.
        photo.mIsSelect = !photo.mIsSelect;
        if (photo.mIsSelect) {
            mIsSelectInfos.add(photo.mPhotoId);
        } else {
            mIsSelectInfos.remove(photo.mPhotoId);
        }
        // Rebuilt on each tap; ids "a" then "b" give "a,b", and deselecting "a" leaves "b".
        photoIds = TextUtils.join(",", mIsSelectInfos);
        // With three photos selected, the title reads 你已经选中了3张.
        mCenterTitle.setText("你已经选中了" + mIsSelectInfos.size() + "张");
        onItemClick(mIsSelectInfos.size());
        // Refreshes every row, so each grid is rebuilt and shows the new check marks.
        mAlbumPhotoListAdapter.notifyDataSetChanged();
    }

    /** One row a day: its date and its photos' grid. */
    protected final BaseAdapter mAlbumPhotoListAdapter = new BaseAdapter() {
        @Override
        public int getCount() {
            // One row per distinct add date, not per photo.
            return mDateMap.size();
        }

        @Override
        public Object getItem(int position) {
            // Copies the keys into a new list on each call; the position follows the map's
            // insertion order.
            return new ArrayList<>(mDateMap.keySet()).get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A reused row is refilled completely below, so it carries nothing over from its
            // earlier date.
            View row = convertView != null ? convertView : LayoutInflater.from(getContext()).inflate(CloudAlbumConfig.layout_cloudalbum_inner_layout_item, parent, false);
            String date = (String) getItem(position);
            final List<PhotoInfo> photos = mDateMap.get(date);
            ((TextView) row.findViewById(CloudAlbumConfig.id_photo_date)).setText(date);
            GridView grid = (GridView) row.findViewById(CloudAlbumConfig.id_phtot_grid);
            // Each cell is a quarter of the screen's width in pixels.
            int cell = getResources().getDisplayMetrics().widthPixels / COLUMNS;
            // The height is fixed so that the grid holds all of the day's photos: rows are the
            // ceiling of count/4. Six photos give (6+3)/4 = 2 rows, so 540 px with 270 px cells.
            grid.getLayoutParams().height = cell * ((photos.size() + COLUMNS - 1) / COLUMNS);
            // A new adapter each time, so a reused row's grid shows this date's photos.
            grid.setAdapter(new PhotoGridAdapter(photos, cell));
            grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // Position within this day's photos, not within the whole album.
                    onPhotoClick(photos.get(position));
                }
            });
            grid.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
                @Override
                public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                    // A long press starts select mode only when it is off. Returning true consumes
                    // the press, so no click follows.
                    if (!mIsInMoreSelect) {
                        onLongClick();
                    }
                    return true;
                }
            });
            return row;
        }
    };

    /**
     * Square cells for one day; it holds that day's list from mDateMap by reference.
     */
    private class PhotoGridAdapter extends BaseAdapter {
        private final List<PhotoInfo> mPhotos;
        private final int mCell;

        PhotoGridAdapter(List<PhotoInfo> photos, int cell) {
            mPhotos = photos;
            mCell = cell;
        }

        @Override
        public int getCount() {
            return mPhotos.size();
        }

        @Override
        public Object getItem(int position) {
            return mPhotos.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View item = convertView != null ? convertView : LayoutInflater.from(getContext()).inflate(CloudAlbumConfig.layout_cloudalbum_innner_layout_item_griditem, parent, false);
            // Every cell takes the size computed by the row, which keeps the grid's rows at the
            // height set above.
            item.setLayoutParams(new AdapterView.LayoutParams(mCell, mCell));
            PhotoInfo photo = mPhotos.get(position);
            ImageView image = (ImageView) item.findViewById(CloudAlbumConfig.id_item_gridImage);
            // The placeholder goes in before the load, so a reused cell does not show its earlier
            // photo while the new one loads.
            image.setImageResource(CloudAlbumConfig.drawable_cloudalbum_emptyimg);
            ImageLoaderUtil.displayImage(getContext(), photo.mPhotoUrl, image, mCell, mCell);
            View select = item.findViewById(CloudAlbumConfig.id_select_image);
            // The check mark appears only in select mode, and its selected state mirrors the
            // photo's mIsSelect.
            select.setVisibility(mIsInMoreSelect ? VISIBLE : GONE);
            select.setSelected(photo.mIsSelect);
            return item;
        }
    }
}

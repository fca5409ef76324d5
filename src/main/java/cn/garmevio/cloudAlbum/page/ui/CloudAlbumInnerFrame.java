/*
 * Shows the photos of one cloud album folder as a paged list grouped by upload date. From it the
 * user can select, save, move or delete photos, and rename, inspect or delete the folder. The
 * constructor reads credentials from CloudAlbumPage.mHashMap, builds the shared request
 * mJSONObject and starts the first page fetch. Each GetFolderImgTask result goes through
 * parseImageData into date groups and into the flat CloudAlbumPage.sPhotoInfos list that selection
 * and saving read. mMode decides what back does, and a TransportImgs listener shows transfer state
 * in a tip bar, while clearFrame cancels every task and detaches that listener when the frame
 * closes.
 */
package cn.garmevio.cloudAlbum.page.ui;

import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Color;
import android.os.AsyncTask;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import cn.garmevio.apiManage.utils.ServerJsonUtil;
import cn.garmevio.cloudAlbum.ToastUtils;
import cn.garmevio.cloudAlbum.page.CloudAlbumPage;
import cn.garmevio.cloudAlbum.page.TransportImgs;
import cn.garmevio.cloudAlbum.page.model.CloudAlbum;
import cn.garmevio.cloudAlbum.page.model.CloudAlbumInnerItem;
import cn.garmevio.cloudAlbum.page.model.PhotoInfo;
import cn.garmevio.cloudAlbum.page.ui.adapter.CloudAlbumInnerAdapter;
import cn.garmevio.cloudAlbum.page.util.AppConfig;
import cn.garmevio.credits.Credit;
import cn.garmevio.system.TagMgr;
import cn.garmevio.tianutils.CommonUtils;
import cn.garmevio.tianutils.ShareData;
import cn.garmevio.widget.AlertDialogV1;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import my.zaldeZo.PocoCamera;
import my.zaldeZo.R;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 云相册 相册内页
 */
public class CloudAlbumInnerFrame extends FrameLayout implements
        CloudAlbumPage.FrameCallBack {

    private Context mContext;

    /*页面模式*/
    private static final int NORMAL = 0;
    /**
     * Modes for mMode. NORMAL is the plain list, SELECT has the select and bottom bars shown, and
     * MENU has the bottom folder menu shown. back() branches on this value.
     */
    private static final int SELECT = 1;
    private static final int MENU = 2;
    /**
     * Set by select(), popupMenu(), hideMenu() and selectCancel(). Any path that shows or hides
     * those bars must update it too, or back() will undo the wrong thing.
     */
    private int mMode = NORMAL;

    /**
     * Number of photos asked for per page while paging forward. A page that returns fewer rows
     * than this marks the folder as fully loaded.
     */
    private static final int PAGE_COUNT = 20;

    private String mAccessToken;
    private String mUserId;

    private CloudAlbum mFolderInfo;

    /**
     * One entry per distinct add_date. It is the list the adapter shows, so it must only be
     * changed on the main thread, before the adapter is notified.
     */
    private List<CloudAlbumInnerItem> mCloudAlbumInnerItems = new ArrayList<>();
    /**
     * Kept parallel to mCloudAlbumInnerItems. The raw add_date at index i belongs to the group at
     * index i, which lets parseImageData find a photo's group with indexOf. Both lists must always
     * be cleared and appended together.
     */
    private List<String> mDateList = new ArrayList<>();

    private CloudAlbumInnerAdapter mCloudAlbumInnerAdapter;

    /*请求参数*/
    private JSONObject mJSONObject;
    /**
     * Set once a forward page comes back short. After that, scrolling to the end no longer calls
     * loadMore().
     */
    private boolean mLoadFinished = false;

    /**
     * True while a loadMore fetch is running, so repeated scroll events cannot start a second page
     * request.
     */
    private boolean mLoading = false;
    /**
     * True while a refresh re-fetch is running. parseImageData reads it so that it leaves
     * mCurrentPage and mLoadFinished alone during a refresh.
     */
    private boolean mRefreshing = false;

    /*网络请求任务*/
    private GetFolderImgTask mGetFolderImgTask;
    private DeleteAlbumTask mDeleteAlbumTask;
    private DeletePhotoTask mDeletePhotoTask;
    private RenameAlbumTask mRenameAlbumTask;
    /*进度显示*/
    private ProgressDialog mProgressDialog;

    /*View 控件*/
    private View mAppBar;
    private View mSelectBar;
    private View mBottomBar;
    private View mMenuView;
    private ListView mListView;
    private TextView mTitleView;
    private SwipeRefreshLayout mRefreshLayout;
    private View mFooterView;
    private TextView mTipText;

    private TextView mSelectNumberText;
    private TextView mSelectCancelText;
    private TextView mSelectAllText;

    /*功能按钮*/
    private ImageView mDeleteView;
    private ImageView mSaveView;
    private TextView mMoveText;

    private View mUploadView;
    private View mTransparentView;
    private LinearLayout.LayoutParams mParams;

    /**
     * Holds the new name from the rename dialog until RenameAlbumTask finishes. It is then applied
     * to the title and set back to null.
     */
    private String mTitle;

    private Animation mAlphaAnimation;

    private Toast mWordBoundTip;

    /*当前已加载的页数*/
    private int mCurrentPage;
    /*控制是否移动到底部*/
    private boolean mEndVisible;

    /**
     * Points at the most recently built frame and is cleared in clearFrame().
     */
    public static CloudAlbumInnerFrame sInstance;

    private View mTipBar;
    private TextView mTipView;
    private View mTipDelete;
    /**
     * Set when the user closes the transfer tip bar, so later transfer events do not show it
     * again. Starting a new save or upload sets it back to false.
     */
    private boolean mIsDelete;

    private CloudAlbumInnerFrame(Context context, CloudAlbum folderInfo) {
        super(context);
        mContext = context;
        // Both values are read once here and reused in every request. The page must have stored
        // them under "id" and "token" before this frame is built.
        mUserId = (String) CloudAlbumPage.mHashMap.get("id");
        mAccessToken = (String) CloudAlbumPage.mHashMap.get("token");
        mFolderInfo = folderInfo;

        // 网络请求参数
        mJSONObject = new JSONObject();
        try {
            mJSONObject.put("user_id", mUserId);
            mJSONObject.put("access_token", mAccessToken);
            mJSONObject.put("folder_id", mFolderInfo.getFolderId());
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // initViews() also shows the progress dialog and starts the first page request, so the
        // request object above must exist before this call.
        initViews();

        // This fade is played on the footer by loadFinished(). When it ends, the footer is hidden,
        // so the "all loaded" tip only shows briefly.
        mAlphaAnimation = AnimationUtils.loadAnimation(mContext, R.anim.alpha);
        mAlphaAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                mFooterView.setVisibility(GONE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });

        sInstance = this;
    }

    /**
     * Builds a new frame on every call; nothing is reused. The constructor points sInstance at the
     * new frame.
     */
    public static CloudAlbumInnerFrame getInstance(Context context, CloudAlbum folderInfo) {
        return new CloudAlbumInnerFrame(context, folderInfo);
    }

    /**
     * 初始化View控件
     */
    private void initViews() {
        LayoutInflater.from(mContext).inflate(R.layout.beauty_cloudalbum_inner_frame, this, true);

        mListView = (ListView) findViewById(R.id.listView);
        mRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.refresh_layout);
        mRefreshLayout.setColorSchemeColors(Color.parseColor("#32bea0"));
        // The footer holds the paging spinner and tip text. It is added as a non-selectable
        // footer, so the list's item total includes it.
        mFooterView = LayoutInflater.from(mContext).inflate(R.layout.beauty_cloudalbum_layout_footer, mListView, false);
        mTipText = (TextView) mFooterView.findViewById(R.id.tv_tip);
        mListView.addFooterView(mFooterView, null, false);
        mListView.setEmptyView(findViewById(R.id.empty));

        mRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Passing 0 re-fetches exactly as many photos as are loaded now, starting from
                // page 1.
                refresh(0);
            }
        });

        mListView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // Paging is checked when the scroll state changes rather than on every onScroll
                // tick, using the flag that onScroll keeps up to date.
                if (mEndVisible) {
                    scrollListViewEnd();
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // Example: 30 rows in total, 24 first visible and 5 visible gives 29 >= 28, so the
                // end counts as visible. With 20 first visible it gives 25 and the flag is false.
                mEndVisible = ((firstVisibleItem + visibleItemCount) >= (totalItemCount - 2));
            }
        });

        findViewById(R.id.tv_choice).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Select mode is only entered once at least one photo is loaded.
                if (!CloudAlbumPage.sPhotoInfos.isEmpty()) {
                    select();
                }
            }
        });

        findViewById(R.id.iv_back).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                back();
            }
        });

        findViewById(R.id.iv_more).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                popupMenu();
            }
        });

        mTitleView = (TextView) findViewById(R.id.tv_title);
        mTitleView.setText(mFolderInfo.getAlbumName());

        // All four menu entries share onMenuClick. It hides the menu first and then acts on the
        // view id; the cancel entry matches no case, so it only hides the menu.
        findViewById(R.id.tv_menu_cancel).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                onMenuClick(v);
            }
        });
        findViewById(R.id.tv_album_delete).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                onMenuClick(v);
            }
        });
        findViewById(R.id.tv_album_info).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                onMenuClick(v);
            }
        });
        findViewById(R.id.tv_album_rename).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                onMenuClick(v);
            }
        });

        mAppBar = findViewById(R.id.appBar);

        mSelectBar = findViewById(R.id.select_bar);
        mSelectNumberText = (TextView) findViewById(R.id.tv_select_number);

        mSelectAllText = (TextView) findViewById(R.id.tv_select_all);
        mSelectAllText.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                selectAll();
            }
        });

        mSelectCancelText = (TextView) findViewById(R.id.tv_select_cancel);
        mSelectCancelText.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                selectCancel();
            }
        });

        mBottomBar = findViewById(R.id.bottom_bar);

        mDeleteView = (ImageView) findViewById(R.id.iv_delete);
        mDeleteView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The bottom bar buttons do nothing when no photo is selected, which matches the
                // greyed icons set by haveSelected(false).
                if (mCloudAlbumInnerAdapter.getSelectCount() != 0) {
                    deletePhoto();
                }
            }
        });

        mSaveView = (ImageView) findViewById(R.id.iv_save);
        mSaveView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mCloudAlbumInnerAdapter.getSelectCount() != 0) {
                    // The adapter gives selected ids as ints, while PhotoInfo ids are strings, so
                    // each id is converted and looked up in sPhotoInfos. Ids with no match are
                    // skipped.
                    int[] selectIds = mCloudAlbumInnerAdapter.getSelectIdArray();
                    List<PhotoInfo> photoInfos = new ArrayList<>();
                    for (int j = 0; j < selectIds.length; j++) {
                        PhotoInfo photoInfo = getPhotoInfo(String
                                .valueOf(selectIds[j]));
                        if (photoInfo != null) {
                            photoInfos.add(photoInfo);
                        }
                    }
                    TransportImgs.getInstance(mContext).downloadImgs(photoInfos, mFolderInfo.getAlbumName());
                    // The selection is read before selectCancel(), because selectCancel() clears
                    // the adapter's selection.
                    selectCancel();
                    // Starting a download allows the transfer tip bar to appear again even if the
                    // user closed it before.
                    mIsDelete = false;

                    CloudAlbumPage.instance.openUploadAndDownloadPage(true);
                }
            }
        });

        mMoveText = (TextView) findViewById(R.id.tv_move);
        mMoveText.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mCloudAlbumInnerAdapter.getSelectCount() != 0) {
                    // The selected ids are passed on before selectCancel() runs, since it clears
                    // the selection in the adapter.
                    CloudAlbumPage.instance.openCloudAlbumMovePage(mFolderInfo.getFolderId(), mCloudAlbumInnerAdapter.getSelectIds());
                    selectCancel();
                }
            }
        });

        mUploadView = findViewById(R.id.ll_upload);
        mUploadView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                uploadFile();
            }
        });

        mMenuView = findViewById(R.id.ll_menu);
        mTransparentView = findViewById(R.id.transparent_bg);

        mTipBar = findViewById(R.id.tip_bar);
        mTipBar.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                CloudAlbumPage.instance.openUploadAndDownloadPage(false);
            }
        });
        mTipView = (TextView) findViewById(R.id.tv_tip1);
        mTipDelete = findViewById(R.id.iv_tip_delete);
        mTipDelete.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closing the tip bar removes the top padding that onStateChange added. This lets
                // the list use the space again, and mIsDelete keeps the bar hidden for later
                // events.
                mIsDelete = true;
                mTipBar.setVisibility(GONE);
                mRefreshLayout.setPadding(0, 0, 0, 0);
                mRefreshLayout.requestLayout();

            }
        });

        mProgressDialog = new ProgressDialog(mContext);
        mProgressDialog.setCancelable(false);
        // The dialog cannot be cancelled by the user. It stays up until the first GetFolderImgTask
        // result dismisses it.
        mProgressDialog.show();

        mGetFolderImgTask = new GetFolderImgTask();
        // mCurrentPage is still 0 here, so this asks for page 1 with PAGE_COUNT rows.
        mGetFolderImgTask.execute(mCurrentPage + 1, PAGE_COUNT);

        // Registered for the life of the frame and removed in clearFrame(). Without that removal,
        // transfer events would keep reaching a closed frame.
        TransportImgs.getInstance(mContext).addOnStateChangeListener(mOnStateChangeListener);
    }

    private TransportImgs.OnStateChangeListener mOnStateChangeListener = new TransportImgs.OnStateChangeListener() {
        @Override
        public void onStateChange(int type, String tip) {
            // The bar slides in only when it is hidden and the user has not closed it. Once the
            // slide-in ends, the list is pushed down so the bar does not cover it.
            if (mTipBar.getVisibility() != VISIBLE && !mIsDelete) {
                mTipBar.setVisibility(VISIBLE);
                final Animation animation = AnimationUtils.loadAnimation(mContext, R.anim.slide_in_top);
                animation.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {

                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        mRefreshLayout.setPadding(0, ShareData.PxToDpi_xhdpi(32), 0, 0);
                        mRefreshLayout.requestLayout();
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {

                    }
                });
                mTipBar.startAnimation(animation);
            }

            // Type 2 paints the bar red; any other type paints it green. The tip text is updated
            // on every event, even when the bar is already visible.
            if (type != 2) {
                mTipBar.setBackgroundColor(getResources().getColor(R.color.cloudalbum_transports_state_bar_bg_green));
            } else {
                mTipBar.setBackgroundColor(getResources().getColor(R.color.cloudalbum_transports_state_bar_bg_red));
            }
            mTipView.setText(tip);

            if (type == 1) {
                // Type 1 re-fetches with a negative count so the finished uploads are included.
                // Example: 40 photos loaded and 5 in mUploadCompleteList gives refresh(-5), which
                // requests 45 photos from page 1.
                refresh(-TransportImgs.getInstance(mContext).mUploadCompleteList.size());
            }

        }
    };

    /**
     * 获取连接图片数据
     */
    private PhotoInfo getPhotoInfo(String id) {
        for (PhotoInfo photoInfo : CloudAlbumPage.sPhotoInfos) {
            if (photoInfo.getId().equals(id))
                return photoInfo;
        }
        return null;
    }

    /**
     * 主界面点击返回按钮回调
     */
    private void back() {
        // Back first undoes the open menu or selection. Only in NORMAL mode does it tear the frame
        // down and hand control back to the page.
        switch (mMode) {
            case NORMAL: // 正常模式 直接返回底层
                // Tasks and listeners are cleared before the page removes this frame, so no
                // callback runs against a frame that is gone.
                clearFrame();
                CloudAlbumPage.instance.onFrameBack(this);
                break;
            case SELECT: // 选中模式 退出选中模式 回到正常状态
                selectCancel();
                break;
            case MENU: // 菜单模式 隐藏菜单 回到正常状态
                hideMenu();
                break;
        }
    }

    /**
     * 底部菜单点击响应
     */
    private void onMenuClick(View v) {
        // hideMenu() also sets mMode to NORMAL before any dialog opens.
        hideMenu();
        switch (v.getId()) {
            case R.id.tv_album_rename: // 重命名
                renameAlbum();
                break;
            case R.id.tv_album_info: // 相册信息
                albumInfo();
                break;
            case R.id.tv_album_delete: // 删除相册
                deleteAlbum();
                break;
        }
    }

    /**
     * 删除照片
     */
    private void deletePhoto() {
        int count = mCloudAlbumInnerAdapter.getSelectCount();
        // The count in the message is the adapter's selection at the moment the dialog opens.
        String text = "确定要删除这" + count + "张照片吗？";

        final AlertDialogV1 alertDialogV1 = new AlertDialogV1(mContext);
        View dialogView = LayoutInflater.from(mContext).inflate(R.layout.beauty_cloudalbum_dialog_delete_photo, null);
        TextView message = (TextView) dialogView.findViewById(R.id.tv_message);
        View cancel = dialogView.findViewById(R.id.tv_cancel);
        View delete = dialogView.findViewById(R.id.tv_delete_photo);

        message.setText(text);
        cancel.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialogV1.dismiss();
            }
        });
        delete.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialogV1.dismiss();
                // A new task object is made for each confirm, because an AsyncTask can only be
                // executed once.
                mDeletePhotoTask = new DeletePhotoTask();
                mDeletePhotoTask.execute();
            }
        });

        // mParams is shared by all four dialogs and is rebuilt with each dialog's own size through
        // ShareData.PxToDpi_xhdpi.
        mParams = new LinearLayout.LayoutParams(ShareData.PxToDpi_xhdpi(520), ShareData.PxToDpi_xhdpi(266));
        alertDialogV1.addContentView(dialogView, mParams);
        alertDialogV1.show();
    }

    /**
     * 删除相册
     */
    private void deleteAlbum() {
        final AlertDialogV1 alertDialogV1 = new AlertDialogV1(mContext);
        View dialogView = LayoutInflater.from(mContext).inflate(R.layout.beauty_cloudalbum_dialog_album_delete, null);
        View cancel = dialogView.findViewById(R.id.tv_cancel);
        View delete = dialogView.findViewById(R.id.tv_delete_album);

        cancel.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialogV1.dismiss();
            }
        });
        delete.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialogV1.dismiss();
                mDeleteAlbumTask = new DeleteAlbumTask();
                mDeleteAlbumTask.execute();
            }
        });

        mParams = new LinearLayout.LayoutParams(ShareData.PxToDpi_xhdpi(520), ShareData.PxToDpi_xhdpi(266));
        alertDialogV1.addContentView(dialogView, mParams);
        alertDialogV1.show();
    }

    /**
     * 查看相册信息
     */
    private void albumInfo() {
        final AlertDialogV1 alertDialogV1 = new AlertDialogV1(mContext);
        View dialogView = LayoutInflater.from(mContext).inflate(R.layout.beauty_cloudalbum_dialog_album_info, null);
        View ok = dialogView.findViewById(R.id.tv_ok);
        TextView createTime = (TextView) dialogView.findViewById(R.id.tv_create_time);
        TextView updateTime = (TextView) dialogView.findViewById(R.id.tv_update_time);

        // Both times come from the folder object this frame was built with. formatTime reads them
        // as whole seconds.
        createTime.setText("创建时间：" + formatTime(mFolderInfo.getCreateTime()));
        updateTime.setText("更新时间：" + formatTime(mFolderInfo.getUpdateTime()));

        ok.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialogV1.dismiss();
            }
        });

        mParams = new LinearLayout.LayoutParams(ShareData.PxToDpi_xhdpi(520), ShareData.PxToDpi_xhdpi(270));
        alertDialogV1.addContentView(dialogView, mParams);
        alertDialogV1.show();
    }

    /**
     * 相册重命名
     */
    private void renameAlbum() {
        final AlertDialogV1 alertDialogV1 = new AlertDialogV1(mContext);
        View dialogView = LayoutInflater.from(mContext).inflate(R.layout.beauty_cloudalbum_dialog_album_rename, null);
        View cancel = dialogView.findViewById(R.id.tv_cancel);
        View ok = dialogView.findViewById(R.id.tv_ok);
        final ImageView delete = (ImageView) dialogView.findViewById(R.id.iv_delete);
        final EditText name = (EditText) dialogView.findViewById(R.id.et_input_name);

        // The callback shows one reused toast whenever the watcher reports the input is out of
        // bounds. The override below also swaps the clear-icon image between its empty and
        // non-empty drawables.
        name.addTextChangedListener(new CommonUtils.MyTextWatcher(16, 30, new CommonUtils.TextWatcherCallback() {
            @Override
            public void OutOfBounds() {
                if (mWordBoundTip == null) {
                    mWordBoundTip = Toast.makeText(PocoCamera.main, "超出字数限制", Toast.LENGTH_SHORT);
                }
                mWordBoundTip.show();
            }
        }) {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                super.onTextChanged(s, start, before, count);
                if (s.length() > 0)
                    delete.setImageResource(R.drawable.beauty_cloudalbum_dialog_delete2);
                else {
                    delete.setImageResource(R.drawable.beauty_cloudalbum_dialog_delete);
                }
            }
        });

        final String title = mFolderInfo.getAlbumName();
        name.setText(title);
        // Pre-fills the current name with the cursor at its end.
        name.setSelection(title.length());
        delete.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                name.setText("");
            }
        });

        cancel.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialogV1.dismiss();
            }
        });
        ok.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Checks run in order: empty input shows an error; an unchanged name just closes
                // the dialog with no request; a name used by another album shows an error. Only a
                // new, unique name starts RenameAlbumTask.
                if (TextUtils.isEmpty(name.getText().toString())) {
                    name.setError("请输入相册名");
                } else if (title.equals(name.getText().toString())) {
                    alertDialogV1.dismiss();
                } else if (!validateName(name.getText().toString())) {
                    name.setError("该相册名已存在");
                } else {
                    mTitle = name.getText().toString();
                    alertDialogV1.dismiss();
                    mRenameAlbumTask = new RenameAlbumTask();
                    mRenameAlbumTask.execute(mTitle);
                }
            }
        });

        mParams = new LinearLayout.LayoutParams(ShareData.PxToDpi_xhdpi(540), ShareData.PxToDpi_xhdpi(328));
        alertDialogV1.addContentView(dialogView, mParams);
        alertDialogV1.show();
    }

    /**
     * 检查相册名是否重复
     */
    private boolean validateName(String str) {
        // Reads the album list cached under "album" and compares names exactly, so names that
        // differ only in case count as different. The current album's own name is caught before
        // this check is reached.
        List<CloudAlbum> items = (List<CloudAlbum>) CloudAlbumPage.mHashMap.get("album");
        for (CloudAlbum item : items) {
            if (item.getAlbumName().equals(str))
                return false;
        }
        return true;
    }

    public void uploadFile() {
        // The callback is set before the picker opens, so the chosen paths come back here. A null
        // or empty selection does nothing.
        CloudAlbumPage.instance.setUpLoadCallBack(new CloudAlbumPage.UpLoadCallBack() {
            @Override
            public void upload(String[] paths) {
                if (paths != null && paths.length != 0) {
                    mIsDelete = false;
                    // Upload runs in TransportImgs. This frame learns of progress only through
                    // mOnStateChangeListener, which refreshes the list on type 1 events.
                    TransportImgs.getInstance(mContext).uploadImgs(mUserId, mAccessToken, paths, mFolderInfo.getFolderId(), mFolderInfo.getAlbumName());
                    CloudAlbumPage.instance.openUploadAndDownloadPage(false);

                    creditIncome();
                }
            }
        });
        CloudAlbumPage.instance.mSite.OpenPickPhoto();
    }

    /**
     * 下拉刷新
     */
    void refresh(int delete) {
        mRefreshLayout.setRefreshing(true);
        mRefreshing = true;

        int size = 0;
        for (CloudAlbumInnerItem item : mCloudAlbumInnerItems) {
            size += item.getImages().size();
        }
        size -= delete;

        if (mGetFolderImgTask != null) {
            // Any fetch still running is cancelled, and mLoading is reset so that paging can start
            // again after the refresh.
            mGetFolderImgTask.cancel(true);
        }
        mLoading = false;

        mDateList.clear();
        mCloudAlbumInnerItems.clear();

        mGetFolderImgTask = new GetFolderImgTask();
        mGetFolderImgTask.execute(1, size);
    }

    /**
     * 判断是否已经滑动到底部
     */
    private void scrollListViewEnd() {
        // Nothing loads once the folder is complete or while a page is already on its way.
        // Otherwise the next page is requested and the footer spinner is shown.
        if (!mLoadFinished && !mLoading) {
            loadMore();
            mFooterView.setVisibility(View.VISIBLE);
        }
    }

    private void loadFinished() {
        mFooterView.setVisibility(View.VISIBLE);
        // The spinner is hidden while the footer stays visible for the tip. The fade listener
        // hides the footer when the fade ends.
        mFooterView.findViewById(R.id.progressbar).setVisibility(View.INVISIBLE);
        mTipText.setText("相册全部加载完毕");
        mFooterView.startAnimation(mAlphaAnimation);
    }

    /**
     * 弹出底部菜单
     */
    private void popupMenu() {
        mMode = MENU;
        Animation animation = AnimationUtils.loadAnimation(mContext, R.anim.slide_in_bottom);
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // The see-through backdrop appears only after the menu has finished sliding in.
                mTransparentView.setVisibility(VISIBLE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        mMenuView.setVisibility(VISIBLE);
        mMenuView.startAnimation(animation);
    }

    /**
     * 隐藏底部menu
     */
    private void hideMenu() {
        mMode = NORMAL;
        Animation animation = AnimationUtils.loadAnimation(mContext, R.anim.slide_out_bottom);
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                mTransparentView.setVisibility(INVISIBLE);
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                mMenuView.setVisibility(GONE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        mMenuView.startAnimation(animation);
    }

    private void loadMore() {
        // mLoading is set before the request starts and cleared in onPostExecute. mCurrentPage
        // itself only moves when parseImageData accepts a full page.
        mLoading = true;
        mGetFolderImgTask = new GetFolderImgTask();
        mGetFolderImgTask.execute(mCurrentPage + 1, PAGE_COUNT);
    }

    /**
     * 进入选中模式
     * 更新 title bar
     * 禁用SwipeRefreshLayout下拉操作
     */
    private void select() {
        mMode = SELECT;
        // Pull-to-refresh is turned off while selecting, because a refresh would rebuild the lists
        // the selection refers to.
        mRefreshLayout.setEnabled(false);

        Animation topAnimation = AnimationUtils.loadAnimation(mContext, R.anim.slide_in_top);
        mSelectBar.setVisibility(VISIBLE);
        mSelectBar.startAnimation(topAnimation);

        Animation bottomAnimation = AnimationUtils.loadAnimation(mContext, R.anim.slide_in_bottom);
        bottomAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                // The upload button is hidden as the bottom bar starts sliding in. selectCancel()
                // shows it again when the bar has slid out.
                mUploadView.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationEnd(Animation animation) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        mBottomBar.setVisibility(VISIBLE);
        mBottomBar.startAnimation(bottomAnimation);

        mCloudAlbumInnerAdapter.setMode(SELECT);
        mCloudAlbumInnerAdapter.setSelectListener(new CloudAlbumInnerAdapter.SelectListener() {
            @Override
            public void onChange(int count) {
                haveSelected(count != 0);
                String text = "已选择" + count + "张";
                mSelectNumberText.setText(text);
                // The label is compared with the total number of loaded photos. When every loaded
                // photo is selected, the toggle offers to clear the selection.
                if (count == CloudAlbumPage.sPhotoInfos.size()) {
                    mSelectAllText.setText("取消全选");
                } else {
                    mSelectAllText.setText("全选");
                }
            }
        });
        mSelectNumberText.setText("已选择0张");
        mSelectAllText.setText("全选");
    }

    /**
     * 是否已经选中
     */
    private void haveSelected(boolean flag) {
        // true shows the active delete, save and move controls; false shows their greyed versions.
        if (flag) {
            mDeleteView.setImageResource(R.drawable.beauty_cloudalbum_delete);
            mSaveView.setImageResource(R.drawable.beauty_cloudalbum_save);
            mMoveText.setTextColor(Color.parseColor("#32bea0"));
        } else {
            mDeleteView.setImageResource(R.drawable.beauty_cloudalbum_delete_default);
            mSaveView.setImageResource(R.drawable.beauty_cloudalbum_save_default);
            mMoveText.setTextColor(Color.parseColor("#e6e6e6"));
        }
    }

    /**
     * 全选
     */
    private void selectAll() {
        String text;
        // The toggle decides by its own label text. The count shown after selecting all is the
        // size of sPhotoInfos, which is every loaded photo.
        if (mSelectAllText.getText().equals("全选")) {
            mCloudAlbumInnerAdapter.selectAll();
            mSelectAllText.setText("取消全选");
            text = "已选择" + CloudAlbumPage.sPhotoInfos.size() + "张";
        } else {
            mCloudAlbumInnerAdapter.cancelSelectAll();
            mSelectAllText.setText("全选");
            text = "已选择0张";
        }
        mSelectNumberText.setText(text);
    }

    /**
     * 取消选择模式 回到正常模式
     * 更新 title bar
     * 启用SwipeRefreshLayout 下拉操作
     */
    private void selectCancel() {
        mMode = NORMAL;
        // The select bar and bottom bar are hidden only when their slide-out animations end, while
        // mode and refresh are reset at once.
        mRefreshLayout.setEnabled(true);
        haveSelected(false);

        Animation topAnimation = AnimationUtils.loadAnimation(mContext, R.anim.slide_out_top);
        topAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                mSelectBar.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        mSelectBar.startAnimation(topAnimation);

        Animation bottomAnimation = AnimationUtils.loadAnimation(mContext, R.anim.slide_out_bottom);
        bottomAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                mBottomBar.setVisibility(GONE);
                mUploadView.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        mBottomBar.startAnimation(bottomAnimation);

        // The selection is cleared before the adapter goes back to NORMAL mode. Callers that need
        // the selected ids must read them before calling this.
        mCloudAlbumInnerAdapter.cancelSelect();
        mCloudAlbumInnerAdapter.setMode(NORMAL);
    }

    /**
     * 更新本地链接的集合数据
     */
    private void parseImageUrl() {
        // Rebuilds sPhotoInfos in group order from the grouped items, so it always matches what
        // the list shows.
        int oldSize = CloudAlbumPage.sPhotoInfos.size();
        CloudAlbumPage.sPhotoInfos.clear();
        for (CloudAlbumInnerItem item : mCloudAlbumInnerItems) {
            for (int i = 0; i < item.getImages().size(); i++) {
                CloudAlbumPage.sPhotoInfos.add(item.getImages().get(i));
            }
        }
        // If the number of loaded photos changed, any earlier "select all" no longer covers every
        // photo, so the label goes back to "全选".
        if (oldSize != CloudAlbumPage.sPhotoInfos.size()) {
            mSelectAllText.setText("全选");
        }
    }

    /**
     * 获取相册数据
     */
    private void parseImageData(String result) {
        if (result != null) {
            try {
                JSONObject jsonObject = new JSONObject(result);
                // Only a code of 200 is handled. Other codes, a null result or bad JSON add
                // nothing, and the method does not report the failure.
                if (jsonObject.getInt("code") == 200) {
                    JSONArray jsonArray = jsonObject.getJSONObject("data").getJSONArray("ret_data");
                    // While paging forward, a short page marks the end, and a full page advances
                    // mCurrentPage. Example: 20 rows moves from page 1 to 2; 7 rows sets
                    // mLoadFinished. During a refresh neither value changes.
                    if (jsonArray.length() < PAGE_COUNT && !mRefreshing) {
                        mLoadFinished = true;
                    } else {
                        if (!mRefreshing) {
                            ++mCurrentPage;
                        }
                    }
                    for (int i = 0; i < jsonArray.length(); i++) {
                        String date = jsonArray.getJSONObject(i).getString("add_date");
                        String photoid = jsonArray.getJSONObject(i).getString("photo_id");
                        String cover = jsonArray.getJSONObject(i).getString("cover_img_url");
                        String url = jsonArray.getJSONObject(i).getString("photo_url");
                        String photoSize = jsonArray.getJSONObject(i).getString("photo_volume");
                        String bigUrl = jsonArray.getJSONObject(i).getString("big_photo_url");

                        CloudAlbumInnerItem item;
                        // A photo whose add_date has been seen before joins that date's group. A
                        // new date starts a new group at the end, so groups keep the order in
                        // which their dates first appear.
                        int index = mDateList.indexOf(date);
                        if (index == -1) {
                            item = new CloudAlbumInnerItem();
                            mDateList.add(date);
                            mCloudAlbumInnerItems.add(item);
                        } else {
                            item = mCloudAlbumInnerItems.get(index);
                        }
                        // Runs for every photo, so a group's shown date is rebuilt from the latest
                        // raw value, which is the same for the whole group.
                        item.setDate(formatDate(date));

                        if (item.getImages() == null) {
                            item.setImages(new ArrayList<PhotoInfo>());
                        }

                        PhotoInfo photoInfo = new PhotoInfo();
                        photoInfo.setId(photoid);
                        photoInfo.setCoverUrl(cover);
                        photoInfo.setVolume(photoSize);
                        photoInfo.setBigUrl(bigUrl);
                        photoInfo.setUrl(url);
                        photoInfo.setFolderId(mFolderInfo.getFolderId());
                        item.getImages().add(photoInfo);
                    }
                    parseImageUrl();
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 格式化日期字符串
     */
    private String formatDate(String date) {
        // Splits the raw value by position: the first four characters, the next two, and the rest.
        // Any input shorter than six characters throws StringIndexOutOfBoundsException.
        return date.substring(0, 4) + "年" + date.substring(4, 6) + "月" + date.substring(6) + "日";
    }

    /**
     * 格式化时间字符串
     */
    private String formatTime(String input) {
        Calendar calendar = Calendar.getInstance();
        // The input is read as seconds and turned into milliseconds. A non-numeric string throws
        // NumberFormatException.
        calendar.setTimeInMillis(Long.valueOf(input) * 1000);
        int year = calendar.get(Calendar.YEAR);
        // Calendar.MONTH counts from 0, so 1 is added to get the usual month number. The result
        // uses the device's default time zone.
        int month = calendar.get(Calendar.MONTH) + 1;
        int day = calendar.get(Calendar.DAY_OF_MONTH);
        return year + "/" + month + "/" + day;
    }

    @Override
    public boolean onBackCall() {
        back();
        // Always reports the back press as handled, even when it only closed the menu or left
        // select mode.
        return true;
    }

    private void clearFrame() {
        if (mGetFolderImgTask != null && !mGetFolderImgTask.isCancelled()) {
            mGetFolderImgTask.cancel(true);
        }
        if (mDeleteAlbumTask != null && !mDeleteAlbumTask.isCancelled()) {
            mDeleteAlbumTask.cancel(true);
        }
        if (mDeletePhotoTask != null && !mDeletePhotoTask.isCancelled()) {
            mDeletePhotoTask.cancel(true);
        }
        if (mRenameAlbumTask != null && !mRenameAlbumTask.isCancelled()) {
            mRenameAlbumTask.cancel(true);
        }

        mGetFolderImgTask = null;
        mDeleteAlbumTask = null;
        mDeletePhotoTask = null;
        mRenameAlbumTask = null;

        TransportImgs.getInstance(mContext).removeOnStateChangeListener(mOnStateChangeListener);
        // The static pointer is dropped here, so code reading sInstance afterwards sees null.
        sInstance = null;

        if (null != mWordBoundTip) {
            mWordBoundTip.cancel();
            mWordBoundTip = null;
        }
    }

    private void creditIncome() {
        // The credit is granted at most once. It needs the first-import tag to be absent and the
        // first-new-folder tag to be set, and it sets the first-import tag after granting.
        if (TagMgr.GetTagValue(getContext(), "云相册文件夹首次导入照片（默认+新建）") == null) {
            if (TagMgr.GetTagValue(getContext(), "云相册首次新建文件夹") != null) {
                Credit.CreditIncome(getContext(), String.valueOf(getContext().getResources().getInteger(R.integer.积分_云相册首次上传图片)));
                TagMgr.SetTagValue(getContext(), "云相册文件夹首次导入照片（默认+新建）", "true");
            }
        }
    }

    /**
     * 获取相册图片数据
     */
    private class GetFolderImgTask extends AsyncTask<Integer, Void, String> {

        @Override
        protected void onPreExecute() {
            // The adapter does not exist during the very first fetch. After that, its mode is
            // saved here and restored at the end of onPostExecute, around the data change.
            if (mCloudAlbumInnerAdapter != null) {
                mCloudAlbumInnerAdapter.saveMode();
            }
        }

        @Override
        protected String doInBackground(Integer... params) {
            // params[0] is the page number and params[1] is the row count. loadMore passes the
            // next page and PAGE_COUNT; refresh passes 1 and the number of loaded photos.
            String page = params[0].toString();
            String pageCount = params[1].toString();
            JSONObject request = new JSONObject();
            try {
                // Builds this task's own request object with the same user_id, access_token and
                // folder_id, so the shared mJSONObject is left untouched.
                request.put("user_id", mUserId);
                request.put("access_token", mAccessToken);
                request.put("folder_id", mFolderInfo.getFolderId());
                request.put("page", page);
                request.put("page_count", pageCount);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            String url = "https://open.photo-service.example/beauty_camera/biz/prod/api/public/index.php?r=CloudPhotos/GetFolderImgList";
            // Runs off the main thread and returns the raw response string, or whatever
            // ServerJsonUtil.get gives on failure. parseImageData handles null.
            return ServerJsonUtil.get(url, AppConfig.APP_VERSION, "beauty_camera_android", request);
        }

        @Override
        protected void onPostExecute(String result) {
            // page and page_count live only in this task's own request object, so a later delete,
            // rename or folder-delete request never carries them. The other tasks follow an
            // add-then-remove rule for their own keys.

            parseImageData(result);

            // The "all loaded" footer shows only for a short forward page. In every other case the
            // footer is made invisible.
            if (mLoadFinished && !mRefreshing) {
                loadFinished();
            } else {
                mFooterView.setVisibility(View.INVISIBLE);
            }

            // The adapter is made from the first result and wraps the same list object. Later
            // results only notify it, so the lists must be changed only on the main thread.
            if (mCloudAlbumInnerAdapter == null) {
                mCloudAlbumInnerAdapter = new CloudAlbumInnerAdapter(mContext,
                        mCloudAlbumInnerItems);
                mListView.setAdapter(mCloudAlbumInnerAdapter);

                mCloudAlbumInnerAdapter
                        .setLongClickListener(new CloudAlbumInnerAdapter.LongClickListener() {
                            @Override
                            public void onLongClick() {
                                select();
                            }
                        });
            } else {
                mCloudAlbumInnerAdapter.notifyDataSetChanged(mCloudAlbumInnerItems);
            }

            // An empty folder dims the select button. The button's click handler ignores it in
            // that case anyway, because sPhotoInfos is empty.
            if (mCloudAlbumInnerAdapter.getCount() == 0) {
                ((TextView) findViewById(R.id.tv_choice)).setAlpha(0.4f);
            }

            if (mRefreshing) {
                mRefreshLayout.setRefreshing(false);
                mRefreshing = false;
            }
            mLoading = false;

            // Only the first load, or a task that showed the dialog, leaves it showing. Refresh
            // and paging never show it.
            if (mProgressDialog.isShowing()) {
                mProgressDialog.dismiss();
            }

            if (mCloudAlbumInnerAdapter != null) {
                mCloudAlbumInnerAdapter.restoreMode();
            }
        }
    }

    /**
     * 删除照片任务
     */
    private class DeletePhotoTask extends AsyncTask<Void, Void, String> {
        @Override
        protected void onPreExecute() {
            mProgressDialog.show();
        }

        @Override
        protected String doInBackground(Void... params) {
            try {
                // The ids go into the shared request object, so this task must not overlap with
                // another one that reads mJSONObject.
                mJSONObject.put("photo_ids", mCloudAlbumInnerAdapter.getSelectIds());
            } catch (JSONException e) {
                e.printStackTrace();
            }
            String url = "https://open.photo-service.example/beauty_camera/biz/prod/api/public/index.php?r=CloudPhotos/DelPhoto";
            return ServerJsonUtil.get(url, AppConfig.APP_VERSION, "beauty_camera_android", mJSONObject);
        }

        @Override
        protected void onPostExecute(String s) {
            // The dialog is dismissed and photo_ids removed before the response is parsed, so both
            // happen even when parsing fails.
            mProgressDialog.dismiss();
            mJSONObject.remove("photo_ids");
            try {
                JSONObject jsonObject = new JSONObject(s);
                // Success needs both code 200 and ret_code 0. Any other response shows a failure
                // message.
                if (jsonObject.getInt("code") == 200) {
                    if (jsonObject.getJSONObject("data").getInt("ret_code") == 0) {
                        // The count is read before selectCancel() clears the selection. It is used
                        // both for the cover-page update and for shrinking the refresh.
                        int deleteCount = mCloudAlbumInnerAdapter.getSelectCount();
                        selectCancel();
                        ToastUtils.showToast(mContext, "删除照片成功");
                        CloudAlbumPage.instance.updateCloudAlbumCoverPageAfterDeletePhotos(mFolderInfo.getFolderId(), deleteCount);

                        // Re-fetches from page 1 the number of photos still loaded, so the list no
                        // longer shows the deleted ones.
                        refresh(deleteCount);
                        return;
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            ToastUtils.showToast(mContext, "删除照片失败");
        }
    }

    /**
     * 删除相册
     */
    private class DeleteAlbumTask extends AsyncTask<Void, Void, String> {
        @Override
        protected void onPreExecute() {
            mProgressDialog.show();
        }

        @Override
        protected String doInBackground(Void... params) {
            String url = "https://open.photo-service.example/beauty_camera/biz/prod/api/public/index.php?r=CloudPhotos/DeleteFolder";
            // Sends only user_id, access_token and folder_id, because no other key stays in
            // mJSONObject between tasks.
            return ServerJsonUtil.get(url, AppConfig.APP_VERSION, "beauty_camera_android", mJSONObject);
        }

        @Override
        protected void onPostExecute(String result) {
            mProgressDialog.dismiss();
            try {
                JSONObject jsonObject = new JSONObject(result);
                // On success with ret_code 0, back() runs in the current mode, and then the cover
                // page drops the folder. Any other response leaves this frame as it is, with no
                // message.
                if (jsonObject.getInt("code") == 200) {
                    if (jsonObject.getJSONObject("data").getInt("ret_code") == 0) {
                        back();
                        CloudAlbumPage.instance.updateCloudAlbumCoverPageAfterDeleteFolder(mFolderInfo.getFolderId());
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 相册重命名任务
     */
    private class RenameAlbumTask extends AsyncTask<String, Void, String> {
        @Override
        protected void onPreExecute() {
            mProgressDialog.show();
        }

        @Override
        protected String doInBackground(String... params) {
            String albumName = params[0];
            try {
                mJSONObject.put("name", albumName);
                // The current summary, cover URL and public flag are sent along with the new name,
                // so the update keeps the folder's other fields as they are.
                mJSONObject.put("summary", mFolderInfo.getSummary());
                mJSONObject.put("cover_img_url", mFolderInfo.getAlbumCoverUrl());
                mJSONObject.put("is_open", mFolderInfo.getIsPublic());
            } catch (JSONException e) {
                e.printStackTrace();
            }
            String url = "https://open.photo-service.example/beauty_camera/biz/prod/api/public/index.php?r=CloudPhotos/UpdateFolder";
            return ServerJsonUtil.get(url, AppConfig.APP_VERSION, "beauty_camera_android", mJSONObject);
        }

        @Override
        protected void onPostExecute(String s) {
            mProgressDialog.dismiss();
            // All four rename keys are removed whatever the result, so later requests on the
            // shared object do not send them.
            mJSONObject.remove("name");
            mJSONObject.remove("summary");
            mJSONObject.remove("cover_img_url");
            mJSONObject.remove("is_open");
            try {
                JSONObject jsonObject = new JSONObject(s);
                if (jsonObject.getInt("code") == 200) {
                    if (jsonObject.getJSONObject("data").getInt("ret_code") == 0) {
                        // Only a confirmed rename updates the cover page and this frame's title.
                        // On failure, mTitle stays set and the old title stays shown.
                        CloudAlbumPage.instance.updateCloudAlbumCoverPageAfterRenameAlbum(mFolderInfo.getFolderId(), mTitle);
                        mTitleView.setText(mTitle);
                        mTitle = null;
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }
}

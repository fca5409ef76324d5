/*
 * Shows the user's cloud albums as a three-column grid under an action bar, with a pull-to-refresh
 * wrapper and an empty-state panel stacked in the same frame. On construction it reads the user id
 * and token from the shared page map, shows a blocking progress dialog and asks the controller for
 * the album list. Results come back through NotificationCenter callbacks, which fill coverList and
 * post UI work to a Handler. Index 0 of coverList is treated as the create-album tile, so real
 * albums start at index 1 and a size of one or less means no albums. Other pages call the public
 * update methods to patch the list in place after deletes, renames, moves and creations instead of
 * reloading it.
 */
package cn.garmevio.cloudAlbum.page.ui;

import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.garmevio.cloudAlbum.page.CloudAlbumPage;
import cn.garmevio.cloudAlbum.page.controller.CloudAlbumController;
import cn.garmevio.cloudAlbum.page.controller.NotificationCenter;
import cn.garmevio.cloudAlbum.page.model.CloudAlbum;
import cn.garmevio.cloudAlbum.page.ui.adapter.AlbumGalleryAdapter;
import cn.garmevio.cloudAlbum.page.widget.actionbar.ActionBar;
import cn.garmevio.tianutils.ShareData;

import java.util.ArrayList;
import java.util.Iterator;

import my.zaldeZo.R;

public class CloudAlbumCoverLayout extends LinearLayout implements CloudAlbumPage.FrameCallBack, NotificationCenter.NotificationDelegate {


    private ActionBar actionbar;
    private FrameLayout contentContainer;

    private String userId;
    private String token;
    /**
     * Element 0 is the create-album tile; the update methods skip items whose isAddCoverItem() is
     * 1 and match the rest by folder id.
     */
    private ArrayList<CloudAlbum> coverList = new ArrayList<>();
    private GridView albumGallery;
    private AlbumGalleryAdapter adapter;
    /**
     * Created in initView on the constructing thread; the notification branches post their view
     * work through it.
     */
    private Handler mHandler;

    private TextView uploadIndication;                             //下方上传文本提醒
    private ProgressDialog mDialog;                                      //正在加载云相册进度条


    private SwipeRefreshLayout swipeRefreshLayout;
    private LinearLayout emptyAlbumLayout;
    private LinearLayout contentLayer;

    public CloudAlbumCoverLayout(Context context) {
        super(context);
        // initData must run first, because initView ends by requesting albums with userId and
        // token; in the other order both would still be null.
        initData();
        initView(context);
    }

    /**
     * 初始化界面
     *
     * @param context
     */
    private void initView(Context context) {
        this.setOrientation(VERTICAL);
        LayoutParams params1 = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        //actionbar
        actionbar = new ActionBar(context);
        actionbar.setUpTitle("云相册");
        actionbar.setUPRightImageButton(context, R.drawable.beauty_cloudalbum_setting_icon_bg);
        actionbar.setOnBackClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                CloudAlbumPage.instance.onBack();
            }
        });
        actionbar.setOnRightImageButtonListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CloudAlbumPage.instance.openCloudAlbumSettingPage();
            }
        });
        this.addView(actionbar, params1);

        /********************************************    展示空的相册layout    *******************************************/
        /**
         * 真正用于放置相册的layout
         */
        contentContainer = new FrameLayout(context);
        LayoutParams contentParams = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        this.addView(contentContainer, contentParams);
        //空的相册展示信息
        emptyAlbumLayout = new LinearLayout(context);
        FrameLayout.LayoutParams emptyParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // emptyAlbumLayout and contentLayer are both children of this FrameLayout and overlap, so
        // the code toggles their visibility to show exactly one.
        contentContainer.addView(emptyAlbumLayout, emptyParams);
        emptyAlbumLayout.setOrientation(LinearLayout.VERTICAL);
        // Stays hidden until a first load or a delete leaves only the create tile.
        emptyAlbumLayout.setVisibility(GONE);

        TextView indicationTextView = new TextView(context);
        LayoutParams indicationParams = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        indicationParams.topMargin = ShareData.PxToDpi_xhdpi(334);
        indicationTextView.setText("还没创建相册" + System.getProperty("line.separator") + "点击创建新的相册");
        indicationTextView.setTextColor(Color.parseColor("#999999"));
        indicationTextView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
        emptyAlbumLayout.addView(indicationTextView, indicationParams);

        ImageView arrow = new ImageView(context);
        arrow.setImageResource(R.drawable.beauty_cloudalbum_indication_arrow);
        LayoutParams arrowParams = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        arrowParams.topMargin = ShareData.PxToDpi_xhdpi(24);
        emptyAlbumLayout.addView(arrow, arrowParams);

        ImageView createAlbum = new ImageView(context);
        createAlbum.setImageResource(R.drawable.beauty_cloudalbum_create_btn);
        LayoutParams createAlbumParams = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        createAlbumParams.topMargin = ShareData.PxToDpi_xhdpi(20);
        emptyAlbumLayout.addView(createAlbum, createAlbumParams);
        createAlbum.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The empty panel passes an empty name list, while the grid's create tile passes
                // the adapter's list.
                CloudAlbumPage.instance.openCreateAlbumPage(new ArrayList<String>());
            }
        });


        /************   相册列表   ******************/
        contentLayer = new LinearLayout(context);
        contentLayer.setOrientation(LinearLayout.VERTICAL);
        FrameLayout.LayoutParams layer1Params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        contentContainer.addView(contentLayer, layer1Params);

        //下拉刷新区域
        LayoutParams params2 = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        params2.topMargin = ShareData.PxToDpi_xhdpi(40);
        swipeRefreshLayout = new SwipeRefreshLayout(context);
        swipeRefreshLayout.setColorSchemeColors(Color.parseColor("#32bea0"));
        contentLayer.addView(swipeRefreshLayout, params2);
        // Pull-down reloads with the flag set to true, where the first load at the end of initView
        // passes false; the REFRESH_* branches of didReceivedNotification stop the spinner.
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                CloudAlbumController.getInstacne().getAlbumFromServer(userId, token, true);
            }
        });

        LinearLayout.LayoutParams params3 = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        albumGallery = new GridView(context);
        albumGallery.setNumColumns(3);
        albumGallery.setColumnWidth(GridView.AUTO_FIT);
        albumGallery.setHorizontalSpacing(ShareData.PxToDpi_xhdpi(22));
        albumGallery.setVerticalSpacing(ShareData.PxToDpi_xhdpi(40));
        albumGallery.setSelector(new ColorDrawable(0));
        // With three fixed columns and STRETCH_SPACING, spare width goes into the gaps rather than
        // the cells.
        albumGallery.setStretchMode(GridView.STRETCH_SPACING);
        albumGallery.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Position 0 is the create tile and opens the create page with the names from
                // getAdapterList; any other position opens that album's inner page with false as
                // the second argument.
                if (position == 0) {
                    ArrayList<String> albumNameList = ((AlbumGalleryAdapter) parent.getAdapter()).getAdapterList();
                    CloudAlbumPage.instance.openCreateAlbumPage(albumNameList);
                } else {
                    CloudAlbum currentClickCloudAlbum = (CloudAlbum) ((AlbumGalleryAdapter) parent.getAdapter()).getItem(position);
                    CloudAlbumPage.instance.openCloudAlbumInnerPage(currentClickCloudAlbum, false);
                }
            }
        });
        swipeRefreshLayout.addView(albumGallery, params3);

        // The adapter is built on coverList; later changes reach it only through updateAlbumList.
        adapter = new AlbumGalleryAdapter(getContext(), coverList);
        albumGallery.setAdapter(adapter);
        // Observers are registered before the request below, so the reply to that request has a
        // listener.
        addNotificationListener();

        // Not cancelable by the user; it stays up until updateUI or the GET failure branch cancels
        // it.
        mDialog = ProgressDialog.show(context, "云相册", "正在加载云相册");
        mDialog.setCancelable(false);
        mHandler = new Handler();

        CloudAlbumController.getInstacne().getAlbumFromServer(userId, token, false);
    }

    private void initData() {
        // Both values are cast to String from the shared map; any other stored type throws
        // ClassCastException.
        userId = (String) CloudAlbumPage.mHashMap.get("id");
        token = (String) CloudAlbumPage.mHashMap.get("token");
    }

    @Override
    public void didReceivedNotification(int id, Object... args) {
        // For the first load, clear() empties the old list object and the field is then pointed at
        // the payload list; updateUI hands that new list to the adapter.
        if (id == NotificationCenter.GET_ALBUM_FROM_SERVER_SUCCESSFUL) {
            coverList.clear();
            coverList = (ArrayList<CloudAlbum>) args[0];
            updateUI(false);
        } else if (id == NotificationCenter.GET_ALBUM_FROM_SERVER_FAILURE) {
            // Failure branches post to mHandler because they touch views: the first-load failure
            // closes the dialog, the refresh failure stops the spinner.
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(getContext(), "无法获取云相册信息", Toast.LENGTH_SHORT).show();
                    mDialog.cancel();
                }
            });
        } else if (id == NotificationCenter.REFRESH_ALBUM_FROM_SERVER_SUCCESSFUL) {
            // A refresh copies the payload into the existing list object instead of replacing the
            // reference.
            coverList.clear();
            coverList.addAll((ArrayList<CloudAlbum>) args[0]);
            updateUI(true);
        } else if (id == NotificationCenter.REFRESH_ALBUM_FROM_SERVER_FAILURE) {
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(getContext(), "更新失败,请检查网络设置", Toast.LENGTH_SHORT).show();
                    swipeRefreshLayout.setRefreshing(false);
                }
            });
        } else if (id == NotificationCenter.UPDATE_ALBUM_COVER_URL_SUCCESSFUL) {
            // Copies the same items into a new ArrayList, makes it coverList and passes it to the
            // adapter, so the adapter receives a different list object.
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    ArrayList<CloudAlbum> updateList = new ArrayList<>();
                    updateList.addAll(coverList);
                    coverList = updateList;
                    adapter.updateAlbumList(coverList);
                }
            });
        }
    }


    /**
     * 不用再从服务端获取相册,在数据传入回调后提醒相册删除
     */
    public void updateLayoutAfterDeleteAlbum(String albumId) {
        // Matches are gathered first and removed after the loop, because removing inside the
        // for-each would throw ConcurrentModificationException; the isAddCoverItem() check keeps
        // the create tile from ever being removed.
        ArrayList<CloudAlbum> toRemove = new ArrayList<CloudAlbum>();
        for (CloudAlbum item : coverList) {
            if (item.isAddCoverItem() != 1 && item.getFolderId().equals(albumId)) {
                toRemove.add(item);
            }
        }
        coverList.removeAll(toRemove);
        adapter.updateAlbumList(coverList);
        // One remaining element means only the create tile is left, so the empty panel replaces
        // the grid.
        if (coverList.size() <= 1) {
            emptyAlbumLayout.setVisibility(VISIBLE);
            contentLayer.setVisibility(GONE);
        }
    }

    /**
     * 删除相册中指定id照片后 更新删除后相册的数量
     *
     * @param folderId 需要删除的相片所在的相册 id
     * @param delCount 删除的相片的数量
     */
    public void updateAlbumPhotoCountAfterDeletePhoto(String folderId, int delCount) {
        // photoCount is stored as a String, parsed, reduced and written back: "10" with delCount 3
        // gives "7", and a negative delCount adds, so -3 gives "13"; a non-numeric count throws
        // NumberFormatException.
        for (CloudAlbum item : coverList) {
            if (item.isAddCoverItem() != 1 && item.getFolderId().equals(folderId)) {
                int currentCount = Integer.valueOf(item.getPhotoCount()).intValue() - delCount;
                item.setPhotoCount(String.valueOf(currentCount));
            }
        }
        adapter.updateAlbumList(coverList);
    }

    /**
     * Renames each real album with this id in place, then pushes the list to the adapter.
     */
    public void updateAlbumNameAfterRenameAlbum(String folderId, String newName) {
        for (CloudAlbum item : coverList) {
            if (item.isAddCoverItem() != 1 && item.getFolderId().equals(folderId)) {
                item.setAlbumName(newName);
            }
        }
        adapter.updateAlbumList(coverList);
    }


    public void updateAlbumLayoutAfterCreateAlbum(CloudAlbum newAlbum) {
        // Inserted at index 1, right after the create tile, so the newest album shows first; the
        // list must already hold the create tile, otherwise add(1, …) throws
        // IndexOutOfBoundsException.
        coverList.add(1, newAlbum);
        adapter.updateAlbumList(coverList);
        // After the insert the list is non-empty, so the grid is brought back in place of the
        // empty panel.
        if (coverList.size() > 0) {
            emptyAlbumLayout.setVisibility(GONE);
            contentLayer.setVisibility(VISIBLE);
        }
    }


    /**
     * Calls the controller for each album whose folder id equals folderId and whose cover URL is
     * non-empty; items with no folder id are skipped by the null check.
     */
    public void updateCloudAlbumFolder(String folderId) {
        Iterator<CloudAlbum> iterator = coverList.iterator();
        while (iterator.hasNext()) {
            CloudAlbum item = iterator.next();
            if (item.getFolderId() != null && item.getFolderId().equals(folderId)
                    && item.getAlbumCoverUrl().length() > 0) {
                CloudAlbumController.getInstacne().updateCloudAlbumFolderInfo(item, folderId);
            }
        }
    }

    /**
     * Runs on mHandler: publishes every album but index 0 under "album" in the shared map, where
     * CloudAlbumMoveFrame reads its target list, then closes the load dialog and refreshes the
     * adapter. subList(1, size) needs at least one element, and with exactly one the published
     * copy is empty. Only a first load can switch to the empty panel; a refresh just stops the
     * spinner and shows a toast.
     */
    private void updateUI(final boolean isRresh) {
        mHandler.post(new Runnable() {
            @Override
            public void run() {

                ArrayList<CloudAlbum> temp = new ArrayList<CloudAlbum>();
                temp.addAll(coverList.subList(1, coverList.size()));
                CloudAlbumPage.mHashMap.put("album", temp);

                mDialog.cancel();
                adapter.updateAlbumList(coverList);
                if (isRresh) {
                    swipeRefreshLayout.setRefreshing(false);
                    Toast.makeText(getContext(), "刷新完成", Toast.LENGTH_SHORT).show();
                } else {
                    //如果相册为空
                    if (coverList.size() <= 1) {
                        contentLayer.setVisibility(GONE);
                        emptyAlbumLayout.setVisibility(VISIBLE);
                    }
                }

            }
        });
    }


    /**
     * These five IDs are the same five removed in removeNotificationListener, so each registration
     * is undone on back.
     */
    private void addNotificationListener() {
        NotificationCenter.getInstance().addObserver(this, NotificationCenter.GET_ALBUM_FROM_SERVER_SUCCESSFUL);
        NotificationCenter.getInstance().addObserver(this, NotificationCenter.GET_ALBUM_FROM_SERVER_FAILURE);
        NotificationCenter.getInstance().addObserver(this, NotificationCenter.REFRESH_ALBUM_FROM_SERVER_SUCCESSFUL);
        NotificationCenter.getInstance().addObserver(this, NotificationCenter.REFRESH_ALBUM_FROM_SERVER_FAILURE);
        NotificationCenter.getInstance().addObserver(this, NotificationCenter.UPDATE_ALBUM_COVER_URL_SUCCESSFUL);
    }

    private void removeNotificationListener() {
        NotificationCenter.getInstance().removeObserver(this, NotificationCenter.GET_ALBUM_FROM_SERVER_SUCCESSFUL);
        NotificationCenter.getInstance().removeObserver(this, NotificationCenter.GET_ALBUM_FROM_SERVER_FAILURE);
        NotificationCenter.getInstance().removeObserver(this, NotificationCenter.REFRESH_ALBUM_FROM_SERVER_SUCCESSFUL);
        NotificationCenter.getInstance().removeObserver(this, NotificationCenter.REFRESH_ALBUM_FROM_SERVER_FAILURE);
        NotificationCenter.getInstance().removeObserver(this, NotificationCenter.UPDATE_ALBUM_COVER_URL_SUCCESSFUL);
    }


    @Override
    public boolean onBackCall() {
        // Unregisters before handing the view back to the page; this returns false, while
        // CloudAlbumMoveFrame returns true.
        clearPage();
        return false;
    }

    private void clearPage() {
        removeNotificationListener();
        CloudAlbumPage.instance.onFrameBack(this);
    }

}

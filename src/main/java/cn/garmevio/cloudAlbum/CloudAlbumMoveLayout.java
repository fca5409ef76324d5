/*
 * Lists the user's albums other than the one the photos are in, and moves the given photos to the
 * album tapped. init inflates the views and sends the album-list request; its reply fills
 * mFolderInfos and the adapter's names side by side, so a tap's position picks the target album.
 * The reply to the move is passed to the subclass as success, failure or an expired login.
 */
package cn.garmevio.cloudAlbum;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;
import android.widget.ListView;

import cn.garmevio.apiManage.BaseResponseInfo;
import cn.garmevio.apiManage.RequestCallback;
import cn.garmevio.storage2.AlbumRequest;
import cn.garmevio.storage2.entity.FolderInfo;
import cn.garmevio.storage2.entity.FolderListInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * The move screen of the older cloud album frames: the user's other albums; the one tapped takes
 * the photos.
 */
public abstract class CloudAlbumMoveLayout extends FrameLayout {
    protected Context mContext;
    protected String mUserId;
    protected String mAccessToken;
    protected Handler mHandler = new Handler();
    /**
     * Parallel to the adapter's names: index i in both is the same album, which is how a tapped
     * position maps back to a folder id.
     */
    protected final List<FolderInfo> mFolderInfos = new ArrayList<>();

    public CloudAlbumMoveLayout(Context context) {
        super(context);
        mContext = context;
    }

    /** Lists the albums that the photos (their ids) may go to from the album oldFolderId. */
    void init(final List<String> photoIds, final String oldFolderId) {
        View page = LayoutInflater.from(getContext()).inflate(CloudAlbumConfig.layout_cloudalbum_movetofolder, this, true);
        page.findViewById(CloudAlbumConfig.id_left_btn).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackLeft();
            }
        });
        // Starts empty and is filled only when the album list arrives, so taps before then find no
        // rows.
        final ArrayAdapter<String> adapter = new ArrayAdapter<>(getContext(), CloudAlbumConfig.layout_cloudalbum_movefolder_item, CloudAlbumConfig.id_folder_name, new ArrayList<String>());
        ListView list = (ListView) page.findViewById(CloudAlbumConfig.id_album_folders);
        list.setAdapter(adapter);
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Ids are sent joined by commas: ["a", "b"] becomes "a,b".
                AlbumRequest.movePhotos(mUserId, mAccessToken, oldFolderId, mFolderInfos.get(position).mFolderId, TextUtils.join(",", photoIds), mHandler, new RequestCallback<BaseResponseInfo>() {
                    @Override
                    public void callback(BaseResponseInfo info) {
                        // Code 0 is success and 205 is the expired login; a null reply or any
                        // other code gives a toast and the failure hook.
                        if (info != null && info.mCode == 0) {
                            onBackPressedSuccess();
                        } else if (info != null && info.mCode == 205) {
                            comeBackMainPage();
                        } else {
                            ToastUtils.showToast(getContext(), "移动失败,请重新操作");
                            onBackPressedFail();
                        }
                    }
                });
            }
        });
        AlbumRequest.getFolderList(mUserId, mAccessToken, mHandler, new RequestCallback<FolderListInfo>() {
            @Override
            public void callback(FolderListInfo info) {
                // After handling 205, the next check returns, because the code is not 0.
                if (info != null && info.mCode == 205) {
                    comeBackMainPage();
                }
                if (info == null || info.mCode != 0) {
                    return;
                }
                for (FolderInfo folder : info.mFolderInfos) {
                    // The album the photos are already in is left out; every other album is added
                    // to both lists in the server's order.
                    if (!folder.mFolderId.equals(oldFolderId)) {
                        mFolderInfos.add(folder);
                        adapter.add(folder.mFolderName);
                    }
                }
            }
        });
        // Runs right after the list request is sent, before its reply fills the list.
        setUi();
    }

    protected abstract void setUi();

    protected abstract void onBackPressedFail();

    protected abstract void onBackPressedSuccess();

    protected abstract void comeBackMainPage();

    protected abstract void onBackLeft();
}

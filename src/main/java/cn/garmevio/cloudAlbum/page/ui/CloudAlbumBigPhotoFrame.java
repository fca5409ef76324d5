/*
 * Shows a full-screen, swipeable viewer over the cloud album photos in the shared static list
 * CloudAlbumPage.sPhotoInfos, starting at a given index and titled "n/total". Each swipe updates
 * the current photo id, folder id and the shared request JSON, which the delete, save and move
 * actions then read. Delete asks for confirmation and then runs an AsyncTask that sends that JSON
 * to the server. On success it refreshes the album cover page and the inner frame, then closes.
 * Save queues a download of the current photo and opens the transfer page, and move opens the move
 * page. Every close goes through back(), which cancels a pending delete and hands the frame back
 * to CloudAlbumPage, and the frame also takes back presses through FrameCallBack.
 */
package cn.garmevio.cloudAlbum.page.ui;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.garmevio.apiManage.utils.ServerJsonUtil;
import cn.garmevio.cloudAlbum.ToastUtils;
import cn.garmevio.cloudAlbum.page.CloudAlbumPage;
import cn.garmevio.cloudAlbum.page.TransportImgs;
import cn.garmevio.cloudAlbum.page.model.CloudAlbum;
import cn.garmevio.cloudAlbum.page.model.PhotoInfo;
import cn.garmevio.cloudAlbum.page.util.AppConfig;
import cn.garmevio.cloudAlbum.page.util.ImageLoaderUtil;
import cn.garmevio.cloudalbumlibs.view.ZoomImageView;
import cn.garmevio.tianutils.ShareData;
import cn.garmevio.widget.AlertDialogV1;

import java.util.ArrayList;
import java.util.List;

import my.zaldeZo.R;

import org.json.JSONException;
import org.json.JSONObject;

public class CloudAlbumBigPhotoFrame extends FrameLayout implements CloudAlbumPage.FrameCallBack {

    private Context mContext;
    private int mCurrentPosition;
    private String mUserId;
    private String mAccessToken;
    private String mPhotoId;
    private String mFolderId;
    private JSONObject mJSONObject;
    private DeletePhotoTask mDeletePhotoTask;
    private ProgressDialog mProgressDialog;
    private ViewPager mViewPager;
    private TextView mTitleText;
    private int mSize;
    private LinearLayout.LayoutParams mParams;
    private ImageView mBackImage;

    /**
     * The constructor reads CloudAlbumPage.mHashMap and sPhotoInfos, so both must be filled before
     * this is called.
     */
    public static CloudAlbumBigPhotoFrame getInstance(Context context, int currentPosition) {

        return new CloudAlbumBigPhotoFrame(context, currentPosition);
    }

    /**
     * 构造函数
     *
     * @param context         上下文
     * @param currentPosition 当前照片在列表中的位置
     */
    private CloudAlbumBigPhotoFrame(Context context, int currentPosition) {
        super(context);
        mContext = context;
        mCurrentPosition = currentPosition;
        // Credentials come from the shared map under the keys "id" and "token". The casts throw
        // ClassCastException if another type is stored there.
        mUserId = (String) CloudAlbumPage.mHashMap.get("id");
        mAccessToken = (String) CloudAlbumPage.mHashMap.get("token");
        // Throws IndexOutOfBoundsException unless currentPosition is within sPhotoInfos. The photo
        // and folder ids are read here and updated on each page swipe, so delete, save and move
        // act on the photo being shown.
        mPhotoId = CloudAlbumPage.sPhotoInfos.get(mCurrentPosition).getId();
        mFolderId = CloudAlbumPage.sPhotoInfos.get(mCurrentPosition).getFolderId();
        // The request body for delete is built once with the credentials. After that, only
        // "folder_id" and "photo_ids" are replaced as the user swipes.
        mJSONObject = new JSONObject();
        try {
            mJSONObject.put("user_id", mUserId);
            mJSONObject.put("access_token", mAccessToken);
            mJSONObject.put("folder_id", mFolderId);
            mJSONObject.put("photo_ids", mPhotoId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Not cancelable, so the user cannot dismiss it while DeletePhotoTask runs. The task shows
        // it before the request and dismisses it after.
        mProgressDialog = new ProgressDialog(mContext);
        mProgressDialog.setCancelable(false);
        initViews();
    }

    private void initViews() {
        LayoutInflater.from(mContext).inflate(R.layout.beauty_cloudalbum_big_photo_frame, this, true);
        mViewPager = (ViewPager) findViewById(R.id.viewPager);
        // The adapter gets a copy of the list, so its page count stays fixed, while onPageSelected
        // indexes the live sPhotoInfos by position.
        List<PhotoInfo> pathList = new ArrayList<>();
        pathList.addAll(CloudAlbumPage.sPhotoInfos);
        mViewPager.setAdapter(new ImageAdapter(mContext, pathList));
        // The current item is set before the listener is attached, so the starting page does not
        // go through onPageSelected. The constructor has already loaded its ids, and the title is
        // set further down.
        mViewPager.setCurrentItem(mCurrentPosition);
        mViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Keeps the ids and the request JSON in step with the visible page, so actions
                // apply to the photo on screen.
                mCurrentPosition = position;
                mPhotoId = CloudAlbumPage.sPhotoInfos.get(position).getId();
                mFolderId = CloudAlbumPage.sPhotoInfos.get(position).getFolderId();
                try {
                    mJSONObject.put("folder_id", mFolderId);
                    mJSONObject.put("photo_ids", mPhotoId);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                changeTitle(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        mTitleText = (TextView) findViewById(R.id.tv_title);
        // The total is captured once, so the title's denominator does not change while the frame
        // is open.
        mSize = CloudAlbumPage.sPhotoInfos.size();
        mBackImage = (ImageView) findViewById(R.id.iv_back);
        mBackImage.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                back();
            }
        });

        // This must run after mTitleText and mSize are assigned, or it would hit a null view or
        // show a total of 0.
        changeTitle(mCurrentPosition);

        findViewById(R.id.iv_delete).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                delete();
            }
        });

        findViewById(R.id.iv_save).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                save();
            }
        });

        findViewById(R.id.tv_move).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                move();
            }
        });
    }

    private void changeTitle(int currentPosition) {
        // Addition runs left to right, so the int sum is formed before concatenation. For example,
        // position 0 of 12 gives "1/12", not "01/12".
        String title = currentPosition + 1 + "/" + mSize;
        mTitleText.setText(title);
    }

    private void delete() {
        String deleteMessage = "确定要删除这张照片吗？";
        final AlertDialogV1 alertDialogV1 = new AlertDialogV1(mContext);
        View contentView = LayoutInflater.from(mContext).inflate(R.layout.beauty_cloudalbum_dialog_delete_photo, null);
        TextView messageText = (TextView) contentView.findViewById(R.id.tv_message);
        View cancelText = contentView.findViewById(R.id.tv_cancel);
        View deleteText = contentView.findViewById(R.id.tv_delete_photo);
        messageText.setText(deleteMessage);
        cancelText.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialogV1.dismiss();
            }
        });


        deleteText.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is dismissed first, so only the progress dialog is visible while the
                // task runs.
                alertDialogV1.dismiss();

                mDeletePhotoTask = new DeletePhotoTask();
                mDeletePhotoTask.execute();
            }
        });

        // The dialog size is 520 by 266 in xhdpi pixels, scaled to the device through
        // ShareData.PxToDpi_xhdpi.
        mParams = new LinearLayout.LayoutParams(ShareData.PxToDpi_xhdpi(520), ShareData.PxToDpi_xhdpi(266));
        alertDialogV1.addContentView(contentView, mParams);
        alertDialogV1.show();
    }

    private void save() {
        // Collects only the first photo whose id matches the current one, so the list holds at
        // most one entry.
        List<PhotoInfo> photoInfos = new ArrayList<PhotoInfo>();

        for (PhotoInfo photoInfo : CloudAlbumPage.sPhotoInfos) {
            if (photoInfo.getId().equals(mPhotoId)) {
                photoInfos.add(photoInfo);
                break;
            }
        }

        // The album list must be stored in the shared map under "album".
        List<CloudAlbum> cloudAlbumList = (List<CloudAlbum>) CloudAlbumPage.mHashMap.get("album");
        String belongAlbumName = null;

        // There is no break, so the last album whose folder id matches wins. If none matches, the
        // name stays null and is passed on as is.
        for (CloudAlbum cloudAlbum : cloudAlbumList) {
            if (cloudAlbum.getFolderId().equals(mFolderId)) {
                belongAlbumName = cloudAlbum.getAlbumName();
            }
        }

        //先下载照片，然后跳转到正在上传和下载的页面
        TransportImgs.getInstance(mContext).downloadImgs(photoInfos, belongAlbumName);
        CloudAlbumPage.instance.openUploadAndDownloadPage(true);
        back();
    }

    private void move() {
        CloudAlbumPage.instance.openCloudAlbumMovePage(mFolderId, mPhotoId);
        back();
    }

    private void back() {
        // Cancelling with cancel(true) stops AsyncTask from calling onPostExecute. That way, no
        // toast or refresh runs after the frame has been handed back.
        clearFrame();
        CloudAlbumPage.instance.onFrameBack(this);
    }

    @Override
    public boolean onBackCall() {
        back();
        // Returning true reports the back press as consumed by this frame.
        return true;
    }

    private void clearFrame() {
        if (mDeletePhotoTask != null && !mDeletePhotoTask.isCancelled()) {
            mDeletePhotoTask.cancel(true);
        }
        mDeletePhotoTask = null;
    }

    /**
     * Declared static, so it holds no reference to the frame. Each page gets a new ZoomImageView
     * that loads the photo's big URL.
     */
    private static class ImageAdapter extends PagerAdapter {

        private Context mContext;
        private List<PhotoInfo> mPhotoInfos;

        public ImageAdapter(Context context, List<PhotoInfo> photoInfos) {
            mContext = context;
            mPhotoInfos = photoInfos;
        }

        @Override
        public int getCount() {
            return mPhotoInfos.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object o) {
            // Each page's key object is its view itself, so an identity comparison is enough.
            return view == o;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            ZoomImageView photoView = new ZoomImageView(mContext);

            ImageLoaderUtil.displayImage(mContext, mPhotoInfos.get(position).getBigUrl(), photoView);

            container.addView(photoView, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
            return photoView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            View view = (View) object;
            // Removes the view that instantiateItem added when the pager drops a page.
            container.removeView(view);
        }
    }

    /**
     * Declared non-static, so it reads the frame's mJSONObject and mFolderId at the moment it
     * runs. That means it deletes whichever photo was current when the task started.
     */
    private class DeletePhotoTask extends AsyncTask<Void, Void, String> {

        @Override
        protected void onPreExecute() {
            mProgressDialog.show();
        }

        @Override
        protected String doInBackground(Void... voids) {
            String url = "https://api.example/beauty_camera/biz/prod/api/public/index.php?r=CloudPhotos/DelPhoto";
            // Runs on a worker thread. The raw reply string is parsed on the UI thread in
            // onPostExecute.
            String result = ServerJsonUtil.get(url, AppConfig.APP_VERSION, "beauty_camera_android", mJSONObject);
            return result;
        }

        @Override
        protected void onPostExecute(String aVoid) {
            mProgressDialog.dismiss();
            try {
                JSONObject jsonObject = new JSONObject(aVoid);
                // Success needs both HTTP-style code 200 and data.ret_code 0. Any other reply
                // leaves the frame open with a failure message. A missing key throws JSONException,
                // which is caught.
                if (jsonObject.getInt("code") == 200 && jsonObject.getJSONObject("data").getInt("ret_code") == 0) {
                    ToastUtils.showToast(mContext, "删除照片成功");
                    // The count of 1 tells the cover page that one photo left the folder
                    // mFolderId.
                    CloudAlbumPage.instance.updateCloudAlbumCoverPageAfterDeletePhotos(mFolderId, 1);

                    CloudAlbumInnerFrame.sInstance.refresh(1);
                    back();
                } else {
                    ToastUtils.showToast(mContext, "删除照片失败");
                }
            } catch (JSONException e) {
                e.printStackTrace();
                ToastUtils.showToast(mContext, "删除照片失败");
            }

        }
    }
}

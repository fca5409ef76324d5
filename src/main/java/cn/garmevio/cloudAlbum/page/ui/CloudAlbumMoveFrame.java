/*
 * Lets the user pick another cloud album and move a set of photos into it. The factory builds the
 * frame from the current folder id and a comma-separated id string, reads the user id, token and
 * "album" list from the shared page map, and drops the current folder from the choices. Tapping a
 * row records its position and opens a confirm dialog; confirming runs MoveTask, which posts the
 * move off the main thread and, on success, adjusts counts on the cover page for both albums,
 * refreshes the inner frame and leaves. Leaving cancels a pending task.
 */
package cn.garmevio.cloudAlbum.page.ui;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import cn.garmevio.apiManage.utils.ServerJsonUtil;
import cn.garmevio.cloudAlbum.ToastUtils;
import cn.garmevio.cloudAlbum.page.CloudAlbumPage;
import cn.garmevio.cloudAlbum.page.model.CloudAlbum;
import cn.garmevio.cloudAlbum.page.util.AppConfig;
import cn.garmevio.cloudAlbum.page.util.ImageLoaderUtil;
import cn.garmevio.tianutils.ShareData;
import cn.garmevio.widget.AlertDialogV1;

import java.util.ArrayList;
import java.util.List;

import my.zaldeZo.R;

import org.json.JSONException;
import org.json.JSONObject;

public class CloudAlbumMoveFrame extends FrameLayout implements
        CloudAlbumPage.FrameCallBack {
    private Context mContext;
    private ListView mListView;
    private AlbumAdapter mAlbumAdapter;

    /**
     * The constructor is private, so this factory is the only way to build the frame, and each
     * call returns a new one.
     */
    public static CloudAlbumMoveFrame getInstance(Context context, String folderId, String mPhotoIds) {
        return new CloudAlbumMoveFrame(context, folderId, mPhotoIds);
    }

    private CloudAlbumMoveFrame(Context context, String folderId, String mPhotoIds) {
        super(context);
        mContext = context;
        mUserId = (String) CloudAlbumPage.mHashMap.get("id");
        mAccessToken = (String) CloudAlbumPage.mHashMap.get("token");
        mFolderId = folderId;
        this.mPhotoIds = mPhotoIds;
        mProgressDialog = new ProgressDialog(mContext);
        mProgressDialog.setCancelable(false);
        // Reads the list that CloudAlbumCoverLayout publishes under "album", which already omits
        // the create tile; if the key was never set, the loop below throws NullPointerException.
        List<CloudAlbum> cloudAlbumList = (List<CloudAlbum>) CloudAlbumPage.mHashMap.get("album");
        mItems = new ArrayList<>();
        // 目标相册列表中排除当前相册
        for (CloudAlbum item : cloudAlbumList) {
            // TextUtils.equals is null-safe, so an album with no folder id is kept instead of
            // causing a crash.
            if (!TextUtils.equals(item.getFolderId(), mFolderId)) {
                mItems.add(item);
            }
        }
        initViews();
    }

    private void initViews() {
        LayoutInflater.from(mContext).inflate(R.layout.beauty_cloudalbum_move_frame, this, true);
        mListView = (ListView) findViewById(R.id.listView);
        mAlbumAdapter = new AlbumAdapter(mContext, mItems);
        mListView.setAdapter(mAlbumAdapter);
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Kept in a field because the confirm handler and MoveTask read it later,
                // doInBackground on a worker thread.
                mSelectPosition = position;
                move();
            }
        });
        findViewById(R.id.iv_back).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                back();
            }
        });
    }

    private List<CloudAlbum> mItems;
    private String mPhotoIds;
    private ProgressDialog mProgressDialog;
    private int mSelectPosition;

    private void move() {
        String folderName = mItems.get(mSelectPosition).getAlbumName();
        String infoContent = "确定要移到" + folderName + "相册吗？";
        final AlertDialogV1 alertDialogV1 = new AlertDialogV1(mContext);
        View view = LayoutInflater.from(mContext).inflate(R.layout.beauty_cloudalbum_dialog_move_photo, null);
        TextView tvMessage = (TextView) view.findViewById(R.id.tv_message);
        View tvCancel = view.findViewById(R.id.tv_cancel);
        View tvDelete = view.findViewById(R.id.tv_move_photo);
        tvMessage.setText(infoContent);
        tvCancel.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialogV1.dismiss();
            }
        });

        // Confirm closes the dialog, then starts a new MoveTask held in mMoveTask so clearFrame
        // can cancel it.
        tvDelete.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialogV1.dismiss();
                mMoveTask = new MoveTask();
                mMoveTask.execute();
            }
        });
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ShareData.PxToDpi_xhdpi(520), ShareData.PxToDpi_xhdpi(266));
        alertDialogV1.addContentView(view, lp);
        alertDialogV1.show();
    }

    private void back() {
        clearFrame();
        CloudAlbumPage.instance.onFrameBack(CloudAlbumMoveFrame.this);
    }

    @Override
    public boolean onBackCall() {
        back();
        return true;
    }

    private void clearFrame() {
        // cancel(true) may interrupt the running request; a cancelled AsyncTask skips
        // onPostExecute, so no counts change and back() is not reached from the task.
        if (mMoveTask != null && !mMoveTask.isCancelled()) {
            mMoveTask.cancel(true);
        }
        mMoveTask = null;
    }

    private class MoveTask extends AsyncTask<Void, Void, String> {
        @Override
        protected void onPreExecute() {
            mProgressDialog.show();
        }

        @Override
        protected String doInBackground(Void... params) {
            // A JSONException while filling fields is only logged, and the request is still sent
            // with the fields put so far.
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("user_id", mUserId);
                jsonObject.put("access_token", mAccessToken);
                jsonObject.put("old_folder_id", mFolderId);
                jsonObject.put("new_folder_id", mItems.get(mSelectPosition).getFolderId());
                jsonObject.put("photo_ids", mPhotoIds);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return ServerJsonUtil.post("http://api.example/beauty_camera/biz/prod/api/public/index.php?r=CloudPhotos/MovePhoto",
                    AppConfig.APP_VERSION, "beauty_camera_android", jsonObject);
        }

        /**
         * code 为 200 且 ret_code 为 0 时表示移动成功
         */
        @Override
        protected void onPostExecute(String s) {
            mProgressDialog.dismiss();
            try {
                // A reply that is not JSON, or lacks these keys, ends in the catch with a failure
                // toast; a reply that parses but fails the check just closes the dialog and stays
                // on this frame.
                JSONObject jsonObject = new JSONObject(s);
                if (jsonObject.getInt("code") == 200 &&
                        jsonObject.getJSONObject("data").getInt("ret_code") == 0) {
                    // The count is the number of comma-separated ids, so "11,12,13" gives 3; the
                    // source folder gets 3 and the target gets -3, which a subtracting update such
                    // as updateAlbumPhotoCountAfterDeletePhoto turns into an increase.
                    int movePhotoCount = mPhotoIds.split(",").length;
                    ToastUtils.showToast(mContext, "移动照片成功");
                    CloudAlbumPage.instance.updateCloudAlbumCoverPageAfterDeletePhotos(mFolderId, movePhotoCount);
                    CloudAlbumPage.instance.updateCloudAlbumCoverPageAfterDeletePhotos(mItems.get(mSelectPosition).getFolderId(), -movePhotoCount);
                    CloudAlbumInnerFrame.sInstance.refresh(movePhotoCount);
                    back();
                }
            } catch (JSONException e) {
                e.printStackTrace();
                ToastUtils.showToast(mContext, "移动照片失败");
            }
        }
    }

    private MoveTask mMoveTask;
    private String mUserId;
    private String mAccessToken;
    private String mFolderId;

    private static class AlbumAdapter extends BaseAdapter {
        private Context mContext;
        private List<CloudAlbum> mItems;

        public AlbumAdapter(Context context, List<CloudAlbum> items) {
            mContext = context;
            mItems = items;
        }

        @Override
        public int getCount() {
            return mItems.size();
        }

        @Override
        public CloudAlbum getItem(int position) {
            return mItems.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder viewHolder;
            // Recycled rows reuse the ViewHolder kept in the tag, so the findViewById lookups run
            // once per inflated row.
            if (convertView == null) {
                convertView = LayoutInflater.from(mContext).inflate(R.layout.beauty_cloudalbum_item_album, parent, false);
                viewHolder = new ViewHolder(convertView);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }
            // The last row hides its divider with INVISIBLE, which keeps its space; other rows set
            // VISIBLE again, because a recycled view may still carry the hidden state.
            if (position == mItems.size() - 1) {
                viewHolder.divider.setVisibility(INVISIBLE);
            } else {
                viewHolder.divider.setVisibility(VISIBLE);
            }
            CloudAlbum cloudAlbum = getItem(position);
            viewHolder.titleText.setText(cloudAlbum.getAlbumName());
            ImageLoaderUtil.displayImage(mContext, cloudAlbum.getAlbumCoverUrl(), viewHolder.coverImage);
            return convertView;
        }
    }

    static class ViewHolder {
        View divider;
        ImageView coverImage;
        TextView titleText;

        ViewHolder(View v) {
            divider = v.findViewById(R.id.divider);
            titleText = (TextView) v.findViewById(R.id.tv_title);
            coverImage = (ImageView) v.findViewById(R.id.iv_cover);
        }
    }
}

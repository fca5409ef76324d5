/*
 * Shows the result of a photo move and sends the user back to the album from that frame. The user
 * id and token are read once from the shared CloudAlbumPage.mHashMap at construction. A successful
 * move shows a toast with an icon, then closes this frame and reopens the inner page for the
 * folder stored under "folderInfo". Leaving the frame returns to the big-photo page if the inner
 * frame left a photo position in the map, otherwise to the inner page, and then clearFrame drops
 * the context, handler and credentials.
 */
package cn.garmevio.cloudAlbum;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.garmevio.storage2.entity.FolderInfo;
import cn.garmevio.storage2.entity.PhotoInfo;

import java.util.Map;

import my.zaldeZo.R;

public class CloudAlbumMoveFrame extends CloudAlbumMoveLayout implements CloudAlbumPage.FrameCallBack {

    /**
     * The "id" and "token" entries must already be in CloudAlbumPage.mHashMap, because a missing
     * key leaves mUserId or mAccessToken null.
     */
    public CloudAlbumMoveFrame(Context context) {
        super(context);
        mUserId = (String) CloudAlbumPage.mHashMap.get("id");
        mAccessToken = (String) CloudAlbumPage.mHashMap.get("token");
    }

    @Override
    protected void setUi() {

    }

    @Override
    protected void onBackPressedFail() {

    }

    @Override
    protected void onBackPressedSuccess() {
        Toast toast=Toast.makeText(getContext().getApplicationContext(), "移动成功", Toast.LENGTH_LONG);
        toast.setGravity(Gravity.CENTER, 0, 0);
        LinearLayout toastView = (LinearLayout) toast.getView();
        // A text toast has no view of its own from Android 11 (target 30) on: it shows the text alone.
        if (toastView != null) {
        TextView messageTextView = (TextView) toast.getView().findViewById(android.R.id.message);
        messageTextView.setTextSize(15);
        ImageView iv = new ImageView(getContext().getApplicationContext());
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        params.setMargins(40,20,40,20);
        iv.setLayoutParams(params);
        iv.setImageResource(R.drawable.cloudalbum_move_ok);
        iv.setPadding(10, 10, 10, 10);
        // An alpha of 200 out of 255 makes the toast background partly see-through, and inserting
        // the icon at index 0 places it above the message text.
        toastView.getBackground().setAlpha(200);
        toastView.addView(iv,0);
        }
        toast.show();

        // This frame is closed first, and only then is the inner page opened for the folder under
        // "folderInfo".
        CloudAlbumPage.instance.onFrameBack();
        CloudAlbumPage.instance.openCloudAlbumInnerPage((FolderInfo)CloudAlbumPage.mHashMap.get("folderInfo"),false);
    }

    @Override
    protected void comeBackMainPage() {

    }

    @Override
    protected void onBackLeft() {
        // The value stored by the inner frame decides the return target, and the cast throws
        // ClassCastException if that entry is not a PhotoInfo.
        PhotoInfo photoPosition=null;
        if(CloudAlbumPage.mHashMap.get("CloudAlbumInneFrame_photoPosition")!=null){
            photoPosition= (PhotoInfo) (CloudAlbumPage.mHashMap.get("CloudAlbumInneFrame_photoPosition"));
        }

        CloudAlbumPage.instance.onFrameBack();

        if(photoPosition!=null){
            // When the key is absent, a #f0f0f0 drawable is stored. An existing entry is passed on.
            if(CloudAlbumPage.mHashMap.get("ColorDrawable")==null){
                CloudAlbumPage.mHashMap.put("ColorDrawable",new ColorDrawable(Color.parseColor("#f0f0f0")));
            }

            CloudAlbumPage.instance.openCloudAlbumBigPage(
                    (String) CloudAlbumPage.mHashMap.get("CloudAlbumInneFrame_folderId"),
                    photoPosition,
                    (Map<String,PhotoInfo>)CloudAlbumPage.mHashMap.get("CloudAlbumInneFrame_photoInfos"),
                    (Drawable) CloudAlbumPage.mHashMap.get("ColorDrawable")
            );

        }else{

            CloudAlbumPage.instance.openCloudAlbumInnerPage((FolderInfo)CloudAlbumPage.mHashMap.get("folderInfo"),false);
        }
        // State is released last, so this frame must not be reused afterwards because mContext and
        // mHandler are null.
        clearFrame();
    }

    /**
     * Returning true tells the caller that the back event was handled here.
     */
    @Override
    public boolean call() {
        onBackLeft();
        return true;
    }

    public void clearFrame(){
        mContext=null;
        if(mHandler!=null){
            // Passing null removes every pending callback and message, so nothing queued runs
            // against the cleared fields.
            mHandler.removeCallbacksAndMessages(null);
            mHandler=null;
        }
        mUserId=null;
        mAccessToken=null;
    }
}

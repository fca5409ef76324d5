/*
 * Screen for composing a post, whose whole content is a PublishShowView created in getLayout. It
 * forwards activity results, back presses and destruction to that view. handleIntent reads the
 * launch extras and fills the view with either a video and its image, or a list of images, plus
 * the optional activity info, topic, share extra info and clip flag.
 */
package com.velrivex.common.publishpage;

import android.content.Intent;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.velrivex.common.base.BaseActivity;
import com.velrivex.common.bean.publish.ActivityInfo;
import com.velrivex.common.bean.publish.EditImageData;
import com.velrivex.common.bean.publish.EditImageInfo;
import com.velrivex.common.share.ShareData;
import com.velrivex.utils.CommonUtils;

import java.util.ArrayList;

public class PublishActivity extends BaseActivity {

    private PublishShowView showView;
    boolean shareToCommunity;

    @Override
    public Object getLayout() {
       // initListener and the other callbacks use showView, so it has to be created here first.
       showView = new PublishShowView(this);
       return showView;
    }

    @Override
    public void initView() {
    }

    @Override
    public void initListener() {
        showView.setPublishListener(new PublishResultCallback(this));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        showView.handleActivityResult(requestCode,resultCode,data);
    }

    @Override
    public void onBackPressed() {
        // The view gets the first chance at the back press; the activity closes only when the view
        // returns false.
        if(!showView.handleBack()){
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        showView.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void handleIntent(Intent intent) {
        super.handleIntent(intent);
        boolean isVideo = intent.getBooleanExtra("isVideo",false);
        //选图界面，分享到社区图片
        shareToCommunity = intent.getBooleanExtra("IS_SHARE_TO_COMMUNITY", false);
        boolean isClip = intent.getBooleanExtra("IS_CLIP",false);
        String imagePath = intent.getStringExtra("image_path");
        String videoPath = intent.getStringExtra("video_path");
        String topic = intent.getStringExtra("topic");
        ActivityInfo mInfo = (ActivityInfo) intent.getSerializableExtra("activity");//活动数据
        ShareData.ShareExtraInfo extraInfo = CommonUtils.parseShareExtraInfo(intent.getStringExtra("extra"));
        ArrayList<EditImageInfo> result = null;
        // A clipped result takes priority over a raw image list. If neither extra is present,
        // result stays null and a non-video post gets setData(null).
        if (intent.hasExtra("image_after_clip")) {//裁剪页返回
            result = ((EditImageData) intent.getSerializableExtra("image_after_clip")).infos;
        } else if (intent.hasExtra("image_list")) {//选图页返回
            String[] paths = intent.getStringArrayExtra("image_list");
            result = new ArrayList<EditImageInfo>();
            for (int i = 0; i < paths.length; i++) {
                EditImageInfo info = new EditImageInfo();
                info.clipImagePath = paths[i];
                info.imgPath = paths[i];
                info.type = 1;//照片类型
                result.add(info);
            }
        }
        if(isVideo){
           showView.setVideoData(videoPath,imagePath);
        }else {
            showView.setData(result);
        }
        if(mInfo != null){
            showView.setActivityInfo(mInfo);
        }

        if(!TextUtils.isEmpty(topic)){
            showView.setTopic(topic);
        }
        showView.setExtraInfo(extraInfo);
        if(shareToCommunity){
            // Only share-to-community launches change exitAnim.
            exitAnim = -1;
        }
        // The IS_CLIP extra, false by default, is passed on unchanged.
        showView.setIsNoClip(isClip);
    }
}

/*
 * Shows a full-screen dialog that uploads a list of image files as one multipart POST, together
 * with a set of mission fields, and reports the outcome. Three stacked panes (waiting with a
 * circular progress bar, success, fail) are built in onCreate, which Dialog runs on the first
 * show(), so show() has to come before the upload callbacks touch them. startPhotoUpload sends the
 * request on OkHttp's thread. Progress drives the bar, and the parsed reply is posted to the main
 * thread, which switches to the success or fail pane and sets isSuccess or isFail. dismiss() and
 * the confirm buttons then play the exit animation on the current pane before the window really
 * closes.
 */
package com.elnenor.missionhall.info.dialog_info;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.elnenor.missionhall.Constant.HttpConstant;
import com.elnenor.missionhall.Constant.KeyConstant;
import com.elnenor.missionhall.R;
import com.elnenor.missionhall.model.missioninfo.responsebean.MissionPostPhotoBean;
import com.elnenor.missionhall.utils.http.UrlEncryption;
import com.elnenor.missionhall.utils.newBlurUtil.BlurFactor;
import com.elnenor.missionhall.utils.newBlurUtil.NewBlurHelper;
import com.elnenor.missionhall.utils.okHttpProgressListener.helper.ProgressHelper;
import com.elnenor.missionhall.utils.okHttpProgressListener.listener.impl.UIProgressListener;
import com.elnenor.missionhall.views.MyCircularProgressbar;
import com.alibaba.fastjson.JSON;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * Handles clicks on the confirm buttons of both the success pane and the fail pane, and onClick
 * tells them apart by view id.
 */
public class PhotoUploadDialog extends Dialog implements View.OnClickListener
{
    /**
     * Both animations are loaded once in createViews. mExitAnim is reused on whichever content
     * block is showing when the dialog closes.
     */
    private Animation mEnterAnim, mExitAnim;
    private RelativeLayout mRLWrapperManager, mRLWaitting, mRLSuccess, mRLFail;
    private LinearLayout mLLWaitContent,mLLSuccessContent, mLLFailContent;
    /**
     * Optional. It is called only when the server reply parses and reports success.
     */
    private OnPhotoUploadSuccessListener mOnPhotoUploadSuccessListener;
    private MyCircularProgressbar mMyCircularProgressbar;
    public void setOnPhotoUploadSuccessListener(OnPhotoUploadSuccessListener onPhotoUploadSuccessListener)
    {
        mOnPhotoUploadSuccessListener = onPhotoUploadSuccessListener;
    }

    public interface OnPhotoUploadSuccessListener
    {
        void onPhotoUploadSuccess();
    }

    public PhotoUploadDialog(Context context)
    {
        this(context, -1);
    }

    public PhotoUploadDialog(Context context, int themeResId)
    {
        super(context, R.style.Theme_AppCompat_Dialog_CustomDialog);
    }

    /**
     * Builds the three panes inside one RelativeLayout wrapper, each filling it, so they overlap
     * and visibility alone picks the one seen. Only the waiting pane starts visible. The
     * ll_PutWait, ll_PutSuccess and ll_PutFail lookups give the inner blocks that the enter and
     * exit animations move.
     */
    private void createViews()
    {
        mRLWrapperManager = new RelativeLayout(getContext());

        mRLWaitting = (RelativeLayout) LayoutInflater.from(getContext()).inflate(R.layout.layout_photo_upload_waitting, null);
        mRLFail = (RelativeLayout) LayoutInflater.from(getContext()).inflate(R.layout.layout_photo_upload_fail, null);
        mRLSuccess = (RelativeLayout) LayoutInflater.from(getContext()).inflate(R.layout.layout_photo_upload_success, null);

        // child order matters: 0 waiting, 1 success, 2 fail
        mRLWrapperManager.addView(mRLWaitting, new WindowManager.LayoutParams(-1, -1));
        mRLWrapperManager.addView(mRLSuccess, new WindowManager.LayoutParams(-1, -1));
        mRLWrapperManager.addView(mRLFail, new WindowManager.LayoutParams(-1, -1));

        mRLSuccess.setVisibility(View.GONE);
        mRLFail.setVisibility(View.GONE);

        // Despite the variable names, the first view is the success pane's confirm button and the
        // second is the fail pane's. Both route to onClick.
        TextView mTvFailConfirm = (TextView) mRLSuccess.findViewById(R.id.pup_Success_Confirm);
        TextView mTvFailCancle = (TextView) mRLFail.findViewById(R.id.pup_Fail_Confirm);

        mMyCircularProgressbar = (MyCircularProgressbar) mRLWaitting.findViewById(R.id.mIv_Wait);
        mTvFailConfirm.setOnClickListener(this);
        mTvFailCancle.setOnClickListener(this);
        mEnterAnim = AnimationUtils.loadAnimation(getContext(), R.anim.window_enter_customdialog_prompt);
        mExitAnim = AnimationUtils.loadAnimation(getContext(), R.anim.window_exit_customdialog_prompt);

        mLLWaitContent = (LinearLayout) mRLWaitting.findViewById(R.id.ll_PutWait);
        mLLSuccessContent = (LinearLayout) mRLSuccess.findViewById(R.id.ll_PutSuccess);
        mLLFailContent = (LinearLayout) mRLFail.findViewById(R.id.ll_PutFail);
    }

    /**
     * Sends every path in photoPaths as a file part of one multipart POST, with the mission fields
     * and a sign value. The call is asynchronous, so this returns at once and results arrive
     * through the Callback below. A new OkHttpClient with 60-second connect, read and write
     * timeouts is built for each upload.
     */
    private void photoUploading(final ArrayList<String> photoPaths, String droneInfo, String receiverId, String missionId, String appName)
    {
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("missionInstanceId", String.valueOf(droneInfo));
        hashMap.put("receiverId", receiverId);
        hashMap.put("missionId", String.valueOf(missionId));
        hashMap.put("appName", appName);
        hashMap.put("system", KeyConstant.SYSTEM);
        // The timestamp is read once and used both in the map that sign is computed from and in
        // the form parts, so the signed and the sent values match.
        String timestammp = String.valueOf(System.currentTimeMillis());
        hashMap.put(HttpConstant.TIMESTAMP, timestammp);
        String sign = UrlEncryption.getUrl(hashMap);

        OkHttpClient okHttpClient = new OkHttpClient.Builder().connectTimeout(60, TimeUnit.SECONDS).readTimeout(60, TimeUnit.SECONDS).writeTimeout(60, TimeUnit.SECONDS).build();

        UIProgressListener uiProgressListener = new UIProgressListener()
        {
            @Override
            public void onUIProgress(long bytesRead, long contentLength, boolean done)
            {
                // cap at 90% until the server confirms the upload
                float perecnt = bytesRead * 1.0f / contentLength * 1.0f;
                // Example: 450 of 1000 bytes gives 0.45, which is drawn as is. 950 of 1000 gives
                // 0.95, which is held at 0.9. Only the success branch of onResponse moves the bar
                // to 1.
                if (perecnt < 0.9f)
                    mMyCircularProgressbar.setSweepAngle(perecnt);
                else
                    mMyCircularProgressbar.setSweepAngle(0.9f);
            }

            @Override
            public void onUIFinish(long totalBytes, long contentLength, boolean done)
            {
                super.onUIFinish(totalBytes, contentLength, done);
            }

            @Override
            public void onUIStart(long totalBytes, long contentLength, boolean done)
            {
                super.onUIStart(totalBytes, contentLength, done);
            }
        };
        // Every file part is labeled image/png, whatever format the file really has.
        MediaType MEDIA_TYPE_PNG = MediaType.parse("image/png");

        MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM)
                .addFormDataPart("missionInstanceId", String.valueOf(droneInfo))
                .addFormDataPart("receiverId", receiverId)
                .addFormDataPart("missionId", String.valueOf(missionId))
                .addFormDataPart("appName", appName)
                .addFormDataPart("system", KeyConstant.SYSTEM)
                .addFormDataPart(HttpConstant.TIMESTAMP, timestammp)
                .addFormDataPart("sign", sign);
        // All parts share the name images, with file names image0.png, image1.png and so on in
        // list order. An empty list sends only the form fields.
        int i = 0;
        for (String photoPath : photoPaths)
        {
            builder.addFormDataPart("images", "image" + i++ + ".png",
                    RequestBody.create(MEDIA_TYPE_PNG, new File(photoPath)));
        }
        RequestBody requestBody = builder.build();
        // The body is wrapped so that uiProgressListener receives upload progress as bytes are
        // written, and the request goes to MISSION_INFO_PUTPHOTO.
        okHttpClient.newCall(new Request.Builder().url(HttpConstant.MISSION_INFO_PUTPHOTO).post(ProgressHelper.addProgressRequestListener(requestBody, uiProgressListener)).build()).enqueue(new Callback()
        {
            @Override
            public void onFailure(Call call, IOException e)
            {
                // OkHttp runs this callback on a background thread, so the pane switch is posted
                // to the main looper, where views may be changed.
                new Handler(Looper.getMainLooper()).post(new Runnable()
                {
                    @Override
                    public void run()
                    {
                        showFail();
                    }
                });
            }

            @Override
            public void onResponse(Call call, final Response response) throws IOException
            {
                // The body is read to a string here, on the background thread, and only that
                // string is handed to the main thread.
                final String rspStr = response.body().string();
                new Handler(Looper.getMainLooper()).post(new Runnable()
                {
                    @Override
                    public void run()
                    {
                        MissionPostPhotoBean missionPostPhotoBean = null;
                        try
                        {
                            missionPostPhotoBean = JSON.parseObject(rspStr, MissionPostPhotoBean.class);
                        }
                        catch (RuntimeException e)
                        {
                            missionPostPhotoBean = null;
                        }
                        // The server's flag decides the outcome, not the HTTP status. On a false
                        // flag, or a body that does not parse, the fail pane shows and the
                        // listener is not called.
                        if (missionPostPhotoBean != null && missionPostPhotoBean.isSuccess())
                        {
                            // Fills the bar, which the progress callbacks left at no more than
                            // 0.9.
                            mMyCircularProgressbar.setSweepAngle(1f);

                            showSuccess();
                            if (mOnPhotoUploadSuccessListener != null) mOnPhotoUploadSuccessListener.onPhotoUploadSuccess();
                        }
                        else
                        {
                            showFail();
                        }
                    }
                });
            }
        });
    }

    /**
     * Plays the enter animation on the waiting content. show() calls this right after
     * super.show(), once onCreate has built the views.
     */
    private void promptEnterAnim(){
        mLLWaitContent.clearAnimation();
        mLLWaitContent.setAnimation(mEnterAnim);
        mEnterAnim.start();
    }

    /**
     * Set by showSuccess and showFail and not reset anywhere in this class. promptExitAnim reads
     * them to choose which pane's content to animate out.
     */
    private boolean isSuccess,isFail;

    /**
     * Starts mExitAnim on the content of the current pane: success, fail, or the waiting block
     * when neither flag is set. The window is really closed only in onAnimationEnd, through the
     * superclass, so the overridden dismiss() is not reentered.
     */
    private void promptExitAnim()
    {
        Animation.AnimationListener mAnimListener = new Animation.AnimationListener()
        {
            @Override
            public void onAnimationStart(Animation animation)
            {

            }

            @Override
            public void onAnimationEnd(Animation animation)
            {
                PhotoUploadDialog.super.dismiss();
            }

            @Override
            public void onAnimationRepeat(Animation animation)
            {

            }
        };
        if(isSuccess){
            mLLSuccessContent.clearAnimation();
            mLLSuccessContent.setAnimation(mExitAnim);
            mExitAnim.start();
        }
        if(isFail){
            mLLFailContent.clearAnimation();
            mLLFailContent.setAnimation(mExitAnim);
            mExitAnim.start();
        }
        if(!isFail&&!isSuccess){
            mLLWaitContent.clearAnimation();
            mLLWaitContent.setAnimation(mExitAnim);
            mExitAnim.start();
        }

        mExitAnim.setAnimationListener(mAnimListener);
    }

    /**
     * Makes only child 2 of the wrapper visible and hides the rest. It depends on the add order in
     * createViews: a pane inserted earlier would shift the index and show the wrong one.
     */
    private void showFail()
    {
        isFail=true;
        for (int i = 0; i < mRLWrapperManager.getChildCount(); i++)
        {
            if (i == 2)
            {
                mRLWrapperManager.getChildAt(i).setVisibility(View.VISIBLE);
            }
            else
            {
                mRLWrapperManager.getChildAt(i).setVisibility(View.GONE);
            }
        }
    }

    /**
     * Same loop as showFail but keeps child 1. With three children, 0 and 2 become GONE and 1
     * becomes VISIBLE.
     */
    private void showSuccess()
    {
        isSuccess=true;
        for (int i = 0; i < mRLWrapperManager.getChildCount(); i++)
        {
            if (i == 1)
            {
                mRLWrapperManager.getChildAt(i).setVisibility(View.VISIBLE);
            }
            else
            {
                mRLWrapperManager.getChildAt(i).setVisibility(View.GONE);
            }
        }
    }

    /**
     * Overridden so that closing through dismiss(), including from both confirm buttons, plays the
     * exit animation first instead of closing at once.
     */
    @Override
    public void dismiss()
    {
        promptExitAnim();
    }

    @Override
    public void onClick(View v)
    {
        if (v.getId() == R.id.pup_Success_Confirm)
        {
            dismiss();
        }
        else if (v.getId() == R.id.pup_Fail_Confirm)
        {
            dismiss();
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        createViews();
        // The wrapper must exist before setContentView, which is why createViews runs first.
        setContentView(mRLWrapperManager);
        WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
        // The window fills the screen and the background covers it all.
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.height = WindowManager.LayoutParams.MATCH_PARENT;
        getWindow().setAttributes(layoutParams);
    }

    /**
     * Blurs a screenshot of decorView and sets it as the window background, returning this for
     * chaining. If the blur helper returns null, the window gets a plain fill in the same tint
     * color instead.
     */
    public PhotoUploadDialog setBackground(@NonNull View decorView, @NonNull Context context)
    {
        BlurFactor blurFactor = new BlurFactor();
        blurFactor.radius = 100;
        blurFactor.sampling = 20;
        blurFactor.color = 0x4D000000;
        Bitmap blur = NewBlurHelper.blur(NewBlurHelper.takeScreenShot(decorView), context, blurFactor);
        if (blur != null)
            getWindow().setBackgroundDrawable(new BitmapDrawable(getContext().getResources(), blur));
        else
            getWindow().setBackgroundDrawable(new ColorDrawable(0x4D000000));
        return this;
    }

    @Override
    public void show()
    {
        super.show();
        promptEnterAnim();
    }

    /**
     * Starts the upload and returns this for chaining. The callbacks update views made in
     * onCreate, so show() should already have been called.
     */
    public PhotoUploadDialog startPhotoUpload(ArrayList<String> imagePathList, String droneInfo, String receiverId, String missionId, String appName)
    {
        photoUploading(imagePathList, droneInfo, receiverId, missionId, appName);
        return this;
    }
}

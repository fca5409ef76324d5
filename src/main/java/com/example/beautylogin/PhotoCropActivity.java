/*
 * Shows a photo from a file path in a zoomable PhotoView. On confirm, it renders the view as the
 * user has zoomed and panned it into a bitmap, saves it as a JPEG on external storage and uploads
 * it. The caller supplies userId, accessToken and path in the "data" bundle and gets RESULT_OK
 * with imagePath and imageUrl after a successful upload. mProgressDialog is shared by the click
 * handler, the failure callback and finishActivity, and both callbacks dismiss it and clear it.
 * Back finishes the screen without setting a result.
 */
package com.example.beautylogin;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.ImageView;

import com.elnenor.beautyaccount.CallbackListener;
import com.elnenor.beautyaccount.HttpRequest;
import com.elnenor.beautyaccount.LoginConstant;
import com.elnenor.beautyaccount.RequestParam;
import com.alibaba.fastjson.JSONObject;
import com.bm.library.PhotoView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import okhttp3.MultipartBody;

/**
 * @action:图片裁剪
 */

public class PhotoCropActivity extends LoginBaseActivity {
    private PhotoView mPvCrop;
    private String userId, accessToken;
    private ImageView mIvBack,mIvOk;
    private ProgressDialog mProgressDialog;

    @Override
    protected void initView() {
        setContentView(R.layout.photo_crop_layout);
        mIvBack = (ImageView) findViewById(R.id.iv_back_photo_crop);
        mIvOk = (ImageView) findViewById(R.id.iv_ok_photo_crop);

        mPvCrop = (PhotoView) findViewById(R.id.pv_beauty_login_crop);
        // Turns on gesture zoom and caps it at three times the fitted size.
        mPvCrop.enable();
        mPvCrop.setMaxScale(3.0f);
    }

    @Override
    protected void initData() {
        // The "data" extra must carry userId, accessToken and path. userId has to be a decimal
        // string because it is parsed with Long.valueOf when uploading.
        Intent intent = getIntent();
        Bundle bundle = intent.getBundleExtra("data");
        userId = bundle.getString("userId");
        accessToken = bundle.getString("accessToken");
        String path = bundle.getString("path");
        Bitmap bitmap = compressPhoto(path);
        mPvCrop.setImageBitmap(bitmap);
    }

    @Override
    protected void initListener() {
        mIvBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PhotoCropActivity.this.finish();
                PhotoCropActivity.this.overridePendingTransition(0,R.anim.anim_photo_crop_out);
            }
        });

        mIvOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mProgressDialog = ProgressDialog.show(PhotoCropActivity.this,null,"\u6b63\u5728\u4e0a\u4f20...");
                // The crop is exactly what is visible. The bitmap has the view's own width and
                // height, and draw() paints the current zoom and pan into it, so anything outside
                // the view bounds is dropped.
                Bitmap bitmap = Bitmap.createBitmap(mPvCrop.getWidth(), mPvCrop.getHeight(),
                        Bitmap.Config.ARGB_8888);
                Canvas canvas = new Canvas(bitmap);
                mPvCrop.draw(canvas);
                //上传图片
                final String imagePath = saveBitmap(bitmap);
                // A null path means the JPEG could not be written, and this is thrown as an
                // illegal state instead of uploading.
                if (imagePath == null) {
                    throw new IllegalStateException("\u4fdd\u5b58\u56fe\u7247\u5230\u672c\u5730\u5931\u8d25\uff01");
                }
                MultipartBody body = RequestParam.uploadPicParam(Long.valueOf(userId), accessToken, new File(imagePath));
                // finishActivity moves its UI work onto the UI thread, so it works whichever
                // thread success is delivered on.
                HttpRequest.getInstance().uploadPic(LoginConstant.UPLOAD_PIC_LIMIT_ONE, body, new CallbackListener() {
                    @Override
                    public void success(JSONObject object, String message) {
                        String imageUrl = object.getString("picUrl");
                        finishActivity(imagePath, imageUrl);
                    }
                    @Override
                    public void failure(int requestCode, String msg, String error) {
                        if (mProgressDialog != null && mProgressDialog.isShowing()) {
                            mProgressDialog.dismiss();
                            mProgressDialog = null;
                        }
                        showToast("\u5934\u50cf\u4e0a\u4f20\u5931\u8d25\uff0c\u8bf7\u91cd\u65b0\u4e0a\u4f20\uff01");
                    }

                }, null);
                // The bitmap is needed only to write the file, which exists by this point, so it
                // is recycled right after uploadPic is called.
                bitmap.recycle();
            }
        });
    }

    /**
     * Returns both the local file path and the server URL to the caller before closing with the
     * same exit animation as the back button.
     */
    private void finishActivity(final String imagePath, final String userIcon) {
        PhotoCropActivity.this.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (mProgressDialog != null && mProgressDialog.isShowing()) {
                    mProgressDialog.dismiss();
                    mProgressDialog = null;
                }
                showToast("\u5934\u50cf\u4e0a\u4f20\u6210\u529f");
                Intent intent = new Intent();
                intent.putExtra("imagePath", imagePath);
                intent.putExtra("imageUrl", userIcon);
                PhotoCropActivity.this.setResult(RESULT_OK, intent);
                PhotoCropActivity.this.finish();
                PhotoCropActivity.this.overridePendingTransition(0,R.anim.anim_photo_crop_out);
            }
        });
    }

    private String saveBitmap(Bitmap bitmap) {
        if (bitmap == null) {
            throw new IllegalStateException("\u53c2\u6570bitmap\u4e3anull\uff01");
        }
        // The file path is fixed, so each confirmed crop overwrites the previous head_icon.jpg.
        String path = Environment.getExternalStorageDirectory().getAbsolutePath() + "/zaldeZo/headtemp";
        File file = new File(path+"/head_icon.jpg");
        //如果文件夹不存在，先创建文件夹
        if (!file.getParentFile().exists()) {
            file.getParentFile().mkdirs();
        }
        FileOutputStream fos = null;
        try {
            fos = new FileOutputStream(file);
            // JPEG has no alpha channel, so transparent areas of the rendered view are flattened
            // when saved.
            bitmap.compress(Bitmap.CompressFormat.JPEG,100,fos);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        } finally {
            if (fos != null) {
                try {
                    // An IOException on flush or close returns null, so a file whose compress
                    // succeeded is still reported as failed.
                    fos.flush();
                    fos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                    return null;
                }
            }
        }
        return file.getAbsolutePath();
    }

    /**
     * Decodes in two passes. The first, with inJustDecodeBounds, only fills in the image's
     * outWidth and outHeight. LoginUtils.calculateInSampleSize then picks a factor for a 480x800
     * target, and the second pass decodes at the reduced size. For example, a factor of 4 turns a
     * 3000x4000 photo into 750x1000.
     */
    private Bitmap compressPhoto(String srcPath) {
        BitmapFactory.Options newOpts = new BitmapFactory.Options();
        newOpts.inJustDecodeBounds = true;   //只读边,不读内容
        BitmapFactory.decodeFile(srcPath, newOpts);
        float w = 480f;//这里设置宽度为480f
        float h = 800f;//这里设置高度为800f
        int be = LoginUtils.calculateInSampleSize(newOpts, (int) w, (int) h);
        newOpts.inSampleSize = be;
        newOpts.inJustDecodeBounds = false;//读取所有内容
        Bitmap bitmap = BitmapFactory.decodeFile(srcPath, newOpts);
        return bitmap;
    }

    /**
     * Intentionally empty, because this screen has no toolbar.
     */
    @Override
    public void initToolBar() {

    }

}

/*
 * Hosts ImageBrowserLayout as a full-screen preview and returns the selection to its caller. Input
 * arrives through the ValueHolder singleton as a map read in initView, and onDestroy clears that
 * holder. Send and back both finish with the extras check_imgs and destory_after_read. Send uses
 * result code 546, while back uses RESULT_OK.
 */
package com.velrivex.common.photopickerv2.imagebrowser;

import android.content.Intent;
import android.widget.FrameLayout;

import cn.garmevio.albumlibs.model.Media;

import com.velrivex.common.base.BaseActivity;
import com.velrivex.utils.ValueHolder;

import java.util.ArrayList;
import java.util.HashMap;

public class PhotoPickeBrowserActivity extends BaseActivity{


    ImageBrowserLayout browserLayout;

    @Override
    public Object getLayout() {
        // key-"imgs"-ArrayList<Media>-所有图片信息
        // key-"index"-int-当前显示图片的位置
        // key-"check_imgs"-ArrayList<Media>-当前已选中的图片
        browserLayout = new ImageBrowserLayout(this);
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        browserLayout.setLayoutParams(lp);
        return browserLayout;
    }

    public void returnResult(ArrayList<Media> imgs, boolean destroyAfterRead) {
        Intent intent = new Intent();
        intent.putExtra("check_imgs", imgs);
        intent.putExtra("destory_after_read", destroyAfterRead);
        setResult(546, intent);
        finish();
    }

    @Override
    public void initView() {
        // Needs browserLayout from getLayout and all four keys present; a missing index or
        // destory_after_read fails when unboxed.
        HashMap<String, Object> params = (HashMap<String, Object>) ValueHolder.getInstance().getValue();
        ArrayList<Media> imgs = (ArrayList<Media>) params.get("imgs");
        ArrayList<Media> checkedImgs = (ArrayList<Media>) params.get("check_imgs");
        int index = (int) params.get("index");
        boolean destroyAfterRead = (boolean) params.get("destory_after_read");
        browserLayout.setImages(imgs, checkedImgs, index, destroyAfterRead);
    }

    @Override
    public void initListener() {
    }

    @Override
    public void onBackPressed() {
        Intent intent = new Intent();
        // Back still returns the current selection, including items changed on this screen.
        intent.putExtra("check_imgs", browserLayout.selectedImages);
        intent.putExtra("destory_after_read", browserLayout.destroyAfterRead);
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    protected void onDestroy() {
        // Clears the shared holder so its map does not outlive this screen.
        ValueHolder.getInstance().clear();
        super.onDestroy();
    }
}

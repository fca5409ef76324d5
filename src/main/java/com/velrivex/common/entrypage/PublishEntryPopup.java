/*
 * Full-screen publish entry popup built around a PublishEntryView. It holds the album-chooser
 * settings that ChooseClickListener reads when the album button is pressed. Activity results and
 * most setters are passed on to the view. Closing goes through PopupCloseListener to dismiss(),
 * and the window's PopupDismissListener then tears down the view, notifies dismissCallback and
 * clears showing.
 */
package com.velrivex.common.entrypage;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.PopupWindow;

import androidx.fragment.app.Fragment;

import com.velrivex.framework.ResultCallback;

public class PublishEntryPopup implements PublishEntryPopupApi {
    private PopupWindow popupWindow;
    PublishEntryView publishView;

    Context context;
    Fragment fragment;

    /**
     * Set in show() and cleared by PopupDismissListener; it stops a second show while open.
     */
    boolean showing;
    // 相册选择 多选最大数，模式
    int chooseMax;
    int chooseModel;
    boolean limit;
    boolean dialogAtQuite;
    boolean chooseVideo;
    boolean continueFlag;
    String[] selectedList;
    DismissCallback dismissCallback;
    public PublishEntryPopup(Context context) {
        showing = false;
        // Defaults sent with each album launch unless a setter changes them: up to 9 items, mode
        // 1, videos allowed.
        chooseMax = 9;
        chooseModel = 1;
        limit = false;
        dialogAtQuite = true;
        chooseVideo = true;
        continueFlag = true;
        this.context = context;
        initViews(context);
        bindListeners();
    }

    @Override
    public void dismiss() {
        // The window reference is cleared after dismissing, so a second dismiss() call does
        // nothing.
        if (popupWindow != null) {
            popupWindow.dismiss();
            popupWindow = null;
        }
    }

    @Override
    public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
        Log.i("aaa", "onActivityResult: " + requestCode);
        // The view decides whether the result was handled; its return value is passed straight
        // back.
        return publishView.handleActivityResult(requestCode, resultCode, data);
    }

    public void setChooseModel(int model) {
        chooseModel = model;
    }

    /**
     * Stored only in the view; this class keeps no copy of the publish type.
     */
    public void setPublishType(int i) {
        publishView.setPublishType(i);
    }

    @Override
    public void setFragment(Fragment fragment) {
        this.fragment = fragment;
        // Kept here too, since ChooseClickListener launches from this fragment when it is set.
        publishView.setFragment(fragment);
    }

    private void bindListeners() {
        publishView.setOnCloseListener(new PopupCloseListener(this));
        publishView.setOnClickBtnListener(new ChooseClickListener(this));
    }

    private void initViews(Context context) {
        // The view starts with publish type 1 until setPublishType changes it.
        publishView = new PublishEntryView(context);
        publishView.setPublishType(1);
        // -1 by -1 is MATCH_PARENT on both sides, so the window covers the whole screen.
        popupWindow = new PopupWindow(-1, -1);
        popupWindow.setContentView(publishView);

        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setOnDismissListener(new PopupDismissListener(this));
        // Passes a null bitmap to the view's background setter at start.
        setBackgroundBitmap(null);
    }

    public void setChooseMax(int max) {
        chooseMax = max;
    }

    public void setChooseVideo(boolean choose) {
        chooseVideo = choose;
    }

    @Override
    public void setResultListener(ResultListener listener) {
        publishView.setOnResultListener(listener);
    }

    /**
     * This popup ignores the open-function listener; only FunctionEntryPopup uses one.
     */
    @Override
    public void setOpenFunctionListener(ResultCallback listener) {
    }

    @Override
    public void setBackgroundBitmap(Bitmap bitmap) {
        publishView.setGaoSiBgk(bitmap);
    }

    @Override
    public void show(View view) {
        if (showing) {
            return;
        }

        showing = true;
        // Anchored at the bottom with no offset; full-screen size makes the anchor view only a
        // window token source.
        popupWindow.showAtLocation(view, Gravity.BOTTOM, 0, 0);
    }

    @Override
    public void setDismissCallback(DismissCallback callback) {
        // Read by PopupDismissListener when the window goes away.
        dismissCallback = callback;
    }
}

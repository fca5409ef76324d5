/*
 * Second version of the template page. The photo from "img_file" or "imgs" goes straight into the
 * preview. Pressing confirm, or arriving with "from_camera" true, detects faces and sends the
 * photo, the chosen template's picture and face data in one map to the V2 handler. showResult then
 * shows the returned bitmap and hides the template bar. The handler is built once in the
 * constructor and told how many templates there are.
 */
package cn.garmevio.business;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import cn.garmevio.business.adapter.ADInnisfreeRecyclerAdapterV2;
import cn.garmevio.business.dialog.SingleButtonDialog;
import cn.garmevio.business.handler.ADInnisfreeHandlerV2;
import cn.garmevio.business.image.BitmapDecoder;
import cn.garmevio.business.view.ADInnisfreeClipView;
import cn.garmevio.framework.BaseSite;
import cn.garmevio.framework.IPage;
import cn.garmevio.framework.PageNavigator;
import cn.garmevio.image.FaceBeautyFilter;
import cn.garmevio.image.FaceLandmarks;
import cn.garmevio.makeup.makeup2.MakeupSPage;
import cn.garmevio.makeup2.FaceTrackCache;
import cn.garmevio.tianutils.ShareData;
import cn.garmevio.utils.WaitAnimDialog;

import java.util.ArrayList;
import java.util.HashMap;

import my.zaldeZo.R;

public class ADInnisfreePageV2 extends IPage {

    /**
     * Reference size for the views: they are w wide and w * 760 / 570 high. For example, 1080 wide
     * gives 1440, the same 3:4 as the first page.
     */
    public static int baseWidth = 570;
    public static int baseHeight = 760;

    private ADInnisfreeClipView clipView;
    private RelativeLayout bottomLayout;
    private ImageView preview;

    private ImageView resultView;

    private ImageView confirmButton;

    private WaitAnimDialog tipDialog;
    private SingleButtonDialog confirmDialog;

    private PageNavigator navigator;

    private Object source;

    private Bitmap bitmap;

    /**
     * The last bitmap passed to showResult.
     */
    private Bitmap resultBitmap;

    /**
     * Set to true in loadImage, so the photo is shown in the preview.
     */
    private boolean isRatio;

    /**
     * Read from the "from_camera" parameter. When it is true, loadImage presses confirm itself.
     */
    private boolean fromCamera;

    /** The campaign's templates (plain placeholders): a model picture each, with one face. */
    private static final int[] SAMPLES = {R.drawable.adinnisfree_sample1, R.drawable.adinnisfree_sample2};

    /**
     * One ClipItemV2 per SAMPLES entry; the handler is given their count.
     */
    private ArrayList<ClipItemV2> items = new ArrayList<>();
    private int selected;
    private ADInnisfreeHandlerV2 handler;

    public ADInnisfreePageV2(Context context, BaseSite site) {
        super(context, site);
        navigator = new PageNavigator();
        for (int i = 0; i < SAMPLES.length; i++) {
            ClipItemV2 item = new ClipItemV2();
            item.thumb = SAMPLES[i];
            item.sample = SAMPLES[i];
            items.add(item);
        }
        // The handler is created once and reused for every startEffect. items must be filled
        // before this line because the handler receives items.size().
        handler = new ADInnisfreeHandlerV2(this, context, items.size());
        initViews();
    }

    private void initViews() {
        setBackgroundColor(0xff1e1e1e);
        int w = ShareData.m_screenWidth;
        int h = w * baseHeight / baseWidth;
        preview = new ImageView(getContext());
        preview.setScaleType(ImageView.ScaleType.FIT_CENTER);
        addView(preview, new FrameLayout.LayoutParams(w, h));
        clipView = new ADInnisfreeClipView(getContext(), w, h);
        clipView.setVisibility(GONE);
        addView(clipView, new FrameLayout.LayoutParams(w, h));
        resultView = new ImageView(getContext());
        resultView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        resultView.setVisibility(GONE);
        addView(resultView, new FrameLayout.LayoutParams(w, h));

        bottomLayout = new RelativeLayout(getContext());
        bottomLayout.setBackgroundColor(0xffffffff);
        addView(bottomLayout, new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, ShareData.PxToDpi_xhdpi(260), Gravity.BOTTOM));
        RecyclerView list = new RecyclerView(getContext());
        list.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        list.setAdapter(new ADInnisfreeRecyclerAdapterV2(items, new ADInnisfreeRecyclerAdapterV2.OnItemClickListener() {
            @Override
            public void onItemClick(int position, ClipItemV2 item) {
                selected = position;
            }
        }));
        bottomLayout.addView(list, new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, ShareData.PxToDpi_xhdpi(170)));
        confirmButton = new ImageView(getContext());
        confirmButton.setImageResource(R.drawable.framework_ok_btn);
        confirmButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                startEffect();
            }
        });
        RelativeLayout.LayoutParams rl = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        rl.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        rl.addRule(RelativeLayout.CENTER_HORIZONTAL);
        bottomLayout.addView(confirmButton, rl);

        // Both dialogs are created here. startEffect shows the wait dialog and showResult
        // dismisses it.
        tipDialog = new WaitAnimDialog((Activity) getContext());
        confirmDialog = new SingleButtonDialog(getContext());
    }

    /** The photo's faces (the standard face where none is found) put in the picked template's. */
    private void startEffect() {
        if (bitmap == null) {
            return;
        }
        // The wait dialog stays up until showResult hides it.
        tipDialog.show();
        // The static face cache is reset before detection; its faces array is read below.
        FaceTrackCache.reset();
        FaceTrackCache.detectFaces(getContext(), bitmap, true);
        ClipItemV2 item = items.get(selected);
        // The default face models are sent as "maskInfo". faceSum is the smaller of the detected
        // faces and the models: 3 faces and 2 models give 2, and no faces give 0.
        FaceLandmarks[] models = FaceBeautyFilter.createDefaultFaceModels();
        HashMap<String, Object> data = new HashMap<>();
        data.put("src", bitmap);
        // The template's drawable is decoded again on every run.
        data.put("sample", BitmapFactory.decodeResource(getResources(), item.sample));
        data.put("faces", FaceTrackCache.faces);
        data.put("resData", new int[][]{{80, 160, 200}, {80, 160, 200}});
        data.put("maskInfo", models);
        data.put("faceSum", Math.min(FaceTrackCache.faces.length, models.length));
        // The 0-based position chosen in the template list.
        data.put("index", selected);
        // The whole map is sent as the message object of the start step.
        handler.sendMessage(Message.obtain(handler, ADInnisfreeHandlerV2.ADInnisfreeStep.startProcessEffectThread, data));
    }

    @Override
    public void initData(HashMap<String, Object> params) {
        if (params != null) {
            Object path = params.get("img_file");
            if (path != null) {
                source = path;
            }
            // This is checked after "img_file", so "imgs" wins when both are set.
            Object data = params.get("imgs");
            if (data != null) {
                source = data;
            }

            Object camera = params.get("from_camera");
            // Only a Boolean value counts; any other type leaves fromCamera false.
            if (camera != null && camera instanceof Boolean) {
                fromCamera = (boolean) camera;
            }
        }
        // loadImage runs after fromCamera is read, because it may start the effect at once.
        loadImage();
    }

    public void hideTipDialog() {
        if (tipDialog != null && tipDialog.isShowing()) {
            tipDialog.dismiss();
        }
    }

    public void showConfirmDialog() {
        if (confirmDialog != null && !confirmDialog.isShowing()) {
            confirmDialog.show();
        }
    }

    @Override
    public void onBack() {
        goBack();
    }

    public void goBack() {
        navigator.back(getContext());
    }

    private void loadImage() {

        bitmap = BitmapDecoder.create().decode(getContext(), source);

        float rate = 0.75f;
        isRatio = true;
        if (isRatio) {
            clipView.setVisibility(GONE);
            preview.setImageBitmap(bitmap);
            preview.setVisibility(VISIBLE);
        } else {
            clipView.setImage(null, bitmap, false);
            clipView.setRatio(rate);
            clipView.invalidate();
        }

        // callOnClick runs the confirm listener directly, so startEffect starts without a tap. By
        // this point the constructor has already set confirmButton.
        if (fromCamera) {
            confirmButton.callOnClick();
        }
    }

    /**
     * resultView was added after the preview at the same size. Showing it also hides the wait
     * dialog and the template bar.
     */
    public void showResult(Bitmap result) {
        resultBitmap = result;
        hideTipDialog();
        if (resultView != null) {
            resultView.setImageBitmap(result);
            resultView.setVisibility(VISIBLE);
        }

        bottomLayout.setVisibility(GONE);
    }

    /**
     * A template in the list; the constructor sets thumb and sample to the same drawable id.
     */
    public static class ClipItemV2 extends MakeupSPage.MakeupItem {

        /** The template's model picture, a drawable's id. */
        public int sample;
    }
}

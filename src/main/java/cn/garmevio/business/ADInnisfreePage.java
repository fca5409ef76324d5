package cn.garmevio.business;

import android.graphics.Bitmap;
import android.os.Handler;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import cn.garmevio.business.dialog.ConfirmDialog;
import cn.garmevio.business.dialog.HintDialog;
import cn.garmevio.business.loader.BitmapLoader;
import cn.garmevio.business.navigation.PageNavigator;
import cn.garmevio.business.view.ADInnisfreeClipView;
import cn.garmevio.business.view.ADInnisfreeDragView;
import cn.garmevio.framework.IPage;
import cn.garmevio.graphics.StickerItem;
import cn.garmevio.prefs.PrefUtils;
import cn.garmevio.makeup.makeup2.MakeupSPage;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Page that loads one picture and shows it either directly or through the clip view, with a target
 * width-to-height ratio of 0.75 (3:4). It then lays stickers over a result image.
 */
public class ADInnisfreePage extends IPage {

    public static int baseWidth = 768;
    public static int baseHeight = 1024;

    private int tipType;

    private ADInnisfreeDragView dragView;
    private ADInnisfreeClipView clipView;
    private RelativeLayout bottomLayout;

    private ImageView resultView;
    private ImageView preview;

    private RelativeLayout tipLayout;
    private HintDialog tipDialog;
    private ConfirmDialog confirmDialog;

    private Handler handler;

    private PageNavigator navigator;

    private Object source;
    private boolean isStandardRatio;
    private Bitmap bitmap;
    private Bitmap stickerBitmap;
    private Bitmap clipBitmap;

    @Override
    public void setParams(HashMap<String, Object> params) {
        // If both "img_file" and "imgs" are present, "imgs" wins because it is assigned last. A
        // null map or missing keys leave source unchanged, and initImage runs in every case.
        if (params != null) {
            Object path = params.get("img_file");
            if (path != null) {
                source = path;
            }
            Object data = params.get("imgs");
            if (data != null) {
                source = data;
            }
        }
        initImage();
    }

    public void showTipDialog() {
        if (tipDialog != null && !tipDialog.isShowing()) {
            tipDialog.show();
        }
    }

    public void hideTipDialog() {
        if (tipDialog != null && tipDialog.isShowing()) {
            tipDialog.dismiss();
        }
    }

    /**
     * show the inner tip view for three seconds if it has not been shown yet
     */
    private void showTipIfNeeded() {
        // Each tip type has its own preference key, so the single and double tips are tracked
        // separately. Types other than 1 and 2 show nothing.
        if (tipType == 2) {
            if (PrefUtils.shouldShowTip(getContext(), "adinnisfree_adjustable_double_tip")) {
                if (tipLayout != null) {
                    tipLayout.setVisibility(VISIBLE);
                    // The tip hides itself after 3000 ms, and hideTip is what records it as shown.
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            hideTip();
                        }
                    }, 3000);
                }
            }
        } else if (tipType == 1) {
            if (PrefUtils.shouldShowTip(getContext(), "adinnisfree_adjustable_single_tip")) {
                tipLayout.setVisibility(VISIBLE);
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        hideTip();
                    }
                }, 3000);
            }
        }
    }

    /**
     * hide the inner tip view
     */
    private void hideTip() {
        // The visibility check means a tip is recorded as shown only if it was actually visible.
        if (tipLayout != null && tipLayout.getVisibility() == VISIBLE) {
            tipLayout.setVisibility(GONE);
            if (tipType == 2) {
                PrefUtils.setTipShown(getContext(), "adinnisfree_adjustable_double_tip");
            } else if (tipType == 1) {
                PrefUtils.setTipShown(getContext(), "adinnisfree_adjustable_single_tip");
            }
        }
    }

    @Override
    public void onBack() {
        goBack();
    }

    @Override
    public void onClose() {
        // The dialogs are dismissed and their fields cleared, so later calls to showTipDialog or
        // hideTipDialog do nothing because of their null checks.
        super.onClose();
        if (tipDialog != null) {
            tipDialog.dismiss();
            tipDialog = null;
        }

        if (confirmDialog != null) {
            confirmDialog.dismiss();
            confirmDialog = null;
        }
    }

    @Override
    public void onRelease() {
        super.onRelease();

        // Each bitmap is recycled at most once and its field cleared, so a second onRelease call
        // skips it.
        if (bitmap != null && !bitmap.isRecycled()) {
            bitmap.recycle();
            bitmap = null;
        }

        if (stickerBitmap != null && !stickerBitmap.isRecycled()) {
            stickerBitmap.recycle();
            stickerBitmap = null;
        }

        if (clipBitmap != null && !clipBitmap.isRecycled()) {
            clipBitmap.recycle();
            clipBitmap = null;
        }
    }

    public void goBack() {
        navigator.back(getContext());
    }

    /**
     * load the user selected picture
     */
    private void initImage() {

        bitmap = BitmapLoader.getInstance().load(getContext(), source);

        float rate = 0.75f;
        int height = bitmap.getHeight();
        int width = bitmap.getWidth();
        // Width divided by height. For example, 768 x 1024 gives 0.75 and takes the preview path,
        // while 1080 x 1920 gives 0.5625 and goes through the clip view. Only an exact match with
        // 0.75 counts as standard.
        float ratio = (float) width / (float) height;
        isStandardRatio = rate == ratio;

        if (isStandardRatio) {
            clipView.setVisibility(GONE);
            preview.setImageBitmap(bitmap);
            preview.setVisibility(VISIBLE);
        } else {
            // Other ratios go to the clip view with the same 0.75 target ratio.
            clipView.setImage(null, bitmap, false);
            clipView.setRatio(rate);
            clipView.invalidate();
        }
    }

    /**
     * show the result image and put the stickers of both maps on the drag view
     *
     * @param result the image shown behind the stickers
     * @param items  stickers keyed by index
     * @param list   further stickers keyed by index
     */
    public void loadStickers(Bitmap result, HashMap<Integer, Object> items,
                             HashMap<Integer, Object> list) {

        showTipIfNeeded();

        // The drag view is reset and emptied before stickers are added, so each call replaces the
        // previous set instead of adding to it.
        dragView.setImage(result, result);
        dragView.resetPosition();
        dragView.clearStickers();
        dragView.refresh();

        // Keys are read from 0 to size-1 without gaps. Each value must be a map holding a "bitmap"
        // and a float array "src" with at least six entries: src[0] and src[1] give the center,
        // src[4] the rotation, and src[5] a uniform scale.
        if (items != null && items.size() > 0) {
            for (int i = 0; i < items.size(); i++) {
                HashMap<String, Object> data = (HashMap<String, Object>) items.get(i);
                Bitmap bmp = (Bitmap) data.get("bitmap");
                float[] src = (float[]) data.get("src");
                StickerItem stickerItem = new StickerItem();
                stickerItem.maxScale = 6;
                stickerItem.bitmap = bmp;
                stickerItem.width = stickerItem.bitmap.getWidth();
                stickerItem.height = stickerItem.bitmap.getHeight();
                // The center is half the sticker size; a 200 x 100 bitmap gives 100 and 50. The x
                // and y values then place the top-left corner so that the center lands on src[0],
                // src[1].
                stickerItem.centerX = stickerItem.width * (float) 0.5;
                stickerItem.centerY = stickerItem.height * (float) 0.5;
                stickerItem.x = src[0] - stickerItem.centerX;
                stickerItem.y = src[1] - stickerItem.centerY;
                stickerItem.setScale(src[5], src[5]);
                stickerItem.degree = src[4];
                stickerItem.sourceBitmap = stickerItem.bitmap;
                dragView.addSticker(stickerItem);
            }
        }

        // Stickers from list are added after those from items, built the same way.
        if (list != null && list.size() > 0) {
            for (int i = 0; i < list.size(); i++) {
                HashMap<String, Object> data = (HashMap<String, Object>) list.get(i);
                Bitmap bmp = (Bitmap) data.get("bitmap");
                float[] src = (float[]) data.get("src");
                StickerItem stickerItem = new StickerItem();
                stickerItem.maxScale = 6;
                stickerItem.bitmap = bmp;
                stickerItem.width = stickerItem.bitmap.getWidth();
                stickerItem.height = stickerItem.bitmap.getHeight();
                stickerItem.centerX = stickerItem.width * (float) 0.5;
                stickerItem.centerY = stickerItem.height * (float) 0.5;
                stickerItem.x = src[0] - stickerItem.centerX;
                stickerItem.y = src[1] - stickerItem.centerY;
                stickerItem.setScale(src[5], src[5]);
                stickerItem.degree = src[4];
                stickerItem.sourceBitmap = stickerItem.bitmap;
                dragView.addSticker(stickerItem);
            }
        }

        // The result view is shown and the bottom controls hidden once the stickers are in place.
        resultView.setVisibility(VISIBLE);
        bottomLayout.setVisibility(GONE);
        hideTipDialog();
    }

    public static class PageItem extends MakeupSPage.MakeupItem {

        public Object imageSource;
        public ArrayList<ArrayList<MakeupSPage.MakeupPart>> groups;
    }

    public static class ClipItem extends MakeupSPage.MakeupPart {

        public float[] srcPoints;
    }

    protected ADInnisfreePage() {
        super(null, null);
    }
}

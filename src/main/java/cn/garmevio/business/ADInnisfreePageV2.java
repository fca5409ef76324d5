package cn.garmevio.business;

import android.graphics.Bitmap;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import cn.garmevio.business.dialog.ConfirmDialog;
import cn.garmevio.business.dialog.HintDialog;
import cn.garmevio.business.loader.BitmapLoader;
import cn.garmevio.business.navigation.PageNavigator;
import cn.garmevio.business.view.ADInnisfreeClipView;
import cn.garmevio.framework.IPage;
import cn.garmevio.makeup.makeup2.MakeupSPage;

import java.util.HashMap;

/**
 * Variant page that loads one picture into the preview and can later show a single result image.
 */
public class ADInnisfreePageV2 extends IPage {

    public static int baseWidth = 570;
    public static int baseHeight = 760;

    private ADInnisfreeClipView clipView;
    private RelativeLayout bottomLayout;
    private ImageView preview;

    private ImageView resultView;

    private ImageView confirmButton;

    private HintDialog tipDialog;
    private ConfirmDialog confirmDialog;

    private PageNavigator navigator;

    private Object source;

    private Bitmap bitmap;

    private Bitmap resultBitmap;

    private boolean isRatio;

    private boolean fromCamera;

    @Override
    public void setParams(HashMap<String, Object> params) {
        // "imgs" overrides "img_file" because it is assigned last.
        if (params != null) {
            Object path = params.get("img_file");
            if (path != null) {
                source = path;
            }
            Object data = params.get("imgs");
            if (data != null) {
                source = data;
            }

            // from_camera is used only when it is a Boolean. Otherwise fromCamera keeps its
            // earlier value.
            Object camera = params.get("from_camera");
            if (camera != null && camera instanceof Boolean) {
                fromCamera = (boolean) camera;
            }
        }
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

        bitmap = BitmapLoader.getInstance().load(getContext(), source);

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

        // Pictures from the camera skip the manual step: the confirm button's click handler runs
        // at once, after the preview has been set up.
        if (fromCamera) {
            confirmButton.callOnClick();
        }
    }

    public void showResult(Bitmap result) {
        // The result is kept in resultBitmap even when resultView is null.
        resultBitmap = result;
        hideTipDialog();
        if (resultView != null) {
            resultView.setImageBitmap(result);
            resultView.setVisibility(VISIBLE);
        }

        bottomLayout.setVisibility(GONE);
    }

    protected ADInnisfreePageV2() {
        super(null, null);
    }

    public static class ClipItemV2 extends MakeupSPage.MakeupItem {

    }
}

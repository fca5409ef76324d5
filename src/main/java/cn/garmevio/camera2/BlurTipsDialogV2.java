package cn.garmevio.camera2;

import android.content.Context;

import cn.garmevio.camera.BlurTipsDialog;

/** The camera pages' tip card: BlurTipsDialog with no screenshot behind it. */
public class BlurTipsDialogV2 extends BlurTipsDialog {

    /**
     * Protected, so only subclasses or classes in cn.garmevio.camera2 can construct it.
     */
    protected BlurTipsDialogV2() {
        this(null, "", "", "", "", false, false, null);
    }

    public BlurTipsDialogV2(Context context, String titleStr, String contentStr, String cancelStr, String okStr,
                            boolean isShowCancel, boolean isShowOk, BlurTipsClickCallback callback) {
        super(context, null, titleStr, contentStr, cancelStr, okStr, isShowCancel, isShowOk, callback);
    }

    public interface BlurTipsClickCallback extends BlurTipsDialog.BlurTipsClickCallback {
    }
}

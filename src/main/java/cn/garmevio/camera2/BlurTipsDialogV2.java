package cn.garmevio.camera2;

import android.widget.RelativeLayout;

public class BlurTipsDialogV2 extends RelativeLayout {

    /**
     * Protected, so only subclasses or classes in cn.garmevio.camera2 can construct it.
     */
    protected BlurTipsDialogV2() {
        super(null);
    }

}

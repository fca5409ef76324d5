/*
 * Common contract for the publish entry popups, so callers can swap FunctionEntryPopup and
 * PublishEntryPopup.
 */
package com.velrivex.common.entrypage;

import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.velrivex.framework.ResultCallback;

public interface PublishEntryPopupApi {
    void dismiss();

    /**
     * Hosts forward their activity results here; each popup decides what the return value means.
     */
    boolean onActivityResult(int requestCode, int resultCode, Intent data);

    void setFragment(Fragment fragment);


    void setOpenFunctionListener(ResultCallback listener);

    void setResultListener(ResultListener listener);


    void setBackgroundBitmap(Bitmap bitmap);


    void show(View view);

    void setDismissCallback(DismissCallback callback);
}

/*
 * Callback for the outdated-SDK dialog. Update opens the app's store page, and dismissal schedules
 * the page's next frame.
 */
package cn.garmevio.camera3;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

import cn.garmevio.widget.SdkOutDatedDialog;

import my.zaldeZo.R;

class SdkOutdatedListener implements SdkOutDatedDialog.Callback {
    final CameraPageV4 page;

    SdkOutdatedListener(CameraPageV4 page) {
        this.page = page;
    }


    @Override
    public void onUpdate() {
        try {
            Uri uri = Uri.parse("market://details?id=" + page.getContext().getPackageName());
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            // The new-task flag lets startActivity work when the page's context is not an
            // Activity.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            page.getContext().startActivity(intent);
        } catch (Throwable throwable) {
            throwable.printStackTrace();
            Context context = page.getContext();
            Toast.makeText(context.getApplicationContext(),
                    page.getResources().getString(R.string.camera_sdk_update_failed),
                    Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public void onDismiss() {
        page.scheduleNextFrame();
    }
}

/*
 * Callback given to CameraLauncher when the header camera button is pressed. On confirm it asks
 * the page's site to open the camera and passes along the page's current media type; on cancel it
 * returns false.
 */
package cn.garmevio.media;

import cn.garmevio.camera.CameraLauncher;

import java.util.HashMap;

/**
 * 相机回调监听器
 */
class CameraResultListener implements CameraLauncher.CameraActionListener {

    final MediaPageClickHandler handler;

    CameraResultListener(MediaPageClickHandler handler) {
        this.handler = handler;
    }

    @Override
    public boolean onConfirm() {
        // Without a site the camera is not opened, but true is still returned.
        if (handler.page.pageSite != null) {
            HashMap<String, Object> params = new HashMap<String, Object>();
            params.put("media_type", handler.page.mediaType);
            handler.page.pageSite.openCamera(handler.page.getContext(), params);
        }
        return true;
    }

    @Override
    public boolean onCancel() {
        return false;
    }

}

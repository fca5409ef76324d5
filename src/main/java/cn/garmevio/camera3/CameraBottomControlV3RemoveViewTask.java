/*
 * Delayed teardown after the close animation. It stops the sticker listener, frees the sticker
 * page's memory, detaches the page from the control and drops the reference to it.
 */
package cn.garmevio.camera3;

class CameraBottomControlV3RemoveViewTask implements Runnable
{
    final CameraBottomControlV3AnimListener listener;

    CameraBottomControlV3RemoveViewTask(CameraBottomControlV3AnimListener listener)
    {
        this.listener = listener;
    }

    @Override
    public void run()
    {
        if(this.listener.bottomControl.stickerListener != null)
        {
            this.listener.bottomControl.stickerListener.onStop();
        }
        if(this.listener.bottomControl.stickerMgrPage != null)
        {
            this.listener.bottomControl.stickerMgrPage.ClearMemory();
        }
        // The field is cleared after removal, so the control keeps no reference to the detached
        // page.
        this.listener.bottomControl.removeView(this.listener.bottomControl.stickerMgrPage);
        this.listener.bottomControl.stickerMgrPage = null;
    }
}

/*
 * Handles messages for the bottom control on the looper it is given. what 0 refreshes the album
 * helper with update(0), and other codes are ignored.
 */
package cn.garmevio.camera3;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

class CameraBottomControlV3Handler extends Handler
{
    final CameraBottomControlV3 bottomControl;

    CameraBottomControlV3Handler(CameraBottomControlV3 cab, Looper looper)
    {
        super(looper);
        this.bottomControl = cab;
    }

    @Override
    public void handleMessage(Message msg)
    {
        switch(msg.what)
        {
            case 0:
                // With no albumHelper, the message is dropped.
                if(bottomControl.albumHelper != null)
                {
                    this.bottomControl.albumHelper.update(0);
                }
                break;
        }
    }
}

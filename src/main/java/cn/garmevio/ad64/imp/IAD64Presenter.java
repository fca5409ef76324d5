/*
 * Declares presenter calls for setting the image, changing the effect and progress, reading the
 * original and current bitmaps, and handling ok, back and clear actions.
 */
package cn.garmevio.ad64.imp;

import android.graphics.Bitmap;

public interface IAD64Presenter {

    public void changeProgress(int process);
    public int getCurIndexProgress();

    public void changeADEffect(int vlaue);
    public void sendADEffectMsg();

    public Bitmap getCurBmp();
    public Bitmap getOrgBmp();

    public int getCurEffectIndex();
    public void setImage(Object image);

    void onOk();

    void onBack();

    void onClear();


}

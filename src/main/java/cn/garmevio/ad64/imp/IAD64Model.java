/*
 * Declares an effect model that takes an image, an effect index and a progress value, exposes the
 * original and current bitmaps, and reports finished effect or face-check work through a
 * registered ThreadCallBack.
 */
package cn.garmevio.ad64.imp;

import android.graphics.Bitmap;

public interface IAD64Model {
    public interface ThreadCallBack {
        public void finishMakeEffect(Bitmap bmp);

        public void finishFaceCheck();
    }

    public void setThreadCallBack(ThreadCallBack callBack);

    public void changeEffectIndex(int index);

    public Bitmap getCurBmp();
    public Bitmap getOrgBmp();

    public int getCurEffectIndex();

    public void makeAD64Effect();

    public void setImage(Object image);

    public void changeProgress(int process);
    public int getCurProgressValue();

    public void faceckeck();

    void Clear();
}

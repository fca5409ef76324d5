/*
 * Abstract FrameLayout base for puzzle pages: each constructor runs Init, which starts m_uiEnabled
 * as true, and subclasses supply image loading with a save Callback, saving and teardown;
 * onPageResult does nothing unless overridden.
 */
package cn.garmevio.puzzles;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import cn.garmevio.camera.RotationImg2;

import java.util.HashMap;

public abstract class BasePage extends FrameLayout {
    public boolean m_uiEnabled;
    public boolean m_cmdEnabled;

    public interface Callback {
        public void OnSave(Bitmap b);

    }

    public BasePage(Context context) {
        super(context);
        Init();
    }

    public BasePage(Context context, AttributeSet attrs) {
        super(context, attrs);
        Init();
    }

    public BasePage(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        Init();
    }

    /**
     * Runs inside every constructor through super, so an override executes before the subclass's
     * own field initializers have run.
     */
    protected void Init() {
        m_uiEnabled = true;
    }

    public void onPageResult(int siteID, HashMap<String, Object> params) {

    }

    public abstract boolean SetImages(RotationImg2[] images, Callback cb);

    public abstract boolean SaveImage(int size);

    public abstract boolean ClearAll();
}

/*
 * Shows a full-screen promotional overlay for another app and removes it again. Init starts a
 * static banner loader whose callback stores an image resource in s_img_res. ShowDlg builds the
 * view tree once through MakeDlg, decodes that resource into m_bmp and picks the button label from
 * GetAppState. It then adds the overlay to the given parent and slides the panel in. The OK button
 * and OnCancel share the m_uiEnabled guard, so only the first dismissal runs; each detaches the
 * overlay and reports to the callback.
 */
package cn.garmevio.puzzles;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.os.Build;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import cn.garmevio.advanced.PocoEntry;
import cn.garmevio.home.BannerCore;
import cn.garmevio.tianutils.MakeBmp;
import cn.garmevio.tianutils.ShareData;

import my.zaldeZo.Configure;
import my.zaldeZo.R;
import my.zaldeZo.Utils;

import tian.utils.MyBitmapFactoryV2;

/**
 * Full-screen dialog that promotes the "cn.garmevio.jane" app. A banner image is fetched in the
 * background through a shared static BannerCore, and the dialog is built once and reattached to a
 * parent on each show.
 */
public class JaneEntry
{
    public static final String URL1 = "http://ads.example/api/ads.php?ctype=android&pos=puzzle_pop_frm";
    /**
     * Static, so an image delivered to one instance's banner is seen by every JaneEntry; stays
     * null until the banner callback fires, in which case the dialog shows no picture.
     */
    public static Object s_img_res = null;
    /**
     * Shared loader created lazily by Init and discarded by ClearAll, so a later Init builds a
     * fresh one.
     */
    protected static BannerCore m_banner = null;
    /**
     * Set on each ShowDlg and cleared through Configure only when the dialog is dismissed with the
     * checkbox ticked.
     */
    public static final String CHECK_FLAG = "puzzles_jane_dlg_need_show";

    /**
     * Possible results of GetAppState; ShowDlg maps each to a different button label.
     */
    public static final int SUCCESS = 0;
    public static final int UPDATE = 1;
    public static final int DOWNLOAD = 2;

    protected Activity m_ac;
    protected PocoEntry.Callback m_cb;
    protected FrameLayout m_parent;

    protected FrameLayout m_fr;
    protected ImageView m_bk;
    protected FrameLayout m_fr2;
    /**
     * Panel and image sizes in pixels, computed from xhdpi units the first time MakeDlg runs.
     */
    protected int m_frW;
    protected int m_frH;
    protected ImageView m_img;
    protected int m_imgW;
    protected int m_imgH;
    protected Bitmap m_bmp;
    protected ImageView m_okBtn;
    protected TextView m_name;
    protected CheckBox m_checkBtn;
    protected ImageView m_cancelBtn;
    /**
     * True from ShowDlg until the first OK or cancel action; it stops a second tap from removing
     * the view or firing the callback twice.
     */
    protected boolean m_uiEnabled;

    public JaneEntry(Activity ac, PocoEntry.Callback cb)
    {
        m_ac = ac;
        m_cb = cb;
    }

    /**
     * May be called repeatedly: the loader is created only once, but the URL is reassigned and
     * checkUpdate is invoked on every call.
     */
    public static void Init()
    {
        if(m_banner == null)
        {
            m_banner = new BannerCore(Utils.getSdcardPath() + "/beautyCamera/appdata/adv3" + "/banner_jane.xml", new BannerCore.Callback() {
                @Override
                public void ShowImg(BannerCore dlg_banner, Object res)
                {
                    s_img_res = res;
                }
            });
        }
        m_banner.setUrl(URL1);
        m_banner.checkUpdate();
    }

    /**
     * Keeps s_img_res, so a later ShowDlg can still decode the last delivered image even after the
     * loader is dropped.
     */
    public void ClearAll()
    {
        if(m_banner != null)
        {
            m_banner.clear();
            m_banner = null;
        }
        if(m_fr2 != null)
        {
            m_fr2.clearAnimation();
        }
        if(m_bmp != null)
        {
            m_bmp.recycle();
            m_bmp = null;
        }
        if(m_img != null)
        {
            m_img.setImageBitmap(null);
        }
    }

    /**
     * Any failure of the package lookup leaves DOWNLOAD, which covers the package not being
     * installed. An installed versionCode of 3 gives UPDATE, and 4 or more gives SUCCESS.
     */
    public static int GetAppState(Context context)
    {
        int out = DOWNLOAD;
        try
        {
            PackageInfo info = context.getPackageManager().getPackageInfo("cn.garmevio.jane", 0);
            if(info.versionCode >= 4)
            {
                out = SUCCESS;
            }
            else
            {
                out = UPDATE;
            }
        }
        catch (Throwable t){}
        return out;
    }

    /**
     * Builds the views only while m_fr is null, so repeated shows reuse one tree. Vertical layout
     * in xhdpi units within the 975-tall panel: image 0–690, button and label 690–798, checkbox
     * from 820, and the cancel arrow in the bottom 80.
     */
    protected void MakeDlg()
    {
        if(m_fr == null)
        {
            ShareData.InitData(m_ac);

            {
                m_frW = ShareData.PxToDpi_xhdpi(550);
                // 750 + 300 - 75 = 975 xhdpi units of panel height.
                m_frH = ShareData.PxToDpi_xhdpi(750 + 300 - 75);

                m_imgW = ShareData.PxToDpi_xhdpi(550);
                m_imgH = ShareData.PxToDpi_xhdpi(550 + 140);
            }

            m_fr = new FrameLayout(m_ac);
            {
                m_bk = new ImageView(m_ac);
                m_bk.setBackgroundColor(0xEEFFFFFF);
                // The translucent backdrop covers the whole screen measured by ShareData.InitData
                // above.
                FrameLayout.LayoutParams fl = new FrameLayout.LayoutParams(ShareData.m_screenWidth, ShareData.m_screenHeight);
                fl.gravity = Gravity.LEFT | Gravity.TOP;
                m_bk.setLayoutParams(fl);
                m_fr.addView(m_bk);
                // An empty listener still makes the backdrop clickable, so it consumes taps
                // instead of letting them reach views under the overlay.
                m_bk.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                    }
                });

                m_fr2 = new FrameLayout(m_ac);
                {
                    FrameLayout.LayoutParams fl1 = new FrameLayout.LayoutParams(m_frW, m_frH);
                    fl1.gravity = Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM;
                    fl1.bottomMargin = ShareData.PxToDpi_xhdpi(50);
                    m_fr2.setLayoutParams(fl1);
                    m_fr.addView(m_fr2);

                    m_img = new ImageView(m_ac);
                    {
                        m_img.setScaleType(ImageView.ScaleType.CENTER_CROP);
                        FrameLayout.LayoutParams fl3 = new FrameLayout.LayoutParams(m_imgW, m_imgH);
                        fl3.gravity = Gravity.LEFT | Gravity.TOP;
                        m_img.setLayoutParams(fl3);
                        m_fr2.addView(m_img);
                    }

                    m_okBtn = new ImageView(m_ac);
                    {
                        m_okBtn.setImageResource(R.drawable.advanced_beautify_text_dlg_ok_btn);
                        m_okBtn.setScaleType(ImageView.ScaleType.FIT_XY);

                        FrameLayout.LayoutParams fl2 = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, ShareData.PxToDpi_xhdpi(108));
                        fl2.gravity = Gravity.LEFT | Gravity.TOP;
                        // Starts the button directly below the image; m_name below uses the same
                        // box, so the label text is drawn over the button image.
                        fl2.topMargin = m_imgH;
                        m_okBtn.setLayoutParams(fl2);
                        m_fr2.addView(m_okBtn);

                        m_okBtn.setOnClickListener(new View.OnClickListener()
                        {
                            @Override
                            public void onClick(View v)
                            {
                                // The guard keeps a fast double tap from running the dismissal
                                // twice.
                                if(m_uiEnabled)
                                {
                                    m_uiEnabled = false;
                                    if(m_checkBtn.isChecked())
                                    {
                                        Configure.clearHelpFlag(CHECK_FLAG);
                                    }

                                    // Hides the panel at once without animation, unlike OnCancel,
                                    // and detaches the overlay before OnBtn runs.
                                    SetFr2State(false, false, null);
                                    if(m_parent != null && m_fr != null)
                                    {
                                        m_parent.removeView(m_fr);
                                        if(m_fr2 != null)
                                        {
                                            m_fr2.clearAnimation();
                                        }
                                    }

                                    if(m_cb != null) m_cb.OnBtn();
                                }
                            }
                        });
                    }

                    m_name = new TextView(m_ac);
                    {
                        m_name.setSingleLine();
                        m_name.getPaint().setFakeBoldText(true);
                        m_name.setTextColor(0xffffffff);
                        m_name.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 20);
                        m_name.setGravity(Gravity.CENTER);

                        FrameLayout.LayoutParams fl2 = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, ShareData.PxToDpi_xhdpi(108));
                        fl2.gravity = Gravity.LEFT | Gravity.TOP;
                        fl2.topMargin = m_imgH;
                        m_name.setLayoutParams(fl2);
                        m_fr2.addView(m_name);
                    }

                    m_checkBtn = new CheckBox(m_ac);
                    {
                        m_checkBtn.setSingleLine();
                        m_checkBtn.setTextColor(0xff808080);
                        m_checkBtn.setText("不再提示");
                        m_checkBtn.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
                        m_checkBtn.setButtonDrawable(R.drawable.advanced_beautify_text_dlg_checkbox);
                        // Uses a larger left padding on API 16 and below to space the text from
                        // the drawable on those versions.
                        if(Build.VERSION.SDK_INT <= Build.VERSION_CODES.JELLY_BEAN)
                        {
                            m_checkBtn.setPadding(ShareData.PxToDpi_xhdpi(37), 0, 0, 0);
                        }
                        else
                        {
                            m_checkBtn.setPadding(ShareData.PxToDpi_xhdpi(5), 0, 0, 0);
                        }

                        FrameLayout.LayoutParams fl3 = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
                        fl3.gravity = Gravity.LEFT | Gravity.TOP;
                        fl3.topMargin = m_imgH + ShareData.PxToDpi_xhdpi(130);
                        m_checkBtn.setLayoutParams(fl3);
                        m_fr2.addView(m_checkBtn);
                    }

                    m_cancelBtn = new ImageView(m_ac);
                    {
                        m_cancelBtn.setScaleType(ImageView.ScaleType.CENTER);
                        m_cancelBtn.setImageResource(R.drawable.homepage_vip_arrow_btn);
                        FrameLayout.LayoutParams fl2 = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, ShareData.PxToDpi_xhdpi(80));
                        fl2.gravity = Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM;
                        m_cancelBtn.setLayoutParams(fl2);
                        m_fr2.addView(m_cancelBtn);
                        m_cancelBtn.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                OnCancel();
                            }
                        });
                    }
                }
            }
        }
    }

    /**
     * With show and anim, the panel slides up from one parent height below into place while the
     * backdrop fades in. With anim false, only visibility changes. When anim is true both ta and
     * aa are always assigned, so the later setDuration calls cannot hit null. The listener is
     * attached only to the panel's set, not to the backdrop fade.
     */
    private void SetFr2State(boolean show, boolean anim, Animation.AnimationListener l)
    {
        if(m_fr2 != null)
        {
            // Cancels any running slide or fade before a new state is applied.
            m_fr2.clearAnimation();
            m_bk.clearAnimation();

            TranslateAnimation ta = null;
            AlphaAnimation aa = null;
            if(show)
            {
                m_fr2.setVisibility(View.VISIBLE);
                if(anim)
                {
                    ta = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0,
                            Animation.RELATIVE_TO_PARENT, 1, Animation.RELATIVE_TO_SELF, 0);
                    aa = new AlphaAnimation(0, 1);
                }
            }
            else
            {
                if(!anim)
                {
                    m_fr2.setVisibility(View.GONE);
                }
                else
                {
                    // The animated hide leaves the panel VISIBLE; the caller removes the whole
                    // overlay in the listener, and ShowDlg sets VISIBLE again anyway.
                    ta = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0,
                            Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_PARENT, 1);
                    aa = new AlphaAnimation(1, 0);
                }
            }
            if(anim)
            {
                AnimationSet as = new AnimationSet(true);
                {
                    ta.setDuration(350);
                    as.addAnimation(ta);

                    as.setAnimationListener(l);
                    m_fr2.startAnimation(as);
                }

                aa.setDuration(350);
                m_bk.startAnimation(aa);
            }
        }
    }

    /**
     * Public so the host can dismiss the dialog too. It shares the m_uiEnabled guard with the OK
     * button, so at most one of OnClose or OnBtn fires per show.
     */
    public void OnCancel()
    {
        if(m_uiEnabled)
        {
            m_uiEnabled = false;
            if(m_checkBtn.isChecked())
            {
                Configure.clearHelpFlag(CHECK_FLAG);
            }
            SetFr2State(false, true, new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation){}

                @Override
                public void onAnimationRepeat(Animation animation){}

                @Override
                public void onAnimationEnd(Animation animation) {
                    // Detaching waits for the slide-out to end so the animation stays visible;
                    // OnClose is reported only afterwards.
                    if(m_parent != null && m_fr != null)
                    {
                        m_parent.removeView(m_fr);
                        if(m_fr2 != null)
                        {
                            m_fr2.clearAnimation();
                        }
                    }

                    if(m_cb != null) m_cb.OnClose();
                }
            });
        }
    }

    public boolean NeedShowDlg()
    {
        return true;
    }

    /**
     * The help flag is set on every show and cleared only by a dismissal with the checkbox ticked.
     * MakeDlg must run before the image and label steps, which use the views and sizes it creates.
     */
    public void ShowDlg(FrameLayout parent)
    {
        m_parent = parent;
        m_uiEnabled = true;
        Configure.setHelpFlag(CHECK_FLAG);
        MakeDlg();

        // Recycles the previous show's bitmap and first detaches it from the ImageView so the view
        // never draws a recycled bitmap.
        if(m_bmp != null)
        {
            m_bmp.recycle();
            m_bmp = null;
        }
        if(m_img != null)
        {
            m_img.setImageBitmap(null);
        }
        if(s_img_res != null)
        {
            // Decodes at the image box size; the intermediate bitmap is recycled once MakeBmp has
            // produced the m_imgW by m_imgH ARGB_8888 copy. If either step fails, m_bmp stays null
            // and the image is left blank.
            Bitmap res = MyBitmapFactoryV2.MyDecodeImage(m_ac, s_img_res, 0, -1f, m_imgW, m_imgH);
            if(res != null)
            {
                m_bmp = MakeBmp.CreateBitmap(res, m_imgW, m_imgH, -1f, 0, Bitmap.Config.ARGB_8888);
                res.recycle();
            }
        }
        if(m_img != null)
        {
            m_img.setImageBitmap(m_bmp);
        }
        if(m_name != null)
        {
            // The checkbox is offered only when GetAppState returns SUCCESS; in the UPDATE and
            // DOWNLOAD cases it is hidden.
            switch(GetAppState(m_ac))
            {
                case UPDATE:
                    m_name.setText("升级使用");
                    m_checkBtn.setVisibility(View.GONE);
                    break;
                case DOWNLOAD:
                    m_name.setText("马上试试");
                    m_checkBtn.setVisibility(View.GONE);
                    break;
                default:
                    m_name.setText("马上使用");
                    m_checkBtn.setVisibility(View.VISIBLE);
                    break;
            }
        }
        if(m_parent != null && m_fr != null)
        {
            // Removing first lets ShowDlg be called again while the overlay is attached; adding a
            // view that already has a parent would throw IllegalStateException.
            m_parent.removeView(m_fr);
            FrameLayout.LayoutParams fl = new FrameLayout.LayoutParams(ShareData.m_screenWidth, ShareData.m_screenHeight);
            m_fr.setLayoutParams(fl);
            m_parent.addView(m_fr);
            SetFr2State(true, true, null);
        }
    }

    /**
     * Reports whether the overlay is currently a direct child of the last parent passed to
     * ShowDlg; nested descendants are not checked.
     */
    public boolean IsShow()
    {
        if(m_parent != null && m_fr != null) {
            int len = m_parent.getChildCount();
            for (int i = 0; i < len; i++) {
                if (m_parent.getChildAt(i) == m_fr) {
                    return true;
                }
            }
        }
        return false;
    }
}

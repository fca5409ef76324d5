/*
 * Decides which single startup prompt the home page shows, and dismisses prompts on back. showTips
 * walks a chain in which each step returns whether it showed something, and the first true stops
 * the rest. Without a push it tries the login tip, the stored update notice, the storage dialog,
 * the face-tracker check and finally the index banner; with a push it tries only the login tip,
 * then the first-run tip. Each shown prompt is kept in a field, and handleBackPressed reads those
 * fields to decide whether back is consumed. release detaches everything and drops the page, after
 * which getContext returns null.
 */
package cn.garmevio.home.home4;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import cn.garmevio.flags.PreferenceUtils;
import cn.garmevio.framework.PocoApplication;
import cn.garmevio.framework.SiteLauncher;
import cn.garmevio.home.home4.widget.HomeFirstTipPage;
import cn.garmevio.home.home4.widget.HomeLoginTipPage;
import cn.garmevio.login.LoginChecker;
import cn.garmevio.prompt.PromptBanner;
import cn.garmevio.setting.SettingManager;
import cn.garmevio.tianutils.BitmapUtils;
import cn.garmevio.tianutils.ScreenUtils;
import cn.garmevio.utils.CustomDialog;
import cn.garmevio.utils.MediaUtils;
import cn.garmevio.web.info.UpdateInfo;
import cn.garmevio.web.ui.ImformUpdateView;
import cn.garmevio.widget.SdkOutDatedDialog;

import com.elnenor.tracker.PocoFaceTracker;

/**
 * 启动应用时显示的tip的管理器，包括第一次启动的tip，用户登录的tip，升级提示tip，焦点图tip
 */
public class HomeTipController {
    HomeFirstTipPage firstTipPage;
    HomeLoginTipPage loginTipPage;
    /**
     * An existing dialog is reused while it is open; handleBackPressed swallows back while it is
     * up.
     */
    SdkOutDatedDialog sdkDialog;
    private PromptBanner popup;
    Home4Page page;

    public HomeTipController(Home4Page p) {
        page = p;
    }

    /**
     * Returns true when the tracker SDK is not valid and the out-of-date dialog was shown, which
     * stops the tip chain there.
     */
    final boolean checkFaceTrackerSdk() {
        boolean sdkok = PocoFaceTracker.getInstance().isValidNow();
        if (!sdkok) {
            showSdkOutDatedDialog();
        }
        return !sdkok;
    }

    /**
     * Full-screen overlay holding the update notice; while it is non-null, back handling treats
     * the update tip as open.
     */
    private FrameLayout tipLayout;

    /**
     * Returns true only when a new banner was built and has content. A banner that is still
     * visible yields false and is not shown again; a hidden one is dropped and rebuilt.
     */
    final boolean showIndexPopup() {
        if (popup != null && popup.isHidden()) {
            popup = null;
        }
        if (popup == null) {
            // The banner is created in premium mode unless the application runs in limited mode.
            boolean premium = !PocoApplication.create().isLimitedMode();
            popup = new PromptBanner(getContext(), "index_pop1", premium, new BannerClickListener(this));
            // A banner without content is released at once, so no empty banner stays referenced.
            if (popup.hasBanner()) {
                popup.show();
                popup.setImage(page.bannerImage);
                popup.showIn(SiteLauncher.currentLayer(getContext()));
                return true;
            } else {
                popup.release();
                popup = null;
            }
        }
        return false;
    }

    /**
     * Builds a new dialog with a fresh callback when none exists or the old one was closed;
     * otherwise the open dialog is shown again as it is.
     */
    private void showSdkOutDatedDialog() {
        if (sdkDialog == null || !sdkDialog.isDialogShowing()) {
            sdkDialog = new SdkOutDatedDialog(getContext());
            sdkDialog.setCallback(new SdkOutDatedCallback(this));
            sdkDialog.showDialog();
        } else {
            sdkDialog.showDialog();
        }
    }

    /**
     * Detaches the overlay from its parent, if it has one, and clears the field so back handling
     * stops treating the update tip as open.
     */
    final void removeTipLayout() {
        if (tipLayout != null) {
            ViewGroup parent = (ViewGroup) tipLayout.getParent();
            if (parent != null) {
                parent.removeView(tipLayout);
            }
            tipLayout = null;
        }
    }

    private void showFirstTip() {
        firstTipPage = new HomeFirstTipPage(getContext());
        firstTipPage.setCallback(new FirstTipCallback(this));
        addTipView(firstTipPage);
    }

    /**
     * Returns null after release, because release clears page.
     */
    final Context getContext() {
        if (page == null) return null;
        return page.getContext();
    }

    /**
     * 检查更新信息和当前包的标识，如果一致，表示已经更新过不需要显示
     *
     * @return 是否显示了升级提示
     */
    private boolean checkUpdateInfo() {
        // Nothing is shown when no update JSON was stored, when it fails to parse, or when its app
        // key equals this package's key.
        String json = PreferenceUtils.getString(getContext(), "app_update_info");
        if (json != null && json.length() > 0) {
            UpdateInfo info = new UpdateInfo();
            if (info.parse(json)) {
                if (!info.getAppInfo().key.equals(BitmapUtils.getAppKey(getContext()))) {
                    int versionID = info.getVersionCode();

                    UpdateInfo.UpdateType updateType = info.getUpdateType();
                    String update_ver = PreferenceUtils.getString(getContext(), "app_update_ver");
                    boolean bl1;
                    // Example: a stored app_update_ver of "120", a versionCode of 120 and a
                    // non-mandatory type give false, so the notice is skipped. A mandatory type,
                    // or no stored version, gives true.
                    if (updateType == UpdateInfo.UpdateType.mandatoryUpdate || update_ver == null || !update_ver.equals(Integer.toString(versionID))) {
                        bl1 = true;
                    } else {
                        bl1 = false;
                    }
                    // A null or unnecessary update type never shows the notice, even when bl1 is
                    // true.
                    if (bl1 && info.getUpdateType() != null && info.getUpdateType() != UpdateInfo.UpdateType.unnecessary) {
                        showUpdateTip(info);
                        return true;
                    }

                }
            }
        }
        return false;
    }

    /**
     * Returns false only when CustomDialog.create gives null. Otherwise it sets the page's
     * tipDialogShown flag and shows the dialog.
     */
    final boolean showProgressTip() {
        boolean ret = true;
        CustomDialog dialog = CustomDialog.create(getContext(), 3);
        if (dialog == null) {
            ret = false;
        } else {
            page.tipDialogShown = true;
            int size = MediaUtils.getStorageSampleSize(getContext());
            // The storage-setting confirm action is attached only when the sample size is 2; for
            // any other size no confirm listener is set here.
            if (size == 2) {
                dialog.setConfirmListener(new StorageSettingCallback(this, dialog));
            }
            dialog.show();
        }
        return ret;
    }


    /**
     * finishActivity runs before page is cleared because getContext needs page to resolve a
     * context.
     */
    protected void release() {
        removeTipLayout();
        if (popup != null) {
            popup.release();
            popup = null;
        }
        SiteLauncher.finishActivity(getContext());
        page = null;
    }

    /**
     * Shows the tip only for a logged-in user whose stored face value is null or at most five
     * characters long, e.g. "abc". The login checker is notified before the tip page is built.
     */
    protected boolean showLoginTip() {
        if (LoginChecker.isLoggedIn(getContext(), null)) {
            String face = SettingManager.getInstance(getContext()).getFace();
            if (face == null || face.length() <= 5) {
                LoginChecker.onShowLoginTip(getContext());
                loginTipPage = new HomeLoginTipPage(getContext());
                loginTipPage.setCallBack(new LoginTipCallback(this));
                addTipView(loginTipPage);
                return true;
            }
        }
        return false;
    }

    protected void showTips(boolean isPush) {
        if (!isPush) {
            if (!showLoginTip()) {

                if (!checkUpdateInfo()) {
                    if (!showProgressTip()) {
                        if (!checkFaceTrackerSdk()) {
                            showIndexPopup();
                        }
                    }
                }
            }
        } else {
            if (!showLoginTip()) {
                showFirstTip();
            }
        }
    }

    /**
     * Clickable views consume the touches they receive, so views beneath the full-size tip do not
     * get them.
     */
    private void addTipView(View tipView) {
        SiteLauncher.addView(getContext(), tipView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        tipView.setClickable(true);
    }

    /**
     * Set by showUpdateTip and read on back to decide whether the notice may be dismissed.
     */
    UpdateInfo.UpdateType updateType;
    private String marketUrl;

    private void showUpdateTip(UpdateInfo info) {
        if (info != null) {
            updateType = info.getUpdateType();
            // The overlay intercepts touches over a black backdrop that is about 70% opaque. The
            // notice sits centred inside it at a scaled width of 582, with its height wrapped to
            // content.
            tipLayout = new FrameLayout(getContext());
            tipLayout.setOnTouchListener(new TouchInterceptor(this));
            tipLayout.setBackgroundColor(0xb3000000);
            FrameLayout.LayoutParams fl = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT, Gravity.CENTER);
            SiteLauncher.addView(getContext(), tipLayout, fl);
            ImformUpdateView view = new ImformUpdateView(getContext(), info);
            FrameLayout.LayoutParams fp = new FrameLayout.LayoutParams(ScreenUtils.scaleSize(582), FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER);
            tipLayout.addView(view, fp);
            view.setOnUpdateDialogClickListener(new UpdateDialogCallback(this, info));
        }
    }

    /**
     * Returns true when any open prompt consumed back. Several of the checks below can apply
     * during the same call.
     */
    protected boolean handleBackPressed() {
        boolean b = false;
        if (tipLayout != null) {
            b = true;
            // Back cannot dismiss a mandatory update. The overlay stays and the store page opens
            // instead, using marketUrl when it is set and otherwise a market link built from the
            // package name.
            if (updateType == UpdateInfo.UpdateType.mandatoryUpdate) {
                if (marketUrl != null) {
                    BitmapUtils.openUrl(getContext(), marketUrl);
                } else {
                    String pkgName = null;
                    if (getContext() != null) {
                        pkgName = getContext().getPackageName();
                    }
                    if (pkgName == null) pkgName = "my.zaldeZo";
                    BitmapUtils.openUrl(getContext(), "market://details?id=" + pkgName);
                }
            } else {
                // For a non-mandatory update, back closes the notice and continues the chain with
                // the storage dialog, then the index banner.
                removeTipLayout();
                if (!showProgressTip()) {
                    showIndexPopup();
                }
            }
        }
        if (popup != null && popup.isShowing()) {
            // The flag is PromptView.hide's animate argument: back hides the banner, animated.
            popup.setViewVisible(true);
            b = true;
        }

        // Closing the first-run or login tip goes through SiteLauncher.finishActivity. Clearing
        // the reference keeps a later back from being consumed by that tip.
        if (firstTipPage != null) {
            SiteLauncher.finishActivity(getContext());
            firstTipPage = null;
            b = true;
        }
        if (loginTipPage != null) {
            SiteLauncher.finishActivity(getContext());
            loginTipPage = null;
            b = true;
        }
        // An open out-of-date dialog swallows back but is not closed here.
        if (sdkDialog != null && sdkDialog.isDialogShowing()) {
            b = true;
        }

        return b;
    }
}

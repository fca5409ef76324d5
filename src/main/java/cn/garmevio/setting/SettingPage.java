/*
 * Builds the settings page in code and fills its switches from the shared UserSettings. Changes
 * are saved on back or close. Rows are grouped under three headers: camera, photo and general.
 * Helpers on the page restore the camera defaults and calibration, clear cache folders and render
 * a blurred backdrop for dialogs. The static helpers report and clear the bound Sina, Qzone and
 * app accounts. They also flip the Weixin and Instagram share modes, which are stored as TagMgr
 * tags rather than in UserSettings.
 */
package cn.garmevio.setting;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import org.apache.commons.io.FileUtils;

import java.io.File;
import java.io.IOException;

import cn.garmevio.camera.CameraConfig;
import cn.garmevio.camera3.util.ScreenAdapter;
import cn.garmevio.framework.BaseSite;
import cn.garmevio.framework.IPage;
import cn.garmevio.setting.site.SettingSite;
import cn.garmevio.system.FolderMgr;
import cn.garmevio.system.TagMgr;
import cn.garmevio.tianutils.ScreenUtils;
import my.zaldeZo.ConfigInfo;
import my.zaldeZo.Configure;
import my.zaldeZo.R;

/**
 * The settings page: the camera's and the photos' switches, the watermark, the camera calibration
 * and its reset, the language and the cache. A switch changes the setting at once
 * (SettingSwitchListener); the settings are written when the page goes, and the next start reads
 * them back.
 */
public class SettingPage extends IPage
{
    /**
     * The constructor's site cast to SettingSite, so passing any other BaseSite fails with a
     * ClassCastException.
     */
    SettingSite site;

    /**
     * These view fields are package-private, so other classes in this package can reach them.
     */
    View backBtn;

    /**
     * The field names do not match the rows they hold; buildViews decides the pairing
     * (reverseSelfieSwitch is the shutter-sound row, watermarkSwitch the auto-open-camera row, and
     * so on), and showSettings must keep that same pairing.
     */
    SettingSliderBtn soundSwitch;
    SettingSliderBtn pushSwitch;
    SettingSliderBtn watermarkSwitch;
    SettingSliderBtn locationSwitch;
    SettingSliderBtn deleteConfirmSwitch;
    SettingSliderBtn reverseSelfieSwitch;
    SettingSliderBtn shareDeleteSwitch;
    SettingSliderBtn previewCheckSwitch;
    SettingSliderBtn smartBeautySwitch;

    View watermarkBtn;
    View languageBtn;
    View patchCameraBtn;
    View patchResetBtn;
    View resetBtn;

    /**
     * Kept as a field so showSettings can write the current language's label into it.
     */
    private SettingArrowBtn languageArrow;

    public SettingPage(Context context, BaseSite site)
    {
        super(context, site);

        this.site = (SettingSite) site;

        // buildViews must run first: showSettings dereferences the switch fields and
        // languageArrow, which are null until buildViews assigns them.
        buildViews();
        showSettings();
    }

    private void buildViews()
    {
        setBackgroundColor(0xfff5f5f5);
        // One listener of each kind is shared by every row; each is handed this page.
        SettingClickListener clickListener = new SettingClickListener(this);
        SettingSwitchListener switchListener = new SettingSwitchListener(this);

        FrameLayout title = new FrameLayout(getContext());
        title.setBackgroundColor(0xffffffff);
        int titleH = ScreenAdapter.scaleFor720(90);
        // With a status-bar inset the bar grows by the status bar's height and the padding pushes
        // its content below it, so the back button and title keep the full scaled height.
        if (ScreenUtils.hasStatusBarInset)
        {
            titleH += ScreenUtils.statusBarHeight;
            title.setPadding(0, ScreenUtils.statusBarHeight, 0, 0);
        }
        addView(title, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, titleH));

        ImageView back = new ImageView(getContext());
        back.setImageResource(R.drawable.framework_back_btn);
        back.setOnClickListener(clickListener);
        FrameLayout.LayoutParams backLP = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        backLP.gravity = Gravity.CENTER_VERTICAL;
        backLP.leftMargin = ScreenUtils.getRealPixel(20);
        title.addView(back, backLP);
        backBtn = back;

        TextView titleView = new TextView(getContext());
        titleView.setText(R.string.setting_title);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 19);
        titleView.setTextColor(0xff333333);
        FrameLayout.LayoutParams titleLP = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        titleLP.gravity = Gravity.CENTER;
        title.addView(titleView, titleLP);

        ScrollView scroll = new ScrollView(getContext());
        FrameLayout.LayoutParams scrollLP = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        // The title and the scroll view are both children of this page's FrameLayout, so this
        // margin starts the list just under the title, whatever its height.
        scrollLP.topMargin = titleH;
        addView(scroll, scrollLP);
        LinearLayout list = new LinearLayout(getContext());
        list.setOrientation(LinearLayout.VERTICAL);
        scroll.addView(list, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT));

        SettingGroup camera = addGroup(list, getContext().getString(R.string.setting_section_camera));
        // Rows appear in the order added: six switches and two arrow rows under camera, three
        // switches and the watermark row under photo, then language and clear cache.
        reverseSelfieSwitch = addSwitch(camera, R.string.setting_shutter_sound, switchListener);
        deleteConfirmSwitch = addSwitch(camera, R.string.setting_tick_sound, switchListener);
        soundSwitch = addSwitch(camera, R.string.setting_sound, switchListener);
        watermarkSwitch = addSwitch(camera, R.string.setting_auto_open_camera, switchListener);
        previewCheckSwitch = addSwitch(camera, R.string.setting_hd_photo, switchListener);
        smartBeautySwitch = addSwitch(camera, R.string.setting_smart_beauty, switchListener);
        // Arrow rows return the whole SettingItem, so these fields hold the row and not the arrow.
        patchCameraBtn = addArrow(camera, R.string.setting_camera_patch, new SettingArrowBtn(getContext()), clickListener);
        patchResetBtn = addArrow(camera, R.string.setting_restore_title, new SettingArrowBtn(getContext()), clickListener);

        SettingGroup photo = addGroup(list, getContext().getString(R.string.setting_section_photo));
        pushSwitch = addSwitch(photo, R.string.setting_date_stamp, switchListener);
        locationSwitch = addSwitch(photo, R.string.setting_save_original, switchListener);
        shareDeleteSwitch = addSwitch(photo, R.string.setting_remember_beauty, switchListener);
        watermarkBtn = addArrow(photo, R.string.setting_watermark, new SettingArrowBtn(getContext()), clickListener);

        SettingGroup general = addGroup(list, getContext().getString(R.string.setting_category_general));
        // The grey text on this arrow shows the chosen language's label, set in showSettings.
        languageArrow = new SettingArrowBtn(getContext());
        languageArrow.setTextColor(0xff999999);
        languageBtn = addArrow(general, R.string.setting_language, languageArrow, clickListener);
        resetBtn = addArrow(general, R.string.setting_clear_cache_title, new SettingArrowBtn(getContext()), clickListener);
    }

    /**
     * Adds a header and then an empty group below it, both full width; rows go into the returned
     * group.
     */
    private SettingGroup addGroup(LinearLayout list, String name)
    {
        CategoryTitle category = new CategoryTitle(getContext());
        category.setTitle(name);
        list.addView(category, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        SettingGroup group = new SettingGroup(getContext());
        list.addView(group, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        return group;
    }

    private SettingSliderBtn addSwitch(SettingGroup group, int text, SettingSliderBtn.OnSwitchListener listener)
    {
        SettingSliderBtn btn = new SettingSliderBtn(getContext());
        // The listener is attached before the row is added. Taps reach it, but setSwitchStatus
        // does not, so filling the page never fires it.
        btn.setOnSwitchListener(listener);
        group.addItem(getContext().getString(text), btn);
        return btn;
    }

    /**
     * A row that opens something: the whole row takes the click.
     */
    private View addArrow(SettingGroup group, int text, SettingArrowBtn arrow, OnClickListener listener)
    {
        SettingItem item = group.addItem(getContext().getString(text), arrow);
        item.setOnClickListener(listener);
        return item;
    }

    /**
     * Shows the settings as they stand.
     */
    void showSettings()
    {
        UserSettings settings = SettingManager.getInstance(getContext());
        // Each switch shows its UserSettings getter. Most of these read Configure's ConfigInfo,
        // but sound and smart beauty come from the stored values.
        reverseSelfieSwitch.setSwitchStatus(settings.isShutterSoundOn());
        deleteConfirmSwitch.setSwitchStatus(settings.isTickSoundOn());
        soundSwitch.setSwitchStatus(settings.isSoundOn());
        watermarkSwitch.setSwitchStatus(settings.isAutoOpenCamera());
        previewCheckSwitch.setSwitchStatus(settings.isHDPhoto());
        smartBeautySwitch.setSwitchStatus(settings.isSmartBeautyOn());
        pushSwitch.setSwitchStatus(settings.isAddDate());
        locationSwitch.setSwitchStatus(settings.isAutoSave());
        shareDeleteSwitch.setSwitchStatus(settings.isRememberBeautyMode());
        // An index outside the label array shows an empty text; for example, language 0 shows the
        // first label, and 5 with four labels shows nothing.
        String[] languages = getResources().getStringArray(R.array.setting_language_labels);
        int language = settings.getLanguage();
        languageArrow.setText(language >= 0 && language < languages.length ? languages[language] : "");
    }

    /**
     * The page under the dialogs that it opens: a quarter-size picture of it, which the dialog
     * shows blurred by the scaling.
     */
    Bitmap getGlassBackground()
    {
        // Both sides are divided by four with integer division; a 720×1280 page gives a 180×320
        // bitmap.
        int w = getWidth() / 4;
        int h = getHeight() / 4;
        // Before layout the size is zero, so a null comes back and callers must handle it.
        if (w <= 0 || h <= 0)
        {
            return null;
        }
        Bitmap bmp = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bmp);
        // The scale must be set before draw so the full-size drawing lands in the quarter-size
        // bitmap.
        canvas.scale(0.25f, 0.25f);
        draw(canvas);
        return bmp;
    }

    /**
     * Deletes the app's cached files and the temporary files of its materials and videos.
     */
    void clearCache()
    {
        // getExternalCacheDir can return null when external storage is not available, hence the
        // null check below.
        File[] dirs = {getContext().getCacheDir(), getContext().getExternalCacheDir(), new File(FolderMgr.RESOURCE_TEMP_PATH), new File(FolderMgr.VIDEO_TEMP_PATH)};
        for (File dir : dirs)
        {
            if (dir != null && dir.isDirectory())
            {
                try
                {
                    // cleanDirectory deletes the folder's contents but keeps the folder itself.
                    FileUtils.cleanDirectory(dir);
                }
                catch (IOException | IllegalArgumentException e)
                {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * The camera's switches and its calibration go back to their defaults; the photos' settings
     * stay.
     */
    void restoreDefaults()
    {
        // A freshly constructed ConfigInfo provides the default values that are copied across.
        ConfigInfo def = new ConfigInfo();
        // The shared live ConfigInfo is changed in place, so camera pages reading it see the
        // defaults at once.
        ConfigInfo info = Configure.getConfigInfo();
        info.boolRememberLastLens = def.boolRememberLastLens;
        info.boolSaveCameraPhoto = def.boolSaveCameraPhoto;
        info.boolAttachDate = def.boolAttachDate;
        info.boolActualCamera = def.boolActualCamera;
        info.boolAutoOpenCamera = def.boolAutoOpenCamera;
        info.boolNoSound = def.boolNoSound;
        info.boolTickSound = def.boolTickSound;
        info.boolFullScreen = def.boolFullScreen;
        info.showCameraPatch = def.showCameraPatch;
        info.camera_fixed_pic_1 = def.camera_fixed_pic_1;
        Configure.saveConfig(getContext());
        // Zeroes both calibration keys for each camera id; with two cameras that is
        // previewPatch_0, picturePatch_0, previewPatch_1 and picturePatch_1.
        for (int id = 0; id < android.hardware.Camera.getNumberOfCameras(); id++)
        {
            CameraConfig.getInstance().putData("previewPatch_" + id, 0);
            CameraConfig.getInstance().putData("picturePatch_" + id, 0);
        }
        CameraConfig.getInstance().saveAllData();
        // Reloads the switches so they show the restored values.
        showSettings();
    }

    private void save()
    {
        // Writes UserSettings to its file; UserSettings.save also writes Configure's config, where
        // the camera switches live.
        SettingManager.getInstance(getContext()).save(getContext());
    }

    @Override
    public void onBack()
    {
        // Saving first means the page that opens next reads the values as changed here.
        save();
        site.openSettings(getContext());
    }

    @Override
    public void onClose()
    {
        // Saved before the superclass closes the page.
        save();
        super.onClose();
    }

    // The bound accounts and the share modes, as the share pages ask for them.

    private static final String WEIXIN_SHARE_MODE = "weixin_share_mode";
    /**
     * Tag names stored through TagMgr; the value is "1" for on and "0" for off.
     */
    private static final String INSTAGRAM_SHARE_MODE = "instagram_share_mode";

    private static boolean has(String value)
    {
        // Null and empty both count as absent.
        return value != null && value.length() > 0;
    }

    public static boolean isSinaBound(Context context)
    {
        // Only needs a non-empty Sina token; its expiry is not checked.
        return has(SettingManager.getInstance(context).getSinaAccessToken());
    }

    /**
     * Both methods are other names for isSinaBound.
     */
    public static boolean isWeiboBound(Context context)
    {
        return isSinaBound(context);
    }

    public static boolean checkSinaBindingStatus(Context context)
    {
        return isSinaBound(context);
    }

    public static boolean checkQzoneBindingStatus(Context context)
    {
        UserSettings settings = SettingManager.getInstance(context);
        // Qzone counts as bound only when both the token and the open id are non-empty.
        return has(settings.getQzoneAccessToken()) && has(settings.getQzoneOpenId());
    }

    /**
     * The app's own account: logged in with a token that has not expired.
     */
    public static boolean checkPocoBindingStatus(Context context)
    {
        // getUserId(true) gives null once the access token is missing or its expiry time has
        // passed.
        return has(SettingManager.getInstance(context).getUserId(true));
    }

    public static void clearSinaConfigure(Context context)
    {
        UserSettings settings = SettingManager.getInstance(context);
        // Every stored Sina key, including the nickname and icon, so nothing of the old account
        // remains.
        String[] keys = {UserSettings.SINA_UID, UserSettings.SINA_ACCESS_TOKEN, UserSettings.SINA_REFRESH_TOKEN, UserSettings.SINA_EXPIRES_IN, UserSettings.SINA_REMIND_IN, UserSettings.SINA_SAVE_TIME, UserSettings.SINA_NICKNAME, UserSettings.SINA_USER_NAME, UserSettings.SINA_ICON_URL};
        for (String key : keys)
        {
            // A null value removes the key from the in-memory values.
            settings.setValue(key, null);
        }
        Configure.clearSinaConfigure();
        // save clears the preference file and rewrites the remaining values, so the removed keys
        // leave the file too.
        settings.save(context);
    }

    public static void clearQzoneConfigure(Context context)
    {
        UserSettings settings = SettingManager.getInstance(context);
        settings.setValue(UserSettings.QZONE_ACCESS_TOKEN, null);
        settings.setValue(UserSettings.QZONE_OPEN_ID, null);
        settings.setValue(UserSettings.QZONE_NICKNAME, null);
        Configure.clearQzoneConfigure();
        settings.save(context);
    }

    public static void clearPocoConfigure(Context context)
    {
        UserSettings settings = SettingManager.getInstance(context);
        settings.setValue(UserSettings.USER_ID, null);
        // Removing the access token alone is enough to make checkPocoBindingStatus false.
        settings.setValue(UserSettings.ACCESS_TOKEN, null);
        settings.setValue(UserSettings.REFRESH_TOKEN, null);
        settings.setValue(UserSettings.EXPIRE_TIME, null);
        settings.save(context);
    }

    /**
     * Weixin share mode: the picture goes straight to Weixin, with no request through the share
     * page first. A long press on the Weixin button turns it over.
     */
    public static boolean isWeixinShareMode(Context context)
    {
        // Only the exact text "1" counts as on; a missing tag or any other value means off.
        return "1".equals(TagMgr.GetTagValue(context, WEIXIN_SHARE_MODE));
    }

    public static void toggleWeixinShareMode(Context context)
    {
        // Reads the current mode and writes its opposite; with no tag set yet, the first toggle
        // stores "1".
        TagMgr.SetTagValue(context, WEIXIN_SHARE_MODE, isWeixinShareMode(context) ? "0" : "1");
    }

    public static boolean isInstagramShareMode(Context context)
    {
        return "1".equals(TagMgr.GetTagValue(context, INSTAGRAM_SHARE_MODE));
    }

    public static void toggleInstagramShareMode(Context context)
    {
        TagMgr.SetTagValue(context, INSTAGRAM_SHARE_MODE, isInstagramShareMode(context) ? "0" : "1");
    }
}

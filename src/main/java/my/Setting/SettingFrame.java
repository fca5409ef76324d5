/*
 * Builds a scrolling settings screen entirely in code and keeps its rows in step with one
 * ConfigInfo object. The screen has a caption bar with back and about buttons, then four
 * header-and-group sections whose rows are slider switches and arrow buttons. setConfigInfo loads
 * a ConfigInfo into the rows, and two shared listeners write each user choice back into
 * mConfigInfo; the host can then call changedSetting and saveConfig. Account rows bind or unbind
 * the Poco, Sina and Qzone accounts through login dialogs, OAuth helpers and worker threads that
 * post their results back to the view. The field bindByOtherAccount carries a pending partner
 * choice across these asynchronous steps, so the host activity must forward onActivityResult here.
 */
package my.Setting;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import cn.garmevio.Business.ActNetCore;
import cn.garmevio.blogcore.PocoBlog;
import cn.garmevio.blogcore.TencentShareHelper;
import cn.garmevio.blogcore.SinaBlog;
import cn.garmevio.cameraconfig.ComoPreferences;
import cn.garmevio.tianutils.ShareData;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Objects;

import my.LoginAndRegister.LoginDialog;
import my.Share.BindPocoDialog;
import my.Share.SendBlogFrame;
import my.Share.SharePage;
import my.Share.WebViewActivity;
import cn.garmevio.setting.SettingArrowBtn;
import cn.garmevio.setting.SettingGroup;
import cn.garmevio.setting.SettingSliderBtn;
import my.zaldeZo.ConfigInfo;
import cn.garmevio.system.ConfigIni;
import my.zaldeZo.Configure;
import my.zaldeZo.ImageButton;
import com.garnefen.circle.PLog;
import my.zaldeZo.PocoCamera;
import my.zaldeZo.R;
import my.zaldeZo.TongJi;
import my.zaldeZo.UnSupportDeviceInfo;
import my.zaldeZo.UpdateAPK;
import my.zaldeZo.Utils;
import my.cameraplus.First_ACT;
import my.lcamera.PIFS;

public class SettingFrame extends RelativeLayout {
    // //////////////////////SCROLL VIEW////////////////
    private RelativeLayout mContainer;
    /**
     * Holds mContainer, so every section below the caption bar scrolls as one column.
     */
    private ScrollView mScrollView;
    //////////////////////公用按钮////////////////////////
    private ImageButton mBtnCancel;
    //////////////////////标题栏///////////////////////////
    protected TextView mTxVer;
    private TextView mTxTopBar;
    private ImageButton mBtnAbout;
    //////////////////////镜头////////////////////////////
    private TextView mTxCamera;
    private SettingGroup mSettingCamera;
    protected SettingSliderBtn mSBtnRememberLens;
    protected SettingSliderBtn mSBtnAutoSaveSD;
    protected SettingSliderBtn mSBtnCameraFaceDetect;
    protected SettingArrowBtn mABtnCameraRotate0;
    protected SettingArrowBtn mABtnCameraRotate1;
    protected SettingArrowBtn mABtnReset;
    protected SettingArrowBtn mABtnFocusMode;
    protected SettingArrowBtn mABtnFlashMode;
    protected SettingArrowBtn mABtnBrightness;
    protected SettingSliderBtn mSBtnActualCamera;
    protected SettingSliderBtn mSBtnAutoOpenCamera;
    protected SettingSliderBtn mSBtnNoSound;
    protected SettingSliderBtn mSBtnTickSound;
    protected SettingSliderBtn mSBtnFullScreen;
    //////////////////////美化与保存////////////////////////////
    private TextView mTxBeautify;
    private SettingGroup mSettingBeautify;
    protected SettingSliderBtn mSBtnRememberBeautifyMode;
    protected SettingSliderBtn mSBtnAutoBigEye;
    protected SettingSliderBtn mSBtnAutoThinFace;
    protected SettingSliderBtn mSBtnAutoQudou;
    protected SettingSliderBtn mSBtnAutoQuyandai;
    protected SettingSliderBtn mSBtnAutoLiangyan;
    protected SettingSliderBtn mSBtnAttachDate;
    protected SettingSliderBtn mSBtnHDPhoto;
    /////////////////////微博分享/////////////////////////////////
    protected TextView mTxWeibo;
    protected SettingArrowBtn mABtnAccount;
    protected SettingArrowBtn mABtnSinaAccount;
    protected SettingArrowBtn mABtnQZoneAccount;
    protected SettingGroup mSettingWeibo;
    //////////////////////关于////////////////////////////////////////////
    private TextView mTxAbout;
    private SettingGroup mSettingAbout;
    protected SettingArrowBtn mABtnComment;
    protected SettingArrowBtn mABtnAbout;
    protected SettingArrowBtn mABtnInvite;
    protected SettingArrowBtn mABtnJieShao;
    protected SettingArrowBtn mABtnCheckUpdate;
    protected SettingArrowBtn mABtnFeedback;
    /////////////////////////////////////////////////////////////////
    protected Context mcontext;
    /**
     * The settings being edited. It stays null until setConfigInfo runs, and initialize calls
     * setConfigInfo last, so the listeners and binding callbacks can rely on it once construction
     * finishes.
     */
    protected ConfigInfo mConfigInfo = null;
    /**
     * Baseline that changedSetting compares mConfigInfo against. It is set only in setConfigInfo.
     */
    protected ConfigInfo mOrgInfo;
    /**
     * ARGB colour shared by the four section headers; str_size below is their text size in dip.
     */
    int str_color = 0xff939393;
    float str_size = 18;

    /**
     * Every constructor runs initialize right after super. Java runs field initializers such as
     * mClickListener, mSwitchListener and bindByOtherAccount = -1 between those two calls, so the
     * listeners are already non-null when initialize attaches them.
     */
    public SettingFrame(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initialize(context);
    }

    public SettingFrame(Context context, AttributeSet attrs) {
        super(context, attrs);
        initialize(context);
    }

    public SettingFrame(Context context) {
        super(context);
        initialize(context);
    }

    /**
     * Creates all row widgets first, then builds the caption bar and the scroll content, and
     * finally loads the current configuration. A subclass that overrides this method runs it from
     * the superclass constructor, before its own field initializers have run.
     */
    protected void initialize(Context context) {
        mcontext = context;
        SharePage.initBlogConfig();

        // All rows share mClickListener or mSwitchListener, and those listeners tell rows apart by
        // reference. A new row therefore needs its own branch in the matching listener, or its
        // clicks and switches are ignored.
        mABtnFocusMode = new SettingArrowBtn(context);
        mABtnFocusMode.setOnClickListener(mClickListener);
        mABtnFlashMode = new SettingArrowBtn(context);
        mABtnFlashMode.setOnClickListener(mClickListener);
        mABtnBrightness = new SettingArrowBtn(context);
        mABtnBrightness.setOnClickListener(mClickListener);
        mABtnAccount = new SettingArrowBtn(context);
        mABtnAccount.setOnClickListener(mClickListener);
        mABtnSinaAccount = new SettingArrowBtn(context);
        mABtnSinaAccount.setOnClickListener(mClickListener);
        mABtnQZoneAccount = new SettingArrowBtn(context);
        mABtnQZoneAccount.setOnClickListener(mClickListener);
        mABtnComment = new SettingArrowBtn(context);
        mABtnComment.setOnClickListener(mClickListener);
        mABtnAbout = new SettingArrowBtn(context);
        mABtnAbout.setOnClickListener(mClickListener);
        mABtnInvite = new SettingArrowBtn(context);
        mABtnInvite.setOnClickListener(mClickListener);
        mABtnJieShao = new SettingArrowBtn(context);
        mABtnJieShao.setOnClickListener(mClickListener);
        mABtnCheckUpdate = new SettingArrowBtn(context);
        mABtnCheckUpdate.setOnClickListener(mClickListener);
        mABtnFeedback = new SettingArrowBtn(context);
        mABtnFeedback.setOnClickListener(mClickListener);

        mSBtnRememberLens = new SettingSliderBtn(context);
        mSBtnRememberLens.setOnSwitchListener(mSwitchListener);
        mSBtnRememberBeautifyMode = new SettingSliderBtn(context);
        mSBtnRememberBeautifyMode.setOnSwitchListener(mSwitchListener);
        mSBtnAttachDate = new SettingSliderBtn(context);
        mSBtnAttachDate.setOnSwitchListener(mSwitchListener);
        mSBtnActualCamera = new SettingSliderBtn(context);
        mSBtnActualCamera.setOnSwitchListener(mSwitchListener);
        mSBtnAutoOpenCamera = new SettingSliderBtn(context);
        mSBtnAutoOpenCamera.setOnSwitchListener(mSwitchListener);
        mSBtnAutoSaveSD = new SettingSliderBtn(context);
        mSBtnAutoSaveSD.setOnSwitchListener(mSwitchListener);
        mSBtnCameraFaceDetect = new SettingSliderBtn(context);
        mSBtnCameraFaceDetect.setOnSwitchListener(mSwitchListener);
        // Both sliders are created before either gets its listener; the order does not matter,
        // because a listener only acts when a switch changes.
        mSBtnAutoBigEye = new SettingSliderBtn(context);
        mSBtnAutoThinFace = new SettingSliderBtn(context);
        mSBtnAutoBigEye.setOnSwitchListener(mSwitchListener);
        mSBtnAutoThinFace.setOnSwitchListener(mSwitchListener);
        mSBtnNoSound = new SettingSliderBtn(context);
        mSBtnNoSound.setOnSwitchListener(mSwitchListener);
        mSBtnTickSound = new SettingSliderBtn(context);
        mSBtnTickSound.setOnSwitchListener(mSwitchListener);
        mSBtnFullScreen = new SettingSliderBtn(context);
        mSBtnFullScreen.setOnSwitchListener(mSwitchListener);
        mSBtnHDPhoto = new SettingSliderBtn(context);
        mSBtnHDPhoto.setOnSwitchListener(mSwitchListener);
        mSBtnAutoQudou =new SettingSliderBtn(context);
        mSBtnAutoQudou.setOnSwitchListener(mSwitchListener);
        mSBtnAutoQuyandai =new SettingSliderBtn(context);
        mSBtnAutoQuyandai.setOnSwitchListener(mSwitchListener);
        mSBtnAutoLiangyan =new SettingSliderBtn(context);
        mSBtnAutoLiangyan.setOnSwitchListener(mSwitchListener);
        
        mABtnCameraRotate0 = new SettingArrowBtn(context);
        mABtnCameraRotate0.setOnClickListener(mClickListener);
        mABtnCameraRotate1 = new SettingArrowBtn(context);
        mABtnCameraRotate1.setOnClickListener(mClickListener);
        mABtnReset = new SettingArrowBtn(context);
        mABtnReset.setOnClickListener(mClickListener);

        // Opaque fill so the screen beneath this frame does not show through the gaps between
        // groups.
        setBackgroundColor(0xffedede9);
        LayoutParams lp;
        lp = new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
        RelativeLayout captionBar = new RelativeLayout(context);
        addView(captionBar, lp);
        // Other views are not placed relative to this id; the scroll view is placed by a top
        // margin instead.
        captionBar.setId(6);
        captionBar.setBackgroundResource(R.drawable.framework_top_bar_bg);
        //防止触到底下的点击
        captionBar.setOnClickListener(new OnClickListener() {

            // The click is consumed and nothing else happens; the listener exists only so the bar
            // keeps touches away from the views behind it.
            @Override
            public void onClick(View v) {
            }
        });
        
        // The back button sits at the left edge, vertically centred in the caption bar; a click
        // goes through mClickListener to the activity's onBackPressed.
        LayoutParams lp_btnan = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        lp_btnan.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        lp_btnan.addRule(RelativeLayout.CENTER_VERTICAL);
        mBtnCancel = new ImageButton(context);
        mBtnCancel.setButtonImage(R.drawable.framework_back_btn_out, R.drawable.framework_back_btn_over);
        captionBar.addView(mBtnCancel, lp_btnan);
        mBtnCancel.setOnClickListener(mClickListener);

        // The same params object is rebuilt for each child, because RelativeLayout rules stick to
        // the params instance and reuse would carry ALIGN_PARENT_LEFT over to the right-hand
        // button.
        lp_btnan = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        lp_btnan.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        lp_btnan.addRule(RelativeLayout.CENTER_VERTICAL);
        mBtnAbout = new ImageButton(context);
        captionBar.addView(mBtnAbout, lp_btnan);
        mBtnAbout.setButtonImage(R.drawable.setting_aboutbtn_normal, R.drawable.setting_aboutbtn_press);
        mBtnAbout.setOnClickListener(mClickListener);
        // The title is centred in the bar, between the back and about buttons.
        lp_btnan = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        lp_btnan.addRule(RelativeLayout.CENTER_IN_PARENT);
        mTxTopBar = new TextView(context);
        mTxTopBar.setText("设置");
        mTxTopBar.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 20);
        mTxTopBar.setTextColor(0xff8c8c8a);
        captionBar.addView(mTxTopBar, lp_btnan);
        
        //////////////////////////////////
        lp = new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
        lp.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        // Starts the scroll area below the caption bar by a fixed scaled offset, because no BELOW
        // rule ties it to the bar.
        lp.topMargin = Utils.getRealPixel_h(55);
        mScrollView = new ScrollView(context);
        // Index 0 puts the scroll view first in drawing order, so the caption bar, added earlier,
        // is drawn over it.
        addView(mScrollView, 0, lp);
        lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        mContainer = new RelativeLayout(context);
        mScrollView.addView(mContainer, lp);
        // The top padding is computed but comes out as the scaled value of 0; the headers' own top
        // padding supplies the gap.
        mContainer.setPadding(0, Utils.getRealPixel(0), 0, 0);
        //////////////////////////////////
        lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        lp.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        lp.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        mTxCamera = new TextView(context);
        // Every header uses the same padding, converted by PxToDpi_xhdpi: 32 on the left, 56 above
        // and 20 below. Editing one header and not the others breaks the uniform spacing.
        mTxCamera.setPadding(ShareData.PxToDpi_xhdpi(32),ShareData.PxToDpi_xhdpi(56),0,ShareData.PxToDpi_xhdpi(20));
        mTxCamera.setText("镜头");
        mTxCamera.setTextColor(str_color);
        mTxCamera.setTextSize(TypedValue.COMPLEX_UNIT_DIP, str_size);
        // The sections are chained vertically through these ids with BELOW rules: header 8, group
        // 9, header 12, group 13, header 19, group 18, header 14, group 15. Changing an id without
        // changing the next rule that refers to it makes views overlap at the top.
        mTxCamera.setId(8);
        mContainer.addView(mTxCamera, lp);
        ////////////////////////////////////////////////
        lp = new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
        lp.addRule(RelativeLayout.BELOW, 8);
        lp.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        mSettingCamera = new SettingGroup(context);
        // The real-time beauty row is added only when the device info reports support; the slider
        // is still created and still loaded by setConfigInfo either way.
        boolean support = UnSupportDeviceInfo.getInstance().isSupport();
        if(support){
            mSettingCamera.addItem("实时美颜", mSBtnActualCamera);
        }
        // Rows appear in the group in the order addItem is called.
        mSettingCamera.addItem("进入直接开启镜头", mSBtnAutoOpenCamera);
        mSettingCamera.addItem("定时/延时读秒声音", mSBtnTickSound);
        mSettingCamera.addItem("拍照时自动保存原图", mSBtnAutoSaveSD);

        mSettingCamera.addItem("无声拍照", mSBtnNoSound);
        
        First_ACT.checklocalfiles();
        // The front-camera row is bound to mABtnCameraRotate1 and the rear one to
        // mABtnCameraRotate0; mClickListener passes 1 and 0 to onFixCamere to match.
        mSettingCamera.addItem("前置镜头方向修正", mABtnCameraRotate1);
        mSettingCamera.addItem("后置镜头方向修正", mABtnCameraRotate0);
        mSettingCamera.addItem("重置镜头设置", mABtnReset);
        mSettingCamera.setId(9);
        mContainer.addView(mSettingCamera, lp);
        
       
        /////////////////////////////////////////////////
        lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        lp.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        lp.addRule(RelativeLayout.BELOW, 9);
        mTxBeautify = new TextView(context);
        mTxBeautify.setPadding(ShareData.PxToDpi_xhdpi(32),ShareData.PxToDpi_xhdpi(56),0,ShareData.PxToDpi_xhdpi(20));
        mTxBeautify.setText("美化与保存");
        mTxBeautify.setTextColor(str_color);
        mTxBeautify.setTextSize(TypedValue.COMPLEX_UNIT_DIP, str_size);
        mTxBeautify.setId(12);
        mContainer.addView(mTxBeautify, lp);
        ////////////////////////////////////////////////////
        lp = new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
        lp.addRule(RelativeLayout.BELOW, 12);
        lp.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        mSettingBeautify = new SettingGroup(context);
        mSettingBeautify.addItem("记住上一次的美颜模式", mSBtnRememberBeautifyMode);
        mSettingBeautify.addItem("自动祛痘", mSBtnAutoQudou);
        mSettingBeautify.addItem("自动祛眼袋", mSBtnAutoQuyandai);
        mSettingBeautify.addItem("自动亮眼", mSBtnAutoLiangyan);
        mSettingBeautify.addItem("自动大眼", mSBtnAutoBigEye);
        mSettingBeautify.addItem("自动瘦脸", mSBtnAutoThinFace);
        mSettingBeautify.addItem("照片加上日期", mSBtnAttachDate);
        // The HD row is shown only when getPhotoSize gives different results for true and false.
        // If both give the same size, the switch would change nothing, and mSwitchListener sets
        // nPhotoSize from that same call.
        if(Configure.getPhotoSize(true)!=Configure.getPhotoSize(false))
		mSettingBeautify.addItem("高清模式", mSBtnHDPhoto);
        mSettingBeautify.setId(13);
        mContainer.addView(mSettingBeautify, lp);
        ////////////////////////////////////////////////////////////
        lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        lp.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        lp.addRule(RelativeLayout.BELOW, 13);
        mTxWeibo = new TextView(context);
        mTxWeibo.setPadding(ShareData.PxToDpi_xhdpi(32),ShareData.PxToDpi_xhdpi(56),0,ShareData.PxToDpi_xhdpi(20));
        mTxWeibo.setText("微博帐号");
        mTxWeibo.setTextColor(str_color);
        mTxWeibo.setTextSize(TypedValue.COMPLEX_UNIT_DIP, str_size);
        mTxWeibo.setId(19);
        mContainer.addView(mTxWeibo, lp);
        mABtnQZoneAccount = new SettingArrowBtn(context);
        mABtnQZoneAccount.setOnClickListener(mClickListener);
        /////////////////////////////////////////////////////
        lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        lp.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        // This section's layout params use WRAP_CONTENT width, unlike the FILL_PARENT used by the
        // other groups.
        lp.addRule(RelativeLayout.BELOW, 19);
        mSettingWeibo = new SettingGroup(context);
        mSettingWeibo.addItem("POCO账号", mABtnAccount);
        mSettingWeibo.addItem("新浪微博", mABtnSinaAccount);
        mSettingWeibo.addItem("QQ", mABtnQZoneAccount);
        mSettingWeibo.setId(18);
        mContainer.addView(mSettingWeibo, lp);
        //////////////////////////////////////////////////
        lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        lp.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        lp.addRule(RelativeLayout.BELOW, 18);
        mTxAbout = new TextView(context);
        mTxAbout.setPadding(ShareData.PxToDpi_xhdpi(32),ShareData.PxToDpi_xhdpi(56),0,ShareData.PxToDpi_xhdpi(20));
        mTxAbout.setText("关于美人相机");
        mTxAbout.setTextColor(str_color);
        mTxAbout.setTextSize(TypedValue.COMPLEX_UNIT_DIP, str_size);
        mTxAbout.setId(14);
        mContainer.addView(mTxAbout, lp);
        //////////////////////////////////////
        lp = new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
        lp.addRule(RelativeLayout.BELOW, 14);
        lp.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        mSettingAbout = new SettingGroup(context);
        // The about row's right-hand text is the app version, taken from Utils.getAppVersion.
        mABtnAbout.setText(Utils.getAppVersion(context));
        mSettingAbout.addItem("关于", mABtnAbout);
        mSettingAbout.addItem("问题反馈", mABtnFeedback);
        // The check-update row exists only when ConfigIni.manualCheckUpdate is true; otherwise
        // mABtnCheckUpdate never receives clicks.
        if (ConfigIni.manualCheckUpdate)
            mSettingAbout.addItem("检查更新", mABtnCheckUpdate);
        mSettingAbout.setId(15);
        mContainer.addView(mSettingAbout, lp);
        lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        lp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        lp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        // No text is set here; the view is pinned to the container's bottom-right corner with 14
        // scaled units of right padding.
        mTxVer = new TextView(getContext());
        mTxVer.setPadding(0, 0, Utils.getRealPixel(14), 0);
        mContainer.addView(mTxVer, lp);

        //////////////////////////////////////////////////
        setConfigInfo(Configure.getConfigInfo(false));
    }

    /**
     * Shows info's settings and edits them as the settings in use; changedSetting compares them
     * with the copy kept here, saveConfig writes them.
     */
    public void setConfigInfo(ConfigInfo info) {
        // Order matters: info is handed to Configure first, then getConfigInfo(true) is read as
        // the baseline for changedSetting. The rows are refreshed from mConfigInfo after both.
        Configure.setConfigInfo(info);
        mConfigInfo = info;
        mOrgInfo = Configure.getConfigInfo(true);
        // Only codes 1 and 2 have labels; any other focus code leaves the row's earlier text
        // unchanged.
        switch (mConfigInfo.nFocusMode) {
            case 1:
                mABtnFocusMode.setText("自动对焦");
                break;
            case 2:
                mABtnFocusMode.setText("手动对焦");
                break;
        }
        // Flash codes are 1 for auto, 2 for on and 3 for off, the same mapping that the flash
        // dialog in mClickListener writes; unknown codes leave the text as it was.
        switch (mConfigInfo.nFlashMode) {
            case 1:
                mABtnFlashMode.setText("自动");
                break;
            case 2:
                mABtnFlashMode.setText("已开启");
                break;
            case 3:
                mABtnFlashMode.setText("已关闭");
                break;
        }
       
        // The Poco row prefers a non-empty user name and falls back to the account even when the
        // account is empty. If both are null, the row keeps its current text, so a previously
        // shown name can stay on screen.
        if (mConfigInfo.strPocoUserName != null && mConfigInfo.strPocoUserName.length() != 0)
            mABtnAccount.setText(mConfigInfo.strPocoUserName);
        else if (mConfigInfo.strPocoAccount != null)
            mABtnAccount.setText(mConfigInfo.strPocoAccount);

        // Sina shows the user name, else the user id, and only when that value is non-empty.
        if (mConfigInfo.strSinaWeiboUserName != null && mConfigInfo.strSinaWeiboUserName.length() != 0)
            mABtnSinaAccount.setText(mConfigInfo.strSinaWeiboUserName);
        else if (mConfigInfo.strSinaUserId != null && mConfigInfo.strSinaUserId.length() != 0)
            mABtnSinaAccount.setText(mConfigInfo.strSinaUserId);

        // Qzone has no fallback; without a nickname the row keeps whatever text it had.
        if (mConfigInfo.strQzoneNickName != null && mConfigInfo.strQzoneNickName.length() != 0)
            mABtnQZoneAccount.setText(mConfigInfo.strQzoneNickName);

        mSBtnRememberLens.setSwitchStatus(mConfigInfo.boolRememberLastLens);
        mSBtnAutoSaveSD.setSwitchStatus(mConfigInfo.boolSaveCameraPhoto);
        
        // The stored detection flag is an int. 0 turns the switch off, 1 turns it on, and any
        // other value leaves the switch where it was.
        if (mConfigInfo.nfacedetect == 0){
            mSBtnCameraFaceDetect.setSwitchStatus(false);}
        else if (mConfigInfo.nfacedetect == 1){
            mSBtnCameraFaceDetect.setSwitchStatus(true);}
        mSBtnAutoBigEye.setSwitchStatus(mConfigInfo.boolAutoBigEye);
        mSBtnAutoThinFace.setSwitchStatus(mConfigInfo.boolThinFace);

        mSBtnAttachDate.setSwitchStatus(mConfigInfo.boolAttachDate);
        mSBtnActualCamera.setSwitchStatus(mConfigInfo.boolActualCamera);
        mSBtnAutoOpenCamera.setSwitchStatus(mConfigInfo.boolAutoOpenCamera);
        mSBtnNoSound.setSwitchStatus(mConfigInfo.boolNoSound);
        mSBtnTickSound.setSwitchStatus(mConfigInfo.boolTickSound);
        mSBtnFullScreen.setSwitchStatus(mConfigInfo.boolFullScreen);
        mSBtnRememberBeautifyMode.setSwitchStatus(mConfigInfo.boolRememberBeautifyMode);
        mSBtnHDPhoto.setSwitchStatus(mConfigInfo.boolHDPhoto);
        mSBtnAutoQudou.setSwitchStatus(mConfigInfo.boolAutoQudou);
        mSBtnAutoQuyandai.setSwitchStatus(mConfigInfo.boolAutoQuyandai);;
        mSBtnAutoLiangyan.setSwitchStatus(mConfigInfo.boolAutoLiangyan);

    }

    /** Whether a setting differs from the ones that setConfigInfo showed. */
    public boolean changedSetting() {
        // getFields returns public fields only, inherited ones included, so a non-public field of
        // ConfigInfo is never compared. Primitive fields come back boxed and compare by value, and
        // Objects.equals treats two nulls as equal. Example: strSinaUserId changing from null to
        // "" returns true.
        for (Field f : ConfigInfo.class.getFields()) {
            try {
                // The loop returns on the first differing field, so the cost grows with the number
                // of fields only when nothing has changed.
                if (!Objects.equals(f.get(mConfigInfo), f.get(mOrgInfo)))
                    return true;
            } catch (IllegalAccessException e) {
                // An inaccessible field is logged and skipped; the loop goes on, so one such field
                // cannot make the result true.
                e.printStackTrace();
            }
        }
        // Reached only when every readable public field matched.
        return false;
    }

    /**
     * Writes mConfigInfo through Configure. The baseline is not reset, so changedSetting still
     * reports true until setConfigInfo is called again.
     */
    public void saveConfig() {
        Configure.setConfigInfo(mConfigInfo);
        Configure.saveConfig(getContext());
    }

    /**
     * Opens the rotation dialog on the stored context; no row in the layout calls this method.
     */
    protected void show_camera_rotate_dial() {
        SettingRotateDialog srd = new SettingRotateDialog(mcontext);
        srd.show();
    }

    /**
     * Joins the bundle's entries as key=value pairs separated by "&", in the order keySet gives
     * them. Example: appname=A and os_ver=9 become "appname=A&os_ver=9", or the reverse order. A
     * null bundle and an empty bundle both give "".
     */
    public String encodeUrl(Bundle parameters) {
        if (parameters == null) {
            return "";
        }
        StringBuilder sb = new StringBuilder();
        boolean first = true;
        for (String key : parameters.keySet()) {
            // The first flag keeps a leading "&" off, so the result can be appended straight after
            // a URL ending in "?".
            if (first)
                first = false;
            else
                sb.append("&");
            // Values are read with getString, so a non-String value comes out as the text "null".
            sb.append(key + "=" + parameters.getString(key));
        }
        return sb.toString();
    }

    protected OnClickListener mClickListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
			// The Activity cast runs before the branches, so it is needed even for a click that
			// never uses act.
			Context context = getContext();
            AlertDialog.Builder builder = new AlertDialog.Builder(context);
            Activity act = (Activity) context;

            // Branches compare the clicked view by reference against each row field. A view that
            // matches none is ignored, and the builder created above is then simply dropped.
            if (v == mBtnCancel) {
                act.onBackPressed();
            } else if (v == mABtnFocusMode) {
                // The dialog item index decides the code: index 0 stores focus code 1 and index 1
                // stores code 2, matching the labels used in setConfigInfo.
                String[] items = new String[]{"自动对焦", "手动对焦"};
                builder.setItems(items, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        switch (which) {
                            case 0:
                                mConfigInfo.nFocusMode = 1;
                                mABtnFocusMode.setText("自动对焦");
                                break;
                            case 1:
                                mConfigInfo.nFocusMode = 2;
                                mABtnFocusMode.setText("手动对焦");
                                break;
                        }
                    }
                });
                builder.create().show();
            } else if (v == mABtnFlashMode) {
                // The item order differs from the stored codes. Picking item 0 stores 2 (on), item
                // 1 stores 3 (off) and item 2 stores 1 (auto), which setConfigInfo shows with the
                // same labels.
                String[] items = new String[]{"开", "关", "自动"};
                builder.setItems(items, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        switch (which) {
                            case 0:
                                mConfigInfo.nFlashMode = 2;
                                mABtnFlashMode.setText("已开启");
                                break;
                            case 1:
                                mConfigInfo.nFlashMode = 3;
                                mABtnFlashMode.setText("已关闭");
                                break;
                            case 2:
                                mConfigInfo.nFlashMode = 1;
                                mABtnFlashMode.setText("自动");
                                break;
                        }
                    }
                });
                builder.create().show();
            } else if (v == mABtnAccount) {
                // A non-empty account means the account is bound, so the click offers to unbind
                // it; otherwise it starts binding.
                if (mConfigInfo.strPocoAccount != null && mConfigInfo.strPocoAccount.length() > 0) {
                    AlertDialog alert = new AlertDialog.Builder(getContext()).create();
                    alert.setTitle("提示");
                    alert.setMessage("帐号已绑定,是否要取消绑定?");
                    // Unbinding clears the four Poco fields in mConfigInfo only. Nothing is saved
                    // until saveConfig or another path calls Configure.saveConfig.
                    alert.setButton(DialogInterface.BUTTON_POSITIVE, "是", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            mConfigInfo.strPocoAccount = "";
                            mConfigInfo.strPocoPassword = "";
                            mConfigInfo.strPocoUserName = "";
                            mConfigInfo.strPocoUserNick = "";
                            mABtnAccount.setText("");
                        }
                    });
                    alert.setButton(DialogInterface.BUTTON_NEGATIVE, "否", (DialogInterface.OnClickListener) null);
                    alert.show();
                } else {
                    // If any Sina, QQ or Qzone token is present, binding first tries the partner
                    // path that needs no password; with no token it goes straight to the login
                    // dialog.
                    if ((mConfigInfo.strSinaAccessToken != null && mConfigInfo.strSinaAccessToken.length() > 0)
                        || (mConfigInfo.strQQAccessToken != null && mConfigInfo.strQQAccessToken.length() > 0)
                        || (mConfigInfo.strQzoneAccessToken != null && mConfigInfo.strQzoneAccessToken.length() > 0))
                        bindPoco(true);
                    else
                        bindPoco(false);
                }
            } else if (v == mABtnSinaAccount) {
                // Being bound is judged by the access token here, while setConfigInfo labels the
                // row from the user name or id.
                if (mConfigInfo.strSinaAccessToken != null && mConfigInfo.strSinaAccessToken.length() > 0) {
                    AlertDialog alert = new AlertDialog.Builder(getContext()).create();
                    alert.setTitle("提示");
                    alert.setMessage("帐号已绑定,是否要取消绑定?");
                    alert.setButton(DialogInterface.BUTTON_POSITIVE, "是", new DialogInterface.OnClickListener() {
                        // Clears the token, secret, user name and user id in mConfigInfo. The save
                        // time, expiry and nickname fields are left unchanged.
                        public void onClick(DialogInterface dialog, int which) {
                            mConfigInfo.strSinaAccessToken = "";
                            mConfigInfo.strSinaAccessTokenSecret = "";
                            mConfigInfo.strSinaWeiboUserName = "";
                            mConfigInfo.strSinaUserId = "";
                            mABtnSinaAccount.setText("");
                        }
                    });
                    alert.setButton(DialogInterface.BUTTON_NEGATIVE, "否", (DialogInterface.OnClickListener) null);
                    alert.show();
                } else
                    bindSina();
            } else if (v == mABtnQZoneAccount) {
				// Qzone binding is judged by the open id, not the token.
				if (mConfigInfo.strQzoneOpenId != null && mConfigInfo.strQzoneOpenId.length() > 0) {
					AlertDialog alert = new AlertDialog.Builder(getContext()).create();
					alert.setTitle("提示"); alert.setMessage("帐号已绑定,是否要取消绑定?");
					alert.setButton(DialogInterface.BUTTON_POSITIVE, "是", new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
							// Clears all five Qzone fields and the row text; the change is in
							// memory until it is saved.
							mConfigInfo.strQzoneAccessToken = "";
							mConfigInfo.strQzoneExpiresIn = "";
							mConfigInfo.strQzoneOpenId = "";
							mConfigInfo.strQzoneSaveTime = "";
							mConfigInfo.strQzoneNickName = "";
							mABtnQZoneAccount.setText("");
						}
					});
					alert.setButton(DialogInterface.BUTTON_NEGATIVE, "否", (DialogInterface.OnClickListener) null);
					alert.show();
				} else
					bindQzone();
			} else if (v == mABtnAbout || v == mBtnAbout) {
                Intent intent = new Intent(act, AboutActivity.class);
                act.startActivity(intent);
            } else if (v == mABtnCheckUpdate) {
                TongJi.add_using_count("设置/点击检查更新");
                // Uses the static PocoCamera.main rather than this frame's context, so that field
                // must be set when the row is clicked.
                UpdateAPK.start(PocoCamera.main, true);
            } else if (v == mABtnFeedback) {
                TongJi.add_using_count("设置/问题反馈");
                // Requests a collection before reading the heap limit; maxMemory reports the
                // limit, not current use.
                System.gc();
                Long javaHeap = Runtime.getRuntime().maxMemory();
                // Integer division truncates: a limit of 268435456 bytes gives 268435456 / 1024 /
                // 1024 = 256, so the text is "256MB".
                String javaHeapStr = javaHeap / 1024 / 1024 + "MB";

                Bundle xbundle = new Bundle();

                xbundle.putString("appname", "YOUR_APP_NAME");
                xbundle.putString("client_ver", Utils.getAppVersion(context).trim());
                xbundle.putString("phone_type", Build.MODEL);
                xbundle.putString("os_ver", Build.VERSION.RELEASE);
                xbundle.putString("memory", javaHeapStr);

                String loadUrl = "http://www.camera-app.example/app/feedback/index.php?";

                // The base string ends in "?", and encodeUrl adds no leading separator, so the
                // query starts right after it.
                loadUrl += encodeUrl(xbundle);
                PLog.out("debug", "loadUrl:" + loadUrl);
                Uri uri = Uri.parse(loadUrl);
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                context.startActivity(intent);
            } else if (v == mABtnComment) {
				Uri uri = Uri.parse("http://diy.camera-app.example/livephoto/zaldezo/comment/");
				Intent it = new Intent(Intent.ACTION_VIEW, uri);
				act.startActivity(it);
			} else if (v == mABtnInvite) {
                // The "smsto:" URI has no number, so the messaging app opens with only the body
                // filled in.
                Intent it = new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:"));
                it.putExtra("sms_body", "我正在使用“POCO美人相机”手机拍照软件，美肌、美白、嫩肤、色调一步到位！" + "挺不错的，下载地址：http://dl.camera-app.example/c/");
                act.startActivity(it);
            } else if (v == mABtnJieShao) {// 新功能介绍
                TongJi.add_using_count("设置/新功能介绍");
                PackageManager pm = context.getPackageManager();
                if (pm != null) {
                    try {
                        // The page opens only when the package manager returns info for this app's
                        // own package. Any exception, including one thrown by startActivity, is
                        // caught and dropped, so a failure here shows nothing.
                        if (pm.getPackageInfo(context.getPackageName(), 0) != null) {
                            Uri uri = Uri.parse("http://www.camera-app.example/wo/tag_list.php?cat_id=9&tag=%cd%e6%d7%aa%c3%c0%c8%cb%cf%e0%bb%fa&from=zaldezo");
                            Intent it = new Intent(Intent.ACTION_VIEW, uri);
                            getContext().startActivity(it);
                        }
                    } catch (Exception e) {

                    }
                }
            } else if (v == mABtnCameraRotate0) {
                // The rear row passes 0 and the front row passes 1 through the static
                // PocoCamera.main.
                PocoCamera.main.onFixCamere(0);
            } else if (v == mABtnCameraRotate1) {
                PocoCamera.main.onFixCamere(1);
            } else if (v == mABtnReset) {
                AlertDialog.Builder builder2 = new AlertDialog.Builder(getContext());

                builder2.setTitle("提示");
                builder2.setMessage("即将重置镜头设置");
                builder2.setPositiveButton("确定", new DialogInterface.OnClickListener() {

                    public void onClick(DialogInterface dialog, int which) {
                        // Java zero-fills new int arrays, so all four values sent to
                        // setcamerarotate are 0.
                        int dt[] = new int[4];
		                PIFS.setcamerarotate(dt);

		                // A fresh ConfigInfo supplies the default values. Eight switches are
		                // refreshed from it and nine fields are copied, showCameraPatch among
		                // them; the beautify settings are not touched.
		                ConfigInfo info = new ConfigInfo();
		                mSBtnRememberLens.setSwitchStatus(info.boolRememberLastLens);
		                mSBtnAutoSaveSD.setSwitchStatus(info.boolSaveCameraPhoto);
		                mSBtnAttachDate.setSwitchStatus(info.boolAttachDate);
		                mSBtnActualCamera.setSwitchStatus(info.boolActualCamera);
		                mSBtnAutoOpenCamera.setSwitchStatus(info.boolAutoOpenCamera);
		                mSBtnNoSound.setSwitchStatus(info.boolNoSound);
		                mSBtnTickSound.setSwitchStatus(info.boolTickSound);
		                mSBtnFullScreen.setSwitchStatus(info.boolFullScreen);
                        
		                mConfigInfo.boolRememberLastLens = info.boolRememberLastLens;
		                mConfigInfo.boolAttachDate = info.boolAttachDate;
		                mConfigInfo.boolAutoOpenCamera = info.boolAutoOpenCamera;
		                mConfigInfo.boolSaveCameraPhoto = info.boolSaveCameraPhoto;
		                mConfigInfo.boolTickSound = info.boolTickSound;
		                mConfigInfo.boolFullScreen = info.boolFullScreen;
		                mConfigInfo.boolNoSound = info.boolNoSound;
		                mConfigInfo.boolActualCamera = info.boolActualCamera;
		                mConfigInfo.showCameraPatch = info.showCameraPatch;
                        
		                // Unlike the other switches, reset writes the configuration at once, so it
		                // persists even if the user leaves without saving.
		                Configure.setConfigInfo(mConfigInfo);
		                Configure.saveConfig(getContext());
		                ComoPreferences mPreferences = ComoPreferences.getInstanse(getContext());

		                // Sets the four preview and picture correction keys, for both camera
		                // indices 0 and 1, back to 0.
		                mPreferences.putInt("local_patch_preview_degree0", 0);
		                mPreferences.putInt("local_patch_picture_degree0", 0);
		                mPreferences.putInt("local_patch_preview_degree1", 0);
		                mPreferences.putInt("local_patch_picture_degree1", 0);
					            }
                });
                builder2.setNegativeButton("取消", new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                    }
                });
                builder2.create().show();
            }
        }
    };

    protected SettingSliderBtn.OnSwitchListener mSwitchListener = new SettingSliderBtn.OnSwitchListener() {
        @Override
        public void onSwitch(View v, boolean on) {
            // Each slider maps to exactly one mConfigInfo field; a view that matches no branch is
            // ignored. Nothing is saved here, so changes count only once saveConfig runs.
            if (v == mSBtnRememberLens) {
                mConfigInfo.boolRememberLastLens = on;
            } else if (v == mSBtnAttachDate) {
                mConfigInfo.boolAttachDate = on;
            }else if (v == mSBtnActualCamera) {
                mConfigInfo.boolActualCamera = on;
            }else if (v == mSBtnAutoOpenCamera) {
                mConfigInfo.boolAutoOpenCamera = on;
            } else if(v == mSBtnAutoSaveSD){
                mConfigInfo.boolSaveCameraPhoto = on;
            } else if(v == mSBtnCameraFaceDetect){
            	// The switch's boolean becomes the int code that setConfigInfo reads: on stores 1,
            	// off stores 0.
            	if(on)
            		mConfigInfo.nfacedetect = 1;
            	else
            		mConfigInfo.nfacedetect = 0;
            }else if(v == mSBtnAutoBigEye){
                mConfigInfo.boolAutoBigEye = on;
			      }else if(v == mSBtnAutoThinFace){
                mConfigInfo.boolThinFace = on;

            } else if(v == mSBtnTickSound){
                mConfigInfo.boolTickSound = on;
            } else if(v == mSBtnFullScreen){
                mConfigInfo.boolFullScreen = on;
            } else if (v == mSBtnNoSound) {
                // The value is stored before the notice, and the notice appears only when the
                // switch turns on; the dialog has just an OK button and cannot undo the change.
                mConfigInfo.boolNoSound = on;
                if (on) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(mcontext);
                    builder.setTitle("提示");
                    builder.setMessage("无声拍照只对部分机型有效.");
                    builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {

                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                        }
                    });
                    builder.create().show();
                }
            }else if (v == mSBtnRememberBeautifyMode) {
              mConfigInfo.boolRememberBeautifyMode = on;
			      }else if(v == mSBtnAutoQudou){
                mConfigInfo.boolAutoQudou = on;
			      }else if(v == mSBtnAutoQuyandai){
                mConfigInfo.boolAutoQuyandai = on;
			      }else if(v == mSBtnAutoLiangyan){
                mConfigInfo.boolAutoLiangyan = on;
            }else if (v == mSBtnHDPhoto) {
                mConfigInfo.boolHDPhoto = on;
                // The photo size is recomputed from the new flag, so nPhotoSize and boolHDPhoto
                // change together; getPhotoSize(true) is used for HD on, getPhotoSize(false) for
                // off.
                mConfigInfo.nPhotoSize = Configure.getPhotoSize(mConfigInfo.boolHDPhoto);
            }
        }
    };

    //////////////////////////////////////////	
    private int bindByOtherAccount = -1;

    /**
     * bindByOtherAccount is -1 when no partner binding is pending. It is 2 when Sina authorisation
     * should go on to partner binding, and 10004 when Qzone should. bindSina and bindQzone read
     * and reset it.
     */
    private void bindPoco(boolean bindWithPartner) {
        if (bindWithPartner) {
            bindPocoByOtherAccount();
        } else {
            // The login dialog reports the chosen route by type. Type 1 is a direct login, types 2
            // and 10004 pick the Sina and Qzone partner paths, and any other type clears the
            // pending flag.
            LoginDialog dlg = new LoginDialog(getContext(), R.style.dialog);
            dlg.setOnLoginOkListener(new LoginDialog.OnLoginOkListener() {

                @Override
                public void onLoginOk(int type, String account, String psw, String id, String nick) {
                    // A direct login stores the id as the account and the password only as its md5
                    // digest. The shown name is the account when non-empty, else the id, and the
                    // configuration is saved at once.
                    if (type == 1) {
                        mConfigInfo.strPocoAccount = id;
                        mConfigInfo.strPocoPassword = SendBlogFrame.md5Encryption(psw);
                        mConfigInfo.strPocoUserNick = nick;
                        mConfigInfo.boolPocoWeiboSwitch = true;
                        if (account != null && account.length() > 0) {
                            mABtnAccount.setText(account);
                            mConfigInfo.strPocoUserName = account;
                        } else {
                            mABtnAccount.setText(id);
                            mConfigInfo.strPocoUserName = id;
                        }
                        Configure.saveConfig(getContext());
                    } else {
                        switch (type) {
                            case 2: {
                                // With stored Sina credentials the binding starts directly, the
                                // token doubling as the secret. Without them the type is
                                // remembered and Sina authorisation runs; its success callback
                                // then goes on to the binding.
                                if (mConfigInfo.strSinaUserId != null && mConfigInfo.strSinaUserId.length() > 0
                                    && mConfigInfo.strSinaAccessToken != null && mConfigInfo.strSinaAccessToken.length() > 0) {
                                    bindPocoByOtherAccount("sina", mConfigInfo.strSinaUserId, mConfigInfo.strSinaAccessToken, mConfigInfo.strSinaAccessToken);
                                } else {
                                    bindByOtherAccount = type;
                                    bindSina();
                                }
                            }
                            break;
                            case 10004: {
                                // Same pattern as the Sina case, using the Qzone open id and
                                // token; bindQzone picks up the remembered 10004.
                                if (mConfigInfo.strQzoneOpenId != null && mConfigInfo.strQzoneOpenId.length() > 0
                                    && mConfigInfo.strQzoneAccessToken != null && mConfigInfo.strQzoneAccessToken.length() > 0) {
                                    bindPocoByOtherAccount("qzone", mConfigInfo.strQzoneOpenId, mConfigInfo.strQzoneAccessToken, mConfigInfo.strQzoneAccessToken);
                                } else {
                                    bindByOtherAccount = type;
                                    bindQzone();
                                }
                            }
                            break;
                            default:
                                bindByOtherAccount = -1;
                                break;
                        }
                    }
                }
            });
            dlg.show();
        }
    }

    /**
     * Runs the network steps on a new thread behind a spinner. Dialog opening and fallbacks go
     * back to the UI thread through post. A null account from makeBindPocoAccount only closes the
     * spinner, and no dialog follows.
     */
    private void bindPocoByOtherAccount() {
        final ProgressDialog mProgressDialog = ProgressDialog.show(getContext(), "", "绑定中...");
        mProgressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        new Thread() {
            public void run() {
                HashMap<String, String> params = new HashMap<String, String>();
                String account = SharePage.makeBindPocoAccount();
                if (account != null) {
                    params.put("psid", account);
                    params.put("appname", "YOUR_APP_NAME");
                    params.put("ver", Utils.getAppVersionNoSuffix(getContext()));

                    // mPoco is created lazily and shared with the partner-binding method, so the
                    // first call from either thread creates it.
                    if (mPoco == null) {
                        mPoco = new PocoBlog(getContext());
                    }
                    final PocoBlog.BindPocoItem item = mPoco.getPocoBindInfo(params);
                    if (item != null) {
                        // The partner's icon is downloaded before the spinner closes, so the wait
                        // covers both the lookup and the download.
                        String path = ActNetCore.downloadImage(item.iconURL, "bindPocoIcon.img", false);
                        mProgressDialog.dismiss();
                        if (path != null && path.length() > 0) {
                            final Bitmap icon = SharePage.makeBindPocoDialogThumb(path);
                            post(new Runnable() {
                                public void run() {
                                    openBindPocoDialog(item, icon);
                                }
                            });
                        } else {
                            // When the download gives no path, a fixed local path is tried. If no
                            // bitmap can be made from it either, binding falls back to the login
                            // dialog instead of showing a dialog without an icon.
                            String path2 = "/zaldeZo/appdata/business/bindPocoIcon.img";
                            final Bitmap icon = SharePage.makeBindPocoDialogThumb(path2);
                            if (icon == null)
                                post(new Runnable() {
                                    public void run() {
                                        bindPoco(false);
                                    }
                                });
                            else
                                post(new Runnable() {
                                    public void run() {
                                        openBindPocoDialog(item, icon);
                                    }
                                });
                        }
                    } else {
                        // A null lookup result means no account was offered, so the user is sent
                        // to the login dialog.
                        mProgressDialog.dismiss();
                        post(new Runnable() {
                            public void run() {
                                bindPoco(false);
                            }
                        });
                    }
                } else {
                    mProgressDialog.dismiss();
                }
            }
        }.start();
    }

    /**
     * Choice 0 takes the offered account and changes only mConfigInfo, with no save here, unlike
     * the direct login. Choice 1 goes back to the login dialog, and any other value does nothing.
     */
    private void openBindPocoDialog(final PocoBlog.BindPocoItem item, Bitmap icon) {
        BindPocoDialog dialog = new BindPocoDialog(getContext(), R.style.dialog, item.tips, icon, item.nickName,
            new SharePage.DialogListener() {

                @Override
                public void onClick(int view) {
                    switch (view) {
                        case 0:
                            mConfigInfo.strPocoAccount = item.pocoID;
                            mConfigInfo.strPocoPassword = item.pocoPassword;
                            mConfigInfo.strPocoUserNick = "";
                            mConfigInfo.boolPocoWeiboSwitch = true;
                            // The shown and stored user name is the nickname when non-empty, else
                            // the account id.
                            if (item.nickName != null && item.nickName.length() > 0) {
                                mABtnAccount.setText(item.nickName);
                                mConfigInfo.strPocoUserName = item.nickName;
                            } else {
                                mABtnAccount.setText(item.pocoID);
                                mConfigInfo.strPocoUserName = item.pocoID;
                            }
                            break;
                        case 1:
                            bindPoco(false);
                            break;
                    }
                }
            }
        );
        dialog.show();
    }

    /**
     * Sends the partner's uid, token and secret to getPocoBindInfo2 on a worker thread. The
     * callers pass the access token as both token and password.
     */
    private void bindPocoByOtherAccount(final String partner, final String uid, final String token, final String password) {
        final ProgressDialog mProgressDialog = ProgressDialog.show(getContext(), "", "绑定Poco微博中...");
        mProgressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        new Thread() {
            public void run() {
                HashMap<String, String> params = new HashMap<String, String>();
                params.put("ctype", "YOUR_APP_NAME");
                params.put("partner", partner);
                params.put("sid", uid);
                params.put("token", token);
                params.put("secret", password);
                params.put("atype", "oauth");
                if (mPoco == null)
                    mPoco = new PocoBlog(getContext());
                // This call blocks the worker thread; the spinner stays up until it returns.
                final PocoBlog.BindPocoItem item = mPoco.getPocoBindInfo2(params);
                if (item != null) {
                    if (mProgressDialog != null)
                        mProgressDialog.dismiss();
                    // UI and Configure updates are posted so they run on the view's thread. On
                    // success Configure's login uid and user name are set as well as mConfigInfo.
                    post(new Runnable() {
                        public void run() {
                            Configure.setLoginUid(item.pocoID);
                            if (item.nickName != null && item.nickName.length() > 0)
                                Configure.setPocoUserName(item.nickName);
                            else
                                Configure.setPocoUserName(item.pocoID);

                            mConfigInfo.strPocoAccount = item.pocoID;
                            mConfigInfo.strPocoPassword = item.pocoPassword;
                            mConfigInfo.strPocoUserNick = "";
                            mConfigInfo.boolPocoWeiboSwitch = true;
                            if (item.nickName != null && item.nickName.length() > 0) {
                                mABtnAccount.setText(item.nickName);
                                mConfigInfo.strPocoUserName = item.nickName;
                            } else {
                                mABtnAccount.setText(item.pocoID);
                                mConfigInfo.strPocoUserName = item.pocoID;
                            }
                        }
                    });
                } else {
                    if (mProgressDialog != null)
                        mProgressDialog.dismiss();
                    // On failure the toast is shown and the login dialog opens, so the user can
                    // still bind with a password.
                    post(new Runnable() {
                        public void run() {
                            Toast.makeText(getContext(), "绑定失败", Toast.LENGTH_LONG).show();
                            bindPoco(false);
                        }
                    });
                }
            }
        }.start();
    }

    //////////////////////////SINA////////////////////
    private SinaBlog mSina;

    /**
     * Counts the event, reuses a single SinaBlog, and authorises. Success stores the credentials
     * and saves at once. Failure goes to the web flow, whose result must come back through
     * onActivityResult.
     */
    public void bindSina() {
        TongJi.add_using_count("分享/绑定新浪");
        if (mSina == null) {
            mSina = new SinaBlog(getContext());
        }
        mSina.authorize(new SinaBlog.OAuthListener() {
            @Override
            public void onAuthSuccess(String accessToken, String expiresIn, String uid, String userName, String nickName) {
                // The save time is stored in seconds: 1700000000123 ms becomes "1700000000".
                String saveTime = String.valueOf(System.currentTimeMillis() / 1000);
                mConfigInfo.strSinaUserId = uid;
                mConfigInfo.strSinaAccessToken = accessToken;
                mConfigInfo.strSinaAccessTokenSecret = "";
                mConfigInfo.strSinaSaveTime = saveTime;
                mConfigInfo.strSinaExpiresIn = expiresIn;
                mConfigInfo.strSinaWeiboUserName = userName;
                mConfigInfo.strSinaWeiboUserNick = nickName;
                mConfigInfo.boolSinaWeiboSwitch = true;
                // A null nickname leaves the row text unchanged, although userName is still
                // stored.
                if (nickName != null)
                    mABtnSinaAccount.setText(nickName);
                Configure.saveConfig(getContext());
                // The pending flag is cleared before the partner binding starts, so a later
                // authorisation does not start a second binding.
                if (bindByOtherAccount == 2) {
                    bindByOtherAccount = -1;
                    bindPocoByOtherAccount("sina", uid, accessToken, accessToken);
                }
                // The follow request runs on its own thread because it is a network call; its
                // result is not checked.
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        mSina.followUserById("SINA_OFFICIAL_UID", mConfigInfo.strSinaAccessToken);// 关注官方新浪微博帐号
                    }
                }).start();
            }

            @Override
            public void onAuthFailed() {
				// The request code must match the one passed to mSina.handleActivityResult below, or
				// the web result is never picked up. The callback is replaced so the web result
				// completes the binding the same way SSO does.
				Intent it = new Intent(getContext(), WebViewActivity.class);
				it.putExtra("_BLOG_TYPE_", 1);
				it.putExtra("_BLOG_URL_", mSina.getAuthUrlForCode());
				((Activity) getContext()).startActivityForResult(it, 28784);
                // The replacement listener repeats the success steps of the first listener, so
                // either route leaves the same fields set.
                mSina.setOAuthListener(new SinaBlog.OAuthListener() {
                    @Override
                    public void onAuthSuccess(String accessToken, String expiresIn, String uid, String userName, String nickName) {
                        String saveTime = String.valueOf(System.currentTimeMillis() / 1000);
                        mConfigInfo.strSinaUserId = uid;
                        mConfigInfo.strSinaAccessToken = accessToken;
                        mConfigInfo.strSinaAccessTokenSecret = "";
                        mConfigInfo.strSinaSaveTime = saveTime;
                        mConfigInfo.strSinaExpiresIn = expiresIn;
                        mConfigInfo.strSinaWeiboUserName = userName;
                        mConfigInfo.strSinaWeiboUserNick = nickName;
                        mConfigInfo.boolSinaWeiboSwitch = true;
                        if (nickName != null)
                            mABtnSinaAccount.setText(nickName);
                        Configure.saveConfig(getContext());
                        if (bindByOtherAccount == 2) {
                            bindByOtherAccount = -1;
                            bindPocoByOtherAccount("sina", uid, accessToken, accessToken);
                        }
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                mSina.followUserById("SINA_OFFICIAL_UID", mConfigInfo.strSinaAccessToken);// 关注官方新浪微博帐号
                            }
                        }).start();
                    }

                    @Override
                    public void onAuthFailed() {
                        // A second failure ends the flow with a message; the pending partner flag
                        // is not cleared here.
                        Utils.msgBox(getContext(), "绑定新浪微博失败");
                    }
                });
            }
        });
    }

    /**
     * The host activity must forward every result here. The Sina helper receives the request code
     * together with 28784, the code the web flow used, while the Qzone helper gets every result
     * unfiltered.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (mSina != null) {
            mSina.handleActivityResult(requestCode, resultCode, data, 28784);
        }
        if (mQzone != null) {
            mQzone.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * Created lazily, possibly on a worker thread, by either partner-binding method.
     */
    private PocoBlog mPoco;
    private TencentShareHelper mQzone;

    /**
     * The pending flag is read and cleared before authorisation starts. It is therefore cleared
     * even if authorisation fails, and the captured value decides whether partner binding follows
     * success.
     */
    public void bindQzone() {
        final boolean bindPoco = bindByOtherAccount == 10004;
        bindByOtherAccount = -1;

        if (mQzone == null) {
            mQzone = new TencentShareHelper(getContext());
        }
        mQzone.bindQzone(new TencentShareHelper.AuthCallback() {
            @Override
            public void onSuccess(String accessToken, String expiresIn, String openId, String nickName) {
                // The save time is stored in seconds, as in the Sina flow. Unlike the Sina flow,
                // nothing is saved here; the fields persist only when the configuration is saved.
                String mQzoneSaveTime = String.valueOf(System.currentTimeMillis() / 1000);
                mConfigInfo.strQzoneAccessToken = accessToken;
                mConfigInfo.strQzoneExpiresIn = expiresIn;
                mConfigInfo.strQzoneOpenId = openId;
                mConfigInfo.strQzoneSaveTime = mQzoneSaveTime;
                mConfigInfo.strQzoneNickName = nickName;
                if (nickName != null) {
                    mABtnQZoneAccount.setText(nickName);
                }
                if (bindPoco)
                    bindPocoByOtherAccount("qzone", openId, accessToken, accessToken);
            }

            @Override
            public void onFailed() {
                // A helper status of 20496 shows a dialog with an OK button only; any other status
                // shows a generic failure message box.
                switch (mQzone.status) {
                    case 20496: {
                        AlertDialog dlg = new AlertDialog.Builder(getContext()).create();
                        dlg.setTitle("提示");
                        dlg.setMessage("还没有安装最新手机QQ，需要安装后才能绑定");
                        dlg.setButton(DialogInterface.BUTTON_POSITIVE, "确定", (DialogInterface.OnClickListener) null);
                        dlg.show();
                    }
                    break;
                    default:
                        Utils.msgBox(getContext(), "绑定QQ空间失败");
                        break;
                }
            }
        });
    }


}

/*
 * Builds a cloud settings screen: an action bar, the user's avatar and name, a storage usage bar,
 * a row that opens the transfer page and a toggle that stores the Wi-Fi transfer preference. The
 * constructor reads the user id and token from CloudAlbumPage.mHashMap, registers with
 * NotificationCenter and then asks CloudAlbumController for the settings info. The reply arrives
 * as a success or failure notification, which is handled by posting view updates to a Handler. A
 * non-cancelable progress dialog shown during setup stays up until either notification arrives.
 * Closing unregisters both observers before handing the frame back to CloudAlbumPage.
 */
package cn.garmevio.cloudAlbum.page.ui;

import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.garmevio.cloudAlbum.page.CloudAlbumPage;
import cn.garmevio.cloudAlbum.page.controller.CloudAlbumController;
import cn.garmevio.cloudAlbum.page.controller.NotificationCenter;
import cn.garmevio.cloudAlbum.page.util.ImageLoaderUtil;
import cn.garmevio.cloudAlbum.page.widget.CircularImageView;
import cn.garmevio.cloudAlbum.page.widget.ProgressBarWithText;
import cn.garmevio.cloudAlbum.page.widget.actionbar.ActionBar;
import cn.garmevio.cloudAlbum.page.widget.cell.MenuItemCell;
import cn.garmevio.cloudAlbum.page.widget.dialogLayout.NotificationDialogView;
import cn.garmevio.setting.SettingSliderBtn;
import cn.garmevio.system.TagMgr;
import cn.garmevio.tianutils.ShareData;
import cn.garmevio.widget.AlertDialogV1;

import my.zaldeZo.R;

/**
 * Acts as a page frame through onBackCall and as a NotificationCenter observer through
 * didReceivedNotification.
 */
public class CloudAlbumSettingLayout extends LinearLayout implements CloudAlbumPage.FrameCallBack, NotificationCenter.NotificationDelegate {

    private ActionBar actionBar;
    private CircularImageView userAvatar;
    private TextView userName;
    private ProgressBarWithText progressBar;
    private MenuItemCell menuItem1;
    private View dividerLine;
    private MenuItemCell menuItem2;

    private ProgressDialog mDialog;
    private Handler mHandler;

    private String accessToken;
    private String userId;

    /**
     * The order matters: initData must fill userId and accessToken before they are passed to
     * getSettingInfo, and the observers are registered before the request so a reply can reach
     * this view.
     */
    public CloudAlbumSettingLayout(Context context) {
        super(context);
        initView(context);
        initData();
        addNotificationListener();
        CloudAlbumController.getInstacne().getSettingInfo(userId, accessToken);
    }

    /**
     * Children are added top to bottom in the order they appear on screen, so reordering the
     * addView calls reorders the layout.
     */
    private void initView(Context context) {
        setOrientation(VERTICAL);
        setBackgroundColor(Color.parseColor("#f0f0f0"));
        // A clickable view consumes touch events, so touches on empty areas of this page are not
        // passed to views underneath it.
        setClickable(true);
        actionBar = new ActionBar(context);
        actionBar.setUpTitle("云设置");
        LinearLayout.LayoutParams actionbarParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        addView(actionBar, actionbarParams);
        actionBar.setOnBackClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                closePage();
            }
        });
        userAvatar = new CircularImageView(context);
        LinearLayout.LayoutParams avatarParams = new LinearLayout.LayoutParams(ShareData.PxToDpi_xhdpi(160), ShareData.PxToDpi_xhdpi(160));
        avatarParams.gravity = Gravity.CENTER_HORIZONTAL;
        avatarParams.topMargin = ShareData.PxToDpi_xhdpi(86);
        addView(userAvatar, avatarParams);

        userName = new TextView(context);
        LinearLayout.LayoutParams userNameParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        userNameParams.topMargin = ShareData.PxToDpi_xhdpi(30);
        userNameParams.gravity = Gravity.CENTER_HORIZONTAL;
        userName.setGravity(Gravity.CENTER);
        addView(userName, userNameParams);

        progressBar = new ProgressBarWithText(context);
        LinearLayout.LayoutParams progressbarParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        progressbarParams.topMargin = ShareData.PxToDpi_xhdpi(92);
        progressbarParams.gravity = Gravity.CENTER_HORIZONTAL;
        addView(progressBar, progressbarParams);

        menuItem1 = new MenuItemCell(context);
        LinearLayout.LayoutParams params1 = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, ShareData.PxToDpi_xhdpi(88));
        params1.topMargin = ShareData.PxToDpi_xhdpi(197);
        menuItem1.setMenuItemText("传输列表");
        menuItem1.setCellBackgroundResource(R.drawable.beauty_cloudalbum_menucell_bk);
        menuItem1.setUpArrowBtn(context);
        menuItem1.setUpMenuItemClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                CloudAlbumPage.instance.openUploadAndDownloadPage(false);
            }
        });

        addView(menuItem1, params1);

        dividerLine = new View(context);
        LinearLayout.LayoutParams paramsDivider = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, ShareData.PxToDpi_xhdpi(1));
        paramsDivider.leftMargin = ShareData.PxToDpi_xhdpi(30);
        // The divider uses the same colour as the page background, so it shows as a gap between
        // the two menu rows.
        dividerLine.setBackgroundColor(Color.parseColor("#f0f0f0"));
        addView(dividerLine, paramsDivider);

        menuItem2 = new MenuItemCell(context);
        LinearLayout.LayoutParams params2 = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, ShareData.PxToDpi_xhdpi(88));
        menuItem2.setMenuItemText("仅WIFI下开启照片传输");
        // Switching on stores "true" at once, but switching off only opens a confirmation dialog,
        // so the stored value becomes "false" only after the right button is pressed.
        menuItem2.setUpToggleBtn(context, new SettingSliderBtn.OnSwitchListener() {
            @Override
            public void onSwitch(View v, boolean on) {
                final SettingSliderBtn sBtn = (SettingSliderBtn)v;
                if(!on){
                    final AlertDialogV1 alertDialogV1 = new AlertDialogV1(v.getContext());
                    NotificationDialogView view = new NotificationDialogView(v.getContext());
                    view.setNotificationMessage("当前为蜂窝数据," + System.getProperty("line.separator")
                            + "继续上传将会消耗手机流量," + System.getProperty("line.separator")
                            + "是否继续");
                    view.setLeftButtonText("取消");
                    view.setRightButtonText("继续");
                    view.setOnLeftButtonClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            alertDialogV1.cancel();
                            // The left button dismisses the dialog and sets the switch back to on,
                            // leaving the stored value unchanged.
                            sBtn.setSwitchStatus(true);
                        }
                    });
                    view.setOnRightButtonClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            alertDialogV1.cancel();
                            TagMgr.SetTagValue(getContext(), "isWifiTransportImgs", "false");
                        }
                    });
                    alertDialogV1.addContentView(view);
                    alertDialogV1.show();
                }else{
                    TagMgr.SetTagValue(getContext(), "isWifiTransportImgs", "true");
                }
            }
        });
        addView(menuItem2, params2);

        //进度条
        mDialog = ProgressDialog.show(context, "云设置", "正在加载");
        // The dialog cannot be dismissed by the user, so it stays until one of the two
        // notifications cancels it.
        mDialog.setCancelable(false);
        // A Handler built with no arguments is bound to the looper of the thread running the
        // constructor, which is the thread that built these views.
        mHandler = new Handler();
    }

    @Override
    public void didReceivedNotification(int id, Object... args) {
        // The success arguments come in a fixed order: nickname, avatar URL, used storage and
        // total storage, with both storage values given as strings of bytes.
        if(id==NotificationCenter.GET_USER_SETTING_INFO_SUCCESSFUL){
            mDialog.cancel();
            final String nickName = (String) args[0];
            final String avatarUrl = (String) args[1];
            final String currentStorageL = (String) args[2];
            final String totalStorageL = (String) args[3];
            // View updates go through mHandler.post so that they run on the Handler's thread.
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    mDialog.cancel();
                    if(nickName != null){
                        userName.setText(nickName);
                    }
                    ImageLoaderUtil.displayImage(getContext(), avatarUrl, userAvatar);
                    long formatUsedVolume = 0;
                    long formatMaxVolume = 0;
                    // If either string fails to parse, its value stays 0, which later selects the
                    // empty progress and "0MB" branches.
                    try {
                        formatUsedVolume = Long.parseLong(currentStorageL);
                    } catch (Throwable e) {
                        e.printStackTrace();
                    }
                    try {
                        formatMaxVolume = Long.parseLong(totalStorageL);
                    } catch (Throwable e) {
                        e.printStackTrace();
                    }
                    // The zero check avoids dividing by zero. Otherwise the bar shows a whole
                    // percentage: 536870912 used of 2147483648 gives 0.25, which becomes 25.
                    if(0 == formatUsedVolume || 0 == formatMaxVolume){
                        progressBar.getmProgressBar().setProgress(0);
                    }else{
                        progressBar.getmProgressBar().setProgress((int) ((((double) formatUsedVolume) / formatMaxVolume) * 100));
                    }
                    progressBar.getmProgressBar().setMax(100);
                    // The division is on floats, so this keeps fractional gigabytes, e.g.
                    // 2684354560 bytes gives 2.5 and the text "2.5G".
                    float textMax = formatMaxVolume / 1024f / 1024f / 1024f;
                    // The used-storage unit depends on size. Under 1 MB it is shown in whole KB,
                    // so 600000 bytes gives "585KB". Up to 512 MB it is shown in whole MB, so
                    // 3145728 gives "3MB". Above that it is shown in fractional gigabytes, so
                    // 1073741824 gives "1.0G".
                    if(0 != formatUsedVolume){
                        if(0 != formatUsedVolume / 1024 / 1024){
                            if(formatUsedVolume / 1024 / 1024 > 512) {
                                float sizes = formatUsedVolume / 1024f / 1024f / 1024f;
                                progressBar.setCurrentStorageText(sizes + "G");
                            }else{
                                int size = (int) (formatUsedVolume / 1024 / 1024);
                                progressBar.setCurrentStorageText(size + "MB");
                            }
                        }else{
                            progressBar.setCurrentStorageText((formatUsedVolume / 1024) + "KB");
                        }
                    }else{
                        // Used storage of zero, including a value that failed to parse, shows as
                        // "0MB".
                        progressBar.setCurrentStorageText("0MB");
                    }

                    // The total is always shown in gigabytes with a fraction, so a total of zero
                    // prints "0.0G".
                    progressBar.setTotalStorageText(textMax + "G");
                }
            });


        }
        else if(id==NotificationCenter.GET_USER_SETTING_INFO_FAILURE){
            // On failure, the dialog is dismissed and a short toast is shown on the Handler's
            // thread, and the views keep their empty state.
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    mDialog.cancel();
                    Toast.makeText(getContext(), "读取用户信息失败", Toast.LENGTH_SHORT).show();
                }
            });
        }
    }
    @Override
    public boolean onBackCall() {
        closePage();
        return true;
    }

    private void closePage() {
        // The observers are removed before the frame is handed back, so no later settings
        // notification reaches this detached view.
        removeNotificationListene();
        CloudAlbumPage.instance.onFrameBack(CloudAlbumSettingLayout.this);
    }

    private void initData() {
        // Both values are read from CloudAlbumPage's static map and cast to String, so the map
        // must already hold "id" and "token" when this page is built.
        userId = (String)CloudAlbumPage.mHashMap.get("id");
        accessToken = (String)CloudAlbumPage.mHashMap.get("token");
    }
    /**
     * Registers for the same two notification ids that removeNotificationListene removes, so the
     * two methods must be kept in step.
     */
    private void addNotificationListener(){
        NotificationCenter.getInstance().addObserver(this, NotificationCenter.GET_USER_SETTING_INFO_SUCCESSFUL);
        NotificationCenter.getInstance().addObserver(this, NotificationCenter.GET_USER_SETTING_INFO_FAILURE);
    }
    private void removeNotificationListene(){
        NotificationCenter.getInstance().removeObserver(this, NotificationCenter.GET_USER_SETTING_INFO_SUCCESSFUL);
        NotificationCenter.getInstance().removeObserver(this, NotificationCenter.GET_USER_SETTING_INFO_FAILURE);
    }
}

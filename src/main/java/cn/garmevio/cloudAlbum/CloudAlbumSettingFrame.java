/*
 * Runs the cloud album settings screen. setUi fills it in and depends on the credentials the
 * constructor reads from CloudAlbumPage.mHashMap. It fetches the storage volume asynchronously and
 * shows it as a percentage bar with used and maximum labels. It also shows the head image and
 * nickname and wires the transport-list and back buttons. A slider is bound to the
 * "isWifiTransportImgs" tag. Turning the slider off opens a confirm dialog, and both the slider
 * handler and the dialog's confirm button make the TransportImgs singleton reload the images
 * waiting for Wi-Fi.
 */
package cn.garmevio.cloudAlbum;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.garmevio.apiManage.RequestCallback;
import cn.garmevio.login.UserMgr;
import cn.garmevio.setting.SettingSliderBtn;
import cn.garmevio.statistics.TongJi2;
import cn.garmevio.storage2.AlbumRequest;
import cn.garmevio.storage2.entity.VolumeInfo;
import cn.garmevio.system.TagMgr;
import cn.garmevio.tianutils.ShareData;
import cn.garmevio.utils.ImageUtils;
import cn.garmevio.widget.AlertDialogV1;

import my.zaldeZo.R;

public class CloudAlbumSettingFrame extends CloudAlbumSettingLayout implements CloudAlbumPage.FrameCallBack {
    private ImageView mPeopleicon;
    /**
     * Set from the singleton each time the slider changes or the dialog is confirmed, and null
     * until then.
     */
    private TransportImgs mTransportImgs;
    private SettingSliderBtn settingSliderBtn;

    public CloudAlbumSettingFrame(Context context) {
        super(context);
        mUserId= (String) CloudAlbumPage.mHashMap.get("id");
        mAccessToken= (String) CloudAlbumPage.mHashMap.get("token");
    }

    @Override
    public void setUi() {
        settingSliderBtn= (SettingSliderBtn) mSetttingPage.findViewById(R.id.btn_silder);
        settingSliderBtn.setSwitchStatus(true);
        // new Handler() binds to the calling thread's Looper, so setUi must run on a thread that
        // has one, normally the UI thread.
        AlbumRequest.getVolume(mUserId, mAccessToken, "GB", new Handler(), new RequestCallback<VolumeInfo>() {
            @Override
            public void callback(VolumeInfo input) {
                // Nothing on screen changes unless a response arrives with mCode 0.
                if (input != null && input.mCode == 0) {
                    long formatUsedVolume = Math.abs(Long.valueOf(input.mUsedVolume));
                    long formatMaxVolume = Math.abs(Long.valueOf(input.mMaxVolume));
                    if (0 != formatUsedVolume && 0 != formatMaxVolume) {
                        // This works out to used × 100 / max, truncated. For example, 1 GB used of
                        // 4 GB gives a ratio of 4.0 and a progress of 25.
                        float temp = (float) formatMaxVolume / formatUsedVolume;
                        mVolumeProgressBar.setProgress((int) (100 / temp));
                    } else {
                        // The zero check matters for max, because a zero max would give a ratio of
                        // 0 and 100 / 0 would be infinite.
                        mVolumeProgressBar.setProgress(0);
                    }
                    mVolumeProgressBar.setMax(100);
                    // The maximum is shown as a fractional GB. For example, 5905580032 gives
                    // 5.5, shown as "5.5GB".
                    float textMax = formatMaxVolume / 1024f / 1024f / 1024f;
                    if (0 != formatUsedVolume) {
                        if (0 != formatUsedVolume / 1024 / 1024) {
                            // Below 1 MB the size is shown in whole KB, up to 512 MB in whole MB,
                            // and above that in unrounded GB. For example, 629145600 bytes shows
                            // as "0.5859375GB".
                            if (formatUsedVolume / 1024 / 1024 > 512) {
                                float sizes = formatUsedVolume / 1024f / 1024f / 1024f;
                                mTextUsedVolume.setText(sizes + "GB");
                            } else {
                                int size = (int) (formatUsedVolume / 1024 / 1024);
                                mTextUsedVolume.setText(size + "MB");
                            }
                        } else {
                            // For example, 2048 bytes gives "2KB", and anything under 1024 bytes
                            // gives "0KB".
                            mTextUsedVolume.setText(formatUsedVolume / 1024 + "KB");
                        }
                    } else {
                        mTextUsedVolume.setText("0MB");
                    }
                    mTextMaxVolume.setText(textMax + "GB");
                }
            }
        });

        //显示头像
        mPeopleicon= (ImageView) findViewById(CloudAlbumConfig.id_setting_peopleicon);
        mPeopleicon.setScaleType(ImageView.ScaleType.CENTER_CROP);
        mPeopleicon.setImageResource(R.drawable.beauty_login_head_logo);
        // If no image exists at HEAD_PATH, decodeFile returns null. Unless createCircleBitmap
        // still returns a bitmap, the default head resource set above stays.
        Bitmap temp = BitmapFactory.decodeFile(UserMgr.HEAD_PATH);
        Bitmap out = ImageUtils.createCircleBitmap(temp, ShareData.PxToDpi_xhdpi(160), ShareData.PxToDpi_xhdpi(160));
        if(temp != null)
        {
            // The decoded source is recycled once the circular copy has been made, and only out is
            // put on the view.
            temp.recycle();
        }
        if(out != null)
        {
            mPeopleicon.setImageBitmap(out);
        }

        //显示用户昵称
        mUserName.setText(UserMgr.ReadCache() != null?UserMgr.ReadCache().m_nickName:null);

        //跳转传输列表
        mSettingTransportlist.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // Both navigation buttons close this frame through onFrameBack before opening the
                // target page.
                CloudAlbumPage.instance.onFrameBack();
                CloudAlbumPage.instance.openCloudAlbumTransportListPage2(true);
                TongJi2.AddCountByRes(getContext(), R.integer.云相册_设置_传输列表);
            }
        });

        //返回相册
        mSettingBackBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                CloudAlbumPage.instance.onFrameBack();
                CloudAlbumPage.instance.openAlbumFrame();
            }
        });

        //开关按钮
        settingSliderBtn.setOnSwitchListener(new SettingSliderBtn.OnSwitchListener() {
            @Override
            public void onSwitch(View v, boolean curStatus) {
                // Switching on saves the tag at once. Switching off only opens the dialog, so the
                // reload below runs while the tag still reads "true".
                if (curStatus) {
                    TagMgr.SetTagValue(getContext(),"isWifiTransportImgs","true");
                }else {
                    netWorkTip();
                }
                mTransportImgs=TransportImgs.getInstance();
                mTransportImgs.setUserIdAndAccessToken(mUserId,mAccessToken);
                mTransportImgs.loadWaitingWifiImgs(mContext, mUserId, mAccessToken);
                TongJi2.AddCountByRes(getContext(), R.integer.云相册_设置_WIFI传输开关);
            }
        });

        //根据保存的设置初始化开关状态
        if("true".equals(TagMgr.GetTagValue(getContext(), "isWifiTransportImgs"))){
            settingSliderBtn.setSwitchStatus(true);
        }else if("false".equals(TagMgr.GetTagValue(getContext(),"isWifiTransportImgs"))){
            settingSliderBtn.setSwitchStatus(false);
        }else{
            settingSliderBtn.setSwitchStatus(true);
            TagMgr.SetTagValue(getContext(), "isWifiTransportImgs", "true");
        }
    }

    @Override
    protected void onBackLeft() {

    }

    @Override
    protected void openTransportList() {

    }

    /**
     * Reuses the rename dialog layout with its edit area hidden and only the title text changed.
     */
    private void netWorkTip(){
        final LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        final LinearLayout dialogLayout = (LinearLayout) inflater.inflate(CloudAlbumConfig.layout_cloudalbum_rename_dialog_layout, null);
        final TextView leftTextBtn = (TextView) dialogLayout.findViewById(CloudAlbumConfig.id_left_text_btn);
        RelativeLayout editLayout= (RelativeLayout) dialogLayout.findViewById(CloudAlbumConfig.id_rename_edit_layout);
        editLayout.setVisibility(GONE);
        TextView titleTxt= (TextView) dialogLayout.findViewById(CloudAlbumConfig.id_cloudalbum_rename_dialog_txt_title);
        titleTxt.setText("当前为蜂窝数据,\n继续上传将会消耗手机流量,\n是否继续");
        final AlertDialogV1 alertDialog = new AlertDialogV1(mContext);
        alertDialog.addContentView(dialogLayout);
        //设置宽度
        LinearLayout.LayoutParams lparams = new LinearLayout.LayoutParams(dialogLayout.getLayoutParams());
        WindowManager wm= (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
        // The dialog is 75 percent of the display width, so a 1080 px screen gives 810 px.
        lparams.width = wm.getDefaultDisplay().getWidth() * 75 / 100;
        dialogLayout.setLayoutParams(lparams);
        alertDialog.show();
        // The left button cancels the choice by putting the tag, mToggleBtn and the slider back to
        // Wi-Fi only.
        leftTextBtn.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
                mToggleBtn.setChecked(true);
                TagMgr.SetTagValue(getContext(), "isWifiTransportImgs", "true");
                settingSliderBtn.setSwitchStatus(true);
                TongJi2.AddCountByRes(getContext(), R.integer.云相册_设置_询问弹框_蜂窝网络上传_取消);
            }
        });

        //确定
        final TextView rightTextBtn = (TextView) dialogLayout.findViewById(CloudAlbumConfig.id_right_text_btn);
        // The right button confirms cellular upload. It saves "false" first and then reloads the
        // waiting images, so this reload sees the new value.
        rightTextBtn.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                alertDialog.dismiss();

                mToggleBtn.setChecked(false);
                TagMgr.SetTagValue(getContext(), "isWifiTransportImgs", "false");
                mTransportImgs=TransportImgs.getInstance();
                mTransportImgs.setUserIdAndAccessToken(mUserId,mAccessToken);
                mTransportImgs.loadWaitingWifiImgs(mContext, mUserId, mAccessToken);
                TongJi2.AddCountByRes(getContext(), R.integer.云相册_设置_询问弹框_蜂窝网络上传_确认);
            }
        });
    }

    @Override
    public boolean call() {
        // The system back goes through the same handler as the on-screen back button and is
        // reported as handled.
        mSettingBackBtn.callOnClick();
        return true;
    }
}

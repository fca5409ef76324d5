package cn.garmevio.camera;

import cn.garmevio.resource.VideoFaceRes;

/**
 * 拍摄控制面板监听接口
 */
public interface CameraControlListener {
    /**
     * 点击「页面返回」按钮的回调
     */
    void onClickPageClose();

    /**
     * 点击「贴纸」按钮的回调
     *
     * @param isOn 是否处于已选贴纸状态
     */
    void onClickSticker(boolean isOn);

    /**
     * 点击「录像」按钮的回调
     */
    void onClickRecordVideo();

    /**
     * 点击「拍摄」按钮的回调
     */
    void onClickShutter();

    /**
     * 点击「打开相册」按钮的回调
     */
    void onClickOpenPhoto();

    /**
     * 点击「打开设置」按钮的回调
     */
    void onClickSetting();

    /**
     * 点击 打开美颜设置页 按钮的回调
     */
    void onClickBeautySetting();

    /**
     * 点击「切换闪光灯」按钮的回调
     *
     * @param nextFlashMode 下一个状态
     * @param info          状态说明
     */
    void onClickFlashSwitch(int nextFlashMode, String info);

    /**
     * 点击「语音引导」设置按钮的回调
     *
     * @param state 设置状态
     */
    void onClickVoiceGuide(int state);

    /**
     * 点击「摄像头方向切换」按钮的回调
     */
    void onClickCameraSwitch();

    /**
     * 点击「补丁」按钮的回调
     */
    void onClickCameraPatch();

    /**
     * 点击拍照区域外的回调
     */
    void onClickTouchOutsize();

    /**
     * 显示局部资源的 提醒信息
     */
    void onShowLimitResInfo(String text);

    /**
     * 用户点击「请登录」按钮的回调
     */
    void onUserLogin();

    /**
     * 点击「预览比例切换」按钮的回调
     *
     * @param isSameWidthHeight 是否切换为 1:1
     */
    void onClickPreviewRatioSwitch(boolean isSameWidthHeight);


    /**
     * The colour filter strip's pick (CameraColorSelector).
     */
    void onClickColorFilterSelector(int id);

    /**
     * The sticker list's pick: its id and sticker (0 and null for "no sticker").
     */
    void onSelectSticker(int id, VideoFaceRes res);
}

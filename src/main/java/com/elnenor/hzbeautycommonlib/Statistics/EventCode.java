/*
 * Integer codes that tag statistics events and requests: the request codes step by 16 from 16 to
 * 144, and RESULT_OK evaluates to 1048575 (2^20 − 1). SensorsStatistics tags every MHSensorToji it
 * posts with SHENG_CE_TONGJI_REQUEST_CODE.
 */
package com.elnenor.hzbeautycommonlib.Statistics;

public class EventCode {
    //失败
    public static final int RESULT_FAIL = -1;
    //成功
    public static final int RESULT_OK = 1024 * 1024 - 1;

    //登录请求of神策
    public static final int LOGIN_REQUEST_CODE = 16;
    //三方登录
    public static final int THIRD_LOGIN_REQUEST_CODE = 32;
    //拍照上传神策
    public static final int UPLOAD_REQUEST_CODE = 48;
    //绑定手机号神策
    public static final int BIND_REQUEST_CODE = 64;
    //页面埋点神策
    public static final int PAGE_TOJI_REQUEST_CODE = 80;
    //大美神策埋点
    public static final int BEAUTY_TOJI_REQUEST_CODE = 96;
    //退出请求of神策
    public static final int LOGOUT_REQUEST_CODE = 112;
    //美好美业任务互动任务神策
    public static final int MH_INTERACT_TASK_CODE = 128;

    /**
     * 圣策大转盘用神策
     */
    public static final int SHENG_CE_TONGJI_REQUEST_CODE = 144;

}

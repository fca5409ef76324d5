/*
 * Holds shared strings: flow-type tags passed to the login listeners, two web addresses, and
 * Bundle keys.
 */
package com.example.beautylogin;

/**
 * 共用常量
 */

public class KeyConstant {
    /**
     * beauty login 回调中的类型标识
     */
    public static final String BEAUTY_LOGIN_LOGIN = "login";
    public static final String BEAUTY_LOGIN_FIND = "find";
    /**
     * Tag that BeautyUserInfoActivity passes to both its success and failure callbacks.
     */
    public static final String BEAUTY_LOGIN_REGISTER = "register";
    public static final String BEAUTY_LOGIN_BIND = "bind_mobile";

    public static  final String WEBURL_USERDEAL = "http://www.vendor.example/beauty_camera/wap/user_agreement.php";
    /**
     * Not final, so it can be reassigned at runtime.
     */
    public static  String MALL_POINT_SET = "http://topic.openapi.vendor.example/services/topic/mallPoint";
    /**
     * Same string as the Bundle key BeautyUserInfoActivity reads with getBundleExtra.
     */
    public static final String BASE_DATA = "data";

    /**
     *  背景图 key （高斯模糊）
     */
    public static final String GAUSS_PICTURE = "background";

}

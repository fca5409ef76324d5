/*
 * Keeps the current delivery address as static fields, so one address is shared process-wide and
 * any setter call changes it for every reader. Static getters and setters wrap most fields, while
 * isHaveAddress and addressId have no accessors and are reached through the public fields;
 * clearAddressData resets everything to the starting values.
 */
package com.elnenor.beautymall.bean.placeorder;

/**
 * 收货人地址及信息
 */
public class DeliverUser {
    // 收货用户姓名
    public static String mDeliverUserName;
    // 收货用户联系方式
    public static String mDeliverUserPhone;
    // 省名称
    public static String mDeliverProvienceName;
    // 市名称
    public static String mDeliverCityName;
    // 区县
    public static String mDeliverDisticName;
    // 收货详情地址
    public static String mDeliverDetailsAddress;
    public static String mLable;
    // 地址id
    public static long addressId = -1;
    // 是否是默认地址
    public static boolean defaultFlag;
    //是否有地址
    public static boolean isHaveAddress;

    /**
     * The setters assign through the class name because each parameter shadows the static field of
     * the same name; without the prefix the assignment would only change the parameter.
     */
    public static String getmDeliverUserName() {
        return mDeliverUserName;
    }

    public static void setmDeliverUserName(String mDeliverUserName) {
        DeliverUser.mDeliverUserName = mDeliverUserName;
    }

    public static String getmDeliverUserPhone() {
        return mDeliverUserPhone;
    }

    public static void setmDeliverUserPhone(String mDeliverUserPhone) {
        DeliverUser.mDeliverUserPhone = mDeliverUserPhone;
    }

    public static String getmDeliverProvienceName() {
        return mDeliverProvienceName;
    }

    public static void setmDeliverProvienceName(String mDeliverProvienceName) {
        DeliverUser.mDeliverProvienceName = mDeliverProvienceName;
    }

    public static String getmDeliverCityName() {
        return mDeliverCityName;
    }

    public static void setmDeliverCityName(String mDeliverCityName) {
        DeliverUser.mDeliverCityName = mDeliverCityName;
    }

    public static String getmDeliverDisticName() {
        return mDeliverDisticName;
    }

    public static void setmDeliverDisticName(String mDeliverDisticName) {
        DeliverUser.mDeliverDisticName = mDeliverDisticName;
    }

    public static String getmDeliverDetailsAddress() {
        return mDeliverDetailsAddress;
    }

    public static void setmDeliverDetailsAddress(String mDeliverDetailsAddress) {
        DeliverUser.mDeliverDetailsAddress = mDeliverDetailsAddress;
    }

    public static String getmLable() {
        return mLable;
    }

    public static void setmLable(String mLable) {
        DeliverUser.mLable = mLable;
    }

    public static boolean isDefaultFlag() {
        return defaultFlag;
    }

    public static void setDefaultFlag(boolean defaultFlag) {
        DeliverUser.defaultFlag = defaultFlag;
    }

    /**
     * 清除地址的数据
     */
    public static void clearAddressData() {
        // Restores the declared initial values: both flags false, every string null and addressId
        // back to -1, so a cleared state matches a fresh start rather than using 0.
        isHaveAddress = false;
        addressId = -1;
        mDeliverUserName = null;
        mDeliverUserPhone = null;
        mDeliverProvienceName = null;
        mDeliverCityName = null;
        mDeliverDisticName = null;
        mDeliverDetailsAddress = null;
        mLable = null;
        defaultFlag = false;
    }

}

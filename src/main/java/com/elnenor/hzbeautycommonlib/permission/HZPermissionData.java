/*
 * Tracks the state of one runtime-permission request for an Activity. The constructor builds a
 * de-duplicated list of required and optional permissions. DoCheck reads each entry's current
 * grant state and rationale flag, GetRequestPermissionArr gives the names still to ask for, and
 * onRequestPermissionsResult stores the system's answer when its request code matches. CheckMust
 * and CheckOk then judge the outcome, and GetDisablePermissionArr lists what is still denied.
 * Every entry starts as denied, so DoCheck must run before the check methods give meaningful
 * answers.
 */
package com.elnenor.hzbeautycommonlib.permission;

import android.app.Activity;
import android.content.pm.PackageManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import java.util.ArrayList;

public class HZPermissionData {
    /**
     * Shared counter behind REQUEST_CODE: the first instance gets 666, the next 667, and so on.
     */
    private static int CODE = 666;
    /** 请求码--自动生成 不能重复 需要放在第一位 */
    public final int REQUEST_CODE = GetRequestCode();
    /** Activity --- 子类需要传递自己本身 */
    public Activity activity;
    /** 是否启动APP时申请的权限 */
    public boolean startApp;
    /** 是否是首次申请权限 */
    public boolean firstRun;
    /** 是否首次请求 */
    public boolean firstRequest = true;
    /** 权限集合数据 */
    public ArrayList<Permission> permissions = new ArrayList<>();
    /** 权限集合请求结果回调对象 */
    public IHZPermission cb;
    /**
     * 构造函数
     *
     * @param activity 上下文对象
     * @param startApp 是否启动APP申请的权限
     * @param firstRun 是否是首次申请权限
     * @param musts    必要权限数组
     * @param ignores  可选权限数组
     * @param cb       回调
     */
    public HZPermissionData(@NonNull Activity activity, boolean startApp, boolean firstRun, @Nullable String[] musts, @Nullable String[] ignores, @NonNull IHZPermission cb) {
        this.activity = activity;
        this.startApp = startApp;
        this.firstRun = firstRun;
        
        // Required names are added first, so a name listed in both arrays stays required; null
        // items and repeats are skipped. Example: musts {CAMERA} and ignores {CAMERA,
        // ACCESS_FINE_LOCATION} yield CAMERA as required and location as optional.
        if (musts != null) {
            for (String item : musts) {
                if (item != null && !Contain(this.permissions, item)) {
                    this.permissions.add(new Permission(item, true));
                }
            }
        }
        
        if (ignores != null) {
            for (String item : ignores) {
                if (item != null && !Contain(this.permissions, item)) {
                    this.permissions.add(new Permission(item, false));
                }
            }
        }
        
        this.cb = cb;
    }
    
    /** 请求码生成--递增 不重复 */
    public synchronized static int GetRequestCode() {
        // Synchronized so instances built concurrently never receive the same code; it returns the
        // value before incrementing.
        return CODE++;
    }
    
    /** 获取权限状态数组 */
    public int[] GetStateArr() {
        // Entries keep insertion order, so index i matches the i-th name from GetPermissionArr.
        int[] arr = new int[permissions.size()];
        int index = 0;
        for (Permission item : permissions) {
            arr[index] = item.state;
            index++;
        }
        return arr;
    }
    
    /** 检查必要权限是否已开启 */
    public boolean CheckMust() {
        // An empty list, or a list with no required entries, yields true.
        for (Permission item : permissions) {
            if (item.must && item.state != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }
    
    /** 检查所有权限是否已开启 */
    public boolean CheckOk() {
        for (Permission item : permissions) {
            if (item.state != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }
    
    /** 检测权限 */
    public void DoCheck() {
        for (Permission item : permissions) {
            // 记录当前授权状态及是否需要向用户说明申请原因
            item.state = ContextCompat.checkSelfPermission(activity, item.name);
            // Stores whether the system says a rationale should be shown before asking for this
            // permission again.
            item.requestBefore = ActivityCompat.shouldShowRequestPermissionRationale(activity, item.name);
        }
    }
    
    /**
     * 获取禁用的权限数组
     * @param onlyMust 是否仅获取必要权限
     * @param filter   是否过滤尚未申请过的权限
     */
    public String[] GetDisablePermissionArr(boolean onlyMust, boolean filter) {
        final ArrayList<Permission> temps = new ArrayList<>(10);
        for (Permission item : permissions) {
            // 仅获取必要权限 | 已开启的权限 | 尚未申请过的权限 | 未被勾选「请勿再询问」
            //onlyMust为true，则只有必要的权限才能被记录（可选权限不记录）|| 权限为开启的不记录 || filter为true&&之前请求过的权限不记录 || 未被勾选「请勿再询问」后被记录
            if (onlyMust && !item.must || item.state == PackageManager.PERMISSION_GRANTED || (filter && item.requestBefore) || item.requestAfter) {
                continue;
            }
            temps.add(item);
        }
        return GetArr(temps);
    }
    
    /** 获取全部权限数组 */
    public String[] GetPermissionArr() {
        return GetArr(permissions);
    }
    
    /** 获取请求的权限数组 */
    public String[] GetRequestPermissionArr() {
        final ArrayList<Permission> temps = new ArrayList<>(10);
        for (Permission item : permissions) {
            //访问权限为 可选或者禁止 状态才能获取
            if (item.state != PackageManager.PERMISSION_GRANTED) {
                temps.add(item);
            }
        }
        return GetArr(temps);
    }
    
    /** 请求回调 */
    public boolean onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Results for other request codes are left alone and false is returned, so the caller can
        // hand them to another HZPermissionData.
        if (requestCode == REQUEST_CODE) {
            firstRequest = false;
            // grantResults must be at least as long as permissions; names that are not in this
            // list are ignored.
            for (int i = 0; i < permissions.length; i++) {
                final Permission item = GetItem(this.permissions, permissions[i]);
                if (item != null) {
                    item.state = grantResults[i];
                    item.requestAfter = ActivityCompat.shouldShowRequestPermissionRationale(activity, item.name);
                }
            }
            return true;
        }
        return false;
    }
    
    /* **********************************************************************
     *
     * Tools
     *
     * **********************************************************************/
    
    /** 获取权限数组 */
    public static String[] GetArr(ArrayList<Permission> list) {
        // A null list gives null, and an empty list gives an empty array.
        String[] arr = null;
        if (list != null) {
            arr = new String[list.size()];
            int index = 0;
            for (Permission item : list) {
                arr[index] = item.name;
                index++;
            }
        }
        return arr;
    }
    
    /** 获取权限 */
    public static Permission GetItem(ArrayList<Permission> list, String permission) {
        // A null name gives null; the list itself must be non-null. Lookup is a linear scan by
        // exact string match.
        if (permission != null) {
            for (Permission item : list) {
                if (item.name.equals(permission)) {
                    return item;
                }
            }
        }
        return null;
    }
    
    /** 检查集合是否包含目标 */
    public static boolean Contain(ArrayList<Permission> list, String permission) {
        return GetItem(list, permission) != null;
    }
    
    /* **********************************************************************
     *
     * Define
     *
     * **********************************************************************/
    
    /** 权限数据结构 */
    public static class Permission {
        /** 权限--字符串 */
        public String name;
        /** 是否是必要权限 */
        public boolean must;
        /** 权限状态：开启：0，关闭：-1 */
        public int state = PackageManager.PERMISSION_DENIED;
        /** 之前是否被请求过：false--未被请求，true--已被请求 */
        public boolean requestBefore;
        /** 跳转之后是否已被请求 */
        public boolean requestAfter;
        
        /**
         * name stays null until it is assigned.
         */
        public Permission() {}
        
        public Permission(String name, boolean must) {
            this.name = name;
            this.must = must;
        }
        
    }
    
}

/*
 * Empty base for app pages: a FrameLayout implementing Callback2 with no-op lifecycle,
 * save/restore, key and result hooks, so subclasses override only the ones they need.
 */
package cn.garmevio.framework;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;

public class BasePage extends FrameLayout implements Callback2 {

    public BasePage(Context context) {
        super(context);
    }

    public BasePage(Context context, AttributeSet set) {
        super(context, set);
    }

    public BasePage(Context context, AttributeSet set, int defStyleAttr) {
        super(context, set, defStyleAttr);
    }

    // 页面显示时调用
    public void onPageShow() {
    }

    // 页面隐藏时调用
    public void onPageHide() {
    }

    // 页面开始时调用
    public void onPageStart() {
    }

    // 页面停止时调用
    public void onPageStop() {
    }

    // 页面销毁时调用
    public void onPageDestroy() {
    }

    // 页面创建时调用
    public void onPageCreate(Bundle savedInstanceState) {
    }

    // 返回结果时调用
    public boolean onPageActivityResult(int requestCode, int resultCode, Intent data) {
        // Returning false means this page did not handle the result; subclasses return true when
        // they consume it.
        return false;
    }

    // 有键按下时调用
    public boolean handleKeyDown(int keyCode, KeyEvent e) {
        // False leaves the key event unhandled by this page.
        return false;
    }

    // 申请权限调用
    public boolean onPagePermissionResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // The same false-means-unhandled rule applies to permission results.
        return false;
    }

    // 页面恢复时调用
    @Override
    public void onPageResume() {
    }

    // 页面保存时调用
    @Override
    public void onPageSave(Bundle outState) {
    }

    // 有键放开时调用
    @Override
    public boolean handleKeyUp(int keyCode, KeyEvent e) {
        return false;
    }

    // 按下返回键时调用
    @Override
    public void onPageBackPressed() {
    }

    // 页面重新执行时调用
    @Override
    public void onPageRestore(Bundle savedInstanceState) {
    }

    /**
     * The refresh, release and leave hooks from Callback2 also do nothing by default.
     */
    @Override
    public void onPageRefresh() {
    }

    @Override
    public void onPageRelease() {
    }

    @Override
    public void onPageLeave() {
    }
}

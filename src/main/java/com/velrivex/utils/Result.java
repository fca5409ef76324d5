/*
 * Activity subclass that holds a fixed table mapping payment result status strings to user-facing
 * Chinese messages.
 */
package com.velrivex.utils;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

public class Result extends Activity {
    // 支付宝支付结果
    private static final Map<String, String> payResultMessages = new HashMap<>();

    static {
        // The static block fills the map once, when the class loads; the keys are string status
        // codes and not integers.
        payResultMessages.put("9000", "订单支付成功");
        payResultMessages.put("4000", "系统异常");
        payResultMessages.put("4001", "参数错误");
        payResultMessages.put("4003", "该用户绑定的支付宝账户被冻结或不允许支付");
        payResultMessages.put("4004", "该用户已解除绑定");
        payResultMessages.put("4005", "绑定失败或没有绑定");
        payResultMessages.put("4006", "订单支付失败");
        payResultMessages.put("4010", "重新绑定账户");
        payResultMessages.put("6000", "支付服务正在进行升级操作");
        payResultMessages.put("6001", "用户中途取消支付操作");
        payResultMessages.put("7001", "网页支付失败");
    }
}

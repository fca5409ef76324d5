/*
 * Runnable that later forwards one native call, made of a function name and JSON params, to the
 * bridge's callHandler with an empty third argument.
 */
package com.velrivex.common.webpage;

import org.json.JSONObject;

class JsCallTask implements Runnable {
    final JsBridge bridge;
    final String functionName;
    final JSONObject params;

    JsCallTask(JsBridge bridge, String functionName, JSONObject params) {
        this.bridge = bridge;
        this.functionName = functionName;
        this.params = params;
    }

    @Override
    public void run() {
        this.bridge.callHandler.onNativeCall(functionName, params, "");
    }
}

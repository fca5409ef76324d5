/*
 * Receives either the parsed data object or a message with an error code.
 */
package com.example.beautylogin;

import org.json.JSONObject;

/**
 * 数据回调接口
 */

public interface CallbackListener {
    void success(JSONObject data);

    void failure(String msg, int errCode);
}

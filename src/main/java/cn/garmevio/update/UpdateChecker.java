/*
 * Sends user_id and system_version as a JSON object to the URL from the UpdateRequest via
 * ApiClient.request, asking for an UpdateInfo. Any Throwable, a null request included, is printed
 * and yields null.
 */
package cn.garmevio.update;

import cn.garmevio.pocointerfacelibs.ApiClient;
import cn.garmevio.web.info.UpdateInfo;

import org.json.JSONObject;

public class UpdateChecker {

    public static UpdateInfo checkUpdate(String localUserId, String systemVersion, UpdateRequest request) {
        UpdateInfo result = null;
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("user_id", localUserId);
            jsonObject.put("system_version", systemVersion);
            result = ApiClient.request(UpdateInfo.class, request.getUrl(), false, jsonObject, null, request);
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return result;
    }
}

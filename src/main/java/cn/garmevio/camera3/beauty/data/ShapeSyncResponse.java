/*
 * Parses a server reply into an app time, a version number and a list of decoded shape entries.
 * handleData reads the ret_data object. Its custom_data field is a JSON string, which is parsed
 * again and passed to parseCustomData. That method decodes each element of the shape array through
 * ShapeSyncResMgr.decodeShapeInfo.
 */
package cn.garmevio.camera3.beauty.data;

import cn.garmevio.pocointerfacelibs.BaseResponse;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class ShapeSyncResponse extends BaseResponse {
    public int appTime;
    public int version;

    public ArrayList<ShapeInfo> shapes = new ArrayList<>();

    @Override
    protected boolean handleData(Object o) throws Throwable {
        JSONObject obj = (JSONObject) o;
        if (obj != null && obj.has("ret_data")) {
            JSONObject data = null;
            Object oo = obj.get("ret_data");
            if(oo instanceof JSONObject) data = (JSONObject) oo;

            if (data != null && data.length() > 0) {
                if (data.has("app_time"))
                    appTime = data.getInt("app_time");

                if (data.has("custom_data")) {
                    // custom_data holds JSON text rather than a nested object, so it is parsed a
                    // second time. A malformed string throws out of handleData.
                    String strBody = data.getString("custom_data");
                    JSONObject bodyj = new JSONObject(strBody);
                    parseCustomData(bodyj);
                }
            }
        }
        return true;
    }

    private void parseCustomData(JSONObject customData) {
        if (customData != null) {
            // Errors in this block are printed and swallowed. Any shapes decoded before a bad
            // element stay in the list, and version keeps whatever value it had already reached.
            try {
                if (customData.has("version"))
                    version = customData.getInt("version");

                if (customData.has("shape")) {
                    JSONArray array = customData.getJSONArray("shape");

                    if (array != null && array.length() > 0) {
                        int cnt = array.length();
                        JSONObject oneShape;
                        ShapeInfo shape;
                        for (int i = 0; i < cnt; ++i) {
                            oneShape = array.getJSONObject(i);
                            shape = ShapeSyncResMgr.decodeShapeInfo(oneShape);
                            // Elements for which the decoder returns null are skipped, so shapes
                            // can be shorter than the array.
                            if(shape != null) shapes.add(shape);
                        }
                    }
                }

            } catch (Throwable t) {
                t.printStackTrace();
            }
        }
    }
}

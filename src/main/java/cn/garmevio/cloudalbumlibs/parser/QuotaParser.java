/*
 * Reads storage quota numbers from "ret_data" into a new TransferCounters object, storing each in
 * a setter whose name does not match its key. Each key is optional and checked with has, so an
 * absent key leaves that counter at the value TransferCounters starts with.
 */
package cn.garmevio.cloudalbumlibs.parser;

import org.json.JSONObject;

import cn.garmevio.cloudalbumlibs.model.TransferCounters;
import cn.garmevio.pocointerfacelibs.BaseResponse;

public class QuotaParser extends BaseResponse {
   public TransferCounters quota;

   @Override
   protected boolean handleData(Object obj) throws Throwable {
      JSONObject root = (JSONObject) obj;
      root = root.getJSONObject("ret_data");
      quota = new TransferCounters();
      // getLong throws JSONException if a present value cannot be read as a number.
      if (root.has("free_volume")) quota.setUploaded(root.getLong("free_volume"));
      if (root.has("max_volume")) quota.setTotal(root.getLong("max_volume"));
      if (root.has("format_used_volume")) quota.setSpeed(root.getLong("format_used_volume"));
      if (root.has("format_max_volume")) quota.setElapsed(root.getLong("format_max_volume"));
      if (root.has("format_free_volume")) quota.setOffset(root.getLong("format_free_volume"));
      return true;
   }
}

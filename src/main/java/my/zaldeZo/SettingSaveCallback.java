/*
 * Push registration callback that stores a received push ID in the user settings and saves them
 * through the application context. A failure leaves the stored settings unchanged.
 */
package my.zaldeZo;

import android.content.Context;
import android.text.TextUtils;

import cn.garmevio.push.PushConfig;
import cn.garmevio.setting.SettingManager;
import cn.garmevio.setting.UserSettings;
import cn.garmevio.statistics.MyBeautyStat;

class SettingSaveCallback extends PushConfig {
   final PocoCamera camera;

   SettingSaveCallback(PocoCamera camera) {
      this.camera = camera;
   }

   private void saveSetting(Context context, String value) {
      // An empty or null ID is ignored, so it never overwrites a stored one.
      if(!TextUtils.isEmpty(value)) {
         UserSettings settings = SettingManager.getSettings(context);
         if(settings != null) {
            // The ID is reported only when none was stored yet. A later, different ID replaces the
            // stored one without being reported.
            if(TextUtils.isEmpty(settings.getPushId())) {
               MyBeautyStat.reportPushId(value);
            }

            settings.setPushId(value);
            SettingManager.getInstance().save(context);
         }
      }

   }

   @Override
   public void onFail(int code, String message) {
   }

   @Override
   public void onSuccess(String value) {
      this.saveSetting(this.camera.getApplicationContext(), value);
   }
}

/*
 * Opens the mission hall screen from the mall. It packs the app version, a fixed app name and the
 * given name as the user id into a Bundle, puts that Bundle under the "data" extra and starts
 * HallActivity.
 */
package cn.garmevio.taskCenter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.elnenor.beautymall.callBack.MallCallBack;
import com.elnenor.missionhall.Constant.KeyConstant;
import com.elnenor.missionhall.ui.activities.HallActivity;

import cn.garmevio.config.AppConfig;

final class MissionHallOpenListener implements MallCallBack.OpenMissionHallListener
{

    @Override
    public void open(Context context, String name)
    {
        Bundle data = new Bundle();
        data.putString(KeyConstant.APP_VERSION, AppConfig.getAppVersion(context));
        data.putString("appName", "beauty_camera");
        // The name argument is passed through unchanged as the user id.
        data.putString("userId", name);
        Intent intent = new Intent(context, HallActivity.class);
        intent.putExtra("data", data);
        context.startActivity(intent);
    }
}

/*
 * Relays EventBus2 login events to BeautyCommunityControl. Id 100 resyncs login. Id 101 logs out,
 * reloads login, re-posts 100 to trigger that resync and sets the module's network environment.
 */
package cn.garmevio.community;

import android.content.Context;

import cn.garmevio.config.AppConfig;
import cn.garmevio.framework.EventBus2;
import cn.garmevio.login.LoginChecker;


class ControlCallback implements EventBus2.Listener {

	final BeautyCommunityControl control;
	final Context context;

	ControlCallback(BeautyCommunityControl control, Context context) {
		this.control = control;
		this.context = context;
	}
	@Override
	public void onEvent(int id, Object[] args) {
		if(100 == id){
			control.syncLoginInfo(context);
		}else if(101 == id){
			control.logout(context);
			LoginChecker.reloadLoginInfo(context);
			EventBus2.post(100, new Object[0]);
			com.velrivex.common.network.AppConfig.setEnvironment(AppConfig.isBeta(context) ? "beta" : "prod");
		}
	}
}

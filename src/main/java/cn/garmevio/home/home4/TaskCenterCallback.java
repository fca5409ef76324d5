/*
 * Handles the task center's account prerequisites: each callback sets pendingState to 4 before
 * handing off to the home data's login or phone-binding flow, with the page's user info.
 */
package cn.garmevio.home.home4;

import cn.garmevio.loginlibs.parse.AccessInfoParser;
import cn.garmevio.setting.SettingManager;
import cn.garmevio.setting.UserSettings;
import cn.garmevio.taskCenter.TaskCenterState;

class TaskCenterCallback implements TaskCenterState.Callback {
	final Home4Page page;
	
	TaskCenterCallback(Home4Page page) {
		this.page = page;
	}
	
	@Override
	public void onNeedLogin() {
		page.pendingState = 4;
		page.homeData.onLoginRequired(page.getContext(), page.getMyInfo(), true);
	}
	
	@Override
	public void onNeedBindPhone() {
		page.pendingState = 4;
		UserSettings userSettings = SettingManager.getSettings(page.getContext());
		// Builds access info from the stored user id and access token for the bind flow.
		AccessInfoParser accessInfoParser = new AccessInfoParser();
		accessInfoParser.userId = userSettings.getUserId(false);
		accessInfoParser.accessToken = userSettings.getAccessToken(false);
		page.homeData.onBindRequired(page.getContext(), accessInfoParser, page.getMyInfo());
	}
}

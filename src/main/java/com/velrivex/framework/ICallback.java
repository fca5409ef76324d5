package com.velrivex.framework;

import com.velrivex.common.chatlist.NotificationDataUtils;

import java.util.HashMap;

/**
 * What the community asks of the app that hosts it (CommunityLayout.setOnOutsideCallback): its
 * login and registration, sharing, publishing, points and the pages that only the host has.
 */
public interface ICallback {
	void onBack();

	void onBack(boolean published);

	void onLogin(OnOutSiteLoginListener listener);

	void onRegistration();

	void onBindPhone(OnOutSiteLoginListener listener);

	void logout(boolean self);

	void onNewMessage(NotificationDataUtils.Type type, int count);

	void openAgreementUrl(String url);

	void OpenJiFen(int pageId);

	void getJiFenCount(String points);

	void onShare(int shareType, Object shareInfo);

	void onPublish();

	void onSoftWen(String json);

	void onJoinActivity(String agreement);

	void openFunction(HashMap<String, Object> params);

	void openPhotoPicker(HashMap<String, Object> params);

	void openTemplateUrl(String template);
}

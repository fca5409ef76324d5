package com.velrivex.common.notice;

import android.text.TextUtils;

import com.taltabex.chat.model.UserProfile;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Cache of the chat peers' profiles, keyed by the peer's user id (UserProfile.userName). The chat
 * page keeps its peer's record here: userId holds the avatar url, avatarUrl the nickname, age 1
 * a blocked peer, lastActive 1 a friend request sent. Null strings and -1 numbers leave a field
 * as stored.
 */
public final class ImUserSync {

	private static final Map<String, UserProfile> records = new ConcurrentHashMap<String, UserProfile>();

	private ImUserSync() {
	}

	public static void saveRecord(String id, String avatarUrl, String name, int age, int level, int vipLevel,
			int lastActive, String gender) {
		if (TextUtils.isEmpty(id)) {
			return;
		}
		synchronized (records) {
			UserProfile record = records.get(id);
			if (record == null) {
				record = new UserProfile();
				record.userName = id;
				records.put(id, record);
			}
			if (avatarUrl != null) {
				record.userId = avatarUrl;
			}
			if (name != null) {
				record.avatarUrl = name;
			}
			if (age != -1) {
				record.age = age;
			}
			if (level != -1) {
				record.level = level;
			}
			if (vipLevel != -1) {
				record.vipLevel = vipLevel;
			}
			if (lastActive != -1) {
				record.lastActive = lastActive;
			}
			if (gender != null) {
				record.gender = gender;
			}
		}
	}

	public static void updateUserInfo(String id, String avatarUrl, String name, int age, int level, int vipLevel,
			int lastActive, String gender) {
		saveRecord(id, avatarUrl, name, age, level, vipLevel, lastActive, gender);
	}

	/**
	 * Fills profile (found by its userName) from the stored record; returns false when none is
	 * stored.
	 */
	public static boolean loadCachedUser(UserProfile profile) {
		if (profile == null || TextUtils.isEmpty(profile.userName)) {
			return false;
		}
		UserProfile record = records.get(profile.userName);
		if (record == null) {
			return false;
		}
		synchronized (records) {
			profile.userId = record.userId;
			profile.avatarUrl = record.avatarUrl;
			profile.gender = record.gender;
			profile.age = record.age;
			profile.level = record.level;
			profile.vipLevel = record.vipLevel;
			profile.lastActive = record.lastActive;
		}
		return true;
	}

	/** Refreshes profile from the record stored for it, for the logged-in user selfId. */
	public static boolean syncUser(UserProfile profile, String selfId) {
		return !TextUtils.isEmpty(selfId) && !selfId.equals(profile.userName) && loadCachedUser(profile);
	}

	/** Refreshes profile from the record stored for it. */
	public static boolean syncCircleChat(UserProfile profile) {
		return loadCachedUser(profile);
	}
}

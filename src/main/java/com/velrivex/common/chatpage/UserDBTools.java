/*
 * Keeps a per-login local store of chat user and group profiles in step with the server. The
 * database lookup fills the caller's ChatUserInfo from the cached record, or seeds the cache with
 * the caller's values when no record exists. The server lookups fetch a user or group profile,
 * merge it into the caller's object and persist the result through setUserInfo. setUserInfo merges
 * only the fields that are set into the stored record.
 */
package com.velrivex.common.chatpage;

import android.text.TextUtils;

import com.velrivex.common.mqtt_v2.GroupChatDBManager;
import com.velrivex.common.mypage.MyInfo;
import com.velrivex.common.mypage.ReqData;
import com.velrivex.common.serverapi.PageDataInfo;
import com.velrivex.common.serverapi.ServiceUtils;
import com.velrivex.utils.Utils;
import com.taltabex.core.model.ChatUserInfo;
import com.taltabex.core.UserInfoDB;
import com.garnefen.circle.Configure;
import com.garnefen.circle.Constant;

import org.json.JSONException;
import org.json.JSONObject;

public class UserDBTools {

    /**
     * Evaluated once when the class is first initialized, so it holds the login uid of that moment
     * unless it is reassigned.
     */
    public static String dataBaseDir = Utils.getSdcardPath() + Constant.PATH_IM + "/" + Configure.getLoginUid();

    /**
     * On a cache hit, the non-empty head, nickname and sex are copied, the four int fields are
     * copied unconditionally, and the method returns true. On a miss, obj's own values are written
     * to the cache and it returns false.
     */
    public static boolean getUserInfoFormDataBase(ChatUserInfo obj) {
        ChatUserInfo cacheObj = UserInfoDB.getUserInfo(dataBaseDir, obj.userId);
        if (cacheObj != null) {

            if (!TextUtils.isEmpty(cacheObj.head))
                obj.head = cacheObj.head;
            if (!TextUtils.isEmpty(cacheObj.nickname))
                obj.nickname = cacheObj.nickname;
            if (!TextUtils.isEmpty(cacheObj.sex))
                obj.sex = cacheObj.sex;

            obj.isShield = cacheObj.isShield;
            obj.customSortId = cacheObj.customSortId;
            obj.rank = cacheObj.rank;
            obj.chatOpen = cacheObj.chatOpen;
            return true;

        } else {
            setUserInfo(obj.userId, obj.head, obj.nickname, obj.isShield, obj.customSortId, obj.rank, obj.chatOpen, obj.sex);
        }
        return false;
    }

    public static boolean getUserInfoFormServer(ChatUserInfo obj) {
        ChatUserInfo s_obj = requestUserDataService(obj.userId);
        if (s_obj != null) {
            // A head from the server is accepted only if it starts with "http"; otherwise the
            // caller's head is kept.
            if (!TextUtils.isEmpty(s_obj.head) && s_obj.head.startsWith("http"))
                obj.head = s_obj.head;
            if (!TextUtils.isEmpty(s_obj.nickname))
                obj.nickname = s_obj.nickname;
            obj.isShield = s_obj.isShield;
            obj.customSortId = s_obj.customSortId;
            obj.chatOpen = s_obj.chatOpen;
            // Unlike head and nickname, sex is overwritten even when the server value is empty.
            // Rank is not taken from the server, so the caller's rank is what gets stored.
            obj.sex = s_obj.sex;
            setUserInfo(obj.userId, obj.head, obj.nickname, obj.isShield, obj.customSortId, obj.rank, obj.chatOpen, obj.sex);
            return true;
        }
        return false;
    }

    public static boolean getGroupInfoFormServer(ChatUserInfo obj) {
        // Uses the same merge as the user lookup, but the group is found by its local group-chat
        // code rather than by user ID.
        ChatUserInfo s_obj = requestGroupDataService(obj.userId);
        if (s_obj != null) {
            if (!TextUtils.isEmpty(s_obj.head) && s_obj.head.startsWith("http"))
                obj.head = s_obj.head;
            if (!TextUtils.isEmpty(s_obj.nickname))
                obj.nickname = s_obj.nickname;
            obj.isShield = s_obj.isShield;
            obj.customSortId = s_obj.customSortId;
            setUserInfo(obj.userId, obj.head, obj.nickname, obj.isShield, obj.customSortId, obj.rank, obj.chatOpen, obj.sex);
            return true;
        }
        return false;
    }


    // 传入 -1 或空值的字段保持原值不变
    public static void setUserInfo(String userID, String head, String nickname, int is_shield, int custom_sort_id, int rank, int chatOpen, String sex) {
        // Loads the stored record or starts a blank one, applies only the set arguments and saves
        // it. For example, (id, "", "Ann", -1, 3, -1, -1, null) changes only nickname and
        // customSortId.
        ChatUserInfo obj = UserInfoDB.getUserInfo(dataBaseDir, userID);
        if (obj == null)
            obj = new ChatUserInfo();

        obj.userId = userID;
        if (!TextUtils.isEmpty(head))
            obj.head = head;

        if (!TextUtils.isEmpty(nickname))
            obj.nickname = nickname;
        if (is_shield != -1)
            obj.isShield = is_shield;
        if (custom_sort_id != -1)
            obj.customSortId = custom_sort_id;
        if (rank != -1)
            obj.rank = rank;
        if (chatOpen != -1)
            obj.chatOpen = chatOpen;
        if (!TextUtils.isEmpty(sex))
            obj.sex = sex;

        UserInfoDB.saveUserInfo(obj, dataBaseDir);
    }

    private static ChatUserInfo requestUserDataService(String userId) {
        ChatUserInfo obj = null;
        // Returns null when the request returns null. Otherwise it maps isShield true/false to
        // 1/0, isKol to customSortId, and chat_state 2 to chatOpen 1, with any other value giving
        // 0.
        MyInfo data = ReqData.reqUserData(Configure.getLoginUid(), userId);
        if (data != null) {
            obj = new ChatUserInfo();
            obj.userId = data.mInfo.userId;
            obj.head = data.mInfo.avatar;
            obj.nickname = data.mInfo.nickName;
            obj.isShield = data.isShield ? 1 : 0;
            obj.customSortId = data.mInfo.isKol;
            obj.chatOpen = data.chat_state == 2 ? 1 : 0;
            obj.sex = data.mInfo.sex;
        }
        return obj;
    }

    private static ChatUserInfo requestGroupDataService(String groupId) {
        // 根据群聊ID查找对应的群聊码
        String code = null;
        for (GroupChatDBManager.GroupChatInfo info : GroupChatDBManager.getInstance().getGroupChatList()) {
            if (groupId.equals(info.groupChatId)) {
                code = info.groupChatCode;
                break;
            }
        }
        // If no group in the local list has this ID, the method returns null without making any
        // server request.
        if (TextUtils.isEmpty(code)) {
            return null;
        }
        JSONObject object = new JSONObject();
        try {
            object.put("user_id", Configure.getLoginUid());
            object.put("unique_key", code);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Only the ID, head and nickname are filled from the group info; a null response gives
        // null.
        PageDataInfo.CircleChatInfo info = ServiceUtils.getGroupChatInfo(object);
        ChatUserInfo obj = null;
        if (info != null) {
            obj = new ChatUserInfo();
            obj.userId = groupId;
            obj.head = info.quan_icon;
            obj.nickname = info.title;
        }
        return obj;
    }


    public static void setUserOnTop(String userID) {

    }



    public static void updateUserChatState(String userID, boolean isSet) {

    }
}

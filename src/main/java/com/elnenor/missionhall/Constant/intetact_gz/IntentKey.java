/*
 * Declares string constants, implicitly public static final as interface fields, used as key names
 * for starting an activity after login or mobile binding, for a mission bundle and for binding
 * results.
 */
package com.elnenor.missionhall.Constant.intetact_gz;

public interface IntentKey {
    String GZ_START_MISSON_ACTIVITY_FROM_LOGIN_Intent_KEY = "gz_start_misson_activity_from_login_intent_key";
    String GZ_START_MISSON_ACTIVITY_FROM_BINDMOBILE_INTENT_KEY = "gz_start_misson_activity_from_bindmobile_intent_key";

    String MISSION_TO_OTHER_ACTIVITY_INTENT_BUNDLE_KEY = "mission_info_to_other_activity_intent_bundle_key";

    String MISSION_BINDMOBILE_SUCCESS = "mission_bindmobile_success";
    String MISSION_BINDMOBILE_USERID = "mission_bindmobile_userId";
}

/*
 * Carries one user id and a sign. The constructor sets only the sign, so the inherited timestamp
 * stays null unless it is set later.
 */
package com.elnenor.missionhall.model.missioninfo.jsonbean;

import com.elnenor.missionhall.model.pub.PubField;

/**
 * Signed body of appendCheatToInstance for one user.
 */
public class TransferToJoinMissionBean extends PubField {
    private int userId;

    public TransferToJoinMissionBean(int userId, String sign) {
        setSign(sign);
        this.userId = userId;
    }

    public int getUserId() {
        return userId;
    }
}

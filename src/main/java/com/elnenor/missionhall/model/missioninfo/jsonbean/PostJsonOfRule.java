package com.elnenor.missionhall.model.missioninfo.jsonbean;

import com.elnenor.missionhall.model.pub.PubField;

/**
 * Signed body of the mission rules request (getAgreement) for one kind of rule.
 */
public class PostJsonOfRule extends PubField {
    private String paramType;

    public PostJsonOfRule(String paramType, String sign, String timestamp) {
        super(sign, timestamp);
        this.paramType = paramType;
    }

    public String getParamType() {
        return paramType;
    }
}

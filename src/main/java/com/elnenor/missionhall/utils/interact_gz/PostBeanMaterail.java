/*
 * Holds the four values that CompleteUserMaterialUtil serializes with fastjson. fastjson reads
 * them through the getters, so the getter names set the JSON field names.
 */
package com.elnenor.missionhall.utils.interact_gz;

public class PostBeanMaterail
{
    private String receiverId;
    private String missionInstanceId;
    private String timestamp;
    /**
     * Filled with the URL-encoded parameter string from UrlEncryption.getUrlEncode.
     */
    private String sign;

    public String getMissionInstanceId()
    {
        return missionInstanceId;
    }

    public String getReceiverId()
    {
        return receiverId;
    }

    public String getSign()
    {
        return sign;
    }

    public String getTimestamp()
    {
        return timestamp;
    }

    public void setMissionInstanceId(String missionInstanceId)
    {
        this.missionInstanceId = missionInstanceId;
    }

    public void setReceiverId(String receiverId)
    {
        this.receiverId = receiverId;
    }

    public void setSign(String sign)
    {
        this.sign = sign;
    }

    public void setTimestamp(String timestamp)
    {
        this.timestamp = timestamp;
    }

    /**
     * Arguments follow the field order: receiver id, mission instance id, timestamp, sign.
     */
    public PostBeanMaterail(String receiverId, String missionInstanceId, String timestamp, String sign)
    {
        this.receiverId = receiverId;
        this.missionInstanceId = missionInstanceId;
        this.timestamp = timestamp;
        this.sign = sign;
    }
}

package com.elnenor.missionhall.model.record_mission;

import com.elnenor.missionhall.model.pub.PubField;

/**
 * Signed body of the records request: size records from page, of the user in the app.
 */
public class PostJson extends PubField {
    private int size;
    private int page;
    private int receiverId;
    private String appName;

    public PostJson(int size, int page, int receiverId, String appName, String sign) {
        setSign(sign);
        this.size = size;
        this.page = page;
        this.receiverId = receiverId;
        this.appName = appName;
    }

    public int getSize() {
        return size;
    }

    public int getPage() {
        return page;
    }

    public int getReceiverId() {
        return receiverId;
    }

    public String getAppName() {
        return appName;
    }
}

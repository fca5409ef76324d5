/*
 * Read-only request body: constructors set the fields and only getters exist. Each longer
 * constructor calls the shorter one, so the four shared fields are set in one place. appLogType
 * and appName stay null unless the five- or six-argument form supplies them.
 */
package com.elnenor.missionhall.model.mission_hall;

/**
 * Body of the red-dot requests (read / unread by layer), sent as JSON through its getters.
 * Fields left unset are not written.
 */
public class ReadLayerRed {
    private String receiverId;
    private String layer;
    private String sign;
    private String timestamp;
    private String appLogType;
    private String appName;

    /**
     * Sets the fields every red-dot request shares; appLogType and appName stay null.
     */
    public ReadLayerRed(String receiverId, String layer, String sign, String timestamp) {
        this.receiverId = receiverId;
        this.layer = layer;
        this.sign = sign;
        this.timestamp = timestamp;
    }

    public ReadLayerRed(String receiverId, String layer, String sign, String timestamp, String appLogType) {
        // Delegates the shared fields, then adds appLogType; appName stays null.
        this(receiverId, layer, sign, timestamp);
        this.appLogType = appLogType;
    }

    public ReadLayerRed(String receiverId, String layer, String sign, String timestamp, String appLogType, String appName) {
        // Delegates through the five-argument form, then adds appName.
        this(receiverId, layer, sign, timestamp, appLogType);
        this.appName = appName;
    }

    public String getReceiverId() {
        return receiverId;
    }

    public String getLayer() {
        return layer;
    }

    public String getSign() {
        return sign;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public String getAppLogType() {
        return appLogType;
    }

    public String getAppName() {
        return appName;
    }
}

/*
 * Public fields describing a client; the type and platform are preset, the rest start null.
 */
package com.taltabex.chat.model;

public class ClientInfo {
    public String clientKey;
    public String clientId;
    public String clientType = "client";
    public String platform = "android";
    public String clientVersion;
    public String clientToken;
}

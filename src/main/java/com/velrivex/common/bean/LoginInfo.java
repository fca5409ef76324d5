/*
 * Session strings plus an isModify flag, Serializable directly rather than through BaseInfo.
 */
package com.velrivex.common.bean;

import java.io.Serializable;

public class LoginInfo implements Serializable{
    public String userId;
    public String token;
    public String refreshToken;
    public boolean isModify;
    public String nickname;
    public String userIcon;
}

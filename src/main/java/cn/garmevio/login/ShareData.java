/*
 * Field holder; LoginClickListener puts the country name and code in nickname and userId.
 */
package cn.garmevio.login;

import cn.garmevio.loginlibs.parse.AccessInfoParser;

public class ShareData {
    AccessInfoParser result;
    String accessToken;
    String refreshToken;
    String userId;
    String nickname;
}

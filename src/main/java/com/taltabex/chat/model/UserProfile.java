/*
 * Public fields of a user's profile; the numbers start at zero and gender has a preset value.
 */
package com.taltabex.chat.model;

public class UserProfile {
    public String userId;
    public String gender = "女";
    public String avatarUrl;
    public String userName;
    public int age = 0;
    public int level = 0;
    public int vipLevel = 0;
    public int lastActive = 0;
}

package com.velrivex.common.friendpage;

/**
 * The post that is being published (CommunityLayout.posData holds it while a publish runs).
 */
public class PostOpusData {
}

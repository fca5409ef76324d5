package com.velrivex.ctrls.communityvideoplayer;

/**
 * 播放器类型
 */
public enum PlayerType {
   
	/**
     * 阿里云播放器
     */
    Aliyun,
    /**
     * Android提供的原生播放器
     */
    Native,
}

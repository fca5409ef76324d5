package com.elnenor.videotemplatelibs.player;

/**
 * 功能描述:
 * 1,idle==空闲,不做任何事情
 * 2,准备
 * 3,已经准备好,可以播放
 * 4,开始播放
 * 5,正在播放
 * 6,暂停
 * 7,已经暂停
 * 8,播放结束
 */
public enum Status {
    //空闲,不做任何事情
    idle,//0
    //准备
    prepare,//1
    /**
     * Trailing numbers match each constant's ordinal; inserting or reordering constants shifts
     * them.
     */
    prepared,//2
    play,//3
    playing,//4
    pause,//5
    paused,//6
    completed,//7
    seek,//8
    //在seek的时候,停止seek
    ceaseSeek,//9
    stop,//10
    stopped,//11
    replay,//12
    readyReplay, //13
    lifePause,//14
}

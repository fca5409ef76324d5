/*
 * Wraps a MineInfo two levels down, read as mine.data; either level may be null.
 */
package com.velrivex.common.bean.mine;

public class MineData {
    public Mine mine;

    public static class Mine {
        public MineInfo data;
    }
}

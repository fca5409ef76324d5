package cn.garmevio.camera3.beauty.viewpagerIndicator;

import androidx.annotation.Size;

/**
 * The Size annotation lets lint check that two values are returned.
 */
public interface TabBoundsProvider {
    /**
     * @param index 指定下标
     * @return 长度为2的数组
     */
    @Size(value = 2)
    int[] getTabBounds(int index);
}

package cn.garmevio.filterManage.model;

import cn.garmevio.filterManage.FilterMorePage;
import cn.garmevio.resource.FilterRes;
import cn.garmevio.resource.ThemeRes;

import java.util.ArrayList;
import java.util.List;

public class FilterItem2 {
    public String label; // 标签
    public String name; // 名字
    public String imageUrl; // 显示图
    public boolean selected = false;
    public int minOffset = -16; // 最小
    public int maxOffset = 201; // 最大
    public List<FilterRes> filters = new ArrayList<>();
    public ThemeRes theme;
    public int type = 0;
    public boolean expanded = false;
    private float scrollOffset = 0f;
    private float savedScroll = 0f;

    /**
     * Subtracts dy, so scrollBy(30) from 0 gives -30. The result always stays within plus or minus
     * FilterMorePage.maxParallaxOffset.
     */
    public void scrollBy(float dy) {
        scrollOffset -= dy;
        // keep the offset within the page's allowed range
        if (scrollOffset > FilterMorePage.maxParallaxOffset) {
            scrollOffset = FilterMorePage.maxParallaxOffset;
        } else if (scrollOffset < -FilterMorePage.maxParallaxOffset) {
            scrollOffset = -FilterMorePage.maxParallaxOffset;
        }
    }

    public float getScrollOffset() {
        return scrollOffset;
    }

    public void setSavedScroll(float offset) {
        savedScroll = offset;
    }

    public float getSavedScroll() {
        return savedScroll;
    }

    /**
     * Only the live offset is cleared; the saved value is kept.
     */
    public void resetScroll() {
        scrollOffset = 0;
    }
}

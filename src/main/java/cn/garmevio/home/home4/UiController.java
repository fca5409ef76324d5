/*
 * Lets a caller enable the UI and set the page count and index.
 */
package cn.garmevio.home.home4;

public interface UiController {
    public void setUiEnable(boolean uiEnable);

    public void setPageCount(int pageCount);

    public void setPageIndex(int pageIndex);
}

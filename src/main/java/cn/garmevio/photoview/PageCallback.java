/*
 * Contract a page implements to receive data, redraw from it and close.
 */
package cn.garmevio.photoview;

public interface PageCallback
{
    void setData(Object data);

    void showData(Object data);

    void onClose();
}

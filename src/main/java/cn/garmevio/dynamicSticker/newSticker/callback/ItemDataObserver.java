/*
 * Observer for an expandable sticker list, keyed by group and child position, that reports
 * shape-compose selection, item clicks, scroll requests and per-item refreshes.
 */
package cn.garmevio.dynamicSticker.newSticker.callback;

public interface ItemDataObserver {

    void onSelectShapeComposeId(int shapeComposeId);

    void onItemClickCallback(int groupPosition, int childPosition,
                             int shapeComposeId, boolean isShapeCompose);

    void onScrollToIndex(int groupPosition, int childPosition);

    void onItemNotifyDataSetChanged(int groupPosition, int childPosition);

}

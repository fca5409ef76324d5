package cn.garmevio.dynamicSticker.helper;

/**
 * <p>
 * 可由具体拖拽与滑动监听事件的xxxViewHolder来实现此接口
 */
public interface ItemTouchHelperViewHolder {

    /**
     * Called when the {@link ItemTouchHelper} first registers an item as being moved or swiped.
     * Implementations should update the item view to indicate it's active state.
     *
     * 拖拽started时调用(可由具体xxxViewHolder去实现具体操作)
     */
    void onItemSelected();

    /**
     * Called when the {@link ItemTouchHelper} has completed the move or swipe, and the active item
     * state should be cleared.
     *
     * 拖拽结束后调用(可由具体xxxViewHolder去实现具体操作)
     */
    void onItemClear();
}

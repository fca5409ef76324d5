/*
 * Deferred task that, when run, asks the given adapter to redraw only the item at the stored
 * position.
 */
package cn.garmevio.makeup.makeup1;

class ItemChangedRunnable implements Runnable {
    final Makeup1ExAdapter adapter;
    final int position;

    ItemChangedRunnable(Makeup1ExAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void run() {
        adapter.notifyItemChanged(position);
    }
}

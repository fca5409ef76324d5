/*
 * Deferred task that sets the adapter's forceRefresh flag and then calls refresh, so refresh sees
 * the flag already set.
 */
package cn.garmevio.makeup.makeup2;

class AdapterRefreshRunnable implements Runnable {
    final Makeup2Adapter adapter;

    AdapterRefreshRunnable(Makeup2Adapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void run() {
        adapter.forceRefresh = true;
        adapter.refresh();
    }
}

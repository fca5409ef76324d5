/*
 * Runnable that calls refresh() on the given ShapeResMgr when run.
 */
package cn.garmevio.resource;

class ResRunnable implements Runnable {
    final ShapeResMgr owner;

    ResRunnable(ShapeResMgr owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.refresh();
    }
}

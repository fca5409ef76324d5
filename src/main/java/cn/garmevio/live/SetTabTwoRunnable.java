/*
 * Posted runnable that switches the live page's beauty selector to tab 2 when the selector exists.
 */
package cn.garmevio.live;

class SetTabTwoRunnable implements Runnable {

    final LivePageHandler owner;

    SetTabTwoRunnable(LivePageHandler handler) {
        owner = handler;
    }

    @Override
    public void run() {
        if (owner.page.beautySelectorView != null) {
            owner.page.beautySelectorView.setTab(2);
        }
    }
}

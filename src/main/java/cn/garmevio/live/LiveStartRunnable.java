/*
 * Posted by LiveLoginListener to tell the live page, on its handler's thread, that login has
 * changed.
 */
package cn.garmevio.live;

class LiveStartRunnable implements Runnable {

    final LiveLoginListener owner;

    LiveStartRunnable(LiveLoginListener listener) {
        owner = listener;
    }

    @Override
    public void run() {
        owner.page.onLoginChanged(true);
    }

}

/*
 * Drains ImageTaskQueue.pendingQueue in FIFO order. The head is removed under the queue's lock and
 * processed after the lock is released, so other threads are not held waiting on the lock during
 * processing. Items with a null file are dropped, and the loop sleeps 1 ms between items. It ends
 * when the queue is empty or the thread is interrupted, and then clears drainRunning.
 */
package com.velrivex.common.photopickerv3;

final class TaskQueueDrainRunnable implements Runnable {
	@Override
    public void run() {
    	ImageTaskQueue.PhotoItem item = null;
    	while (true) {
    		synchronized (ImageTaskQueue.pendingQueue) {
    			if (ImageTaskQueue.pendingQueue.size() > 0) {
    				item = ImageTaskQueue.pendingQueue.get(0);
    				ImageTaskQueue.pendingQueue.remove(0);
    			} else {
    				break;
    			}
    		}
    		if (item != null && item.file != null) {
    			ImageTaskQueue.processItem(item);
    		}
    		try {
    			Thread.sleep(1);
    		} catch (InterruptedException e) {
    			break;
    		}
    	}
    	ImageTaskQueue.drainRunning = false;
    }
}

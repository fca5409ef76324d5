/*
 * Main-thread step of an AsyncResourceCache refresh. Under the owner's resolveLock it lets the
 * subclass merge the previous and new results, then makes the new one the owner's resolve result.
 */
package com.elnenor.resourcelibs;

class ResultDispatcher implements Runnable {
    final AsyncResourceCache owner;
    final Object oldValue;
    final Object newValue;

    ResultDispatcher(AsyncResourceCache owner, Object oldValue, Object newValue) {
        this.owner = owner;
        this.oldValue = oldValue;
        this.newValue = newValue;
    }

    @Override
    public void run() {
        synchronized (owner.resolveLock) {
            owner.mergeResults(oldValue, newValue);
            owner.resolveCache = newValue;
        }
    }
}

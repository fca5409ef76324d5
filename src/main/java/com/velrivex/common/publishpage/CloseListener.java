/*
 * Callback given one object when the publish page is closed.
 */
package com.velrivex.common.publishpage;

public interface CloseListener {
    void onClose(Object o);
}

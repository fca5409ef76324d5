/*
 * Marker interface with no methods, implemented by RequestManager.
 */
package com.velrivex.common.network;

public interface Cancellable {
}

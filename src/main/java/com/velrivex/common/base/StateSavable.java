/*
 * Marker interface with no methods, implemented by BaseFragment.
 */
package com.velrivex.common.base;

public interface StateSavable {
}

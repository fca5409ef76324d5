/*
 * Marker interface with no methods, implemented by BasePresenter and parameterised by its view
 * type.
 */
package com.velrivex.common.base;

public interface MvpPresenter<V extends MvpView> {
}

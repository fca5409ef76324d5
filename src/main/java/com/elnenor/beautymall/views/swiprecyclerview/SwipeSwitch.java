/*
 * A single type that joins the Openable and Closeable contracts and declares nothing of its own.
 */
package com.elnenor.beautymall.views.swiprecyclerview;

public interface SwipeSwitch extends Openable, Closeable { }

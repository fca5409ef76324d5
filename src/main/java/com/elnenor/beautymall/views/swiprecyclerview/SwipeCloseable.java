package com.elnenor.beautymall.views.swiprecyclerview;

/**
 * 可以 close swipe state ..
 */
public interface SwipeCloseable {
  /**
   * Returns the swipe menu to its closed position.
   */
  void close();
}

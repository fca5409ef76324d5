/*
 * Holds one optional play listener. It does not implement IPlayer. Its State repeats IPlayer's
 * codes but is private, and its OnPlayListener is a separate abstract class.
 */
package com.elnenor.videosupportlibs.player2.base;

import android.support.annotation.Nullable;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class VideoPlayer {

  @Nullable
  private OnPlayListener listener;

  /**
   * Passing null clears the stored listener.
   */
  public void setOnPlayListener(@Nullable OnPlayListener listener) {
    this.listener = listener;
  }

  @Retention(RetentionPolicy.SOURCE)
  private static @interface State {
    int IDLE = 0;
    int PREPARING = 1;
    int PREPARED = 2;
    int START = 3;
    int PAUSE = 4;
    int FINISH = 5;
    int STOP = 6;
    int RELEASE = 7;
  }

  public static abstract class OnPlayListener {

  }
}

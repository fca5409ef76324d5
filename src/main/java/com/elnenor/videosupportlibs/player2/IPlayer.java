/*
 * A player contract with a single listener setter. State lists its lifecycle codes from IDLE (0)
 * to RELEASE (7) as source-retained ints, and OnPlayListener declares no methods.
 */
package com.elnenor.videosupportlibs.player2;

import android.support.annotation.Nullable;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public interface IPlayer {

  void setOnPlayListener(@Nullable OnPlayListener listener);

  @Retention(RetentionPolicy.SOURCE)
  @interface State {
    int IDLE = 0;
    int PREPARING = 1;
    int PREPARED = 2;
    int START = 3;
    int PAUSE = 4;
    int FINISH = 5;
    int STOP = 6;
    int RELEASE = 7;
  }

  interface OnPlayListener {

  }
}

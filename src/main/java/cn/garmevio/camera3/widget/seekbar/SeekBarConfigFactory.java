/*
 * Builds a new seek-bar config object for a given type constant.
 */
package cn.garmevio.camera3.widget.seekbar;

import android.support.annotation.IntDef;

public class SeekBarConfigFactory {
    @IntDef(flag = true, value = {ConfigType.circle_point, ConfigType.line})
    public @interface ConfigType {
        int line = 0;
        int circle_point = 1;
    }

    public static SeekBarConfig create(@ConfigType int type) {
        switch (type) {
            case ConfigType.line:
                return new LineSeekBarConfig();
            case ConfigType.circle_point:
                return new CirclePointConfig();
        }
        // Any other value, e.g. 2, falls back to a line config, so the result is never null.
        return new LineSeekBarConfig();
    }
}

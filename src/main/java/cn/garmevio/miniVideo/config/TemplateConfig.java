/*
 * Int constants for template kinds and video aspect, grouped in source-only annotation types so
 * they work as typed int markers.
 */
package cn.garmevio.miniVideo.config;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class TemplateConfig {
    @Retention(RetentionPolicy.SOURCE)
    public @interface TemplateType {
        int family = 0;
        int food = 1;
        int peppa = 2;
    }

    @Retention(RetentionPolicy.SOURCE)
    public @interface AspectType {
        int vertical = 0;
        int horizontal = 1;
        /**
         * -1 marks "not chosen yet", distinct from both real aspects.
         */
        int unset = -1;
    }
}

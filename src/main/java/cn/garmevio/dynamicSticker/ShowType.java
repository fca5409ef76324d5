/*
 * Maps show-type strings to integers: "sticker" gives 0, "gif" gives 1, and any other value,
 * "both" and null included, gives 3; the Label annotation holds constants 0 to 2 and is kept only
 * in source.
 */
package cn.garmevio.dynamicSticker;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class ShowType {

    @Retention(RetentionPolicy.SOURCE)
    public @interface Label {
        int ALL = 0;
        int CAMERA = 1;
        int LIVE = 2;
    }

    public static int parseShowType(String type){
        if("sticker".equals(type)){
            return 0;
        }else if("gif".equals(type)){
            return 1;
        }else if("both".equals(type)){
        }
        return 3;
    }
}

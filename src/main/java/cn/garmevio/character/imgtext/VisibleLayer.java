/*
 * A ScalableShape carrying a public visible flag that starts true.
 */
package cn.garmevio.character.imgtext;

import cn.garmevio.graphics.ScalableShape;

public class VisibleLayer extends ScalableShape {
    public boolean visible = true;

    public VisibleLayer() {
    }

}

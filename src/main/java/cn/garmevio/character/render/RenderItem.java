/*
 * Bitmap plus placement; RenderManager.drawAll uses its x, y, scaleX and scaleY.
 */
package cn.garmevio.character.render;

import android.graphics.Bitmap;

public class RenderItem {
    public Bitmap bitmap;
    public float x;
    public float y;
    public float scaleX;
    public float scaleY;
    public float rotation;
    public int index;
}

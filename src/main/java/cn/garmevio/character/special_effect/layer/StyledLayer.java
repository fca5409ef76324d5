/*
 * Adds text colour, outline and shadow style fields and a file name to the base layer.
 */
package cn.garmevio.character.special_effect.layer;

public abstract class StyledLayer extends BaseLayer {
    public int textColor;
    public int shadowColor;
    public float shadowRadius;
    public int outlineColor;
    public String fileName;
    public float shadowX;
    public float shadowY;
}

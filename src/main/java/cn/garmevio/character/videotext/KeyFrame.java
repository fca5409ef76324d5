package cn.garmevio.character.videotext;

/**
 * One key frame of a layer's animation (one every 40 ms): the position that the layer's offset is
 * taken from, its scale, rotation and alpha.
 */
public class KeyFrame
{
	public float x;
	public float y;
	public float scaleX = 1f;
	public float scaleY = 1f;
	public float rotation;
	public int alpha = 255;
}

package cn.garmevio.character;

import android.graphics.PointF;

import cn.garmevio.graphics.ScalableShape;

/**
 * Where a text effect starts on the picture: its layer's name pins it on a 3 x 3 grid of the frame
 * (a b c on the top row, d e f in the middle, g h i at the bottom; any other name is the centre),
 * moved by the layer's offset, which is given in the effects' 1024-wide space.
 */
public class PositionUtils
{
	public static final float BASE_SIZE = 1024f;

	/**
	 * The shape's translate that puts it, at its scale about its pivot, at its place in the frame.
	 *
	 * @param origin    the frame's top-left in the view
	 * @param offset    the layer's offset (1024 space)
	 * @param name      the layer's position, "a" ... "i"
	 * @param frameSize the frame's size in the view
	 * @param itemSize  the shape's own size
	 */
	public static PointF computePosition(float[] origin, float[] offset, String name, float[] frameSize, int[] itemSize, ScalableShape shape)
	{
		float w = itemSize[0] * shape.scaleX;
		float h = itemSize[1] * shape.scaleY;
		float freeX = frameSize[0] - w;
		float freeY = frameSize[1] - h;
		int column = 1;
		int row = 1;
		if(name != null && name.length() == 1 && name.charAt(0) >= 'a' && name.charAt(0) <= 'i')
		{
			int cell = name.charAt(0) - 'a';
			column = cell % 3;
			row = cell / 3;
		}
		float unit = frameSize[0] / BASE_SIZE;
		float left = origin[0] + freeX * column / 2f + offset[0] * unit;
		float top = origin[1] + freeY * row / 2f + offset[1] * unit;
		// the shape is scaled about its pivot: its top-left moves by pivot * (1 - scale)
		return new PointF(left - shape.pivotX * (1 - shape.scaleX), top - shape.pivotY * (1 - shape.scaleY));
	}
}

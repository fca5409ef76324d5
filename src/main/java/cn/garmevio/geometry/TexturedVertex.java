/*
 * A 3D position extended with a texture coordinate pair.
 */
package cn.garmevio.geometry;

/**
 * 纹理坐标点
 */
public class TexturedVertex extends Vector3
{
	public float texU;
	public float texV;

	/**
	 * The third argument, nativeTexId, is passed to the superclass as z.
	 */
	public TexturedVertex(float vertU, float vertV, float texU, float texV, float nativeTexId)
	{
		super(vertU, vertV, nativeTexId);
		this.texU = texU;
		this.texV = texV;
	}
}

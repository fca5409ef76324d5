/*
 * A mutable triple of floats exposed as public fields x, y and z.
 */
package cn.garmevio.geometry;

/**
 * 三维空间向量
 */
public class Vector3
{
	public float x;
	public float y;
	public float z;

	public Vector3(float x, float y, float z) {
		this.x = x;
		this.y = y;
		this.z = z;
	}
}

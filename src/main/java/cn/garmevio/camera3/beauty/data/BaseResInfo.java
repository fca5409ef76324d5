package cn.garmevio.camera3.beauty.data;

/**
 * A resource that a ResInfoLoader keeps in its cache, found and removed by its id.
 */
public class BaseResInfo
{
	public int id;
}

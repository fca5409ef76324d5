/*
 * Plain mutable holder of three ints, all zero on construction.
 */
package cn.garmevio.filterPendant;

/**
 * 三元组
 */
public class PendantTriple
{
    public int first;
    public int second;
    public int third;

	public PendantTriple()
	{
	}
}

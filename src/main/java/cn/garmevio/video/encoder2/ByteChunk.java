/*
 * Holds a byte array with a start offset; getLength gives the array's full length, or 0 when it is
 * null.
 */
package cn.garmevio.video.encoder2;

public class ByteChunk
{
	private byte[] data;
	
	public byte[] getData()
	{
		return data;
	}
	
	private int offset;
	
	public ByteChunk(byte[] data)
	{
		this(data, 0);
	}
	
	public ByteChunk(byte[] data, int offset)
	{
		this.data = data;
		this.offset = offset;
	}
	
	public long getLength()
	{
		return data != null ? data.length : 0;
	}
}

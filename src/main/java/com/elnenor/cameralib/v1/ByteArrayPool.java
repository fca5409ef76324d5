package com.elnenor.cameralib.v1;

/**
 * The preview frame buffers that the camera fills (Camera.addCallbackBuffer): acquire hands out
 * the next of a few buffers in turn, so a frame that a listener still reads is not written over by
 * the next one; a buffer of another size is made anew. reset forgets them all.
 */
public class ByteArrayPool
{
	private static final int COUNT = 3;

	private final byte[][] m_buffers = new byte[COUNT][];
	private int m_next;

	public synchronized byte[] acquire(int size)
	{
		byte[] buf = m_buffers[m_next];
		if(buf == null || buf.length != size)
		{
			buf = new byte[size];
			m_buffers[m_next] = buf;
		}
		m_next = (m_next + 1) % COUNT;
		return buf;
	}

	public synchronized void reset()
	{
		for(int i = 0; i < COUNT; i++)
		{
			m_buffers[i] = null;
		}
		m_next = 0;
	}
}

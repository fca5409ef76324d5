package stubs.live;

import java.io.DataInputStream;
import java.io.EOFException;
import java.io.IOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the live server that the live page streams to (a server that the project can't
 * have), on 127.0.0.1. It accepts a connection and reads what the pusher
 * (cn.garmevio.live.stream.LiveStreamClient) sends: messages of a kind byte ('H' a header frame, 'F'
 * a frame), the frame's type, the length and the bytes. It keeps what it got: the header frames (the
 * encoder's config and the key frame), the count of frames, the last key frame (an H.264 IDR slice,
 * NAL type 5) and whether the connection was closed. The app is pointed at it by the setting
 * garmevio.live.server (LiveStreamMgr.SERVER_SETTING = address()).
 */
public class LiveServer
{
	private final ServerSocket server;
	private final List<byte[]> headers = new ArrayList<>();
	private int frames;
	private byte[] keyFrame;
	private boolean connected;
	private boolean closed;

	public LiveServer() throws IOException
	{
		server = new ServerSocket(0, 4, InetAddress.getByName("127.0.0.1"));
		Thread t = new Thread("live_server")
		{
			@Override
			public void run()
			{
				try
				{
					while(true)
					{
						serve(server.accept());
					}
				}
				catch(IOException ignored)
				{
				}
			}
		};
		t.setDaemon(true);
		t.start();
	}

	public String address()
	{
		return "127.0.0.1:" + server.getLocalPort();
	}

	private void serve(Socket socket)
	{
		synchronized(this)
		{
			connected = true;
			closed = false;
		}
		try(DataInputStream in = new DataInputStream(socket.getInputStream()))
		{
			while(true)
			{
				int kind = in.readByte();
				in.readInt();
				byte[] data = new byte[in.readInt()];
				in.readFully(data);
				synchronized(this)
				{
					if(kind == 'H')
					{
						headers.add(data);
					}
					else
					{
						frames++;
						if(data.length > 4 && (data[4] & 0x1f) == 5)
						{
							keyFrame = data;
						}
					}
				}
			}
		}
		catch(EOFException e)
		{
			// the pusher closed the connection
		}
		catch(IOException ignored)
		{
		}
		synchronized(this)
		{
			closed = true;
		}
	}

	public synchronized List<byte[]> getHeaders()
	{
		return new ArrayList<>(headers);
	}

	public synchronized int getFrameCount()
	{
		return frames;
	}

	public synchronized byte[] getKeyFrame()
	{
		return keyFrame;
	}

	public synchronized boolean isConnected()
	{
		return connected;
	}

	public synchronized boolean isClosed()
	{
		return closed;
	}

	public void stop() throws IOException
	{
		server.close();
	}
}

package cn.garmevio.live.stream;

import java.io.BufferedOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.util.ArrayList;
import java.util.List;

/**
 * The connection to the live server (the pusher). On connect it sends the header frames (the
 * encoder's config and the last key frame, which a viewer needs to start decoding), then each frame
 * as it comes. Every message is a kind byte ('H' a header frame, 'F' a frame), the frame's type, the
 * length and the bytes. It reports the connection to its Callback: onConnected once the socket is
 * open, onDisconnected when the connection could not be made, was closed or broke.
 */
public class LiveStreamClient
{
	public interface Callback
	{
		void onConnected();

		void onDisconnected();
	}

	private Callback mCallback;
	private Socket mSocket;
	private DataOutputStream mOut;
	private List<FrameData> mHeaders = new ArrayList<>();
	private boolean mConnected;
	private String mError;
	private int mGeneration;

	public void setCallback(Callback callback)
	{
		mCallback = callback;
	}

	/**
	 * Connects on its own thread; the callback hears the outcome there.
	 */
	public void connect(final String host, final int port)
	{
		close();
		mError = null;
		final int gen;
		synchronized(this)
		{
			gen = ++mGeneration;
		}
		Thread t = new Thread("live_stream_connect")
		{
			@Override
			public void run()
			{
				Socket socket = new Socket();
				try
				{
					socket.connect(new InetSocketAddress(host, port), 5000);
					synchronized(LiveStreamClient.this)
					{
						if(gen != mGeneration)
						{
							socket.close();
							return;
						}
						mSocket = socket;
						mOut = new DataOutputStream(new BufferedOutputStream(socket.getOutputStream()));
						mConnected = true;
						writeHeaders();
						if(!mConnected)
						{
							return;
						}
					}
				}
				catch(IOException | RuntimeException e)
				{
					mError = e.toString();
					try
					{
						socket.close();
					}
					catch(IOException ignored)
					{
					}
					notifyDisconnected();
					return;
				}
				if(mCallback != null)
				{
					mCallback.onConnected();
				}
				watch(socket);
			}
		};
		t.setDaemon(true);
		t.start();
	}

	/**
	 * Waits for the server to close the connection (it sends nothing back).
	 */
	private void watch(Socket socket)
	{
		try
		{
			DataInputStream in = new DataInputStream(socket.getInputStream());
			while(in.read() >= 0)
			{
			}
		}
		catch(IOException ignored)
		{
		}
		boolean wasOurs;
		synchronized(this)
		{
			wasOurs = mSocket == socket;
		}
		if(wasOurs)
		{
			close();
		}
	}

	public synchronized boolean isConnected()
	{
		return mConnected;
	}

	/**
	 * Why the last connection could not be made, or null.
	 */
	public String getError()
	{
		return mError;
	}

	public synchronized void setHeaderFrames(List<FrameData> frames)
	{
		mHeaders = frames != null ? frames : new ArrayList<FrameData>();
		if(mConnected)
		{
			writeHeaders();
		}
	}

	public synchronized void sendFrame(int type, byte[] data)
	{
		if(mConnected)
		{
			write('F', type, data);
		}
	}

	private void writeHeaders()
	{
		for(FrameData frame : mHeaders)
		{
			write('H', frame.type, frame.data);
		}
	}

	private void write(int kind, int type, byte[] data)
	{
		try
		{
			mOut.writeByte(kind);
			mOut.writeInt(type);
			mOut.writeInt(data.length);
			mOut.write(data);
			mOut.flush();
		}
		catch(IOException e)
		{
			mError = e.toString();
			closeSocket();
			notifyDisconnected();
		}
	}

	private void closeSocket()
	{
		mConnected = false;
		if(mSocket != null)
		{
			try
			{
				mSocket.close();
			}
			catch(IOException ignored)
			{
			}
		}
		mSocket = null;
		mOut = null;
	}

	private void notifyDisconnected()
	{
		if(mCallback != null)
		{
			mCallback.onDisconnected();
		}
	}

	/**
	 * Closes the connection; the callback hears onDisconnected if it was open.
	 */
	public void close()
	{
		boolean was;
		synchronized(this)
		{
			was = mSocket != null;
			closeSocket();
		}
		if(was)
		{
			notifyDisconnected();
		}
	}
}

package cn.garmevio.live.stream;

/**
 * Holds the live stream's pusher (the connection to the live server) and where that server is.
 * The code names no address for it: the setting garmevio.live.server ("host:port") gives it.
 */
public class LiveStreamMgr
{
	public static final String SERVER_SETTING = "garmevio.live.server";

	private static LiveStreamMgr sInstance;
	private final LiveStreamClient mPusher = new LiveStreamClient();

	public static synchronized LiveStreamMgr getInstance()
	{
		if(sInstance == null)
		{
			sInstance = new LiveStreamMgr();
		}
		return sInstance;
	}

	public LiveStreamClient getPusher()
	{
		return mPusher;
	}

	/**
	 * Connects the pusher to the live server that the setting names; with none set, or one that
	 * can't be read, the connection fails (the pusher's error says why).
	 */
	public void connect(LiveStreamClient.Callback callback)
	{
		mPusher.setCallback(callback);
		String server = System.getProperty(SERVER_SETTING);
		int colon = server != null ? server.lastIndexOf(':') : -1;
		int port = -1;
		if(colon > 0)
		{
			try
			{
				port = Integer.parseInt(server.substring(colon + 1));
			}
			catch(NumberFormatException ignored)
			{
			}
		}
		mPusher.connect(colon > 0 ? server.substring(0, colon) : "", port);
	}

	public void disconnect()
	{
		mPusher.close();
	}
}

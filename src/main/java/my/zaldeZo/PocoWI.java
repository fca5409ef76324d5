package my.zaldeZo;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.io.IOException;
import java.net.URLEncoder;

import cn.garmevio.utils.Utils;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * The oldest version's network client: its statistics call, the tracking address sent as
 * UrlTrigger sends it, and the gallery's picture upload to the user's album on the picture
 * server that the system property garmevio.pocowi.server names (no address is in the code;
 * stubs.gallery.GalleryServer stands in for it).
 */
public class PocoWI
{
	public interface OnUploadListener
	{
		/** rst is "ok" when the server took the picture, with its task id and address. */
		void onUploadComplete(String rst, String taskId, String purl);
	}

	public static void sendTj(Context context, String url)
	{
		Utils.UrlTrigger(context, url);
	}

	/** The oldest home's form: sent for the running main activity. */
	public static void sendTj(String url)
	{
		sendTj(PocoCamera.main, url);
	}

	/**
	 * Sends the picture (its file name, title and bytes) for the user pocoId in the background; the
	 * answer comes to the listener on the looper of the calling thread (the main one when it has none).
	 */
	public static void uploadPic(final String name, final String title, final byte[] data, final String pocoId, final int type, final OnUploadListener listener)
	{
		Looper looper = Looper.myLooper();
		final Handler handler = new Handler(looper != null ? looper : Looper.getMainLooper());
		new Thread(new Runnable()
		{
			@Override
			public void run()
			{
				String[] rst = {"fail", null, null};
				String server = System.getProperty("garmevio.pocowi.server");
				if(server != null && data != null)
				{
					try
					{
						String url = server + "/upload_pic?name=" + URLEncoder.encode(name, "UTF-8") + "&title=" + URLEncoder.encode(title, "UTF-8") + "&pocoid=" + URLEncoder.encode(String.valueOf(pocoId), "UTF-8") + "&type=" + type;
						Request request = new Request.Builder().url(url).post(RequestBody.create(MediaType.parse("application/octet-stream"), data)).build();
						try(Response response = new OkHttpClient().newCall(request).execute())
						{
							String[] lines = response.body().string().split("\n");
							System.arraycopy(lines, 0, rst, 0, Math.min(3, lines.length));
						}
					}
					catch(IOException e)
					{
						e.printStackTrace();
					}
				}
				final String[] answer = rst;
				handler.post(new Runnable()
				{
					@Override
					public void run()
					{
						listener.onUploadComplete(answer[0], answer[1], answer[2]);
					}
				});
			}
		}).start();
	}
}

package cn.garmevio.ResV2;

import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;

/**
 * The older resource downloaders' base (decorations, campaign decorations): the list of a kind of
 * resource at xmlUrl (tinyXmlUrl for the short one), its files kept under localDir, the resources
 * queued for download, and the hooks by which a kind reads its list, fetches a resource's files and
 * keeps what it got.
 */
public abstract class ResDownloaderV2
{
	public interface ProgressCallback
	{
		void onProgress(int progress);
	}

	protected String mXmlUrl;
	protected String mTinyXmlUrl;
	protected String mLocalDir;
	protected int[] mFilter;
	protected Handler mHandler = new Handler(Looper.getMainLooper());
	protected final ArrayList<ResBaseV2> mQueue = new ArrayList<ResBaseV2>();

	public ResDownloaderV2(String xmlUrl, String tinyXmlUrl, String localDir)
	{
		mXmlUrl = xmlUrl;
		mTinyXmlUrl = tinyXmlUrl;
		mLocalDir = localDir.endsWith("/") ? localDir : localDir + "/";
	}

	protected abstract ArrayList<ResBaseV2> parseXml(InputStream in, boolean tiny);
	protected abstract ResBaseV2[] getLocalResources(int[] filter);
	protected abstract boolean downloadRes(ResBaseV2 res, ProgressCallback cb);
	protected abstract void reorder(ArrayList<ResBaseV2> ress);
	protected abstract void addRes(ResBaseV2 res);
	protected abstract void clearInvalidRes();
	protected abstract void saveRes();
	protected abstract boolean filtered(ResBaseV2 res, int[] filter);
	protected abstract boolean isResDeleted(int id);
	protected abstract void onBgUpdateComplete(ResBaseV2[] ress);
	protected abstract void onDownloadComplete(ResBaseV2[] ress, int total);
	protected abstract void onDownloadListChange(ResBaseV2[] ress);

	/**
	 * The resources waiting for or in their download, in order.
	 */
	public synchronized ResBaseV2[] getDownloadQueue()
	{
		return mQueue.toArray(new ResBaseV2[mQueue.size()]);
	}

	/**
	 * Fetches url into localfile (through a .tmp file), telling cb the percent done; false when it
	 * fails, and nothing is left behind.
	 */
	public boolean downloadFile(String url, String localfile, ProgressCallback cb)
	{
		File tmp = new File(localfile + ".tmp");
		HttpURLConnection conn = null;
		InputStream in = null;
		FileOutputStream out = null;
		try
		{
			tmp.getParentFile().mkdirs();
			conn = (HttpURLConnection)new URL(url).openConnection();
			int total = conn.getContentLength();
			in = conn.getInputStream();
			out = new FileOutputStream(tmp);
			byte[] buf = new byte[8192];
			int len, done = 0;
			while((len = in.read(buf)) > 0)
			{
				out.write(buf, 0, len);
				done += len;
				if(cb != null && total > 0) cb.onProgress((int)((long)done * 100 / total));
			}
			out.close();
			in.close();
			conn.disconnect();
			return tmp.renameTo(new File(localfile));
		}
		catch(Exception e)
		{
			if(out != null) try { out.close(); } catch(Exception ignored) {}
			if(in != null) try { in.close(); } catch(Exception ignored) {}
			if(conn != null) conn.disconnect();
			tmp.delete();
			return false;
		}
	}
}

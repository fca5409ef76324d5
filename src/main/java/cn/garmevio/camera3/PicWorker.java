package cn.garmevio.camera3;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.provider.MediaStore;

import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Saves the older camera page's pictures on its own thread, one after another: each JPEG goes to
 * its file (a kept photo, "_org.jpg", is also told to the system's gallery) and the listener
 * hears of it with the file's path (null when it could not be written).
 */
public class PicWorker
{
	public interface OnSavePicListener
	{
		void onSavePicture(boolean succes, String picPath);
	}

	private final ContentResolver mResolver;
	private final ExecutorService mThread = Executors.newSingleThreadExecutor();
	private OnSavePicListener mListener;

	public PicWorker(ContentResolver resolver)
	{
		mResolver = resolver;
	}

	public void setOnPicWorkerListener(OnSavePicListener listener)
	{
		mListener = listener;
	}

	public void addImage(final CameraJpegData jpeg, final String folder, final String fileName)
	{
		mThread.execute(new Runnable()
		{
			@Override
			public void run()
			{
				String path = save(jpeg, folder, fileName);
				OnSavePicListener listener = mListener;
				if(listener != null)
				{
					listener.onSavePicture(path != null, path);
				}
			}
		});
	}

	String save(CameraJpegData jpeg, String folder, String fileName)
	{
		if(jpeg == null || jpeg.data == null)
		{
			return null;
		}
		File file = new File(folder, fileName);
		try
		{
			file.getParentFile().mkdirs();
			FileOutputStream out = new FileOutputStream(file);
			try
			{
				out.write(jpeg.data);
			}
			finally
			{
				out.close();
			}
		}
		catch(Exception e)
		{
			e.printStackTrace();
			return null;
		}
		if(fileName.endsWith("_org.jpg") && mResolver != null)
		{
			ContentValues values = new ContentValues();
			values.put(MediaStore.Images.Media.DATA, file.getAbsolutePath());
			values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
			values.put(MediaStore.Images.Media.ORIENTATION, jpeg.degree[0]);
			try
			{
				mResolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
			}
			catch(Exception e)
			{
				e.printStackTrace();
			}
		}
		return file.getAbsolutePath();
	}

	/** Saves what is queued, then the thread ends; the listener hears of no more. */
	public void finish()
	{
		mListener = null;
		mThread.shutdown();
	}
}

package cn.garmevio.camera3;

import android.content.Context;
import android.hardware.Camera;
import android.os.SystemClock;

import cn.garmevio.pgles.PFbeautyWrap;

/**
 * Stand-in for the older GL camera page's preview (camera3.CameraPageGL), whose GL pass
 * (pgles.PFbeautyWrap's beauty and colour filters) is not here and is not rebuilt: the device
 * camera shows as on CameraView, the pass's settings (the beauty switch, the colour filter -1..9)
 * are kept for it, and each preview frame is counted for its frame rate.
 */
public class CameraViewGL extends CameraView
{
	private boolean mBeauty;
	private int mColorFilter = -1;

	public CameraViewGL(Context context, ICamera iCamera)
	{
		super(context, iCamera);
	}

	public void enable_beauty(boolean on)
	{
		mBeauty = on;
	}

	public void set_color_filter(int id)
	{
		mColorFilter = id;
	}

	@Override
	public void onPreviewFrame(byte[] data, Camera camera)
	{
		PFbeautyWrap.countFrame(SystemClock.uptimeMillis());
		super.onPreviewFrame(data, camera);
	}
}

package cn.garmevio.camera3;

import android.content.Context;
import android.hardware.Camera;
import android.media.AudioManager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import java.util.List;

import my.zaldeZo.PocoCamera;

/**
 * The older camera page's helpers: the sizes its settings name, the shutter's silence and the
 * focus and metering frames that a tap shows.
 */
public class CameraUtils
{
	/** Whether setSystemVolume has muted the system's sounds, and the volume it had before. */
	public static boolean setted_volume = false;
	public static int old_volume1 = -1;

	/**
	 * Mutes the system's sounds (the shutter's click) for a silent page, or gives them their
	 * volume back.
	 */
	public static void setSystemVolume(boolean mute)
	{
		if(PocoCamera.main == null)
		{
			return;
		}
		AudioManager am = (AudioManager)PocoCamera.main.getSystemService(Context.AUDIO_SERVICE);
		if(mute)
		{
			if(!setted_volume)
			{
				old_volume1 = am.getStreamVolume(AudioManager.STREAM_SYSTEM);
				setted_volume = true;
			}
			am.setStreamVolume(AudioManager.STREAM_SYSTEM, 0, 0);
		}
		else if(setted_volume)
		{
			am.setStreamVolume(AudioManager.STREAM_SYSTEM, old_volume1, 0);
			setted_volume = false;
		}
	}

	/** Takes the preview size that the text names ("1280x960") when the camera has it. */
	public static boolean setCameraPreviewSize(String size, List<Camera.Size> sizes, Camera.Parameters parameters)
	{
		Camera.Size s = findSize(size, sizes);
		if(s != null)
		{
			parameters.setPreviewSize(s.width, s.height);
		}
		return s != null;
	}

	public static boolean setCameraPictureSize(String size, List<Camera.Size> sizes, Camera.Parameters parameters)
	{
		Camera.Size s = findSize(size, sizes);
		if(s != null)
		{
			parameters.setPictureSize(s.width, s.height);
		}
		return s != null;
	}

	private static Camera.Size findSize(String size, List<Camera.Size> sizes)
	{
		if(size != null && sizes != null)
		{
			for(Camera.Size s : sizes)
			{
				if(size.equals(CameraSizeUtils.sizeToStr(s)))
				{
					return s;
				}
			}
		}
		return null;
	}

	/**
	 * Shows the focus frame (frames[0]) where a finger lifts, centred by sizes[0..1]; with two
	 * fingers (a metering tap, when the camera meters) the metering frame (frames[1]) shows there
	 * instead. The answer is the kind ("yes" a focus, "Light" metering, "no" neither) and the
	 * point as the camera counts it (-1000..1000 across the preview, sizes[5] wide and sizes[4]
	 * high; mirrored for the front camera).
	 */
	public static String[] showFocueFrame(MotionEvent event, ImageView[] frames, int[] sizes, boolean front, boolean metering)
	{
		int x = (int)event.getX();
		int y = (int)event.getY();
		int mx = sizes[5] > 0 ? Math.max(-1000, Math.min(1000, x * 2000 / sizes[5] - 1000)) : 0;
		int my = sizes[4] > 0 ? Math.max(-1000, Math.min(1000, y * 2000 / sizes[4] - 1000)) : 0;
		String[] point = {"no", String.valueOf(front ? -mx : mx), String.valueOf(my)};
		int action = event.getActionMasked();
		int frame = metering && action == MotionEvent.ACTION_POINTER_UP ? 1 : 0;
		if(action == MotionEvent.ACTION_UP || frame == 1)
		{
			RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
			params.setMargins(x - sizes[frame * 2], y - sizes[frame * 2 + 1], 0, 0);
			frames[frame].setLayoutParams(params);
			frames[frame].setVisibility(View.VISIBLE);
			point[0] = frame == 0 ? "yes" : "Light";
		}
		return point;
	}
}

package cn.garmevio.puzzles;

import android.content.Context;

import cn.garmevio.camera.RotationImg2;

/**
 * The shake collage's view (WagPage): the scattered collage of PuzzlesView, scattered anew each
 * time the phone is shaken (ShakeSensor) while it holds photos.
 */
public class PuzzlesFrame extends PuzzlesView
{
	protected ShakeSensor.OnShakeListener m_shake = new ShakeSensor.OnShakeListener()
	{
		@Override
		public void onShake()
		{
			updateLayout();
		}
	};

	public PuzzlesFrame(Context context)
	{
		super(context);
	}

	@Override
	public void setImages(RotationImg2[] infos, OnInitializeListener listener)
	{
		super.setImages(infos, listener);
		ShakeSensor.start(getContext());
		ShakeSensor.addShakeListener(m_shake);
	}

	@Override
	public void clear()
	{
		ShakeSensor.removeShakeListener(m_shake);
		ShakeSensor.stop();
		super.clear();
	}
}

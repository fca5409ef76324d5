package my.zaldeZo;

import android.content.Context;
import android.widget.ImageView;

import java.util.ArrayList;

/**
 * A view that shows its frames (drawables, each for its own time) one after the other, over and
 * over, while it plays; the listener is told each frame that it enters.
 */
public class FrameAnimation extends ImageView
{
	public interface OnEnterFrameListener
	{
		void onEnterFrame(int frame);
	}

	private final ArrayList<int[]> frames = new ArrayList<>();
	private OnEnterFrameListener listener;
	private boolean playing;
	private int current;

	private final Runnable next = new Runnable()
	{
		@Override
		public void run()
		{
			if(playing && frames.size() > 0)
			{
				current = (current + 1) % frames.size();
				showFrame();
			}
		}
	};

	public FrameAnimation(Context context)
	{
		super(context);
	}

	public void addFrame(int resId, int duration)
	{
		frames.add(new int[]{resId, duration});
		if(frames.size() == 1)
		{
			setImageResource(resId);
		}
	}

	private void showFrame()
	{
		int[] frame = frames.get(current);
		setImageResource(frame[0]);
		if(listener != null)
		{
			listener.onEnterFrame(current);
		}
		postDelayed(next, frame[1]);
	}

	public void play()
	{
		if(!playing && frames.size() > 0)
		{
			playing = true;
			showFrame();
		}
	}

	public void stop()
	{
		playing = false;
		removeCallbacks(next);
	}

	public boolean isPlaying()
	{
		return playing;
	}

	/**
	 * Stops and drops the frames.
	 */
	public void clear()
	{
		stop();
		frames.clear();
		current = 0;
		setImageDrawable(null);
	}

	public void setOnEnterFrameListener(OnEnterFrameListener listener)
	{
		this.listener = listener;
	}
}

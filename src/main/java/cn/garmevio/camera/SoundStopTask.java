/*
 * Timer task that marks its SoundPlayer idle unless id 1 is current, and restores timerPeriod to
 * 3000 ms.
 */
package cn.garmevio.camera;

import java.util.TimerTask;

class SoundStopTask extends TimerTask
{
	final SoundPlayer owner;
	
	SoundStopTask(SoundPlayer owner)
	{
		this.owner = owner;
	}
	
	@Override
	public void run()
	{
		if(owner.currentId != 1)
		{
			owner.playing = false;
			owner.streamId = -1;
			owner.currentId = -1;
		}
		if(owner.timerPeriod != 3000)
		{
			owner.timerPeriod = 3000;
		}
	}
}

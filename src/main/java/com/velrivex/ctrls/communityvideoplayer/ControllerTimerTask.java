/*
 * TimerTask that, on each Timer run, hands a ControllerTickRunnable to controller.post instead of
 * ticking the controller directly.
 */
package com.velrivex.ctrls.communityvideoplayer;

import java.util.TimerTask;

class ControllerTimerTask extends TimerTask {

	final BaseVideoPlayerController controller;

	ControllerTimerTask(BaseVideoPlayerController basevideoplayercontroller) {
		super();
		this.controller = basevideoplayercontroller;
	}

	@Override
	public void run() {
		controller.post(new ControllerTickRunnable(this));
	}
}

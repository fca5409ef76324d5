/*
 * Runnable posted by ControllerTimerTask that calls its controller's onTimerTick when run.
 */
package com.velrivex.ctrls.communityvideoplayer;

class ControllerTickRunnable implements Runnable {

	final ControllerTimerTask owner;

	ControllerTickRunnable(ControllerTimerTask controllerTimerTask) {
		owner = controllerTimerTask;
	}

	@Override
	public void run() {
		owner.controller.onTimerTick();
	}
}

package cn.garmevio.camera3;

/**
 * Where the older camera page's shutter stands: ready to shoot, armed with a timer, shooting,
 * or counting down.
 */
public enum CaptureState
{
	ready, readyByTime, capturing, capturingByTime
}

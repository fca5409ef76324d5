/*
 * Observable holding one int state, where only the value 1 counts as active.
 */
package cn.garmevio.camera3.control;

import java.util.Observable;

public class StateObservable extends Observable
{
	private int state = 0;

	public void setState(int state)
	{
		if(this.state != state)
		{
			this.state = state;
			setChanged();
		}
		// This runs on every call, but java.util.Observable delivers only while the changed flag
		// is set. Setting the same state twice therefore notifies nobody the second time.
		super.notifyObservers(state);
	}

	public boolean isActive() 
	{
		return state == 1;
	}
}

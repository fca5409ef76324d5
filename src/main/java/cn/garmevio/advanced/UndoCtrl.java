package cn.garmevio.advanced;

import android.content.Context;

import cn.garmevio.acne.view.UndoPanel;

/**
 * The older pages' undo and redo buttons: the retouch pages' UndoPanel under the older names
 * (SetCB, SetUndo/SetRedo, GetUndoState/GetRedoState).
 */
public class UndoCtrl extends UndoPanel
{
	public interface Callback
	{
		void OnUndo();

		void OnRedo();
	}

	public UndoCtrl(Context context)
	{
		super(context);
	}

	public void SetCB(final Callback cb)
	{
		setCallback(cb == null ? null : new UndoPanelListener()
		{
			@Override
			public void onUndo()
			{
				cb.OnUndo();
			}

			@Override
			public void onRedo()
			{
				cb.OnRedo();
			}
		});
	}

	public void SetUndo(boolean can)
	{
		setCanUndo(can);
	}

	public void SetRedo(boolean can)
	{
		setCanRedo(can);
	}

	public boolean GetUndoState()
	{
		return canUndo();
	}

	public boolean GetRedoState()
	{
		return canRedo();
	}
}

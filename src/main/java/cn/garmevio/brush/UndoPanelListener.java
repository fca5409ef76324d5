/*
 * Steps the drawing through its saved history from the undo panel. Undo and redo follow the same
 * path: with the UI enabled and the panel allowing the step, each records a click and takes the
 * previous or next history entry. The drawing layer is then replaced with a mutable ARGB_8888 copy
 * decoded from that entry, redrawn, and the buttons are updated.
 */
package cn.garmevio.brush;

import android.graphics.Bitmap;

import cn.garmevio.acne.view.UndoPanel;
import cn.garmevio.imagecore.Utils;
import cn.garmevio.statistics.MyBeautyStat;

class UndoPanelListener implements UndoPanel.UndoPanelListener
{
	final BrushPage page;
	UndoPanelListener(BrushPage page){this.page = page;}

	@Override
	public void onUndo()
	{
		if(page.uiEnabled)
		{
			if(page.undoPanel.canUndo())
			{
				MyBeautyStat.trackClick(2131823344);
				Object obj = page.history.previous();
				// A null entry leaves the drawing untouched.
				if(obj != null)
				{
					if(page.graffitiView != null)
					{
						// The old layer bitmap is recycled and cleared before the history entry is
						// decoded into a new one (a copy that the strokes can draw into).
						if(page.graffitiView.shape.bitmap != null)
						{
							page.graffitiView.shape.bitmap.recycle();
							page.graffitiView.shape.bitmap = null;
						}
						Bitmap bmp = Utils.DecodeImage(page.getContext(), obj, 0, -1, -1, -1).copy(Bitmap.Config.ARGB_8888, true);
						page.graffitiView.bindCanvas(bmp);
						page.graffitiView.invalidate();
						page.updateUndoBtns();
					}
				}
			}
		}
	}

	@Override
	public void onRedo()
	{
		if(page.uiEnabled)
		{
			if(page.undoPanel.canRedo())
			{
				MyBeautyStat.trackClick(2131823348);
				// Mirrors onUndo, moving forward through the history instead.
				Object obj = page.history.next();
				if(obj != null)
				{
					if(page.graffitiView != null)
					{
						if(page.graffitiView.shape.bitmap != null)
						{
							page.graffitiView.shape.bitmap.recycle();
							page.graffitiView.shape.bitmap = null;
						}
						Bitmap bmp = Utils.DecodeImage(page.getContext(), obj, 0, -1, -1, -1).copy(Bitmap.Config.ARGB_8888, true);
						page.graffitiView.bindCanvas(bmp);
						page.graffitiView.invalidate();
						page.updateUndoBtns();
					}
				}
			}
		}
	}
}

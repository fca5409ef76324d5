/*
 * Closes the layout's topics dialog, if one exists, for both callbacks; a chosen greeting is also
 * written into contentEdit and recorded as a statistic.
 */
package cn.garmevio.advanced;

import cn.garmevio.statistics.StatTracker;
import my.zaldeZo.R;

class BlessSelectCallback implements BlessEditLayout.ProcessParams
{
	final BlessEditLayout layout;

	BlessSelectCallback(BlessEditLayout layout)
	{
		this.layout = layout;
	}

	@Override
	public void dismissDialog()
	{
		if (layout.topicsDialog != null) {
			layout.topicsDialog.dismiss();
		}
	}

	@Override
	public void onTextSelected(String text)
	{
		if (layout.topicsDialog != null) {
			layout.topicsDialog.dismiss();
		}

		// Emptying the field first makes the chosen text replace the old content instead of being
		// added to it.
		layout.contentEdit.setText("");

		int mCusorIndex = layout.contentEdit.getSelectionEnd();
		layout.contentEdit.getText().insert(mCusorIndex, text);

		StatTracker.trackResId(layout.getContext(), R.integer.美化_卡片_热门祝福语_某一条祝福语);
	}
}

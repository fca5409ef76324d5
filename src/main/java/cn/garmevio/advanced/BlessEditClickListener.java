/*
 * Handles the greeting editor's buttons by view id. Cancel records a statistic and closes the
 * layout. OK checks the card text and passes it to the layout's listener. Delete asks that
 * listener to dismiss its dialog. Any other id does nothing.
 */
package cn.garmevio.advanced;

import android.app.AlertDialog;
import android.view.View;

import cn.garmevio.flags.PreferenceUtils;
import cn.garmevio.statistics.StatTracker;

import my.zaldeZo.R;

class BlessEditClickListener implements View.OnClickListener
{
	final BlessEditLayout layout;

	BlessEditClickListener(BlessEditLayout layout)
	{
		this.layout = layout;
	}

	@Override
	public void onClick(View v)
	{
		switch(v.getId()) {
			case R.id.bless_edit_cancel:
				StatTracker.trackResId(layout.getContext(), R.integer.美化_卡片_热门祝福语);
				layout.close();
				break;

			case R.id.bless_edit_ok:
				String content = layout.contentEdit.getText().toString().trim();
				if (content != null && content.trim().length() > 0) {
					String sender = layout.senderEdit.getText().toString().trim();
					// A sender equal to defaultText is the placeholder rather than user input, so
					// it is passed on as empty.
					if (sender.equals(layout.defaultText)) {
						sender = "";
					}

					// Only a non-empty sender is saved under adv_bless_card_sender, so an empty
					// one leaves any earlier saved value in place.
					if (sender != null && sender.trim().length() > 0) {
						PreferenceUtils.save(layout.getContext(), (Object) "adv_bless_card_sender", sender);
					}

					if (layout.listener != null) {
						layout.listener.onSubmit(content, sender);
					}
				} else {
					// Empty or whitespace-only text is not submitted; instead an alert opens, and
					// both of its button listeners hold this listener.
					AlertDialog.Builder builder = new AlertDialog.Builder(layout.activity);
					builder.setTitle("还没有贺卡文字");
					builder.setMessage("请输入,或者看看\"热门祝福语\"里面有没有合适的?");

					builder.setNegativeButton("取消", new NegativeClickListener(this));
					builder.setPositiveButton("确定", new PositiveClickListener(this));
					builder.show();
				}
				break;

			case R.id.text_delete:
				if (layout.listener != null) {
					layout.listener.dismissDialog();
				}
				break;
		}
	}
}

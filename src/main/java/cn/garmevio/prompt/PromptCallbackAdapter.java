/*
 * Translates PromptView events for a PromptBanner. Cancel hides the view with animation, confirm
 * hides it at once, and dismissal releases the banner's view. Each event is then forwarded to the
 * banner's listener.
 */
package cn.garmevio.prompt;

class PromptCallbackAdapter implements PromptView.PromptCallback
{
	final PromptBanner owner;

	PromptCallbackAdapter(PromptBanner client)
	{
		owner = client;
	}

	@Override
	public void onCancel()
	{
		owner.setViewVisible(true);
		if(owner.listener != null)
		{
			owner.listener.onCancel();
		}
	}

	@Override
	public void onDismissed()
	{
		owner.release();
		owner.hidden = true;
		if(owner.listener != null)
		{
			owner.listener.onDismissed();
		}
	}

	@Override
	public void onConfirm()
	{
		// While the view is shown, hiding without animation runs the hide listener synchronously.
		// So release and the listener's onDismissed both happen before onBannerClick, which still
		// receives owner.banner because release leaves that field set.
		owner.setViewVisible(false);
		if(owner.listener != null)
		{
			owner.listener.onBannerClick(owner, owner.banner);
		}
	}
}

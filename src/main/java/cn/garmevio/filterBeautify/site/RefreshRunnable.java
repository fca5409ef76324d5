/*
 * Runnable that clears filterResId, reinstalls the page's filter items and selects by id the
 * stored position, then rebuilds the color-filter index map.
 */
package cn.garmevio.filterBeautify.site;

class RefreshRunnable implements Runnable
{
	final FilterBeautifyPageV3 page;

	final int position;

	RefreshRunnable(FilterBeautifyPageV3 page, int position) {
		this.page = page;
		this.position = position;
	}

	@Override
	public void run() {
		if(page.filterAdapter != null)
		{
			page.filterResId = 0;
			page.filterAdapter.setItems(page.filterItems);
			page.filterAdapter.selectById(position);
		}

		if(page.colorFilterHelper != null)
		{
			page.colorFilterHelper.buildIndexMap(page.filterItems);
		}
	}
}

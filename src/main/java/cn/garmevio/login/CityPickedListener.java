/*
 * Saves a newly picked city id into the page's user info. Picking the current city just closes the
 * panel, and cityPickEnabled stops repeat picks while a save runs.
 */
package cn.garmevio.login;

class CityPickedListener implements CitiesPicker.OnCityPickedListener
{
	final UserInfoPage page;

	CityPickedListener(UserInfoPage page)
	{
		this.page = page;
	}

	@Override
	public void onCityPicked(long id)
	{
		if(page.userInfo != null && page.cityPickEnabled)
		{
			// Ids are compared as strings, so 42 matches a stored "42".
			if(page.userInfo.locationId.equals(String.valueOf(id)))
			{
				page.switchPanel(0);
			}
			else
			{
				page.userInfo.locationId = String.valueOf(id);
				page.cityPickEnabled = false;
				// The loading indicator appears 350 ms later, after the panel switch and the save
				// request have started.
				page.postDelayed(new ShowLoadingRunnable(this), 350);
				page.switchPanel(0);
				page.saveUserInfo(page.userInfo, false);
			}
		}
	}
}

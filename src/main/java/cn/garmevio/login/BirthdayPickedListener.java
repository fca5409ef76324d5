/*
 * Stores a picked date in the page's user info as plain strings, so month 3 is saved as "3" with
 * no zero padding, and then asks the page to save.
 */
package cn.garmevio.login;

class BirthdayPickedListener implements WheelDatePicker.OnDatePickedListener
{
	private final UserInfoPage page;

	BirthdayPickedListener(UserInfoPage page)
	{
		this.page = page;
	}

	@Override
	public void onDatePicked(int year, int month, int day)
	{
		if(page.userInfo != null)
		{
			page.userInfo.birthdayYear = String.valueOf(year);
			page.userInfo.birthdayMonth = String.valueOf(month);
			page.userInfo.birthdayDay = String.valueOf(day);
		}

		page.saveUserInfo(page.userInfo, false);
	}
}

/*
 * ModeCheck that accepts a UiMode exactly when ModeChecks.isBeautifyMode does.
 */
package cn.garmevio.beautify4;

final class BeautifyModeCheck implements ModeChecks.ModeCheck
{
	@Override
	public boolean check(UiMode m)
	{
		return ModeChecks.isBeautifyMode(m);
	}
}

/*
 * ModeCheck that accepts a UiMode exactly when ModeChecks.isFaceMode does.
 */
package cn.garmevio.beautify4;

final class FaceModeCheck implements ModeChecks.ModeCheck
{
	@Override
	public boolean check(UiMode m)
	{
		return ModeChecks.isFaceMode(m);
	}
}

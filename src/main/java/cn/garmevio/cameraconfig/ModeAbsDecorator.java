package cn.garmevio.cameraconfig;

/**
 * A mode made on another (ModeSmart on ModeNormal): it takes that mode's page, keeps its settings
 * apart from it (under the mode's name and its own) and adds what it keeps and shows.
 */
public abstract class ModeAbsDecorator extends ModeAbstract
{
	protected final ModeAbstract mode;

	public ModeAbsDecorator(ModeAbstract mode)
	{
		super(mode.iMode, mode.prefName);
		this.mode = mode;
		prefName = mode.prefName + "_" + getClass().getSimpleName();
	}
}

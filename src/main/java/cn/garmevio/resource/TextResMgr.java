/*
 * Lazily created singleton for the list "text", whose items are plain BaseRes with no extra
 * parsing.
 */
package cn.garmevio.resource;

/**
 * The text stickers: the list "text" (see ListResMgr).
 */
public class TextResMgr extends ListResMgr<BaseRes>
{
	private static TextResMgr sInstance;

	public static synchronized TextResMgr getInstance()
	{
		if(sInstance == null)
		{
			sInstance = new TextResMgr();
		}
		return sInstance;
	}

	private TextResMgr()
	{
		super("text");
	}

	@Override
	protected BaseRes newRes()
	{
		return new BaseRes();
	}
}

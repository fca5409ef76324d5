package cn.garmevio.beautify;

/**
 * The modules of the older beautify page (beautify.BeautifyPage): its beauty colours, face shape,
 * makeup, filter and replace lists, and the face choosing and checking steps. A page opened with
 * "def_page" takes the module of that value (GetType).
 */
public enum BeautyModuleType
{
	NONE(-1),
	COLOR(1),
	SHAPE(2),
	MAKEUP(3),
	FILTER(4),
	REPLACE(5),
	SEL_FACE(6),
	CHECK_THREE(7),
	CHECK_ALL(8);

	private final int m_value;

	BeautyModuleType(int value)
	{
		m_value = value;
	}

	public int GetValue()
	{
		return m_value;
	}

	/** The module of the value; an unknown value is COLOR, the module that the page opens on. */
	public static BeautyModuleType GetType(int value)
	{
		for(BeautyModuleType type : values())
		{
			if(type.m_value == value)
			{
				return type;
			}
		}
		return COLOR;
	}
}

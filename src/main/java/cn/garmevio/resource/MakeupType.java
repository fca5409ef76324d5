package cn.garmevio.resource;

/**
 * The part of the face that a makeup layer goes on; _L and _R are the two sides, the plain name
 * of a paired part is its left side. GetValue() is a distinct bit for each part, so that types
 * combine into a mask (ResourceMgr.GetMakepuResArr): the built-in makeups carry these values
 * (lip 2, cheek 64, kohl 1024, lower and upper eyeliner 4096 and 16384, eyebrow 65536, lower and
 * upper eyelash 1048576 and 4194304, eye 16777216).
 */
public enum MakeupType
{
	NONE(0),
	EYEBROW_L(65536),
	EYEBROW_R(131072),
	EYE_L(16777216),
	EYE_R(33554432),
	KOHL_L(1024),
	KOHL_R(2048),
	EYELINER_L(256),
	EYELINER_R(512),
	EYELINER_UP_L(16384),
	EYELINER_DOWN_L(4096),
	EYELASH_UP_L(4194304),
	EYELASH_DOWN_L(1048576),
	UP_EYELASH_L(262144),
	UP_EYELASH_R(524288),
	DOWN_EYELASH_L(2097152),
	DOWN_EYELASH_R(8388608),
	CHEEK_L(64),
	CHEEK_R(128),
	CHEEK_SHAPE(16),
	LIP(2),
	MOUTH(1),
	FOUNDATION(4),
	TATTOO(8),
	G(32);

	private final int m_value;

	MakeupType(int value)
	{
		m_value = value;
	}

	public int GetValue()
	{
		return m_value;
	}

	/**
	 * The part with this value, or NONE.
	 */
	public static MakeupType GetType(int value)
	{
		for(MakeupType type : values())
		{
			if(type.m_value == value)
			{
				return type;
			}
		}
		return NONE;
	}
}

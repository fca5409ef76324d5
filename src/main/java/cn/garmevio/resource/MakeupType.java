package cn.garmevio.resource;

/**
 * The part of the face that a makeup layer goes on; _L and _R are the two sides, the plain name
 * of a paired part is its left side. GetValue() is a distinct number for each part.
 */
public enum MakeupType
{
	NONE(0),
	EYEBROW_L(1),
	EYEBROW_R(2),
	EYE_L(3),
	EYE_R(4),
	KOHL_L(5),
	KOHL_R(6),
	EYELINER_L(7),
	EYELINER_R(8),
	EYELINER_UP_L(9),
	EYELINER_DOWN_L(10),
	EYELASH_UP_L(11),
	EYELASH_DOWN_L(12),
	UP_EYELASH_L(13),
	UP_EYELASH_R(14),
	DOWN_EYELASH_L(15),
	DOWN_EYELASH_R(16),
	CHEEK_L(17),
	CHEEK_R(18),
	CHEEK_SHAPE(19),
	LIP(20),
	MOUTH(21),
	FOUNDATION(22),
	TATTOO(23),
	G(24);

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

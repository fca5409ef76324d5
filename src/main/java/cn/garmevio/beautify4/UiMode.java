package cn.garmevio.beautify4;

/**
 * The modes of the beautify page: the main view (NORMAL), its two tool lists (BEAUTIFY, FACE) and
 * each tool. GetValue is what the other screens hand over ("BEAUTIFY_DEF_OPEN_PAGE",
 * "material_type") and what Beautify4Page.setSelect takes.
 */
public enum UiMode
{
	NORMAL(0),
	BEAUTIFY(1),
	FACE(2),
	MEIYAN(3),
	SHOUSHEN(4),
	CAIZHUANG(5),
	LVJING(6),
	CLIP(7),
	XIANGKUANG(8),
	TIETU(9),
	MAOBOLI(10),
	MASAIKE(11),
	ZHIJIANMOFA(12),
	QUDOU(13),
	QUYANDAI(14),
	LIANGYAN(15),
	DAYAN(16),
	GAOBILIANG(17),
	WEIXIAO(18),
	ZENGGAO(19),
	SHOUBI(20),
	MEIYA(21),
	YIJIANMENGZHUANG(22),
	;
	private final int m_value;

	UiMode(int value)
	{
		m_value = value;
	}

	public int GetValue()
	{
		return m_value;
	}

	/**
	 * The mode whose value this is, or null for a value that names none.
	 */
	public static UiMode GetMode(int value)
	{
		for(UiMode mode : values())
		{
			if(mode.m_value == value)
			{
				return mode;
			}
		}
		return null;
	}
}

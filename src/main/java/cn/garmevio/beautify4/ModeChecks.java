package cn.garmevio.beautify4;

/**
 * Which of the page's lists a mode's tool stands in: the face list (FACE and its tools) or the
 * beautify list (BEAUTIFY and its tools).
 */
final class ModeChecks
{
	interface ModeCheck
	{
		boolean check(UiMode m);
	}

	static boolean isFaceMode(UiMode m)
	{
		switch(m)
		{
			case FACE: case MEIYAN: case SHOUSHEN: case CAIZHUANG: case QUDOU: case QUYANDAI: case LIANGYAN:
			case DAYAN: case GAOBILIANG: case WEIXIAO: case ZENGGAO: case SHOUBI: case MEIYA: case YIJIANMENGZHUANG:
				return true;
			default:
				return false;
		}
	}

	static boolean isBeautifyMode(UiMode m)
	{
		switch(m)
		{
			case BEAUTIFY: case LVJING: case CLIP: case XIANGKUANG: case TIETU: case MAOBOLI: case MASAIKE: case ZHIJIANMOFA:
				return true;
			default:
				return false;
		}
	}
}

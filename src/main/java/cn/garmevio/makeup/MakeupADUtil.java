package cn.garmevio.makeup;

/**
 * The lip makeups of the lip campaign, whose pick the beautify page reports to the campaign.
 */
public class MakeupADUtil
{
	private static final int[] AD_LIP_IDS = {56224, 56232, 56240, 56248, 56256, 56264, 56272};

	public static boolean isADLipEffect(int id)
	{
		for(int adId : AD_LIP_IDS)
		{
			if(adId == id) return true;
		}
		return false;
	}

	/** The colours of the lipstick campaign's (AD61) lipsticks, by their place in its list (plain placeholders). */
	public static final int[] FEISHIXIAOPU_COLORS = {0xffd02040, 0xffe8507a, 0xffb02838, 0xfff08890, 0xff982040, 0xffc83c64};

	/** The colour of the campaign's lipstick id, its place in the list. */
	public static int getColorByFeishixiaopu(int id)
	{
		return FEISHIXIAOPU_COLORS[id];
	}
}

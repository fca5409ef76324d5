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
}

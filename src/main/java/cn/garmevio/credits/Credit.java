package cn.garmevio.credits;

import android.content.Context;

/**
 * The credits calls of the older pages, on CreditsUtil: an action's credit id fetched for the user,
 * or the credit of a resource earned for the given source (a material's ids).
 */
public class Credit
{
	public static void CreditIncome(Context context, String creditId)
	{
		CreditsUtil.fetchCreditsAsync(context, creditId);
	}

	public static void CreditIncome(String source, Context context, int creditResId)
	{
		if(context != null)
		{
			CreditsUtil.submitCredits(source, context, context.getResources().getInteger(creditResId));
		}
	}
}

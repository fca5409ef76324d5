package cn.garmevio.credits;

import android.content.Context;

/**
 * Credits that an action earns (the action's statistics id, as text): the signed-in user's
 * credit for it is asked for and, when there is one, shown (CreditsUtil).
 */
public class Credit {
    public static void CreditIncome(Context context, String actionId) {
        CreditsUtil.fetchCreditsAsync(context, actionId);
    }
}

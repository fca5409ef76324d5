/*
 * Shows a credits toast in the helper's context. Its text is an integer resource turned into a
 * string by concatenating it with "".
 */
package cn.garmevio.login;

import cn.garmevio.credits.CreditsUtil;

class CreditToastRunnable implements Runnable {

    final ThirdPartyLoginHelper.LoginListener owner;

    CreditToastRunnable(ThirdPartyLoginHelper.LoginListener owner) {
        super();
        this.owner = owner;
    }

    @Override
    public void run() {
        CreditsUtil.showCreditsToast(this.owner.helper.context, "" + this.owner.helper.context.getResources().getInteger(R.integer.积分_每天使用));
    }

}

/*
 * Shows two credits toasts one after the other, each with an integer resource as its text. The
 * first is read through the helper's context and the second through the callback's own context,
 * from a different resource class.
 */
package cn.garmevio.login;

import cn.garmevio.credits.CreditsUtil;

class CreditsToastRunnable implements Runnable {

    final ThirdPartyLoginHelper.ThirdLoginCallback owner;

    CreditsToastRunnable(ThirdPartyLoginHelper.ThirdLoginCallback owner) {
        super();
        this.owner = owner;
    }

    @Override
    public void run() {
        CreditsUtil.showCreditsToast(this.owner.helper.context, "" + this.owner.helper.context.getResources().getInteger(R.integer.积分_每天使用));
        CreditsUtil.showCreditsToast(this.owner.context, "" + this.owner.context.getResources().getInteger(my.zaldeZo.R.integer.积分_第三方登录));
    }

}

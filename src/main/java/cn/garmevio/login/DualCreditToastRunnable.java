/*
 * Shows the same two credits toasts in the reverse order. The callback context's resource comes
 * first, then the helper context's integer, each turned into a string.
 */
package cn.garmevio.login;

import cn.garmevio.credits.CreditsUtil;

class DualCreditToastRunnable implements Runnable {

    final ThirdPartyLoginHelper.BindListener owner;

    DualCreditToastRunnable(ThirdPartyLoginHelper.BindListener owner) {
        super();
        this.owner = owner;
    }

    @Override
    public void run() {
        CreditsUtil.showCreditsToast(this.owner.context, "" + this.owner.context.getResources().getInteger(my.zaldeZo.R.integer.积分_第三方登录));
        CreditsUtil.showCreditsToast(this.owner.helper.context, "" + this.owner.helper.context.getResources().getInteger(R.integer.积分_每天使用));
    }

}

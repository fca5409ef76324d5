package cn.garmevio.login;

import cn.garmevio.credits.CreditsUtil;

/**
 * Shows two credits toasts in turn: the bind listener's context first, then the helper's context.
 */
class DualCreditToastRunnable implements Runnable {

    final ThirdPartyLoginHelper.BindListener owner;

    DualCreditToastRunnable(ThirdPartyLoginHelper.BindListener owner) {
        super();
        this.owner = owner;
    }

    @Override
    public void run() {
        CreditsUtil.showCreditsToast(this.owner.context, "" + this.owner.context.getResources().getInteger(2131362425));
        CreditsUtil.showCreditsToast(this.owner.helper.context, "" + this.owner.helper.context.getResources().getInteger(2131362422));
    }

}

package cn.garmevio.login;

import cn.garmevio.credits.CreditsUtil;

/**
 * Shows two credits toasts: the helper's context first, then this callback's context.
 */
class CreditsToastRunnable implements Runnable {

    final ThirdPartyLoginHelper.ThirdLoginCallback owner;

    CreditsToastRunnable(ThirdPartyLoginHelper.ThirdLoginCallback owner) {
        super();
        this.owner = owner;
    }

    @Override
    public void run() {
        CreditsUtil.showCreditsToast(this.owner.helper.context, "" + this.owner.helper.context.getResources().getInteger(2131362422));
        CreditsUtil.showCreditsToast(this.owner.context, "" + this.owner.context.getResources().getInteger(2131362425));
    }

}

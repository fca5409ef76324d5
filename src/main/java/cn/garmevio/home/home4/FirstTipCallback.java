/*
 * Runs when the first-launch tip fires. It finishes the current activity through SiteLauncher and
 * clears the owner's firstTipPage. It then tries the progress tip, then the face tracker SDK
 * check, then the index popup, and each later step runs only when the earlier one returned false.
 */
package cn.garmevio.home.home4;

import cn.garmevio.framework.SiteLauncher;
import cn.garmevio.home.home4.widget.ActionCallback;

class FirstTipCallback implements ActionCallback
{
    final HomeTipController owner;

    FirstTipCallback(HomeTipController owner)
    {
        this.owner = owner;
    }

    @Override
    public void onTrigger()
    {
        SiteLauncher.finishActivity(this.owner.getContext());
        this.owner.firstTipPage = null;
        if(!this.owner.showProgressTip())
        {
            if(!this.owner.checkFaceTrackerSdk())
            {
                this.owner.showIndexPopup();
            }
        }
    }
}

/*
 * Handles the update-notice dialog for HomeTipController, using the UpdateInfo given at
 * construction. Confirming removes the tip, shows the progress tip or else the index popup, and
 * records the update's version code in preferences. Detail and link clicks open site pages.
 */
package cn.garmevio.home.home4;


import cn.garmevio.flags.PreferenceUtils;
import cn.garmevio.web.info.UpdateInfo;
import cn.garmevio.web.ui.ImformUpdateView;

class UpdateDialogCallback implements ImformUpdateView.UpdateDialogListener
{
    final HomeTipController owner;

    final UpdateInfo info;

    UpdateDialogCallback(HomeTipController owner, UpdateInfo info)
    {
        this.owner = owner;
        this.info = info;
    }

    @Override
    public void onConfirm()
    {
        this.owner.removeTipLayout();
        if(!this.owner.showProgressTip())
        {
            this.owner.showIndexPopup();
        }
        // The version code is stored as a decimal string under app_update_ver, so version code 120
        // is saved as "120".
        PreferenceUtils.putString(this.owner.getContext(), (Object) "app_update_ver", Integer.toString(this.info.getVersionCode()));
    }

    @Override
    public void onLinkClick(String url)
    {
        this.owner.page.site.openLink(this.owner.getContext(), url);
    }

    @Override
    public void onDetailClick(String idStr)
    {
        this.owner.page.site.openUpdate(this.owner.getContext(), idStr);
        // For a mandatory update the tip layout stays after the detail page opens; any other
        // update type removes it.
        if(this.owner.updateType != UpdateInfo.UpdateType.mandatoryUpdate)
        {
            this.owner.removeTipLayout();
        }
    }
}

package cn.garmevio.home.home4;

import cn.garmevio.tianutils.BitmapUtils;
import cn.garmevio.widget.SdkOutDatedDialog;

class SdkOutDatedCallback implements SdkOutDatedDialog.Callback
{
    final HomeTipController owner;

    SdkOutDatedCallback(HomeTipController owner)
    {
        this.owner = owner;
    }

    @Override
    public void onUpdate()
    {
        String pkgName = null;
        if(this.owner.getContext() != null)
        {
            pkgName = this.owner.getContext().getPackageName();
        }
        // With no context, or no package name reported, the literal package name is used, so the
        // URI is never built with null.
        if(pkgName == null)
        {
            pkgName = "my.zaldeZo";
        }
        BitmapUtils.openUri(this.owner.getContext(), "market://details?id=" + pkgName);
    }

    @Override
    public void onClose()
    {
        this.owner.sdkDialog.cancelDialog();
    }
}

/*
 * Arc background callback created by SkinThemeRunnable. On start it prepares MainPage for the skin
 * change and locks the UI; when the skin finishes it drops the skin bitmap, unlocks the UI and
 * then reports the change.
 */
package cn.garmevio.home.home4;

import cn.garmevio.home.home4.widget.ArcBackGroundView;

class ArcBackgroundListener implements ArcBackGroundView.ArcAnimationCallback
{
    final SkinThemeRunnable holder;

    ArcBackgroundListener(SkinThemeRunnable holder)
    {
        this.holder = holder;
    }

    @Override
    public void onStart()
    {
        holder.page.prepareSkinChange();
        if(holder.page.pageCallback != null)
        {
            holder.page.pageCallback.setUiEnable(false);
        }
    }

    @Override
    public void onSkinFinished()
    {
        holder.page.arcBackground.setSkinBitmap(null);
        if(holder.page.pageCallback != null)
        {
            holder.page.pageCallback.setUiEnable(true);
        }
        if(holder.page.pageCallback != null)
        {
            holder.page.pageCallback.onSkinChanged();
        }
    }
}

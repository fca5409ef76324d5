/*
 * Tips page callback reached through a holder's listener: cancel and confirm both clear the page's
 * tipsPage reference, and confirm then asks the site to open the home page after logout.
 */
package cn.garmevio.login;

class TipsCallbackAdapter
  implements TipsPage.Callback2
{
  final TipsHolder holder;
  
  TipsCallbackAdapter(TipsHolder paramTipsHolder)
  {
    this.holder = paramTipsHolder;
  }
  
  @Override
  public void onCancel()
  {
    this.holder.listener.page.tipsPage = null;
  }
  
  @Override
  public void onConfirm()
  {
    this.holder.listener.page.tipsPage = null;
    this.holder.listener.page.site.openHomePageAfterLogout(this.holder.listener.page.getContext());
  }
}

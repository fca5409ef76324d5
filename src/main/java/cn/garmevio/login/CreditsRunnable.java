/*
 * Shows a credits toast in the login task's owner context, with an integer resource turned into
 * text by appending it to an empty string.
 */
package cn.garmevio.login;

import cn.garmevio.credits.CreditsUtil;

class CreditsRunnable
  implements Runnable
{
  final LoginUtils2.LoginTask site;
  
  CreditsRunnable(LoginUtils2.LoginTask paramLoginTask)
  {
    this.site = paramLoginTask;
  }
  
  public void run()
  {
    CreditsUtil.showCreditsToast(this.site.ownerContext, "" + this.site.ownerContext.getResources().getInteger(R.integer.积分_每天使用));
  }
}

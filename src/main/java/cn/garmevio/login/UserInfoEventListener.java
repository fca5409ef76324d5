/*
 * Reacts only to event 31, posting a UserInfoInitRunnable to the page's handler so the work runs
 * on that handler's thread; with a null handler nothing happens.
 */
package cn.garmevio.login;

import cn.garmevio.framework.EventBus2;

class UserInfoEventListener
  implements EventBus2.Listener
{
  final UserInfoPage page;
  
  UserInfoEventListener(UserInfoPage paramUserInfoPage)
  {
    this.page = paramUserInfoPage;
  }
  
  @Override
  public void onEvent(int paramInt, Object[] paramArrayOfObject)
  {
    if ((paramInt == 31) && (this.page.handler != null)) {
      this.page.handler.post(new UserInfoInitRunnable(this));
    }
  }
}

/*
 * Runs on the user-info page's handler after event 31. In this order it rechecks the login state,
 * refreshes the feature manager, posts event 100, logs out of the community control, and refreshes
 * the page through its refresher when one is set.
 */
package cn.garmevio.login;

import cn.garmevio.community.BeautyCommunityControl;
import cn.garmevio.featuremenu.manager.AppFeatureManager;
import cn.garmevio.framework.EventBus2;

class UserInfoInitRunnable
  implements Runnable
{
  final UserInfoEventListener listener;
  
  UserInfoInitRunnable(UserInfoEventListener paramUserInfoEventListener)
  {
    this.listener = paramUserInfoEventListener;
  }
  
  public void run()
  {
    LoginChecker.checkLoginState(this.listener.page.getContext());
    AppFeatureManager.getInstance().refresh();
    EventBus2.post(100, new Object[0]);
    BeautyCommunityControl.getInstance().logout(this.listener.page.getContext());
    if (this.listener.page.refresher != null) {
      this.listener.page.refresher.refresh(this.listener.page.getContext());
    }
  }
}

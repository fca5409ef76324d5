/*
 * Applies the results of user-info work to a UserInfoPage by message code. Code 9 snapshots and
 * redraws the current info, 10 turns a response's return codes into toasts, 11 applies a credit
 * reward, 12 commits or rolls back a profile save, and 20 shows a login-expired dialog. Results
 * come in msg.obj; a null one means a network-failure toast for 10 and a failed save for 12.
 * savedInfo keeps the last confirmed copy of userInfo so a failed save can restore it.
 */
package cn.garmevio.login;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;
import android.view.Gravity;

import cn.garmevio.community.BeautyCommunityControl;
import cn.garmevio.framework.EventBus2;
import cn.garmevio.loginlibs.parse.EmptyResultParser;
import cn.garmevio.loginlibs.parse.UserInfo2;
import cn.garmevio.pocointerfacelibs.BaseResponse;
import cn.garmevio.scorelibs.response.CreditListResponse;

class UserInfoHandler2
  extends Handler
{
  final UserInfoPage page;
  
  UserInfoHandler2(UserInfoPage paramUserInfoPage)
  {
    this.page = paramUserInfoPage;
  }
  
  public void handleMessage(Message paramMessage)
  {
    int what = paramMessage.what;
    if (what != 20)
    {
      switch (what)
      {
      case 9:
        if (this.page.userInfo != null)
        {
          // This clone is the point that code 12 rolls back to when a save fails.
          this.page.savedInfo = ((UserInfo2)this.page.userInfo.clone());
          this.page.updateUserInfo(this.page.userInfo, true);
        }
        break;
      case 10:
      {
        BaseResponse localObject = (EmptyResultParser)paramMessage.obj;
        if (localObject != null)
        {
          // Success needs both retCode 0 and code 200; retCode 0 with any other code falls through
          // to the error toasts.
          if ((localObject.retCode == 0) && (localObject.code == 200))
          {
            BeautyCommunityControl.modifyPending = true;
            Toast.makeText(this.page.getContext(), this.page.getContext().getResources().getString(R.string.userinfo_saved), Toast.LENGTH_SHORT).show();
            this.page.setEditing(false);
          }
          else
          {
            // Return codes 10001, 10002 and 10003 map to fixed resource messages; any other
            // failure shows the server's retMsg, or a generic message when retMsg is null.
            if (localObject.retCode == 10001) {
              Toast.makeText(this.page.getContext(), this.page.getContext().getResources().getString(R.string.userinfo_pwd_invalid), Toast.LENGTH_SHORT).show();
            } else if (localObject.retCode == 10002) {
              Toast.makeText(this.page.getContext(), this.page.getContext().getResources().getString(R.string.userinfo_pwd_no_account), Toast.LENGTH_SHORT).show();
            } else if (localObject.retCode == 10003) {
              Toast.makeText(this.page.getContext(), this.page.getContext().getResources().getString(R.string.userinfo_pwd_wrong_old), Toast.LENGTH_SHORT).show();
            } else if ((localObject != null) && (localObject.retMsg != null)) {
              Toast.makeText(this.page.getContext(), localObject.retMsg, Toast.LENGTH_SHORT).show();
            } else {
              Toast.makeText(this.page.getContext(), this.page.getContext().getResources().getString(R.string.userinfo_pwd_failed), Toast.LENGTH_SHORT).show();
            }
          }
        }
        else
        {
          // Only this toast is stored on the page, and the previous one is cancelled first so
          // repeated failures replace it rather than queue.
          if (this.page.toast != null)
          {
            this.page.toast.cancel();
            this.page.toast = null;
          }
          this.page.toast = Toast.makeText(this.page.getContext(), this.page.getContext().getResources().getString(R.string.userinfo_network_failed), Toast.LENGTH_SHORT);
          this.page.toast.show();
        }
        // Loading is hidden after every code-10 result, success or failure.
        this.page.showLoading(false, "");
        break;
      }
      case 11:
      {
        CreditListResponse localObject = (CreditListResponse)paramMessage.obj;
        if (localObject != null)
        {
          // A reward counts only when the first detail entry has a positive value; e.g. a first
          // entry with value 0 changes nothing and shows no toast.
          if ((localObject.details != null) && (localObject.details.size() > 0) && (localObject.details.get(0).value > 0))
          {
            if (this.page.userInfo != null)
            {
              this.page.userInfo.freeCredit = localObject.creditTotal;
              this.page.updateUserInfo(this.page.userInfo, false);
            }
            String str = localObject.details.get(0).message;
            // A null or empty message skips the toast but keeps the updated total.
            if ((str != null) && (str.length() > 0))
            {
              Toast toast = Toast.makeText(this.page.getContext(), str, Toast.LENGTH_SHORT);
              // The toast is centred on screen.
              toast.setGravity(Gravity.CENTER, 0, 0);
              toast.show();
            }
          }
        }
        break;
      }
      case 12:
      {
        BaseResponse localObject = (EmptyResultParser)paramMessage.obj;
        // Here success needs only retCode 0, unlike code 10, which also checks code 200.
        if ((localObject != null) && (localObject.retCode == 0))
        {
          BeautyCommunityControl.modifyPending = true;
          // savedInfo moves to the just-saved info, so a later failed save rolls back to this
          // state; the info is then persisted and event 14 posted.
          this.page.savedInfo = ((UserInfo2)this.page.userInfo.clone());
          this.page.updateUserInfo(this.page.userInfo, false);
          LoginChecker.saveLoginInfo(this.page.userInfo);
          EventBus2.post(14, new Object[0]);
          Toast.makeText(this.page.getContext(), this.page.getContext().getResources().getString(R.string.userinfo_saved), Toast.LENGTH_SHORT).show();
        }
        else
        {
          // Roll back to the last saved info
          this.page.userInfo = ((UserInfo2)this.page.savedInfo.clone());
          // userInfo gets a clone, so later edits leave savedInfo itself unchanged.
          this.page.updateUserInfo(this.page.savedInfo, false);
          Toast.makeText(this.page.getContext(), this.page.getContext().getResources().getString(R.string.userinfo_save_failed), Toast.LENGTH_SHORT).show();
        }
        // hasSaved and hiding the loading view apply to both outcomes; edit mode 1 also leaves
        // editing.
        this.page.hasSaved = true;
        this.page.showLoading(false, "");
        if (this.page.editMode == 1) {
          this.page.setEditing(false);
        }
        break;
      }
      default:
        break;
      }
    }
    else if (!this.page.exiting)
    {
      // The dialog is built only while the page is not exiting, and its callback gets this
      // handler.
      this.page.tipsDialog = new TipsDialog(this.page.getContext(), null, this.page.getContext().getResources().getString(R.string.userinfo_login_expired), null, this.page.getContext().getResources().getString(R.string.userinfo_login_again), new TipsDialogCallback(this));
      // exiting is checked again before showing; if set by then, the dialog is dismissed and
      // dropped instead.
      if (!this.page.exiting)
      {
        this.page.tipsDialog.show();
      }
      else if (this.page.tipsDialog != null)
      {
        this.page.tipsDialog.dismiss();
        this.page.tipsDialog = null;
      }
      // tipsShown is set whether or not the dialog was shown.
      this.page.tipsShown = true;
    }
  }
}

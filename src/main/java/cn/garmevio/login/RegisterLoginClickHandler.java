/*
 * Click handler whose onSingleClick checks which of four page views was clicked: the head image,
 * the show-password button, the submit button or the back button. Each branch records a click
 * statistic first. The head image and back button hide the keyboard and open another page through
 * the site with a parameter map. The toggle switches the password field's transformation, and
 * submit hands off to submitLogin.
 */
package cn.garmevio.login;

import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;

import cn.garmevio.statistics.MyBeautyStat;

import java.util.HashMap;

class RegisterLoginClickHandler
  extends DebouncedClickListener
{
  final RegisterLoginInfoPage page;
  
  RegisterLoginClickHandler(RegisterLoginInfoPage paramRegisterLoginInfoPage)
  {
    this.page = paramRegisterLoginInfoPage;
  }
  
  @Override
  public void onSingleClick(View paramView)
  {
    if (paramView == this.page.headImage)
    {
      MyBeautyStat.trackClick(R.string.login_string_751);
      this.page.hideKeyboard();
      HashMap localHashMap = new HashMap();
      // With login info present the map also carries the user id and access token under "userId"
      // and "tocken"; otherwise only "info" is put.
      if (this.page.loginInfo != null)
      {
        localHashMap.put("info", this.page.pageInfo);
        localHashMap.put("userId", this.page.loginInfo.userId);
        localHashMap.put("tocken", this.page.loginInfo.accessToken);
      }
      else
      {
        localHashMap.put("info", this.page.pageInfo);
      }
      // A screen bitmap is added as "bgimg" in both cases.
      localHashMap.put("bgimg", this.page.getScreenBmp());
      this.page.loginSite.openAlbumPage(localHashMap, this.page.getContext());
    }
    else
    {
      // Toggles between showing and hiding the password
      if (paramView == this.page.showPasswordButton)
      {
        // needHeadUpload holds the toggle state here: true means this click reveals the password,
        // false hides it, and each click flips the flag.
        if (this.page.needHeadUpload)
        {
          MyBeautyStat.trackClick(R.string.login_string_750);
          this.page.passwordInput.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
          // Puts the cursor back at the end of the text after the transformation change.
          this.page.passwordInput.setSelection(this.page.passwordInput.length());
          this.page.needHeadUpload = (!this.page.needHeadUpload);
          this.page.showPasswordButton.setButtonImage(R.drawable.beauty_login_show_psw, R.drawable.beauty_login_show_psw);
        }
        else
        {
          MyBeautyStat.trackClick(R.string.login_string_74f);
          this.page.passwordInput.setTransformationMethod(PasswordTransformationMethod.getInstance());
          this.page.passwordInput.setSelection(this.page.passwordInput.length());
          this.page.needHeadUpload = (!this.page.needHeadUpload);
          this.page.showPasswordButton.setButtonImage(R.drawable.beauty_login_hidepsw, R.drawable.beauty_login_hidepsw);
        }
        return;
      }
      if (paramView == this.page.submitButton)
      {
        MyBeautyStat.trackClick(R.string.login_string_74e);
        this.page.submitLogin();
        return;
      }
      if (paramView == this.page.backButton)
      {
        MyBeautyStat.trackClick(R.string.login_string_752);
        this.page.hideKeyboard();
        HashMap localHashMap = new HashMap();
        // The current phone number and area code travel to the opened page in the map.
        localHashMap.put("phoneNumber", this.page.phoneNumber);
        localHashMap.put("areaCode", this.page.areaCode);
        this.page.loginSite.openPage(this.page.getContext(), localHashMap);
      }
    }
  }
}

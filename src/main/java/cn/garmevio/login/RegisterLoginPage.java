/*
 * Hosts a full-size CommonView in state 1 and hands its events to a RegisterCommonListener.
 * Framework data updates that view: initData sets its background from an image path, onPageData
 * fills the phone number and area code, and onPageResult fills the country from a returned
 * ShareData. Lifecycle callbacks pair start and end calls on two statistics trackers. Back first
 * cancels a visible tips page, otherwise asks the site to open the back page.
 */
package cn.garmevio.login;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.widget.FrameLayout;
import android.view.View;

import cn.garmevio.framework.BaseSite;
import cn.garmevio.framework.IPage;
import cn.garmevio.imagecore.Utils;
import cn.garmevio.login.site.RegisterLoginSite;
import cn.garmevio.statistics.MyBeautyStat;
import cn.garmevio.statistics.ResStatTracker;
import cn.garmevio.statistics.StatTracker;

import java.util.HashMap;

public class RegisterLoginPage
  extends IPage
{
  CommonView commonView;
  CommonView.Listener commonListener = new RegisterCommonListener(this);
  private Handler handler = new Handler();
  Bitmap bitmap;
  RegisterLoginSite site;
  TipsPage tipsPage;
  
  public RegisterLoginPage(Context paramContext, BaseSite paramBaseSite)
  {
    super(paramContext, paramBaseSite);
    this.site = ((RegisterLoginSite)paramBaseSite);
    // initView runs in the constructor; the data callbacks below use commonView without a null
    // check.
    initView();
    MyBeautyStat.startPage(R.string.login_string_748);
    ResStatTracker.startPageRes(getContext(), R.string.login_string_7ea);
  }
  
  @Override
  public void onPageShow()
  {
    if (this.commonView != null) {
      this.commonView.refresh();
    }
    MyBeautyStat.endPage(R.string.login_string_748);
    ResStatTracker.endPageRes(getContext(), R.string.login_string_7ea);
  }
  
  @Override
  public void onPageResume()
  {
    super.onPageResume();
    ResStatTracker.endEventRes(getContext(), R.string.login_string_7ea);
  }
  
  @Override
  public void onPageRefresh()
  {
    super.onPageRefresh();
    ResStatTracker.startEventRes(getContext(), R.string.login_string_7ea);
  }
  
  @Override
  public void onBack()
  {
    // A visible tips page takes the back press: it is cancelled and this page stays open.
    if ((this.tipsPage != null) && (this.tipsPage.getVisibility() == View.VISIBLE))
    {
      this.tipsPage.clickCancel();
      return;
    }
    this.site.openBackPage(getContext());
  }
  
  public void initView()
  {
    this.commonView = new CommonView(getContext());
    this.commonView.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
    addView(this.commonView);
    this.commonView.setState(1);
    this.commonView.setListener(this.commonListener);
  }
  
  @Override
  public void onPageResult(int paramInt, HashMap<String, Object> paramHashMap)
  {
    super.onPageResult(paramInt, paramHashMap);
    // Result 46 with an "info" entry passes the ShareData nickname and userId to
    // setCountryAndCodeNum; a null map or a missing entry changes nothing.
    if (paramInt == 46)
    {
      if ((paramHashMap != null) && (paramHashMap.get("info") != null)) {
        this.commonView.setCountryAndCodeNum(((ShareData)paramHashMap.get("info")).nickname, ((ShareData)paramHashMap.get("info")).userId);
      }
    }
    else if (paramInt == 9) {
      StatTracker.endPage(getContext(), getResources().getString(R.string.login_string_9ca));
    }
  }
  
  @Override
  public void initData(HashMap<String, Object> paramHashMap)
  {
    // A null map or a missing "img" entry clears the background by passing a null Bitmap.
    if (paramHashMap != null)
    {
      if (paramHashMap.get("img") != null)
      {
        // The decoded bitmap is also kept in the bitmap field.
        this.bitmap = Utils.DecodeFile(true, (String)paramHashMap.get("img"), null, false);
        this.commonView.setBackground(this.bitmap);
      }
      else
      {
        this.commonView.setBackground((Bitmap)null);
      }
    }
    else {
      this.commonView.setBackground((Bitmap)null);
    }
  }
  
  @Override
  public void onPageData(int paramInt, HashMap<String, Object> paramHashMap)
  {
    super.onPageData(paramInt, paramHashMap);
    // Only code 44 is handled; each key is applied only when present, so a map holding just
    // "areaCode" leaves the phone number as it was.
    if (paramInt == 44)
    {
      if (paramHashMap == null) {
        return;
      }
      if (paramHashMap.containsKey("phoneNumber")) {
        this.commonView.setPhoneNum((String)paramHashMap.get("phoneNumber"));
      }
      if (paramHashMap.containsKey("areaCode")) {
        // The null first argument leaves the country name out and sets only the area code.
        this.commonView.setCountryAndCodeNum(null, (String)paramHashMap.get("areaCode"));
      }
    }
  }
}

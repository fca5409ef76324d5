/*
 * Routes the user info page: createPage builds a UserInfoPage for this site, and the page calls
 * these methods to open the album, camera, login, phone-binding and account-binding sites or to
 * finish back to HomeCmd. Credentials arrive as separate id and token strings and are packed under
 * the key names each target site uses. The same pair goes in as "userId" and "tocken" for the
 * album, and as "poco_id" and "poco_token" for the camera. The account-binding paths wrap them in
 * an AccessInfoParser instead.
 */
package cn.garmevio.login.site;

import android.content.Context;

import cn.garmevio.camera.CameraParams;
import cn.garmevio.camera.action.CameraSite;
import cn.garmevio.framework.BaseSite;
import cn.garmevio.framework.IPage;
import cn.garmevio.framework.SiteLauncher;
import cn.garmevio.home.site.HomeCmd;
import cn.garmevio.login.UserInfoPage;
import cn.garmevio.loginlibs.parse.AccessInfoParser;

import java.util.HashMap;

public class UserInfoSite extends BaseSite
{
    public UserInfoSite()
    {
        super(48);
    }

    @Override
    public IPage createPage(Context context)
    {
        return new UserInfoPage(context, this);
    }

    public void openAlbumWithUser(String id, String tocken, String bg, Context context)
    {
        HashMap<String, Object> params = new HashMap<>();
        params.put("userId", id);
        params.put("tocken", tocken);
        // A null or empty background is left out, so the album gets no "bgimg" key rather than an
        // empty one.
        if(bg != null && bg.length() > 0)
        {
            params.put("bgimg", bg);
        }
        params.put("from_camera", true);
        SiteLauncher.openSite(context, UserInfoAlbumSite.class, params, 4);
    }

    public void finishToHomePage(Context context)
    {
        // finishToHomePage and finishToHomeFromCamera make the same call with last argument 1;
        // onLogout uses 8.
        SiteLauncher.finishToSite(context, HomeCmd.class, null, 1);
    }

    public void openLoginPage(Context context)
    {
        SiteLauncher.startSite(context, LoginSite.class, null, 0);
    }

    public void openCameraPage(String id, String tocken, String bg, Context context)
    {
        HashMap<String, Object> params = new HashMap<>();
        params.put("poco_id", id);
        params.put("poco_token", tocken);
        // The CameraParams.createParams(false) entries are added after the credentials, so on a
        // clash its keys win over "poco_id" or "poco_token"; "bgimg" is put afterwards and wins
        // over it.
        params.putAll(CameraParams.createParams(false));
        if(bg != null && bg.length() > 0)
        {
            params.put("bgimg", bg);
        }
        SiteLauncher.openSite(context, CameraSite.class, params, 0);
    }

    public void finishToHomeFromCamera(Context context)
    {
        SiteLauncher.finishToSite(context, HomeCmd.class, null, 1);
    }

    public void openCallbackLoginPage(HashMap<String, Object> params, Context context)
    {
        SiteLauncher.startSite(context, CallbackLoginSite.class, params, 0);
    }

    /** Back from the user info page to the page that opened it. */
    public void onBack(Context context)
    {
        SiteLauncher.finishWithData(context, null, 0);
    }

    /** The user signed out: back to the home, as a logout returns there. */
    public void onLogout(Context context)
    {
        SiteLauncher.finishToSite(context, HomeCmd.class, null, 8);
    }

    /** The login ended elsewhere: the user info page goes back to the home, as a logout does. */
    public void refresh(Context context)
    {
        // Delegates, so both paths keep one destination; changing onLogout changes this too.
        onLogout(context);
    }

    /** Binds a phone to the signed-in account ("loginInfo"). */
    public void openBindMobile(HashMap<String, Object> params, Context context)
    {
        SiteLauncher.startSite(context, BindPhoneSite.class, params, 0);
    }

    /** Binds the signed-in account to a third-party account (relateInfo: the accounts already bound). */
    public void openAccountBind(String userId, String accessToken, String relateInfo, Context context)
    {
        // Only userId and accessToken are set; the parser's other fields keep their defaults.
        AccessInfoParser info = new AccessInfoParser();
        info.userId = userId;
        info.accessToken = accessToken;
        HashMap<String, Object> params = new HashMap<>();
        // ThirdPartyBindSite receives these two keys and no "userInfo".
        params.put("loginInfo", info);
        params.put("relateInfo", relateInfo);
        SiteLauncher.startSite(context, ThirdPartyBindSite.class, params, 0);
    }

    public void openRelatedAccount(String userId, String accessToken, String relateInfo, Context context)
    {
        // Same flow and destination as openAccountBind.
        openAccountBind(userId, accessToken, relateInfo, context);
    }
}

/*
 * Holds the navigation logic behind the advanced editing page. It builds an AdvancedPage bound to
 * this site, and its methods handle leaving the page, saving, opening a download or resource list,
 * a browser URL, an external editor and the login popup. The nested CmdProc turns numeric commands
 * into a module tab and sub-page choice on whichever AdvancedPage is currently shown. It passes
 * any number it does not handle to the home site's handler. Saving writes the bitmap either to a
 * caller-given path or to a temporary file, then opens the share site with whichever result it
 * got.
 */
package cn.garmevio.advanced.site;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;

import cn.garmevio.MaterialMgr2.site.DownloadMoreOldPageSite;
import cn.garmevio.MaterialMgr2.site.DownloadMorePageSite;
import cn.garmevio.MaterialMgr2.site.ThemeListPageSite2;
import cn.garmevio.advanced.AdvancedModuleType;
import cn.garmevio.advanced.AdvancedPage;
import cn.garmevio.brush.site.BrushPageSite;
import cn.garmevio.camera.RotationImg2;
import cn.garmevio.filterPendant.site.FilterPendantPageSite;
import cn.garmevio.frame.site.FramePageSite;
import cn.garmevio.framework.BaseSite;
import cn.garmevio.framework.FileCacheMgr;
import cn.garmevio.framework.Framework;
import cn.garmevio.framework.IPage;
import cn.garmevio.framework.MyFramework;
import cn.garmevio.home.site.HomePageSite;
import cn.garmevio.login.site.LoginSite;
import cn.garmevio.mosaic.site.MosaicPageSite;
import cn.garmevio.resource.ResType;
import cn.garmevio.share.site.SharePageSite2;
import cn.garmevio.tianutils.CommonUtils;
import cn.garmevio.utils.Utils;

import java.util.HashMap;

import my.zaldeZo.PocoCamera;

/**
 * 高级编辑主页
 * **/
public class AdvancedPageSite  extends BaseSite
{
    /**
     * Each instance creates its own site objects for the filter pendant, mosaic, frame and brush
     * tools.
     */
    public FilterPendantPageSite m_glassSite = new FilterPendantPageSite();
    public MosaicPageSite m_mosaicSite = new MosaicPageSite();
    public FramePageSite m_frameSite = new FramePageSite();
    public BrushPageSite m_brushSite = new BrushPageSite();

    /**
     * Used twice in OpenPocoCamera: as the "defPage" extra and as the request code, so a returned
     * result arrives with this code.
     */
    public static final int CALL_POCOCAMERA_RESULT = 0X1000;	// 全能相机界面返回

    public CmdProc m_cmdProc;

    /** What the page keeps across its openings ("is_back" after a save). */
    public HashMap<String, Object> m_myParams = extras;

    /**
     * AdvancedPageSite2 to 5 declare no constructor, so they all pass through here with the fixed
     * type 12.
     */
    public AdvancedPageSite()
    {
        super(12);

        // MakeCmdProc is protected and runs inside the constructor, so a subclass override runs
        // before that subclass's own field initializers.
        MakeCmdProc();
    }

    public AdvancedPageSite(int type)
    {
        super(type);

        MakeCmdProc();
    }

    protected void MakeCmdProc()
    {
        m_cmdProc = new CmdProc();
    }

    /**
     * Maps command numbers 4 to 12 onto AdvancedPage module selections and sends every other
     * number to HomePageSite.CmdProc.
     */
    public static class CmdProc extends HomePageSite.CmdProc
    {
        public CmdProc()
        {
        }

        public void OpenPage(int cmd, String... args)
        {
            switch(cmd)
            {
                // Command 4 is accepted and ignored; it does not reach the parent handler.
                case 4:
                break;
                case 5:
                {
                    // Every handled case acts only when the framework returns a non-null
                    // AdvancedPage, so a command sent while another page is shown is dropped
                    // silently.
                    AdvancedPage view = (AdvancedPage) Framework.GetCurrentPage(AdvancedPage.class);
                    if (view != null)
                    {
                        // Clip always opens at sub-page 0; any arguments are ignored.
                        view.setSelect(AdvancedModuleType.CLIP.GetValue(), 0);
                    }
                }

                break;
                case 6:
                {
                    AdvancedPage view = (AdvancedPage) Framework.GetCurrentPage(AdvancedPage.class);
                    if (view != null)
                    {
                        int page = 0;
                        // args[0] picks the sub-page; a missing, null or non-numeric argument
                        // leaves it at 0, so "2" gives 2 and "x" gives 0.
                        if (args != null && args.length > 0)
                        {
                            try {
                                page = Integer.parseInt(args[0]);
                            } catch (Throwable e) {
                            }
                        }

                        view.setSelect(AdvancedModuleType.FRAME.GetValue(), page);
                    }
                }

                break;
                case 7://挂件函数调用
                {
                    AdvancedPage view = (AdvancedPage) Framework.GetCurrentPage(AdvancedPage.class);
                    if (view != null)
                    {
                        int page = 0;
                        if (args != null && args.length > 0)
                        {
                            try {
                                page = Integer.parseInt(args[0]);
                            } catch (Throwable e) {
                            }
                        }
                        view.setSelect(AdvancedModuleType.PENDANT.GetValue(), page);
                    }
                }
                break;
                case 8://眼镜函数调用
                {
                    AdvancedPage view = (AdvancedPage) Framework.GetCurrentPage(AdvancedPage.class);
                    if (view != null)
                    {
                        int page = 0;
                        if (args != null && args.length > 0)
                        {
                            try {
                                page = Integer.parseInt(args[0]);
                            } catch (Throwable e) {
                            }
                        }
                        view.setSelect(AdvancedModuleType.GLASS.GetValue(), page);
                    }
                }
                break;
                case 9://马赛克函数调用
                {
                    AdvancedPage view = (AdvancedPage) Framework.GetCurrentPage(AdvancedPage.class);
                    if (view != null)
                    {
                        int page = 0;
                        if (args != null && args.length > 0)
                        {
                            try {
                                page = Integer.parseInt(args[0]);
                            } catch (Throwable e) {
                            }
                        }
                        view.setSelect(AdvancedModuleType.MOSAIC.GetValue(), page);
                    }
                }
                break;
                case 10://画笔函数调用
                {
                    AdvancedPage view = (AdvancedPage) Framework.GetCurrentPage(AdvancedPage.class);
                    if (view != null)
                    {
                        int page = 0;
                        if (args != null && args.length > 0)
                        {
                            try {
                                page = Integer.parseInt(args[0]);
                            } catch (Throwable e) {
                            }
                        }
                        view.setSelect(AdvancedModuleType.BRUSH.GetValue(), page);
                    }
                }
                break;
                case 11://明信片函数调用
                {
                    AdvancedPage view = (AdvancedPage) Framework.GetCurrentPage(AdvancedPage.class);
                    if (view != null)
                    {
                        int page = 0;
                        if (args != null && args.length > 0)
                        {
                            try {
                                page = Integer.parseInt(args[0]);
                            } catch (Throwable e) {
                            }
                        }

                        // The card module takes the same optional numeric sub-page argument as
                        // frame, pendant, glass, mosaic and brush.
                        view.setSelect(AdvancedModuleType.CARD.GetValue(), page);
                    }
                }

                break;
                case 12://文字函数调用
                {
                    AdvancedPage view = (AdvancedPage) Framework.GetCurrentPage(AdvancedPage.class);
                    if (view != null)
                    {
                        // Text, like clip, always opens at sub-page 0.
                        view.setSelect(AdvancedModuleType.TEXT.GetValue(), 0);
                    }
                }
                break;
                default:
                    // Numbers below 4 or above 12 fall through to the home site's command
                    // handling.
                    super.OpenPage(cmd, args);
                    break;
            }
        }

    }

    /////////////////////////////
    public IPage MakePage(Context context)
    {
        // Kept separate from createPage so a subclass can supply a different page while createPage
        // keeps delegating here.
        return new AdvancedPage(context, this);
    }

    @Override
    public IPage createPage(Context context)
    {
        return MakePage(context);
    }

    public void OnBack()
    {
        // Steps back from this site without passing any parameters.
        MyFramework.SITE_Back(PocoCamera.main, null, 0);
    }

    /**
     * 保存
     * **/
    public void OnSave(HashMap<String, Object> params)
    {
        HashMap<String, Object> temp = new HashMap<String, Object>();

        // Nothing happens when "img" is absent or already recycled; no share page opens.
        Bitmap bmp = (Bitmap)params.get("img");
        if(bmp != null && !bmp.isRecycled())
        {
            String path = (String)params.get("save_path");
            RotationImg2 img = null;
            // A non-empty "save_path" means a permanent save; the path returned by SaveImg
            // replaces the requested one, and both RotationImg2 path fields point to it.
            if(path != null && path.length() > 0)
            {
                path = Utils.SaveImg(PocoCamera.main, bmp, path, 100, true);
                img = new RotationImg2();
                img.m_orgPath = path;
                img.m_img = path;
            }
            else
            {
                // Without a save path, the bitmap goes to a temporary cache file; if that write
                // fails, path is nulled so the share page is not opened.
                path = FileCacheMgr.GetLinePath();
                if (!Utils.SaveTempImg(bmp, path)) {
                    path = null;
                }
            }

            if(img != null || path != null)
            {
                // The share site gets "img" as either a RotationImg2 or a plain String path, so
                // its reader must accept both types.
                if(img != null) temp.put("img", img);
                else temp.put("img", path);
                temp.put("to_adv", true);
                MyFramework.SITE_Open(PocoCamera.main, SharePageSite2.class, temp, 0);
            }
        }
    }

    /**
     * 打开网址
     * **/
    public void OpenUrl(Context context, String url)
    {
        CommonUtils.OpenBrowser(context, url);
    }

    /**
     * 下载更多
     * **/
    public void OpenDownloadMore(ResType type)
    {
        HashMap<String, Object> params = new HashMap<String, Object>();
        params.put("type", type);

        // Only CARD resources use the older download page; every other type uses the newer one,
        // and both receive the type under "type".
        if(type == ResType.CARD) MyFramework.SITE_Popup(PocoCamera.main, DownloadMoreOldPageSite.class, params, 0);
        else MyFramework.SITE_Popup(PocoCamera.main, DownloadMorePageSite.class, params, 0);
    }

    /**
     * 进入资源中心
     * **/
    public void OpenResourceCenter(HashMap<String, Object> params)
    {
        // With null params, the theme list popup gets a null map; otherwise "themeId" is copied to
        // "defID", and it is null if the caller did not set it.
        HashMap<String, Object> temp = null;
        if(params != null)
        {
            temp = new HashMap<String, Object>();
            temp.put("defID", params.get("themeId"));
        }
        MyFramework.SITE_Popup(PocoCamera.main, ThemeListPageSite2.class, temp, 0);
    }

    /**
     * 进入全能相机界面
     * **/
    public void OpenPocoCamera(Activity ac, String imgPath, boolean needBack) {
        // The intent is implicit, so the catch handles the case where no installed app accepts the
        // action and only prints the stack trace.
        try {
            Intent intent = new Intent();
            intent.setAction("my.PCamera.EDIT");
            intent.putExtra("pic", imgPath);
            intent.putExtra("defPage", CALL_POCOCAMERA_RESULT);
            intent.putExtra("needBack", needBack);

            // Only when needBack is true is a result requested; without it, the editor is started
            // with no way to report back.
            if(needBack) ac.startActivityForResult(intent, CALL_POCOCAMERA_RESULT);
            else ac.startActivity(intent);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * 打开登录页面
     **/
    public void OnLogin() {
        // Opens the login popup with no parameters.
        MyFramework.SITE_Popup(PocoCamera.main, LoginSite.class, null, 0);
    }
}

/*
 * Base site for the beautify editor. It creates a Beautify4Page, finishes with null data on exit,
 * and on launch opens ShareSite with a DelayedAnimatorHolder that ends the transition after a
 * delay. Subclasses override exit or launch to change where the editor goes next. The constructor
 * creates a SelectCallback that receives home commands. When a Beautify4Page is open, it switches
 * that page to the editor mode matching the command type, at a given position. All other commands
 * fall back to HomeSiteConfig's handling.
 */
package cn.garmevio.beautify4.site;

import android.content.Context;

import cn.garmevio.beautify4.Beautify4Page;
import cn.garmevio.beautify4.UiMode;
import cn.garmevio.framework.BaseSite;
import cn.garmevio.framework.IPage;
import cn.garmevio.framework.SiteLauncher;
import cn.garmevio.home.site.HomeCmd;
import cn.garmevio.share.site.ShareSite;

import java.util.HashMap;

public class Beautify4Site extends BaseSite {
    public Beautify4Site() {
        super(61);

        // initSelectCallback is protected, so a subclass can install its own callback. Because it
        // runs inside the superclass constructor, an override runs before the subclass's own field
        // initializers.
        initSelectCallback();
    }

    @Override
    public IPage createPage(Context context) {
        return new Beautify4Page(context, this);
    }

    public void exit(Context context) {
        // Default exit finishes the current site with null data; subclasses may start another site
        // instead.
        SiteLauncher.finishWithData(context, null, 0);
    }

    protected void initSelectCallback() {
        selectCallback = new SelectCallback();
    }

    public void launch(Context context, HashMap<String, Object> params) {
        // The DelayedAnimatorHolder keeps the transition open for 500 ms before signalling that it
        // has ended.
        SiteLauncher.startSiteAnimated(context, false, ShareSite.class, params, new DelayedAnimatorHolder(this));
    }


    /**
     * Assigned during construction through initSelectCallback.
     */
    public SelectCallback selectCallback;


    /**
     * Handles command types 0–10 and 26–31 by selecting an editor mode on the open Beautify4Page.
     * Any other type, or no open page, goes to HomeSiteConfig.handleCommand.
     */
    public static class SelectCallback extends HomeCmd.HomeSiteConfig {
        @Override
        public void handleCommand(Context activity, int type, String... extra) {
            IPage page = SiteLauncher.findPage(activity, Beautify4Page.class);
            if (page != null && page instanceof Beautify4Page) {
                int position = 0;
                // The first extra string is parsed as the position. If it is absent or not a
                // number, position stays 0; for example, {"3"} gives 3 and {"abc"} gives 0.
                if (extra != null && extra.length > 0) {
                    try {
                        position = Integer.parseInt(extra[0]);
                    } catch (Throwable e) {
                        e.printStackTrace();
                    }
                }
                // map the command type to the matching editor mode
                switch (type) {
                    case 0:
                        ((Beautify4Page) page).setSelect(UiMode.BEAUTIFY.GetValue(), position);
                        // Each mapped type returns here so the superclass handler is not also run.
                        // Types 11 to 25 fall through to it.
                        return;
                    case 1:
                        ((Beautify4Page) page).setSelect(UiMode.SHOUSHEN.GetValue(), position);
                        return;
                    case 2:
                        ((Beautify4Page) page).setSelect(UiMode.CAIZHUANG.GetValue(), position);
                        return;
                    case 3:
                        ((Beautify4Page) page).setSelect(UiMode.LVJING.GetValue(), position);
                        return;
                    case 4:
                        ((Beautify4Page) page).setSelect(UiMode.NORMAL.GetValue(), position);
                        return;
                    case 5:
                        ((Beautify4Page) page).setSelect(UiMode.CLIP.GetValue(), position);
                        return;
                    case 6:
                        ((Beautify4Page) page).setSelect(UiMode.XIANGKUANG.GetValue(), position);
                        return;
                    case 7:
                        ((Beautify4Page) page).setSelect(UiMode.TIETU.GetValue(), position);
                        return;
                    case 8:
                        ((Beautify4Page) page).setSelect(UiMode.MAOBOLI.GetValue(), position);
                        return;
                    case 9:
                        ((Beautify4Page) page).setSelect(UiMode.MASAIKE.GetValue(), position);
                        return;
                    case 10:
                        ((Beautify4Page) page).setSelect(UiMode.ZHIJIANMOFA.GetValue(), position);
                        return;
                    case 26:
                        ((Beautify4Page) page).setSelect(UiMode.QUDOU.GetValue(), position);
                        return;
                    case 27:
                        ((Beautify4Page) page).setSelect(UiMode.QUYANDAI.GetValue(), position);
                        return;
                    case 28:
                        ((Beautify4Page) page).setSelect(UiMode.LIANGYAN.GetValue(), position);
                        return;
                    case 29:
                        ((Beautify4Page) page).setSelect(UiMode.DAYAN.GetValue(), position);
                        return;
                    case 30:
                        ((Beautify4Page) page).setSelect(UiMode.GAOBILIANG.GetValue(), position);
                        return;
                    case 31:
                        ((Beautify4Page) page).setSelect(UiMode.WEIXIAO.GetValue(), position);
                        return;
                }
            }
            // Reached for unmapped types and when no Beautify4Page is found.
            super.handleCommand(activity, type, extra);
        }
    }
}

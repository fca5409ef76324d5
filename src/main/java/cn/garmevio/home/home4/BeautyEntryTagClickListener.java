package cn.garmevio.home.home4;

import android.view.View;

import cn.garmevio.beautify4.UiMode;
import cn.garmevio.statistics.MyBeautyStat;
import cn.garmevio.utils.ScaleTouchListener;

import java.util.HashMap;

/**
 * Opens the beautify screen at the tool matching the tapped tag; actionButton goes back instead.
 */
class BeautyEntryTagClickListener extends ScaleTouchListener
{
    final BeautyEntryPage page;

    BeautyEntryTagClickListener(BeautyEntryPage page)
    {
        this.page = page;
    }

    @Override
    public void onClick(View v)
    {
        if(v == page.actionButton)
        {
            page.onBack();
        }
        else
        {
            // Every view other than actionButton must carry an Integer tag, or the unboxing below
            // throws.
            HashMap<String, Object> params = new HashMap<String, Object>();
            UiMode mode = null;
            // Each tag logs its own click statistic and picks one UiMode; only these tags are
            // expected here.
            switch((Integer)v.getTag())
            {
                case 2131232250:
                    MyBeautyStat.trackClick(2131823682);
                    mode = UiMode.CLIP;
                    break;
                case 2131232373:
                    MyBeautyStat.trackClick(2131823679);
                    mode = UiMode.QUDOU;
                    break;
                case 2131232375:
                    MyBeautyStat.trackClick(2131823683);
                    mode = UiMode.TIETU;
                    break;
                case 2131232376:
                    MyBeautyStat.trackClick(2131823673);
                    mode = UiMode.MAOBOLI;
                    break;
                case 2131232377:
                    MyBeautyStat.trackClick(2131823678);
                    mode = UiMode.DAYAN;
                    break;
                case 2131232378:
                    MyBeautyStat.trackClick(2131823681);
                    mode = UiMode.MEIYAN;
                    break;
                case 2131232379:
                    MyBeautyStat.trackClick(2131823674);
                    mode = UiMode.LVJING;
                    break;
                case 2131232380:
                    MyBeautyStat.trackClick(2131823672);
                    mode = UiMode.ZHIJIANMOFA;
                    break;
                case 2131232381:
                    MyBeautyStat.trackClick(2131823670);
                    mode = UiMode.CAIZHUANG;
                    break;
                case 2131232382:
                    MyBeautyStat.trackClick(2131823685);
                    mode = UiMode.MASAIKE;
                    break;
                case 2131232383:
                    MyBeautyStat.trackClick(2131823686);
                    mode = UiMode.GAOBILIANG;
                    break;
                case 2131232384:
                    MyBeautyStat.trackClick(2131823668);
                    mode = UiMode.YIJIANMENGZHUANG;
                    break;
                case 2131232385:
                    MyBeautyStat.trackClick(2131823677);
                    mode = UiMode.XIANGKUANG;
                    break;
                case 2131232386:
                    MyBeautyStat.trackClick(2131823669);
                    mode = UiMode.ZENGGAO;
                    break;
                case 2131232387:
                    MyBeautyStat.trackClick(2131823675);
                    mode = UiMode.SHOUSHEN;
                    break;
                case 2131232388:
                    MyBeautyStat.trackClick(2131823676);
                    mode = UiMode.SHOUBI;
                    break;
                case 2131232389:
                    MyBeautyStat.trackClick(2131823671);
                    mode = UiMode.WEIXIAO;
                    break;
                case 2131232390:
                    MyBeautyStat.trackClick(2131823680);
                    mode = UiMode.MEIYA;
                    break;
                default:
                    break;
            }

            // The chosen mode's value tells the beautify screen which page to open first.
            params.put("BEAUTIFY_DEF_OPEN_PAGE", mode.GetValue());
            // Resume and auto scroll are stopped before leaving, so the banner does not keep
            // moving.
            page.resumeReady = false;
            page.scheduleAutoScroll(false);
            page.pageSite.openBeautify(page.context, params);
        }
    }
}

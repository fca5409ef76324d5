/*
 * Routes taps on BeautyEntryPage's quick-edit entries. The action button goes back, and every
 * other view is identified by an Integer drawable id kept in its tag. That id picks a click
 * statistic and a UiMode; the mode's value is then passed as BEAUTIFY_DEF_OPEN_PAGE to the
 * beautify page, after banner auto scroll is paused.
 */
package cn.garmevio.home.home4;

import android.view.View;

import cn.garmevio.beautify4.UiMode;
import cn.garmevio.statistics.MyBeautyStat;
import cn.garmevio.utils.ScaleTouchListener;

import java.util.HashMap;

import my.zaldeZo.R;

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
        // The action button is matched by identity before any tag is read, so it needs no tag.
        if(v == page.actionButton)
        {
            page.onBack();
        }
        else
        {
            // A fresh map is built for each click and holds only the open-page key.
            HashMap<String, Object> params = new HashMap<String, Object>();
            UiMode mode = null;
            // The tag is unboxed from Integer, so each entry view needs an Integer tag equal to
            // one of the drawable resource ids below.
            switch((Integer)v.getTag())
            {
                // Each case first records its own click statistic and then sets the mode, so the
                // statistic and the mode always belong to the same entry.
                case R.drawable.beatry_entry_tailer:
                    MyBeautyStat.trackClick(R.string.首页_快捷修图_主页面_裁剪);
                    mode = UiMode.CLIP;
                    break;
                case R.drawable.beauty_entry_acne_treatment:
                    MyBeautyStat.trackClick(R.string.首页_快捷修图_主页面_祛痘);
                    mode = UiMode.QUDOU;
                    break;
                case R.drawable.beauty_entry_chartlet:
                    MyBeautyStat.trackClick(R.string.首页_快捷修图_主页面_贴图);
                    mode = UiMode.TIETU;
                    break;
                case R.drawable.beauty_entry_clouded_glass:
                    MyBeautyStat.trackClick(R.string.首页_快捷修图_主页面_毛玻璃);
                    mode = UiMode.MAOBOLI;
                    break;
                case R.drawable.beauty_entry_eyes:
                    MyBeautyStat.trackClick(R.string.首页_快捷修图_主页面_眼睛);
                    mode = UiMode.DAYAN;
                    break;
                case R.drawable.beauty_entry_face:
                    MyBeautyStat.trackClick(R.string.首页_快捷修图_主页面_美颜);
                    mode = UiMode.MEIYAN;
                    break;
                case R.drawable.beauty_entry_filter:
                    MyBeautyStat.trackClick(R.string.首页_快捷修图_主页面_滤镜);
                    mode = UiMode.LVJING;
                    break;
                case R.drawable.beauty_entry_magic:
                    MyBeautyStat.trackClick(R.string.首页_快捷修图_主页面_指尖魔法);
                    mode = UiMode.ZHIJIANMOFA;
                    break;
                // The case labels are distinct constants, as a Java switch requires, so their
                // order does not matter.
                case R.drawable.beauty_entry_make_up:
                    MyBeautyStat.trackClick(R.string.首页_快捷修图_主页面_彩妆);
                    mode = UiMode.CAIZHUANG;
                    break;
                case R.drawable.beauty_entry_mosaic:
                    MyBeautyStat.trackClick(R.string.首页_快捷修图_主页面_马赛克);
                    mode = UiMode.MASAIKE;
                    break;
                case R.drawable.beauty_entry_nose:
                    MyBeautyStat.trackClick(R.string.首页_快捷修图_主页面_高鼻梁);
                    mode = UiMode.GAOBILIANG;
                    break;
                case R.drawable.beauty_entry_qface:
                    MyBeautyStat.trackClick(R.string.首页_快捷修图_主页面_一键萌妆);
                    mode = UiMode.YIJIANMENGZHUANG;
                    break;
                case R.drawable.beauty_entry_rahmen:
                    MyBeautyStat.trackClick(R.string.首页_快捷修图_主页面_相框);
                    mode = UiMode.XIANGKUANG;
                    break;
                case R.drawable.beauty_entry_rise:
                    MyBeautyStat.trackClick(R.string.首页_快捷修图_主页面_增高);
                    mode = UiMode.ZENGGAO;
                    break;
                case R.drawable.beauty_entry_slimming:
                    MyBeautyStat.trackClick(R.string.首页_快捷修图_主页面_瘦脸瘦身);
                    mode = UiMode.SHOUSHEN;
                    break;
                case R.drawable.beauty_entry_slimming_nose:
                    MyBeautyStat.trackClick(R.string.首页_快捷修图_主页面_瘦鼻);
                    mode = UiMode.SHOUBI;
                    break;
                case R.drawable.beauty_entry_smile:
                    MyBeautyStat.trackClick(R.string.首页_快捷修图_主页面_微笑);
                    mode = UiMode.WEIXIAO;
                    break;
                case R.drawable.beauty_entry_tooth:
                    MyBeautyStat.trackClick(R.string.首页_快捷修图_主页面_美牙);
                    mode = UiMode.MEIYA;
                    break;
                default:
                    break;
            }

            // The beautify page receives the GetValue of the chosen mode, not the enum itself.
            params.put("BEAUTIFY_DEF_OPEN_PAGE", mode.GetValue());
            // Clearing resumeReady and stopping auto scroll before leaving matches the banner
            // listener's steps.
            page.resumeReady = false;
            page.scheduleAutoScroll(false);
            // Opens the beautify page through pageSite with the page's context and the
            // single-entry map.
            page.pageSite.openBeautify(page.context, params);
        }
    }
}

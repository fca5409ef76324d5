/*
 * Routes statistics events for the BIGEYES, BRIGHTEYES and DROPEYESBAG modules to analytics back
 * ends. init picks one EyesStatCallbacks implementation from its first argument and stores it,
 * with its second argument, in static fields that every later call reads. Lifecycle methods such
 * as resume, pause and saveState then call a track method (with Context) and usually a record
 * method on that implementation. The static helpers forward page and event calls straight to
 * StatService, StatTracker or MyBeautyStat and need no init.
 */
package cn.garmevio.eyes.stat;

import android.content.Context;

import cn.garmevio.beautifyEyes.page.BeautifyEyesBasePage;
import cn.garmevio.statistics.MyBeautyStat;
import cn.garmevio.statistics.StatTracker;

import com.baidu.mobstat.StatService;

import my.zaldeZo.R;

/**
 * description: 日常美妆(大眼 亮眼 去眼袋)-- 统计管理
 */

public class EyesStatManager {

    /**
     * Lazily created and never replaced once set; volatile so the double-checked creation in init
     * publishes a fully built object to other threads.
     */
    private static volatile EyesStatManager instance;
    /**
     * Static and shared by every caller. It holds the hook set chosen by the latest init, and
     * stays null before the first init or after an init with an unmapped module.
     */
    private static EyesStatCallbacks stat;
    /**
     * Static; chooses which resume, pause and restore hooks fire, set by the latest init
     * separately from the module that chose stat.
     */
    private static BeautifyEyesBasePage.BeautifyModule currentModule;


    private EyesStatManager() {
    }


    /**
     * Must run before any instance method, which all use stat without a null check. Each call
     * replaces both static fields even though the instance itself is created once. For example,
     * init(BIGEYES, BRIGHTEYES) installs BigEyesStat, and resume then fires its bright-eyes hooks.
     */
    public static EyesStatManager init(BeautifyEyesBasePage.BeautifyModule initTYpe, BeautifyEyesBasePage.BeautifyModule currentModule) {
        // Double-checked locking: the outer test skips the lock once the instance exists, and the
        // inner test stops two racing threads from both creating one.
        if (instance == null) {
            synchronized (EyesStatManager.class) {
                if (instance == null) {
                    instance = new EyesStatManager();
                }
            }
        }
        // Worked through: BIGEYES maps to 1 and gets BigEyesStat. A null or other module maps to
        // 0, the factory returns null, and validateType then throws "the type 0 is not legal".
        int type = moduleToType(initTYpe);
        stat = EyesStatFactory.create(type);
        EyesStatManager.currentModule = currentModule;
        // Runs after both static fields are assigned, so an init that throws here has already
        // replaced them, leaving stat null.
        validateType(type);
        return instance;
    }


    /**
     * Reports the same page name to both StatService and StatTracker; pair with endPage using the
     * same string.
     */
    public static void startPage(Context context, String s) {
        StatService.onPageStart(context, s);
        StatTracker.startPage(context, s);
    }


    /**
     * Closes the page opened by startPage in both back ends, so the name should match the one
     * given there.
     */
    public static void endPage(Context context, String s) {
        StatService.onPageEnd(context, s);
        StatTracker.endPage(context, s);
    }


    /**
     * Forwards only to StatTracker.endEvent; StatService receives nothing.
     */
    public static void logEvent(Context context, String s) {
        StatTracker.endEvent(context, s);
    }


    /**
     * Forwards only to StatTracker.startEvent; StatService receives nothing.
     */
    public static void logClick(Context context, String s) {
        StatTracker.startEvent(context, s);
    }


    /**
     * Picks the resume hooks by currentModule, not by the implementation in stat. If currentModule
     * is null or another value, nothing is reported.
     */
    public void resume(Context context) {
        if (currentModule == BeautifyEyesBasePage.BeautifyModule.BIGEYES) {
            stat.trackResumeBigEyes(context);
            stat.recordResumeBigEyes();
        } else if (currentModule == BeautifyEyesBasePage.BeautifyModule.BRIGHTEYES) {
            stat.trackResumeBrightEyes(context);
            stat.recordResumeBrightEyes();
        } else if (currentModule == BeautifyEyesBasePage.BeautifyModule.DROPEYESBAG) {
            stat.trackResumeDropEyesBag(context);
            stat.recordResumeDropEyesBag();
        }
    }


    /**
     * Mirrors resume with the pause hooks, again chosen by currentModule; an unmatched module
     * reports nothing.
     */
    public void pause(Context context) {
        if (currentModule == BeautifyEyesBasePage.BeautifyModule.BIGEYES) {
            stat.trackPauseBigEyes(context);
            stat.recordPauseBigEyes();
        } else if (currentModule == BeautifyEyesBasePage.BeautifyModule.BRIGHTEYES) {
            stat.trackPauseBrightEyes(context);
            stat.recordPauseBrightEyes();
        } else if (currentModule == BeautifyEyesBasePage.BeautifyModule.DROPEYESBAG) {
            stat.trackPauseDropEyesBag(context);
            stat.recordPauseDropEyesBag();
        }
    }


    /**
     * Fires for every module without checking currentModule.
     */
    public void saveState(Context context) {
        stat.trackSaveState(context);
        stat.recordSaveState();
    }


    /**
     * Like saveState, this fires the same pair for every module.
     */
    public void prepareView(Context context) {
        stat.trackPrepareView(context);
        stat.recordPrepareView();
    }

    /**
     * After the per-tool hooks, baseType, type and key go unchanged to MyBeautyStat.recordResult.
     */
    public void recordResult(Context context, int baseType, int type, int key) {
        stat.trackResult(context);
        stat.recordResult();
        MyBeautyStat.recordResult(baseType, type, key);
    }


    /**
     * Fires the same pair for every module, with no currentModule check.
     */
    public void clearState(Context context) {
        stat.trackClearState(context);
        stat.recordClearState();
    }


    /**
     * Only track methods fire here; there is no record call for restore.
     */
    public void restoreState(Context context) {
        if (currentModule == BeautifyEyesBasePage.BeautifyModule.BIGEYES) {
            stat.trackRestoreBigEyes(context);
        } else if (currentModule == BeautifyEyesBasePage.BeautifyModule.BRIGHTEYES) {
            stat.trackRestoreBrightEyes(context);
        } else if (currentModule == BeautifyEyesBasePage.BeautifyModule.DROPEYESBAG) {
            stat.trackRestoreDropEyesBag(context);
        }

    }

    /**
     * Static pass-through to MyBeautyStat; does not read stat, so it works before init.
     */
    public static void reportType(int type) {
        MyBeautyStat.reportType(type);
    }

    /**
     * Static pass-through to MyBeautyStat that does not need init.
     */
    public static void applyType(int type) {
        MyBeautyStat.applyType(type);
    }

    /**
     * Accepts only 1, 2 and 3, the values moduleToType gives the three known modules; anything
     * else throws IllegalArgumentException.
     */
    private static void validateType(int type) {
        if (type == 1 || type == 3 || type == 2) return;
        throw new IllegalArgumentException("the type " + type + " is not legal");
    }

    /**
     * Numbering is BIGEYES 1, DROPEYESBAG 2, BRIGHTEYES 3, and the factory below uses the same
     * numbers. Any other module, including null, gives 0.
     */
    private static int moduleToType(BeautifyEyesBasePage.BeautifyModule module) {
        int type = 0;
        if (module == BeautifyEyesBasePage.BeautifyModule.BIGEYES) {
            type = 1;
        } else if (module == BeautifyEyesBasePage.BeautifyModule.DROPEYESBAG) {
            type = 2;
        } else if (module == BeautifyEyesBasePage.BeautifyModule.BRIGHTEYES) {
            type = 3;
        }
        return type;
    }


    private static class EyesStatFactory {
        /**
         * Returns null for any number other than 1, 2 or 3; init relies on validateType to reject
         * that case afterwards.
         */
        public static EyesStatCallbacks create(int type) {
            if (type == 1) {
                return new BigEyesStat();
            } else if (type == 2) {
                return new DropEyesBagStat();
            } else if (type == 3) {
                return new BrightEyesStat();
            }
            return null;
        }
    }


    /**
     * Hooks used when init is given BIGEYES. Each track method reports one fixed R.integer id
     * through StatTracker.trackResId, and each record method passes one fixed int to
     * MyBeautyStat.onClickByRes.
     */
    private static class BigEyesStat implements EyesStatCallbacks {

        @Override
        public void trackPauseBigEyes(Context context) {
            StatTracker.trackResId(context, R.integer.修图_美颜美形_大眼_大眼bar展开);
        }

        @Override
        public void trackResult(Context context) {
            StatTracker.trackResId(context, R.integer.修图_美颜美形_大眼_确认);
        }

        @Override
        public void trackRestoreBigEyes(Context context) {
            StatTracker.trackResId(context, R.integer.修图_美颜美形_大眼_大眼滑动杆);
        }

        @Override
        public void trackPrepareView(Context context) {
            StatTracker.trackResId(context, R.integer.修图_美颜美形_大眼_取消);
        }


        @Override
        public void trackResumeBrightEyes(Context context) {
            StatTracker.trackResId(context, R.integer.修图_美颜美形_大眼_亮眼bar收回);
        }

        @Override
        public void trackSaveState(Context context) {
            StatTracker.trackResId(context, R.integer.修图_美颜美形_大眼_手动定点);
        }

        @Override
        public void trackClearState(Context context) {
            StatTracker.trackResId(context, R.integer.修图_美颜美形_大眼_对比);
        }

        @Override
        public void trackPauseDropEyesBag(Context context) {
            StatTracker.trackResId(context, R.integer.修图_美颜美形_大眼_祛眼袋bar展开);
        }

        @Override
        public void trackResumeDropEyesBag(Context context) {
            StatTracker.trackResId(context, R.integer.修图_美颜美形_大眼_祛眼袋bar收回);
        }

        @Override
        public void trackRestoreBrightEyes(Context context) {
            StatTracker.trackResId(context, R.integer.修图_美颜美形_大眼_亮眼滑动杆);
        }

        @Override
        public void trackRestoreDropEyesBag(Context context) {
            StatTracker.trackResId(context, R.integer.修图_美颜美形_大眼_祛眼袋滑动杆);
        }

        @Override
        public void trackPauseBrightEyes(Context context) {
            StatTracker.trackResId(context, R.integer.修图_美颜美形_大眼_亮眼bar展开);
        }

        @Override
        public void trackResumeBigEyes(Context context) {
            StatTracker.trackResId(context, R.integer.修图_美颜美形_大眼_大眼bar收回);
        }


        /**
         * The record methods pass plain int values instead of R constants; a change to the
         * matching resources would not update these.
         */
        @Override
        public void recordResumeBrightEyes() {
            MyBeautyStat.onClickByRes(2131823301);
        }

        @Override
        public void recordResumeDropEyesBag() {
            MyBeautyStat.onClickByRes(2131823309);
        }

        @Override
        public void recordPauseBrightEyes() {
            MyBeautyStat.onClickByRes(2131823300);
        }

        @Override
        public void recordResult() {
            MyBeautyStat.onClickByRes(2131823307);
        }

        @Override
        public void recordPauseBigEyes() {
            MyBeautyStat.onClickByRes(2131823303);
        }

        @Override
        public void recordClearState() {
            MyBeautyStat.onClickByRes(2131823305);
        }

        @Override
        public void recordResumeBigEyes() {
            MyBeautyStat.onClickByRes(2131823304);
        }

        @Override
        public void recordSaveState() {
            MyBeautyStat.onClickByRes(2131823306);
        }

        @Override
        public void recordPauseDropEyesBag() {
            MyBeautyStat.onClickByRes(2131823308);
        }

        @Override
        public void recordPrepareView() {
            MyBeautyStat.onClickByRes(2131823302);
        }

    }

    /**
     * Hooks used when init is given DROPEYESBAG, with the same pattern of one fixed id per method.
     */
    private static class DropEyesBagStat implements EyesStatCallbacks {

        @Override
        public void trackPauseBigEyes(Context context) {
            StatTracker.trackResId(context, R.integer.修图_美颜美形_祛眼袋_大眼bar展开);
        }

        @Override
        public void trackResult(Context context) {
            StatTracker.trackResId(context, R.integer.修图_美颜美形_祛眼袋_确认);
        }

        @Override
        public void trackRestoreBigEyes(Context context) {
            StatTracker.trackResId(context, R.integer.修图_美颜美形_祛眼袋_大眼滑动杆);
        }

        @Override
        public void trackPrepareView(Context context) {
            StatTracker.trackResId(context, R.integer.修图_美颜美形_祛眼袋_取消);
        }


        @Override
        public void trackResumeBrightEyes(Context context) {
            StatTracker.trackResId(context, R.integer.修图_美颜美形_祛眼袋_亮眼bar收回);
        }

        @Override
        public void trackSaveState(Context context) {
            StatTracker.trackResId(context, R.integer.修图_美颜美形_祛眼袋_手动定点);
        }

        @Override
        public void trackClearState(Context context) {
            StatTracker.trackResId(context, R.integer.修图_美颜美形_祛眼袋_对比);
        }

        @Override
        public void trackPauseDropEyesBag(Context context) {
            StatTracker.trackResId(context, R.integer.修图_美颜美形_祛眼袋_祛眼袋bar展开);
        }

        @Override
        public void trackResumeDropEyesBag(Context context) {
            StatTracker.trackResId(context, R.integer.修图_美颜美形_祛眼袋_祛眼袋bar收回);
        }

        @Override
        public void trackRestoreBrightEyes(Context context) {
            StatTracker.trackResId(context, R.integer.修图_美颜美形_祛眼袋_亮眼滑动杆);
        }

        @Override
        public void trackRestoreDropEyesBag(Context context) {
            StatTracker.trackResId(context, R.integer.修图_美颜美形_祛眼袋_祛眼袋滑动杆);
        }

        @Override
        public void trackPauseBrightEyes(Context context) {
            StatTracker.trackResId(context, R.integer.修图_美颜美形_祛眼袋_亮眼bar展开);
        }

        @Override
        public void trackResumeBigEyes(Context context) {
            StatTracker.trackResId(context, R.integer.修图_美颜美形_祛眼袋_大眼bar收回);
        }


        @Override
        public void recordResumeBrightEyes() {
            MyBeautyStat.onClickByRes(2131823438);
        }

        @Override
        public void recordResumeDropEyesBag() {
            // This class mixes R.string constants and plain int values; onClickByRes receives an
            // int either way.
            MyBeautyStat.onClickByRes(R.string.美颜美图_祛眼袋页面_主页面_祛眼袋bar收回);
        }

        @Override
        public void recordPauseBrightEyes() {
            MyBeautyStat.onClickByRes(2131823437);
        }

        @Override
        public void recordResult() {
            MyBeautyStat.onClickByRes(R.string.美颜美图_祛眼袋页面_主页面_确认);
        }

        @Override
        public void recordPauseBigEyes() {
            MyBeautyStat.onClickByRes(2131823440);
        }

        @Override
        public void recordClearState() {
            MyBeautyStat.onClickByRes(R.string.美颜美图_祛眼袋页面_主页面_对比按钮);
        }

        @Override
        public void recordResumeBigEyes() {
            MyBeautyStat.onClickByRes(2131823441);
        }

        @Override
        public void recordSaveState() {
            MyBeautyStat.onClickByRes(R.string.美颜美图_祛眼袋页面_主页面_手动定点);
        }

        @Override
        public void recordPauseDropEyesBag() {
            MyBeautyStat.onClickByRes(R.string.美颜美图_祛眼袋页面_主页面_祛眼袋bar展开);
        }

        @Override
        public void recordPrepareView() {
            MyBeautyStat.onClickByRes(2131823439);
        }

    }

    /**
     * Hooks used when init is given BRIGHTEYES. Each method reports one fixed id: R.integer for
     * the track methods and plain int values for the record methods.
     */
    private static class BrightEyesStat implements EyesStatCallbacks {

        @Override
        public void trackPauseBigEyes(Context context) {
            StatTracker.trackResId(context, R.integer.修图_美颜美形_亮眼_大眼bar展开);
        }

        @Override
        public void trackResult(Context context) {
            StatTracker.trackResId(context, R.integer.修图_美颜美形_亮眼_确认);
        }

        @Override
        public void trackRestoreBigEyes(Context context) {
            StatTracker.trackResId(context, R.integer.修图_美颜美形_亮眼_大眼滑动杆);
        }

        @Override
        public void trackPrepareView(Context context) {
            StatTracker.trackResId(context, R.integer.修图_美颜美形_亮眼_取消);
        }


        @Override
        public void trackResumeBrightEyes(Context context) {
            StatTracker.trackResId(context, R.integer.修图_美颜美形_亮眼_亮眼bar收回);
        }

        @Override
        public void trackSaveState(Context context) {
            StatTracker.trackResId(context, R.integer.修图_美颜美形_亮眼_手动定点);
        }

        @Override
        public void trackClearState(Context context) {
            StatTracker.trackResId(context, R.integer.修图_美颜美形_亮眼_对比);
        }

        @Override
        public void trackPauseDropEyesBag(Context context) {
            StatTracker.trackResId(context, R.integer.修图_美颜美形_亮眼_祛眼袋bar展开);
        }

        @Override
        public void trackResumeDropEyesBag(Context context) {
            StatTracker.trackResId(context, R.integer.修图_美颜美形_亮眼_祛眼袋bar收回);
        }

        @Override
        public void trackRestoreBrightEyes(Context context) {
            StatTracker.trackResId(context, R.integer.修图_美颜美形_亮眼_亮眼滑动杆);
        }

        @Override
        public void trackRestoreDropEyesBag(Context context) {
            StatTracker.trackResId(context, R.integer.修图_美颜美形_亮眼_祛眼袋滑动杆);
        }

        @Override
        public void trackPauseBrightEyes(Context context) {
            StatTracker.trackResId(context, R.integer.修图_美颜美形_亮眼_亮眼bar展开);
        }

        @Override
        public void trackResumeBigEyes(Context context) {
            StatTracker.trackResId(context, R.integer.修图_美颜美形_亮眼_大眼bar收回);
        }


        @Override
        public void recordResumeBrightEyes() {
            MyBeautyStat.onClickByRes(2131823273);
        }

        @Override
        public void recordResumeDropEyesBag() {
            MyBeautyStat.onClickByRes(2131823281);
        }

        @Override
        public void recordPauseBrightEyes() {
            MyBeautyStat.onClickByRes(2131823272);
        }

        @Override
        public void recordResult() {
            MyBeautyStat.onClickByRes(2131823279);
        }

        @Override
        public void recordPauseBigEyes() {
            MyBeautyStat.onClickByRes(2131823275);
        }

        @Override
        public void recordClearState() {
            MyBeautyStat.onClickByRes(2131823277);
        }

        @Override
        public void recordResumeBigEyes() {
            MyBeautyStat.onClickByRes(2131823276);
        }

        @Override
        public void recordSaveState() {
            MyBeautyStat.onClickByRes(2131823278);
        }

        @Override
        public void recordPauseDropEyesBag() {
            MyBeautyStat.onClickByRes(2131823280);
        }

        @Override
        public void recordPrepareView() {
            MyBeautyStat.onClickByRes(2131823274);
        }
    }
}

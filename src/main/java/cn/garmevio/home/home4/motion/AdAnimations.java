/*
 * Helpers for ad-driven home content. They check an ad id, look up the background image of a
 * background ad that is currently live, and build a view Animation that fades content in and then
 * can move it and fade it out. getAdBackground resolves the id through UriResolver and filters by
 * the ad's time window with isWithinTime. It returns a value only for BackgroundAdRes entries;
 * every other path yields null.
 */
package cn.garmevio.home.home4.motion;

import android.content.Context;
import android.text.TextUtils;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;

import androidx.annotation.IntRange;

import cn.garmevio.ad2.UriResolver;

import com.elnenor.admasterlibs.data.AbsAdRes;
import com.elnenor.admasterlibs.data.BackgroundAdRes;

import java.util.Calendar;

public class AdAnimations {
    public static boolean isBeautySkin(String adId){
        // Exact, case-sensitive comparison; a null id gives false.
        return "beauty_skin".equals(adId);
    }

    public static String getAdBackground(Context context, String adId) {
        // A null or empty id returns null without any lookup.
        if (!TextUtils.isEmpty(adId)) {
            AbsAdRes absAdRes = UriResolver.getAdRes(context, adId);
            // An unresolved ad, or one outside its begin–end window, falls through to null.
            if (absAdRes != null && isWithinTime(absAdRes.mBeginTime, absAdRes.mEndTime)) {
                if (absAdRes instanceof BackgroundAdRes) {
                    BackgroundAdRes adRes2 = (BackgroundAdRes) absAdRes;
                    return adRes2.getBg();
                }
                // A live ad of a different resource type also yields null.
                return null;
            }
        }
        return null;
    }

    protected static boolean isWithinTime(long startTime, long endTime) {
        long currentMillis = System.currentTimeMillis();
        Calendar currentCal = Calendar.getInstance();
        currentCal.setTimeInMillis(currentMillis);
        Calendar startCal = Calendar.getInstance();
        startCal.setTimeInMillis(startTime);
        Calendar endCal = Calendar.getInstance();
        endCal.setTimeInMillis(endTime);
        // Both bounds are strict, so a time exactly at begin or end counts as outside. The result
        // is the same as comparing the raw millisecond values.
        return currentCal.after(startCal) && currentCal.before(endCal);
    }
    /**
     * Types 1–4 slide by shiftDistance (down, right, left, up), and 5 only fades. Any other value
     * leaves exitAnim null, so the set only fades in. The fade-in runs 0–1500 ms and the exit runs
     * 1500–2700 ms.
     */
    public static Animation createIntroSet(@IntRange(from = 1, to = 5) int exitAnimationType) {
        // The shift is scaled by screen width against 720; for example, 40 px on a 720-pixel-wide
        // screen.
        int shiftDistance = DpUtils.scaleHeight720(40);
        // The true argument makes every child animation share the set's interpolator.
        AnimationSet intro = new AnimationSet(true);
        Animation exitAnim = null;
        switch (exitAnimationType){
            case 1: //下移
                exitAnim = new TranslateAnimation(
                        Animation.ABSOLUTE, 0f, Animation.ABSOLUTE, 0,
                        Animation.ABSOLUTE, 0f, Animation.ABSOLUTE, shiftDistance
                );
                break;
            case 2: //右移
                exitAnim = new TranslateAnimation(
                        Animation.ABSOLUTE, 0f, Animation.ABSOLUTE, shiftDistance,
                        Animation.ABSOLUTE, 0f, Animation.ABSOLUTE, 0
                );
                break;
            case 3: //左移
                exitAnim = new TranslateAnimation(
                        Animation.ABSOLUTE, 0f, Animation.ABSOLUTE, -shiftDistance,
                        Animation.ABSOLUTE, 0f, Animation.ABSOLUTE, 0
                );
                break;
            case 4: //上移
                exitAnim = new TranslateAnimation(
                        Animation.ABSOLUTE, 0f, Animation.ABSOLUTE, 0,
                        Animation.ABSOLUTE, 0f, Animation.ABSOLUTE, -shiftDistance
                );
                break;
            case 5: //淡出
                exitAnim = new AlphaAnimation(1f, 0f);
                break;
        }
        final long fadeInDuration = 1500;
        //渐显动画
        Animation sunAnim = new AlphaAnimation(0f, 1f);
        sunAnim.setDuration(fadeInDuration);
        intro.addAnimation(sunAnim);
        //跳出动画时间
        final long exitDuration = 1200;
        // The exit move and a matching 1→0 alpha share the same offset and duration, so the
        // content slides and fades together.
        if (exitAnim != null) {
            exitAnim.setDuration(exitDuration);
            exitAnim.setStartOffset(fadeInDuration);
            intro.addAnimation(exitAnim);
            Animation disappearAnim = new AlphaAnimation(1f, 0f);
            disappearAnim.setDuration(exitDuration);
            disappearAnim.setStartOffset(fadeInDuration);
            intro.addAnimation(disappearAnim);
        }
        return intro;
    }
}

/*
 * Shows app dialogs and top-of-screen tip toasts. Tips go through showTipsView, which reuses one
 * static TipsView and one static SafeToast built on first use, and schedules hideToastRunnable on
 * the static handler after a fixed delay. The many showToast and showTips forms differ only in the
 * duration and background style they pass on. The dialog helpers build a CustomAlertDialog,
 * CustomManageMemberDialog or CustomNoLevelDialog, set the title, message and button listeners,
 * and, except showCustomDialog, call show at once. getDialogTheme finds a platform dialog theme by
 * reflection for createDialogBuilder.
 */
package com.velrivex.utils;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.view.ContextThemeWrapper;
import android.view.Gravity;
import android.view.View;
import android.widget.Toast;

import cn.garmevio.communitylib.R;

import com.velrivex.common.callbacks.DismissCallback;
import com.velrivex.common.someinterface.OnCustomDialogListener;
import com.velrivex.ctrls.CustomAlertDialog;
import com.velrivex.ctrls.CustomManageMemberDialog;
import com.velrivex.ctrls.CustomNoLevelDialog;
import com.velrivex.ctrls.SayHelloController;
import com.velrivex.ctrls.TipsView;
import com.garnefen.circle.DebugLog;

import toast.compat.safe.widget.SafeToast;

import java.lang.reflect.Field;

public class DialogUtils {
    /**
     * Shared by all callers and built with the Context of the first tip shown. Later calls reuse
     * them whatever Context they pass.
     */
    static SafeToast toast;
    static TipsView tipsView;

    /**
     * The no-argument Handler binds to the Looper of the thread that first loads this class. That
     * thread must have a Looper or class setup throws, and the hide task runs on that thread.
     */
    private static Handler handler = new Handler();
    /**
     * A single instance, so that removeCallbacks in showTipsView can cancel the pending hide
     * before a new one is posted.
     */
    private static Runnable hideToastRunnable = new PendingToastCancelTask();

    public static void showCustomDialog(Context ctx, String title, String msg, SayHelloController.ChatStateCallback yesCallback) {
        // No reference to the controller is kept, and show is not called here; what appears
        // depends on the SayHelloController constructor.
        SayHelloController helloController = new SayHelloController(ctx, title, msg);
        helloController.setCallback(yesCallback);
    }

    public static void showConfirmDialog(Context ctx, String title, String msg, View.OnClickListener yesCallback) {
        final CustomAlertDialog dialog = new CustomAlertDialog(ctx, null);
        dialog.setMessageBold(false);
        dialog.setConfirmMode(true);
        dialog.showMessage(title, msg);

        // These labels are literal strings, whereas the other helpers take theirs from string
        // resources.
        dialog.setConfirmButton("是", yesCallback);
        dialog.setCancelButton("否", new DialogConfirmClickListener(dialog));
        dialog.show();
    }

    public static void showManageMemberDialog(Context ctx, String title, String tip, View.OnClickListener listener) {
        CustomManageMemberDialog dialog = new CustomManageMemberDialog(ctx);
        dialog.setAlternateStyle(true);
        dialog.setMessage(title, tip);
        dialog.setConfirm(ctx.getString(R.string.ensure), listener);
        dialog.setCancel(ctx.getString(R.string.cancel), new ManageMemberDialogClickListener(dialog));
        dialog.show();
    }

    public static void showNoLevelDialog(Context ctx, String message, boolean show, String left, String right, DismissCallback callback) {
        CustomNoLevelDialog customLevelDialog = new CustomNoLevelDialog(ctx);
        customLevelDialog.setTitle(message);
        customLevelDialog.setRightButtonText(right);
        customLevelDialog.setLeftButtonText(left);
        customLevelDialog.setCallback(callback);
        // The same callback is set on the dialog and also forwarded from its dismiss listener.
        customLevelDialog.setOnDismissListener(new DismissCallbackForwarder(callback));
        customLevelDialog.show();
    }

    /**
     * @param duration Toast.LENGTH_LONG  or Toast.LENGTH_SHORT
     */
    public static void showTipsView(Context ctx, String content, int duration, int bgstyle) {
        if (ctx == null)
            return;
        // The view is created once. A bgstyle of 0 leaves the tips type from the previous call in
        // place, so a style carries over until another nonzero value arrives.
        if (tipsView == null)
            tipsView = new TipsView(ctx);

        if (bgstyle != 0) {
            tipsView.setTipsType(bgstyle);
        }
        tipsView.setTipsText(content);

        // Clears any pending hide, so only the most recent call's delay counts.
        handler.removeCallbacks(hideToastRunnable);

        // Duration and gravity are set only when the toast is created. A later call with a
        // different duration changes only the delay posted below, not the toast's own duration.
        if (toast == null) {
            toast = SafeToast.makeText(ctx, "", duration);
            toast.setDuration(duration);
            toast.setGravity(Gravity.TOP | Gravity.FILL_HORIZONTAL, 0, 0);
            toast.setView(tipsView);
        }

        // LENGTH_LONG (1) schedules the hide at 3500 ms and LENGTH_SHORT (0) at 2000 ms. Any other
        // value posts nothing.
        if (duration == Toast.LENGTH_LONG) {
            handler.postDelayed(hideToastRunnable, 3500);
        } else if (duration == Toast.LENGTH_SHORT) {
            handler.postDelayed(hideToastRunnable, 2000);
        }

        toast.show();
    }

    public static void showTips(Context ctx, String content, int duration, int bgstyle) {
        showTipsView(ctx, content, duration, bgstyle);
    }

    /**
     * show picks one of two styles. true gives buttonHeight 52, contentPadding 31 and a cancel
     * button wrapped in StatClickListener. false gives 66 and 58 with no cancel button. Both set
     * strokeWidth 17 and dialogHeight 120 in place of the defaults 0 and 90.
     */
    static public void showOptionDialog(Context ctx, String title, boolean show, String ensure, String cancel, View.OnClickListener confirm, View.OnClickListener extra, View.OnClickListener cancelListener) {
        CustomAlertDialog dialog;
        if (show) {
            DialogUtils.DialogStyle dialogStyle = new DialogUtils.DialogStyle();
            dialogStyle.titleSize = 16;
            dialogStyle.contentSize = 14;
            dialogStyle.messageSize = 13;
            dialogStyle.buttonHeight = 52;
            dialogStyle.contentPadding = 31;
            dialogStyle.buttonTextSize = 30;
            dialogStyle.cornerSize = 60;
            dialogStyle.strokeWidth = 17;
            dialogStyle.dialogWidth = 78;
            dialogStyle.dialogHeight = 120;
            dialogStyle.marginSize = 36;
            dialog = new CustomAlertDialog(ctx, dialogStyle);

            dialog.setCancelButton(ctx.getString(R.string.cancel), new StatClickListener(dialog, ctx, cancelListener));
        } else {
            DialogUtils.DialogStyle dialogStyle = new DialogUtils.DialogStyle();
            dialogStyle.titleSize = 16;
            dialogStyle.contentSize = 14;
            dialogStyle.messageSize = 13;
            dialogStyle.buttonHeight = 66;
            dialogStyle.contentPadding = 58;
            dialogStyle.buttonTextSize = 30;
            dialogStyle.cornerSize = 60;
            dialogStyle.strokeWidth = 17;
            dialogStyle.dialogWidth = 78;
            dialogStyle.dialogHeight = 120;
            dialogStyle.marginSize = 36;
            dialog = new CustomAlertDialog(ctx, dialogStyle);
        }
        // The title argument is shown as the message under an empty title, and the cancel string
        // labels the extra button.
        dialog.showMessage("", title);
        dialog.setConfirmMode(true);
        dialog.setConfirmButton(ensure, confirm);
        dialog.setExtraButton(cancel, extra);
        dialog.show();
    }

    public static void showAlertDialog(Context ctx, String title, String msg, View.OnClickListener confirm) {
        final CustomAlertDialog dialog = new CustomAlertDialog(ctx, null);
        dialog.setMessageBold(false);
        dialog.showMessage(title, msg);
        dialog.setConfirmMode(true);
        dialog.setConfirmButton(ctx.getString(R.string.ensure), confirm);
        dialog.setCancelButton(ctx.getString(R.string.cancel), new DialogDismissClickListener(dialog));
        dialog.show();
    }

    public static void showDualDialog(Context ctx, String title, String msg, String cancel, View.OnClickListener cancelCallback, String confirm, View.OnClickListener confirmCallback) {
        final CustomAlertDialog dialog = new CustomAlertDialog(ctx, null);
        dialog.setConfirmMode(true);
        dialog.showMessage(title, msg);

        // The cancel text and callback go on the confirm button, and the confirm text and callback
        // on the cancel button. A null cancelCallback falls back to DialogCancelClickListener.
        if (cancelCallback == null) {
            dialog.setConfirmButton(cancel, new DialogCancelClickListener(dialog));
        } else {
            dialog.setConfirmButton(cancel, cancelCallback);
        }

        dialog.setCancelButton(confirm, confirmCallback);
        dialog.show();
    }

    public static Toast makeTipsToast(Context ctx, String tips, int duration, int drawableId) {
        // Independent of the shared toast and not shown here; the caller must call show.
        // drawableId is passed to the view as its tips type.
        Toast toast = new Toast(ctx);
        TipsView view = new TipsView(ctx);
        view.setTipsType(drawableId);
        view.setTipsText(tips);
        toast.setDuration(duration);
        toast.setView(view);
        toast.setGravity(Gravity.TOP | Gravity.FILL_HORIZONTAL, 0, 0);
        return toast;
    }

    public static void showShortTips(Context context, String tips) {
        showTipsView(context, tips, Toast.LENGTH_SHORT, 0);
    }

    public static void showColoredTips(Context context, String tips) {
        showTipsView(context, tips, Toast.LENGTH_SHORT, 0);
        if (tipsView != null) {
            // Applied after show to the shared view. Nothing in this class resets it afterwards.
            tipsView.setBgColor(CommonUtils.getActiveColor());
        }
    }

    public static void showTipsWithDuration(Context context, String tips, int duration) {
        showTipsView(context, tips, duration, 0);
    }

    public static AlertDialog.Builder createDialogBuilder(Context ctx, boolean useDarkTheme) {
        int theme = getDialogTheme(useDarkTheme);
        return new AlertDialog.Builder(new ContextThemeWrapper(ctx, theme));
    }

    public static int getDialogTheme(boolean useDarkTheme) {
        // HONEYCOMB is API level 11.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            int def = 0;
            int dark = 0;
            // 尝试获取 Theme_Holo_Light_Dialog、Theme_Holo_Dialog 的id
            try {
                Field f = android.R.style.class.getField("Theme_Holo_Light_Dialog");
                Field f_def = android.R.style.class.getField("Theme_Holo_Dialog");
                if (f != null && f_def != null) {
                    // The static fields are read with a null instance. def receives the light Holo
                    // theme and dark the plain Holo one. getField throws NoSuchFieldException
                    // rather than returning null, and the catch handles that case.
                    def = f.getInt(null);
                    dark = f_def.getInt(null);
                }
            } catch (Exception e) {
                DebugLog.print("getDialogTheme Exception in cn.garmevio.utils.DialogUtils");
            }
            // 如果存在，则返回其对应值
            if (def > 0 && dark > 0) {
                if (useDarkTheme) {
                    return dark;
                } else {
                    return def;
                }
            }
        }
        // 如果低于 Android 3.0 或不存在，则返回默认值
        return android.R.style.Theme_Dialog;
    }

    // The forms that the community pages call, on the dialogs and tips above.

    public static void showToast(Context ctx, String content, int duration, int bgstyle) {
        showTipsView(ctx, content, duration, bgstyle);
    }

    public static void showToast(Context ctx, String content) {
        // A duration of 0 equals Toast.LENGTH_SHORT, so the hide is posted after 2000 ms.
        showTipsView(ctx, content, 0, 0);
    }

    public static void showToast(Context ctx, String content, int duration) {
        showTipsView(ctx, content, duration, 0);
    }

    public static void showShortToast(Context ctx, String content, int duration, int bgstyle) {
        showTipsView(ctx, content, Toast.LENGTH_SHORT, bgstyle);
    }

    public static void showTipsWithType(Context ctx, String content, int duration, int bgstyle) {
        showTipsView(ctx, content, duration, bgstyle);
    }

    public static void showToastWithColor(Context context, String tips) {
        showColoredTips(context, tips);
    }

    public static Toast makeCustomToast(Context ctx, String tips, int duration, int drawableId) {
        return makeTipsToast(ctx, tips, duration, drawableId);
    }

    public static AlertDialog.Builder getAlertDialog(Context ctx, boolean useDarkTheme) {
        return createDialogBuilder(ctx, useDarkTheme);
    }

    public static void showSignUpOrSignInDialog(Context ctx, String title, boolean show, String ensure, String extra, View.OnClickListener confirm, View.OnClickListener extraListener) {
        // cancelListener is null here, so with show true the cancel button's StatClickListener
        // receives null.
        showOptionDialog(ctx, title, show, ensure, extra, confirm, extraListener, null);
    }

    public static void showCustomManagerDialog(Context ctx, String title, String tip, View.OnClickListener listener) {
        showManageMemberDialog(ctx, title, tip, listener);
    }

    public static void showCancelAlertDialog(Context ctx, String title, String msg, View.OnClickListener confirm) {
        showAlertDialog(ctx, title, msg, confirm);
    }

    public static void showAlertCustomDialog(Context ctx, String title, String msg, String cancel, View.OnClickListener cancelCallback, String confirm, View.OnClickListener confirmCallback) {
        showDualDialog(ctx, title, msg, cancel, cancelCallback, confirm, confirmCallback);
    }

    /** The left button is the negative answer, the right one the positive. */
    public static void showDoubleLineTextNoLevelDialog(Context ctx, String message, boolean show, String left, String right, final OnCustomDialogListener listener) {
        // Each callback checks listener for null, so a null listener is allowed.
        showNoLevelDialog(ctx, message, show, left, right, new DismissCallback() {
            @Override
            public void onCancel() {
                if (listener != null) {
                    listener.onNegativeClick();
                }
            }

            @Override
            public void onConfirm() {
                if (listener != null) {
                    listener.onPositiveClick();
                }
            }

            @Override
            public void onDismiss() {
                if (listener != null) {
                    listener.onDismiss();
                }
            }
        });
    }

    /**
     * A mutable holder that CustomAlertDialog receives. The units are not defined in this class.
     * showOptionDialog sets all eleven fields in both of its branches.
     */
    public static class DialogStyle {
        public int titleSize = 16;//标题字体大小
        public int contentSize = 14;//内容字体大小
        public int messageSize = 13;//消息字体大小
        public int buttonHeight = 52;//按钮高度
        public int contentPadding = 43;//内容区文字左右边距
        public int buttonTextSize = 30;//按钮文字大小
        public int cornerSize = 60;//按钮描边圆角半径
        public int strokeWidth = 0;//按钮描边线粗
        public int dialogWidth = 78;//弹窗宽度
        public int dialogHeight = 90;//弹窗满格高度
        public int marginSize = 36;//按钮描边左右边距
    }


}

/*
 * Wraps a ChooseWifi view in a Dialog: every constructor passes its arguments to the Dialog
 * superclass and then calls initialize, which creates the view and installs it as the content.
 */
package cn.garmevio.HcbGallery;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.widget.RelativeLayout;

import my.zaldeZo.Utils;

public class ChooseWifiDialog extends Dialog {
        public ChooseWifi mContentView;

        public ChooseWifiDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
                super(context, cancelable, cancelListener);
                initialize(context);
        }
        public ChooseWifiDialog(Context context, int theme) {
                super(context, theme);
                initialize(context);
        }
        public ChooseWifiDialog(Context context) {
                super(context);
                initialize(context);
        }

        protected void initialize(Context context) {
                // The content size is fixed at 437 by 370 design pixels through
                // Utils.getRealPixel, whatever theme the dialog uses.
                RelativeLayout.LayoutParams lParams = new RelativeLayout.LayoutParams(Utils.getRealPixel(437), Utils.getRealPixel(370));
                mContentView = new ChooseWifi(context);
                setContentView(mContentView,lParams);
        }
        
 }

/*
 * Shows an EditTextWithDel's drawable only while the field has focus. Losing focus removes all
 * compound drawables, gaining focus restores them through setDrawable, and other view types are
 * ignored.
 */
package cn.garmevio.login;

import android.view.View;

class CommonViewFocusChangeListener implements View.OnFocusChangeListener {

    final CommonView view;

    CommonViewFocusChangeListener(CommonView view) {
        super();
        this.view = view;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (!hasFocus) {
            if (v instanceof EditTextWithDel) {
                ((EditTextWithDel) v).setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
            }
            return;
        }
        if (v instanceof EditTextWithDel) {
            ((EditTextWithDel) v).setDrawable();
        }
    }
    
}

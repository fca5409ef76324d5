/*
 * Forwards every click on the view it is attached to into the form's submit step.
 */
package cn.garmevio.login;

import android.view.View;

class CommonViewClickListener implements View.OnClickListener {

    final CommonView view;

    CommonViewClickListener(CommonView view) {
        super();
        this.view = view;
    }

    @Override
    public void onClick(View v) {
        this.view.onSubmit();
    }

}

package cn.garmevio.widget;

import android.view.View;

/**
 * Handles clicks on the two buttons of an AlertDialog.ContentView. The matching listener, if set,
 * gets the content view first, and the dialog is then closed when dismissOnClick is set; clicks on
 * any other view do nothing.
 */
class ContentClickListener implements View.OnClickListener {
    final private AlertDialog.ContentView contentView;

    ContentClickListener(AlertDialog.ContentView contentView) {
        this.contentView = contentView;
    }

    @Override
    public void onClick(View view) {
        if (view == contentView.firstButton) {
            if (contentView.firstListener != null)
                contentView.firstListener.onClick(contentView);
            if (contentView.dismissOnClick)
                contentView.outer.closeDialog();
        } else if (view == contentView.secondButton) {
            if (contentView.secondListener != null)
                contentView.secondListener.onClick(contentView);
            if (contentView.dismissOnClick)
                contentView.outer.closeDialog();
        }
    }
}

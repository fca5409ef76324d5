/*
 * Inflates an error panel into itself and shows or hides it by status. FAILURE and NONET make both
 * this view and the panel visible with the matching message, while NONE hides both. The layout
 * starts hidden because initView sets NONE once the views are bound.
 */
package com.elnenor.beautymall.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elnenor.beautymall.R;

public class ErrorLayout extends RelativeLayout {
    public enum Status {
        FAILURE, NONET, NONE
    }

    private RelativeLayout loadingErrorLayout;
    private TextView errorText;
    private ImageView errorImage;

    public ErrorLayout(Context context) {
        super(context);
        initView(context);
    }

    public ErrorLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public ErrorLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context){
        LayoutInflater.from(context).inflate(R.layout.loading_err_bm, this, true);
        loadingErrorLayout = (RelativeLayout) findViewById(R.id.rl_loading_err);
        errorText = (TextView) findViewById(R.id.tv_loading_err);
        // The image is bound, but no status changes it.
        errorImage = findViewById(R.id.im_loading_no_exist);
        setStatus(Status.NONE);
    }

    public void setStatus(Status status) {
        switch (status) {
            case FAILURE:
                // Both this view and the inner panel are switched, so moving from NONE back to an
                // error state shows the panel again.
                setVisibility(View.VISIBLE);
                loadingErrorLayout.setVisibility(View.VISIBLE);
                errorText.setText(R.string.bm_loading_failed);
                break;

            case NONET:
                setVisibility(View.VISIBLE);
                loadingErrorLayout.setVisibility(View.VISIBLE);
                errorText.setText(R.string.bm_loading_err_no_internet);
                break;

            case NONE:
                // The message text is left as it was. The next error status overwrites it.
                setVisibility(View.GONE);
                loadingErrorLayout.setVisibility(GONE);
                break;
        }
    }

}

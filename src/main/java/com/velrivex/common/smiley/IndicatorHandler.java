/*
 * Keeps GifSmileyPage's indicator dots and its lazily added pages in step, doing the view work on
 * the looper passed in when messages are posted. Both branches read page.pageCount, so that count
 * must be set before any message arrives.
 */
package com.velrivex.common.smiley;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import cn.garmevio.communitylib.R;

import com.velrivex.utils.CommonUtils;

/**
 * Runs on the given looper: what 1 redraws the page dots, what 2 adds page arg1.
 */
class IndicatorHandler extends Handler{
    final GifSmileyPage page;

    IndicatorHandler(GifSmileyPage page, Looper mainLooper){
        super(mainLooper);
        this.page = page;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch(msg.what){
            case 1:
                if(page.dotsLayout != null) {
                    page.dotsLayout.removeAllViews();
                    for (int i = 0; i < page.pageCount; i++) {
                        // Each dot is 30 scaled units wide, and its height wraps its image.
                        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(CommonUtils.scaleWidth(30), ViewGroup.LayoutParams.WRAP_CONTENT);
                        ImageView imageView = new ImageView(page.getContext());
                        // Ids start at 1, so every dot has a nonzero id that the next dot can
                        // anchor to.
                        imageView.setId(i + 1);
                        if (i != 0)
                            layoutParams.addRule(RelativeLayout.RIGHT_OF, i);
                        // arg1 carries the current page index; only that dot gets the first
                        // drawable.
                        if(i == msg.arg1){
                            imageView.setImageResource(R.drawable.indicate_1);
                        }else{
                            imageView.setImageResource(R.drawable.indicate_2);
                        }
                        page.dotsLayout.addView(imageView, layoutParams);
                    }
                }
                break;
            case 2:
                // Adds the page only when arg1 is below pageCount, then notifies the adapter so
                // the pager picks it up.
                if(msg.arg1 < page.pageCount){
                    page.addPage(msg.arg1);
                    page.pageAdapter.notifyDataSetChanged();
                }
                break;
        }
    }
}

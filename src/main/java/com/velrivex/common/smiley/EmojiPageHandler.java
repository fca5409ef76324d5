/*
 * Runs two kinds of work for an EmojiSmileyPage on the looper it is given, keyed by msg.what. With
 * what 1, it rebuilds the row of page-indicator dots so that the dot at arg1 uses the highlighted
 * drawable. With what 2, it adds the page numbered arg1 and refreshes the pager adapter. This lets
 * other threads ask for view changes by sending messages instead of touching views.
 */
package com.velrivex.common.smiley;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import cn.garmevio.communitylib.R;

import com.velrivex.utils.CommonUtils;

class EmojiPageHandler extends Handler
{ 
	final EmojiSmileyPage emojiPage;
	
    EmojiPageHandler(EmojiSmileyPage emojiPage,Looper looper1)
    {
    	super(looper1);
    	this.emojiPage = emojiPage;
    }
    
	@Override
    public void handleMessage(Message msg)
    {
    	super.handleMessage(msg);
    	switch(msg.what) 
    	{
    	    case 1://更改页码
    	    	if(emojiPage.pageStateLayout==null) break;
    	    	emojiPage.pageStateLayout.removeAllViews();
    	    	for(int i=0;i<emojiPage.pageCount;i++)
    	    	{
    	    		RelativeLayout.LayoutParams lparams = new RelativeLayout.LayoutParams(CommonUtils.scaleWidth(20),  RelativeLayout.LayoutParams.WRAP_CONTENT);
    	    		ImageView imageView = new ImageView(emojiPage.getContext());
    	    		// Ids start at 1 so each dot can be placed right of the one before it: dot i=2
    	    		// gets id 3 and sits RIGHT_OF id 2, the dot for i=1.
    	    		imageView.setId(i+1);
    	    		if(i!=0) lparams.addRule(RelativeLayout.RIGHT_OF,i);
    	    		// arg1 carries the current page index, so only that dot is highlighted.
    	    		if(i==msg.arg1)
    	    		 imageView.setImageResource(R.drawable.indicate_1);
    	    		else
    	    	 	 imageView.setImageResource(R.drawable.indicate_2);
    	    		emojiPage.pageStateLayout.addView(imageView, lparams);
    	    	}
    	    	break;
    	    case 2://动态添加页
    	    	// Indices at or past pageCount are dropped, which stops page adding once every
    	    	// page exists.
    	    	if(msg.arg1<emojiPage.pageCount)
    	    	{
    	    	  emojiPage.addPage(msg.arg1);
    	    	  // The adapter must be notified after addPage, or the pager keeps using the old
    	    	  // page count.
    	    	  emojiPage.pagerAdapter.notifyDataSetChanged();
    	    	}
    	    	break;
    	}

    }

}

/*
 * Click handler bound to one page index; passes that index to the gallery's OnPageClickListener
 * when one is set, otherwise does nothing.
 */
package com.velrivex.ctrls.wrapheightgallery;

import android.view.View;

class PageClickListener implements View.OnClickListener {
    final ImagePagerAdapter adapter;
    final int position;

    PageClickListener(ImagePagerAdapter adapter,int position){
        this.adapter=adapter;
        this.position=position;
    }

    @Override
    public void onClick(View view) {
        if(adapter.pager.pageClickListener!=null){
            adapter.pager.pageClickListener.onPageClick(position);
        }
    }
}

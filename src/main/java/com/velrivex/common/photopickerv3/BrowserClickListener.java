/*
 * Handles the image browser's buttons by comparing the clicked view with each button. Back goes to
 * the host activity's onBackPressed, send and edit both go to the send callback, and the check
 * button toggles the current image. After a toggle it notifies the choose listener with that one
 * image. It then recomputes the send button's enabled state, colours and counter from SendQueue
 * and the viewer's images.
 */
package com.velrivex.common.photopickerv3;

import android.app.Activity;
import android.view.View;

import cn.garmevio.communitylib.R;

import com.velrivex.common.notice.SendQueue;

import java.util.ArrayList;

class BrowserClickListener implements View.OnClickListener
{
    final ImageBrowser browser;

    BrowserClickListener(ImageBrowser _image)
    {
        browser = _image;
    }

    /**
     * Counts the selected images in the viewer's list; a null list counts as zero.
     */
    private int countSelected()
    {
        int count = 0;
        ArrayList<FaceCompositor.PhotoItem> list = browser.viewer.getImages();
        if(list != null)
        {
            for(FaceCompositor.PhotoItem item : list)
            {
                if(item.selected)
                {
                    count ++;
                }
            }
        }
        return count;
    }

    @Override
    public void onClick(View v)
    {
        // For the back button the browser's context must be an Activity, or the cast below throws.
        if(v == browser.backButton)
        {
            ((Activity)browser.getContext()).onBackPressed();
        }
        else if(v == browser.sendButton || v == browser.editButton)
        {
            if(browser.sendCallback != null)
            {
                browser.sendCallback.onSendClicked();
            }
        }
        else if(v == browser.checkButton)
        {
            // With no current image the toggle does nothing, and the send button is left as it
            // was.
            if(browser.currentImage != null)
            {
                browser.currentImage.selected = !browser.currentImage.selected;
                browser.checkButton.setBackgroundResource(browser.currentImage.selected ? R.drawable.main_preview_selected_icon : R.drawable.main_preview_unselected_icon);
                if(browser.chooseListener != null)
                {
                    // The listener receives only the toggled image in a one-element array, not the
                    // full selection.
                    browser.chooseListener.onChooseChanged(new FaceCompositor.PhotoItem[]{browser.currentImage});
                }
                // Send is disabled only when the queue is empty and no image in the viewer
                // is selected.
                if(SendQueue.getCount() < 1 && countSelected() < 1)
                {
                    browser.sendButton.setEnabled(false);
                    browser.sendButton.setInsideColor(0xffaaaaaa, 0xffaaaaaa);
                }
                else
                {
                    browser.sendButton.setEnabled(true);
                    browser.sendButton.setInsideColor(0xff555555, 0xffaaaaaa);
                }
                // The label prefers the queue count. Only when the queue is empty does it show how
                // many viewer images are selected, counted the same way as countSelected. Example:
                // with the queue empty and 2 of 5 images selected, send is enabled and the label
                // shows 2.
                if(SendQueue.getCount() > 0)
                {
                    browser.sendButton.setText("发送(" + SendQueue.getCount() + ")");
                }
                else
                {
                    int selectCount = 0;
                    ArrayList<FaceCompositor.PhotoItem> list = browser.viewer.getImages();
                    if(list != null)
                    {
                        for(FaceCompositor.PhotoItem item : list)
                        {
                            if(item.selected)
                            {
                                selectCount ++;
                            }
                        }
                    }
                    browser.sendButton.setText("发送(" + selectCount + ")");
                }
            }
        }
    }
}

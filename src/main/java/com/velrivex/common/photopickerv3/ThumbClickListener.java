/*
 * Handles taps on a row of image thumbnails. The tapped view is matched against each cell's whole
 * item, its check button or its image, and the tap is applied to the photo at that cell's index in
 * the row's group. The item itself and the check button toggle the selection, and the image opens
 * a full-screen browser. For all three, a registered preChooseListener that returns true blocks
 * the action.
 */
package com.velrivex.common.photopickerv3;

import android.view.View;

import cn.garmevio.communitylib.R;

import com.velrivex.utils.CommonUtils;
import com.velrivex.utils.DialogUtils;
import com.velrivex.utils.statistics.CircleShenCeStat;

import java.util.ArrayList;

class ThumbClickListener implements View.OnClickListener {
	
	final MImagePage.ListItem listItem;
	
	ThumbClickListener(MImagePage.ListItem listItem){
		this.listItem = listItem;
	}
	
	@Override
	public void onClick(View v) {
		// A tap that ends a long press is consumed once, and the flag is reset.
		if(listItem.longPressed) {
			listItem.longPressed = false;
			return;
		}
		
		if(listItem.group == null)
			return;
		
		// thumbs and group.images are matched by position, so cell j shows images.get(j).
		for(int j = 0; j < listItem.thumbs.length; j++) {
			if(listItem.thumbs[j] == v) {
				MImagePage.ImageEntry entry = listItem.group.images.get(j);
				
				// 判断是否允许选择
				boolean allow = true;
				if(listItem.page.preChooseListener != null)
					allow = !listItem.page.preChooseListener.onPreChoose(new FaceCompositor.PhotoItem[]{entry.photo});
								
				if(allow) {
					// This path toggles the photo without the selectable, long-image and order
					// checks used by the check button.
					entry.photo.selected = !entry.photo.selected;
					listItem.thumbs[j].updateItem(entry.photo.selected, entry.photo);
					
					// 回调
					if(listItem.page.imageSelectListener != null) {
						listItem.page.imageSelectListener.onImageSelected(new FaceCompositor.PhotoItem[]{entry.photo});
					}
				}
				
				return;
			}
			
			// 处理选择框的按钮事件
			else if(listItem.thumbs[j].checkButton == v) {
				MImagePage.ImageEntry entry = listItem.group.images.get(j);
				// Photos marked not selectable ignore the check button.
				if(entry.photo.selectable == false)
					return;
				// With the shared imageLimit on, long images are refused with a tip and left
				// unchanged.
				if(PhotoPickLayoutV3.imageLimit && CommonUtils.isLongImage(entry.photo.path)){
					DialogUtils.showTips(listItem.getContext(), "图片比例小于16:9会更美", 0, 1);
					return;
				}

				boolean allow = true;
				if(listItem.page.preChooseListener != null)
					allow = !listItem.page.preChooseListener.onPreChoose(new FaceCompositor.PhotoItem[]{entry.photo});
				
				if(allow) {
					listItem.page.needsRefresh = true;
					entry.photo.selected = !entry.photo.selected;
					if(entry.photo.selected) {
						listItem.page.showSelectedShade = true;
						CircleShenCeStat.trackEvent(listItem.getContext(), R.string.秀发布_相册选图页面_选中图片);
						// chooseIndex is a shared counter, so each new pick gets the next number
						// in order across all rows. For example, after two picks the third gets 3.
						PhotoPickLayoutV3.chooseIndex++;
						entry.photo.chooseIndex = PhotoPickLayoutV3.chooseIndex;
					}else {
						CircleShenCeStat.trackEvent(listItem.getContext(), R.string.秀发布_相册选图页面_取消选中图片);
						listItem.page.removeImage(entry.photo);
						// The shade flag is cleared only if the shared counter is at or below zero
						// after removeImage. This branch does not change the counter itself.
						if(PhotoPickLayoutV3.chooseIndex <= 0) {
							listItem.page.showSelectedShade = false;
						}
					}
					listItem.thumbs[j].updateItem(entry.photo.selected, entry.photo);
					if(listItem.page.imageSelectListener != null) {
						listItem.page.imageSelectListener.onImageSelected(new FaceCompositor.PhotoItem[]{entry.photo});
					}
				}
					
				return;
			}
			
			// 弹出浏览界面
			else if(listItem.thumbs[j].thumb == v) {
				MImagePage.ImageEntry entry = listItem.group.images.get(j);
				
				boolean allow = true;
				if(listItem.page.preChooseListener != null)
					allow = !listItem.page.preChooseListener.onPreChoose(new FaceCompositor.PhotoItem[]{entry.photo});
				
				if(allow) {
					// While the shade is shown, opening a video is refused, so videos and images
					// are not mixed.
					if(entry.photo.video && listItem.page.showSelectedShade) {
						DialogUtils.showTipsWithDuration(listItem.getContext(), "不能同时选择视频跟图片哦", 0);
						return;
					}
					
					if(entry.photo.video){
						CircleShenCeStat.trackEvent(listItem.getContext(), R.string.秀发布_相册选图页面_点击查看视频);
					}else{
						CircleShenCeStat.trackEvent(listItem.getContext(), R.string.秀发布_相册选图页面_点击查看图片);
					}

					// 弹出浏览界面
					ArrayList<Integer> selectedItems = new ArrayList<Integer>();
					ArrayList<Integer> selectedAll = new ArrayList<Integer>();
					// The browser needs allImages. Without it, the tap is dropped after the
					// tracking event.
					if(PhotoPickLayoutV3.allImages == null){
						return;
					}
					// selectedAll holds positions in allImages and selectedItems holds positions
					// in the page's selectedItems. Both go to the browser with the tapped photo's
					// position.
					for(int i = 0; i < PhotoPickLayoutV3.allImages.length; i++){
						if(PhotoPickLayoutV3.allImages[i].selected){
							selectedAll.add(i);
						}
					}
					for(int i = 0; i < listItem.page.selectedItems.length; i++){
						if(listItem.page.selectedItems[i].selected){
							selectedItems.add(i);
						}
					}

					MImageBrowserNoTitle browser = new MImageBrowserNoTitle(listItem.getContext());
					browser.setParent(listItem.page.parentActivity);
					browser.setOnChooseImageListener(new BrowserSelectForwarder(this));
					browser.setImagessinglepreview(PhotoPickLayoutV3.allImages, listItem.page.selectedItems, entry.photo.position, selectedItems, selectedAll, true);
					// The browser is configured even when there is no parent activity, but it is
					// only shown when one exists.
					if(listItem.page.parentActivity != null) {
						listItem.page.parentActivity.showPage(browser, 2);
					}
				}
				
				return;
			}
		}
	}
}

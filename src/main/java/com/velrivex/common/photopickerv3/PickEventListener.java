/*
 * Applies selection changes sent over the event bus. One event deselects picks by their position
 * in the selection. The other rebuilds the whole selection from a photo array, keeping the
 * original pick order. indexPending is set before every deselectImage or selectImage call.
 */
package com.velrivex.common.photopickerv3;

import android.util.Log;

import com.velrivex.framework.EventBus2;
import com.velrivex.framework.EventId;

import java.util.ArrayList;

class PickEventListener implements EventBus2.EventListener {
	
	final PhotoPickLayoutV3 layout;
	
	PickEventListener(PhotoPickLayoutV3 layout){
		this.layout = layout;
	}
	
	@Override
	public void onEvent(EventId type, Object[] args) {
		if(type == EventId.SET_UNPICK_PIC) {
			// 按索引取消选中已选图片
			int length = Integer.parseInt(args[1].toString());
			int[] indexes = (int[])args[0];
			layout.indexPending = true;
			ArrayList<FaceCompositor.PhotoItem> deleteList = new ArrayList<FaceCompositor.PhotoItem>();
			// Items are gathered before any deselection, so every index is resolved against the
			// selection as it was when the event arrived.
			for(int i = 0; i < length; i++) {
				deleteList.add(layout.selectedImages.get(indexes[i]));
			}
			for(int i = 0; i < length; i++) {
				layout.indexPending = true;
				layout.deselectImage(deleteList.get(i));
			}
			// 然后将其从已选列表中移除
			layout.selectedImages.removeAll(deleteList);
		}
		
		if(type == EventId.ALLOW_ADD_DEL_PICK){
			//清空已选图片后按原选中顺序重新选中
			int length = Integer.parseInt(args[1].toString());
			int[] indexes = (int[])args[0];
			FaceCompositor.PhotoItem[] allPhoto = (FaceCompositor.PhotoItem[])args[2];
			FaceCompositor.PhotoItem[] photoItems = new FaceCompositor.PhotoItem[length];
			int[] chooseIndex = new int[length];
			int tempIndex = 0;
			// The positive chooseIndex values are collected in array order. The array is sized by
			// length, so at most length photos may carry a positive index.
			for(int i = 0;i<allPhoto.length;i++){
				if(allPhoto[i].chooseIndex>0){
					chooseIndex[tempIndex] = allPhoto[i].chooseIndex;
					tempIndex++;
				}
			}
			// This loop ends only if deselectImage takes the item out of selectedImages. Otherwise
			// index 0 never changes.
			while (layout.selectedImages.size()>0){//清空已选择列表
				layout.indexPending = true;
				layout.deselectImage(layout.selectedImages.get(0));
			}
			for(int i = 0;i<length;i++){
				// The i-th index receives the i-th collected value. For example, chooseIndex
				// values [0,3,0,1], length 2 and indexes [3,1] give allPhoto[3] the value 3 and
				// allPhoto[1] the value 1.
				photoItems[i] = allPhoto[indexes[i]];
				photoItems[i].chooseIndex = chooseIndex[i];
				Log.i("imageInfo.chooseIndex" , "-1-:" + chooseIndex[i]);
			}
			// Sorting before the select loop makes the picks return in their original order.
			layout.sortByIndex(photoItems);
			for(int i = 0;i<length;i++){
				Log.i("imageInfo.chooseIndex" , "-3-:" + photoItems[i].chooseIndex);
				layout.indexPending = true;
				layout.selectImage(photoItems[i]);
			}

		}
	}
}

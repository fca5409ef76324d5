/*
 * Dispatches taps from the picker's bar buttons by comparing the tapped view with each known
 * button on the layout. The finish button prunes the selection, checks the minimum count and hands
 * the paths on. The back button closes an open folder list first and otherwise reports back to the
 * host.
 */
package com.velrivex.common.photopickerv3;

import android.view.View;
import android.widget.Toast;

import cn.garmevio.communitylib.R;

import com.velrivex.utils.statistics.CircleShenCeStat;
import com.taltabex.chat.util.FileUtils2;

import java.util.ArrayList;

class BottomBarClickListener implements View.OnClickListener {
	
	final PhotoPickLayoutV3 layout;
	
	BottomBarClickListener(PhotoPickLayoutV3 layout){
		this.layout = layout;
	}
	
	@Override
	public void onClick(View v) {
		if(v == layout.allFolderButton) {
			// 弹出文件夹列表
			layout.showFolderView();
		}else if(v == layout.defaultFolderButton){
			layout.refreshImages();
		}
		else if(v == layout.finishView) {
			CircleShenCeStat.trackEvent(layout.getContext(), R.string.秀发布_相册选图页面_点击图片继续);
			ArrayList<FaceCompositor.PhotoItem> notExists = new ArrayList<FaceCompositor.PhotoItem>();
			// Missing files are collected first and removed afterwards, because removing from
			// selectedImages inside the for-each would change the list during iteration.
			for(FaceCompositor.PhotoItem item : layout.selectedImages) {
				if(!FileUtils2.fileExists(item.path)){
					notExists.add(item);
				}
			}
			if(notExists.size() > 0){
				layout.selectedImages.removeAll(notExists);
			}
			// Paths keep the selection order. For example, if 3 are selected, 1 file is gone and
			// chooseMinNumber is 3, the array holds 2 paths and the toast is shown instead of
			// notifyChoose.
			String[] imageList = new String[layout.selectedImages.size()];
			for(int i = 0; i < imageList.length; i++) {
				imageList[i] = layout.selectedImages.get(i).path;
			}
			if(imageList.length < layout.chooseMinNumber) {
				// 选择的图片少于最少要求
				Toast.makeText(layout.getContext(), "至少选择" + layout.chooseMinNumber + "张图片", Toast.LENGTH_SHORT).show();
			}else{
				layout.notifyChoose(imageList);
			}
		}else if(v == layout.backImage) {
			// An open folder list takes priority, so the first back tap only closes it and a
			// second one leaves the page.
			if(layout.folderListShown) {
				layout.folderListShown = false;
				layout.openFolderList();
			}else {
				// 直接关闭界面
				if(layout.backListener != null){
					// Without a registered backListener, a back tap with the list closed does
					// nothing.
					layout.backListener.onBack(layout.keepState);
				}
			}
		}
	}
	
}

/*
 * Draws one scene as a cropped thumbnail loaded with Glide, next to a gray overlay. The overlay
 * shows the icon of the scene's transition, and the selection callbacks switch it between its
 * normal and selected forms by the stored scene's transitionId.
 */
package com.elnenor.musictemplate.previewEdit.view.transition;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;

import cn.garmevio.recycleview.AbsAdapter;
import cn.garmevio.recycleview.BaseItem;
import cn.garmevio.tianutils.ScreenUtils;

import com.bumptech.glide.Glide;

class SceneItem extends BaseItem {
    ImageView overlayView;
    private ImageView imageView;
    private SceneAdapter.SceneItemData currentData;
    private SceneLayoutConfig sceneSize;

    public SceneItem(Context context, SceneLayoutConfig sceneSize) {
        super(context);
        this.sceneSize = sceneSize;
        imageView = new ImageView(getContext());
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // The thumbnail is exactly itemWidth by itemHeight from the config, for example 120 by 120
        // before scaling.
        addView(imageView, new LayoutParams(this.sceneSize.itemWidth, this.sceneSize.itemHeight));

        overlayView = new ImageView(getContext());
        overlayView.setVisibility(View.GONE);
        int padding = ScreenUtils.scaleSize(10);
        overlayView.setPadding(padding, padding, padding, padding);
        overlayView.setBackgroundColor(Color.GRAY);
        LayoutParams params = new LayoutParams(this.sceneSize.overlayWidth, this.sceneSize.overlayHeight);
        params.gravity = Gravity.CENTER_VERTICAL;
        // Offsetting by itemWidth plus itemSpacing places the overlay after the thumbnail, past
        // one spacing gap, centered vertically.
        params.leftMargin = this.sceneSize.itemSpacing + this.sceneSize.itemWidth;
        addView(overlayView, params);
    }

    @Override
    public void onClick() {

    }

    @Override
    public void setData(AbsAdapter.ItemData itemData, int position) {
        // onSelected and onUnSelected read currentData.scene, so they must not run before the
        // first bind.
        currentData = (SceneAdapter.SceneItemData) itemData;
        // The last scene gets no overlay, so no transition icon or drag handle appears after it;
        // every other scene shows one.
        if (currentData.isLast) {
            overlayView.setVisibility(GONE);
        } else {
            overlayView.setVisibility(VISIBLE);
        }
        // Loads the picture by path on every bind, so a recycled row takes the new scene's image.
        Glide.with(getContext()).load(currentData.imagePath).into(imageView);
    }

    @Override
    public void onSelected() {
        overlayView.setImageResource(TransitionFilterUtils.getTransitionSelectedIcon(currentData.scene.transitionId));
    }

    @Override
    public void onUnSelected() {
        overlayView.setImageResource(TransitionFilterUtils.getTransitionIcon(currentData.scene.transitionId));

    }
}

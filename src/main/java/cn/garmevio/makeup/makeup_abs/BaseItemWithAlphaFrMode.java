package cn.garmevio.makeup.makeup_abs;

import android.content.Context;

import androidx.annotation.NonNull;

import cn.garmevio.recycleview.BaseItem;

public abstract class BaseItemWithAlphaFrMode extends BaseItem implements ItemCallback {
    public BaseItemWithAlphaFrMode(@NonNull Context context) {
        super(context);
    }


    @Override
    public void onUnSelected() {
        selected = false;
    }

    /**
     * Changed only by onSelected and onUnSelected. Overrides must call super, or isItemSelected
     * goes stale.
     */
    private boolean selected;

    @Override
    public void onSelected() {
        selected = true;
    }

    public boolean isItemSelected() {
        return selected;
    }


}

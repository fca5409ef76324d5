/*
 * Hosts the background-music strip: a FrameLayout filled by a horizontal RecyclerView whose rows
 * come from a BgmAdapterV2 that this view creates and owns. Touches reach the list only while
 * uiEnabled is true, and the adapter is attached only when refreshAdapter is called, so both steps
 * are needed before the strip responds. The public methods forward to the adapter behind a null
 * guard and return null or false when it is missing. The adapter's listener is a
 * BgmTabViewListener built with this view; callback, uiEnabled and getToast are package-visible.
 */
package cn.garmevio.camera3.ui.bgm;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import cn.garmevio.camera3.model.ResourceItem;
import cn.garmevio.camera3.ui.decoration.BgmItemDecoration;
import cn.garmevio.camera3.util.ScreenAdapter;
import cn.garmevio.video.model.FrequencyInfo;

import my.zaldeZo.R;

public class BgmTabView extends FrameLayout {
    private Toast toast;
    private RecyclerView recyclerView;
    private BgmAdapterV2.VideoBgmSelectionListener adapterListener;
    private BgmAdapterV2 adapter;
    /**
     * False by default, so every touch is dropped until setUiEnable(true) is called.
     */
    boolean uiEnabled;
    BgmUIV3.BgmCallback callback;

    public BgmTabView(@NonNull Context context) {
        super(context);
        // The listener must exist before initView, because initView hands it to the new adapter.
        initListener();
        initView();
    }

    private void initListener() {
        if (adapterListener == null) {
            adapterListener = new BgmTabViewListener(this);
        }
    }

    /**
     * Built once and cached: a centred custom TextView with fixed text and a height of 80 units
     * scaled on a 1280 baseline. release cancels it and drops the cache.
     */
    final Toast getToast() {
        if (toast == null) {
            toast = Toast.makeText(getContext().getApplicationContext(), "", Toast.LENGTH_SHORT);
            TextView textView = new TextView(getContext());
            textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
            textView.setTextColor(0xffffffff);
            textView.setText(R.string.bgm_tab_toast);
            textView.setGravity(Gravity.CENTER);
            textView.setBackgroundResource(R.drawable.gif_edit_toast_bk);
            // An alpha of 204 out of 255 makes the background about 80% opaque.
            textView.getBackground().setAlpha(204);
            textView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ScreenAdapter.scaleFor1280(80)));
            toast.setView(textView);
            toast.setGravity(Gravity.CENTER, 0, 0);
        }
        return toast;
    }

    private void initView() {
        setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        recyclerView = new RecyclerView(getContext()) {
            @Override
            public boolean dispatchTouchEvent(MotionEvent ev) {
                // Returning false drops the whole gesture, including scrolling and row clicks.
                if (!uiEnabled) {
                    return false;
                }
                return super.dispatchTouchEvent(ev);
            }
        };

        BgmLayoutManager linearLayoutManager = new BgmLayoutManager(this, getContext(), RecyclerView.HORIZONTAL, false);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.addItemDecoration(new BgmItemDecoration());
        recyclerView.setOverScrollMode(OVER_SCROLL_NEVER);
        ((SimpleItemAnimator) recyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
        recyclerView.getItemAnimator().setChangeDuration(0);

        LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        addView(recyclerView, layoutParams);
        // The adapter is created here but attached only by refreshAdapter.
        adapter = new BgmAdapterV2(getContext());
        adapter.selectBgm(adapterListener);
    }


    public ResourceItem getSelBgmInfo() {
        if (adapter != null) {
            return adapter.getSelectedBgmInfo();
        }
        return null;
    }

    public void setBtnClickable(boolean clickable) {
        if (adapter != null) {
            adapter.setClickEnabled(clickable);
        }
    }

    public void setCallback(BgmUIV3.BgmCallback callback) {
        this.callback = callback;
    }

    public void setUiEnable(boolean enable) {
        uiEnabled = enable;
    }

    public ResourceItem applyVideoBgmAt(FrequencyInfo info, int type) {
        if (adapter != null) {
            return adapter.applyVideoBgm(info, type);
        }
        return null;
    }

    public ResourceItem removeBgm(ResourceItem item) {
        if (adapter != null) {
            return adapter.removeBgmNotify(item);
        }
        return null;
    }

    public ResourceItem refreshBgm(ResourceItem item) {
        if (adapter != null) {
            return adapter.refreshItemAll(item);
        }
        return null;
    }

    public ResourceItem addVideoBgm(FrequencyInfo info) {
        if (adapter != null) {
            return adapter.addVideoBgm(info);
        }
        return null;
    }

    public boolean hasDefaultBgm() {
        return adapter != null && adapter.isDefaultItemAdded();
    }

    /**
     * Attaching runs onAttachedToRecyclerView, which gives the adapter this list for posting its
     * refreshes.
     */
    public void refreshAdapter() {
        if (recyclerView != null) {
            recyclerView.setAdapter(adapter);
        }
    }

    public ResourceItem selectBgm(ResourceItem item) {
        if (adapter != null) {
            return adapter.selectBgm(item);
        }
        return null;
    }

    /**
     * Releases the row views first, then the adapter, then the toast. findViewById also checks the
     * view's own id, so a row that is itself the circle view matches.
     */
    public void release() {
        if (recyclerView != null) {
            // Visits only the children currently attached to the list.
            for (int i = 0; i < recyclerView.getChildCount(); i++) {
                View child = recyclerView.getChildAt(i);
                if (child != null && child instanceof FrameLayout) {
                    FrameLayout container = (FrameLayout) child;
                    BgmCircleView circle = container.findViewById(R.id.bgm_circle_view);
                    circle.release();
                }
            }
        }
        if (adapter != null) {
            adapter.release();
        }
        if (toast != null) {
            toast.cancel();
            toast = null;
        }
    }
}

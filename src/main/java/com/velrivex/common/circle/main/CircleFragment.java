/*
 * A fragment whose layout object is a bare RelativeLayout built in getLayout. Its lifecycle
 * overrides only call through to BaseFragment. initView, initListener, the click listener and the
 * event handler all have empty bodies.
 */
package com.velrivex.common.circle.main;

import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;

import com.velrivex.common.base.BaseFragment;
import com.velrivex.common.event.EventPayload;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class CircleFragment extends BaseFragment {

    private View.OnClickListener clickListener = new CircleFragmentClickListener(this);

    /**
     * Attaches an empty Bundle, so getArguments returns a non-null bundle.
     */
    public static CircleFragment newInstance() {
        Bundle args = new Bundle();
        CircleFragment fragment = new CircleFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected Object getLayout() {
        // Builds a new RelativeLayout on each call, using getContext(), which is null while the
        // fragment is detached.
        return new RelativeLayout(getContext());
    }

    @Override
    public void onLazyLoad(@Nullable Bundle bundle) {
        super.onLazyLoad(bundle);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    protected void initView(View view) {

    }

    @Override
    protected void initListener() {

    }

    @Override
    public void onResume() {
        super.onResume();

    }

    /**
     * Receives EventPayload posts on the main thread once the fragment is registered with
     * EventBus. The body does nothing.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(EventPayload eventBusPayload) {

    }
}

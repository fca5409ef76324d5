/*
 * Shows a full-screen, swipeable pager of note images passed in by intent, and returns to the
 * caller through a shared-element transition. initView reads the URL list and the start index,
 * initData binds the pager and page indicator to them, and a page listener keeps currentPosition
 * in step with the page on screen. Tapping a photo or pressing back names the pager after the
 * current URL and finishes after the transition. finishAfterTransition sets exiting so the
 * callback remaps the shared element, and it reports both indices to the caller as the result.
 */
package com.elnenor.beautymall.ui.activities.beautyNote;

import android.content.Intent;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.PersistableBundle;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.RequiresApi;
import androidx.core.app.SharedElementCallback;
import androidx.viewpager.widget.ViewPager;

import com.elnenor.beautymall.R;
import com.elnenor.beautymall.adapters.goods.GoodsNotePhotoAdapter;
import com.elnenor.beautymall.ui.activities.BeautyMallBaseActivity;
import com.elnenor.beautymall.views.PhotoViewPager;
import com.rd.PageIndicatorView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class BeautyNotePhotoActivity extends BeautyMallBaseActivity {
    private PhotoViewPager photoViewPager;
    /**
     * Index the pager was opened at, from the "picPosition" extra (0 when absent); compared with
     * currentPosition to tell whether the user swiped.
     */
    private int startPosition;
    /**
     * 用来保存当前页面的 position
     */
    private int currentPosition;
    private List<String> imageUrls = new ArrayList<>();
    /**
     * Set only in finishAfterTransition, so the mapping callback below changes nothing on the way
     * in.
     */
    private boolean exiting;
    private PageIndicatorView pageIndicator;
    private GoodsNotePhotoAdapter photoAdapter;

    /**
     * Registered as the enter callback; on exit it decides which view, if any, carries the
     * shared-element animation back.
     */
    SharedElementCallback sharedElementCallback = new SharedElementCallback() {
        @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
        @Override
        public void onMapSharedElements(List<String> names, Map<String, View> sharedElements) {
            if (exiting) {

                // 当前图片视图 ViewPager 与 PhotoView 本质是父级与子级的关系，
                // 那么又可以理解成当前图片的高宽缩放都是根据 PhotoView 而变化的
                ImageView currentImageView = photoAdapter.getPhotoView(currentPosition);
                Rect tempRect = new Rect();
                // Fills tempRect with the window bounds; getLocalVisibleRect then overwrites it
                // and returns whether any part of the image is on screen.
                getWindow().getDecorView().getHitRect(tempRect);

                // 如果当前图片可见的话，就把作为共享元素，其他的都不参与共享 Transition
                // 如果当前定位始终就是当前的 pos，说明用户没有滑动过，也不参与共享 Transition
                if (currentImageView != null) {
                    if (currentImageView.getLocalVisibleRect(tempRect)) {
                        // When the user never swiped, the mapping passed in is left as it is.
                        if (startPosition != currentPosition) {
                            // Replaces the mapping with the current image under its own transition
                            // name, so only that page animates back.
                            names.clear();
                            names.add(currentImageView.getTransitionName());
                            sharedElements.clear();
                            sharedElements.put(currentImageView.getTransitionName(), currentImageView);
                        }
                    }
                } else {
                    // 当前视图不存在，也就不参与共享 Transition
                    names.clear();
                    sharedElements.clear();
                }
            }
        }
    };

    @Override
    public void finishAfterTransition() {
        // Must be set before super.finishAfterTransition so the callback sees the exit when it
        // maps shared elements.
        exiting = true;
        Intent data = new Intent();
        // These keys are the ones GoodsNoteActivity's exit callback reads from the re-enter data.
        data.putExtra("extra_start_position", startPosition);
        data.putExtra("extra_current_position", currentPosition);
        setResult(RESULT_OK, data);
        super.finishAfterTransition();
    }

    @Override
    protected void initData() {
        // Relies on imageUrls and startPosition having been read by readIntentExtras in initView.
        photoAdapter = new GoodsNotePhotoAdapter(imageUrls, this);
        photoViewPager.setAdapter(photoAdapter);
        photoViewPager.setCurrentItem(startPosition);
        pageIndicator.setViewPager(photoViewPager);
        pageIndicator.setSelected(startPosition);
    }

    @Override
    protected void initListener() {
        photoViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // currentPosition is the index used for the transition name, the result extras and
                // the saved state.
                currentPosition = position;
            }
        });

        photoAdapter.setOnPhotoTapListener(new GoodsNotePhotoAdapter.PhotoTapListener() {
            @Override
            public void onPhotoTap(int pos, View holdView, Drawable drawable) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    // The current URL becomes the transition name, matching the name
                    // GoodsNoteActivity maps to its list image.
                    photoViewPager.setTransitionName(imageUrls.get(currentPosition));
                }
                supportFinishAfterTransition();
            }
        });
    }

    @Override
    protected void initView() {
        setContentView(R.layout.activity_beauty_note_photo);

        photoViewPager = findViewById(R.id.vp_photos_banner);
        pageIndicator = findViewById(R.id.pager_indicator_photo_banner);
        readIntentExtras();

    }

    @Override
    public void onBackPressed() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            photoViewPager.setTransitionName(imageUrls.get(currentPosition));
        }
        supportFinishAfterTransition();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            prepareSharedElementTransition();
        }
        super.onCreate(savedInstanceState);

        // A fresh start shows startPosition; after recreation the index saved in
        // onSaveInstanceState is restored instead.
        if (savedInstanceState == null) {
            currentPosition = startPosition;
        } else {
            currentPosition = savedInstanceState.getInt("extra_current_position");
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Both overloads store the same key, so onCreate finds it whichever one the framework
        // calls.
        outState.putInt("extra_current_position", currentPosition);
    }

    @Override
    public void onSaveInstanceState(Bundle outState, PersistableBundle outPersistentState) {
        super.onSaveInstanceState(outState, outPersistentState);
        outState.putInt("extra_current_position", currentPosition);
    }

    private void readIntentExtras() {
        Intent intent = getIntent();
        // Replaces the initial empty list with the "imgs" string list; indices into it must match
        // the pager pages.
        imageUrls = intent.getStringArrayListExtra("imgs");
        startPosition = intent.getIntExtra("picPosition", 0);
    }

    /**
     * 推迟进入转场，并设置共享元素的映射回调，
     * 退出时只让当前显示的图片参与共享元素动画。
     */
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    private void prepareSharedElementTransition() {
        postponeEnterTransition();
        setEnterSharedElementCallback(sharedElementCallback);
    }
}

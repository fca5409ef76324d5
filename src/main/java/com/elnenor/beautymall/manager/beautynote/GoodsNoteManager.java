/*
 * Drives the photo viewer of the goods note screen as a single shared instance: init stores the
 * activity, its note adapter, an animation duration and the title bar height, then looks up the
 * banner, its pager and dot row and starts listening for note image clicks. On Lollipop and later
 * a click opens BeautyNotePhotoActivity with a shared-element transition and keeps the clicked URL
 * list and shared views for later reads. On older versions a click copies the thumbnail into a
 * floating ImageView and zooms it toward the screen centre while the banner fades in, then swaps
 * it for the swipeable pager. Tapping a pager photo runs the reverse zoom back toward the matching
 * thumbnail. The transitioning flag blocks a second zoom until the exit animation, a load failure,
 * setBannerVisibility or reset clears it.
 */
package com.elnenor.beautymall.manager.beautynote;

import android.app.ActivityOptions;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.viewpager.widget.ViewPager;

import com.elnenor.beautymall.BeautyMallConfig;
import com.elnenor.beautymall.R;
import com.elnenor.beautymall.adapters.goods.GoodsNoteAdapter;
import com.elnenor.beautymall.adapters.goods.GoodsNotePhotoAdapter;
import com.elnenor.beautymall.ui.activities.beautyNote.BeautyNotePhotoActivity;
import com.elnenor.beautymall.ui.activities.beautyNote.GoodsNoteActivity;
import com.elnenor.beautymall.views.PhotoViewPager;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;

import java.util.ArrayList;
import java.util.List;

public class GoodsNoteManager {

    /**
     * Static, so every caller shares it; init overwrites it, and both the enter and exit animation
     * sets run for this long.
     */
    private static long animDuration;
    /**
     * Pixel height used to shift vertical positions: halved in the centring offset and subtracted
     * from the floating photo's top margin and from the usable screen height.
     */
    private int titleBarHeight;
    private RelativeLayout bannerLayout;
    private LinearLayout dotLayout;
    private PhotoViewPager photoPager;
    /**
     * Views handed over by the adapter on the Lollipop path; reset empties this same list object
     * instead of dropping the reference.
     */
    private List<View> sharedViews;
    private RelativeLayout rootLayout;
    private List<String> imageUrls;
    /**
     * True from the start of a pre-Lollipop zoom until something clears it; while set, further
     * image clicks on that path are ignored.
     */
    private boolean transitioning = false;

    /**
     * Chooses the fade direction in animateBackground: APPEAR fades from 0 to 1, any other value
     * from 1 to 0.
     */
    private enum BackgroundAction {
        APPEAR,
        HIDE
    }

    private GoodsNoteActivity activity;
    private GoodsNoteAdapter adapter;
    private GoodsNotePhotoAdapter photoAdapter;
    private static GoodsNoteManager instance = null;

    public List<String> getImageUrls() {
        return imageUrls;
    }

    /**
     * Returns false before init and after reset, when the banner reference is null.
     */
    public boolean isBannerVisible() {
        return null != bannerLayout && bannerLayout.getVisibility() == View.VISIBLE;
    }

    /**
     * Drops the activity, adapter and view references so the instance can be bound again by init;
     * imageUrls, the static duration and the remembered expanded-photo fields keep their values.
     */
    public void reset() {
        activity = null;
        adapter = null;
        titleBarHeight = 0;
        photoAdapter = null;
        photoPager = null;
        bannerLayout = null;
        dotLayout = null;
        transitioning = false;
        rootLayout = null;
        // Clears the list object received from the adapter, so any other holder of that same list
        // also sees it emptied.
        if (null != sharedViews) {
            sharedViews.clear();
        }
    }

    public List<View> getSharedViews() {
        return sharedViews;
    }

    private GoodsNoteManager() {
        // empty for singleton pattern.
    }

    /**
     * Marks the dot at position as current by disabling it and enables every other dot, so the dot
     * background selector can draw the two states; a position past the dot count leaves all dots
     * enabled.
     */
    private void updateDots(int position) {
        final int count = dotLayout.getChildCount();
        if (count > 0) {
            for (int i = 0; i < count; i++) {
                View child = dotLayout.getChildAt(i);
                if (position == i) {
                    child.setEnabled(false);
                } else {
                    child.setEnabled(true);
                }
            }
        }
    }

    /**
     * Creates the instance lazily, checking for null again inside the lock so two threads that
     * both pass the first check do not each construct one.
     */
    public static GoodsNoteManager getInstance() {
        if (null == instance) {
            synchronized (GoodsNoteManager.class) {
                if (null == instance) {
                    instance = new GoodsNoteManager();
                }
            }
        }
        return instance;
    }

    public void setTransitioning(boolean value) {
        transitioning = value;
    }

    /**
     * Must run after the activity has its layout, because bindViews looks up its children and
     * bindAdapter registers listeners on the adapter and the pager; calling it again with the same
     * pager adds a second page-change listener.
     */
    public void init(final GoodsNoteActivity ctx, GoodsNoteAdapter ad, long anim, int h) {
        activity = ctx;
        adapter = ad;
        titleBarHeight = h;
        GoodsNoteManager.animDuration = anim;
        bindViews(ctx);
        bindAdapter(adapter);
    }

    private void bindViews(final GoodsNoteActivity ctx) {
        photoPager = ctx.findViewById(R.id.vp_photos_banner);
        bannerLayout = ctx.findViewById(R.id.layout_photos_banner);
        // The banner starts hidden; the enter animation makes it visible.
        bannerLayout.setVisibility(View.GONE);
        dotLayout = ctx.findViewById(R.id.container_dot_photos_banner);
    }

    private void bindAdapter(GoodsNoteAdapter adapter) {
        adapter.setOnNoteImageClickListener(new GoodsNoteAdapter.NoteImageClickListener() {
            @Override
            public void onImageClick(View transitionTarget, int position, int subPos, List<String> imageUrls, Drawable drawable, List<View> sharedViews) {

                // Lollipop and newer use the platform shared-element transition; older versions
                // fall back to the hand-built zoom below.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    Intent intent = new Intent(activity, BeautyNotePhotoActivity.class);
                    intent.putExtra("picPosition", subPos);
                    // The raw cast requires the list to be an ArrayList at runtime, otherwise it
                    // throws ClassCastException.
                    intent.putStringArrayListExtra("imgs", (ArrayList) imageUrls);
                    // The shared-element name is the URL of the clicked image, so transitionTarget
                    // must carry that same transition name for the platform to match it in the new
                    // activity.
                    ActivityOptions options = ActivityOptions.makeSceneTransitionAnimation(activity, transitionTarget, imageUrls.get(subPos));
                    activity.startActivity(intent, options.toBundle());
                    // Kept after starting the activity so they can be read back through
                    // getSharedViews and getImageUrls.
                    GoodsNoteManager.this.sharedViews = sharedViews;
                    GoodsNoteManager.this.imageUrls = imageUrls;
                } else {
                    // Only one fallback zoom runs at a time, and only from an ImageView thumbnail.
                    if (!transitioning && transitionTarget instanceof ImageView) {
                        transitioning = true;
                        startPhotoTransition(transitionTarget, subPos, imageUrls, drawable);
                    }
                }
            }

        });

        photoPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                updateDots(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    /**
     * Floating photo from the last enter zoom, with its start index and centring offsets;
     * moveToPhoto and the exit zoom read them back.
     */
    private int expandedIndex;
    private float expandedX;
    private float expandedY;
    private ImageView expandedImage;

    /**
     * Measures where the thumbnail sits on screen and how far its centre must travel to reach the
     * screen centre, then starts the enter zoom with the given drawable or, when that is null,
     * with the URL at position loaded through Glide.
     */
    private void startPhotoTransition(final View imageView, final int position,
                                      final List<String> data, final Drawable drawable) {
        final int[] location = new int[2];
        imageView.getLocationOnScreen(location);
        final int width = imageView.getWidth();
        final int height = imageView.getHeight();
        final int screenWidth = activity.getResources().getDisplayMetrics().widthPixels;
        // Example: screen 1080x1920, view 300x300 at (100, 800), title bar 120 gives offsetX
        // (1080-300)/2-100 = 290 and offsetY (1920-300)/2-800+60 = 70; titleBarHeight / 2 is
        // integer division, so an odd height loses half a pixel.
        final float offsetY = (float) (activity.getResources().getDisplayMetrics().heightPixels - height) * 1 / 2 - location[1] + titleBarHeight / 2;
        final float offsetX = (float) (screenWidth - width) * 1 / 2 - location[0];
        // Looked up once and cached until reset.
        if (null == rootLayout) {
            rootLayout = activity.findViewById(R.id.activity_layout);
        }
        final ImageView photo = new ImageView(activity);
        // The offsets travel on the view's tag; playExitAnimation reads them back as Float[] and
        // animates nothing if that tag is missing.
        photo.setTag(new Float[]{offsetX, offsetY});
        if (null != drawable) {
            playEnterAnimation(drawable, photo, data, position, offsetX, offsetY, width, height, screenWidth, rootLayout, location[0], location[1]);
        } else {
            // Loading with the application context keeps the request independent of the activity's
            // lifecycle.
            Glide.with(BeautyMallConfig.mApplication)
                    .load(data.get(position))
                    .into(new SimpleTarget<GlideDrawable>() {
                        // Plain helper rather than a Glide callback; it forwards the loaded
                        // drawable and the values captured above to playEnterAnimation.
                        public void showDrawable(GlideDrawable glideDrawable, GlideAnimation<? super GlideDrawable> glideAnimation) {
                            playEnterAnimation(
                                    glideDrawable,
                                    photo,
                                    data,
                                    position,
                                    offsetX,
                                    offsetY,
                                    width,
                                    height,
                                    screenWidth,
                                    rootLayout,
                                    location[0],
                                    location[1]);
                        }

                        @Override
                        public void onResourceReady(GlideDrawable resource, GlideAnimation<? super GlideDrawable> glideAnimation) {
                            // The manager may have been reset while the image loaded; then nothing
                            // is shown and transitioning keeps its value.
                            if (null == activity || null == bannerLayout || null == photoPager || null == rootLayout) {
                                return;
                            }
                            showDrawable(resource, glideAnimation);
                        }

                        @Override
                        public void onLoadFailed(Exception e, Drawable errorDrawable) {
                            // Releases the flag so a later click can try again.
                            transitioning = false;
                        }
                    });
        }
    }

    /**
     * Places photo over the thumbnail's spot, fills the pager behind it, then scales and moves
     * photo toward the screen centre; when that ends the pager takes its place.
     */
    private void playEnterAnimation(final Drawable drawable,
                                    final ImageView photo,
                                    final List<String> data,
                                    final int position,
                                    float offsetX,
                                    float offsetY,
                                    int width,
                                    int height,
                                    int screenWidth,
                                    RelativeLayout rootLayout,
                                    int offX,
                                    int offY) {
        final Animation aniScale, aniTranslate;
        photo.clearAnimation();
        // Saved first so a later tap in the pager can find this view, its start index and its
        // offsets.
        rememberOrigin(photo, position, offsetX, offsetY);
        animateBackground(BackgroundAction.APPEAR);
        // 布局内图片按照比例最大显示
        photo.setScaleType(ImageView.ScaleType.FIT_CENTER);
        // 添加到布局并且设置参数
        rootLayout.addView(photo);
        RelativeLayout.LayoutParams p = (RelativeLayout.LayoutParams) photo.getLayoutParams();
        p.height = height;
        p.width = width;
        // The photo starts exactly over the thumbnail, with the title bar height taken off the
        // screen y to give the top margin.
        p.setMargins(offX, offY - titleBarHeight, 0, 0);
        photo.setLayoutParams(p);
        photo.setImageDrawable(drawable);

        // The pager is filled while invisible so the zooming photo is the only thing seen until
        // the animation ends.
        photoPager.setVisibility(View.INVISIBLE);
        photoAdapter = new GoodsNotePhotoAdapter(data, activity);
        photoPager.setAdapter(photoAdapter);

        bindPhotoAdapter(photoAdapter);
        setupDots(data, position);
        photoPager.setCurrentItem(position);

        // The drawable's minimum size gives the image's aspect ratio for the scale maths.
        int realHeight = drawable.getMinimumHeight();
        int realWidth = drawable.getMinimumWidth();
        aniTranslate = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 0, Animation.ABSOLUTE, offsetX,
                Animation.RELATIVE_TO_SELF, 0, Animation.ABSOLUTE, offsetY
        );
        aniTranslate.setDuration(animDuration);

        // For a portrait image, scaleH is the image's displayed width when its height equals
        // width; the scale is the fitted width at full usable height, or the screen width, divided
        // by scaleH. Example: image 600x1200, width 300, usable height 1800, screen width 1080:
        // scaleH is 150, ratio 2 exceeds 1800/1080, so the scale is (1800*600/1200)/150 = 6.
        if (realHeight > realWidth) {
            DisplayMetrics displayMetrics = activity.getResources().getDisplayMetrics();
            float screenHeight = 1.0f * (displayMetrics.heightPixels - titleBarHeight);
            float toScaleY;
            float screenWidth1 = 1.0f * displayMetrics.widthPixels;
            float scaleH = 1.0f * realWidth * width / realHeight;
            if (realHeight * 1.0f / realWidth > screenHeight / screenWidth1) {
                toScaleY = screenHeight * realWidth / realHeight * 1.0f / scaleH;
            } else {
                toScaleY = 1.0f * screenWidth / scaleH;
            }
            aniScale = new ScaleAnimation(1.0f, toScaleY, 1.0f, toScaleY, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        } else {
            // Landscape or square images scale until the view spans the screen width, e.g.
            // 1080/300 = 3.6.
            float toScaleX = 1.0f * screenWidth / width;
            float toScaleY = 1.0f * screenWidth / width;
            aniScale = new ScaleAnimation(1.0f, toScaleX, 1.0f, toScaleY,
                    Animation.RELATIVE_TO_SELF, 0.5f,
                    Animation.RELATIVE_TO_SELF, 0.5f);
        }
        aniScale.setDuration(animDuration);

        // Scale and move run together over animDuration, pivoting on the view centre; without
        // fill-after the photo would snap back when done, which the end listener hides by setting
        // it GONE.
        AnimationSet animationSet = new AnimationSet(true);
        animationSet.addAnimation(aniScale);
        animationSet.addAnimation(aniTranslate);
        animationSet.setDuration(animDuration);
        animationSet.setFillAfter(false);
        photo.startAnimation(animationSet);
        animationSet.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // The pager, already on position, replaces the floating photo; the photo stays in
                // rootLayout as GONE so the exit zoom can reuse it.
                photoPager.setVisibility(View.VISIBLE);
                photo.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
    }

    /**
     * Fades the banner in or out; it is made visible in both cases so the fade-out can be seen,
     * and playExitAnimation hides it once its own animation ends.
     */
    private void animateBackground(BackgroundAction action) {
        float startAlpha = 0.0f;
        float endAlpha = 1.0f;
        if (action != BackgroundAction.APPEAR) {
            startAlpha = 1.0f;
            endAlpha = 0.0f;
        }

        Animation anim = new AlphaAnimation(startAlpha, endAlpha);
        anim.setDuration(animDuration);
        bannerLayout.startAnimation(anim);
        bannerLayout.setVisibility(View.VISIBLE);
    }

    private void rememberOrigin(ImageView imageView, int position, float offsetX, float offsetY) {
        expandedImage = imageView;
        expandedIndex = position;
        expandedX = offsetX;
        expandedY = offsetY;
    }

    /**
     * A tap on a pager photo swaps the pager for the floating photo, shows the tapped drawable in
     * it and zooms it back down.
     */
    private void bindPhotoAdapter(GoodsNotePhotoAdapter photoAdapter) {
        photoAdapter.setOnPhotoTapListener(new GoodsNotePhotoAdapter.PhotoTapListener() {
            @Override
            public void onPhotoTap(int position, View view, Drawable drawable) {
                photoPager.setVisibility(View.GONE);
                expandedImage.setVisibility(View.VISIBLE);
                expandedImage.setImageDrawable(drawable);
                expandedImage.setScaleType(ImageView.ScaleType.FIT_CENTER);
                moveToPhoto(expandedImage, position, drawable);
            }
        });
    }

    /**
     * Shifts the exit target sideways by one thumbnail step, the x190 plus x14 dimensions, per
     * page moved from the first opened photo. Example with those at 100 and 10 px: opened at 1,
     * tapped at 3 gives 220 px, passed on as 220/100 = 2.2 widths of the view.
     */
    private void moveToPhoto(ImageView image, int pos, Drawable drawable) {
        float offsetX = (pos - expandedIndex) * (activity.getResources().getDimension(R.dimen.x190) + activity.getResources().getDimension(R.dimen.x14));
        float actualX = expandedX + offsetX;
        float actualY = expandedY;
        image.clearAnimation();
        playExitAnimation(image, drawable, pos, actualX, actualY, offsetX / activity.getResources().getDimension(R.dimen.x190));
    }

    /**
     * Reverses the enter zoom: starts from the tag's centring offsets at the enlarged scale and
     * returns to scale 1 at the thumbnail spot, shifted sideways by offsetX times the view's own
     * width, while the banner fades out.
     */
    private void playExitAnimation(final ImageView image, Drawable drawable, int pos, float actualX, float actualY, float offsetX) {
        final Animation aniScale, aniTranslate;
        int screenWidth = activity.getResources().getDisplayMetrics().widthPixels;
        // Without the Float[] tag set by startPhotoTransition there is no start point, so the
        // method returns before any animation.
        if (!(image.getTag() instanceof Float[])) {
            return;
        }
        animateBackground(BackgroundAction.HIDE);
        Float[] coor = (Float[]) image.getTag();
        aniTranslate = new TranslateAnimation(
                Animation.ABSOLUTE, coor[0], Animation.RELATIVE_TO_SELF, offsetX,
                Animation.ABSOLUTE, coor[1], Animation.RELATIVE_TO_SELF, 0);

        // The scale maths uses the x190 dimension as the thumbnail width rather than the floating
        // view's width, so it mirrors the enter zoom only when the two match.
        int w = (int) activity.getResources().getDimension(R.dimen.x190);
        int realHeight = drawable.getMinimumHeight();
        int realWidth = drawable.getMinimumWidth();
        if (realHeight > realWidth) {
            DisplayMetrics displayMetrics = activity.getResources().getDisplayMetrics();
            float toScaleY;
            float screenHeight = 1.0f * (displayMetrics.heightPixels - titleBarHeight);
            float screenWidth1 = 1.0f * displayMetrics.widthPixels;
            float scaleH = 1.0f * realWidth * w / realHeight;
            if (realHeight * 1.0f / realWidth > screenHeight / screenWidth1) {
                toScaleY = screenHeight * realWidth / realHeight * 1.0f / scaleH;
                aniScale = new ScaleAnimation(toScaleY, 1.0f, toScaleY, 1.0f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
            } else {
                toScaleY = screenWidth * 1.0f / scaleH;
                aniScale = new ScaleAnimation(toScaleY, 1.0f, toScaleY, 1.0f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
            }
        } else {
            float toScaleX = 1.0f * screenWidth / w;
            float toScaleY = 1.0f * screenWidth / w;
            aniScale = new ScaleAnimation(toScaleX, 1.0f, toScaleY, 1.0f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        }

        aniTranslate.setDuration(animDuration);
        aniScale.setDuration(animDuration);
        AnimationSet animationSet = new AnimationSet(true);
        animationSet.addAnimation(aniScale);
        animationSet.addAnimation(aniTranslate);
        animationSet.setDuration(animDuration);
        animationSet.setFillAfter(false);
        image.startAnimation(animationSet);

        animationSet.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Hides the banner and removes the photo from the root layout; transitioning is
                // cleared only when the photo was still attached.
                bannerLayout.setVisibility(View.GONE);
                if (rootLayout.indexOfChild(image) != -1) {
                    rootLayout.removeView(image);
                    transitioning = false;
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });

    }

    /**
     * Rebuilds one dot per URL and disables the one at cur to mark it current; a single image gets
     * no dots. All dots share one LayoutParams with an 8 px right margin.
     */
    private void setupDots(List<String> data, int cur) {
        dotLayout.removeAllViews();
        if (data.size() == 1) {
            dotLayout.setVisibility(View.GONE);
        } else {
            dotLayout.setVisibility(View.VISIBLE);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            params.rightMargin = 8;
            for (int i = 0; i < data.size(); i++) {
                ImageView dot = new ImageView(activity);
                dot.setLayoutParams(params);
                dot.setBackgroundResource(R.drawable.bm_selector_point_dot_note);
                dotLayout.addView(dot);
            }
            ImageView first = (ImageView) dotLayout.getChildAt(cur);
            first.setEnabled(false);
        }
    }

    /**
     * Accepts only VISIBLE, INVISIBLE or GONE; any other value changes nothing, including the
     * transitioning flag.
     */
    public void setBannerVisibility(int visibility) {
        if (visibility == View.VISIBLE || visibility == View.INVISIBLE || visibility == View.GONE) {
            bannerLayout.setVisibility(visibility);
            setTransitioning(false);
        }
    }


}

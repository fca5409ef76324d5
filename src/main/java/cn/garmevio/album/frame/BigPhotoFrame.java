/*
 * Full-screen pager for viewing photos one at a time, with a select or unselect icon in the
 * bottom-right corner. setData copies a list into the frame's own list, sets which icon shows from
 * the chosen photo's checked flag, refreshes the pager and jumps to that photo. PhotoPagerAdapter
 * makes a zoomable image page for each position from that shared list and removes pages when they
 * go out of view. A BigPhotoPageListener is attached to the pager, and the two icons get
 * BigPhotoPrevListener and BigPhotoNextListener; each of these receives this frame.
 */
package cn.garmevio.album.frame;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import cn.garmevio.advanced.ImageUtils2;
import cn.garmevio.album.model.PhotoItem;
import cn.garmevio.cloudalbumlibs.api.ImageLoader;
import cn.garmevio.cloudalbumlibs.view.ZoomImageView;
import cn.garmevio.tianutils.ScreenUtils;

import java.util.ArrayList;
import java.util.List;

import my.zaldeZo.R;

public class BigPhotoFrame extends FrameLayout {
    private ViewPager viewPager;
    PhotoPagerAdapter pagerAdapter;
    List<PhotoItem> photos;
    ImageView selectedIcon;
    ImageView unselectedIcon;
    int folderId;
    int currentPosition;
    Context context;

    OnPhotoSelectListener photoSelectListener;
    OnLoadListener loadListener;

    /**
     * Created in a field initializer, which runs before the constructor body, so the listener
     * already exists when initViews adds it to the pager.
     */
    private ViewPager.OnPageChangeListener pageChangeListener = new BigPhotoPageListener(this);

    public BigPhotoFrame(Context context) {
        super(context);

        this.context = context;
        // The list is created once and later only cleared and refilled, so the pager adapter keeps
        // reading the same instance.
        photos = new ArrayList<>();
        initViews();
    }

    public int getCurrentPosition() {
        return currentPosition;
    }

    /**
     * defaultIndex has to be a valid index in the given list; an empty list or an index out of
     * range throws at the isChecked lookup.
     */
    public void setData(int folderId, List<PhotoItem> photos, int defaultIndex) {
        this.folderId = folderId;
        this.photos.clear();
        // Copies the item references into the frame's own list, so later changes to the caller's
        // list do not affect the pager.
        this.photos.addAll(photos);
        currentPosition = defaultIndex;

        // Exactly one of the two icons is shown for the starting photo: selectedIcon when it is
        // checked, unselectedIcon when it is not.
        if(this.photos.get(defaultIndex).isChecked()) {
            selectedIcon.setVisibility(VISIBLE);
            unselectedIcon.setVisibility(GONE);
        } else {
            selectedIcon.setVisibility(GONE);
            unselectedIcon.setVisibility(VISIBLE);
        }

        // The adapter reports POSITION_NONE for every page, so this call rebuilds all pages from
        // the new list.
        pagerAdapter.notifyDataSetChanged();
        // The jump has no animation, so the pager goes straight to the chosen photo instead of
        // scrolling through the pages before it.
        viewPager.setCurrentItem(currentPosition, false);
    }

    public void setOnLoadListener(OnLoadListener listener) {
        loadListener = listener;
    }

    public void setOnPhotoSelectListener(OnPhotoSelectListener listener) {
        this.photoSelectListener = listener;
    }

    private void initViews() {
        setBackgroundColor(Color.WHITE);
        setClickable(true);

        viewPager= new ViewPager(context);
        LayoutParams layoutParams = new LayoutParams(
                LayoutParams.MATCH_PARENT,
                LayoutParams.MATCH_PARENT
        );
        addView(viewPager, layoutParams);

        unselectedIcon = new ImageView(context);
        unselectedIcon.setImageResource(R.drawable.album_big_unselect);
        layoutParams = new LayoutParams(
                LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT
        );
        // Both icons use the same gravity and margins (28 dp from the right, 90 dp from the
        // bottom), so they sit on top of each other and toggling visibility swaps one for the
        // other.
        layoutParams.gravity = Gravity.END | Gravity.BOTTOM;
        layoutParams.rightMargin = ScreenUtils.dpToPx(28);
        layoutParams.bottomMargin = ScreenUtils.dpToPx(90);
        addView(unselectedIcon, layoutParams);
        // Starts hidden and stays that way until setData chooses which icon to show.
        unselectedIcon.setVisibility(GONE);
        unselectedIcon.setOnTouchListener(new BigPhotoPrevListener(this));

        selectedIcon = new ImageView(context);
        selectedIcon.setImageResource(R.drawable.album_big_selected);
        // The theme tint is applied only to the selected icon.
        ImageUtils2.applyThemeTint(context, selectedIcon);
        layoutParams = new LayoutParams(
                LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT
        );
        layoutParams.gravity = Gravity.END | Gravity.BOTTOM;
        layoutParams.rightMargin = ScreenUtils.dpToPx(28);
        layoutParams.bottomMargin = ScreenUtils.dpToPx(90);
        addView(selectedIcon, layoutParams);
        selectedIcon.setVisibility(GONE);
        selectedIcon.setOnTouchListener(new BigPhotoNextListener(this));

        pagerAdapter = new PhotoPagerAdapter();
        viewPager.setAdapter(pagerAdapter);
        viewPager.addOnPageChangeListener(pageChangeListener);
    }

    class PhotoPagerAdapter extends PagerAdapter {
        private PhotoPagerAdapter() {
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
            // Disappearing children are cleared too, so a removed page's view does not linger in
            // the container while it animates out.
            container.clearDisappearingChildren();
        }

        @Override
        public int getCount() {
            return photos.size();
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            ZoomImageView imageView = new ZoomImageView(context);
            // A new ZoomImageView is made for every page, with no reuse, and the photo at that
            // position is loaded into it by path.
            ImageLoader.load3(context, photos.get(position).getPath(), imageView);
            container.addView(imageView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

            return imageView;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public int getItemPosition(Object object) {
            // Returning POSITION_NONE for every object makes notifyDataSetChanged discard and
            // recreate all pages instead of keeping stale images.
            return POSITION_NONE;
        }
    }

    public interface OnLoadListener {
        void onPhotosLoaded(List<PhotoItem> photos);
    }

    public interface OnPhotoSelectListener {
        /**
         * The callback returns a boolean for the photo at the given position.
         */
        boolean onPhotoCheck(int position);
    }
}

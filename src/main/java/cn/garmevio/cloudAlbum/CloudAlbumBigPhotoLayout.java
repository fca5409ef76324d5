/*
 * Shows one album's photos in a ViewPager. init flattens the photo lists grouped in dateMap into
 * mPhotoInfoList, finds the tapped photo's place, inflates the layout, attaches the adapter and
 * jumps there. index follows the page shown and drives the "n/total" title, while mPhotoPosition
 * keeps the starting page. The adapter builds each page from mPhotoInfoList on demand, so that
 * list's order is the page order. Saving, moving and the bars' hooks are left to subclasses; only
 * back and delete get listeners here.
 */
package cn.garmevio.cloudAlbum;

import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import cn.garmevio.cloudAlbum.page.util.ImageLoaderUtil;
import cn.garmevio.storage2.entity.PhotoInfo;
import cn.garmevio.widget.PressedButton;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * The big picture of the older cloud album frames: an album's photos one a page, from the one
 * tapped, with its place ("3/10"); a tap hides or shows the bars; delete, save to the phone and
 * move.
 */
public abstract class CloudAlbumBigPhotoLayout extends FrameLayout {
    protected Context mContext;
    protected String mUserId;
    protected String mAccessToken;
    protected Handler mHandler = new Handler();
    protected Drawable mMainBg;
    protected String mFolderId;
    /**
     * Filled by init, which appends without clearing; pages follow the order of dateMap's values.
     */
    protected final List<PhotoInfo> mPhotoInfoList = new ArrayList<>();
    /**
     * The page shown, from 0; the title shows it plus one.
     */
    protected int index;
    /**
     * Set once by init; swipes do not change it.
     */
    protected int mPhotoPosition;
    protected View mBigPhotoPage;
    protected TextView mTitlePosition;
    protected ViewPager mViewPager;
    protected PressedButton pager_delete_btn;
    protected PressedButton pager_download_btn;
    protected View pager_move_btn;
    protected ProgressDialog mBigPhotoProgressDialog;
    private View mTop;
    private View mBottom;

    public CloudAlbumBigPhotoLayout(Context context) {
        super(context);
        mContext = context;
    }

    /** Shows the album's photos (by day) from the one given. */
    void init(String folderId, PhotoInfo photo, Map<String, ?> dateMap, Drawable bg) {
        mFolderId = folderId;
        mMainBg = bg;
        if (bg != null) {
            setBackgroundDrawable(bg);
        }
        // Each value is cast unchecked to List<PhotoInfo>, so any other value type fails here.
        for (Object photos : dateMap.values()) {
            mPhotoInfoList.addAll((List<PhotoInfo>) photos);
        }
        // The loop does not stop at a match, so a repeated id leaves the last one; with no match
        // index keeps its value, 0 on a new layout.
        for (int i = 0; i < mPhotoInfoList.size(); i++) {
            if (mPhotoInfoList.get(i).mPhotoId.equals(photo.mPhotoId)) {
                index = i;
            }
        }
        mPhotoPosition = index;
        mBigPhotoPage = LayoutInflater.from(getContext()).inflate(CloudAlbumConfig.layout_cloudalbum_viewpager_layout, this, true);
        mTitlePosition = (TextView) mBigPhotoPage.findViewById(CloudAlbumConfig.id_pager_position);
        mTop = mBigPhotoPage.findViewById(CloudAlbumConfig.id_viewpager_top);
        mBottom = mBigPhotoPage.findViewById(CloudAlbumConfig.id_viewpager_bottom);
        pager_delete_btn = (PressedButton) mBigPhotoPage.findViewById(CloudAlbumConfig.id_pager_delete_btn);
        pager_download_btn = (PressedButton) mBigPhotoPage.findViewById(CloudAlbumConfig.id_pager_download_btn);
        pager_move_btn = mBigPhotoPage.findViewById(CloudAlbumConfig.id_pager_move_btn);
        mBigPhotoPage.findViewById(CloudAlbumConfig.id_left_btn).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackLeft();
            }
        });
        pager_delete_btn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                onDeleteClick();
            }
        });
        mViewPager = (ViewPager) mBigPhotoPage.findViewById(CloudAlbumConfig.id_inner_viewpager);
        // Set before setCurrentItem so the jump has pages to land on.
        mViewPager.setAdapter(mAlbumPhotoPagerAdapter);
        mViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                index = position;
                // index + 1 is summed as ints before the string joins: the third of ten photos
                // reads "3/10".
                mTitlePosition.setText(index + 1 + "/" + mPhotoInfoList.size());
            }
        });
        mViewPager.setCurrentItem(index);
        // Set by hand because a start on the first page causes no page change, so onPageSelected
        // would not fill the title.
        mTitlePosition.setText(index + 1 + "/" + mPhotoInfoList.size());
        // Called last, so subclasses find every view already looked up.
        setUi();
    }

    protected abstract void setUi();

    protected abstract void onBackLeft();

    protected abstract void downloadImgs(List<PhotoInfo> photoInfos);

    protected abstract void moveToFolder(List<String> stringList);

    protected abstract void onDeleteClick();

    /** The bars are hidden. */
    protected abstract void highLayout();

    /** The bars are shown. */
    protected abstract void showLayout();

    /**
     * A field initializer, so it exists before init fills the list; getCount reads the list's size
     * at each call.
     */
    protected final PagerAdapter mAlbumPhotoPagerAdapter = new PagerAdapter() {
        @Override
        public int getCount() {
            return mPhotoInfoList.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            View item = LayoutInflater.from(getContext()).inflate(CloudAlbumConfig.layout_cloudalbum_viewpager_item, container, false);
            ImageView photo = (ImageView) item.findViewById(CloudAlbumConfig.id_photo);
            // The placeholder shows until ImageLoaderUtil puts the photo from its big-photo URL
            // into the view.
            photo.setImageResource(CloudAlbumConfig.drawable_cloudalbum_big_empty);
            ImageLoaderUtil.displayImage(getContext(), mPhotoInfoList.get(position).mBigPhotoUrl, photo);
            photo.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The top bar's visibility decides for both bars, so they toggle together; the
                    // hook is told after the change.
                    boolean shown = mTop.getVisibility() == VISIBLE;
                    mTop.setVisibility(shown ? GONE : VISIBLE);
                    mBottom.setVisibility(shown ? GONE : VISIBLE);
                    if (shown) {
                        highLayout();
                    } else {
                        showLayout();
                    }
                }
            });
            // The page is added to the container and returned as its own key, which
            // isViewFromObject matches by identity.
            container.addView(item);
            return item;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Removes the page this adapter added for that position.
            container.removeView((View) object);
        }
    };
}

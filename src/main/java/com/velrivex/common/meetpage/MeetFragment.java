/*
 * Hosts a two-page pager, a select page and a slide page, under a title bar whose tabs and found,
 * publish and search buttons are set up in initView and initListener. PageChangeListener styles
 * page switches through the package-private views and currentPage, and the slide page's image
 * loads drive loadingIcon through SlideStateHandler. Behaviour branches on
 * CircleConfig.circleType: type 1 keeps the found button and the in-app publish popup, while other
 * types turn the button into back and launch an activity instead. Publish results under code 111
 * go to the parent MainFragment; other results go to the popup.
 */
package com.velrivex.common.meetpage;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager.widget.ViewPager;

import cn.garmevio.communitylib.R;

import com.velrivex.common.base.BaseFragment;
import com.velrivex.common.entrypage.PublishEntryPopup;
import com.velrivex.common.loader.ActivityLoader;
import com.velrivex.common.mainpage.MainFragment;
import com.velrivex.common.meetpage.select.SelectFragment;
import com.velrivex.common.meetpage.select.adapter.MeetFragmentViewpagerAdapter;
import com.velrivex.common.meetpage.slide.SlideFragment;
import com.velrivex.utils.CommonUtils;
import com.velrivex.utils.statistics.CircleShenCeStat;
import com.garnefen.circle.CircleConfig;
import com.garnefen.circle.CircleLoginFacade;
import com.garnefen.circle.UserPrefs;

public class MeetFragment extends BaseFragment implements View.OnClickListener {

    private TextView publishButton;
    private ImageView foundButton;
    private ImageView searchButton;
    private ViewPager viewPager;
    private PublishEntryPopup mediaPicker;

    /**
     * Package-private so PageChangeListener can restyle them on page changes.
     */
    RelativeLayout titleBackground;
    TextView meetTab;
    TextView slideTab;
    ImageView newIcon;
    ImageView loadingIcon;

    /**
     * Kept apart from pages[1] so the page listener can drive auto-play and the image animation on
     * it.
     */
    SlideFragment slideFragment;

    private AnimationDrawable loadingAnimation;

    /**
     * Mirrors the last onHiddenChanged value, read through isHiddenFlag.
     */
    private boolean hidden;
    /**
     * Index into pages of the shown page, 0 for select and 1 for slide; written by
     * PageChangeListener.onPageSelected and read by onVisible, onStart and the scroll handler.
     */
    int currentPage = 0;
    private MeetFragmentViewpagerAdapter adapter;

    /**
     * Filled in initView and handed to the pager adapter; slot 0 is the select page, slot 1 the
     * slide page.
     */
    private BaseFragment[] pages = new BaseFragment[2];

    /**
     * Any type other than 1 turns the found button into a back button with no left margin and
     * hides publish; type 4 then replaces that icon, so the second check must stay after the
     * first.
     */
    private void updateBackButton() {
        if (CircleConfig.circleType != 1) {
            foundButton.setImageResource(R.drawable.framework_back_normal);
            RelativeLayout.LayoutParams searchLayoutParams = (RelativeLayout.LayoutParams) foundButton.getLayoutParams();
            searchLayoutParams.leftMargin = 0;
            publishButton.setVisibility(View.GONE);
        }
        if (CircleConfig.circleType == 4) {
            foundButton.setImageResource(R.drawable.interphoto_left_frame_icon);
        }
    }

    /**
     * Returns early when the icon is already visible so a running animation is not restarted; the
     * drawable is read again if onDestroyView cleared it.
     */
    final void showLoading() {
        if (loadingIcon != null && loadingIcon.getVisibility() != View.VISIBLE) {
            loadingIcon.setVisibility(View.VISIBLE);
            if (loadingAnimation == null) {
                loadingAnimation = (AnimationDrawable) loadingIcon.getDrawable();
            }
            if (loadingAnimation != null) {
                loadingAnimation.setVisible(true, true);
                loadingAnimation.start();
            }
        }
    }

    /**
     * Counterpart of showLoading; does nothing when the icon is already gone.
     */
    final void hideLoading() {
        if (loadingIcon != null && loadingIcon.getVisibility() != View.GONE) {
            loadingIcon.clearAnimation();
            if (loadingAnimation != null) {
                loadingAnimation.stop();
                loadingAnimation.setVisible(false, false);
            }
            loadingIcon.setVisibility(View.GONE);
        }
    }

    public static MeetFragment newInstance() {
        Bundle args = new Bundle();
        MeetFragment fragment = new MeetFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onVisible() {
        super.onVisible();
        // Forwards visibility only to the page currently shown in the pager.
        pages[currentPage].onVisible();
    }

    public boolean isHiddenFlag() {
        return hidden;
    }

    @Override
    public void onInvisible() {
        super.onInvisible();
        // The theme is reapplied while hidden so the title bar is current when shown again;
        // skipped before initView has found the views.
        if (isViewCreated()) {
            applyTheme();
        }
    }

    @Override
    protected Object getLayout() {
        return R.layout.fragment_meetpage;
    }

    public void applyTheme() {
        if (CircleConfig.circleType != 1) {
            CommonUtils.applyDefaultFilter(getContext(), foundButton);
        }
        if (searchButton != null) {
            CommonUtils.applyDefaultFilter(getContext(), searchButton);
        }
        // Theme colours, when present, override the default filters applied just above, with the
        // getBaseWidth value used as the title colour.
        if (CommonUtils.hasBaseWidth()) {
            titleBackground.setBackgroundColor(CommonUtils.getBaseWidth());
            meetTab.setTextColor(CommonUtils.getAccentColor());
            slideTab.setTextColor(CommonUtils.getAccentColor());
            CommonUtils.applyThemeFilter(getContext(), foundButton);
            if (searchButton != null) {
                CommonUtils.applyThemeFilter(getContext(), searchButton);
            }
        }
        // Any exception from the cast or the refresh, such as pages[0] still being null, is
        // swallowed so theming carries on.
        try {
            ((SelectFragment) pages[0]).refreshTheme();
        } catch (Exception e) {

        }
    }

    @Override
    protected void initListener() {
        foundButton.setOnClickListener(this);
        meetTab.setOnClickListener(this);
        slideTab.setOnClickListener(this);
        publishButton.setOnClickListener(this);
        searchButton.setOnClickListener(this);
        // The listener holds this fragment and restyles the title on every scroll and page
        // selection.
        viewPager.addOnPageChangeListener(new PageChangeListener(this));
    }

    private void openPublish() {
        // A new popup is built on each tap and kept in mediaPicker so onActivityResult can pass it
        // every result whose code is not 111.
        mediaPicker = new PublishEntryPopup(getContext());
        mediaPicker.setFragment(this);
        mediaPicker.setResultListener(new MediaResultListener(this));
        mediaPicker.show(getView());
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);

        // 111 is the request code MediaResultListener starts its image screens with; on success
        // the parent is switched to tab 1 with the returned intent.
        if (requestCode == 111) {
            //来自拍图，发布等跳转
            if (resultCode == Activity.RESULT_OK) {
                MainFragment parent = (MainFragment) getParentFragment();
                if (parent != null) {
                    parent.switchTab(1, intent);
                }
            }
        } else {
            //来自遇见fragment的发布
            if (mediaPicker != null) {
                mediaPicker.onActivityResult(requestCode, resultCode, intent);
            }
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // For type 1 the found button only records a click; type 4 runs the parent's callback, and
        // other types press back on the host activity.
        if (id == R.id.meet_fragment_found_btn) {
            if (CircleConfig.circleType == 1) {
                CircleShenCeStat.trackClick(getContext(), R.string.遇见_遇见页面_点击发现);

            } else {
                CircleShenCeStat.trackClick(getContext(), R.string.遇见_遇见页面_点击返回);
            }
            if (CircleConfig.circleType != 1) {
                if (CircleConfig.circleType == 4) {
                    if (getParentFragment() instanceof MainFragment) {
                        ((MainFragment) getParentFragment()).runCallback();
                    }
                } else {
                    ((Activity) getContext()).onBackPressed();
                }
            }
        } else if (id == R.id.meet_fragment_publish_btn) {
            CircleShenCeStat.trackClickOnPage(getContext(), R.string.遇见_遇见页面_点击发布, R.string.页面_遇见_遇见页面);
            // A failed login check ends the tap here, after the click was already tracked.
            if (!CircleLoginFacade.checkLoginById(getContext(), R.integer.遇见_点击相机)) {
                return;
            }
            if (CircleConfig.circleType == 1) {
                openPublish();
            } else {
                ActivityLoader.startActivityForResult2(getContext(), "1280027", null, -1);
            }
        } else if (id == R.id.meet_fragment_searchBtn) {
            // Unlike publish, the search click is tracked only after the login check passes.
            if (!CircleLoginFacade.checkLoginById(getContext(), R.integer.遇见_搜索)) {
                return;
            }
            CircleShenCeStat.trackClick(activity, R.string.遇见_遇见页面_点击搜索);
            ActivityLoader.startActivityForResult2(getContext(), "1280027", null, -1);
        } else if (id == R.id.meet_fragment_title_meet_btn) {
            viewPager.setCurrentItem(0);
        } else if (id == R.id.meet_fragment_title_slide_btn) {
            viewPager.setCurrentItem(1);
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated with no parent; initView then finds the views and builds the pages.
        View view = inflater.inflate(R.layout.fragment_meetpage, null);
        initView(view);
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (loadingAnimation != null) {
            loadingAnimation.stop();
        }
        // Dropping the reference makes showLoading read the drawable from the next view's icon.
        loadingAnimation = null;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        // Stored before super so isHiddenFlag already reports the new value during the base call.
        this.hidden = hidden;
        super.onHiddenChanged(hidden);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Page statistics start and end only while not hidden, so onResume and onPause stay paired
        // for a shown page.
        if (!isHidden()) {
            CircleShenCeStat.onPageEnd(getContext(), R.string.页面_遇见_遇见页面);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (!isHidden()) {
            CircleShenCeStat.onPageStart(getContext(), R.string.页面_遇见_遇见页面);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        if (getParentFragment() instanceof MainFragment) {
            // The parent gets a white background only when the slide page is current and this
            // fragment is visible; onStop always resets it.
            if (currentPage == 1 && isVisible()) {
                ((MainFragment) getParentFragment()).setWhiteBackground(true);
            } else {
                ((MainFragment) getParentFragment()).setWhiteBackground(false);
            }
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        if (getParentFragment() instanceof MainFragment) {
            ((MainFragment) getParentFragment()).setWhiteBackground(false);
        }
    }

    @Override
    protected void initView(View view) {
        // The title bar is then pushed below the status bar by a top margin equal to that bar's
        // height.
        titleBackground = (RelativeLayout) view.findViewById(R.id.meet_fragment_title_bg);
        ((RelativeLayout.LayoutParams) titleBackground.getLayoutParams()).topMargin = CommonUtils.getStatusBarHeight(getContext());
        foundButton = (ImageView) view.findViewById(R.id.meet_fragment_found_btn);
        meetTab = (TextView) view.findViewById(R.id.meet_fragment_title_meet_btn);
        slideTab = (TextView) view.findViewById(R.id.meet_fragment_title_slide_btn);
        newIcon = (ImageView) view.findViewById(R.id.meet_fragment_title_new_icon);
        publishButton = (TextView) view.findViewById(R.id.meet_fragment_publish_btn);
        searchButton = (ImageView) view.findViewById(R.id.meet_fragment_searchBtn);
        if (CircleConfig.circleType != 1) {
            searchButton.setVisibility(View.VISIBLE);
        }
        viewPager = (ViewPager) view.findViewById(R.id.fragment_meetpage_viewpager);
        // Pages are rebuilt on each initView; the slide page reports image loads through
        // SlideStateHandler, which shows and hides loadingIcon.
        pages[0] = SelectFragment.newInstance();
        slideFragment = SlideFragment.newInstance();
        slideFragment.setImageLoadListener(new SlideStateHandler(this));
        pages[1] = slideFragment;
        adapter = new MeetFragmentViewpagerAdapter(getChildFragmentManager(), pages);
        viewPager.setAdapter(adapter);

        loadingIcon = (ImageView) view.findViewById(R.id.slide_item_loading);
        loadingAnimation = (AnimationDrawable) loadingIcon.getDrawable();

        // The new-tag guide stays until PageChangeListener marks it shown on the first selection
        // of the slide page.
        if (UserPrefs.shouldShowGuide(getContext(), "slide_page_new_icon_tips")) {
            newIcon.setVisibility(View.VISIBLE);
        } else {
            newIcon.setVisibility(View.GONE);
        }
        // Both run last because they need every view found above.
        updateBackButton();
        applyTheme();
    }

    @Override
    public void setFragmentLocked(boolean locked) {
        super.setFragmentLocked(locked);
        // pages holds nulls before initView, so only the base state is updated until the view
        // exists.
        if (!isViewCreated()) {
            return;
        }
        pages[0].setFragmentLocked(locked);
        // Locking resumes the select page and unlocking pauses it; only page 0 is affected.
        if (locked) {
            pages[0].onResume();
        } else {
            pages[0].onPause();
        }
    }

    @Override
    public void handleIntent(Intent intent) {
        super.handleIntent(intent);
        if (intent != null) {
            // A true is_slide_back returns to the select page and calls its onVisible then
            // onPause, in that order.
            if (intent.hasExtra("is_slide_back") && intent.getBooleanExtra("is_slide_back", false)) {
                viewPager.setCurrentItem(0);
                pages[0].onVisible();
                pages[0].onPause();
            }
        }
    }
}

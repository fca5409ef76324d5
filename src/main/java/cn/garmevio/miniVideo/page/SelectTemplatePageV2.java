/*
 * Builds the template chooser page. It is a full-screen ObservableScrollView with a vertical
 * column of three square TemplateItemView cards, filled from the first three entries of the
 * manager's template list, with a title bar laid over the top. The constructor loads the templates
 * before it builds the views, because every card reads from that list. Helper listener objects
 * that hold a reference to this page receive cover clicks, touches on the preview buttons and the
 * back arrow, and scroll events. onTemplateClicked turns a card tag into a template id and asks
 * the site to open the preview. initData can jump straight to the preview for a given id, and
 * onClose tears down the shared TemplateResManager instance.
 */
package cn.garmevio.miniVideo.page;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import cn.garmevio.framework.BaseSite;
import cn.garmevio.framework.IPage;
import cn.garmevio.miniVideo.resource.TemplateRes;
import cn.garmevio.miniVideo.resource.TemplateResManager;
import cn.garmevio.miniVideo.site.SelectTemplatePage;
import cn.garmevio.miniVideo.widget.ObservableScrollView;
import cn.garmevio.miniVideo.widget.TemplateItemView;
import cn.garmevio.miniVideo.widget.VideoTitleBar;
import cn.garmevio.statistics.MyBeautyStat;
import cn.garmevio.tianutils.ScreenUtils;
import cn.garmevio.utils.ViewTouchListener;

import java.util.ArrayList;
import java.util.HashMap;

import my.zaldeZo.R;

public class SelectTemplatePageV2 extends IPage {

    /**
     * Cast in the constructor, so a site of any other type throws ClassCastException there.
     */
    private SelectTemplatePage site;

    VideoTitleBar titleBar;
    ScrollView scrollView;

    TemplateItemView firstItem;
    TemplateItemView secondItem;
    TemplateItemView thirdItem;

    private ArrayList<TemplateRes> templates;

    boolean scrollOnStart = true;

    /**
     * Field initialisers run before the constructor body, so all three listeners exist by the time
     * initViews attaches them.
     */
    private ObservableScrollView.ScrollListener scrollListener = new SelectTemplateScrollListener(this);

    private ViewTouchListener touchListener = new SelectTemplateTouchListener(this);

    private View.OnClickListener clickListener = new SelectTemplateClickListener(this);

    public SelectTemplatePageV2(Context context, BaseSite site) {
        super(context, site);
        this.site = (SelectTemplatePage) site;
        // Must come before initViews, because setTemplateRes gets its data from the templates list
        // through getTemplate.
        loadTemplates();
        initViews();
        // Reports the page start under a resource id. onClose reports the matching end under the
        // same id.
        MyBeautyStat.onPageStartByRes(2131822613);
    }

    /**
     * Uses height over width. For example, 1280 by 800 gives 1.6, which is below the threshold, so
     * a scroll is posted. 2340 by 1080 gives about 2.17, so nothing is posted.
     */
    private void scrollIfShortScreen() {
        if (scrollView != null) {
            float ratio = ScreenUtils.screenHeight * 1.0f / ScreenUtils.screenWidth;
            if (ratio <= 1.77777778f) {
                // Posting defers the scroll to the view's message queue, so it runs after
                // construction and not while views are still being added.
                scrollView.post(new SelectTemplateScrollRunnable(this));
            }
        }
    }

    private void loadTemplates() {
        // May return null. getTemplateAt checks for that, so the cards then get null templates.
        templates = TemplateResManager.getInstance().getTemplates(getContext());
    }

    private void initViews() {
        // 卡片列表
        scrollView = new ObservableScrollView(getContext());
        ((ObservableScrollView) scrollView).setScrollViewListener(scrollListener);
        scrollView.setVerticalScrollBarEnabled(false);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        addView(scrollView, params);

        LinearLayout content = new LinearLayout(getContext());
        content.setOrientation(LinearLayout.VERTICAL);
        content.setGravity(Gravity.CENTER_HORIZONTAL);
        content.setBackgroundResource(R.drawable._sti_13);
        // Bottom padding keeps space below the last card when the view is scrolled to the end.
        content.setPadding(0, 0, 0, ScreenUtils.scaleSize(80));
        params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        scrollView.addView(content, params);

        // 第一个卡片
        int size = ScreenUtils.screenWidth;
        firstItem = new TemplateItemView(getContext());
        // If the list holds fewer than three templates, the later cards receive a null template
        // with their tag.
        firstItem.setTemplateRes(0, getTemplate(0));
        firstItem.getCoverLayout().setOnClickListener(clickListener);
        firstItem.getPreviewBtn().setOnTouchListener(touchListener);
        LinearLayout.LayoutParams lParams = new LinearLayout.LayoutParams(size, size);
        // Only the first card gets this large top gap. The next two cards sit a scaled 6 below the
        // card before them.
        lParams.topMargin = ScreenUtils.scaleSize(732);
        content.addView(firstItem, lParams);

        // 第二个卡片
        secondItem = new TemplateItemView(getContext());
        secondItem.setTemplateRes(1, getTemplate(1));
        secondItem.getCoverLayout().setOnClickListener(clickListener);
        secondItem.getPreviewBtn().setOnTouchListener(touchListener);
        lParams = new LinearLayout.LayoutParams(size, size);
        lParams.topMargin = ScreenUtils.scaleSize(6);
        content.addView(secondItem, lParams);

        // 第三个卡片
        thirdItem = new TemplateItemView(getContext());
        thirdItem.setTemplateRes(2, getTemplate(2));
        thirdItem.getCoverLayout().setOnClickListener(clickListener);
        thirdItem.getPreviewBtn().setOnTouchListener(touchListener);
        lParams = new LinearLayout.LayoutParams(size, size);
        lParams.topMargin = ScreenUtils.scaleSize(6);
        content.addView(thirdItem, lParams);

        // Called after the cards are added, so the posted scroll has content to move.
        scrollIfShortScreen();

        // 返回箭头
        titleBar = new VideoTitleBar(getContext());
        titleBar.getLeftBtn().setOnTouchListener(touchListener);
        params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Pushed below the status bar only when the status bar is translucent. Otherwise it starts
        // at the top.
        params.topMargin = ScreenUtils.translucentStatusBar ? ScreenUtils.statusBarHeight : 0;
        addView(titleBar, params);
    }

    /**
     * Tags 0, 1 and 2 map to the same list index. Any other tag gives null.
     */
    private TemplateRes getTemplate(int tag) {
        if (tag == 0) {
            return getTemplateAt(0);
        } else if (tag == 1) {
            return getTemplateAt(1);
        } else if (tag == 2) {
            return getTemplateAt(2);
        }
        return null;
    }

    private TemplateRes getTemplateAt(int idx) {
        if (templates != null) {
            if (idx >= 0 && idx < templates.size()) {
                return templates.get(idx);
            }
        }
        return null;
    }

    private void openTemplate(int templateId) {
        // "template_id" is the same key that TemplatePreviewPage.initData reads to find its
        // template.
        HashMap<String, Object> params = new HashMap<>();
        params.put("template_id", templateId);
        site.openPreview(getContext(), params);
    }

    /**
     * A tag outside 0 to 2, or a list that is too short, gives null and the click does nothing.
     */
    final void onTemplateClicked(int tag) {
        TemplateRes template = getTemplate(tag);
        if (template != null) {
            openTemplate(template.m_id);
        }
    }

    @Override
    public void onClose() {
        super.onClose();

        // Destroys the shared manager singleton that the adapter and the preview page also reach
        // through getInstance.
        TemplateResManager.destroyInstance();
        MyBeautyStat.onPageEndByRes(2131822613);
    }

    @Override
    public void onBack() {
        site.onBack(getContext());
    }

    @Override
    public void initData(HashMap<String, Object> params) {
        // Opens the preview directly only when the id is an Integer the manager knows. A Long such
        // as 5L, or an unknown id, leaves the chooser shown.
        if (params != null) {
            Object tid = params.get("template_id");
            if (tid != null && tid instanceof Integer) {
                int templateId = (int) tid;
                if (TemplateResManager.getInstance().getTemplateById(templateId) != null) {
                    openTemplate(templateId);
                }
            }
        }
    }

    /**
     * 收到 backToHome 时返回
     */
    @Override
    public void onPageResult(int page, HashMap<String, Object> params) {
        // A result with backToHome set to true also closes this page through the site.
        super.onPageResult(page, params);
        if (params != null) {
            Object backToHome = params.get("backToHome");
            if (backToHome != null && backToHome instanceof Boolean) {
                if ((Boolean)backToHome) {
                    if (site != null) {
                        site.onBack(getContext());
                    }
                }
            }
        }
    }


}

/*
 * Builds the material management screen, a scrolling list of ManageItem rows (one per resource
 * category) under a fixed top bar with a back button and a title. Each row is filled from its
 * category's resource manager. An intro page or a filter manage page can be laid over the list as
 * a child view, and pageState records which one is showing so onBack can forward to it. With no
 * sub-page showing, onBack passes isDeleted to the site. onPageResult reloads a row's groups after
 * a deletion. initData with a "type" entry opens that category straight away, and the resType it
 * stores turns off the slide-in animation and makes delete results call onBack.
 */
package cn.garmevio.MaterialMgr2;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import cn.garmevio.MaterialMgr2.sites.ManageIntroSite;
import cn.garmevio.MaterialMgr2.sites.ManageSite;
import cn.garmevio.advanced.ImageUtils2;
import cn.garmevio.filterManage.FilterManagePage;
import cn.garmevio.filterManage.site.FilterManageSite;
import cn.garmevio.framework.BaseSite;
import cn.garmevio.framework.IPage;
import cn.garmevio.home.home4.Home4Page;
import cn.garmevio.imagecore.Utils;
import cn.garmevio.resource.BgmResMgr;
import cn.garmevio.resource.DecorateMgr;
import cn.garmevio.resource.ExResManager;
import cn.garmevio.resource.FilterResManager;
import cn.garmevio.resource.Frame2ResMgr;
import cn.garmevio.resource.FrameResMgr;
import cn.garmevio.resource.FontResMgr;
import cn.garmevio.resource.MakeupGroupMgr;
import cn.garmevio.resource.ResType;
import cn.garmevio.resource.ThemeGroup;
import cn.garmevio.statistics.MyBeautyStat;
import cn.garmevio.statistics.ResStatTracker;
import cn.garmevio.tianutils.ScreenUtils;
import cn.garmevio.utils.ScaleTouchListener;

import java.util.ArrayList;
import java.util.HashMap;

import my.zaldeZo.R;

public class ManagePage extends IPage {
    private ManageSite site;
    private LinearLayout itemContainer;
    ImageView backButton;
    private TextView titleText;
    // 0: item list, 1: intro page shown, 2: filter manage page shown
    int pageState = 0;
    /**
     * Set only by initData from the "type" parameter. When non-null, showIntro and
     * showFilterManage add the sub-page without sliding it in and leave canSwitch alone, and a
     * result with id 31 ends by calling onBack.
     */
    ResType resType;
    /**
     * Sent to the site as "is_delete" when leaving. It only changes when a result's type equals
     * resType, so it stays false unless initData set resType.
     */
    private boolean isDeleted = false;
    /**
     * While false, onBack ignores the back key. showIntro and showFilterManage clear it just
     * before starting their slide-in animation.
     */
    boolean canSwitch = true;

    /**
     * Each row is kept so onPageResult can reload its groups and initData can click its header.
     */
    private ManageItem makeupGroupItem;
    private ManageItem decorateItem;
    private ManageItem frameItem;
    private ManageItem frame2Item;
    private ManageItem glassItem;
    private ManageItem mosaicItem;
    private ManageItem brushItem;
    ManageItem filterItem;

    FilterManagePage filterPage;
    ManageIntroPage introPage;
    /**
     * Field initializers run after super() and before the constructor body, so these listeners
     * already exist when initViews hands touchListener to the row headers and the back button.
     */
    private FilterManageSite filterListener = new TopicListeners(this);
    private ManageIntroSite introListener = new ManageIntroCallback(this);
    private ScaleTouchListener touchListener = new ItemTouchListener(this);

    /**
     * The site must be a ManageSite, or the cast fails. Stat tracking starts only after the whole
     * view tree is built.
     */
    public ManagePage(Context context, BaseSite site) {
        super(context, site);
        this.site = (ManageSite) site;
        initViews();
        ResStatTracker.startPageRes(getContext(), 2131823209);
        MyBeautyStat.onPageStartByRes(2131823241);
    }

    private void initViews() {
        // ScreenUtils must be initialised before the toPixel and status-bar values below are read.
        ScreenUtils.init(getContext());
        setOnClickListener(new EmptyClickListener(this));
        setOnClickListener(new ConsumeClickListener(this));
        // A custom background image decoded from Home4Page.backgroundPath takes priority. The
        // bundled drawable is used only when that path is null or empty.
        if (!TextUtils.isEmpty(Home4Page.backgroundPath)) {
            setBackgroundDrawable(new BitmapDrawable(Utils.DecodeFile(false, Home4Page.backgroundPath, null, false)));
        } else {
            setBackgroundResource(R.drawable.material_page_bg);
        }

        // Inserted at index 0 so it sits above the page background and below every later child.
        // The alpha byte 0x99 is 153 of 255, so it is a white veil at about 60% opacity.
        View bg = new View(getContext());
        bg.setBackgroundColor(0x99ffffff);
        FrameLayout.LayoutParams fl = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        bg.setLayoutParams(fl);
        this.addView(bg, 0);

        ScrollView scrollView = new ScrollView(getContext());
        fl = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        fl.gravity = Gravity.CENTER_HORIZONTAL;
        scrollView.setLayoutParams(fl);
        addView(scrollView);

        // The status bar height is added to the layout only when the status bar is translucent,
        // because only then does content draw underneath it.
        int statusBarHeight = 0;
        if (ScreenUtils.translucentStatusBar) {
            statusBarHeight = ScreenUtils.statusBarHeight;
        }
        itemContainer = new LinearLayout(getContext());
        itemContainer.setOrientation(LinearLayout.VERTICAL);
        // The top padding, toPixel(116), is larger than the bar height, toPixel(96), so the first
        // row starts below the top bar, which is added later and drawn over the scroll view.
        itemContainer.setPadding(0, ScreenUtils.toPixel(116) + statusBarHeight, 0, 0);
        fl = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        fl.gravity = Gravity.CENTER_HORIZONTAL;
        itemContainer.setLayoutParams(fl);
        scrollView.addView(itemContainer);

        // The order of these addItem calls is the order of the rows on screen. The manager used
        // for each type here must match the one onPageResult re-reads after a deletion; for
        // example, GLASS reads FontResMgr in both places.
        ArrayList<ThemeGroup> tempSource = MakeupGroupMgr.getInstance().getGroupList();
        int i = R.drawable.material_makeup_icon;
        makeupGroupItem = addItem(ResType.MAKEUP_GROUP, getResources().getString(R.string.material_manage_makeup), i, tempSource, R.integer.素材中心_管理_彩妆);

        tempSource = FilterResManager.getInstance().getGroupList(getContext());
        i = R.drawable.material_filter_icon;
        filterItem = addItem(ResType.FILTER, getResources().getString(R.string.material_manage_filter), i, tempSource, R.integer.素材中心_管理_滤镜);

        tempSource = ExResManager.getInstance().getGroupList();
        i = R.drawable.material_frame_icon;
        frameItem = addItem(ResType.FRAME, getResources().getString(R.string.material_manage_frame), i, tempSource, R.integer.素材中心_管理_相框);

        tempSource = Frame2ResMgr.getInstance().getGroupList(getContext());
        i = R.drawable.material_frame2_icon;
        frame2Item = addItem(ResType.FRAME2, getResources().getString(R.string.material_manage_frame2), i, tempSource, R.integer.素材中心_管理_简约边框);

        tempSource = DecorateMgr.getInstance().getGroupList();
        i = R.drawable.material_decorate_icon;
        decorateItem = addItem(ResType.DECORATE, getResources().getString(R.string.material_manage_decorate), i, tempSource, R.integer.素材中心_管理_贴图);

        tempSource = FontResMgr.getInstance().getGroupList();
        i = R.drawable.material_glass_icon;
        glassItem = addItem(ResType.GLASS, getResources().getString(R.string.material_manage_glass), i, tempSource, R.integer.素材中心_管理_毛玻璃);

        tempSource = FrameResMgr.getInstance().getGroupList();
        i = R.drawable.material_mosaic_icon;
        mosaicItem = addItem(ResType.MOSAIC, getResources().getString(R.string.material_manage_mosaic), i, tempSource, R.integer.素材中心_管理_马赛克);

        tempSource = BgmResMgr.getInstance().getGroupList(getContext());
        i = R.drawable.material_brush_icon;
        brushItem = addItem(ResType.BRUSH, getResources().getString(R.string.material_manage_brush), i, tempSource, R.integer.素材中心_管理_指尖魔法);
        // Brush is the last row, so its divider is hidden to leave no line under the list.
        brushItem.divider.setVisibility(GONE);

        // The bar is added after the scroll view so it stays on top while the list scrolls beneath
        // it. Its height and top padding both include statusBarHeight, so the title and back
        // button sit below the status bar.
        FrameLayout fl2 = new FrameLayout(getContext());
        fl2.setBackgroundColor(0xf4ffffff);
        if (statusBarHeight > 0) {
            fl2.setPadding(0, statusBarHeight, 0, 0);
        }
        fl = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ScreenUtils.toPixel(96) + statusBarHeight);
        fl.gravity = Gravity.CENTER_HORIZONTAL | Gravity.TOP;
        fl2.setLayoutParams(fl);
        addView(fl2);

        backButton = new ImageView(getContext());
        backButton.setImageResource(R.drawable.framework_back_btn);
        FrameLayout.LayoutParams fl3 = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        fl3.gravity = Gravity.CENTER_VERTICAL | Gravity.LEFT;
        fl2.addView(backButton, fl3);
        // The back button shares touchListener with the row headers, so that one listener handles
        // taps on both.
        backButton.setOnTouchListener(touchListener);
        ImageUtils2.applyThemeTint(getContext(), backButton);

        titleText = new TextView(getContext());
        titleText.setText(R.string.material_manage_title);
        titleText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
        titleText.setTextColor(0xe6000000);
        fl3 = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        fl3.gravity = Gravity.CENTER;
        fl2.addView(titleText, fl3);
    }

    /**
     * Ends the stat tracking started in the constructor. Any sub-page still attached is removed,
     * told onPageShow, and its reference dropped, so returning here always shows the bare list
     * with pageState left as it was.
     */
    @Override
    public void onPageShow() {
        ResStatTracker.endPageRes(getContext(), 2131823209);
        MyBeautyStat.onPageEndByRes(2131823241);
        if (filterPage != null) {
            removeView(filterPage);
            filterPage.onPageShow();
            filterPage = null;
        }
        if (introPage != null) {
            removeView(introPage);
            introPage.onPageShow();
            introPage = null;
        }
        super.onPageShow();
    }

    @Override
    public void onPageResume() {
        ResStatTracker.endEventRes(getContext(), 2131823209);
        super.onPageResume();
    }

    @Override
    public void onPageRefresh() {
        ResStatTracker.startEventRes(getContext(), 2131823209);
        super.onPageRefresh();
    }

    /**
     * pageState decides where back goes: 1 forwards to the intro page, and 2 forwards to the
     * filter page. Otherwise it logs the click and hands the site a map whose "is_delete" entry is
     * isDeleted.
     */
    @Override
    public void onBack() {
        if (canSwitch) {
            if (pageState == 1 && introPage != null) {
                introPage.onBack();
            } else if (pageState == 2 && filterPage != null) {
                filterPage.onBack();
            } else {
                MyBeautyStat.onClickByRes(2131823249);
                HashMap<String, Object> params = new HashMap<>();
                params.put("is_delete", isDeleted);
                site.openManage(getContext(), params);
            }
        }
    }

    /**
     * 显示单个分类的资源管理页面
     */
    protected void showFilterManage(HashMap<String, Object> params) {
        // An earlier filter page is removed first, so at most one is attached at a time.
        if (filterPage != null) {
            removeView(filterPage);
            filterPage.onPageShow();
            filterPage = null;
        }

        // pageState is set before the page is added, so a back press during setup already reaches
        // the filter page.
        pageState = 2;
        filterPage = new FilterManagePage(getContext(), filterListener);
        filterPage.initData(params);
        addView(filterPage);
        // The slide-in only happens when the page was not opened directly for a type. With resType
        // set, the page simply appears and canSwitch stays true.
        if (resType == null) {
            canSwitch = false;
            slideView(filterPage, true, true, new ResponseParser(this));
        }
    }

    /**
     * 显示单个分类的资源管理页面
     */
    protected void showIntro(HashMap<String, Object> params) {
        // Mirrors showFilterManage but for the intro page: it replaces any existing intro page,
        // sets pageState to 1, and slides in only when resType is null.
        if (introPage != null) {
            removeView(introPage);
            introPage.onPageShow();
            introPage = null;
        }

        pageState = 1;
        introPage = new ManageIntroPage(getContext(), introListener);
        introPage.initData(params);
        addView(introPage);
        if (resType == null) {
            canSwitch = false;
            slideView(introPage, true, true, new IntroSlideListener(this));
        }
    }

    /**
     * Creates a row, loads its group list and stat id, appends it to itemContainer at wrap-content
     * size, and wires its header to the shared touch listener. The row is returned so its caller
     * can keep it for later refreshes.
     */
    public ManageItem addItem(ResType type, String title, Object icon, ArrayList<ThemeGroup> tempSource, int tstatId) {
        ManageItem item = new ManageItem(getContext());
        item.setUI(type, title, icon);
        item.setData(tempSource);
        item.setTongJiId(tstatId);
        LinearLayout.LayoutParams l1 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        itemContainer.addView(item, l1);
        item.headerLayout.setOnTouchListener(touchListener);
        return item;
    }

    /**
     * A null view is ignored. Without hasAnim only the visibility changes.
     */
    protected void slideView(View view, boolean isEnter, boolean hasAnim, Animation.AnimationListener listener) {
        if (view == null) {
            return;
        }
        view.clearAnimation();
        int from = 0;
        int to = 0;
        // from and to are fractions of the view's own width on the x axis. Entering goes from 1 to
        // 0, so the view starts one full width to the right and slides into place. Leaving sets
        // GONE immediately, then runs 0 to 1.
        if (isEnter) {
            view.setVisibility(VISIBLE);
            to = 0;
            from = 1;
        } else {
            view.setVisibility(GONE);
            to = 1;
            from = 0;
        }
        if (hasAnim) {
            AnimationSet set = new AnimationSet(true);
            // The y offset stays at 0, so the movement is purely horizontal over 350 ms.
            TranslateAnimation trans = new TranslateAnimation(Animation.RELATIVE_TO_SELF, from, Animation.RELATIVE_TO_SELF, to, Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0);
            trans.setDuration(350);
            set.addAnimation(trans);
            view.startAnimation(set);
            set.setAnimationListener(listener);
        }
    }

    @Override
    public void onPageResult(int id, HashMap<String, Object> params) {
        super.onPageResult(id, params);
        // Result 31 always returns pageState to the list. The type defaults to THEME when missing;
        // THEME and FILTER fall through the switch's default, so no row reloads for them.
        if (id == 31 && params != null) {
            pageState = 0;
            Object obj = params.get("is_delete");
            if (obj != null) {
                boolean isDelete = (Boolean) obj;
                obj = params.get("type");
                ResType type = ResType.THEME;
                if (obj != null) {
                    type = (ResType) obj;
                    if (type == resType) {
                        isDeleted = isDelete;
                    }
                }
                // When the page was opened for one type, any delete result goes straight to
                // onBack. With pageState now 0, that reports isDeleted to the site instead of
                // refreshing rows.
                if (resType != null) {
                    onBack();
                    return;
                }
                // Only a true "is_delete" reloads anything. The matching row gets a fresh group
                // list from the same manager used in initViews.
                if (isDelete) {
                    switch (type) {
                        case GLASS:
                            glassItem.setData(FontResMgr.getInstance().getGroupList());
                            break;
                        case MOSAIC:
                            mosaicItem.setData(FrameResMgr.getInstance().getGroupList());
                            break;
                        case BRUSH:
                            brushItem.setData(BgmResMgr.getInstance().getGroupList(getContext()));
                            break;
                        case MAKEUP_GROUP:
                            makeupGroupItem.setData(MakeupGroupMgr.getInstance().getGroupList());
                            break;
                        case DECORATE:
                            decorateItem.setData(DecorateMgr.getInstance().getGroupList());
                            break;
                        case FRAME:
                            frameItem.setData(ExResManager.getInstance().getGroupList());
                            break;
                        case FRAME2:
                            frame2Item.setData(Frame2ResMgr.getInstance().getGroupList(getContext()));
                            break;
                        default:
                            break;
                    }
                }
            }
        } else if (id == 82 && params != null) {
            // For result 82, the presence of the "is_delete" key alone triggers the reload,
            // whatever its value. Filter groups are refreshed only on this path.
            if (params.containsKey("is_delete")) {
                ArrayList<ThemeGroup> tempSource = FilterResManager.getInstance().getGroupList(getContext());
                filterItem.setData(tempSource);
            }
        }
    }

    @Override
    public void initData(HashMap<String, Object> params) {
        // resType is stored before the header click, so the show method that the click reaches
        // sees it as non-null and skips the animation. The rows already exist because initViews
        // runs in the constructor. An unknown type or a missing key leaves the list as it is.
        if (params != null) {
            Object tempObj = params.get("type");
            if (tempObj != null) {
                resType = (ResType) tempObj;
                switch (resType) {
                    case GLASS:
                        touchListener.onClick(glassItem.headerLayout);
                        break;
                    case MOSAIC:
                        touchListener.onClick(mosaicItem.headerLayout);
                        break;
                    case BRUSH:
                        touchListener.onClick(brushItem.headerLayout);
                        break;
                    case FILTER:
                        touchListener.onClick(filterItem.headerLayout);
                        break;
                    case MAKEUP_GROUP:
                        touchListener.onClick(makeupGroupItem.headerLayout);
                        break;
                    case DECORATE:
                        touchListener.onClick(decorateItem.headerLayout);
                        break;
                    case FRAME:
                        touchListener.onClick(frameItem.headerLayout);
                        break;
                    case FRAME2:
                        touchListener.onClick(frame2Item.headerLayout);
                        break;
                    default:
                        break;
                }
            }
        }
    }

}

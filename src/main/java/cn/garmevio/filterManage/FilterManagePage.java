/*
 * Builds the filter management screen: a list of downloaded filter themes between a translucent
 * top bar (back, title, select all) and a bottom bar with a delete button. The constructor reads
 * from_live_page from the site params and starts page statistics. It then lays out views, loads
 * items and binds listeners in that order, because each step uses what the previous one created.
 * The click and selection listeners in this package read and change the package-visible fields
 * here directly. Back handling stays off until initData runs.
 */
package cn.garmevio.filterManage;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.garmevio.advanced.ImageUtils2;
import cn.garmevio.filterManage.adapter.FilterManageAdapter;
import cn.garmevio.filterManage.model.FilterItem2;
import cn.garmevio.filterManage.site.FilterManageSite;
import cn.garmevio.framework.BaseSite;
import cn.garmevio.framework.IPage;
import cn.garmevio.home.home4.Home4Page;
import cn.garmevio.imagecore.Utils;
import cn.garmevio.resource.FilterResManager;
import cn.garmevio.resource.ThemeGroup;
import cn.garmevio.statistics.MyBeautyStat;
import cn.garmevio.statistics.ResStatTracker;
import cn.garmevio.tianutils.ScreenUtils;

import com.velrivex.common.topicpage.ListItemDecoration;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import my.zaldeZo.R;

public class FilterManagePage extends IPage
{
    private int topBarHeight;
    private FrameLayout topBar;
    private int bottomBarHeight;
    private FrameLayout bottomBar;

    private RecyclerView recyclerView;

    Context context;
    ImageView backButton;
    TextView selectAllButton;

    LinearLayout deleteButton;

    /**
     * Cast from the constructor's BaseSite; when it is null, from_live_page stays false.
     */
    FilterManageSite site;

    /**
     * Row models built in loadItems; the listeners flip each item's selected flag and remove
     * deleted items from this list.
     */
    List<FilterItem2> items;
    FilterManageAdapter adapter;

    /**
     * Gates every tap on touchListener and onBack; false until initData, and cleared on the first
     * back so home opens only once.
     */
    boolean backEnabled = false;
    /**
     * Tracks whether select all currently reads unselect all; both listeners keep it in step with
     * the items.
     */
    boolean allSelected = false;
    boolean hasDeleted = false;

    /**
     * Chooses which statistics ids are reported, and when true skips the ResStatTracker calls.
     */
    boolean fromLivePage = false;

    public FilterManagePage(Context context, BaseSite site){
        super(context, site);

        this.context = context;
        this.site = (FilterManageSite) site;

        if(this.site != null){
            if(this.site.params != null && this.site.params.containsKey("from_live_page")){
                // A present value must be a non-null Boolean, since it is unboxed here.
                this.fromLivePage = (boolean) this.site.params.get("from_live_page");
            }
        }

        if(fromLivePage){
            MyBeautyStat.onPageStartByRes(2131823064);
        }else{
            MyBeautyStat.onPageStartByRes(2131823225);
            ResStatTracker.startPageRes(getContext(), 2131823210);
        }

        // Order matters: initViews needs the bar heights, loadItems needs recyclerView and
        // selectAllButton, and bindListeners needs adapter.
        initSizes();
        initViews();
        loadItems();
        bindListeners();
    }

    private void initSizes(){
        // The top bar's height includes the status bar when there is one, matching the top padding
        // given to the bar in initViews.
        topBarHeight = ScreenUtils.px(96);
        bottomBarHeight = ScreenUtils.px(100);

        if(ScreenUtils.hasStatusBar)
            topBarHeight += ScreenUtils.statusBarHeight;
    }

    private void bindListeners(){
        backButton.setOnTouchListener(touchListener);
        selectAllButton.setOnTouchListener(touchListener);
        // Delete is not bound here; updateDeleteButton attaches touchListener once an item is
        // selected.
        adapter.setListener(new FilterManageSelectListener(this));
    }

    private void initViews(){
        // Uses the home page's background image when its path is set, otherwise a bundled
        // background; a mostly opaque white mask then covers it.
        String filepath = Home4Page.backgroundPath;
        if(!TextUtils.isEmpty(filepath)){
            BitmapDrawable background = new BitmapDrawable(Utils.DecodeFile(false, filepath, null, false));
            setBackgroundDrawable(background);
        }else{
            setBackgroundResource(R.drawable.material_page_bg);
        }

        View bg_mask = new View(getContext());
        bg_mask.setBackgroundColor(0xb2ffffff);
        bg_mask.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        this.addView(bg_mask);

        recyclerView = new RecyclerView(context);
        // The list fills the whole page; padding of each bar's height plus ScreenUtils.px(20) with
        // clipping off lets rows scroll under the bars while the first and last rows rest clear of
        // them.
        recyclerView.setPadding(0, topBarHeight + ScreenUtils.px(20), 0, bottomBarHeight + ScreenUtils.px(20));
        recyclerView.setClipToPadding(false);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        recyclerView.addItemDecoration(new ListItemDecoration(ScreenUtils.px(20), 0));
        recyclerView.setOverScrollMode(OVER_SCROLL_NEVER);
        recyclerView.setHasFixedSize(true);
        FrameLayout.LayoutParams params;
        params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        addView(recyclerView, params);

        topBar = new FrameLayout(context);
        // A clickable bar consumes touches so they don't reach the list rows behind it.
        topBar.setClickable(true);
        topBar.setBackgroundColor(0xf4ffffff);
        if(ScreenUtils.hasStatusBar)
            topBar.setPadding(0, ScreenUtils.statusBarHeight, 0, 0);
        params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, topBarHeight);
        addView(topBar, params);

        backButton = new ImageView(context);
        backButton.setClickable(true);
        backButton.setImageResource(R.drawable.framework_back_btn);
        ImageUtils2.applyThemeTint(getContext(), backButton);
        params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.CENTER_VERTICAL;
        topBar.addView(backButton, params);

        TextView tv = new TextView(context);
        tv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
        tv.setTextColor(0xe6000000);
        tv.setText(R.string.material_manage_filter);
        params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.CENTER;
        topBar.addView(tv, params);

        selectAllButton = new TextView(context);
        selectAllButton.setTextColor(ImageUtils2.themeColorOr(0xffe75988));
        selectAllButton.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 17);
        selectAllButton.setText(R.string.material_select_all);
        params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.END | Gravity.CENTER_VERTICAL;
        params.rightMargin = ScreenUtils.px(28);
        topBar.addView(selectAllButton, params);

        bottomBar = new FrameLayout(context);
        bottomBar.setClickable(true);
        bottomBar.setBackgroundColor(0xf4ffffff);
        params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, bottomBarHeight);
        params.gravity = Gravity.BOTTOM;
        addView(bottomBar, params);

        deleteButton = new LinearLayout(context);
        deleteButton.setOrientation(LinearLayout.HORIZONTAL);
        // Starts dimmed and unbound; updateDeleteButton switches it between this and full opacity
        // with the touch listener.
        deleteButton.setAlpha(0.1f);
        deleteButton.setBackgroundResource(R.drawable.material_delete_bg);
        deleteButton.setGravity(Gravity.CENTER);
        params = new FrameLayout.LayoutParams(ScreenUtils.px(270), ScreenUtils.px(76));
        params.gravity = Gravity.CENTER;
        bottomBar.addView(deleteButton, params);

        ImageView imageView = new ImageView(context);
        imageView.setImageResource(R.drawable.material_delete_icon);
        LinearLayout.LayoutParams params2 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,LinearLayout.LayoutParams.WRAP_CONTENT);
        deleteButton.addView(imageView, params2);

        tv = new TextView(context);
        tv.setTextColor(0xffffffff);
        tv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
        tv.setText(R.string.material_delete);
        params2 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,LinearLayout.LayoutParams.WRAP_CONTENT);
        params2.leftMargin = ScreenUtils.px(8);
        deleteButton.addView(tv, params2);
    }

    private void loadItems(){
        items = new ArrayList<>();
        // Each downloaded theme becomes one row with its first icon URL, if any, and its filter
        // name; a null or empty result leaves the list empty and select all hidden.
        ArrayList<ThemeGroup> data = FilterResManager.getInstance().getDownloadedThemes(context);
        if(data != null && !data.isEmpty()){
            for(ThemeGroup group : data){
                FilterItem2 item = new FilterItem2();
                item.theme = group.theme;

                String[] url_arr = item.theme.m_filter_theme_icon_url;
                if(url_arr != null && url_arr.length > 0){
                    item.imageUrl = url_arr[0];
                }

                item.name = group.theme.m_filterName;

                items.add(item);
            }
        }

        if(items.isEmpty()){
            selectAllButton.setVisibility(GONE);
        }

        adapter = new FilterManageAdapter(context, items);
        recyclerView.setAdapter(adapter);
    }


    /**
     * Field initializers run before the constructor body after super, so this exists by the time
     * bindListeners runs.
     */
    private View.OnTouchListener touchListener = new FilterManageClickListener(this);

    /**
     * True once any item is selected; false for an empty list.
     */
    private boolean hasSelectedItem(){
        for(FilterItem2 item : items){
            if(item.selected)
                return true;
        }
        return false;
    }

    /**
     * Returns true for an empty list, since no item fails the check.
     */
    final boolean isAllSelected(){
        for(FilterItem2 item : items){
            if(!item.selected)
                return false;
        }
        return true;
    }

    /**
     * Delete is usable only while at least one item is selected.
     */
    final void updateDeleteButton(){
        if(hasSelectedItem()){
            deleteButton.setOnTouchListener(touchListener);
            deleteButton.setAlpha(1f);
        }else{
            deleteButton.setOnTouchListener(null);
            deleteButton.setAlpha(0.1f);
        }
    }

    /**
     * Ends the page statistics begun in the constructor, using the same ids chosen by
     * fromLivePage.
     */
    @Override
    public void onPageShow(){
        if(fromLivePage){
            MyBeautyStat.onPageEndByRes(2131823064);
        }else{
            MyBeautyStat.onPageEndByRes(2131823225);
            ResStatTracker.endPageRes(getContext(), 2131823210);
        }
    }

    @Override
    public void onPageResume(){
        if(!fromLivePage){
            ResStatTracker.endEventRes(getContext(), 2131823210);
        }
    }

    @Override
    public void onPageRefresh(){
        if(!fromLivePage){
            ResStatTracker.startEventRes(getContext(), 2131823210);
        }
    }

    /**
     * Same navigation as the back button in FilterManageClickListener, without the click
     * statistics.
     */
    @Override
    public void onBack(){
        if(backEnabled){
            backEnabled = false;

            HashMap<String, Object> params = null;

            if(hasDeleted) {
                params = new HashMap<>();
                params.put("is_delete", true);
            }

            site.openHome(getContext(), params);
        }
    }

    @Override
    public void initData(HashMap<String,Object> params){
        // Until this runs, taps and system back are ignored.
        backEnabled = true;
    }
}

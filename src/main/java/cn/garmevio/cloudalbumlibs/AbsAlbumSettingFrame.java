/*
 * Builds a settings screen in code: an action bar, then a vertical content column holding an icon,
 * a title, a progress bar and a menu of two rows. Each part comes from an overridable create
 * method that stores a new view in its field and returns it, so subclasses can swap parts while
 * initViews keeps the order and spacing. The first menu row has an arrow and the second a toggle,
 * and their listeners are built with this frame. SettingDelegate declares the item-selection and
 * toggle callbacks a host can attach.
 */
package cn.garmevio.cloudalbumlibs;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.garmevio.cloudalbumlibs.view.ActionBar;
import cn.garmevio.cloudalbumlibs.view.ProgressBarWithText;
import cn.garmevio.cloudalbumlibs.view.cell.MenuItemCell;
import cn.garmevio.tianutils.ScreenUtils;

/**
 * 设置界面
 */
public class AbsAlbumSettingFrame extends BaseAlbumFrame {
    /**
     * Null until setAbsAlbumSettingDelegate is called.
     */
    SettingDelegate delegate;

    protected ImageView iconView;
    protected TextView titleView;
    public ProgressBarWithText progressBar;
    protected LinearLayout menuContainer;
    protected LinearLayout contentLayout;

    /**
     * Number of menu rows createMenuList builds; only indices 0 and 1 get text and controls.
     */
    private int itemCount = 2;

    public AbsAlbumSettingFrame(Context context) {
        super(context);
    }

    /**
     * With the getters below both values are null unless a subclass overrides them; no album info
     * is read here.
     */
    protected void initSession() {
        userId = getUserId();
        accessToken = getAccessToken();
    }

    public void setAbsAlbumSettingDelegate(SettingDelegate delegate) {
        this.delegate = delegate;
    }

    public void initViews(Context context) {
        // Views are added in a fixed order: action bar first, then the content column that holds
        // the rest. Each create method receives the current field value, which is null on a first
        // call unless a subclass set it.
        actionBar = createActionBar(actionBar);
        LinearLayout.LayoutParams topBarLp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, ScreenUtils.toPx(90));
        addView(actionBar, topBarLp);

        contentView = new LinearLayout(context);
        // contentView and contentLayout refer to the same LinearLayout; the children below go into
        // it, not into this frame.
        contentLayout = (LinearLayout) contentView;
        contentLayout.setOrientation(LinearLayout.VERTICAL);
        LinearLayout.LayoutParams contentParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        addView(contentView, contentParams);

        // 头像
        iconView = createIconView(iconView);
        LinearLayout.LayoutParams iconParams = new LinearLayout.LayoutParams(ScreenUtils.toPx(160), ScreenUtils.toPx(160));
        iconParams.gravity = Gravity.CENTER_HORIZONTAL;
        iconParams.topMargin = ScreenUtils.toPx(86);
        contentLayout.addView(iconView, iconParams);

        // 标题
        titleView = createTitleView(titleView);
        LinearLayout.LayoutParams titleParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        titleParams.topMargin = ScreenUtils.toPx(30);
        titleParams.gravity = Gravity.CENTER_HORIZONTAL;
        contentLayout.addView(titleView, titleParams);

        // 进度条
        progressBar = createProgressBar(progressBar);
        LinearLayout.LayoutParams barParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        barParams.topMargin = ScreenUtils.toPx(92);
        barParams.gravity = Gravity.CENTER_HORIZONTAL;
        contentLayout.addView(progressBar, barParams);

        // 设置项
        menuContainer = createMenuList(menuContainer);
        LinearLayout.LayoutParams menuContainerLp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        menuContainerLp.topMargin = ScreenUtils.toPx(192);
        contentLayout.addView(menuContainer, menuContainerLp);

        // Runs after every part is attached, so overrides can read all the view fields.
        onViewsCreated();
    }

    protected void onCreated() {}
    protected void onViewsCreated() {}


    protected ActionBar createActionBar(ActionBar bar) {
        // The incoming bar is replaced by a new ActionBar that is also stored in actionBar, so the
        // assignment in initViews sees the same object.
        actionBar = new ActionBar(getContext());
        actionBar.setBackgroundColor(Color.parseColor("#f5ffffff"));
        Resources resOfPhotoSetting = getResources();
        actionBar.setUpActionbarTitle(resOfPhotoSetting.getString(R.string.cloud_album_setting_title), Color.parseColor("#E6000000"), 18.0F);
        actionBar.setUpLeftImageBtn(R.drawable.cloudalbum_navitation_icon_bg);
        return actionBar;
    }

    protected ImageView createIconView(ImageView view) {
        iconView = new ImageView(getContext());
        iconView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        return iconView;
    }

    protected TextView createTitleView(TextView view) {
        titleView = new TextView(getContext());
        titleView.setGravity(Gravity.CENTER);
        return titleView;
    }

    protected ProgressBarWithText createProgressBar(ProgressBarWithText bar) {
        progressBar = new ProgressBarWithText(getContext());
        return progressBar;
    }

    protected LinearLayout createMenuList(LinearLayout layout) {
        menuContainer = new LinearLayout(getContext());
        menuContainer.setOrientation(LinearLayout.VERTICAL);


        for (int i = 0; i < itemCount; i++) {
            // A divider toPx(1) tall with a left margin goes before every row except the first,
            // e.g. two rows give row, divider, row.
            if (i != 0) {
                View divider = new View(getContext());
                LinearLayout.LayoutParams dividerParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ScreenUtils.toPx(1));
                dividerParams.leftMargin = ScreenUtils.toPx(30);
                divider.setBackgroundColor(Color.parseColor("#f0f0f0"));
                menuContainer.addView(divider, dividerParams);
            }

            MenuItemCell menuItemCell = new MenuItemCell(getContext());
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ScreenUtils.toPx(88));
            // The row's index is stored as its tag, and each row gets its own
            // SettingItemClickListener bound to this frame.
            menuItemCell.setTag(i);
            menuItemCell.setUpMenuItemClickListener(new SettingItemClickListener(this));
            menuContainer.addView(menuItemCell, params);

            if (i == 0) {
                menuItemCell.setMenuItemText(getResources().getString(R.string.cloud_album_setting_transportList));
                menuItemCell.setCellBackgroundResource(R.drawable.beauty_cloudalbum_menucell_bk);
                menuItemCell.setUpArrowBtn(getContext());
            } else if (i == 1) {
                // Row 1 itself is made non-clickable; its input comes from the toggle built here.
                menuItemCell.setClickable(false);
                menuItemCell.setMenuItemText(getResources().getString(R.string.cloud_album_setting_transportPhotoesWhenHasWIFI));
                menuItemCell.setUpToggleBtn(getContext(), new SettingSliderChangeListener(this));
            }
        }
        return menuContainer;
    }

    @Override
    protected String getAccessToken() {
        // Both getters return null here, and initSession caches that null.
        return null;
    }

    @Override
    protected String getUserId() {
        return null;
    }

    /**
     * Declares callbacks for a selected menu index and for a toggle change with the switch view
     * and its new state.
     */
    public interface SettingDelegate {
        void onItemSelected(int index);
        void onToggleChanged(View switchView, boolean open);
    }
}

/*
 * Builds the album folder screen entirely in code. An action bar sits above a content frame, and
 * that frame stacks an empty-state layout under a container holding a delete bar and a
 * swipe-to-refresh three-column grid. An upload button floats at the bottom right over the whole
 * screen. Nothing exists until initViews runs, which calls the create* factory methods in a fixed
 * order, stores each view in a field, and ends with the onLayoutComplete hook. The click and
 * refresh listeners are helper objects built with this frame, and a FolderFrameDelegate can be set
 * separately.
 */
package cn.garmevio.cloudalbumlibs;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import cn.garmevio.cloudalbumlibs.view.ActionBar;
import cn.garmevio.cloudalbumlibs.view.cell.CreateNewAlbumCell;
import cn.garmevio.cloudalbumlibs.view.cell.UploadPhotoCell;
import cn.garmevio.tianutils.ScreenUtils;

public class AbsAlbumFolderFrame extends BaseAlbumFrame {

	protected FrameLayout contentFrame;
	protected LinearLayout emptyLayout;
    protected TextView emptyText;
    protected ImageView emptyArrow;
    protected CreateNewAlbumCell createAlbumCell;
    protected LinearLayout gridContainer;
    protected View contentView2;

    public RelativeLayout deleteBar;
    protected TextView deleteText;
    protected ImageView deleteIcon;

    public SwipeRefreshLayout refreshLayout;
    protected GridView albumGrid;

    public UploadPhotoCell uploadCell;

    /**
     * Package-private and null until setAlbusAlbumFolderFrameDelegate is called; nothing in this
     * class reads it.
     */
    FolderFrameDelegate delegate;

    /**
     * Built when the object is constructed, so it exists before initViews attaches it to
     * uploadCell.
     */
    private View.OnClickListener uploadClickListener = new FolderTabClickListener(this);

    /**
     * Callbacks for the screen's user actions and refresh; none of them is invoked from this
     * class.
     */
    public interface FolderFrameDelegate {
        void onCreateAlbumClick();
        void onAlbumItemClick(int position);
        void onFolderViewsReady(RelativeLayout deleteBar, SwipeRefreshLayout refreshLayout);
        void onDeleteClick();
        void onUploadClick();
        void onRefresh();
    }

    public AbsAlbumFolderFrame(Context context) {
        super(context);
    }

    /**
     * Sets the inherited actionBar field and also returns it; initViews stores the return value in
     * the same field.
     */
    protected ActionBar createActionBar() {
        actionBar = new ActionBar(getContext());
        actionBar.setBackgroundColor(Color.parseColor("#f5ffffff"));
        actionBar.setUpActionbarTitle(getResources().getString(R.string.cloud_album_homepage_title), Color.parseColor("#E6000000"), 18f);
        actionBar.setUpLeftImageBtn(R.drawable.cloudalbum_navitation_icon_bg);
        actionBar.setUpRightImageBtn(R.drawable.cloudalbum_setting_icon_bg);
        return actionBar;
    }

    /**
     * SwipeRefreshLayout drives its pull gesture from a single scrollable child, so the grid is
     * its only child and fills it.
     */
    protected View createRefreshView() {
        refreshLayout = new SwipeRefreshLayout(getContext());
        refreshLayout.setColorSchemeColors(getResources().getColor(R.color.beauty_vesion4_theme_color));

        albumGrid = new GridView(getContext());
        // With STRETCH_COLUMN_WIDTH, each of the 3 columns is (grid width minus 2 horizontal
        // spacings) / 3 wide.
        albumGrid.setNumColumns(3);
        albumGrid.setSelector(android.R.color.transparent);
        albumGrid.setStretchMode(GridView.STRETCH_COLUMN_WIDTH);
        // The 22 here matches the 22 left and right margins that initViews gives the refresh view,
        // so gaps between items and edges look even.
        albumGrid.setHorizontalSpacing(ScreenUtils.scaleSize(22));
        albumGrid.setVerticalSpacing(ScreenUtils.scaleSize(22));
        albumGrid.setGravity(Gravity.CENTER);

        albumGrid.setOnItemClickListener(new FolderItemClickListener(this));

        ViewGroup.LayoutParams gridParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        albumGrid.setLayoutParams(gridParams);

        refreshLayout.setOnRefreshListener(new FolderRefreshListener(this));

        refreshLayout.addView(albumGrid);
        return refreshLayout;
    }

    /**
     * Stacks a message, an arrow and a create-album cell, all centred horizontally; the 334 top
     * margin pushes the group well down the content area.
     */
    protected LinearLayout createEmptyView() {
        emptyLayout = new LinearLayout(getContext());
        emptyLayout.setOrientation(LinearLayout.VERTICAL);

        emptyText = new TextView(getContext());
        LinearLayout.LayoutParams textParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        textParams.gravity = Gravity.CENTER_HORIZONTAL;
        textParams.topMargin = ScreenUtils.scaleSize(334);
        emptyText.setText(getResources().getString(R.string.cloud_album_homepage_empty));
        emptyText.setGravity(Gravity.CENTER);
        emptyText.setTextColor(Color.parseColor("#999999"));
        emptyText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18f);
        emptyLayout.addView(emptyText, textParams);

        emptyArrow = new ImageView(getContext());
        emptyArrow.setImageResource(R.drawable.cloudalbum_indication_arrow);
        LinearLayout.LayoutParams arrowParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        arrowParams.gravity = Gravity.CENTER_HORIZONTAL;
        arrowParams.topMargin = ScreenUtils.scaleSize(24);
        emptyLayout.addView(emptyArrow, arrowParams);

        createAlbumCell = new CreateNewAlbumCell(getContext());
        createAlbumCell.setOnClickListener(new FolderConfirmListener(this));
        LinearLayout.LayoutParams cellParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        cellParams.gravity = Gravity.CENTER_HORIZONTAL;
        cellParams.topMargin = ScreenUtils.scaleSize(20);
        emptyLayout.addView(createAlbumCell, cellParams);

        return emptyLayout;
    }

    /**
     * setClickable makes the bar consume taps that would otherwise reach views below it. The icon
     * has its own listener, so a tap on the icon goes to FolderHideListener and not to the bar's
     * FolderDismissListener.
     */
    protected RelativeLayout createDeleteBar() {
        deleteBar = new RelativeLayout(getContext());
        deleteBar.setBackgroundColor(Color.parseColor("#07c34e"));
        deleteBar.setClickable(true);

        deleteBar.setOnClickListener(new FolderDismissListener(this));

        // No text is set on deleteText here; it starts empty.
        deleteText = new TextView(getContext());
        deleteText.setGravity(Gravity.CENTER);
        deleteText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14f);
        deleteText.setTextColor(Color.WHITE);

        RelativeLayout.LayoutParams textParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        textParams.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
        deleteBar.addView(deleteText, textParams);

        deleteIcon = new ImageView(getContext());
        deleteIcon.setImageResource(R.drawable.cloudalbum_tip_delete);
        deleteIcon.setScaleType(ImageView.ScaleType.CENTER_CROP);

        deleteIcon.setOnClickListener(new FolderHideListener(this));

        RelativeLayout.LayoutParams iconParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        iconParams.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
        iconParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
        deleteBar.addView(deleteIcon, iconParams);

        deleteBar.setVisibility(GONE);
        return deleteBar;
    }

    /**
     * Subclasses can override this to supply a different cell; initViews stores whatever is
     * returned in uploadCell.
     */
    protected UploadPhotoCell createUploadCell() {
        uploadCell = new UploadPhotoCell(getContext());
        return uploadCell;
    }

    /**
     * Copies the overridable getters into the inherited fields; with the getters below, both
     * fields become null unless a subclass overrides them. This method is not called from this
     * class.
     */
    protected void loadUserCredentials() {
        this.userId = getUserId();
        this.accessToken = getAccessToken();
    }

    @Override
    protected String getUserId() {
        // Base value; subclasses are expected to override to supply a real id.
        return null;
    }

    @Override
    protected String getAccessToken() {
        return null;
    }

    public void setAlbusAlbumFolderFrameDelegate(FolderFrameDelegate delegate) {
        this.delegate = delegate;
    }

	/**
	 * Order matters here: each create* call fills its field before the next step uses it, and
	 * onLayoutComplete runs last so a subclass sees every view in place.
	 */
	public void initViews(Context context)
	{
        actionBar = createActionBar();

        FrameLayout initFrame = new FrameLayout(getContext());
        initFrame.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // An outer FrameLayout lets the upload cell, added to it later, float above the whole
        // vertical column.
        this.addView(initFrame);

        LinearLayout rootLayout = new LinearLayout(getContext());
        FrameLayout.LayoutParams rootParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        rootLayout.setOrientation(LinearLayout.VERTICAL);
        rootLayout.setGravity(Gravity.CENTER_HORIZONTAL);
        rootLayout.setLayoutParams(rootParams);
        initFrame.addView(rootLayout);

        // Fixed 90-unit action bar; the MATCH_PARENT content view added after it in the vertical
        // layout takes the remaining height.
        LinearLayout.LayoutParams barParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ScreenUtils.scaleSize(90));
        rootLayout.addView(actionBar, barParams);

		contentView = new FrameLayout(context);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        rootLayout.addView(contentView, layoutParams);
        // This cast is valid because contentView was assigned a FrameLayout just above.
        contentFrame = (FrameLayout) contentView;

        emptyLayout = createEmptyView();
        FrameLayout.LayoutParams emptyParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // Added before gridContainer, so it draws underneath; it starts GONE, leaving the grid
        // visible by default.
        contentFrame.addView(emptyLayout, emptyParams);
        emptyLayout.setVisibility(GONE);

        gridContainer = new LinearLayout(context);
        gridContainer.setOrientation(LinearLayout.VERTICAL);
        FrameLayout.LayoutParams containerParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, Gravity.TOP | Gravity.LEFT);
        contentFrame.addView(gridContainer, containerParams);

        // The bar sits above the refresh view inside the vertical container, so showing it pushes
        // the grid down instead of covering it.
        deleteBar = createDeleteBar();
        LinearLayout.LayoutParams deleteParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        gridContainer.addView(deleteBar, deleteParams);
        deleteBar.setVisibility(GONE);

        LinearLayout.LayoutParams refreshParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        contentView2 = createRefreshView();
        // Gives a 40-unit gap above the grid and 22-unit side gaps, so the grid is inset from the
        // edges.
        refreshParams.topMargin = ScreenUtils.scaleSize(40);
        refreshParams.leftMargin = ScreenUtils.scaleSize(22);
        refreshParams.rightMargin= ScreenUtils.scaleSize(22);
        contentView2.setLayoutParams(refreshParams);
        gridContainer.addView(contentView2);

        // Scaled 150 by 150 square anchored to the bottom-right corner of initFrame, so it
        // overlays the grid.
        FrameLayout.LayoutParams uploadParams = new FrameLayout.LayoutParams(ScreenUtils.scaleSize(150), ScreenUtils.scaleSize(150), Gravity.BOTTOM | Gravity.RIGHT);
        uploadCell = createUploadCell();

        uploadParams.bottomMargin = ScreenUtils.scaleSize(20);
        uploadParams.rightMargin = ScreenUtils.scaleSize(22);
        uploadCell.setLayoutParams(uploadParams);
        initFrame.addView(uploadCell);

        uploadCell.setOnClickListener(uploadClickListener);
        // Hidden until a caller or subclass makes it visible.
        uploadCell.setVisibility(GONE);

        onLayoutComplete();
	}

    /**
     * Empty hook for subclasses; not called from this class.
     */
    protected void onSetup() {}

    /**
     * Called once at the end of initViews, after all views are built and attached.
     */
    protected void onLayoutComplete() {}

	/**
	 * Does nothing here; no views or listeners are detached.
	 */
	public void onRelease()
	{
		
	}

}

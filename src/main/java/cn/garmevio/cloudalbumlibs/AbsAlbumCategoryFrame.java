/*
 * Builds a category picker screen. setupViews adds an action bar, then a vertical column with a
 * grey title and a CategorySelectLayout of seven fixed categories. The action bar's right button
 * reads save for the EDIT_ALBUM route and create otherwise, and it starts disabled. Tick events go
 * to a CategorySelectListener made with this frame, and a caller-supplied OnCategorySelectListener
 * is stored in listener. getUserId and getAccessToken return null here, so subclasses override
 * them for loadUserInfo to get real values.
 */
package cn.garmevio.cloudalbumlibs;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.garmevio.cloudalbumlibs.view.ActionBar;
import cn.garmevio.cloudalbumlibs.view.CategorySelectLayout;
import cn.garmevio.tianutils.ScreenUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class AbsAlbumCategoryFrame extends BaseCreateAlbumFrame {
	public interface OnCategorySelectListener{
		void onCategorySelected(CategorySelectLayout.CategoryItemCell item);
	}

	public CategorySelectLayout categoryLayout;
	/**
	 * One cell per category; createCategoryLayout appends without clearing, so calling it twice
	 * doubles the cells.
	 */
	private List<CategorySelectLayout.CategoryItemCell> cells  =
			new ArrayList<CategorySelectLayout.CategoryItemCell>();
	/**
	 * Filled by buildCategoryData, which must run before createCategoryLayout or the layout gets
	 * no cells.
	 */
	private List<CategorySelectLayout.CategoryInfo> categoryItems  =
			new ArrayList<CategorySelectLayout.CategoryInfo>();
	protected LinearLayout contentLayout;
	protected TextView titleView;
	/**
	 * Null with the one-argument constructor, which createActionBar treats like any route other
	 * than EDIT_ALBUM.
	 */
	private Route route;
	OnCategorySelectListener listener;
	public AbsAlbumCategoryFrame(Context context) {
		super(context);
	}
	public AbsAlbumCategoryFrame(Context context, Route route) {
		super(context);
		this.route = route;
	}

	/**
	 * Ignores its argument and always builds a new bar into the actionBar field, which it also
	 * returns.
	 */
	protected ActionBar createActionBar(ActionBar actionBar) {
		this.actionBar = new ActionBar(getContext());
		this.actionBar.setBackgroundColor(Color.parseColor("#f5ffffff"));
		this.actionBar.setUpActionbarTitle(getResources().getString(R.string.cloud_album_category_title), Color.parseColor("#E6000000"), 18);
		if (this.route != Route.EDIT_ALBUM)
			this.actionBar.setRightTextBtn(getResources().getString(R.string.cloud_album_create), getResources().getColor(R.color.beauty_vesion4_theme_color), 15);
		else if (this.route == Route.EDIT_ALBUM)
			this.actionBar.setRightTextBtn(getResources().getString(R.string.cloud_album_save), getResources().getColor(R.color.beauty_vesion4_theme_color), 15);
		if (this.actionBar.getRightTextBtn() != null) {
			// The button starts disabled and faded to 0.2 alpha.
			this.actionBar.getRightTextBtn().setEnabled(false);
			this.actionBar.getRightTextBtn().setAlpha(0.2f);
		}
		this.actionBar.setUpLeftImageBtn(R.drawable.cloudalbum_navitation_icon_bg);
		return this.actionBar;
	}

	protected CategorySelectLayout createCategoryLayout(){
		for (int i = 0; i < categoryItems.size();i++){
			CategorySelectLayout.CategoryItemCell view =
					new CategorySelectLayout.CategoryItemCell(getContext());
			view.setCategoryCellInfo(categoryItems.get(i));
			cells.add(view);
		}
		categoryLayout = new CategorySelectLayout(getContext(),cells);
		categoryLayout.setOnTickCheckListener(new CategorySelectListener(this));
		return categoryLayout;
	}

	protected void buildCategoryData(){

		// titles and icons are index-aligned, and that order sets each category's sort index and
		// id.
		String[] titles = new String[]{
				getResources().getString(R.string.cloud_album_category_travel)
				, getResources().getString(R.string.cloud_album_category_food)
				, getResources().getString(R.string.cloud_album_category_family)
				, getResources().getString(R.string.cloud_album_category_people)
				, getResources().getString(R.string.cloud_album_category_pet)
				, getResources().getString(R.string.cloud_album_category_shopping)
				, getResources().getString(R.string.cloud_album_category_others)
		};
		Integer[] icons = new Integer[]{
				R.drawable.cloudalbum_category_plane_icon
				, R.drawable.cloudalbum_category_delicous_icon
				, R.drawable.cloudalbum_category_family_icon
				, R.drawable.cloudalbum_category_people_icon
				, R.drawable.cloudalbum_category_pets_icon
				, R.drawable.cloudalbum_category_showbill_icon
				, R.drawable.cloudalbum_category_other_icon};
		Integer[] seletedIcons;
		seletedIcons = new Integer[icons.length];
		// Every category shares the same tick image for its selected state.
		Arrays.fill(seletedIcons, R.drawable.cloudalbum_category_selected_tick);
		List<String> titlesList = new ArrayList<>();
		List<Integer> iconslist = new ArrayList<>();
		List<Integer> selectedlist = new ArrayList<>();
		titlesList.addAll(Arrays.asList(titles));
		iconslist.addAll(Arrays.asList(icons));
		selectedlist.addAll(Arrays.asList(seletedIcons));
		// Loops over the titles, so icons need at least as many entries. For example, index 0
		// (travel) gets sort index 0 and id "1", and index 6 (others) gets id "7".
		for (int j = 0; j < titlesList.size(); j++) {
			CategorySelectLayout.CategoryInfo item =
					new CategorySelectLayout.CategoryInfo(titlesList.get(j),iconslist.get(j),selectedlist.get(j));
			item.setSortIndex(j);
			item.setCategoryId(String.valueOf(j + 1));
			categoryItems.add(item);
		}
	}
	protected TextView createTitleView(){
		titleView = new TextView(getContext());
		titleView.setText(getResources().getString(R.string.cloud_album_category_title));
		titleView.setTextColor(Color.parseColor("#acacac"));
		titleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 11);
 		return titleView;
	}
	protected void loadUserInfo(){
		// With the base getters this sets both values to null.
		userId = getUserId();
		accessToken = getAccessToken();
	}

	public void setAbsAlbumCategoryFrameDelegate(OnCategorySelectListener listener){
		 this.listener = listener;
	}

	@Override
	protected String getUserId() {
		return null;
	}

	@Override
	protected String getAccessToken() {
		return null;
	}

	protected void onViewsReady() {

	}

	protected void onDataReady() {

	}

	public void setupViews(Context mContext) {
		// The action bar is built and added before the content column.
		actionBar = createActionBar(actionBar);
		// The height is 90 converted by ScreenUtils.toPixels.
		LinearLayout.LayoutParams actionBarParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, ScreenUtils.toPixels(90));
		addView(actionBar, actionBarParams);
		// contentView is an inherited field; contentLayout points at the same LinearLayout and
		// receives the title and category views.
		contentView = new LinearLayout(mContext);
		LinearLayout.LayoutParams contentParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
		addView(contentView, contentParams);
		contentLayout = (LinearLayout) contentView;
		contentLayout.setOrientation(LinearLayout.VERTICAL);
		titleView = createTitleView();
		LinearLayout.LayoutParams titlePararms = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		titlePararms.topMargin = ScreenUtils.toPixels(40);
		titlePararms.leftMargin = ScreenUtils.toPixels(30);
		contentLayout.addView(titleView, titlePararms);
		// Data must be built before the layout, which turns each CategoryInfo into a cell.
		buildCategoryData();
		categoryLayout = createCategoryLayout();
		LinearLayout.LayoutParams listParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		listParams.topMargin = ScreenUtils.toPixels(14);
		contentLayout.addView(categoryLayout, listParams);
		// Subclasses get onDataReady only after the category layout has been added to the view
		// tree.
		onDataReady();
	}

}

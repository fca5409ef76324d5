package com.velrivex.common.mainpage;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.garmevio.communitylib.R;

import com.velrivex.ctrls.RoundedImageView;
import com.velrivex.utils.CommonUtils;
import com.garnefen.circle.UserPrefs;

import java.util.ArrayList;

public class MainLeftFrameLayout extends FrameLayout {
	public MainLeftFrameLayout(@NonNull Context context) {
		this(context, null);
	}

	public MainLeftFrameLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
		this(context, attrs, 0);
	}

	protected ArrayList<LeftItem.LeftItemData> menuItems;

	private LinearLayout loginContainer;
	private RoundedImageView avatar;
	private TextView loginText;

	private void init(Context context) {
		// 数据初始化
		createMenuItems();
		// 布局加载
		buildLayout(context);
		// 事件绑定
		bindListeners();
	}

	public MainLeftFrameLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		init(context);
	}

	private void createMenuItems() {
		menuItems = new ArrayList<>();
		LeftItem.LeftItemData magazine = new LeftItem.LeftItemData();
		magazine.order = R.drawable.interphoto_homepage_left_logo_interphoto;
		magazine.count = R.string.interphoto_homepage_amazing;
		magazine.type = LeftItem.LeftItemType.MAGAZINE;
		menuItems.add(magazine);

		LeftItem.LeftItemData material = new LeftItem.LeftItemData();
		material.order = R.drawable.interphoto_homepage_left_logo_material;
		material.count = R.string.interphoto_homepage_material;
		material.type = LeftItem.LeftItemType.MERTIRAL;
		menuItems.add(material);

		LeftItem.LeftItemData shareUs = new LeftItem.LeftItemData();
		shareUs.order = R.drawable.interphoto_homepage_left_logo_shareapp;
		shareUs.count = R.string.interphoto_homepage_share_app;
		shareUs.type = LeftItem.LeftItemType.SHARE_US;
		menuItems.add(shareUs);

		LeftItem.LeftItemData like = new LeftItem.LeftItemData();
		like.order = R.drawable.interphoto_homepage_left_logo_like;
		like.count = R.string.interphoto_homepage_like;
		like.type = LeftItem.LeftItemType.LIKE;
		menuItems.add(like);

		LeftItem.LeftItemData recommend = new LeftItem.LeftItemData();
		recommend.order = R.drawable.interphoto_homepage_left_logo_recommend;
		recommend.count = R.string.interphoto_homepage_apps;
		recommend.type = LeftItem.LeftItemType.RECOMMENT;
		menuItems.add(recommend);

		LeftItem.LeftItemData setting = new LeftItem.LeftItemData();
		setting.order = R.drawable.interphoto_homepage_left_logo_setting;
		setting.count = R.string.interphoto_homepage_setting;
		setting.type = LeftItem.LeftItemType.SETTING;
		menuItems.add(setting);

	}

	private void buildLayout(Context context) {

		FrameLayout parent = new FrameLayout(getContext());
		LayoutParams root = new LayoutParams(CommonUtils.scaleBaseWidth(564), ViewGroup.LayoutParams.MATCH_PARENT);
		root.gravity = Gravity.LEFT | Gravity.TOP;
		addView(parent, root);

		loginContainer = new LinearLayout(getContext());
		loginContainer.setOrientation(LinearLayout.VERTICAL);
		loginContainer.setGravity(Gravity.CENTER);
		LayoutParams loginParams = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		loginParams.gravity = Gravity.LEFT | Gravity.TOP;
		loginParams.leftMargin = CommonUtils.scaleBaseWidth(125);
		loginParams.topMargin = CommonUtils.scaleBaseWidth(72);
		parent.addView(loginContainer, loginParams);

		avatar = new RoundedImageView(getContext());
		LinearLayout.LayoutParams avatarParams = new LinearLayout.LayoutParams(CommonUtils.scaleBaseWidth(160), CommonUtils.scaleBaseWidth(160));
		avatar.setCornerRadius(CommonUtils.scaleBaseWidth(160));

		loginContainer.addView(avatar, avatarParams);

		loginText = new TextView(getContext());
		loginText.setSingleLine();
		loginText.getPaint().setFakeBoldText(true);
		loginText.setEllipsize(TextUtils.TruncateAt.END);
		loginText.setText(R.string.interphoto_log_in_sign_up);
		loginText.setTextColor(Color.WHITE);
		loginText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
		LinearLayout.LayoutParams txtLParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		txtLParams.topMargin = CommonUtils.scaleBaseWidth(36);
		loginContainer.addView(loginText, txtLParams);
		updateLoginText();

		ScrollView itemSL = new ScrollView(getContext());
		itemSL.setVerticalScrollBarEnabled(false);
		int itemContainerH = CommonUtils.scaleBaseWidth(840);
		int itemRawH = itemContainerH / 6;

		LayoutParams itemsFL = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		itemsFL.gravity = Gravity.LEFT | Gravity.TOP;
		itemsFL.topMargin = CommonUtils.scaleBaseWidth(364) + 0;
		itemSL.setLayoutParams(itemsFL);
		parent.addView(itemSL);

		LinearLayout container = new LinearLayout(getContext());
		container.setOrientation(LinearLayout.VERTICAL);
		container.setGravity(Gravity.CENTER_VERTICAL);
		container.setMinimumHeight(itemContainerH);
		LayoutParams itemsLL = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, itemContainerH);
		itemsLL.gravity = Gravity.LEFT | Gravity.TOP;
		container.setLayoutParams(itemsLL);

		itemSL.addView(container);

		for (LeftItem.LeftItemData data : menuItems) {
			LeftItem item = new LeftItem(getContext());
			item.bind(0, data.order, data.count, itemRawH);
			item.setOnClickListener(new LeftItemClickListener(this, data));
			LinearLayout.LayoutParams llp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, itemRawH);
			llp.gravity = Gravity.LEFT;
			llp.leftMargin = CommonUtils.scaleBaseWidth(96);
			item.setLayoutParams(llp);
			container.addView(item);
		}
	}

	private void updateLoginText() {
		if (UserPrefs.isLoggedIn(getContext())) {
			loginText.setText(UserPrefs.getNickname(getContext()));
		} else {
			loginText.setText(R.string.interphoto_log_in_sign_up);
		}
	}

	void handleItemType(LeftItem.LeftItemType type) {
		if (type == null) return;
		switch (type) {
			default:
				break;
		}
	}

	private void bindListeners() {
		loginContainer.setOnClickListener(new SettingsClickListener(this));
	}
}

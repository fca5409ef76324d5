package com.velrivex.common.serverapi;

import android.text.TextUtils;

import com.velrivex.common.mypage.MyInfo;
import com.velrivex.utils.JSONQuery;
import com.garnefen.circle.Configure;

import org.json.JSONArray;

/**
 * Parses server API responses into the page data objects used by the client.
 */
public class ServiceUtils {

	/**
	 * File name handed to saveJsonToFile when the response belongs to the logged-in user's own
	 * page.
	 */
	private static String mLoginUserInfoCacheName = "mypage.json";

	/**
	 * Builds a MyInfo from the raw "mine" page response. Returns null when the top-level code is
	 * not 200, or when parsing fails before that check passes. Once the object exists, a later
	 * exception ends parsing early and the partly filled object is returned. Callers can then see
	 * some fields set and the rest left at their defaults.
	 */
	private static MyInfo decodeUiMineRes(String str) {
		MyInfo info = null;
		try {
			JSONQuery j = new JSONQuery(str);
			int code = j.getInt("code");
			// Only a top-level code of 200 builds the result, and any other code returns null. The
			// nested data.status.code and data.status.msg are copied as they are and never checked
			// here.
			if(code == 200){
				info = new MyInfo();
				info.code = j.getInt("data.status.code");
				info.msg = j.getString("data.status.msg");
				info.mInfo = new PageDataInfo.UserInfo();
				info.mInfo.userName = j.getString("data.result.mine.data.userinfo.user_name");
				info.mInfo.userId = j.getString("data.result.mine.data.userinfo.user_id");
				// Only the logged-in user's own page is passed to saveJsonToFile, so opening
				// another user's page never replaces the copy stored under
				// mLoginUserInfoCacheName. This runs before the remaining fields are read, so the
				// raw text is stored even if a later path throws and the returned object comes
				// back incomplete.
				if(str!=null && str.length()>0 && !TextUtils.isEmpty(info.mInfo.userId) && info.mInfo.userId.equals(Configure.getLoginUid())){
					saveJsonToFile(str, mLoginUserInfoCacheName);
				}
				info.mInfo.nickName = j.getString("data.result.mine.data.userinfo.nickname");
				info.mInfo.sex = j.getString("data.result.mine.data.userinfo.sex");
				info.mInfo.motto = j.getString("data.result.mine.data.userinfo.signature");
				info.mInfo.motto_default = j.getString("data.result.mine.data.userinfo.signature_placeholder");
				info.mInfo.year = j.getString("data.result.mine.data.userinfo.birthday_year");
				info.mInfo.mouth = j.getString("data.result.mine.data.userinfo.birthday_month");
				info.mInfo.day = j.getString("data.result.mine.data.userinfo.birthday_day");
				// The parts are joined with hyphens as received, with no padding: year "1990",
				// month "5", day "3" give "1990-5-3". A null part is written as the text "null" by
				// Java string concatenation.
				info.mInfo.birthday = info.mInfo.year + "-" +info.mInfo.mouth  +"-" +info.mInfo.day;
				info.mInfo.locationId = j.getString("data.result.mine.data.userinfo.location_id");
				info.mInfo.locationName = j.getString("data.result.mine.data.userinfo.location_name");
				info.mInfo.avatar = j.getString("data.result.mine.data.photo.avatar");
				info.mInfo.background = j.getString("data.result.mine.data.photo.avatar");
				// The same article.num key is read twice: as a string here into mShowCount, and as
				// an int into article.num further down.
				info.mShowCount = j.getString("data.result.mine.data.article.num");
				info.mFansCount = j.getString("data.result.mine.data.friend.fans_statval");
				info.mCareCount = j.getString("data.result.mine.data.friend.friend_statval");
				info.newFansCount = j.getInt("data.result.mine.data.friend.newfans_statval");
				info.mInfo.isKol = j.getInt("data.result.mine.data.userinfo.user_idents.kol");
				info.mInfo.kol_remark = j.getString("data.result.mine.data.userinfo.user_idents.kol_remark");
				info.mInfo.show_type = j.getString("data.result.mine.data.userinfo.show_type");

				info.article = new PageDataInfo.MineArticle();
				info.article.browse = j.getString("data.result.mine.data.article.browse");
				info.article.num = j.getInt("data.result.mine.data.article.num");
				info.article.love = j.getString("data.result.mine.data.article.love");

				// The album value is fetched as a string and then parsed again as a JSON array. If
				// it is absent or is not an array, the JSONArray constructor throws. Everything
				// from here on then stays unset: the mixed album, share info, credit and all UI
				// elements. Items are appended in server order, without clearing the list or
				// dropping duplicates. An object element is stored as its JSON text.
				JSONArray array = new JSONArray(j.getString("data.result.mine.data.photo.album"));
				for (int i = 0; i < array.length(); i++) {
					String img = array.opt(i).toString();
					info.imgPagers.add(img);
				}
				// Same handling as the album above, but the items go to imgs rather than
				// imgPagers. A failure here leaves imgPagers filled and everything after it unset.
				JSONArray array1 = new JSONArray(j.getString("data.result.mine.data.photo.album_mixed"));
				for (int i = 0; i < array1.length(); i++) {
					String img = array1.opt(i).toString();
					info.imgs.add(img);
				}

				info.shareInfo = new PageDataInfo.ShareInfo2();
				info.shareInfo.type = j.getString("data.result.mine.data.share_info_web.type");
				info.shareInfo.title = j.getString("data.result.mine.data.share_info_web.title");
				info.shareInfo.content = j.getString("data.result.mine.data.share_info_web.content");
				info.shareInfo.other_title = j.getString("data.result.mine.data.share_info_web.other_title");
				info.shareInfo.other_text = j.getString("data.result.mine.data.share_info_web.other_text");
				info.shareInfo.share_url = j.getString("data.result.mine.data.share_info_web.share_url");
				info.shareInfo.share_img_url = j.getString("data.result.mine.data.share_info_web.share_img_url");

				info.ccInfo = new PageDataInfo.CreditInfo();
				// The key segment "criedit" must be spelled exactly as written here for these
				// paths to resolve against the response.
				info.ccInfo.userId = j.getString("data.result.mine.data.criedit.user_id");
				info.ccInfo.useableCredit = j.getString("data.result.mine.data.criedit.useable_credit");
				info.ccInfo.total_credit_value = j.getString("data.result.mine.data.criedit.total_credit");
				info.ccInfo.ccLevel = j.getString("data.result.mine.data.criedit.cc_level");
				// The level comes from the same cc_level key as ccInfo.ccLevel, so the user info
				// and the credit info carry the same value.
				info.mInfo.level = j.getString("data.result.mine.data.criedit.cc_level");
				info.ccInfo.add_time = j.getString("data.result.mine.data.criedit.update_time");

				// Each UI element has the same shape: a widget with type, text and icon, and an
				// intent with target_type, target_address and use_api. They are read from
				// data.result.mine.element.<name>. Adding an element means repeating the
				// allocation and all six reads.
				info.element = new PageDataInfo.UiMineElement();
				info.element.editUser = new PageDataInfo.UiElement();
				info.element.editUser.uiWidget = new PageDataInfo.UiWidget();
				info.element.editUser.uiWidget.type = j.getString("data.result.mine.element.editUser.widget.type");
				info.element.editUser.uiWidget.text = j.getString("data.result.mine.element.editUser.widget.text");
				info.element.editUser.uiWidget.icon = j.getString("data.result.mine.element.editUser.widget.icon");
				info.element.editUser.uiIntent = new PageDataInfo.UiIntent();
				info.element.editUser.uiIntent.target_type = j.getString("data.result.mine.element.editUser.intent.target_type");
				info.element.editUser.uiIntent.target_address = j.getString("data.result.mine.element.editUser.intent.target_address");
				info.element.editUser.uiIntent.use_api = j.getString("data.result.mine.element.editUser.intent.use_api");

				// The field and the JSON key are both spelled "atricle". They must stay aligned
				// with each other, not with the article block above.
				info.element.atricle = new PageDataInfo.UiElement();
				info.element.atricle.uiWidget = new PageDataInfo.UiWidget();
				info.element.atricle.uiWidget.type = j.getString("data.result.mine.element.atricle.widget.type");
				info.element.atricle.uiWidget.text = j.getString("data.result.mine.element.atricle.widget.text");
				info.element.atricle.uiWidget.icon = j.getString("data.result.mine.element.atricle.widget.icon");
				info.element.atricle.uiIntent = new PageDataInfo.UiIntent();
				info.element.atricle.uiIntent.target_type = j.getString("data.result.mine.element.atricle.intent.target_type");
				info.element.atricle.uiIntent.target_address = j.getString("data.result.mine.element.atricle.intent.target_address");
				info.element.atricle.uiIntent.use_api = j.getString("data.result.mine.element.atricle.intent.use_api");

				info.element.follow = new PageDataInfo.UiElement();
				info.element.follow.uiWidget = new PageDataInfo.UiWidget();
				info.element.follow.uiWidget.type = j.getString("data.result.mine.element.follow.widget.type");
				info.element.follow.uiWidget.text = j.getString("data.result.mine.element.follow.widget.text");
				info.element.follow.uiWidget.icon = j.getString("data.result.mine.element.follow.widget.icon");
				info.element.follow.uiIntent = new PageDataInfo.UiIntent();
				info.element.follow.uiIntent.target_type = j.getString("data.result.mine.element.follow.intent.target_type");
				info.element.follow.uiIntent.target_address = j.getString("data.result.mine.element.follow.intent.target_address");
				info.element.follow.uiIntent.use_api = j.getString("data.result.mine.element.follow.intent.use_api");

				info.element.fans = new PageDataInfo.UiElement();
				info.element.fans.uiWidget = new PageDataInfo.UiWidget();
				info.element.fans.uiWidget.type = j.getString("data.result.mine.element.fans.widget.type");
				info.element.fans.uiWidget.text = j.getString("data.result.mine.element.fans.widget.text");
				info.element.fans.uiWidget.icon = j.getString("data.result.mine.element.fans.widget.icon");
				info.element.fans.uiIntent = new PageDataInfo.UiIntent();
				info.element.fans.uiIntent.target_type = j.getString("data.result.mine.element.fans.intent.target_type");
				info.element.fans.uiIntent.target_address = j.getString("data.result.mine.element.fans.intent.target_address");
				info.element.fans.uiIntent.use_api = j.getString("data.result.mine.element.fans.intent.use_api");

				info.element.mineFav = new PageDataInfo.UiElement();
				info.element.mineFav.uiWidget = new PageDataInfo.UiWidget();
				info.element.mineFav.uiWidget.type = j.getString("data.result.mine.element.mineFav.widget.type");
				info.element.mineFav.uiWidget.text = j.getString("data.result.mine.element.mineFav.widget.text");
				info.element.mineFav.uiWidget.icon = j.getString("data.result.mine.element.mineFav.widget.icon");
				info.element.mineFav.uiIntent = new PageDataInfo.UiIntent();
				info.element.mineFav.uiIntent.target_type = j.getString("data.result.mine.element.mineFav.intent.target_type");
				info.element.mineFav.uiIntent.target_address = j.getString("data.result.mine.element.mineFav.intent.target_address");
				info.element.mineFav.uiIntent.use_api = j.getString("data.result.mine.element.mineFav.intent.use_api");

				info.element.minePost = new PageDataInfo.UiElement();
				info.element.minePost.uiWidget = new PageDataInfo.UiWidget();
				info.element.minePost.uiWidget.type = j.getString("data.result.mine.element.minePost.widget.type");
				info.element.minePost.uiWidget.text = j.getString("data.result.mine.element.minePost.widget.text");
				info.element.minePost.uiWidget.icon = j.getString("data.result.mine.element.minePost.widget.icon");
				info.element.minePost.uiIntent = new PageDataInfo.UiIntent();
				info.element.minePost.uiIntent.target_type = j.getString("data.result.mine.element.minePost.intent.target_type");
				info.element.minePost.uiIntent.target_address = j.getString("data.result.mine.element.minePost.intent.target_address");
				info.element.minePost.uiIntent.use_api = j.getString("data.result.mine.element.minePost.intent.use_api");

				info.element.mineQuan = new PageDataInfo.UiElement();
				info.element.mineQuan.uiWidget = new PageDataInfo.UiWidget();
				info.element.mineQuan.uiWidget.type = j.getString("data.result.mine.element.mineQuan.widget.type");
				info.element.mineQuan.uiWidget.text = j.getString("data.result.mine.element.mineQuan.widget.text");
				info.element.mineQuan.uiWidget.icon = j.getString("data.result.mine.element.mineQuan.widget.icon");
				info.element.mineQuan.uiIntent = new PageDataInfo.UiIntent();
				info.element.mineQuan.uiIntent.target_type = j.getString("data.result.mine.element.mineQuan.intent.target_type");
				info.element.mineQuan.uiIntent.target_address = j.getString("data.result.mine.element.mineQuan.intent.target_address");
				info.element.mineQuan.uiIntent.use_api = j.getString("data.result.mine.element.mineQuan.intent.use_api");

				info.element.mineCredit = new PageDataInfo.UiElement();
				info.element.mineCredit.uiWidget = new PageDataInfo.UiWidget();
				info.element.mineCredit.uiWidget.type = j.getString("data.result.mine.element.mineCredit.widget.type");
				info.element.mineCredit.uiWidget.text = j.getString("data.result.mine.element.mineCredit.widget.text");
				info.element.mineCredit.uiWidget.icon = j.getString("data.result.mine.element.mineCredit.widget.icon");
				info.element.mineCredit.uiIntent = new PageDataInfo.UiIntent();
				info.element.mineCredit.uiIntent.target_type = j.getString("data.result.mine.element.mineCredit.intent.target_type");
				info.element.mineCredit.uiIntent.target_address = j.getString("data.result.mine.element.mineCredit.intent.target_address");
				info.element.mineCredit.uiIntent.use_api = j.getString("data.result.mine.element.mineCredit.intent.use_api");

				info.element.setting = new PageDataInfo.UiElement();
				info.element.setting.uiWidget = new PageDataInfo.UiWidget();
				info.element.setting.uiWidget.type = j.getString("data.result.mine.element.setting.widget.type");
				info.element.setting.uiWidget.text = j.getString("data.result.mine.element.setting.widget.text");
				info.element.setting.uiWidget.icon = j.getString("data.result.mine.element.setting.widget.icon");
				info.element.setting.uiIntent = new PageDataInfo.UiIntent();
				info.element.setting.uiIntent.target_type = j.getString("data.result.mine.element.setting.intent.target_type");
				info.element.setting.uiIntent.target_address = j.getString("data.result.mine.element.setting.intent.target_address");
				info.element.setting.uiIntent.use_api = j.getString("data.result.mine.element.setting.intent.use_api");

				info.element.share = new PageDataInfo.UiElement();
				info.element.share.uiWidget = new PageDataInfo.UiWidget();
				info.element.share.uiWidget.type = j.getString("data.result.mine.element.share.widget.type");
				info.element.share.uiWidget.text = j.getString("data.result.mine.element.share.widget.text");
				info.element.share.uiWidget.icon = j.getString("data.result.mine.element.share.widget.icon");
				info.element.share.uiIntent = new PageDataInfo.UiIntent();
				info.element.share.uiIntent.target_type = j.getString("data.result.mine.element.share.intent.target_type");
				info.element.share.uiIntent.target_address = j.getString("data.result.mine.element.share.intent.target_address");
				info.element.share.uiIntent.use_api = j.getString("data.result.mine.element.share.intent.use_api");

				info.element.support = new PageDataInfo.UiElement();
				info.element.support.uiWidget = new PageDataInfo.UiWidget();
				info.element.support.uiWidget.type = j.getString("data.result.mine.element.support.widget.type");
				info.element.support.uiWidget.text = j.getString("data.result.mine.element.support.widget.text");
				info.element.support.uiWidget.icon = j.getString("data.result.mine.element.support.widget.icon");
				info.element.support.uiIntent = new PageDataInfo.UiIntent();
				info.element.support.uiIntent.target_type = j.getString("data.result.mine.element.support.intent.target_type");
				info.element.support.uiIntent.target_address = j.getString("data.result.mine.element.support.intent.target_address");
				info.element.support.uiIntent.use_api = j.getString("data.result.mine.element.support.intent.use_api");

				info.element.sharePage = new PageDataInfo.SharePageUi();
				info.element.sharePage.uiWidget = new PageDataInfo.UiWidget();
				info.element.sharePage.uiWidget.type = j.getString("data.result.mine.element.sharePage.widget.type");
				info.element.sharePage.uiWidget.text = j.getString("data.result.mine.element.sharePage.widget.text");
				info.element.sharePage.uiWidget.icon = j.getString("data.result.mine.element.sharePage.widget.icon");
				info.element.sharePage.uiIntent = new PageDataInfo.UiIntent();
				info.element.sharePage.uiIntent.target_type = j.getString("data.result.mine.element.sharePage.intent.target_type");
				info.element.sharePage.uiIntent.target_address = j.getString("data.result.mine.element.sharePage.intent.target_address");
				info.element.sharePage.uiIntent.use_api = j.getString("data.result.mine.element.sharePage.intent.use_api");

				// The field names here do not match the JSON keys: weixinQ reads weixinO, weibo
				// reads sina, qqF reads qq and qqZ reads qzone. Renaming either a field or a key
				// must keep this mapping, or a share target silently gets another entry's data.
				// Unlike the elements above, each share entry also carries an extra block with
				// title, text and link.
				info.element.sharePage.uiElement = new PageDataInfo.SharePageElement();
				info.element.sharePage.uiElement.weixinQ = new PageDataInfo.UiElement();
				info.element.sharePage.uiElement.weixinQ.uiWidget = new PageDataInfo.UiWidget();
				info.element.sharePage.uiElement.weixinQ.uiWidget.type = j.getString("data.result.mine.element.sharePage.element.weixinO.widget.type");
				info.element.sharePage.uiElement.weixinQ.uiWidget.text = j.getString("data.result.mine.element.sharePage.element.weixinO.widget.text");
				info.element.sharePage.uiElement.weixinQ.uiWidget.icon = j.getString("data.result.mine.element.sharePage.element.weixinO.widget.icon");
				info.element.sharePage.uiElement.weixinQ.uiIntent = new PageDataInfo.UiIntent();
				info.element.sharePage.uiElement.weixinQ.uiIntent.target_type = j.getString("data.result.mine.element.sharePage.element.weixinO.intent.target_type");
				info.element.sharePage.uiElement.weixinQ.uiIntent.target_address = j.getString("data.result.mine.element.sharePage.element.weixinO.intent.target_address");
				info.element.sharePage.uiElement.weixinQ.uiIntent.use_api = j.getString("data.result.mine.element.sharePage.element.weixinO.intent.use_api");
				info.element.sharePage.uiElement.weixinQ.uiExtra = new PageDataInfo.UiExtra();
				info.element.sharePage.uiElement.weixinQ.uiExtra.title = j.getString("data.result.mine.element.sharePage.element.weixinO.extra.title");
				info.element.sharePage.uiElement.weixinQ.uiExtra.text = j.getString("data.result.mine.element.sharePage.element.weixinO.extra.text");
				info.element.sharePage.uiElement.weixinQ.uiExtra.link = j.getString("data.result.mine.element.sharePage.element.weixinO.extra.link");

				info.element.sharePage.uiElement.weixinF = new PageDataInfo.UiElement();
				info.element.sharePage.uiElement.weixinF.uiWidget = new PageDataInfo.UiWidget();
				info.element.sharePage.uiElement.weixinF.uiWidget.type = j.getString("data.result.mine.element.sharePage.element.weixinF.widget.type");
				info.element.sharePage.uiElement.weixinF.uiWidget.text = j.getString("data.result.mine.element.sharePage.element.weixinF.widget.text");
				info.element.sharePage.uiElement.weixinF.uiWidget.icon = j.getString("data.result.mine.element.sharePage.element.weixinF.widget.icon");
				info.element.sharePage.uiElement.weixinF.uiIntent = new PageDataInfo.UiIntent();
				info.element.sharePage.uiElement.weixinF.uiIntent.target_type = j.getString("data.result.mine.element.sharePage.element.weixinF.intent.target_type");
				info.element.sharePage.uiElement.weixinF.uiIntent.target_address = j.getString("data.result.mine.element.sharePage.element.weixinF.intent.target_address");
				info.element.sharePage.uiElement.weixinF.uiIntent.use_api = j.getString("data.result.mine.element.sharePage.element.weixinF.intent.use_api");
				info.element.sharePage.uiElement.weixinF.uiExtra = new PageDataInfo.UiExtra();
				info.element.sharePage.uiElement.weixinF.uiExtra.title = j.getString("data.result.mine.element.sharePage.element.weixinF.extra.title");
				info.element.sharePage.uiElement.weixinF.uiExtra.text = j.getString("data.result.mine.element.sharePage.element.weixinF.extra.text");
				info.element.sharePage.uiElement.weixinF.uiExtra.link = j.getString("data.result.mine.element.sharePage.element.weixinF.extra.link");

				info.element.sharePage.uiElement.weibo = new PageDataInfo.UiElement();
				info.element.sharePage.uiElement.weibo.uiWidget = new PageDataInfo.UiWidget();
				info.element.sharePage.uiElement.weibo.uiWidget.type = j.getString("data.result.mine.element.sharePage.element.sina.widget.type");
				info.element.sharePage.uiElement.weibo.uiWidget.text = j.getString("data.result.mine.element.sharePage.element.sina.widget.text");
				info.element.sharePage.uiElement.weibo.uiWidget.icon = j.getString("data.result.mine.element.sharePage.element.sina.widget.icon");
				info.element.sharePage.uiElement.weibo.uiIntent = new PageDataInfo.UiIntent();
				info.element.sharePage.uiElement.weibo.uiIntent.target_type = j.getString("data.result.mine.element.sharePage.element.sina.intent.target_type");
				info.element.sharePage.uiElement.weibo.uiIntent.target_address = j.getString("data.result.mine.element.sharePage.element.sina.intent.target_address");
				info.element.sharePage.uiElement.weibo.uiIntent.use_api = j.getString("data.result.mine.element.sharePage.element.sina.intent.use_api");
				info.element.sharePage.uiElement.weibo.uiExtra = new PageDataInfo.UiExtra();
				info.element.sharePage.uiElement.weibo.uiExtra.title = j.getString("data.result.mine.element.sharePage.element.sina.extra.title");
				info.element.sharePage.uiElement.weibo.uiExtra.text = j.getString("data.result.mine.element.sharePage.element.sina.extra.text");
				info.element.sharePage.uiElement.weibo.uiExtra.link = j.getString("data.result.mine.element.sharePage.element.sina.extra.link");

				info.element.sharePage.uiElement.qqF = new PageDataInfo.UiElement();
				info.element.sharePage.uiElement.qqF.uiWidget = new PageDataInfo.UiWidget();
				info.element.sharePage.uiElement.qqF.uiWidget.type = j.getString("data.result.mine.element.sharePage.element.qq.widget.type");
				info.element.sharePage.uiElement.qqF.uiWidget.text = j.getString("data.result.mine.element.sharePage.element.qq.widget.text");
				info.element.sharePage.uiElement.qqF.uiWidget.icon = j.getString("data.result.mine.element.sharePage.element.qq.widget.icon");
				info.element.sharePage.uiElement.qqF.uiIntent = new PageDataInfo.UiIntent();
				info.element.sharePage.uiElement.qqF.uiIntent.target_type = j.getString("data.result.mine.element.sharePage.element.qq.intent.target_type");
				info.element.sharePage.uiElement.qqF.uiIntent.target_address = j.getString("data.result.mine.element.sharePage.element.qq.intent.target_address");
				info.element.sharePage.uiElement.qqF.uiIntent.use_api = j.getString("data.result.mine.element.sharePage.element.qq.intent.use_api");
				info.element.sharePage.uiElement.qqF.uiExtra = new PageDataInfo.UiExtra();
				info.element.sharePage.uiElement.qqF.uiExtra.title = j.getString("data.result.mine.element.sharePage.element.qq.extra.title");
				info.element.sharePage.uiElement.qqF.uiExtra.text = j.getString("data.result.mine.element.sharePage.element.qq.extra.text");
				info.element.sharePage.uiElement.qqF.uiExtra.link = j.getString("data.result.mine.element.sharePage.element.qq.extra.link");

				info.element.sharePage.uiElement.qqZ = new PageDataInfo.UiElement();
				info.element.sharePage.uiElement.qqZ.uiWidget = new PageDataInfo.UiWidget();
				info.element.sharePage.uiElement.qqZ.uiWidget.type = j.getString("data.result.mine.element.sharePage.element.qzone.widget.type");
				info.element.sharePage.uiElement.qqZ.uiWidget.text = j.getString("data.result.mine.element.sharePage.element.qzone.widget.text");
				info.element.sharePage.uiElement.qqZ.uiWidget.icon = j.getString("data.result.mine.element.sharePage.element.qzone.widget.icon");
				info.element.sharePage.uiElement.qqZ.uiIntent = new PageDataInfo.UiIntent();
				info.element.sharePage.uiElement.qqZ.uiIntent.target_type = j.getString("data.result.mine.element.sharePage.element.qzone.intent.target_type");
				info.element.sharePage.uiElement.qqZ.uiIntent.target_address = j.getString("data.result.mine.element.sharePage.element.qzone.intent.target_address");
				info.element.sharePage.uiElement.qqZ.uiIntent.use_api = j.getString("data.result.mine.element.sharePage.element.qzone.intent.use_api");
				info.element.sharePage.uiElement.qqZ.uiExtra = new PageDataInfo.UiExtra();
				info.element.sharePage.uiElement.qqZ.uiExtra.title = j.getString("data.result.mine.element.sharePage.element.qzone.extra.title");
				info.element.sharePage.uiElement.qqZ.uiExtra.text = j.getString("data.result.mine.element.sharePage.element.qzone.extra.text");
				info.element.sharePage.uiElement.qqZ.uiExtra.link = j.getString("data.result.mine.element.sharePage.element.qzone.extra.link");
			}

		} catch (Exception e) {
			// Every failure, whether a JSON error or a null dereference, is only printed. The
			// method never throws and returns whatever info holds at that point.
			e.printStackTrace();
		}
		return info;
	}
}

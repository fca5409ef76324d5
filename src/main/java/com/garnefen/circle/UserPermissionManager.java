/*
 * Decides whether the user may perform community actions, keyed by the display string of each
 * action, and shows a login, account-merge or "complete your profile" prompt when they may not.
 * initPermission stores the context and fills two built-in lists: one for users who are not logged
 * in and a default visitor list whose entries are all denied. It then starts a background thread
 * that opens the local database, loads any stored visitor list over the default, and refreshes
 * from the server. Both server paths end in updatePermissionList, which swaps the in-memory list
 * and writes it back to the database. Every check reads the static context and lists, so
 * initPermission must run before any check.
 */
package com.garnefen.circle;

import android.content.Context;
import android.database.Cursor;
import android.text.TextUtils;
import android.view.View;

import cn.garmevio.communitylib.R;

import com.velrivex.common.mypage.ReqData;
import com.velrivex.common.serverapi.PageDataInfo;
import com.velrivex.common.serverapi.ServiceUtils;
import com.velrivex.ctrls.CustomGenericDialog;
import com.velrivex.utils.DialogUtils;

import java.util.ArrayList;

import org.json.JSONObject;

public class UserPermissionManager {

	/**
	 * Builds the lists on the calling thread and only then starts the worker at the end. This
	 * ensures the defaults exist before the worker can replace sVisitorList with stored or server
	 * data.
	 */
	public static void initPermission(Context context){
		sContext = context;
		
		// Runs the disk and network work off the caller's thread. The stored list is loaded first,
		// so a server failure still leaves the last saved permissions in place. The merge-diff
		// request replaces the plain permission request only when a merge is flagged and the user
		// is logged in.
		final Thread initThread = new Thread(new Runnable() {
			
			@Override
			public void run() {
				createDataBase();
				getPermissionListFromDatabase();
				if(Configure.isNeedMergeUser() && Configure.isLogin()){
					getLoginInfoDiff(Configure.getLoginUid(), Configure.getLoginToken());
				} else {
					getPermissionList();
				}
			}
		});
		
		// Each default entry has allow 0, so every listed action is refused until a stored or
		// server list says otherwise. The denial text asks the user to complete personal info.
		sVisitorList = new ArrayList<PageDataInfo.UserPermissionInfo>();
		sVisitorList.add(new PageDataInfo.UserPermissionInfo(context.getString(R.string.语音群聊), 0, context.getString(R.string.improve_personal_info_can_see_and_operate_more)));
		sVisitorList.add(new PageDataInfo.UserPermissionInfo(context.getString(R.string.丘比特滑动), 0, context.getString(R.string.improve_personal_info_can_see_and_operate_more)));
		sVisitorList.add(new PageDataInfo.UserPermissionInfo(context.getString(R.string.打招呼), 0, context.getString(R.string.improve_personal_info_can_see_and_operate_more)));
		sVisitorList.add(new PageDataInfo.UserPermissionInfo(context.getString(R.string.去Ta空间), 0, context.getString(R.string.improve_personal_info_can_see_and_operate_more)));
		sVisitorList.add(new PageDataInfo.UserPermissionInfo(context.getString(R.string.用户秀评论), 0, context.getString(R.string.improve_personal_info_can_see_and_operate_more)));
		sVisitorList.add(new PageDataInfo.UserPermissionInfo(context.getString(R.string.圈子点赞), 0, context.getString(R.string.improve_personal_info_can_see_and_operate_more)));
		sVisitorList.add(new PageDataInfo.UserPermissionInfo(context.getString(R.string.圈子评论), 0, context.getString(R.string.improve_personal_info_can_see_and_operate_more)));
		sVisitorList.add(new PageDataInfo.UserPermissionInfo(context.getString(R.string.圈子发帖), 0, context.getString(R.string.improve_personal_info_can_see_and_operate_more)));
		sVisitorList.add(new PageDataInfo.UserPermissionInfo(context.getString(R.string.圈子回帖), 0, context.getString(R.string.improve_personal_info_can_see_and_operate_more)));
		sVisitorList.add(new PageDataInfo.UserPermissionInfo(context.getString(R.string.加入圈子), 0, context.getString(R.string.improve_personal_info_can_see_and_operate_more)));
		sVisitorList.add(new PageDataInfo.UserPermissionInfo(context.getString(R.string.搜索), 0, context.getString(R.string.improve_personal_info_can_see_and_operate_more)));
		sVisitorList.add(new PageDataInfo.UserPermissionInfo(context.getString(R.string.添加tag), 0, context.getString(R.string.improve_personal_info_can_see_and_operate_more)));
		sVisitorList.add(new PageDataInfo.UserPermissionInfo(context.getString(R.string.创建圈子), 0, context.getString(R.string.improve_personal_info_can_see_and_operate_more)));
		sVisitorList.add(new PageDataInfo.UserPermissionInfo(context.getString(R.string.用户秀_点赞), 0, context.getString(R.string.improve_personal_info_can_see_and_operate_more)));
		sVisitorList.add(new PageDataInfo.UserPermissionInfo(context.getString(R.string.更多), 0, context.getString(R.string.improve_personal_info_can_see_and_operate_more)));
		sVisitorList.add(new PageDataInfo.UserPermissionInfo(context.getString(R.string.发布用户秀), 0, context.getString(R.string.improve_personal_info_can_see_and_operate_more)));
		sVisitorList.add(new PageDataInfo.UserPermissionInfo(context.getString(R.string.我的编辑), 0, context.getString(R.string.improve_personal_info_can_see_and_operate_more)));
		
		// Actions that require login. Matching is by the resolved string, not by the resource id,
		// so entries must be built from the same strings the callers pass in.
		sNoLoginVisitorList = new ArrayList<PageDataInfo.UserPermissionInfo>();
		sNoLoginVisitorList.add(new PageDataInfo.UserPermissionInfo(context.getString(R.string.去Ta空间), 0, context.getString(R.string.login_can_see_and_operate_more)));
		sNoLoginVisitorList.add(new PageDataInfo.UserPermissionInfo(context.getString(R.string.用户秀_点赞), 0, context.getString(R.string.login_can_see_and_operate_more)));
		sNoLoginVisitorList.add(new PageDataInfo.UserPermissionInfo(context.getString(R.string.用户秀评论), 0, context.getString(R.string.login_can_see_and_operate_more)));
		sNoLoginVisitorList.add(new PageDataInfo.UserPermissionInfo(context.getString(R.string.发布用户秀), 0, context.getString(R.string.login_can_see_and_operate_more)));
		sNoLoginVisitorList.add(new PageDataInfo.UserPermissionInfo(context.getString(R.string.遇见_点头像), 0, context.getString(R.string.login_can_see_and_operate_more)));
		sNoLoginVisitorList.add(new PageDataInfo.UserPermissionInfo(context.getString(R.string.秀_点击活动标签), 0, context.getString(R.string.login_can_see_and_operate_more)));
		sNoLoginVisitorList.add(new PageDataInfo.UserPermissionInfo(context.getString(R.string.秀_点击评论用户昵称), 0, context.getString(R.string.login_can_see_and_operate_more)));
		sNoLoginVisitorList.add(new PageDataInfo.UserPermissionInfo(context.getString(R.string.遇见_用户秀_更多), 0, context.getString(R.string.login_can_see_and_operate_more)));
		sNoLoginVisitorList.add(new PageDataInfo.UserPermissionInfo(context.getString(R.string.用户秀_举报), 0, context.getString(R.string.login_can_see_and_operate_more)));
		sNoLoginVisitorList.add(new PageDataInfo.UserPermissionInfo(context.getString(R.string.话题页_点击参与), 0, context.getString(R.string.login_can_see_and_operate_more)));
		sNoLoginVisitorList.add(new PageDataInfo.UserPermissionInfo(context.getString(R.string.秀详情_点赞), 0, context.getString(R.string.login_can_see_and_operate_more)));
		sNoLoginVisitorList.add(new PageDataInfo.UserPermissionInfo(context.getString(R.string.秀详情_发布者头像), 0, context.getString(R.string.login_can_see_and_operate_more)));
		sNoLoginVisitorList.add(new PageDataInfo.UserPermissionInfo(context.getString(R.string.秀详情_点击评论), 0, context.getString(R.string.login_can_see_and_operate_more)));
		sNoLoginVisitorList.add(new PageDataInfo.UserPermissionInfo(context.getString(R.string.活动详情页_点击立即参与), 0, context.getString(R.string.login_can_see_and_operate_more)));
		sNoLoginVisitorList.add(new PageDataInfo.UserPermissionInfo(context.getString(R.string.活动详情_头像), 0, context.getString(R.string.login_can_see_and_operate_more)));
		sNoLoginVisitorList.add(new PageDataInfo.UserPermissionInfo(context.getString(R.string.圈子主页_点击列表上的头像), 0, context.getString(R.string.login_can_see_and_operate_more)));
		sNoLoginVisitorList.add(new PageDataInfo.UserPermissionInfo(context.getString(R.string.圈子评论), 0, context.getString(R.string.login_can_see_and_operate_more)));
		sNoLoginVisitorList.add(new PageDataInfo.UserPermissionInfo(context.getString(R.string.帖子详情_帖子收藏), 0, context.getString(R.string.login_can_see_and_operate_more)));
		sNoLoginVisitorList.add(new PageDataInfo.UserPermissionInfo(context.getString(R.string.帖子详情_点击添加图片), 0, context.getString(R.string.login_can_see_and_operate_more)));
		sNoLoginVisitorList.add(new PageDataInfo.UserPermissionInfo(context.getString(R.string.帖子详情_点击表情按钮), 0, context.getString(R.string.login_can_see_and_operate_more)));
		sNoLoginVisitorList.add(new PageDataInfo.UserPermissionInfo(context.getString(R.string.帖子详情_点击评论输入框), 0, context.getString(R.string.login_can_see_and_operate_more)));
		sNoLoginVisitorList.add(new PageDataInfo.UserPermissionInfo(context.getString(R.string.圈子回帖), 0, context.getString(R.string.login_can_see_and_operate_more)));
		sNoLoginVisitorList.add(new PageDataInfo.UserPermissionInfo(context.getString(R.string.圈子点赞), 0, context.getString(R.string.login_can_see_and_operate_more)));
		sNoLoginVisitorList.add(new PageDataInfo.UserPermissionInfo(context.getString(R.string.帖子详情_回帖_点更多), 0, context.getString(R.string.login_can_see_and_operate_more)));
		sNoLoginVisitorList.add(new PageDataInfo.UserPermissionInfo(context.getString(R.string.活动详情_活动作品_点赞), 0, context.getString(R.string.login_can_see_and_operate_more)));
		sNoLoginVisitorList.add(new PageDataInfo.UserPermissionInfo(context.getString(R.string.圈子首页_圈子主页_帖子主页_点击右上角___), 0, context.getString(R.string.login_can_see_and_operate_more)));
		sNoLoginVisitorList.add(new PageDataInfo.UserPermissionInfo(context.getString(R.string.活动详情_点击进入圈子), 0, context.getString(R.string.login_can_see_and_operate_more)));
		sNoLoginVisitorList.add(new PageDataInfo.UserPermissionInfo(context.getString(R.string.帖子详情_点击进入圈子), 0, context.getString(R.string.login_can_see_and_operate_more)));
		sNoLoginVisitorList.add(new PageDataInfo.UserPermissionInfo(context.getString(R.string.秀详情_点击评论用户昵称), 0, context.getString(R.string.login_can_see_and_operate_more)));
		sNoLoginVisitorList.add(new PageDataInfo.UserPermissionInfo(context.getString(R.string.被别人访问的主页_关注), 0, context.getString(R.string.login_can_see_and_operate_more)));
		sNoLoginVisitorList.add(new PageDataInfo.UserPermissionInfo(context.getString(R.string.遇见_搜索), 0, "登录后\n才能查看和操作更多哦！"));
		sNoLoginVisitorList.add(new PageDataInfo.UserPermissionInfo(context.getString(R.string.查看大图保存图片), 0, "登录后\n才能查看和操作更多哦！"));
		
		sNoLoginVisitorList.add(new PageDataInfo.UserPermissionInfo(context.getString(R.string.被别人访问的主页_关注), 0, "登录后\n才能查看和操作更多哦！"));
		sNoLoginVisitorList.add(new PageDataInfo.UserPermissionInfo(context.getString(R.string.遇见_搜索), 0, "登录后\n才能查看和操作更多哦！"));
		sNoLoginVisitorList.add(new PageDataInfo.UserPermissionInfo(context.getString(R.string.查看大图保存图片), 0, "登录后\n才能查看和操作更多哦！"));
		initThread.start();
	}
	/**
	 * After this, openBindPhone returns without showing anything. The lists and database helper
	 * are kept.
	 */
	public static void closeUserPermission(){
		sContext = null;
	}
	
	/**
	 * Uses each list entry's own deauth_text and the default button labels.
	 */
	public static boolean checkPermission(int resourceId){
		return checkPermission(resourceId, null, null, null);
	}
	
	/**
	 * Checks run in this order: the not-logged-in gate, then the merge gate, then the rule or
	 * visitor list. For example, a logged-out user tapping an entry found in sNoLoginVisitorList
	 * is sent to login and gets false, even if the rule is "*".
	 */
	public static boolean checkPermission(int resourceId, String text, String okText, String cancelText){
		// resources that are not listed are allowed
		boolean isAllow = true;
		
		String rule = Configure.getUserRule();
		// The resource id is turned into its string in the current locale. That string is the key
		// compared against resource_id in every list.
		String resourceName = sContext.getString(resourceId);
		
		if(!Configure.isLogin()){
			for(PageDataInfo.UserPermissionInfo info : sNoLoginVisitorList){
				if(info.resource_id.equals(resourceName)){
					openLogin(TextUtils.isEmpty(text) ? info.deauth_text : text, okText, cancelText);
					return false;
				}
			}
		} else {
			// A logged-in user whose account still needs merging is refused any login-gated
			// action. The merge flow is started instead of a login.
			if(Configure.isNeedMergeUser()){
				for(PageDataInfo.UserPermissionInfo info : sNoLoginVisitorList){
					if(info.resource_id.equals(resourceName)){
						toMergeUserInfo();
						return false;
					}
				}
			}
		}
		
		// A rule of exactly "*" grants everything the login and merge gates above let through.
		if(!TextUtils.isEmpty(rule) && Configure.getUserRule().equals("*")){
			//登录用户没有权限限制的
			isAllow = true;
		} else {
			// Only the first matching entry counts. If nothing matches, isAllow stays true. A
			// match with allow 1 returns true silently, and any other value shows the bind prompt
			// and returns false.
			for(PageDataInfo.UserPermissionInfo info : sVisitorList){
				if(info.resource_id.equals(resourceName)){
					isAllow = info.allow == 1;
					if(!isAllow){
						openBindPhone(TextUtils.isEmpty(text) ? info.deauth_text : text, okText, cancelText);
					}
					break;
				}
			}
		}
		
		return isAllow;
	}
	
	/**
	 * Takes the resource string directly and only applies the login gate. When logged in it
	 * returns true without consulting sVisitorList or the rule.
	 */
	public static boolean checkLoginPermission(String resourceId){
		if(Configure.isLogin()){
			return true;
		}
		for(PageDataInfo.UserPermissionInfo info : sNoLoginVisitorList){
			if(info.resource_id.equals(resourceId)){
				openLogin(info.deauth_text, null, null);
				return false;
			}
		}
		return true;
	}
	
	private static void toMergeUserInfo(){
		// Refreshes merge data when the rule is not "*" and the database holds no list, or when no
		// diff info is cached yet. getPermissionListFromDatabase may also replace sVisitorList as
		// a side effect. Otherwise the merge dialog opens with the cached diff.
		if((!Configure.getUserRule().equals("*") && !getPermissionListFromDatabase()) || CommunityLayout.main.mDiffUserInfo == null){
			DialogUtils.showToast(CommunityLayout.sContext, "正在刷新用户数据", 0);
			CommunityLayout.main.getLoginInfoDiff(Configure.getLoginUid(), Configure.getLoginToken());
		} else {
			CommunityLayout.main.showMergeUserDialog(CommunityLayout.main.mDiffUserInfo);
		}
	}

	public static boolean checkPermissionValue(String resourceId){
		return checkPermissionValue(resourceId, null, null, null);
	}
	
	/**
	 * Same rule and visitor-list logic as checkPermission, but keyed by a string and without the
	 * login or merge gates.
	 */
	public static boolean checkPermissionValue(String resourceId, String text, String okText, String cancelText){
		// resources that are not listed are allowed
		boolean isAllow = true;
		
		if(!TextUtils.isEmpty(Configure.getUserRule()) && Configure.getUserRule().equals("*")){
			//登录用户没有权限限制的
			isAllow = true;
		} else {
			for(PageDataInfo.UserPermissionInfo info : sVisitorList){
				if(info.resource_id.equals(resourceId)){
					isAllow = info.allow == 1;
					if(!isAllow){
						openBindPhone(TextUtils.isEmpty(text) ? info.deauth_text : text, okText, cancelText);
					}
					break;
				}
			}
		}
		
		return isAllow;
	}
	
	/**
	 * Empty arguments fall back to built-in prompt and button texts.
	 */
	private static void openBindPhone(String text, String okText, String cancelText){
		if(sContext == null){
			return;
		}
		final CustomGenericDialog dialog = new CustomGenericDialog(sContext);
		dialog.setText("", TextUtils.isEmpty(text) ? "要完善个人信息\n才能查看和操作更多哦！" : text);
		// The confirm button records a statistic and opens the configured attach link. It opens
		// nothing when no attach value has been saved.
		dialog.setPositiveButton(TextUtils.isEmpty(okText) ? "立即完善" : okText, new View.OnClickListener() {
			@Override 
			public void onClick(View v) {
				TongJi.add_using_count_id(R.integer.游客模式_确定);
				String mAttach = Configure.getAttach();
				if(!TextUtils.isEmpty(mAttach)){
					CommunityLayout.main.openLink(mAttach);
				}
			}
		});
		dialog.setNegativeButton(TextUtils.isEmpty(cancelText) ? "取消" : cancelText, new View.OnClickListener() { 
			@Override
			public void onClick(View v) {
				// Cancel records its own statistic before closing the dialog.
				TongJi.add_using_count_id(R.integer.游客模式_取消按钮);
				dialog.dismiss();
			}
		});
		dialog.setCancelTextBold(true);
		dialog.show();
	}
	
	/**
	 * Hands control to CommunityLayout.main to start its login flow.
	 */
	private static void openLogin(String text, String okText, String cancelText){
		CommunityLayout.main.openOutSiteLogin();		
	}
	
	
    /**
     * Blocking network request, called on the init thread. Only a response with code 0 changes
     * anything. A diff state of 1 sets the merge flag to "1", and every other case sets "0". The
     * flag is saved before the permission list in the response is applied.
     */
    public static void getLoginInfoDiff(String userId, String accessToken) {
    	PageDataInfo.LoginInfo loginInfo = ReqData.getLoginDiffInfo(userId, accessToken);
        if(loginInfo != null && loginInfo.code == 0) {
        	if(loginInfo.diffUserInfo != null && loginInfo.diffUserInfo.state == 1){
        		Configure.setMergeUser("1");
        		Configure.saveConfig(sContext);
        	} else {
        		Configure.setMergeUser("0");
        		Configure.saveConfig(sContext);
        	}
        	updatePermissionList(loginInfo.mPermissionList);
        }
	}
	
    /**
     * Uses schema version 1. It is created under the lock so readers and writers never see a
     * half-assigned helper.
     */
    private static void createDataBase(){
    	synchronized (DATABASE_LOCK) {
    		mLoginUserInfoDBHelper = new LoginUserInfoDBHelper(sContext, DATABASE_NAME, null, 1);
		}
    }
    
    public static boolean hasPermissionInDB(){
    	return getPermissionListFromDatabase();
    }
    
    /**
     * Returns true only when the helper exists, the query succeeds and at least one row comes
     * back. In that case the rows replace sVisitorList. An empty table or a failed query leaves
     * the current list and returns false.
     */
    private static boolean getPermissionListFromDatabase(){
    	if(mLoginUserInfoDBHelper != null){
    		synchronized (DATABASE_LOCK) {
				Cursor cursor = null;
				try {
					// All columns and all rows of the permission table, with no ordering.
					cursor = mLoginUserInfoDBHelper.getReadableDatabase().query(LoginUserInfoDBHelper.TABLE_NAME_PERMISSION_INFO, null, null, null, null, null, null, null);
				} catch (Exception e) {
					e.printStackTrace();
				}
				if(cursor != null){
					ArrayList<PageDataInfo.UserPermissionInfo> list = cursorToInfo(cursor);
					cursor.close();
					if(list != null && list.size() > 0){
						sVisitorList = list;
						return true;
					}
				}
			}
    	}
    	
    	return false;
    }
    
    /**
     * Fields are matched by column name, so column order does not matter. A missing column leaves
     * that field at the UserPermissionInfo no-argument default.
     */
    private static ArrayList<PageDataInfo.UserPermissionInfo> cursorToInfo(Cursor cursor){
    	ArrayList<PageDataInfo.UserPermissionInfo> userList = new ArrayList<PageDataInfo.UserPermissionInfo>();
		cursor.moveToFirst();
		final int columnCount = cursor.getColumnCount();
		// One UserPermissionInfo per row, from the first row to the last. An empty cursor gives an
		// empty list.
		while (!cursor.isAfterLast()) {
			PageDataInfo.UserPermissionInfo view = new PageDataInfo.UserPermissionInfo();
			for (int i = 0; i < columnCount; i ++) {
				String columnName = cursor.getColumnName(i);
				if (columnName.equals(LoginUserInfoDBHelper.COL_PERMISSION_ID)) {
					view.resource_id = cursor.getString(i);
				}
				if (columnName.equals(LoginUserInfoDBHelper.COL_ALLOW)) {
					view.allow = cursor.getInt(i);
				}
				if (columnName.equals(LoginUserInfoDBHelper.COL_DEAUTH_TEXT)) {
					view.deauth_text = cursor.getString(i);
				}
			}
			if (view != null) {
				userList.add(view);
			}
			cursor.moveToNext();
		}
		
		return userList;
	}
    
    /**
     * Sends empty request parameters. Rule and attach are overwritten only when the response has
     * non-empty values, so older saved values survive a response without them.
     */
    public static void getPermissionList(){
        JSONObject params = new JSONObject();
        PageDataInfo.PermissionListInfo permissionListInfo = ServiceUtils.getPermissionListInfo(params);
		if(permissionListInfo != null){
			if(!TextUtils.isEmpty(permissionListInfo.rule)){
				Configure.setUserRule(permissionListInfo.rule);
			}
			if(!TextUtils.isEmpty(permissionListInfo.attach)){
				Configure.setAttach(permissionListInfo.attach);
			}
			// Saved whenever a response arrives, even if nothing changed, before the list is
			// applied.
			Configure.saveConfig(sContext);
			updatePermissionList(permissionListInfo.mPermissionList);
		}
	}
    
    /**
     * A non-null list replaces sVisitorList by reference, even if it is empty. An empty list makes
     * every visitor-list check pass. A null list leaves both memory and database untouched.
     */
    public static void updatePermissionList(ArrayList<PageDataInfo.UserPermissionInfo> list){
    	if(list != null){
			sVisitorList = list;
    	
			// Each entry is written in its own lock block. Rows already in the table but absent
			// from the new list stay in the database.
			for(PageDataInfo.UserPermissionInfo permissionInfo : sVisitorList){
				synchronized (DATABASE_LOCK) {
		    		if(mLoginUserInfoDBHelper != null){
						try {
							// The three positional values must follow the table's column order:
							// resource id, allow, denial text.
							String sql = "insert or replace into " + LoginUserInfoDBHelper.TABLE_NAME_PERMISSION_INFO + " VALUES(?, ?, ?)";
							mLoginUserInfoDBHelper.getWritableDatabase().execSQL(sql, new Object[]{
									permissionInfo.resource_id, permissionInfo.allow, permissionInfo.deauth_text});
						} catch (Throwable e) {
							e.printStackTrace();
						}
					}
		    	}
			}
		}
    }
	
	/**
	 * Used to resolve resource strings, build dialogs and save configuration. It is set by
	 * initPermission and cleared by closeUserPermission.
	 */
	private static Context sContext;
	/**
	 * Permissions checked for logged-in users. It is swapped as a whole rather than edited in
	 * place, so a loop already iterating keeps the list it started with.
	 */
	private static ArrayList<PageDataInfo.UserPermissionInfo> sVisitorList;
	/**
	 * Built only in initPermission and never replaced by database or server data.
	 */
	private static ArrayList<PageDataInfo.UserPermissionInfo> sNoLoginVisitorList;

	protected static String DATABASE_NAME = "user_info";
	protected static LoginUserInfoDBHelper mLoginUserInfoDBHelper;
	/**
	 * Serializes helper creation and every database read and write in this class.
	 */
	private static final Object DATABASE_LOCK = new Object();
}

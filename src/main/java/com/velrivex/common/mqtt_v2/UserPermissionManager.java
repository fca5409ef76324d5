/*
 * Decides whether the current user may perform an action, named by a localized resource string, by
 * checking two in-memory lists of permission entries. initPermission fills a login-required list
 * and a rule-gated list with built-in defaults. It then starts a thread that loads stored entries
 * from a database table; when that table has rows, they replace the rule-gated list. The checks
 * first stop logged-out users on login-required entries and open the login flow. Then, unless the
 * user rule is "*", they look up the rule-gated list and show a completion dialog when allow is
 * not 1. getPermissionList fetches the rule, link and entries from the server and writes the
 * entries back to the table.
 */
package com.velrivex.common.mqtt_v2;

import com.garnefen.circle.LoginUserInfoDBHelper;
import android.content.Context;
import android.database.Cursor;
import android.text.TextUtils;
import android.view.View;

import cn.garmevio.communitylib.R;

import com.velrivex.common.serverapi.PageDataInfo;
import com.velrivex.common.serverapi.ServiceUtils;
import com.velrivex.ctrls.CustomGenericDialog;
import com.garnefen.circle.CommunityLayout;
import com.garnefen.circle.Configure;
import com.garnefen.circle.TongJi;

import java.util.ArrayList;

import org.json.JSONObject;

public class UserPermissionManager {
    /**
     * Shared database helper, created on the init thread. Creation, reads and writes all happen
     * under DATABASE_LOCK. It stays null until createDataBase runs, and while it is null, reads
     * report nothing stored and writes update memory only.
     */
    protected static LoginUserInfoDBHelper mLoginUserInfoDBHelper;
    protected static String DATABASE_NAME = "user_info";
    private final static Object DATABASE_LOCK = new Object();
    /**
     * Context used to resolve string ids and to build dialogs. checkPermission(int, ...) and
     * openBindPhone do nothing useful while it is null.
     */
    private static Context sContext;

    /**
     * Entries gated by the user rule: a match with allow == 1 permits the action, and any other
     * allow value denies it and opens the completion dialog. The whole list is swapped by the
     * database load, the server update or updatePermissionList, never edited in place.
     */
    private static ArrayList<PageDataInfo.UserPermissionInfo> sVisitorList;
    /**
     * Entries that require login. Only their presence matters: any logged-out match blocks the
     * action, whatever its allow value.
     */
    private static ArrayList<PageDataInfo.UserPermissionInfo> sNoLoginVisitorList;

    public static void initPermission(Context context) {
        // Stored before the thread is built, because createDataBase reads sContext on that thread.
        sContext = context;
        // Database open and read run off the calling thread, started once the defaults below are
        // set. The stored list replaces sVisitorList only when the table has at least one row.
        final Thread initThread = new Thread(new Runnable() {
            @Override
            public void run() {
                createDataBase();
                getPermissionListFromDatabase();
            }
        });
        // Each default entry has allow 0, so until stored or server entries replace this list,
        // every action here is denied to users whose rule is not "*". The resource id is the
        // resolved string, so lookups compare against getString results rather than integer ids.
        sVisitorList = new ArrayList<>();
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

        // Lookups stop at the first match, so an id that appears more than once behaves the same
        // as a single entry.
        sNoLoginVisitorList = new ArrayList<>();
        sNoLoginVisitorList.add(new PageDataInfo.UserPermissionInfo(context.getString(R.string.去Ta空间), 0, context.getString(R.string.login_can_see_and_operate_more)));
        sNoLoginVisitorList.add(new PageDataInfo.UserPermissionInfo(context.getString(R.string.用户秀_点赞), 0, context.getString(R.string.login_can_see_and_operate_more)));
        sNoLoginVisitorList.add(new PageDataInfo.UserPermissionInfo(context.getString(R.string.用户秀评论), 0, context.getString(R.string.login_can_see_and_operate_more)));
        sNoLoginVisitorList.add(new PageDataInfo.UserPermissionInfo(context.getString(R.string.发布用户秀), 0, context.getString(R.string.login_can_see_and_operate_more)));
        sNoLoginVisitorList.add(new PageDataInfo.UserPermissionInfo(context.getString(R.string.遇见_点头像), 0, context.getString(R.string.login_can_see_and_operate_more)));
        sNoLoginVisitorList.add(new PageDataInfo.UserPermissionInfo(context.getString(R.string.秀_点击活动标签), 0, context.getString(R.string.login_can_see_and_operate_more)));
        sNoLoginVisitorList.add(new PageDataInfo.UserPermissionInfo(context.getString(R.string.秀_点击评论用户昵称),0, context.getString(R.string.login_can_see_and_operate_more)));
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
        // From here the prompt is a literal string rather than a string resource. openLogin does
        // not receive these prompts, though openBindPhone would.
        sNoLoginVisitorList.add(new PageDataInfo.UserPermissionInfo(context.getString(R.string.遇见_搜索), 0, "登录后\n才能查看和操作更多哦！"));
        sNoLoginVisitorList.add(new PageDataInfo.UserPermissionInfo(context.getString(R.string.查看大图保存图片), 0, "登录后\n才能查看和操作更多哦！"));
        sNoLoginVisitorList.add(new PageDataInfo.UserPermissionInfo(context.getString(R.string.被别人访问的主页_关注), 0, "登录后\n才能查看和操作更多哦！"));
        sNoLoginVisitorList.add(new PageDataInfo.UserPermissionInfo(context.getString(R.string.遇见_搜索), 0, "登录后\n才能查看和操作更多哦！"));
        sNoLoginVisitorList.add(new PageDataInfo.UserPermissionInfo(context.getString(R.string.查看大图保存图片), 0, "登录后\n才能查看和操作更多哦！"));
        sNoLoginVisitorList.add(new PageDataInfo.UserPermissionInfo(context.getString(R.string.我的主页), 0, "登录后\n才能查看和操作更多哦！"));
        sNoLoginVisitorList.add(new PageDataInfo.UserPermissionInfo(context.getString(R.string.我的粉丝), 0, "登录后\n才能查看和操作更多哦！"));
        // The thread starts only after both lists are assigned. Otherwise the assignment of
        // sVisitorList above could overwrite a list the thread had already loaded from the
        // database.
        initThread.start();
    }

    public static void closeUserPermission() {
        // Only the context is cleared; both lists keep their contents. After this,
        // checkPermission(int, ...) returns false and no completion dialog can open.
        sContext = null;
    }

    public static boolean checkPermission(int text) {
        // Resolves the id through sContext with default dialog texts. It returns false outright
        // when the class has not been initialised or has been closed.
        return checkPermission(text, null, null, null);
    }

    /**
     * Resolves the id through the given context instead of sContext, so it works without the
     * sContext guard.
     */
    public static boolean checkPermission(Context context, int text) {
        return checkPermission(context, text, null, null, null);
    }

    /**
     * true 校验正常，false 校验失败（已弹出绑定手机弹窗）
     */
    public static boolean checkPermission(int text, String deauthText, String rightBtn, String cancleBtn) {
        // A missing context means denial, not a pass.
        if (sContext == null)
            return false;
        boolean result = true;
        String rule = Configure.getUserRule();
        String id = sContext.getString(text);
        // The login check runs first, so a logged-out user hitting a login-required entry never
        // reaches the rule check. For example, with no login and an id in sNoLoginVisitorList,
        // openLogin runs and the result is false.
        if (!Configure.isLogin()) {
            for (PageDataInfo.UserPermissionInfo info : sNoLoginVisitorList) {
                if (info.resource_id.equals(id)) {
                    // A caller-supplied prompt wins over the entry's own text only when it is
                    // non-empty.
                    openLogin(TextUtils.isEmpty(deauthText) ? info.deauth_text : deauthText, rightBtn, cancleBtn);
                    result = false;
                    return result;
                }
            }
        }
        // Rule "*" skips the list, so for example a logged-in user with rule "*" gets true for any
        // id. An empty or different rule consults the list, and an id found in neither list also
        // yields true.
        if (TextUtils.isEmpty(rule) || !Configure.getUserRule().equals("*")) {
            for (PageDataInfo.UserPermissionInfo info : sVisitorList) {
                if (info.resource_id.equals(id)) {
                    // Only an allow of exactly 1 permits the action. For example, a stored allow
                    // of 0 or 2 gives false and opens the bind dialog.
                    result = info.allow == 1;
                    if (!result) {
                        openBindPhone(TextUtils.isEmpty(deauthText) ? info.deauth_text : deauthText, rightBtn, cancleBtn);
                    }
                    break;
                }
            }
        }
        return result;
    }

    /**
     * true 校验正常，false 校验失败（已弹出绑定手机弹窗）
     */
    public static boolean checkPermission(Context context, int text, String deauthText, String rightBtn, String cancleBtn) {

        boolean result = true;
        String rule = Configure.getUserRule();
        // Unlike the overload above, there is no context check. sNoLoginVisitorList and
        // sVisitorList must already be set by initPermission.
        String id = context.getString(text);
        if (!Configure.isLogin()) {
            for (PageDataInfo.UserPermissionInfo info : sNoLoginVisitorList) {
                if (info.resource_id.equals(id)) {
                    openLogin(TextUtils.isEmpty(deauthText) ? info.deauth_text : deauthText, rightBtn, cancleBtn);
                    result = false;
                    return result;
                }
            }
        }
        if (TextUtils.isEmpty(rule) || !Configure.getUserRule().equals("*")) {
            for (PageDataInfo.UserPermissionInfo info : sVisitorList) {
                if (info.resource_id.equals(id)) {
                    result = info.allow == 1;
                    if (!result) {
                        openBindPhone(TextUtils.isEmpty(deauthText) ? info.deauth_text : deauthText, rightBtn, cancleBtn);
                    }
                    break;
                }
            }
        }
        return result;
    }

    /**
     * Expects the already-resolved resource string, not a string id. Logged-in users always pass.
     */
    public static boolean checkLoginPermission(String resource_id) {
        if (Configure.isLogin())
            return true;
        for (PageDataInfo.UserPermissionInfo info : sNoLoginVisitorList) {
            if (info.resource_id.equals(resource_id)) {
                openLogin(info.deauth_text, null, null);
                return false;
            }
        }
        return true;
    }

    public static boolean checkLoginPermission(Context context, String resource_id) {
        if (Configure.isLogin())
            return true;
        // Runs full initialisation lazily, which also sets sContext and starts the database
        // thread. The list is built synchronously, so the loop below can use it at once.
        if (sNoLoginVisitorList == null) {
            initPermission(context);
        }
        for (PageDataInfo.UserPermissionInfo info : sNoLoginVisitorList) {
            if (info.resource_id.equals(resource_id)) {
                openLogin(info.deauth_text, null, null);
                return false;
            }
        }
        return true;
    }

    /**
     * true 校验正常，false 校验失败（已弹出绑定手机弹窗）
     */
    public static boolean checkPermissionValue(String resource_id) {
        // Uses the same rule-gated lookup as checkPermission, but by resolved string and with no
        // login step.
        return checkPermissionValue(resource_id, null, null, null);
    }

    /**
     * true 校验正常，false 校验失败（已弹出绑定手机弹窗）
     */
    public static boolean checkPermissionValue(String resource_id, String deauthText, String rightBtn, String cancleBtn) {
        boolean result = true;
        // The rule is read twice; the second read is what gets compared against "*".
        if (TextUtils.isEmpty(Configure.getUserRule()) || !Configure.getUserRule().equals("*")) {
            for (PageDataInfo.UserPermissionInfo info : sVisitorList) {
                if (info.resource_id.equals(resource_id)) {
                    result = info.allow == 1;
                    if (!result) {
                        openBindPhone(TextUtils.isEmpty(deauthText) ? info.deauth_text : deauthText, rightBtn, cancleBtn);
                    }
                    break;
                }
            }
        }
        return result;
    }

    /**
     * Builds a two-button dialog on sContext. Empty tips or button labels fall back to built-in
     * texts.
     */
    private static void openBindPhone(String tips, String rightBtn, String cancleBtn) {
        if (sContext == null)
            return;
        final CustomGenericDialog dialog = new CustomGenericDialog(sContext);
        dialog.setMessage("", TextUtils.isEmpty(tips) ? "要完善个人信息\n才能查看和操作更多哦！" : tips);//完善个人信息后，才有更多权限
        dialog.setPositiveButton(TextUtils.isEmpty(rightBtn) ? "立即完善" : rightBtn, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TongJi.add_using_count_id(R.integer.游客模式_确定);
                // The positive button opens the link saved from the server response, and does
                // nothing beyond counting when that link is empty.
                String attach = Configure.getAttach();
                if (!TextUtils.isEmpty(attach)) {
                    CommunityLayout.main.openLink(attach);
                }
            }
        });
        dialog.setCancelButton(TextUtils.isEmpty(cancleBtn) ? "取消" : cancleBtn, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TongJi.add_using_count_id(R.integer.游客模式_取消按钮);
                // Only the cancel path dismisses the dialog in this method.
                dialog.dismiss();
            }
        });
        dialog.setCancelTextBold(true);
        dialog.show();
    }

    private static void openLogin(String tips, String rightBtn, String cancleBtn) {
        // All login prompting goes through CommunityLayout.main, so that static must be set before
        // a logged-out check matches.
        CommunityLayout.main.openOutSiteLogin();
    }

    private static void createDataBase() {
        // Guarded so a reader or writer cannot see the helper while it is being replaced.
        synchronized (DATABASE_LOCK) {
            // The database name comes from DATABASE_NAME, with schema version 1.
            mLoginUserInfoDBHelper = new LoginUserInfoDBHelper(sContext, DATABASE_NAME, null, 1);
        }
    }

    /**
     * Besides answering, this reloads the table and, when rows exist, replaces sVisitorList as a
     * side effect.
     */
    public static boolean hasPermissionInDB() {
        return getPermissionListFromDatabase();
    }

    /**
     * Returns true only when at least one row was read and installed. An empty table or missing
     * helper returns false and leaves the current list as it is.
     */
    private static boolean getPermissionListFromDatabase() {
        if (mLoginUserInfoDBHelper != null) {
            synchronized (DATABASE_LOCK) {
                final Cursor cursor = mLoginUserInfoDBHelper.getReadableDatabase().query(LoginUserInfoDBHelper.TABLE_NAME_PERMISSION_INFO,
                        null, null, null, null, null, null, null);
                if (cursor != null) {
                    ArrayList<PageDataInfo.UserPermissionInfo> users = cursorToInfo(cursor);
                    cursor.close();
                    // The helper is closed after each read. Later reads and writes reopen it
                    // through getReadableDatabase or getWritableDatabase.
                    mLoginUserInfoDBHelper.close();
                    if (users != null && users.size() > 0) {
                        sVisitorList = users;
                        return true;
                    }
                }
            }
        }
        return false;
    }

    /**
     * Maps columns by name, so the order of columns in the table does not matter. Unknown columns
     * are ignored, and a missing column leaves that field at the default from the no-argument
     * constructor.
     */
    private static ArrayList<PageDataInfo.UserPermissionInfo> cursorToInfo(final Cursor cursor) {
        final ArrayList<PageDataInfo.UserPermissionInfo> users = new ArrayList<>();

        // moveToFirst on an empty cursor leaves it after the last row, so the loop below does not
        // run and an empty list is returned.
        cursor.moveToFirst();
        final int allColumnCount = cursor.getColumnCount();
        while (!cursor.isAfterLast()) {
            PageDataInfo.UserPermissionInfo info = new PageDataInfo.UserPermissionInfo();
            for (int i = 0; i < allColumnCount; ++i) {
                final String columnName = cursor.getColumnName(i);

                // Each single-pass block tests one column name. break only leaves that block, and
                // at most one of the three matches a given column.
                do {
                    if (columnName.equals(LoginUserInfoDBHelper.COL_PERMISSION_ID)) {
                        info.resource_id = cursor.getString(i);
                        break;
                    }
                }
                while (false);

                do {
                    if (columnName.equals(LoginUserInfoDBHelper.COL_ALLOW)) {
                        info.allow = cursor.getInt(i);
                        break;
                    }
                }
                while (false);


                do {
                    if (columnName.equals(LoginUserInfoDBHelper.COL_DEAUTH_TEXT)) {
                        info.deauth_text = cursor.getString(i);
                        break;
                    }
                }
                while (false);
            }
            if (info != null) {
                users.add(info);
            }
            // Advancing at the end of each pass keeps one entry per row.
            cursor.moveToNext();
        }
        return users;
    }

    public static void getPermissionList() {
        JSONObject params = new JSONObject();
        // An empty JSON object is the request body. A null result leaves configuration and lists
        // untouched.
        PageDataInfo.PermissionListInfo info = ServiceUtils.getPermissionListInfo(params);
        if (info != null) {
            // Rule and link overwrite the stored values only when the response carries non-empty
            // ones. The config is saved either way.
            if (!TextUtils.isEmpty(info.rule)) {
                Configure.setUserRule(info.rule);
            }
            if (!TextUtils.isEmpty(info.attach)) {
                Configure.setAttach(info.attach);
            }
            Configure.saveConfig(sContext);//保存配置文件
            // A null entry list keeps the current sVisitorList and the stored rows.
            updatePermissionList(info.mPermissionList);
        }
    }

    public static void updatePermissionList(ArrayList<PageDataInfo.UserPermissionInfo> permissionList) {
        if (permissionList != null) {
            // The in-memory list is replaced before any write, so checks see the new entries even
            // if the database writes fail.
            sVisitorList = permissionList;
            for (PageDataInfo.UserPermissionInfo info : sVisitorList) {
                // The lock is taken per entry, so other database users can interleave between
                // rows.
                synchronized (DATABASE_LOCK) {
                    if (mLoginUserInfoDBHelper != null) {
                        try {
                            // The VALUES clause has three positional values with no column list.
                            // The table must therefore have exactly three columns, in the order
                            // id, allow, deauth text. insert or replace overwrites a row whose key
                            // collides with an existing one.
                            final String insert_sql = "insert or replace into " + LoginUserInfoDBHelper.TABLE_NAME_PERMISSION_INFO + " VALUES(?, ?, ?)";
                            mLoginUserInfoDBHelper.getWritableDatabase().execSQL(insert_sql,
                                    new Object[]{info.resource_id, info.allow, info.deauth_text});
                            mLoginUserInfoDBHelper.close();
                        } catch (Throwable e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        }
    }
}

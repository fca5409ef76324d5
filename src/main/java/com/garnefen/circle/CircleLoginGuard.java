/*
 * Decides whether an action, named by a string resource or by its resolved label, may go ahead for
 * a logged-out user, and opens the login dialog when it may not. initItemLists must run first: it
 * builds the static loginItems list of action labels that need login, plus an improveInfoItems
 * list, and starts a background thread. checkLoginWithTip and checkLoginByText return true at once
 * when UserPrefs reports a login, and otherwise look the label up in loginItems. createDbHelper
 * and loadItemsFromDb share the lock field, and loadItemsFromDb can swap improveInfoItems for rows
 * that readItems builds from the permission table.
 */
package com.garnefen.circle;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.velrivex.utils.DialogUtils;
import com.velrivex.utils.statistics.CircleShenCeStat;

import java.util.ArrayList;

public class CircleLoginGuard {
    /**
     * Built by initItemLists, every entry with the same improve-info tip; loadItemsFromDb replaces
     * the whole list with database rows when the table yields at least one row.
     */
    private static ArrayList<LoginPromptItem> improveInfoItems;
    /**
     * Labels listed here are the actions that need login. Only initItemLists assigns this field,
     * so it stays null until that method gets past the improve-info entries without an exception.
     */
    private static ArrayList<LoginPromptItem> loginItems;
    /**
     * Database name handed to the helper in createDbHelper.
     */
    protected static String dbName = "user_info";
    /**
     * Null until createDbHelper runs; while it is null, loadItemsFromDb returns false without
     * opening any database.
     */
    protected static PermissionDbHelper dbHelper;
    /**
     * Held while the helper is created and while loadItemsFromDb reads through it, so the two
     * don't interleave.
     */
    private static final Object lock = new Object();

    /**
     * One action entry: the label compared against resolved strings, the tip the caller may show,
     * and a status. Every entry built in initItemLists has status 0; only readItems fills status
     * from the allow column.
     */
    public static class LoginPromptItem {
        public String label = "";
        public String tip = "";
        public int status = 0;

        /**
         * Leaves the defaults, an empty string and 0, which readItems keeps for any column the
         * cursor lacks.
         */
        public LoginPromptItem() {
        }

        /**
         * Arguments come in the order label, status, tip, which differs from the field order.
         */
        public LoginPromptItem(String labelText, int permissionStatus, String promptText) {
            this.label = labelText;
            this.status = permissionStatus;
            this.tip = promptText;
        }
    }

    public static void initItemLists(Context context) {
        // A null context returns before the thread starts or any list is built, so both lists keep
        // whatever they held before.
        if (context == null) {
            return;
        }
        // The background task starts before the lists are built and runs alongside the rest of
        // this method.
        Thread initThread = new Thread(new BackgroundInitTask(context));
        initThread.start();

        // This assignment doesn't take lock, and loadItemsFromDb also assigns the field, so
        // whichever assignment happens last decides its contents.
        improveInfoItems = new ArrayList<>();
        // One try covers both lists: if any getString call throws, the remaining entries are
        // skipped, and loginItems stays unassigned when the failure comes before it is created.
        try {
            improveInfoItems.add(new LoginPromptItem(context.getString(cn.garmevio.communitylib.R.string.语音群聊), 0,
                    context.getString(cn.garmevio.communitylib.R.string.improve_personal_info_can_see_and_operate_more)));
            improveInfoItems.add(new LoginPromptItem(context.getString(cn.garmevio.communitylib.R.string.丘比特滑动), 0,
                    context.getString(cn.garmevio.communitylib.R.string.improve_personal_info_can_see_and_operate_more)));
            improveInfoItems.add(new LoginPromptItem(context.getString(cn.garmevio.communitylib.R.string.打招呼), 0,
                    context.getString(cn.garmevio.communitylib.R.string.improve_personal_info_can_see_and_operate_more)));
            improveInfoItems.add(new LoginPromptItem(context.getString(cn.garmevio.communitylib.R.string.去Ta空间), 0,
                    context.getString(cn.garmevio.communitylib.R.string.improve_personal_info_can_see_and_operate_more)));
            improveInfoItems.add(new LoginPromptItem(context.getString(cn.garmevio.communitylib.R.string.用户秀评论), 0,
                    context.getString(cn.garmevio.communitylib.R.string.improve_personal_info_can_see_and_operate_more)));
            improveInfoItems.add(new LoginPromptItem(context.getString(cn.garmevio.communitylib.R.string.圈子点赞), 0,
                    context.getString(cn.garmevio.communitylib.R.string.improve_personal_info_can_see_and_operate_more)));
            improveInfoItems.add(new LoginPromptItem(context.getString(cn.garmevio.communitylib.R.string.圈子评论), 0,
                    context.getString(cn.garmevio.communitylib.R.string.improve_personal_info_can_see_and_operate_more)));
            improveInfoItems.add(new LoginPromptItem(context.getString(cn.garmevio.communitylib.R.string.圈子发帖), 0,
                    context.getString(cn.garmevio.communitylib.R.string.improve_personal_info_can_see_and_operate_more)));
            improveInfoItems.add(new LoginPromptItem(context.getString(cn.garmevio.communitylib.R.string.圈子回帖), 0,
                    context.getString(cn.garmevio.communitylib.R.string.improve_personal_info_can_see_and_operate_more)));
            improveInfoItems.add(new LoginPromptItem(context.getString(cn.garmevio.communitylib.R.string.加入圈子), 0,
                    context.getString(cn.garmevio.communitylib.R.string.improve_personal_info_can_see_and_operate_more)));
            improveInfoItems.add(new LoginPromptItem(context.getString(cn.garmevio.communitylib.R.string.搜索), 0,
                    context.getString(cn.garmevio.communitylib.R.string.improve_personal_info_can_see_and_operate_more)));
            improveInfoItems.add(new LoginPromptItem(context.getString(cn.garmevio.communitylib.R.string.添加tag), 0,
                    context.getString(cn.garmevio.communitylib.R.string.improve_personal_info_can_see_and_operate_more)));
            improveInfoItems.add(new LoginPromptItem(context.getString(cn.garmevio.communitylib.R.string.创建圈子), 0,
                    context.getString(cn.garmevio.communitylib.R.string.improve_personal_info_can_see_and_operate_more)));
            improveInfoItems.add(new LoginPromptItem(context.getString(cn.garmevio.communitylib.R.string.用户秀_点赞), 0,
                    context.getString(cn.garmevio.communitylib.R.string.improve_personal_info_can_see_and_operate_more)));
            improveInfoItems.add(new LoginPromptItem(context.getString(cn.garmevio.communitylib.R.string.更多), 0,
                    context.getString(cn.garmevio.communitylib.R.string.improve_personal_info_can_see_and_operate_more)));
            improveInfoItems.add(new LoginPromptItem(context.getString(cn.garmevio.communitylib.R.string.发布用户秀), 0,
                    context.getString(cn.garmevio.communitylib.R.string.improve_personal_info_can_see_and_operate_more)));
            improveInfoItems.add(new LoginPromptItem(context.getString(cn.garmevio.communitylib.R.string.我的编辑), 0,
                    context.getString(cn.garmevio.communitylib.R.string.improve_personal_info_can_see_and_operate_more)));

            // Labels are compared verbatim in checkLoginWithTip and checkLoginByText. Some labels
            // appear more than once, but the lookup stops at the first match, so later copies
            // change no result.
            loginItems = new ArrayList<>();
            loginItems.add(new LoginPromptItem(context.getString(cn.garmevio.communitylib.R.string.去Ta空间), 0,
                    context.getString(cn.garmevio.communitylib.R.string.login_can_see_and_operate_more)));
            loginItems.add(new LoginPromptItem(context.getString(cn.garmevio.communitylib.R.string.用户秀_点赞), 0,
                    context.getString(cn.garmevio.communitylib.R.string.login_can_see_and_operate_more)));
            loginItems.add(new LoginPromptItem(context.getString(cn.garmevio.communitylib.R.string.用户秀评论), 0,
                    context.getString(cn.garmevio.communitylib.R.string.login_can_see_and_operate_more)));
            loginItems.add(new LoginPromptItem(context.getString(cn.garmevio.communitylib.R.string.发布用户秀), 0,
                    context.getString(cn.garmevio.communitylib.R.string.login_can_see_and_operate_more)));
            loginItems.add(new LoginPromptItem(context.getString(cn.garmevio.communitylib.R.string.遇见_点头像), 0,
                    context.getString(cn.garmevio.communitylib.R.string.login_can_see_and_operate_more)));
            loginItems.add(new LoginPromptItem(context.getString(cn.garmevio.communitylib.R.string.秀_点击活动标签), 0,
                    context.getString(cn.garmevio.communitylib.R.string.login_can_see_and_operate_more)));
            loginItems.add(new LoginPromptItem(context.getString(cn.garmevio.communitylib.R.string.秀_点击评论用户昵称), 0,
                    context.getString(cn.garmevio.communitylib.R.string.login_can_see_and_operate_more)));
            loginItems.add(new LoginPromptItem(context.getString(cn.garmevio.communitylib.R.string.遇见_用户秀_更多), 0,
                    context.getString(cn.garmevio.communitylib.R.string.login_can_see_and_operate_more)));
            loginItems.add(new LoginPromptItem(context.getString(cn.garmevio.communitylib.R.string.用户秀_举报), 0,
                    context.getString(cn.garmevio.communitylib.R.string.login_can_see_and_operate_more)));
            loginItems.add(new LoginPromptItem(context.getString(cn.garmevio.communitylib.R.string.话题页_点击参与), 0,
                    context.getString(cn.garmevio.communitylib.R.string.login_can_see_and_operate_more)));
            loginItems.add(new LoginPromptItem(context.getString(cn.garmevio.communitylib.R.string.秀详情_点赞), 0,
                    context.getString(cn.garmevio.communitylib.R.string.login_can_see_and_operate_more)));
            loginItems.add(new LoginPromptItem(context.getString(cn.garmevio.communitylib.R.string.秀详情_发布者头像), 0,
                    context.getString(cn.garmevio.communitylib.R.string.login_can_see_and_operate_more)));
            loginItems.add(new LoginPromptItem(context.getString(cn.garmevio.communitylib.R.string.秀详情_点击评论), 0,
                    context.getString(cn.garmevio.communitylib.R.string.login_can_see_and_operate_more)));
            loginItems.add(new LoginPromptItem(context.getString(cn.garmevio.communitylib.R.string.活动详情页_点击立即参与), 0,
                    context.getString(cn.garmevio.communitylib.R.string.login_can_see_and_operate_more)));
            loginItems.add(new LoginPromptItem(context.getString(cn.garmevio.communitylib.R.string.活动详情_头像), 0,
                    context.getString(cn.garmevio.communitylib.R.string.login_can_see_and_operate_more)));
            loginItems.add(new LoginPromptItem(context.getString(cn.garmevio.communitylib.R.string.圈子主页_点击列表上的头像), 0,
                    context.getString(cn.garmevio.communitylib.R.string.login_can_see_and_operate_more)));
            loginItems.add(new LoginPromptItem(context.getString(cn.garmevio.communitylib.R.string.圈子评论), 0,
                    context.getString(cn.garmevio.communitylib.R.string.login_can_see_and_operate_more)));
            loginItems.add(new LoginPromptItem(context.getString(cn.garmevio.communitylib.R.string.帖子详情_帖子收藏), 0,
                    context.getString(cn.garmevio.communitylib.R.string.login_can_see_and_operate_more)));
            loginItems.add(new LoginPromptItem(context.getString(cn.garmevio.communitylib.R.string.帖子详情_点击添加图片), 0,
                    context.getString(cn.garmevio.communitylib.R.string.login_can_see_and_operate_more)));
            loginItems.add(new LoginPromptItem(context.getString(cn.garmevio.communitylib.R.string.帖子详情_点击表情按钮), 0,
                    context.getString(cn.garmevio.communitylib.R.string.login_can_see_and_operate_more)));
            loginItems.add(new LoginPromptItem(context.getString(cn.garmevio.communitylib.R.string.帖子详情_点击评论输入框), 0,
                    context.getString(cn.garmevio.communitylib.R.string.login_can_see_and_operate_more)));
            loginItems.add(new LoginPromptItem(context.getString(cn.garmevio.communitylib.R.string.圈子回帖), 0,
                    context.getString(cn.garmevio.communitylib.R.string.login_can_see_and_operate_more)));
            loginItems.add(new LoginPromptItem(context.getString(cn.garmevio.communitylib.R.string.圈子点赞), 0,
                    context.getString(cn.garmevio.communitylib.R.string.login_can_see_and_operate_more)));
            loginItems.add(new LoginPromptItem(context.getString(cn.garmevio.communitylib.R.string.帖子详情_回帖_点更多), 0,
                    context.getString(cn.garmevio.communitylib.R.string.login_can_see_and_operate_more)));
            loginItems.add(new LoginPromptItem(context.getString(cn.garmevio.communitylib.R.string.活动详情_活动作品_点赞), 0,
                    context.getString(cn.garmevio.communitylib.R.string.login_can_see_and_operate_more)));
            loginItems.add(new LoginPromptItem(context.getString(cn.garmevio.communitylib.R.string.圈子首页_圈子主页_帖子主页_点击右上角___), 0,
                    context.getString(cn.garmevio.communitylib.R.string.login_can_see_and_operate_more)));
            loginItems.add(new LoginPromptItem(context.getString(cn.garmevio.communitylib.R.string.活动详情_点击进入圈子), 0,
                    context.getString(cn.garmevio.communitylib.R.string.login_can_see_and_operate_more)));
            loginItems.add(new LoginPromptItem(context.getString(cn.garmevio.communitylib.R.string.帖子详情_点击进入圈子), 0,
                    context.getString(cn.garmevio.communitylib.R.string.login_can_see_and_operate_more)));
            loginItems.add(new LoginPromptItem(context.getString(cn.garmevio.communitylib.R.string.秀详情_点击评论用户昵称), 0,
                    context.getString(cn.garmevio.communitylib.R.string.login_can_see_and_operate_more)));
            loginItems.add(new LoginPromptItem(context.getString(cn.garmevio.communitylib.R.string.被别人访问的主页_关注), 0,
                    context.getString(cn.garmevio.communitylib.R.string.login_can_see_and_operate_more)));
            // From here on the tip is a string literal rather than a resource, so it doesn't
            // change with the app's resources. It is the same text showLoginDialog displays.
            loginItems.add(new LoginPromptItem(context.getString(cn.garmevio.communitylib.R.string.遇见_搜索), 0,
                    "登录后\n才能查看和操作更多哦！"));
            loginItems.add(new LoginPromptItem(context.getString(cn.garmevio.communitylib.R.string.查看大图保存图片), 0,
                    "登录后\n才能查看和操作更多哦！"));
            loginItems.add(new LoginPromptItem(context.getString(cn.garmevio.communitylib.R.string.被别人访问的主页_关注), 0,
                    "登录后\n才能查看和操作更多哦！"));
            loginItems.add(new LoginPromptItem(context.getString(cn.garmevio.communitylib.R.string.遇见_搜索), 0,
                    "登录后\n才能查看和操作更多哦！"));
            loginItems.add(new LoginPromptItem(context.getString(cn.garmevio.communitylib.R.string.查看大图保存图片), 0,
                    "登录后\n才能查看和操作更多哦！"));
            loginItems.add(new LoginPromptItem(context.getString(cn.garmevio.communitylib.R.string.我的主页), 0,
                    "登录后\n才能查看和操作更多哦！"));
            loginItems.add(new LoginPromptItem(context.getString(cn.garmevio.communitylib.R.string.我的粉丝), 0,
                    "登录后\n才能查看和操作更多哦！"));
        } catch (Exception e) {
            // Failures are only printed; the method returns normally and keeps whatever entries
            // were added before the failure.
            e.printStackTrace();
        }
    }

    /**
     * Each call builds a fresh helper under lock, with the name from dbName and a version argument
     * of 1, replacing any earlier helper.
     */
    static void createDbHelper(Context context) {
        synchronized (lock) {
            dbHelper = new PermissionDbHelper(context, dbName, null, 1);
        }
    }

    /**
     * Shortcut that passes no custom tip or button labels; true means the action may proceed.
     */
    public static boolean checkLoginById(Context context, int stringResId) {
        return checkLoginWithTip(context, stringResId, null, null, null);
    }

    /**
     * Example: logged out, with the resource resolving to a label in loginItems, the dialog opens
     * and the caller gets false. The same call while logged in returns true without scanning the
     * list, and a label missing from the list returns true either way.
     */
    public static boolean checkLoginWithTip(Context context, int stringResId, String tip, String positiveLabel, String negativeLabel) {
        // The label is resolved before the login state is read, so an unknown resource id throws
        // even for a logged-in user.
        String labelText = context.getString(stringResId);

        if (!UserPrefs.isLoggedIn(context)) {
            // Needs loginItems to have been assigned by initItemLists; the loop ends at the first
            // equal label.
            for (LoginPromptItem item : loginItems) {
                if (item.label.equals(labelText)) {
                    // A null or empty custom tip falls back to the matched item's own tip.
                    if (TextUtils.isEmpty(tip)) {
                        showLoginDialog(context, item.tip, positiveLabel, negativeLabel);
                    } else {
                        showLoginDialog(context, tip, positiveLabel, negativeLabel);
                    }
                    return false;
                }
            }
        }
        // Reached when logged in or when no entry matches, so unlisted labels never need login.
        return true;
    }

    /**
     * Runs the same lookup as checkLoginWithTip on a label that is already resolved, but opens no
     * dialog. It lets callers test an action without prompting.
     */
    public static boolean checkLoginByText(Context context, String labelText) {
        if (UserPrefs.isLoggedIn(context)) {
            return true;
        }
        // Reached only when logged out; a match means login is needed, so the result is false.
        for (LoginPromptItem item : loginItems) {
            if (item.label.equals(labelText)) {
                return false;
            }
        }
        return true;
    }

    /**
     * Records the not-logged-in prompt event, then opens an option dialog with the fixed literal
     * text and two fixed button labels. It passes three listeners, each built from the same
     * context.
     */
    public static void showLoginDialog(Context context, String tip, String positiveLabel, String negativeLabel) {
        String contentText = "登录后\n才能查看和操作更多哦！";
        CircleShenCeStat.trackEvent(context, cn.garmevio.communitylib.R.string.未登录_弹框);
        DialogUtils.showOptionDialog(context, contentText, true, "登录", "立即注册",
                new LoginClickListener(context),
                new RegisterClickListener(context),
                new CloseClickListener(context));
    }

    /**
     * Turns each row of the cursor into one LoginPromptItem. Columns are matched by name, so their
     * order in the table doesn't matter.
     */
    private static ArrayList<LoginPromptItem> readItems(Cursor cursor) {
        ArrayList<LoginPromptItem> items = new ArrayList<>();
        // On an empty cursor, moveToFirst leaves it past the last row, so the loop body never runs
        // and an empty list is returned.
        cursor.moveToFirst();
        int columnCount = cursor.getColumnCount();

        while (!cursor.isAfterLast()) {
            LoginPromptItem item = new LoginPromptItem();
            // Columns other than the three named ones are ignored. A missing one leaves that field
            // at its default; for example, a row with only the id and allow columns gives an item
            // with an empty tip.
            for (int i = 0; i < columnCount; i++) {
                String columnName = cursor.getColumnName(i);
                if (columnName.equals(PermissionDbHelper.pIdColumn)) {
                    item.label = cursor.getString(i);
                }
                if (columnName.equals(PermissionDbHelper.allowColumn)) {
                    item.status = cursor.getInt(i);
                }
                if (columnName.equals(PermissionDbHelper.deauthTextColumn)) {
                    item.tip = cursor.getString(i);
                }
            }
            items.add(item);
            // Advancing after each row is what ends the loop once isAfterLast turns true.
            cursor.moveToNext();
        }
        return items;
    }

    // Replaces the default improve-info items with the rows stored in the local database, if any.
    static boolean loadItemsFromDb() {
        // Without a helper there is nothing to read, so the method returns false.
        if (dbHelper != null) {
            synchronized (lock) {
                try {
                    SQLiteDatabase db = dbHelper.getReadableDatabase();
                    // Reads all columns and all rows of the permission table, with no filter or
                    // ordering.
                    Cursor cursor = db.query(PermissionDbHelper.permissionTable, null, null, null, null, null, null, null);
                    if (cursor != null) {
                        ArrayList<LoginPromptItem> items = readItems(cursor);
                        // The cursor is closed once its rows have been copied into items, and
                        // before the result is checked.
                        cursor.close();
                        // Only a non-empty result replaces improveInfoItems and returns true. An
                        // empty table keeps the built-in entries and falls through to false.
                        if (items != null && items.size() > 0) {
                            improveInfoItems = items;
                            return true;
                        }
                    }
                } catch (Exception e) {
                    // Any database failure is printed and ends in false, leaving improveInfoItems
                    // unchanged.
                    e.printStackTrace();
                }
            }
        }
        return false;
    }
}

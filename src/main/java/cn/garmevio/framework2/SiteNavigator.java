package cn.garmevio.framework2;

import android.content.Context;

import cn.garmevio.framework.AnimatorHolder;
import cn.garmevio.framework.BaseSite;
import cn.garmevio.framework.IPage;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 站点导航控制器
 * 负责页面的切换
 */

public interface SiteNavigator {
	/**
	 * 返回所有站点栈
	 * @return siteStacks.
	 */
	ArrayList<BaseSite>[] getSiteStacks();

	/**
	 * 当前活跃站点栈
	 * @return topStack.
	 */
	ArrayList<BaseSite> getTopStack();


	/**
	 * 通过站点类名搜索站点
	 * @param sitePath .
	 * @return BaseSite.
	 */
	BaseSite findSite(Class<? extends BaseSite> sitePath);


		/**
         * 返回指定站点
         * @param context
         * @param targetSite
         * @param sitePath
         * @param params
         */
    void backAndOpenWithFlags(Context context, Class<? extends BaseSite> targetSite, Class<? extends BaseSite> sitePath, HashMap<String, Object> params, int myFlags);

	/**
	 * 返回指定站点
	 * @param context
	 * @param sitePath
	 * @param params
	 * @param backAnim
	 */
	void backToQueued(Context context, Class<? extends BaseSite> sitePath, HashMap<String, Object> params, AnimatorHolder backAnim);

    /**
	 * 回退栈到指定站点模式
	 * @param context
	 * @param sitePath
	 * @param params
	 * @param myFlags
	 */
	void backToWithFlags(Context context, Class<? extends BaseSite> sitePath, HashMap<String, Object> params, int myFlags);

	/**
	 * 关闭弹出页
	 * @param context
	 * @param params
	 */
	void closePopup(Context context, HashMap<String, Object> params);

	/**
	 * 关闭弹出页
	 * @param context
	 * @param params
	 * @param myFlags the animation, as in closePopupWithFlags; one level is closed
	 */
	void closePopupCount(Context context, HashMap<String, Object> params, int myFlags);

	/**
	 * 关闭弹出页
	 * @param context
	 * @param params
	 * @param popCount
	 */
	void closePopupWithFlags(Context context, HashMap<String, Object> params, int popCount, int backAnim);

	/**
	 * 关闭弹出页并打开站点
	 * @param context
	 * @param clearStack
	 * @param popCount
	 * @param sitePath
	 * @param params
	 * @param myFlags
	 */
	void openAndClosePopupWithFlags(Context context, boolean clearStack, int popCount, Class<? extends BaseSite> sitePath, HashMap<String, Object> params, int myFlags);

	void openAndClosePopupWithFlags(Context context, boolean clearStack, Class<? extends BaseSite> sitePath, HashMap<String, Object> params, int myFlags);

	void openAndClosePopupWithFlags(Context context, Class<? extends BaseSite> sitePath, HashMap<String, Object> params, int myFlags);

	/**
	 * 打开站点
	 * @param context
	 * @param clearStack
	 * @param sitePath
	 * @param params
	 * @param myFlags
	 */
	void openPageFlagged(Context context, boolean clearStack, Class<? extends BaseSite> sitePath, HashMap<String, Object> params, int myFlags);

	/**
	 * Takes the transition as an AnimatorHolder, such as the ForwardAnimHolder classes, instead of
	 * int flags; other arguments match openPageFlagged. The resumed activity implementing this
	 * interface is what SessionTracker.getCurrentSite returns.
	 */
	void openPageQueued(Context context, boolean clearStack, Class<? extends BaseSite> sitePath, HashMap<String, Object> params, AnimatorHolder forwardAnim);

	/**
	 * 返回指定页面
	 * @param context
	 * @param pagePath
	 * @param params
	 * @param backAnim
	 */
	void backToPage(Context context, Class<? extends BaseSite> pagePath, HashMap<String, Object> params, int backAnim);

	/**
	 * 创建站点(页面)位置
	 * @param context
	 * @param pagePath
	 * @param params
	 * @param myFlags
	 */
	void openPageWithFlags(Context context, Class<? extends BaseSite> pagePath, HashMap<String, Object> params, int myFlags);

	/**
	 * 通过页面类名查询关联page
	 * @param pagePath
	 * @return
	 */
	IPage findPage(Class<? extends IPage> pagePath);

	/**
	 * 创建指定站点页面
	 * @param context
	 * @param pagePath
	 * @param params
	 * @param myFlags
	 */
	void openReplacingWithFlags(Context context, boolean clearStack, Class<? extends BaseSite> pagePath, HashMap<String, Object> params, int myFlags);

	/**
	 * 弹出窗打开站点(窗口站点)
	 * @param context
	 * @param pagePath
	 * @param params
	 * @param myFlags
	 */
	void popupWithFlags(Context context, Class<? extends BaseSite> pagePath, HashMap<String, Object> params, int myFlags);

	/**
	 * 描述站点结构
	 * @param context
	 * @return
	 */
	String describeStack(Context context);

	IPage getTopPage();

	/**
	 * The same as getTopPage.
	 */
	IPage getCurrentPage();

	/**
	 * The same as getTopStack.
	 */
	ArrayList<BaseSite> getSiteStack();

	/**
	 * Goes back to the previous site with no transition, as backToPage with no site class.
	 */
	void goBack(Context context, HashMap<String, Object> params);

	int getTopIndex();
}

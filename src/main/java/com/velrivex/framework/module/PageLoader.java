/*
 * One process-wide table maps page ids to classes. It is filled once from PAGES on the first
 * getInstance, can be extended by putPageCLass, and is read by loadPage, which builds a fresh page
 * through the class's Context constructor and casts it to IPage.
 */
package com.velrivex.framework.module;

import android.content.Context;

import com.velrivex.framework.IPage;

import java.lang.reflect.InvocationTargetException;
import java.util.HashMap;

/**
 * Makes a community page from its id: the page class is taken from the ids that the pages are
 * opened with (or from one that the host app registers with putPageCLass) and is built with its
 * (Context) constructor. An id with no page, or whose page class is not in the app, gives null.
 */
public class PageLoader
{
	/**
	 * Each row is {decimal id, class name}; the id must parse as an int, and a later row with the
	 * same id replaces the earlier one (12801851 and 1280185 are distinct keys).
	 */
	private static final String[][] PAGES = {
		{"128248", "com.velrivex.common.friendpage.AddTopicpage"},
		{"1280003", "com.velrivex.common.login.LoginPageV161"},
		{"1280027", "com.velrivex.common.friendbytag.SearchPage"},
		{"1280073", "com.velrivex.common.friendpage.CommentPage"},
		{"1280091", "com.velrivex.common.circle.CircleInfoAndThreadListV170"},
		{"1280105", "com.velrivex.common.circle.ThreadDetailInfoPageV175"},
		{"1280127", "com.velrivex.common.chatpage.ChatPage"},
		{"1280129", "com.velrivex.common.chatlist.EditSystemMsgPage"},
		{"1280138", "com.velrivex.common.mypage.EditUserInfoPage2"},
		{"1280140", "com.velrivex.common.mypage.CareFriendListPage"},
		{"1280143", "com.velrivex.common.mypage.FansListPage"},
		{"1280151", "com.velrivex.common.circle.CollectThread"},
		{"1280153", "com.velrivex.common.circle.MyThread"},
		{"1280158", "com.velrivex.common.setting.SettingPage"},
		{"1280175", "com.velrivex.common.friendpage.SomeonePageV174"},
		{"1280185", "com.velrivex.common.friendpage.PulishShowPageV2"},
		{"1280187", "com.velrivex.common.friendbytag.ShareMorePage"},
		{"1280188", "com.velrivex.common.webview.WebViewPage"},
		{"1280189", "com.garnefen.circle.WelcomePage"},
		{"1280192", "com.garnefen.circle.IntroPageNew"},
		{"1280204", "com.velrivex.common.friendbytag.NearTopMorePage"},
		{"1280205", "com.velrivex.common.friendbytag.NearItemMorePage"},
		{"1280269", "com.velrivex.common.circle.ModifyCircle"},
		{"1280310", "com.velrivex.common.iamgeclip.OpusImageClipPageNew"},
		{"1280311", "com.velrivex.common.friendbytag.LikePage"},
		{"1280314", "com.velrivex.common.circlechat.CircleChatPage"},
		{"1280327", "com.velrivex.common.login.ChooseMyTagPageV160"},
		{"1280334", "com.velrivex.common.login.RegisterInformationPage"},
		{"1280336", "com.velrivex.common.circle.ActivityDetailInfoPage"},
		{"12801851", "com.velrivex.common.friendpage.PulishShowPage"},
		{"128250000", "com.velrivex.common.slidepage.ArticleCommentPageV175"},
		{"1280010001", "com.velrivex.common.gaode.SearchNearPage"},
		{"1280010003", "com.velrivex.common.video.CutVideoPage"},
		{"1280010004", "com.velrivex.ctrls.PublishEntryPageV2"},
		{"1280021111", "com.velrivex.common.friendbytag.MPhotoPickerPage"},
		{"1280000009", "com.velrivex.common.login.LoginPageV161ForShare"},
	};

	private static PageLoader sInstance;

	/**
	 * A plain HashMap: only getInstance is synchronized, so puts and reads made after construction
	 * are not guarded.
	 */
	private final HashMap<Integer, Class<?>> mPageClasses = new HashMap<>();

	private PageLoader()
	{
		for (String[] page : PAGES)
		{
			try
			{
				// The one-argument Class.forName also initializes the class; a
				// ClassNotFoundException only skips this row.
				mPageClasses.put(Integer.valueOf(page[0]), Class.forName(page[1]));
			}
			catch (ClassNotFoundException e)
			{
				// this page is not in the app: its id opens nothing
			}
		}
	}

	/**
	 * The context is not used; the table is built without it, on whichever call comes first.
	 */
	public static synchronized PageLoader getInstance(Context context)
	{
		if (sInstance == null)
		{
			sInstance = new PageLoader();
		}
		return sInstance;
	}

	/**
	 * Adds an id or replaces its class; the class is not checked against IPage here, so a wrong
	 * one shows up as a ClassCastException in loadPage.
	 */
	public void putPageCLass(int pageId, Class<?> pageClass)
	{
		mPageClasses.put(pageId, pageClass);
	}

	public Class<?> getPageClass(int pageId)
	{
		return mPageClasses.get(pageId);
	}

	public static IPage loadPage(int pageId, Context context)
	{
		Class<?> pageClass = getInstance(context).getPageClass(pageId);
		if (pageClass == null)
		{
			return null;
		}
		try
		{
			// getConstructor finds only a public (Context) constructor; each call builds a new
			// page.
			return (IPage) pageClass.getConstructor(Context.class).newInstance(context);
		}
		catch (InvocationTargetException e)
		{
			// The page's constructor threw: its own exception is passed on as the cause, not the
			// reflective wrapper.
			throw new RuntimeException("page " + pageId + " failed to open", e.getCause());
		}
		catch (ReflectiveOperationException e)
		{
			// No public (Context) constructor, an abstract class or blocked access all end here.
			throw new RuntimeException("page " + pageId + " cannot be made", e);
		}
	}
}

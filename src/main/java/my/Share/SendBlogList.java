package my.Share;

import java.util.ArrayList;

/**
 * The posts that the background sender holds (SendBlogItem: status 1001 waiting, 1002 sending,
 * 1003 sent, 1004 failed), as MainSendBlogReceiver hears them, and how many are still being sent
 * (the show number); the listener hears the sending and failed numbers when they change.
 */
public class SendBlogList
{
	public interface OnGetStatusNumber
	{
		void onGet(int sendingNumber, int failedNumber);
	}

	private static ArrayList<SendBlogItem> s_list = new ArrayList<SendBlogItem>();
	private static int s_showNum;
	private static OnGetStatusNumber s_listener;

	public static synchronized void initialize(ArrayList<SendBlogItem> list)
	{
		s_list = list != null ? list : new ArrayList<SendBlogItem>();
		s_showNum = 0;
	}

	public static synchronized int getListSize()
	{
		return s_list.size();
	}

	public static synchronized SendBlogItem getListItem(int i)
	{
		return s_list.get(i);
	}

	public static synchronized int getShowNum()
	{
		return s_showNum;
	}

	public static synchronized void changeShowNum(int num)
	{
		s_showNum = Math.max(0, num);
	}

	/** The posts being sent and the failed ones. */
	public static synchronized int[] getShowNum2()
	{
		int failed = 0;
		for(SendBlogItem item : s_list)
		{
			if(item.getBlogStatus() == 1004)
			{
				failed++;
			}
		}
		return new int[]{s_showNum, failed};
	}

	public static synchronized void setOnGetStatusNumberListener(OnGetStatusNumber listener)
	{
		s_listener = listener;
	}

	/** Tells the listener the numbers after an item's status changed. */
	public static void updataBlogsStatue()
	{
		int[] nums = getShowNum2();
		OnGetStatusNumber listener = s_listener;
		if(listener != null)
		{
			listener.onGet(nums[0], nums[1]);
		}
	}

	/** Takes the sender's numbers of a list just given to initialize: still sending and failed. */
	public static void getNumberComplete(int sendingNumber, int failedNumber)
	{
		changeShowNum(sendingNumber);
		updataBlogsStatue();
	}
}

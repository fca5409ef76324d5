/*
 * Registers the main activity's post receiver for one action, then broadcasts the answers that the
 * sender gives and checks the queue counts, the entry statuses and the toasts they leave. A status
 * listener on SendBlogList records the sending and failed counts after each answer. Each broadcast
 * is followed by a run of the main looper, because the receiver handles it there.
 */
package my.zaldeZo;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;

import my.Share.MainSendBlogReceiver;
import my.Share.SendBlogList;

/** The background sender's answers (MainSendBlogReceiver) keep the post queue and tell the user. */
@RunWith(RobolectricTestRunner.class)
public class SendBlogReceiverTest
{
	/**
	 * The receiver is registered on this action and every test broadcast carries it, so only these
	 * intents reach it.
	 */
	private static final String ACTION = "my.Share.SEND_BLOG";

	@Test
	public void theSendersAnswersKeepThePostQueueAndAFailureIsTold() throws Exception
	{
		PocoCamera main = StartTest.launchToHome(new ArrayList<String>());
		new MainSendBlogReceiver().registerAction(main, ACTION);
		// An array, so the anonymous listener can write into it; -1 marks that nothing has been
		// heard yet.
		final int[] heard = {-1, -1};
		SendBlogList.setOnGetStatusNumberListener(new SendBlogList.OnGetStatusNumber()
		{
			@Override
			public void onGet(int sendingNumber, int failedNumber)
			{
				heard[0] = sendingNumber;
				heard[1] = failedNumber;
			}
		});
		// msg 106 loads the queue: size gives the number of entries, each read from numberN and
		// statueN. Both statuses 1002 and 1001 count as sending here, which gives {2, 0}.
		send(main, new Intent(ACTION).putExtra("msg", 106).putExtra("size", 2)
				.putExtra("number0", 1L).putExtra("statue0", 1002).putExtra("number1", 2L).putExtra("statue1", 1001));
		assertArrayEquals(new int[]{2, 0}, heard);

		// Only index 2 is set, and the failure toast below names Sina for it; index 5 gives QQ空间
		// in the next test.
		boolean[] sina = new boolean[10];
		sina[2] = true;
		send(main, new Intent(ACTION).putExtra("msg", 100).putExtra("number", 1L).putExtra("blogList", sina));
		assertArrayEquals(new int[]{1, 0}, heard);
		assertEquals("发送微博成功", ShadowToast.getTextOfLatestToast());

		// With a token present, the failure with sinaErr 0 clears it, which the final assertion
		// checks.
		Configure.setSinaToken("token");
		send(main, new Intent(ACTION).putExtra("msg", 101).putExtra("number", 2L).putExtra("errorList", sina).putExtra("sinaErr", 0));
		assertArrayEquals(new int[]{1, 1}, heard);
		// Entry 1 is the one with number 2, the post that msg 101 reports as failed.
		assertEquals(1004, SendBlogList.getListItem(1).getBlogStatus());
		assertTrue(ShadowToast.showedToast("发送完毕,失败1个：1.Sina微博，可到微博列表中进行重发"));
		assertEquals("Sina微博发送令牌出现错误，请重新绑定Sina微博", ShadowToast.getTextOfLatestToast());
		assertNull(Configure.getSinaToken());
	}

	@Test
	public void aFailedQzonePostIsNamed() throws Exception
	{
		PocoCamera main = StartTest.launchToHome(new ArrayList<String>());
		new MainSendBlogReceiver().registerAction(main, ACTION);
		send(main, new Intent(ACTION).putExtra("msg", 106).putExtra("size", 1).putExtra("number0", 1L).putExtra("statue0", 1002));
		boolean[] qzone = new boolean[10];
		qzone[5] = true;
		send(main, new Intent(ACTION).putExtra("msg", 101).putExtra("number", 1L).putExtra("errorList", qzone));
		assertEquals("发送完毕,失败1个：1.QQ空间，可到微博列表中进行重发", ShadowToast.getTextOfLatestToast());
	}

	private static void send(PocoCamera main, Intent intent)
	{
		main.sendBroadcast(intent);
		// Runs what the broadcast queued on the main looper, so that the receiver has finished
		// before the assertions.
		ShadowLooper.idleMainLooper();
	}
}

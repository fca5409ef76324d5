/*
 * Each test starts a fresh stub print server and publishes its address under
 * HttpUploadUtils.SERVER_SETTING before any PrinterNetCore call, then clears it after the test.
 * The first test checks the order serial fetched for the current user against the serial the stub
 * holds for that user id, and that a repeat call returns the same serial. The second test saves a
 * picked list for a print mode, reads it back and then clears it.
 */
package cn.garmevio.PagePrinter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.content.Context;

import java.util.ArrayList;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import cn.garmevio.graphics.Shape;
import cn.garmevio.graphics.ShapeEx;
import stubs.print.PrintServer;

/** The print pages' order steps: the user's order serial from the print server, the picked pictures kept. */
@RunWith(RobolectricTestRunner.class)
public class PrinterNetCoreTest
{
	/**
	 * Owned by setUp and tearDown: created before each test and stopped after it.
	 */
	PrintServer server;

	@Before
	public void setUp() throws Exception
	{
		server = new PrintServer();
		// Set before any call under test, so the stub's address is in place when PrinterNetCore
		// first needs it.
		System.setProperty(HttpUploadUtils.SERVER_SETTING, server.address());
	}

	@After
	public void tearDown()
	{
		// The property is cleared before the server stops, so no later test sees the address of a
		// stopped server.
		System.clearProperty(HttpUploadUtils.SERVER_SETTING);
		server.stop();
	}

	@Test
	public void theOrderSerialIsTheUsersOnThePrintServer()
	{
		Context context = RuntimeEnvironment.getApplication();
		String serial = PrinterNetCore.getSerialNum(context);
		assertEquals(server.serial(PrinterNetCore.getUserId(context)), serial);
		// A second call must give the very same serial as the first.
		assertEquals(serial, PrinterNetCore.getSerialNum(context));
		// The array is compared through its string form, because assertEquals on two arrays would
		// compare references, not contents.
		assertEquals("no order received yet", "[0, 0]", java.util.Arrays.toString(PrinterNetCore.getPrinterNews(context)));
	}

	@Test
	public void thePickedPicturesOfAPrintModeAreKeptWithTheirPlacing()
	{
		ImageShow picked = new ImageShow();
		picked.setmPath("/sdcard/DCIM/a.jpg");
		picked.setmType(3);
		picked.setFrameId(7);
		picked.setSeekValue(40);
		ShapeEx shape = new ShapeEx();
		shape.m_x = 12.5f;
		shape.m_degree = 90;
		shape.m_flip = Shape.Flip.HORIZONTAL;
		shape.m_ex = "frame7";
		picked.setItem(shape);
		ArrayList<ImageShow> list = new ArrayList<>();
		list.add(picked);
		list.add(new ImageShow()); // an empty slot is not kept
		// Kept under mode 2; the same number is used to read the list back and to clear it.
		PrinterNetCore.saveChoosedImage(list, 2);

		ArrayList<ImageShow> kept = PrinterNetCore.getChoosedImage(2);
		// Only one of the two entries survives, since the second holds no picture.
		assertEquals(1, kept.size());
		assertEquals("/sdcard/DCIM/a.jpg", kept.get(0).getmPath());
		assertEquals(3, kept.get(0).getmType());
		assertEquals(7, kept.get(0).getFrameId());
		assertEquals(40, kept.get(0).getSeekValue());
		assertNotNull(kept.get(0).getItem());
		// A delta of 0 means the float must match exactly.
		assertEquals(12.5f, kept.get(0).getItem().m_x, 0);
		assertEquals(90f, kept.get(0).getItem().m_degree, 0);
		assertEquals(Shape.Flip.HORIZONTAL, kept.get(0).getItem().m_flip);
		PrinterNetCore.clearChoosedImage(2);
		// After clearing, reading the mode gives null, not an empty list.
		assertNull(PrinterNetCore.getChoosedImage(2));
	}
}

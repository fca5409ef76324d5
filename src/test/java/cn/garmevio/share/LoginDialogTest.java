/*
 * Exercises the share package's login UI against a local AccountServer that holds one account,
 * found through the garmevio.account.server property. The login frame is tried with a wrong and
 * then a right password. The register frame is tried with a short and then a full account, with
 * the dialog as its callback. The registered-info frame's ok and cancel buttons are tested last.
 * waitUntil pumps the main looper until a condition holds, because sign-in replies arrive
 * asynchronously.
 */
package cn.garmevio.share;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Looper;
import android.widget.TextView;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import cn.garmevio.login.LoginChecker;
import stubs.account.AccountServer;

/** The share package's login dialog (LoginFrame) signing in on the account stand-in. */
@RunWith(RobolectricTestRunner.class)
public class LoginDialogTest
{
	private AccountServer server;
	private Activity host;

	@Before
	public void setUp() throws Exception
	{
		// Started before the property is set, so address() has a value; the account exists before
		// any test runs.
		server = new AccountServer();
		server.start();
		System.setProperty("garmevio.account.server", server.address());
		server.addAccount("86", "13800000002", "secret2", "Cid");
		host = Robolectric.buildActivity(Activity.class).setup().get();
		// Login state is cleared, so isLoggedIn starts false in every test.
		LoginChecker.clearLoginInfo(host);
	}

	@After
	public void tearDown()
	{
		System.clearProperty("garmevio.account.server");
		server.stop();
	}

	private static void waitUntil(BooleanSupplier done) throws InterruptedException
	{
		// At most 300 rounds. Each one idles the main looper for 100 ms of simulated time so
		// delayed posts run too, and the final assert fails the test if the condition never held.
		for(int i = 0; i < 300 && !done.getAsBoolean(); i++)
		{
			Thread.sleep(10);
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
		}
		assertTrue(done.getAsBoolean());
	}

	@Test
	public void aWrongPasswordIsRefusedAndTheRightOneSignsIn() throws Exception
	{
		final LoginDialog dialog = new LoginDialog(host);
		dialog.show();
		LoginFrame frame = dialog.frame;
		frame.accountInput.setText("13800000002");
		frame.passwordInput.setText("wrong22");
		frame.loginButtonContainer.performClick();
		// Waits for both the error dialog and loading to go false, so the error is read only after
		// the request has finished.
		waitUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null && !frame.loading);
		AlertDialog error = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("wrong password", ((TextView)error.findViewById(android.R.id.message)).getText().toString());
		assertEquals("Sign-in error", shadowOf(error).getTitle().toString());
		// A refused sign-in leaves the dialog open and the user signed out.
		assertTrue(dialog.isShowing());
		assertFalse(LoginChecker.isLoggedIn(host, null));

		frame.passwordInput.setText("secret2");
		frame.loginButtonContainer.performClick();
		// The second click reuses the same frame with the right password, and success closes the
		// dialog.
		waitUntil(() -> LoginChecker.isLoggedIn(host, null));
		assertFalse(dialog.isShowing());
	}

	@Test
	public void theRegisterFrameRefusesAShortAccountAndSignsInThroughTheDialog() throws Exception
	{
		LoginDialog dialog = new LoginDialog(host);
		dialog.show();
		RegisterFrame frame = new RegisterFrame(host);
		// With the dialog as callback, a sign-in from the register frame closes that dialog.
		frame.callback = dialog;
		frame.accountInput.setText("13800");
		frame.passwordInput.setText("secret2");
		frame.container.performClick();
		// The short account's error dialog appears after a single looper idle, with no waitUntil.
		shadowOf(Looper.getMainLooper()).idle();
		AlertDialog error = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Please enter your account", ((TextView)error.findViewById(android.R.id.message)).getText().toString());

		frame.accountInput.setText("13800000002");
		frame.container.performClick();
		waitUntil(() -> LoginChecker.isLoggedIn(host, null));
		assertFalse(dialog.isShowing());
	}

	@Test
	public void theRegisterOkFramesOkTellsTheAccountAndCancelCloses()
	{
		ShareDialog2 dialog = new ShareDialog2(host);
		dialog.show();
		// infoTitle and infoText are set after show. Ok closes the dialog and shows an alert whose
		// message is infoText.
		dialog.frame.infoTitle = "Registered";
		dialog.frame.infoText = "13800000002";
		dialog.frame.okBtn.performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(dialog.isShowing());
		assertEquals("13800000002", ((TextView)ShadowAlertDialog.getLatestAlertDialog().findViewById(android.R.id.message)).getText().toString());

		// The same dialog is shown again to check that cancel also closes it.
		dialog.show();
		dialog.frame.cancelBtn.performClick();
		assertFalse(dialog.isShowing());
	}
}

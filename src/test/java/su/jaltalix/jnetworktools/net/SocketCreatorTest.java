/*
 * Checks SocketCreator against a GreenMail server holding three 1000-character mails, and against
 * local HTTP pages. Each test deletes Log.txt first and reads it back afterwards. The mailbox
 * tests compare the mails left against the high and low marks. The HTTP tests check what is read
 * from a page that arrives in parts or is served on port 80.
 */
package su.jaltalix.jnetworktools.net;

import static org.junit.jupiter.api.Assertions.*;

import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.file.Path;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Assumptions;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import com.icegreen.greenmail.util.GreenMail;
import com.icegreen.greenmail.util.GreenMailUtil;
import com.icegreen.greenmail.util.ServerSetupTest;

import su.jaltalix.jnetworktools.Files;
import webbmail.CleanPage;

class SocketCreatorTest {
	private GreenMail myMail;

	@BeforeEach
	void startPop3() throws Exception {
		// Removing the old log stops the contains checks from matching lines left by an earlier
		// run.
		java.nio.file.Files.deleteIfExists(Path.of("Log.txt"));
		myMail = new GreenMail(ServerSetupTest.SMTP_POP3);
		myMail.start();
		myMail.setUser("user@localhost", "user", "secret");
		for (int i = 1; i <= 3; i++) GreenMailUtil.sendTextEmailTest("user@localhost", "a@localhost", "mail " + i, "x".repeat(1000));
	}

	@AfterEach
	void stopPop3() {
		myMail.stop();
	}

	@Test
	void mainRemovesMailsFromTheFirstUntilUnderTheLowMark() throws Exception {
		int aTotal = 0; // three mails of about the same size, over 1000 bytes each
		for (int i = 0; i < 3; i++) aTotal += GreenMailUtil.getWholeMessage(myMail.getReceivedMessages()[i]).length();
		// over the high mark; taking away two mails, not one, brings the maildrop under the low mark
		String aLow = "" + (aTotal / 3 + 300);
		// The arguments are host, user, password, high mark, low mark and port. For example, with
		// mails of about 1100 bytes the total is 3300, the high mark is 1650 and the low mark is
		// 1400; one removal leaves 2200, two leave 1100.
		SocketCreator.main(new String[] { "localhost", "user", "secret", "" + (aTotal / 2), aLow, "" + ServerSetupTest.POP3.getPort() });
		assertEquals(1, countLeft());
		assertTrue(Files.read("Log.txt").contains("Remove mails from number 1 to 2 of a total of: 3"), Files.read("Log.txt"));
	}

	private int countLeft() throws Exception {
		// The mails left are counted in GreenMail's own inbox store, not over POP3.
		return myMail.getManagers().getImapHostManager().getInbox(myMail.getUserManager().getUser("user")).getMessageCount();
	}

	@Test
	void checkMailboxUnderTheHighMarkRemovesNothing() throws Exception {
		// A high mark of 1000000 is far above the roughly 3000 bytes held, so the low mark of 1
		// never comes into play.
		new SocketCreator().checkMailbox("localhost", "user", "secret", 1000000, 1, ServerSetupTest.POP3.getPort());
		assertEquals(3, countLeft());
		assertTrue(Files.read("Log.txt").contains("No mails removed"));
	}

	@Test
	void cleanMailsLogsTheWebmailResult() throws Exception {
		ServerSocket aPage;
		try {
			// Binding port 80 fails without privileges, and the test is then skipped rather than
			// failed.
			aPage = CleanPage.start(80);
		} catch (java.net.BindException e) {
			Assumptions.abort("port 80 needs root: " + e);
			return;
		}
		try {
			new SocketCreator().cleanMails();
		} finally {
			// Closing the socket lets CleanPage's accept loop end.
			aPage.close();
		}
		assertTrue(Files.read("Log.txt").contains("no mailboxes over their limit"), Files.read("Log.txt"));
	}

	@Test
	void httpGetReadsAPageThatArrivesInParts() throws Exception {
		try (ServerSocket aServer = new ServerSocket(0, 50, InetAddress.getLoopbackAddress())) {
			// The page is written in two pieces 300 ms apart, and the socket is closed after the
			// second piece. A reader that stopped at the first chunk would miss " parts END
			// RESULTS".
			new Thread(() -> {
				try (Socket aClient = aServer.accept()) {
					OutputStream aOut = aClient.getOutputStream();
					aOut.write("HTTP/1.1 200 OK\r\n\r\nRESULTS: two".getBytes());
					aOut.flush();
					Thread.sleep(300);
					aOut.write(" parts END RESULTS".getBytes());
				} catch (Exception e) {
				}
			}).start();
			SocketCreator aCreator = new SocketCreator();
			aCreator.connectRaw("localhost", aServer.getLocalPort());
			String aPage = aCreator.issueHttpGet("localhost", "/webbmail/clean.aspx");
			assertTrue(aPage.contains("RESULTS: two parts END RESULTS"), aPage);
		}
	}
}

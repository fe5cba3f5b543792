/*
 * Tests the SMS payment demo MIDlet in the emulator without a window, from the splash screen
 * through its form to the pay canvas and back. Each test starts its own MIDlet with Emulator,
 * presses 5 to leave the splash and fires the buy command to reach the canvas. Sending runs on the
 * canvas's own thread, so text() polls the canvas's private stringItem by reflection until the
 * expected words appear. One test also checks TextAjust's line counting directly on the Graphics
 * of a small image.
 */
package unnamed;

import static org.junit.Assert.*;

import com.dorrevik.j2me.smspack.util.TextAjust;
import com.dorrevik.j2me.smspack.views.SMSPayCanvas;
import com.dorrevik.j2me.smspack.views.SplashScreen;
import host.Emulator;
import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.lang.reflect.Field;
import javax.microedition.lcdui.*;
import org.junit.BeforeClass;
import org.junit.Test;
import org.microemu.MIDletBridge;
import org.microemu.app.launcher.Launcher;

public class SMSPackDemoMIDletTest {
	/**
	 * These are the emulated device's left and right soft key codes.
	 */
	static final int SOFT1 = -6, SOFT2 = -7;
	static final String OFFER = "您需发送2条收费短信(1元/条)，合计2元";

	@BeforeClass
	public static void device() {
		Emulator.init();
	}

	/**
	 * JUnit makes a new test object for each test, so each test starts a fresh MIDlet.
	 */
	SMSPackDemoMIDlet midlet = new SMSPackDemoMIDlet();

	Form form() throws Exception {
		Emulator.start(midlet);
		Emulator.await(SplashScreen.class, 2000);
		// Pressing 5 skips the splash's wait; left alone, the splash lasts about two seconds, as
		// splashGivesWayToFormAfterTwoSeconds shows.
		Emulator.keys(Canvas.KEY_NUM5);
		return Emulator.await(Form.class, 1500);
	}

	SMSPayCanvas payCanvas() throws Exception {
		form();
		Emulator.command("购买道具");
		return Emulator.await(SMSPayCanvas.class, 2000);
	}

	/** The canvas's text, once it contains part (sending runs on its own thread). */
	static String text(SMSPayCanvas canvas, String part) throws Exception {
		Field f = SMSPayCanvas.class.getDeclaredField("stringItem");
		f.setAccessible(true);
		// Polls up to 100 times at 20 ms, two seconds in all. String.valueOf lets a null text be
		// polled, and the assertion then shows the text found.
		for (int i = 0; i < 100 && !String.valueOf(f.get(canvas)).contains(part); i++) Thread.sleep(20);
		assertTrue((String) f.get(canvas), ((String) f.get(canvas)).contains(part));
		return (String) f.get(canvas);
	}

	@Test
	public void splashGivesWayToFormAfterTwoSeconds() throws Exception {
		Emulator.start(midlet);
		Emulator.await(SplashScreen.class, 1000);
		// The splash is still shown one second after it appeared, and the form comes within three
		// more seconds.
		Thread.sleep(1000);
		assertTrue(Display.getDisplay(midlet).getCurrent() instanceof SplashScreen);
		Emulator.await(Form.class, 3000);
	}

	@Test
	public void formShowsTextAndCommands() throws Exception {
		Form form = form();
		assertTrue(((StringItem) form.get(0)).getText().endsWith("从而可以进行再次支付测试。"));
		Command[] commands = Emulator.commands();
		assertEquals("退出", commands[0].getLabel());
		assertEquals("购买道具", commands[1].getLabel());
	}

	@Test
	public void exitEndsMidlet() throws Exception {
		form();
		Emulator.command("退出");
		// Exit returns the emulator to its Launcher, polled for up to two seconds.
		for (int i = 0; i < 100 && !(MIDletBridge.getCurrentMIDlet() instanceof Launcher); i++) Thread.sleep(20);
		assertTrue(MIDletBridge.getCurrentMIDlet() instanceof Launcher);
	}

	@Test
	public void buyOpensPayCanvasWithOfferFromDcn() throws Exception {
		text(payCanvas(), OFFER + "，不含通信费。客服电话：010-12345678\n  每条短信1元");
	}

	@Test
	public void failedSendOffersRetry() throws Exception {
		SMSPayCanvas canvas = payCanvas();
		// Soft 1 sends, and here the first attempt fails. Soft 1 again goes back to the offer, and
		// a third press fails again.
		Emulator.keys(SOFT1);
		text(canvas, "发送第1条短信失败，点击“确定”重新再试，点击“返回”，回到游戏。");
		Emulator.keys(SOFT1);
		text(canvas, OFFER);
		Emulator.keys(SOFT1);
		text(canvas, "发送第1条短信失败");
		// The text's last wrapped line: drawn and counted like the others, inside the area or as overflow below it.
		Font f = Font.getDefaultFont();
		Graphics g = Image.createImage(10, 10).getGraphics();
		// With a font 16 high, line is 16 + 5 = 21: an area 1000 high holds both lines and gives
		// {42, 0}, while one 21 high gives {21, 2}.
		int line = f.getHeight() + 5;
		assertArrayEquals(new int[] {2 * line, 0}, TextAjust.ajustDrawString(g, "ab\ncd", f, 100, 1000, 0, 0, 0, 5));
		assertArrayEquals(new int[] {line, 2}, TextAjust.ajustDrawString(g, "ab\ncd", f, 100, line, 0, 0, 0, 5));
	}

	@Test
	public void backWarnsThenExitReportsUnpaidAndShowsForm() throws Exception {
		SMSPayCanvas canvas = payCanvas();
		PrintStream out = System.out;
		ByteArrayOutputStream printed = new ByteArrayOutputStream();
		// The callback prints the payment result to System.out, so it is captured in UTF-8; the
		// finally block restores the stream even when a wait fails.
		System.setOut(new PrintStream(printed, true, "UTF-8"));
		try {
			Emulator.keys(SOFT2);
			text(canvas, "您还未完成付费，建议您继续付费。");
			Emulator.keys(SOFT2);
			Emulator.await(Form.class, 2000);
		} finally {
			System.setOut(out);
		}
		assertTrue(printed.toString("UTF-8").contains("callback-----未完成支付"));
	}

	@Test
	public void refusedFeeShowsReaderErrorAndNoSend() throws Exception {
		form();
		// Built by hand rather than through the form's command, so its fee arguments differ from
		// the demo's.
		SMSPayCanvas canvas = new SMSPayCanvas(midlet, new Form(""), "001", "001", "01", "101", 3, "", "", "");
		Display.getDisplay(midlet).setCurrent(canvas);
		Emulator.await(SMSPayCanvas.class, 2000);
		Emulator.keys(SOFT1);
		// text with an empty part returns at once, since every string contains it, so this sleep
		// is the wait for the send thread.
		Thread.sleep(300);
		assertEquals("java.lang.IllegalArgumentException: 无效计费金额！", text(canvas, ""));
	}
}

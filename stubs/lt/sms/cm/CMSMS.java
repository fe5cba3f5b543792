/*
 * Stand-in for the operator billing SDK lt.sms.cm.CMSMS (not served by any registry). A send asked
 * for ends unpaid (state 101) unless a test sets paid; its service pages are left out: moreGame
 * opens nothing and exitGame ends the MIDlet through its own destroyApp, as the game's exit does.
 */
package lt.sms.cm;

import javax.microedition.midlet.MIDletStateChangeException;

import org.microemu.MIDletBridge;

public class CMSMS {

	/** Set only by a test: a send then answers 100 (paid). */
	public static boolean paid;

	private static int sendState;

	public static void sendSMS(boolean a, boolean b, String code) {
		sendState = paid ? 100 : 101;
	}

	/** 0 while nothing was asked, 100 paid, 101 failed. */
	public static int getSendState() {
		return sendState;
	}

	public static void moreGame() {
	}

	public static void exitGame() {
		try {
			MIDletBridge.getMIDletAccess().destroyApp(true);
		} catch (MIDletStateChangeException e) {
		}
	}
}

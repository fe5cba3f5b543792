/*
 * Runs MicroEmulator without a window inside JUnit, so MIDlets can be started, keyed and
 * inspected. init sets up the emulator once. start records the MIDlet that display() works on, and
 * through it keys, commands, command and await, so start must come before them. Input reaches the
 * MIDlet's DisplayAccess as key and command events, and await and passed wait out the display's
 * asynchronous updates.
 */
package host;

import java.io.InputStream;
import java.util.Arrays;
import java.util.Vector;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.Displayable;
import javax.microedition.midlet.MIDlet;
import org.microemu.*;
import org.microemu.app.Common;
import org.microemu.app.ui.noui.NoUiDisplayComponent;
import org.microemu.app.util.DeviceEntry;
import org.microemu.device.*;
import org.microemu.device.j2se.*;
import org.microemu.device.ui.CommandUI;

/** MIDP in JUnit: the landscape400x240 device without a window, RMS in memory; a MIDlet started by instance. */
public final class Emulator {
	/**
	 * This is the MIDlet last given to start; every display lookup goes through it, so it stays
	 * null until start runs.
	 */
	private static MIDlet midlet;

	/** Once per JVM, before any MIDlet, Image, Font or RecordStore is made. */
	public static synchronized void init() {
		// Returns at once when an emulator is already registered, so each test class may call
		// init.
		if (MIDletBridge.getMicroEmulator() != null) return;
		// The arguments keep record stores in memory and pick the landscape400x240 device, with
		// the default device entry given beside it.
		new Common(new EmulatorContext() {
			final DisplayComponent display = new NoUiDisplayComponent();
			final InputMethod input = new J2SEInputMethod();
			final DeviceDisplay deviceDisplay = new J2SEDeviceDisplay(this);
			final FontManager fonts = new J2SEFontManager();
			public DisplayComponent getDisplayComponent() { return display; }
			public InputMethod getDeviceInputMethod() { return input; }
			public DeviceDisplay getDeviceDisplay() { return deviceDisplay; }
			public FontManager getDeviceFontManager() { return fonts; }
			// Device files and MIDlet resources are read from the test classpath.
			public InputStream getResourceAsStream(String name) { return Emulator.class.getResourceAsStream(name); }
			// No platform request is served: every URL gets false.
			public boolean platformRequest(String url) { return false; }
		}).initParams(new Vector<>(Arrays.asList("--rms", "memory", "--device", "landscape400x240/device.xml")),
				new DeviceEntry("Default device", null, "org/microemu/device/default/device.xml", true, false), J2SEDevice.class);
	}

	public static <M extends MIDlet> M start(M m) throws Exception {
		// startApp is called directly through the MIDlet's access rather than through a launcher.
		MIDletBridge.getMIDletAccess(midlet = m).startApp();
		return m;
	}

	private static DisplayAccess display() { return MIDletBridge.getMIDletAccess(midlet).getDisplayAccess(); }

	/** Presses and releases each key, as the keypad does. */
	public static void keys(int... codes) {
		// Each key is released right after it is pressed, so no held state or key repeat builds
		// up.
		for (int c : codes) { display().keyPressed(c); display().keyReleased(c); }
	}

	/** Returns once the display's event queue has passed on all that was put in it before. */
	public static void passed() throws InterruptedException {
		// The latch counts down when the display runs the callSerially task, which comes after the
		// events queued before it. await gives up after five seconds and returns either way.
		java.util.concurrent.CountDownLatch passed = new java.util.concurrent.CountDownLatch(1);
		javax.microedition.lcdui.Display.getDisplay(midlet).callSerially(passed::countDown);
		passed.await(5, java.util.concurrent.TimeUnit.SECONDS);
	}

	/** The shown screen's commands; command(label) fires one, as its soft key does. */
	public static Command[] commands() {
		// Commands come in the order the current screen's UI holds them; formShowsTextAndCommands
		// relies on this for exit, then buy.
		Vector<?> uis = display().getCurrentUI().getCommandsUI();
		Command[] commands = new Command[uis.size()];
		for (int i = 0; i < commands.length; i++) commands[i] = ((CommandUI) uis.get(i)).getCommand();
		return commands;
	}

	public static void command(String label) {
		// Fires every command with that label on the current displayable, and nothing when no
		// label matches.
		for (Command c : commands()) if (c.getLabel().equals(label)) display().commandAction(c, display().getCurrent());
	}

	/** Waits up to ms for the display to show a T (setCurrent applies asynchronously). */
	public static <T extends Displayable> T await(Class<T> type, long ms) throws InterruptedException {
		// Polls every 20 ms until the deadline. A ms of 0 or less throws at once, naming what is
		// shown.
		for (long end = System.currentTimeMillis() + ms; System.currentTimeMillis() < end; Thread.sleep(20))
			if (type.isInstance(display().getCurrent())) return type.cast(display().getCurrent());
		throw new AssertionError(type.getSimpleName() + " not shown; shown: " + display().getCurrent());
	}
}

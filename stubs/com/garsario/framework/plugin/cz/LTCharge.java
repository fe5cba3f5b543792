/*
 * Stand-in for the billing plugin com.garsario.framework.plugin.cz.LTCharge (not served by any
 * registry). A charge started runs at once, ends, and is not a success unless a test sets paid;
 * its price text and tip pages are left out.
 */
package com.garsario.framework.plugin.cz;

public class LTCharge {

	/** Set only by a test: a charge then succeeds. */
	public static boolean paid;

	private static LTCharge instance;

	private boolean started, success;

	public static LTCharge getInstance() {
		if (instance == null) {
			instance = new LTCharge();
		}
		return instance;
	}

	public void setPrice(int price, String text) {
	}

	public boolean isStarted() {
		return started;
	}

	public void startCharge() {
		started = true;
		success = paid;
	}

	/** The charge has ended when startCharge returns. */
	public boolean isRunning() {
		return false;
	}

	public boolean chargeSuccess() {
		return success;
	}

	public void setStarted(boolean started) {
		this.started = started;
	}

	public void showNextTip() {
	}
}

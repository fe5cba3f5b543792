/*
 * Sends the pending SMS built from GameCanvas.smsInfo. If GameCanvas.sendResult is then 0, it adds
 * the message count to the tally for LTSMS.currentIndex and saves it. canvas.state becomes 4
 * whatever the result.
 */
package com.garsario.channel;

import java.util.Hashtable;

final class SmsCountTask implements Runnable {

	private GameCanvas canvas;

	SmsCountTask(GameCanvas canvas) {
		this.canvas = canvas;
	}

	public final void run() {
		StringBuffer sb = new StringBuffer();
		sb.append(GameCanvas.smsInfo.getContent());
		// Plain messages are sent with no suffix parts appended.
		if (!GameCanvas.smsInfo.isPlain()) {
			sb.append(GameCanvas.smsInfo.getSuffixHead());
			sb.append(GameCanvas.smsInfo.getSuffixBody());
			sb.append(GameCanvas.smsInfo.getSuffixTail());
		}
		GameCanvas.sendSms(GameCanvas.smsInfo.getAddress(), sb.toString());
		if (GameCanvas.sendResult == 0) {
			int keyIndex = LTSMS.currentIndex;
			int increment = GameCanvas.smsInfo.getCount();
			int sent = 0, received = 0;
			if (LTSMS.smsCounts == null) {
				LTSMS.smsCounts = new Hashtable();
			}
			Object existing = LTSMS.smsCounts.get(String.valueOf(keyIndex));
			if (existing != null) {
				// Stored values have the form "sent|received"; with "2|2" and a count of 1 the
				// entry becomes "3|3".
				sent = Integer.parseInt(((String) existing).substring(0, ((String) existing).indexOf("|")));
				received = Integer.parseInt(((String) existing).substring(((String) existing)
						.indexOf("|") + 1));
			}
			sent += increment;
			received += increment;
			LTSMS.smsCounts.put(String.valueOf(keyIndex), new StringBuffer().append(
					String.valueOf(sent)).append("|").append(String.valueOf(received))
					.toString());
			RecordLogger.saveRecord("RMS_LT_SMS", 1);
			GameCanvas.sentCount++;
		}
		canvas.state = 4;
	}
}

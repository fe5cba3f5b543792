/*
 * Checks under Robolectric that SmsScheduler sends through its sender, retries after the policy
 * delay, reports failures as codes to its handler, and unregisters its receiver.
 */
package app.sms;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SmsSchedulerTest {
	private final Context context = RuntimeEnvironment.getApplication();
	/**
	 * Collects the what of every message the scheduler sends to the report handler, the last
	 * constructor argument.
	 */
	private final List<Integer> codes = new ArrayList<>();
	private final List<SmsMessage> sent = new ArrayList<>();
	private int received;
	private boolean retry, fail;

	private SmsScheduler scheduler() {
		// Two retries, 1000 ms apart.
		RetryPolicy policy = new RetryPolicy() {
			public int getMaxRetries() { return 2; }
			public long getRetryDelay() { return 1000; }
		};
		// The fake sender records each message; with fail set it throws, and with retry set it
		// posts message 1 with the sms back to the scheduler's handler h.
		return new SmsScheduler(context, Looper.getMainLooper(), policy, h -> new SmsSender() {
			final BroadcastReceiver receiver = new BroadcastReceiver() {
				public void onReceive(Context c, Intent i) { received++; }
			};
			public void send(Context c, SmsMessage sms) {
				if (fail) throw new IllegalStateException("radio off");
				sent.add(sms);
				if (retry) h.obtainMessage(1, sms).sendToTarget();
			}
			public BroadcastReceiver getReceiver() { return receiver; }
		}, new Handler(Looper.getMainLooper(), m -> codes.add(m.what)));
	}

	private void idle(long ms) {
		// Advances the paused main looper's clock, running whatever falls due.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
	}

	@Test
	public void sendsThroughTheSender() {
		scheduler().sendSms("hi", "10086", "pack");
		idle(0);
		assertEquals(1, sent.size());
		assertEquals("hi 10086 pack", sent.get(0).getText() + " " + sent.get(0).getNumber() + " " + sent.get(0).getCat());
		assertEquals(0, sent.get(0).getRetryCount());
		assertEquals(0, codes.size());
	}

	@Test
	public void retriesAfterTheDelayUpToTheLimitThenReports303() {
		retry = true;
		scheduler().sendSms("hi", "10086", "pack");
		// Nothing resends before the 1000 ms delay; the next millisecond brings the first retry.
		idle(999);
		assertEquals(1, sent.size());
		idle(1);
		assertEquals(2, sent.size());
		idle(5000);
		// After the second retry the limit of 2 is reached, and 303 is reported once instead of a
		// fourth send.
		assertEquals(3, sent.size());
		assertEquals(2, sent.get(2).getRetryCount());
		assertEquals(List.of(303), codes);
	}

	@Test
	public void exceptionInAStepReports307() {
		fail = true;
		scheduler().sendSms("hi", "10086", "pack");
		idle(0);
		// The thrown exception becomes code 307 rather than escaping the looper.
		assertEquals(List.of(307), codes);
	}

	@Test
	public void unregisterRemovesTheSmsSentReceiver() {
		SmsScheduler scheduler = scheduler();
		context.sendBroadcast(new Intent("SMS_SENT"));
		idle(0);
		scheduler.unregister();
		context.sendBroadcast(new Intent("SMS_SENT"));
		idle(0);
		// Only the broadcast sent before unregister reached the receiver.
		assertEquals(1, received);
	}
}

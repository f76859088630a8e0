/*
 * Drives a timer that fires a TICK action event each period and a TIMEOUT event once the tick
 * count reaches the timeout. Listeners queue the event commands from the timer thread. Setters
 * called while it runs leave the running values unchanged. stop ends the ticks and reset clears
 * the count. After a timeout the timer thread ends, and start without reset gives one TICK before
 * timing out again.
 */
package com.dordarex.commons.lang;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.junit.Test;

public class TimeoutManagerTest {

	/**
	 * A thread-safe queue, since listeners add on the timer thread while the test thread polls.
	 */
	private final BlockingQueue<String> events = new LinkedBlockingQueue<String>();

	/**
	 * volatile so the test thread sees the thread recorded by the listener.
	 */
	private volatile Thread timerThread;

	private TimeoutManager create(int timeout, long period) {
		TimeoutManager manager = new TimeoutManager(timeout, period);
		manager.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				timerThread = Thread.currentThread();
				events.add(e.getActionCommand());
			}
		});
		return manager;
	}

	private String next() throws InterruptedException {
		// The 5-second wait bounds a hang; null means no event came.
		return events.poll(5, TimeUnit.SECONDS);
	}

	@Test
	public void ticksThenTimesOut() throws Exception {
		TimeoutManager manager = create(3, 20);
		try {
			manager.start();
			manager.setTimeout(9);
			manager.setPeriod(1000);
			assertEquals(3, manager.getTimeout());
			assertEquals(20, manager.getPeriod());
			for (int round = 0; round < 2; round++) {
				assertEquals("TICK", next());
				assertEquals("TICK", next());
				assertEquals("TICK", next());
				assertEquals("TIMEOUT", next());
				// The count stays at the timeout after TIMEOUT, and restart begins the next round
				// of three ticks.
				assertEquals(3, manager.getCount());
				manager.restart();
			}
		} finally {
			manager.stop();
		}
	}

	@Test
	public void stopEndsTheTicks() throws Exception {
		TimeoutManager manager = create(1000, 10);
		manager.start();
		assertEquals("TICK", next());
		manager.stop();
		// The pause lets any tick already under way land before the queue is cleared, so the final
		// poll sees only later events.
		Thread.sleep(50);
		events.clear();
		manager.reset();
		assertEquals(0, manager.getCount());
		manager.setTimeout(5);
		assertEquals(5, manager.getTimeout());
		assertNull(events.poll(100, TimeUnit.MILLISECONDS));
	}

	@Test
	public void timeoutEndsTheTimerAndStartWithoutResetTimesOutAgain() throws Exception {
		final TimeoutManager manager = create(2, 20);
		// This listener removes itself during dispatch; the first listener must still get every
		// event that follows.
		manager.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				manager.removeActionListener(this);
			}
		});
		try {
			manager.start();
			assertEquals("TICK", next());
			assertEquals("TICK", next());
			assertEquals("TIMEOUT", next());
			// timerThread is the thread of the last event, the TIMEOUT, so joining it shows the
			// timer thread ends.
			timerThread.join(5000);
			assertFalse(timerThread.isAlive());
			// Without reset, the carried-over count yields a single TICK before TIMEOUT.
			manager.start();
			assertEquals("TICK", next());
			assertEquals("TIMEOUT", next());
		} finally {
			manager.stop();
		}
	}
}

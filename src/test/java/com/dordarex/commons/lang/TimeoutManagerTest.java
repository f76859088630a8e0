package com.dordarex.commons.lang;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.Test;

public class TimeoutManagerTest {

	@Test
	public void ticksThenTimesOut() throws Exception {
		final List<String> events = new CopyOnWriteArrayList<String>();
		final CountDownLatch timeouts = new CountDownLatch(2);
		TimeoutManager manager = new TimeoutManager(3, 20);
		manager.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				events.add(e.getActionCommand());
				if ("TIMEOUT".equals(e.getActionCommand())) {
					timeouts.countDown();
				}
			}
		});
		try {
			manager.start();
			manager.setTimeout(9);
			manager.setPeriod(1000);
			assertEquals(3, manager.getTimeout());
			assertEquals(20, manager.getPeriod());
			Thread.sleep(200);
			assertEquals("[TICK, TICK, TICK, TIMEOUT]", events.toString());
			assertEquals(3, manager.getCount());

			manager.restart();
			assertEquals(0, manager.getCount());
			assertTrue(timeouts.await(5, TimeUnit.SECONDS));
		} finally {
			manager.stop();
		}
	}

	@Test
	public void stopEndsTheTicks() throws Exception {
		final List<String> events = new CopyOnWriteArrayList<String>();
		TimeoutManager manager = new TimeoutManager(1000, 10);
		manager.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				events.add(e.getActionCommand());
			}
		});
		manager.start();
		Thread.sleep(100);
		manager.stop();
		int ticks = events.size();
		assertTrue(ticks > 0);
		manager.reset();
		assertEquals(0, manager.getCount());
		manager.setTimeout(5);
		assertEquals(5, manager.getTimeout());
		Thread.sleep(100);
		assertEquals(ticks, events.size());
	}
}

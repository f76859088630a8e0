package com.dordarex.commons.lang;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.InputEvent;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.CopyOnWriteArrayList;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Esta clase dispara el evento tick cada período (en milisegundos) y, tras el
 * número de períodos indicado como timeout, dispara el evento timeout. Mientras
 * no se alcance el timeout se puede volver a contar desde cero con el método
 * reset().
 */
public class TimeoutManager {

	/**
	 * Tipo de evento resultante cuando se invoca a fireTickActionEvent o
	 * fireTimeoutActionEvent.
	 */
	public enum EventType {

		TICK, TIMEOUT
	}

	/**
	 * Estados posibles en los que se puede encontrar el TimeOutManager.
	 */
	public enum State {

		NORESTART,

		/**
		 * Se ha llamado al método reset.
		 */
		RESET,

		/**
		 * Se ha llamado al método restart.
		 */
		RESTART,

		/**
		 * Se ha llamado al método start.
		 */
		START,

		/**
		 * Se ha llamado al método stop.
		 */
		STOP;

		@Override
		public String toString() {
			String description = "";
			switch (this) {
			case RESET:
				description = "reset";
				break;
			case RESTART:
				description = "restart";
				break;
			case START:
				description = "start";
				break;
			case STOP:
				description = "stop";
				break;
			// NORESTART has no description of its own and falls here.
			default:
				description = "";
			}
			return description;
		}
	}

	/**
	 * Clase interna que aisla el <code>TimerTask</code> y cuya ejecución será
	 * atómica.
	 */
	private class TimeoutTimerTask extends TimerTask {

		private long id;

		/**
		 * Ids come from a static counter under a static lock, so they are unique across all
		 * managers; they only label debug output.
		 */
		public TimeoutTimerTask() {
			synchronized (TimeoutManager.lock) {
				id = (++oid);
			}
		}

		/**
		 * Cuenta un período y, al alcanzar el timeout, para el TimeoutTimer y
		 * dispara el evento timeout.
		 */
		@Override
		public void run() {
			// Uses the same monitor as start, stop and reset, so count and active cannot change
			// during a tick. Listeners also run while the monitor is held.
			synchronized (TimeoutManager.this) {
				// A run already due when stop was called sees active false and does nothing.
				if (active) {
					count++;
					fireTickActionEvent();
					if (log.isDebugEnabled())
						log.debug("[" + id + "] count: " + count + " timeout: " + timeout);
					// On the last period TICK is fired before TIMEOUT. A timeout of zero or less
					// expires on the first tick.
					if (count >= timeout) {
						// Stopping before TIMEOUT is fired lets a listener call start or restart
						// from that event and get a new timer.
						stop();
						fireTimeoutActionEvent();
					}
				}
			}
		}
	}

	private static final Object lock = new Object();

	private static final Log log = LogFactory.getLog(TimeoutManager.class);

	private static long oid = 0;

	/**
	 * Indica si el objeto está activo (start o restart) true, o no (stop) false.
	 */
	private boolean active;

	/**
	 * Número de períodos pasados.
	 */
	private int count;

	private List<ActionListener> listeners;

	/**
	 * Milisegundos de cada período.
	 */
	private long period;

	/**
	 * Número de períodos que debe expirar antes del timeout.
	 */
	private int timeout;

	private Timer timer;

	/**
	 * 
	 * @param timeout Número de períodos antes del timeout.
	 * @param period  Milisegundos de cada período.
	 */
	public TimeoutManager(int timeout, long period) {
		super();
		// Copy-on-write lets listeners be added or removed while events fire, without
		// ConcurrentModificationException.
		this.listeners = new CopyOnWriteArrayList<ActionListener>();
		this.timeout = timeout;
		this.period = period;
	}

	public void addActionListener(ActionListener actionListener) {
		listeners.add(actionListener);
	}

	public synchronized int getCount() {
		return count;
	}

	public long getPeriod() {
		return period;
	}

	public int getTimeout() {
		return timeout;
	}

	public void removeActionListener(ActionListener actionListener) {
		listeners.remove(actionListener);
	}

	/**
	 * Resetea el TimeoutTimer.
	 */
	public synchronized void reset() {
		count = 0;
	}

	/**
	 * Garantiza que se parará y se arrancará.
	 */
	public synchronized void restart() {
		// All three steps run under one monitor hold, so no tick can fall between them.
		stop();
		reset();
		start();
	}

	/**
	 * Se encarga de arrancar el TimeoutTimer. Si ya estaba arrancado primero lo
	 * para y lo vuelve a arrancar. No resetea el contador.
	 */
	public synchronized void start() {
		if (timer != null)
			stop();
		active = true;
		// A cancelled Timer cannot be scheduled again, so each start makes a new one. The first
		// tick comes one period later. count is kept, so use reset or restart for a full timeout.
		timer = new Timer();
		if (log.isDebugEnabled())
			log.debug("period: " + period + " timeout: " + timeout);
		timer.scheduleAtFixedRate(new TimeoutTimerTask(), period, period);
	}

	/**
	 * Se encarga de parar el TimeoutTimer. Si no estaba arrancado se ignora.
	 */
	public synchronized void stop() {
		if (timer != null) {
			active = false;
			timer.cancel();
			timer.purge();
			// Clearing timer makes a second stop a no-op.
			timer = null;
		}
	}

	protected void fireTickActionEvent() {
		long timestamp = System.currentTimeMillis();
		for (ActionListener listener : listeners) {
			listener.actionPerformed(
					new ActionEvent(this, ActionEvent.ACTION_PERFORMED, EventType.TICK.toString(), timestamp, InputEvent.CTRL_DOWN_MASK));
		}
	}

	protected void fireTimeoutActionEvent() {
		long timestamp = System.currentTimeMillis();
		for (ActionListener listener : listeners) {
			listener.actionPerformed(
					new ActionEvent(this, ActionEvent.ACTION_PERFORMED, EventType.TIMEOUT.toString(), timestamp, InputEvent.CTRL_DOWN_MASK));
		}
	}

	public void setPeriod(long period) {
		// Changes are ignored while running, and also when the value is not positive.
		if (active) {
			log.warn("period not set: TimeoutManager is running");
		} else {
			if (period > 0)
				this.period = period;
		}
	}

	public void setTimeout(int timeout) {
		if (active) {
			log.warn("timeout not set: TimeoutManager is running");
		} else {
			if (timeout > 0)
				this.timeout = timeout;
		}
	}
}

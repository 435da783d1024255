/*
 * Base for value sources that feed a mock device from their own thread. start clears the stop and
 * pause flags and launches a thread running run, which calls the subclass's poll repeatedly until
 * stopPolling. While paused, the thread stays alive and yields instead of polling, until
 * resumePolling.
 */
package ej.pap.mock.input;

import ej.pap.mock.device.MockDevice;
import ej.pap.mock.gui.device.DeviceView;

public abstract class MockInput implements Runnable {
	
	public final Object monitor = new Object();
	private volatile boolean stopped;
	private volatile boolean paused;
	
	@Override
	public void run() {
		while (!stopped) {
			if (paused) {
				Thread.yield();
				continue;
			}
			poll();
		}
	}

	public abstract void poll();

	public abstract void startPolling();
	public abstract void resetPolling();
	
	public void stopPolling() {
		stopped = true;
	}
	public void resumePolling() {
		paused = false;
	}
	
	public void pausePolling() {
		paused = true;
	}

	public abstract String getDescription();

	public abstract void showOptionPanel(DeviceView parent, MockDevice device);
	public abstract String getTitle();
	
	protected void start () {
		stopped = false;
		paused = false;
		new Thread(this).start();
	}

	protected void sleep(int timeout) {
		// An interrupt ends the wait early and is ignored.
		try {Thread.sleep(timeout);} catch (InterruptedException e) {}
	}

}

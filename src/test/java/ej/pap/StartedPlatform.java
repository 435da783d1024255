package ej.pap;

import com.fenreren.demos.support.Sensor;

import ej.pap.mock.device.MockPlatform;

import org.eclipse.swt.widgets.Display;

/**
 * Starts the platform once for the whole test run, as the simulator does: SWT allows one display
 * per process.
 */
public class StartedPlatform {

	public static synchronized MockPlatform get() {
		// synchronized so that concurrent first calls initialize the platform only once.
		if (Platform.Platform == null) {
			Sensor.hardwareInitialize();
		}
		return Platform.Platform;
	}

	/** The display of the control window, whose thread runs the window's event loop. */
	public static Display display() {
		// The display belongs to the window's own thread, not the caller's, so every thread is
		// searched; null if no window exists yet.
		for (Thread thread : Thread.getAllStackTraces().keySet()) {
			Display display = Display.findDisplay(thread);
			if (display != null) {
				return display;
			}
		}
		return null;
	}
}

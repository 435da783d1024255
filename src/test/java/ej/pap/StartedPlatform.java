package ej.pap;

import com.fenreren.demos.support.Sensor;

import ej.pap.mock.device.MockPlatform;

/**
 * Starts the platform once for the whole test run, as the simulator does: SWT allows one display
 * per process.
 */
public class StartedPlatform {

	public static synchronized MockPlatform get() {
		if (Platform.Platform == null) {
			Sensor.hardwareInitialize();
		}
		return Platform.Platform;
	}
}

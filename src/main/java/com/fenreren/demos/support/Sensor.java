package com.fenreren.demos.support;

import ej.pap.Platform;
import ej.pap.mock.device.MockSensor;

/**
 * Support for mock sensor.
 */
public class Sensor {
	/**
	 * Gets the raw value of the sensor when its index is passed as argument.
	 *
	 * @param sensorIndex
	 * @return the sensor's current value.
	 */
	public static int getHardwareValue(int sensorIndex) {
		// A missing sensor gives -1, which callers cannot tell apart from a real reading of -1.
		MockSensor sensor = findSensor(sensorIndex);
		return (sensor == null) ? -1 : sensor.getValue();
	}

	/**
	 * Gets the maximum value of the sensor when its index is passed as argument.
	 *
	 * @param sensorIndex
	 * @return the sensor's maximum value.
	 */
	public static int getMaxValue(int sensorIndex) {
		MockSensor sensor = findSensor(sensorIndex);
		// Returns -1 when no sensor has this index, the same as getHardwareValue.
		return (sensor == null) ? -1 : sensor.max;
	}

	/**
	 * Gets the minimum value of the sensor when its index is passed as argument.
	 *
	 * @param sensorIndex
	 * @return the sensor's minimum value.
	 */
	public static int getMinValue(int sensorIndex) {
		MockSensor sensor = findSensor(sensorIndex);
		return (sensor == null) ? -1 : sensor.min;
	}

	/**
	 * Hands hardware setup to Platform; call it before reading any sensor values here.
	 */
	public static void hardwareInitialize() {
		Platform.hardwareInitialize();
	}

	private static MockSensor findSensor(int sensorIndex) {
		// Every public accessor resolves the sensor through this lookup, so a null result here
		// becomes -1 in each of them.
		return Platform.Platform.getSensor(sensorIndex);
	}
}

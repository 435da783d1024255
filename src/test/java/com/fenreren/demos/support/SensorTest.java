package com.fenreren.demos.support;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import ej.pap.StartedPlatform;
import ej.pap.mock.device.MockPlatform;
import ej.pap.mock.device.MockSensor;

import org.eclipse.swt.widgets.Display;
import org.junit.Test;

public class SensorTest {

	@Test
	public void hardwareInitializeOpensTheBoardWindowWithItsSensors() {
		MockPlatform platform = StartedPlatform.get();
		assertTrue(platform.isStarted());
		assertEquals(3, platform.sensors().length);
		for (MockSensor sensor : platform.sensors()) {
			assertEquals(-2000, sensor.min);
			assertEquals(2000, sensor.max);
			assertEquals(0, sensor.defaultValue);
		}
		final String[] title = new String[1];
		for (Thread thread : Thread.getAllStackTraces().keySet()) {
			final Display display = Display.findDisplay(thread);
			if (display != null) {
				display.syncExec(() -> title[0] = display.getShells()[0].getText());
			}
		}
		assertEquals("STM32x0GEVAL Sensor Controls", title[0]);
	}

	@Test
	public void valuesComeFromTheSensorsDevice() {
		MockSensor sensor = StartedPlatform.get().getSensor(2);
		sensor.setValue(-123);
		assertEquals(-123, Sensor.getHardwareValue(2));
		sensor.setValue(5000);
		assertEquals(2000, Sensor.getHardwareValue(2));
		assertEquals(-2000, Sensor.getMinValue(2));
		assertEquals(2000, Sensor.getMaxValue(2));

		assertEquals(-1, Sensor.getHardwareValue(9));
		assertEquals(-1, Sensor.getMinValue(9));
		assertEquals(-1, Sensor.getMaxValue(9));
	}
}

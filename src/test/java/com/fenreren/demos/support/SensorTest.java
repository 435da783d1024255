/*
 * Tests the sensor support against the mock board that StartedPlatform starts once for the run.
 * The first test checks the board's three sensors (range -2000..2000, default 0) and the title of
 * the control window. The second loads the board class through a class loader that hides every
 * resource under properties/ and checks that it still registers three sensors. The last checks
 * that Sensor reads follow the mock sensor, clamped to its range, and that an unknown sensor
 * answers -1.
 */
package com.fenreren.demos.support;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.fenreren.platform.STM32x0GEVAL;

import ej.pap.StartedPlatform;
import ej.pap.mock.device.MockPlatform;
import ej.pap.mock.device.MockSensor;

import java.net.URL;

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
		final Display display = StartedPlatform.display();
		// SWT widgets may only be read on the display's thread, so the title is fetched through
		// syncExec into a one-element array that the lambda can write.
		display.syncExec(() -> title[0] = display.getShells()[0].getText());
		assertEquals("STM32x0GEVAL Sensor Controls", title[0]);
	}

	@Test
	public void theBoardRegistersItsSensorsWithoutItsPropertiesFile() throws Exception {
		StartedPlatform.get();
		final String board = STM32x0GEVAL.class.getName();
		final byte[] code = SensorTest.class.getResourceAsStream("/" + board.replace('.', '/') + ".class").readAllBytes();
		// Defining the board class here makes this loader the class's own loader, so its resource
		// lookups reach getResource below.
		ClassLoader withoutProperties = new ClassLoader(SensorTest.class.getClassLoader()) {
			@Override
			protected Class<?> loadClass(String name, boolean resolve) throws ClassNotFoundException {
				return name.equals(board) ? defineClass(name, code, 0, code.length) : super.loadClass(name, resolve);
			}

			@Override
			public URL getResource(String name) {
				return name.startsWith("properties/") ? null : super.getResource(name);
			}
		};
		MockPlatform platform = (MockPlatform) withoutProperties.loadClass(board).getDeclaredConstructor().newInstance();
		platform.initialize();
		assertEquals(3, platform.sensors().length);
	}

	@Test
	public void valuesComeFromTheSensorsDevice() {
		MockSensor sensor = StartedPlatform.get().getSensor(2);
		sensor.setValue(-123);
		assertEquals(-123, Sensor.getHardwareValue(2));
		sensor.setValue(5000);
		// 5000 lies above the sensor's max of 2000, so the read comes back clamped to 2000.
		assertEquals(2000, Sensor.getHardwareValue(2));
		assertEquals(-2000, Sensor.getMinValue(2));
		assertEquals(2000, Sensor.getMaxValue(2));

		// Sensor 9 does not exist on this board, and each accessor answers -1 for it.
		assertEquals(-1, Sensor.getHardwareValue(9));
		assertEquals(-1, Sensor.getMinValue(9));
		assertEquals(-1, Sensor.getMaxValue(9));
	}
}

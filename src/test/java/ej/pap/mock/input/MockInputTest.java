/*
 * Exercises three kinds of input attached to the mock sensors, taken from sensor.inputs: the
 * random walk at index 0, the file replay at 1 and the port reader at 2. Each test configures one
 * input and starts and stops its polling around sleeps. Results are seen either through a listener
 * from record, which collects every changed value, or through Sensor.getHardwareValue. The sensors
 * belong to the shared platform, so listeners and configurations set here stay in place for later
 * tests.
 */
package ej.pap.mock.input;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.fenreren.demos.support.Sensor;

import ej.pap.StartedPlatform;
import ej.pap.mock.device.MockDeviceListener;
import ej.pap.mock.device.MockSensor;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.Test;

public class MockInputTest {

	@Test
	public void randomInputWalksWithinItsBoundsUntilStopped() throws InterruptedException {
		MockSensor sensor = StartedPlatform.get().getSensor(1);
		MockInputRandom random = (MockInputRandom) sensor.inputs[0];
		random.configure(0, -100, 100, 80, 2, true);
		List<Integer> values = record(sensor);
		random.startPolling();
		Thread.sleep(300);
		random.stopPolling();
		// The pause after stopping lets a poll already under way finish, so the value must not
		// move over the following 100 ms.
		Thread.sleep(50);
		int stopped = sensor.getValue();
		Thread.sleep(100);
		assertEquals(stopped, sensor.getValue());

		assertTrue(values.size() > 10);
		// At least one recorded value must differ from 0, showing the walk actually moved.
		assertTrue(values.stream().anyMatch(v -> v != 0));
		assertTrue(values.stream().allMatch(v -> v >= -100 && v <= 100));
	}

	@Test
	public void aPausedInputStoppedAndStartedAgainPollsOnOneThread() throws InterruptedException {
		MockSensor sensor = StartedPlatform.get().getSensor(2);
		MockInputRandom random = (MockInputRandom) sensor.inputs[0];
		random.configure(0, -100, 100, 2, 5, true);
		random.startPolling();
		Thread.sleep(50);
		// Pausing and then stopping before the restart lets the check below see whether a second
		// polling thread survives.
		random.pausePolling();
		Thread.sleep(50);
		random.stopPolling();
		Thread.sleep(50);
		final Set<Thread> pollers = ConcurrentHashMap.newKeySet();
		sensor.addListener(new MockDeviceListener() {
			@Override
			public void changed(int value) {
				pollers.add(Thread.currentThread());
			}
		});
		random.startPolling();
		Thread.sleep(200);
		random.stopPolling();
		// The test thread is dropped in case a change was delivered on it, leaving only polling
		// threads; exactly one may remain.
		pollers.remove(Thread.currentThread());
		assertEquals(1, pollers.size());
	}

	@Test
	public void fileInputReplaysThePropertyAndLoops() throws InterruptedException {
		MockSensor sensor = StartedPlatform.get().getSensor(3);
		MockInputFile file = (MockInputFile) sensor.inputs[1];
		// The property holds the space-separated sequence to replay, so looping gives 12, 7 and
		// then 12 again.
		System.setProperty("test.acc.z", "12 7");
		file.configure("acc.properties", "test.acc.z", 5, true);
		List<Integer> values = record(sensor);
		file.startPolling();
		Thread.sleep(200);
		file.stopPolling();

		assertEquals(List.of(12, 7, 12), values.subList(0, 3));
	}

	@Test
	public void hardwareInputReadsTheSensorsLinesFromThePort() throws IOException, InterruptedException {
		File port = File.createTempFile("port", ".txt");
		port.deleteOnExit();
		Files.writeString(port.toPath(), "ACC_X=42\nACC_X 7\nACC_X=seven\nACC_Z=9\n");
		MockInputHardware x = (MockInputHardware) StartedPlatform.get().getSensor(1).inputs[2];
		MockInputHardware y = (MockInputHardware) StartedPlatform.get().getSensor(2).inputs[2];
		x.configure(port.getPath(), 5);
		y.configure(port.getPath(), 5);
		x.startPolling();
		// Waits up to 200 × 10 ms for sensor 1 to show 42 before the second reader starts on the
		// same port.
		for (int i = 0; i < 200 && Sensor.getHardwareValue(1) != 42; i++) {
			Thread.sleep(10);
		}
		y.startPolling();
		Thread.sleep(100);
		x.stopPolling();
		y.stopPolling();

		assertEquals(42, Sensor.getHardwareValue(1));
		// Sensor 2 reads the same port yet stays at 0, so none of these lines is taken as its
		// reading.
		assertEquals(0, Sensor.getHardwareValue(2));
	}

	/**
	 * Returns a list that the listener appends to from whichever thread delivers changes;
	 * CopyOnWriteArrayList lets the test read it while polling threads still add.
	 */
	static List<Integer> record(MockSensor sensor) {
		final List<Integer> values = new CopyOnWriteArrayList<>();
		sensor.addListener(new MockDeviceListener() {
			@Override
			public void changed(int value) {
				values.add(value);
			}
		});
		return values;
	}
}

package ej.pap.mock.input;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import ej.pap.StartedPlatform;
import ej.pap.mock.device.MockDeviceListener;
import ej.pap.mock.device.MockSensor;

import java.util.List;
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
		Thread.sleep(50);
		int stopped = sensor.getValue();
		Thread.sleep(100);
		assertEquals(stopped, sensor.getValue());

		assertTrue(values.size() > 10);
		assertTrue(values.stream().anyMatch(v -> v != 0));
		assertTrue(values.stream().allMatch(v -> v >= -100 && v <= 100));
	}

	@Test
	public void fileInputReplaysThePropertyAndLoops() throws InterruptedException {
		MockSensor sensor = StartedPlatform.get().getSensor(3);
		MockInputFile file = (MockInputFile) sensor.inputs[1];
		System.setProperty("test.acc.z", "12 7");
		file.configure("acc.properties", "test.acc.z", 5, true);
		List<Integer> values = record(sensor);
		file.startPolling();
		Thread.sleep(200);
		file.stopPolling();

		assertEquals(List.of(12, 7, 12), values.subList(0, 3));
	}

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

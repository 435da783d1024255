/*
 * Drives one device with a bounded random walk. startPolling sets the default value, then starts
 * the thread only if configure enabled randomness; otherwise it notifies the parent view through
 * options(true). Each poll adds a random step to the device's current value, clamps the result to
 * [min, max] and sleeps samplingRate ms.
 */
package ej.pap.mock.input;

import ej.pap.mock.device.MockDevice;
import ej.pap.mock.device.MockGPIO;
import ej.pap.mock.device.MockSensor;
import ej.pap.mock.gui.GUIMockMessage;
import ej.pap.mock.gui.option.RandomOptionPanel;

import java.util.Random;

public final class MockInputRandom extends MockInputOneToOne {

	private Random generator;
	private int defaultValue;
	private int samplingRate;
	private int min;
	private int max;
	private int stepRange;

	public MockInputRandom(MockDevice device) {
		super(device);
		this.panel = new RandomOptionPanel(this);
	}

	public String getTitle() {
		return GUIMockMessage.RANDOMINPUTPANEL_TITLE;
	}

	public void startPolling() {
		this.device.setValue(this.defaultValue);
		if (this.generator != null)
			start();
		else
			this.parent.options(true);
	}

	public void poll() {
		final MockDevice device = this.device;
		// The offset is 0..stepRange minus stepRange>>1. With step 100, stepRange is 101, so the
		// offset is -50..51.
		int newValue = device.getValue() + this.generator.nextInt(this.stepRange + 1) - (this.stepRange >> 1);
		if (newValue < this.min)
			newValue = this.min;
		else if (newValue > this.max)
			newValue = this.max;
		device.setValue(newValue);
		sleep(this.samplingRate);
	}

	public void resetPolling() {
		this.device.setValue(this.defaultValue);
	}
	public String getDescription() {
		return GUIMockMessage.RANDOM_MOCK;
	}

	public void initialize(MockSensor sensor) {
		// random is false here, so the walk does not run until configure is called with random
		// true.
		configure(sensor.defaultValue, sensor.min, sensor.max, 100, 100, false);
	}
	
	public void initialize(MockGPIO gpio) {
		// With step 1, stepRange is 2, so offsets are -1..1, and clamping keeps the value at 0 or
		// 1.
		configure(0, 0, 1, 1, 100, false);
	}

	public void configure( int defaultValue, int min, int max, int step, int samplingRate, boolean random) {
		this.samplingRate  = samplingRate;
		this.stepRange     = step+1;
		this.min           = min;
		this.max           = max;
		// -1 requests a random default value within [min, max)
		if (defaultValue == -1)
			defaultValue = new Random(System.currentTimeMillis()).nextInt(max-min)+min;
		this.defaultValue  = defaultValue;
		this.generator     = random ? new Random(System.currentTimeMillis()) : null;
	}

	public int defaultValue() {
		return this.defaultValue;
	}
	public int min() {
		return this.min;
	}
	public int max() {
		return this.max;
	}
	public boolean isRandom() {
		return this.generator != null;
	}
	public int step() {
		return this.stepRange-1;
	}
	public int samplingRate() {
		return this.samplingRate;
	}
}

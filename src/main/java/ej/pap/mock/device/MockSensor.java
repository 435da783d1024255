package ej.pap.mock.device;

import ej.pap.mock.Properties;
import ej.pap.mock.input.MockInputFile;
import ej.pap.mock.input.MockInputHardware;
import ej.pap.mock.input.MockInputRandom;

/**
 * A MockPlatform sensor.
 */
public class MockSensor extends MockDevice {

	public static final String	SENSOR_START_PROPERTY				= "ej.pap.platform.sensor.";
	public static final String	SENSOR_END_MIN_PROPERTY				= ".min";
	public static final String	SENSOR_END_MAX_PROPERTY				= ".max";
	public static final String	SENSOR_END_DEFAULTVALUE_PROPERTY	= ".defaultValue";

	public final int	defaultValue;

	/** The sensor's current value. */
	private int			value;

	//////////////////////
	// Constructor Part //
	//////////////////////

	/**
	 * Creates a mock sensor with the given name and number. The minimum, maximum and default values are read from the
	 * sensor's properties.
	 *
	 * @param name
	 *            The sensor's name.
	 * @param number
	 *            The sensor's number.
	 * @param platform
	 *            The target MockPlatform.
	 */
	public MockSensor(final String name, final int number, final MockPlatform platform) {
		// Keys are prefix + name + suffix, e.g. a sensor named "temp" reads
		// "ej.pap.platform.sensor.temp.min", ".max" and ".defaultValue", with 0, 1 and 0 as the
		// second argument of each lookup.
		this(name, number, Properties.get(SENSOR_START_PROPERTY + name + SENSOR_END_MIN_PROPERTY, 0), Properties.get(
				SENSOR_START_PROPERTY + name + SENSOR_END_MAX_PROPERTY, 1), Properties.get(SENSOR_START_PROPERTY + name
				+ SENSOR_END_DEFAULTVALUE_PROPERTY, 0), platform);
	}

	/**
	 * Creates a mock sensor with the given name, number, value range and default value.
	 *
	 * @param name
	 *            The sensor's name.
	 * @param number
	 *            The sensor's number.
	 * @param min
	 *            The sensor's minimum value.
	 * @param max
	 *            The sensor's maximum value.
	 * @param defaultValue
	 *            The sensor's initial value.
	 * @param platform
	 *            The target MockPlatform.
	 */
	public MockSensor(final String name, final int number, final int min, final int max, final int defaultValue,
			final MockPlatform platform) {
		// 3 inputs: random, file and hardware
		super(name, number, 3, min, max, platform);
		// Only setValue clamps to [min, max]; the default is stored as given and reported by
		// getValue until the first setValue.
		this.defaultValue = defaultValue;
		this.value = defaultValue;
	}

	@Override
	public void initialize() {
		// Slot 0 holds the random input, slot 1 the file input and slot 2 the hardware input; the
		// views show inputs[i] at combo index i + 1, so this order sets the combo order.
		super.initialize();
		final MockInputRandom random = new MockInputRandom(this);
		random.initialize(this);
		this.inputs[0] = random;

		final MockInputFile file = new MockInputFile(this);
		file.initialize(this);
		this.inputs[1] = file;

		final MockInputHardware hardware = new MockInputHardware(this);
		hardware.initialize(this);
		this.inputs[2] = hardware;
	}

	@Override
	public void setValue(int value) {
		// Out-of-range values are clamped, not rejected, e.g. with min 0 and max 100, 120 becomes
		// 100 and -5 becomes 0.
		if (value < this.min) {
			value = this.min;
		} else if (value > this.max) {
			value = this.max;
		}
		this.value = value;
		// The value is stored before listeners are told, so a listener calling getValue sees the
		// new value.
		changed(value);
	}

	@Override
	public int getValue() {
		return this.value;
	}

}

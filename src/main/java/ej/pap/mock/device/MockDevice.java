package ej.pap.mock.device;

import ej.pap.mock.gui.device.DeviceView;
import ej.pap.mock.input.MockInput;

public abstract class MockDevice {

	public final String name;

	/**
	 * Identifier value of the device is used to retrieve a device.
	 */
	public final int id;

	public final MockInput[] inputs;
	public final int min;
	public final int max;
	public final MockPlatform platform;

	private MockDeviceListener[] listeners;
	private final Object lock = new Object();

	/**
	 * The constructor only sizes inputs; subclasses fill the array in initialize.
	 */
	public MockDevice(String name, int id, int nbInput, int min, int max, MockPlatform platform) {
		this.name = name;
		this.id = id;
		inputs = new MockInput[nbInput];
		this.max = max;
		this.min = min;
		this.listeners = new MockDeviceListener[0];
		this.platform = platform;
	}

	/**
	 * Initialize the MockDevice
	 */
	public void initialize() {
	}

	public abstract void setValue(int value);

	public abstract int getValue();

	/**
	 * Configure the input associated to the current device.
	 * 
	 * @param view
	 *            The device view panel.
	 * @param numInput
	 *            The position of the input
	 */
	public void configureMockInput(DeviceView view, int numInput) {
		inputs[numInput].showOptionPanel(view, this);
	}

	/**
	 * Listener arrays are copied on change so that notification can iterate a snapshot; this
	 * method does not take the lock.
	 */
	public void addListener(MockDeviceListener l) {
		MockDeviceListener[] old = this.listeners;
		int length = old.length;
		MockDeviceListener[] tmp = new MockDeviceListener[length + 1];
		System.arraycopy(old, 0, tmp, 0, length);
		tmp[length] = l;
		this.listeners = tmp;
	}

	public void removeListener(MockDeviceListener l) {
		MockDeviceListener[] olds = this.listeners;
		int olength = olds.length;

		synchronized (lock) {
			int i = olength;
			// Only the last matching occurrence is removed when a listener was added more than
			// once.
			while (--i >= 0) {
				if (olds[i] == l) {
					int nlength = olength - 1;
					MockDeviceListener[] news = new MockDeviceListener[nlength];
					// With a single listener the new array stays empty.
					if (olength > 1) {
						if (i == 0) {
							System.arraycopy(olds, 1, news, 0, nlength);
						} else if (i == olength - 1) {
							System.arraycopy(olds, 0, news, 0, i);
						} else {
							System.arraycopy(olds, 0, news, 0, i);
							System.arraycopy(olds, i + 1, news, i, olength - i - 1);
						}
					}
					this.listeners = news;
					break;
				}
			}
		}
	}

	/**
	 * This method is called to notify that the value of the device
	 * has changed
	 * @param event
	 */
	protected void changed(int event) {
		// Listeners
		MockDeviceListener[] list = listeners;
		synchronized (lock) {
			// Listeners are notified newest first.
			for (int listIndex = list.length; --listIndex >= 0;) {
				list[listIndex].changed(event);
			}
		}
	}
}

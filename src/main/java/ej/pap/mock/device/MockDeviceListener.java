/*
 * Receives the event code MockDevice.changed passes, such as MockGPIO.EVENT_MODE or EVENT_WRITE.
 */
package ej.pap.mock.device;

public interface MockDeviceListener {
	public void changed(int event);
}

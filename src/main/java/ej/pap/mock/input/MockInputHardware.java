/*
 * Feeds one device from the shared per-port reader. configure chooses the port and binds the
 * HardwareMockPolling for it, so it must run before startPolling or poll. Each poll takes the
 * latest reading stored under the device's name, lets the device's platform convert it, sets it
 * and sleeps samplingRate ms.
 */
package ej.pap.mock.input;

import ej.pap.mock.device.MockDevice;
import ej.pap.mock.device.MockSensor;
import ej.pap.mock.gui.GUIMockMessage;
import ej.pap.mock.gui.option.MockHardwareOptionPanel;

public class MockInputHardware extends MockInputOneToOne {

	private HardwareMockPolling hardware;

	private String      port = HardwareMockPolling.DEFAULT_PORT;
	private int samplingRate = 250;

	
	public void configure(String port, int samplingRate) {
		this.samplingRate = samplingRate;
		this.port = port;

		this.hardware = HardwareMockPolling.getHardwareMockPolling(port);

	}

	public int getSamplingRate(){
		return this.samplingRate;
	}

	public MockInputHardware(MockDevice device) {
		super(device);
		this.panel = new MockHardwareOptionPanel(this);
	}
	public String getPort() {
		return this.port;
	}

	public String getDescription() {
		return GUIMockMessage.HARDWARE_MOCK;
	}

	public String getTitle() {
		return GUIMockMessage.HARDWAREINPUTPANEL_TITLE;
	}

	public void poll() {

		int value = this.hardware.getValue(this.device.name);
		value = this.device.platform.convertMockHardwareValue(value, device);
		device.setValue(value);

		try {
			Thread.sleep(samplingRate);
		} catch (InterruptedException e) {
		}
	}

	public void resetPolling() {
	}
	public void startPolling() {
		// Several inputs can share one port reader. The started flag avoids a second Thread.start
		// on it, which would throw IllegalThreadStateException.
		if(!this.hardware.started)
			this.hardware.start(); 
		
		start();
	}
	public void initialize(MockSensor sensor) {
	}
}

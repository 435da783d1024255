package com.fenreren.platform;

import ej.pap.mock.device.MockLUN;
import ej.pap.mock.device.MockPlatform;
import ej.pap.mock.device.MockSensor;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;

/**
 * Mock platform for the STMicroelectronics STM32x0GEVAL board.
 * 
 */
public class STM32x0GEVAL extends MockPlatform {

	/** System properties of the STM32x0GEVAL mock platform */
	private static final String SYSTEM_PROPERTIES_PATH = "/properties/STM32x0GEVAL.system.properties"; 	//$NON-NLS-1$
	
	private static final String ACC_X_NAME = "ACC_X"; //$NON-NLS-1$
	private static final String ACC_Y_NAME = "ACC_Y"; //$NON-NLS-1$
	private static final String ACC_Z_NAME = "ACC_Z"; //$NON-NLS-1$

	/**
	 * These indices are what Sensor.getHardwareValue and the related methods take as sensorIndex.
	 */
	private static final int ACC_X_INDEX = 1;
	private static final int ACC_Y_INDEX = 2;
	private static final int ACC_Z_INDEX = 3;

	/**
	 * @see ej.pap.mock.device.MockPlatform#initialize()
	 */
	@Override
	public void initialize() {
		//Platform Properties
		try (InputStream inputStream = STM32x0GEVAL.class.getResourceAsStream(SYSTEM_PROPERTIES_PATH)) {
			if (inputStream == null) {
				throw new FileNotFoundException(SYSTEM_PROPERTIES_PATH);
			}
			// The board's system properties are merged into the JVM-wide system properties. Keys
			// already present are overwritten.
			System.getProperties().load(inputStream);
		}catch (FileNotFoundException e) {
			// Missing file.
		}catch(IOException e) {
			// Error opening the file.
			// Error loading the content.
		}
		// If adding fails, no later sensors are attempted. Sensors added before the failure stay
		// registered.
		try {
			//Sensor
			addMockSensor(new MockSensor(ACC_X_NAME, ACC_X_INDEX, this));
			addMockSensor(new MockSensor(ACC_Y_NAME, ACC_Y_INDEX, this));
			addMockSensor(new MockSensor(ACC_Z_NAME, ACC_Z_INDEX, this));
			//GPIO and LUN
			addMocksGPIO(this);
			addMockLUN(new MockLUN(0));
		}catch(NullPointerException e) {
			// Sensors could not be added.
		}
	}
	
	@Override
	public String getFrameTitle() {
		return "STM32x0GEVAL Sensor Controls"; //$NON-NLS-1$
	}
	
	@Override
	public String getThreadName(){
		return "STM32x0GEVAL Sensor thread"; //$NON-NLS-1$
	}
	

}

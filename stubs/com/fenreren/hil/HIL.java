/*
 * Stand-in for the simulator's hardware-in-the-loop engine, a host program that is not part of
 * this project. It keeps only the members the mock calls and, in main, does the host's part of
 * the start: it initializes the mock, then reads the sensors as the demo application would.
 */
package com.fenreren.hil;

import com.fenreren.demos.support.Sensor;

public class HIL {

	private static final HIL INSTANCE = new HIL();

	public static HIL getInstance() {
		return INSTANCE;
	}

	/**
	 * In one JVM the application's arrays are the mock's own arrays: there is nothing to copy.
	 */
	public void refreshImmortalContent(byte[] buf, int off, int len) {
	}

	public void flushImmortalContent(byte[] buf, int off, int len) {
	}

	public void flushContent(byte[] buf, int off, int len) {
	}

	/**
	 * Ends the simulation, that is this process.
	 */
	public void stop() {
		System.exit(0);
	}

	/**
	 * The platform class comes from the system property com.fenreren.runtime.platform.
	 */
	public static void main(String[] args) throws InterruptedException {
		Sensor.hardwareInitialize();
		while (true) {
			System.out.println("sensors: " + Sensor.getHardwareValue(1) + " " + Sensor.getHardwareValue(2) + " "
					+ Sensor.getHardwareValue(3));
			Thread.sleep(1000);
		}
	}
}

/*
 * Keeps one reader thread per device-file path and serves the latest integer reading for each
 * device name. getHardwareMockPolling returns the instance cached for a path, or creates and
 * registers a new one. Once the thread is started, run fills the shared values table from the
 * file, and getValue reads that table from other threads.
 */
package ej.pap.mock.input;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.Hashtable;

public class HardwareMockPolling extends Thread {

	// Current port
	private String port =DEFAULT_PORT;

	private InputStream inputStream;


	// Defaults
	public final static int DEFAULT_BAUDRATE= 115200;
	public final static String DEFAULT_PORT = "/dev/ttyS0";

	private int baudrate = 57600;

	// UrlConnection
	public String urlConnection = "com.fenreren.io.comm.ECOMConnector:";

	private Hashtable values;
	public boolean started;

	private static Hashtable instances;

	private HardwareMockPolling (String port) {
		// The instance registers itself here, so the instances table must already exist;
		// getHardwareMockPolling creates it before calling this constructor.
		instances.put(port, this);
		values = new Hashtable(5);
		this.started = false;
		this.port=port;
	}
	
	public static HardwareMockPolling getHardwareMockPolling (String port) {
		
		if (instances == null)
			instances = new Hashtable();
		
		HardwareMockPolling instance = (HardwareMockPolling) instances.get(port);
		if (instance == null) 
			instance = new HardwareMockPolling(port);
		
		return instance;
	}


	public int getValue (String deviceName) {
		
		int result = 0;
		
		try {
			// A name with no reading yet makes get return null. The NullPointerException is
			// swallowed, so the result stays 0.
			result = ((Integer) values.get(deviceName)).intValue();
		} catch (ClassCastException e) {
			System.out.println("An unexepected error occurs");
		} catch (NullPointerException e) {}
		
		return result;
	}


	/**
	 * Reads the port, a device file, one "NAME=VALUE" reading per line until its end, keeping the
	 * newest value of each name; other lines are skipped.
	 */
	@Override
	public void run() {
		this.started = true;
		try {
			inputStream = new FileInputStream(port);
		} catch (IOException e) {
			System.out.println(MockInputMessage.CAN_NOT_ETABLISH + " " + port);
			return;
		}
		try {
			BufferedReader reader = new BufferedReader(new InputStreamReader(inputStream));
			String line;
			while ((line = reader.readLine()) != null) {
				int separator = line.indexOf('=');
				try {
					// A line without '=' gives separator -1, so substring throws and the line is
					// dropped. For example, "temp = 21" stores key "temp" with 21, while
					// "temp=abc" fails in Integer.valueOf and is skipped.
					values.put(line.substring(0, separator).trim(), Integer.valueOf(line.substring(separator + 1).trim()));
				} catch (RuntimeException e) {
					// not a reading
				}
			}
		} catch (IOException e) {
			System.out.println(MockInputMessage.SERIAL_POLL_ERROR + " " + port);
		}
		try {
			inputStream.close();
		} catch (IOException e) {
			System.out.println(MockInputMessage.SERIAL_CLOSE_ERROR + " " + port);
		}
	}


}

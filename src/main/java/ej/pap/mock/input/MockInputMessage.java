/*
 * Holds the message texts the input classes print, such as the port open, read and close errors in
 * HardwareMockPolling.
 */
package ej.pap.mock.input;

import com.fenreren.papA.Messages;

/**
 * Fields are filled by the static initializer through Messages.initializeMessages.
 */
public class MockInputMessage {
	public static String INCORRECT_FILENAME;
	public static String CANNOT_OPEN;
	public static String INCORRECT_FILE_SENSOR;
	public static String INCORRECT_FILE_FORMAT;
	public static String CAN_NOT_ETABLISH;
	public static String SERIAL_POLL_ERROR;
	public static String SERIAL_CLOSE_ERROR;
	static{Messages.initializeMessages(MockInputMessage.class);}
}

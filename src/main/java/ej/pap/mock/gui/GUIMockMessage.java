/*
 * Holds the translatable user-interface strings as public static fields that MainPanel and the
 * device views read for combo entries, group titles, state labels and the exit dialog. The fields
 * have no initializers, so their values come only from the Messages.initializeMessages call in the
 * static block. That block runs once, when the class is first loaded, so the fields are only
 * assigned if that call fills them by class.
 */
package ej.pap.mock.gui;

import com.fenreren.papA.Messages;

/**
 * Translatable strings.
 */
public class GUIMockMessage {
	public static String	FILENAME_EMPTY;
	public static String	PREFIX_EMPTY;
	public static String	NAME_OF_FILE;
	public static String	BROWSE;
	public static String	NAME_OF_PROPERTY;
	public static String	OK;
	public static String	CANCEL;
	public static String	NO_MOCK;
	public static String	FILE_MOCK;
	public static String	RANDOM_MOCK;
	public static String	FROM_SERIAL;
	public static String	OPTIONS;
	public static String	SAVE_FILE;
	public static String	START;
	public static String	STOP;
	public static String	RESET;
	public static String	PAUSE;
	public static String	INSTANTIATION_PROBLEM;
	public static String	NO_OPTIONS_AVAILABLE;
	public static String	DEFAULT_VALUE;
	public static String	SAMPLING_RATE;
	public static String	CONTINUE;
	public static String	STEP;
	public static String	FIXED_VALUE;
	public static String	RANDOMIZED;
	public static String	LOOP;
	public static String	MINVALUE;
	public static String	MAXVALUE;
	public static String	MAXGAP;
	public static String	WRONGPARAMETERS;
	public static String	WRONGRANGE;
	public static String	WRONG;
	public static String	GROUP_SENSORS;
	public static String	GROUP_GPIOS;
	public static String	FILEINPUTPANEL_TITLE;
	public static String	RANDOMINPUTPANEL_TITLE;
	public static String	GPIO_DISABLED;
	public static String	GPIO_INPUT;
	public static String	GPIO_OUTPUT;
	public static String	GPIO_DEFAULT_MODE;
	public static String	GPIO_ADDGPIO_ERROR;
	public static String	HARDWAREMOCK_PORT;
	public static String	HARDWAREINPUTPANEL_TITLE;
	public static String	HARDWARE_MOCK;
	public static String	EXIT_MOCK_TITLE;
	public static String	EXIT_MOCK_AND_CLOSE_S3;

	static {
		Messages.initializeMessages(GUIMockMessage.class);
	}

}

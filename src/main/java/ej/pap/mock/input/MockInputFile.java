/*
 * Plays back integers taken from a system property (named by property, "data" by default) into one
 * device. startPolling pads the text with a trailing space, sets the first token's bounds through
 * resetPolling and starts the thread. Each poll parses the token between start and end, sets it on
 * the device, moves to the next space-separated token and sleeps samplingRate ms.
 */
package ej.pap.mock.input;

import ej.pap.mock.device.MockDevice;
import ej.pap.mock.gui.GUIMockMessage;
import ej.pap.mock.gui.option.FileInputOptionPanel;

public class MockInputFile extends MockInputOneToOne {

	private static final String DEFAULT_PROPERTY = "data";
	private static final char SEPARATOR = ' ';
	private String file;
	private String property;
	private boolean loop;
	private int samplingRate;
	private String data;
	private int start;
	private int end;

	public MockInputFile(MockDevice device) {
		super(device);
		this.panel = new FileInputOptionPanel(this);
	}

	public String getDescription() {
		return GUIMockMessage.FILE_MOCK;
	}

	public String getTitle() {
		return GUIMockMessage.FILEINPUTPANEL_TITLE;
	}

	public void startPolling() {
		String data = System.getProperty(this.property);
		if (data == null) {
			this.parent.options(false);
		} else {
			if (!data.endsWith(" ")) data = data + " ";
			this.data = data;
			resetPolling();
			start();
		}
	}

	public void poll() {
		final MockDevice device = this.device;
		final String data = this.data;
		final int start = this.start;
		final int end = this.end;
		int timeout = this.samplingRate;
		try {
			final int value = Integer.parseInt(data.substring(start, end));
			device.setValue(value);
		} catch (Exception e) {
			// A token that does not parse, such as the empty one between two spaces, is skipped
			// with no wait.
			timeout = 0;
		}
		final int s = end+1;
		int e = data.indexOf(SEPARATOR, s);
		// After the last token, the stored bounds become (end+1, -1). With loop on, the next
		// poll's substring throws, which skips the sleep, and end+1 = 0 restarts at the first
		// token, so "10 20 " plays 10, 20, 10 and so on. Without loop, polling stops and the
		// parent view is notified through options(true).
		if (e == -1) {
			if (this.loop) {
				resetPolling();
			} else {
				stopPolling();
				this.parent.options(true);
			}
		}
		this.start = s;
		this.end = e;

		sleep(timeout);
	}

	public void resetPolling() {
		this.start = 0;
		this.end = this.data.indexOf(SEPARATOR, this.start);
		if (this.end == -1) {
			this.end = this.data.length();
		}
	}

	public void initialize(MockDevice device) {
		configure("", DEFAULT_PROPERTY, 100, true);
	}

	public void configure(String file, String property, int samplingRate, boolean loop) {
		this.file = file;
		this.property = property;
		this.samplingRate = samplingRate;
		this.loop = loop;
	}

	public String file() {
		return file;
	}
	public String property() {
		return this.property;
	}

	public boolean loop() {
		return this.loop;
	}
	public int samplingRate() {
		return this.samplingRate;
	}
}

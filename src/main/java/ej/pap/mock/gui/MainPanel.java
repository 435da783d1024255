/*
 * Builds and runs the SWT window that lists a view for each sensor and GPIO of a MockPlatform. The
 * constructor wraps every platform sensor in a SensorView and every GPIO in a GPIOView, and each
 * view registers itself as a listener on its device. run, meant to execute as a Runnable, loads
 * the images, builds the shell as a scrollable column of groups, and dispatches events until the
 * shell is disposed. It then disposes the display and the images. Closing the window asks for
 * confirmation: OK makes every view stop listening and stops HIL, while Cancel keeps the window
 * open.
 */
package ej.pap.mock.gui;

import com.fenreren.hil.HIL;

import ej.pap.mock.device.MockGPIO;
import ej.pap.mock.device.MockPlatform;
import ej.pap.mock.device.MockSensor;
import ej.pap.mock.gui.device.DeviceView;
import ej.pap.mock.gui.device.GPIOView;
import ej.pap.mock.gui.device.SensorView;

import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.ScrolledComposite;
import org.eclipse.swt.events.ShellAdapter;
import org.eclipse.swt.events.ShellEvent;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Group;
import org.eclipse.swt.widgets.MessageBox;
import org.eclipse.swt.widgets.Shell;

/**
 * Creates a MainPanel instance giving the way to configure Sensors and Gpios.
 *
 */
public class MainPanel implements Runnable {

	public final DeviceView[]	sensorViews;
	public final DeviceView[]	gpiosViews;
	public final String			title;

	public final MockPlatform	platform;

	/** Set to true when the mock is started (see {@link #run()}). */
	private boolean				started;

	/**
	 * Create the main panel.
	 *
	 * @param title
	 *            The title of the main panel.
	 * @param platform
	 *            The platform corresponding to the devices to display in the panel.
	 */
	public MainPanel(String title, MockPlatform platform) {
		this.platform = platform;
		this.title = title;
		this.sensorViews = createSensorViews(platform);
		this.gpiosViews = createGpioViews(platform);

		this.started = false;
	}

	@Override
	public void run() {
		// Images must exist before createShell, because the views' fill methods set button images
		// from the Resources fields.
		Resources.initialize();
		final Display display = Display.getDefault();
		final Shell shell = createShell(display);
		shell.pack();

		shell.open();
		shell.setMinimized(true);
		shell.setVisible(true);
		shell.setMinimized(false);

		// started becomes true only once the shell is open, so isStarted reports false during
		// construction and again after the loop ends.
		this.started = true;
		while (!shell.isDisposed()) {
			// readAndDispatch returns false when no event is pending, and the thread then sleeps
			// until the next one arrives.
			if (!display.readAndDispatch()) {
				display.sleep();
			}
		}
		// The display and images are released only after the shell is gone, so no widget still
		// refers to them.
		display.dispose();
		Resources.dispose();
		this.started = false;
	}

	/**
	 * Return true if the panel is started, false otherwise.
	 *
	 * @return true if the panel is started
	 */
	public boolean isStarted() {
		return this.started;
	}

	private Shell createShell(Display display) {
		Shell shell = new Shell(display);
		shell.setLayout(new GridLayout(1, false));
		shell.setText(this.title);

		Composite mainComposite = new Composite(shell, SWT.NONE);
		mainComposite.setLayoutData(new GridData(GridData.FILL, GridData.FILL, true, true));

		mainComposite.setLayout(new GridLayout(1, false));
		final ScrolledComposite scrolledComposite = createScrolledComposite(mainComposite);
		// The content is a single column, so the sensor group and then the GPIO group stack
		// vertically in the order fillGroup is called.
		final Composite content = createCompositeGrid(scrolledComposite, 1, true);
		scrolledComposite.setContent(content);

		fillGroup(shell, content, this.sensorViews, GUIMockMessage.GROUP_SENSORS, SensorView.NB_ELEMENTS);
		fillGroup(shell, content, this.gpiosViews, GUIMockMessage.GROUP_GPIOS, GPIOView.NB_ELEMENTS);
		// This must run after both groups are filled, because the minimum size is taken from the
		// content's preferred size at this moment.
		finalizeInitScrollComposite(scrolledComposite, content);

		shell.addShellListener(new ShellAdapter() {
			@Override
			public void shellClosed(ShellEvent e) {
				MessageBox mb = new MessageBox(shell, SWT.OK | SWT.CANCEL);
				mb.setText(GUIMockMessage.EXIT_MOCK_TITLE);
				mb.setMessage(GUIMockMessage.EXIT_MOCK_AND_CLOSE_S3);
				// On OK every view first unregisters from its device, then HIL is stopped, and the
				// close proceeds because doit is left unchanged.
				if (mb.open() == SWT.OK) {
					DeviceView[] dv = sensorViews;
					int i = dv.length;
					while (--i >= 0) {
						dv[i].close();
					}
					dv = gpiosViews;
					i = dv.length;
					while (--i >= 0) {
						dv[i].close();
					}
					HIL.getInstance().stop();
				} else {
					// Clearing doit vetoes the close, so the shell stays open and the event loop
					// keeps running.
					e.doit = false;
				}
			}
		});
		return shell;
	}

	private void fillGroup(Shell shell, Composite parent, DeviceView[] devices, String title, int nbElements) {
		final int length = devices.length;
		// An empty device array creates no group at all, so a platform without GPIOs shows only
		// the sensor group.
		if (length > 0) {
			Group group = new Group(parent, SWT.NONE);
			group.setText(" " + title + " ");
			// The column count equals the number of widgets each view adds, so each device fills
			// exactly one row, for example 6 for a sensor and 7 for a GPIO.
			group.setLayout(new GridLayout(nbElements, false));
			group.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
			int i = -1;
			while (++i < length) {
				DeviceView device = devices[i];
				device.fill(shell, group);
			}
		}
	}

	private DeviceView[] createSensorViews(MockPlatform platform) {
		MockSensor[] sensors = platform.sensors();
		int i = sensors.length;
		SensorView[] out = new SensorView[i];
		// Views keep the index of platform.sensors(), so the rows appear in the platform's order.
		while (--i >= 0) {
			out[i] = new SensorView(sensors[i]);
		}
		return out;
	}

	private DeviceView[] createGpioViews(MockPlatform platform) {
		MockGPIO[] gpios = platform.gpios();
		int i = gpios.length;
		GPIOView[] out = new GPIOView[i];
		while (--i >= 0) {
			out[i] = new GPIOView(gpios[i]);
		}
		return out;
	}

	public ScrolledComposite createScrolledComposite(Composite parent) {
		final ScrolledComposite scrolledComposite = new ScrolledComposite(parent, SWT.V_SCROLL);
		scrolledComposite.setFont(parent.getFont());
		scrolledComposite.setLayoutData(new GridData(GridData.FILL, GridData.FILL, true, true));
		return scrolledComposite;
	}

	public void finalizeInitScrollComposite(ScrolledComposite scrolledComposite, Control content) {
		scrolledComposite.setExpandHorizontal(true);
		scrolledComposite.setExpandVertical(true);
		scrolledComposite.setMinSize(content.computeSize(SWT.DEFAULT, SWT.DEFAULT));
	}

	public Composite createCompositeGrid(Composite parent, int columns, boolean sameSize) {
		final Composite result = new Composite(parent, SWT.NONE);
		GridLayout layout = new GridLayout(columns, sameSize);
		layout.marginHeight = 0;
		layout.marginWidth = 0;
		result.setLayout(layout);
		result.setFont(parent.getFont());
		// Cells fill the width but do not grab extra height.
		result.setLayoutData(new GridData(SWT.FILL, 0, true, false));
		return result;
	}

}

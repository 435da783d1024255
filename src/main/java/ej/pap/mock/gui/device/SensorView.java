/*
 * Shows one sensor as a six-widget row: name, input combo, configure, start, stop and current
 * value. Combo entry 0 means no mock, and entry n selects sensor.inputs[n-1]. Selecting an input
 * enables configure. Configure disables the shell and calls configureMockInput, and options later
 * re-enables the shell and enables start when its argument is true. Start begins polling the
 * selected input and locks the other controls until stop. Values reported through changed are
 * queued to the UI thread.
 */
package ej.pap.mock.gui.device;

import ej.pap.mock.device.MockDeviceListener;
import ej.pap.mock.device.MockSensor;
import ej.pap.mock.gui.GUIMockMessage;
import ej.pap.mock.gui.Resources;
import ej.pap.mock.input.MockInput;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Widget;

/**
 * The GUI part of a MockSensor.
 */
public class SensorView extends DeviceView implements MockDeviceListener {

	/**
	 * Must match the widgets fill creates, because MainPanel uses it as the group's column count.
	 */
	public static final int	NB_ELEMENTS	= 6;

	public final MockSensor	sensor;

	Combo					inputCombo;

	Button					startButton, stopButton, plusButton;

	Label					valueLabel;

	//////////////////
	// Constructors //
	//////////////////

	/**
	 * Creates a SensorView with the given MockSensor.
	 * 
	 * @param device
	 *            The MockSensor.
	 */
	public SensorView(MockSensor device) {
		this.sensor = device;
		device.addListener(this);
	}

	/////////////////
	// SWT Actions //
	/////////////////

	@Override
	public void widgetSelected(SelectionEvent e) {
		Widget w = e.widget;
		// Only plain selections act; widgetDefaultSelected stays the inherited no-op.
		if (w == this.inputCombo) {
			onInputSelected();
		} else if (w == this.plusButton) {
			onConfigure();
		} else if (w == this.startButton) {
			onStart();
		} else if (w == this.stopButton) {
			onStop();
		}
	}

	/**
	 * Activate all options for this Device.
	 * 
	 * @param sync
	 *            true is the options are enabled
	 */
	@Override
	public void options(final boolean sync) {
		final Display display = shell().getDisplay();
		display.asyncExec(new Runnable() {
			@Override
			public void run() {
				shell().setEnabled(true);
				SensorView.this.inputCombo.setEnabled(true);
				SensorView.this.plusButton.setEnabled(true);
				// Stop stays off because polling has not started yet.
				SensorView.this.startButton.setEnabled(sync);
				SensorView.this.stopButton.setEnabled(false);
			}
		});
	}

	///////////////////////
	// Fill Sensor's GUI //
	///////////////////////

	@Override
	public void fill(Composite parent) {
		new Label(parent, SWT.NONE).setText(this.sensor.name);

		MockInput[] maps = this.sensor.inputs;
		Combo c = new Combo(parent, SWT.NONE);
		c.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
		c.add(GUIMockMessage.NO_MOCK);
		for (int i = 0; i < maps.length; i++) {
			c.add(maps[i].getDescription());
		}
		c.select(0);
		c.addSelectionListener(this);
		this.inputCombo = c;

		Button b = new Button(parent, SWT.NONE);
		b.setImage(Resources.Plus);
		b.setEnabled(false);
		b.addSelectionListener(this);
		this.plusButton = b;

		b = new Button(parent, SWT.NONE);
		b.setImage(Resources.Start);
		b.setEnabled(false);
		b.addSelectionListener(this);
		this.startButton = b;

		b = new Button(parent, SWT.NONE);
		b.setImage(Resources.Stop);
		b.setEnabled(false);
		b.addSelectionListener(this);
		this.stopButton = b;

		Label l = new Label(parent, SWT.NONE);
		// The placeholder is as many zeros as the longer of max and min in decimal, so the packed
		// label has room for any value. For example, min -1000 and max 50 give lengths 5 and 2,
		// which yields "00000".
		int len = Math.max(Integer.toString(this.sensor.max).length(), Integer.toString(this.sensor.min).length());
		char[] data = new char[len];
		int i = len;
		while (--i >= 0) {
			data[i] = '0';
		}
		l.setEnabled(false);
		l.setText(new String(data));
		this.valueLabel = l;
	}

	@Override
	public void close() {
		this.sensor.removeListener(this);
	}

	@Override
	public void changed(final int value) {
		Display display = shell().getDisplay();
		display.asyncExec(new Runnable() {
			@Override
			public void run() {
				// The captured value is the one from this notification, even if later
				// notifications are queued behind it.
				SensorView.this.valueLabel.setText(Integer.toString(value));
			}
		});
	}

	//////////////
	// Actors   //
	//////////////

	private void onInputSelected() {
		int selected = this.inputCombo.getSelectionIndex();
		// Start is disabled on every combo change, so a newly chosen input has to be configured
		// before it can run.
		this.startButton.setEnabled(false);

		if (selected == 0) {
			this.plusButton.setEnabled(false);
			this.valueLabel.setEnabled(false);
		} else {
			this.plusButton.setEnabled(true);
			this.valueLabel.setEnabled(true);
		}
	}

	private void onConfigure() {
		int n = this.inputCombo.getSelectionIndex();
		// Index 0 has no input behind it; index n maps to inputs[n-1].
		if (n == 0) {
			return;
		}
		shell().setEnabled(false);
		this.sensor.configureMockInput(this, n - 1);
	}

	private void onStart() {
		int n = this.inputCombo.getSelectionIndex();
		if (n == 0) {
			return;
		}
		// Controls are locked before polling starts, so the selection cannot change while running
		// and onStop stops the same input.
		this.inputCombo.setEnabled(false);
		this.plusButton.setEnabled(false);
		this.startButton.setEnabled(false);
		this.stopButton.setEnabled(true);
		this.valueLabel.setEnabled(true);
		this.sensor.inputs[n - 1].startPolling();
	}

	private void onStop() {
		int n = this.inputCombo.getSelectionIndex();
		if (n == 0) {
			return;
		}
		this.inputCombo.setEnabled(true);
		this.plusButton.setEnabled(true);
		this.startButton.setEnabled(true);
		this.stopButton.setEnabled(false);
		this.valueLabel.setEnabled(true);
		this.sensor.inputs[n - 1].stopPolling();
	}

}

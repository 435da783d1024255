/*
 * Shows one GPIO as a table row and carries actions both ways between the widgets and the
 * MockGPIO. Combo entry 0 is manual mode, where the three buttons set, clear or toggle the value,
 * and entry n picks gpio.inputs[n-1], where the buttons configure it, start polling and stop
 * polling. Device notifications arrive through changed: the mode field is updated on the calling
 * thread, and every widget change is queued to the UI thread with asyncExec. onFirstButton
 * disables the shell before configuring an input, and options enables it again afterwards.
 */
package ej.pap.mock.gui.device;

import ej.pap.mock.device.MockDeviceListener;
import ej.pap.mock.device.MockGPIO;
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
 * A GUI for a MockGPIO.
 */
public class GPIOView extends DeviceView implements MockDeviceListener {

	/**
	 * Must match the seven widgets fill creates, because MainPanel uses it as the group's column
	 * count.
	 */
	public static final int	NB_ELEMENTS	= 7;

	/** The View's MockGPIO. */
	public final MockGPIO	gpio;

	Combo					modeCombo;

	Button					firstButton, secondButton, thirdButton;

	Label					stateLabel, valueLabel;

	/** The GPIO state: 0 disabled, 1 input, 2 output. */
	int						mode;

	//////////////////
	// Constructors //
	//////////////////

	/**
	 * Creates a GPIOView with the given MockGPIO.
	 * 
	 * @param gpio
	 *            The MockGPIO to use.
	 */
	public GPIOView(MockGPIO gpio) {
		this.gpio = gpio;
		gpio.addListener(this);
	}

	////////////
	// Action //
	////////////

	@Override
	public synchronized void widgetSelected(SelectionEvent e) {
		// While the GPIO is not in input mode, every click is ignored, including mode combo
		// changes.
		if (this.mode != MockGPIO.GPIO_MODE_INPUT) {
			return;
		}
		// Events are routed by widget identity, since all four controls share this listener.
		Widget source = e.widget;
		if (source == this.modeCombo) {
			onModeSelected();
		} else if (source == this.firstButton) {
			onFirstButton();
		} else if (source == this.secondButton) {
			onSecondButton();
		} else if (source == this.thirdButton) {
			onThirdButton();
		}
	}

	@Override
	public synchronized void options(final boolean value) {
		// Work is queued with asyncExec so it runs on the UI thread whichever thread calls
		// options.
		final Display display = shell().getDisplay();
		display.asyncExec(new Runnable() {
			@Override
			public void run() {
				// This re-enables the shell that onFirstButton disabled. In input mode, start
				// follows the argument, and stop stays off because polling has not begun.
				shell().setEnabled(true);
				if (GPIOView.this.mode == MockGPIO.GPIO_MODE_INPUT) {
					GPIOView.this.modeCombo.setEnabled(true);
					GPIOView.this.firstButton.setEnabled(true);
					GPIOView.this.secondButton.setEnabled(value);
					GPIOView.this.thirdButton.setEnabled(false);
					GPIOView.this.valueLabel.setEnabled(true);
				}
			}
		});
	}

	//////////////////
	// Fill GPIO UI //
	//////////////////

	@Override
	protected void fill(Composite parent) {
		// The widget order here fixes the column order of the row and must total NB_ELEMENTS.
		new Label(parent, SWT.NONE).setText(this.gpio.name);

		this.stateLabel = new Label(parent, SWT.NONE);
		this.stateLabel.setText("[" + GUIMockMessage.GPIO_DISABLED + "]");

		MockInput[] maps = this.gpio.inputs;
		Combo c = new Combo(parent, SWT.NONE);
		c.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
		c.add(GUIMockMessage.GPIO_DEFAULT_MODE);
		for (int i = 0; i < maps.length; i++) {
			c.add(maps[i].getDescription());
		}
		c.select(0);
		c.addSelectionListener(this);
		this.modeCombo = c;

		Button b = new Button(parent, SWT.NONE);
		b.addSelectionListener(this);
		this.firstButton = b;

		b = new Button(parent, SWT.NONE);
		b.addSelectionListener(this);
		this.secondButton = b;

		b = new Button(parent, SWT.NONE);
		b.addSelectionListener(this);
		this.thirdButton = b;

		Label l = new Label(parent, SWT.NONE);
		l.setText("0");
		l.setEnabled(false);
		this.valueLabel = l;

		updateButtonImages();
		// The mode is read from the device rather than assumed, so a GPIO that is already
		// configured shows its real state.
		this.mode = this.gpio.get();
		setStateText(this.mode);
	}

	@Override
	public void close() {
		this.gpio.removeListener(this);
	}

	@Override
	public synchronized void changed(final int notif) {
		// mode is updated on the calling thread, while the widget update is queued for the UI
		// thread.
		final int newMode = this.gpio.get();
		switch (notif) {
		case MockGPIO.EVENT_MODE:
			// setStateText stops polling of the selected input, so the check avoids doing that for
			// a repeated notification of the same mode.
			if (newMode != this.mode) {
				setStateText(newMode);
				this.mode = newMode;
			}
			break;
		case MockGPIO.EVENT_WRITE:
			if (newMode != 3) {
				// The value is read on the notifying thread and captured, so the label shows the
				// value as of this notification.
				final int value = this.gpio.getValue();
				final Display display = shell().getDisplay();
				display.asyncExec(new Runnable() {
					@Override
					public void run() {
						GPIOView.this.valueLabel.setText(Integer.toString(value));
					}
				});
			}
			break;
		}
	}

	private void setStateText(final int state) {
		Display display = shell().getDisplay();
		display.asyncExec(new Runnable() {
			@Override
			public void run() {
				// Any mode change first stops polling of the selected mock input, if one is
				// selected.
				int index = GPIOView.this.modeCombo.getSelectionIndex();
				if (index > 0) {
					GPIOView.this.gpio.inputs[index - 1].stopPolling();
				}
				updateButtonImages();
				StringBuffer sb = new StringBuffer();
				sb.append("[");
				switch (state) {
				case MockGPIO.GPIO_MODE_DISABLE:
					sb.append(GUIMockMessage.GPIO_DISABLED);
					GPIOView.this.modeCombo.setEnabled(false);
					GPIOView.this.firstButton.setEnabled(false);
					GPIOView.this.secondButton.setEnabled(false);
					GPIOView.this.thirdButton.setEnabled(false);
					GPIOView.this.valueLabel.setEnabled(false);
					break;
				case MockGPIO.GPIO_MODE_INPUT:
					sb.append(GUIMockMessage.GPIO_INPUT);
					GPIOView.this.modeCombo.setEnabled(true);
					GPIOView.this.firstButton.setEnabled(true);
					// With manual mode (index 0) all three buttons are active; with a mock input
					// only configure is active, and start waits for options.
					GPIOView.this.secondButton.setEnabled(index == 0);
					GPIOView.this.thirdButton.setEnabled(index == 0);
					GPIOView.this.valueLabel.setEnabled(index == 0);
					break;
				case MockGPIO.GPIO_MODE_OUTPUT:
					sb.append(GUIMockMessage.GPIO_OUTPUT);
					GPIOView.this.modeCombo.setEnabled(false);
					GPIOView.this.firstButton.setEnabled(false);
					GPIOView.this.secondButton.setEnabled(false);
					GPIOView.this.thirdButton.setEnabled(false);
					GPIOView.this.valueLabel.setEnabled(true);
					break;
				}
				sb.append("]");
				GPIOView.this.stateLabel.setText(sb.toString());
			}
		});
	}

	//////////////////
	// Mock actions //
	//////////////////

	private void onModeSelected() {
		int n = this.modeCombo.getSelectionIndex();
		// Manual mode enables set, clear and toggle; a mock input leaves only configure, because
		// start must wait until configuration is done.
		if (n == 0) {
			this.firstButton.setEnabled(true);
			this.secondButton.setEnabled(true);
			this.thirdButton.setEnabled(true);
		} else {
			this.firstButton.setEnabled(true);
			this.secondButton.setEnabled(false);
			this.thirdButton.setEnabled(false);
		}
		updateButtonImages();
	}

	private void onFirstButton() {
		int index = this.modeCombo.getSelectionIndex();
		if (index == 0) {
			this.gpio.setValue(MockGPIO.GPIO_SET);
		} else {
			// The shell stays disabled until options runs after configuration.
			shell().setEnabled(false);
			this.gpio.configureMockInput(this, index - 1);
		}
	}

	private void onSecondButton() {
		int index = this.modeCombo.getSelectionIndex();
		if (index == 0) {
			this.gpio.setValue(MockGPIO.GPIO_CLEAR);
		} else {
			// While polling, only the stop button is live, so the input cannot be switched
			// mid-poll.
			this.modeCombo.setEnabled(false);
			this.firstButton.setEnabled(false);
			this.secondButton.setEnabled(false);
			this.thirdButton.setEnabled(true);
			this.gpio.inputs[index - 1].startPolling();
		}
	}

	private void onThirdButton() {
		int index = this.modeCombo.getSelectionIndex();
		if (index == 0) {
			// GPIO_CLEAR becomes GPIO_SET, and any other value becomes GPIO_CLEAR.
			this.gpio.setValue(this.gpio.getValue() == MockGPIO.GPIO_CLEAR ? MockGPIO.GPIO_SET : MockGPIO.GPIO_CLEAR);
		} else {
			this.modeCombo.setEnabled(true);
			this.firstButton.setEnabled(true);
			this.secondButton.setEnabled(true);
			this.thirdButton.setEnabled(false);
			this.gpio.inputs[index - 1].stopPolling();
		}
	}

	/**
	 * Icons follow the combo: index 0 shows up/down/toggle, and any other index shows
	 * plus/start/stop.
	 */
	final void updateButtonImages() {
		int index = this.modeCombo.getSelectionIndex();
		if (index == 0) {
			this.firstButton.setImage(Resources.Up);
			this.secondButton.setImage(Resources.Down);
			this.thirdButton.setImage(Resources.Toggle);
		} else {
			this.firstButton.setImage(Resources.Plus);
			this.secondButton.setImage(Resources.Start);
			this.thirdButton.setImage(Resources.Stop);
		}
	}

}

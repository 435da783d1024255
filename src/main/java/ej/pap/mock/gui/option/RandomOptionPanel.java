/*
 * Builds a child shell for editing a MockInputRandom: a default value, a randomized checkbox, and
 * min, max, sampling rate and maximum gap fields. The last four fields are enabled only while the
 * checkbox is ticked. On OK, all five fields are parsed as integers whatever the checkbox state,
 * so even disabled fields must hold integers. The checkbox then decides which range checks run
 * against the device's min and max bounds. Only when every check passes is the input configured,
 * the inherited ok flag set and the shell closed. The base class's show reports ok to the view on
 * close.
 */
package ej.pap.mock.gui.option;

import ej.pap.mock.gui.GUIMockMessage;
import ej.pap.mock.gui.Resources;
import ej.pap.mock.input.MockInputRandom;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.MessageBox;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;

/**
 * Option panel associated to a {@link MockInputRandom} view.
 */
public class RandomOptionPanel extends OptionPanel {

	/**
	 * The input whose current values prefill the fields and whose device bounds limit the accepted
	 * values.
	 */
	private final MockInputRandom input;

	public RandomOptionPanel(MockInputRandom input) {
		this.input = input;
	}

	@Override
	public Shell createShell(Shell shell) {
		// Read once, to set the initial checkbox state and the initial enabled state of the four
		// random-only rows.
		final boolean random = input.isRandom();
		final Shell panelShell = new Shell(shell);
		panelShell.setLayout(new GridLayout());
		panelShell.setText(input.getTitle());

		// Values
		Composite composite = new Composite(panelShell, SWT.NONE);
		composite.setLayout(new GridLayout(2, false));
		GridData widthHint50 = new GridData();
		widthHint50.widthHint = 50;

		final Label defaultLabel = new Label(composite, SWT.NONE);
		defaultLabel.setText(GUIMockMessage.DEFAULT_VALUE);
		final Text defaultText = new Text(composite, SWT.NONE);
		defaultText.setText(Integer.toString(input.defaultValue()));
		defaultText.setLayoutData(widthHint50);

		new Label(composite, SWT.NONE).setText(GUIMockMessage.RANDOMIZED);
		final Button randomButton = new Button(composite, SWT.CHECK);
		randomButton.setSelection(random);

		final Label minLabel = new Label(composite, SWT.NONE);
		minLabel.setText(GUIMockMessage.MINVALUE);
		final Text minText = new Text(composite, SWT.NONE);
		minText.setText(Integer.toString(input.min()));
		minText.setLayoutData(widthHint50);
		minLabel.setEnabled(random);
		minText.setEnabled(random);

		final Label maxLabel = new Label(composite, SWT.NONE);
		maxLabel.setText(GUIMockMessage.MAXVALUE);
		final Text maxText = new Text(composite, SWT.NONE);
		maxText.setText(Integer.toString(input.max()));
		maxText.setLayoutData(widthHint50);
		maxLabel.setEnabled(random);
		maxText.setEnabled(random);
		
		final Label samplingLabel = new Label(composite, SWT.NONE);
		samplingLabel.setText(GUIMockMessage.SAMPLING_RATE);
		final Text samplingText = new Text(composite, SWT.NONE);
		samplingText.setText(Integer.toString(input.samplingRate()));
		samplingText.setLayoutData(widthHint50);
		samplingLabel.setEnabled(random);
		samplingText.setEnabled(random);

		final Label gapLabel = new Label(composite, SWT.NONE);
		gapLabel.setText(GUIMockMessage.MAXGAP);
		final Text gapText = new Text(composite, SWT.NONE);
		gapText.setText(Integer.toString(input.step()));
		gapText.setLayoutData(widthHint50);
		gapLabel.setEnabled(random);
		gapText.setEnabled(random);

		Composite returnComposite = new Composite(panelShell, SWT.NONE);
		returnComposite.setLayout(new GridLayout(2, false));

		// Ok /cancel buttons
		Button okButton = new Button(returnComposite, SWT.NONE);
		okButton.setImage(Resources.Ok);
		okButton.setText(GUIMockMessage.OK);
		okButton.addSelectionListener(new SelectionAdapter() {
			@Override
			public void widgetSelected(SelectionEvent e) {
				String message = null;
				try {
					// Parsed in the order default, max, min, sampling, gap. The first non-integer
					// field shows its own error box and throws, and the fields after it are not
					// parsed.
					int defaultValue = parse(panelShell, defaultText, defaultLabel);
					int max = parse(panelShell, maxText, maxLabel);
					int min = parse(panelShell, minText, minLabel);
					int sampling = parse(panelShell, samplingText, samplingLabel);
					int gap = parse(panelShell, gapText, gapLabel);
					boolean randomized = randomButton.getSelection();
					// The device's bounds. They limit min and max in randomized mode and the
					// default value otherwise.
					int minValue = input.device.min;
					int maxValue = input.device.max;
					// Randomized checks stop at the first failure: min within the device bounds,
					// min not above max, sampling not negative, max within the device bounds,
					// default within min and max, and gap from 1 to the range width. Example:
					// device 0..100 with min 10 and max 20 accepts a default of 10..20 and a gap
					// of 1..11.
					if (randomized) {
						message = check(min, minValue, maxValue, minLabel);
						if (message == null) {
							if (min > max)
								message = minLabel.getText() + " " + GUIMockMessage.WRONG;
							else if (sampling < 0)
								message = samplingLabel.getText() + " " + GUIMockMessage.WRONG;
							else {
								message = check(max, minValue, maxValue, maxLabel);
								if (message == null) {
									message = check(defaultValue, min, max, defaultLabel);
									if (message == null) {
										message = check(gap, 1, max - min + 1, gapLabel);
									}
								}
							}
						}
					} else {
						// Starting value
						message = check(defaultValue, minValue, maxValue, defaultLabel);
					}
					if (message != null) {
						MessageBox messageBox = new MessageBox(panelShell, SWT.ICON_ERROR);
						messageBox.setText(GUIMockMessage.WRONGPARAMETERS);
						messageBox.setMessage(message);
						messageBox.open();
					} else {
						// All parsed values are passed, including the random-only ones, and the
						// randomized flag tells the input which mode applies.
						input.configure(defaultValue, min, max, gap, sampling, randomized);
						ok = true;
						panelShell.close();
					}
				} catch (Exception e1) {
					// already reported
				}
			}

			/**
			 * Checks the given value is in the given bounds.
			 */
			private String check(int value, int minValue, int maxValue, Label label) {
				// Bounds are inclusive and the result is null when the value is inside them. For
				// example, 150 against 0..100 gives the label text, the WRONG and WRONGRANGE texts
				// and then "[0,100]".
				String message = null;
				if (value < minValue || value > maxValue) {
					message = label.getText() + " " + GUIMockMessage.WRONG;
					message += GUIMockMessage.WRONGRANGE + "[" + minValue + "," + maxValue + "]";
				}
				return message;
			}
		});

		Button cancelButton = new Button(returnComposite, SWT.NONE);
		cancelButton.setImage(Resources.Stop);
		cancelButton.setText(GUIMockMessage.CANCEL);
		cancelButton.addSelectionListener(new SelectionAdapter() {
			@Override
			public void widgetSelected(SelectionEvent e) {
				panelShell.close();
			}
		});

		// Keeps the enabled state of the same eight random-only widgets in step with the checkbox.
		// This is only visual; OK still parses every field.
		randomButton.addSelectionListener(new SelectionAdapter() {
			@Override
			public void widgetSelected(SelectionEvent e) {
				boolean selected = randomButton.getSelection();
				minLabel.setEnabled(selected);
				minText.setEnabled(selected);
				maxLabel.setEnabled(selected);
				maxText.setEnabled(selected);
				samplingLabel.setEnabled(selected);
				samplingText.setEnabled(selected);
				gapLabel.setEnabled(selected);
				gapText.setEnabled(selected);
			}
		});

		// Returned unpacked and unopened; show packs and opens it.
		return panelShell;
	}
}

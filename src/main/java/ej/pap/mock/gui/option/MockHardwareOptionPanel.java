/*
 * Builds a child shell for editing a hardware input's port and sampling rate, prefilled from the
 * MockInputHardware. OK rejects an empty port, then a sampling rate that is not an integer or is
 * negative. It then calls configure, and only if that returns normally does it set the inherited
 * ok flag and close the shell. Otherwise one error box is shown and the shell stays open. Cancel
 * closes the shell with ok left false, which the base class's show reports to the view on close.
 */
package ej.pap.mock.gui.option;

import ej.pap.mock.gui.GUIMockMessage;
import ej.pap.mock.gui.Resources;
import ej.pap.mock.input.MockInputHardware;
import ej.pap.mock.input.MockInputMessage;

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
 * Option panel associated to a {@link MockInputHardware} view.
 */
public class MockHardwareOptionPanel extends OptionPanel {

	/**
	 * The hardware input that supplies the initial values and is reconfigured by a successful OK.
	 */
	private final MockInputHardware hardware;

	public MockHardwareOptionPanel(MockInputHardware hardware) {
		this.hardware = hardware;
	}

	@Override
	public Shell createShell(Shell shell) {
		final Shell panelShell = new Shell(shell);
		panelShell.setLayout(new GridLayout());
		panelShell.setText(hardware.getTitle());

		// Values
		Composite composite = new Composite(panelShell, SWT.NONE);
		// Two columns, so each label and its field share a row.
		composite.setLayout(new GridLayout(2, false));
		GridData widthHint50 = new GridData();
		widthHint50.widthHint = 50;

		new Label(composite, SWT.NONE).setText(GUIMockMessage.HARDWAREMOCK_PORT);
		final Text portText = new Text(composite, SWT.NONE);
		GridData widthHint = new GridData();
		widthHint.widthHint = 300;
		portText.setLayoutData(widthHint);
		portText.setText(hardware.getPort());

		final Label samplingLabel = new Label(composite, SWT.NONE);
		samplingLabel.setText(GUIMockMessage.SAMPLING_RATE);
		final Text samplingText = new Text(composite, SWT.NONE);
		samplingText.setText(Integer.toString(hardware.getSamplingRate()));
		samplingText.setLayoutData(widthHint50);

		Composite returnComposite = new Composite(panelShell, SWT.NONE);
		returnComposite.setLayout(new GridLayout(2, false));

		// Ok /cancel buttons
		Button okButton = new Button(returnComposite, SWT.NONE);
		okButton.setImage(Resources.Ok);
		okButton.setText(GUIMockMessage.OK);
		okButton.addSelectionListener(new SelectionAdapter() {
			@Override
			public void widgetSelected(SelectionEvent e) {
				String port = portText.getText();
				String message = null;
				// An empty port is reported with the GUIMockMessage.FILENAME_EMPTY text.
				if (port.isEmpty()) {
					message = GUIMockMessage.FILENAME_EMPTY;
				} else {
					// parse sampling rate
					try {
						// On bad input, parse shows its own error box and throws. The outer catch
						// absorbs that, leaving message null so no second box opens.
						int sampling = parse(panelShell, samplingText, samplingLabel);
						if (sampling < 0) {
							message = samplingLabel.getText() + " " + GUIMockMessage.WRONG;
						} else {
							try {
								// Any Throwable from configure, not only exceptions, is turned
								// into the CANNOT_OPEN message. ok stays false and the shell stays
								// open for another attempt.
								hardware.configure(port, sampling);
								ok = true;
								panelShell.close();
							} catch (Throwable ex) {
								message = MockInputMessage.CANNOT_OPEN;
							}
						}
					} catch (Exception ex) {
						// already reported by parse
					}
				}
				// Only errors detected in this handler are shown here; parse failures were already
				// displayed.
				if (message != null) {
					MessageBox mb = new MessageBox(panelShell, SWT.ICON_ERROR);
					mb.setText(GUIMockMessage.WRONGPARAMETERS);
					mb.setMessage(message);
					mb.open();
				}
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
		// show packs and opens the shell after adding the listener that reports ok on close.
		return panelShell;
	}

}

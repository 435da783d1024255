/*
 * Builds a child shell for editing a file-driven input: a file name with a browse dialog, a
 * property name, a sampling rate and a loop flag, all prefilled from the MockInputFile. On OK the
 * checks run in a fixed order, stopping at the first failure: empty file name, empty property, a
 * sampling rate that is not an integer or is negative, then a file that cannot be loaded. A
 * failure leaves the shell open. Only after the file's contents are merged into the JVM system
 * properties is the input configured, the inherited ok flag set and the shell closed. The base
 * class's show reports ok to the view when the shell closes, so Cancel reports false.
 */
package ej.pap.mock.gui.option;

import ej.pap.mock.gui.GUIMockMessage;
import ej.pap.mock.gui.Resources;
import ej.pap.mock.input.MockInputFile;
import ej.pap.mock.input.MockInputMessage;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.FileDialog;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.MessageBox;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;

/**
 * Option panel associated to a {@link MockInputFile} view.
 */
public class FileInputOptionPanel extends OptionPanel {

	/**
	 * The input that supplies the initial field values and is reconfigured only by a successful
	 * OK.
	 */
	final MockInputFile input;

	public FileInputOptionPanel(MockInputFile input) {
		this.input = input;
	}

	@Override
	public Shell createShell(Shell shell) {
		final Shell panelShell = new Shell(shell);
		panelShell.setLayout(new GridLayout());
		panelShell.setText(input.getTitle());

		// Values
		Composite composite = new Composite(panelShell, SWT.NONE);
		// Three columns: label, field, and a third cell holding the browse button on the first row
		// and empty filler labels on the next two rows.
		composite.setLayout(new GridLayout(3, false));
		GridData widthHint50 = new GridData();
		widthHint50.widthHint = 50;

		new Label(composite, SWT.NONE).setText(GUIMockMessage.NAME_OF_FILE);
		final Text fileText = new Text(composite, SWT.NONE);
		GridData widthHint = new GridData();
		widthHint.widthHint = 300;
		fileText.setLayoutData(widthHint);
		fileText.setText(input.file());
		Button browseButton = new Button(composite, SWT.NONE);
		browseButton.setImage(Resources.Browse);
		browseButton.setText(GUIMockMessage.BROWSE);
		browseButton.addSelectionListener(new SelectionAdapter() {
			@Override
			public void widgetSelected(SelectionEvent e) {
				FileDialog fileDialog = new FileDialog(panelShell, SWT.NONE);
				// The dialog returns null when the user dismisses it, and the text field is then
				// left unchanged.
				String name = fileDialog.open();
				if (name != null)
					fileText.setText(name);
			}
		});

		new Label(composite, SWT.NONE).setText(GUIMockMessage.NAME_OF_PROPERTY);
		final Text propertyText = new Text(composite, SWT.NONE);
		// The same 300 pixel width hint as the file field, in layout data of its own.
		GridData propertyWidthHint = new GridData();
		propertyWidthHint.widthHint = 300;
		propertyText.setLayoutData(propertyWidthHint);
		propertyText.setText(input.property());

		// Empty filler for the third cell of the property row, so the sampling label starts a new
		// row.
		new Label(composite, SWT.NONE);
		final Label samplingLabel = new Label(composite, SWT.NONE);
		samplingLabel.setText(GUIMockMessage.SAMPLING_RATE);
		final Text samplingText = new Text(composite, SWT.NONE);
		samplingText.setText(Integer.toString(input.samplingRate()));
		samplingText.setLayoutData(widthHint50);

		// Filler for the third cell of the sampling row, so the loop label starts the last row.
		new Label(composite, SWT.NONE);
		new Label(composite, SWT.NONE).setText(GUIMockMessage.LOOP);
		final Button loopButton = new Button(composite, SWT.CHECK);
		loopButton.setSelection(input.loop());

		Composite returnComposite = new Composite(panelShell, SWT.NONE);
		returnComposite.setLayout(new GridLayout(2, false));

		// Ok /cancel buttons
		Button okButton = new Button(returnComposite, SWT.NONE);
		okButton.setImage(Resources.Ok);
		okButton.setText(GUIMockMessage.OK);
		okButton.addSelectionListener(new SelectionAdapter() {
			@Override
			public void widgetSelected(SelectionEvent e) {
				String filename = fileText.getText();
				String property = propertyText.getText();
				String message = null;
				if (filename.isEmpty()) {
					message = GUIMockMessage.FILENAME_EMPTY;
				} else if (property.isEmpty()) {
					message = GUIMockMessage.PREFIX_EMPTY;
				} else {
					// parse sampling rate
					try {
						// On non-integer text, parse shows its own error box and rethrows. The
						// outer catch swallows that exception, so message stays null and no second
						// box appears.
						int sampling = parse(panelShell, samplingText, samplingLabel);
						// Zero is accepted; only negative rates are rejected here.
						if (sampling < 0) {
							message = samplingLabel.getText() + " " + GUIMockMessage.WRONG;
						} else {
							// load the file into the system properties
							try {
								File file = new File(filename);
								// The stream is closed by try-with-resources. Properties.load
								// merges the file's keys into the global system properties and
								// overwrites any existing keys with the same names.
								try (FileInputStream inputStream = new FileInputStream(file)) {
									System.getProperties().load(inputStream);
								}
								// Runs only after the load succeeded, so a missing or unreadable
								// file leaves the input's configuration unchanged.
								input.configure(filename, property, sampling, loopButton.getSelection());
								// Read by the close listener installed in OptionPanel.show, which
								// passes it to the view.
								ok = true;
								panelShell.close();
							} catch (FileNotFoundException e1) {
								message = MockInputMessage.INCORRECT_FILENAME;
							} catch (Throwable e2) {
								message = MockInputMessage.CANNOT_OPEN;
							}
						}
					} catch (Exception e1) {
						// already reported by parse
					}
				}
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
				// Closes without touching ok, which show reset to false, so the view is told the
				// options were not accepted.
				panelShell.close();
			}
		});
		// Returned neither packed nor opened; show does both after attaching its close listener.
		return panelShell;
	}
}

package ej.pap.mock.gui.option;

import ej.pap.mock.gui.GUIMockMessage;
import ej.pap.mock.gui.PanelListener;
import ej.pap.mock.gui.device.DeviceView;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.ShellEvent;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.MessageBox;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;

/**
 * Option panel associated to a {@link DeviceView}.
 */
public abstract class OptionPanel {

	/**
	 * Has "OK" been clicked
	 */
	protected boolean ok;

	/**
	 * Shows this panel.
	 * 
	 * @param view
	 *            The GUI device view.
	 */
	public void show(final DeviceView view) {
		// The shell is built first so the subclass can wire its widgets; the flag is reset
		// afterwards so a panel shown again does not keep the previous result.
		Shell shell = createShell(view.shell());
		ok = false;
		// Every close path (OK, Cancel, window close) ends here, and the view learns the outcome
		// only through the flag. Only a successful OK sets it to true before closing.
		shell.addShellListener(new PanelListener() {
			@Override
			public void shellClosed(ShellEvent e) {
				view.options(ok);
			}
		});
		shell.pack();
		shell.open();
	}

	/**
	 * Creates the panel shell.
	 * 
	 * @param shell
	 *            Parent shell.
	 * @return the created shell.
	 */
	protected abstract Shell createShell(Shell shell);

	/**
	 * Called to validate and parse the given text as an integer. Intended to be
	 * used when "OK" is clicked.
	 * 
	 * @param shell
	 *            Current shell.
	 * @param text
	 *            The text to parse.
	 * @param label
	 *            Current text label.
	 * @return Parsed value.
	 */
	protected static int parse(Shell shell, Text text, Label label) {
		try {
			// Empty text, non-digits and values outside the int range all throw
			// NumberFormatException here.
			return Integer.parseInt(text.getText());
		} catch (Exception e) {
			MessageBox mb = new MessageBox(shell, SWT.ICON_ERROR);
			mb.setText(GUIMockMessage.WRONGPARAMETERS);
			mb.setMessage(label.getText() + " " + GUIMockMessage.WRONG);
			mb.open();
			// The error is shown to the user before rethrowing, so callers catch and ignore it to
			// avoid a second dialog. Only unchecked exceptions can reach this point, so the method
			// declares no throws clause.
			throw e;
		}
	}

}

package ej.pap.mock.gui.device;

import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Shell;

/**
 * Base for one device's row of widgets; both selection callbacks do nothing unless overridden.
 */
public abstract class DeviceView implements SelectionListener {

	/** The owner Shell. */
	private Shell	shell;

	@Override
	public void widgetDefaultSelected(SelectionEvent e) {
	}

	@Override
	public void widgetSelected(SelectionEvent e) {
	}

	/**
	 * Null until fill(Shell, Composite) runs; subclasses call this from device callbacks, so those
	 * callbacks need fill to have run.
	 */
	public Shell shell() {
		return this.shell;
	}

	/**
	 * Set the owner Shell and fill this Device into the given Composite.
	 * 
	 * @param shell
	 *            The owner Shell.
	 * @param composite
	 *            The owner Composite.
	 */
	public void fill(Shell shell, Composite composite) {
		// The shell is stored before the subclass fills, so code in fill(Composite) can already
		// call shell().
		this.shell = shell;
		fill(composite);
	}

	/**
	 * Activate all options for this Device.
	 * 
	 * @param sync
	 *            true is the options are enabled
	 */
	public abstract void options(boolean sync);

	/**
	 * Fill this Device.
	 * 
	 * @param parent
	 *            The owner Composite.
	 */
	protected abstract void fill(Composite parent);

	/**
	 * Stop listening to the device.
	 */
	public abstract void close();
}

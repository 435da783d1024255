/*
 * Binds an input to a single device and an option panel, which subclass constructors set.
 * showOptionPanel ignores its device argument and stores the parent view that subclasses later
 * notify through options.
 */
package ej.pap.mock.input;

import ej.pap.mock.device.MockDevice;
import ej.pap.mock.gui.device.DeviceView;
import ej.pap.mock.gui.option.OptionPanel;

public abstract class MockInputOneToOne extends MockInput {

	public final MockDevice device;
	public OptionPanel panel;
	protected DeviceView parent;
	
	public MockInputOneToOne(MockDevice device) {
		super();
		this.device = device;
	}

	public final void showOptionPanel(DeviceView parent, MockDevice device) {
		this.parent = parent;
		this.panel.show(parent);
	}
	
}

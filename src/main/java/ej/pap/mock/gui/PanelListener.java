/*
 * Implements every ShellListener callback as a no-op.
 */
package ej.pap.mock.gui;

import org.eclipse.swt.events.ShellEvent;
import org.eclipse.swt.events.ShellListener;

/**
 * An empty ShellListener.
 */
public class PanelListener implements ShellListener {
	@Override
	public void shellActivated(ShellEvent e) {
	}

	@Override
	public void shellClosed(ShellEvent e) {
	}

	@Override
	public void shellDeactivated(ShellEvent e) {
	}

	@Override
	public void shellDeiconified(ShellEvent e) {
	}

	@Override
	public void shellIconified(ShellEvent e) {
	}
}

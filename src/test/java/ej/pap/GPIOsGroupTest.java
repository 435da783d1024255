/*
 * Tests GPIOsGroup.ask(a, command, b), where the first and last arguments pick the same GPIO as
 * getGPIO(a, b) on the mock platform. GPIO 0 of group 0 accepts only output mode, and GPIO 0 of
 * group 1 accepts only input mode. Mode changes, writes and reads all go through that one call,
 * which answers with a status code, a mode or a level. The second test fills a GPIOView into a
 * throwaway shell on the SWT display thread and fires its first button. It then checks that the
 * click reaches the key's value as the application reads it.
 */
package ej.pap;

import static org.junit.Assert.assertEquals;

import ej.pap.mock.device.MockGPIO;
import ej.pap.mock.device.MockPlatform;
import ej.pap.mock.gui.device.GPIOView;

import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Shell;
import org.junit.Test;

public class GPIOsGroupTest {

	@Test
	public void applicationDrivesTheBoardsGPIOs() {
		MockPlatform platform = StartedPlatform.get();
		// GPIO_GET_NUMBER answers a count, here 2, rather than a status code.
		assertEquals(2, GPIOsGroup.ask(0, GPIOsGroup.GPIO_GET_NUMBER, 0));
		// Before any mode is set, the GPIO reports GPIO_DISABLE.
		assertEquals(GPIOsGroup.GPIO_DISABLE, GPIOsGroup.ask(0, GPIOsGroup.GPIO_GET_MODE, 0));

		// LED1: output only
		assertEquals(GPIOsGroup.GPIO_OK, GPIOsGroup.ask(0, GPIOsGroup.GPIO_SET_OUTPUT, 0));
		assertEquals(GPIOsGroup.GPIO_OK, GPIOsGroup.ask(0, GPIOsGroup.GPIO_WRITE_SET, 0));
		// In output mode READ returns the level last written, so SET gives 1 and TOGGLE flips it
		// to 0.
		assertEquals(1, GPIOsGroup.ask(0, GPIOsGroup.GPIO_READ, 0));
		assertEquals(GPIOsGroup.GPIO_OK, GPIOsGroup.ask(0, GPIOsGroup.GPIO_WRITE_TOGGLE, 0));
		assertEquals(0, GPIOsGroup.ask(0, GPIOsGroup.GPIO_READ, 0));
		assertEquals(GPIOsGroup.GPIO_OUTPUT, GPIOsGroup.ask(0, GPIOsGroup.GPIO_GET_MODE, 0));
		assertEquals(GPIOsGroup.GPIO_ERROR, GPIOsGroup.ask(0, GPIOsGroup.GPIO_SET_INPUT, 0));
		// what Up does in the window: ignored in output mode
		platform.getGPIO(0, 0).setValue(1);
		assertEquals(0, GPIOsGroup.ask(0, GPIOsGroup.GPIO_READ, 0));

		// KEY: input only, driven from the window
		assertEquals(GPIOsGroup.GPIO_ERROR, GPIOsGroup.ask(1, GPIOsGroup.GPIO_SET_OUTPUT, 0));
		assertEquals(GPIOsGroup.GPIO_OK, GPIOsGroup.ask(1, GPIOsGroup.GPIO_SET_INPUT, 0));
		assertEquals(GPIOsGroup.GPIO_INPUT, GPIOsGroup.ask(1, GPIOsGroup.GPIO_GET_MODE, 0));
		// In input mode READ follows whatever value the mock GPIO is given, in both directions.
		platform.getGPIO(1, 0).setValue(1);
		assertEquals(1, GPIOsGroup.ask(1, GPIOsGroup.GPIO_READ, 0));
		platform.getGPIO(1, 0).setValue(0);
		assertEquals(0, GPIOsGroup.ask(1, GPIOsGroup.GPIO_READ, 0));

		// unknown GPIO
		assertEquals(GPIOsGroup.GPIO_ERROR, GPIOsGroup.ask(0, GPIOsGroup.GPIO_SET_OUTPUT, 7));
		assertEquals(GPIOsGroup.GPIO_ERROR, GPIOsGroup.ask(0, GPIOsGroup.GPIO_GET_MODE, 7));
		assertEquals(GPIOsGroup.GPIO_ERROR, GPIOsGroup.ask(2, GPIOsGroup.GPIO_WRITE_TOGGLE, 0));
		assertEquals(GPIOsGroup.GPIO_ERROR, GPIOsGroup.ask(2, GPIOsGroup.GPIO_READ, 0));
	}

	@Test
	public void aViewFilledInInputModeTakesTheClicks() {
		final MockGPIO key = StartedPlatform.get().getGPIO(1, 0);
		// The key is put in input mode and cleared before the view is built, so a 1 read
		// afterwards can only come from the click.
		assertEquals(GPIOsGroup.GPIO_OK, GPIOsGroup.ask(1, GPIOsGroup.GPIO_SET_INPUT, 0));
		key.setValue(0);
		final GPIOView view = new GPIOView(key);
		final Display display = StartedPlatform.display();
		// syncExec runs the widget work on the display's thread and waits, so the assertion below
		// runs after the click.
		display.syncExec(() -> {
			Shell shell = new Shell(display);
			view.fill(shell, shell);
			for (Control control : shell.getChildren()) {
				if (control instanceof Button) {
					// Up, in manual mode
					control.notifyListeners(SWT.Selection, new Event());
					break;
				}
			}
			view.close();
			// after the state text that fill queued
			display.asyncExec(shell::dispose);
		});
		assertEquals(1, GPIOsGroup.ask(1, GPIOsGroup.GPIO_READ, 0));
	}
}

/*
 * Keeps the eight button images as shared static fields that the device views assign to their
 * buttons. MainPanel.run calls initialize before building the shell and calls dispose after the
 * event loop ends. dispose dereferences every field, so initialize must have run first, and
 * calling initialize twice would replace images without disposing the earlier ones.
 */
package ej.pap.mock.gui;

import org.eclipse.swt.graphics.Image;

public class Resources {

    public static Image Start;
    public static Image Stop;
    public static Image Plus;
    public static Image Down;
    public static Image Up;
    public static Image Toggle;
    public static Image Ok;
    public static Image Browse;

    public static void initialize() {
	Start = new Image(null, Resources.class.getResourceAsStream("resources/play.png"));
	Stop = new Image(null, Resources.class.getResourceAsStream("resources/stop.png"));
	Plus = new Image(null, Resources.class.getResourceAsStream("resources/plus.png"));
	Down = new Image(null, Resources.class.getResourceAsStream("resources/down.png"));
	Up = new Image(null, Resources.class.getResourceAsStream("resources/up.png"));
	Toggle = new Image(null, Resources.class.getResourceAsStream("resources/toggle.png"));
	Ok = new Image(null, Resources.class.getResourceAsStream("resources/ok.png"));
	Browse = new Image(null, Resources.class.getResourceAsStream("resources/browse.png"));
    }

    public static void dispose() {
	Start.dispose();
	Stop.dispose();
	Plus.dispose();
	Down.dispose();
	Up.dispose();
	Toggle.dispose();
	Ok.dispose();
	Browse.dispose();
    }
}

package ej.pap;

import ej.pap.mock.device.MockGPIO;

public class GPIOsGroup {

	// ==========================================================================
	// Activation
	// ==========================================================================

	/** gpio error value */
	public final static int GPIO_ERROR = -1;

	/** gpio activation success value */
	public final static int GPIO_OK = 0;

	/** constant value indicating an input gpio */
	public final static int GPIO_INPUT = 1;

	/** constant value indicating an output gpio */
	public final static int GPIO_OUTPUT = 2;

	/** constant value indicating a disabled gpio */
	public final static int GPIO_DISABLE = 3;

	// ==========================================================================
	// Command
	// ==========================================================================

	/** returns the number of GPIO in a group */
	public final static int GPIO_GET_NUMBER = 0;

	/** sets a specific gpio as input configured */
	public final static int GPIO_SET_INPUT = 1;

	/** sets a specific gpio as output configured */
	public final static int GPIO_SET_OUTPUT = 2;

	/** sets a specific gpio as disabled */
	public final static int GPIO_SET_DISABLE = 3;

	/** returns a specific gpio mode */
	public final static int GPIO_GET_MODE = 4;

	/** sets a specific gpio to actif */
	public final static int GPIO_WRITE_SET = 5;

	/** sets a specific gpio to inactif */
	public final static int GPIO_WRITE_CLEAR = 6;

	/** toggles a specific gpio */
	public final static int GPIO_WRITE_TOGGLE = 7;

	/** gets a specific gpio signal value */
	public final static int GPIO_READ = 8;

	
	/**
	 * Here number is the group and param the gpio id inside it; an unknown gpio makes getGPIO
	 * return null, which the catch turns into GPIO_ERROR.
	 */
	public static int ask(int number, int operation, int param)
	{
		int value = 0;
		
		try
		{
			switch (operation) 
			{
				case GPIO_GET_NUMBER:
					value = Platform.Platform.gpios(number);
					break;
				case GPIO_SET_INPUT:
					// Only GPIO_OK or GPIO_ERROR is returned; set fails when the gpio lacks the
					// requested direction.
					value = ((Platform.Platform.getGPIO(number, param).set(MockGPIO.GPIO_MODE_INPUT) == MockGPIO.GPIO_OK) ? MockGPIO.GPIO_OK: MockGPIO.GPIO_ERROR);
					break;
				case GPIO_SET_OUTPUT:
					value = ((Platform.Platform.getGPIO(number, param).set(MockGPIO.GPIO_MODE_OUTPUT) == MockGPIO.GPIO_OK) ? MockGPIO.GPIO_OK: MockGPIO.GPIO_ERROR);
					break;
				case GPIO_SET_DISABLE:
					value = ((Platform.Platform.getGPIO(number, param).set(MockGPIO.GPIO_MODE_DISABLE) == MockGPIO.GPIO_OK) ? MockGPIO.GPIO_OK: MockGPIO.GPIO_ERROR);
					break;
				case GPIO_GET_MODE:
					MockGPIO g = Platform.Platform.getGPIO(number, param);
					// Mock modes are remapped because their numbering differs from this class:
					// mock disable is 0 but GPIO_DISABLE is 3.
					switch ( g.get()) 
					{
						case MockGPIO.GPIO_MODE_DISABLE:
							value = GPIO_DISABLE;
							break;
						case MockGPIO.GPIO_MODE_INPUT:
							value = GPIO_INPUT;
							break;
						case MockGPIO.GPIO_MODE_OUTPUT:
							value = GPIO_OUTPUT;
							break;
						default:
							value = GPIO_ERROR;
					}
					break;
				case GPIO_WRITE_SET:
					value = ((Platform.Platform.getGPIO(number, param).write(MockGPIO.GPIO_SET) == MockGPIO.GPIO_OK) ? MockGPIO.GPIO_OK: MockGPIO.GPIO_ERROR);
					break;
				case GPIO_WRITE_CLEAR:
					value = ((Platform.Platform.getGPIO(number, param).write(MockGPIO.GPIO_CLEAR) == MockGPIO.GPIO_OK) ? MockGPIO.GPIO_OK: MockGPIO.GPIO_ERROR);
					break;
				case GPIO_WRITE_TOGGLE:
					// Toggle looks the gpio up twice and returns the raw result of write, which is
					// always GPIO_OK.
					if(Platform.Platform.getGPIO(number, param).getValue() == MockGPIO.GPIO_CLEAR)
						value=Platform.Platform.getGPIO(number, param).write(MockGPIO.GPIO_SET);
					else
						value=Platform.Platform.getGPIO(number, param).write(MockGPIO.GPIO_CLEAR);
					break;
				case GPIO_READ:
					// A read returns the stored value, 0 or 1, whatever the current mode.
					value = Platform.Platform.getGPIO(number, param).read();
					if(value == MockGPIO.GPIO_ERROR)
						value = GPIO_ERROR;
					break;					
			}
		} catch(NullPointerException e)
		{
			value=GPIO_ERROR;
		}
			
		return value;
	}
}

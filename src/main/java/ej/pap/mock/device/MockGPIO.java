/*
 * Simulated GPIO pin keyed by group and id, holding a mode (disabled, input or output) and a 0/1
 * value. Mode changes and writes notify listeners with EVENT_MODE or EVENT_WRITE. newMockGPIO
 * builds a pin from a semicolon-separated description, and initialize fills the two input slots.
 * set refuses a direction the pin lacks. Program writes ignore mode, while setValue only takes
 * effect in input mode.
 */
package ej.pap.mock.device;

import ej.pap.mock.Tools;
import ej.pap.mock.input.MockInputFile;
import ej.pap.mock.input.MockInputRandom;

public class MockGPIO extends MockDevice 
{
	public static final String GPIO_NUMBER = "ej.pap.platform.gpio.number";
	public static final String GPIO_DESC = "ej.pap.gpio.";
	
	public static final String GPIO_DESC_SEP = ";";
	public static final int GPIO_GROUP_INDEX = 0;
	public static final int GPIO_ID_INDEX = 1;
	public static final int GPIO_NAME_INDEX = 2;
	public static final int GPIO_TYPE_INDEX = 3;
	
	public static final int GPIO_ERROR = -1;
	public static final int GPIO_OK  = 0;
	public static final int GPIO_MODE_DISABLE = 0;
	public static final int GPIO_MODE_INPUT = 1;

	public static final int GPIO_MODE_OUTPUT = 2;
	
	public static final int GPIO_CLEAR = 0;
	public static final int GPIO_SET = 1;
	
	/**
	 * Event fired when the mode changed.
	 */
	public static final int EVENT_MODE = 0;
	/**
	 * Event fired when there is a write on gpio
	 */
	public static final int EVENT_WRITE = 1;
	
	public final int group;
	public final boolean input;
	public final boolean output;
	
	private int mode;
	private int value;
	
	public MockGPIO(int id, String name, int group, boolean isInput, boolean isOutput, MockPlatform pl) 
	{
		// Two input slots with a value range of 0..1.
		super(name, id, 2, 0,1, pl);
		this.group = group;
		this.input = isInput;
		this.output = isOutput;
		// Every pin starts disabled until set is called.
		this.mode = GPIO_MODE_DISABLE;
	}
	
   /**
    * The description reads "group;id;name;type": for example, "1;4;LED;io" gives group 1, id 4,
    * name LED, input and output. Missing fields keep group 0, the passed id and that id as the
    * name.
    */
   public static MockGPIO newMockGPIO(int id, String note, MockPlatform pl) 
	{
	   int group = 0;
	   String name = Integer.toString(id);
	   boolean input = false;
	   boolean output = false;
	   
	   try 
		{
			String[] values = note.split(GPIO_DESC_SEP);
			int argc = values.length;
			if(argc > GPIO_GROUP_INDEX) 
			{
			   group = Tools.get(values[GPIO_GROUP_INDEX], 0);
			}
			
			if(argc > GPIO_ID_INDEX) 
			{
				// An unparsable id keeps the passed index; the name follows the resulting id.
				id = Tools.get(values[GPIO_ID_INDEX], id);
				name = Integer.toString(id);
			}
			if( argc > GPIO_NAME_INDEX) 
			{
			    String value = values[GPIO_NAME_INDEX];
				// An empty name field keeps the numeric name.
				if(value != null && value.length() > 0)
				{
					name = value;
				}
			}
			if( argc > GPIO_TYPE_INDEX) 
			{
				String type = values[GPIO_TYPE_INDEX];
				int index = -1;
				
				// Exactly the first two characters are examined. For type "i", charAt(1) throws
				// after input is already set, and the catch below keeps it.
				while(++index <= 1)
				{
					char code = type.charAt(index);
					if(code == 'i') 
					{
						input = true;
					} 
					else if(code == 'o') 
					{
						output = true;
					}
				}
			}
		} 
		catch (Exception ex) 
		{
		}
		
		// A pin with no direction, including one from a null description, gets both.
		if(!(input || output)) 
		{
			input = true;
			output = true;
		}
	   
	   return new MockGPIO(id, name, group, input, output, pl);
	}

	@Override
	public void initialize()
	{
		super.initialize();
		MockInputRandom random = new MockInputRandom(this);
		random.initialize(this);
        // Slot 0 holds the random input and slot 1 the file input, filling the two slots made in
        // the constructor.
        inputs[0] = random;
		MockInputFile file = new MockInputFile(this);
		file.initialize(this);
        inputs[1] = file;
	}
	
	@Override
	public int getValue() 
	{
		return this.value;
	}

	@Override
	public void setValue(int value) 
	{
		// Values are clamped, so 5 is stored as 1 and -3 as 0.
		if(mode == GPIO_MODE_INPUT)
		{
			if(value < 0)
			{
				value = 0;
			}
			else if(value > 1)
			{
				value = 1;
			}
			this.value = value;
			this.changed(EVENT_WRITE);
		}
	}

	public int set(int s) 
	{
		if(s == GPIO_MODE_INPUT &&  !(input)) 
		{
			return GPIO_ERROR;
		}
		
		if(s == GPIO_MODE_OUTPUT && !(output)) 
		{
			return GPIO_ERROR;
		}
		// Disable and any other mode value are stored without a check.
		this.mode = s;
		
		this.changed(EVENT_MODE);
		
		return GPIO_OK;
	}
	
	public int get()
	{
		return mode;
	}
	
	public int write(int val) 
	{
		// Any non-zero value becomes GPIO_SET.
		value = val == GPIO_CLEAR ? GPIO_CLEAR : GPIO_SET;
		this.changed(EVENT_WRITE);
		return GPIO_OK;
	}
	
	public int read() 
	{
		// Returns the stored value whatever the mode.
		return this.getValue();
	}
		
}

package ej.pap.mock.device;

import ej.pap.Platform;
import ej.pap.mock.Properties;
import ej.pap.mock.gui.GUIMockMessage;
import ej.pap.mock.gui.MainPanel;

public abstract class MockPlatform 
{	
    private MockSensor[] sensors = new MockSensor[0];
    private MockGPIO[] gpios = new MockGPIO[0];
    private MockLUN[] luns = new MockLUN[0];
   
    private MainPanel panel;
    
    /**
     * This blocks the caller, polling every 100 ms, until the GUI panel reports it has started.
     */
    public final void start()
    {
    	this.initialize();
    	
    	panel = new MainPanel(getFrameTitle(), this);
    	Thread th = new Thread(panel, getThreadName());
    	th.start();
    	
        // Readiness is checked through the static Platform.Platform and not through this instance,
        // so start must run after that field has been assigned.
        while(!Platform.Platform.isStarted())
        {
            try 
            {
            	Thread.sleep(100);
            }
            catch (InterruptedException e)         
            {
            	e.printStackTrace();
            }
        }
    }
    
    /**
     * Return the name of the thread used to execute the Main GUI.
     */
    public String getThreadName()
    {
    	return "PAP thread";
    }
    
    /**
     * Initialize all the static device that should be used by the specific platform.
     */
    public abstract void initialize();
    
    /**
     * Return the frame title, depends on the platform
     * @return The frame title.
     */
    public abstract String getFrameTitle();
    
    /**
     * @param sensor
     * @return index of the added sensor
     */
    public int addMockSensor(MockSensor sensor) 
    {
        sensor.initialize();
        MockSensor[] old = this.sensors;
        int length = old.length;
        MockSensor[] news = new MockSensor[length + 1];
        System.arraycopy(old, 0, news, 0, length);
        news[length] = sensor;
        this.sensors = news;
        return length;
    }
    
    /**
     * @return the sensors
     */
    public MockSensor[] sensors() 
    {
        return this.sensors;
    }
    
    /**
     * @param id
     * @return the mock sensor associated to the id
     */
    public MockSensor getSensor(int id) 
    {
        MockSensor[] devices = this.sensors;
        int i = devices.length;
        while (--i >= 0) 
        {
            MockSensor d = devices[i];
            if (d.id == id) 
            {
                return d;
            }
        }
        return null;
    }

    /**
     * add the specified gpio to the platform gpios.
     * @param mgpio the gpio to add.
     * @return index of the added gpio
     */
    public int addMockGPIO(MockGPIO mgpio) 
    {
        mgpio.initialize();
        MockGPIO[] old = this.gpios;
        int length = old.length;
        MockGPIO[] news = new MockGPIO[length + 1];
        System.arraycopy(old, 0, news, 0, length);
        news[length] = mgpio;
        this.gpios = news;
        return length;
    }
    
    /**
     * Create the gpios described by the system properties.
     * @param pl Platform the created gpios belong to.
     */
    public void addMocksGPIO(MockPlatform pl)
    {
    	int nbGPIO = Properties.get(MockGPIO.GPIO_NUMBER, 0);
		// get gpios decription
		int index = -1;
		while(++index < nbGPIO)
		{
			try 
			{
				String val = System.getProperty(MockGPIO.GPIO_DESC + index);
				
				// The index serves as the default id and name when the description does not give
				// them.
				MockGPIO g = MockGPIO.newMockGPIO(index, val, pl);
				
				addMockGPIO(g);
			} 
			catch (Exception e) 
			{
				System.out.println(GUIMockMessage.GPIO_ADDGPIO_ERROR + " " + index);
			}
		}
    }
    
    /**
     * 
     * @param group
     * @param id
     * @return the gpio associated to the specified group and id or null if not found.
     */
    public MockGPIO getGPIO(int group, int id) 
    {
        MockGPIO[] devices = this.gpios;
        int i = devices.length;
        
        while (--i >= 0) 
        {
            MockGPIO d = devices[i];
            
            if (d.group == group && d.id == id) 
            {
                return d;
            }
        }
        
        return null;
    }

    /**
     * 
     * @return the gpios available.
     */
    public MockGPIO[] gpios() 
    {
        return this.gpios;
    }

    /**
     * Get the number of gpios in the given group
     * @return
     */
    public int gpios(int group){
        MockGPIO[] devices = this.gpios;
        int result=0;
        int i=devices.length;
        while(--i>=0){
            MockGPIO d=devices[i];
            if(d.group==group) result++;
        }
        return result;
                
    }
    
    
    public int addMockLUN(MockLUN mockLUN) 
    {
        mockLUN.initialize();
        MockLUN[] old = this.luns;
        int length = old.length;
        MockLUN[] news = new MockLUN[length + 1];
        System.arraycopy(old, 0, news, 0, length);
        news[length] = mockLUN;
        this.luns = news;
        return length;
    }
    
    /**
     * 
     * @return the LUNs available.
     */
    public MockLUN[] luns() 
    {
        return this.luns;
    }
    
    /**
     * 
     * @param id
     * @return the LUN associated to the specified identifier or null if not found.
     */
    public MockLUN luns(int id) 
    {
        MockLUN[] devices = this.luns;
        int i = devices.length;
        while (--i >= 0) 
        {
            MockLUN d = devices[i];
            if (d.id == id) 
            {
                return d;
            }
        }
        return null;
    }


	/**
	 * @return <code>true</code> if the main panel has started, false if not.
	 */
	public boolean isStarted() 
	{
		return (panel != null ? panel.isStarted() : false);
	}

	/**
	 * Convert the value of the provided device to a correct new value for PAP.
	 * 
	 * By default, the converted value is the same.
	 * 
	 * @param value
	 *            The input value
	 * @param device
	 *            The device containing the entry value
	 * @return The converted value
	 */
	public int convertMockHardwareValue(int value, MockDevice device)
	{
		return value;
	}
}

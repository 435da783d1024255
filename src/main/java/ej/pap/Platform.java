/*
 * Sets up the simulated platform. It merges the properties file named by PROPERTIES_FILE into the
 * system properties, then reflectively creates the MockPlatform class named by
 * PLATFORM_NAME_PROPERTY and starts it. The result is stored in the static Platform field that the
 * facades use.
 */
package ej.pap;

import ej.pap.mock.Properties;
import ej.pap.mock.device.MockPlatform;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;

public class Platform 
{ 
	public static final String PROPERTIES_FILE = "com.fenreren.pap.properties.file";
	public static final String PLATFORM_NAME_PROPERTY = "com.fenreren.runtime.platform";

	public static MockPlatform Platform;
	
	public static void hardwareInitialize(){
		
		
		//Load your properties file if exists
		String propertiesFile = Properties.get(PROPERTIES_FILE ,null);
		if(propertiesFile !=null){
			// A missing or unreadable file is ignored; loaded keys override existing system
			// properties.
			try (FileInputStream inputStream = new FileInputStream(propertiesFile)) {
				System.getProperties().load(inputStream);
			} catch (FileNotFoundException e1) {
			} catch (IOException e) {}
		}
		// If this property is unset, forName fails and the Throwable catch prints it, leaving
		// Platform null.
		String platformName = System.getProperty(PLATFORM_NAME_PROPERTY);
		try {
			Platform = (MockPlatform) Class.forName(platformName).newInstance();
			// start blocks until the GUI panel reports started.
			Platform.start();
		} catch (InstantiationException e) {
			e.printStackTrace();
		} catch (IllegalAccessException e) {
			e.printStackTrace();
		} catch (ClassNotFoundException e) {
			e.printStackTrace();
		} catch (Throwable e) {
			e.printStackTrace();
		}
	}
}

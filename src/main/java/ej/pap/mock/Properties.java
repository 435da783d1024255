/*
 * Typed readers for system properties. Each trims the value and returns def when the property is
 * absent, because trimming null throws, or when the value cannot be parsed.
 */
package ej.pap.mock;

public class Properties 
{
    public static String get(String prop, String def)
    {
    	String value;
    	try {
    		value = System.getProperty(prop);
    		value = value.trim();
    	} catch (Exception e) {
    		value = def;
    	}
    	return value;
    }
    
    public static boolean get(String prop, boolean def)
    {
    	boolean value;
    	try {
    		String property = System.getProperty(prop);
    		property = property.trim();
    		// Only exact "true" gives true; "TRUE" gives false rather than def.
    		value = property.equals("true");
    	} catch (Exception e) {
			value = def;
		}
    	
    	return value;
    }
    
    public static int get(String prop, int def)
    {
    	int value;
    	try {
    		String property = System.getProperty(prop);
    		property = property.trim();
    		// For example, " 512 " gives 512, while "0x10" falls back to def.
    		value = Integer.parseInt(property);
    	} catch (Exception e) {
			value = def;
		}
    	
    	return value;
    }
    
}

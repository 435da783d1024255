/*
 * Parses the given string the same way Properties does, but uses the string itself instead of a
 * system property. Null or unparsable input returns def.
 */
package ej.pap.mock;

public class Tools 
{    
    public static String get(String prop, String def)
    {
    	String value;
    	try {
    		value = prop.trim();
    	} catch (Exception e) {
    		value = def;
    	}
    	return value;
    }
    
    public static boolean get(String prop, boolean def)
    {
    	boolean value;
    	try {
    		value = prop.trim().equals("true");
    	} catch (Exception e) {
			value = def;
		}
    	
    	return value;
    }
    
    public static int get(String prop, int def)
    {
    	int value;
    	try {
    		// "3" gives 3; "" or null gives def.
    		value = Integer.parseInt(prop.trim());
    	} catch (Exception e) {
			value = def;
		}
    	
    	return value;
    }
    
}

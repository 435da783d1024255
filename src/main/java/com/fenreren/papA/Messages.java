/*
 * Fills the static String fields of a class from a localized properties resource, named after the
 * class's simple name plus a locale suffix. The suffix list is built once, at class load, from the
 * default locale. Lookup tries the most specific suffix first and then the plain name. If no
 * resource is found or it fails to load, the fields are left unchanged.
 */
package com.fenreren.papA;

import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Locale;
import java.util.Properties;

/**
 * Fills the static String fields of a class with the values found in its
 * localized properties resource.
 */
public class Messages {
	// Locale suffixes, from the least to the most specific.
	static private String[] suffixes;

	static {
		// For a default locale of "fr_FR", the underscore at index 2 adds "_fr", then the full
		// string adds "_fr_FR", ordered least to most specific.
		String str = Locale.getDefault().toString();
		ArrayList list = new ArrayList();
		int i = -1;
		int length = str.length();
		while (++i < length) {
			if (str.charAt(i) == '_') {
				list.add("_" + str.substring(0, i));
			}
		}
		list.add("_" + str);
		suffixes = new String[list.size()];
		list.toArray(suffixes);
	}
	public static void initializeMessages(Class messageClass) {
		if (messageClass.isArray() || messageClass.isPrimitive()) {
			throw new IllegalArgumentException();
		}
		InputStream is = null;
		// Walks the suffixes from the end, so the most specific resource found wins.
		for (int i = suffixes.length; --i >= 0 && (is = messageClass.getResourceAsStream(messageClass.getSimpleName() + suffixes[i] + ".properties")) == null;)
			;
		if (is == null) {
			is = messageClass.getResourceAsStream(messageClass.getSimpleName() + ".properties");
		}
		if (is == null)
			return;
		Properties properties = new Properties();
		try {
			properties.load(is);
		} catch (IOException e) {
			return;
		} finally {
			try {
				is.close();
			} catch (IOException e) {
			}
		}
		Field[] fields = messageClass.getDeclaredFields();
		for (int i = fields.length; --i >= 0;) {
			Field field = fields[i];
			// Only static String fields whose name is a property key are assigned; fields that
			// throw IllegalAccessException keep their value.
			if (Modifier.isStatic(field.getModifiers()) && field.getType() == String.class) {
				String value = properties.getProperty(field.getName());
				if (value != null) {
					try {
						field.set(null, value);
					} catch (IllegalAccessException e) {
					}
				}
			}
		}
	}
}

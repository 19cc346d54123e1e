/*
 * Reads a public static field of the app's generated BuildConfig class by name through reflection,
 * finding the class from the context's package name.
 */
package com.lanmerix.social.utils;

import android.content.Context;

import java.lang.reflect.Field;

public class BuildConfigHelper {
    public static Object getBuildConfigValue(Context context, String fieldName) {
        try {
            Class<?> clazz = Class.forName(context.getPackageName() + ".BuildConfig");
            Field field = clazz.getField(fieldName);
            return field.get(null);
        } catch (ClassNotFoundException e) {
        } catch (NoSuchFieldException e) {
        } catch (IllegalAccessException e) {
        }

        // Reached when the class or field is missing or cannot be accessed, so null means the
        // value could not be read.
        return null;
    }
}

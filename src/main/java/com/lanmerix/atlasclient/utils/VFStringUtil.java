package com.lanmerix.atlasclient.utils;

import android.content.Context;
import android.view.View;

import com.orhanobut.logger.Logger;
import com.lanmerix.atlasclient.model.MasterTranslationHelper;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.net.URI;
import java.net.URISyntaxException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class VFStringUtil {
    /**
     * Returns the input unchanged when it is null, empty or has no slash. Examples: "a/b/c" gives
     * "a/b", and "a/b/" gives "a/b".
     */
    public static String getStringByRemoveLastPathComponent(String url) {
        // remove last pathcomponent of given url
        int slashIndex = -1;
        String newUrl = "";

        if (url != null && url.length() > 0) {
            slashIndex = url.lastIndexOf("/");

            if (slashIndex != -1) {
                newUrl = url.substring(0, slashIndex);
            } else {
                newUrl = url;
            }
        } else {
            newUrl = url;
        }

        return newUrl;

    }

    public static String getLastPathComponentOfString(String pdfURL) {
        URI uri = null;
        try
        {
            uri = new URI(pdfURL);
        } catch (URISyntaxException e) {
            e.printStackTrace();
            return pdfURL.substring(pdfURL.lastIndexOf("/") + 1);
        }

        String[] segments = uri.getPath().split("/");
        String fileName = segments[segments.length-1];

        return fileName;
    }

    /**
     * Returns null when parsing fails. Input needs milliseconds and a numeric offset such as
     * +0100. A new formatter is created per call, so no SimpleDateFormat instance is shared
     * between threads.
     */
    public static Date parseStringToDate (String dateString) {
        //Parse an input String formated as ISO8601
        SimpleDateFormat input = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZZZZ");

        Date date = null;
        try {
            date = input.parse(dateString);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        return date;
    }

    /**
     * Use this method to fetch a Translation for the uiString by the given stringID.
     *
     * @param context
     * 		can be any context.
     * @param stringID
     * 		the stringID that should be translated. If no translation was found the given defaultString will be used.
     * @param defaultString
     * 		this is only used as fallback in case there was not translation fount. If no defaultString is given (0) the
     * 		empty or missing translation is returned.
     * @param formatArgs
     * 		The format arguments that will be used for substitution.
     * @return
     * 		a translation for the given stringID.
     */
    public static String getString(Context context, String stringID, int defaultString, Object... formatArgs)
    {
        String translation = MasterTranslationHelper.getString(stringID, formatArgs);

        if (translation != null && !translation.isEmpty())
        {
            // bruteForce replace the \\n with a normal \n for correct parsing
            String tmpString = translation.replace("\\\\n", "\n");

            // bruteForce replace the \n with a normal line separator char
            String javaTranslation = tmpString.replace("\\n", "\n");

            return javaTranslation;
        }
        else
        {
            // fall back to default String
            if (defaultString != 0)
            {
                Logger.w("VFStringUtils.getString had to fallback to default String!\n" + "StringID: " + stringID + "\nDefaultString: " + context.getString
                        (defaultString, formatArgs));
                return context.getString(defaultString, formatArgs);
            }

            Logger.w("VFStringUtils.getString had to fallback to default String!\n" + "StringID: " + stringID + "\nDefaultString: " + defaultString);

            return translation;
        }
    }

    /**
     * Sets a String to a view, which can be a textview or a buttone. This will set the translation of the given stringId and if no translaton was found
     * the given fallBackString will be used.
     *
     * If you only want to fetch the String without setting it directly use the {@link VFStringUtil#getString(Context, String, int, Object...)} method
     * instead.
     *
     * This method can be called via dataBinding.
     *
     * @param view
     * 		the TextView like view.
     * @param stringID
     * 		the StringID to be translated.
     * @param fallBackString
     * 		if the translation wasn't found, fallBackString will be used instead.
     */
    public static void setAtlasStringToView(View view, String stringID, String fallBackString)
    {
        // get translation
        String translation = VFStringUtil.getString(view.getContext(), stringID, 0);
        // If both the translation and fallBackString are null, the view is left unchanged.
        if (translation == null || translation.isEmpty())
        {
            // fall back to default translation
            translation = fallBackString;
            Logger.w("atlasStringBindingAdapter had to fallback to default String!\n" + "StringID: " + stringID + "\nDefaultString: " +
                    fallBackString);
        }

        Class<? extends View> viewClass = view.getClass();
        try
        {
            // Resolved by reflection, so any view with a public setText(CharSequence) works. Views
            // without one only print a stack trace.
            Method setTextMethod = viewClass.getMethod("setText", CharSequence.class);
            if (setTextMethod != null && translation != null)
                setTextMethod.invoke(view, translation);
        }
        catch (NoSuchMethodException | IllegalAccessException | InvocationTargetException e)
        {
            e.printStackTrace();
        }
    }
}

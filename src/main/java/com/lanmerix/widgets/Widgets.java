package com.lanmerix.widgets;

import android.view.View;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Registry of the widget types and the listener interfaces the hosting activities implement.
 */
public class Widgets {

    /**
     * Called when a widget is clicked; params carry what the widget reports, e.g. its action id.
     */
    public interface WidgetOnClickListener {
        Object extendedOnClick(View view, Widget widget, Map<String, Object> params);
    }

    /**
     * Called by a widget to report an event, e.g. a product list selection.
     */
    public interface WidgetEventListener {
        Object onEvent(String eventName, Object arg);
    }

    /**
     * Maps a widget_type string to the class built for it.
     */
    private static final HashMap<String, Class<? extends Widget>> WIDGET_CLASS_LIST = new HashMap<>();

    static {
        WIDGET_CLASS_LIST.put(ActionButtonWidget.TYPE, ActionButtonWidget.class);
        WIDGET_CLASS_LIST.put(BulletPointWidget.TYPE, BulletPointWidget.class);
        WIDGET_CLASS_LIST.put(CaptionWidget.TYPE, CaptionWidget.class);
        WIDGET_CLASS_LIST.put(ConfigurationGroupWidget.TYPE, ConfigurationGroupWidget.class);
        WIDGET_CLASS_LIST.put(ConfigurationWidget.TYPE, ConfigurationWidget.class);
        WIDGET_CLASS_LIST.put(DescriptionWidget.TYPE, DescriptionWidget.class);
        WIDGET_CLASS_LIST.put(FactsWidget.TYPE, FactsWidget.class);
        WIDGET_CLASS_LIST.put(HashtagWidget.TYPE, HashtagWidget.class);
        WIDGET_CLASS_LIST.put(KeyValueWidget.TYPE, KeyValueWidget.class);
        WIDGET_CLASS_LIST.put(LogoWidget.TYPE, LogoWidget.class);
        WIDGET_CLASS_LIST.put(MediaWidget.TYPE, MediaWidget.class);
        WIDGET_CLASS_LIST.put(PreviewImageWidget.TYPE, PreviewImageWidget.class);
        WIDGET_CLASS_LIST.put(PriceWidget.TYPE, PriceWidget.class);
        WIDGET_CLASS_LIST.put(ProductPropertyWidget.TYPE, ProductPropertyWidget.class);
        WIDGET_CLASS_LIST.put(ProductURLWidget.TYPE, ProductURLWidget.class);
        WIDGET_CLASS_LIST.put(ProductWidget.TYPE, ProductWidget.class);
        WIDGET_CLASS_LIST.put(ProductdetailsButtonWidget.TYPE, ProductdetailsButtonWidget.class);
        WIDGET_CLASS_LIST.put(RelatedProductWidget.TYPE, RelatedProductWidget.class);
        WIDGET_CLASS_LIST.put(SKUWidget.TYPE, SKUWidget.class);
    }

    /**
     * Builds one widget per element, choosing the class by widget_type, in array order. Elements
     * of an unknown or missing type, and elements whose constructor fails, are skipped.
     */
    public static List<Widget> createWidgetsFromJson(JSONArray widgetJsonArr, String featureToken) throws JSONException {
        List<Widget> widgets = new ArrayList<>();
        for (int i = 0; i < widgetJsonArr.length(); i++) {
            JSONObject widgetJson = widgetJsonArr.getJSONObject(i);
            String widgetType = widgetJson.isNull("widget_type") ? null : widgetJson.getString("widget_type");
            Class<? extends Widget> clazz = WIDGET_CLASS_LIST.get(widgetType);
            if (clazz == null) {
                continue;
            }
            try {
                Constructor<? extends Widget> ctor = clazz.getConstructor(JSONObject.class, String.class);
                widgets.add(ctor.newInstance(widgetJson, featureToken));
            } catch (IllegalAccessException | InvocationTargetException | NoSuchMethodException | InstantiationException e) {
                e.printStackTrace();
            }
        }
        return widgets;
    }

    /**
     * Hands the same values to every widget's onEvent.
     */
    public static void sendParams(List<Widget> widgets, Map<String, Object> params) {
        for (Widget widget : widgets) {
            widget.onEvent(params);
        }
    }

    /**
     * The registered type of a widget class, or null for a class that is not registered.
     */
    static String getWidgetTypeOfClass(Class<? extends Widget> clazz) {
        for (Map.Entry<String, Class<? extends Widget>> entry : WIDGET_CLASS_LIST.entrySet()) {
            if (entry.getValue() == clazz) {
                return entry.getKey();
            }
        }
        return null;
    }
}

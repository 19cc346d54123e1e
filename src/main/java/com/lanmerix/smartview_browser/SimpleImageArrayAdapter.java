/*
 * Shows image resource IDs as icons in a spinner, one freshly inflated ImageView per row. getView
 * records the position it draws for the closed spinner, and getDropDownView grays out that row in
 * the open list. currentPosition starts at 0 until getView runs, so the first row is the grayed
 * one by default.
 */
package com.lanmerix.smartview_browser;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.LightingColorFilter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;

import com.lanmerix.codebase.R;

public class SimpleImageArrayAdapter extends ArrayAdapter<Integer> {
    private Activity context;
    private Integer[] images;
    private int currentPosition;

    public SimpleImageArrayAdapter(Activity context, Integer[] images) {
        super(context, android.R.layout.simple_spinner_dropdown_item, images);
        this.context = context;
        this.images = images;

    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        // Compares against the position last drawn by getView, which is taken to be the selected
        // item.
        if (position != currentPosition)
            return getImageForPosition(position, parent);
        else
            return getImageForCurrent(position, parent);

    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Stored so the next dropdown render can mark this row.
        currentPosition = position;
        return getImageForPosition(position, parent);
    }


    private View getImageForPosition(int position, ViewGroup parent) {

        ImageView language = (ImageView) context.getLayoutInflater().inflate(R.layout.language_spinner_item_layout, parent, false);

        language.setImageResource(images[position]);
        language.setPadding(0, 10, 0, 10);

        return language;
    }

    private View getImageForCurrent(int position, ViewGroup parent) {

        ImageView language = (ImageView) context.getLayoutInflater().inflate(R.layout.language_spinner_item_layout, parent, false);

        language.setImageResource(images[position]);
        // Multiplies each color channel by gray (0x88 of 0xFF, about 53%) and adds nothing; for
        // example, white 255 becomes 136, so the current icon looks dimmed.
        language.setColorFilter(new LightingColorFilter(Color.GRAY, 0));
        language.setPadding(0, 10, 0, 10);

        return language;
    }
}

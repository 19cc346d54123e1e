/*
 * Static helpers for the magazine page: a colour parser that accepts Android colour strings or an
 * rgba(...) form, and a filter that picks one section's entries out of the full entry list.
 */
package com.lanmerix.magazinepage;

import android.graphics.Color;

import com.lanmerix.magazinepage.models.VFMagazineEntry;
import com.lanmerix.magazinepage.models.VFMagazineSection;

import java.util.ArrayList;
import java.util.List;

public class MagazinePageUtils {

    public static int parseColor(String color){
        // Stays 0, which is fully transparent black, when both parsing attempts fail.
        int c = 0x000000;
        try{
            c = Color.parseColor(color);
        }catch (Exception e){
            try{
                // Fallback for "rgba(r,g,b,a)" written without spaces: "rgba(255,0,0,0.5)" becomes
                // "255,0,0,0.5", giving red 255, green 0, blue 0 and alpha (int)(0.5*255) = 127.
                String rgba = color;
                rgba = rgba.replace("rgba(", "").replace(")","");

                int red =Integer.parseInt(rgba.substring(0,rgba.indexOf(",")));
                rgba = rgba.substring(rgba.indexOf(",")+1);
                int green =Integer.parseInt(rgba.substring(0,rgba.indexOf(",")));
                rgba = rgba.substring(rgba.indexOf(",")+1);
                int blue =Integer.parseInt(rgba.substring(0,rgba.indexOf(",")));
                rgba = rgba.substring(rgba.indexOf(",")+1);
                int alpha = (int)((Double.parseDouble(rgba))*255);
                c = Color.argb(alpha,red,green,blue);
            }catch ( Exception e2){
                e2.printStackTrace();
            }
        }
        return c;
    }

    public static ArrayList<VFMagazineEntry> GetEntriesForSection(VFMagazineSection section, List<VFMagazineEntry> entries){
        String section_identifier = section.getSection_identifier();
        ArrayList<VFMagazineEntry> sectionEntries = new ArrayList<>();
        // Keeps the input order, so entries appear as they do in the full list; an empty list
        // gives an empty result, and each entry needs a non-null section identifier.
        for (VFMagazineEntry entry : entries){
            if (entry.getSection_identifier().equals(section_identifier)){
                sectionEntries.add(entry);
            }
        }
        return sectionEntries;
    }


}

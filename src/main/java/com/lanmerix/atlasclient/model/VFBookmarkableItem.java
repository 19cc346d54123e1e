package com.lanmerix.atlasclient.model;

/**
 * Subclasses must give a feature token and identifier. Title, description and image default to
 * empty strings; URL and variation default to null.
 */
public abstract class VFBookmarkableItem {

    public abstract String getFeatureToken();

    public abstract String getIdentifier();

    public String getBookmarkTitle() {return ""; }

    public String getBookmarkDescription()  {
        return "";
    }

    public String getBookmarkImagePath()  {
        return "";
    }

    public String getBookmarkURL()  {
        return null;
    }

    //this gets you specifically to the variation that was bookmarked -- if any
    public String getBookmarkVariation()  {
        return null;
    }
}

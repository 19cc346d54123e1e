/*
 * Declares the field accessors of one stored project item record as realmGet$ and realmSet$ pairs
 * of matching type. The owner's name and email, token, title, update time and preview URL are
 * Strings. The four counters, itemCount, folderCount, experiencesCount and appsCount, are longs.
 */
package io.realm;


public interface com_lanmerix_atlasclient_model_database_VFProjectItemRealmProxyInterface {
    public String realmGet$ownerName();
    public void realmSet$ownerName(String value);
    public String realmGet$ownerEmail();
    public void realmSet$ownerEmail(String value);
    public String realmGet$token();
    public void realmSet$token(String value);
    public String realmGet$title();
    public void realmSet$title(String value);
    public String realmGet$updatedAt();
    public void realmSet$updatedAt(String value);
    public String realmGet$previewImageUrl();
    public void realmSet$previewImageUrl(String value);
    public long realmGet$itemCount();
    public void realmSet$itemCount(long value);
    public long realmGet$folderCount();
    public void realmSet$folderCount(long value);
    public long realmGet$experiencesCount();
    public void realmSet$experiencesCount(long value);
    public long realmGet$appsCount();
    public void realmSet$appsCount(long value);
}

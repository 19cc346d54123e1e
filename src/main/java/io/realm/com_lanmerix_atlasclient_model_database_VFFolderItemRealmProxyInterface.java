/*
 * Declares the realmGet$ and realmSet$ accessor pairs that Realm's proxy for the VFFolderItem
 * model implements for that model's fields.
 */
package io.realm;


public interface com_lanmerix_atlasclient_model_database_VFFolderItemRealmProxyInterface {
    public String realmGet$DBIDVersionToken();
    public void realmSet$DBIDVersionToken(String value);
    public String realmGet$token();
    public void realmSet$token(String value);
    public String realmGet$folderType();
    public void realmSet$folderType(String value);
    public String realmGet$title();
    public void realmSet$title(String value);
    public String realmGet$description();
    public void realmSet$description(String value);
    public String realmGet$hashtags();
    public void realmSet$hashtags(String value);
    /**
     * item_count is the only field that is not a String; it is held as a long.
     */
    public long realmGet$item_count();
    public void realmSet$item_count(long value);
    public String realmGet$previewImageUrl();
    public void realmSet$previewImageUrl(String value);
    public String realmGet$thumbnailImageUrl();
    public void realmSet$thumbnailImageUrl(String value);
    public String realmGet$updatedAt();
    public void realmSet$updatedAt(String value);
}

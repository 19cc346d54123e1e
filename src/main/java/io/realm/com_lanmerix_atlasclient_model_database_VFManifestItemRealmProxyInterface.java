/*
 * Declares the realmGet$ and realmSet$ accessor pairs for the fields of the VFManifestItem Realm
 * model. Realm's proxy implements them, so a managed item reads and writes its values through the
 * database. As with any Realm model, the setters on a managed object need an open write
 * transaction.
 */
package io.realm;


public interface com_lanmerix_atlasclient_model_database_VFManifestItemRealmProxyInterface {
    public String realmGet$itemType();
    public void realmSet$itemType(String value);
    public String realmGet$token();
    public void realmSet$token(String value);
    public String realmGet$folderToken();
    public void realmSet$folderToken(String value);
    public String realmGet$title();
    public void realmSet$title(String value);
    public String realmGet$description();
    public void realmSet$description(String value);
    public String realmGet$platformVersion();
    public void realmSet$platformVersion(String value);
    public String realmGet$fileExtension();
    public void realmSet$fileExtension(String value);
    /**
     * fileSize and version are the two long fields; every other pair in this interface carries a
     * String, including the URL and MIME type fields.
     */
    public long realmGet$fileSize();
    public void realmSet$fileSize(long value);
    public long realmGet$version();
    public void realmSet$version(long value);
    public String realmGet$hashtags();
    public void realmSet$hashtags(String value);
    public String realmGet$inclusion();
    public void realmSet$inclusion(String value);
    public String realmGet$packageResolutions();
    public void realmSet$packageResolutions(String value);
    public String realmGet$previewImageUrl();
    public void realmSet$previewImageUrl(String value);
    public String realmGet$previewImageMimeType();
    public void realmSet$previewImageMimeType(String value);
    public String realmGet$thumbnailImageUrl();
    public void realmSet$thumbnailImageUrl(String value);
    public String realmGet$contentUrl();
    public void realmSet$contentUrl(String value);
    public String realmGet$contentMimeType();
    public void realmSet$contentMimeType(String value);
    public String realmGet$propertiesUrl();
    public void realmSet$propertiesUrl(String value);
    public String realmGet$namedResourcesUrl();
    public void realmSet$namedResourcesUrl(String value);
    public String realmGet$updatedAt();
    public void realmSet$updatedAt(String value);
    public String realmGet$properties();
    public void realmSet$properties(String value);
    /**
     * DBIDVersionToken comes last here but near the top in the VFApp interface; callers do not
     * depend on the order in which the methods are declared.
     */
    public String realmGet$DBIDVersionToken();
    public void realmSet$DBIDVersionToken(String value);
}

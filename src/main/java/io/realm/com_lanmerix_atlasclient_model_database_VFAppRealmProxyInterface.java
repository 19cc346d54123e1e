/*
 * Declares a getter and setter pair for each field of the VFApp Realm model, named realmGet$ and
 * realmSet$ plus the field name. Realm's proxy for the model implements these pairs, so reads and
 * writes on a managed object go to the database instead of to plain Java fields. On a managed
 * object, the setters must run inside a Realm write transaction.
 */
package io.realm;


public interface com_lanmerix_atlasclient_model_database_VFAppRealmProxyInterface {
    public String realmGet$DBIDVersionToken();
    public void realmSet$DBIDVersionToken(String value);
    public String realmGet$token();
    public void realmSet$token(String value);
    /**
     * version and summedFileSize are the only long fields, and empty and draft are the only
     * booleans; every other pair reads and writes a String, including the token lists.
     */
    public long realmGet$version();
    public void realmSet$version(long value);
    public String realmGet$platformVersion();
    public void realmSet$platformVersion(String value);
    public String realmGet$title();
    public void realmSet$title(String value);
    public String realmGet$description();
    public void realmSet$description(String value);
    public String realmGet$hashtags();
    public void realmSet$hashtags(String value);
    public String realmGet$initialFeature();
    public void realmSet$initialFeature(String value);
    public String realmGet$updatedAt();
    public void realmSet$updatedAt(String value);
    public String realmGet$thumbnailImageUrl();
    public void realmSet$thumbnailImageUrl(String value);
    public boolean realmGet$empty();
    public void realmSet$empty(boolean value);
    public boolean realmGet$draft();
    public void realmSet$draft(boolean value);
    public String realmGet$appType();
    public void realmSet$appType(String value);
    public long realmGet$summedFileSize();
    public void realmSet$summedFileSize(long value);
    public String realmGet$featureTokens();
    public void realmSet$featureTokens(String value);
    public String realmGet$manifestItemTokens();
    public void realmSet$manifestItemTokens(String value);
    public String realmGet$folderTokens();
    public void realmSet$folderTokens(String value);
    public String realmGet$companyInfo();
    public void realmSet$companyInfo(String value);
    public String realmGet$companyToken();
    public void realmSet$companyToken(String value);
    public String realmGet$projectToken();
    public void realmSet$projectToken(String value);
}

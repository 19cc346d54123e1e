/*
 * Declares the field accessors of one stored project app record. Each persisted field has a
 * realmGet$ reader and a realmSet$ writer of the same type, so callers read and write fields only
 * through these pairs. Every field is a String except version, which is a long, and empty, which
 * is a boolean.
 */
package io.realm;


public interface com_lanmerix_atlasclient_model_database_VFProjectAppRealmProxyInterface {
    public String realmGet$platformVersion();
    public void realmSet$platformVersion(String value);
    public String realmGet$token();
    public void realmSet$token(String value);
    public String realmGet$name();
    public void realmSet$name(String value);
    public String realmGet$updatedAt();
    public void realmSet$updatedAt(String value);
    public String realmGet$previewImageUrl();
    public void realmSet$previewImageUrl(String value);
    public long realmGet$version();
    public void realmSet$version(long value);
    public String realmGet$type();
    public void realmSet$type(String value);
    public boolean realmGet$empty();
    public void realmSet$empty(boolean value);
    public String realmGet$parentProjectToken();
    public void realmSet$parentProjectToken(String value);
    public String realmGet$DBIDVersionToken();
    public void realmSet$DBIDVersionToken(String value);
}

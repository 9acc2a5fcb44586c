/*
 * Declares the accessor pairs a Realm proxy provides for one user program list record: a string
 * primary key, a RealmList of Playlist entries, a long time stamp and a string modified value.
 */
package io.realm;

import jp.co.raldero.android.aniutaap.cutlery.api.entity.Playlist;

public interface UserProgramListRealmProxyInterface {
    public String realmGet$primaryKey();
    public void realmSet$primaryKey(String value);
    public RealmList<Playlist> realmGet$list();
    public void realmSet$list(RealmList<Playlist> value);
    public long realmGet$timeStamp();
    public void realmSet$timeStamp(long value);
    public String realmGet$modified();
    public void realmSet$modified(String value);
}

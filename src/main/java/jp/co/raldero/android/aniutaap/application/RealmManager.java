/*
 * Sets up Realm with a default configuration at schema version 4, migrated by SchemaMigration, and
 * shrinks the database file by copying it. init must run before getRealmFile and compactRealm,
 * because both read the configuration field it sets. It must also run before getDefaultRealm,
 * which relies on the default configuration.
 */
package jp.co.raldero.android.aniutaap.application;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import io.realm.Realm;
import io.realm.RealmConfiguration;
import io.realm.exceptions.RealmError;
import io.realm.exceptions.RealmFileException;

import java.io.File;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * Realmマネージャ
 * Realmの初期化・コンパクト化・取得を支援する
 */

public class RealmManager {
    public static void init(Context context) {

        Realm.init(context);

        configuration = new RealmConfiguration.Builder()
                .schemaVersion(4)
                .migration(new SchemaMigration())
                .build();
        Realm.setDefaultConfiguration(configuration);
    }

    public static File getRealmFile() {
        return new File(configuration.getRealmDirectory(), configuration.getRealmFileName());
    }

    public static void compactRealm() {

        File realmFile = getRealmFile();
        if (!realmFile.exists()) {
            return;
        }

        try {
            log("Before compaction");
            Realm realm = Realm.getDefaultInstance();
            String filePath = realmFile.getPath();
            // The copy goes to a sibling ".tmp" file, which is removed first because writeCopyTo
            // will not write over an existing file.
            String compactFilePath = filePath + ".tmp";
            File compactFile = new File(compactFilePath);
            if (compactFile.exists()) {
                compactFile.delete();
            }
            realm.writeCopyTo(compactFile);
            // The instance is closed before the original file is deleted and the compacted copy is
            // renamed into its place.
            realm.close();
            realmFile.delete();
            compactFile.renameTo(realmFile);
            log("After compaction");

        } catch (RealmError e) {
            // If Realm fails on the file, the file is deleted outright, losing its data; any other
            // exception leaves the file as it was.
            realmFile.delete();
        } catch (RealmFileException e) {
            realmFile.delete();
        } catch (Exception e) {
            return;
        }
    }

    private static RealmConfiguration configuration;

    public static Realm getDefaultRealm() {
        return Realm.getDefaultInstance();
    }


    private static Handler mainHandler = new Handler(Looper.getMainLooper());

    private static Map<Realm, String> labels = new WeakHashMap<>();

    public static void log(String msg) {
    }
}

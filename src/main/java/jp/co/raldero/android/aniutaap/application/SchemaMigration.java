/*
 * Upgrades a stored Realm schema step by step from version 0 to version 4 by adding classes and
 * fields through the dynamic schema API. Each step runs only when oldVersion equals its starting
 * version and then increments it. So a version 0 file passes through all four steps in order,
 * while a version 2 file runs only the last two. The newVersion argument is not read; the target
 * is the schemaVersion(4) set in RealmManager.init. Steps up to version 3 add fields
 * unconditionally, while the last step checks hasField first.
 */
package jp.co.raldero.android.aniutaap.application;

import io.realm.DynamicRealm;
import io.realm.FieldAttribute;
import io.realm.RealmMigration;
import io.realm.RealmObjectSchema;
import io.realm.RealmSchema;

/**
 * Realmマイグレーションクラス
 * Realmの定義に応じて作成・編集する
 */

public class SchemaMigration implements RealmMigration {
    /**
     * Called by Realm when an existing file's schema version is lower than the configured one; the
     * timestamps logged at start and finish show how long the migration took.
     */
    @Override
    public void migrate(final DynamicRealm realm, long oldVersion, long newVersion) {

        DebugLog.log("start  Migration: " + System.currentTimeMillis());

        RealmSchema schema = realm.getSchema();

        /**
         * バージョン 0 -> 1の場合
         * Freeトライアル用のフィールドを追加
         */
        if (oldVersion == 0) {
            // String fields added this way are nullable, so existing UserInfo and PlayLog rows
            // read null for the new values.
            schema.get("UserInfo")
                    .addField("freeTrialPeriod", String.class);
            schema.get("PlayLog")
                    .addField("isFree", String.class);
            // Bumping the version lets the next block run in the same call, chaining 0 to 1 to 2
            // and so on.
            oldVersion++;
        }

        /**
         * バージョン 1 -> 2の場合
         * ライブラリアーティスト・ライブラリ再生履歴用のRealmObjectを追加
         */
        if (oldVersion == 1) {

            RealmObjectSchema libraryArtistSchema = schema.create("LibraryArtist");
            libraryArtistSchema.addField("type", String.class);
            // Marking the String field PRIMARY_KEY makes primaryKey unique within LibraryArtist,
            // so there is one row per key.
            libraryArtistSchema.addField("primaryKey", String.class, FieldAttribute.PRIMARY_KEY);
            // The Artist class must already exist in the schema, because this list field links to
            // it.
            libraryArtistSchema.addRealmListField("list", schema.get("Artist"));
            libraryArtistSchema.addField("timeStamp", long.class);

            schema.get("Track")
                    .addField("sortTitle", String.class);

            // Mirrors the LibraryArtist layout field for field, except that its list links to
            // Track instead of Artist.
            RealmObjectSchema libraryPlayHistorySchema = schema.create("LibraryPlayHistory");
            libraryPlayHistorySchema.addField("type", String.class);
            libraryPlayHistorySchema.addField("primaryKey", String.class, FieldAttribute.PRIMARY_KEY);
            libraryPlayHistorySchema.addRealmListField("list", schema.get("Track"));
            libraryPlayHistorySchema.addField("timeStamp", long.class);

            oldVersion++;
        }

        /**
         * バージョン 2 -> 3の場合
         * プレイリスト・フォルダ・キーワード辞書などの各種Realmオブジェクトを追加
         */
        if (oldVersion == 2) {


            // Thumb is created before Playlist gains its thumbList field, because
            // addRealmListField needs the target schema object.
            RealmObjectSchema thumbSchema = schema.create("Thumb");
            thumbSchema.addField("thumb", String.class);

            RealmObjectSchema playlistSchema = schema.get("Playlist");
            playlistSchema.addField("playlistDescription", String.class);
            playlistSchema.addRealmListField("thumbList", thumbSchema);


            RealmObjectSchema playlistFolderSchema = schema.create("PlaylistFolder");
            playlistFolderSchema.addField("type", String.class);
            playlistFolderSchema.addField("folderId", String.class, FieldAttribute.PRIMARY_KEY);
            playlistFolderSchema.addField("folderTitle", String.class);
            playlistFolderSchema.addField("thumb", String.class);
            // Links to the Playlist schema object fetched above, so folders hold lists of
            // playlists; folderId is the primary key.
            playlistFolderSchema.addRealmListField("list", playlistSchema);
            playlistFolderSchema.addField("total", int.class);
            playlistFolderSchema.addField("modified", String.class);
            playlistFolderSchema.addField("timeStamp", long.class);

            schema.get("ProgramTracks")
                    .addField("playlistDescription", String.class);

            // Keyword is fetched rather than created, so it must already exist when this step
            // runs, since the new KeywordDictionaryContents list links to it.
            RealmObjectSchema keywordSchema = schema.get("Keyword");

            // KeywordDictionaryContents uses title as its primary key, so two entries with the
            // same title cannot both be stored.
            RealmObjectSchema keywordDictionaryContentsSchema = schema.create("KeywordDictionaryContents");
            keywordDictionaryContentsSchema.addField("type", String.class);
            keywordDictionaryContentsSchema.addField("title", String.class, FieldAttribute.PRIMARY_KEY);
            keywordDictionaryContentsSchema.addRealmListField("keywords", keywordSchema);

            // Created after KeywordDictionaryContents so that its list can link to it; the same
            // child-first order holds for CategoryContent, Category and CategoryList below.
            RealmObjectSchema keywordDictionary2Schema = schema.create("KeywordDictionary2");
            keywordDictionary2Schema.addField("primaryKey", String.class, FieldAttribute.PRIMARY_KEY);
            keywordDictionary2Schema.addField("modified", String.class);
            keywordDictionary2Schema.addRealmListField("list", keywordDictionaryContentsSchema);
            keywordDictionary2Schema.addField("timeStamp", long.class);

            RealmObjectSchema categoryContentSchema = schema.create("CategoryContent");
            categoryContentSchema.addField("type", String.class);
            categoryContentSchema.addField("contentId", String.class, FieldAttribute.PRIMARY_KEY);
            categoryContentSchema.addField("playlistId", String.class);
            categoryContentSchema.addField("playlistTitle", String.class);
            categoryContentSchema.addField("playlistDescription", String.class);
            categoryContentSchema.addField("thumb", String.class);
            categoryContentSchema.addField("folderId", String.class);
            categoryContentSchema.addField("folderTitle", String.class);

            // Category has no primary key, so identical categories may repeat inside a
            // CategoryList.
            RealmObjectSchema categorySchema = schema.create("Category");
            categorySchema.addField("type", String.class);
            categorySchema.addField("categoryTitle", String.class);
            categorySchema.addRealmListField("list", categoryContentSchema);

            RealmObjectSchema categoryListSchema = schema.create("CategoryList");
            categoryListSchema.addField("primaryKey", String.class, FieldAttribute.PRIMARY_KEY);
            categoryListSchema.addField("modified", String.class);
            categoryListSchema.addRealmListField("categoryList", categorySchema);

            // searchUrl, not searchTitle, is the primary key, so each URL appears at most once.
            RealmObjectSchema searchMenuSchema = schema.create("SearchMenu");
            searchMenuSchema.addField("type", String.class);
            searchMenuSchema.addField("searchTitle", String.class);
            searchMenuSchema.addField("searchUrl", String.class, FieldAttribute.PRIMARY_KEY);

            RealmObjectSchema searchMenuListSchema = schema.create("SearchMenuList");
            searchMenuListSchema.addField("primaryKey", String.class, FieldAttribute.PRIMARY_KEY);
            searchMenuListSchema.addField("modified", String.class);
            searchMenuListSchema.addRealmListField("list", searchMenuSchema);

            // RealmString wraps a single string in an object so that SearchHistory can hold a list
            // of them through addRealmListField.
            RealmObjectSchema realmStringSchema = schema.create("RealmString");
            realmStringSchema.addField("string", String.class);

            RealmObjectSchema searchHistorySchema = schema.create("SearchHistory");
            searchHistorySchema.addField("primaryKey", String.class, FieldAttribute.PRIMARY_KEY);
            searchHistorySchema.addRealmListField("list", realmStringSchema);

            // After this increment oldVersion is 3, and the block for version 3 to 4 runs next in
            // the same call.
            oldVersion++;
        }

        /**
         * バージョン 3 -> 4の場合
         * 英語対応のための各種Realmオブジェクトにフィールドを追加
         */
        if (oldVersion == 3) {

            // プレイリスト
            RealmObjectSchema playlistSchema = schema.get("Playlist");
            // From here on every field is added only if missing, so this step also succeeds on a
            // schema where some of these fields already exist instead of failing on a duplicate.
            if (!playlistSchema.hasField("playlistTitleEn")) {
                playlistSchema.addField("playlistTitleEn", String.class);
            }
            // フォルダ
            RealmObjectSchema playlistFolderSchema = schema.get("PlaylistFolder");
            if (!playlistFolderSchema.hasField("folderTitleEn")) {
                playlistFolderSchema.addField("folderTitleEn", String.class);
            }
            // トラック制プログラム一覧
            RealmObjectSchema programTracksSchema = schema.get("ProgramTracks");
            if (!programTracksSchema.hasField("playlistTitleEn")) {
                programTracksSchema.addField("playlistTitleEn", String.class);
            }
            // トラック
            RealmObjectSchema trackSchema = schema.get("Track");
            // Track gets three English name fields, each checked on its own, so a schema that
            // already has some of them gains only the rest.
            if (!trackSchema.hasField("trackTitleEn")) {
                trackSchema.addField("trackTitleEn", String.class);
            }
            if (!trackSchema.hasField("artistNameEn")) {
                trackSchema.addField("artistNameEn", String.class);
            }
            if (!trackSchema.hasField("packageTitleEn")) {
                trackSchema.addField("packageTitleEn", String.class);
            }
            // パッケージ
            RealmObjectSchema packageSchema = schema.get("Package");
            if (!packageSchema.hasField("packageTitleEn")) {
                packageSchema.addField("packageTitleEn", String.class);
            }
            if (!packageSchema.hasField("artistNameEn")) {
                packageSchema.addField("artistNameEn", String.class);
            }
            // パッケージトラック一覧
            RealmObjectSchema packageTracksSchema = schema.get("PackageTracks");
            if (!packageTracksSchema.hasField("packageTitleEn")) {
                packageTracksSchema.addField("packageTitleEn", String.class);
            }
            if (!packageTracksSchema.hasField("artistNameEn")) {
                packageTracksSchema.addField("artistNameEn", String.class);
            }
            // アーティスト
            RealmObjectSchema artistSchema = schema.get("Artist");
            if (!artistSchema.hasField("artistNameEn")) {
                artistSchema.addField("artistNameEn", String.class);
            }
            // アーティストトラック
            RealmObjectSchema artistTracksSchema = schema.get("ArtistTracks");
            if (!artistTracksSchema.hasField("artistNameEn")) {
                artistTracksSchema.addField("artistNameEn", String.class);
            }
            // アーティストパッケージ
            RealmObjectSchema artistPackageSchema = schema.get("ArtistPackage");
            if (!artistPackageSchema.hasField("artistNameEn")) {
                artistPackageSchema.addField("artistNameEn", String.class);
            }
            // ユーザ情報
            RealmObjectSchema userInfoSchema = schema.get("UserInfo");
            // UserInfo and PlayLog, which gained freeTrialPeriod and isFree in the first step, now
            // both get companyId and countryCode.
            if (!userInfoSchema.hasField("companyId")) {
                userInfoSchema.addField("companyId", String.class);
            }
            if (!userInfoSchema.hasField("countryCode")) {
                userInfoSchema.addField("countryCode", String.class);
            }
            // 再生ログ
            RealmObjectSchema playLogSchema = schema.get("PlayLog");
            if (!playLogSchema.hasField("companyId")) {
                playLogSchema.addField("companyId", String.class);
            }
            if (!playLogSchema.hasField("countryCode")) {
                playLogSchema.addField("countryCode", String.class);
            }
            // カテゴリ内コンテンツ
            RealmObjectSchema categoryContentSchema = schema.get("CategoryContent");
            // CategoryContent is created in the version 2 to 3 step, which every file reaching
            // this block has already passed.
            if (!categoryContentSchema.hasField("folderTitleEn")) {
                categoryContentSchema.addField("folderTitleEn", String.class);
            }
            if (!categoryContentSchema.hasField("playlistTitleEn")) {
                categoryContentSchema.addField("playlistTitleEn", String.class);
            }
        }

        // Logged whether or not any step ran; the final step does not increment oldVersion because
        // nothing after it reads the value.
        DebugLog.log("finish Migration: " + System.currentTimeMillis());
    }

    /**
     * Any two SchemaMigration instances count as equal, so two RealmConfiguration objects each
     * built with a new SchemaMigration can still compare equal. This matters because Realm
     * compares configurations when the same file is opened with more than one.
     */
    @Override
    public boolean equals(final Object o) {
        return o instanceof SchemaMigration;
    }
}

/*
 * Routes the Realm library's per-class work for this app's model classes to the matching io.realm
 * proxy classes, so the library itself never handles the concrete types. A static block builds a
 * fixed, read-only set of 44 model classes. Each dispatch method compares a Class against those
 * same 44 classes with equals, where the Class is either passed in or taken from an object, and
 * then calls the paired proxy. Schema lookups and JSON creation validate the class first.
 * newInstance fills a shared object context around construction and clears it afterwards.
 * Collection inserts pick the proxy for the whole collection from the first element.
 */
package io.realm;

import android.util.JsonReader;

import io.realm.annotations.RealmModule;
import io.realm.internal.ColumnInfo;
import io.realm.internal.OsObjectSchemaInfo;
import io.realm.internal.OsSchemaInfo;
import io.realm.internal.RealmObjectProxy;
import io.realm.internal.RealmProxyMediator;
import io.realm.internal.Row;

import java.io.IOException;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Declares this mediator as a Realm module. The class has no instance fields, so every answer
 * depends only on the arguments of the call, plus, in newInstance, the BaseRealm object context
 * that it fills and clears.
 */
@RealmModule
class DefaultRealmModuleMediator extends RealmProxyMediator {

    // Set of Realm model classes handled by this mediator
    private static final Set<Class<? extends RealmModel>> MODEL_CLASSES;
    static {
        // The set is filled through a local variable and assigned to MODEL_CLASSES only after the
        // last add, so the field never refers to a half-built set. A HashSet ignores a duplicate
        // add. Its iteration order also does not follow the order of these adds, so nothing may
        // depend on it.
        Set<Class<? extends RealmModel>> modelClasses = new HashSet<Class<? extends RealmModel>>();
        // Each class listed here needs a matching branch in every dispatch method below and an
        // io.realm proxy named after its simple class name. If a class is added to this set and
        // nowhere else, getModelClasses will report it, but its operations will still fall through
        // to the exception from getMissingProxyClassException.
        modelClasses.add(jp.co.raldero.android.aniutaap.cutlery.api.entity.RealmString.class);
        modelClasses.add(jp.co.raldero.android.aniutaap.cutlery.api.entity.ArtistPackage.class);
        modelClasses.add(jp.co.raldero.android.aniutaap.cutlery.api.entity.Category.class);
        modelClasses.add(jp.co.raldero.android.aniutaap.cutlery.api.entity.UserProgramList.class);
        modelClasses.add(jp.co.raldero.android.aniutaap.cutlery.api.entity.KeywordDictionary2.class);
        modelClasses.add(jp.co.raldero.android.aniutaap.cutlery.api.entity.TopContents.class);
        modelClasses.add(jp.co.raldero.android.aniutaap.cutlery.api.entity.SearchHistory.class);
        modelClasses.add(jp.co.raldero.android.aniutaap.cutlery.api.entity.Banner.class);
        modelClasses.add(jp.co.raldero.android.aniutaap.cutlery.api.entity.RankTrackList.class);
        modelClasses.add(jp.co.raldero.android.aniutaap.cutlery.api.entity.Artist.class);
        modelClasses.add(jp.co.raldero.android.aniutaap.cutlery.api.entity.LibraryArtist.class);
        modelClasses.add(jp.co.raldero.android.aniutaap.cutlery.api.entity.SearchMenuList.class);
        modelClasses.add(jp.co.raldero.android.aniutaap.cutlery.api.entity.Package.class);
        modelClasses.add(jp.co.raldero.android.aniutaap.cutlery.api.entity.NewTrackList.class);
        modelClasses.add(jp.co.raldero.android.aniutaap.cutlery.api.entity.ProviderProgramList.class);
        modelClasses.add(jp.co.raldero.android.aniutaap.cutlery.api.entity.Keyword.class);
        // ASKeyValue lives in the appsetting subpackage, yet its proxy is
        // io.realm.ASKeyValueRealmProxy. Proxy names carry only the simple class name, so two
        // model classes with the same simple name in different packages would map to the same
        // proxy name.
        modelClasses.add(jp.co.raldero.android.aniutaap.cutlery.api.entity.appsetting.ASKeyValue.class);
        modelClasses.add(jp.co.raldero.android.aniutaap.cutlery.api.entity.ProgramTracks.class);
        modelClasses.add(jp.co.raldero.android.aniutaap.cutlery.api.entity.NotificationButtons.class);
        modelClasses.add(jp.co.raldero.android.aniutaap.cutlery.api.entity.PlayLog.class);
        modelClasses.add(jp.co.raldero.android.aniutaap.cutlery.api.entity.Track.class);
        modelClasses.add(jp.co.raldero.android.aniutaap.cutlery.api.entity.SearchMenu.class);
        modelClasses.add(jp.co.raldero.android.aniutaap.cutlery.api.entity.UserInfo.class);
        modelClasses.add(jp.co.raldero.android.aniutaap.cutlery.api.entity.CategoryList.class);
        modelClasses.add(jp.co.raldero.android.aniutaap.cutlery.api.entity.Thumb.class);
        modelClasses.add(jp.co.raldero.android.aniutaap.cutlery.api.entity.LibraryPackage.class);
        modelClasses.add(jp.co.raldero.android.aniutaap.cutlery.api.entity.TrackSearch.class);
        modelClasses.add(jp.co.raldero.android.aniutaap.cutlery.api.entity.ArtistSearch.class);
        modelClasses.add(jp.co.raldero.android.aniutaap.cutlery.api.entity.PlaylistFolder.class);
        modelClasses.add(jp.co.raldero.android.aniutaap.cutlery.api.entity.LibraryList.class);
        modelClasses.add(jp.co.raldero.android.aniutaap.cutlery.api.entity.KeywordDictionaryContents.class);
        modelClasses.add(jp.co.raldero.android.aniutaap.cutlery.api.entity.SearchSummary.class);
        modelClasses.add(jp.co.raldero.android.aniutaap.cutlery.api.entity.PackageSearch.class);
        modelClasses.add(jp.co.raldero.android.aniutaap.cutlery.api.entity.AppNotification.class);
        modelClasses.add(jp.co.raldero.android.aniutaap.cutlery.api.entity.PackageTracks.class);
        modelClasses.add(jp.co.raldero.android.aniutaap.cutlery.api.entity.LibraryPlayHistory.class);
        modelClasses.add(jp.co.raldero.android.aniutaap.cutlery.api.entity.AndroidNotification.class);
        modelClasses.add(jp.co.raldero.android.aniutaap.cutlery.api.entity.NewPackageList.class);
        modelClasses.add(jp.co.raldero.android.aniutaap.cutlery.api.entity.PlayLogStore.class);
        // Playlist here and PlayListSearch further down differ in letter case and package.
        // Dispatch uses Class.equals, so one never matches the other, and their proxies
        // PlaylistRealmProxy and PlayListSearchRealmProxy are separate types.
        modelClasses.add(jp.co.raldero.android.aniutaap.cutlery.api.entity.Playlist.class);
        modelClasses.add(jp.co.raldero.android.aniutaap.cutlery.api.entity.CategoryContent.class);
        modelClasses.add(jp.co.raldero.android.aniutaap.cutlery.api.entity.ArtistTracks.class);
        modelClasses.add(jp.co.raldero.android.aniutaap.cutlery.api.entity.appsetting.PlayListSearch.class);
        // KeywordDictionary is the 44th and last entry, and every dispatch chain below also tests
        // it last. A call for it therefore evaluates 44 Class.equals comparisons before
        // delegating, while a call for RealmString, listed first, needs one.
        modelClasses.add(jp.co.raldero.android.aniutaap.cutlery.api.entity.KeywordDictionary.class);
        // The unmodifiable wrapper makes add, remove and clear on the returned view throw
        // UnsupportedOperationException, so callers of getModelClasses cannot change which classes
        // this mediator claims. After the static block ends, the HashSet is reachable only through
        // this view.
        MODEL_CLASSES = Collections.unmodifiableSet(modelClasses);
    }

    /**
     * Supplies the schema each proxy expects for its model class, keyed by the model class rather
     * than by the proxy class. This lets the library compare expected schemas against stored ones
     * class by class.
     */
    @Override
    public Map<Class<? extends RealmModel>, OsObjectSchemaInfo> getExpectedObjectSchemaInfoMap() {
        // A new HashMap is built on every call, so a caller may modify the returned map without
        // affecting later calls. The map ends with exactly 44 entries because each put below uses
        // a different class key.
        Map<Class<? extends RealmModel>, OsObjectSchemaInfo> infoMap = new HashMap<Class<? extends RealmModel>, OsObjectSchemaInfo>();
        // Each value comes from a static method on the proxy, so no proxy instance is created
        // here. A second put with the same key would replace the earlier value rather than add an
        // entry.
        infoMap.put(jp.co.raldero.android.aniutaap.cutlery.api.entity.RealmString.class, io.realm.RealmStringRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(jp.co.raldero.android.aniutaap.cutlery.api.entity.ArtistPackage.class, io.realm.ArtistPackageRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(jp.co.raldero.android.aniutaap.cutlery.api.entity.Category.class, io.realm.CategoryRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(jp.co.raldero.android.aniutaap.cutlery.api.entity.UserProgramList.class, io.realm.UserProgramListRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(jp.co.raldero.android.aniutaap.cutlery.api.entity.KeywordDictionary2.class, io.realm.KeywordDictionary2RealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(jp.co.raldero.android.aniutaap.cutlery.api.entity.TopContents.class, io.realm.TopContentsRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(jp.co.raldero.android.aniutaap.cutlery.api.entity.SearchHistory.class, io.realm.SearchHistoryRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(jp.co.raldero.android.aniutaap.cutlery.api.entity.Banner.class, io.realm.BannerRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(jp.co.raldero.android.aniutaap.cutlery.api.entity.RankTrackList.class, io.realm.RankTrackListRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(jp.co.raldero.android.aniutaap.cutlery.api.entity.Artist.class, io.realm.ArtistRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(jp.co.raldero.android.aniutaap.cutlery.api.entity.LibraryArtist.class, io.realm.LibraryArtistRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(jp.co.raldero.android.aniutaap.cutlery.api.entity.SearchMenuList.class, io.realm.SearchMenuListRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(jp.co.raldero.android.aniutaap.cutlery.api.entity.Package.class, io.realm.PackageRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(jp.co.raldero.android.aniutaap.cutlery.api.entity.NewTrackList.class, io.realm.NewTrackListRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(jp.co.raldero.android.aniutaap.cutlery.api.entity.ProviderProgramList.class, io.realm.ProviderProgramListRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(jp.co.raldero.android.aniutaap.cutlery.api.entity.Keyword.class, io.realm.KeywordRealmProxy.getExpectedObjectSchemaInfo());
        // Key and proxy must stay paired by name. If ASKeyValue's class were put with another
        // proxy's schema, that class would be described by the wrong schema and nothing here would
        // report it, because the map accepts any OsObjectSchemaInfo value.
        infoMap.put(jp.co.raldero.android.aniutaap.cutlery.api.entity.appsetting.ASKeyValue.class, io.realm.ASKeyValueRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(jp.co.raldero.android.aniutaap.cutlery.api.entity.ProgramTracks.class, io.realm.ProgramTracksRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(jp.co.raldero.android.aniutaap.cutlery.api.entity.NotificationButtons.class, io.realm.NotificationButtonsRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(jp.co.raldero.android.aniutaap.cutlery.api.entity.PlayLog.class, io.realm.PlayLogRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(jp.co.raldero.android.aniutaap.cutlery.api.entity.Track.class, io.realm.TrackRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(jp.co.raldero.android.aniutaap.cutlery.api.entity.SearchMenu.class, io.realm.SearchMenuRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(jp.co.raldero.android.aniutaap.cutlery.api.entity.UserInfo.class, io.realm.UserInfoRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(jp.co.raldero.android.aniutaap.cutlery.api.entity.CategoryList.class, io.realm.CategoryListRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(jp.co.raldero.android.aniutaap.cutlery.api.entity.Thumb.class, io.realm.ThumbRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(jp.co.raldero.android.aniutaap.cutlery.api.entity.LibraryPackage.class, io.realm.LibraryPackageRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(jp.co.raldero.android.aniutaap.cutlery.api.entity.TrackSearch.class, io.realm.TrackSearchRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(jp.co.raldero.android.aniutaap.cutlery.api.entity.ArtistSearch.class, io.realm.ArtistSearchRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(jp.co.raldero.android.aniutaap.cutlery.api.entity.PlaylistFolder.class, io.realm.PlaylistFolderRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(jp.co.raldero.android.aniutaap.cutlery.api.entity.LibraryList.class, io.realm.LibraryListRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(jp.co.raldero.android.aniutaap.cutlery.api.entity.KeywordDictionaryContents.class, io.realm.KeywordDictionaryContentsRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(jp.co.raldero.android.aniutaap.cutlery.api.entity.SearchSummary.class, io.realm.SearchSummaryRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(jp.co.raldero.android.aniutaap.cutlery.api.entity.PackageSearch.class, io.realm.PackageSearchRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(jp.co.raldero.android.aniutaap.cutlery.api.entity.AppNotification.class, io.realm.AppNotificationRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(jp.co.raldero.android.aniutaap.cutlery.api.entity.PackageTracks.class, io.realm.PackageTracksRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(jp.co.raldero.android.aniutaap.cutlery.api.entity.LibraryPlayHistory.class, io.realm.LibraryPlayHistoryRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(jp.co.raldero.android.aniutaap.cutlery.api.entity.AndroidNotification.class, io.realm.AndroidNotificationRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(jp.co.raldero.android.aniutaap.cutlery.api.entity.NewPackageList.class, io.realm.NewPackageListRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(jp.co.raldero.android.aniutaap.cutlery.api.entity.PlayLogStore.class, io.realm.PlayLogStoreRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(jp.co.raldero.android.aniutaap.cutlery.api.entity.Playlist.class, io.realm.PlaylistRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(jp.co.raldero.android.aniutaap.cutlery.api.entity.CategoryContent.class, io.realm.CategoryContentRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(jp.co.raldero.android.aniutaap.cutlery.api.entity.ArtistTracks.class, io.realm.ArtistTracksRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(jp.co.raldero.android.aniutaap.cutlery.api.entity.appsetting.PlayListSearch.class, io.realm.PlayListSearchRealmProxy.getExpectedObjectSchemaInfo());
        // The final put brings the count to 44. It must be kept in step with the last add in the
        // static block, so that the map and MODEL_CLASSES cover the same classes.
        infoMap.put(jp.co.raldero.android.aniutaap.cutlery.api.entity.KeywordDictionary.class, io.realm.KeywordDictionaryRealmProxy.getExpectedObjectSchemaInfo());
        // The map is returned without a wrapper, unlike MODEL_CLASSES, which is why a new map is
        // built per call rather than shared.
        return infoMap;
    }

    /**
     * Builds the column information for one model class from a schema the caller already holds, by
     * passing schemaInfo unchanged to the matching proxy's static createColumnInfo.
     */
    @Override
    public ColumnInfo createColumnInfo(Class<? extends RealmModel> clazz, OsSchemaInfo schemaInfo) {
        // The inherited checkClass runs before any comparison, so whatever validation it performs
        // happens before the 44 equals tests, not after all of them have failed.
        checkClass(clazz);

        // Branches use exact Class.equals, not isAssignableFrom. A subclass of RealmString,
        // including the RealmStringRealmProxy class itself, matches nothing here and reaches the
        // throw at the end, so callers must pass the plain model class.
        if (clazz.equals(jp.co.raldero.android.aniutaap.cutlery.api.entity.RealmString.class)) {
            return io.realm.RealmStringRealmProxy.createColumnInfo(schemaInfo);
        }
        if (clazz.equals(jp.co.raldero.android.aniutaap.cutlery.api.entity.ArtistPackage.class)) {
            return io.realm.ArtistPackageRealmProxy.createColumnInfo(schemaInfo);
        }
        if (clazz.equals(jp.co.raldero.android.aniutaap.cutlery.api.entity.Category.class)) {
            return io.realm.CategoryRealmProxy.createColumnInfo(schemaInfo);
        }
        if (clazz.equals(jp.co.raldero.android.aniutaap.cutlery.api.entity.UserProgramList.class)) {
            return io.realm.UserProgramListRealmProxy.createColumnInfo(schemaInfo);
        }
        if (clazz.equals(jp.co.raldero.android.aniutaap.cutlery.api.entity.KeywordDictionary2.class)) {
            return io.realm.KeywordDictionary2RealmProxy.createColumnInfo(schemaInfo);
        }
        if (clazz.equals(jp.co.raldero.android.aniutaap.cutlery.api.entity.TopContents.class)) {
            return io.realm.TopContentsRealmProxy.createColumnInfo(schemaInfo);
        }
        if (clazz.equals(jp.co.raldero.android.aniutaap.cutlery.api.entity.SearchHistory.class)) {
            return io.realm.SearchHistoryRealmProxy.createColumnInfo(schemaInfo);
        }
        if (clazz.equals(jp.co.raldero.android.aniutaap.cutlery.api.entity.Banner.class)) {
            return io.realm.BannerRealmProxy.createColumnInfo(schemaInfo);
        }
        if (clazz.equals(jp.co.raldero.android.aniutaap.cutlery.api.entity.RankTrackList.class)) {
            return io.realm.RankTrackListRealmProxy.createColumnInfo(schemaInfo);
        }
        if (clazz.equals(jp.co.raldero.android.aniutaap.cutlery.api.entity.Artist.class)) {
            return io.realm.ArtistRealmProxy.createColumnInfo(schemaInfo);
        }
        if (clazz.equals(jp.co.raldero.android.aniutaap.cutlery.api.entity.LibraryArtist.class)) {
            return io.realm.LibraryArtistRealmProxy.createColumnInfo(schemaInfo);
        }
        if (clazz.equals(jp.co.raldero.android.aniutaap.cutlery.api.entity.SearchMenuList.class)) {
            return io.realm.SearchMenuListRealmProxy.createColumnInfo(schemaInfo);
        }
        if (clazz.equals(jp.co.raldero.android.aniutaap.cutlery.api.entity.Package.class)) {
            return io.realm.PackageRealmProxy.createColumnInfo(schemaInfo);
        }
        if (clazz.equals(jp.co.raldero.android.aniutaap.cutlery.api.entity.NewTrackList.class)) {
            return io.realm.NewTrackListRealmProxy.createColumnInfo(schemaInfo);
        }
        if (clazz.equals(jp.co.raldero.android.aniutaap.cutlery.api.entity.ProviderProgramList.class)) {
            return io.realm.ProviderProgramListRealmProxy.createColumnInfo(schemaInfo);
        }
        if (clazz.equals(jp.co.raldero.android.aniutaap.cutlery.api.entity.Keyword.class)) {
            return io.realm.KeywordRealmProxy.createColumnInfo(schemaInfo);
        }
        // For ASKeyValue, the 17th class, sixteen comparisons fail before this one succeeds. The
        // order of these if statements affects only how many comparisons run, because no Class
        // object can equal two different keys.
        if (clazz.equals(jp.co.raldero.android.aniutaap.cutlery.api.entity.appsetting.ASKeyValue.class)) {
            return io.realm.ASKeyValueRealmProxy.createColumnInfo(schemaInfo);
        }
        if (clazz.equals(jp.co.raldero.android.aniutaap.cutlery.api.entity.ProgramTracks.class)) {
            return io.realm.ProgramTracksRealmProxy.createColumnInfo(schemaInfo);
        }
        if (clazz.equals(jp.co.raldero.android.aniutaap.cutlery.api.entity.NotificationButtons.class)) {
            return io.realm.NotificationButtonsRealmProxy.createColumnInfo(schemaInfo);
        }
        if (clazz.equals(jp.co.raldero.android.aniutaap.cutlery.api.entity.PlayLog.class)) {
            return io.realm.PlayLogRealmProxy.createColumnInfo(schemaInfo);
        }
        // Track is the 21st entry, so a Track lookup costs twenty failed comparisons before this
        // branch returns. Moving frequently used classes earlier would change only that count, not
        // any result.
        if (clazz.equals(jp.co.raldero.android.aniutaap.cutlery.api.entity.Track.class)) {
            return io.realm.TrackRealmProxy.createColumnInfo(schemaInfo);
        }
        if (clazz.equals(jp.co.raldero.android.aniutaap.cutlery.api.entity.SearchMenu.class)) {
            return io.realm.SearchMenuRealmProxy.createColumnInfo(schemaInfo);
        }
        if (clazz.equals(jp.co.raldero.android.aniutaap.cutlery.api.entity.UserInfo.class)) {
            return io.realm.UserInfoRealmProxy.createColumnInfo(schemaInfo);
        }
        if (clazz.equals(jp.co.raldero.android.aniutaap.cutlery.api.entity.CategoryList.class)) {
            return io.realm.CategoryListRealmProxy.createColumnInfo(schemaInfo);
        }
        if (clazz.equals(jp.co.raldero.android.aniutaap.cutlery.api.entity.Thumb.class)) {
            return io.realm.ThumbRealmProxy.createColumnInfo(schemaInfo);
        }
        if (clazz.equals(jp.co.raldero.android.aniutaap.cutlery.api.entity.LibraryPackage.class)) {
            return io.realm.LibraryPackageRealmProxy.createColumnInfo(schemaInfo);
        }
        if (clazz.equals(jp.co.raldero.android.aniutaap.cutlery.api.entity.TrackSearch.class)) {
            return io.realm.TrackSearchRealmProxy.createColumnInfo(schemaInfo);
        }
        if (clazz.equals(jp.co.raldero.android.aniutaap.cutlery.api.entity.ArtistSearch.class)) {
            return io.realm.ArtistSearchRealmProxy.createColumnInfo(schemaInfo);
        }
        if (clazz.equals(jp.co.raldero.android.aniutaap.cutlery.api.entity.PlaylistFolder.class)) {
            return io.realm.PlaylistFolderRealmProxy.createColumnInfo(schemaInfo);
        }
        if (clazz.equals(jp.co.raldero.android.aniutaap.cutlery.api.entity.LibraryList.class)) {
            return io.realm.LibraryListRealmProxy.createColumnInfo(schemaInfo);
        }
        if (clazz.equals(jp.co.raldero.android.aniutaap.cutlery.api.entity.KeywordDictionaryContents.class)) {
            return io.realm.KeywordDictionaryContentsRealmProxy.createColumnInfo(schemaInfo);
        }
        if (clazz.equals(jp.co.raldero.android.aniutaap.cutlery.api.entity.SearchSummary.class)) {
            return io.realm.SearchSummaryRealmProxy.createColumnInfo(schemaInfo);
        }
        if (clazz.equals(jp.co.raldero.android.aniutaap.cutlery.api.entity.PackageSearch.class)) {
            return io.realm.PackageSearchRealmProxy.createColumnInfo(schemaInfo);
        }
        if (clazz.equals(jp.co.raldero.android.aniutaap.cutlery.api.entity.AppNotification.class)) {
            return io.realm.AppNotificationRealmProxy.createColumnInfo(schemaInfo);
        }
        if (clazz.equals(jp.co.raldero.android.aniutaap.cutlery.api.entity.PackageTracks.class)) {
            return io.realm.PackageTracksRealmProxy.createColumnInfo(schemaInfo);
        }
        if (clazz.equals(jp.co.raldero.android.aniutaap.cutlery.api.entity.LibraryPlayHistory.class)) {
            return io.realm.LibraryPlayHistoryRealmProxy.createColumnInfo(schemaInfo);
        }
        if (clazz.equals(jp.co.raldero.android.aniutaap.cutlery.api.entity.AndroidNotification.class)) {
            return io.realm.AndroidNotificationRealmProxy.createColumnInfo(schemaInfo);
        }
        if (clazz.equals(jp.co.raldero.android.aniutaap.cutlery.api.entity.NewPackageList.class)) {
            return io.realm.NewPackageListRealmProxy.createColumnInfo(schemaInfo);
        }
        if (clazz.equals(jp.co.raldero.android.aniutaap.cutlery.api.entity.PlayLogStore.class)) {
            return io.realm.PlayLogStoreRealmProxy.createColumnInfo(schemaInfo);
        }
        if (clazz.equals(jp.co.raldero.android.aniutaap.cutlery.api.entity.Playlist.class)) {
            return io.realm.PlaylistRealmProxy.createColumnInfo(schemaInfo);
        }
        if (clazz.equals(jp.co.raldero.android.aniutaap.cutlery.api.entity.CategoryContent.class)) {
            return io.realm.CategoryContentRealmProxy.createColumnInfo(schemaInfo);
        }
        if (clazz.equals(jp.co.raldero.android.aniutaap.cutlery.api.entity.ArtistTracks.class)) {
            return io.realm.ArtistTracksRealmProxy.createColumnInfo(schemaInfo);
        }
        if (clazz.equals(jp.co.raldero.android.aniutaap.cutlery.api.entity.appsetting.PlayListSearch.class)) {
            return io.realm.PlayListSearchRealmProxy.createColumnInfo(schemaInfo);
        }
        // The last branch. A class that gets past it matched none of the 44 and is not served by
        // this mediator.
        if (clazz.equals(jp.co.raldero.android.aniutaap.cutlery.api.entity.KeywordDictionary.class)) {
            return io.realm.KeywordDictionaryRealmProxy.createColumnInfo(schemaInfo);
        }
        // getMissingProxyClassException only builds the exception, and it is thrown here. The
        // method declares no checked exception, so the exception must be unchecked. Java requires
        // every path of a non-void method to end in a return or a throw, and this line covers the
        // path where no branch matched.
        throw getMissingProxyClassException(clazz);
    }

    /**
     * Returns the persisted field names of one model class exactly as the matching proxy's static
     * getFieldNames reports them. No list is assembled in this method.
     */
    @Override
    public List<String> getFieldNames(Class<? extends RealmModel> clazz) {
        // Validates the class the same way createColumnInfo does, so the three schema lookups
        // (column info, field names, table name) treat the same input alike before dispatch.
        checkClass(clazz);

        // The proxy's list is returned as the same object, with no copy made in this method.
        // Whether a caller may modify it is therefore up to the proxy.
        if (clazz.equals(jp.co.raldero.android.aniutaap.cutlery.api.entity.RealmString.class)) {
            return io.realm.RealmStringRealmProxy.getFieldNames();
        }
        if (clazz.equals(jp.co.raldero.android.aniutaap.cutlery.api.entity.ArtistPackage.class)) {
            return io.realm.ArtistPackageRealmProxy.getFieldNames();
        }
        if (clazz.equals(jp.co.raldero.android.aniutaap.cutlery.api.entity.Category.class)) {
            return io.realm.CategoryRealmProxy.getFieldNames();
        }
        if (clazz.equals(jp.co.raldero.android.aniutaap.cutlery.api.entity.UserProgramList.class)) {
            return io.realm.UserProgramListRealmProxy.getFieldNames();
        }
        if (clazz.equals(jp.co.raldero.android.aniutaap.cutlery.api.entity.KeywordDictionary2.class)) {
            return io.realm.KeywordDictionary2RealmProxy.getFieldNames();
        }
        if (clazz.equals(jp.co.raldero.android.aniutaap.cutlery.api.entity.TopContents.class)) {
            return io.realm.TopContentsRealmProxy.getFieldNames();
        }
        if (clazz.equals(jp.co.raldero.android.aniutaap.cutlery.api.entity.SearchHistory.class)) {
            return io.realm.SearchHistoryRealmProxy.getFieldNames();
        }
        if (clazz.equals(jp.co.raldero.android.aniutaap.cutlery.api.entity.Banner.class)) {
            return io.realm.BannerRealmProxy.getFieldNames();
        }
        if (clazz.equals(jp.co.raldero.android.aniutaap.cutlery.api.entity.RankTrackList.class)) {
            return io.realm.RankTrackListRealmProxy.getFieldNames();
        }
        if (clazz.equals(jp.co.raldero.android.aniutaap.cutlery.api.entity.Artist.class)) {
            return io.realm.ArtistRealmProxy.getFieldNames();
        }
        if (clazz.equals(jp.co.raldero.android.aniutaap.cutlery.api.entity.LibraryArtist.class)) {
            return io.realm.LibraryArtistRealmProxy.getFieldNames();
        }
        if (clazz.equals(jp.co.raldero.android.aniutaap.cutlery.api.entity.SearchMenuList.class)) {
            return io.realm.SearchMenuListRealmProxy.getFieldNames();
        }
        if (clazz.equals(jp.co.raldero.android.aniutaap.cutlery.api.entity.Package.class)) {
            return io.realm.PackageRealmProxy.getFieldNames();
        }
        if (clazz.equals(jp.co.raldero.android.aniutaap.cutlery.api.entity.NewTrackList.class)) {
            return io.realm.NewTrackListRealmProxy.getFieldNames();
        }
        if (clazz.equals(jp.co.raldero.android.aniutaap.cutlery.api.entity.ProviderProgramList.class)) {
            return io.realm.ProviderProgramListRealmProxy.getFieldNames();
        }
        if (clazz.equals(jp.co.raldero.android.aniutaap.cutlery.api.entity.Keyword.class)) {
            return io.realm.KeywordRealmProxy.getFieldNames();
        }
        if (clazz.equals(jp.co.raldero.android.aniutaap.cutlery.api.entity.appsetting.ASKeyValue.class)) {
            return io.realm.ASKeyValueRealmProxy.getFieldNames();
        }
        if (clazz.equals(jp.co.raldero.android.aniutaap.cutlery.api.entity.ProgramTracks.class)) {
            return io.realm.ProgramTracksRealmProxy.getFieldNames();
        }
        if (clazz.equals(jp.co.raldero.android.aniutaap.cutlery.api.entity.NotificationButtons.class)) {
            return io.realm.NotificationButtonsRealmProxy.getFieldNames();
        }
        if (clazz.equals(jp.co.raldero.android.aniutaap.cutlery.api.entity.PlayLog.class)) {
            return io.realm.PlayLogRealmProxy.getFieldNames();
        }
        if (clazz.equals(jp.co.raldero.android.aniutaap.cutlery.api.entity.Track.class)) {
            return io.realm.TrackRealmProxy.getFieldNames();
        }
        if (clazz.equals(jp.co.raldero.android.aniutaap.cutlery.api.entity.SearchMenu.class)) {
            return io.realm.SearchMenuRealmProxy.getFieldNames();
        }
        if (clazz.equals(jp.co.raldero.android.aniutaap.cutlery.api.entity.UserInfo.class)) {
            return io.realm.UserInfoRealmProxy.getFieldNames();
        }
        if (clazz.equals(jp.co.raldero.android.aniutaap.cutlery.api.entity.CategoryList.class)) {
            return io.realm.CategoryListRealmProxy.getFieldNames();
        }
        if (clazz.equals(jp.co.raldero.android.aniutaap.cutlery.api.entity.Thumb.class)) {
            return io.realm.ThumbRealmProxy.getFieldNames();
        }
        if (clazz.equals(jp.co.raldero.android.aniutaap.cutlery.api.entity.LibraryPackage.class)) {
            return io.realm.LibraryPackageRealmProxy.getFieldNames();
        }
        if (clazz.equals(jp.co.raldero.android.aniutaap.cutlery.api.entity.TrackSearch.class)) {
            return io.realm.TrackSearchRealmProxy.getFieldNames();
        }
        if (clazz.equals(jp.co.raldero.android.aniutaap.cutlery.api.entity.ArtistSearch.class)) {
            return io.realm.ArtistSearchRealmProxy.getFieldNames();
        }
        if (clazz.equals(jp.co.raldero.android.aniutaap.cutlery.api.entity.PlaylistFolder.class)) {
            return io.realm.PlaylistFolderRealmProxy.getFieldNames();
        }
        if (clazz.equals(jp.co.raldero.android.aniutaap.cutlery.api.entity.LibraryList.class)) {
            return io.realm.LibraryListRealmProxy.getFieldNames();
        }
        if (clazz.equals(jp.co.raldero.android.aniutaap.cutlery.api.entity.KeywordDictionaryContents.class)) {
            return io.realm.KeywordDictionaryContentsRealmProxy.getFieldNames();
        }
        if (clazz.equals(jp.co.raldero.android.aniutaap.cutlery.api.entity.SearchSummary.class)) {
            return io.realm.SearchSummaryRealmProxy.getFieldNames();
        }
        if (clazz.equals(jp.co.raldero.android.aniutaap.cutlery.api.entity.PackageSearch.class)) {
            return io.realm.PackageSearchRealmProxy.getFieldNames();
        }
        if (clazz.equals(jp.co.raldero.android.aniutaap.cutlery.api.entity.AppNotification.class)) {
            return io.realm.AppNotificationRealmProxy.getFieldNames();
        }
        if (clazz.equals(jp.co.raldero.android.aniutaap.cutlery.api.entity.PackageTracks.class)) {
            return io.realm.PackageTracksRealmProxy.getFieldNames();
        }
        if (clazz.equals(jp.co.raldero.android.aniutaap.cutlery.api.entity.LibraryPlayHistory.class)) {
            return io.realm.LibraryPlayHistoryRealmProxy.getFieldNames();
        }
        if (clazz.equals(jp.co.raldero.android.aniutaap.cutlery.api.entity.AndroidNotification.class)) {
            return io.realm.AndroidNotificationRealmProxy.getFieldNames();
        }
        if (clazz.equals(jp.co.raldero.android.aniutaap.cutlery.api.entity.NewPackageList.class)) {
            return io.realm.NewPackageListRealmProxy.getFieldNames();
        }
        if (clazz.equals(jp.co.raldero.android.aniutaap.cutlery.api.entity.PlayLogStore.class)) {
            return io.realm.PlayLogStoreRealmProxy.getFieldNames();
        }
        if (clazz.equals(jp.co.raldero.android.aniutaap.cutlery.api.entity.Playlist.class)) {
            return io.realm.PlaylistRealmProxy.getFieldNames();
        }
        if (clazz.equals(jp.co.raldero.android.aniutaap.cutlery.api.entity.CategoryContent.class)) {
            return io.realm.CategoryContentRealmProxy.getFieldNames();
        }
        if (clazz.equals(jp.co.raldero.android.aniutaap.cutlery.api.entity.ArtistTracks.class)) {
            return io.realm.ArtistTracksRealmProxy.getFieldNames();
        }
        if (clazz.equals(jp.co.raldero.android.aniutaap.cutlery.api.entity.appsetting.PlayListSearch.class)) {
            return io.realm.PlayListSearchRealmProxy.getFieldNames();
        }
        // KeywordDictionary and KeywordDictionary2 are separate classes, each with its own proxy.
        // equals compares Class identity, so the shared name prefix never causes one to be taken
        // for the other.
        if (clazz.equals(jp.co.raldero.android.aniutaap.cutlery.api.entity.KeywordDictionary.class)) {
            return io.realm.KeywordDictionaryRealmProxy.getFieldNames();
        }
        // Reached only for a class that matched none of the 44 branches, so the caller gets an
        // exception rather than an empty or null list of field names.
        throw getMissingProxyClassException(clazz);
    }

    /**
     * Maps a model class to the name of its backing table by asking the matching proxy. The
     * mediator never derives a name from the class itself, so renaming a model class changes the
     * table only if its proxy changes too.
     */
    @Override
    public String getTableName(Class<? extends RealmModel> clazz) {
        // The schema lookups, newInstance and the two JSON methods call checkClass. copyOrUpdate,
        // both insert forms, both insertOrUpdate forms and createDetachedCopy do not, because they
        // start from an object rather than a Class argument.
        checkClass(clazz);

        // The name comes straight from the proxy's static getTableName. Two model classes can
        // share a table here only if their proxies return the same string.
        if (clazz.equals(jp.co.raldero.android.aniutaap.cutlery.api.entity.RealmString.class)) {
            return io.realm.RealmStringRealmProxy.getTableName();
        }
        if (clazz.equals(jp.co.raldero.android.aniutaap.cutlery.api.entity.ArtistPackage.class)) {
            return io.realm.ArtistPackageRealmProxy.getTableName();
        }
        if (clazz.equals(jp.co.raldero.android.aniutaap.cutlery.api.entity.Category.class)) {
            return io.realm.CategoryRealmProxy.getTableName();
        }
        if (clazz.equals(jp.co.raldero.android.aniutaap.cutlery.api.entity.UserProgramList.class)) {
            return io.realm.UserProgramListRealmProxy.getTableName();
        }
        if (clazz.equals(jp.co.raldero.android.aniutaap.cutlery.api.entity.KeywordDictionary2.class)) {
            return io.realm.KeywordDictionary2RealmProxy.getTableName();
        }
        if (clazz.equals(jp.co.raldero.android.aniutaap.cutlery.api.entity.TopContents.class)) {
            return io.realm.TopContentsRealmProxy.getTableName();
        }
        if (clazz.equals(jp.co.raldero.android.aniutaap.cutlery.api.entity.SearchHistory.class)) {
            return io.realm.SearchHistoryRealmProxy.getTableName();
        }
        if (clazz.equals(jp.co.raldero.android.aniutaap.cutlery.api.entity.Banner.class)) {
            return io.realm.BannerRealmProxy.getTableName();
        }
        if (clazz.equals(jp.co.raldero.android.aniutaap.cutlery.api.entity.RankTrackList.class)) {
            return io.realm.RankTrackListRealmProxy.getTableName();
        }
        if (clazz.equals(jp.co.raldero.android.aniutaap.cutlery.api.entity.Artist.class)) {
            return io.realm.ArtistRealmProxy.getTableName();
        }
        if (clazz.equals(jp.co.raldero.android.aniutaap.cutlery.api.entity.LibraryArtist.class)) {
            return io.realm.LibraryArtistRealmProxy.getTableName();
        }
        if (clazz.equals(jp.co.raldero.android.aniutaap.cutlery.api.entity.SearchMenuList.class)) {
            return io.realm.SearchMenuListRealmProxy.getTableName();
        }
        if (clazz.equals(jp.co.raldero.android.aniutaap.cutlery.api.entity.Package.class)) {
            return io.realm.PackageRealmProxy.getTableName();
        }
        if (clazz.equals(jp.co.raldero.android.aniutaap.cutlery.api.entity.NewTrackList.class)) {
            return io.realm.NewTrackListRealmProxy.getTableName();
        }
        if (clazz.equals(jp.co.raldero.android.aniutaap.cutlery.api.entity.ProviderProgramList.class)) {
            return io.realm.ProviderProgramListRealmProxy.getTableName();
        }
        if (clazz.equals(jp.co.raldero.android.aniutaap.cutlery.api.entity.Keyword.class)) {
            return io.realm.KeywordRealmProxy.getTableName();
        }
        // The table for ASKeyValue is whatever its proxy names it. The appsetting package it sits
        // in plays no part in the name at this level.
        if (clazz.equals(jp.co.raldero.android.aniutaap.cutlery.api.entity.appsetting.ASKeyValue.class)) {
            return io.realm.ASKeyValueRealmProxy.getTableName();
        }
        if (clazz.equals(jp.co.raldero.android.aniutaap.cutlery.api.entity.ProgramTracks.class)) {
            return io.realm.ProgramTracksRealmProxy.getTableName();
        }
        if (clazz.equals(jp.co.raldero.android.aniutaap.cutlery.api.entity.NotificationButtons.class)) {
            return io.realm.NotificationButtonsRealmProxy.getTableName();
        }
        if (clazz.equals(jp.co.raldero.android.aniutaap.cutlery.api.entity.PlayLog.class)) {
            return io.realm.PlayLogRealmProxy.getTableName();
        }
        if (clazz.equals(jp.co.raldero.android.aniutaap.cutlery.api.entity.Track.class)) {
            return io.realm.TrackRealmProxy.getTableName();
        }
        if (clazz.equals(jp.co.raldero.android.aniutaap.cutlery.api.entity.SearchMenu.class)) {
            return io.realm.SearchMenuRealmProxy.getTableName();
        }
        if (clazz.equals(jp.co.raldero.android.aniutaap.cutlery.api.entity.UserInfo.class)) {
            return io.realm.UserInfoRealmProxy.getTableName();
        }
        if (clazz.equals(jp.co.raldero.android.aniutaap.cutlery.api.entity.CategoryList.class)) {
            return io.realm.CategoryListRealmProxy.getTableName();
        }
        if (clazz.equals(jp.co.raldero.android.aniutaap.cutlery.api.entity.Thumb.class)) {
            return io.realm.ThumbRealmProxy.getTableName();
        }
        if (clazz.equals(jp.co.raldero.android.aniutaap.cutlery.api.entity.LibraryPackage.class)) {
            return io.realm.LibraryPackageRealmProxy.getTableName();
        }
        if (clazz.equals(jp.co.raldero.android.aniutaap.cutlery.api.entity.TrackSearch.class)) {
            return io.realm.TrackSearchRealmProxy.getTableName();
        }
        if (clazz.equals(jp.co.raldero.android.aniutaap.cutlery.api.entity.ArtistSearch.class)) {
            return io.realm.ArtistSearchRealmProxy.getTableName();
        }
        if (clazz.equals(jp.co.raldero.android.aniutaap.cutlery.api.entity.PlaylistFolder.class)) {
            return io.realm.PlaylistFolderRealmProxy.getTableName();
        }
        if (clazz.equals(jp.co.raldero.android.aniutaap.cutlery.api.entity.LibraryList.class)) {
            return io.realm.LibraryListRealmProxy.getTableName();
        }
        if (clazz.equals(jp.co.raldero.android.aniutaap.cutlery.api.entity.KeywordDictionaryContents.class)) {
            return io.realm.KeywordDictionaryContentsRealmProxy.getTableName();
        }
        if (clazz.equals(jp.co.raldero.android.aniutaap.cutlery.api.entity.SearchSummary.class)) {
            return io.realm.SearchSummaryRealmProxy.getTableName();
        }
        if (clazz.equals(jp.co.raldero.android.aniutaap.cutlery.api.entity.PackageSearch.class)) {
            return io.realm.PackageSearchRealmProxy.getTableName();
        }
        if (clazz.equals(jp.co.raldero.android.aniutaap.cutlery.api.entity.AppNotification.class)) {
            return io.realm.AppNotificationRealmProxy.getTableName();
        }
        if (clazz.equals(jp.co.raldero.android.aniutaap.cutlery.api.entity.PackageTracks.class)) {
            return io.realm.PackageTracksRealmProxy.getTableName();
        }
        if (clazz.equals(jp.co.raldero.android.aniutaap.cutlery.api.entity.LibraryPlayHistory.class)) {
            return io.realm.LibraryPlayHistoryRealmProxy.getTableName();
        }
        if (clazz.equals(jp.co.raldero.android.aniutaap.cutlery.api.entity.AndroidNotification.class)) {
            return io.realm.AndroidNotificationRealmProxy.getTableName();
        }
        if (clazz.equals(jp.co.raldero.android.aniutaap.cutlery.api.entity.NewPackageList.class)) {
            return io.realm.NewPackageListRealmProxy.getTableName();
        }
        if (clazz.equals(jp.co.raldero.android.aniutaap.cutlery.api.entity.PlayLogStore.class)) {
            return io.realm.PlayLogStoreRealmProxy.getTableName();
        }
        if (clazz.equals(jp.co.raldero.android.aniutaap.cutlery.api.entity.Playlist.class)) {
            return io.realm.PlaylistRealmProxy.getTableName();
        }
        if (clazz.equals(jp.co.raldero.android.aniutaap.cutlery.api.entity.CategoryContent.class)) {
            return io.realm.CategoryContentRealmProxy.getTableName();
        }
        if (clazz.equals(jp.co.raldero.android.aniutaap.cutlery.api.entity.ArtistTracks.class)) {
            return io.realm.ArtistTracksRealmProxy.getTableName();
        }
        if (clazz.equals(jp.co.raldero.android.aniutaap.cutlery.api.entity.appsetting.PlayListSearch.class)) {
            return io.realm.PlayListSearchRealmProxy.getTableName();
        }
        if (clazz.equals(jp.co.raldero.android.aniutaap.cutlery.api.entity.KeywordDictionary.class)) {
            return io.realm.KeywordDictionaryRealmProxy.getTableName();
        }
        // An unknown class produces an exception rather than a null name at this point. Callers
        // therefore need no null check for the fall-through case.
        throw getMissingProxyClassException(clazz);
    }

    /**
     * Creates a proxy object bound to an existing row. The realm, row, column info, default-value
     * flag and excluded fields are held in the shared object context only while the object is
     * constructed, then removed. The cast warning is suppressed because every clazz.cast below is
     * applied to a proxy that has only its own constructed type.
     */
    @SuppressWarnings("cast")
    @Override
    public <E extends RealmModel> E newInstance(Class<E> clazz, Object baseRealm, Row row, ColumnInfo columnInfo, boolean acceptDefaultValue, List<String> excludeFields) {
        // The context is fetched once and kept in a final local, so the finally block clears the
        // same object that was set, whatever happens in between.
        final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
        try {
            // The unchecked cast of baseRealm to BaseRealm is evaluated before set runs. If it
            // throws ClassCastException, set never executes, but the exception is raised inside
            // the try, so clear still runs. The same holds for anything checkClass or a
            // constructor throws.
            objectContext.set((BaseRealm) baseRealm, row, columnInfo, acceptDefaultValue, excludeFields);
            // Here validation comes after the context has been filled, unlike in the schema
            // lookups. A class rejected here still leaves through the finally block, so no values
            // linger.
            checkClass(clazz);

            // Each proxy is built with its no-argument constructor, so nothing specific to the row
            // is passed directly. The row, realm and column info can reach the new object only
            // through the context filled above, which is why set must precede construction.
            if (clazz.equals(jp.co.raldero.android.aniutaap.cutlery.api.entity.RealmString.class)) {
                // clazz.cast checks at run time that the new proxy is an instance of the requested
                // model class. This holds because each branch creates the proxy paired with the
                // class it tested; a mismatched pair would throw ClassCastException here.
                return clazz.cast(new io.realm.RealmStringRealmProxy());
            }
            if (clazz.equals(jp.co.raldero.android.aniutaap.cutlery.api.entity.ArtistPackage.class)) {
                return clazz.cast(new io.realm.ArtistPackageRealmProxy());
            }
            if (clazz.equals(jp.co.raldero.android.aniutaap.cutlery.api.entity.Category.class)) {
                return clazz.cast(new io.realm.CategoryRealmProxy());
            }
            if (clazz.equals(jp.co.raldero.android.aniutaap.cutlery.api.entity.UserProgramList.class)) {
                return clazz.cast(new io.realm.UserProgramListRealmProxy());
            }
            if (clazz.equals(jp.co.raldero.android.aniutaap.cutlery.api.entity.KeywordDictionary2.class)) {
                return clazz.cast(new io.realm.KeywordDictionary2RealmProxy());
            }
            if (clazz.equals(jp.co.raldero.android.aniutaap.cutlery.api.entity.TopContents.class)) {
                return clazz.cast(new io.realm.TopContentsRealmProxy());
            }
            if (clazz.equals(jp.co.raldero.android.aniutaap.cutlery.api.entity.SearchHistory.class)) {
                return clazz.cast(new io.realm.SearchHistoryRealmProxy());
            }
            if (clazz.equals(jp.co.raldero.android.aniutaap.cutlery.api.entity.Banner.class)) {
                return clazz.cast(new io.realm.BannerRealmProxy());
            }
            if (clazz.equals(jp.co.raldero.android.aniutaap.cutlery.api.entity.RankTrackList.class)) {
                return clazz.cast(new io.realm.RankTrackListRealmProxy());
            }
            if (clazz.equals(jp.co.raldero.android.aniutaap.cutlery.api.entity.Artist.class)) {
                return clazz.cast(new io.realm.ArtistRealmProxy());
            }
            if (clazz.equals(jp.co.raldero.android.aniutaap.cutlery.api.entity.LibraryArtist.class)) {
                return clazz.cast(new io.realm.LibraryArtistRealmProxy());
            }
            if (clazz.equals(jp.co.raldero.android.aniutaap.cutlery.api.entity.SearchMenuList.class)) {
                return clazz.cast(new io.realm.SearchMenuListRealmProxy());
            }
            if (clazz.equals(jp.co.raldero.android.aniutaap.cutlery.api.entity.Package.class)) {
                return clazz.cast(new io.realm.PackageRealmProxy());
            }
            if (clazz.equals(jp.co.raldero.android.aniutaap.cutlery.api.entity.NewTrackList.class)) {
                return clazz.cast(new io.realm.NewTrackListRealmProxy());
            }
            if (clazz.equals(jp.co.raldero.android.aniutaap.cutlery.api.entity.ProviderProgramList.class)) {
                return clazz.cast(new io.realm.ProviderProgramListRealmProxy());
            }
            if (clazz.equals(jp.co.raldero.android.aniutaap.cutlery.api.entity.Keyword.class)) {
                return clazz.cast(new io.realm.KeywordRealmProxy());
            }
            // A fresh proxy is created on each call; newInstance keeps no cache. Two calls for the
            // same row therefore return two distinct objects that are not equal by reference.
            if (clazz.equals(jp.co.raldero.android.aniutaap.cutlery.api.entity.appsetting.ASKeyValue.class)) {
                return clazz.cast(new io.realm.ASKeyValueRealmProxy());
            }
            if (clazz.equals(jp.co.raldero.android.aniutaap.cutlery.api.entity.ProgramTracks.class)) {
                return clazz.cast(new io.realm.ProgramTracksRealmProxy());
            }
            if (clazz.equals(jp.co.raldero.android.aniutaap.cutlery.api.entity.NotificationButtons.class)) {
                return clazz.cast(new io.realm.NotificationButtonsRealmProxy());
            }
            if (clazz.equals(jp.co.raldero.android.aniutaap.cutlery.api.entity.PlayLog.class)) {
                return clazz.cast(new io.realm.PlayLogRealmProxy());
            }
            // Requesting Track.class produces a TrackRealmProxy typed as Track. The caller never
            // sees the proxy type, only the model type E it asked for.
            if (clazz.equals(jp.co.raldero.android.aniutaap.cutlery.api.entity.Track.class)) {
                return clazz.cast(new io.realm.TrackRealmProxy());
            }
            if (clazz.equals(jp.co.raldero.android.aniutaap.cutlery.api.entity.SearchMenu.class)) {
                return clazz.cast(new io.realm.SearchMenuRealmProxy());
            }
            if (clazz.equals(jp.co.raldero.android.aniutaap.cutlery.api.entity.UserInfo.class)) {
                return clazz.cast(new io.realm.UserInfoRealmProxy());
            }
            if (clazz.equals(jp.co.raldero.android.aniutaap.cutlery.api.entity.CategoryList.class)) {
                return clazz.cast(new io.realm.CategoryListRealmProxy());
            }
            if (clazz.equals(jp.co.raldero.android.aniutaap.cutlery.api.entity.Thumb.class)) {
                return clazz.cast(new io.realm.ThumbRealmProxy());
            }
            if (clazz.equals(jp.co.raldero.android.aniutaap.cutlery.api.entity.LibraryPackage.class)) {
                return clazz.cast(new io.realm.LibraryPackageRealmProxy());
            }
            if (clazz.equals(jp.co.raldero.android.aniutaap.cutlery.api.entity.TrackSearch.class)) {
                return clazz.cast(new io.realm.TrackSearchRealmProxy());
            }
            if (clazz.equals(jp.co.raldero.android.aniutaap.cutlery.api.entity.ArtistSearch.class)) {
                return clazz.cast(new io.realm.ArtistSearchRealmProxy());
            }
            if (clazz.equals(jp.co.raldero.android.aniutaap.cutlery.api.entity.PlaylistFolder.class)) {
                return clazz.cast(new io.realm.PlaylistFolderRealmProxy());
            }
            if (clazz.equals(jp.co.raldero.android.aniutaap.cutlery.api.entity.LibraryList.class)) {
                return clazz.cast(new io.realm.LibraryListRealmProxy());
            }
            if (clazz.equals(jp.co.raldero.android.aniutaap.cutlery.api.entity.KeywordDictionaryContents.class)) {
                return clazz.cast(new io.realm.KeywordDictionaryContentsRealmProxy());
            }
            if (clazz.equals(jp.co.raldero.android.aniutaap.cutlery.api.entity.SearchSummary.class)) {
                return clazz.cast(new io.realm.SearchSummaryRealmProxy());
            }
            if (clazz.equals(jp.co.raldero.android.aniutaap.cutlery.api.entity.PackageSearch.class)) {
                return clazz.cast(new io.realm.PackageSearchRealmProxy());
            }
            if (clazz.equals(jp.co.raldero.android.aniutaap.cutlery.api.entity.AppNotification.class)) {
                return clazz.cast(new io.realm.AppNotificationRealmProxy());
            }
            if (clazz.equals(jp.co.raldero.android.aniutaap.cutlery.api.entity.PackageTracks.class)) {
                return clazz.cast(new io.realm.PackageTracksRealmProxy());
            }
            if (clazz.equals(jp.co.raldero.android.aniutaap.cutlery.api.entity.LibraryPlayHistory.class)) {
                return clazz.cast(new io.realm.LibraryPlayHistoryRealmProxy());
            }
            if (clazz.equals(jp.co.raldero.android.aniutaap.cutlery.api.entity.AndroidNotification.class)) {
                return clazz.cast(new io.realm.AndroidNotificationRealmProxy());
            }
            if (clazz.equals(jp.co.raldero.android.aniutaap.cutlery.api.entity.NewPackageList.class)) {
                return clazz.cast(new io.realm.NewPackageListRealmProxy());
            }
            if (clazz.equals(jp.co.raldero.android.aniutaap.cutlery.api.entity.PlayLogStore.class)) {
                return clazz.cast(new io.realm.PlayLogStoreRealmProxy());
            }
            if (clazz.equals(jp.co.raldero.android.aniutaap.cutlery.api.entity.Playlist.class)) {
                return clazz.cast(new io.realm.PlaylistRealmProxy());
            }
            if (clazz.equals(jp.co.raldero.android.aniutaap.cutlery.api.entity.CategoryContent.class)) {
                return clazz.cast(new io.realm.CategoryContentRealmProxy());
            }
            if (clazz.equals(jp.co.raldero.android.aniutaap.cutlery.api.entity.ArtistTracks.class)) {
                return clazz.cast(new io.realm.ArtistTracksRealmProxy());
            }
            if (clazz.equals(jp.co.raldero.android.aniutaap.cutlery.api.entity.appsetting.PlayListSearch.class)) {
                return clazz.cast(new io.realm.PlayListSearchRealmProxy());
            }
            // The final branch of the construction chain. After it, only the throw remains, still
            // inside the try.
            if (clazz.equals(jp.co.raldero.android.aniutaap.cutlery.api.entity.KeywordDictionary.class)) {
                return clazz.cast(new io.realm.KeywordDictionaryRealmProxy());
            }
            // Thrown inside the try, so the context is cleared before the exception reaches the
            // caller.
            throw getMissingProxyClassException(clazz);
        } finally {
            // Clearing on every exit, including a normal return, removes this row and realm from
            // the context. Without it, a later newInstance, or any other reader of the same
            // context, would still find them there.
            objectContext.clear();
        }
    }

    /**
     * Reports the fixed set of model classes built in the static block. The library can use it to
     * learn which classes this mediator accepts before calling the dispatch methods.
     */
    @Override
    public Set<Class<? extends RealmModel>> getModelClasses() {
        // The same unmodifiable view is returned on every call, so nothing is allocated and the
        // results of separate calls are the same object.
        return MODEL_CLASSES;
    }

    /**
     * Copies obj into realm, or updates the stored copy when update is true, by routing to the
     * proxy of obj's model class. The cache map reaches the proxy unchanged, so anything the proxy
     * records in it stays visible to the caller.
     */
    @Override
    public <E extends RealmModel> E copyOrUpdate(Realm realm, E obj, boolean update, Map<RealmModel, RealmObjectProxy> cache) {
        // This cast is correct because obj is either generated by RealmProxy or the original type extending directly from RealmObject
        @SuppressWarnings("unchecked") Class<E> clazz = (Class<E>) ((obj instanceof RealmObjectProxy) ? obj.getClass().getSuperclass() : obj.getClass());

        // The class comes from the object and no checkClass runs. A null obj fails at getClass
        // with NullPointerException, because instanceof is false for null. A TrackRealmProxy
        // argument resolves to its superclass Track, so managed and unmanaged Track objects land
        // in the same branch.
        if (clazz.equals(jp.co.raldero.android.aniutaap.cutlery.api.entity.RealmString.class)) {
            // RealmStringRealmProxy appears without its package here, but this class is in
            // io.realm, so it names the same proxy used elsewhere. obj is cast down to the model
            // type the proxy expects, and the result is cast back to E.
            return clazz.cast(RealmStringRealmProxy.copyOrUpdate(realm, (jp.co.raldero.android.aniutaap.cutlery.api.entity.RealmString) obj, update, cache));
        }
        if (clazz.equals(jp.co.raldero.android.aniutaap.cutlery.api.entity.ArtistPackage.class)) {
            return clazz.cast(ArtistPackageRealmProxy.copyOrUpdate(realm, (jp.co.raldero.android.aniutaap.cutlery.api.entity.ArtistPackage) obj, update, cache));
        }
        if (clazz.equals(jp.co.raldero.android.aniutaap.cutlery.api.entity.Category.class)) {
            return clazz.cast(CategoryRealmProxy.copyOrUpdate(realm, (jp.co.raldero.android.aniutaap.cutlery.api.entity.Category) obj, update, cache));
        }
        if (clazz.equals(jp.co.raldero.android.aniutaap.cutlery.api.entity.UserProgramList.class)) {
            return clazz.cast(UserProgramListRealmProxy.copyOrUpdate(realm, (jp.co.raldero.android.aniutaap.cutlery.api.entity.UserProgramList) obj, update, cache));
        }
        if (clazz.equals(jp.co.raldero.android.aniutaap.cutlery.api.entity.KeywordDictionary2.class)) {
            return clazz.cast(KeywordDictionary2RealmProxy.copyOrUpdate(realm, (jp.co.raldero.android.aniutaap.cutlery.api.entity.KeywordDictionary2) obj, update, cache));
        }
        if (clazz.equals(jp.co.raldero.android.aniutaap.cutlery.api.entity.TopContents.class)) {
            return clazz.cast(TopContentsRealmProxy.copyOrUpdate(realm, (jp.co.raldero.android.aniutaap.cutlery.api.entity.TopContents) obj, update, cache));
        }
        if (clazz.equals(jp.co.raldero.android.aniutaap.cutlery.api.entity.SearchHistory.class)) {
            return clazz.cast(SearchHistoryRealmProxy.copyOrUpdate(realm, (jp.co.raldero.android.aniutaap.cutlery.api.entity.SearchHistory) obj, update, cache));
        }
        if (clazz.equals(jp.co.raldero.android.aniutaap.cutlery.api.entity.Banner.class)) {
            return clazz.cast(BannerRealmProxy.copyOrUpdate(realm, (jp.co.raldero.android.aniutaap.cutlery.api.entity.Banner) obj, update, cache));
        }
        if (clazz.equals(jp.co.raldero.android.aniutaap.cutlery.api.entity.RankTrackList.class)) {
            return clazz.cast(RankTrackListRealmProxy.copyOrUpdate(realm, (jp.co.raldero.android.aniutaap.cutlery.api.entity.RankTrackList) obj, update, cache));
        }
        if (clazz.equals(jp.co.raldero.android.aniutaap.cutlery.api.entity.Artist.class)) {
            return clazz.cast(ArtistRealmProxy.copyOrUpdate(realm, (jp.co.raldero.android.aniutaap.cutlery.api.entity.Artist) obj, update, cache));
        }
        if (clazz.equals(jp.co.raldero.android.aniutaap.cutlery.api.entity.LibraryArtist.class)) {
            return clazz.cast(LibraryArtistRealmProxy.copyOrUpdate(realm, (jp.co.raldero.android.aniutaap.cutlery.api.entity.LibraryArtist) obj, update, cache));
        }
        if (clazz.equals(jp.co.raldero.android.aniutaap.cutlery.api.entity.SearchMenuList.class)) {
            return clazz.cast(SearchMenuListRealmProxy.copyOrUpdate(realm, (jp.co.raldero.android.aniutaap.cutlery.api.entity.SearchMenuList) obj, update, cache));
        }
        if (clazz.equals(jp.co.raldero.android.aniutaap.cutlery.api.entity.Package.class)) {
            return clazz.cast(PackageRealmProxy.copyOrUpdate(realm, (jp.co.raldero.android.aniutaap.cutlery.api.entity.Package) obj, update, cache));
        }
        if (clazz.equals(jp.co.raldero.android.aniutaap.cutlery.api.entity.NewTrackList.class)) {
            return clazz.cast(NewTrackListRealmProxy.copyOrUpdate(realm, (jp.co.raldero.android.aniutaap.cutlery.api.entity.NewTrackList) obj, update, cache));
        }
        if (clazz.equals(jp.co.raldero.android.aniutaap.cutlery.api.entity.ProviderProgramList.class)) {
            return clazz.cast(ProviderProgramListRealmProxy.copyOrUpdate(realm, (jp.co.raldero.android.aniutaap.cutlery.api.entity.ProviderProgramList) obj, update, cache));
        }
        if (clazz.equals(jp.co.raldero.android.aniutaap.cutlery.api.entity.Keyword.class)) {
            return clazz.cast(KeywordRealmProxy.copyOrUpdate(realm, (jp.co.raldero.android.aniutaap.cutlery.api.entity.Keyword) obj, update, cache));
        }
        // Both update and cache are forwarded exactly as received. This method adds no logic of
        // its own for either, so the choice between copy and update belongs entirely to the proxy.
        if (clazz.equals(jp.co.raldero.android.aniutaap.cutlery.api.entity.appsetting.ASKeyValue.class)) {
            return clazz.cast(ASKeyValueRealmProxy.copyOrUpdate(realm, (jp.co.raldero.android.aniutaap.cutlery.api.entity.appsetting.ASKeyValue) obj, update, cache));
        }
        if (clazz.equals(jp.co.raldero.android.aniutaap.cutlery.api.entity.ProgramTracks.class)) {
            return clazz.cast(ProgramTracksRealmProxy.copyOrUpdate(realm, (jp.co.raldero.android.aniutaap.cutlery.api.entity.ProgramTracks) obj, update, cache));
        }
        if (clazz.equals(jp.co.raldero.android.aniutaap.cutlery.api.entity.NotificationButtons.class)) {
            return clazz.cast(NotificationButtonsRealmProxy.copyOrUpdate(realm, (jp.co.raldero.android.aniutaap.cutlery.api.entity.NotificationButtons) obj, update, cache));
        }
        if (clazz.equals(jp.co.raldero.android.aniutaap.cutlery.api.entity.PlayLog.class)) {
            return clazz.cast(PlayLogRealmProxy.copyOrUpdate(realm, (jp.co.raldero.android.aniutaap.cutlery.api.entity.PlayLog) obj, update, cache));
        }
        if (clazz.equals(jp.co.raldero.android.aniutaap.cutlery.api.entity.Track.class)) {
            return clazz.cast(TrackRealmProxy.copyOrUpdate(realm, (jp.co.raldero.android.aniutaap.cutlery.api.entity.Track) obj, update, cache));
        }
        if (clazz.equals(jp.co.raldero.android.aniutaap.cutlery.api.entity.SearchMenu.class)) {
            return clazz.cast(SearchMenuRealmProxy.copyOrUpdate(realm, (jp.co.raldero.android.aniutaap.cutlery.api.entity.SearchMenu) obj, update, cache));
        }
        if (clazz.equals(jp.co.raldero.android.aniutaap.cutlery.api.entity.UserInfo.class)) {
            return clazz.cast(UserInfoRealmProxy.copyOrUpdate(realm, (jp.co.raldero.android.aniutaap.cutlery.api.entity.UserInfo) obj, update, cache));
        }
        if (clazz.equals(jp.co.raldero.android.aniutaap.cutlery.api.entity.CategoryList.class)) {
            return clazz.cast(CategoryListRealmProxy.copyOrUpdate(realm, (jp.co.raldero.android.aniutaap.cutlery.api.entity.CategoryList) obj, update, cache));
        }
        if (clazz.equals(jp.co.raldero.android.aniutaap.cutlery.api.entity.Thumb.class)) {
            return clazz.cast(ThumbRealmProxy.copyOrUpdate(realm, (jp.co.raldero.android.aniutaap.cutlery.api.entity.Thumb) obj, update, cache));
        }
        if (clazz.equals(jp.co.raldero.android.aniutaap.cutlery.api.entity.LibraryPackage.class)) {
            return clazz.cast(LibraryPackageRealmProxy.copyOrUpdate(realm, (jp.co.raldero.android.aniutaap.cutlery.api.entity.LibraryPackage) obj, update, cache));
        }
        if (clazz.equals(jp.co.raldero.android.aniutaap.cutlery.api.entity.TrackSearch.class)) {
            return clazz.cast(TrackSearchRealmProxy.copyOrUpdate(realm, (jp.co.raldero.android.aniutaap.cutlery.api.entity.TrackSearch) obj, update, cache));
        }
        if (clazz.equals(jp.co.raldero.android.aniutaap.cutlery.api.entity.ArtistSearch.class)) {
            return clazz.cast(ArtistSearchRealmProxy.copyOrUpdate(realm, (jp.co.raldero.android.aniutaap.cutlery.api.entity.ArtistSearch) obj, update, cache));
        }
        if (clazz.equals(jp.co.raldero.android.aniutaap.cutlery.api.entity.PlaylistFolder.class)) {
            return clazz.cast(PlaylistFolderRealmProxy.copyOrUpdate(realm, (jp.co.raldero.android.aniutaap.cutlery.api.entity.PlaylistFolder) obj, update, cache));
        }
        if (clazz.equals(jp.co.raldero.android.aniutaap.cutlery.api.entity.LibraryList.class)) {
            return clazz.cast(LibraryListRealmProxy.copyOrUpdate(realm, (jp.co.raldero.android.aniutaap.cutlery.api.entity.LibraryList) obj, update, cache));
        }
        if (clazz.equals(jp.co.raldero.android.aniutaap.cutlery.api.entity.KeywordDictionaryContents.class)) {
            return clazz.cast(KeywordDictionaryContentsRealmProxy.copyOrUpdate(realm, (jp.co.raldero.android.aniutaap.cutlery.api.entity.KeywordDictionaryContents) obj, update, cache));
        }
        if (clazz.equals(jp.co.raldero.android.aniutaap.cutlery.api.entity.SearchSummary.class)) {
            return clazz.cast(SearchSummaryRealmProxy.copyOrUpdate(realm, (jp.co.raldero.android.aniutaap.cutlery.api.entity.SearchSummary) obj, update, cache));
        }
        if (clazz.equals(jp.co.raldero.android.aniutaap.cutlery.api.entity.PackageSearch.class)) {
            return clazz.cast(PackageSearchRealmProxy.copyOrUpdate(realm, (jp.co.raldero.android.aniutaap.cutlery.api.entity.PackageSearch) obj, update, cache));
        }
        if (clazz.equals(jp.co.raldero.android.aniutaap.cutlery.api.entity.AppNotification.class)) {
            return clazz.cast(AppNotificationRealmProxy.copyOrUpdate(realm, (jp.co.raldero.android.aniutaap.cutlery.api.entity.AppNotification) obj, update, cache));
        }
        if (clazz.equals(jp.co.raldero.android.aniutaap.cutlery.api.entity.PackageTracks.class)) {
            return clazz.cast(PackageTracksRealmProxy.copyOrUpdate(realm, (jp.co.raldero.android.aniutaap.cutlery.api.entity.PackageTracks) obj, update, cache));
        }
        if (clazz.equals(jp.co.raldero.android.aniutaap.cutlery.api.entity.LibraryPlayHistory.class)) {
            return clazz.cast(LibraryPlayHistoryRealmProxy.copyOrUpdate(realm, (jp.co.raldero.android.aniutaap.cutlery.api.entity.LibraryPlayHistory) obj, update, cache));
        }
        if (clazz.equals(jp.co.raldero.android.aniutaap.cutlery.api.entity.AndroidNotification.class)) {
            return clazz.cast(AndroidNotificationRealmProxy.copyOrUpdate(realm, (jp.co.raldero.android.aniutaap.cutlery.api.entity.AndroidNotification) obj, update, cache));
        }
        if (clazz.equals(jp.co.raldero.android.aniutaap.cutlery.api.entity.NewPackageList.class)) {
            return clazz.cast(NewPackageListRealmProxy.copyOrUpdate(realm, (jp.co.raldero.android.aniutaap.cutlery.api.entity.NewPackageList) obj, update, cache));
        }
        if (clazz.equals(jp.co.raldero.android.aniutaap.cutlery.api.entity.PlayLogStore.class)) {
            return clazz.cast(PlayLogStoreRealmProxy.copyOrUpdate(realm, (jp.co.raldero.android.aniutaap.cutlery.api.entity.PlayLogStore) obj, update, cache));
        }
        if (clazz.equals(jp.co.raldero.android.aniutaap.cutlery.api.entity.Playlist.class)) {
            return clazz.cast(PlaylistRealmProxy.copyOrUpdate(realm, (jp.co.raldero.android.aniutaap.cutlery.api.entity.Playlist) obj, update, cache));
        }
        if (clazz.equals(jp.co.raldero.android.aniutaap.cutlery.api.entity.CategoryContent.class)) {
            return clazz.cast(CategoryContentRealmProxy.copyOrUpdate(realm, (jp.co.raldero.android.aniutaap.cutlery.api.entity.CategoryContent) obj, update, cache));
        }
        if (clazz.equals(jp.co.raldero.android.aniutaap.cutlery.api.entity.ArtistTracks.class)) {
            return clazz.cast(ArtistTracksRealmProxy.copyOrUpdate(realm, (jp.co.raldero.android.aniutaap.cutlery.api.entity.ArtistTracks) obj, update, cache));
        }
        if (clazz.equals(jp.co.raldero.android.aniutaap.cutlery.api.entity.appsetting.PlayListSearch.class)) {
            return clazz.cast(PlayListSearchRealmProxy.copyOrUpdate(realm, (jp.co.raldero.android.aniutaap.cutlery.api.entity.appsetting.PlayListSearch) obj, update, cache));
        }
        // The last copy branch, with KeywordDictionary tested after 43 other classes.
        if (clazz.equals(jp.co.raldero.android.aniutaap.cutlery.api.entity.KeywordDictionary.class)) {
            return clazz.cast(KeywordDictionaryRealmProxy.copyOrUpdate(realm, (jp.co.raldero.android.aniutaap.cutlery.api.entity.KeywordDictionary) obj, update, cache));
        }
        // Reached when obj's class, or for a proxy its superclass, is none of the 44. For example,
        // a plain subclass of a model class that is not a proxy resolves to that subclass and
        // matches no branch.
        throw getMissingProxyClassException(clazz);
    }

    /**
     * Writes one object through its proxy's static insert and returns nothing. The caller's cache,
     * which maps model objects to Long values, is passed through so that related calls can share
     * it.
     */
    @Override
    public void insert(Realm realm, RealmModel object, Map<RealmModel, Long> cache) {
        // This cast is correct because obj is either generated by RealmProxy or the original type extending directly from RealmObject
        @SuppressWarnings("unchecked") Class<RealmModel> clazz = (Class<RealmModel>) ((object instanceof RealmObjectProxy) ? object.getClass().getSuperclass() : object.getClass());

        // An else-if chain is used because the branches return nothing. At most one insert runs,
        // and the final else throws when no class matched.
        if (clazz.equals(jp.co.raldero.android.aniutaap.cutlery.api.entity.RealmString.class)) {
            // The cache map is shared with the proxy, so entries the proxy adds remain in the
            // caller's map after this returns.
            io.realm.RealmStringRealmProxy.insert(realm, (jp.co.raldero.android.aniutaap.cutlery.api.entity.RealmString) object, cache);
        } else if (clazz.equals(jp.co.raldero.android.aniutaap.cutlery.api.entity.ArtistPackage.class)) {
            io.realm.ArtistPackageRealmProxy.insert(realm, (jp.co.raldero.android.aniutaap.cutlery.api.entity.ArtistPackage) object, cache);
        } else if (clazz.equals(jp.co.raldero.android.aniutaap.cutlery.api.entity.Category.class)) {
            io.realm.CategoryRealmProxy.insert(realm, (jp.co.raldero.android.aniutaap.cutlery.api.entity.Category) object, cache);
        } else if (clazz.equals(jp.co.raldero.android.aniutaap.cutlery.api.entity.UserProgramList.class)) {
            io.realm.UserProgramListRealmProxy.insert(realm, (jp.co.raldero.android.aniutaap.cutlery.api.entity.UserProgramList) object, cache);
        } else if (clazz.equals(jp.co.raldero.android.aniutaap.cutlery.api.entity.KeywordDictionary2.class)) {
            io.realm.KeywordDictionary2RealmProxy.insert(realm, (jp.co.raldero.android.aniutaap.cutlery.api.entity.KeywordDictionary2) object, cache);
        } else if (clazz.equals(jp.co.raldero.android.aniutaap.cutlery.api.entity.TopContents.class)) {
            io.realm.TopContentsRealmProxy.insert(realm, (jp.co.raldero.android.aniutaap.cutlery.api.entity.TopContents) object, cache);
        } else if (clazz.equals(jp.co.raldero.android.aniutaap.cutlery.api.entity.SearchHistory.class)) {
            io.realm.SearchHistoryRealmProxy.insert(realm, (jp.co.raldero.android.aniutaap.cutlery.api.entity.SearchHistory) object, cache);
        } else if (clazz.equals(jp.co.raldero.android.aniutaap.cutlery.api.entity.Banner.class)) {
            io.realm.BannerRealmProxy.insert(realm, (jp.co.raldero.android.aniutaap.cutlery.api.entity.Banner) object, cache);
        } else if (clazz.equals(jp.co.raldero.android.aniutaap.cutlery.api.entity.RankTrackList.class)) {
            io.realm.RankTrackListRealmProxy.insert(realm, (jp.co.raldero.android.aniutaap.cutlery.api.entity.RankTrackList) object, cache);
        } else if (clazz.equals(jp.co.raldero.android.aniutaap.cutlery.api.entity.Artist.class)) {
            io.realm.ArtistRealmProxy.insert(realm, (jp.co.raldero.android.aniutaap.cutlery.api.entity.Artist) object, cache);
        } else if (clazz.equals(jp.co.raldero.android.aniutaap.cutlery.api.entity.LibraryArtist.class)) {
            io.realm.LibraryArtistRealmProxy.insert(realm, (jp.co.raldero.android.aniutaap.cutlery.api.entity.LibraryArtist) object, cache);
        } else if (clazz.equals(jp.co.raldero.android.aniutaap.cutlery.api.entity.SearchMenuList.class)) {
            io.realm.SearchMenuListRealmProxy.insert(realm, (jp.co.raldero.android.aniutaap.cutlery.api.entity.SearchMenuList) object, cache);
        } else if (clazz.equals(jp.co.raldero.android.aniutaap.cutlery.api.entity.Package.class)) {
            io.realm.PackageRealmProxy.insert(realm, (jp.co.raldero.android.aniutaap.cutlery.api.entity.Package) object, cache);
        } else if (clazz.equals(jp.co.raldero.android.aniutaap.cutlery.api.entity.NewTrackList.class)) {
            io.realm.NewTrackListRealmProxy.insert(realm, (jp.co.raldero.android.aniutaap.cutlery.api.entity.NewTrackList) object, cache);
        } else if (clazz.equals(jp.co.raldero.android.aniutaap.cutlery.api.entity.ProviderProgramList.class)) {
            io.realm.ProviderProgramListRealmProxy.insert(realm, (jp.co.raldero.android.aniutaap.cutlery.api.entity.ProviderProgramList) object, cache);
        } else if (clazz.equals(jp.co.raldero.android.aniutaap.cutlery.api.entity.Keyword.class)) {
            io.realm.KeywordRealmProxy.insert(realm, (jp.co.raldero.android.aniutaap.cutlery.api.entity.Keyword) object, cache);
        } else if (clazz.equals(jp.co.raldero.android.aniutaap.cutlery.api.entity.appsetting.ASKeyValue.class)) {
            io.realm.ASKeyValueRealmProxy.insert(realm, (jp.co.raldero.android.aniutaap.cutlery.api.entity.appsetting.ASKeyValue) object, cache);
        } else if (clazz.equals(jp.co.raldero.android.aniutaap.cutlery.api.entity.ProgramTracks.class)) {
            io.realm.ProgramTracksRealmProxy.insert(realm, (jp.co.raldero.android.aniutaap.cutlery.api.entity.ProgramTracks) object, cache);
        } else if (clazz.equals(jp.co.raldero.android.aniutaap.cutlery.api.entity.NotificationButtons.class)) {
            io.realm.NotificationButtonsRealmProxy.insert(realm, (jp.co.raldero.android.aniutaap.cutlery.api.entity.NotificationButtons) object, cache);
        } else if (clazz.equals(jp.co.raldero.android.aniutaap.cutlery.api.entity.PlayLog.class)) {
            io.realm.PlayLogRealmProxy.insert(realm, (jp.co.raldero.android.aniutaap.cutlery.api.entity.PlayLog) object, cache);
        } else if (clazz.equals(jp.co.raldero.android.aniutaap.cutlery.api.entity.Track.class)) {
            io.realm.TrackRealmProxy.insert(realm, (jp.co.raldero.android.aniutaap.cutlery.api.entity.Track) object, cache);
        } else if (clazz.equals(jp.co.raldero.android.aniutaap.cutlery.api.entity.SearchMenu.class)) {
            io.realm.SearchMenuRealmProxy.insert(realm, (jp.co.raldero.android.aniutaap.cutlery.api.entity.SearchMenu) object, cache);
        } else if (clazz.equals(jp.co.raldero.android.aniutaap.cutlery.api.entity.UserInfo.class)) {
            io.realm.UserInfoRealmProxy.insert(realm, (jp.co.raldero.android.aniutaap.cutlery.api.entity.UserInfo) object, cache);
        } else if (clazz.equals(jp.co.raldero.android.aniutaap.cutlery.api.entity.CategoryList.class)) {
            io.realm.CategoryListRealmProxy.insert(realm, (jp.co.raldero.android.aniutaap.cutlery.api.entity.CategoryList) object, cache);
        } else if (clazz.equals(jp.co.raldero.android.aniutaap.cutlery.api.entity.Thumb.class)) {
            io.realm.ThumbRealmProxy.insert(realm, (jp.co.raldero.android.aniutaap.cutlery.api.entity.Thumb) object, cache);
        } else if (clazz.equals(jp.co.raldero.android.aniutaap.cutlery.api.entity.LibraryPackage.class)) {
            io.realm.LibraryPackageRealmProxy.insert(realm, (jp.co.raldero.android.aniutaap.cutlery.api.entity.LibraryPackage) object, cache);
        } else if (clazz.equals(jp.co.raldero.android.aniutaap.cutlery.api.entity.TrackSearch.class)) {
            io.realm.TrackSearchRealmProxy.insert(realm, (jp.co.raldero.android.aniutaap.cutlery.api.entity.TrackSearch) object, cache);
        } else if (clazz.equals(jp.co.raldero.android.aniutaap.cutlery.api.entity.ArtistSearch.class)) {
            io.realm.ArtistSearchRealmProxy.insert(realm, (jp.co.raldero.android.aniutaap.cutlery.api.entity.ArtistSearch) object, cache);
        } else if (clazz.equals(jp.co.raldero.android.aniutaap.cutlery.api.entity.PlaylistFolder.class)) {
            io.realm.PlaylistFolderRealmProxy.insert(realm, (jp.co.raldero.android.aniutaap.cutlery.api.entity.PlaylistFolder) object, cache);
        } else if (clazz.equals(jp.co.raldero.android.aniutaap.cutlery.api.entity.LibraryList.class)) {
            io.realm.LibraryListRealmProxy.insert(realm, (jp.co.raldero.android.aniutaap.cutlery.api.entity.LibraryList) object, cache);
        } else if (clazz.equals(jp.co.raldero.android.aniutaap.cutlery.api.entity.KeywordDictionaryContents.class)) {
            io.realm.KeywordDictionaryContentsRealmProxy.insert(realm, (jp.co.raldero.android.aniutaap.cutlery.api.entity.KeywordDictionaryContents) object, cache);
        } else if (clazz.equals(jp.co.raldero.android.aniutaap.cutlery.api.entity.SearchSummary.class)) {
            io.realm.SearchSummaryRealmProxy.insert(realm, (jp.co.raldero.android.aniutaap.cutlery.api.entity.SearchSummary) object, cache);
        } else if (clazz.equals(jp.co.raldero.android.aniutaap.cutlery.api.entity.PackageSearch.class)) {
            io.realm.PackageSearchRealmProxy.insert(realm, (jp.co.raldero.android.aniutaap.cutlery.api.entity.PackageSearch) object, cache);
        } else if (clazz.equals(jp.co.raldero.android.aniutaap.cutlery.api.entity.AppNotification.class)) {
            io.realm.AppNotificationRealmProxy.insert(realm, (jp.co.raldero.android.aniutaap.cutlery.api.entity.AppNotification) object, cache);
        } else if (clazz.equals(jp.co.raldero.android.aniutaap.cutlery.api.entity.PackageTracks.class)) {
            io.realm.PackageTracksRealmProxy.insert(realm, (jp.co.raldero.android.aniutaap.cutlery.api.entity.PackageTracks) object, cache);
        } else if (clazz.equals(jp.co.raldero.android.aniutaap.cutlery.api.entity.LibraryPlayHistory.class)) {
            io.realm.LibraryPlayHistoryRealmProxy.insert(realm, (jp.co.raldero.android.aniutaap.cutlery.api.entity.LibraryPlayHistory) object, cache);
        } else if (clazz.equals(jp.co.raldero.android.aniutaap.cutlery.api.entity.AndroidNotification.class)) {
            io.realm.AndroidNotificationRealmProxy.insert(realm, (jp.co.raldero.android.aniutaap.cutlery.api.entity.AndroidNotification) object, cache);
        } else if (clazz.equals(jp.co.raldero.android.aniutaap.cutlery.api.entity.NewPackageList.class)) {
            io.realm.NewPackageListRealmProxy.insert(realm, (jp.co.raldero.android.aniutaap.cutlery.api.entity.NewPackageList) object, cache);
        } else if (clazz.equals(jp.co.raldero.android.aniutaap.cutlery.api.entity.PlayLogStore.class)) {
            io.realm.PlayLogStoreRealmProxy.insert(realm, (jp.co.raldero.android.aniutaap.cutlery.api.entity.PlayLogStore) object, cache);
        } else if (clazz.equals(jp.co.raldero.android.aniutaap.cutlery.api.entity.Playlist.class)) {
            io.realm.PlaylistRealmProxy.insert(realm, (jp.co.raldero.android.aniutaap.cutlery.api.entity.Playlist) object, cache);
        } else if (clazz.equals(jp.co.raldero.android.aniutaap.cutlery.api.entity.CategoryContent.class)) {
            io.realm.CategoryContentRealmProxy.insert(realm, (jp.co.raldero.android.aniutaap.cutlery.api.entity.CategoryContent) object, cache);
        } else if (clazz.equals(jp.co.raldero.android.aniutaap.cutlery.api.entity.ArtistTracks.class)) {
            io.realm.ArtistTracksRealmProxy.insert(realm, (jp.co.raldero.android.aniutaap.cutlery.api.entity.ArtistTracks) object, cache);
        } else if (clazz.equals(jp.co.raldero.android.aniutaap.cutlery.api.entity.appsetting.PlayListSearch.class)) {
            io.realm.PlayListSearchRealmProxy.insert(realm, (jp.co.raldero.android.aniutaap.cutlery.api.entity.appsetting.PlayListSearch) object, cache);
        } else if (clazz.equals(jp.co.raldero.android.aniutaap.cutlery.api.entity.KeywordDictionary.class)) {
            // The 44th and final insert branch; the else below handles every other class.
            io.realm.KeywordDictionaryRealmProxy.insert(realm, (jp.co.raldero.android.aniutaap.cutlery.api.entity.KeywordDictionary) object, cache);
        } else {
            // No insert has happened by the time this throws, because the exception is raised only
            // in the branch where no proxy was chosen.
            throw getMissingProxyClassException(clazz);
        }
    }

    /**
     * Inserts a whole collection through a single proxy. The first element chooses the proxy and
     * is inserted alone, then the remainder of the iterator goes to that proxy's iterator-based
     * insert. Every element must therefore belong to the first element's model class.
     */
    @Override
    public void insert(Realm realm, Collection<? extends RealmModel> objects) {
        // A null collection fails here with NullPointerException. One iterator serves both stages,
        // so each element is visited once, in the collection's iteration order: the first next()
        // consumes element one, and the proxy continues from element two.
        Iterator<? extends RealmModel> iterator = objects.iterator();
        // Holds the first element once it is read. It stays null and is never used when the
        // collection is empty.
        RealmModel object = null;
        // One cache per call, sized to the collection and shared by the first insert and the bulk
        // insert, so both stages record into the same map. For 10 objects, HashMap rounds the
        // requested capacity of 10 up to the next power of two, 16.
        Map<RealmModel, Long> cache = new HashMap<RealmModel, Long>(objects.size());
        // An empty collection skips everything. No proxy is called and no exception is thrown,
        // even though no class could be determined.
        if (iterator.hasNext()) {
            //  access the first element to figure out the clazz for the routing below
            object = iterator.next();
            // This cast is correct because obj is either generated by RealmProxy or the original type extending directly from RealmObject
            @SuppressWarnings("unchecked") Class<RealmModel> clazz = (Class<RealmModel>) ((object instanceof RealmObjectProxy) ? object.getClass().getSuperclass() : object.getClass());


            // This chain repeats the single-object routing inline rather than calling
            // insert(realm, object, cache). It uses the same local cache and the same clazz that
            // the bulk stage below depends on.
            if (clazz.equals(jp.co.raldero.android.aniutaap.cutlery.api.entity.RealmString.class)) {
                // Only the first element goes through the single-object form. A one-element
                // collection therefore never reaches the iterator form of any proxy.
                io.realm.RealmStringRealmProxy.insert(realm, (jp.co.raldero.android.aniutaap.cutlery.api.entity.RealmString) object, cache);
            } else if (clazz.equals(jp.co.raldero.android.aniutaap.cutlery.api.entity.ArtistPackage.class)) {
                io.realm.ArtistPackageRealmProxy.insert(realm, (jp.co.raldero.android.aniutaap.cutlery.api.entity.ArtistPackage) object, cache);
            } else if (clazz.equals(jp.co.raldero.android.aniutaap.cutlery.api.entity.Category.class)) {
                io.realm.CategoryRealmProxy.insert(realm, (jp.co.raldero.android.aniutaap.cutlery.api.entity.Category) object, cache);
            } else if (clazz.equals(jp.co.raldero.android.aniutaap.cutlery.api.entity.UserProgramList.class)) {
                io.realm.UserProgramListRealmProxy.insert(realm, (jp.co.raldero.android.aniutaap.cutlery.api.entity.UserProgramList) object, cache);
            } else if (clazz.equals(jp.co.raldero.android.aniutaap.cutlery.api.entity.KeywordDictionary2.class)) {
                io.realm.KeywordDictionary2RealmProxy.insert(realm, (jp.co.raldero.android.aniutaap.cutlery.api.entity.KeywordDictionary2) object, cache);
            } else if (clazz.equals(jp.co.raldero.android.aniutaap.cutlery.api.entity.TopContents.class)) {
                io.realm.TopContentsRealmProxy.insert(realm, (jp.co.raldero.android.aniutaap.cutlery.api.entity.TopContents) object, cache);
            } else if (clazz.equals(jp.co.raldero.android.aniutaap.cutlery.api.entity.SearchHistory.class)) {
                io.realm.SearchHistoryRealmProxy.insert(realm, (jp.co.raldero.android.aniutaap.cutlery.api.entity.SearchHistory) object, cache);
            } else if (clazz.equals(jp.co.raldero.android.aniutaap.cutlery.api.entity.Banner.class)) {
                io.realm.BannerRealmProxy.insert(realm, (jp.co.raldero.android.aniutaap.cutlery.api.entity.Banner) object, cache);
            } else if (clazz.equals(jp.co.raldero.android.aniutaap.cutlery.api.entity.RankTrackList.class)) {
                io.realm.RankTrackListRealmProxy.insert(realm, (jp.co.raldero.android.aniutaap.cutlery.api.entity.RankTrackList) object, cache);
            } else if (clazz.equals(jp.co.raldero.android.aniutaap.cutlery.api.entity.Artist.class)) {
                io.realm.ArtistRealmProxy.insert(realm, (jp.co.raldero.android.aniutaap.cutlery.api.entity.Artist) object, cache);
            } else if (clazz.equals(jp.co.raldero.android.aniutaap.cutlery.api.entity.LibraryArtist.class)) {
                io.realm.LibraryArtistRealmProxy.insert(realm, (jp.co.raldero.android.aniutaap.cutlery.api.entity.LibraryArtist) object, cache);
            } else if (clazz.equals(jp.co.raldero.android.aniutaap.cutlery.api.entity.SearchMenuList.class)) {
                io.realm.SearchMenuListRealmProxy.insert(realm, (jp.co.raldero.android.aniutaap.cutlery.api.entity.SearchMenuList) object, cache);
            } else if (clazz.equals(jp.co.raldero.android.aniutaap.cutlery.api.entity.Package.class)) {
                io.realm.PackageRealmProxy.insert(realm, (jp.co.raldero.android.aniutaap.cutlery.api.entity.Package) object, cache);
            } else if (clazz.equals(jp.co.raldero.android.aniutaap.cutlery.api.entity.NewTrackList.class)) {
                io.realm.NewTrackListRealmProxy.insert(realm, (jp.co.raldero.android.aniutaap.cutlery.api.entity.NewTrackList) object, cache);
            } else if (clazz.equals(jp.co.raldero.android.aniutaap.cutlery.api.entity.ProviderProgramList.class)) {
                io.realm.ProviderProgramListRealmProxy.insert(realm, (jp.co.raldero.android.aniutaap.cutlery.api.entity.ProviderProgramList) object, cache);
            } else if (clazz.equals(jp.co.raldero.android.aniutaap.cutlery.api.entity.Keyword.class)) {
                io.realm.KeywordRealmProxy.insert(realm, (jp.co.raldero.android.aniutaap.cutlery.api.entity.Keyword) object, cache);
            } else if (clazz.equals(jp.co.raldero.android.aniutaap.cutlery.api.entity.appsetting.ASKeyValue.class)) {
                io.realm.ASKeyValueRealmProxy.insert(realm, (jp.co.raldero.android.aniutaap.cutlery.api.entity.appsetting.ASKeyValue) object, cache);
            } else if (clazz.equals(jp.co.raldero.android.aniutaap.cutlery.api.entity.ProgramTracks.class)) {
                io.realm.ProgramTracksRealmProxy.insert(realm, (jp.co.raldero.android.aniutaap.cutlery.api.entity.ProgramTracks) object, cache);
            } else if (clazz.equals(jp.co.raldero.android.aniutaap.cutlery.api.entity.NotificationButtons.class)) {
                io.realm.NotificationButtonsRealmProxy.insert(realm, (jp.co.raldero.android.aniutaap.cutlery.api.entity.NotificationButtons) object, cache);
            } else if (clazz.equals(jp.co.raldero.android.aniutaap.cutlery.api.entity.PlayLog.class)) {
                io.realm.PlayLogRealmProxy.insert(realm, (jp.co.raldero.android.aniutaap.cutlery.api.entity.PlayLog) object, cache);
            } else if (clazz.equals(jp.co.raldero.android.aniutaap.cutlery.api.entity.Track.class)) {
                io.realm.TrackRealmProxy.insert(realm, (jp.co.raldero.android.aniutaap.cutlery.api.entity.Track) object, cache);
            } else if (clazz.equals(jp.co.raldero.android.aniutaap.cutlery.api.entity.SearchMenu.class)) {
                io.realm.SearchMenuRealmProxy.insert(realm, (jp.co.raldero.android.aniutaap.cutlery.api.entity.SearchMenu) object, cache);
            } else if (clazz.equals(jp.co.raldero.android.aniutaap.cutlery.api.entity.UserInfo.class)) {
                io.realm.UserInfoRealmProxy.insert(realm, (jp.co.raldero.android.aniutaap.cutlery.api.entity.UserInfo) object, cache);
            } else if (clazz.equals(jp.co.raldero.android.aniutaap.cutlery.api.entity.CategoryList.class)) {
                io.realm.CategoryListRealmProxy.insert(realm, (jp.co.raldero.android.aniutaap.cutlery.api.entity.CategoryList) object, cache);
            } else if (clazz.equals(jp.co.raldero.android.aniutaap.cutlery.api.entity.Thumb.class)) {
                io.realm.ThumbRealmProxy.insert(realm, (jp.co.raldero.android.aniutaap.cutlery.api.entity.Thumb) object, cache);
            } else if (clazz.equals(jp.co.raldero.android.aniutaap.cutlery.api.entity.LibraryPackage.class)) {
                io.realm.LibraryPackageRealmProxy.insert(realm, (jp.co.raldero.android.aniutaap.cutlery.api.entity.LibraryPackage) object, cache);
            } else if (clazz.equals(jp.co.raldero.android.aniutaap.cutlery.api.entity.TrackSearch.class)) {
                io.realm.TrackSearchRealmProxy.insert(realm, (jp.co.raldero.android.aniutaap.cutlery.api.entity.TrackSearch) object, cache);
            } else if (clazz.equals(jp.co.raldero.android.aniutaap.cutlery.api.entity.ArtistSearch.class)) {
                io.realm.ArtistSearchRealmProxy.insert(realm, (jp.co.raldero.android.aniutaap.cutlery.api.entity.ArtistSearch) object, cache);
            } else if (clazz.equals(jp.co.raldero.android.aniutaap.cutlery.api.entity.PlaylistFolder.class)) {
                io.realm.PlaylistFolderRealmProxy.insert(realm, (jp.co.raldero.android.aniutaap.cutlery.api.entity.PlaylistFolder) object, cache);
            } else if (clazz.equals(jp.co.raldero.android.aniutaap.cutlery.api.entity.LibraryList.class)) {
                io.realm.LibraryListRealmProxy.insert(realm, (jp.co.raldero.android.aniutaap.cutlery.api.entity.LibraryList) object, cache);
            } else if (clazz.equals(jp.co.raldero.android.aniutaap.cutlery.api.entity.KeywordDictionaryContents.class)) {
                io.realm.KeywordDictionaryContentsRealmProxy.insert(realm, (jp.co.raldero.android.aniutaap.cutlery.api.entity.KeywordDictionaryContents) object, cache);
            } else if (clazz.equals(jp.co.raldero.android.aniutaap.cutlery.api.entity.SearchSummary.class)) {
                io.realm.SearchSummaryRealmProxy.insert(realm, (jp.co.raldero.android.aniutaap.cutlery.api.entity.SearchSummary) object, cache);
            } else if (clazz.equals(jp.co.raldero.android.aniutaap.cutlery.api.entity.PackageSearch.class)) {
                io.realm.PackageSearchRealmProxy.insert(realm, (jp.co.raldero.android.aniutaap.cutlery.api.entity.PackageSearch) object, cache);
            } else if (clazz.equals(jp.co.raldero.android.aniutaap.cutlery.api.entity.AppNotification.class)) {
                io.realm.AppNotificationRealmProxy.insert(realm, (jp.co.raldero.android.aniutaap.cutlery.api.entity.AppNotification) object, cache);
            } else if (clazz.equals(jp.co.raldero.android.aniutaap.cutlery.api.entity.PackageTracks.class)) {
                io.realm.PackageTracksRealmProxy.insert(realm, (jp.co.raldero.android.aniutaap.cutlery.api.entity.PackageTracks) object, cache);
            } else if (clazz.equals(jp.co.raldero.android.aniutaap.cutlery.api.entity.LibraryPlayHistory.class)) {
                io.realm.LibraryPlayHistoryRealmProxy.insert(realm, (jp.co.raldero.android.aniutaap.cutlery.api.entity.LibraryPlayHistory) object, cache);
            } else if (clazz.equals(jp.co.raldero.android.aniutaap.cutlery.api.entity.AndroidNotification.class)) {
                io.realm.AndroidNotificationRealmProxy.insert(realm, (jp.co.raldero.android.aniutaap.cutlery.api.entity.AndroidNotification) object, cache);
            } else if (clazz.equals(jp.co.raldero.android.aniutaap.cutlery.api.entity.NewPackageList.class)) {
                io.realm.NewPackageListRealmProxy.insert(realm, (jp.co.raldero.android.aniutaap.cutlery.api.entity.NewPackageList) object, cache);
            } else if (clazz.equals(jp.co.raldero.android.aniutaap.cutlery.api.entity.PlayLogStore.class)) {
                io.realm.PlayLogStoreRealmProxy.insert(realm, (jp.co.raldero.android.aniutaap.cutlery.api.entity.PlayLogStore) object, cache);
            } else if (clazz.equals(jp.co.raldero.android.aniutaap.cutlery.api.entity.Playlist.class)) {
                io.realm.PlaylistRealmProxy.insert(realm, (jp.co.raldero.android.aniutaap.cutlery.api.entity.Playlist) object, cache);
            } else if (clazz.equals(jp.co.raldero.android.aniutaap.cutlery.api.entity.CategoryContent.class)) {
                io.realm.CategoryContentRealmProxy.insert(realm, (jp.co.raldero.android.aniutaap.cutlery.api.entity.CategoryContent) object, cache);
            } else if (clazz.equals(jp.co.raldero.android.aniutaap.cutlery.api.entity.ArtistTracks.class)) {
                io.realm.ArtistTracksRealmProxy.insert(realm, (jp.co.raldero.android.aniutaap.cutlery.api.entity.ArtistTracks) object, cache);
            } else if (clazz.equals(jp.co.raldero.android.aniutaap.cutlery.api.entity.appsetting.PlayListSearch.class)) {
                io.realm.PlayListSearchRealmProxy.insert(realm, (jp.co.raldero.android.aniutaap.cutlery.api.entity.appsetting.PlayListSearch) object, cache);
            } else if (clazz.equals(jp.co.raldero.android.aniutaap.cutlery.api.entity.KeywordDictionary.class)) {
                // The last class tested for the first element; the else below throws for anything
                // else.
                io.realm.KeywordDictionaryRealmProxy.insert(realm, (jp.co.raldero.android.aniutaap.cutlery.api.entity.KeywordDictionary) object, cache);
            } else {
                // Thrown before any element of the collection has been inserted, since routing the
                // first element is the first step.
                throw getMissingProxyClassException(clazz);
            }
            // Tests again so the bulk call runs only when a second element exists. A collection of
            // 1 stops after the first insert; a collection of 5 sends the remaining 4 through the
            // iterator.
            if (iterator.hasNext()) {
                // The chain is evaluated a second time with the same clazz, so it selects the
                // proxy the first element used. Later elements are never examined individually
                // here.
                if (clazz.equals(jp.co.raldero.android.aniutaap.cutlery.api.entity.RealmString.class)) {
                    // The iterator is passed positioned after the first element, along with the
                    // cache that already holds whatever the first insert recorded.
                    io.realm.RealmStringRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(jp.co.raldero.android.aniutaap.cutlery.api.entity.ArtistPackage.class)) {
                    io.realm.ArtistPackageRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(jp.co.raldero.android.aniutaap.cutlery.api.entity.Category.class)) {
                    io.realm.CategoryRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(jp.co.raldero.android.aniutaap.cutlery.api.entity.UserProgramList.class)) {
                    io.realm.UserProgramListRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(jp.co.raldero.android.aniutaap.cutlery.api.entity.KeywordDictionary2.class)) {
                    io.realm.KeywordDictionary2RealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(jp.co.raldero.android.aniutaap.cutlery.api.entity.TopContents.class)) {
                    io.realm.TopContentsRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(jp.co.raldero.android.aniutaap.cutlery.api.entity.SearchHistory.class)) {
                    io.realm.SearchHistoryRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(jp.co.raldero.android.aniutaap.cutlery.api.entity.Banner.class)) {
                    io.realm.BannerRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(jp.co.raldero.android.aniutaap.cutlery.api.entity.RankTrackList.class)) {
                    io.realm.RankTrackListRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(jp.co.raldero.android.aniutaap.cutlery.api.entity.Artist.class)) {
                    io.realm.ArtistRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(jp.co.raldero.android.aniutaap.cutlery.api.entity.LibraryArtist.class)) {
                    io.realm.LibraryArtistRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(jp.co.raldero.android.aniutaap.cutlery.api.entity.SearchMenuList.class)) {
                    io.realm.SearchMenuListRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(jp.co.raldero.android.aniutaap.cutlery.api.entity.Package.class)) {
                    io.realm.PackageRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(jp.co.raldero.android.aniutaap.cutlery.api.entity.NewTrackList.class)) {
                    io.realm.NewTrackListRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(jp.co.raldero.android.aniutaap.cutlery.api.entity.ProviderProgramList.class)) {
                    io.realm.ProviderProgramListRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(jp.co.raldero.android.aniutaap.cutlery.api.entity.Keyword.class)) {
                    io.realm.KeywordRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(jp.co.raldero.android.aniutaap.cutlery.api.entity.appsetting.ASKeyValue.class)) {
                    io.realm.ASKeyValueRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(jp.co.raldero.android.aniutaap.cutlery.api.entity.ProgramTracks.class)) {
                    io.realm.ProgramTracksRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(jp.co.raldero.android.aniutaap.cutlery.api.entity.NotificationButtons.class)) {
                    io.realm.NotificationButtonsRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(jp.co.raldero.android.aniutaap.cutlery.api.entity.PlayLog.class)) {
                    io.realm.PlayLogRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(jp.co.raldero.android.aniutaap.cutlery.api.entity.Track.class)) {
                    io.realm.TrackRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(jp.co.raldero.android.aniutaap.cutlery.api.entity.SearchMenu.class)) {
                    io.realm.SearchMenuRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(jp.co.raldero.android.aniutaap.cutlery.api.entity.UserInfo.class)) {
                    io.realm.UserInfoRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(jp.co.raldero.android.aniutaap.cutlery.api.entity.CategoryList.class)) {
                    io.realm.CategoryListRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(jp.co.raldero.android.aniutaap.cutlery.api.entity.Thumb.class)) {
                    io.realm.ThumbRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(jp.co.raldero.android.aniutaap.cutlery.api.entity.LibraryPackage.class)) {
                    io.realm.LibraryPackageRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(jp.co.raldero.android.aniutaap.cutlery.api.entity.TrackSearch.class)) {
                    io.realm.TrackSearchRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(jp.co.raldero.android.aniutaap.cutlery.api.entity.ArtistSearch.class)) {
                    io.realm.ArtistSearchRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(jp.co.raldero.android.aniutaap.cutlery.api.entity.PlaylistFolder.class)) {
                    io.realm.PlaylistFolderRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(jp.co.raldero.android.aniutaap.cutlery.api.entity.LibraryList.class)) {
                    io.realm.LibraryListRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(jp.co.raldero.android.aniutaap.cutlery.api.entity.KeywordDictionaryContents.class)) {
                    io.realm.KeywordDictionaryContentsRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(jp.co.raldero.android.aniutaap.cutlery.api.entity.SearchSummary.class)) {
                    io.realm.SearchSummaryRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(jp.co.raldero.android.aniutaap.cutlery.api.entity.PackageSearch.class)) {
                    io.realm.PackageSearchRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(jp.co.raldero.android.aniutaap.cutlery.api.entity.AppNotification.class)) {
                    io.realm.AppNotificationRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(jp.co.raldero.android.aniutaap.cutlery.api.entity.PackageTracks.class)) {
                    io.realm.PackageTracksRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(jp.co.raldero.android.aniutaap.cutlery.api.entity.LibraryPlayHistory.class)) {
                    io.realm.LibraryPlayHistoryRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(jp.co.raldero.android.aniutaap.cutlery.api.entity.AndroidNotification.class)) {
                    io.realm.AndroidNotificationRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(jp.co.raldero.android.aniutaap.cutlery.api.entity.NewPackageList.class)) {
                    io.realm.NewPackageListRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(jp.co.raldero.android.aniutaap.cutlery.api.entity.PlayLogStore.class)) {
                    io.realm.PlayLogStoreRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(jp.co.raldero.android.aniutaap.cutlery.api.entity.Playlist.class)) {
                    io.realm.PlaylistRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(jp.co.raldero.android.aniutaap.cutlery.api.entity.CategoryContent.class)) {
                    io.realm.CategoryContentRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(jp.co.raldero.android.aniutaap.cutlery.api.entity.ArtistTracks.class)) {
                    io.realm.ArtistTracksRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(jp.co.raldero.android.aniutaap.cutlery.api.entity.appsetting.PlayListSearch.class)) {
                    io.realm.PlayListSearchRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(jp.co.raldero.android.aniutaap.cutlery.api.entity.KeywordDictionary.class)) {
                    // Final branch of the bulk stage, matching the final branch of the
                    // first-element stage above.
                    io.realm.KeywordDictionaryRealmProxy.insert(realm, iterator, cache);
                } else {
                    // Shares the exception path of the first stage, using the same clazz. Any
                    // later element of another class is left to the proxy's iterator insert rather
                    // than checked here.
                    throw getMissingProxyClassException(clazz);
                }
            }
        }
    }

    /**
     * Routes one object the same way the single-object insert does, but calls the proxy's
     * insertOrUpdate instead. The two methods share only their dispatch, so a change to the class
     * list must be made in both.
     */
    @Override
    public void insertOrUpdate(Realm realm, RealmModel obj, Map<RealmModel, Long> cache) {
        // This cast is correct because obj is either generated by RealmProxy or the original type extending directly from RealmObject
        @SuppressWarnings("unchecked") Class<RealmModel> clazz = (Class<RealmModel>) ((obj instanceof RealmObjectProxy) ? obj.getClass().getSuperclass() : obj.getClass());

        // Proxy instances resolve to their superclass and plain objects to their own class,
        // exactly as in insert. A null obj fails with NullPointerException before any branch is
        // tested.
        if (clazz.equals(jp.co.raldero.android.aniutaap.cutlery.api.entity.RealmString.class)) {
            // Passes the caller's cache through, so this call and the caller's other calls can
            // accumulate entries in one map.
            io.realm.RealmStringRealmProxy.insertOrUpdate(realm, (jp.co.raldero.android.aniutaap.cutlery.api.entity.RealmString) obj, cache);
        } else if (clazz.equals(jp.co.raldero.android.aniutaap.cutlery.api.entity.ArtistPackage.class)) {
            io.realm.ArtistPackageRealmProxy.insertOrUpdate(realm, (jp.co.raldero.android.aniutaap.cutlery.api.entity.ArtistPackage) obj, cache);
        } else if (clazz.equals(jp.co.raldero.android.aniutaap.cutlery.api.entity.Category.class)) {
            io.realm.CategoryRealmProxy.insertOrUpdate(realm, (jp.co.raldero.android.aniutaap.cutlery.api.entity.Category) obj, cache);
        } else if (clazz.equals(jp.co.raldero.android.aniutaap.cutlery.api.entity.UserProgramList.class)) {
            io.realm.UserProgramListRealmProxy.insertOrUpdate(realm, (jp.co.raldero.android.aniutaap.cutlery.api.entity.UserProgramList) obj, cache);
        } else if (clazz.equals(jp.co.raldero.android.aniutaap.cutlery.api.entity.KeywordDictionary2.class)) {
            io.realm.KeywordDictionary2RealmProxy.insertOrUpdate(realm, (jp.co.raldero.android.aniutaap.cutlery.api.entity.KeywordDictionary2) obj, cache);
        } else if (clazz.equals(jp.co.raldero.android.aniutaap.cutlery.api.entity.TopContents.class)) {
            io.realm.TopContentsRealmProxy.insertOrUpdate(realm, (jp.co.raldero.android.aniutaap.cutlery.api.entity.TopContents) obj, cache);
        } else if (clazz.equals(jp.co.raldero.android.aniutaap.cutlery.api.entity.SearchHistory.class)) {
            io.realm.SearchHistoryRealmProxy.insertOrUpdate(realm, (jp.co.raldero.android.aniutaap.cutlery.api.entity.SearchHistory) obj, cache);
        } else if (clazz.equals(jp.co.raldero.android.aniutaap.cutlery.api.entity.Banner.class)) {
            io.realm.BannerRealmProxy.insertOrUpdate(realm, (jp.co.raldero.android.aniutaap.cutlery.api.entity.Banner) obj, cache);
        } else if (clazz.equals(jp.co.raldero.android.aniutaap.cutlery.api.entity.RankTrackList.class)) {
            io.realm.RankTrackListRealmProxy.insertOrUpdate(realm, (jp.co.raldero.android.aniutaap.cutlery.api.entity.RankTrackList) obj, cache);
        } else if (clazz.equals(jp.co.raldero.android.aniutaap.cutlery.api.entity.Artist.class)) {
            io.realm.ArtistRealmProxy.insertOrUpdate(realm, (jp.co.raldero.android.aniutaap.cutlery.api.entity.Artist) obj, cache);
        } else if (clazz.equals(jp.co.raldero.android.aniutaap.cutlery.api.entity.LibraryArtist.class)) {
            io.realm.LibraryArtistRealmProxy.insertOrUpdate(realm, (jp.co.raldero.android.aniutaap.cutlery.api.entity.LibraryArtist) obj, cache);
        } else if (clazz.equals(jp.co.raldero.android.aniutaap.cutlery.api.entity.SearchMenuList.class)) {
            io.realm.SearchMenuListRealmProxy.insertOrUpdate(realm, (jp.co.raldero.android.aniutaap.cutlery.api.entity.SearchMenuList) obj, cache);
        } else if (clazz.equals(jp.co.raldero.android.aniutaap.cutlery.api.entity.Package.class)) {
            io.realm.PackageRealmProxy.insertOrUpdate(realm, (jp.co.raldero.android.aniutaap.cutlery.api.entity.Package) obj, cache);
        } else if (clazz.equals(jp.co.raldero.android.aniutaap.cutlery.api.entity.NewTrackList.class)) {
            io.realm.NewTrackListRealmProxy.insertOrUpdate(realm, (jp.co.raldero.android.aniutaap.cutlery.api.entity.NewTrackList) obj, cache);
        } else if (clazz.equals(jp.co.raldero.android.aniutaap.cutlery.api.entity.ProviderProgramList.class)) {
            io.realm.ProviderProgramListRealmProxy.insertOrUpdate(realm, (jp.co.raldero.android.aniutaap.cutlery.api.entity.ProviderProgramList) obj, cache);
        } else if (clazz.equals(jp.co.raldero.android.aniutaap.cutlery.api.entity.Keyword.class)) {
            io.realm.KeywordRealmProxy.insertOrUpdate(realm, (jp.co.raldero.android.aniutaap.cutlery.api.entity.Keyword) obj, cache);
        } else if (clazz.equals(jp.co.raldero.android.aniutaap.cutlery.api.entity.appsetting.ASKeyValue.class)) {
            io.realm.ASKeyValueRealmProxy.insertOrUpdate(realm, (jp.co.raldero.android.aniutaap.cutlery.api.entity.appsetting.ASKeyValue) obj, cache);
        } else if (clazz.equals(jp.co.raldero.android.aniutaap.cutlery.api.entity.ProgramTracks.class)) {
            io.realm.ProgramTracksRealmProxy.insertOrUpdate(realm, (jp.co.raldero.android.aniutaap.cutlery.api.entity.ProgramTracks) obj, cache);
        } else if (clazz.equals(jp.co.raldero.android.aniutaap.cutlery.api.entity.NotificationButtons.class)) {
            io.realm.NotificationButtonsRealmProxy.insertOrUpdate(realm, (jp.co.raldero.android.aniutaap.cutlery.api.entity.NotificationButtons) obj, cache);
        } else if (clazz.equals(jp.co.raldero.android.aniutaap.cutlery.api.entity.PlayLog.class)) {
            io.realm.PlayLogRealmProxy.insertOrUpdate(realm, (jp.co.raldero.android.aniutaap.cutlery.api.entity.PlayLog) obj, cache);
        } else if (clazz.equals(jp.co.raldero.android.aniutaap.cutlery.api.entity.Track.class)) {
            io.realm.TrackRealmProxy.insertOrUpdate(realm, (jp.co.raldero.android.aniutaap.cutlery.api.entity.Track) obj, cache);
        } else if (clazz.equals(jp.co.raldero.android.aniutaap.cutlery.api.entity.SearchMenu.class)) {
            io.realm.SearchMenuRealmProxy.insertOrUpdate(realm, (jp.co.raldero.android.aniutaap.cutlery.api.entity.SearchMenu) obj, cache);
        } else if (clazz.equals(jp.co.raldero.android.aniutaap.cutlery.api.entity.UserInfo.class)) {
            io.realm.UserInfoRealmProxy.insertOrUpdate(realm, (jp.co.raldero.android.aniutaap.cutlery.api.entity.UserInfo) obj, cache);
        } else if (clazz.equals(jp.co.raldero.android.aniutaap.cutlery.api.entity.CategoryList.class)) {
            io.realm.CategoryListRealmProxy.insertOrUpdate(realm, (jp.co.raldero.android.aniutaap.cutlery.api.entity.CategoryList) obj, cache);
        } else if (clazz.equals(jp.co.raldero.android.aniutaap.cutlery.api.entity.Thumb.class)) {
            io.realm.ThumbRealmProxy.insertOrUpdate(realm, (jp.co.raldero.android.aniutaap.cutlery.api.entity.Thumb) obj, cache);
        } else if (clazz.equals(jp.co.raldero.android.aniutaap.cutlery.api.entity.LibraryPackage.class)) {
            io.realm.LibraryPackageRealmProxy.insertOrUpdate(realm, (jp.co.raldero.android.aniutaap.cutlery.api.entity.LibraryPackage) obj, cache);
        } else if (clazz.equals(jp.co.raldero.android.aniutaap.cutlery.api.entity.TrackSearch.class)) {
            io.realm.TrackSearchRealmProxy.insertOrUpdate(realm, (jp.co.raldero.android.aniutaap.cutlery.api.entity.TrackSearch) obj, cache);
        } else if (clazz.equals(jp.co.raldero.android.aniutaap.cutlery.api.entity.ArtistSearch.class)) {
            io.realm.ArtistSearchRealmProxy.insertOrUpdate(realm, (jp.co.raldero.android.aniutaap.cutlery.api.entity.ArtistSearch) obj, cache);
        } else if (clazz.equals(jp.co.raldero.android.aniutaap.cutlery.api.entity.PlaylistFolder.class)) {
            io.realm.PlaylistFolderRealmProxy.insertOrUpdate(realm, (jp.co.raldero.android.aniutaap.cutlery.api.entity.PlaylistFolder) obj, cache);
        } else if (clazz.equals(jp.co.raldero.android.aniutaap.cutlery.api.entity.LibraryList.class)) {
            io.realm.LibraryListRealmProxy.insertOrUpdate(realm, (jp.co.raldero.android.aniutaap.cutlery.api.entity.LibraryList) obj, cache);
        } else if (clazz.equals(jp.co.raldero.android.aniutaap.cutlery.api.entity.KeywordDictionaryContents.class)) {
            io.realm.KeywordDictionaryContentsRealmProxy.insertOrUpdate(realm, (jp.co.raldero.android.aniutaap.cutlery.api.entity.KeywordDictionaryContents) obj, cache);
        } else if (clazz.equals(jp.co.raldero.android.aniutaap.cutlery.api.entity.SearchSummary.class)) {
            io.realm.SearchSummaryRealmProxy.insertOrUpdate(realm, (jp.co.raldero.android.aniutaap.cutlery.api.entity.SearchSummary) obj, cache);
        } else if (clazz.equals(jp.co.raldero.android.aniutaap.cutlery.api.entity.PackageSearch.class)) {
            io.realm.PackageSearchRealmProxy.insertOrUpdate(realm, (jp.co.raldero.android.aniutaap.cutlery.api.entity.PackageSearch) obj, cache);
        } else if (clazz.equals(jp.co.raldero.android.aniutaap.cutlery.api.entity.AppNotification.class)) {
            io.realm.AppNotificationRealmProxy.insertOrUpdate(realm, (jp.co.raldero.android.aniutaap.cutlery.api.entity.AppNotification) obj, cache);
        } else if (clazz.equals(jp.co.raldero.android.aniutaap.cutlery.api.entity.PackageTracks.class)) {
            io.realm.PackageTracksRealmProxy.insertOrUpdate(realm, (jp.co.raldero.android.aniutaap.cutlery.api.entity.PackageTracks) obj, cache);
        } else if (clazz.equals(jp.co.raldero.android.aniutaap.cutlery.api.entity.LibraryPlayHistory.class)) {
            io.realm.LibraryPlayHistoryRealmProxy.insertOrUpdate(realm, (jp.co.raldero.android.aniutaap.cutlery.api.entity.LibraryPlayHistory) obj, cache);
        } else if (clazz.equals(jp.co.raldero.android.aniutaap.cutlery.api.entity.AndroidNotification.class)) {
            io.realm.AndroidNotificationRealmProxy.insertOrUpdate(realm, (jp.co.raldero.android.aniutaap.cutlery.api.entity.AndroidNotification) obj, cache);
        } else if (clazz.equals(jp.co.raldero.android.aniutaap.cutlery.api.entity.NewPackageList.class)) {
            io.realm.NewPackageListRealmProxy.insertOrUpdate(realm, (jp.co.raldero.android.aniutaap.cutlery.api.entity.NewPackageList) obj, cache);
        } else if (clazz.equals(jp.co.raldero.android.aniutaap.cutlery.api.entity.PlayLogStore.class)) {
            io.realm.PlayLogStoreRealmProxy.insertOrUpdate(realm, (jp.co.raldero.android.aniutaap.cutlery.api.entity.PlayLogStore) obj, cache);
        } else if (clazz.equals(jp.co.raldero.android.aniutaap.cutlery.api.entity.Playlist.class)) {
            io.realm.PlaylistRealmProxy.insertOrUpdate(realm, (jp.co.raldero.android.aniutaap.cutlery.api.entity.Playlist) obj, cache);
        } else if (clazz.equals(jp.co.raldero.android.aniutaap.cutlery.api.entity.CategoryContent.class)) {
            io.realm.CategoryContentRealmProxy.insertOrUpdate(realm, (jp.co.raldero.android.aniutaap.cutlery.api.entity.CategoryContent) obj, cache);
        } else if (clazz.equals(jp.co.raldero.android.aniutaap.cutlery.api.entity.ArtistTracks.class)) {
            io.realm.ArtistTracksRealmProxy.insertOrUpdate(realm, (jp.co.raldero.android.aniutaap.cutlery.api.entity.ArtistTracks) obj, cache);
        } else if (clazz.equals(jp.co.raldero.android.aniutaap.cutlery.api.entity.appsetting.PlayListSearch.class)) {
            io.realm.PlayListSearchRealmProxy.insertOrUpdate(realm, (jp.co.raldero.android.aniutaap.cutlery.api.entity.appsetting.PlayListSearch) obj, cache);
        } else if (clazz.equals(jp.co.raldero.android.aniutaap.cutlery.api.entity.KeywordDictionary.class)) {
            io.realm.KeywordDictionaryRealmProxy.insertOrUpdate(realm, (jp.co.raldero.android.aniutaap.cutlery.api.entity.KeywordDictionary) obj, cache);
        } else {
            // Thrown only when none of the 44 classes matched, after no proxy has been called.
            throw getMissingProxyClassException(clazz);
        }
    }

    /**
     * Collection form of insertOrUpdate, built the same way as the collection insert: the first
     * element goes alone, the rest go through the iterator, and one cache is sized to the
     * collection and shared by both stages.
     */
    @Override
    public void insertOrUpdate(Realm realm, Collection<? extends RealmModel> objects) {
        Iterator<? extends RealmModel> iterator = objects.iterator();
        RealmModel object = null;
        // Created per call, so entries from one insertOrUpdate batch never carry over into
        // another. The capacity of objects.size() avoids rehashing while up to that many entries
        // go in at the default load factor.
        Map<RealmModel, Long> cache = new HashMap<RealmModel, Long>(objects.size());
        // Empty input returns silently here as well, with no class lookup and no proxy call.
        if (iterator.hasNext()) {
            //  access the first element to figure out the clazz for the routing below
            object = iterator.next();
            // This cast is correct because obj is either generated by RealmProxy or the original type extending directly from RealmObject
            @SuppressWarnings("unchecked") Class<RealmModel> clazz = (Class<RealmModel>) ((object instanceof RealmObjectProxy) ? object.getClass().getSuperclass() : object.getClass());


            // Handles the first element on its own, which is what fixes clazz for the bulk stage
            // below.
            if (clazz.equals(jp.co.raldero.android.aniutaap.cutlery.api.entity.RealmString.class)) {
                io.realm.RealmStringRealmProxy.insertOrUpdate(realm, (jp.co.raldero.android.aniutaap.cutlery.api.entity.RealmString) object, cache);
            } else if (clazz.equals(jp.co.raldero.android.aniutaap.cutlery.api.entity.ArtistPackage.class)) {
                io.realm.ArtistPackageRealmProxy.insertOrUpdate(realm, (jp.co.raldero.android.aniutaap.cutlery.api.entity.ArtistPackage) object, cache);
            } else if (clazz.equals(jp.co.raldero.android.aniutaap.cutlery.api.entity.Category.class)) {
                io.realm.CategoryRealmProxy.insertOrUpdate(realm, (jp.co.raldero.android.aniutaap.cutlery.api.entity.Category) object, cache);
            } else if (clazz.equals(jp.co.raldero.android.aniutaap.cutlery.api.entity.UserProgramList.class)) {
                io.realm.UserProgramListRealmProxy.insertOrUpdate(realm, (jp.co.raldero.android.aniutaap.cutlery.api.entity.UserProgramList) object, cache);
            } else if (clazz.equals(jp.co.raldero.android.aniutaap.cutlery.api.entity.KeywordDictionary2.class)) {
                io.realm.KeywordDictionary2RealmProxy.insertOrUpdate(realm, (jp.co.raldero.android.aniutaap.cutlery.api.entity.KeywordDictionary2) object, cache);
            } else if (clazz.equals(jp.co.raldero.android.aniutaap.cutlery.api.entity.TopContents.class)) {
                io.realm.TopContentsRealmProxy.insertOrUpdate(realm, (jp.co.raldero.android.aniutaap.cutlery.api.entity.TopContents) object, cache);
            } else if (clazz.equals(jp.co.raldero.android.aniutaap.cutlery.api.entity.SearchHistory.class)) {
                io.realm.SearchHistoryRealmProxy.insertOrUpdate(realm, (jp.co.raldero.android.aniutaap.cutlery.api.entity.SearchHistory) object, cache);
            } else if (clazz.equals(jp.co.raldero.android.aniutaap.cutlery.api.entity.Banner.class)) {
                io.realm.BannerRealmProxy.insertOrUpdate(realm, (jp.co.raldero.android.aniutaap.cutlery.api.entity.Banner) object, cache);
            } else if (clazz.equals(jp.co.raldero.android.aniutaap.cutlery.api.entity.RankTrackList.class)) {
                io.realm.RankTrackListRealmProxy.insertOrUpdate(realm, (jp.co.raldero.android.aniutaap.cutlery.api.entity.RankTrackList) object, cache);
            } else if (clazz.equals(jp.co.raldero.android.aniutaap.cutlery.api.entity.Artist.class)) {
                io.realm.ArtistRealmProxy.insertOrUpdate(realm, (jp.co.raldero.android.aniutaap.cutlery.api.entity.Artist) object, cache);
            } else if (clazz.equals(jp.co.raldero.android.aniutaap.cutlery.api.entity.LibraryArtist.class)) {
                io.realm.LibraryArtistRealmProxy.insertOrUpdate(realm, (jp.co.raldero.android.aniutaap.cutlery.api.entity.LibraryArtist) object, cache);
            } else if (clazz.equals(jp.co.raldero.android.aniutaap.cutlery.api.entity.SearchMenuList.class)) {
                io.realm.SearchMenuListRealmProxy.insertOrUpdate(realm, (jp.co.raldero.android.aniutaap.cutlery.api.entity.SearchMenuList) object, cache);
            } else if (clazz.equals(jp.co.raldero.android.aniutaap.cutlery.api.entity.Package.class)) {
                io.realm.PackageRealmProxy.insertOrUpdate(realm, (jp.co.raldero.android.aniutaap.cutlery.api.entity.Package) object, cache);
            } else if (clazz.equals(jp.co.raldero.android.aniutaap.cutlery.api.entity.NewTrackList.class)) {
                io.realm.NewTrackListRealmProxy.insertOrUpdate(realm, (jp.co.raldero.android.aniutaap.cutlery.api.entity.NewTrackList) object, cache);
            } else if (clazz.equals(jp.co.raldero.android.aniutaap.cutlery.api.entity.ProviderProgramList.class)) {
                io.realm.ProviderProgramListRealmProxy.insertOrUpdate(realm, (jp.co.raldero.android.aniutaap.cutlery.api.entity.ProviderProgramList) object, cache);
            } else if (clazz.equals(jp.co.raldero.android.aniutaap.cutlery.api.entity.Keyword.class)) {
                io.realm.KeywordRealmProxy.insertOrUpdate(realm, (jp.co.raldero.android.aniutaap.cutlery.api.entity.Keyword) object, cache);
            } else if (clazz.equals(jp.co.raldero.android.aniutaap.cutlery.api.entity.appsetting.ASKeyValue.class)) {
                io.realm.ASKeyValueRealmProxy.insertOrUpdate(realm, (jp.co.raldero.android.aniutaap.cutlery.api.entity.appsetting.ASKeyValue) object, cache);
            } else if (clazz.equals(jp.co.raldero.android.aniutaap.cutlery.api.entity.ProgramTracks.class)) {
                io.realm.ProgramTracksRealmProxy.insertOrUpdate(realm, (jp.co.raldero.android.aniutaap.cutlery.api.entity.ProgramTracks) object, cache);
            } else if (clazz.equals(jp.co.raldero.android.aniutaap.cutlery.api.entity.NotificationButtons.class)) {
                io.realm.NotificationButtonsRealmProxy.insertOrUpdate(realm, (jp.co.raldero.android.aniutaap.cutlery.api.entity.NotificationButtons) object, cache);
            } else if (clazz.equals(jp.co.raldero.android.aniutaap.cutlery.api.entity.PlayLog.class)) {
                io.realm.PlayLogRealmProxy.insertOrUpdate(realm, (jp.co.raldero.android.aniutaap.cutlery.api.entity.PlayLog) object, cache);
            } else if (clazz.equals(jp.co.raldero.android.aniutaap.cutlery.api.entity.Track.class)) {
                io.realm.TrackRealmProxy.insertOrUpdate(realm, (jp.co.raldero.android.aniutaap.cutlery.api.entity.Track) object, cache);
            } else if (clazz.equals(jp.co.raldero.android.aniutaap.cutlery.api.entity.SearchMenu.class)) {
                io.realm.SearchMenuRealmProxy.insertOrUpdate(realm, (jp.co.raldero.android.aniutaap.cutlery.api.entity.SearchMenu) object, cache);
            } else if (clazz.equals(jp.co.raldero.android.aniutaap.cutlery.api.entity.UserInfo.class)) {
                io.realm.UserInfoRealmProxy.insertOrUpdate(realm, (jp.co.raldero.android.aniutaap.cutlery.api.entity.UserInfo) object, cache);
            } else if (clazz.equals(jp.co.raldero.android.aniutaap.cutlery.api.entity.CategoryList.class)) {
                io.realm.CategoryListRealmProxy.insertOrUpdate(realm, (jp.co.raldero.android.aniutaap.cutlery.api.entity.CategoryList) object, cache);
            } else if (clazz.equals(jp.co.raldero.android.aniutaap.cutlery.api.entity.Thumb.class)) {
                io.realm.ThumbRealmProxy.insertOrUpdate(realm, (jp.co.raldero.android.aniutaap.cutlery.api.entity.Thumb) object, cache);
            } else if (clazz.equals(jp.co.raldero.android.aniutaap.cutlery.api.entity.LibraryPackage.class)) {
                io.realm.LibraryPackageRealmProxy.insertOrUpdate(realm, (jp.co.raldero.android.aniutaap.cutlery.api.entity.LibraryPackage) object, cache);
            } else if (clazz.equals(jp.co.raldero.android.aniutaap.cutlery.api.entity.TrackSearch.class)) {
                io.realm.TrackSearchRealmProxy.insertOrUpdate(realm, (jp.co.raldero.android.aniutaap.cutlery.api.entity.TrackSearch) object, cache);
            } else if (clazz.equals(jp.co.raldero.android.aniutaap.cutlery.api.entity.ArtistSearch.class)) {
                io.realm.ArtistSearchRealmProxy.insertOrUpdate(realm, (jp.co.raldero.android.aniutaap.cutlery.api.entity.ArtistSearch) object, cache);
            } else if (clazz.equals(jp.co.raldero.android.aniutaap.cutlery.api.entity.PlaylistFolder.class)) {
                io.realm.PlaylistFolderRealmProxy.insertOrUpdate(realm, (jp.co.raldero.android.aniutaap.cutlery.api.entity.PlaylistFolder) object, cache);
            } else if (clazz.equals(jp.co.raldero.android.aniutaap.cutlery.api.entity.LibraryList.class)) {
                io.realm.LibraryListRealmProxy.insertOrUpdate(realm, (jp.co.raldero.android.aniutaap.cutlery.api.entity.LibraryList) object, cache);
            } else if (clazz.equals(jp.co.raldero.android.aniutaap.cutlery.api.entity.KeywordDictionaryContents.class)) {
                io.realm.KeywordDictionaryContentsRealmProxy.insertOrUpdate(realm, (jp.co.raldero.android.aniutaap.cutlery.api.entity.KeywordDictionaryContents) object, cache);
            } else if (clazz.equals(jp.co.raldero.android.aniutaap.cutlery.api.entity.SearchSummary.class)) {
                io.realm.SearchSummaryRealmProxy.insertOrUpdate(realm, (jp.co.raldero.android.aniutaap.cutlery.api.entity.SearchSummary) object, cache);
            } else if (clazz.equals(jp.co.raldero.android.aniutaap.cutlery.api.entity.PackageSearch.class)) {
                io.realm.PackageSearchRealmProxy.insertOrUpdate(realm, (jp.co.raldero.android.aniutaap.cutlery.api.entity.PackageSearch) object, cache);
            } else if (clazz.equals(jp.co.raldero.android.aniutaap.cutlery.api.entity.AppNotification.class)) {
                io.realm.AppNotificationRealmProxy.insertOrUpdate(realm, (jp.co.raldero.android.aniutaap.cutlery.api.entity.AppNotification) object, cache);
            } else if (clazz.equals(jp.co.raldero.android.aniutaap.cutlery.api.entity.PackageTracks.class)) {
                io.realm.PackageTracksRealmProxy.insertOrUpdate(realm, (jp.co.raldero.android.aniutaap.cutlery.api.entity.PackageTracks) object, cache);
            } else if (clazz.equals(jp.co.raldero.android.aniutaap.cutlery.api.entity.LibraryPlayHistory.class)) {
                io.realm.LibraryPlayHistoryRealmProxy.insertOrUpdate(realm, (jp.co.raldero.android.aniutaap.cutlery.api.entity.LibraryPlayHistory) object, cache);
            } else if (clazz.equals(jp.co.raldero.android.aniutaap.cutlery.api.entity.AndroidNotification.class)) {
                io.realm.AndroidNotificationRealmProxy.insertOrUpdate(realm, (jp.co.raldero.android.aniutaap.cutlery.api.entity.AndroidNotification) object, cache);
            } else if (clazz.equals(jp.co.raldero.android.aniutaap.cutlery.api.entity.NewPackageList.class)) {
                io.realm.NewPackageListRealmProxy.insertOrUpdate(realm, (jp.co.raldero.android.aniutaap.cutlery.api.entity.NewPackageList) object, cache);
            } else if (clazz.equals(jp.co.raldero.android.aniutaap.cutlery.api.entity.PlayLogStore.class)) {
                io.realm.PlayLogStoreRealmProxy.insertOrUpdate(realm, (jp.co.raldero.android.aniutaap.cutlery.api.entity.PlayLogStore) object, cache);
            } else if (clazz.equals(jp.co.raldero.android.aniutaap.cutlery.api.entity.Playlist.class)) {
                io.realm.PlaylistRealmProxy.insertOrUpdate(realm, (jp.co.raldero.android.aniutaap.cutlery.api.entity.Playlist) object, cache);
            } else if (clazz.equals(jp.co.raldero.android.aniutaap.cutlery.api.entity.CategoryContent.class)) {
                io.realm.CategoryContentRealmProxy.insertOrUpdate(realm, (jp.co.raldero.android.aniutaap.cutlery.api.entity.CategoryContent) object, cache);
            } else if (clazz.equals(jp.co.raldero.android.aniutaap.cutlery.api.entity.ArtistTracks.class)) {
                io.realm.ArtistTracksRealmProxy.insertOrUpdate(realm, (jp.co.raldero.android.aniutaap.cutlery.api.entity.ArtistTracks) object, cache);
            } else if (clazz.equals(jp.co.raldero.android.aniutaap.cutlery.api.entity.appsetting.PlayListSearch.class)) {
                io.realm.PlayListSearchRealmProxy.insertOrUpdate(realm, (jp.co.raldero.android.aniutaap.cutlery.api.entity.appsetting.PlayListSearch) object, cache);
            } else if (clazz.equals(jp.co.raldero.android.aniutaap.cutlery.api.entity.KeywordDictionary.class)) {
                io.realm.KeywordDictionaryRealmProxy.insertOrUpdate(realm, (jp.co.raldero.android.aniutaap.cutlery.api.entity.KeywordDictionary) object, cache);
            } else {
                throw getMissingProxyClassException(clazz);
            }
            // For a collection of 3, this is true after the first element, and the proxy receives
            // an iterator that yields the remaining two.
            if (iterator.hasNext()) {
                if (clazz.equals(jp.co.raldero.android.aniutaap.cutlery.api.entity.RealmString.class)) {
                    // The same proxy as for the first element, this time fed the shared iterator
                    // and cache. The whole collection is therefore handled with the first
                    // element's model class.
                    io.realm.RealmStringRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(jp.co.raldero.android.aniutaap.cutlery.api.entity.ArtistPackage.class)) {
                    io.realm.ArtistPackageRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(jp.co.raldero.android.aniutaap.cutlery.api.entity.Category.class)) {
                    io.realm.CategoryRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(jp.co.raldero.android.aniutaap.cutlery.api.entity.UserProgramList.class)) {
                    io.realm.UserProgramListRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(jp.co.raldero.android.aniutaap.cutlery.api.entity.KeywordDictionary2.class)) {
                    io.realm.KeywordDictionary2RealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(jp.co.raldero.android.aniutaap.cutlery.api.entity.TopContents.class)) {
                    io.realm.TopContentsRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(jp.co.raldero.android.aniutaap.cutlery.api.entity.SearchHistory.class)) {
                    io.realm.SearchHistoryRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(jp.co.raldero.android.aniutaap.cutlery.api.entity.Banner.class)) {
                    io.realm.BannerRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(jp.co.raldero.android.aniutaap.cutlery.api.entity.RankTrackList.class)) {
                    io.realm.RankTrackListRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(jp.co.raldero.android.aniutaap.cutlery.api.entity.Artist.class)) {
                    io.realm.ArtistRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(jp.co.raldero.android.aniutaap.cutlery.api.entity.LibraryArtist.class)) {
                    io.realm.LibraryArtistRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(jp.co.raldero.android.aniutaap.cutlery.api.entity.SearchMenuList.class)) {
                    io.realm.SearchMenuListRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(jp.co.raldero.android.aniutaap.cutlery.api.entity.Package.class)) {
                    io.realm.PackageRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(jp.co.raldero.android.aniutaap.cutlery.api.entity.NewTrackList.class)) {
                    io.realm.NewTrackListRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(jp.co.raldero.android.aniutaap.cutlery.api.entity.ProviderProgramList.class)) {
                    io.realm.ProviderProgramListRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(jp.co.raldero.android.aniutaap.cutlery.api.entity.Keyword.class)) {
                    io.realm.KeywordRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(jp.co.raldero.android.aniutaap.cutlery.api.entity.appsetting.ASKeyValue.class)) {
                    io.realm.ASKeyValueRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(jp.co.raldero.android.aniutaap.cutlery.api.entity.ProgramTracks.class)) {
                    io.realm.ProgramTracksRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(jp.co.raldero.android.aniutaap.cutlery.api.entity.NotificationButtons.class)) {
                    io.realm.NotificationButtonsRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(jp.co.raldero.android.aniutaap.cutlery.api.entity.PlayLog.class)) {
                    io.realm.PlayLogRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(jp.co.raldero.android.aniutaap.cutlery.api.entity.Track.class)) {
                    io.realm.TrackRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(jp.co.raldero.android.aniutaap.cutlery.api.entity.SearchMenu.class)) {
                    io.realm.SearchMenuRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(jp.co.raldero.android.aniutaap.cutlery.api.entity.UserInfo.class)) {
                    io.realm.UserInfoRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(jp.co.raldero.android.aniutaap.cutlery.api.entity.CategoryList.class)) {
                    io.realm.CategoryListRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(jp.co.raldero.android.aniutaap.cutlery.api.entity.Thumb.class)) {
                    io.realm.ThumbRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(jp.co.raldero.android.aniutaap.cutlery.api.entity.LibraryPackage.class)) {
                    io.realm.LibraryPackageRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(jp.co.raldero.android.aniutaap.cutlery.api.entity.TrackSearch.class)) {
                    io.realm.TrackSearchRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(jp.co.raldero.android.aniutaap.cutlery.api.entity.ArtistSearch.class)) {
                    io.realm.ArtistSearchRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(jp.co.raldero.android.aniutaap.cutlery.api.entity.PlaylistFolder.class)) {
                    io.realm.PlaylistFolderRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(jp.co.raldero.android.aniutaap.cutlery.api.entity.LibraryList.class)) {
                    io.realm.LibraryListRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(jp.co.raldero.android.aniutaap.cutlery.api.entity.KeywordDictionaryContents.class)) {
                    io.realm.KeywordDictionaryContentsRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(jp.co.raldero.android.aniutaap.cutlery.api.entity.SearchSummary.class)) {
                    io.realm.SearchSummaryRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(jp.co.raldero.android.aniutaap.cutlery.api.entity.PackageSearch.class)) {
                    io.realm.PackageSearchRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(jp.co.raldero.android.aniutaap.cutlery.api.entity.AppNotification.class)) {
                    io.realm.AppNotificationRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(jp.co.raldero.android.aniutaap.cutlery.api.entity.PackageTracks.class)) {
                    io.realm.PackageTracksRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(jp.co.raldero.android.aniutaap.cutlery.api.entity.LibraryPlayHistory.class)) {
                    io.realm.LibraryPlayHistoryRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(jp.co.raldero.android.aniutaap.cutlery.api.entity.AndroidNotification.class)) {
                    io.realm.AndroidNotificationRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(jp.co.raldero.android.aniutaap.cutlery.api.entity.NewPackageList.class)) {
                    io.realm.NewPackageListRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(jp.co.raldero.android.aniutaap.cutlery.api.entity.PlayLogStore.class)) {
                    io.realm.PlayLogStoreRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(jp.co.raldero.android.aniutaap.cutlery.api.entity.Playlist.class)) {
                    io.realm.PlaylistRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(jp.co.raldero.android.aniutaap.cutlery.api.entity.CategoryContent.class)) {
                    io.realm.CategoryContentRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(jp.co.raldero.android.aniutaap.cutlery.api.entity.ArtistTracks.class)) {
                    io.realm.ArtistTracksRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(jp.co.raldero.android.aniutaap.cutlery.api.entity.appsetting.PlayListSearch.class)) {
                    io.realm.PlayListSearchRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(jp.co.raldero.android.aniutaap.cutlery.api.entity.KeywordDictionary.class)) {
                    io.realm.KeywordDictionaryRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else {
                    // Uses the same exception path as the first stage, evaluated with an unchanged
                    // clazz.
                    throw getMissingProxyClassException(clazz);
                }
            }
        }
    }

    /**
     * Creates or updates an object of the requested class from an org.json JSONObject by
     * delegating to the proxy. Unlike copyOrUpdate, the target class is given explicitly instead
     * of being read from an object.
     */
    @Override
    public <E extends RealmModel> E createOrUpdateUsingJsonObject(Class<E> clazz, Realm realm, JSONObject json, boolean update)
        throws JSONException {
        // Validates the requested class before the JSON is touched, so an invalid class is handled
        // without the proxy reading any JSON.
        checkClass(clazz);

        // Each branch passes realm, json and update unchanged. The mediator reads nothing from the
        // JSON itself; field mapping is entirely in the proxy.
        if (clazz.equals(jp.co.raldero.android.aniutaap.cutlery.api.entity.RealmString.class)) {
            // This method catches nothing and declares JSONException, so any JSONException the
            // proxy throws reaches the caller unchanged. The result is cast to E so the caller
            // gets its requested type.
            return clazz.cast(io.realm.RealmStringRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        }
        if (clazz.equals(jp.co.raldero.android.aniutaap.cutlery.api.entity.ArtistPackage.class)) {
            return clazz.cast(io.realm.ArtistPackageRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        }
        if (clazz.equals(jp.co.raldero.android.aniutaap.cutlery.api.entity.Category.class)) {
            return clazz.cast(io.realm.CategoryRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        }
        if (clazz.equals(jp.co.raldero.android.aniutaap.cutlery.api.entity.UserProgramList.class)) {
            return clazz.cast(io.realm.UserProgramListRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        }
        if (clazz.equals(jp.co.raldero.android.aniutaap.cutlery.api.entity.KeywordDictionary2.class)) {
            return clazz.cast(io.realm.KeywordDictionary2RealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        }
        if (clazz.equals(jp.co.raldero.android.aniutaap.cutlery.api.entity.TopContents.class)) {
            return clazz.cast(io.realm.TopContentsRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        }
        if (clazz.equals(jp.co.raldero.android.aniutaap.cutlery.api.entity.SearchHistory.class)) {
            return clazz.cast(io.realm.SearchHistoryRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        }
        if (clazz.equals(jp.co.raldero.android.aniutaap.cutlery.api.entity.Banner.class)) {
            return clazz.cast(io.realm.BannerRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        }
        if (clazz.equals(jp.co.raldero.android.aniutaap.cutlery.api.entity.RankTrackList.class)) {
            return clazz.cast(io.realm.RankTrackListRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        }
        if (clazz.equals(jp.co.raldero.android.aniutaap.cutlery.api.entity.Artist.class)) {
            return clazz.cast(io.realm.ArtistRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        }
        if (clazz.equals(jp.co.raldero.android.aniutaap.cutlery.api.entity.LibraryArtist.class)) {
            return clazz.cast(io.realm.LibraryArtistRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        }
        if (clazz.equals(jp.co.raldero.android.aniutaap.cutlery.api.entity.SearchMenuList.class)) {
            return clazz.cast(io.realm.SearchMenuListRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        }
        if (clazz.equals(jp.co.raldero.android.aniutaap.cutlery.api.entity.Package.class)) {
            return clazz.cast(io.realm.PackageRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        }
        if (clazz.equals(jp.co.raldero.android.aniutaap.cutlery.api.entity.NewTrackList.class)) {
            return clazz.cast(io.realm.NewTrackListRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        }
        if (clazz.equals(jp.co.raldero.android.aniutaap.cutlery.api.entity.ProviderProgramList.class)) {
            return clazz.cast(io.realm.ProviderProgramListRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        }
        if (clazz.equals(jp.co.raldero.android.aniutaap.cutlery.api.entity.Keyword.class)) {
            return clazz.cast(io.realm.KeywordRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        }
        // update is forwarded without being inspected, so the choice between creating and updating
        // belongs to the proxy.
        if (clazz.equals(jp.co.raldero.android.aniutaap.cutlery.api.entity.appsetting.ASKeyValue.class)) {
            return clazz.cast(io.realm.ASKeyValueRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        }
        if (clazz.equals(jp.co.raldero.android.aniutaap.cutlery.api.entity.ProgramTracks.class)) {
            return clazz.cast(io.realm.ProgramTracksRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        }
        if (clazz.equals(jp.co.raldero.android.aniutaap.cutlery.api.entity.NotificationButtons.class)) {
            return clazz.cast(io.realm.NotificationButtonsRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        }
        if (clazz.equals(jp.co.raldero.android.aniutaap.cutlery.api.entity.PlayLog.class)) {
            return clazz.cast(io.realm.PlayLogRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        }
        if (clazz.equals(jp.co.raldero.android.aniutaap.cutlery.api.entity.Track.class)) {
            return clazz.cast(io.realm.TrackRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        }
        if (clazz.equals(jp.co.raldero.android.aniutaap.cutlery.api.entity.SearchMenu.class)) {
            return clazz.cast(io.realm.SearchMenuRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        }
        if (clazz.equals(jp.co.raldero.android.aniutaap.cutlery.api.entity.UserInfo.class)) {
            return clazz.cast(io.realm.UserInfoRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        }
        if (clazz.equals(jp.co.raldero.android.aniutaap.cutlery.api.entity.CategoryList.class)) {
            return clazz.cast(io.realm.CategoryListRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        }
        if (clazz.equals(jp.co.raldero.android.aniutaap.cutlery.api.entity.Thumb.class)) {
            return clazz.cast(io.realm.ThumbRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        }
        if (clazz.equals(jp.co.raldero.android.aniutaap.cutlery.api.entity.LibraryPackage.class)) {
            return clazz.cast(io.realm.LibraryPackageRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        }
        if (clazz.equals(jp.co.raldero.android.aniutaap.cutlery.api.entity.TrackSearch.class)) {
            return clazz.cast(io.realm.TrackSearchRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        }
        if (clazz.equals(jp.co.raldero.android.aniutaap.cutlery.api.entity.ArtistSearch.class)) {
            return clazz.cast(io.realm.ArtistSearchRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        }
        if (clazz.equals(jp.co.raldero.android.aniutaap.cutlery.api.entity.PlaylistFolder.class)) {
            return clazz.cast(io.realm.PlaylistFolderRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        }
        if (clazz.equals(jp.co.raldero.android.aniutaap.cutlery.api.entity.LibraryList.class)) {
            return clazz.cast(io.realm.LibraryListRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        }
        if (clazz.equals(jp.co.raldero.android.aniutaap.cutlery.api.entity.KeywordDictionaryContents.class)) {
            return clazz.cast(io.realm.KeywordDictionaryContentsRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        }
        if (clazz.equals(jp.co.raldero.android.aniutaap.cutlery.api.entity.SearchSummary.class)) {
            return clazz.cast(io.realm.SearchSummaryRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        }
        if (clazz.equals(jp.co.raldero.android.aniutaap.cutlery.api.entity.PackageSearch.class)) {
            return clazz.cast(io.realm.PackageSearchRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        }
        if (clazz.equals(jp.co.raldero.android.aniutaap.cutlery.api.entity.AppNotification.class)) {
            return clazz.cast(io.realm.AppNotificationRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        }
        if (clazz.equals(jp.co.raldero.android.aniutaap.cutlery.api.entity.PackageTracks.class)) {
            return clazz.cast(io.realm.PackageTracksRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        }
        if (clazz.equals(jp.co.raldero.android.aniutaap.cutlery.api.entity.LibraryPlayHistory.class)) {
            return clazz.cast(io.realm.LibraryPlayHistoryRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        }
        if (clazz.equals(jp.co.raldero.android.aniutaap.cutlery.api.entity.AndroidNotification.class)) {
            return clazz.cast(io.realm.AndroidNotificationRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        }
        if (clazz.equals(jp.co.raldero.android.aniutaap.cutlery.api.entity.NewPackageList.class)) {
            return clazz.cast(io.realm.NewPackageListRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        }
        if (clazz.equals(jp.co.raldero.android.aniutaap.cutlery.api.entity.PlayLogStore.class)) {
            return clazz.cast(io.realm.PlayLogStoreRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        }
        if (clazz.equals(jp.co.raldero.android.aniutaap.cutlery.api.entity.Playlist.class)) {
            return clazz.cast(io.realm.PlaylistRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        }
        if (clazz.equals(jp.co.raldero.android.aniutaap.cutlery.api.entity.CategoryContent.class)) {
            return clazz.cast(io.realm.CategoryContentRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        }
        if (clazz.equals(jp.co.raldero.android.aniutaap.cutlery.api.entity.ArtistTracks.class)) {
            return clazz.cast(io.realm.ArtistTracksRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        }
        if (clazz.equals(jp.co.raldero.android.aniutaap.cutlery.api.entity.appsetting.PlayListSearch.class)) {
            return clazz.cast(io.realm.PlayListSearchRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        }
        if (clazz.equals(jp.co.raldero.android.aniutaap.cutlery.api.entity.KeywordDictionary.class)) {
            return clazz.cast(io.realm.KeywordDictionaryRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        }
        // Reached for a class outside the 44, after checkClass has run. The JSON is never passed
        // to any proxy.
        throw getMissingProxyClassException(clazz);
    }

    /**
     * Reads one object of the requested class from an android.util.JsonReader through the proxy.
     * This path has no update flag, and any IOException from the reader or proxy passes through.
     */
    @Override
    public <E extends RealmModel> E createUsingJsonStream(Class<E> clazz, Realm realm, JsonReader reader)
        throws IOException {
        // The class is checked before anything is read, so the reader is untouched when the class
        // is rejected here or falls through to the exception.
        checkClass(clazz);

        // Exactly one proxy reads from the stream per call; the first branch that matches returns
        // before any other proxy can consume tokens.
        if (clazz.equals(jp.co.raldero.android.aniutaap.cutlery.api.entity.RealmString.class)) {
            // The caller's own reader object is passed along, so every token the proxy consumes is
            // gone from the caller's reader after this returns.
            return clazz.cast(io.realm.RealmStringRealmProxy.createUsingJsonStream(realm, reader));
        }
        if (clazz.equals(jp.co.raldero.android.aniutaap.cutlery.api.entity.ArtistPackage.class)) {
            return clazz.cast(io.realm.ArtistPackageRealmProxy.createUsingJsonStream(realm, reader));
        }
        if (clazz.equals(jp.co.raldero.android.aniutaap.cutlery.api.entity.Category.class)) {
            return clazz.cast(io.realm.CategoryRealmProxy.createUsingJsonStream(realm, reader));
        }
        if (clazz.equals(jp.co.raldero.android.aniutaap.cutlery.api.entity.UserProgramList.class)) {
            return clazz.cast(io.realm.UserProgramListRealmProxy.createUsingJsonStream(realm, reader));
        }
        if (clazz.equals(jp.co.raldero.android.aniutaap.cutlery.api.entity.KeywordDictionary2.class)) {
            return clazz.cast(io.realm.KeywordDictionary2RealmProxy.createUsingJsonStream(realm, reader));
        }
        if (clazz.equals(jp.co.raldero.android.aniutaap.cutlery.api.entity.TopContents.class)) {
            return clazz.cast(io.realm.TopContentsRealmProxy.createUsingJsonStream(realm, reader));
        }
        if (clazz.equals(jp.co.raldero.android.aniutaap.cutlery.api.entity.SearchHistory.class)) {
            return clazz.cast(io.realm.SearchHistoryRealmProxy.createUsingJsonStream(realm, reader));
        }
        if (clazz.equals(jp.co.raldero.android.aniutaap.cutlery.api.entity.Banner.class)) {
            return clazz.cast(io.realm.BannerRealmProxy.createUsingJsonStream(realm, reader));
        }
        if (clazz.equals(jp.co.raldero.android.aniutaap.cutlery.api.entity.RankTrackList.class)) {
            return clazz.cast(io.realm.RankTrackListRealmProxy.createUsingJsonStream(realm, reader));
        }
        if (clazz.equals(jp.co.raldero.android.aniutaap.cutlery.api.entity.Artist.class)) {
            return clazz.cast(io.realm.ArtistRealmProxy.createUsingJsonStream(realm, reader));
        }
        if (clazz.equals(jp.co.raldero.android.aniutaap.cutlery.api.entity.LibraryArtist.class)) {
            return clazz.cast(io.realm.LibraryArtistRealmProxy.createUsingJsonStream(realm, reader));
        }
        if (clazz.equals(jp.co.raldero.android.aniutaap.cutlery.api.entity.SearchMenuList.class)) {
            return clazz.cast(io.realm.SearchMenuListRealmProxy.createUsingJsonStream(realm, reader));
        }
        if (clazz.equals(jp.co.raldero.android.aniutaap.cutlery.api.entity.Package.class)) {
            return clazz.cast(io.realm.PackageRealmProxy.createUsingJsonStream(realm, reader));
        }
        if (clazz.equals(jp.co.raldero.android.aniutaap.cutlery.api.entity.NewTrackList.class)) {
            return clazz.cast(io.realm.NewTrackListRealmProxy.createUsingJsonStream(realm, reader));
        }
        if (clazz.equals(jp.co.raldero.android.aniutaap.cutlery.api.entity.ProviderProgramList.class)) {
            return clazz.cast(io.realm.ProviderProgramListRealmProxy.createUsingJsonStream(realm, reader));
        }
        if (clazz.equals(jp.co.raldero.android.aniutaap.cutlery.api.entity.Keyword.class)) {
            return clazz.cast(io.realm.KeywordRealmProxy.createUsingJsonStream(realm, reader));
        }
        if (clazz.equals(jp.co.raldero.android.aniutaap.cutlery.api.entity.appsetting.ASKeyValue.class)) {
            return clazz.cast(io.realm.ASKeyValueRealmProxy.createUsingJsonStream(realm, reader));
        }
        if (clazz.equals(jp.co.raldero.android.aniutaap.cutlery.api.entity.ProgramTracks.class)) {
            return clazz.cast(io.realm.ProgramTracksRealmProxy.createUsingJsonStream(realm, reader));
        }
        if (clazz.equals(jp.co.raldero.android.aniutaap.cutlery.api.entity.NotificationButtons.class)) {
            return clazz.cast(io.realm.NotificationButtonsRealmProxy.createUsingJsonStream(realm, reader));
        }
        if (clazz.equals(jp.co.raldero.android.aniutaap.cutlery.api.entity.PlayLog.class)) {
            return clazz.cast(io.realm.PlayLogRealmProxy.createUsingJsonStream(realm, reader));
        }
        if (clazz.equals(jp.co.raldero.android.aniutaap.cutlery.api.entity.Track.class)) {
            return clazz.cast(io.realm.TrackRealmProxy.createUsingJsonStream(realm, reader));
        }
        if (clazz.equals(jp.co.raldero.android.aniutaap.cutlery.api.entity.SearchMenu.class)) {
            return clazz.cast(io.realm.SearchMenuRealmProxy.createUsingJsonStream(realm, reader));
        }
        if (clazz.equals(jp.co.raldero.android.aniutaap.cutlery.api.entity.UserInfo.class)) {
            return clazz.cast(io.realm.UserInfoRealmProxy.createUsingJsonStream(realm, reader));
        }
        if (clazz.equals(jp.co.raldero.android.aniutaap.cutlery.api.entity.CategoryList.class)) {
            return clazz.cast(io.realm.CategoryListRealmProxy.createUsingJsonStream(realm, reader));
        }
        if (clazz.equals(jp.co.raldero.android.aniutaap.cutlery.api.entity.Thumb.class)) {
            return clazz.cast(io.realm.ThumbRealmProxy.createUsingJsonStream(realm, reader));
        }
        if (clazz.equals(jp.co.raldero.android.aniutaap.cutlery.api.entity.LibraryPackage.class)) {
            return clazz.cast(io.realm.LibraryPackageRealmProxy.createUsingJsonStream(realm, reader));
        }
        if (clazz.equals(jp.co.raldero.android.aniutaap.cutlery.api.entity.TrackSearch.class)) {
            return clazz.cast(io.realm.TrackSearchRealmProxy.createUsingJsonStream(realm, reader));
        }
        if (clazz.equals(jp.co.raldero.android.aniutaap.cutlery.api.entity.ArtistSearch.class)) {
            return clazz.cast(io.realm.ArtistSearchRealmProxy.createUsingJsonStream(realm, reader));
        }
        if (clazz.equals(jp.co.raldero.android.aniutaap.cutlery.api.entity.PlaylistFolder.class)) {
            return clazz.cast(io.realm.PlaylistFolderRealmProxy.createUsingJsonStream(realm, reader));
        }
        if (clazz.equals(jp.co.raldero.android.aniutaap.cutlery.api.entity.LibraryList.class)) {
            return clazz.cast(io.realm.LibraryListRealmProxy.createUsingJsonStream(realm, reader));
        }
        if (clazz.equals(jp.co.raldero.android.aniutaap.cutlery.api.entity.KeywordDictionaryContents.class)) {
            return clazz.cast(io.realm.KeywordDictionaryContentsRealmProxy.createUsingJsonStream(realm, reader));
        }
        if (clazz.equals(jp.co.raldero.android.aniutaap.cutlery.api.entity.SearchSummary.class)) {
            return clazz.cast(io.realm.SearchSummaryRealmProxy.createUsingJsonStream(realm, reader));
        }
        if (clazz.equals(jp.co.raldero.android.aniutaap.cutlery.api.entity.PackageSearch.class)) {
            return clazz.cast(io.realm.PackageSearchRealmProxy.createUsingJsonStream(realm, reader));
        }
        if (clazz.equals(jp.co.raldero.android.aniutaap.cutlery.api.entity.AppNotification.class)) {
            return clazz.cast(io.realm.AppNotificationRealmProxy.createUsingJsonStream(realm, reader));
        }
        if (clazz.equals(jp.co.raldero.android.aniutaap.cutlery.api.entity.PackageTracks.class)) {
            return clazz.cast(io.realm.PackageTracksRealmProxy.createUsingJsonStream(realm, reader));
        }
        if (clazz.equals(jp.co.raldero.android.aniutaap.cutlery.api.entity.LibraryPlayHistory.class)) {
            return clazz.cast(io.realm.LibraryPlayHistoryRealmProxy.createUsingJsonStream(realm, reader));
        }
        if (clazz.equals(jp.co.raldero.android.aniutaap.cutlery.api.entity.AndroidNotification.class)) {
            return clazz.cast(io.realm.AndroidNotificationRealmProxy.createUsingJsonStream(realm, reader));
        }
        if (clazz.equals(jp.co.raldero.android.aniutaap.cutlery.api.entity.NewPackageList.class)) {
            return clazz.cast(io.realm.NewPackageListRealmProxy.createUsingJsonStream(realm, reader));
        }
        if (clazz.equals(jp.co.raldero.android.aniutaap.cutlery.api.entity.PlayLogStore.class)) {
            return clazz.cast(io.realm.PlayLogStoreRealmProxy.createUsingJsonStream(realm, reader));
        }
        if (clazz.equals(jp.co.raldero.android.aniutaap.cutlery.api.entity.Playlist.class)) {
            return clazz.cast(io.realm.PlaylistRealmProxy.createUsingJsonStream(realm, reader));
        }
        if (clazz.equals(jp.co.raldero.android.aniutaap.cutlery.api.entity.CategoryContent.class)) {
            return clazz.cast(io.realm.CategoryContentRealmProxy.createUsingJsonStream(realm, reader));
        }
        if (clazz.equals(jp.co.raldero.android.aniutaap.cutlery.api.entity.ArtistTracks.class)) {
            return clazz.cast(io.realm.ArtistTracksRealmProxy.createUsingJsonStream(realm, reader));
        }
        if (clazz.equals(jp.co.raldero.android.aniutaap.cutlery.api.entity.appsetting.PlayListSearch.class)) {
            return clazz.cast(io.realm.PlayListSearchRealmProxy.createUsingJsonStream(realm, reader));
        }
        if (clazz.equals(jp.co.raldero.android.aniutaap.cutlery.api.entity.KeywordDictionary.class)) {
            return clazz.cast(io.realm.KeywordDictionaryRealmProxy.createUsingJsonStream(realm, reader));
        }
        // Thrown before the reader has been read, so the stream position is as the caller left it.
        throw getMissingProxyClassException(clazz);
    }

    /**
     * Produces a detached copy of a Realm object up to maxDepth levels by delegating to the proxy.
     * The proxy receives a starting depth of 0 together with the caller's cache, which maps
     * objects to RealmObjectProxy.CacheData entries.
     */
    @Override
    public <E extends RealmModel> E createDetachedCopy(E realmObject, int maxDepth, Map<RealmModel, RealmObjectProxy.CacheData<RealmModel>> cache) {
        // This cast is correct because obj is either generated by RealmProxy or the original type extending directly from RealmObject
        @SuppressWarnings("unchecked") Class<E> clazz = (Class<E>) realmObject.getClass().getSuperclass();

        // Here the class is taken from the superclass unconditionally, without the instanceof test
        // used in the other object-based methods, so the argument is expected to be a proxy
        // instance. A plain model object would resolve to its own superclass, which matches no
        // branch unless it is one of the 44.
        if (clazz.equals(jp.co.raldero.android.aniutaap.cutlery.api.entity.RealmString.class)) {
            // 0 is the depth of this root object and maxDepth is the limit, passed separately, so
            // depth counting starts at this call. The cast to RealmString holds because the
            // argument's superclass is RealmString.
            return clazz.cast(io.realm.RealmStringRealmProxy.createDetachedCopy((jp.co.raldero.android.aniutaap.cutlery.api.entity.RealmString) realmObject, 0, maxDepth, cache));
        }
        if (clazz.equals(jp.co.raldero.android.aniutaap.cutlery.api.entity.ArtistPackage.class)) {
            return clazz.cast(io.realm.ArtistPackageRealmProxy.createDetachedCopy((jp.co.raldero.android.aniutaap.cutlery.api.entity.ArtistPackage) realmObject, 0, maxDepth, cache));
        }
        if (clazz.equals(jp.co.raldero.android.aniutaap.cutlery.api.entity.Category.class)) {
            return clazz.cast(io.realm.CategoryRealmProxy.createDetachedCopy((jp.co.raldero.android.aniutaap.cutlery.api.entity.Category) realmObject, 0, maxDepth, cache));
        }
        if (clazz.equals(jp.co.raldero.android.aniutaap.cutlery.api.entity.UserProgramList.class)) {
            return clazz.cast(io.realm.UserProgramListRealmProxy.createDetachedCopy((jp.co.raldero.android.aniutaap.cutlery.api.entity.UserProgramList) realmObject, 0, maxDepth, cache));
        }
        if (clazz.equals(jp.co.raldero.android.aniutaap.cutlery.api.entity.KeywordDictionary2.class)) {
            return clazz.cast(io.realm.KeywordDictionary2RealmProxy.createDetachedCopy((jp.co.raldero.android.aniutaap.cutlery.api.entity.KeywordDictionary2) realmObject, 0, maxDepth, cache));
        }
        if (clazz.equals(jp.co.raldero.android.aniutaap.cutlery.api.entity.TopContents.class)) {
            return clazz.cast(io.realm.TopContentsRealmProxy.createDetachedCopy((jp.co.raldero.android.aniutaap.cutlery.api.entity.TopContents) realmObject, 0, maxDepth, cache));
        }
        if (clazz.equals(jp.co.raldero.android.aniutaap.cutlery.api.entity.SearchHistory.class)) {
            return clazz.cast(io.realm.SearchHistoryRealmProxy.createDetachedCopy((jp.co.raldero.android.aniutaap.cutlery.api.entity.SearchHistory) realmObject, 0, maxDepth, cache));
        }
        if (clazz.equals(jp.co.raldero.android.aniutaap.cutlery.api.entity.Banner.class)) {
            return clazz.cast(io.realm.BannerRealmProxy.createDetachedCopy((jp.co.raldero.android.aniutaap.cutlery.api.entity.Banner) realmObject, 0, maxDepth, cache));
        }
        if (clazz.equals(jp.co.raldero.android.aniutaap.cutlery.api.entity.RankTrackList.class)) {
            return clazz.cast(io.realm.RankTrackListRealmProxy.createDetachedCopy((jp.co.raldero.android.aniutaap.cutlery.api.entity.RankTrackList) realmObject, 0, maxDepth, cache));
        }
        if (clazz.equals(jp.co.raldero.android.aniutaap.cutlery.api.entity.Artist.class)) {
            return clazz.cast(io.realm.ArtistRealmProxy.createDetachedCopy((jp.co.raldero.android.aniutaap.cutlery.api.entity.Artist) realmObject, 0, maxDepth, cache));
        }
        if (clazz.equals(jp.co.raldero.android.aniutaap.cutlery.api.entity.LibraryArtist.class)) {
            return clazz.cast(io.realm.LibraryArtistRealmProxy.createDetachedCopy((jp.co.raldero.android.aniutaap.cutlery.api.entity.LibraryArtist) realmObject, 0, maxDepth, cache));
        }
        if (clazz.equals(jp.co.raldero.android.aniutaap.cutlery.api.entity.SearchMenuList.class)) {
            return clazz.cast(io.realm.SearchMenuListRealmProxy.createDetachedCopy((jp.co.raldero.android.aniutaap.cutlery.api.entity.SearchMenuList) realmObject, 0, maxDepth, cache));
        }
        if (clazz.equals(jp.co.raldero.android.aniutaap.cutlery.api.entity.Package.class)) {
            return clazz.cast(io.realm.PackageRealmProxy.createDetachedCopy((jp.co.raldero.android.aniutaap.cutlery.api.entity.Package) realmObject, 0, maxDepth, cache));
        }
        if (clazz.equals(jp.co.raldero.android.aniutaap.cutlery.api.entity.NewTrackList.class)) {
            return clazz.cast(io.realm.NewTrackListRealmProxy.createDetachedCopy((jp.co.raldero.android.aniutaap.cutlery.api.entity.NewTrackList) realmObject, 0, maxDepth, cache));
        }
        if (clazz.equals(jp.co.raldero.android.aniutaap.cutlery.api.entity.ProviderProgramList.class)) {
            return clazz.cast(io.realm.ProviderProgramListRealmProxy.createDetachedCopy((jp.co.raldero.android.aniutaap.cutlery.api.entity.ProviderProgramList) realmObject, 0, maxDepth, cache));
        }
        if (clazz.equals(jp.co.raldero.android.aniutaap.cutlery.api.entity.Keyword.class)) {
            return clazz.cast(io.realm.KeywordRealmProxy.createDetachedCopy((jp.co.raldero.android.aniutaap.cutlery.api.entity.Keyword) realmObject, 0, maxDepth, cache));
        }
        // As in every branch here, the cache is passed by reference, so entries the proxy adds
        // while copying are visible to the caller afterwards.
        if (clazz.equals(jp.co.raldero.android.aniutaap.cutlery.api.entity.appsetting.ASKeyValue.class)) {
            return clazz.cast(io.realm.ASKeyValueRealmProxy.createDetachedCopy((jp.co.raldero.android.aniutaap.cutlery.api.entity.appsetting.ASKeyValue) realmObject, 0, maxDepth, cache));
        }
        if (clazz.equals(jp.co.raldero.android.aniutaap.cutlery.api.entity.ProgramTracks.class)) {
            return clazz.cast(io.realm.ProgramTracksRealmProxy.createDetachedCopy((jp.co.raldero.android.aniutaap.cutlery.api.entity.ProgramTracks) realmObject, 0, maxDepth, cache));
        }
        if (clazz.equals(jp.co.raldero.android.aniutaap.cutlery.api.entity.NotificationButtons.class)) {
            return clazz.cast(io.realm.NotificationButtonsRealmProxy.createDetachedCopy((jp.co.raldero.android.aniutaap.cutlery.api.entity.NotificationButtons) realmObject, 0, maxDepth, cache));
        }
        if (clazz.equals(jp.co.raldero.android.aniutaap.cutlery.api.entity.PlayLog.class)) {
            return clazz.cast(io.realm.PlayLogRealmProxy.createDetachedCopy((jp.co.raldero.android.aniutaap.cutlery.api.entity.PlayLog) realmObject, 0, maxDepth, cache));
        }
        if (clazz.equals(jp.co.raldero.android.aniutaap.cutlery.api.entity.Track.class)) {
            return clazz.cast(io.realm.TrackRealmProxy.createDetachedCopy((jp.co.raldero.android.aniutaap.cutlery.api.entity.Track) realmObject, 0, maxDepth, cache));
        }
        if (clazz.equals(jp.co.raldero.android.aniutaap.cutlery.api.entity.SearchMenu.class)) {
            return clazz.cast(io.realm.SearchMenuRealmProxy.createDetachedCopy((jp.co.raldero.android.aniutaap.cutlery.api.entity.SearchMenu) realmObject, 0, maxDepth, cache));
        }
        if (clazz.equals(jp.co.raldero.android.aniutaap.cutlery.api.entity.UserInfo.class)) {
            return clazz.cast(io.realm.UserInfoRealmProxy.createDetachedCopy((jp.co.raldero.android.aniutaap.cutlery.api.entity.UserInfo) realmObject, 0, maxDepth, cache));
        }
        if (clazz.equals(jp.co.raldero.android.aniutaap.cutlery.api.entity.CategoryList.class)) {
            return clazz.cast(io.realm.CategoryListRealmProxy.createDetachedCopy((jp.co.raldero.android.aniutaap.cutlery.api.entity.CategoryList) realmObject, 0, maxDepth, cache));
        }
        if (clazz.equals(jp.co.raldero.android.aniutaap.cutlery.api.entity.Thumb.class)) {
            return clazz.cast(io.realm.ThumbRealmProxy.createDetachedCopy((jp.co.raldero.android.aniutaap.cutlery.api.entity.Thumb) realmObject, 0, maxDepth, cache));
        }
        if (clazz.equals(jp.co.raldero.android.aniutaap.cutlery.api.entity.LibraryPackage.class)) {
            return clazz.cast(io.realm.LibraryPackageRealmProxy.createDetachedCopy((jp.co.raldero.android.aniutaap.cutlery.api.entity.LibraryPackage) realmObject, 0, maxDepth, cache));
        }
        if (clazz.equals(jp.co.raldero.android.aniutaap.cutlery.api.entity.TrackSearch.class)) {
            return clazz.cast(io.realm.TrackSearchRealmProxy.createDetachedCopy((jp.co.raldero.android.aniutaap.cutlery.api.entity.TrackSearch) realmObject, 0, maxDepth, cache));
        }
        if (clazz.equals(jp.co.raldero.android.aniutaap.cutlery.api.entity.ArtistSearch.class)) {
            return clazz.cast(io.realm.ArtistSearchRealmProxy.createDetachedCopy((jp.co.raldero.android.aniutaap.cutlery.api.entity.ArtistSearch) realmObject, 0, maxDepth, cache));
        }
        if (clazz.equals(jp.co.raldero.android.aniutaap.cutlery.api.entity.PlaylistFolder.class)) {
            return clazz.cast(io.realm.PlaylistFolderRealmProxy.createDetachedCopy((jp.co.raldero.android.aniutaap.cutlery.api.entity.PlaylistFolder) realmObject, 0, maxDepth, cache));
        }
        if (clazz.equals(jp.co.raldero.android.aniutaap.cutlery.api.entity.LibraryList.class)) {
            return clazz.cast(io.realm.LibraryListRealmProxy.createDetachedCopy((jp.co.raldero.android.aniutaap.cutlery.api.entity.LibraryList) realmObject, 0, maxDepth, cache));
        }
        if (clazz.equals(jp.co.raldero.android.aniutaap.cutlery.api.entity.KeywordDictionaryContents.class)) {
            return clazz.cast(io.realm.KeywordDictionaryContentsRealmProxy.createDetachedCopy((jp.co.raldero.android.aniutaap.cutlery.api.entity.KeywordDictionaryContents) realmObject, 0, maxDepth, cache));
        }
        if (clazz.equals(jp.co.raldero.android.aniutaap.cutlery.api.entity.SearchSummary.class)) {
            return clazz.cast(io.realm.SearchSummaryRealmProxy.createDetachedCopy((jp.co.raldero.android.aniutaap.cutlery.api.entity.SearchSummary) realmObject, 0, maxDepth, cache));
        }
        if (clazz.equals(jp.co.raldero.android.aniutaap.cutlery.api.entity.PackageSearch.class)) {
            return clazz.cast(io.realm.PackageSearchRealmProxy.createDetachedCopy((jp.co.raldero.android.aniutaap.cutlery.api.entity.PackageSearch) realmObject, 0, maxDepth, cache));
        }
        if (clazz.equals(jp.co.raldero.android.aniutaap.cutlery.api.entity.AppNotification.class)) {
            return clazz.cast(io.realm.AppNotificationRealmProxy.createDetachedCopy((jp.co.raldero.android.aniutaap.cutlery.api.entity.AppNotification) realmObject, 0, maxDepth, cache));
        }
        if (clazz.equals(jp.co.raldero.android.aniutaap.cutlery.api.entity.PackageTracks.class)) {
            return clazz.cast(io.realm.PackageTracksRealmProxy.createDetachedCopy((jp.co.raldero.android.aniutaap.cutlery.api.entity.PackageTracks) realmObject, 0, maxDepth, cache));
        }
        if (clazz.equals(jp.co.raldero.android.aniutaap.cutlery.api.entity.LibraryPlayHistory.class)) {
            return clazz.cast(io.realm.LibraryPlayHistoryRealmProxy.createDetachedCopy((jp.co.raldero.android.aniutaap.cutlery.api.entity.LibraryPlayHistory) realmObject, 0, maxDepth, cache));
        }
        if (clazz.equals(jp.co.raldero.android.aniutaap.cutlery.api.entity.AndroidNotification.class)) {
            return clazz.cast(io.realm.AndroidNotificationRealmProxy.createDetachedCopy((jp.co.raldero.android.aniutaap.cutlery.api.entity.AndroidNotification) realmObject, 0, maxDepth, cache));
        }
        if (clazz.equals(jp.co.raldero.android.aniutaap.cutlery.api.entity.NewPackageList.class)) {
            return clazz.cast(io.realm.NewPackageListRealmProxy.createDetachedCopy((jp.co.raldero.android.aniutaap.cutlery.api.entity.NewPackageList) realmObject, 0, maxDepth, cache));
        }
        if (clazz.equals(jp.co.raldero.android.aniutaap.cutlery.api.entity.PlayLogStore.class)) {
            return clazz.cast(io.realm.PlayLogStoreRealmProxy.createDetachedCopy((jp.co.raldero.android.aniutaap.cutlery.api.entity.PlayLogStore) realmObject, 0, maxDepth, cache));
        }
        if (clazz.equals(jp.co.raldero.android.aniutaap.cutlery.api.entity.Playlist.class)) {
            return clazz.cast(io.realm.PlaylistRealmProxy.createDetachedCopy((jp.co.raldero.android.aniutaap.cutlery.api.entity.Playlist) realmObject, 0, maxDepth, cache));
        }
        if (clazz.equals(jp.co.raldero.android.aniutaap.cutlery.api.entity.CategoryContent.class)) {
            return clazz.cast(io.realm.CategoryContentRealmProxy.createDetachedCopy((jp.co.raldero.android.aniutaap.cutlery.api.entity.CategoryContent) realmObject, 0, maxDepth, cache));
        }
        if (clazz.equals(jp.co.raldero.android.aniutaap.cutlery.api.entity.ArtistTracks.class)) {
            return clazz.cast(io.realm.ArtistTracksRealmProxy.createDetachedCopy((jp.co.raldero.android.aniutaap.cutlery.api.entity.ArtistTracks) realmObject, 0, maxDepth, cache));
        }
        if (clazz.equals(jp.co.raldero.android.aniutaap.cutlery.api.entity.appsetting.PlayListSearch.class)) {
            return clazz.cast(io.realm.PlayListSearchRealmProxy.createDetachedCopy((jp.co.raldero.android.aniutaap.cutlery.api.entity.appsetting.PlayListSearch) realmObject, 0, maxDepth, cache));
        }
        if (clazz.equals(jp.co.raldero.android.aniutaap.cutlery.api.entity.KeywordDictionary.class)) {
            return clazz.cast(io.realm.KeywordDictionaryRealmProxy.createDetachedCopy((jp.co.raldero.android.aniutaap.cutlery.api.entity.KeywordDictionary) realmObject, 0, maxDepth, cache));
        }
        // Reached when the argument's superclass is none of the 44 model classes, for example when
        // the argument is not a proxy at all.
        throw getMissingProxyClassException(clazz);
    }

    /**
     * Reports a fixed answer to the base class and its callers. The method neither reads nor
     * changes any state.
     */
    @Override
    public boolean transformerApplied() {
        // The value does not depend on any class, realm or argument.
        return true;
    }
}

/*
 * Routes every model-level storage operation for the 24 model classes in MODEL_CLASSES to the
 * generated proxy class of that model. Each method first settles on a Class, taken either from an
 * argument or from an object's runtime type. It compares that Class with each model class in turn
 * and calls the static method of the same name on the matching proxy; a class that matches none
 * ends in the exception built by getMissingProxyClassException. The only state is the immutable
 * MODEL_CLASSES set, filled once in the static initializer, plus the object context that
 * newInstance fills and clears around each construction. getClazzImpl and getSimpleClassNameImpl
 * convert between classes and simple names and must list the same pairs.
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
 * The module annotation marks this mediator as the one the storage library uses for these models.
 * Every model it can serve is listed by hand, both in MODEL_CLASSES and in each dispatch chain
 * below. Adding, removing or moving a model class therefore means editing the set, every if-else
 * chain, the schema map, both name lookups, hasPrimaryKeyImpl and isEmbedded together. Missing any
 * one of them leaves that operation ending in the missing-proxy exception for that class.
 */
@RealmModule
class DefaultRealmModuleMediator extends RealmProxyMediator {

    /**
     * Fixed set of the 24 model classes this mediator handles, returned as is by getModelClasses.
     * It is assigned exactly once, in the static block below, when the class is initialized, and
     * it never changes afterwards.
     */
    private static final Set<Class<? extends RealmModel>> MODEL_CLASSES;
    static {
        // The capacity 24 matches the number of add calls that follow. HashSet rounds it up to a
        // 32-slot table whose resize threshold at the default 0.75 load factor is 24, so all 24
        // classes fit without a resize. The number is only a sizing hint: adding a 25th class
        // would still work, at the cost of one internal resize.
        Set<Class<? extends RealmModel>> modelClasses = new HashSet<Class<? extends RealmModel>>(24);
        // Insertion order carries no meaning, because HashSet keeps no order. A duplicate add
        // would be silently ignored, so the set's size stays the count of distinct classes. The
        // same classes must also appear as branches in every dispatch method, or the set and the
        // dispatch would disagree about what this module serves.
        modelClasses.add(com.melrovan.android.data.storage.model.space.SpaceEntity.class);
        modelClasses.add(com.melrovan.android.data.storage.model.smartdevice.TraitParamEntity.class);
        modelClasses.add(com.melrovan.android.data.storage.model.smartdevice.TraitEntity.class);
        modelClasses.add(com.melrovan.android.data.storage.model.smartdevice.SmartDeviceSummaryEntity.class);
        modelClasses.add(com.melrovan.android.data.storage.model.smartdevice.SmartDeviceLogEntity.class);
        modelClasses.add(com.melrovan.android.data.storage.model.smartdevice.SmartDeviceEntity.class);
        // Classes from the space and smartdevice subpackages sit in the same set as those directly
        // in the model package. getClazzImpl looks classes up by simple name with no package, so
        // simple names must stay unique across all of these packages, not just within each one.
        modelClasses.add(com.melrovan.android.data.storage.model.VersionQueryEntity.class);
        modelClasses.add(com.melrovan.android.data.storage.model.UserEntity.class);
        modelClasses.add(com.melrovan.android.data.storage.model.TypedDownlinkEntity.class);
        modelClasses.add(com.melrovan.android.data.storage.model.SystemLogsEntity.class);
        modelClasses.add(com.melrovan.android.data.storage.model.SyncCompleteEntity.class);
        modelClasses.add(com.melrovan.android.data.storage.model.MemfaultEntity.class);
        modelClasses.add(com.melrovan.android.data.storage.model.LockEntityV2.class);
        modelClasses.add(com.melrovan.android.data.storage.model.LockEntity.class);
        modelClasses.add(com.melrovan.android.data.storage.model.IntercomSettingsEntity.class);
        modelClasses.add(com.melrovan.android.data.storage.model.FirmwareUpgradeSessionEntity.class);
        modelClasses.add(com.melrovan.android.data.storage.model.DoorOrderTokenEntity.class);
        modelClasses.add(com.melrovan.android.data.storage.model.DoorCodeEntity.class);
        modelClasses.add(com.melrovan.android.data.storage.model.BuildingEntity.class);
        modelClasses.add(com.melrovan.android.data.storage.model.BuildingAddressEntity.class);
        modelClasses.add(com.melrovan.android.data.storage.model.BatteryEntity.class);
        modelClasses.add(com.melrovan.android.data.storage.model.ActivityEntity.class);
        modelClasses.add(com.melrovan.android.data.storage.model.AccessLogsImagesEntity.class);
        modelClasses.add(com.melrovan.android.data.storage.model.AccessLogsEntity.class);
        // Wrapping in an unmodifiable view lets getModelClasses return the field itself without a
        // defensive copy. A caller that calls add or remove gets UnsupportedOperationException
        // instead of changing the set for every later caller. The backing HashSet is referenced
        // only by the local variable, which goes out of scope here, so nothing can change it
        // behind the view.
        MODEL_CLASSES = Collections.unmodifiableSet(modelClasses);
    }

    /**
     * Needs no setup, because the class holds no instance state. Every method works only from its
     * arguments, the static MODEL_CLASSES set and the static methods of the proxy classes, so
     * separate instances behave identically.
     */
    public DefaultRealmModuleMediator() {}

    /**
     * Writes one object through the static insert method of its proxy and returns that method's
     * long result unchanged. The cache map is passed through untouched, so whatever the proxy
     * records in it stays visible to the caller after the call. A caller can therefore share one
     * map across several single-object calls.
     */
    @Override
    public long insert(Realm realm, RealmModel object, Map<RealmModel, Long> cache) {
        // A managed object is an instance of the generated proxy subclass, so its model class is
        // one level up; an unmanaged object already is the model class. Example: an unmanaged
        // UserEntity yields UserEntity.class directly. A UserEntity proxy instance is a
        // RealmObjectProxy, so getSuperclass also yields UserEntity.class. Both reach the same
        // branch.
        @SuppressWarnings("unchecked") Class<RealmModel> clazz = (Class<RealmModel>) ((object instanceof RealmObjectProxy) ? object.getClass().getSuperclass() : object.getClass());

        // Matching uses exact equals, not isAssignableFrom. A subclass of a model that is not a
        // proxy therefore matches no branch and ends at the missing-proxy exception. Because each
        // test is exact, branch order decides only how many comparisons run, never which branch
        // wins. LockEntityV2 and LockEntity, for instance, cannot shadow each other whichever
        // comes first.
        if (clazz.equals(com.melrovan.android.data.storage.model.space.SpaceEntity.class)) {
            // The proxy class name is the model's fully qualified name with dots turned into
            // underscores, followed by RealmProxy. Moving or renaming SpaceEntity means this
            // identifier and every other reference to it in the file change together. The cast to
            // SpaceEntity cannot fail, because clazz was derived from this very object and equals
            // SpaceEntity.class.
            return com_melrovan_android_data_storage_model_space_SpaceEntityRealmProxy.insert(realm, (com.melrovan.android.data.storage.model.space.SpaceEntity) object, cache);
        } else if (clazz.equals(com.melrovan.android.data.storage.model.smartdevice.TraitParamEntity.class)) {
            // TraitParamEntity is one of the 7 classes for which hasPrimaryKeyImpl answers false,
            // yet plain insert dispatches to it exactly like the keyed classes. The mediator does
            // no key-related check of its own; it only selects the proxy.
            return com_melrovan_android_data_storage_model_smartdevice_TraitParamEntityRealmProxy.insert(realm, (com.melrovan.android.data.storage.model.smartdevice.TraitParamEntity) object, cache);
        } else if (clazz.equals(com.melrovan.android.data.storage.model.smartdevice.TraitEntity.class)) {
            return com_melrovan_android_data_storage_model_smartdevice_TraitEntityRealmProxy.insert(realm, (com.melrovan.android.data.storage.model.smartdevice.TraitEntity) object, cache);
        } else if (clazz.equals(com.melrovan.android.data.storage.model.smartdevice.SmartDeviceSummaryEntity.class)) {
            return com_melrovan_android_data_storage_model_smartdevice_SmartDeviceSummaryEntityRealmProxy.insert(realm, (com.melrovan.android.data.storage.model.smartdevice.SmartDeviceSummaryEntity) object, cache);
        } else if (clazz.equals(com.melrovan.android.data.storage.model.smartdevice.SmartDeviceLogEntity.class)) {
            return com_melrovan_android_data_storage_model_smartdevice_SmartDeviceLogEntityRealmProxy.insert(realm, (com.melrovan.android.data.storage.model.smartdevice.SmartDeviceLogEntity) object, cache);
        } else if (clazz.equals(com.melrovan.android.data.storage.model.smartdevice.SmartDeviceEntity.class)) {
            return com_melrovan_android_data_storage_model_smartdevice_SmartDeviceEntityRealmProxy.insert(realm, (com.melrovan.android.data.storage.model.smartdevice.SmartDeviceEntity) object, cache);
        } else if (clazz.equals(com.melrovan.android.data.storage.model.VersionQueryEntity.class)) {
            return com_melrovan_android_data_storage_model_VersionQueryEntityRealmProxy.insert(realm, (com.melrovan.android.data.storage.model.VersionQueryEntity) object, cache);
        } else if (clazz.equals(com.melrovan.android.data.storage.model.UserEntity.class)) {
            return com_melrovan_android_data_storage_model_UserEntityRealmProxy.insert(realm, (com.melrovan.android.data.storage.model.UserEntity) object, cache);
        } else if (clazz.equals(com.melrovan.android.data.storage.model.TypedDownlinkEntity.class)) {
            return com_melrovan_android_data_storage_model_TypedDownlinkEntityRealmProxy.insert(realm, (com.melrovan.android.data.storage.model.TypedDownlinkEntity) object, cache);
        } else if (clazz.equals(com.melrovan.android.data.storage.model.SystemLogsEntity.class)) {
            return com_melrovan_android_data_storage_model_SystemLogsEntityRealmProxy.insert(realm, (com.melrovan.android.data.storage.model.SystemLogsEntity) object, cache);
        } else if (clazz.equals(com.melrovan.android.data.storage.model.SyncCompleteEntity.class)) {
            return com_melrovan_android_data_storage_model_SyncCompleteEntityRealmProxy.insert(realm, (com.melrovan.android.data.storage.model.SyncCompleteEntity) object, cache);
        } else if (clazz.equals(com.melrovan.android.data.storage.model.MemfaultEntity.class)) {
            return com_melrovan_android_data_storage_model_MemfaultEntityRealmProxy.insert(realm, (com.melrovan.android.data.storage.model.MemfaultEntity) object, cache);
        } else if (clazz.equals(com.melrovan.android.data.storage.model.LockEntityV2.class)) {
            return com_melrovan_android_data_storage_model_LockEntityV2RealmProxy.insert(realm, (com.melrovan.android.data.storage.model.LockEntityV2) object, cache);
        } else if (clazz.equals(com.melrovan.android.data.storage.model.LockEntity.class)) {
            return com_melrovan_android_data_storage_model_LockEntityRealmProxy.insert(realm, (com.melrovan.android.data.storage.model.LockEntity) object, cache);
        } else if (clazz.equals(com.melrovan.android.data.storage.model.IntercomSettingsEntity.class)) {
            return com_melrovan_android_data_storage_model_IntercomSettingsEntityRealmProxy.insert(realm, (com.melrovan.android.data.storage.model.IntercomSettingsEntity) object, cache);
        } else if (clazz.equals(com.melrovan.android.data.storage.model.FirmwareUpgradeSessionEntity.class)) {
            return com_melrovan_android_data_storage_model_FirmwareUpgradeSessionEntityRealmProxy.insert(realm, (com.melrovan.android.data.storage.model.FirmwareUpgradeSessionEntity) object, cache);
        } else if (clazz.equals(com.melrovan.android.data.storage.model.DoorOrderTokenEntity.class)) {
            return com_melrovan_android_data_storage_model_DoorOrderTokenEntityRealmProxy.insert(realm, (com.melrovan.android.data.storage.model.DoorOrderTokenEntity) object, cache);
        } else if (clazz.equals(com.melrovan.android.data.storage.model.DoorCodeEntity.class)) {
            return com_melrovan_android_data_storage_model_DoorCodeEntityRealmProxy.insert(realm, (com.melrovan.android.data.storage.model.DoorCodeEntity) object, cache);
        } else if (clazz.equals(com.melrovan.android.data.storage.model.BuildingEntity.class)) {
            return com_melrovan_android_data_storage_model_BuildingEntityRealmProxy.insert(realm, (com.melrovan.android.data.storage.model.BuildingEntity) object, cache);
        } else if (clazz.equals(com.melrovan.android.data.storage.model.BuildingAddressEntity.class)) {
            return com_melrovan_android_data_storage_model_BuildingAddressEntityRealmProxy.insert(realm, (com.melrovan.android.data.storage.model.BuildingAddressEntity) object, cache);
        } else if (clazz.equals(com.melrovan.android.data.storage.model.BatteryEntity.class)) {
            return com_melrovan_android_data_storage_model_BatteryEntityRealmProxy.insert(realm, (com.melrovan.android.data.storage.model.BatteryEntity) object, cache);
        } else if (clazz.equals(com.melrovan.android.data.storage.model.ActivityEntity.class)) {
            return com_melrovan_android_data_storage_model_ActivityEntityRealmProxy.insert(realm, (com.melrovan.android.data.storage.model.ActivityEntity) object, cache);
        } else if (clazz.equals(com.melrovan.android.data.storage.model.AccessLogsImagesEntity.class)) {
            return com_melrovan_android_data_storage_model_AccessLogsImagesEntityRealmProxy.insert(realm, (com.melrovan.android.data.storage.model.AccessLogsImagesEntity) object, cache);
        } else if (clazz.equals(com.melrovan.android.data.storage.model.AccessLogsEntity.class)) {
            return com_melrovan_android_data_storage_model_AccessLogsEntityRealmProxy.insert(realm, (com.melrovan.android.data.storage.model.AccessLogsEntity) object, cache);
        } else {
            // Reached only for a class outside the 24 listed. getMissingProxyClassException builds
            // the exception object and this line throws it, so nothing is written and no long
            // result is returned.
            throw getMissingProxyClassException(clazz);
        }
    }

    /**
     * Same class resolution and dispatch as the single-object insert, but it calls each proxy's
     * insertOrUpdate. The choice between adding a row and updating one happens inside the proxy
     * method, not here. Like insert, it returns the proxy's long result and passes the caller's
     * cache map through unchanged.
     */
    @Override
    public long insertOrUpdate(Realm realm, RealmModel obj, Map<RealmModel, Long> cache) {
        // Resolved exactly as in insert. Keep the two expressions identical, because a difference
        // would send the same proxy instance to one branch in insert and to another, or to the
        // exception, in insertOrUpdate.
        @SuppressWarnings("unchecked") Class<RealmModel> clazz = (Class<RealmModel>) ((obj instanceof RealmObjectProxy) ? obj.getClass().getSuperclass() : obj.getClass());

        if (clazz.equals(com.melrovan.android.data.storage.model.space.SpaceEntity.class)) {
            // The cast uses the model type, not the proxy type, so both managed proxy instances
            // and plain unmanaged objects of SpaceEntity pass it. This is why resolution goes
            // through getSuperclass rather than comparing against proxy classes.
            return com_melrovan_android_data_storage_model_space_SpaceEntityRealmProxy.insertOrUpdate(realm, (com.melrovan.android.data.storage.model.space.SpaceEntity) obj, cache);
        } else if (clazz.equals(com.melrovan.android.data.storage.model.smartdevice.TraitParamEntity.class)) {
            return com_melrovan_android_data_storage_model_smartdevice_TraitParamEntityRealmProxy.insertOrUpdate(realm, (com.melrovan.android.data.storage.model.smartdevice.TraitParamEntity) obj, cache);
        } else if (clazz.equals(com.melrovan.android.data.storage.model.smartdevice.TraitEntity.class)) {
            return com_melrovan_android_data_storage_model_smartdevice_TraitEntityRealmProxy.insertOrUpdate(realm, (com.melrovan.android.data.storage.model.smartdevice.TraitEntity) obj, cache);
        } else if (clazz.equals(com.melrovan.android.data.storage.model.smartdevice.SmartDeviceSummaryEntity.class)) {
            return com_melrovan_android_data_storage_model_smartdevice_SmartDeviceSummaryEntityRealmProxy.insertOrUpdate(realm, (com.melrovan.android.data.storage.model.smartdevice.SmartDeviceSummaryEntity) obj, cache);
        } else if (clazz.equals(com.melrovan.android.data.storage.model.smartdevice.SmartDeviceLogEntity.class)) {
            return com_melrovan_android_data_storage_model_smartdevice_SmartDeviceLogEntityRealmProxy.insertOrUpdate(realm, (com.melrovan.android.data.storage.model.smartdevice.SmartDeviceLogEntity) obj, cache);
        } else if (clazz.equals(com.melrovan.android.data.storage.model.smartdevice.SmartDeviceEntity.class)) {
            return com_melrovan_android_data_storage_model_smartdevice_SmartDeviceEntityRealmProxy.insertOrUpdate(realm, (com.melrovan.android.data.storage.model.smartdevice.SmartDeviceEntity) obj, cache);
        } else if (clazz.equals(com.melrovan.android.data.storage.model.VersionQueryEntity.class)) {
            return com_melrovan_android_data_storage_model_VersionQueryEntityRealmProxy.insertOrUpdate(realm, (com.melrovan.android.data.storage.model.VersionQueryEntity) obj, cache);
        } else if (clazz.equals(com.melrovan.android.data.storage.model.UserEntity.class)) {
            return com_melrovan_android_data_storage_model_UserEntityRealmProxy.insertOrUpdate(realm, (com.melrovan.android.data.storage.model.UserEntity) obj, cache);
        } else if (clazz.equals(com.melrovan.android.data.storage.model.TypedDownlinkEntity.class)) {
            return com_melrovan_android_data_storage_model_TypedDownlinkEntityRealmProxy.insertOrUpdate(realm, (com.melrovan.android.data.storage.model.TypedDownlinkEntity) obj, cache);
        } else if (clazz.equals(com.melrovan.android.data.storage.model.SystemLogsEntity.class)) {
            return com_melrovan_android_data_storage_model_SystemLogsEntityRealmProxy.insertOrUpdate(realm, (com.melrovan.android.data.storage.model.SystemLogsEntity) obj, cache);
        } else if (clazz.equals(com.melrovan.android.data.storage.model.SyncCompleteEntity.class)) {
            return com_melrovan_android_data_storage_model_SyncCompleteEntityRealmProxy.insertOrUpdate(realm, (com.melrovan.android.data.storage.model.SyncCompleteEntity) obj, cache);
        } else if (clazz.equals(com.melrovan.android.data.storage.model.MemfaultEntity.class)) {
            return com_melrovan_android_data_storage_model_MemfaultEntityRealmProxy.insertOrUpdate(realm, (com.melrovan.android.data.storage.model.MemfaultEntity) obj, cache);
        } else if (clazz.equals(com.melrovan.android.data.storage.model.LockEntityV2.class)) {
            return com_melrovan_android_data_storage_model_LockEntityV2RealmProxy.insertOrUpdate(realm, (com.melrovan.android.data.storage.model.LockEntityV2) obj, cache);
        } else if (clazz.equals(com.melrovan.android.data.storage.model.LockEntity.class)) {
            return com_melrovan_android_data_storage_model_LockEntityRealmProxy.insertOrUpdate(realm, (com.melrovan.android.data.storage.model.LockEntity) obj, cache);
        } else if (clazz.equals(com.melrovan.android.data.storage.model.IntercomSettingsEntity.class)) {
            return com_melrovan_android_data_storage_model_IntercomSettingsEntityRealmProxy.insertOrUpdate(realm, (com.melrovan.android.data.storage.model.IntercomSettingsEntity) obj, cache);
        } else if (clazz.equals(com.melrovan.android.data.storage.model.FirmwareUpgradeSessionEntity.class)) {
            return com_melrovan_android_data_storage_model_FirmwareUpgradeSessionEntityRealmProxy.insertOrUpdate(realm, (com.melrovan.android.data.storage.model.FirmwareUpgradeSessionEntity) obj, cache);
        } else if (clazz.equals(com.melrovan.android.data.storage.model.DoorOrderTokenEntity.class)) {
            return com_melrovan_android_data_storage_model_DoorOrderTokenEntityRealmProxy.insertOrUpdate(realm, (com.melrovan.android.data.storage.model.DoorOrderTokenEntity) obj, cache);
        } else if (clazz.equals(com.melrovan.android.data.storage.model.DoorCodeEntity.class)) {
            return com_melrovan_android_data_storage_model_DoorCodeEntityRealmProxy.insertOrUpdate(realm, (com.melrovan.android.data.storage.model.DoorCodeEntity) obj, cache);
        } else if (clazz.equals(com.melrovan.android.data.storage.model.BuildingEntity.class)) {
            return com_melrovan_android_data_storage_model_BuildingEntityRealmProxy.insertOrUpdate(realm, (com.melrovan.android.data.storage.model.BuildingEntity) obj, cache);
        } else if (clazz.equals(com.melrovan.android.data.storage.model.BuildingAddressEntity.class)) {
            return com_melrovan_android_data_storage_model_BuildingAddressEntityRealmProxy.insertOrUpdate(realm, (com.melrovan.android.data.storage.model.BuildingAddressEntity) obj, cache);
        } else if (clazz.equals(com.melrovan.android.data.storage.model.BatteryEntity.class)) {
            return com_melrovan_android_data_storage_model_BatteryEntityRealmProxy.insertOrUpdate(realm, (com.melrovan.android.data.storage.model.BatteryEntity) obj, cache);
        } else if (clazz.equals(com.melrovan.android.data.storage.model.ActivityEntity.class)) {
            return com_melrovan_android_data_storage_model_ActivityEntityRealmProxy.insertOrUpdate(realm, (com.melrovan.android.data.storage.model.ActivityEntity) obj, cache);
        } else if (clazz.equals(com.melrovan.android.data.storage.model.AccessLogsImagesEntity.class)) {
            return com_melrovan_android_data_storage_model_AccessLogsImagesEntityRealmProxy.insertOrUpdate(realm, (com.melrovan.android.data.storage.model.AccessLogsImagesEntity) obj, cache);
        } else if (clazz.equals(com.melrovan.android.data.storage.model.AccessLogsEntity.class)) {
            return com_melrovan_android_data_storage_model_AccessLogsEntityRealmProxy.insertOrUpdate(realm, (com.melrovan.android.data.storage.model.AccessLogsEntity) obj, cache);
        } else {
            // Unknown classes fail before any proxy method runs, which matches the behaviour of
            // the single-object insert above.
            throw getMissingProxyClassException(clazz);
        }
    }

    /**
     * Bulk insert of a collection whose elements are all expected to share the model class of the
     * first element. Only the first element's class is inspected here. The remaining elements go
     * to the iterator-based insert of that same proxy with no class check in this method, so
     * mixing model classes in one collection is not supported by this dispatch.
     */
    @Override
    public void insert(Realm realm, Collection<? extends RealmModel> objects) {
        // One iterator serves both steps. next() consumes the first element, and the same
        // iterator, now positioned at the second element, is handed to the bulk call. No element
        // is therefore processed twice, and none is skipped.
        Iterator<? extends RealmModel> iterator = objects.iterator();
        RealmModel object = null;
        // One cache serves the whole call, sized from objects.size(); a list of 100 objects, for
        // example, gets a map with initial capacity 100. The map is passed to both the
        // single-object call and the iterator call, so entries recorded for the first element are
        // present when the rest are processed.
        Map<RealmModel, Long> cache = new HashMap<RealmModel, Long>(objects.size());
        // An empty collection skips everything. No proxy is called, no exception is thrown, and
        // the cache that was just created is discarded, even though the model class is never
        // determined.
        if (iterator.hasNext()) {
            //  We access the first element to figure out the clazz for the operations below.
            object = iterator.next();
            // Same proxy-or-plain resolution as the single-object methods, applied only to the
            // first element.
            @SuppressWarnings("unchecked") Class<RealmModel> clazz = (Class<RealmModel>) ((object instanceof RealmObjectProxy) ? object.getClass().getSuperclass() : object.getClass());
            if (clazz.equals(com.melrovan.android.data.storage.model.space.SpaceEntity.class)) {
                // The first element goes through the single-object insert, whose long result is
                // ignored in this bulk method; the method itself returns nothing.
                com_melrovan_android_data_storage_model_space_SpaceEntityRealmProxy.insert(realm, (com.melrovan.android.data.storage.model.space.SpaceEntity) object, cache);
            } else if (clazz.equals(com.melrovan.android.data.storage.model.smartdevice.TraitParamEntity.class)) {
                com_melrovan_android_data_storage_model_smartdevice_TraitParamEntityRealmProxy.insert(realm, (com.melrovan.android.data.storage.model.smartdevice.TraitParamEntity) object, cache);
            } else if (clazz.equals(com.melrovan.android.data.storage.model.smartdevice.TraitEntity.class)) {
                com_melrovan_android_data_storage_model_smartdevice_TraitEntityRealmProxy.insert(realm, (com.melrovan.android.data.storage.model.smartdevice.TraitEntity) object, cache);
            } else if (clazz.equals(com.melrovan.android.data.storage.model.smartdevice.SmartDeviceSummaryEntity.class)) {
                com_melrovan_android_data_storage_model_smartdevice_SmartDeviceSummaryEntityRealmProxy.insert(realm, (com.melrovan.android.data.storage.model.smartdevice.SmartDeviceSummaryEntity) object, cache);
            } else if (clazz.equals(com.melrovan.android.data.storage.model.smartdevice.SmartDeviceLogEntity.class)) {
                com_melrovan_android_data_storage_model_smartdevice_SmartDeviceLogEntityRealmProxy.insert(realm, (com.melrovan.android.data.storage.model.smartdevice.SmartDeviceLogEntity) object, cache);
            } else if (clazz.equals(com.melrovan.android.data.storage.model.smartdevice.SmartDeviceEntity.class)) {
                com_melrovan_android_data_storage_model_smartdevice_SmartDeviceEntityRealmProxy.insert(realm, (com.melrovan.android.data.storage.model.smartdevice.SmartDeviceEntity) object, cache);
            } else if (clazz.equals(com.melrovan.android.data.storage.model.VersionQueryEntity.class)) {
                com_melrovan_android_data_storage_model_VersionQueryEntityRealmProxy.insert(realm, (com.melrovan.android.data.storage.model.VersionQueryEntity) object, cache);
            } else if (clazz.equals(com.melrovan.android.data.storage.model.UserEntity.class)) {
                com_melrovan_android_data_storage_model_UserEntityRealmProxy.insert(realm, (com.melrovan.android.data.storage.model.UserEntity) object, cache);
            } else if (clazz.equals(com.melrovan.android.data.storage.model.TypedDownlinkEntity.class)) {
                com_melrovan_android_data_storage_model_TypedDownlinkEntityRealmProxy.insert(realm, (com.melrovan.android.data.storage.model.TypedDownlinkEntity) object, cache);
            } else if (clazz.equals(com.melrovan.android.data.storage.model.SystemLogsEntity.class)) {
                com_melrovan_android_data_storage_model_SystemLogsEntityRealmProxy.insert(realm, (com.melrovan.android.data.storage.model.SystemLogsEntity) object, cache);
            } else if (clazz.equals(com.melrovan.android.data.storage.model.SyncCompleteEntity.class)) {
                com_melrovan_android_data_storage_model_SyncCompleteEntityRealmProxy.insert(realm, (com.melrovan.android.data.storage.model.SyncCompleteEntity) object, cache);
            } else if (clazz.equals(com.melrovan.android.data.storage.model.MemfaultEntity.class)) {
                com_melrovan_android_data_storage_model_MemfaultEntityRealmProxy.insert(realm, (com.melrovan.android.data.storage.model.MemfaultEntity) object, cache);
            } else if (clazz.equals(com.melrovan.android.data.storage.model.LockEntityV2.class)) {
                com_melrovan_android_data_storage_model_LockEntityV2RealmProxy.insert(realm, (com.melrovan.android.data.storage.model.LockEntityV2) object, cache);
            } else if (clazz.equals(com.melrovan.android.data.storage.model.LockEntity.class)) {
                com_melrovan_android_data_storage_model_LockEntityRealmProxy.insert(realm, (com.melrovan.android.data.storage.model.LockEntity) object, cache);
            } else if (clazz.equals(com.melrovan.android.data.storage.model.IntercomSettingsEntity.class)) {
                com_melrovan_android_data_storage_model_IntercomSettingsEntityRealmProxy.insert(realm, (com.melrovan.android.data.storage.model.IntercomSettingsEntity) object, cache);
            } else if (clazz.equals(com.melrovan.android.data.storage.model.FirmwareUpgradeSessionEntity.class)) {
                com_melrovan_android_data_storage_model_FirmwareUpgradeSessionEntityRealmProxy.insert(realm, (com.melrovan.android.data.storage.model.FirmwareUpgradeSessionEntity) object, cache);
            } else if (clazz.equals(com.melrovan.android.data.storage.model.DoorOrderTokenEntity.class)) {
                com_melrovan_android_data_storage_model_DoorOrderTokenEntityRealmProxy.insert(realm, (com.melrovan.android.data.storage.model.DoorOrderTokenEntity) object, cache);
            } else if (clazz.equals(com.melrovan.android.data.storage.model.DoorCodeEntity.class)) {
                com_melrovan_android_data_storage_model_DoorCodeEntityRealmProxy.insert(realm, (com.melrovan.android.data.storage.model.DoorCodeEntity) object, cache);
            } else if (clazz.equals(com.melrovan.android.data.storage.model.BuildingEntity.class)) {
                com_melrovan_android_data_storage_model_BuildingEntityRealmProxy.insert(realm, (com.melrovan.android.data.storage.model.BuildingEntity) object, cache);
            } else if (clazz.equals(com.melrovan.android.data.storage.model.BuildingAddressEntity.class)) {
                com_melrovan_android_data_storage_model_BuildingAddressEntityRealmProxy.insert(realm, (com.melrovan.android.data.storage.model.BuildingAddressEntity) object, cache);
            } else if (clazz.equals(com.melrovan.android.data.storage.model.BatteryEntity.class)) {
                com_melrovan_android_data_storage_model_BatteryEntityRealmProxy.insert(realm, (com.melrovan.android.data.storage.model.BatteryEntity) object, cache);
            } else if (clazz.equals(com.melrovan.android.data.storage.model.ActivityEntity.class)) {
                com_melrovan_android_data_storage_model_ActivityEntityRealmProxy.insert(realm, (com.melrovan.android.data.storage.model.ActivityEntity) object, cache);
            } else if (clazz.equals(com.melrovan.android.data.storage.model.AccessLogsImagesEntity.class)) {
                com_melrovan_android_data_storage_model_AccessLogsImagesEntityRealmProxy.insert(realm, (com.melrovan.android.data.storage.model.AccessLogsImagesEntity) object, cache);
            } else if (clazz.equals(com.melrovan.android.data.storage.model.AccessLogsEntity.class)) {
                com_melrovan_android_data_storage_model_AccessLogsEntityRealmProxy.insert(realm, (com.melrovan.android.data.storage.model.AccessLogsEntity) object, cache);
            } else {
                // If the first element's class is unknown, the method stops before any iterator
                // call. None of the collection is written by this method in that case.
                throw getMissingProxyClassException(clazz);
            }
            // A one-element collection ends here after the single insert. With two or more
            // elements, the rest go in one call. Example: for three objects, one insert(realm,
            // object, cache) call handles the first, and one insert(realm, iterator, cache) call
            // handles the other two.
            if (iterator.hasNext()) {
                // clazz still holds the first element's class. The chain repeats the earlier
                // branches because the iterator form is a separate static method on each proxy, so
                // a second dispatch is needed to reach it.
                if (clazz.equals(com.melrovan.android.data.storage.model.space.SpaceEntity.class)) {
                    // The iterator is passed live, not copied into a list. The proxy consumes
                    // whatever the iterator still yields from the caller's collection.
                    com_melrovan_android_data_storage_model_space_SpaceEntityRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(com.melrovan.android.data.storage.model.smartdevice.TraitParamEntity.class)) {
                    com_melrovan_android_data_storage_model_smartdevice_TraitParamEntityRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(com.melrovan.android.data.storage.model.smartdevice.TraitEntity.class)) {
                    com_melrovan_android_data_storage_model_smartdevice_TraitEntityRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(com.melrovan.android.data.storage.model.smartdevice.SmartDeviceSummaryEntity.class)) {
                    com_melrovan_android_data_storage_model_smartdevice_SmartDeviceSummaryEntityRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(com.melrovan.android.data.storage.model.smartdevice.SmartDeviceLogEntity.class)) {
                    com_melrovan_android_data_storage_model_smartdevice_SmartDeviceLogEntityRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(com.melrovan.android.data.storage.model.smartdevice.SmartDeviceEntity.class)) {
                    com_melrovan_android_data_storage_model_smartdevice_SmartDeviceEntityRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(com.melrovan.android.data.storage.model.VersionQueryEntity.class)) {
                    com_melrovan_android_data_storage_model_VersionQueryEntityRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(com.melrovan.android.data.storage.model.UserEntity.class)) {
                    com_melrovan_android_data_storage_model_UserEntityRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(com.melrovan.android.data.storage.model.TypedDownlinkEntity.class)) {
                    com_melrovan_android_data_storage_model_TypedDownlinkEntityRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(com.melrovan.android.data.storage.model.SystemLogsEntity.class)) {
                    com_melrovan_android_data_storage_model_SystemLogsEntityRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(com.melrovan.android.data.storage.model.SyncCompleteEntity.class)) {
                    com_melrovan_android_data_storage_model_SyncCompleteEntityRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(com.melrovan.android.data.storage.model.MemfaultEntity.class)) {
                    com_melrovan_android_data_storage_model_MemfaultEntityRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(com.melrovan.android.data.storage.model.LockEntityV2.class)) {
                    com_melrovan_android_data_storage_model_LockEntityV2RealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(com.melrovan.android.data.storage.model.LockEntity.class)) {
                    com_melrovan_android_data_storage_model_LockEntityRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(com.melrovan.android.data.storage.model.IntercomSettingsEntity.class)) {
                    com_melrovan_android_data_storage_model_IntercomSettingsEntityRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(com.melrovan.android.data.storage.model.FirmwareUpgradeSessionEntity.class)) {
                    com_melrovan_android_data_storage_model_FirmwareUpgradeSessionEntityRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(com.melrovan.android.data.storage.model.DoorOrderTokenEntity.class)) {
                    com_melrovan_android_data_storage_model_DoorOrderTokenEntityRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(com.melrovan.android.data.storage.model.DoorCodeEntity.class)) {
                    com_melrovan_android_data_storage_model_DoorCodeEntityRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(com.melrovan.android.data.storage.model.BuildingEntity.class)) {
                    com_melrovan_android_data_storage_model_BuildingEntityRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(com.melrovan.android.data.storage.model.BuildingAddressEntity.class)) {
                    com_melrovan_android_data_storage_model_BuildingAddressEntityRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(com.melrovan.android.data.storage.model.BatteryEntity.class)) {
                    com_melrovan_android_data_storage_model_BatteryEntityRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(com.melrovan.android.data.storage.model.ActivityEntity.class)) {
                    com_melrovan_android_data_storage_model_ActivityEntityRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(com.melrovan.android.data.storage.model.AccessLogsImagesEntity.class)) {
                    com_melrovan_android_data_storage_model_AccessLogsImagesEntityRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(com.melrovan.android.data.storage.model.AccessLogsEntity.class)) {
                    com_melrovan_android_data_storage_model_AccessLogsEntityRealmProxy.insert(realm, iterator, cache);
                } else {
                    // Reached only if this chain and the one above ever list different classes.
                    // Both currently cover the same 24 classes, and a class rejected by the first
                    // chain never gets here.
                    throw getMissingProxyClassException(clazz);
                }
            }
        }
    }

    /**
     * Bulk counterpart of insertOrUpdate, using the same scheme as the bulk insert: the first
     * element decides the proxy, which then handles the rest by iterator. An empty collection
     * likewise does nothing.
     */
    @Override
    public void insertOrUpdate(Realm realm, Collection<? extends RealmModel> objects) {
        // The single iterator is advanced once for the first element and then handed on, so the
        // bulk call sees only elements two onward.
        Iterator<? extends RealmModel> iterator = objects.iterator();
        RealmModel object = null;
        // The cache sizing and sharing work as in the bulk insert. A two-element list, for
        // example, gets capacity 2 and one map serving both proxy calls.
        Map<RealmModel, Long> cache = new HashMap<RealmModel, Long>(objects.size());
        // No elements means no work and no exception; the model class is never resolved.
        if (iterator.hasNext()) {
            //  We access the first element to figure out the clazz for the operations below.
            object = iterator.next();
            // Only the first element is resolved. Later elements are trusted to share its class,
            // because nothing in this method inspects them.
            @SuppressWarnings("unchecked") Class<RealmModel> clazz = (Class<RealmModel>) ((object instanceof RealmObjectProxy) ? object.getClass().getSuperclass() : object.getClass());
            if (clazz.equals(com.melrovan.android.data.storage.model.space.SpaceEntity.class)) {
                // The single-object insertOrUpdate result is dropped, because this bulk method
                // returns void.
                com_melrovan_android_data_storage_model_space_SpaceEntityRealmProxy.insertOrUpdate(realm, (com.melrovan.android.data.storage.model.space.SpaceEntity) object, cache);
            } else if (clazz.equals(com.melrovan.android.data.storage.model.smartdevice.TraitParamEntity.class)) {
                com_melrovan_android_data_storage_model_smartdevice_TraitParamEntityRealmProxy.insertOrUpdate(realm, (com.melrovan.android.data.storage.model.smartdevice.TraitParamEntity) object, cache);
            } else if (clazz.equals(com.melrovan.android.data.storage.model.smartdevice.TraitEntity.class)) {
                com_melrovan_android_data_storage_model_smartdevice_TraitEntityRealmProxy.insertOrUpdate(realm, (com.melrovan.android.data.storage.model.smartdevice.TraitEntity) object, cache);
            } else if (clazz.equals(com.melrovan.android.data.storage.model.smartdevice.SmartDeviceSummaryEntity.class)) {
                com_melrovan_android_data_storage_model_smartdevice_SmartDeviceSummaryEntityRealmProxy.insertOrUpdate(realm, (com.melrovan.android.data.storage.model.smartdevice.SmartDeviceSummaryEntity) object, cache);
            } else if (clazz.equals(com.melrovan.android.data.storage.model.smartdevice.SmartDeviceLogEntity.class)) {
                com_melrovan_android_data_storage_model_smartdevice_SmartDeviceLogEntityRealmProxy.insertOrUpdate(realm, (com.melrovan.android.data.storage.model.smartdevice.SmartDeviceLogEntity) object, cache);
            } else if (clazz.equals(com.melrovan.android.data.storage.model.smartdevice.SmartDeviceEntity.class)) {
                com_melrovan_android_data_storage_model_smartdevice_SmartDeviceEntityRealmProxy.insertOrUpdate(realm, (com.melrovan.android.data.storage.model.smartdevice.SmartDeviceEntity) object, cache);
            } else if (clazz.equals(com.melrovan.android.data.storage.model.VersionQueryEntity.class)) {
                com_melrovan_android_data_storage_model_VersionQueryEntityRealmProxy.insertOrUpdate(realm, (com.melrovan.android.data.storage.model.VersionQueryEntity) object, cache);
            } else if (clazz.equals(com.melrovan.android.data.storage.model.UserEntity.class)) {
                com_melrovan_android_data_storage_model_UserEntityRealmProxy.insertOrUpdate(realm, (com.melrovan.android.data.storage.model.UserEntity) object, cache);
            } else if (clazz.equals(com.melrovan.android.data.storage.model.TypedDownlinkEntity.class)) {
                com_melrovan_android_data_storage_model_TypedDownlinkEntityRealmProxy.insertOrUpdate(realm, (com.melrovan.android.data.storage.model.TypedDownlinkEntity) object, cache);
            } else if (clazz.equals(com.melrovan.android.data.storage.model.SystemLogsEntity.class)) {
                com_melrovan_android_data_storage_model_SystemLogsEntityRealmProxy.insertOrUpdate(realm, (com.melrovan.android.data.storage.model.SystemLogsEntity) object, cache);
            } else if (clazz.equals(com.melrovan.android.data.storage.model.SyncCompleteEntity.class)) {
                com_melrovan_android_data_storage_model_SyncCompleteEntityRealmProxy.insertOrUpdate(realm, (com.melrovan.android.data.storage.model.SyncCompleteEntity) object, cache);
            } else if (clazz.equals(com.melrovan.android.data.storage.model.MemfaultEntity.class)) {
                com_melrovan_android_data_storage_model_MemfaultEntityRealmProxy.insertOrUpdate(realm, (com.melrovan.android.data.storage.model.MemfaultEntity) object, cache);
            } else if (clazz.equals(com.melrovan.android.data.storage.model.LockEntityV2.class)) {
                com_melrovan_android_data_storage_model_LockEntityV2RealmProxy.insertOrUpdate(realm, (com.melrovan.android.data.storage.model.LockEntityV2) object, cache);
            } else if (clazz.equals(com.melrovan.android.data.storage.model.LockEntity.class)) {
                com_melrovan_android_data_storage_model_LockEntityRealmProxy.insertOrUpdate(realm, (com.melrovan.android.data.storage.model.LockEntity) object, cache);
            } else if (clazz.equals(com.melrovan.android.data.storage.model.IntercomSettingsEntity.class)) {
                com_melrovan_android_data_storage_model_IntercomSettingsEntityRealmProxy.insertOrUpdate(realm, (com.melrovan.android.data.storage.model.IntercomSettingsEntity) object, cache);
            } else if (clazz.equals(com.melrovan.android.data.storage.model.FirmwareUpgradeSessionEntity.class)) {
                com_melrovan_android_data_storage_model_FirmwareUpgradeSessionEntityRealmProxy.insertOrUpdate(realm, (com.melrovan.android.data.storage.model.FirmwareUpgradeSessionEntity) object, cache);
            } else if (clazz.equals(com.melrovan.android.data.storage.model.DoorOrderTokenEntity.class)) {
                com_melrovan_android_data_storage_model_DoorOrderTokenEntityRealmProxy.insertOrUpdate(realm, (com.melrovan.android.data.storage.model.DoorOrderTokenEntity) object, cache);
            } else if (clazz.equals(com.melrovan.android.data.storage.model.DoorCodeEntity.class)) {
                com_melrovan_android_data_storage_model_DoorCodeEntityRealmProxy.insertOrUpdate(realm, (com.melrovan.android.data.storage.model.DoorCodeEntity) object, cache);
            } else if (clazz.equals(com.melrovan.android.data.storage.model.BuildingEntity.class)) {
                com_melrovan_android_data_storage_model_BuildingEntityRealmProxy.insertOrUpdate(realm, (com.melrovan.android.data.storage.model.BuildingEntity) object, cache);
            } else if (clazz.equals(com.melrovan.android.data.storage.model.BuildingAddressEntity.class)) {
                com_melrovan_android_data_storage_model_BuildingAddressEntityRealmProxy.insertOrUpdate(realm, (com.melrovan.android.data.storage.model.BuildingAddressEntity) object, cache);
            } else if (clazz.equals(com.melrovan.android.data.storage.model.BatteryEntity.class)) {
                com_melrovan_android_data_storage_model_BatteryEntityRealmProxy.insertOrUpdate(realm, (com.melrovan.android.data.storage.model.BatteryEntity) object, cache);
            } else if (clazz.equals(com.melrovan.android.data.storage.model.ActivityEntity.class)) {
                com_melrovan_android_data_storage_model_ActivityEntityRealmProxy.insertOrUpdate(realm, (com.melrovan.android.data.storage.model.ActivityEntity) object, cache);
            } else if (clazz.equals(com.melrovan.android.data.storage.model.AccessLogsImagesEntity.class)) {
                com_melrovan_android_data_storage_model_AccessLogsImagesEntityRealmProxy.insertOrUpdate(realm, (com.melrovan.android.data.storage.model.AccessLogsImagesEntity) object, cache);
            } else if (clazz.equals(com.melrovan.android.data.storage.model.AccessLogsEntity.class)) {
                com_melrovan_android_data_storage_model_AccessLogsEntityRealmProxy.insertOrUpdate(realm, (com.melrovan.android.data.storage.model.AccessLogsEntity) object, cache);
            } else {
                // An unknown first element fails before anything reaches a proxy, so the whole
                // collection is left unprocessed by this method.
                throw getMissingProxyClassException(clazz);
            }
            // With exactly one element, this test is false and the method ends after the single
            // call above.
            if (iterator.hasNext()) {
                if (clazz.equals(com.melrovan.android.data.storage.model.space.SpaceEntity.class)) {
                    // The update-capable iterator overload of the same proxy receives the
                    // remaining elements and the shared cache.
                    com_melrovan_android_data_storage_model_space_SpaceEntityRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(com.melrovan.android.data.storage.model.smartdevice.TraitParamEntity.class)) {
                    com_melrovan_android_data_storage_model_smartdevice_TraitParamEntityRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(com.melrovan.android.data.storage.model.smartdevice.TraitEntity.class)) {
                    com_melrovan_android_data_storage_model_smartdevice_TraitEntityRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(com.melrovan.android.data.storage.model.smartdevice.SmartDeviceSummaryEntity.class)) {
                    com_melrovan_android_data_storage_model_smartdevice_SmartDeviceSummaryEntityRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(com.melrovan.android.data.storage.model.smartdevice.SmartDeviceLogEntity.class)) {
                    com_melrovan_android_data_storage_model_smartdevice_SmartDeviceLogEntityRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(com.melrovan.android.data.storage.model.smartdevice.SmartDeviceEntity.class)) {
                    com_melrovan_android_data_storage_model_smartdevice_SmartDeviceEntityRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(com.melrovan.android.data.storage.model.VersionQueryEntity.class)) {
                    com_melrovan_android_data_storage_model_VersionQueryEntityRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(com.melrovan.android.data.storage.model.UserEntity.class)) {
                    com_melrovan_android_data_storage_model_UserEntityRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(com.melrovan.android.data.storage.model.TypedDownlinkEntity.class)) {
                    com_melrovan_android_data_storage_model_TypedDownlinkEntityRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(com.melrovan.android.data.storage.model.SystemLogsEntity.class)) {
                    com_melrovan_android_data_storage_model_SystemLogsEntityRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(com.melrovan.android.data.storage.model.SyncCompleteEntity.class)) {
                    com_melrovan_android_data_storage_model_SyncCompleteEntityRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(com.melrovan.android.data.storage.model.MemfaultEntity.class)) {
                    com_melrovan_android_data_storage_model_MemfaultEntityRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(com.melrovan.android.data.storage.model.LockEntityV2.class)) {
                    com_melrovan_android_data_storage_model_LockEntityV2RealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(com.melrovan.android.data.storage.model.LockEntity.class)) {
                    com_melrovan_android_data_storage_model_LockEntityRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(com.melrovan.android.data.storage.model.IntercomSettingsEntity.class)) {
                    com_melrovan_android_data_storage_model_IntercomSettingsEntityRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(com.melrovan.android.data.storage.model.FirmwareUpgradeSessionEntity.class)) {
                    com_melrovan_android_data_storage_model_FirmwareUpgradeSessionEntityRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(com.melrovan.android.data.storage.model.DoorOrderTokenEntity.class)) {
                    com_melrovan_android_data_storage_model_DoorOrderTokenEntityRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(com.melrovan.android.data.storage.model.DoorCodeEntity.class)) {
                    com_melrovan_android_data_storage_model_DoorCodeEntityRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(com.melrovan.android.data.storage.model.BuildingEntity.class)) {
                    com_melrovan_android_data_storage_model_BuildingEntityRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(com.melrovan.android.data.storage.model.BuildingAddressEntity.class)) {
                    com_melrovan_android_data_storage_model_BuildingAddressEntityRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(com.melrovan.android.data.storage.model.BatteryEntity.class)) {
                    com_melrovan_android_data_storage_model_BatteryEntityRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(com.melrovan.android.data.storage.model.ActivityEntity.class)) {
                    com_melrovan_android_data_storage_model_ActivityEntityRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(com.melrovan.android.data.storage.model.AccessLogsImagesEntity.class)) {
                    com_melrovan_android_data_storage_model_AccessLogsImagesEntityRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(com.melrovan.android.data.storage.model.AccessLogsEntity.class)) {
                    com_melrovan_android_data_storage_model_AccessLogsEntityRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else {
                    // Only reachable if this chain and the one above list different classes,
                    // because a class accepted by the first chain is accepted here too.
                    throw getMissingProxyClassException(clazz);
                }
            }
        }
    }

    /**
     * Copies an object into the realm, or updates the matching stored data when update is true,
     * through the proxy's copyOrUpdate. It returns the proxy's result cast to the resolved model
     * class. The cache map and import flags are passed through unchanged for the proxy to use.
     */
    @SuppressWarnings("cast")
    @Override
    public <E extends RealmModel> E copyOrUpdate(Realm realm, E obj, boolean update,
                                                 Map<RealmModel, RealmObjectProxy> cache,
                                                 Set<ImportFlag> flags) {
        // This cast is correct because obj is either
        // generated by RealmProxy or the original type extending directly from RealmObject
        @SuppressWarnings("unchecked") Class<E> clazz = (Class<E>) ((obj instanceof RealmObjectProxy) ? obj.getClass().getSuperclass() : obj.getClass());

        // Each branch fetches the column info for its class from the realm's schema and downcasts
        // it to that proxy's own ColumnInfo subtype. The downcast needs the schema to hold that
        // subtype for the class. createColumnInfo below is the dispatch that builds column info
        // per model class.
        if (clazz.equals(com.melrovan.android.data.storage.model.space.SpaceEntity.class)) {
            // clazz.cast returns the proxy's result typed as E. It throws ClassCastException if
            // the result is not an instance of the resolved model class, which a proxy of that
            // class satisfies as its subclass.
            return clazz.cast(com_melrovan_android_data_storage_model_space_SpaceEntityRealmProxy.copyOrUpdate(realm, (com_melrovan_android_data_storage_model_space_SpaceEntityRealmProxy.SpaceEntityColumnInfo) realm.getSchema().getColumnInfo(com.melrovan.android.data.storage.model.space.SpaceEntity.class), (com.melrovan.android.data.storage.model.space.SpaceEntity) obj, update, cache, flags));
        } else if (clazz.equals(com.melrovan.android.data.storage.model.smartdevice.TraitParamEntity.class)) {
            return clazz.cast(com_melrovan_android_data_storage_model_smartdevice_TraitParamEntityRealmProxy.copyOrUpdate(realm, (com_melrovan_android_data_storage_model_smartdevice_TraitParamEntityRealmProxy.TraitParamEntityColumnInfo) realm.getSchema().getColumnInfo(com.melrovan.android.data.storage.model.smartdevice.TraitParamEntity.class), (com.melrovan.android.data.storage.model.smartdevice.TraitParamEntity) obj, update, cache, flags));
        } else if (clazz.equals(com.melrovan.android.data.storage.model.smartdevice.TraitEntity.class)) {
            return clazz.cast(com_melrovan_android_data_storage_model_smartdevice_TraitEntityRealmProxy.copyOrUpdate(realm, (com_melrovan_android_data_storage_model_smartdevice_TraitEntityRealmProxy.TraitEntityColumnInfo) realm.getSchema().getColumnInfo(com.melrovan.android.data.storage.model.smartdevice.TraitEntity.class), (com.melrovan.android.data.storage.model.smartdevice.TraitEntity) obj, update, cache, flags));
        } else if (clazz.equals(com.melrovan.android.data.storage.model.smartdevice.SmartDeviceSummaryEntity.class)) {
            return clazz.cast(com_melrovan_android_data_storage_model_smartdevice_SmartDeviceSummaryEntityRealmProxy.copyOrUpdate(realm, (com_melrovan_android_data_storage_model_smartdevice_SmartDeviceSummaryEntityRealmProxy.SmartDeviceSummaryEntityColumnInfo) realm.getSchema().getColumnInfo(com.melrovan.android.data.storage.model.smartdevice.SmartDeviceSummaryEntity.class), (com.melrovan.android.data.storage.model.smartdevice.SmartDeviceSummaryEntity) obj, update, cache, flags));
        } else if (clazz.equals(com.melrovan.android.data.storage.model.smartdevice.SmartDeviceLogEntity.class)) {
            return clazz.cast(com_melrovan_android_data_storage_model_smartdevice_SmartDeviceLogEntityRealmProxy.copyOrUpdate(realm, (com_melrovan_android_data_storage_model_smartdevice_SmartDeviceLogEntityRealmProxy.SmartDeviceLogEntityColumnInfo) realm.getSchema().getColumnInfo(com.melrovan.android.data.storage.model.smartdevice.SmartDeviceLogEntity.class), (com.melrovan.android.data.storage.model.smartdevice.SmartDeviceLogEntity) obj, update, cache, flags));
        } else if (clazz.equals(com.melrovan.android.data.storage.model.smartdevice.SmartDeviceEntity.class)) {
            // The column-info type named in the cast is nested in the matching proxy class; a cast
            // to another proxy's type would fail at run time, not at compile time.
            return clazz.cast(com_melrovan_android_data_storage_model_smartdevice_SmartDeviceEntityRealmProxy.copyOrUpdate(realm, (com_melrovan_android_data_storage_model_smartdevice_SmartDeviceEntityRealmProxy.SmartDeviceEntityColumnInfo) realm.getSchema().getColumnInfo(com.melrovan.android.data.storage.model.smartdevice.SmartDeviceEntity.class), (com.melrovan.android.data.storage.model.smartdevice.SmartDeviceEntity) obj, update, cache, flags));
        } else if (clazz.equals(com.melrovan.android.data.storage.model.VersionQueryEntity.class)) {
            return clazz.cast(com_melrovan_android_data_storage_model_VersionQueryEntityRealmProxy.copyOrUpdate(realm, (com_melrovan_android_data_storage_model_VersionQueryEntityRealmProxy.VersionQueryEntityColumnInfo) realm.getSchema().getColumnInfo(com.melrovan.android.data.storage.model.VersionQueryEntity.class), (com.melrovan.android.data.storage.model.VersionQueryEntity) obj, update, cache, flags));
        } else if (clazz.equals(com.melrovan.android.data.storage.model.UserEntity.class)) {
            return clazz.cast(com_melrovan_android_data_storage_model_UserEntityRealmProxy.copyOrUpdate(realm, (com_melrovan_android_data_storage_model_UserEntityRealmProxy.UserEntityColumnInfo) realm.getSchema().getColumnInfo(com.melrovan.android.data.storage.model.UserEntity.class), (com.melrovan.android.data.storage.model.UserEntity) obj, update, cache, flags));
        } else if (clazz.equals(com.melrovan.android.data.storage.model.TypedDownlinkEntity.class)) {
            return clazz.cast(com_melrovan_android_data_storage_model_TypedDownlinkEntityRealmProxy.copyOrUpdate(realm, (com_melrovan_android_data_storage_model_TypedDownlinkEntityRealmProxy.TypedDownlinkEntityColumnInfo) realm.getSchema().getColumnInfo(com.melrovan.android.data.storage.model.TypedDownlinkEntity.class), (com.melrovan.android.data.storage.model.TypedDownlinkEntity) obj, update, cache, flags));
        } else if (clazz.equals(com.melrovan.android.data.storage.model.SystemLogsEntity.class)) {
            return clazz.cast(com_melrovan_android_data_storage_model_SystemLogsEntityRealmProxy.copyOrUpdate(realm, (com_melrovan_android_data_storage_model_SystemLogsEntityRealmProxy.SystemLogsEntityColumnInfo) realm.getSchema().getColumnInfo(com.melrovan.android.data.storage.model.SystemLogsEntity.class), (com.melrovan.android.data.storage.model.SystemLogsEntity) obj, update, cache, flags));
        } else if (clazz.equals(com.melrovan.android.data.storage.model.SyncCompleteEntity.class)) {
            return clazz.cast(com_melrovan_android_data_storage_model_SyncCompleteEntityRealmProxy.copyOrUpdate(realm, (com_melrovan_android_data_storage_model_SyncCompleteEntityRealmProxy.SyncCompleteEntityColumnInfo) realm.getSchema().getColumnInfo(com.melrovan.android.data.storage.model.SyncCompleteEntity.class), (com.melrovan.android.data.storage.model.SyncCompleteEntity) obj, update, cache, flags));
        } else if (clazz.equals(com.melrovan.android.data.storage.model.MemfaultEntity.class)) {
            return clazz.cast(com_melrovan_android_data_storage_model_MemfaultEntityRealmProxy.copyOrUpdate(realm, (com_melrovan_android_data_storage_model_MemfaultEntityRealmProxy.MemfaultEntityColumnInfo) realm.getSchema().getColumnInfo(com.melrovan.android.data.storage.model.MemfaultEntity.class), (com.melrovan.android.data.storage.model.MemfaultEntity) obj, update, cache, flags));
        } else if (clazz.equals(com.melrovan.android.data.storage.model.LockEntityV2.class)) {
            return clazz.cast(com_melrovan_android_data_storage_model_LockEntityV2RealmProxy.copyOrUpdate(realm, (com_melrovan_android_data_storage_model_LockEntityV2RealmProxy.LockEntityV2ColumnInfo) realm.getSchema().getColumnInfo(com.melrovan.android.data.storage.model.LockEntityV2.class), (com.melrovan.android.data.storage.model.LockEntityV2) obj, update, cache, flags));
        } else if (clazz.equals(com.melrovan.android.data.storage.model.LockEntity.class)) {
            return clazz.cast(com_melrovan_android_data_storage_model_LockEntityRealmProxy.copyOrUpdate(realm, (com_melrovan_android_data_storage_model_LockEntityRealmProxy.LockEntityColumnInfo) realm.getSchema().getColumnInfo(com.melrovan.android.data.storage.model.LockEntity.class), (com.melrovan.android.data.storage.model.LockEntity) obj, update, cache, flags));
        } else if (clazz.equals(com.melrovan.android.data.storage.model.IntercomSettingsEntity.class)) {
            return clazz.cast(com_melrovan_android_data_storage_model_IntercomSettingsEntityRealmProxy.copyOrUpdate(realm, (com_melrovan_android_data_storage_model_IntercomSettingsEntityRealmProxy.IntercomSettingsEntityColumnInfo) realm.getSchema().getColumnInfo(com.melrovan.android.data.storage.model.IntercomSettingsEntity.class), (com.melrovan.android.data.storage.model.IntercomSettingsEntity) obj, update, cache, flags));
        } else if (clazz.equals(com.melrovan.android.data.storage.model.FirmwareUpgradeSessionEntity.class)) {
            return clazz.cast(com_melrovan_android_data_storage_model_FirmwareUpgradeSessionEntityRealmProxy.copyOrUpdate(realm, (com_melrovan_android_data_storage_model_FirmwareUpgradeSessionEntityRealmProxy.FirmwareUpgradeSessionEntityColumnInfo) realm.getSchema().getColumnInfo(com.melrovan.android.data.storage.model.FirmwareUpgradeSessionEntity.class), (com.melrovan.android.data.storage.model.FirmwareUpgradeSessionEntity) obj, update, cache, flags));
        } else if (clazz.equals(com.melrovan.android.data.storage.model.DoorOrderTokenEntity.class)) {
            return clazz.cast(com_melrovan_android_data_storage_model_DoorOrderTokenEntityRealmProxy.copyOrUpdate(realm, (com_melrovan_android_data_storage_model_DoorOrderTokenEntityRealmProxy.DoorOrderTokenEntityColumnInfo) realm.getSchema().getColumnInfo(com.melrovan.android.data.storage.model.DoorOrderTokenEntity.class), (com.melrovan.android.data.storage.model.DoorOrderTokenEntity) obj, update, cache, flags));
        } else if (clazz.equals(com.melrovan.android.data.storage.model.DoorCodeEntity.class)) {
            return clazz.cast(com_melrovan_android_data_storage_model_DoorCodeEntityRealmProxy.copyOrUpdate(realm, (com_melrovan_android_data_storage_model_DoorCodeEntityRealmProxy.DoorCodeEntityColumnInfo) realm.getSchema().getColumnInfo(com.melrovan.android.data.storage.model.DoorCodeEntity.class), (com.melrovan.android.data.storage.model.DoorCodeEntity) obj, update, cache, flags));
        } else if (clazz.equals(com.melrovan.android.data.storage.model.BuildingEntity.class)) {
            return clazz.cast(com_melrovan_android_data_storage_model_BuildingEntityRealmProxy.copyOrUpdate(realm, (com_melrovan_android_data_storage_model_BuildingEntityRealmProxy.BuildingEntityColumnInfo) realm.getSchema().getColumnInfo(com.melrovan.android.data.storage.model.BuildingEntity.class), (com.melrovan.android.data.storage.model.BuildingEntity) obj, update, cache, flags));
        } else if (clazz.equals(com.melrovan.android.data.storage.model.BuildingAddressEntity.class)) {
            return clazz.cast(com_melrovan_android_data_storage_model_BuildingAddressEntityRealmProxy.copyOrUpdate(realm, (com_melrovan_android_data_storage_model_BuildingAddressEntityRealmProxy.BuildingAddressEntityColumnInfo) realm.getSchema().getColumnInfo(com.melrovan.android.data.storage.model.BuildingAddressEntity.class), (com.melrovan.android.data.storage.model.BuildingAddressEntity) obj, update, cache, flags));
        } else if (clazz.equals(com.melrovan.android.data.storage.model.BatteryEntity.class)) {
            return clazz.cast(com_melrovan_android_data_storage_model_BatteryEntityRealmProxy.copyOrUpdate(realm, (com_melrovan_android_data_storage_model_BatteryEntityRealmProxy.BatteryEntityColumnInfo) realm.getSchema().getColumnInfo(com.melrovan.android.data.storage.model.BatteryEntity.class), (com.melrovan.android.data.storage.model.BatteryEntity) obj, update, cache, flags));
        } else if (clazz.equals(com.melrovan.android.data.storage.model.ActivityEntity.class)) {
            return clazz.cast(com_melrovan_android_data_storage_model_ActivityEntityRealmProxy.copyOrUpdate(realm, (com_melrovan_android_data_storage_model_ActivityEntityRealmProxy.ActivityEntityColumnInfo) realm.getSchema().getColumnInfo(com.melrovan.android.data.storage.model.ActivityEntity.class), (com.melrovan.android.data.storage.model.ActivityEntity) obj, update, cache, flags));
        } else if (clazz.equals(com.melrovan.android.data.storage.model.AccessLogsImagesEntity.class)) {
            return clazz.cast(com_melrovan_android_data_storage_model_AccessLogsImagesEntityRealmProxy.copyOrUpdate(realm, (com_melrovan_android_data_storage_model_AccessLogsImagesEntityRealmProxy.AccessLogsImagesEntityColumnInfo) realm.getSchema().getColumnInfo(com.melrovan.android.data.storage.model.AccessLogsImagesEntity.class), (com.melrovan.android.data.storage.model.AccessLogsImagesEntity) obj, update, cache, flags));
        } else if (clazz.equals(com.melrovan.android.data.storage.model.AccessLogsEntity.class)) {
            return clazz.cast(com_melrovan_android_data_storage_model_AccessLogsEntityRealmProxy.copyOrUpdate(realm, (com_melrovan_android_data_storage_model_AccessLogsEntityRealmProxy.AccessLogsEntityColumnInfo) realm.getSchema().getColumnInfo(com.melrovan.android.data.storage.model.AccessLogsEntity.class), (com.melrovan.android.data.storage.model.AccessLogsEntity) obj, update, cache, flags));
        } else {
            // Unknown classes fail before the schema is consulted, so no column info is looked up
            // for them.
            throw getMissingProxyClassException(clazz);
        }
    }

    /**
     * Builds the column info for one model class from the native schema info by delegating to that
     * proxy's static createColumnInfo. The class comes in as an argument rather than from an
     * object, so no getSuperclass step is needed. A proxy class passed here would match no branch.
     */
    @Override
    public ColumnInfo createColumnInfo(Class<? extends RealmModel> clazz, OsSchemaInfo schemaInfo) {
        // checkClass runs before any comparison, so whatever it enforces applies to every call,
        // including calls for classes listed below.
        checkClass(clazz);

        if (clazz.equals(com.melrovan.android.data.storage.model.space.SpaceEntity.class)) {
            // schemaInfo is passed on as given, and the proxy's result is returned without any
            // cast, because every branch already returns a ColumnInfo.
            return com_melrovan_android_data_storage_model_space_SpaceEntityRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(com.melrovan.android.data.storage.model.smartdevice.TraitParamEntity.class)) {
            return com_melrovan_android_data_storage_model_smartdevice_TraitParamEntityRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(com.melrovan.android.data.storage.model.smartdevice.TraitEntity.class)) {
            return com_melrovan_android_data_storage_model_smartdevice_TraitEntityRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(com.melrovan.android.data.storage.model.smartdevice.SmartDeviceSummaryEntity.class)) {
            return com_melrovan_android_data_storage_model_smartdevice_SmartDeviceSummaryEntityRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(com.melrovan.android.data.storage.model.smartdevice.SmartDeviceLogEntity.class)) {
            return com_melrovan_android_data_storage_model_smartdevice_SmartDeviceLogEntityRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(com.melrovan.android.data.storage.model.smartdevice.SmartDeviceEntity.class)) {
            return com_melrovan_android_data_storage_model_smartdevice_SmartDeviceEntityRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(com.melrovan.android.data.storage.model.VersionQueryEntity.class)) {
            return com_melrovan_android_data_storage_model_VersionQueryEntityRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(com.melrovan.android.data.storage.model.UserEntity.class)) {
            return com_melrovan_android_data_storage_model_UserEntityRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(com.melrovan.android.data.storage.model.TypedDownlinkEntity.class)) {
            return com_melrovan_android_data_storage_model_TypedDownlinkEntityRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(com.melrovan.android.data.storage.model.SystemLogsEntity.class)) {
            return com_melrovan_android_data_storage_model_SystemLogsEntityRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(com.melrovan.android.data.storage.model.SyncCompleteEntity.class)) {
            return com_melrovan_android_data_storage_model_SyncCompleteEntityRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(com.melrovan.android.data.storage.model.MemfaultEntity.class)) {
            return com_melrovan_android_data_storage_model_MemfaultEntityRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(com.melrovan.android.data.storage.model.LockEntityV2.class)) {
            return com_melrovan_android_data_storage_model_LockEntityV2RealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(com.melrovan.android.data.storage.model.LockEntity.class)) {
            return com_melrovan_android_data_storage_model_LockEntityRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(com.melrovan.android.data.storage.model.IntercomSettingsEntity.class)) {
            return com_melrovan_android_data_storage_model_IntercomSettingsEntityRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(com.melrovan.android.data.storage.model.FirmwareUpgradeSessionEntity.class)) {
            return com_melrovan_android_data_storage_model_FirmwareUpgradeSessionEntityRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(com.melrovan.android.data.storage.model.DoorOrderTokenEntity.class)) {
            return com_melrovan_android_data_storage_model_DoorOrderTokenEntityRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(com.melrovan.android.data.storage.model.DoorCodeEntity.class)) {
            return com_melrovan_android_data_storage_model_DoorCodeEntityRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(com.melrovan.android.data.storage.model.BuildingEntity.class)) {
            return com_melrovan_android_data_storage_model_BuildingEntityRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(com.melrovan.android.data.storage.model.BuildingAddressEntity.class)) {
            return com_melrovan_android_data_storage_model_BuildingAddressEntityRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(com.melrovan.android.data.storage.model.BatteryEntity.class)) {
            return com_melrovan_android_data_storage_model_BatteryEntityRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(com.melrovan.android.data.storage.model.ActivityEntity.class)) {
            return com_melrovan_android_data_storage_model_ActivityEntityRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(com.melrovan.android.data.storage.model.AccessLogsImagesEntity.class)) {
            return com_melrovan_android_data_storage_model_AccessLogsImagesEntityRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(com.melrovan.android.data.storage.model.AccessLogsEntity.class)) {
            return com_melrovan_android_data_storage_model_AccessLogsEntityRealmProxy.createColumnInfo(schemaInfo);
        } else {
            // Only a class outside the 24 listed gets this far.
            throw getMissingProxyClassException(clazz);
        }
    }

    /**
     * Produces a copy of a proxy object through the proxy's static createDetachedCopy. The copy is
     * bounded by maxDepth and shares the cache map with the caller, and the result is cast back to
     * the model class.
     */
    @SuppressWarnings("cast")
    @Override
    public <E extends RealmModel> E createDetachedCopy(E realmObject, int maxDepth, Map<RealmModel, RealmObjectProxy.CacheData<RealmModel>> cache) {
        // This cast is correct because realmObject is generated by RealmProxy,
        // so its superclass is the model class
        @SuppressWarnings("unchecked") Class<E> clazz = (Class<E>) realmObject.getClass().getSuperclass();

        if (clazz.equals(com.melrovan.android.data.storage.model.space.SpaceEntity.class)) {
            // The literal 0 is the starting depth handed to the proxy, with maxDepth as the bound
            // alongside it. How depth is counted and compared happens inside the proxy. The same 0
            // is used in every branch.
            return clazz.cast(com_melrovan_android_data_storage_model_space_SpaceEntityRealmProxy.createDetachedCopy((com.melrovan.android.data.storage.model.space.SpaceEntity) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(com.melrovan.android.data.storage.model.smartdevice.TraitParamEntity.class)) {
            return clazz.cast(com_melrovan_android_data_storage_model_smartdevice_TraitParamEntityRealmProxy.createDetachedCopy((com.melrovan.android.data.storage.model.smartdevice.TraitParamEntity) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(com.melrovan.android.data.storage.model.smartdevice.TraitEntity.class)) {
            return clazz.cast(com_melrovan_android_data_storage_model_smartdevice_TraitEntityRealmProxy.createDetachedCopy((com.melrovan.android.data.storage.model.smartdevice.TraitEntity) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(com.melrovan.android.data.storage.model.smartdevice.SmartDeviceSummaryEntity.class)) {
            return clazz.cast(com_melrovan_android_data_storage_model_smartdevice_SmartDeviceSummaryEntityRealmProxy.createDetachedCopy((com.melrovan.android.data.storage.model.smartdevice.SmartDeviceSummaryEntity) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(com.melrovan.android.data.storage.model.smartdevice.SmartDeviceLogEntity.class)) {
            return clazz.cast(com_melrovan_android_data_storage_model_smartdevice_SmartDeviceLogEntityRealmProxy.createDetachedCopy((com.melrovan.android.data.storage.model.smartdevice.SmartDeviceLogEntity) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(com.melrovan.android.data.storage.model.smartdevice.SmartDeviceEntity.class)) {
            // The cast of realmObject to the model type succeeds for a proxy instance, because the
            // proxy extends its model class.
            return clazz.cast(com_melrovan_android_data_storage_model_smartdevice_SmartDeviceEntityRealmProxy.createDetachedCopy((com.melrovan.android.data.storage.model.smartdevice.SmartDeviceEntity) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(com.melrovan.android.data.storage.model.VersionQueryEntity.class)) {
            return clazz.cast(com_melrovan_android_data_storage_model_VersionQueryEntityRealmProxy.createDetachedCopy((com.melrovan.android.data.storage.model.VersionQueryEntity) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(com.melrovan.android.data.storage.model.UserEntity.class)) {
            return clazz.cast(com_melrovan_android_data_storage_model_UserEntityRealmProxy.createDetachedCopy((com.melrovan.android.data.storage.model.UserEntity) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(com.melrovan.android.data.storage.model.TypedDownlinkEntity.class)) {
            return clazz.cast(com_melrovan_android_data_storage_model_TypedDownlinkEntityRealmProxy.createDetachedCopy((com.melrovan.android.data.storage.model.TypedDownlinkEntity) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(com.melrovan.android.data.storage.model.SystemLogsEntity.class)) {
            return clazz.cast(com_melrovan_android_data_storage_model_SystemLogsEntityRealmProxy.createDetachedCopy((com.melrovan.android.data.storage.model.SystemLogsEntity) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(com.melrovan.android.data.storage.model.SyncCompleteEntity.class)) {
            return clazz.cast(com_melrovan_android_data_storage_model_SyncCompleteEntityRealmProxy.createDetachedCopy((com.melrovan.android.data.storage.model.SyncCompleteEntity) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(com.melrovan.android.data.storage.model.MemfaultEntity.class)) {
            return clazz.cast(com_melrovan_android_data_storage_model_MemfaultEntityRealmProxy.createDetachedCopy((com.melrovan.android.data.storage.model.MemfaultEntity) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(com.melrovan.android.data.storage.model.LockEntityV2.class)) {
            return clazz.cast(com_melrovan_android_data_storage_model_LockEntityV2RealmProxy.createDetachedCopy((com.melrovan.android.data.storage.model.LockEntityV2) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(com.melrovan.android.data.storage.model.LockEntity.class)) {
            return clazz.cast(com_melrovan_android_data_storage_model_LockEntityRealmProxy.createDetachedCopy((com.melrovan.android.data.storage.model.LockEntity) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(com.melrovan.android.data.storage.model.IntercomSettingsEntity.class)) {
            return clazz.cast(com_melrovan_android_data_storage_model_IntercomSettingsEntityRealmProxy.createDetachedCopy((com.melrovan.android.data.storage.model.IntercomSettingsEntity) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(com.melrovan.android.data.storage.model.FirmwareUpgradeSessionEntity.class)) {
            return clazz.cast(com_melrovan_android_data_storage_model_FirmwareUpgradeSessionEntityRealmProxy.createDetachedCopy((com.melrovan.android.data.storage.model.FirmwareUpgradeSessionEntity) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(com.melrovan.android.data.storage.model.DoorOrderTokenEntity.class)) {
            return clazz.cast(com_melrovan_android_data_storage_model_DoorOrderTokenEntityRealmProxy.createDetachedCopy((com.melrovan.android.data.storage.model.DoorOrderTokenEntity) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(com.melrovan.android.data.storage.model.DoorCodeEntity.class)) {
            return clazz.cast(com_melrovan_android_data_storage_model_DoorCodeEntityRealmProxy.createDetachedCopy((com.melrovan.android.data.storage.model.DoorCodeEntity) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(com.melrovan.android.data.storage.model.BuildingEntity.class)) {
            return clazz.cast(com_melrovan_android_data_storage_model_BuildingEntityRealmProxy.createDetachedCopy((com.melrovan.android.data.storage.model.BuildingEntity) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(com.melrovan.android.data.storage.model.BuildingAddressEntity.class)) {
            return clazz.cast(com_melrovan_android_data_storage_model_BuildingAddressEntityRealmProxy.createDetachedCopy((com.melrovan.android.data.storage.model.BuildingAddressEntity) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(com.melrovan.android.data.storage.model.BatteryEntity.class)) {
            return clazz.cast(com_melrovan_android_data_storage_model_BatteryEntityRealmProxy.createDetachedCopy((com.melrovan.android.data.storage.model.BatteryEntity) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(com.melrovan.android.data.storage.model.ActivityEntity.class)) {
            return clazz.cast(com_melrovan_android_data_storage_model_ActivityEntityRealmProxy.createDetachedCopy((com.melrovan.android.data.storage.model.ActivityEntity) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(com.melrovan.android.data.storage.model.AccessLogsImagesEntity.class)) {
            return clazz.cast(com_melrovan_android_data_storage_model_AccessLogsImagesEntityRealmProxy.createDetachedCopy((com.melrovan.android.data.storage.model.AccessLogsImagesEntity) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(com.melrovan.android.data.storage.model.AccessLogsEntity.class)) {
            return clazz.cast(com_melrovan_android_data_storage_model_AccessLogsEntityRealmProxy.createDetachedCopy((com.melrovan.android.data.storage.model.AccessLogsEntity) realmObject, 0, maxDepth, cache));
        } else {
            // This fires when the resolved superclass is not one of the 24 models, for example
            // when the argument was not a proxy instance.
            throw getMissingProxyClassException(clazz);
        }
    }

    /**
     * Each of the 24 branches throws the not-embedded exception naming its class, which matches
     * isEmbedded returning false for all of them. The method therefore never updates anything for
     * these models. The source object, realm, cache and flags are never read.
     */
    @SuppressWarnings("cast")
    @Override
    public <E extends RealmModel> void updateEmbeddedObject(Realm realm, E unmanagedSrcObject, E unmanagedDstObject, Map<RealmModel, RealmObjectProxy> cache, Set<ImportFlag> flags) {
        // This cast is correct because unmanagedDstObject is generated by RealmProxy,
        // so its superclass is the model class
        @SuppressWarnings("unchecked") Class<E> clazz = (Class<E>) unmanagedDstObject.getClass().getSuperclass();

        if (clazz.equals(com.melrovan.android.data.storage.model.space.SpaceEntity.class)) {
            // The fully qualified class name is passed as a string literal. It must be edited
            // along with the class if the model moves packages or is renamed, because nothing in
            // the code ties the literal to the class.
            throw getNotEmbeddedClassException("com.melrovan.android.data.storage.model.space.SpaceEntity");
        } else if (clazz.equals(com.melrovan.android.data.storage.model.smartdevice.TraitParamEntity.class)) {
            throw getNotEmbeddedClassException("com.melrovan.android.data.storage.model.smartdevice.TraitParamEntity");
        } else if (clazz.equals(com.melrovan.android.data.storage.model.smartdevice.TraitEntity.class)) {
            throw getNotEmbeddedClassException("com.melrovan.android.data.storage.model.smartdevice.TraitEntity");
        } else if (clazz.equals(com.melrovan.android.data.storage.model.smartdevice.SmartDeviceSummaryEntity.class)) {
            throw getNotEmbeddedClassException("com.melrovan.android.data.storage.model.smartdevice.SmartDeviceSummaryEntity");
        } else if (clazz.equals(com.melrovan.android.data.storage.model.smartdevice.SmartDeviceLogEntity.class)) {
            throw getNotEmbeddedClassException("com.melrovan.android.data.storage.model.smartdevice.SmartDeviceLogEntity");
        } else if (clazz.equals(com.melrovan.android.data.storage.model.smartdevice.SmartDeviceEntity.class)) {
            // Same pattern for the smartdevice subpackage: the literal spells out the full package
            // path, not the simple name used by getClazzImpl.
            throw getNotEmbeddedClassException("com.melrovan.android.data.storage.model.smartdevice.SmartDeviceEntity");
        } else if (clazz.equals(com.melrovan.android.data.storage.model.VersionQueryEntity.class)) {
            throw getNotEmbeddedClassException("com.melrovan.android.data.storage.model.VersionQueryEntity");
        } else if (clazz.equals(com.melrovan.android.data.storage.model.UserEntity.class)) {
            throw getNotEmbeddedClassException("com.melrovan.android.data.storage.model.UserEntity");
        } else if (clazz.equals(com.melrovan.android.data.storage.model.TypedDownlinkEntity.class)) {
            throw getNotEmbeddedClassException("com.melrovan.android.data.storage.model.TypedDownlinkEntity");
        } else if (clazz.equals(com.melrovan.android.data.storage.model.SystemLogsEntity.class)) {
            throw getNotEmbeddedClassException("com.melrovan.android.data.storage.model.SystemLogsEntity");
        } else if (clazz.equals(com.melrovan.android.data.storage.model.SyncCompleteEntity.class)) {
            throw getNotEmbeddedClassException("com.melrovan.android.data.storage.model.SyncCompleteEntity");
        } else if (clazz.equals(com.melrovan.android.data.storage.model.MemfaultEntity.class)) {
            throw getNotEmbeddedClassException("com.melrovan.android.data.storage.model.MemfaultEntity");
        } else if (clazz.equals(com.melrovan.android.data.storage.model.LockEntityV2.class)) {
            throw getNotEmbeddedClassException("com.melrovan.android.data.storage.model.LockEntityV2");
        } else if (clazz.equals(com.melrovan.android.data.storage.model.LockEntity.class)) {
            throw getNotEmbeddedClassException("com.melrovan.android.data.storage.model.LockEntity");
        } else if (clazz.equals(com.melrovan.android.data.storage.model.IntercomSettingsEntity.class)) {
            throw getNotEmbeddedClassException("com.melrovan.android.data.storage.model.IntercomSettingsEntity");
        } else if (clazz.equals(com.melrovan.android.data.storage.model.FirmwareUpgradeSessionEntity.class)) {
            throw getNotEmbeddedClassException("com.melrovan.android.data.storage.model.FirmwareUpgradeSessionEntity");
        } else if (clazz.equals(com.melrovan.android.data.storage.model.DoorOrderTokenEntity.class)) {
            throw getNotEmbeddedClassException("com.melrovan.android.data.storage.model.DoorOrderTokenEntity");
        } else if (clazz.equals(com.melrovan.android.data.storage.model.DoorCodeEntity.class)) {
            throw getNotEmbeddedClassException("com.melrovan.android.data.storage.model.DoorCodeEntity");
        } else if (clazz.equals(com.melrovan.android.data.storage.model.BuildingEntity.class)) {
            throw getNotEmbeddedClassException("com.melrovan.android.data.storage.model.BuildingEntity");
        } else if (clazz.equals(com.melrovan.android.data.storage.model.BuildingAddressEntity.class)) {
            throw getNotEmbeddedClassException("com.melrovan.android.data.storage.model.BuildingAddressEntity");
        } else if (clazz.equals(com.melrovan.android.data.storage.model.BatteryEntity.class)) {
            throw getNotEmbeddedClassException("com.melrovan.android.data.storage.model.BatteryEntity");
        } else if (clazz.equals(com.melrovan.android.data.storage.model.ActivityEntity.class)) {
            throw getNotEmbeddedClassException("com.melrovan.android.data.storage.model.ActivityEntity");
        } else if (clazz.equals(com.melrovan.android.data.storage.model.AccessLogsImagesEntity.class)) {
            throw getNotEmbeddedClassException("com.melrovan.android.data.storage.model.AccessLogsImagesEntity");
        } else if (clazz.equals(com.melrovan.android.data.storage.model.AccessLogsEntity.class)) {
            throw getNotEmbeddedClassException("com.melrovan.android.data.storage.model.AccessLogsEntity");
        } else {
            // Classes outside the module get the missing-proxy exception rather than the
            // not-embedded one, so callers can tell the two failures apart by type or message.
            throw getMissingProxyClassException(clazz);
        }
    }

    /**
     * Creates or updates an object of clazz from a JSONObject by delegating to the proxy. Unlike
     * the insert methods, the class comes from the caller, not from an object's runtime type. A
     * JSONException thrown while reading the object propagates unchanged through this method.
     */
    @Override
    public <E extends RealmModel> E createOrUpdateUsingJsonObject(Class<E> clazz, Realm realm, JSONObject json, boolean update)
        throws JSONException {
        // Checked before any dispatch, so the check also guards JSON input aimed at an unlisted
        // class.
        checkClass(clazz);

        if (clazz.equals(com.melrovan.android.data.storage.model.space.SpaceEntity.class)) {
            // update is passed through untouched. clazz.cast gives the proxy's result the caller's
            // type E and throws ClassCastException if that result is of another class.
            return clazz.cast(com_melrovan_android_data_storage_model_space_SpaceEntityRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(com.melrovan.android.data.storage.model.smartdevice.TraitParamEntity.class)) {
            return clazz.cast(com_melrovan_android_data_storage_model_smartdevice_TraitParamEntityRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(com.melrovan.android.data.storage.model.smartdevice.TraitEntity.class)) {
            return clazz.cast(com_melrovan_android_data_storage_model_smartdevice_TraitEntityRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(com.melrovan.android.data.storage.model.smartdevice.SmartDeviceSummaryEntity.class)) {
            return clazz.cast(com_melrovan_android_data_storage_model_smartdevice_SmartDeviceSummaryEntityRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(com.melrovan.android.data.storage.model.smartdevice.SmartDeviceLogEntity.class)) {
            return clazz.cast(com_melrovan_android_data_storage_model_smartdevice_SmartDeviceLogEntityRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(com.melrovan.android.data.storage.model.smartdevice.SmartDeviceEntity.class)) {
            // Same dispatch for the smartdevice models; the JSON object is handed over whole, and
            // field reading happens in the proxy.
            return clazz.cast(com_melrovan_android_data_storage_model_smartdevice_SmartDeviceEntityRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(com.melrovan.android.data.storage.model.VersionQueryEntity.class)) {
            return clazz.cast(com_melrovan_android_data_storage_model_VersionQueryEntityRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(com.melrovan.android.data.storage.model.UserEntity.class)) {
            return clazz.cast(com_melrovan_android_data_storage_model_UserEntityRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(com.melrovan.android.data.storage.model.TypedDownlinkEntity.class)) {
            return clazz.cast(com_melrovan_android_data_storage_model_TypedDownlinkEntityRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(com.melrovan.android.data.storage.model.SystemLogsEntity.class)) {
            return clazz.cast(com_melrovan_android_data_storage_model_SystemLogsEntityRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(com.melrovan.android.data.storage.model.SyncCompleteEntity.class)) {
            return clazz.cast(com_melrovan_android_data_storage_model_SyncCompleteEntityRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(com.melrovan.android.data.storage.model.MemfaultEntity.class)) {
            return clazz.cast(com_melrovan_android_data_storage_model_MemfaultEntityRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(com.melrovan.android.data.storage.model.LockEntityV2.class)) {
            return clazz.cast(com_melrovan_android_data_storage_model_LockEntityV2RealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(com.melrovan.android.data.storage.model.LockEntity.class)) {
            return clazz.cast(com_melrovan_android_data_storage_model_LockEntityRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(com.melrovan.android.data.storage.model.IntercomSettingsEntity.class)) {
            return clazz.cast(com_melrovan_android_data_storage_model_IntercomSettingsEntityRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(com.melrovan.android.data.storage.model.FirmwareUpgradeSessionEntity.class)) {
            return clazz.cast(com_melrovan_android_data_storage_model_FirmwareUpgradeSessionEntityRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(com.melrovan.android.data.storage.model.DoorOrderTokenEntity.class)) {
            return clazz.cast(com_melrovan_android_data_storage_model_DoorOrderTokenEntityRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(com.melrovan.android.data.storage.model.DoorCodeEntity.class)) {
            return clazz.cast(com_melrovan_android_data_storage_model_DoorCodeEntityRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(com.melrovan.android.data.storage.model.BuildingEntity.class)) {
            return clazz.cast(com_melrovan_android_data_storage_model_BuildingEntityRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(com.melrovan.android.data.storage.model.BuildingAddressEntity.class)) {
            return clazz.cast(com_melrovan_android_data_storage_model_BuildingAddressEntityRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(com.melrovan.android.data.storage.model.BatteryEntity.class)) {
            return clazz.cast(com_melrovan_android_data_storage_model_BatteryEntityRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(com.melrovan.android.data.storage.model.ActivityEntity.class)) {
            return clazz.cast(com_melrovan_android_data_storage_model_ActivityEntityRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(com.melrovan.android.data.storage.model.AccessLogsImagesEntity.class)) {
            return clazz.cast(com_melrovan_android_data_storage_model_AccessLogsImagesEntityRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(com.melrovan.android.data.storage.model.AccessLogsEntity.class)) {
            return clazz.cast(com_melrovan_android_data_storage_model_AccessLogsEntityRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else {
            // An unknown class fails before the JSON object is touched at all.
            throw getMissingProxyClassException(clazz);
        }
    }

    /**
     * Streaming counterpart that reads from an android.util.JsonReader. There is no update flag in
     * this path. An IOException from the reader propagates out, and how far the reader is advanced
     * is determined by the proxy.
     */
    @Override
    public <E extends RealmModel> E createUsingJsonStream(Class<E> clazz, Realm realm, JsonReader reader)
        throws IOException {
        // Runs before the reader is handed anywhere, so a rejected class leaves the reader where
        // the caller left it, as far as this method is concerned.
        checkClass(clazz);

        if (clazz.equals(com.melrovan.android.data.storage.model.space.SpaceEntity.class)) {
            // The realm and reader go to the proxy as given, and the result is cast to the
            // caller's requested class.
            return clazz.cast(com_melrovan_android_data_storage_model_space_SpaceEntityRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(com.melrovan.android.data.storage.model.smartdevice.TraitParamEntity.class)) {
            return clazz.cast(com_melrovan_android_data_storage_model_smartdevice_TraitParamEntityRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(com.melrovan.android.data.storage.model.smartdevice.TraitEntity.class)) {
            return clazz.cast(com_melrovan_android_data_storage_model_smartdevice_TraitEntityRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(com.melrovan.android.data.storage.model.smartdevice.SmartDeviceSummaryEntity.class)) {
            return clazz.cast(com_melrovan_android_data_storage_model_smartdevice_SmartDeviceSummaryEntityRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(com.melrovan.android.data.storage.model.smartdevice.SmartDeviceLogEntity.class)) {
            return clazz.cast(com_melrovan_android_data_storage_model_smartdevice_SmartDeviceLogEntityRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(com.melrovan.android.data.storage.model.smartdevice.SmartDeviceEntity.class)) {
            return clazz.cast(com_melrovan_android_data_storage_model_smartdevice_SmartDeviceEntityRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(com.melrovan.android.data.storage.model.VersionQueryEntity.class)) {
            return clazz.cast(com_melrovan_android_data_storage_model_VersionQueryEntityRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(com.melrovan.android.data.storage.model.UserEntity.class)) {
            return clazz.cast(com_melrovan_android_data_storage_model_UserEntityRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(com.melrovan.android.data.storage.model.TypedDownlinkEntity.class)) {
            return clazz.cast(com_melrovan_android_data_storage_model_TypedDownlinkEntityRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(com.melrovan.android.data.storage.model.SystemLogsEntity.class)) {
            return clazz.cast(com_melrovan_android_data_storage_model_SystemLogsEntityRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(com.melrovan.android.data.storage.model.SyncCompleteEntity.class)) {
            return clazz.cast(com_melrovan_android_data_storage_model_SyncCompleteEntityRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(com.melrovan.android.data.storage.model.MemfaultEntity.class)) {
            return clazz.cast(com_melrovan_android_data_storage_model_MemfaultEntityRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(com.melrovan.android.data.storage.model.LockEntityV2.class)) {
            return clazz.cast(com_melrovan_android_data_storage_model_LockEntityV2RealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(com.melrovan.android.data.storage.model.LockEntity.class)) {
            return clazz.cast(com_melrovan_android_data_storage_model_LockEntityRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(com.melrovan.android.data.storage.model.IntercomSettingsEntity.class)) {
            return clazz.cast(com_melrovan_android_data_storage_model_IntercomSettingsEntityRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(com.melrovan.android.data.storage.model.FirmwareUpgradeSessionEntity.class)) {
            return clazz.cast(com_melrovan_android_data_storage_model_FirmwareUpgradeSessionEntityRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(com.melrovan.android.data.storage.model.DoorOrderTokenEntity.class)) {
            return clazz.cast(com_melrovan_android_data_storage_model_DoorOrderTokenEntityRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(com.melrovan.android.data.storage.model.DoorCodeEntity.class)) {
            return clazz.cast(com_melrovan_android_data_storage_model_DoorCodeEntityRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(com.melrovan.android.data.storage.model.BuildingEntity.class)) {
            return clazz.cast(com_melrovan_android_data_storage_model_BuildingEntityRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(com.melrovan.android.data.storage.model.BuildingAddressEntity.class)) {
            return clazz.cast(com_melrovan_android_data_storage_model_BuildingAddressEntityRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(com.melrovan.android.data.storage.model.BatteryEntity.class)) {
            return clazz.cast(com_melrovan_android_data_storage_model_BatteryEntityRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(com.melrovan.android.data.storage.model.ActivityEntity.class)) {
            return clazz.cast(com_melrovan_android_data_storage_model_ActivityEntityRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(com.melrovan.android.data.storage.model.AccessLogsImagesEntity.class)) {
            return clazz.cast(com_melrovan_android_data_storage_model_AccessLogsImagesEntityRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(com.melrovan.android.data.storage.model.AccessLogsEntity.class)) {
            return clazz.cast(com_melrovan_android_data_storage_model_AccessLogsEntityRealmProxy.createUsingJsonStream(realm, reader));
        } else {
            // The reader is not touched on this path, because the exception comes before any proxy
            // call.
            throw getMissingProxyClassException(clazz);
        }
    }

    /**
     * Maps a simple class name, without package, back to its model class. String.equals is case
     * sensitive, so "userentity" matches nothing and throws. checkClassName runs first, so
     * whatever it rejects never reaches the comparisons.
     */
    @Override
    public Class<? extends RealmModel> getClazzImpl(String className) {
        checkClassName(className);

        // Each name is compared exactly. "LockEntityV2" and "LockEntity" therefore cannot match
        // each other despite their shared prefix, and "SpaceEntity" yields the class from the
        // space subpackage even though no package is given.
        if (className.equals("SpaceEntity")) {
            // The returned class is the model class, never the proxy class, which is the form the
            // other dispatch methods compare against.
            return com.melrovan.android.data.storage.model.space.SpaceEntity.class;
        } else if (className.equals("TraitParamEntity")) {
            return com.melrovan.android.data.storage.model.smartdevice.TraitParamEntity.class;
        } else if (className.equals("TraitEntity")) {
            return com.melrovan.android.data.storage.model.smartdevice.TraitEntity.class;
        } else if (className.equals("SmartDeviceSummaryEntity")) {
            return com.melrovan.android.data.storage.model.smartdevice.SmartDeviceSummaryEntity.class;
        } else if (className.equals("SmartDeviceLogEntity")) {
            return com.melrovan.android.data.storage.model.smartdevice.SmartDeviceLogEntity.class;
        } else if (className.equals("SmartDeviceEntity")) {
            return com.melrovan.android.data.storage.model.smartdevice.SmartDeviceEntity.class;
        } else if (className.equals("VersionQueryEntity")) {
            return com.melrovan.android.data.storage.model.VersionQueryEntity.class;
        } else if (className.equals("UserEntity")) {
            return com.melrovan.android.data.storage.model.UserEntity.class;
        } else if (className.equals("TypedDownlinkEntity")) {
            return com.melrovan.android.data.storage.model.TypedDownlinkEntity.class;
        } else if (className.equals("SystemLogsEntity")) {
            return com.melrovan.android.data.storage.model.SystemLogsEntity.class;
        } else if (className.equals("SyncCompleteEntity")) {
            return com.melrovan.android.data.storage.model.SyncCompleteEntity.class;
        } else if (className.equals("MemfaultEntity")) {
            return com.melrovan.android.data.storage.model.MemfaultEntity.class;
        } else if (className.equals("LockEntityV2")) {
            return com.melrovan.android.data.storage.model.LockEntityV2.class;
        } else if (className.equals("LockEntity")) {
            return com.melrovan.android.data.storage.model.LockEntity.class;
        } else if (className.equals("IntercomSettingsEntity")) {
            return com.melrovan.android.data.storage.model.IntercomSettingsEntity.class;
        } else if (className.equals("FirmwareUpgradeSessionEntity")) {
            return com.melrovan.android.data.storage.model.FirmwareUpgradeSessionEntity.class;
        } else if (className.equals("DoorOrderTokenEntity")) {
            return com.melrovan.android.data.storage.model.DoorOrderTokenEntity.class;
        } else if (className.equals("DoorCodeEntity")) {
            return com.melrovan.android.data.storage.model.DoorCodeEntity.class;
        } else if (className.equals("BuildingEntity")) {
            return com.melrovan.android.data.storage.model.BuildingEntity.class;
        } else if (className.equals("BuildingAddressEntity")) {
            return com.melrovan.android.data.storage.model.BuildingAddressEntity.class;
        } else if (className.equals("BatteryEntity")) {
            return com.melrovan.android.data.storage.model.BatteryEntity.class;
        } else if (className.equals("ActivityEntity")) {
            return com.melrovan.android.data.storage.model.ActivityEntity.class;
        } else if (className.equals("AccessLogsImagesEntity")) {
            return com.melrovan.android.data.storage.model.AccessLogsImagesEntity.class;
        } else if (className.equals("AccessLogsEntity")) {
            return com.melrovan.android.data.storage.model.AccessLogsEntity.class;
        } else {
            // This overload takes the name string, because no class was found that could be passed
            // instead.
            throw getMissingProxyClassException(className);
        }
    }

    /**
     * Builds a new map on each call from each proxy's getExpectedObjectSchemaInfo, with one entry
     * per model class. Its keys are the same 24 classes as MODEL_CLASSES. Callers get a fresh,
     * mutable HashMap, so changing it affects neither this mediator nor other callers.
     */
    @Override
    public Map<Class<? extends RealmModel>, OsObjectSchemaInfo> getExpectedObjectSchemaInfoMap() {
        // Capacity 24 is rounded up by HashMap to a 32-slot table with a threshold of 24 at load
        // factor 0.75. All 24 entries below therefore fit without a resize.
        Map<Class<? extends RealmModel>, OsObjectSchemaInfo> infoMap = new HashMap<Class<? extends RealmModel>, OsObjectSchemaInfo>(24);
        // Keys are model classes and values come from the static method of the matching proxy. A
        // key paired with another model's proxy would silently give that class the wrong schema,
        // because put does no checking.
        infoMap.put(com.melrovan.android.data.storage.model.space.SpaceEntity.class, com_melrovan_android_data_storage_model_space_SpaceEntityRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(com.melrovan.android.data.storage.model.smartdevice.TraitParamEntity.class, com_melrovan_android_data_storage_model_smartdevice_TraitParamEntityRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(com.melrovan.android.data.storage.model.smartdevice.TraitEntity.class, com_melrovan_android_data_storage_model_smartdevice_TraitEntityRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(com.melrovan.android.data.storage.model.smartdevice.SmartDeviceSummaryEntity.class, com_melrovan_android_data_storage_model_smartdevice_SmartDeviceSummaryEntityRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(com.melrovan.android.data.storage.model.smartdevice.SmartDeviceLogEntity.class, com_melrovan_android_data_storage_model_smartdevice_SmartDeviceLogEntityRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(com.melrovan.android.data.storage.model.smartdevice.SmartDeviceEntity.class, com_melrovan_android_data_storage_model_smartdevice_SmartDeviceEntityRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(com.melrovan.android.data.storage.model.VersionQueryEntity.class, com_melrovan_android_data_storage_model_VersionQueryEntityRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(com.melrovan.android.data.storage.model.UserEntity.class, com_melrovan_android_data_storage_model_UserEntityRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(com.melrovan.android.data.storage.model.TypedDownlinkEntity.class, com_melrovan_android_data_storage_model_TypedDownlinkEntityRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(com.melrovan.android.data.storage.model.SystemLogsEntity.class, com_melrovan_android_data_storage_model_SystemLogsEntityRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(com.melrovan.android.data.storage.model.SyncCompleteEntity.class, com_melrovan_android_data_storage_model_SyncCompleteEntityRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(com.melrovan.android.data.storage.model.MemfaultEntity.class, com_melrovan_android_data_storage_model_MemfaultEntityRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(com.melrovan.android.data.storage.model.LockEntityV2.class, com_melrovan_android_data_storage_model_LockEntityV2RealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(com.melrovan.android.data.storage.model.LockEntity.class, com_melrovan_android_data_storage_model_LockEntityRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(com.melrovan.android.data.storage.model.IntercomSettingsEntity.class, com_melrovan_android_data_storage_model_IntercomSettingsEntityRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(com.melrovan.android.data.storage.model.FirmwareUpgradeSessionEntity.class, com_melrovan_android_data_storage_model_FirmwareUpgradeSessionEntityRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(com.melrovan.android.data.storage.model.DoorOrderTokenEntity.class, com_melrovan_android_data_storage_model_DoorOrderTokenEntityRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(com.melrovan.android.data.storage.model.DoorCodeEntity.class, com_melrovan_android_data_storage_model_DoorCodeEntityRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(com.melrovan.android.data.storage.model.BuildingEntity.class, com_melrovan_android_data_storage_model_BuildingEntityRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(com.melrovan.android.data.storage.model.BuildingAddressEntity.class, com_melrovan_android_data_storage_model_BuildingAddressEntityRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(com.melrovan.android.data.storage.model.BatteryEntity.class, com_melrovan_android_data_storage_model_BatteryEntityRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(com.melrovan.android.data.storage.model.ActivityEntity.class, com_melrovan_android_data_storage_model_ActivityEntityRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(com.melrovan.android.data.storage.model.AccessLogsImagesEntity.class, com_melrovan_android_data_storage_model_AccessLogsImagesEntityRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(com.melrovan.android.data.storage.model.AccessLogsEntity.class, com_melrovan_android_data_storage_model_AccessLogsEntityRealmProxy.getExpectedObjectSchemaInfo());
        // The map is returned without an unmodifiable wrapper, unlike MODEL_CLASSES, and is not
        // cached between calls.
        return infoMap;
    }

    /**
     * Returns the shared unmodifiable set itself, with no copy, so all callers see the same
     * instance.
     */
    @Override
    public Set<Class<? extends RealmModel>> getModelClasses() {
        return MODEL_CLASSES;
    }

    /**
     * Inverse of getClazzImpl. For each of the 24 classes, feeding the returned name back to
     * getClazzImpl gives the same class, so a rename must update both methods together. checkClass
     * runs before the comparisons.
     */
    @Override
    public String getSimpleClassNameImpl(Class<? extends RealmModel> clazz) {
        checkClass(clazz);

        // The name is the model's simple class name with no package. The smartdevice TraitEntity,
        // for example, yields "TraitEntity".
        if (clazz.equals(com.melrovan.android.data.storage.model.space.SpaceEntity.class)) {
            return "SpaceEntity";
        } else if (clazz.equals(com.melrovan.android.data.storage.model.smartdevice.TraitParamEntity.class)) {
            return "TraitParamEntity";
        } else if (clazz.equals(com.melrovan.android.data.storage.model.smartdevice.TraitEntity.class)) {
            return "TraitEntity";
        } else if (clazz.equals(com.melrovan.android.data.storage.model.smartdevice.SmartDeviceSummaryEntity.class)) {
            return "SmartDeviceSummaryEntity";
        } else if (clazz.equals(com.melrovan.android.data.storage.model.smartdevice.SmartDeviceLogEntity.class)) {
            return "SmartDeviceLogEntity";
        } else if (clazz.equals(com.melrovan.android.data.storage.model.smartdevice.SmartDeviceEntity.class)) {
            return "SmartDeviceEntity";
        } else if (clazz.equals(com.melrovan.android.data.storage.model.VersionQueryEntity.class)) {
            return "VersionQueryEntity";
        } else if (clazz.equals(com.melrovan.android.data.storage.model.UserEntity.class)) {
            return "UserEntity";
        } else if (clazz.equals(com.melrovan.android.data.storage.model.TypedDownlinkEntity.class)) {
            return "TypedDownlinkEntity";
        } else if (clazz.equals(com.melrovan.android.data.storage.model.SystemLogsEntity.class)) {
            return "SystemLogsEntity";
        } else if (clazz.equals(com.melrovan.android.data.storage.model.SyncCompleteEntity.class)) {
            return "SyncCompleteEntity";
        } else if (clazz.equals(com.melrovan.android.data.storage.model.MemfaultEntity.class)) {
            return "MemfaultEntity";
        } else if (clazz.equals(com.melrovan.android.data.storage.model.LockEntityV2.class)) {
            return "LockEntityV2";
        } else if (clazz.equals(com.melrovan.android.data.storage.model.LockEntity.class)) {
            return "LockEntity";
        } else if (clazz.equals(com.melrovan.android.data.storage.model.IntercomSettingsEntity.class)) {
            return "IntercomSettingsEntity";
        } else if (clazz.equals(com.melrovan.android.data.storage.model.FirmwareUpgradeSessionEntity.class)) {
            return "FirmwareUpgradeSessionEntity";
        } else if (clazz.equals(com.melrovan.android.data.storage.model.DoorOrderTokenEntity.class)) {
            return "DoorOrderTokenEntity";
        } else if (clazz.equals(com.melrovan.android.data.storage.model.DoorCodeEntity.class)) {
            return "DoorCodeEntity";
        } else if (clazz.equals(com.melrovan.android.data.storage.model.BuildingEntity.class)) {
            return "BuildingEntity";
        } else if (clazz.equals(com.melrovan.android.data.storage.model.BuildingAddressEntity.class)) {
            return "BuildingAddressEntity";
        } else if (clazz.equals(com.melrovan.android.data.storage.model.BatteryEntity.class)) {
            return "BatteryEntity";
        } else if (clazz.equals(com.melrovan.android.data.storage.model.ActivityEntity.class)) {
            return "ActivityEntity";
        } else if (clazz.equals(com.melrovan.android.data.storage.model.AccessLogsImagesEntity.class)) {
            return "AccessLogsImagesEntity";
        } else if (clazz.equals(com.melrovan.android.data.storage.model.AccessLogsEntity.class)) {
            return "AccessLogsEntity";
        } else {
            // Unknown classes throw here rather than returning null or a derived name.
            throw getMissingProxyClassException(clazz);
        }
    }

    /**
     * Returns true for 17 of the 24 model classes. TraitParamEntity, TraitEntity,
     * TypedDownlinkEntity, FirmwareUpgradeSessionEntity, DoorOrderTokenEntity, DoorCodeEntity and
     * BuildingAddressEntity are the 7 that get false. It uses isAssignableFrom rather than equals,
     * so a proxy class or any other subclass of a listed model also answers true. A class
     * extending none of the 17 gets false with no exception, unlike the other lookups.
     */
    @Override
    public boolean hasPrimaryKeyImpl(Class<? extends RealmModel> clazz) {
        // The short-circuit OR evaluates left to right and stops at the first match. For
        // SpaceEntity.class only the first test runs; for a class outside the list, all 17 tests
        // run before false is returned.
        return com.melrovan.android.data.storage.model.space.SpaceEntity.class.isAssignableFrom(clazz) ||
                com.melrovan.android.data.storage.model.smartdevice.SmartDeviceSummaryEntity.class.isAssignableFrom(clazz) ||
                com.melrovan.android.data.storage.model.smartdevice.SmartDeviceLogEntity.class.isAssignableFrom(clazz) ||
                com.melrovan.android.data.storage.model.smartdevice.SmartDeviceEntity.class.isAssignableFrom(clazz) ||
                com.melrovan.android.data.storage.model.VersionQueryEntity.class.isAssignableFrom(clazz) ||
                com.melrovan.android.data.storage.model.UserEntity.class.isAssignableFrom(clazz) ||
                com.melrovan.android.data.storage.model.SystemLogsEntity.class.isAssignableFrom(clazz) ||
                com.melrovan.android.data.storage.model.SyncCompleteEntity.class.isAssignableFrom(clazz) ||
                com.melrovan.android.data.storage.model.MemfaultEntity.class.isAssignableFrom(clazz) ||
                com.melrovan.android.data.storage.model.LockEntityV2.class.isAssignableFrom(clazz) ||
                com.melrovan.android.data.storage.model.LockEntity.class.isAssignableFrom(clazz) ||
                com.melrovan.android.data.storage.model.IntercomSettingsEntity.class.isAssignableFrom(clazz) ||
                com.melrovan.android.data.storage.model.BuildingEntity.class.isAssignableFrom(clazz) ||
                com.melrovan.android.data.storage.model.BatteryEntity.class.isAssignableFrom(clazz) ||
                com.melrovan.android.data.storage.model.ActivityEntity.class.isAssignableFrom(clazz) ||
                com.melrovan.android.data.storage.model.AccessLogsImagesEntity.class.isAssignableFrom(clazz) ||
                com.melrovan.android.data.storage.model.AccessLogsEntity.class.isAssignableFrom(clazz);   }

    /**
     * Answers false for every listed model, consistent with updateEmbeddedObject throwing for all
     * of them. A class outside the 24 throws instead of returning false. Exact equals is used, so
     * passing a proxy class instead of its model class also throws.
     */
    @Override
    public <E extends RealmModel> boolean isEmbedded(Class<E> clazz) {
        // Every branch returns the same value, but listing each class means an unknown class is
        // rejected rather than silently reported as not embedded.
        if (clazz.equals(com.melrovan.android.data.storage.model.space.SpaceEntity.class)) {
            return false;
        } else if (clazz.equals(com.melrovan.android.data.storage.model.smartdevice.TraitParamEntity.class)) {
            return false;
        } else if (clazz.equals(com.melrovan.android.data.storage.model.smartdevice.TraitEntity.class)) {
            return false;
        } else if (clazz.equals(com.melrovan.android.data.storage.model.smartdevice.SmartDeviceSummaryEntity.class)) {
            return false;
        } else if (clazz.equals(com.melrovan.android.data.storage.model.smartdevice.SmartDeviceLogEntity.class)) {
            return false;
        } else if (clazz.equals(com.melrovan.android.data.storage.model.smartdevice.SmartDeviceEntity.class)) {
            return false;
        } else if (clazz.equals(com.melrovan.android.data.storage.model.VersionQueryEntity.class)) {
            return false;
        } else if (clazz.equals(com.melrovan.android.data.storage.model.UserEntity.class)) {
            return false;
        } else if (clazz.equals(com.melrovan.android.data.storage.model.TypedDownlinkEntity.class)) {
            return false;
        } else if (clazz.equals(com.melrovan.android.data.storage.model.SystemLogsEntity.class)) {
            return false;
        } else if (clazz.equals(com.melrovan.android.data.storage.model.SyncCompleteEntity.class)) {
            return false;
        } else if (clazz.equals(com.melrovan.android.data.storage.model.MemfaultEntity.class)) {
            return false;
        } else if (clazz.equals(com.melrovan.android.data.storage.model.LockEntityV2.class)) {
            return false;
        } else if (clazz.equals(com.melrovan.android.data.storage.model.LockEntity.class)) {
            return false;
        } else if (clazz.equals(com.melrovan.android.data.storage.model.IntercomSettingsEntity.class)) {
            return false;
        } else if (clazz.equals(com.melrovan.android.data.storage.model.FirmwareUpgradeSessionEntity.class)) {
            return false;
        } else if (clazz.equals(com.melrovan.android.data.storage.model.DoorOrderTokenEntity.class)) {
            return false;
        } else if (clazz.equals(com.melrovan.android.data.storage.model.DoorCodeEntity.class)) {
            return false;
        } else if (clazz.equals(com.melrovan.android.data.storage.model.BuildingEntity.class)) {
            return false;
        } else if (clazz.equals(com.melrovan.android.data.storage.model.BuildingAddressEntity.class)) {
            return false;
        } else if (clazz.equals(com.melrovan.android.data.storage.model.BatteryEntity.class)) {
            return false;
        } else if (clazz.equals(com.melrovan.android.data.storage.model.ActivityEntity.class)) {
            return false;
        } else if (clazz.equals(com.melrovan.android.data.storage.model.AccessLogsImagesEntity.class)) {
            return false;
        } else if (clazz.equals(com.melrovan.android.data.storage.model.AccessLogsEntity.class)) {
            return false;
        } else {
            // Unlike hasPrimaryKeyImpl, this method never answers for an unlisted class.
            throw getMissingProxyClassException(clazz);
        }
    }

    /**
     * Creates a new proxy instance for clazz. Each proxy is built with its no-argument
     * constructor, and the only place the realm, row, column info, default-value flag and excluded
     * fields go is the object context, filled just before construction and cleared just after.
     */
    @SuppressWarnings("cast")
    @Override
    public <E extends RealmModel> E newInstance(Class<E> clazz, Object baseRealm, Row row, ColumnInfo columnInfo, boolean acceptDefaultValue, List<String> excludeFields) {
        // The context object is fetched once and used for both set and clear, so the clear in
        // finally acts on the same object that was filled.
        final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
        try {
            // set runs before checkClass and before any constructor. baseRealm arrives as Object
            // and is cast to BaseRealm here, so a value of the wrong type fails with
            // ClassCastException inside the try, and the finally block still runs.
            objectContext.set((BaseRealm) baseRealm, row, columnInfo, acceptDefaultValue, excludeFields);
            // checkClass sits inside the try, so if it throws, the context filled one line above
            // is still cleared.
            checkClass(clazz);

            if (clazz.equals(com.melrovan.android.data.storage.model.space.SpaceEntity.class)) {
                // The proxy is constructed while the context holds this call's values. clazz.cast
                // then returns it as the model type, which succeeds because the proxy class
                // extends SpaceEntity.
                return clazz.cast(new com_melrovan_android_data_storage_model_space_SpaceEntityRealmProxy());
            } else if (clazz.equals(com.melrovan.android.data.storage.model.smartdevice.TraitParamEntity.class)) {
                return clazz.cast(new com_melrovan_android_data_storage_model_smartdevice_TraitParamEntityRealmProxy());
            } else if (clazz.equals(com.melrovan.android.data.storage.model.smartdevice.TraitEntity.class)) {
                return clazz.cast(new com_melrovan_android_data_storage_model_smartdevice_TraitEntityRealmProxy());
            } else if (clazz.equals(com.melrovan.android.data.storage.model.smartdevice.SmartDeviceSummaryEntity.class)) {
                return clazz.cast(new com_melrovan_android_data_storage_model_smartdevice_SmartDeviceSummaryEntityRealmProxy());
            } else if (clazz.equals(com.melrovan.android.data.storage.model.smartdevice.SmartDeviceLogEntity.class)) {
                return clazz.cast(new com_melrovan_android_data_storage_model_smartdevice_SmartDeviceLogEntityRealmProxy());
            } else if (clazz.equals(com.melrovan.android.data.storage.model.smartdevice.SmartDeviceEntity.class)) {
                // Every branch follows the same shape: construct the proxy with no arguments, then
                // cast. Only the proxy type differs.
                return clazz.cast(new com_melrovan_android_data_storage_model_smartdevice_SmartDeviceEntityRealmProxy());
            } else if (clazz.equals(com.melrovan.android.data.storage.model.VersionQueryEntity.class)) {
                return clazz.cast(new com_melrovan_android_data_storage_model_VersionQueryEntityRealmProxy());
            } else if (clazz.equals(com.melrovan.android.data.storage.model.UserEntity.class)) {
                return clazz.cast(new com_melrovan_android_data_storage_model_UserEntityRealmProxy());
            } else if (clazz.equals(com.melrovan.android.data.storage.model.TypedDownlinkEntity.class)) {
                return clazz.cast(new com_melrovan_android_data_storage_model_TypedDownlinkEntityRealmProxy());
            } else if (clazz.equals(com.melrovan.android.data.storage.model.SystemLogsEntity.class)) {
                return clazz.cast(new com_melrovan_android_data_storage_model_SystemLogsEntityRealmProxy());
            } else if (clazz.equals(com.melrovan.android.data.storage.model.SyncCompleteEntity.class)) {
                return clazz.cast(new com_melrovan_android_data_storage_model_SyncCompleteEntityRealmProxy());
            } else if (clazz.equals(com.melrovan.android.data.storage.model.MemfaultEntity.class)) {
                return clazz.cast(new com_melrovan_android_data_storage_model_MemfaultEntityRealmProxy());
            } else if (clazz.equals(com.melrovan.android.data.storage.model.LockEntityV2.class)) {
                return clazz.cast(new com_melrovan_android_data_storage_model_LockEntityV2RealmProxy());
            } else if (clazz.equals(com.melrovan.android.data.storage.model.LockEntity.class)) {
                return clazz.cast(new com_melrovan_android_data_storage_model_LockEntityRealmProxy());
            } else if (clazz.equals(com.melrovan.android.data.storage.model.IntercomSettingsEntity.class)) {
                return clazz.cast(new com_melrovan_android_data_storage_model_IntercomSettingsEntityRealmProxy());
            } else if (clazz.equals(com.melrovan.android.data.storage.model.FirmwareUpgradeSessionEntity.class)) {
                return clazz.cast(new com_melrovan_android_data_storage_model_FirmwareUpgradeSessionEntityRealmProxy());
            } else if (clazz.equals(com.melrovan.android.data.storage.model.DoorOrderTokenEntity.class)) {
                return clazz.cast(new com_melrovan_android_data_storage_model_DoorOrderTokenEntityRealmProxy());
            } else if (clazz.equals(com.melrovan.android.data.storage.model.DoorCodeEntity.class)) {
                return clazz.cast(new com_melrovan_android_data_storage_model_DoorCodeEntityRealmProxy());
            } else if (clazz.equals(com.melrovan.android.data.storage.model.BuildingEntity.class)) {
                return clazz.cast(new com_melrovan_android_data_storage_model_BuildingEntityRealmProxy());
            } else if (clazz.equals(com.melrovan.android.data.storage.model.BuildingAddressEntity.class)) {
                return clazz.cast(new com_melrovan_android_data_storage_model_BuildingAddressEntityRealmProxy());
            } else if (clazz.equals(com.melrovan.android.data.storage.model.BatteryEntity.class)) {
                return clazz.cast(new com_melrovan_android_data_storage_model_BatteryEntityRealmProxy());
            } else if (clazz.equals(com.melrovan.android.data.storage.model.ActivityEntity.class)) {
                return clazz.cast(new com_melrovan_android_data_storage_model_ActivityEntityRealmProxy());
            } else if (clazz.equals(com.melrovan.android.data.storage.model.AccessLogsImagesEntity.class)) {
                return clazz.cast(new com_melrovan_android_data_storage_model_AccessLogsImagesEntityRealmProxy());
            } else if (clazz.equals(com.melrovan.android.data.storage.model.AccessLogsEntity.class)) {
                return clazz.cast(new com_melrovan_android_data_storage_model_AccessLogsEntityRealmProxy());
            } else {
                // Throwing from inside the try still passes through finally, so an unknown class
                // also leaves the context cleared.
                throw getMissingProxyClassException(clazz);
            }
        } finally {
            // Runs on every exit path, whether a normal return or an exception. The values set
            // above are therefore cleared before newInstance hands control back.
            objectContext.clear();
        }
    }

    /**
     * Always returns the constant true. It takes no input and reads no state, so the answer is the
     * same for every instance and every call.
     */
    @Override
    public boolean transformerApplied() {
        return true;
    }
}

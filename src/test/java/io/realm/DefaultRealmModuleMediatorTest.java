package io.realm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.melrovan.android.data.storage.model.UserEntity;
import com.melrovan.android.data.storage.model.smartdevice.SmartDeviceEntity;
import com.melrovan.android.data.storage.model.space.SpaceEntity;

import io.realm.annotations.PrimaryKey;
import io.realm.exceptions.RealmException;
import io.realm.internal.RealmProxyMediator;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Set;

import org.junit.Test;

/**
 * The storage module's mediator as Realm finds it: the generated DefaultRealmModule names it, and
 * it dispatches each model class to the proxy that Realm's processor generated for it. Realm's
 * native engine doesn't load on a JVM, so a proxy fails as soon as it builds its schema; the test
 * follows each call up to that point.
 */
public class DefaultRealmModuleMediatorTest {

    /**
     * Each test uses its own mediator; the mediator's answers depend only on the class passed in.
     */
    private final RealmProxyMediator mediator = new DefaultRealmModuleMediator();

    @Test
    public void realmsDefaultModuleUsesThisMediatorForTheTwentyFourEntities() {
        // RealmConfiguration looks up io.realm.DefaultRealmModule, then "<module>Mediator".
        RealmProxyMediator found = RealmConfiguration.DEFAULT_MODULE_MEDIATOR;
        // Realm found this mediator by name, so a different type here means the module no longer
        // lists these entities.
        assertTrue(found instanceof DefaultRealmModuleMediator);
        Set<Class<? extends RealmModel>> classes = found.getModelClasses();
        assertEquals(24, classes.size());
        assertTrue(classes.containsAll(Arrays.asList(SpaceEntity.class, SmartDeviceEntity.class, UserEntity.class)));
        // The model class set is unmodifiable, so no caller can widen the schema through it.
        assertThrows(UnsupportedOperationException.class, () -> classes.add(Unlisted.class));
    }

    @Test
    public void namesEachEntityAndKnowsItsPrimaryKey() {
        for (Class<? extends RealmModel> clazz : mediator.getModelClasses()) {
            String name = clazz.getSimpleName();
            assertEquals(name, mediator.getSimpleClassName(clazz));
            assertSame(clazz, mediator.getClazz(name));
            assertFalse(name, mediator.isEmbedded(clazz));
            // Only fields declared on the class itself count, as they do in the mediator's answer.
            assertEquals(name, hasPrimaryKeyField(clazz), mediator.hasPrimaryKey(clazz));
        }
    }

    @Test
    public void rejectsAClassOutsideTheModuleAndASubclassOfAnEntity() {
        assertThrows(RealmException.class, () -> mediator.getSimpleClassName(Unlisted.class));
        assertThrows(RealmException.class, () -> mediator.isEmbedded(Unlisted.class));
        assertThrows(RealmException.class, () -> mediator.isEmbedded(UserSubclass.class));
        // The primary-key lookup alone also takes a subclass of an entity.
        assertTrue(mediator.hasPrimaryKey(UserSubclass.class));
        assertFalse(mediator.hasPrimaryKey(Unlisted.class));
    }

    @Test
    public void dispatchesEachEntityToItsOwnProxy() {
        for (Class<? extends RealmModel> clazz : mediator.getModelClasses()) {
            // For example, com.melrovan.android.data.storage.model.UserEntity maps to
            // io.realm.com_melrovan_android_data_storage_model_UserEntityRealmProxy.
            String proxy = "io.realm." + clazz.getName().replace('.', '_') + "RealmProxy";
            // Any error other than the two link errors escapes assertReaches and fails the test,
            // so a null dereferenced before dispatch would show.
            assertReaches(proxy, () -> mediator.createColumnInfo(clazz, null));
        }
        // An unmanaged object is dispatched by its own class.
        assertReaches("io.realm.com_melrovan_android_data_storage_model_UserEntityRealmProxy",
                () -> mediator.insert(null, new UserEntity(), new HashMap<>()));
    }

    /** Runs the call, which fails in the proxy for want of the native engine, and checks which proxy that was. */
    private static void assertReaches(String proxy, Runnable call) {
        try {
            call.run();
            // fail throws an AssertionError, which the catch below does not take, so a proxy that
            // runs fails the test.
            fail("the proxy ran without the native engine: " + proxy);
        } catch (UnsatisfiedLinkError | NoClassDefFoundError e) {
            // First use: the proxy's static schema calls native code; later uses: the class failed to initialise.
            List<String> frames = new ArrayList<>();
            for (StackTraceElement element : e.getStackTrace()) {
                frames.add(element.getClassName());
            }
            // After initialisation has failed once, the error is thrown in the caller, and only
            // its message still names the proxy.
            assertTrue(proxy + " not reached: " + e + " at " + frames,
                    frames.contains(proxy) || ("Could not initialize class " + proxy).equals(e.getMessage()));
        }
    }

    private static boolean hasPrimaryKeyField(Class<?> clazz) {
        for (Field field : clazz.getDeclaredFields()) {
            if (field.isAnnotationPresent(PrimaryKey.class)) {
                return true;
            }
        }
        return false;
    }

    /**
     * This class is outside the module, so every per-class lookup sees it as unknown.
     */
    static class Unlisted extends RealmObject {
        String value;
    }

    /**
     * A subclass of an entity that the module does not list itself.
     */
    static class UserSubclass extends UserEntity {
    }
}

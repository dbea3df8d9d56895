package com.obrenor.client;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Looper;
import com.obrenor.client.request_listener.NexmoApiError;
import com.obrenor.client.request_listener.NexmoRequestListener;
import com.obrenor.clientcore.ICoreAPIActionListener;
import com.obrenor.clientcore.action_listener.CoreConversationApiError;
import java.time.Duration;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;
import java.util.function.Consumer;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import stubs.sdkserver.SdkServer;

/**
 * The SDK's jobs against the replacement server: one server per test class, the app's client
 * (NexmoClient.get()) logged in as "ada" and a second client logged in beside it as "bo". All SDK
 * test classes run in the same Robolectric sandbox (default config), since the native media
 * library loads into one class loader only.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class SdkJobsBase {
    static SdkServer server;
    static NexmoClient ada;
    static NexmoClient bo;
    /** The connection changes ada's client reported, as "STATUS REASON". */
    static final List<String> adaConnection = new CopyOnWriteArrayList<>();

    @Before
    public void connect() throws Exception {
        // as Android grants the manifest's permissions at install and the user the microphone (each
        // test runs in a fresh Application)
        Context app = RuntimeEnvironment.getApplication();
        // Grants every permission the packaged manifest requests. A fresh Application per test
        // would otherwise have none.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(app.getPackageManager()
                .getPackageInfo(app.getPackageName(), PackageManager.GET_PERMISSIONS).requestedPermissions);
        // The static clients and server outlive single tests. They are set up by the first test of
        // a class and torn down in stop(), which resets server to null for the next class.
        if (server == null) {
            server = new SdkServer().start();
            server.addUser("ada");
            server.addUser("bo");
            ada = builder().build(RuntimeEnvironment.getApplication());
            // Set before login, so the first "CONNECTED LOGIN" is recorded.
            ada.setConnectionListener((status, reason) -> adaConnection.add(status + " " + reason));
            ada.login("ada");
            bo = login("bo");
            // login("bo") already waited for bo; ada's login was only started.
            until(ada::isConnected);
        }
    }

    @AfterClass
    public static void stop() {
        if (server != null) {
            bo.logout();
            ada.shutdown();
            // Both clients must report disconnection before the server they talk to stops.
            until(() -> !ada.isConnected() && !bo.isConnected());
            server.stop();
            server = null;
            // Emptied so the next class's ada starts with a clean record.
            adaConnection.clear();
        }
    }

    /**
     * REST and socket hosts both point at the replacement server, so it must be started first.
     */
    static NexmoClient.Builder builder() {
        return new NexmoClient.Builder()
                .restEnvironmentHost(server.restUrl())
                .environmentHost(server.socketUrl())
                .endpointPath(server.socketPath());
    }

    /** A client of its own for another user, logged in beside the app's client. */
    static NexmoClient login(String user) {
        NexmoClient client = new NexmoClient(builder(), RuntimeEnvironment.getApplication());
        client.login(user);
        until(client::isConnected);
        return client;
    }

    /** A new conversation of ada's that ada has joined (its member known). */
    static NexmoConversation joinedConversation() {
        NexmoConversation conversation = result(l -> ada.newConversation("talk", "Talk", l));
        result((NexmoRequestListener<Void> l) -> conversation.join(l));
        until(() -> conversation.getMyMember() != null);
        return conversation;
    }

    /** Makes the request and gives its result; an error fails. */
    static <T> T result(Consumer<NexmoRequestListener<T>> request) {
        Reply<T> reply = reply(request);
        // The message is built only on error and names its type and text.
        assertNull(reply.error == null ? null : reply.error.getType() + ": " + reply.error.getMessage(), reply.error);
        return reply.result;
    }

    /** Makes the request and gives the error it ends in. */
    static <T> NexmoApiError error(Consumer<NexmoRequestListener<T>> request) {
        Reply<T> reply = reply(request);
        // The message shows the result that came instead of an error.
        assertNotNull("an error, not " + reply.result, reply.error);
        return reply.error;
    }

    /** A request of the core client (through which the second user acts), for result() and error(). */
    static <T> Consumer<NexmoRequestListener<T>> core(Consumer<ICoreAPIActionListener<T>> request) {
        // Adapts a core request to NexmoRequestListener so result() and error() serve both. Core
        // errors are converted with fromCoreError.
        return l -> request.accept(new ICoreAPIActionListener<T>() {
            @Override
            public void onSuccess(T result) {
                l.onSuccess(result);
            }

            @Override
            public void onError(CoreConversationApiError error) {
                l.onError(NexmoApiError.fromCoreError(error));
            }
        });
    }

    private static <T> Reply<T> reply(Consumer<NexmoRequestListener<T>> request) {
        Reply<T> reply = new Reply<>();
        request.accept(reply);
        // Callbacks run on the main looper, which only until() idles; a request that never answers
        // fails after 10 s.
        until(() -> reply.done);
        return reply;
    }

    /** Waits for the condition, letting the main looper (where the SDK calls back) run. */
    static void until(BooleanSupplier condition) {
        // Each round advances the main looper by 10 ms and sleeps 10 ms of real time for network
        // threads, until 10 s of wall time have passed.
        long end = System.currentTimeMillis() + 10_000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("no answer within 10 s");
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** For requests whose success the SDK never reports (media mute): only their effect is awaited. */
    static final class Ignored implements NexmoRequestListener<Void> {
        @Override
        public void onSuccess(Void result) {
        }

        @Override
        public void onError(NexmoApiError error) {
            // Fails inside the callback, so the error surfaces while until() idles the looper.
            throw new AssertionError(error.getType() + ": " + error.getMessage());
        }
    }

    private static final class Reply<T> implements NexmoRequestListener<T> {
        /**
         * done is written after result or error and polled by until(); as volatile it also
         * publishes those fields to the waiting thread.
         */
        volatile boolean done;
        T result;
        NexmoApiError error;

        @Override
        public void onSuccess(T result) {
            this.result = result;
            done = true;
        }

        @Override
        public void onError(NexmoApiError error) {
            this.error = error;
            done = true;
        }
    }
}

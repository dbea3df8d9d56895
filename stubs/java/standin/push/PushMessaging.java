// Stand-in for the push messaging service (the platform's cloud messaging), which can't run here:
// nothing is sent over a network. A message is delivered with deliver(), as the service hands an
// arriving message's data to the app; the start runner (--push, --sdk-call) and the tests do so.
package standin.push;

import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

/** Hands each delivered message (its data, a {@code Map<String, String>}) to the receivers of the app. */
public final class PushMessaging {
    /** What the app gives the service to be called with each arriving message. */
    public interface Receiver {
        void onMessageReceived(Map<String, String> data);
    }

    private static final List<Receiver> receivers = new CopyOnWriteArrayList<>();

    private PushMessaging() {}

    public static void addReceiver(Receiver receiver) {
        receivers.add(receiver);
    }

    public static void removeReceiver(Receiver receiver) {
        receivers.remove(receiver);
    }

    /** How many receivers the app has given (the tests wait for the app's). */
    public static int receiverCount() {
        return receivers.size();
    }

    /** A message arrives: each receiver gets its data. */
    public static void deliver(Map<String, String> data) {
        System.out.println("[push] message " + data);
        for (Receiver receiver : receivers) {
            receiver.onMessageReceived(data);
        }
    }
}

// Stand-in for a door lock reached over Bluetooth (the phone's Bluetooth stack and the lock
// itself), which can't run here. The app's device layer (deviceservice, devicecommand) talks to it.
package standin.lock;

import android.util.Log;

/**
 * A connection to one door lock. The stand-in lock is always in reach and answers every command;
 * it refuses to unlock while the system property {@value #REFUSE_PROPERTY} is {@code true}.
 */
public final class BluetoothLock {
    public static final String REFUSE_PROPERTY = "lock.refuse";
    private static final String TAG = "BluetoothLock";

    private final String serialNumber;
    private boolean connected = true;

    private BluetoothLock(String serialNumber) {
        this.serialNumber = serialNumber;
    }

    /** Connects to the lock with this serial number. */
    public static BluetoothLock connect(String serialNumber) {
        Log.i(TAG, "connected to lock " + serialNumber);
        return new BluetoothLock(serialNumber);
    }

    public String getSerialNumber() {
        return serialNumber;
    }

    /** True while the connection is open. */
    public boolean ping() {
        return connected;
    }

    /** Unlocks the door: true when it opened, false when the lock refused. */
    public boolean unlock() {
        boolean opened = connected && !Boolean.getBoolean(REFUSE_PROPERTY);
        Log.i(TAG, "lock " + serialNumber + (opened ? " unlocked" : " refused to unlock"));
        return opened;
    }

    /** Locks the door: true when it locked. */
    public boolean lock() {
        Log.i(TAG, "lock " + serialNumber + (connected ? " locked" : " not locked"));
        return connected;
    }

    public void disconnect() {
        connected = false;
        Log.i(TAG, "disconnected from lock " + serialNumber);
    }
}

// Stand-in for a door lock reached over Bluetooth (the phone's Bluetooth stack and the lock
// itself), which can't run here. The app's device layer (deviceservice, devicecommand) talks to it.
package standin.lock;

import android.util.Log;
import java.io.ByteArrayOutputStream;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * A connection to one door lock. The stand-in lock is always in reach and answers every command;
 * it refuses to unlock while the system property {@value #REFUSE_PROPERTY} is {@code true}. Each lock
 * runs firmware {@value #FACTORY_FIRMWARE} until a firmware image is written to it and installed;
 * it keeps the version it installed for the rest of the run.
 */
public final class BluetoothLock {
    public static final String REFUSE_PROPERTY = "lock.refuse";
    public static final String FACTORY_FIRMWARE = "1.0";
    private static final String TAG = "BluetoothLock";
    private static final Map<String, String> FIRMWARE = new ConcurrentHashMap<>();

    private final String serialNumber;
    private boolean connected = true;
    private final ByteArrayOutputStream firmwareImage = new ByteArrayOutputStream();
    private int firmwareBlocks;

    private BluetoothLock(String serialNumber) {
        this.serialNumber = serialNumber;
    }

    /** Connects to the lock with this serial number. */
    public static BluetoothLock connect(String serialNumber) {
        Log.i(TAG, "connected to lock " + serialNumber);
        return new BluetoothLock(serialNumber);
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

    /** The version of the firmware the lock runs. */
    public String firmwareVersion() {
        return FIRMWARE.getOrDefault(serialNumber, FACTORY_FIRMWARE);
    }

    /** Takes the next block of a firmware image. */
    public void writeFirmware(byte[] block) {
        firmwareImage.write(block, 0, block.length);
        firmwareBlocks++;
    }

    /** Installs the image written so far as {@code version}: false when no image was written. */
    public boolean installFirmware(String version) {
        boolean installed = connected && firmwareImage.size() > 0;
        if (installed) FIRMWARE.put(serialNumber, version);
        Log.i(TAG, "lock " + serialNumber + (installed
            ? " installed firmware " + version + " (" + firmwareImage.size() + " bytes in " + firmwareBlocks + " blocks)"
            : " refused firmware " + version + ": no image"));
        firmwareImage.reset();
        firmwareBlocks = 0;
        return installed;
    }

    public void disconnect() {
        connected = false;
        Log.i(TAG, "disconnected from lock " + serialNumber);
    }
}

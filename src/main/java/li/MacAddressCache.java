package li;

/**
 * The cache of the Bluetooth addresses of the app's devices, one for the app. Its users only hand
 * it on; nothing reads an address from it here.
 */
public class MacAddressCache {
}

package start;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.nfc.NfcAdapter;
import android.nfc.cardemulation.HostApduService;
import android.os.Bundle;
import android.os.IMessenger;
import android.os.Looper;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;
import java.util.List;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ServiceController;

/**
 * The host's part of an NFC tap: the phone's NFC controller with a door's reader in its field. As
 * Android does, it binds the app's host card emulation service, hands it each command APDU of the
 * reader over the service's Messenger, takes the response APDU the service sends back, and tells the
 * service when the reader leaves.
 */
public final class NfcController {
  private final ServiceController<? extends HostApduService> service;
  private final Messenger serviceMessenger;
  /**
   * Cleared before each command. nfcService sets it when the service replies.
   */
  private byte[] response;
  /** The NFC system service's end, where responses arrive (from another process there: read at once). */
  private final Messenger nfcService = new Messenger(new IMessenger.Stub() {
    @Override
    public void send(Message message) {
      // Only a response APDU carries data. Other messages from the service are ignored.
      if (message.what == HostApduService.MSG_RESPONSE_APDU) response = message.getData().getByteArray(HostApduService.KEY_DATA);
    }
  });

  private NfcController(ServiceController<? extends HostApduService> service, Intent intent) {
    this.service = service;
    // The service is bound directly through onBind. Its binder receives each message below.
    serviceMessenger = new Messenger(service.get().onBind(intent));
  }

  /** The phone has an NFC controller with host card emulation, and NFC is on. */
  public static void giveNfc(Application app) {
    shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_NFC, true);
    shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_NFC_HOST_CARD_EMULATION, true);
    shadowOf(NfcAdapter.getDefaultAdapter(app)).setEnabled(true);
  }

  /** The user turns NFC off: the adapter is off and says so to the apps. */
  public static void turnNfcOff(Application app) {
    shadowOf(NfcAdapter.getDefaultAdapter(app)).setEnabled(false);
    app.sendBroadcast(new Intent(NfcAdapter.ACTION_ADAPTER_STATE_CHANGED)
        .putExtra(NfcAdapter.EXTRA_ADAPTER_STATE, NfcAdapter.STATE_OFF));
    shadowOf(Looper.getMainLooper()).idle();
  }

  /** A reader comes into the field: binds the app's HOST_APDU_SERVICE. */
  public static NfcController tap(Application app) throws ClassNotFoundException {
    Intent intent = new Intent(HostApduService.SERVICE_INTERFACE).setPackage(app.getPackageName());
    List<ResolveInfo> found = app.getPackageManager().queryIntentServices(intent, 0);
    if (found.isEmpty()) throw new IllegalStateException("the app declares no " + HostApduService.SERVICE_INTERFACE);
    // Only the first matching service is bound when the app declares several.
    String name = found.get(0).serviceInfo.name;
    intent.setComponent(new ComponentName(app, name));
    Class<? extends HostApduService> type = Class.forName(name).asSubclass(HostApduService.class);
    return new NfcController(Robolectric.buildService(type, intent).create(), intent);
  }

  public HostApduService service() {
    return service.get();
  }

  /** Hands the service a command APDU; gives the response, or null when none came within the wait. */
  public byte[] transceive(byte[] commandApdu, long waitMillis) throws InterruptedException {
    // Cleared so that a response to an earlier command is never returned for this one.
    response = null;
    Message message = Message.obtain(null, HostApduService.MSG_COMMAND_APDU);
    Bundle data = new Bundle();
    data.putByteArray(HostApduService.KEY_DATA, commandApdu);
    message.setData(data);
    // The service sends its response to replyTo, which is nfcService.
    message.replyTo = nfcService;
    send(message);
    long end = System.currentTimeMillis() + waitMillis;
    // With a waitMillis of zero the loop never runs and the looper never idles, so the result is
    // null. The sleep gives time to a reply sent from another thread.
    while (response == null && System.currentTimeMillis() < end) {
      shadowOf(Looper.getMainLooper()).idle();
      Thread.sleep(10);
    }
    return response;
  }

  /** The reader leaves the field: the service is deactivated, unbound and destroyed. */
  public void leave() {
    Message message = Message.obtain(null, HostApduService.MSG_DEACTIVATED);
    // Link loss is the reason given when the reader leaves the field.
    message.arg1 = HostApduService.DEACTIVATION_LINK_LOSS;
    send(message);
    // The service handles the deactivation before it is unbound and destroyed.
    shadowOf(Looper.getMainLooper()).idle();
    service.unbind().destroy();
  }

  private void send(Message message) {
    try {
      serviceMessenger.send(message);
    } catch (RemoteException e) {
      throw new IllegalStateException(e);
    }
  }

  public static byte[] bytes(String hex) {
    // An odd final character is ignored, and a non-hex pair throws NumberFormatException. For
    // example, "00A4" gives {0x00, (byte) 164 = -92}.
    byte[] bytes = new byte[hex.length() / 2];
    for (int i = 0; i < bytes.length; i++) bytes[i] = (byte) Integer.parseInt(hex.substring(2 * i, 2 * i + 2), 16);
    return bytes;
  }

  public static String hex(byte[] bytes) {
    StringBuilder hex = new StringBuilder();
    // %02X prints a negative byte as unsigned, so -92 prints as "A4" and round-trips through
    // bytes.
    for (byte b : bytes) hex.append(String.format("%02X", b));
    return hex.toString();
  }
}

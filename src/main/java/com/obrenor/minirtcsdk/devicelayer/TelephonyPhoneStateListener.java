/*
 * Remembers the latest call state reported by telephony so it can be read on demand. It starts as
 * idle until the first callback arrives, and the phone number argument is neither stored nor
 * logged.
 */
package com.obrenor.minirtcsdk.devicelayer;

import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;

import com.obrenor.utils.logger.Log;

public class TelephonyPhoneStateListener extends PhoneStateListener {

    private int state = TelephonyManager.CALL_STATE_IDLE;

    public TelephonyPhoneStateListener() {
        super();
    }

    public int getState() {
        return state;
    }

    @Override
    public void onCallStateChanged(int state, String phoneNumber) {
        Log.d("TelephonyPhoneStateListener", "state:" + state);
        this.state = state;
    }

}

/*
 * Receives audio focus change callbacks and only logs the reported change code; playback is
 * neither paused nor ducked.
 */
package com.obrenor.minirtcsdk.devicelayer;

import android.media.AudioManager;
import android.util.Log;

public class AudioFocusListener implements AudioManager.OnAudioFocusChangeListener {
    private static final String TAG = AudioFocusListener.class.getName();

    @Override
    public void onAudioFocusChange(int focusChange) {
        Log.d(TAG, "onAudioFocusChange: " + focusChange);
    }
}

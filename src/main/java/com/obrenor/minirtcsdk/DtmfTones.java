package com.obrenor.minirtcsdk;

import android.media.ToneGenerator;

/**
 * The local tone that stands for each DTMF digit.
 */
final class DtmfTones {

    private DtmfTones() {
    }

    /**
     * Returns the ToneGenerator tone of a digit (0-9, *, #, A-D), or -1 for anything else, such as
     * the pause characters p and P.
     */
    static int getDTMFToneForDigit(String digit) {
        // Only a single character maps; an empty string or a run such as "12" gets -1.
        if (digit == null || digit.length() != 1) {
            return -1;
        }
        // Upper-casing lets a-d map like A-D.
        switch (Character.toUpperCase(digit.charAt(0))) {
            case '0': return ToneGenerator.TONE_DTMF_0;
            case '1': return ToneGenerator.TONE_DTMF_1;
            case '2': return ToneGenerator.TONE_DTMF_2;
            case '3': return ToneGenerator.TONE_DTMF_3;
            case '4': return ToneGenerator.TONE_DTMF_4;
            case '5': return ToneGenerator.TONE_DTMF_5;
            case '6': return ToneGenerator.TONE_DTMF_6;
            case '7': return ToneGenerator.TONE_DTMF_7;
            case '8': return ToneGenerator.TONE_DTMF_8;
            case '9': return ToneGenerator.TONE_DTMF_9;
            case '*': return ToneGenerator.TONE_DTMF_S;
            // ToneGenerator names the star tone S and the pound tone P; this P tone is unrelated
            // to the pause characters, which get -1.
            case '#': return ToneGenerator.TONE_DTMF_P;
            case 'A': return ToneGenerator.TONE_DTMF_A;
            case 'B': return ToneGenerator.TONE_DTMF_B;
            case 'C': return ToneGenerator.TONE_DTMF_C;
            case 'D': return ToneGenerator.TONE_DTMF_D;
            default: return -1;
        }
    }
}

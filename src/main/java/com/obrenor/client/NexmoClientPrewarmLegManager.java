/*
 * Holds prewarm legs keyed by sequence number in a synchronized map. Adding with an existing
 * sequence number replaces the stored leg, and looking up an unknown number returns null.
 */
package com.obrenor.client;

import com.obrenor.clientcore.ICoreAPIActionListener;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public class NexmoClientPrewarmLegManager {
    private final Map<String, PrewarmLeg> prewarmLegMap = Collections.synchronizedMap(new HashMap<String, PrewarmLeg>());

    public void addPrewarmLeg(String prewarmSequenceNumber, ICoreAPIActionListener<PrewarmLeg> prewarmLegListener) {
        // Each leg keeps its listener and sequence number until removePrewarmLeg is called.
        prewarmLegMap.put(prewarmSequenceNumber, new PrewarmLeg(prewarmLegListener, prewarmSequenceNumber));
    }

    public PrewarmLeg findPrewarmLeg(String prewarmSequenceNumber) {
        return prewarmLegMap.get(prewarmSequenceNumber);
    }

    public void removePrewarmLeg(String prewarmSequenceNumber) {
        prewarmLegMap.remove(prewarmSequenceNumber);
    }
}

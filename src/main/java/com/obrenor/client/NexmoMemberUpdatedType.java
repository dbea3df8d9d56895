/*
 * Names which part of a member changed: state, media or leg.
 */
package com.obrenor.client;

public enum NexmoMemberUpdatedType {
    State,
    Media,
    Leg
}

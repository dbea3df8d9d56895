/*
 * Elevator floor screen state: a lock UUID, null by default, and a restricted-floors toggle that
 * starts true.
 */
package com.melrovan.android.latchapp.screen.elevator;

import com.melrovan.android.latchapp.screen.base.BaseViewModelState;

import java.util.UUID;

import org.parceler.Parcel;

@Parcel
public class ElevatorFloorsViewModelState extends BaseViewModelState {
    UUID lockUuid = null;
    boolean showRestricted = true;
}

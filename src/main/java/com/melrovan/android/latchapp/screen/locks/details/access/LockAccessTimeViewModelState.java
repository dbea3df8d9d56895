/*
 * Screen state for lock access times, carrying only what BaseViewModelState holds.
 */
package com.melrovan.android.latchapp.screen.locks.details.access;

import com.melrovan.android.latchapp.screen.base.BaseViewModelState;

import org.parceler.Parcel;

@Parcel
public class LockAccessTimeViewModelState extends BaseViewModelState {
}

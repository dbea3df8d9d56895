/*
 * Lock update screen state; it starts not syncing with updateState READY, and the wrapper
 * overwrites both on restore.
 */
package com.melrovan.android.latchapp.screen.locks.details.update;

import com.melrovan.android.domain.model.LockUpdateState;
import com.melrovan.android.latchapp.screen.base.BaseViewModelState;

import org.parceler.Parcel;

@Parcel
public class LockUpdateViewModelState extends BaseViewModelState {
    boolean syncing = false;
    LockUpdateState updateState = LockUpdateState.READY;
}

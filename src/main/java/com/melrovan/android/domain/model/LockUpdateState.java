package com.melrovan.android.domain.model;

/** Where a lock's firmware update stands. */
public enum LockUpdateState {
    READY
}

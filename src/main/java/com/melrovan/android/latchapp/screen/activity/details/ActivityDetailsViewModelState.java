package com.melrovan.android.latchapp.screen.activity.details;

import com.melrovan.android.latchapp.screen.main.widget.recyclerview.RecyclerViewViewModel$BaseRecyclerViewModelState;

import java.util.UUID;

import org.parceler.Parcel;

/**
 * Parceler state for activity details; it extends the recycler state so the list position is kept
 * too.
 */
@Parcel
public class ActivityDetailsViewModelState extends RecyclerViewViewModel$BaseRecyclerViewModelState {

    /**
     * Both UUIDs start null until a lock and activity are chosen.
     */
    UUID currentLockUuid = null;

    UUID currentActivityUuid = null;

    boolean hasNavigatedToCurrentActivityUuid = false;

}

package com.melrovan.android.latchapp.screen.access;

import com.melrovan.android.latchapp.screen.base.BaseViewModelState;

import org.parceler.Parcel;

/**
 * Parceler state for the manage-access screen; fields are package-private so the generated
 * parcelable can set them directly.
 */
@Parcel
public class ManageAccessViewModelState extends BaseViewModelState {

    /**
     * Starts true so the screen assumes a connection until told otherwise.
     */
    boolean networkAvailable = true;

}

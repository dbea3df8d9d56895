package com.melrovan.android.latchapp.screen.access.add;

import com.melrovan.android.latchapp.screen.base.BaseViewModelState;

import org.parceler.Parcel;

/**
 * Parceler state for the access-types screen; it carries only the base initialized flag.
 */
@Parcel
public class AccessTypesViewModelState extends BaseViewModelState {

}

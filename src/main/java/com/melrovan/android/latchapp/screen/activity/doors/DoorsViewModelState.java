/*
 * Screen state holding the doors search text, saved and restored by its Parcelable wrapper.
 */
package com.melrovan.android.latchapp.screen.activity.doors;

import com.melrovan.android.latchapp.screen.base.BaseViewModelState;

import org.parceler.Parcel;

@Parcel
public class DoorsViewModelState extends BaseViewModelState {
    String searchText;
}

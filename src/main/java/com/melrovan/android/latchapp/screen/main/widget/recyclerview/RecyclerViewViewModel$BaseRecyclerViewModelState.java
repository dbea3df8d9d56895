/*
 * Holds a RecyclerView's saved layout manager state as a Parcelable, plus the base state inherited
 * from BaseViewModelState.
 */
package com.melrovan.android.latchapp.screen.main.widget.recyclerview;

import android.os.Parcelable;

import com.melrovan.android.latchapp.screen.base.BaseViewModelState;

import org.parceler.Parcel;

@Parcel public class RecyclerViewViewModel$BaseRecyclerViewModelState extends BaseViewModelState {
  Parcelable savedLayoutManagerState;
}

/*
 * Screen state for the activity list, remembering which lock's activity is shown by its UUID.
 */
package com.melrovan.android.latchapp.screen.activity.list;

import com.melrovan.android.latchapp.screen.base.BaseViewModelState;

import java.util.UUID;

import org.parceler.Parcel;

@Parcel
public class ActivityListViewModelState extends BaseViewModelState {
    UUID lockUuid;
}

/*
 * Holds the main home screen's state: network availability and whether cancel is visible, both
 * false at first.
 */
package com.melrovan.android.latchapp.screen.main;

import com.melrovan.android.latchapp.screen.base.BaseViewModelState;

import org.parceler.Parcel;

@Parcel public class MainHomeViewModelState extends BaseViewModelState {
  boolean networkAvailable = false;
  boolean cancelIsVisible = false;
}

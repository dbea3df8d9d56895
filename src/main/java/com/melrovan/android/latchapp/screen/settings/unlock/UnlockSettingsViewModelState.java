/*
 * Holds the unlock settings screen's state. A new instance starts with proximity on at sensitivity
 * 1 and every express unlock option off.
 */
package com.melrovan.android.latchapp.screen.settings.unlock;

import com.melrovan.android.latchapp.screen.base.BaseViewModelState;

import org.parceler.Parcel;

@Parcel public class UnlockSettingsViewModelState extends BaseViewModelState {
  boolean proximityEnabled = true;
  int proximitySensitivity = 1;
  boolean isExpressUnlockEnabled = false;
  boolean isExpressUnlockFeatureToggled = false;
  boolean isExpressUnlockRequirePhoneUnlockEnabled = false;
}

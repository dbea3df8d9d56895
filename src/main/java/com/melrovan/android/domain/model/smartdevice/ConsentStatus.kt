/*
 * Parcelable consent states; mapping from devicestatus goes by constant name, defaulting to NONE.
 */
package com.melrovan.android.domain.model.smartdevice

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
enum class ConsentStatus : Parcelable {
    NONE,
    NEST_PCM_COMPLETED,
    NEST_TOS_DECLINED,
    NEST_OAUTH_DENIED,
    NEST_PCM_NEEDED;
}

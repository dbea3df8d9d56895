/*
 * Gson TypeToken subclass that captures java.util.UUID, used when HubTraitMapper reads hubUUID.
 */
package com.melrovan.android.domain.model.smartdevice.trait

import com.google.gson.reflect.TypeToken

import java.util.UUID

class HubTraitMapperToHubPairInlinedFromJsonOrNullClosure : TypeToken<UUID>()

/*
 * Gson TypeToken subclass that captures ActiveConnection as the target type for activeConnection.
 */
package com.melrovan.android.domain.model.smartdevice.trait

import com.google.gson.reflect.TypeToken

class HubTraitMapperToHubConnectionInlinedFromJsonOrNullClosure : TypeToken<ActiveConnection>()

/*
 * A Gson TypeToken subclass fixed to Any, capturing that type for runtime use.
 */
package com.melrovan.android.latchapp.util

import com.google.gson.reflect.TypeToken

class AppJsonUtilFromJsonOrNullClosure : TypeToken<Any>()

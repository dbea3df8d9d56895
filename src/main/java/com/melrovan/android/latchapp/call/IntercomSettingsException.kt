/*
 * An unchecked exception carrying neither a message nor a cause.
 */
package com.melrovan.android.latchapp.call

class IntercomSettingsException : RuntimeException()

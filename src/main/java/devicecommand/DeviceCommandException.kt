package devicecommand

/** A lock that did not do what a command asked. */
class DeviceCommandException(message: String) : Exception(message)

package nfcstate

/** The NFC unlock's state (the NFC service initializer's part; here only what the intercom's initializer fetches). */
class NfcStateRepository

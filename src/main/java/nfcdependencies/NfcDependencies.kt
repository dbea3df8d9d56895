package nfcdependencies

import nfcdatasource.NfcDataSource

/** What an NFC callback chain works with. */
class NfcDependencies(val nfcDataSource: NfcDataSource)

package di

import javax.inject.Provider
import kotlinx.coroutines.CoroutineScope
import nfcdatasource.NfcDataSource
import nfcstate.NfcStateRepository

/** What the app's initializers read of the singleton component. */
interface AppComponent {
    /** The application-lifetime scope. */
    val appScopeProvider: Provider<CoroutineScope>

    val nfcStateRepositoryProvider: Provider<NfcStateRepository>

    /** A new data source for each call. */
    fun nfcDataSource(): NfcDataSource
}

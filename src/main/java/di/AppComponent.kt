package di

import javax.inject.Provider
import kotlinx.coroutines.CoroutineScope
import nexmo.NexmoNotificationHandler
import nfcdatasource.NfcDataSource
import nfcstate.NfcStateRepository
import notifications.NotificationComponent
import notifications.NotificationSubscriber
import remoteconfig.UpdateRemoteConfigurationsTask

/** What the app's initializers read of the singleton component. */
interface AppComponent {
    /**
     * Each call may build a new component, so keep the one returned.
     */
    fun notificationComponent(): NotificationComponent

    /** The application-lifetime scope. */
    val appScopeProvider: Provider<CoroutineScope>

    /**
     * These are providers rather than instances, so an initializer builds each object only when it
     * calls get().
     */
    val updateRemoteConfigurationsTaskProvider: Provider<UpdateRemoteConfigurationsTask>

    val notificationSubscriberProvider: Provider<NotificationSubscriber>

    val nexmoNotificationHandlerProvider: Provider<NexmoNotificationHandler>

    val nfcStateRepositoryProvider: Provider<NfcStateRepository>

    /** A new data source for each call. */
    fun nfcDataSource(): NfcDataSource
}

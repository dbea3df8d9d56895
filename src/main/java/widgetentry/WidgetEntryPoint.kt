package widgetentry

import com.melrovan.android.domain.service.impl.AuthenticationService
import dagger.hilt.EntryPoint
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import deviceservice.LatchDeviceService

/** What the widget's provider and worker read of the singleton component. */
@EntryPoint
@InstallIn(SingletonComponent::class)
interface WidgetEntryPoint {
    /**
     * These are read through Hilt's EntryPoints from classes that take no field injection.
     */
    fun authService(): AuthenticationService

    fun latchDeviceService(): LatchDeviceService
}

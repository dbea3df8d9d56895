package viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import javax.inject.Provider

/** Creates the app's view models from the providers that the dependency graph gives for each class. */
class ViewModelFactory(
    private val creators: Map<Class<out ViewModel>, Provider<out ViewModel>>,
) : ViewModelProvider.Factory {
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // Only exact class keys match: a subclass or an unregistered model throws.
        val creator = creators[modelClass] ?: throw IllegalArgumentException("Unknown view model class $modelClass")
        // cast checks that the provider gave the requested class, or throws ClassCastException.
        return modelClass.cast(creator.get())!!
    }
}

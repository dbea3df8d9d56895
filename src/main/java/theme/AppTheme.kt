package theme

import androidx.compose.material.MaterialTheme
import androidx.compose.material.darkColors
import androidx.compose.material.lightColors
import androidx.compose.runtime.Composable

/** The app's Compose theme: Material's light or dark colours, as [darkTheme] says. */
@Composable
fun AppTheme(darkTheme: Boolean, content: @Composable () -> Unit) {
    // The caller chooses the palette; the system's dark setting is not read here.
    MaterialTheme(colors = if (darkTheme) darkColors() else lightColors(), content = content)
}

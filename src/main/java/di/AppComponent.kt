package di

/** What the app's initializers read of the singleton component. */
interface AppComponent

package util

import io.reactivex.Single
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.rx2.rxSingle

/** Coroutine code for RxJava callers. */
object Coroutines {
    /** A [Single] that runs [block] as a coroutine on each subscription and gives its result. */
    @JvmStatic
    fun <T : Any> toResult(block: suspend CoroutineScope.() -> T): Single<T> = rxSingle(block = block)
}

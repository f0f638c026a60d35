package androidx.work

import androidx.annotation.RestrictTo
import com.google.common.util.concurrent.ListenableFuture
import java.util.concurrent.CancellationException
import java.util.concurrent.ExecutionException
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.suspendCancellableCoroutine

/**
 * Suspends the current coroutine until the given future is complete, returning its result
 * or throwing the cause of its failure.
 *
 * This suspending function is cancellable.
 * If the current coroutine is cancelled while this function is waiting, the future is cancelled.
 */
@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
suspend inline fun    <R>	ListenableFuture<R>.await(): R
{
	// fast path when self is already completed
	if (isDone) {
		// The future is already done here, so get() returns or throws without blocking.
		try {
			return get()
		} catch (e: ExecutionException) {
			// unwrap original cause from ExecutionException
			throw e.cause ?: e
		}
	}
	// slow path when self is not yet completed -- await
	return suspendCancellableCoroutine { cont ->
		// completes the continuation once the future is done
		addListener(Runnable {
			try {
				cont.resume(get())
			} catch (e: Throwable) {
				// unwrap the original cause
				val original = e.cause ?: e
				// A cancelled future cancels the coroutine instead of failing it. Any other
				// exception resumes it with the unwrapped cause.
				when (e) {
					is CancellationException -> cont.cancel(original)
					else -> cont.resumeWithException(original)
				}
			}
		}, DirectExecutor.INSTANCE)
		// Cancelling the coroutine cancels the future, without interrupting its thread.
		cont.invokeOnCancellation { cancel(false) }
	}
}

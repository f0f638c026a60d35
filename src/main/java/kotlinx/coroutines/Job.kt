/*
 * Declares the handle of a unit of work. Through it a caller can start the work, cancel it with an
 * optional cause, suspend until it ends with join, and read its state and children. It can also
 * attach child jobs and register completion handlers, each returning a DisposableHandle.
 */
package kotlinx.coroutines

import io.github.sceneview.`SceneView$addNode$1`
import java.util.concurrent.CancellationException
import kotlin.coroutines.CoroutineContext
import kotlin.sequences.Sequence

public interface Job : CoroutineContext.Element {
    public abstract fun attachChild(child: JobSupport): ChildHandle

    public abstract fun cancel(cause: CancellationException?): Unit

    public abstract val cancellationException: CancellationException

    public abstract val children: Sequence<Job>

    public abstract fun invokeOnCompletion(handler: (Throwable?) -> Unit): DisposableHandle

    public abstract fun invokeOnCompletion(onCancelling: Boolean, invokeImmediately: Boolean, handler: `SceneView$addNode$1`): DisposableHandle

    public abstract val isActive: Boolean

    public abstract val isCancelled: Boolean

    public abstract suspend fun join(): Unit

    public abstract fun start(): Boolean
}

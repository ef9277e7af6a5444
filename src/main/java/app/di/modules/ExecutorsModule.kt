/*
 * Declares one Koin module of named executors, plus RxJava schedulers and coroutine dispatchers
 * built on top of them. Each single is created on first lookup and then shared, so a scheduler and
 * a dispatcher derived from the same executor use the same threads. For example, work sent to
 * "DbScheduler" and to "DbDispatcher" runs one task at a time on one thread. Bindings of the same
 * type differ only by name, so callers must use the exact qualifier.
 */
package app.di.modules

import io.reactivex.Scheduler
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.asCoroutineDispatcher
import org.koin.core.qualifier.named
import org.koin.dsl.module
import java.util.concurrent.Executor
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import java.util.concurrent.LinkedBlockingDeque
import java.util.concurrent.ThreadPoolExecutor
import java.util.concurrent.TimeUnit
import kotlin.coroutines.CoroutineContext

object ExecutorsModule {
    val executorsModule = module {
        single<Executor>(named("SyncerExecutor")) {
            Executors.newSingleThreadExecutor()
        }
        single<Executor>(named("DbTransactionsExecutor")) {
            // Core and maximum size are both twice the processor count, so a 4-core device gets 8
            // threads. Because the deque is unbounded, extra tasks wait in the queue instead of
            // adding threads, and the zero keep-alive has no surplus threads to reclaim.
            ThreadPoolExecutor(
                Runtime.getRuntime().availableProcessors() * 2,
                Runtime.getRuntime().availableProcessors() * 2,
                0,
                TimeUnit.NANOSECONDS,
                LinkedBlockingDeque<Runnable>()
            )
        }
        single<Executor>(named("DbQueriesExecutor")) {
            Executors.newSingleThreadExecutor()
        }
        single<Executor>(named("DbExecutor")) {
            Executors.newSingleThreadExecutor()
        }
        single<Executor>(named("ApiExecutor")) {
            // Creates threads on demand and reuses idle ones, with no upper bound on how many run
            // at once.
            Executors.newCachedThreadPool()
        }
        single<Scheduler>(named("MainScheduler")) {
            AndroidSchedulers.mainThread()
        }
        single<Scheduler>(named("DbScheduler")) {
            Schedulers.from(get<Executor>(named("DbExecutor")))
        }
        single<Scheduler>(named("ApiScheduler")) {
            Schedulers.from(get<Executor>(named("ApiExecutor")))
        }
        single<Scheduler>(named("SyncerScheduler")) {
            Schedulers.from(get<Executor>(named("SyncerExecutor")))
        }
        // The casts hold because the referenced executors come from newSingleThreadExecutor and
        // newCachedThreadPool, which both return ExecutorService.
        single<CoroutineContext>(named("DbDispatcher")) {
            (get<Executor>(named("DbExecutor")) as ExecutorService).asCoroutineDispatcher()
        }
        single<CoroutineContext>(named("ApiDispatcher")) {
            (get<Executor>(named("ApiExecutor")) as ExecutorService).asCoroutineDispatcher()
        }
        single<CoroutineContext>(named("SyncerDispatcher")) {
            (get<Executor>(named("SyncerExecutor")) as ExecutorService).asCoroutineDispatcher()
        }
        single<CoroutineContext>(named("MainDispatcher")) {
            Dispatchers.Main
        }
    }
}

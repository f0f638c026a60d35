package com.zenvitec.lib.session

import io.reactivex.Scheduler
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

/**
 * Schedulers of the session: work runs on the io pool, results come back on the main thread.
 */
class SessionModule {
    fun provideIoScheduler(): Scheduler {
        return Schedulers.io()
    }

    fun provideMainScheduler(): Scheduler {
        return AndroidSchedulers.mainThread()
    }
}

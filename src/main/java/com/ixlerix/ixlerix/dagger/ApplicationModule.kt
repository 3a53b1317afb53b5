/*
 * Binds the Android main-thread RxJava scheduler to the name MAIN, so only injection points
 * qualified with that name receive it.
 */
package com.ixlerix.ixlerix.dagger

import dagger.Module
import dagger.Provides
import javax.inject.Named
import rx.Scheduler
import rx.android.schedulers.AndroidSchedulers

@Module
class ApplicationModule {

    /**
     * The scheduler presenters deliver view updates on.
     */
    @Provides
    @Named("MAIN")
    fun providesMainScheduler(): Scheduler = AndroidSchedulers.mainThread()
}

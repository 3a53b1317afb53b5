/*
 * Fills DMSApp's workerFactory and picasso fields from two providers. injectMembers calls get on
 * each provider once per call, first the worker factory and then Picasso, and passes the results
 * to the static setters, which callers can also use directly.
 */
package com.ixlerix.ixlerix;

import androidx.hilt.work.HiltWorkerFactory;

import com.squareup.picasso.Picasso;

import dagger.MembersInjector;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class DMSApp_MembersInjector implements MembersInjector<DMSApp> {
  private final Provider<HiltWorkerFactory> workerFactoryProvider;

  private final Provider<Picasso> picassoProvider;

  // Stores the providers without calling them; values are fetched later, at injection time.
  public DMSApp_MembersInjector(Provider<HiltWorkerFactory> workerFactoryProvider,
      Provider<Picasso> picassoProvider) {
    this.workerFactoryProvider = workerFactoryProvider;
    this.picassoProvider = picassoProvider;
  }

  public static MembersInjector<DMSApp> create(Provider<HiltWorkerFactory> workerFactoryProvider,
      Provider<Picasso> picassoProvider) {
    return new DMSApp_MembersInjector(workerFactoryProvider, picassoProvider);
  }

  // Whether repeated calls receive the same instances depends on each provider's scope.
  @Override
  public void injectMembers(DMSApp instance) {
    injectWorkerFactory(instance, workerFactoryProvider.get());
    injectPicasso(instance, picassoProvider.get());
  }

  // Assigns the field directly with no null check, so a null argument is stored as null.
  public static void injectWorkerFactory(DMSApp instance, HiltWorkerFactory workerFactory) {
    instance.workerFactory = workerFactory;
  }

  public static void injectPicasso(DMSApp instance, Picasso picasso) {
    instance.picasso = picasso;
  }
}

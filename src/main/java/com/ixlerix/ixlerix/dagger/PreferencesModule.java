/*
 * Three static providers, all derived from the Application binding: the Context is the application
 * itself, and both the preferences and the notification service are read through that Context.
 */
package com.ixlerix.ixlerix.dagger;

import android.app.Application;
import android.app.NotificationManager;
import android.content.Context;
import android.content.SharedPreferences;

import dagger.Module;
import dagger.Provides;

import javax.inject.Singleton;

/**
 * The application as plain Context, its default SharedPreferences and the NotificationManager.
 */
@Module
public class PreferencesModule {

  @Provides
  static Context provideContext(Application application) {
    return application;
  }

  @Provides
  @Singleton
  static SharedPreferences provideSharedPreferences(Context context) {
    // Scoped as a singleton, so every injection shares one instance. The file name is the package
    // name plus a suffix, for example com.ixlerix.ixlerix_preferences.
    return context.getSharedPreferences(context.getPackageName() + "_preferences", Context.MODE_PRIVATE);
  }

  @Provides
  static NotificationManager provideNotificationManager(Context context) {
    return (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
  }
}

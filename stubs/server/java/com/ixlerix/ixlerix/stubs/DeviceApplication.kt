// Host stand-in: what a device gives the app by the time its Application.onCreate runs, and
// Robolectric, the app's host, doesn't. Registered for every run, the tests and the start command,
// in src/test/resources/robolectric.properties.
package com.ixlerix.ixlerix.stubs

import android.Manifest.permission
import android.app.Application
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import androidx.work.impl.WorkManagerImpl
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.annotation.RealObject
import org.robolectric.shadows.ShadowApplication
import org.robolectric.shadows.ShadowNetworkCapabilities

@Implements(Application::class)
class DeviceApplication : ShadowApplication() {
    @RealObject private lateinit var app: Application

    /**
     * - The normal permissions that the manifest asks for, which a device grants at install.
     *   Firebase Analytics reads them once a process, as it starts.
     * - The process name: WorkManager runs work in-process only in the app's default process.
     * - A validated network with internet, which WorkManager needs for NetworkType.CONNECTED.
     * - A new process: Robolectric runs every test in one, so what an earlier test's app left in
     *   two process-wide singletons is dropped. The app's own Configuration.Provider makes the next
     *   WorkManager. The next snackbar queue starts empty: the old one still holds that app's last
     *   snackbar, whose timeout went with its looper, so a new snackbar would wait behind it, held
     *   only weakly, and could be collected before it shows.
     */
    @Implementation
    protected fun onCreate() {
        grantPermissions(permission.INTERNET, permission.ACCESS_NETWORK_STATE, permission.WAKE_LOCK)
        app.applicationInfo.processName = app.packageName
        val connectivity = app.getSystemService(ConnectivityManager::class.java)
        val validated = ShadowNetworkCapabilities.newInstance().also {
            shadowOf(it).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
            shadowOf(it).addCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED)
        }
        shadowOf(connectivity).setNetworkCapabilities(connectivity.activeNetwork, validated)
        WorkManagerImpl::class.java.getDeclaredField("sDefaultInstance").apply { isAccessible = true }.set(null, null)
        WorkManagerImpl.setDelegate(null)
        Class.forName("com.google.android.material.snackbar.SnackbarManager").getDeclaredField("snackbarManager")
            .apply { isAccessible = true }.set(null, null)
    }
}

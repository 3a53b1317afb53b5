/*
 * Persists a map of notification lists, keyed by string, as one Java-serialized file named
 * notifications in the app cache directory and reads it back as an Observable. Write failures are
 * only logged, and any read failure, including a missing file, yields an empty map.
 */
package com.ixlerix.ixlerix.data

import android.content.Context
import java.io.File
import java.io.FileInputStream
import java.io.FileNotFoundException
import java.io.FileOutputStream
import java.io.IOException
import java.io.ObjectInputStream
import java.io.ObjectOutputStream
import javax.inject.Inject
import javax.inject.Singleton
import rx.Observable
import timber.log.Timber

@Singleton
class FileManager @Inject constructor(private val context: Context) {

    /**
     * Each access reads the file synchronously on the calling thread and emits the value already
     * read; the cast checks only that it is a Map, not the element types.
     */
    @Suppress("UNCHECKED_CAST")
    val notificationMessagesObservable: Observable<Map<String, List<SnitchNotification>>>
        get() = getCachedObjectObservable(SAVED_NOTIFICATIONS_FILE)
                .map { it as Map<String, List<SnitchNotification>> }
                .onErrorResumeNext { Observable.just(emptyMap<String, List<SnitchNotification>>()) }

    fun cacheNotificationMessages(notifications: Map<String, List<SnitchNotification>>) {
        cacheObject(notifications, SAVED_NOTIFICATIONS_FILE)
    }

    private fun cacheObject(obj: Any, fileName: String) {
        // FileOutputStream truncates an existing file, so each call replaces the whole saved map.
        val file = File(context.cacheDir, fileName)
        try {
            storeFile(obj, FileOutputStream(file))
        } catch (e: FileNotFoundException) {
            Timber.e(e, "Error caching object")
        }
    }

    private fun storeFile(obj: Any, fos: FileOutputStream) {
        try {
            // use closes the object stream, which also closes the file stream.
            ObjectOutputStream(fos).use { oos ->
                oos.writeObject(obj)
            }
        } catch (e: IOException) {
            Timber.e(e, "Error storing object")
        }
    }

    private fun getCachedObjectObservable(fileName: String): Observable<Any> {
        val file = File(context.cacheDir, fileName)
        return getStoredObjectObservable(file)
    }

    private fun getStoredObjectObservable(file: File): Observable<Any> {
        if (!file.exists()) {
            return Observable.error(FileNotFoundException("Could not find file $file"))
        }
        return try {
            FileInputStream(file).use { fis ->
                ObjectInputStream(fis).use { ois ->
                    Observable.just(ois.readObject())
                }
            }
        } catch (e: ClassNotFoundException) {
            Observable.error(e)
        } catch (e: IOException) {
            Observable.error(e)
        }
    }

    companion object {
        private const val SAVED_NOTIFICATIONS_FILE = "notifications"
    }
}

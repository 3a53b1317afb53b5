/*
 * Turns the Firebase Messaging token task into an RxJava Observable that emits one
 * DeviceTokenResult: Success with the token, or Error with the failure instead of an onError
 * signal.
 */
package com.ixlerix.ixlerix.data.repositories

import com.google.firebase.messaging.FirebaseMessaging
import javax.inject.Inject
import rx.Emitter
import rx.Observable

class DeviceTokenRepository @Inject constructor() {

  /**
   * Load the user's Firebase Messaging token.
   */
  fun messagingToken(): Observable<DeviceTokenResult> {
    val instance = FirebaseMessaging.getInstance()
    val token = instance.token
    return Observable.create<String>({ emitter ->
      token.addOnSuccessListener { token ->
        emitter.onNext(token)
        emitter.onCompleted()
      }
      token.addOnFailureListener { error ->
        emitter.onError(error)
      }
    }, Emitter.BackpressureMode.LATEST)
        .map { success -> DeviceTokenResult.Success(success) as DeviceTokenResult }
        .onErrorReturn { e -> DeviceTokenResult.Error(e) }
  }
}

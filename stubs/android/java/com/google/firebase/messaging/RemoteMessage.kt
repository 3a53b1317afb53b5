// Stand-in for Firebase Cloud Messaging's RemoteMessage: the sender and the data of one message.
package com.google.firebase.messaging

class RemoteMessage(val from: String?, val data: Map<String, String>)

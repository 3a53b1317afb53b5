/*
 * Error signalling that an operation needs a signed-in user, with a fixed message.
 */
package com.ixlerix.ixlerix.data.repositories

class UnauthenticatedError : Error("User not authenticated")

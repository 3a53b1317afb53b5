/*
 * Holds a result, an error, or neither; both default to null.
 */
package com.ixlerix.ixlerix.data.api

data class ApiResponse<T>(
    val data: T? = null,
    val error: Throwable? = null
)

package com.ixlerix.ixlerix.data.api

import retrofit2.adapter.rxjava.Result

/**
 * Throws on a transport failure or a non-2xx status. Otherwise it returns the body, which may be
 * null, as for Void calls.
 */
fun <T> Result<T>.toResponse(): T? {
    val exception = error()
    if (isError) {
        throw exception!!
    }

    val response = response()!!

    if (response.isSuccessful) {
        return response.body()
    } else {
        val code = response.code()
        val errorResponseBody = response.errorBody()

        // An error body that is not the API's JSON error gives Unknown. Location is passed
        // because locked and on-hold errors need it.
        throw SnitchApiError.parse(code, errorResponseBody!!.string(), response.headers().get("Location"))
    }
}

/**
 * Same checks as toResponse, but failures are returned inside ApiResponse instead of thrown.
 */
fun <T> Result<T>.toApiResponse(): ApiResponse<T> {
    val exception = error()
    if (isError) {
        return ApiResponse(error = exception)
    }

    val response = response()!!

    if (!response.isSuccessful) {
        val code = response.code()
        val errorResponseBody = response.errorBody()
        val err = SnitchApiError.parse(code, errorResponseBody!!.string(), response.headers().get("Location"))
        return ApiResponse(error = err)
    }
    return ApiResponse(response()?.body())
}

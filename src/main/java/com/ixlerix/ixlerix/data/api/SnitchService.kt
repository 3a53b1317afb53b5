package com.ixlerix.ixlerix.data.api

import com.ixlerix.ixlerix.data.api.model.request.UserDevice
import com.ixlerix.ixlerix.data.api.model.response.Account
import com.ixlerix.ixlerix.data.api.model.response.Session
import com.ixlerix.ixlerix.data.api.model.response.Snitch
import com.ixlerix.ixlerix.data.api.model.response.SnitchPeriod
import retrofit2.adapter.rxjava.Result
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Url
import rx.Observable

/**
 * The interface for making requests to the Dead Man's Snitch API.
 */

interface SnitchService {

    /**
     * Retrieves the accounts linked to the user's account.
     * @return a list of accounts, wrapped in a [Result].
     */
    @GET("v1/shhhhh/accounts")
    fun getAccounts(@Header("Authorization") authorization: Authorization): Observable<Result<List<Account>>>

    /**
     * Retrieves a Snitch object from the Dead Man's Snitch API.
     * @param snitchId the unique identifier for the snitch.
     * @return a snitch object, wrapped in a [Result].
     */
    @GET("v1/snitches/{snitchId}")
    fun getSnitch(@Header("Authorization") authorization: Authorization, @Path("snitchId") snitchId: String): Observable<Result<Snitch>>

    /**
     * Retrieves the history of periods for a Snitch object from the Dead Man's Snitch API.
     * @param snitchId the unique identifier for the snitch.
     * @return a list of snitch periods see [SnitchPeriod], wrapped in a [Result].
     */
    @GET("v1/snitches/{snitchId}/periods")
    fun getSnitchPeriods(@Header("Authorization") authorization: Authorization, @Path("snitchId") snitchId: String): Observable<Result<List<SnitchPeriod>>>

    /**
     * Retrieves the history of periods for the specified page for a Snitch object from the Dead Man's Snitch API.
     * @param url the url for the request.
     * @return a list of snitch periods see [SnitchPeriod], wrapped in a [Result].
     */
    @GET
    fun getSnitchPeriodsPaginate(@Header("Authorization") authorization: Authorization, @Url url: String): Observable<Result<List<SnitchPeriod>>>

    /**
     * Retrieves the snitches linked to the user from the Dead Man's Snitch API.
     * @return a list of snitch objects, wrapped in a [Result].
     */
    @GET("v1/snitches")
    fun getSnitches(@Header("Authorization") authorization: Authorization): Observable<Result<List<Snitch>>>

    /**
     * Pauses the snitch per the Dead Man's Snitch API.
     * @param snitchId the identifier for the snitch.
     * @return an empty [Result] if successful.
     */
    @POST("v1/snitches/{snitchId}/pause")
    fun pauseSnitch(@Header("Authorization") authorization: Authorization, @Path("snitchId") snitchId: String): Observable<Result<Void>>

    /**
     * Registers the device with Dead Man's Snitch.
     *
     * @param device the device to register.
     * @return an empty [Result] if successful.
     */
    @POST("v1/shhhhh/devices")
    fun registerDevice(@Header("Authorization") authorization: Authorization, @Body device: UserDevice): Observable<Result<Void>>

    /**
     * Sign in to the Dead Man's Snitch api.
     * @param userCredentials the username and password authorization header. see [com.ixlerix.ixlerix.data.api.UserCredentials].
     * @return the user's session see [Session], wrapped in a [Result].
     */
    @POST("v1/shhhhh/session")
    fun signIn(@Header("Authorization") userCredentials: UserCredentials): Observable<Result<Session>>

    /**
     * Signs out the user from the Dead Man's Snitch API.
     * @return an empty [Result] if successful.
     */
    @DELETE("v1/shhhhh/session")
    fun signOut(@Header("Authorization") authorization: Authorization): Observable<Result<Void>>

    /**
     * Unregisters the device from Dead Man's Snitch.
     *
     * @param device the device to unregister.
     * @return an empty [Result] if successful.
     */
    @DELETE("v1/devices/{deviceToken}")
    fun unregisterDevice(@Path("deviceToken") device: UserDevice): Observable<Result<Void>>

}

/*
 * Exposes the snitch list by fetching it with the stored authorization and converting each raw
 * reply through toResponse.
 */
package com.ixlerix.ixlerix.data.repositories

import com.ixlerix.ixlerix.data.api.Authorization
import com.ixlerix.ixlerix.data.api.SnitchService
import com.ixlerix.ixlerix.data.api.model.response.Snitch
import com.ixlerix.ixlerix.data.api.toResponse
import rx.Observable

class SnitchApiRepository constructor(
        val snitchService: SnitchService,
        val authorization: Authorization) {

    /**
     * Each read builds a fresh observable from the service; nothing is cached here.
     */
    val snitches: Observable<List<Snitch>>
        get() = snitchService.getSnitches(authorization).map { it.toResponse() }
}

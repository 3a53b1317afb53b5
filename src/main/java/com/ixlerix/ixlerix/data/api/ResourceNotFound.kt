/*
 * Not-found error requiring a message; type defaults to resource_not_found and code to 404.
 */
package com.ixlerix.ixlerix.data.api

data class ResourceNotFound(override val message: String,
                            override val type: String = SnitchApiError.NOT_FOUND_ERROR,
                            override val code: Int = 404) : SnitchApiError(code, message, type)

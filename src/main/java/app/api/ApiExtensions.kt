package app.api

import retrofit2.Response

/**
 * The body of the answer; null when the call was refused or had none.
 */
fun <T> Response<T>.unwrap(): T? = body()

/*
 * Wraps the outcome of a Retrofit call in a sealed hierarchy. Success carries the body. Failure
 * splits into an invalid body rejected by the caller's check, a non-2xx HTTP response, and a
 * thrown exception. fromResponse chooses among these from a Response, and each case compares equal
 * and hashes by its single payload.
 */
package com.jalvetor.mutter.net.result

import retrofit2.HttpException
import retrofit2.Response

sealed class Result<out T> {

    class Success<T>(val data: T) : Result<T>() {
        override fun equals(other: Any?): Boolean {
            return this === other || other is Success<*> && data == other.data
        }

        override fun hashCode(): Int {
            return data.hashCode()
        }

        override fun toString(): String {
            return "Success(data=$data)"
        }
    }

    sealed class Failure<out T> : Result<T>() {

        class InvalidFailure<T>(val exception: ApiException) : Failure<T>() {
            override fun equals(other: Any?): Boolean {
                return this === other || other is InvalidFailure<*> && exception == other.exception
            }

            override fun hashCode(): Int {
                return exception.hashCode()
            }

            override fun toString(): String {
                return "InValid(exception=$exception)"
            }
        }

        class HttpFailure<T>(val exception: HttpException) : Failure<T>() {
            override fun equals(other: Any?): Boolean {
                return this === other || other is HttpFailure<*> && exception == other.exception
            }

            override fun hashCode(): Int {
                return exception.hashCode()
            }

            override fun toString(): String {
                return "Error(exception=$exception)"
            }
        }

        /**
         * The throwable is private, so outside code sees it only through toString.
         */
        class ThrowableFailure<T>(private val throwable: Throwable) : Failure<T>() {
            override fun equals(other: Any?): Boolean {
                return this === other || other is ThrowableFailure<*> && throwable == other.throwable
            }

            override fun hashCode(): Int {
                return throwable.hashCode()
            }

            override fun toString(): String {
                return "Exception(throwable=$throwable)"
            }
        }
    }

    companion object Factory {

        fun <T> fromThrowable(ex: Throwable): Failure.ThrowableFailure<T> {
            return Failure.ThrowableFailure(ex)
        }

        /**
         * invalidCheck gets the body and a fresh ApiException it may fill in. Returning true
         * yields an InvalidFailure carrying that same exception.
         */
        fun <T> fromResponse(response: Response<T>, invalidCheck: (T, ApiException) -> Boolean): Result<T> {
            return try {
                if (response.isSuccessful) {
                    val exception = ApiException()
                    // A successful response with a null body is also an InvalidFailure, whose
                    // exception invalidCheck never saw.
                    val body = response.body() ?: return Failure.InvalidFailure(exception)
                    if (invalidCheck(body, exception)) Failure.InvalidFailure(exception) else Success(body)
                } else {
                    // Codes outside 200–299, e.g. 404 or 500, become HttpFailure without the body
                    // being read.
                    Failure.HttpFailure(HttpException(response))
                }
            } catch (e: Exception) {
                // Any Exception thrown above, including one from invalidCheck, is returned as a
                // ThrowableFailure instead of propagating.
                Failure.ThrowableFailure(e)
            }
        }
    }

}

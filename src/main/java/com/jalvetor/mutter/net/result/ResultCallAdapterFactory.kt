/*
 * Retrofit call adapter that lets a service method return Call<Result<X>> and receive every
 * outcome as a Result. get claims only that return shape; ResultCallAdapter then has Retrofit
 * convert the body as X and wraps each Call in ResultCall. ResultCall turns every outcome into a
 * successful Response holding a Result: fromResponse for a received response, with a check that
 * flags a BaseBean whose requestSuccess is false, and fromThrowable for a transport or conversion
 * error.
 */
package com.jalvetor.mutter.net.result

import com.jalvetor.mutter.base.bean.BaseBean
import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type
import okhttp3.Request
import okio.Timeout
import retrofit2.Call
import retrofit2.CallAdapter
import retrofit2.Callback
import retrofit2.Response
import retrofit2.Retrofit

/**
 * Retrofit API 统一返回值处理
 *
 */
class ResultCallAdapterFactory private constructor() : CallAdapter.Factory() {
    override fun get(
        returnType: Type,
        annotations: Array<out Annotation>,
        retrofit: Retrofit
    ): CallAdapter<*, *>? {
        val observableType = getRawType(returnType)
        if (observableType != Call::class.java) return null
        // For Call<Result<User>>, type is Result<User> and resultType is Result.
        val type = getParameterUpperBound(0, returnType as ParameterizedType)
        val resultType = getRawType(type)
        // Returning null lets Retrofit try the next registered factory for any other return type.
        if (resultType != Result::class.java) return null
        return ResultCallAdapter<Type>(type)
    }

    internal class ResultCall<T>(private val delegate: Call<T>) : Call<Result<T>> {

        /**
         * Clones the delegate so the copy can be run again.
         */
        override fun clone(): Call<Result<T>> = ResultCall(delegate.clone())

        /**
         * Runs the call on the calling thread and wraps its outcome the same way enqueue does:
         * a transport or conversion error also comes back as a successful Response of a Result.
         */
        override fun execute(): Response<Result<T>> {
            val result: Result<T> = try {
                toResult(delegate.execute())
            } catch (throwable: Throwable) {
                Result.fromThrowable(throwable)
            }
            return Response.success(result)
        }

        private fun toResult(response: Response<T>): Result<T> =
            Result.fromResponse(response) { raw, ex ->
                return@fromResponse when {
                    // When the body parsed but its BaseBean reports failure, the server's code and
                    // message are copied onto the ApiException and the check returns true; any
                    // other body returns false.
                    raw is BaseBean<*> && !raw.requestSuccess() -> {
                        ex.code = raw.code
                        ex.errorMessage = raw.retMsg
                        true
                    }
                    else -> false
                }
            }

        override fun isExecuted(): Boolean = delegate.isExecuted

        override fun cancel() {
            delegate.cancel()
        }

        override fun isCanceled(): Boolean = delegate.isCanceled

        override fun request(): Request = delegate.request()

        override fun timeout(): Timeout = Timeout.NONE

        override fun enqueue(callback: Callback<Result<T>>) {
            // Both callbacks answer through onResponse, so callers only handle failures through
            // the Result inside.
            return delegate.enqueue(object : Callback<T> {
                override fun onResponse(call: Call<T>, response: Response<T>) {
                    val result: Result<T> = toResult(response)
                    callback.onResponse(this@ResultCall, Response.success(result))
                }

                override fun onFailure(call: Call<T>, throwable: Throwable) {
                    callback.onResponse(this@ResultCall, Response.success(Result.fromThrowable(throwable)))
                }
            })
        }
    }


    internal class ResultCallAdapter<T>(private val type: Type) : CallAdapter<T, Call<Result<T>>> {


        override fun responseType(): Type {
            // Given Result<User>, this is User, the type Retrofit's converter decodes the body
            // into.
            return getParameterUpperBound(0, type as ParameterizedType)
        }

        override fun adapt(call: Call<T>): Call<Result<T>> {
            return ResultCall(call)
        }

    }

    companion object {
        private val INSTANCE = ResultCallAdapterFactory()

        fun create(): ResultCallAdapterFactory = INSTANCE
    }
}

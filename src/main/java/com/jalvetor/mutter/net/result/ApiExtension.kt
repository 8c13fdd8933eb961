/*
 * Extension functions for branching on a Result without a when block. Each on* function runs its
 * lambda only when the Result is the matching subtype, with that subtype as the lambda's receiver,
 * and returns the same Result, so calls chain, as in result.onSuccess { }.onError { }.onException
 * { }. The suspend variants do the same with suspending lambdas and can only be called from a
 * coroutine.
 */
package com.jalvetor.mutter.net.result

/**
 * Returns null for every non-Success result, so failure details are dropped.
 */
inline fun <T> Result<T>.getOrNull(): T? {
    return (this as? Result.Success<T>)?.data
}


// 非成功处理
inline fun <T> Result<T>.onError(onResult: Result.Failure.HttpFailure<T>.() -> Unit): Result<T> {
    if (this is Result.Failure.HttpFailure) {
        onResult.invoke(this)
    }
    return this
}

// 非成功处理
inline fun <T> Result<T>.onException(onResult: Result.Failure.ThrowableFailure<T>.() -> Unit): Result<T> {
    if (this is Result.Failure.ThrowableFailure) {
        onResult.invoke(this)
    }
    return this
}


// 非成功处理
inline fun <T> Result<T>.onFailure(onResult: Result.Failure<T>.() -> Unit): Result<T> {
    if (this is Result.Failure) {
        onResult.invoke(this)
    }
    return this
}

// 数据非法处理
inline fun <T> Result<T>.onInValid(onResult: Result.Failure.InvalidFailure<T>.() -> Unit): Result<T> {
    if (this is Result.Failure.InvalidFailure) {
        onResult.invoke(this)
    }
    return this
}


// 成功处理
inline fun <T> Result<T>.onSuccess(onResult: Result.Success<T>.() -> Unit): Result<T> {
    // The receiver is the Success itself, so the lambda can read data directly.
    if (this is Result.Success) {
        onResult.invoke(this)
    }
    return this
}


// 非成功处理
suspend inline fun <T> Result<T>.suspendOnError(onResult: suspend Result.Failure.HttpFailure<T>.() -> Unit): Result<T> {
    // Because the function is inline, the suspending lambda runs in the caller's coroutine.
    if (this is Result.Failure.HttpFailure) {
        onResult.invoke(this)
    }
    return this
}

// 非成功处理
suspend inline fun <T> Result<T>.suspendOnException(onResult: suspend Result.Failure.ThrowableFailure<T>.() -> Unit): Result<T> {
    if (this is Result.Failure.ThrowableFailure) {
        onResult.invoke(this)
    }
    return this
}


// 非成功处理
suspend inline fun <T> Result<T>.suspendOnFailure(onResult: suspend Result.Failure<T>.() -> Unit): Result<T> {
    if (this is Result.Failure) {
        onResult.invoke(this)
    }
    return this
}


// 数据非法处理
suspend inline fun <T> Result<T>.suspendOnInValid(onResult: suspend Result.Failure.InvalidFailure<T>.() -> Unit): Result<T> {
    if (this is Result.Failure.InvalidFailure) {
        onResult.invoke(this)
    }
    return this
}


// 成功处理
suspend inline fun <T> Result<T>.suspendOnSuccess(onResult: suspend Result.Success<T>.() -> Unit): Result<T> {
    if (this is Result.Success) {
        onResult.invoke(this)
    }
    return this
}

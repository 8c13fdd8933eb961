/*
 * Posts one user-attribute update and reports the outcome as a flow of BaseBean values, run on the
 * IO dispatcher.
 */
package com.jalvetor.mutter.ranking.repository

import com.jalvetor.mutter.base.bean.BaseBean
import com.jalvetor.mutter.base.bean.ReturnInfo
import com.jalvetor.mutter.base.url.HttpManager
import com.jalvetor.mutter.base.url.UrlResolver
import com.jalvetor.mutter.net.result.suspendOnException
import com.jalvetor.mutter.net.result.suspendOnError
import com.jalvetor.mutter.net.result.suspendOnInValid
import com.jalvetor.mutter.net.result.suspendOnSuccess
import com.google.gson.JsonObject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn

class WelcomeRepository {
    /**
     * Resolved once, when the repository is constructed, and reused by every request.
     */
    private val updateAttrUrl = UrlResolver.resolveHost("user_update_attr")//用户信息修改

    /**
     * The flow is cold, so each collection sends the request again.
     */
    fun welcome(str: String) = flow<BaseBean<Any>> {
        val paramsJSONObject = JsonObject().apply {
            // The input string is the value of property "220", and the JSON object is sent as
            // text.
            addProperty("220", str)
        }

        val apiService = HttpManager.getInstance().extendedApiService
        val response = apiService.postAttr(updateAttrUrl, paramsJSONObject.toString())
        response.suspendOnSuccess {
            emit(data)
        }.suspendOnInValid {
            // An invalid result passes on the code and message that came with it.
            emit(ReturnInfo.error(exception.code, exception.errorMessage))
        }.suspendOnError {
            // Errors and exceptions both become code -9 with an empty message, so collectors
            // cannot tell them apart.
            emit(ReturnInfo.error(-9,""))
        }.suspendOnException {
            emit(ReturnInfo.error(-9,""))
        }
    }.flowOn(Dispatchers.IO)
}

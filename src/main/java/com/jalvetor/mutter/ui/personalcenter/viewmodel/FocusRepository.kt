/*
 * Wraps the follow-related HTTP calls in cold flows that run on Dispatchers.IO. Each list method
 * makes one request and, on success, emits the response's dataInfo list once and then calls
 * onSuccess. On failure it emits nothing and calls onError. The follow and cancel methods never
 * emit and report only through their callbacks, and no request runs until the flow is collected.
 */
package com.jalvetor.mutter.ui.personalcenter.viewmodel

import com.jalvetor.mutter.net.result.onException
import com.jalvetor.mutter.net.result.onError
import com.jalvetor.mutter.net.result.onFailure
import com.jalvetor.mutter.net.result.onInValid
import com.jalvetor.mutter.net.result.onSuccess
import com.jalvetor.mutter.net.result.suspendOnSuccess
import com.jalvetor.mutter.base.url.HttpManager
import com.jalvetor.mutter.base.url.UrlResolver
import com.jalvetor.mutter.api.RoomApi
import com.jalvetor.mutter.ui.personalcenter.bean.FocusTargetInfo
import com.jalvetor.mutter.ui.register.bean.UserInfo
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn

class FocusRepository {

    /**
     * These endpoint addresses are resolved once, when the repository is constructed, from fixed
     * keys.
     */
    private val url = UrlResolver.resolveHost("subscribe_list")
    private val otherUrl = UrlResolver.resolveHost("other_subscribe_list")
    private val followUrl = UrlResolver.resolveHost("follow_apply_add")
    private val cancelFollowUrl = UrlResolver.resolveHost("follow_cancel")

    /**
     * A uid of zero or below requests the caller's own list through url. A positive uid requests
     * that user's list through otherUrl, which also takes the uid as an argument.
     */
    fun getFocusInfo(uid: Int,page: Int, onSuccess:()-> Unit, onError:()-> Unit): Flow<List<FocusTargetInfo>> =
        flow {
            val result =  if(uid<=0) { // 查询自己的
                HttpManager.getInstance().extendedApiService.getFocusTargets(url, 1,1,20,page)
            } else {          // 查看别人的
                HttpManager.getInstance().extendedApiService.getOtherFocusTargets(otherUrl, uid,1,1,20,page)
            }
            // onSuccess runs after emit returns and still inside the upstream IO context set by
            // flowOn, so a caller that touches UI from it must switch threads itself.
            result.suspendOnSuccess {
                emit(data.dataInfo)
                onSuccess()
            }
                .onFailure {
                    onError()
                }
        }.flowOn(Dispatchers.IO)


    /**
     * This method always uses url and passes uid in the position where the other list methods pass
     * page.
     */
    fun getFriendInfo(uid: Int, onSuccess:()-> Unit, onError:()-> Unit): Flow<List<FocusTargetInfo>> =
        flow {
            val result =  HttpManager.getInstance().extendedApiService.getFocusTargets(url, 1,3,20, uid)
            result.suspendOnSuccess {
                emit(data.dataInfo)
                onSuccess()
            }
                .onFailure {
                    onError()
                }
        }.flowOn(Dispatchers.IO)


    /**
     * This builds the same request as getFocusInfo except for the second numeric argument.
     */
    fun getFansInfo(uid: Int,page: Int, onSuccess:()-> Unit, onError:()-> Unit): Flow<List<FocusTargetInfo>> =
        flow {
            val result =  if(uid<=0) { // 查询自己的
                HttpManager.getInstance().extendedApiService.getFocusTargets(url, 1,2,20,page)
            } else { // 查看别人的
                HttpManager.getInstance().extendedApiService.getOtherFocusTargets(otherUrl,
                    uid, 1,2,20,page)
            }

            result.suspendOnSuccess {
                emit(data.dataInfo)
                onSuccess()
            }
                .onFailure {
                    onError()
                }
        }.flowOn(Dispatchers.IO)


    /**
     * The type argument is spelled out because the block never emits. onInValid forwards
     * exception.message to onError, while onException and onError pass null.
     */
    fun followUser(uid: Int, onSuccess:()-> Unit, onError:(String?)-> Unit): Flow<List<FocusTargetInfo>> =
        flow<List<FocusTargetInfo>> {
            HttpManager.getInstance().extendedApiService.getMessageExtern(
                followUrl, uid, RoomApi.toUserJsonString(
                    UserInfo.BuildSelf()))
                .onSuccess { onSuccess() }
                    .onInValid { onError(exception.message) }
                    .onException { onError(null) }
                    .onError { onError(null) }
        }.flowOn(Dispatchers.IO)


    fun cancelFollowUser(uid: Int, onSuccess:()-> Unit, onError:()-> Unit): Flow<List<FocusTargetInfo>> =
        flow<List<FocusTargetInfo>> {
            // The target uid is sent with the caller's own user JSON built by UserInfo.BuildSelf.
            // The onFailure handler calls onError without any detail.
            val result =  HttpManager.getInstance().extendedApiService.sendMessageExtern(cancelFollowUrl,uid, RoomApi.toUserJsonString(
                UserInfo.BuildSelf()))
            result.onSuccess {
                onSuccess()
            }
                .onFailure {
                    onError()
                }
        }.flowOn(Dispatchers.IO)

    companion object
}

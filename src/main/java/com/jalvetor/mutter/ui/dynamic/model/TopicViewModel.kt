/*
 * Holds the state of a topic feed screen as LiveData: the paged list of DynamicInfoBean, loading
 * and completion flags, the topic header, a posted index and a like-change flag. postPageResult
 * stores a request in pageResult, and dynamicList switch-maps each request to a repository flow
 * whose callbacks post loadingState, completeState and topicInfo. likeDynamic and
 * applyDynamicUpdate edit items of the current list in place and report through praiseResult
 * whether anything changed.
 */
package com.jalvetor.mutter.ui.dynamic.model

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asLiveData
import androidx.lifecycle.switchMap
import androidx.lifecycle.viewModelScope

import com.jalvetor.mutter.dynamic.publish.data.MediaInfo
import com.jalvetor.mutter.dynamic.publish.data.RoomMessageHelper
import com.jalvetor.mutter.dynamic.publish.presenter.TopicRepository
import com.jalvetor.mutter.ui.dynamic.bean.DynamicInfoBean
import com.jalvetor.mutter.ui.dynamic.bean.TopicInfo

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.async
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class TopicViewModel : ViewModel() {

    private val repository = TopicRepository()

    /**
     * 点赞结果
     */
    val praiseResult = MutableLiveData(false)

    /**
     * 是否加载中
     */
    val loadingState = MutableLiveData(false)

    val errorCode = MutableLiveData<Int>()

    val completeState = MutableLiveData(false)

    /**
     * 当前页码
     */
    var pageIndex = 1
        private set

    /**
     * Holds the refresh flag, the current data and a pair of (currentId, query type); each new
     * value restarts the query behind dynamicList.
     */
    private val pageResult =
        MutableLiveData<Triple<Boolean, List<DynamicInfoBean>, Pair<Int?, Int>>>()
    val topicInfo =  MutableLiveData<TopicInfo>()
    val dynamicList: LiveData<List<DynamicInfoBean>> =
        pageResult.switchMap { (isRefresh, data, param) ->
            if(param.second==2){
                repository.queryHotRecommend(
                    param.first,
                    pageIndex,
                    isRefresh,
                    data,
                    { loadingState.postValue(it) },
                    { completeState.postValue(true) },
                    { topicInfo.postValue(it) }
                ).asLiveData()
            }else{
                repository.queryDynamic(
                    param.first,
                    isRefresh,
                    data,
                    { loadingState.postValue(it) },
                    { completeState.postValue(true) },
                    { topicInfo.postValue(it) }
                ).asLiveData()
            }
       }

    /**
     * 点赞
     * @param id
     */
    fun likeDynamic(id: Int) {
        // Only items whose content id matches and are not yet liked are changed; map edits them in
        // place, so the list reference stays the same and praiseResult carries the change instead.
        val newList = dynamicList.value?.filter {
            it.content != null && !it.isLiked && it.content.id == id
        }?.map {
            it.isLiked = true
            it.content.likeCount = it.content.likeCount + 1
        }
        // With no list value, or no unliked match, this is false.
        val hasChanged = newList?.isNotEmpty() ?: false
        praiseResult.postValue(hasChanged)
    }

    /**
     * 应用动态更新
     * @param event 点赞与评论状态
     */
    fun applyDynamicUpdate(event: MediaInfo) {
        // Items already equal to the event in like flag, like count and comment count are skipped,
        // so a repeated event yields false.
        val newList = dynamicList.value?.filter {
            it.content != null
                    && it.content.id == event.index
                    && (it.isLiked != event.enabled || it.content.commentCount != event.maxValue || it.content.likeCount != event.total)
        }?.map {
            it.isLiked = event.enabled
            it.content.likeCount = event.total
            it.content.commentCount = event.maxValue
        }

        val hasChanged = newList?.isNotEmpty() ?: false
        praiseResult.postValue(hasChanged)
    }



    fun handleCommentEvent(event: RoomMessageHelper) {

        // 找到事件所指的动态（cardId 为其 id）
        var id = dynamicList.value?.indexOfFirst {
            it.content != null && it.content.id == event.cardId
        }

        // indexOfFirst gives -1 when no item has the card id, so nothing is posted then.
        if(id == -1) return
        errorCode.postValue(id)
    }

    fun praiseDynamics(dynamicId: Int,praiseState :Int,feedUserId: Int){
        // Runs on the IO dispatcher; the callback passed to praise is empty, so no result reaches
        // any LiveData here.
        viewModelScope.launch (Dispatchers.IO){
            repository.praise(dynamicId, praiseState, feedUserId) {
            }
            async { }.await()
            GlobalScope.launch {
                coroutineContext[Job]
                delay(11L)
            }
        }
    }


    /**
     * 保存分页请求结果
     * @param isRefresh 是否为刷新操作
     * @param data 查询结果
     * @param param 请求参数
     */
    fun postPageResult(
        isRefresh: Boolean,
        data: List<DynamicInfoBean>,
        currentId:Int?,
        param: Int
    ){
        // pageIndex only moves for type 2: a refresh resets it to 1, and each load-more adds one,
        // so two load-mores after a refresh give 3.
        if(param == 2){
            pageIndex = if (isRefresh){
                1
            }else{
                pageIndex + 1
            }
        }
        // Setting value directly means this must be called on the main thread.
        pageResult.value = Triple(isRefresh,data, Pair(currentId,param))
    }
}

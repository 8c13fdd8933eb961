/*
 * Drives youth mode: opening it, closing it and changing its password on the server. The view sees
 * the outcome through LiveData for a message, a loading flag and the mode status. Each action sets
 * loading, builds its URL from a key, unwraps the response with HttpManager.BeanUnwrapper on an io
 * thread and routes the result to a matching success or error handler. A successful open or close
 * also flips the status and posts a HealthyModeChangedEvent on EventBus. Every subscription joins
 * one CompositeDisposable, which onCleared disposes.
 */
package com.jalvetor.mutter.ui.personalcenter.model;

import android.text.TextUtils;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.jalvetor.mutter.http.exception.ApiException;
import com.jalvetor.mutter.base.url.HttpManager;
import com.jalvetor.mutter.base.url.UrlResolver;
import com.jalvetor.mutter.home.room.state.HealthyModeChangedEvent;
import com.jalvetor.mutter.utils.SharedPrefsHelper;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import org.greenrobot.eventbus.EventBus;

public class HealthViewModel extends ViewModel {

    public MutableLiveData<String> message;
    public MutableLiveData<Boolean> loading;

    /**
     * Only this class writes the status; youthModeStatusLive is the same object exposed as
     * read-only LiveData. Its first value is the stored "HEALTH_OPEN_STATUS" preference.
     */
    private MutableLiveData<Boolean> youthModeStatus;
    public LiveData<Boolean> youthModeStatusLive;

    /**
     * Collects each request's subscription so that onCleared can cancel them all together.
     */
    private CompositeDisposable disposables;

    public HealthViewModel() {
        message = new MutableLiveData<>();
        loading = new MutableLiveData<>();

        youthModeStatus = new MutableLiveData<>(SharedPrefsHelper.getInstance().getBoolean("HEALTH_OPEN_STATUS"));
        youthModeStatusLive = youthModeStatus;

        disposables = new CompositeDisposable();
    }

    private void onCloseYouthSuccess(String msg) throws Exception {
        message.setValue(msg);
        // setValue needs the main thread, and the close request observes on the main thread, so
        // this call is made there.
        youthModeStatus.setValue(false);
        loading.setValue(false);

        // Posts a HealthyModeChangedEvent on the event bus so other listeners react to the mode change.
        EventBus.getDefault().post(new HealthyModeChangedEvent());
    }

    private void onCloseYouthError(Throwable e) throws Exception {
        String message = "";
        // The server's text is used only when the exception is an ApiException whose payload is a
        // non-empty String. For any other throwable the fixed fallback text is shown.
        if (e instanceof ApiException) {
            Object payload = ((ApiException) e).getPayload();
            if(payload instanceof String && !TextUtils.isEmpty((String) payload))
                message = (String) payload;
        }
        if (TextUtils.isEmpty(message)) {
            message = "系统繁忙，请稍后再试";
        }

        loading.postValue(false);
        HealthViewModel.this.message.postValue(message);
    }

    private void onModifyPasswordSuccess(String msg) throws Exception {
        // postValue is used here because the password request has no observeOn, so this handler
        // can run on an io thread.
        message.postValue(msg);
        loading.postValue(false);
    }

    private void onModifyPasswordError(Throwable e) throws Exception {
        String message = "";
        if (e instanceof ApiException) {
            Object payload = ((ApiException) e).getPayload();
            if(payload instanceof String && !TextUtils.isEmpty((String) payload))
                message = (String) payload;
        }
        if (TextUtils.isEmpty(message)) {
            message = "系统繁忙，请稍后再试";
        }

        loading.postValue(false);
        HealthViewModel.this.message.postValue(message);
    }

    private void onOpenYouthSuccess(String msg) throws Exception {
        message.setValue(msg);
        youthModeStatus.setValue(true);
        loading.setValue(false);

        EventBus.getDefault().post(new HealthyModeChangedEvent());
    }

    private void onOpenYouthError(Throwable e) throws Exception {
        String message = "";
        if (e instanceof ApiException) {
            Object payload = ((ApiException) e).getPayload();
            if(payload instanceof String && !TextUtils.isEmpty((String) payload))
                message = (String) payload;
        }
        if (TextUtils.isEmpty(message)) {
            message = "系统繁忙，请稍后再试";
        }

        HealthViewModel.this.message.postValue(message);
        loading.postValue(false);
    }

    /**
     * 打开青少年模式
     */
    public void openYouthMode(String pwd) {
        // postValue only queues the true value, so observers may see it after this method returns
        // rather than at once.
        loading.postValue(true);

        String url = UrlResolver.resolveHost("open_youth_model");
        // The success handler receives the unwrapped String. An error anywhere in the chain,
        // including during unwrapping, goes to onOpenYouthError instead.
        Disposable disposable = HttpManager.getInstance().getApiService().openYouthModel(url, pwd)
                .map(new HttpManager.BeanUnwrapper<>())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onOpenYouthSuccess, this::onOpenYouthError);
        disposables.add(disposable);
    }

    /**
     * 关闭青少年模式
     */
    public void closeYouthMode(String pwd) {
        loading.postValue(true);

        String url = UrlResolver.resolveHost("close_youth_model");
        Disposable disposable = HttpManager.getInstance().getApiService().closeYouthModel(url, pwd)
                .map(new HttpManager.BeanUnwrapper<>())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onCloseYouthSuccess, this::onCloseYouthError);
        disposables.add(disposable);
    }

    /**
     * 修改密码
     */
    public void modifyYouthPassword(String oldPwd, String newPwd) {
        loading.postValue(true);

        String url = UrlResolver.resolveHost("modify_youth_model_password");
        Disposable disposable = HttpManager.getInstance().getApiService().modifyYouthModelPassword(url, oldPwd, newPwd)
                .map(new HttpManager.BeanUnwrapper<>())
                .subscribeOn(Schedulers.io())
                .subscribe(this::onModifyPasswordSuccess, this::onModifyPasswordError);
        disposables.add(disposable);
    }

    @Override
    protected void onCleared() {
        // Disposing before super stops any pending request from calling the handlers after the
        // ViewModel is cleared.
        disposables.dispose();
        super.onCleared();
    }
}

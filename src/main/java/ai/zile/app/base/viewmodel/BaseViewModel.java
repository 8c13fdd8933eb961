/*
 * A base ViewModel that builds its repository by reflection in the constructor. It gets its
 * activity and an RxResultBinder only when bindActivity is called. errorLiveData is a public
 * LiveData of Throwable for observers.
 */
package ai.zile.app.base.viewmodel;

import ai.zile.app.base.ext.rxweaver.RxResultBinder;
import ai.zile.app.base.marker.BaseMarker;
import ai.zile.app.base.utils.GenericUtils;
import ai.zile.app.base.utils.LogUtils;

import android.app.Application;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.MutableLiveData;

/**
 * @param <T> 由子类泛型参数反射创建的 repository 类型
 */
public abstract class BaseViewModel<T extends BaseMarker> extends AutoDisposeViewModel {

    protected RxResultBinder rxBinder;
    protected FragmentActivity activity;

    public MutableLiveData<Throwable> errorLiveData = new MutableLiveData<>();
    protected T repository;

    public BaseViewModel(Application application) {
        super(application);
        Class clazz = GenericUtils.getGenericClass(this);
        try {
            // The repository class needs a public no-argument constructor. If creation fails, the
            // error is logged and repository stays null.
            repository=(T)clazz.newInstance();
        } catch (IllegalAccessException e) {
            LogUtils.log("BaseViewModel->repository.newInstance()",e.getMessage()+" ... "+e.getLocalizedMessage());
            e.printStackTrace();
        } catch (InstantiationException e) {
            LogUtils.log("BaseViewModel->repository.newInstance()",e.getMessage()+" ... "+e.getLocalizedMessage());
            e.printStackTrace();
        }
    }


    /**
     * activity and rxBinder stay null until this runs, so call it before using either one.
     */
    public void bindActivity(FragmentActivity activity) {
        this.activity = activity;
        rxBinder = new RxResultBinder(activity, this);
    }

}

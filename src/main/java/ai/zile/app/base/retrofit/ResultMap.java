/*
 * Rx mapping step that unwraps a BaseResult: it returns dataInfo only when code is SUCCESS and
 * dataInfo is non-null, and otherwise, e.g. code 0 with null data, throws a ResultException
 * carrying code and retMsg.
 */
package ai.zile.app.base.retrofit;

import io.reactivex.functions.Function;

public class ResultMap<T> implements Function<BaseResult<T>, T> {

    @Override
    public T apply(BaseResult<T> httpResult) {
        if (httpResult.getCode() != BaseResult.SUCCESS) {
            throw new ResultException(httpResult.getCode(), httpResult.getRetMsg());
        }

        if (httpResult.getDataInfo() == null) {
            throw new ResultException(httpResult.getCode(), httpResult.getRetMsg());
        }
        return httpResult.getDataInfo();
    }
}

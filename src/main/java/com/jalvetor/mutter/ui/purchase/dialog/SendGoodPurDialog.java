/*
 * Shows a confirmation with the friend's avatar and name and the goods' picture and name, and on
 * confirm gives one of those goods to the friend. A caller stores the pair with showGoods, after
 * which prepareShow fills the views; both prepareShow and send do nothing while either is null.
 * Confirm shows the shared loading dialog and calls GoodsApi.giveGoods. On success it applies the
 * returned balances, closes and tells the listener; on failure the dialog stays open with an error
 * toast, so the user can confirm again.
 */
package com.jalvetor.mutter.ui.purchase.dialog;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.jalvetor.mutter.R;
import com.jalvetor.mutter.api.GoodsApi;
import com.jalvetor.mutter.api.RoomApi;
import com.jalvetor.mutter.base.url.UrlResolver;
import com.jalvetor.mutter.common.dialog.LoadingDialog;
import com.jalvetor.mutter.common.dialog.PreShowDialog;
import com.jalvetor.mutter.http.exception.ApiException;
import com.jalvetor.mutter.net.observer.BaseObserver;
import com.jalvetor.mutter.ui.cp.bean.resp.FriendRelationshipInfo;
import com.jalvetor.mutter.ui.personalcenter.bean.GoodsNumInfoPerBean;
import com.jalvetor.mutter.ui.purchase.bean.ShopInfoPurBean;
import com.jalvetor.mutter.ui.register.bean.UserInfo;
import com.jalvetor.mutter.utils.CommonUtils;
import com.jalvetor.mutter.utils.ImageLoader;
import com.jalvetor.mutter.utils.ToastHelper;

import java.util.List;

/**
 * Confirms sending one of the chosen shop goods to a friend. Confirm asks the server to give it
 * (key goods_give); the balances it returns are applied and the listener gets the friend.
 */
public class SendGoodPurDialog extends PreShowDialog {

    private ImageView ivAvatar;
    private TextView tvName;
    private ImageView ivGoods;
    private TextView tvGoodsName;
    /**
     * Receiver and goods set by showGoods; they are kept until replaced, so reopening the dialog
     * shows the last pair.
     */
    private FriendRelationshipInfo friend;
    private ShopInfoPurBean goods;
    private SendListener listener;

    public SendGoodPurDialog(@NonNull Context context) {
        super(context);
    }

    @Override
    protected View createContentView(ViewGroup parent) {
        View view = getLayoutInflater().inflate(R.layout.dialog_send_good, parent, false);
        ivAvatar = view.findViewById(R.id.iv_avatar);
        tvName = view.findViewById(R.id.tv_name);
        ivGoods = view.findViewById(R.id.iv_goods);
        tvGoodsName = view.findViewById(R.id.tv_goods_name);
        view.findViewById(R.id.tv_cancel).setOnClickListener(v -> dismiss());
        view.findViewById(R.id.tv_confirm).setOnClickListener(v -> send());
        return view;
    }

    public void showGoods(FriendRelationshipInfo friend, ShopInfoPurBean goods) {
        // Only stores the pair; the views change in prepareShow, not here.
        this.friend = friend;
        this.goods = goods;
    }

    @Override
    public void prepareShow() {
        if (friend == null || goods == null) {
            return;
        }
        // Without a user profile, the avatar and name views keep their previous content while the
        // goods are still shown.
        if (friend.getUserInfo() != null) {
            ImageLoader.loadConvertedImage(getContext(), ivAvatar, UrlResolver.toImageUrl(friend.getUserInfo().getAvatar()));
            tvName.setText(friend.getUserInfo().getUserName());
        }
        ImageLoader.loadConvertedImage(getContext(), ivGoods, UrlResolver.toImageUrl(goods.getPic()));
        tvGoodsName.setText(goods.getName());
    }

    private void send() {
        if (friend == null || goods == null) {
            return;
        }
        // Captured before the request, so the listener gets the friend the goods went to even if
        // showGoods changes friend while the call runs.
        final FriendRelationshipInfo receiver = friend;
        LoadingDialog.getInstance(getContext()).show();
        // The quantity is fixed at 1 per confirm; the sender's own profile goes along as the JSON
        // string RoomApi builds from UserInfo.BuildSelf().
        GoodsApi.giveGoods(goods.getGoodsShopId(), 1, receiver.getUid(), RoomApi.toUserJsonString(UserInfo.BuildSelf()),
                new BaseObserver<List<GoodsNumInfoPerBean>>() {
                    @Override
                    public void onSuccess(List<GoodsNumInfoPerBean> balances) {
                        LoadingDialog.getInstance(getContext()).dismiss();
                        // Balances are applied before closing, so they are in place before the
                        // listener runs.
                        CommonUtils.applyGoodsRewards(balances);
                        dismiss();
                        if (listener != null) listener.onSent(receiver);
                    }

                    @Override
                    public void onFailure(ApiException e) {
                        LoadingDialog.getInstance(getContext()).dismiss();
                        // The server's error code fills the request_failed_s placeholder.
                        ToastHelper.showShort(String.format(CommonUtils.getString(R.string.request_failed_s), e.getCode()));
                    }
                });
    }

    public void setListener(SendListener listener) {
        this.listener = listener;
    }

    public interface SendListener {
        void onSent(FriendRelationshipInfo friend);
    }
}

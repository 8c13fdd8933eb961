/*
 * Connects MyWalletPerActivity's view fields to the views in its layout and releases them later.
 * The constructor finds each field by resource id in the given root view with
 * findRequiredViewAsType, which throws when a required view is missing. unbind drops this binder's
 * own target reference and then sets the same nineteen fields to null. Both lists must stay in
 * step: a field added to one needs the matching line in the other.
 */
package com.jalvetor.mutter.ui.personalcenter.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalvetor.mutter.R;
import com.jalvetor.mutter.base.custom.BaseToolBar;

public class MyWalletPerActivity_ViewBinding implements Unbinder {
  /**
   * Kept only so unbind can reach the activity. It becomes null after unbind, which is how a
   * repeated call is detected.
   */
  private MyWalletPerActivity target;

  /**
   * Must run on the UI thread, and only after the layout is inflated, so that every id below can
   * be found in source.
   */
  @UiThread
  public MyWalletPerActivity_ViewBinding(MyWalletPerActivity target, View source) {
    this.target = target;

    target.rechargeTip = Utils.findRequiredViewAsType(source, R.id.recharge_tip, "field 'rechargeTip'", TextView.class);
    target.coinBalance = Utils.findRequiredViewAsType(source, R.id.coin_balance, "field 'coinBalance'", TextView.class);
    target.coinContainer = Utils.findRequiredViewAsType(source, R.id.coin_container, "field 'coinContainer'", LinearLayout.class);
    target.diamondBalance = Utils.findRequiredViewAsType(source, R.id.diamond_balance, "field 'diamondBalance'", TextView.class);
    target.diamondContainer = Utils.findRequiredViewAsType(source, R.id.diamond_container, "field 'diamondContainer'", LinearLayout.class);
    target.weChat = Utils.findRequiredViewAsType(source, R.id.weChat, "field 'weChat'", ImageView.class);
    target.weChatSelect = Utils.findRequiredViewAsType(source, R.id.we_chat_select, "field 'weChatSelect'", ImageView.class);
    target.rlWeChat = Utils.findRequiredViewAsType(source, R.id.rl_we_chat, "field 'rlWeChat'", RelativeLayout.class);
    target.alipay = Utils.findRequiredViewAsType(source, R.id.alipay, "field 'alipay'", ImageView.class);
    target.alipaySelect = Utils.findRequiredViewAsType(source, R.id.alipay_select, "field 'alipaySelect'", ImageView.class);
    target.rlAliPay = Utils.findRequiredViewAsType(source, R.id.rl_ali_pay, "field 'rlAliPay'", RelativeLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.baseToolBar = Utils.findRequiredViewAsType(source, R.id.base_toolbar, "field 'baseToolBar'", BaseToolBar.class);
    target.customPrice = Utils.findRequiredViewAsType(source, R.id.custom_price, "field 'customPrice'", EditText.class);
    target.tvCustomPrice = Utils.findRequiredViewAsType(source, R.id.tv_custom_price, "field 'tvCustomPrice'", TextView.class);
    target.customWealthNum = Utils.findRequiredViewAsType(source, R.id.custom_wealth_num, "field 'customWealthNum'", TextView.class);
    target.tvCash = Utils.findRequiredViewAsType(source, R.id.tv_cash, "field 'tvCash'", TextView.class);
    target.tvExchange = Utils.findRequiredViewAsType(source, R.id.tv_exchange, "field 'tvExchange'", TextView.class);
    // pay2 is declared after rlAliPay in the activity but is looked up last here. Each lookup is
    // independent, so the order has no effect.
    target.pay2 = Utils.findRequiredViewAsType(source, R.id.pay_2, "field 'pay2'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyWalletPerActivity target = this.target;
    // The first call sets target to null, so any later call throws here instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rechargeTip = null;
    target.coinBalance = null;
    target.coinContainer = null;
    target.diamondBalance = null;
    target.diamondContainer = null;
    target.weChat = null;
    target.weChatSelect = null;
    target.rlWeChat = null;
    target.alipay = null;
    target.alipaySelect = null;
    target.rlAliPay = null;
    target.recyclerView = null;
    target.baseToolBar = null;
    target.customPrice = null;
    target.tvCustomPrice = null;
    target.customWealthNum = null;
    target.tvCash = null;
    target.tvExchange = null;
    target.pay2 = null;
  }
}

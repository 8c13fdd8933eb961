/*
 * Connects a contract row holder to its views. The constructor looks up each of the eight required
 * views in the row by id, casts it to its widget type and stores it in the holder's matching
 * field. unbind clears those fields again and may run only once after the constructor.
 */
package com.jalvetor.mutter.ui.personalcenter.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalvetor.mutter.R;

public class ContractWallAdapter$ContractViewHolder_ViewBinding implements Unbinder {
  /**
   * Holder whose fields are filled; null once unbind has run.
   */
  private ContractWallAdapter.ContractViewHolder target;

  @UiThread
  public ContractWallAdapter$ContractViewHolder_ViewBinding(ContractWallAdapter.ContractViewHolder target,
      View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent or the view has another type, and the
    // quoted field name goes into that error message.
    target.head = Utils.findRequiredViewAsType(source, R.id.head, "field 'head'", ImageView.class);
    target.ivBg = Utils.findRequiredViewAsType(source, R.id.iv_bg, "field 'ivBg'", ImageView.class);
    target.nickName = Utils.findRequiredViewAsType(source, R.id.nick_name, "field 'nickName'", TextView.class);
    target.startTime = Utils.findRequiredViewAsType(source, R.id.start_time, "field 'startTime'", TextView.class);
    target.lastTime = Utils.findRequiredViewAsType(source, R.id.last_time, "field 'lastTime'", TextView.class);
    target.llContract = Utils.findRequiredViewAsType(source, R.id.ll_contract, "field 'llContract'", LinearLayout.class);
    target.contractIcon = Utils.findRequiredViewAsType(source, R.id.contract_icon, "field 'contractIcon'", ImageView.class);
    target.defaultContractTag = Utils.findRequiredViewAsType(source, R.id.default_contract_tag, "field 'defaultContractTag'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ContractWallAdapter.ContractViewHolder target = this.target;
    // A second unbind fails loudly instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.head = null;
    target.ivBg = null;
    target.nickName = null;
    target.startTime = null;
    target.lastTime = null;
    target.llContract = null;
    target.contractIcon = null;
    target.defaultContractTag = null;
  }
}

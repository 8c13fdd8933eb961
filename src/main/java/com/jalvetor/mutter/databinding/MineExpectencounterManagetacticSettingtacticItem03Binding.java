/*
 * Declares the views of a settings row, a title text and a plain view, together with the bindable
 * settings bean, click listener and item binding and their nullable getters. The constructor
 * passes the component, root and observed-field count to ViewDataBinding and only stores the two
 * views; setting the variables is left to a subclass.
 */
package com.jalvetor.mutter.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;

public abstract class MineExpectencounterManagetacticSettingtacticItem03Binding extends androidx.databinding.ViewDataBinding {
  @NonNull
  public final TextView titleText;

  @NonNull
  public final View view;

  @Bindable
  protected com.jalvetor.mutter.mine.ui.expectencounter.sub.managetactic.sub.setting.bean.SettingTacticItem03Bean settingItem;

  @Bindable
  protected ai.zile.app.base.adapter.BindingItemClickListener listener;

  @Bindable
  protected androidx.databinding.ViewDataBinding itemBinding;

  /**
   * _localFieldCount sizes ViewDataBinding's observed-field slots; the implementation passes 1,
   * for the item binding.
   */
  protected MineExpectencounterManagetacticSettingtacticItem03Binding(Object _bindingComponent,
      View _root, int _localFieldCount, TextView titleText, View view) {
    super(_bindingComponent, _root, _localFieldCount);
    this.titleText = titleText;
    this.view = view;
  }

    @Nullable
    public com.jalvetor.mutter.mine.ui.expectencounter.sub.managetactic.sub.setting.bean.SettingTacticItem03Bean getSettingItem() {
        return settingItem;
    }

    @Nullable
    public ai.zile.app.base.adapter.BindingItemClickListener getListener() {
        return listener;
    }

    @Nullable
    public androidx.databinding.ViewDataBinding getItemBinding() {
        return itemBinding;
    }
}

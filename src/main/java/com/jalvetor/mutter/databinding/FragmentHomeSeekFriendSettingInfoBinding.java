/*
 * Declares the base of a binding for a screen with two text inputs, two images, two text views and
 * a relative layout, plus one bindable SettingInfoActivity. The constructor sets the view fields
 * once, and they never change afterwards. The activity is set only through the subclass's
 * setActivity and read back through getActivity, which returns null until it is set.
 */
package com.jalvetor.mutter.databinding;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

public abstract class FragmentHomeSeekFriendSettingInfoBinding extends ViewDataBinding {
  /**
   * Stays null until setActivity is called; the subclass's click handler checks it before every
   * call.
   */
  @Bindable
  protected com.jalvetor.mutter.ui.home.fragment.seekfriend.sub.setgroupinfo.sub.setinfo.SettingInfoActivity activity;
  @NonNull
  public final RelativeLayout rootLayout;
  @NonNull
  public final ImageView leftImage;
  @NonNull
  public final ImageView rightImage;
  @NonNull
  public final EditText nameEdit;
  @NonNull
  public final EditText descriptionEdit;
  @NonNull
  public final TextView titleText;
  @NonNull
  public final TextView subtitleText;

  protected FragmentHomeSeekFriendSettingInfoBinding(Object _bindingComponent, View _root,
      int _localFieldCount, RelativeLayout rootLayout, ImageView leftImage, ImageView rightImage,
      EditText nameEdit, EditText descriptionEdit, TextView titleText, TextView subtitleText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.rootLayout = rootLayout;
    this.leftImage = leftImage;
    this.rightImage = rightImage;
    this.nameEdit = nameEdit;
    this.descriptionEdit = descriptionEdit;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
  }


  /**
   * The implementation stores the value and requests a rebind; passing null makes later taps do
   * nothing.
   */
  public abstract void setActivity(@Nullable com.jalvetor.mutter.ui.home.fragment.seekfriend.sub.setgroupinfo.sub.setinfo.SettingInfoActivity activity);

    @Nullable
    public com.jalvetor.mutter.ui.home.fragment.seekfriend.sub.setgroupinfo.sub.setinfo.SettingInfoActivity getActivity() {
        return activity;
    }
}

/*
 * Binds a match decoration list item. The bean's name, count and gift flag fill two text views and
 * set the visibility of two inner views, and a click on the container goes to an ItemClickListener
 * together with the match bean. Setters set a dirty bit under the object lock and request a
 * rebind. executeBindings takes and clears the bits and recomputes only what changed. The
 * constructor maps the views, creates the click callback and calls invalidateAll, so the first
 * pass also attaches the click handler.
 */
package com.jalvetor.mutter.databinding;

import ai.zile.app.base.adapter.ItemClickListener;
import ai.zile.app.base.binding.ViewBindingAdapters;
import ai.zile.app.base.binding.ViewClickConsumer;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.jalvetor.mutter.R;
import com.jalvetor.mutter.click.ViewClickListener;
import com.jalvetor.mutter.mine.ui.decoratemyself.sub.decorate.headdecorate.bean.MatchItemBean;
import com.jalvetor.mutter.ui.purchase.bean.ShopInfoPurBean;

/**
 * Implements ClickCallback so that the ViewClickListener built in the constructor can call back
 * into onClick.
 */
public class ItemDecorateMatchBindingImpl extends ItemDecorateMatchBinding implements ViewClickListener.ClickCallback  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    @NonNull
    private final RelativeLayout mboundView0;
    @Nullable
    private final ViewClickConsumer mCallback27;
    @NonNull
    private final TextView mboundView2;
    @NonNull
    private final RelativeLayout mboundView3;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // The ids avatarView and titleText are placed by id at slots 6 and 7, which the
        // constructor passes on as the icon and the badge.
        sViewsWithIds.put(R.id.avatarView, 6);
        sViewsWithIds.put(R.id.titleText, 7);
    }

    public ItemDecorateMatchBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Eight slots, 0 to 7: slot 0 is the root layout, slot 1 the container, and slots 2 to 5
        // are the tag-located text and layout views.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }

    private ItemDecorateMatchBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (ImageView) bindings[6]
            , (TextView) bindings[4]
            , (ImageView) bindings[7]
            , (RelativeLayout) bindings[1]
            , (TextView) bindings[5]
            );
        // Each tag-located view has its tag cleared once it has been mapped; the two id-located
        // image views are left alone.
        this.name.setTag(null);
        this.mboundView0 = (RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView2 = (TextView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (RelativeLayout) bindings[3];
        this.mboundView3.setTag(null);
        this.container.setTag(null);
        this.price.setTag(null);
        setRootTag(root);
        // Source id 1 is handed back to onClick, which does not consult it.
        mCallback27 = new ViewClickListener(this, 1);
        // This replaces the all-ones initial flags with 0x4, so the first pass binds the texts,
        // the visibility and the click handler.
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
                // 0x4 is the only bit that attaches the click handler, and it also passes the 0x6
                // test for the text and visibility views.
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            // Ids 9 and 8 route to the listener and the match bean; any other id makes this return
            // false.
            if (9 == variableId) {

                setListener((ItemClickListener) variable);
            }
            else if (8 == variableId) {

                setMatch((MatchItemBean) variable);
            }
            else {
                variableSet = false;
            }
        return variableSet;
    }

    public void setListener(@Nullable ItemClickListener Listener) {
        this.mListener = Listener;
        synchronized(this) {
            // Bit 0x1 is never tested in executeBindings; onClick reads mListener at click time,
            // so a new listener works without a rebind.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(9);
        super.requestRebind();
    }
    public void setMatch(@Nullable MatchItemBean Match) {
        this.mMatch = Match;
        synchronized(this) {
            // Bit 0x2 makes the next pass recompute the texts and the visibility from the new
            // bean.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(8);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copying and clearing the flags in one locked step means a setter that runs during
            // the pass sets its bit for the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // item
        ShopInfoPurBean item = mMatch;
        // item.activeGift == 1
        boolean activeGiftEqual1 = false;
        // item.activeGift == 1 ? View.VISIBLE : View.GONE
        int activeGiftVISIBLEGONE = 0;
        // item.chatCount == 0
        boolean chatCountEqual0 = false;
        java.lang.String stringValueOfItemChatCount = null;
        // item.activeGift == 1 ? true : item.chatCount == 0
        boolean chatCountEqual0_activeGiftEqual1 = true;
        // item.name
        java.lang.String itemName = null;
        // item.chatCount
        int itemChatCount = 0;
        // item.chatCount == 0 ? View.GONE : View.VISIBLE
        int chatCountEqual0VISIBLEGONE = 0;

        if ((dirtyFlags & 0x6L) != 0) {
                // item.activeGift
                int itemActiveGift = 0;
                // A null bean keeps gift 0, count 0 and a null name, so the name view shows "0"
                // and both inner views are hidden.
                if (item != null) {
                    // read item.activeGift
                    itemActiveGift = item.getActiveGift();
                    // read item.name
                    itemName = item.getName();
                    // read item.chatCount
                    itemChatCount = item.getCgoodsNum();
                }


                // read item.activeGift == 1
                activeGiftEqual1 = (itemActiveGift) == (1);
                // read String.valueOf(item.chatCount)
                stringValueOfItemChatCount = java.lang.String.valueOf(itemChatCount);
            // The bits 0x20 to 0x100 live only in the local copy; 0x20 (gift not active) gates the
            // count-is-zero test below.
            if((dirtyFlags & 0x6L) != 0) {
                if(activeGiftEqual1) {
                        dirtyFlags |= 0x40L;
                        dirtyFlags |= 0x100L;
                }
                else {
                        dirtyFlags |= 0x20L;
                        dirtyFlags |= 0x80L;
                }
            }
            // read item.activeGift == 1 ? View.VISIBLE : View.GONE
            activeGiftVISIBLEGONE = ((activeGiftEqual1) ? (View.VISIBLE) : (View.GONE));
        }
        // read item.chatCount == 0, only when the gift is inactive
        chatCountEqual0 = ((dirtyFlags & 0x20L) != 0) && (itemChatCount == 0);
        // mboundView3 is hidden when the gift is active or the count is 0, and otherwise stays at
        // 0, which is View.VISIBLE. For example, gift 0 with count 5 shows it, and gift 0 with
        // count 0 hides it.
        if ((dirtyFlags & 0x6L) != 0) {

                // read item.activeGift == 1 ? true : item.chatCount == 0
                if (!activeGiftEqual1) {
                        chatCountEqual0_activeGiftEqual1 = chatCountEqual0;
                }
            if((dirtyFlags & 0x6L) != 0) {
                if(chatCountEqual0_activeGiftEqual1) {
                        dirtyFlags |= 0x10L;
                }
                else {
                        dirtyFlags |= 0x8L;
                }
            }
            if (chatCountEqual0_activeGiftEqual1) {
                chatCountEqual0VISIBLEGONE = View.GONE;
            }
        }
        if ((dirtyFlags & 0x6L) != 0) {

            // The count string goes to the name view and the item name to the price view; with
            // count 7, the name view shows "7".
            TextViewBindingAdapter.setText(this.name, stringValueOfItemChatCount);
            // mboundView2 is visible only for gift 1, the same case that hides mboundView3.
            this.mboundView2.setVisibility(activeGiftVISIBLEGONE);
            this.mboundView3.setVisibility(chatCountEqual0VISIBLEGONE);
            TextViewBindingAdapter.setText(this.price, itemName);
        }
        // The click handler is attached only on a full invalidation; match or listener changes
        // never reattach it.
        if ((dirtyFlags & 0x4L) != 0) {

            ViewBindingAdapters.bindViewOnClick(this.container, this.mCallback27);
        }
    }
    @Override
    public final void onClick(int sourceId , View callbackArg_0) {
        // listener
        ItemClickListener listener = mListener;
        // listener.value != null
        boolean listenerValueJavaLangObjectNull = false;
        // item
        MatchItemBean item = mMatch;



        // With no listener the click is dropped. Otherwise the clicked view and the match bean
        // held at click time, which may be null, are passed on.
        listenerValueJavaLangObjectNull = (listener) != (null);
        if (listenerValueJavaLangObjectNull) {



            listener.onItemClick(callbackArg_0, item);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}

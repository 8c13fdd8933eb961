/*
 * Binds a chat decoration list item. An item bean supplies a name, a count and a gift flag, which
 * executeBindings writes into text views and turns into visibility for two inner views. A click on
 * the container is forwarded, with the item, to an ItemClickListener. Each setter stores its
 * variable, sets a bit in mDirtyFlags under the object lock and requests a rebind. executeBindings
 * later takes and clears those bits and updates only the views whose inputs changed. The
 * constructor maps the views first and then calls invalidateAll, so the first pass binds
 * everything, including the click handler.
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
import com.jalvetor.mutter.mine.ui.decoratemyself.sub.decorate.headdecorate.bean.ChatItemBean;
import com.jalvetor.mutter.ui.purchase.bean.ShopInfoPurBean;

/**
 * Implements ClickCallback so that the ViewClickListener built in the constructor can call back
 * into onClick.
 */
public class ItemDecorateChatBindingImpl extends ItemDecorateChatBinding implements ViewClickListener.ClickCallback  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    @NonNull
    private final TextView mboundView1;
    @Nullable
    private final ViewClickConsumer mCallback27;
    @NonNull
    private final RelativeLayout mboundView2;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Views with these two ids are placed at slots 5 and 6 of the bindings array by id; the
        // other bound views are found through their layout tags.
        sViewsWithIds.put(R.id.avatarView, 5);
        sViewsWithIds.put(R.id.titleText, 6);
    }

    public ItemDecorateChatBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Seven slots, indices 0 to 6, hold every bound view, with the root at slot 0.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }

    private ItemDecorateChatBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (ImageView) bindings[5]
            , (TextView) bindings[3]
            , (TextView) bindings[6]
            , (RelativeLayout) bindings[0]
            , (TextView) bindings[4]
            );
        // Each view that was found through its tag has that tag cleared once it has been mapped.
        this.priceText.setTag(null);
        this.mboundView1 = (TextView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (RelativeLayout) bindings[2];
        this.mboundView2.setTag(null);
        this.container.setTag(null);
        this.titleText.setTag(null);
        setRootTag(root);
        // Source id 1 is passed back as sourceId in onClick; this binding has
        // only one click target.
        mCallback27 = new ViewClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Any set bit, whether it comes from a setter or from invalidateAll, means
            // executeBindings still has work to do.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
                // Bit 0x4 is the only bit that rebinds the click handler, and it also passes the
                // 0x6 test that refreshes the text and visibility views.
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
            // Ids 9 and 8 route to the listener and the item; any other id makes this return
            // false.
            if (9 == variableId) {

                setListener((ItemClickListener) variable);
            }
            else if (8 == variableId) {

                setItem((ChatItemBean) variable);
            }
            else {
                variableSet = false;
            }
        return variableSet;
    }

    public void setItem(@Nullable ChatItemBean Item) {
        this.mItem = Item;
        synchronized(this) {
            // Bit 0x2 marks the item dirty, so its text and visibility views are refreshed on the
            // next pass.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(8);
        super.requestRebind();
    }
    public void setListener(@Nullable ItemClickListener Listener) {
        this.mListener = Listener;
        synchronized(this) {
            // Bit 0x1 is never tested in executeBindings, so a new listener changes no view;
            // onClick reads mListener when the click happens, so the new listener still takes
            // effect.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(9);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The flags are copied and cleared in one locked step, so a setter that runs during this
        // pass sets its bit for the next pass instead of losing it.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        ShopInfoPurBean item = mItem;
        java.lang.String itemName = null;
        int itemChatCount = 0;
        boolean activeGiftEqual1 = false;
        int activeGiftVISIBLEGONE = 0;
        boolean chatCountEqual0 = false;
        java.lang.String stringValueOfItemChatCount = null;
        boolean chatCountEqual0_activeGiftEqual1 = true;
        int chatCountEqual0VISIBLEGONE = 0;

        if ((dirtyFlags & 0x6L) != 0) {
                int itemActiveGift = 0;
                // A null item leaves the defaults of gift 0, name null and count 0, so the price
                // text shows "0" and both inner views end up hidden.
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
            // The bits 0x20 through 0x100 exist only in the local copy and record which branch was
            // taken; 0x20 (gift not active) is the only one read below.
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
        // mboundView2 is hidden when the gift is active or the count is zero, and otherwise keeps
        // the default 0, which is View.VISIBLE. For example, gift 0 with count 3 shows it, while
        // gift 0 with count 0, or gift 1, hides it.
        if ((dirtyFlags & 0x6L) != 0) {

                // read item.activeGift == 1 ? true : item.chatCount == 0
                if (!activeGiftEqual1) {
                        chatCountEqual0_activeGiftEqual1 = chatCountEqual0;
                }
            if((dirtyFlags & 0x6L) != 0) {
                // The 0x10 and 0x8 bits only record the outcome in the local copy; nothing later
                // reads them.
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

            this.priceText.setText(stringValueOfItemChatCount);
            // mboundView1 is visible only for gift 1, which is the same case that hides
            // mboundView2.
            this.mboundView1.setVisibility(activeGiftVISIBLEGONE);
            this.mboundView2.setVisibility(chatCountEqual0VISIBLEGONE);
            TextViewBindingAdapter.setText(this.titleText, itemName);
        }
        // The click handler is attached only on a full invalidation, which the constructor
        // triggers once; item and listener changes do not reattach it.
        if ((dirtyFlags & 0x4L) != 0) {

            ViewBindingAdapters.bindViewOnClick(this.container, this.mCallback27);
        }
    }
    @Override
    public final void onClick(int sourceId , View callbackArg_0) {
        // listener.value != null
        boolean listenerValueJavaLangObjectNull = false;
        // listener
        ItemClickListener listener = mListener;
        // item
        ChatItemBean item = mItem;


        // With no listener the click is dropped. Otherwise the clicked view and the item held at
        // click time, which may be null, are passed on; sourceId is not consulted.
        listenerValueJavaLangObjectNull = (listener) != (null);
        if (listenerValueJavaLangObjectNull) {



            listener.onItemClick(callbackArg_0, item);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}

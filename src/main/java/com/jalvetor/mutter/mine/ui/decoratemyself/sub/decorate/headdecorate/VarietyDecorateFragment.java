/*
 * Shows a three-column grid of decoration items for one page type, which is read from the fragment
 * arguments. Data arrives in two steps: the exchange list is observed first, and only when it
 * arrives is the blind-box list requested, so the exchange section always comes before the
 * blind-box section. Each non-empty list is added to the shared items list after a full-width
 * header. The fragment binds every row itself through the adapter's holder binder, and it forwards
 * clicks on match and chat items to the host activity's buy dialog.
 */
package com.jalvetor.mutter.mine.ui.decoratemyself.sub.decorate.headdecorate;

import ai.zile.app.base.adapter.BindingViewHolder;
import ai.zile.app.base.adapter.ItemClickListener;
import ai.zile.app.base.adapter.ViewHolderBinder;
import ai.zile.app.base.ui.BaseFragment;

import android.graphics.Bitmap;
import android.graphics.drawable.NinePatchDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.res.ResourcesCompat;
import androidx.databinding.ObservableArrayList;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.GridLayoutManager;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.jalvetor.mutter.R;
import com.jalvetor.mutter.base.url.UrlResolver;
import com.jalvetor.mutter.databinding.ItemDecorateChatBinding;
import com.jalvetor.mutter.databinding.ItemDecorateDescriptionBinding;
import com.jalvetor.mutter.databinding.ItemDecorateMatchBinding;
import com.jalvetor.mutter.databinding.VarietyDecorateFragmentBinding;
import com.jalvetor.mutter.mine.ui.decoratemyself.ShopHomePurActivity;
import com.jalvetor.mutter.mine.ui.decoratemyself.sub.decorate.headdecorate.adapter.DecorateMatchItemAdapter;
import com.jalvetor.mutter.mine.ui.decoratemyself.sub.decorate.headdecorate.bean.ChatItemBean;
import com.jalvetor.mutter.mine.ui.decoratemyself.sub.decorate.headdecorate.bean.MatchItemBean;
import com.jalvetor.mutter.mine.ui.decoratemyself.sub.headdecorate.bean.DescriptionItemBean;
import com.jalvetor.mutter.ui.purchase.bean.ShopInfoPurBean;
import com.jalvetor.mutter.utils.ActivityUtils;
import com.jalvetor.mutter.utils.DateUtils;
import com.jalvetor.mutter.utils.DisplayUtils;
import com.jalvetor.mutter.utils.ImageLoader;
import com.jalvetor.mutter.utils.NinePatchBuilder;

import java.util.List;

/**
 * 形象装扮   各种道具
 */
public class VarietyDecorateFragment extends BaseFragment<VarietyDecorateViewmodel, VarietyDecorateFragmentBinding> implements ItemClickListener<Object>, ViewHolderBinder {

    /**
     * Backing list for the adapter. bind() indexes it by adapter position, so it must stay the
     * same list object that was given to the adapter in initView.
     */
    ObservableArrayList<Object> items;
    DecorateMatchItemAdapter adapter;

    /**
     * The default of 1 is always replaced in initView by the argument that newInstance stores.
     */
    private int pageType = 1;

    @Override
    protected int getLayoutId() {
        return R.layout.variety_decorate_fragment;
    }

    @Override
    protected void initView() {
        // getArguments() is only non-null when the fragment was created through newInstance, so
        // other ways of creating it fail here.
        pageType = getArguments().getInt("pageType");
        binding.setFragment(this);
        binding.setLifecycleOwner(this);
        items = new ObservableArrayList<>();
        adapter = new DecorateMatchItemAdapter(mContext, items);
        adapter.setHolderBinder(this);
        adapter.setItemClickListener(this);

        GridLayoutManager manager = new GridLayoutManager(getContext(), 3);
        // View type 0 is the description header, so it spans all 3 columns and starts its own row.
        // For example, a header followed by four items fills one row with the header, one row with
        // three items, and a third row with one item.
        manager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                if (adapter.getItemViewType(position) == 0) {
                    return 3;
                }
                return 1;
            }
        });
        binding.recyclerView.setLayoutManager(manager);
        binding.recyclerView.setAdapter(adapter);
    }

    @Override
    public void loadData() {
        // The content view is shown before any data has arrived, so the grid starts empty and
        // fills in as each list is observed.
        showContent();
        viewModel.loadBuyShopList(pageType).observe(this, list -> {
            addExchangeItems(list);
        });
    }

    private void addExchangeItems(List list) {
        // An empty exchange list adds no header, but the blind-box request below still runs.
        if (list.size() > 0) {
            items.add(new DescriptionItemBean("兑换专区"));
            items.addAll(list);
        }
        viewModel.loadRollShopList(pageType).observe(this, blindBoxItems -> addBlindBoxItems(blindBoxItems));
    }

    private void addBlindBoxItems(List list) {
        if (list.size() > 0) {
            items.add(new DescriptionItemBean("盲盒"));
            items.addAll(list);
        }
    }

    /**
     * The "pageType" key must match the key that initView reads.
     */
    public static VarietyDecorateFragment newInstance(int type) {

        VarietyDecorateFragment fragment = new VarietyDecorateFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("pageType", type);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onItemClick(View view, Object object) {
        // Both branches open the same buy dialog, and only when the host is ShopHomePurActivity.
        // Description headers and clicks from any other host do nothing.
        if (object instanceof MatchItemBean) {
            if (getActivity() instanceof ShopHomePurActivity) {
                ((ShopHomePurActivity) getActivity()).showBuyDialog((ShopInfoPurBean) object);
            }
        } else if (object instanceof ChatItemBean) {
            if (getActivity() instanceof ShopHomePurActivity) {
                ((ShopHomePurActivity) getActivity()).showBuyDialog((ShopInfoPurBean) object);
            }
        }
    }

    @Override
    public void bind(BindingViewHolder<? extends ViewDataBinding> holder, int position, int viewType) {
        ViewDataBinding dataBinding = holder.getBinding();

        // Header rows get no per-position binding here.
        if (dataBinding instanceof ItemDecorateDescriptionBinding) {
            ItemDecorateDescriptionBinding descriptionBinding = (ItemDecorateDescriptionBinding) dataBinding;
        } else if (dataBinding instanceof ItemDecorateMatchBinding) {
            ItemDecorateMatchBinding matchBinding = (ItemDecorateMatchBinding) dataBinding;
            MatchItemBean bean = (MatchItemBean) items.get(position);
            // The badge is loaded from the bean's pic, which is resolved to a full image URL
            // first.
            ImageLoader.loadConvertedImage(getContext(), matchBinding.badge, UrlResolver.toImageUrl(bean.getPic()));
            //查看道具的使用期限 时间 或者次数
            bindGoodsInfo(matchBinding.icon, matchBinding.name, bean.getCgoodsNum(), bean.getCtype(), bean.getGoodsUnit(), bean.getGoodsValue(), bean.getSendGoodsTime());

        } else if (dataBinding instanceof ItemDecorateChatBinding) {
            ItemDecorateChatBinding chatBinding = (ItemDecorateChatBinding) dataBinding;
            ChatItemBean bean = (ChatItemBean) items.get(position);
            bindChatItem(chatBinding, bean);
            bindGoodsInfo(chatBinding.icon,chatBinding.titleText, bean.getCgoodsNum(), bean.getCtype(), bean.getGoodsUnit(), bean.getGoodsValue(), bean.getSendGoodsTime());
        }
    }

    /**
     * Sets the type icon from ctype and the quantity label from goodsUnit. Any ctype other than
     * 100 or 106 leaves the icon as it is, and any goodsUnit other than 0 or 1 leaves the label
     * text as it is.
     */
    private void bindGoodsInfo(ImageView icon, TextView name, int cgoodsNum, int ctype, int goodsUnit, long goodsValue, long sendGoodsTime) {


        switch(ctype)
        {
            case 100:
                icon.setImageDrawable(ResourcesCompat.getDrawable(getResources(), R.mipmap.change_purple, null));
                break;
            case 106:
                icon.setImageDrawable(ResourcesCompat.getDrawable(getResources(),R.mipmap.change_pink,null));
                break;
            default:
        }

        switch (goodsUnit)
        {
            // 0时长
            case 0:
                // For a duration, the label is the owned count, a slash, and goodsValue as
                // formatted by DateUtils.
                name.setText(cgoodsNum+"/"+ DateUtils.formatHoursOrDays(goodsValue));
                break;
            // 1次数
            case 1:
                // For a count, cgoodsNum 3 and goodsValue 5 give "3/5个".
                name.setText(cgoodsNum+"/"+goodsValue+"个");
                break;
            default:
        }
    }

    /**
     * Shows the chat bubble preview by using the item's picture as a stretchable background behind
     * fixed sample text.
     */
    private void bindChatItem(ItemDecorateChatBinding chatBinding, ChatItemBean bean) {
        chatBinding.subtitleText.setText("你好呀～");
        // The pic string is stored as a tag so that the async callback can check whether this view
        // still belongs to the same bean after it has been recycled.
        chatBinding.subtitleText.setTag(bean.getPic());
        // The cream background stays if the bitmap never loads or the nine-patch cannot be built.
        chatBinding.subtitleText.setBackgroundResource(R.drawable.bg_dialog_cream);
        //用图片做九宫格背景
        final RequestBuilder<Bitmap> requestBuilder =
                Glide.with(chatBinding.subtitleText.getContext())
                        .asBitmap()
                        .load(UrlResolver.toImageUrl(bean.getPic()))
                        .override(DisplayUtils.dpToPx(40.0F), DisplayUtils.dpToPx(40.0F));

        requestBuilder.into( new SimpleTarget<Bitmap>() {
            @Override
            public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                // The load can finish after the screen has gone, so no view is touched then.
                if (ActivityUtils.isActivityDestroyed(mContext)) {
                    return;
                }
                // The check uses reference equality, so the background is only applied while the
                // tag holds the very same string object that was set for this bean.
                if (chatBinding.subtitleText != null && chatBinding.subtitleText.getTag() != null &&
                        bean.getPic() == chatBinding.subtitleText.getTag() && resource != null) {
                    try {
                        // The 40dp bitmap is turned into a nine-patch with stretch markers at 1 on
                        // each axis, so the bubble can grow to fit the text.
                        final NinePatchBuilder builder = new NinePatchBuilder(mContext.getResources(), resource);
                        builder.addStretchX(1);
                        builder.addStretchY(1);
                        final NinePatchDrawable drawable = builder.toDrawable();
                        if (drawable != null) {
                            chatBinding.subtitleText.setBackground(drawable);
                        }

                    } catch (Exception e) {
                        // If building the nine-patch fails, the error is logged and the cream
                        // background stays.
                        e.printStackTrace();
                    }

                }

            }
        });

    }


}

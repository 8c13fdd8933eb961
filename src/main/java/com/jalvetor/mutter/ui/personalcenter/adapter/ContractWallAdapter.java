/*
 * Shows a user's contracts as RecyclerView rows, capped at six. Each row gets the partner's avatar
 * and name, a contract icon read from a local file, the start date, the number of days since then,
 * a default tag and a background image, with the day label styled by contract level. The context
 * must be a PersonalCenterActivity, because the constructor casts it and takes its activityContext
 * as the navigator for profile links. When long press is enabled, it opens a confirm dialog whose
 * cancel listener hands the contract to the OnContractClickListener. Tapping the avatar opens that
 * user's profile and finishes the current activity.
 */
package com.jalvetor.mutter.ui.personalcenter.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jalvetor.mutter.R;
import com.jalvetor.mutter.base.activity.ActivityNavigator;
import com.jalvetor.mutter.base.url.UrlResolver;
import com.jalvetor.mutter.common.dialog.AnimatedConfirmDialog;
import com.jalvetor.mutter.common.dialog.ConfirmDialog;
import com.jalvetor.mutter.manage.api.bean.UserAgreeBean;
import com.jalvetor.mutter.ui.personalcenter.activity.PersonalCenterActivity;
import com.jalvetor.mutter.user.LoginManager;
import com.jalvetor.mutter.utils.AppRouter;
import com.jalvetor.mutter.utils.DateUtils;
import com.jalvetor.mutter.utils.ImageLoader;
import com.jalvetor.mutter.utils.StorageDirs;
import com.jalvetor.mutter.utils.ViewClickUtils;

import java.io.File;
import java.util.List;

public class ContractWallAdapter extends RecyclerView.Adapter<ContractWallAdapter.ContractViewHolder> {

    /**
     * Kept by reference, so changes to the caller's list show up on the next bind.
     */
    private List<UserAgreeBean> contracts;
    private Context context;
    private boolean longClickable;
    private ActivityNavigator router;
    private OnContractClickListener contractClickListener;

    public interface OnContractClickListener {
        void onContractClick(UserAgreeBean contract);
    }

    public ContractWallAdapter(Context context, List<UserAgreeBean> contracts, boolean clickable) {
        this.context = context;
        this.contracts = contracts;
        this.longClickable = clickable;

        // Throws ClassCastException for any other kind of context.
        PersonalCenterActivity personalCenterActivity = (PersonalCenterActivity) context;
        router = personalCenterActivity.activityContext;
    }

    public void setContractClickListener(OnContractClickListener listener) {
        this.contractClickListener = listener;
    }

    /**
     * A null list gives zero rows; with eight contracts, only positions 0 to 5 are ever bound.
     */
    @Override
    public int getItemCount() {
        // the wall shows at most six contracts
        return contracts == null ? 0 : Math.min(contracts.size(), 6);
    }

    @Override
    public void onBindViewHolder(@NonNull ContractViewHolder holder, int position) {
        holder.bind(contracts.get(position));
    }

    @Override
    @NonNull
    public ContractViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because the RecyclerView adds the row itself; the parent only
        // supplies layout parameters.
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.perfomer_contract_wall_item, parent, false);

        return new ContractWallAdapter.ContractViewHolder(itemView);
    }

    /**
     * Not static, so rows can read the adapter's context, router, long-press flag and listener.
     */
    class ContractViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.head)
        ImageView head;

        @BindView(R.id.iv_bg)
        ImageView ivBg;

        @BindView(R.id.nick_name)
        TextView nickName;

        @BindView(R.id.start_time)
        TextView startTime;

        @BindView(R.id.last_time)
        TextView lastTime;

        @BindView(R.id.ll_contract)
        LinearLayout llContract;

        @BindView(R.id.contract_icon)
        ImageView contractIcon;

        @BindView(R.id.default_contract_tag)
        TextView defaultContractTag;


        public ContractViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        /**
         * Each view is set in both branches on every call, since a recycled holder still shows the
         * previous contract.
         */
        @SuppressLint("SetTextI18n")
        public void bind(final UserAgreeBean contract) {

            // With no user info, the head shows the default image.
            if (contract.getUserInfo() != null) {
                ImageLoader.loadImageWithFallback(context, head, UrlResolver.toImageUrl(contract.getUserInfo().getAvatar()),
                        R.mipmap.common_default_head);
            } else {
                head.setImageResource(R.mipmap.common_default_head);
            }

            if (contract.getContractInfo() != null) {
                // The icon file name comes from the contract info for the contract's level and is
                // resolved inside the goods directory.
                ImageLoader.loadFileImageWithPlaceholder(contractIcon.getContext(), contractIcon,
                        new File(StorageDirs.getGoodsDir(), contract.getContractInfo().getMicIcon(contract.getContractLevel())),
                        0 /* placeholderRes */);
            } else {
                // A transparent image clears any icon left over from a previous contract.
                contractIcon.setImageResource(R.mipmap.base_transparent_bg);
            }

            String name = contract.getUserInfo() != null ? contract.getUserInfo().getUserName() : "";
            nickName.setText(name);
            startTime.setText(DateUtils.formatWithPattern(contract.getRelationTime(), "yyyy.MM.dd") + "至今");
            // whole days since the relation started, rounded up
            double allTime = System.currentTimeMillis() - contract.getRelationTime();
            // For a relation that began 36 hours ago, 129,600,000 ms / 86,400,000 = 1.5, which
            // rounds up to 2 days. A start time less than a day in the future gives 0.
            int days = (int) Math.ceil((allTime / (1000 * 60 * 60 * 24)));
            lastTime.setText(days + "天");

            // Without the flag, no listener is set here. With it, the handler returns false, so
            // the long press is not consumed.
            if (longClickable)
                itemView.setOnLongClickListener(v -> showSetDefaultDialog(contract, v));

            // Only a value of 1 shows the tag; any other value hides it with GONE, which also
            // frees its space.
            if (contract.getDefaultContract() == 1) {
                defaultContractTag.setVisibility(View.VISIBLE);
            } else {
                defaultContractTag.setVisibility(View.GONE);
            }

            ImageLoader.loadImage(context, ivBg, UrlResolver.toImageUrl(contract.getContractBackUrl()));
            int contractLevel = contract.getContractLevel();
            // Levels 3 and 4 share one background, level 5 has its own, and every other level uses
            // the plain one.
            switch (contractLevel) {
                case 3:
                    lastTime.setBackgroundResource(R.drawable.contract_text_bg_3);
                    break;
                case 4:
                    lastTime.setBackgroundResource(R.drawable.contract_text_bg_3);
                    break;
                case 5:
                    lastTime.setBackgroundResource(R.drawable.contract_text_bg_5);
                    break;
                default:
                    lastTime.setBackgroundResource(R.drawable.contract_text_bg);
                    break;
            }

            // openUserProfile declares Exception, so the click interface used here must allow a
            // checked exception.
            ViewClickUtils.setThrottledClick(head, (View view) -> openUserProfile(contract, view));
        }

        private void openUserProfile(UserAgreeBean contract, View view) throws Exception {
            // Without user info, the tap does nothing and the activity stays open.
            if (contract.getUserInfo() == null) return;

            // The signed-in user's own uid opens the personal center directly; any other uid goes
            // through AppRouter with 11 as the last argument.
            if (contract.getUserInfo().getUid() == LoginManager.getInstance().getUid()) {
                router.startActivity(PersonalCenterActivity.class);
            } else {
                AppRouter.openPersonalCenter(router, contract.getUserInfo().getUid(), 11);
            }
            ((PersonalCenterActivity) context).finish();
        }

        /**
         * Returning false leaves the long press unconsumed.
         */
        private boolean showSetDefaultDialog(UserAgreeBean contract, View view) {
            new AnimatedConfirmDialog(context)
                    .setContentText(R.string.contract_set_default)
                    .setConfirmText(R.string.common_yes)
                    .setCancelListener(dialog -> notifyContractClick(contract, dialog))
                    .show();
            return false;
        }

        /**
         * The dialog argument is ignored, and with no listener set nothing happens.
         */
        private void notifyContractClick(UserAgreeBean contract, @SuppressWarnings("unused") ConfirmDialog dialog) {
            if (contractClickListener != null)
                contractClickListener.onContractClick(contract);
        }
    }
}

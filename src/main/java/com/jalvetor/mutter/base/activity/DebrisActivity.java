/*
 * initViewAndData drives set-up in three passes over the blocks: it builds and adds each view,
 * applies each block's constraints, then calls onRetryClick on each, with onInitialize last. The
 * lifecycle overrides then pass each activity event on to every block in list order. The blocks
 * list is the shared state: it stays null until initViewAndData runs, which is why every
 * pass-through checks it first. Presenter lookups from blocks go through obtainPresenter, which
 * hands only BaseView objects on to getPresenter.
 */
package com.jalvetor.mutter.base.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;

import com.jalvetor.mutter.R;
import com.jalvetor.mutter.base.block.BaseFragment2;
import com.jalvetor.mutter.core.BasePresenter;
import com.jalvetor.mutter.core.BaseView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Builds a screen from blocks whose views are all placed in one ConstraintLayout, as DebrisFragment
 * does for fragments: createBlocks() gives the blocks, layoutBlock() constrains each block's view,
 * then onInitialize() runs. Blocks share the activity's presenters.
 */
public abstract class DebrisActivity extends BaseActivity {

    /**
     * The root_view ConstraintLayout of fragment_debris; every block's view is added directly to
     * it.
     */
    protected ConstraintLayout mRootView;
    /**
     * A copy of the list that createBlocks returned, so later changes to the subclass's own list
     * do not reach the lifecycle pass-throughs.
     */
    private List<BaseFragment2> blocks;

    @NonNull
    protected abstract List<BaseFragment2> createBlocks();

    /**
     * Called once per block with a fresh clone of the layout's current constraints; viewId is the
     * id of that block's root view, and whatever is set is applied before the next block's call.
     */
    protected abstract void layoutBlock(BaseFragment2 block, ConstraintSet constraintSet, int viewId);

    protected abstract boolean hasToolbar();

    protected abstract void onInitialize();

    protected abstract void hideAllBlocks();

    @Override
    public int getLayoutId() {
        return R.layout.fragment_debris;
    }

    @SuppressWarnings("unchecked")
    @Override
    protected void initViewAndData(@Nullable Bundle savedInstanceState) {
        mRootView = findViewById(R.id.root_view);
        View toolbar = findViewById(R.id.base_toolbar);
        // The toolbar is only hidden, never removed; a layout without base_toolbar skips this
        // step.
        if (toolbar != null && !hasToolbar()) {
            toolbar.setVisibility(View.GONE);
        }
        blocks = new ArrayList<>(createBlocks());
        Map<BaseFragment2, View> views = new HashMap<>();
        for (BaseFragment2 block : blocks) {
            // Each block gets its activity before its view is built.
            block.setActivity(this);
            // mRootView is passed as the parent, and the view is added just below, so the views
            // keep the list's order in the layout.
            View view = block.onCreateView(getLayoutInflater(), mRootView);
            mRootView.addView(view);
            views.put(block, view);
        }
        // All views are added before any constraint, so a block can refer to any sibling's id.
        for (BaseFragment2 block : blocks) {
            // Cloning per block picks up what earlier blocks already applied, so each applyTo
            // keeps their constraints rather than replacing them.
            ConstraintSet constraintSet = new ConstraintSet();
            constraintSet.clone(mRootView);
            // Each block is a map key; a block listed twice maps to the view from its last pass. A
            // view without an id gives View.NO_ID here.
            layoutBlock(block, constraintSet, views.get(block).getId());
            constraintSet.applyTo(mRootView);
        }
        for (BaseFragment2 block : blocks) {
            // Runs only after every constraint is applied, so each block starts with its view
            // already placed; it receives its own root view.
            block.onRetryClick(views.get(block));
        }
        // The subclass's hook comes last, after every block has its view and its constraints.
        onInitialize();
    }

    /** The activity's shared presenter of that class, attached to the view when it is a BaseView. */
    public BasePresenter obtainPresenter(Class<?> presenterClass, Object view) {
        // Anything that is not a BaseView is passed on as a null view, so such a caller gets the
        // shared presenter without being attached to it.
        return getPresenter(presenterClass, view instanceof BaseView ? (BaseView) view : null);
    }

    /**
     * createPresenter and bindPresenter only forward to obtainPresenter.
     */
    public BasePresenter createPresenter(Class<?> presenterClass, Object view) {
        return obtainPresenter(presenterClass, view);
    }

    public BasePresenter bindPresenter(Class<?> presenterClass, Object view) {
        return obtainPresenter(presenterClass, view);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // blocks is still null if the activity gets here before initViewAndData has run.
        if (blocks != null) {
            for (BaseFragment2 block : blocks) {
                block.onActivityResult(requestCode, resultCode, data);
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (blocks != null) {
            for (BaseFragment2 block : blocks) {
                // Each resume of the activity counts as each block becoming visible.
                block.onVisible();
            }
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (blocks != null) {
            for (BaseFragment2 block : blocks) {
                block.onPause();
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (blocks != null) {
            for (BaseFragment2 block : blocks) {
                // Blocks only get onDestroyView here; the list itself is kept.
                block.onDestroyView();
            }
        }
    }
}

/*
 * Hosts a single GiftShowPreView built in code, with no layout resource: onCreateView wraps it in
 * a FrameLayout, both sized to fill the parent, and keeps it in preView for later access.
 */
package com.jalvetor.mutter.ui.personalcenter.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.jalvetor.mutter.ui.present.view.GiftShowPreView;

public class GiftShowViewPerFragment extends Fragment {
    GiftShowPreView preView;
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The root uses the inflater's context, and one params object is applied to both the
        // container and the child.
        FrameLayout frameLayout = new FrameLayout(inflater.getContext());
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        frameLayout.setLayoutParams(params);
        preView = new GiftShowPreView(inflater.getContext());
        preView.setLayoutParams(params);
        frameLayout.addView(preView);
        return frameLayout;
    }

}

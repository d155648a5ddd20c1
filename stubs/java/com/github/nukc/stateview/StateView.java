// Stand-in for StateView 1.3 (com.github.nukc.stateview): a layer over a target view that shows a
// loading, empty or retry view; showing the content hides the layer.
package com.github.nukc.stateview;

import android.animation.Animator;
import android.content.Context;
import android.graphics.Color;
import android.support.v4.widget.NestedScrollView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

/**
 * Holds each state view as its own child and keeps one of them visible at a time, where the
 * library inflates its own layouts: here the loading, empty and default retry views are built in
 * code on a white background with fixed texts. Only appearing views are animated, because
 * hideAnimation is never called, unlike the library, which also animates the view being hidden.
 * showContent only hides this layer. setRetryResource drops any retry view already built, so the
 * next showRetry inflates the new layout.
 */
public class StateView extends FrameLayout {

    public interface OnRetryClickListener {
        void onRetryClick();
    }

    static final String TEXT_EMPTY = "暂无数据";
    static final String TEXT_RETRY = "加载失败，点击重试";

    private int retryResource;
    private View loadingView;
    private View emptyView;
    private View retryView;
    private OnRetryClickListener onRetryClickListener;
    private AnimatorProvider animatorProvider;

    public StateView(Context context) {
        super(context);
        setClickable(true); // while a state shows, touches do not reach the content below
        setVisibility(GONE);
    }

    /**
     * A FrameLayout or RelativeLayout (not a scroll view) gets the StateView as its top child. Any
     * other target (SwipeRefreshLayout, WebView, LinearLayout ...) is replaced in its parent, at the
     * same index and with the same LayoutParams, by a FrameLayout holding it and the StateView.
     */
    public static StateView inject(ViewGroup parent) {
        StateView stateView = new StateView(parent.getContext());
        boolean frame = parent instanceof FrameLayout && !(parent instanceof ScrollView)
                && !(parent instanceof HorizontalScrollView) && !(parent instanceof NestedScrollView);
        ViewGroup grandParent = parent.getParent() instanceof ViewGroup ? (ViewGroup) parent.getParent() : null;
        if (frame || parent instanceof RelativeLayout || grandParent == null) {
            parent.addView(stateView, new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        } else {
            FrameLayout wrapper = new FrameLayout(parent.getContext());
            int index = grandParent.indexOfChild(parent);
            ViewGroup.LayoutParams params = parent.getLayoutParams();
            grandParent.removeViewAt(index);
            wrapper.addView(parent, new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            wrapper.addView(stateView, new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            grandParent.addView(wrapper, index, params);
        }
        return stateView;
    }

    public void setOnRetryClickListener(OnRetryClickListener listener) {
        this.onRetryClickListener = listener;
    }

    /** The layout shown by {@link #showRetry()}; a tap anywhere on it calls the retry listener. */
    public void setRetryResource(int retryResource) {
        this.retryResource = retryResource;
        if (retryView != null) {
            removeView(retryView);
            retryView = null;
        }
    }

    /** Animates a state view as it appears. */
    public void setAnimatorProvider(AnimatorProvider animatorProvider) {
        this.animatorProvider = animatorProvider;
    }

    public void showContent() {
        setVisibility(GONE);
    }

    public View showLoading() {
        if (loadingView == null) {
            FrameLayout loading = new FrameLayout(getContext());
            loading.setBackgroundColor(Color.WHITE);
            loading.addView(new ProgressBar(getContext()),
                    new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
            loadingView = add(loading);
        }
        return show(loadingView);
    }

    public View showEmpty() {
        if (emptyView == null) {
            emptyView = add(textView(TEXT_EMPTY));
        }
        return show(emptyView);
    }

    public View showRetry() {
        if (retryView == null) {
            View view = retryResource != 0
                    ? LayoutInflater.from(getContext()).inflate(retryResource, this, false)
                    : textView(TEXT_RETRY);
            view.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onRetryClickListener != null) {
                        onRetryClickListener.onRetryClick();
                    }
                }
            });
            retryView = add(view);
        }
        return show(retryView);
    }

    private View show(View view) {
        boolean appearing = getVisibility() != VISIBLE || view.getVisibility() != VISIBLE;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            child.setVisibility(child == view ? VISIBLE : GONE);
        }
        setVisibility(VISIBLE);
        bringToFront();
        if (appearing && animatorProvider != null) {
            Animator animator = animatorProvider.showAnimation(view);
            if (animator != null) {
                animator.start();
            }
        }
        return view;
    }

    private View add(View view) {
        view.setVisibility(GONE);
        addView(view);
        return view;
    }

    private TextView textView(String text) {
        TextView view = new TextView(getContext());
        view.setText(text);
        view.setGravity(Gravity.CENTER);
        view.setBackgroundColor(Color.WHITE);
        view.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        return view;
    }
}

/*
 * Guide component that builds a new Lottie view on each getView call and loads the animation asset
 * synchronously on the calling thread. It plays the animation once and tells its listener when it
 * ends. If the asset yields no composition, the listener is told anyway, so a guide waiting for
 * the end is not left open.
 */
package com.callazo.wanka.ui.widget.guideview.component;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.LayoutInflater;
import android.view.View;

import com.airbnb.lottie.LottieAnimationView;
import com.airbnb.lottie.LottieComposition;
import com.airbnb.lottie.LottieCompositionFactory;
import com.callazo.wanka.ui.widget.guideview.Component;

/**
 * Guide component playing the card-switch swipe animation (assets/guide_card_switch.json) once.
 */
public class LottieComponent implements Component {
    private OnAnimationEndListener onAnimationEndListener;

    public interface OnAnimationEndListener {
        void onAnimationEnd();
    }

    /**
     * The listener is read only when the end fires, so it may be set before or after getView.
     */
    public void setOnAnimationEndListener(OnAnimationEndListener listener) {
        this.onAnimationEndListener = listener;
    }

    @Override
    public View getView(LayoutInflater inflater) {
        LottieAnimationView view = new LottieAnimationView(inflater.getContext());
        LottieComposition composition = LottieCompositionFactory
                .fromAssetSync(inflater.getContext(), "guide_card_switch.json").getValue();
        view.addAnimatorListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                notifyEnd();
            }
        });
        if (composition != null) {
            view.setComposition(composition);
            view.playAnimation();
        } else {
            // Nothing to play: the guide ends at once.
            view.post(this::notifyEnd);
        }
        return view;
    }

    private void notifyEnd() {
        if (onAnimationEndListener != null) onAnimationEndListener.onAnimationEnd();
    }
}

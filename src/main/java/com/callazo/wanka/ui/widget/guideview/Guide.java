/*
 * Shows a window-wide overlay that dims everything except a rounded hole around the target view,
 * with the builder's components laid over the target. show() measures the target once, adds the
 * mask to the decor view and reports onShown. dismiss() clears the field first, removes the mask
 * after any exit animation and reports onDismiss. The mask's draw code reads the builder's
 * settings again on each draw.
 */
package com.callazo.wanka.ui.widget.guideview;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;

/**
 * Overlay over the whole window that dims everything but a rounded hole around the target view,
 * with the components centred on the target.
 */
public class Guide {
    private final GuideBuilder config;
    private boolean cancelable = true;
    private MaskView maskView;

    Guide(GuideBuilder config) {
        this.config = config;
    }

    /**
     * False: taps on the mask are swallowed and the guide stays until dismiss() is called.
     */
    public void setCancelable(boolean cancelable) {
        this.cancelable = cancelable;
    }

    public void show(Activity activity) {
        // A second show while a mask is up does nothing.
        if (maskView != null) return;
        ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        maskView = new MaskView(activity);
        int[] decorLocation = new int[2];
        int[] location = new int[2];
        decor.getLocationInWindow(decorLocation);
        // Positions are read once here, so the target must already be laid out, and later moves
        // are not followed. Example: a 200 by 80 target at (40, 300) in the window, with the decor
        // at (0, 0) and padding 8, gives a hole from (32, 292) to (248, 388).
        config.targetView.getLocationInWindow(location);
        float left = location[0] - decorLocation[0];
        float top = location[1] - decorLocation[1];
        maskView.target.set(left - config.highTargetPadding, top - config.highTargetPadding,
                left + config.targetView.getWidth() + config.highTargetPadding,
                top + config.targetView.getHeight() + config.highTargetPadding);

        LayoutInflater inflater = LayoutInflater.from(activity);
        for (Component component : config.components) {
            View view = component.getView(inflater);
            // Each component is sized and placed exactly on the target's bounds, without the
            // highlight padding.
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(config.targetView.getWidth(), config.targetView.getHeight());
            params.leftMargin = (int) left;
            params.topMargin = (int) top;
            maskView.addView(view, params);
        }
        // The mask is clickable, so taps never reach the views beneath it. A tap closes the guide
        // only when both cancelable and autoDismiss are true.
        maskView.setOnClickListener(v -> {
            if (cancelable && config.autoDismiss) dismiss();
        });
        decor.addView(maskView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        if (config.listener != null) config.listener.onShown();
    }

    /**
     * Plays the exit animation, if any, then takes the overlay away.
     */
    public void dismiss() {
        final MaskView mask = maskView;
        if (mask == null) return;
        // Clearing the field first turns a repeated dismiss into a no-op and lets show run again
        // while the old mask is still animating out.
        maskView = null;
        long delay = 0;
        if (config.exitAnimationId != -1) {
            Animation exit = AnimationUtils.loadAnimation(mask.getContext(), config.exitAnimationId);
            mask.startAnimation(exit);
            delay = exit.getDuration();
        }
        mask.postDelayed(() -> {
            if (mask.getParent() != null) ((ViewGroup) mask.getParent()).removeView(mask);
        }, delay);
        // The listener runs at once, before the delayed removal.
        if (config.listener != null) config.listener.onDismiss();
    }

    @SuppressLint("ViewConstructor")
    private class MaskView extends FrameLayout {
        final RectF target = new RectF();
        private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final Path path = new Path();

        MaskView(Context context) {
            super(context);
            setWillNotDraw(false);
            setClickable(true);
            paint.setColor(Color.argb(config.alpha, 0, 0, 0));
        }

        @Override
        protected void onDraw(Canvas canvas) {
            path.reset();
            // Even-odd filling leaves the rounded target rectangle inside the full rectangle
            // unpainted, which makes the hole.
            path.setFillType(Path.FillType.EVEN_ODD);
            path.addRect(0, 0, getWidth(), getHeight(), Path.Direction.CW);
            path.addRoundRect(target, config.highTargetCorner, config.highTargetCorner, Path.Direction.CW);
            canvas.drawPath(path, paint);
        }
    }
}

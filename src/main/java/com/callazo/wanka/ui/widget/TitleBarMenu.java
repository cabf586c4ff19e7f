/*
 * One menu slot of a web title bar that holds both a TextView and an ImageView and shows one of
 * them. The constructor builds both hidden. setMenu chooses by type, fills the chosen view and
 * wires its click to the listener with the index given at construction, so the listener can tell
 * slots apart. For image menus with a pressed url, a touch listener swaps the image on press and
 * release while the click listener still fires.
 */
package com.callazo.wanka.ui.widget;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;

/**
 * One right-hand menu of the web title bar, set by the page: a text ("text") or an image
 * ("image", "icon"). A tap on the text calls OnMenuClickListener.onTextClick(index), a tap on the image onImageClick(index).
 */
public class TitleBarMenu extends FrameLayout {

    public interface OnMenuClickListener {
        /** The image menu at index was tapped. */
        void onImageClick(int index);

        /** The text menu at index was tapped. */
        void onTextClick(int index);
    }

    /**
     * Position given by the owner, passed back unchanged in every click.
     */
    private final int index;
    private final TextView textView;
    private final ImageView imageView;

    public TitleBarMenu(int index, Context context) {
        super(context);
        this.index = index;
        // 8 dp side padding, converted through dp below.
        int padding = dp(8);
        setPadding(padding, 0, padding, 0);
        textView = new TextView(context);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        textView.setTextColor(Color.BLACK);
        textView.setGravity(Gravity.CENTER);
        textView.setVisibility(View.GONE);
        addView(textView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT, Gravity.CENTER));
        imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        imageView.setVisibility(View.GONE);
        addView(imageView, new LayoutParams(dp(24), dp(24), Gravity.CENTER));
    }

    /**
     * Shows the menu: title in color for "text", otherwise the image at imageUrl (imagePressedUrl
     * while pressed, when given).
     */
    public void setMenu(String title, String type, String color, final String imageUrl, final String imagePressedUrl,
                  final OnMenuClickListener listener) {
        // Any type other than text, including null, takes the image branch.
        if ("text".equals(type)) {
            textView.setVisibility(View.VISIBLE);
            imageView.setVisibility(View.GONE);
            textView.setText(title);
            if (!TextUtils.isEmpty(color)) {
                // Color.parseColor throws IllegalArgumentException for a colour string it cannot
                // parse.
                textView.setTextColor(Color.parseColor(color));
            }
            textView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // listener is used without a null check, so setMenu needs a non-null listener.
                    listener.onTextClick(index);
                }
            });
        } else {
            textView.setVisibility(View.GONE);
            imageView.setVisibility(View.VISIBLE);
            load(imageUrl);
            imageView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onImageClick(index);
                }
            });
            if (!TextUtils.isEmpty(imagePressedUrl)) {
                imageView.setOnTouchListener(new OnTouchListener() {
                    @Override
                    public boolean onTouch(View v, android.view.MotionEvent event) {
                        int action = event.getActionMasked();
                        if (action == android.view.MotionEvent.ACTION_DOWN) {
                            // Shown while the finger is down; up or cancel loads imageUrl back.
                            load(imagePressedUrl);
                        } else if (action == android.view.MotionEvent.ACTION_UP
                                || action == android.view.MotionEvent.ACTION_CANCEL) {
                            load(imageUrl);
                        }
                        // Returning false lets the view go on to handle the touch, so the click
                        // listener still fires on release.
                        return false;
                    }
                });
            }
        }
    }

    private void load(String url) {
        // An empty url loads nothing, so the image view keeps what it showed.
        if (!TextUtils.isEmpty(url)) {
            Glide.with(getContext()).load(url).into(imageView);
        }
    }

    private int dp(int value) {
        // Rounded to whole pixels: 8 dp at density 2.75 gives 22.
        return Math.round(value * getResources().getDisplayMetrics().density);
    }
}

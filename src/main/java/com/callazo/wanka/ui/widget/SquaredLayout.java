/*
 * Horizontal strip of five equal-width slots built once in the constructor, each a vertical
 * LinearLayout with an ImageView first and a TextView second. setData fills titles and icons from
 * a tab list by position. setItemClickListener attaches a listener to a slot by its 1-based
 * number. Both rely on that child order.
 */
package com.callazo.wanka.ui.widget;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.callazo.wanka.model.bean.DeployHomeBean;
import com.callazo.wanka.utils.GlideUtils;
import com.youth.banner.util.BannerUtils;

import java.util.List;

/**
 * The five-entry grid of the home header: one slot per tab, icon over title. Slots are numbered 1
 * to 5 for click listeners.
 */
public class SquaredLayout extends LinearLayout {

    public SquaredLayout(Context context) {
        this(context, null);
    }

    public SquaredLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        for (int i = 0; i < 5; i++) {
            LinearLayout slot = new LinearLayout(context);
            slot.setOrientation(VERTICAL);
            slot.setGravity(Gravity.CENTER_HORIZONTAL);
            ImageView icon = new ImageView(context);
            // Icons are 32 dp square, and BannerUtils converts dp to pixels.
            slot.addView(icon, new LayoutParams(BannerUtils.dp2px(32), BannerUtils.dp2px(32)));
            TextView title = new TextView(context);
            title.setTextColor(Color.parseColor("#333333"));
            title.setTextSize(12);
            title.setGravity(Gravity.CENTER);
            slot.addView(title, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
            // A width of 0 with weight 1 gives the five slots equal shares of the width.
            addView(slot, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        }
    }

    /**
     * Shows the first five tabs; a tab without an icon url keeps an empty icon.
     */
    public void setData(Activity activity, List<DeployHomeBean.DataBean.HomeTabBean> tabs) {
        // With fewer than five tabs the remaining slots keep whatever they showed before, and tabs
        // past the fifth are ignored.
        for (int i = 0; i < 5 && i < tabs.size(); i++) {
            LinearLayout slot = (LinearLayout) getChildAt(i);
            ((TextView) slot.getChildAt(1)).setText(tabs.get(i).title);
            String icon = tabs.get(i).iconDefaultPicture;
            // An empty url leaves the ImageView as it was, including an icon from an earlier call.
            if (!TextUtils.isEmpty(icon)) {
                GlideUtils.loadImage(activity, icon, (ImageView) slot.getChildAt(0));
            }
        }
    }

    public void setItemClickListener(int slot, View.OnClickListener listener) {
        // Slot 1 is child 0. A number outside 1..5 finds no child.
        getChildAt(slot - 1).setOnClickListener(listener);
    }
}

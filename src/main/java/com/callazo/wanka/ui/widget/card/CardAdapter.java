/*
 * Binds a list of CardInfo items into a swipeable banner, one page per item, using one of two card
 * layouts. getItemViewType reads each item's card type, onCreateHolder inflates the holder for
 * that type, and onBindView passes the holder to the matching bind method. Each bind method shows
 * or hides sections and sets their text, styling and click listeners from the item's fields. Every
 * click handler sends the activity to a jump target and then reports the clicked view to the
 * analytics helper.
 */
package com.callazo.wanka.ui.widget.card;

import android.app.Activity;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.callazo.wanka.R;
import com.callazo.wanka.model.card.CardInfo;
import com.callazo.wanka.model.newuser.UserController;
import com.callazo.wanka.utils.ActivityRouterUtils;
import com.callazo.wanka.utils.GlideUtils;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.youth.banner.adapter.BannerAdapter;
import com.youth.banner.util.BannerUtils;

import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Pages whose card type is 0 use WkCardHolder; every other type uses ByjCardHolder. onBindView
 * casts to these same classes, so the two type checks must stay in step.
 */
public class CardAdapter extends BannerAdapter<CardInfo, RecyclerView.ViewHolder> {
    /**
     * The one Activity serves routing, drawable and color lookup, and image loading for every
     * page.
     */
    private Activity activity;

    public CardAdapter(Activity activity, List<CardInfo> mDatas) {
        super(mDatas);
        this.activity = activity;
    }

    /**
     * getRealPosition turns the banner's adapter position into an index into mDatas, so a looped
     * page reads its own item rather than an item at an out-of-range index.
     */
    @Override
    public int getItemViewType(int position) {
        CardInfo info = mDatas.get(getRealPosition(position));
        return info.getCardType();
    }

    /**
     * Type 0 goes to bindWkCard and type 1 to bindByjCard. Both cast the holder, so the holder
     * that onCreateHolder built for that type must match.
     */
    @Override
    public void onBindView(RecyclerView.ViewHolder holder, final CardInfo data, int position, int size) {
        switch (holder.getItemViewType()) {
            case 0:
                bindWkCard(holder, data);
                break;
            case 1:
                bindByjCard(holder, data);
                break;
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateHolder(ViewGroup parent, int viewType) {
        if (viewType == 0) {
            return new WkCardHolder(BannerUtils.getView(parent, R.layout.layout_wk_card));
        } else {
            return new ByjCardHolder(BannerUtils.getView(parent, R.layout.layout_byj_card));
        }
    }

    @SensorsDataInstrumented
    private void onButtonClick(CardInfo data, View view) {
        ActivityRouterUtils.jump(activity, data.getButtonTextJump());
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    @SensorsDataInstrumented
    private void onSmallTextClick(CardInfo data, View view) {
        ActivityRouterUtils.jump(activity, data.getButtonSmallTextJump());
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    @SensorsDataInstrumented
    private void onMarketClick(CardInfo data, View view) {
        ActivityRouterUtils.jump(activity, data.getMarketJump());
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    @SensorsDataInstrumented
    private void onOperationClick(CardInfo data, View view) {
        ActivityRouterUtils.jump(activity, data.getOperations().getJumpUrl());
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    /**
     * When the user is logged in, the tap follows the button's jump target. Otherwise it opens
     * login. bindWkCard leaves the button enabled for logged-out users even when the jump target
     * is empty, so that tap still reaches the login path.
     */
    @SensorsDataInstrumented
    private void onLoginButtonClick(CardInfo data, View view) {
        if (UserController.isLogin()) {
            ActivityRouterUtils.jump(activity, data.getButtonTextJump());
        } else {
            ActivityRouterUtils.toLogin(activity);
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    @SensorsDataInstrumented
    private void onSmallButtonClick(CardInfo data, View view) {
        ActivityRouterUtils.jump(activity, data.getButtonSmallTextJump());
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    /**
     * Takes the url itself rather than the item, because bindWkCard reads the bill jump url into a
     * local before the lambda captures it.
     */
    @SensorsDataInstrumented
    private void onBillClick(String jumpUrl, View view) {
        ActivityRouterUtils.jump(activity, jumpUrl);
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    /**
     * A digit anywhere in the content selects 45sp, and content with no digit selects 40sp. For
     * example, "5,000" gets 45sp and a wholly textual message gets 40sp.
     */
    public static void setAmountTextSize(TextView textView, String content) {
        if (content.matches(".*\\d.*")) {
            textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 45);
        } else {
            textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 40);
        }
    }


    private void bindByjCard(RecyclerView.ViewHolder holder, final CardInfo data) {
        ByjCardHolder byjCardHolder = (ByjCardHolder) holder;
        // Cards with code "233" return at once, so none of the views below are updated for that
        // item.
        if ("233".equals(data.getCardCode())) {
            return;
        }
        byjCardHolder.tvUpperText.setText(data.getUpperText());
        setAmountTextSize(byjCardHolder.tvQuotaAmt, data.getQuotaAmt());
        byjCardHolder.tvQuotaAmt.setText(data.getQuotaAmt());

        // An empty jump target gives the button the alternate background and disables it. The
        // click listener is still attached, but a disabled button does not fire it.
        if (TextUtils.isEmpty(data.getButtonTextJump())) {
            byjCardHolder.btnAction.setBackground(activity.getDrawable(R.drawable.card_button_rect_bg_a76632));
            byjCardHolder.btnAction.setEnabled(false);
        } else {
            byjCardHolder.btnAction.setBackground(activity.getDrawable(R.drawable.card_button_golden_bg));
            byjCardHolder.btnAction.setEnabled(true);
        }

        byjCardHolder.btnAction.setText(data.getButtonText());
        byjCardHolder.btnAction.setOnClickListener(v -> {
            onButtonClick(data, v);
        });

        if (!TextUtils.isEmpty(data.getButtonBubble())) {
            byjCardHolder.bubbleLayout.setVisibility(View.VISIBLE);
            byjCardHolder.tvBubble.setText(data.getButtonBubble());
        } else {
            byjCardHolder.bubbleLayout.setVisibility(View.GONE);
        }

        // Margins are set in both branches because recycled holders keep earlier layout params.
        // With small text the button gets 5dp horizontal margins, and without it 10dp; vertical
        // margins stay at 25dp top and 30dp bottom in both cases.
        if (!TextUtils.isEmpty(data.getButtonSmallText())) {
            byjCardHolder.smallTextView.setVisibility(View.VISIBLE);
            byjCardHolder.smallTextView.setOnClickListener(v -> {
                onSmallTextClick(data, v);
            });

            ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) byjCardHolder.btnAction.getLayoutParams();
            params.setMargins(BannerUtils.dp2px(5), BannerUtils.dp2px(25), BannerUtils.dp2px(5), BannerUtils.dp2px(30)); // 重新赋值，重置外边距
            byjCardHolder.btnAction.setLayoutParams(params);
        } else {
            byjCardHolder.smallTextView.setVisibility(View.GONE);
            ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) byjCardHolder.btnAction.getLayoutParams();
            params.setMargins(BannerUtils.dp2px(10), BannerUtils.dp2px(25), BannerUtils.dp2px(10), BannerUtils.dp2px(30)); // 重新赋值，重置外边距
            byjCardHolder.btnAction.setLayoutParams(params);
        }

        // The market row needs both left and right text. If either is empty, the whole row is
        // hidden.
        if (!TextUtils.isEmpty(data.getMarketLeftText()) && !TextUtils.isEmpty(data.getMarketRightText())) {
            byjCardHolder.marketLayout.setVisibility(View.VISIBLE);
            byjCardHolder.tvMarketLeft.setText(data.getMarketLeftText());
            byjCardHolder.tvMarketRight.setText(data.getMarketRightText());
            byjCardHolder.marketLayout.setOnClickListener(v -> {
                onMarketClick(data, v);
            });
        } else {
            byjCardHolder.marketLayout.setVisibility(View.GONE);
        }

        // In this layout the bottom icon comes from getBottomUrl. The Wk layout instead takes its
        // icon from getBottomIcon and uses the url for a separate image.
        if (!TextUtils.isEmpty(data.getBottomText())) {
            byjCardHolder.bottomLayout.setVisibility(View.VISIBLE);
            GlideUtils.loadImage(activity, data.getBottomUrl(), R.drawable.icon_brown_exclamation_mark, byjCardHolder.ivBottomIcon);
            byjCardHolder.tvBottomText.setText(data.getBottomText());
        } else {
            byjCardHolder.bottomLayout.setVisibility(View.GONE);
        }
    }

    private void bindWkCard(RecyclerView.ViewHolder holder, CardInfo data) {
        WkCardHolder wkCardHolder = (WkCardHolder) holder;
        String cardCode = data.getCardCode();
        // For code "233", only the unavailable view is made visible before returning. A later bind
        // of a different item hides it again further down.
        if ("233".equals(cardCode)) {
            wkCardHolder.unavailableView.setVisibility(View.VISIBLE);
            return;
        }
        wkCardHolder.contentLayout.setVisibility(View.VISIBLE);
        wkCardHolder.tvUpperText.setText(data.getUpperText());
        // The red amount and the overdue-days label need both a positive overdue count and card
        // code "m6". For example, 3 overdue days on an "m6" card shows the number 3 between the
        // fixed prefix and suffix.
        if (data.getOverdueDays() > 0 && "m6".equals(cardCode)) {
            wkCardHolder.tvQuotaAmt.setTextColor(ContextCompat.getColor(activity, R.color.upper_text_red));
            wkCardHolder.tvOverdueDays.setVisibility(View.VISIBLE);
            wkCardHolder.tvOverdueDays.setText("逾期" + data.getOverdueDays() + "天");
        } else {
            wkCardHolder.tvQuotaAmt.setTextColor(ContextCompat.getColor(activity, R.color.upper_text_black));
            wkCardHolder.tvOverdueDays.setVisibility(View.GONE);
        }
        setAmountTextSize(wkCardHolder.tvQuotaAmt, data.getQuotaAmt());
        wkCardHolder.tvQuotaAmt.setText(data.getQuotaAmt());
        // For any card that gets past the "233" check, the alternate bottom layout is always
        // hidden and the info layout is always shown.
        wkCardHolder.altBottomLayout.setVisibility(View.GONE);
        wkCardHolder.bottomInfoLayout.setVisibility(View.VISIBLE);

        String bottomTextContent = data.getBottomText();
        if (!TextUtils.isEmpty(bottomTextContent)) {
            // A base color span covers the whole string first. Each numeric match then gets a
            // highlight span over its own range.
            SpannableString mSpannableString = new SpannableString(bottomTextContent);
            mSpannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#80000000")), 0, bottomTextContent.length(),
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

            // 高亮文本中的数字（含千分位）
            String pattern = "(\\d{1,3}(?:,\\d{3})*)";
            // The pattern takes up to three leading digits and then any ",ddd" groups. "1,234"
            // matches as one run. "12345" matches as "123" and then "45", so every digit is still
            // highlighted. "1,23" yields "1" and "23".
            Matcher matcher = Pattern.compile(pattern).matcher(bottomTextContent);
            while (matcher.find()) {
                mSpannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#FF113E")), matcher.start(), matcher.end(),
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            wkCardHolder.tvBottomText.setText(mSpannableString);
        }


        // The bottom icon is always requested, while the bottom image appears only when its url is
        // non-empty.
        GlideUtils.loadImage(activity, data.getBottomIcon(), R.drawable.icon_welfare, wkCardHolder.ivBottomIcon);
        if (!TextUtils.isEmpty(data.getBottomUrl())) {
            wkCardHolder.ivBottomImage.setVisibility(View.VISIBLE);
            GlideUtils.loadImage(activity, data.getBottomUrl(), R.drawable.icon_newcomer_benefits, wkCardHolder.ivBottomImage);
        } else {
            wkCardHolder.ivBottomImage.setVisibility(View.GONE);
        }

        // A null operations object hides the operation row. When it is present, its title,
        // subtitle, jump text, icon and click target all come from it.
        if (data.getOperations() != null) {
            wkCardHolder.operationLayout.setVisibility(View.VISIBLE);
            wkCardHolder.tvOperationTitle.setText(data.getOperations().getTitle());
            wkCardHolder.tvOperationSubTitle.setText(data.getOperations().getSubTitle());
            wkCardHolder.tvOperationJumpText.setText(data.getOperations().getJumpText());
            wkCardHolder.operationLayout.setOnClickListener(v -> {
                onOperationClick(data, v);
            });
            GlideUtils.loadImage(activity, data.getOperations().getIcon(), R.drawable.icon_operation, wkCardHolder.ivOperationIcon);
        } else {
            wkCardHolder.operationLayout.setVisibility(View.GONE);
        }

        wkCardHolder.unavailableView.setVisibility(View.GONE);
        // The button is disabled only when the jump target is empty and the user is logged in. A
        // logged-out user always gets the enabled style, so onLoginButtonClick can send them to
        // login.
        if (TextUtils.isEmpty(data.getButtonTextJump()) && UserController.isLogin()) {
            wkCardHolder.btnAction.setBackground(activity.getDrawable(R.drawable.card_button_rect_bg_8c3030));
            wkCardHolder.btnAction.setTextColor(Color.parseColor("#8C3030"));
            wkCardHolder.btnAction.setEnabled(false);
        } else {
            wkCardHolder.btnAction.setTextColor(Color.parseColor("#FFFFFF"));
            wkCardHolder.btnAction.setBackground(activity.getDrawable(R.drawable.card_button_red_bg));
            wkCardHolder.btnAction.setEnabled(true);
        }

        // With empty button text, the button's visibility, text and listener are left as they
        // were.
        if (!TextUtils.isEmpty(data.getButtonText())) {
            wkCardHolder.btnAction.setVisibility(View.VISIBLE);
            wkCardHolder.btnAction.setText(data.getButtonText());
            wkCardHolder.btnAction.setOnClickListener(v -> {
                onLoginButtonClick(data, v);
            });
        }

        // The small button's presence sets the horizontal margins of the button row: 15dp with it,
        // 20dp without. Both branches assign margins so a recycled row does not keep the previous
        // item's values.
        if (!TextUtils.isEmpty(data.getButtonSmallText())) {
            wkCardHolder.btnSmall.setVisibility(View.VISIBLE);
            wkCardHolder.btnSmall.setText(data.getButtonSmallText());
            wkCardHolder.btnSmall.setOnClickListener(v -> {
                onSmallButtonClick(data, v);
            });

            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) wkCardHolder.buttonLayout.getLayoutParams();
            params.setMargins(BannerUtils.dp2px(15), 0, BannerUtils.dp2px(15), 0); // 重新赋值，重置外边距
            wkCardHolder.buttonLayout.setLayoutParams(params);
        } else {
            wkCardHolder.btnSmall.setVisibility(View.GONE);
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) wkCardHolder.buttonLayout.getLayoutParams();
            params.setMargins(BannerUtils.dp2px(20), 0, BannerUtils.dp2px(20), 0); // 重新赋值，重置外边距
            wkCardHolder.buttonLayout.setLayoutParams(params);
        }


        String billLeftText = data.getBillLeftText();
        String billRightText = data.getBillRightText();
        String billJumpUrl = data.getBillJumpUrl();
        int billOverdueDays = data.getBillOverdueDays();
        String overdueDaysText = data.getOverdueDaysText();

        // The bill row appears only when the left text, right text and jump url are all non-empty.
        // Otherwise it is hidden and no listener is set.
        if (!TextUtils.isEmpty(billLeftText) && !TextUtils.isEmpty(billRightText) && !TextUtils.isEmpty(billJumpUrl)) {
            wkCardHolder.billLayout.setVisibility(View.VISIBLE);
            wkCardHolder.tvBillLeft.setText(billLeftText);
            wkCardHolder.tvBillRight.setText(billRightText);
            // A positive bill overdue count shows its own label, separate from the card-level
            // overdue count used above.
            if (billOverdueDays > 0) {
                wkCardHolder.tvBillOverdueDays.setVisibility(View.VISIBLE);
                wkCardHolder.tvBillOverdueDays.setText("逾期" + billOverdueDays + "天");
            } else {
                wkCardHolder.tvBillOverdueDays.setVisibility(View.GONE);
            }


            // Only the visibility of overdueDaysView depends on the overdue days text. The text
            // itself is not put on any view here.
            if (!TextUtils.isEmpty(overdueDaysText)) {
                wkCardHolder.overdueDaysView.setVisibility(View.VISIBLE);
            } else {
                wkCardHolder.overdueDaysView.setVisibility(View.GONE);
            }

            wkCardHolder.billLayout.setOnClickListener(v -> {
                onBillClick(billJumpUrl, v);
            });
        } else {
            wkCardHolder.billLayout.setVisibility(View.GONE);
        }

        // The overdue block needs non-empty first text and card code "m6". The second text is set
        // as given, even when it is empty.
        if (TextUtils.isEmpty(data.getOverdueText1()) || !"m6".equals(cardCode)) {
            wkCardHolder.overdueLayout.setVisibility(View.GONE);
        } else {
            wkCardHolder.overdueLayout.setVisibility(View.VISIBLE);
            wkCardHolder.tvOverdueText1.setText(data.getOverdueText1());
            wkCardHolder.tvOverdueText2.setText(data.getOverdueText2());
            if (!TextUtils.isEmpty(data.getOverdueText3())) {
                // Each "###" marker becomes a line break. For example, "A###B" shows as "A" and
                // "B" on separate lines.
                if (data.getOverdueText3().contains("###")) {
                    wkCardHolder.tvOverdueText3.setText(data.getOverdueText3().replace("###", "\n"));
                } else {
                    wkCardHolder.tvOverdueText3.setText(data.getOverdueText3());
                }
            }
        }
    }
}

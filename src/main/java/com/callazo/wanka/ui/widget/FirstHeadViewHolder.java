/*
 * Builds and drives the header of a home screen: a five-entry tab grid, a scrolling notice bar, a
 * floating notice strip, and either a single card face or a swipeable banner of up to two cards,
 * plus an optional extra card block. Every request it sends passes `this` as the callback, so
 * `onResponse`, `onError` and `onAfter` receive all replies and branch on the action code. The
 * card-face reply (1051) sets `defaultCard`, fills `cardInfos` and may chain a pending-bill
 * request (1058) before `refreshBanner`, whose posted calls to `adjustBannerHeights` resize the
 * pages after layout and may start the one-time swipe guide. The host should call `initViews` and
 * `initWithAdapter` after construction, because `depositoryLayout`, `commonRefreshLayout` and
 * `shopAdapter` stay null until then. Lifecycle hooks (`loadHomeData`, `onResumeRefresh`,
 * `onHiddenChanged`, `onRefreshData`) re-issue requests and rebuild the view state from fields
 * shared across these callbacks.
 */
package com.callazo.wanka.ui.widget;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.UnderlineSpan;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.callazo.wanka.R;
import com.callazo.wanka.adapter.HomeShopAdapter;
import com.callazo.wanka.base.BaseFragment;
import com.callazo.wanka.base.Constants;
import com.callazo.wanka.base.CustomApplication;
import com.callazo.wanka.base.OrderPriceFlagDialog;
import com.callazo.wanka.base.TemplateDialog;
import com.callazo.wanka.controller.HomeEntranceController;
import com.callazo.wanka.manager.DialogManager;
import com.callazo.wanka.model.NewHomeBean;
import com.callazo.wanka.model.OrderPriceFlagBean;
import com.callazo.wanka.model.OrderPriceFlagData;
import com.callazo.wanka.model.bean.CardPendingBillBean;
import com.callazo.wanka.model.bean.DeployHomeBean;
import com.callazo.wanka.model.bean.FishCardStoreyBean;
import com.callazo.wanka.model.bean.HomeFloorBean;
import com.callazo.wanka.model.bean.MessageDetails;
import com.callazo.wanka.model.bean.SplashBannerNew;
import com.callazo.wanka.model.card.CardFaceInfo;
import com.callazo.wanka.model.card.CardFaceV2;
import com.callazo.wanka.model.card.CardInfo;
import com.callazo.wanka.model.newuser.UserController;
import com.callazo.wanka.model.newuser.UserInfo;
import com.callazo.wanka.model.user.UserInfoCallBack;
import com.callazo.wanka.network.net.CustomOkHttpUtils;
import com.callazo.wanka.network.url.WankaApiUrls;
import com.callazo.wanka.presenter.firstheadcard.FirstHeadCardClickPresnetImpl;
import com.callazo.wanka.presenter.firstheadcard.FirstHeadCardViewPresenterImpl;
import com.callazo.wanka.presenter.firstheadcard.IFirstHeadCardClickPresenter;
import com.callazo.wanka.presenter.firstheadcard.IFirstHeadCardViewPresenter;
import com.callazo.wanka.presenter.msgcenter.notice.NoticeContract;
import com.callazo.wanka.presenter.msgcenter.notice.NoticePresenterImpl;
import com.callazo.wanka.ui.activity.MainActivity;
import com.callazo.wanka.ui.activity.NoticeMessageActivity;
import com.callazo.wanka.ui.fragment.FirstFragment;
import com.callazo.wanka.ui.widget.card.CardAdapter;
import com.callazo.wanka.ui.widget.font.DinProMediumTextView;
import com.callazo.wanka.ui.widget.guideview.Guide;
import com.callazo.wanka.ui.widget.guideview.GuideBuilder;
import com.callazo.wanka.ui.widget.guideview.component.LottieComponent;
import com.callazo.wanka.utils.ActivityRouterUtils;
import com.callazo.wanka.utils.AppUtil;
import com.callazo.wanka.utils.ClickUtils;
import com.callazo.wanka.utils.CommonUtils;
import com.callazo.wanka.utils.DateUtils;
import com.callazo.wanka.utils.GlideUtils;
import com.callazo.wanka.utils.GsonUtils;
import com.callazo.wanka.utils.LogUtil;
import com.callazo.wanka.utils.NetUtils;
import com.callazo.wanka.utils.SPUtils;
import com.callazo.wanka.utils.SensorUtils;
import com.callazo.wanka.utils.StringUtil;
import com.callazo.wanka.utils.ToastUtils;
import com.callazo.wanka.viewinterface.IFirstHeaderView;
import com.callazo.wanka.viewinterface.OnBrackgroundItemClickListener;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.youth.banner.Banner;
import com.youth.banner.indicator.CircleIndicator;
import com.youth.banner.listener.OnPageChangeListener;
import com.youth.banner.util.BannerUtils;
import com.zhy.http.okhttp.callback.CustomCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.Call;
import okhttp3.Request;

/**
 * One instance is the callback for user info, header view events, HTTP replies, clicks,
 * deploy-home updates and notices, so shared fields such as `cardInfos`, `defaultCard` and
 * `userInfoUpdated` are read and written from several of these entry points.
 */
public class FirstHeadViewHolder implements UserInfoCallBack, IFirstHeaderView, CustomCallback, View.OnClickListener, HomeEntranceController.DeployHomeResponse, NoticeContract.View {

    @BindView(R.id.ll_broadcas)
    HomeHeadNewsLinearLayout homeHeadNewsLinearLayout;
    @BindView(R.id.squaredLayout)
    SquaredLayout squaredLayout;
    @BindView(R.id.mv_notice)
    MarqueeView mv_notice;
    @BindView(R.id.borrowing_tips)
    LinearLayout borrowing_tips;
    @BindView(R.id.iv_top_bg)
    ImageView iv_top_bg;
    @BindView(R.id.iv_borrowing_tips)
    ImageView iv_borrowing_tips;

    @BindView(R.id.face_card_v2)
    RelativeLayout face_card_v2;
    @BindView(R.id.iv_fc_bg)
    ImageView iv_fc_bg;
    @BindView(R.id.iv_fc_icon)
    ImageView iv_fc_icon;
    @BindView(R.id.tv_fc_info)
    TextView tv_fc_info;
    @BindView(R.id.tv_fc_most)
    TextView tv_fc_most;
    @BindView(R.id.tv_fc_most_money)
    TextView tv_fc_most_money;
    @BindView(R.id.btn_fc_apply)
    Button btn_fc_apply;
    @BindView(R.id.cardBanner)
    Banner banner;
    @BindView(R.id.indicator)
    CircleIndicator indicator;
    @BindView(R.id.cl_fish_root)
    ConstraintLayout cl_fish_root;
    @BindView(R.id.tv_fish_title)
    TextView tv_fish_title;
    @BindView(R.id.tv_fish_quota_amt)
    DinProMediumTextView tv_fish_quota_amt;
    @BindView(R.id.btn_fish_withdraw)
    Button btn_fish_withdraw;
    @BindView(R.id.iv_fish_icon)
    ImageView iv_fish_icon;

    /**
     * These four views are looked up in `initViews` from a different root view, not by
     * ButterKnife, and stay null until that call.
     */
    private FrameLayout depositoryLayout;
    private TextView depositoryTitle;
    private ImageView depositoryClose;
    /**
     * Receives float-notice clicks; when it is null, a click on the notice only reaches the
     * analytics helper.
     */
    private OnBrackgroundItemClickListener backgroundItemClickListener;
    /**
     * Set through `setRefreshLayout` and finished in `onAfter` once each request ends;
     * `commonRefreshLayout` is a separate view found in `initViews` and is only finished, with
     * `false`, on the logged-out resume path.
     */
    private CommonRefreshLayout refreshLayout;
    private CommonRefreshLayout commonRefreshLayout;

    /**
     * Each popup shown adds its `addNum` here, and the whole list is sent as JSON with every later
     * popup request; nothing in this class removes entries.
     */
    private ArrayList<String> popupIds = new ArrayList<>();
    /**
     * Latest roll notice entries; `onClick` indexes this list with the marquee's current position
     * to choose the category it opens.
     */
    private List<MessageDetails.DataBean.BonusDetailsBean> bonusDetails;
    private BaseFragment fragment;
    List<DeployHomeBean.DataBean.HomeTabBean> homeTabs;

    private HomeShopAdapter shopAdapter;
    private CardAdapter cardAdapter;
    /**
     * Card mode from the card-face reply: "default" shows the single card face and hides the
     * banner, any other value shows the banner, and "byj" also starts the banner on its second
     * page when there are two cards.
     */
    private String defaultCard = "default";
    /**
     * Last cards from the card-face reply; `wkCard` gets card type 0 and sits at index 0 of
     * `cardInfos`, `byjCard` gets type 1 and follows it.
     */
    private CardInfo wkCard, byjCard;
    /**
     * Banner data. `adjustBannerHeights` and the pending-bill reply both treat index 0 as the
     * first card, and the placeholder from `showDefaultCard` also occupies index 0.
     */
    private List<CardInfo> cardInfos = new ArrayList<>();
    /**
     * Jump target for taps on the card-face background image; the button and info text carry their
     * own targets in their view tags.
     */
    private String cardFaceJumpUrl;
    /**
     * Mirrors the last `onHiddenChanged` value; while true, card-face refreshes on resume and
     * guide display after resizing are skipped.
     */
    private boolean hidden;
    /**
     * Page the banner opened on in the last `refreshBanner`; the guide animation flips away from
     * it and back to it.
     */
    private int bannerPosition = 0;
    /**
     * Set to true by `updateUserInfo` while logged in and reset to false by `showCalculatingCard`;
     * it decides whether a card-face reply without face data, or a failed one, shows the
     * "calculating" placeholder.
     */
    private boolean userInfoUpdated = false;

    private DialogManager dialogManager;
    public Activity activity;
    private IFirstHeadCardViewPresenter cardViewPresenter;
    private IFirstHeadCardClickPresenter cardClickPresenter;
    private NoticePresenterImpl noticePresenter;

    /**
     * `ButterKnife.bind` runs first because the listener setup below uses bound views. The host
     * activity must be a `MainActivity`, since its dialog manager is taken through a cast. Tabs
     * are built from whatever the deploy controller holds now, and this holder registers itself on
     * the controller singleton so later deploy updates reach `onRefreshData`.
     */
    public FirstHeadViewHolder(BaseFragment fragment, View headerView) {
        ButterKnife.bind(this, headerView);
        this.fragment = fragment;
        dialogManager = ((MainActivity) fragment.getActivity()).getDialogManager();
        activity = fragment.getActivity();
        homeTabs = buildHomeTabs();
        cardViewPresenter = new FirstHeadCardViewPresenterImpl();
        cardClickPresenter = new FirstHeadCardClickPresnetImpl();
        HomeEntranceController.getInstance().setDeployHomeResponse(this);
        homeHeadNewsLinearLayout.setOnClickListener(this);
        noticePresenter = new NoticePresenterImpl(this);
        iv_fc_bg.setOnClickListener(this);
        btn_fc_apply.setOnClickListener(this);
        tv_fc_info.setOnClickListener(this);
    }

    /**
     * Asks for the order-price flag with action code 1049; the reply goes to
     * `handleOrderPriceFlag` through `onResponse`.
     */
    private void requestOrderPriceFlag() {
        CustomOkHttpUtils.getInstance().tag("FirstHeadViewHolder")
                .url(WankaApiUrls.ORDER_PRICE_FLAG)
                .actionCode(1049)
                .requestType(7)
                .responseClass(OrderPriceFlagBean.class)
                .callback(this)
                .execute();
    }

    /**
     * A logged-in user always sends the request; a logged-out user sends it only after
     * `CustomApplication.ready` is true. Action code 1048 routes the reply to
     * `handlePopupResponse`.
     */
    private void requestPopups() {
        if (!UserController.isLogin()) {
            if (!CustomApplication.ready) return;
        }
        HashMap<String, String> map = new HashMap<>();
        map.put("adType", "alert");
        // The ids of popups this holder has already shown travel with the request as a JSON array.
        map.put("popups", GsonUtils.getInstance().toJson(popupIds));
        CustomOkHttpUtils.getInstance().params(map)
                .tag("FirstHeadViewHolder")
                .url(WankaApiUrls.HOME_POPUP)
                .actionCode(1048)
                .requestType(7)
                .responseClass(SplashBannerNew.class)
                .callback(this)
                .execute();
    }

    /**
     * Always returns exactly five tabs. These are either the first five tabs from the deploy
     * controller or five blank beans that carry the built-in titles. The tabs from the controller
     * are the same objects, changed in place, so their title edits are visible to anything else
     * holding them.
     */
    private List<DeployHomeBean.DataBean.HomeTabBean> buildHomeTabs() {
        String[] tabTitles = {"快速提额", "兑换现金", "信用查询", "手机充值", "红包卡券"};
        List<DeployHomeBean.DataBean.HomeTabBean> tabs = new ArrayList<>();

        List<DeployHomeBean.DataBean.HomeTabBean> deployTabs = HomeEntranceController.getInstance().getHomeTabs();
        // Only a non-empty list is used, and the loops read indices 0 to 4, so the controller's
        // list is expected to hold at least five tabs.
        if (deployTabs != null && HomeEntranceController.getInstance().getHomeTabs().size() > 0) {
            for (int i = 0; i < 5; i++) {
                // An empty title takes the built-in title at the same index. A title that is
                // present is kept and copied into `orgTitle`.
                if (StringUtil.isEmpty(HomeEntranceController.getInstance().getHomeTabs().get(i).title)) {
                    HomeEntranceController.getInstance().getHomeTabs().get(i).title = tabTitles[i];
                } else {
                    HomeEntranceController.getInstance().getHomeTabs().get(i).orgTitle = HomeEntranceController.getInstance().getHomeTabs().get(i).title;
                }
            }
            for (int i = 0; i < 5; i++) {
                tabs.add(HomeEntranceController.getInstance().getHomeTabs().get(i));
            }
        } else {
            // When no deploy tabs exist, the fallback beans have only a title and an empty icon
            // string, and every other field keeps its bean default.
            for (int i = 0; i < 5; i++) {
                DeployHomeBean.DataBean.HomeTabBean tabBean = new DeployHomeBean.DataBean.HomeTabBean();
                tabBean.title = tabTitles[i];
                tabBean.iconDefaultPicture = "";
                tabs.add(tabBean);
            }
        }
        return tabs;
    }


    /**
     * Only the first module of the list is shown and used for clicks and tracking. A null or empty
     * list hides the strip. This needs `initViews` to have run, because `depositoryLayout` is
     * otherwise null.
     */
    private void showFloatNotice(final ArrayList<NewHomeBean.NewHomeBeanData.NewHomeBeanModule> floatNotice) {
        if (floatNotice == null || floatNotice.isEmpty()) {
            depositoryLayout.setVisibility(View.GONE);
            return;
        }

        depositoryLayout.setVisibility(View.VISIBLE);
        depositoryTitle.setText(floatNotice.get(0).title);
        // The click lambda captures this call's list, so a later call replaces the listener along
        // with the data it acts on.
        depositoryLayout.setOnClickListener(view -> onFloatNoticeClick(floatNotice, view));

        depositoryClose.setOnClickListener(view -> closeFloatNotice(view));
        SensorUtils.track(activity, "Wk_Home_Homepage_Todo_Task_View", new String[][]{{"inform_content", floatNotice.get(0).adName}});
    }

    /**
     * Rebuilds the banner from `cardInfos` with a new adapter each time. For example, with
     * `defaultCard` "byj" and two cards the start page is 1. With one card it stays 0, the
     * indicator is hidden and the gallery effect is changed so no neighbour page shows.
     */
    private void refreshBanner() {
        int pos = 0;
        if ("byj".equals(defaultCard)) {
            if (cardInfos.size() > 1) pos = 1;
        }
        cardAdapter = new CardAdapter(getActivity(), cardInfos);
        // Auto-loop is switched off and the adapter is set without infinite looping, so page
        // positions match list indices and index 1 is the second card.
        banner.setAdapter(cardAdapter, false);
        if (cardInfos.size() > 1) {
            indicator.setVisibility(View.VISIBLE);
            banner.setBannerGalleryEffect(10, 10, 10);
        } else {
            indicator.setVisibility(View.GONE);
            banner.setBannerGalleryEffect(15, 15, 0);
        }

        banner.isAutoLoop(false);
        banner.setIndicator(indicator, false);
        banner.setIndicatorWidth(20, 20);
        banner.setIndicatorSelectedColor(Color.parseColor("#ff0000"));
        banner.setIndicatorNormalColor(Color.parseColor("#666666"));
        banner.setCurrentItem(pos, false);
        banner.setIndicatorPageChange();
        // The start page is stored so the guide can restore it after its demo swipe.
        bannerPosition = pos;

        int startPosition = pos;
        // The resize is posted so it runs after the banner has laid out its pages and child
        // heights are measured; `startPosition` is a final copy of `pos` for the lambda.
        banner.post(() -> adjustBannerHeights(startPosition));

        banner.addOnPageChangeListener(new OnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Each page change resizes both card roots again, so the selected card grows to
                // its content and the other card shrinks to the fixed 210 dp.
                banner.post(() -> adjustBannerHeights(position));
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }
        });
    }


    /**
     * Shows one placeholder card of type 0 with code "233", which `adjustBannerHeights` answers
     * with a 300 dp base height instead of 235.
     */
    private void showDefaultCard() {
        CardInfo cardInfo = new CardInfo();
        cardInfo.setCardType(0);
        cardInfo.setCardCode("233");
        cardInfos.clear();
        cardInfos.add(cardInfo);
        refreshBanner();
    }

    /**
     * The dialog is queued under key 17, the same key `initWithAdapter` checks with `isShowing`
     * and `isContain` before asking for the flag again.
     */
    private void showOrderPriceDialog(OrderPriceFlagData data) {
        Dialog dialog = new OrderPriceFlagDialog.Companion.Builder(activity)
                .inflateLayout(R.layout.dialog_common_template7)
                .withData(data)
                .build();

        dialogManager.show(dialog, 17);
        // Window flags, zero padding and match-parent size are applied after `show`, so the dialog
        // fills the screen and extends under the system bars.
        dialog.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        dialog.getWindow().getDecorView().setPadding(0, 0, 0, 0);
        dialog.getWindow().setLayout(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        SensorUtils.track(activity, "Wk_Home_Homepage_Pop_View", new String[][]{{"pop_name", "交叉定价签约"}});
    }

    /**
     * Popup dialogs go under key 0, the key `onResumeRefresh` checks before sending another popup
     * request; the window is then made full screen the same way as the price dialog.
     */
    private void showTemplateDialog(NewHomeBean.NewHomeBeanData.NewHomeBeanModule module) {
        Dialog dialog = new TemplateDialog.Companion.Builder(activity)
                .inflateLayout(R.layout.dialog_common_template7)
                .withModule(module)
                .build();
        dialogManager.show(dialog, 0);
        dialog.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        dialog.getWindow().getDecorView().setPadding(0, 0, 0, 0);
        dialog.getWindow().setLayout(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        SensorUtils.track(activity, "wk_sc_pops_view_page", new String[][]{{"pop_name", module.adName}});
    }

    /**
     * With no network and no cached home JSON the grid is hidden and no data or listeners are set.
     * Otherwise the grid shows only for a logged-in user, though data and listeners are still set.
     * A `true` argument skips the view tracking, so a refresh does not report the five tab
     * impressions again.
     */
    private void setupSquaredLayout(boolean isRefresh) {
        String cache = (String) SPUtils.get(activity, "HomeCache", "");
        if (!NetUtils.isConnected(activity) && TextUtils.isEmpty(cache)) {
            squaredLayout.setVisibility(View.GONE);
            return;
        }
        if (UserController.isLogin()) {
            squaredLayout.setVisibility(View.VISIBLE);
        } else {
            squaredLayout.setVisibility(View.GONE);
        }
        squaredLayout.setData(activity, homeTabs);
        // Grid positions 1 to 5 use the same click presenter calls as values 1 to 5 of
        // `pendingClickIndex` in `runPendingGuideAction`.
        squaredLayout.setItemClickListener(1, view -> onSquareItemOneClick(view));
        squaredLayout.setItemClickListener(2, view -> onSquareItemTwoClick(view));
        squaredLayout.setItemClickListener(3, view -> onSquareItemThreeClick(view));
        squaredLayout.setItemClickListener(4, view -> onSquareItemFourClick(view));
        squaredLayout.setItemClickListener(5, view -> onSquareItemFiveClick(view));

        if (isRefresh) return;

        // These reads of indices 0 to 4 rely on `homeTabs` holding five entries, which
        // `buildHomeTabs` guarantees.
        SensorUtils.track(activity, "Wk_Home_Homepage_King_Kong_View", new String[]{"king_kong_position", "1"}, new String[]{"button_name", homeTabs.get(0).adName});
        SensorUtils.track(activity, "Wk_Home_Homepage_King_Kong_View", new String[]{"king_kong_position", "2"}, new String[]{"button_name", homeTabs.get(1).adName});
        SensorUtils.track(activity, "Wk_Home_Homepage_King_Kong_View", new String[]{"king_kong_position", "3"}, new String[]{"button_name", homeTabs.get(2).adName});
        SensorUtils.track(activity, "Wk_Home_Homepage_King_Kong_View", new String[]{"king_kong_position", "4"}, new String[]{"button_name", homeTabs.get(3).adName});
        SensorUtils.track(activity, "Wk_Home_Homepage_King_Kong_View", new String[]{"king_kong_position", "5"}, new String[]{"button_name", homeTabs.get(4).adName});
    }

    /**
     * Shows the guide over the host activity. It is called from a delayed post in `showCardGuide`.
     */
    private void showGuide(Guide guide) {
        guide.show(getActivity());
    }

    private static void dismissGuide(Guide guide) {
        guide.dismiss();
    }

    /**
     * Replays a click stored in `Constants.Common.pendingClickIndex`. Values 1–5 are grid tabs and
     * 6–7 are the fragment's header entrances. Values 8–11 map to top shop items 0–3, for example
     * 10 gives `performTopItemClick(2)`. Values 100–109 map to shop items 0–9, for example 103
     * gives `performItemClick(3)`. Cases 6 and 7 need the fragment to be a `FirstFragment`, and
     * cases from 8 up need `shopAdapter` set by `initWithAdapter`.
     */
    private void runPendingGuideAction() {
        if (Constants.Common.pendingClickIndex > 0) {
            switch (Constants.Common.pendingClickIndex) {
                case 1:
                    cardClickPresenter.onFirstTabClick(activity, homeTabs);
                    break;
                case 2:
                    cardClickPresenter.onSecondTabClick(activity, fragment.tag, homeTabs, cardViewPresenter, this);
                    break;
                case 3:
                    cardClickPresenter.onThirdTabClick(activity, homeTabs);
                    break;
                case 4:
                    cardClickPresenter.onFourthTabClick(activity, fragment.tag, homeTabs, cardViewPresenter, this);
                    break;
                case 5:
                    cardClickPresenter.onFifthTabClick(activity, fragment.tag, homeTabs, cardViewPresenter, this);
                    break;
                case 6:
                    ((FirstFragment) fragment).clickHeaderEntranceOne();
                    break;
                case 7:
                    ((FirstFragment) fragment).clickHeaderEntranceTwo();
                    break;
                case 8:
                case 9:
                case 10:
                case 11:
                    shopAdapter.performTopItemClick(Constants.Common.pendingClickIndex - 8);
                    break;
                case 100:
                case 101:
                case 102:
                case 103:
                case 104:
                case 105:
                case 106:
                case 107:
                case 108:
                case 109:
                    shopAdapter.performItemClick(Constants.Common.pendingClickIndex - 100);
                    break;
            }
            // Any positive value is cleared after one attempt, including values with no matching
            // case, so a stored click is replayed at most once.
            Constants.Common.pendingClickIndex = 0;
        }
    }

    /**
     * Each grid handler calls the click presenter first and reports the view to the analytics
     * helper afterwards; tabs two, four and five also pass the view presenter and this holder to
     * the presenter.
     */
    @SensorsDataInstrumented
    private void onSquareItemOneClick(View view) {
        cardClickPresenter.onFirstTabClick(activity, homeTabs);
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    @SensorsDataInstrumented
    private void onSquareItemTwoClick(View view) {
        cardClickPresenter.onSecondTabClick(activity, fragment.tag, homeTabs, cardViewPresenter, this);
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    @SensorsDataInstrumented
    private void onSquareItemThreeClick(View view) {
        cardClickPresenter.onThirdTabClick(activity, homeTabs);
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    @SensorsDataInstrumented
    private void onSquareItemFourClick(View view) {
        cardClickPresenter.onFourthTabClick(activity, fragment.tag, homeTabs, cardViewPresenter, this);
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    @SensorsDataInstrumented
    private void onSquareItemFiveClick(View view) {
        cardClickPresenter.onFifthTabClick(activity, fragment.tag, homeTabs, cardViewPresenter, this);
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    /**
     * The dialog appears only for a successful reply that carries data with both a jump URL and an
     * image; any missing piece ends the method silently.
     */
    private void handleOrderPriceFlag(OrderPriceFlagBean bean) {
        if (!CommonUtils.isSuccess(bean.getStatus(), true, bean.getData())) {
            return;
        }
        if (TextUtils.isEmpty(bean.getData().getJumpUrl())) return;
        if (TextUtils.isEmpty(bean.getData().getImage())) return;

        showOrderPriceDialog(bean.getData());
    }

    /**
     * The popup's id is recorded before the dialog is shown, so the next popup request already
     * lists it even if showing the dialog throws.
     */
    private void handlePopupResponse(SplashBannerNew banner) {
        if (CommonUtils.isSuccess(banner.getStatus(), true, banner.data)) {
            popupIds.add(banner.data.addNum);
            showTemplateDialog(banner.data);
        }
    }

    /**
     * Acts on the first module only, passing its URL type (turned into a string), jump address and
     * login flag to the listener, then records the click and tracks it. With no listener set, only
     * the view tracking runs.
     */
    @SensorsDataInstrumented
    private void onFloatNoticeClick(ArrayList list, View view) {
        if (backgroundItemClickListener != null) {
            backgroundItemClickListener.onItemClick("" + ((NewHomeBean.NewHomeBeanData.NewHomeBeanModule) list.get(0)).urlType, ((NewHomeBean.NewHomeBeanData.NewHomeBeanModule) list.get(0)).jumpAddress, ((NewHomeBean.NewHomeBeanData.NewHomeBeanModule) list.get(0)).judgeLogin);
            AppUtil.recordClick("float", ((NewHomeBean.NewHomeBeanData.NewHomeBeanModule) list.get(0)).addNum);
            SensorUtils.track(activity, "Wk_Home_Homepage_Todo_Task_Click", new String[][]{{"inform_content", ((NewHomeBean.NewHomeBeanData.NewHomeBeanModule) list.get(0)).adName}});
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    /**
     * The strip is hidden in `onAnimationEnd` rather than at once, so the slide-out animation
     * stays visible until it finishes.
     */
    @SensorsDataInstrumented
    private void closeFloatNotice(View view) {
        Animation.AnimationListener listener = new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) { }

            @Override
            public void onAnimationEnd(Animation animation) {
                depositoryLayout.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) { }
        };
        animateView(depositoryLayout, 0, listener);
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    /**
     * Fills the single card face from the reply. A null info restores the built-in texts, shows
     * the apply button and clears every jump target, so a tap on the background, button or info
     * text then opens nothing.
     */
    private void bindCardFace(CardFaceV2 info) {
        if (info == null) {
            tv_fc_most.setText("最高可借(元)");

            tv_fc_most_money.setText(DateUtils.formatAmount("200000"));
            tv_fc_most_money.setTextSize(TypedValue.COMPLEX_UNIT_SP, 34);

            btn_fc_apply.setText("激活额度");
            btn_fc_apply.setVisibility(View.VISIBLE);

            tv_fc_info.setText("急速审核 | 最快1分钟放款");
            iv_fc_icon.setVisibility(View.GONE);

            tv_fc_info.setTag("");
            btn_fc_apply.setTag("");
            cardFaceJumpUrl = "";
            return;
        }

        if (StringUtil.isNotEmpty(info.getUpperText())) {
            tv_fc_most.setText(info.getUpperText());
        } else {
            tv_fc_most.setText("");
        }

        if (StringUtil.isNotEmpty(info.getQuota())) {
            tv_fc_most_money.setText(info.getQuota());
        } else {
            tv_fc_most_money.setText("");
        }
        // An `isNum` of 1 means the quota text is drawn at 34 sp; any other value gets 24 sp, the
        // same size used by the "calculating" state.
        if (info.getIsNum() == 1) {
            tv_fc_most_money.setTextSize(TypedValue.COMPLEX_UNIT_SP, 34);
        } else {
            tv_fc_most_money.setTextSize(TypedValue.COMPLEX_UNIT_SP, 24);
        }

        if (StringUtil.isNotEmpty(info.getButtonText())) {
            btn_fc_apply.setText(info.getButtonText());
            btn_fc_apply.setVisibility(View.VISIBLE);
        } else {
            btn_fc_apply.setVisibility(View.GONE);
        }

        if (StringUtil.isNotEmpty(info.getBottomText())) {
            // Only the "back" mark makes the info text a link: it gets the arrow icon and takes
            // its jump target from `getBottomTextJump`. Other marks show plain text with an empty
            // tag.
            if (StringUtil.isNotEmpty(info.getMark()) && info.getMark().equals("back")) {
                if (info.getBottomText().contains("身份认证信息")) {
                    SpannableString spannableString = new SpannableString(info.getBottomText());
                    int start = info.getBottomText().indexOf("身份认证信息");
                    // The underlined phrase is six characters long, so `end` is `start` + 6. For
                    // example, if the phrase begins at index 3, characters 3 to 8 are underlined.
                    int end = start + 6;
                    spannableString.setSpan(new UnderlineSpan(), start, end, 0);
                    tv_fc_info.setText(spannableString);
                } else {
                    tv_fc_info.setText(info.getBottomText());
                }
                iv_fc_icon.setVisibility(View.VISIBLE);

                tv_fc_info.setTag(info.getBottomTextJump());
            } else {
                tv_fc_info.setText(info.getBottomText());
                iv_fc_icon.setVisibility(View.GONE);
                tv_fc_info.setTag("");
            }
        } else {
            tv_fc_info.setText("");
            iv_fc_icon.setVisibility(View.GONE);
        }
        // The background image target and the button's tag are both replaced on every non-null
        // bind, even when the button is hidden.
        cardFaceJumpUrl = info.getCardFaceJump();
        btn_fc_apply.setTag(info.getButtonJumpTag());
    }

    /**
     * A null bean or null data hides the block. The withdraw listener reads the jump URL from the
     * captured bean when tapped, and opens nothing if it is empty.
     */
    private void bindFishCard(FishCardStoreyBean fish) {
        if (fish == null || fish.getData() == null) {
            cl_fish_root.setVisibility(View.GONE);
            return;
        }
        cl_fish_root.setVisibility(View.VISIBLE);
        tv_fish_title.setText(fish.getData().getTitle());
        tv_fish_quota_amt.setText(fish.getData().getQuotaAmt());
        GlideUtils.loadImage(activity, fish.getData().getIcon(), R.drawable.icon_fishcard_logo, iv_fish_icon);
        btn_fish_withdraw.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View view) {
                String jumpUrl = fish.getData().getJumpUrl();
                if (StringUtil.isNotEmpty(jumpUrl)) {
                    ActivityRouterUtils.jump(activity, jumpUrl);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
    }

    /**
     * A direction of 1 plays the slide-in animation; any other value plays the slide-out. The
     * listener, if given, is attached before the animation starts.
     */
    private void animateView(View view, int direction, Animation.AnimationListener listener) {
        if (direction == 1) {
            Animation animation = AnimationUtils.loadAnimation(view.getContext(), R.anim.in_from_bottom);
            if (listener != null) {
                animation.setAnimationListener(listener);
            }
            view.startAnimation(animation);
        } else {
            Animation animation = AnimationUtils.loadAnimation(view.getContext(), R.anim.out_from_bottom);
            if (listener != null) {
                animation.setAnimationListener(listener);
            }
            view.startAnimation(animation);
        }
    }

    /**
     * Hands the shop adapter a floor of type 15 holding the bottom text, with each "###" turned
     * into a line break; for example "A###B" becomes "A", newline, "B". The text must not be null,
     * since `replace` is called on it.
     */
    private void addBottomFloor(String bottomText) {
        HomeFloorBean bottomBean = new HomeFloorBean();
        bottomBean.floorType = 15;
        bottomBean.homeBottomText = bottomText.replace("###", "\n");
        shopAdapter.updateFloor(bottomBean);
    }

    /**
     * Puts the card face into a waiting state with no button and no jump targets. It also resets
     * `userInfoUpdated`, so a later reply without face data repeats this state only after
     * `updateUserInfo` sets the flag again.
     */
    private void showCalculatingCard() {
        tv_fc_most.setText("最高可借(元)");

        tv_fc_most_money.setText("额度计算中...");
        tv_fc_most_money.setTextSize(TypedValue.COMPLEX_UNIT_SP, 24);

        btn_fc_apply.setText("");
        btn_fc_apply.setVisibility(View.GONE);

        tv_fc_info.setText("正在为您努力计算您的可用额度，请稍等…");
        iv_fc_icon.setVisibility(View.GONE);

        tv_fc_info.setTag("");
        btn_fc_apply.setTag("");
        cardFaceJumpUrl = "";

        userInfoUpdated = false;
    }

    /**
     * Saves the home data as JSON under "HomeCache" only when it differs from the stored string.
     * `setupSquaredLayout` reads the same key to decide whether the grid may show while offline.
     */
    private void cacheHomeData(NewHomeBean.NewHomeBeanData data) {
        String json = GsonUtils.getInstance().toJson(data);
        String cache = (String) SPUtils.get(activity, "HomeCache", "");
        if (!json.equals(cache)) {
            SPUtils.put(activity, "HomeCache", json);
        }
    }

    /**
     * Sets each card root's height in the banner's ViewPager2. The selected card is sized to its
     * content and the other gets 210 dp. The first card counts as selected at position 0 and the
     * second at position 1.
     */
    private void adjustBannerHeights(int position) {
        View root = banner.getViewPager2();

        View layout_wk = root.findViewById(R.id.ll_wk_card_root);
        if (layout_wk != null) {
            CardInfo info = cardInfos.get(0);
            String cardCode = info.getCardCode();
            // Worked example: a card whose code is not "233", with a bottom URL, bill left text
            // and overdue days 3, gives 235 + 80 + 70 + 20 = 405 dp. After `dp2px`, the measured
            // pixel heights of the quota text and any overdue text are added.
            int height = "233".equals(cardCode) ? 300 : 235;
            View tvQuotaAmt = layout_wk.findViewById(R.id.tv_quota_amt);
            int tvQuotaAmtHeight = tvQuotaAmt != null ? tvQuotaAmt.getHeight() : 0;
            if (!TextUtils.isEmpty(info.getBottomUrl())) {
                height += 80;
            }
            if (info.getOperations() != null) {
                height += 70;
            }
            int tvOverdueTextHeight = 0;
            // The overdue text adds 90 dp and its measured height only when the card code is "m6"
            // and overdue text is present.
            if (!TextUtils.isEmpty(info.getOverdueText1()) && "m6".equals(cardCode)) {
                height += 90;

                View tvOverdueText = layout_wk.findViewById(R.id.tv_overdue_text);
                tvOverdueTextHeight = tvOverdueText.getHeight();
                LogUtil.d("ViewHeight", "---cardOne---tvOverdueTextHeight---" + tvOverdueTextHeight);
            }

            if(!TextUtils.isEmpty(info.getBillLeftText())) {
                height += 70;
                if(!TextUtils.isEmpty(info.getOverdueDaysText())) {
                    int overdueDays = info.getBillOverdueDays();
                    if(overdueDays > 0) {
                        height += 20;
                    }
                }
            }

            RecyclerView.LayoutParams layoutWkParams = (RecyclerView.LayoutParams) layout_wk.getLayoutParams();
            if (position == 0) {
                // Dp parts are converted with `dp2px`, but the measured view heights are already
                // pixels, so they are added after the conversion.
                layoutWkParams.height = BannerUtils.dp2px(height) + tvOverdueTextHeight + tvQuotaAmtHeight;
            } else {
                layoutWkParams.height = BannerUtils.dp2px(210);
            }
            layout_wk.setLayoutParams(layoutWkParams);
        }

        View layout_byj = root.findViewById(R.id.cl_byj_card_root);
        if (layout_byj != null) {
            View cl_bottom = layout_byj.findViewById(R.id.cl_bottom);
            View ll_market = layout_byj.findViewById(R.id.ll_market);
            View tv_quota_amt = layout_byj.findViewById(R.id.tv_quota_amt);
            // The second card's selected height is 180 dp plus the measured pixel heights of its
            // bottom block, market row and quota text, so it follows the content actually laid
            // out.
            int height = cl_bottom.getHeight() + ll_market.getHeight() + tv_quota_amt.getHeight();
            LogUtil.d("ViewHeight", "---cardTwo--byjAutoHeight = " + height);
            ViewGroup.MarginLayoutParams layoutByjParams = (RecyclerView.LayoutParams) layout_byj.getLayoutParams();
            if (position == 1) {
                layoutByjParams.height = BannerUtils.dp2px(180) + height;
            } else {
                layoutByjParams.height = BannerUtils.dp2px(210);
            }

            layout_byj.setLayoutParams(layoutByjParams);
        }

        // Every resize while visible tries to start the guide; `showCardGuide` itself keeps it to
        // one showing.
        if (!hidden) {
            showCardGuide();
        }
    }


    /**
     * Posts the form field `pageSource=homeApp` with action code 1051; both the success and
     * failure paths for this code rebuild the card area.
     */
    private void requestCardFace() {
        HashMap<String, String> params = new HashMap<>();
        HashMap<String, String> formBody = new HashMap<>();
        formBody.put("pageSource", "homeApp");
        CustomOkHttpUtils.getInstance().body(formBody).params(params)
                .tag("FirstHeadViewHolder")
                .url(WankaApiUrls.CARD_FACE_INFO)
                .actionCode(1051)
                .requestType(5)
                .responseClass(CardFaceInfo.class)
                .callback(this)
                .execute();
    }

    /**
     * Action code 1058 fetches bill text for the first card. A successful reply always ends in
     * `refreshBanner`; a failed one does so only when cards exist and `wkCard` is set.
     */
    private void requestCardPendingBill() {
        HashMap<String, String> params = new HashMap<>();
        CustomOkHttpUtils.getInstance().params(params)
                .tag("FirstHeadViewHolder")
                .url(WankaApiUrls.CARD_PENDING_BILL)
                .actionCode(1058)
                .requestType(5)
                .responseClass(CardPendingBillBean.class)
                .callback(this)
                .execute();
    }

    /**
     * Same form body as the card-face request, sent with action code 1057; an error hides the
     * block.
     */
    private void requestFishCard() {
        HashMap<String, String> params = new HashMap<>();
        HashMap<String, String> formBody = new HashMap<>();
        formBody.put("pageSource", "homeApp");
        CustomOkHttpUtils.getInstance().body(formBody).params(params)
                .tag("FirstHeadViewHolder")
                .url(WankaApiUrls.FISH_CARD_STOREY)
                .actionCode(1057)
                .requestType(5)
                .responseClass(FishCardStoreyBean.class)
                .callback(this)
                .execute();
    }

    /**
     * Loads card data through the presenter and refreshes the tabs. Notices, user info and the
     * extra card are requested only when logged in, while the card face and popups are requested
     * in every case.
     */
    public void loadHomeData() {
        cardViewPresenter.loadCardData(fragment.tag, this);
        refreshHome();
        if (UserController.isLogin()) {
            UserInfo.updateInfo(this, activity, fragment.tag, false);
            UserInfo.updateUnnecessaryUserInfo(null, activity, fragment.tag, false);
            noticePresenter.requestNotices("ROLL", 1);
            requestFishCard();
        }
        requestCardFace();
        requestPopups();
    }

    public void refreshHome() {
        refreshTabs();
    }

    /**
     * Reapplies the current `homeTabs` without rebuilding them; `onRefreshData` rebuilds them from
     * the controller.
     */
    public void refreshTabs() {
        squaredLayout.setData(activity, homeTabs);
    }

    @Override
    public void hideNewsBar() {
        homeHeadNewsLinearLayout.setVisibility(View.GONE);
    }

    /**
     * Must run before any path that touches the float strip, or before the logged-out resume path
     * that finishes `commonRefreshLayout`.
     */
    public void initViews(View view) {
        commonRefreshLayout = view.findViewById(R.id.common_refresh);
        depositoryLayout = view.findViewById(R.id.depository_ll);
        depositoryTitle = view.findViewById(R.id.depository_title);
        depositoryClose = view.findViewById(R.id.ic_depository_close);
    }

    /**
     * Stores the shop adapter that `addBottomFloor`, the 1056 reply and pending-click replay rely
     * on. It also sets up the grid with tracking, and shows the placeholder card until the
     * card-face reply arrives. The price flag is requested only for a logged-in user with no
     * key-17 dialog showing or queued.
     */
    public void initWithAdapter(HomeShopAdapter adapter) {
        shopAdapter = adapter;
        setupSquaredLayout(false);

        if (UserController.isLogin()) {
            if (!dialogManager.isShowing(17) && !dialogManager.isContain(17)) {
                requestOrderPriceFlag();
            }
        }
        showDefaultCard();
    }

    public void onPause() {
    }

    /**
     * Becoming visible again re-requests popups and the card face and retries the guide. Becoming
     * hidden sets the shared home state to 4.
     */
    public void onHiddenChanged(boolean hidden) {
        this.hidden = hidden;
        if (hidden == false) {
            LogUtil.d("OneKeyDialog", "FirstHeadViewHolder---onHiddenChanged()---弹出广告弹窗----hasShowOneKeyDialog=" + CustomApplication.ready);
            requestPopups();
            requestCardFace();
            showCardGuide();
        } else {
            Constants.Common.homeState = 4;
        }
    }

    /**
     * Popups are requested only when no key-0 dialog is showing or queued. Logged out, the grid is
     * hidden, a channel-specific tips image is shown, the refresh view is finished as failed, and
     * the card face is reset to its defaults. The card face is re-requested only while visible,
     * and the extra card on every resume.
     */
    public void onResumeRefresh() {
        LogUtil.d("OneKeyDialog", "FirstHeadViewHolder---onResume()---弹出广告弹窗----hasShowOneKeyDialog=" + CustomApplication.ready);
        refreshHome();

        if (!dialogManager.isShowing(0) && !dialogManager.isContain(0)) {
            requestPopups();
        }
        if (UserController.isLogin()) {
            squaredLayout.setVisibility(View.VISIBLE);
            borrowing_tips.setVisibility(View.GONE);
            UserInfo.updateInfo(this, activity, fragment.tag, false);
            UserInfo.updateUnnecessaryUserInfo(null, activity, fragment.tag, false);
            updateNewsRoll(true);
        } else {
            squaredLayout.setVisibility(View.GONE);
            if ("oppo".equals(AppUtil.getChannel())) {
                iv_borrowing_tips.setImageResource(R.drawable.borrowing_tips_image2);
            } else {
                iv_borrowing_tips.setImageResource(R.drawable.borrowing_tips_image);
            }
            borrowing_tips.setVisibility(View.VISIBLE);
            cardViewPresenter.loadCardData(fragment.tag, this);
            commonRefreshLayout.finishRefresh(false);
            bindCardFace(null);
        }
        if (hidden == false) {
            requestCardFace();
        }
        requestFishCard();
    }


    /**
     * Called when the deploy controller has new data. The tabs are rebuilt and the grid refreshed
     * without tracking. A stored pending click is replayed only once the card guide has already
     * been shown.
     */
    @Override
    public void onRefreshData() {
        homeTabs = buildHomeTabs();
        setupSquaredLayout(true);

        boolean hasShownCardGuide = (boolean) SPUtils.get(getActivity(), "card_switch_guide", false);
        if (hasShownCardGuide) {
            runPendingGuideAction();
        }
    }

    /**
     * `false` hides the notice bar and the float strip. `true` requests roll notices, which show
     * or hide the bar in `onNoticeDetails`. Card data is reloaded in both cases.
     */
    public void updateNewsRoll(boolean checkStatus) {
        if (!checkStatus) {
            homeHeadNewsLinearLayout.setVisibility(View.GONE);
            depositoryLayout.setVisibility(View.GONE);
        } else {
            noticePresenter.requestNotices("ROLL", 1);
        }
        cardViewPresenter.loadCardData(fragment.tag, this);
    }

    public void setRefreshLayout(CommonRefreshLayout refreshLayout) {
        this.refreshLayout = refreshLayout;
    }

    @Override
    public FragmentActivity getHostActivity() {
        return (FragmentActivity) activity;
    }

    /**
     * Only the logged-in state is checked; `isAuthen` is ignored.
     */
    @Override
    public void updateUserInfo(boolean isAuthen) {
        if(UserController.isLogin()) {
            userInfoUpdated = true;
        }
    }

    public void setBackgroundItemClickListener(OnBrackgroundItemClickListener backgroundItemClickListener) {
        this.backgroundItemClickListener = backgroundItemClickListener;
    }

    /**
     * Runs only when the "card_switch_guide" flag is unset and more than one card exists. The flag
     * is written as soon as the guide is built, so it shows at most once per stored preferences.
     */
    public void showCardGuide() {
        boolean hasShown = (boolean) SPUtils.get(getActivity(), "card_switch_guide", false);
        if (!hasShown && !cardInfos.isEmpty() && cardInfos.size() > 1) {
            GuideBuilder guideBuilder = new GuideBuilder();
            guideBuilder.setTargetView(banner)
                    .setAlpha(150)
                    .setAutoDismiss(true)
                    .setHighTargetCorner(0x14)
                    .setHighTargetPadding(10)
                    .setExitAnimationId(android.R.anim.fade_out);

            guideBuilder.setOnVisibilityChangedListener(new GuideBuilder.OnVisibilityChangedListener() {
                @Override
                public void onShown() {
                    // While the guide is up, the banner flips to the other page at 500 ms and back
                    // to `bannerPosition` at 1000 ms, showing that the cards can be swiped.
                    banner.postDelayed(this::switchPage, 500);
                    banner.postDelayed(this::restorePage, 1000);
                }

                private void switchPage() {
                    if (bannerPosition == 0) {
                        banner.setCurrentItem(1);
                    } else {
                        banner.setCurrentItem(0);
                    }
                }

                private void restorePage() {
                    banner.setCurrentItem(bannerPosition);
                }

                @Override
                public void onDismiss() {
                }
            });
            LottieComponent component = new LottieComponent();
            guideBuilder.addComponent(component);
            Guide guide = guideBuilder.createGuide();
            // The guide cannot be cancelled by the user. It appears after a 100 ms delay and is
            // dismissed when the Lottie animation ends.
            guide.setCancelable(false);
            ((FirstFragment) fragment).onCardGuideShow();
            banner.postDelayed(() -> showGuide(guide), 100);
            component.setOnAnimationEndListener(() -> dismissGuide(guide));
            SPUtils.put(getActivity(), "card_switch_guide", true);
        }
    }

    /**
     * Returns an empty tag for this view.
     */
    @Override
    public String getPageTag() {
        return "";
    }

    /**
     * Runs after every request sent here, whatever its action code, so the pull-to-refresh view is
     * finished once per reply.
     */
    @Override
    public void onAfter(int id, int actionCode) {
        if (refreshLayout != null) {
            refreshLayout.finishRefresh();
        }
    }

    @Override
    public void onBefore(Request request, int id, int actionCode) {
    }

    /**
     * The news bar is debounced and opens the notice list for the category of the marquee item
     * showing at the moment of the tap. A logged-out tap on the card face goes to login. Every
     * exit path calls `trackViewOnClick` exactly once.
     */
    @SensorsDataInstrumented
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_broadcas:
                if (!ClickUtils.INSTANCE.isValidClick()) {
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                    return;
                }
                if (bonusDetails != null && bonusDetails.size() > 0) {
                    Intent intent = new Intent(activity, NoticeMessageActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("category", bonusDetails.get(mv_notice.getPosition()).getMsgCategory());
                    intent.putExtras(bundle);
                    activity.startActivity(intent);
                    SensorUtils.trackEvent(activity, "Wk_Home_Homepage_News_Button_Click");
                }
                break;
            case R.id.iv_fc_bg:
            case R.id.btn_fc_apply:
            case R.id.tv_fc_info:
                if(!UserController.isLogin()) {
                    if (!ClickUtils.INSTANCE.isValidClick()) {
                        SensorsDataAutoTrackHelper.trackViewOnClick(view);
                        return;
                    }
                    ActivityRouterUtils.toLogin(activity);
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                    return;
                }
                String jumpUrl;
                // Only the background view is an `ImageView`, so it uses `cardFaceJumpUrl`. The
                // `Button`, a `TextView` subclass, and the info text read their own tags, which
                // were set in `bindCardFace`.
                if (view instanceof ImageView) {
                    jumpUrl = cardFaceJumpUrl;
                } else {
                    jumpUrl = (String) view.getTag();
                }
                if (StringUtil.isNotEmpty(jumpUrl)) {
                    ActivityRouterUtils.jump(activity, jumpUrl);
                }
                SensorUtils.trackCardFaceClick(activity, btn_fc_apply.getText().toString(), tv_fc_info.getText().toString());
                break;
            default:
                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    /**
     * A failed card-face request shows "calculating" only when user info has updated and the mode
     * is still "default"; otherwise it shows the placeholder card. A failed bill request still
     * rebuilds the banner, so the cards appear without bill text.
     */
    @Override
    public void onError(Call call, Exception e, int id, int actionCode) {
        switch (actionCode) {
            case 1051:
                if(userInfoUpdated && "default".equals(defaultCard)) {
                    showCalculatingCard();
                } else {
                    showDefaultCard();
                }
                break;
            case 1056:
                ToastUtils.show("网络异常，请检查网络后重试");
                break;
            case 1057:
                cl_fish_root.setVisibility(View.GONE);
                break;
            case 1058:
                if(!cardInfos.isEmpty() && wkCard != null) {
                    refreshBanner();
                }
                break;
        }
    }

    /**
     * Each case catches its own exceptions, so a malformed or unexpected reply is only logged and
     * leaves the views as they were.
     */
    @Override
    public void onResponse(Object response, int id, int actionCode) {
        switch (actionCode) {
            case 1048:
                try {
                    handlePopupResponse((SplashBannerNew) response);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case 1049:
                try {
                    handleOrderPriceFlag((OrderPriceFlagBean) response);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case 1051:
                try {
                    CardFaceInfo info = (CardFaceInfo) response;
                    if (info != null && info.getData() != null) {
                        defaultCard = info.getData().getDefaultCard();
                        // "default" mode uses the light header image and the single card face.
                        // When the reply has no face data, the card face changes only if user info
                        // has updated, and otherwise keeps its earlier content.
                        if ("default".equals(defaultCard)) {
                            iv_top_bg.setImageResource(R.drawable.header_bg);
                            face_card_v2.setVisibility(View.VISIBLE);
                            banner.setVisibility(View.GONE);
                            indicator.setVisibility(View.GONE);
                            if (info.getData().getCardFaceV2() != null) {
                                bindCardFace(info.getData().getCardFaceV2());
                            } else {
                                if (userInfoUpdated) {
                                    showCalculatingCard();
                                }
                            }
                        } else {
                            iv_top_bg.setImageResource(R.drawable.header_bg_dark);
                            face_card_v2.setVisibility(View.GONE);
                            banner.setVisibility(View.VISIBLE);

                            // The list is cleared before refilling, so `wkCard` takes index 0 and
                            // `byjCard` comes after it. If both are null the list stays empty.
                            cardInfos.clear();

                            wkCard = info.getData().getWkCard();
                            if (wkCard != null) {
                                wkCard.setCardType(0);
                                cardInfos.add(wkCard);
                            }

                            byjCard = info.getData().getByjCard();
                            if (byjCard != null) {
                                byjCard.setCardType(1);
                                cardInfos.add(byjCard);
                            }

                            // Logged in with a first card whose code is not "m6", the banner waits
                            // for the bill reply, and the 1058 handlers call `refreshBanner`.
                            // Otherwise it is rebuilt at once.
                            if(UserController.isLogin() && wkCard != null && !"m6".equals(wkCard.getCardCode())) {
                                requestCardPendingBill();
                            } else {
                                refreshBanner();
                            }
                        }
                        // The bottom floor is updated in both modes from the same reply.
                        addBottomFloor(info.getData().getHomeBottomText());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case 1056:
                try {
                    // A successful home reply updates the banner floor (type 12), the welfare
                    // floor (type 13) and the float strip. It passes the first header-bar entry to
                    // the fragment, or empty strings when there is none. It then loads the two
                    // background images and caches the data.
                    NewHomeBean homeBean = (NewHomeBean) response;
                    if (CommonUtils.isSuccess(homeBean.getStatus(), true, homeBean.data)) {
                        HomeFloorBean advert = new HomeFloorBean();
                        advert.floorType = 12;
                        advert.indexBanner = homeBean.data.indexBanner;
                        shopAdapter.updateFloor(advert);
                        HomeFloorBean welfareFloor = new HomeFloorBean();
                        welfareFloor.floorType = 13;
                        welfareFloor.indexWelfare = homeBean.data.indexWelfare;
                        shopAdapter.updateFloor(welfareFloor);

                        showFloatNotice(homeBean.data.indexFloatAdvertisement);

                        ArrayList<NewHomeBean.NewHomeBeanData.NewHomeBeanModule> headerBar = homeBean.data.indexHeaderBar;
                        if (headerBar != null && headerBar.size() > 0) {
                            String judgeLogin = homeBean.data.indexHeaderBar.get(0).judgeLogin;
                            String imgUrl = homeBean.data.indexHeaderBar.get(0).imgUrl;
                            String jumpAdd = homeBean.data.indexHeaderBar.get(0).jumpAddress;
                            String urlType = "" + homeBean.data.indexHeaderBar.get(0).urlType;
                            String adName = homeBean.data.indexHeaderBar.get(0).adName;
                            ((FirstFragment) fragment).setHeaderBar(judgeLogin, imgUrl, jumpAdd, urlType, adName);
                        } else {
                            ((FirstFragment) fragment).setHeaderBar("", "", "", "", "");
                        }

                        ArrayList<NewHomeBean.NewHomeBeanData.NewHomeBeanModule> indexBackList = homeBean.data.indexBackList;
                        if (indexBackList != null && indexBackList.size() > 0) {
                            NewHomeBean.NewHomeBeanData.NewHomeBeanModule module = indexBackList.get(0);
                            if (module != null) {
                                GlideUtils.loadImage(activity, module.imgUrl, R.drawable.header_bg, iv_top_bg);
                            }
                        }

                        ArrayList<NewHomeBean.NewHomeBeanData.NewHomeBeanModule> cardFaceBackList = homeBean.data.cardFaceBackList;
                        if (cardFaceBackList != null && cardFaceBackList.size() > 0) {
                            NewHomeBean.NewHomeBeanData.NewHomeBeanModule module = cardFaceBackList.get(0);
                            if (module != null) {
                                GlideUtils.loadImage(activity, module.imgUrl, R.drawable.home_card_bg, iv_fc_bg);
                            }
                        }
                        cacheHomeData(homeBean.data);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case 1057:
                try {
                    bindFishCard((FishCardStoreyBean) response);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case 1058:
                try {
                    CardPendingBillBean info = (CardPendingBillBean) response;
                    // Bill texts, overdue days and the jump URL are copied onto the card at index
                    // 0; the banner is rebuilt even when the reply has no data.
                    if(!cardInfos.isEmpty() && info != null && info.getData() != null) {
                        CardInfo card = cardInfos.get(0);
                        card.setBillLeftText(info.getData().getLeftText());
                        card.setBillRightText(info.getData().getRightText());
                        card.setOverdueDaysText(info.getData().getOverdueDaysText());
                        card.setBillOverdueDays(info.getData().getOverdueDays());
                        card.setBillJumpUrl(info.getData().getJumpUrl());
                    }
                    refreshBanner();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
        }
    }

    @Override
    public void onPageDataEmpty() {
    }

    /**
     * The bar shows only for a successful reply with at least one roll entry and a positive roll
     * total. Each marquee line is the entry's label, two spaces, then its title.
     */
    @Override
    public void onNoticeDetails(MessageDetails details) {
        if (CommonUtils.isSuccess(details.getStatus(), true, details.getData())) {
            bonusDetails = details.getData().getRollDetails();
            if (bonusDetails != null && bonusDetails.size() > 0 && details.getData().getRollTotal() > 0) {
                homeHeadNewsLinearLayout.setVisibility(View.VISIBLE);
                ArrayList<String> bonusViewList = new ArrayList<>();
                for (int i = 0; i < bonusDetails.size(); i++) {
                    MessageDetails.DataBean.BonusDetailsBean bonus = bonusDetails.get(i);
                    bonusViewList.add(bonus.msgLabel + "  " + bonus.getMsgTitle());
                }
                if (bonusViewList.size() > 0) {
                    mv_notice.startWithList(bonusViewList);
                }
            } else {
                homeHeadNewsLinearLayout.setVisibility(View.GONE);
            }
        } else {
            homeHeadNewsLinearLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Returns the activity captured in the constructor.
     */
    public Activity getActivity(){
        return activity;
    }
}

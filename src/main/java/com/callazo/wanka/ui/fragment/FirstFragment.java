/*
 * Builds the home tab. initParams wires the title bar's two entrances and inflates first_head into
 * ll_home_head. That header goes to a FirstHeadViewHolder, which is also given the refresh layout,
 * this fragment as item-click listener and the shop adapter, and then loads home data.
 * Pull-to-refresh, resume, hide/show and pause are all forwarded to that holder. setHeaderBar
 * stores the header-bar ad's target in four string fields that clickHeaderEntranceTwo reads on a
 * later tap.
 */
package com.callazo.wanka.ui.fragment;

import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.callazo.wanka.R;
import com.callazo.wanka.adapter.HomeShopAdapter;
import com.callazo.wanka.base.BaseFragment;
import com.callazo.wanka.controller.HomeEntranceController;
import com.callazo.wanka.databinding.FirstHeadBinding;
import com.callazo.wanka.model.newuser.UserController;
import com.callazo.wanka.ui.activity.NoticeMessageActivity;
import com.callazo.wanka.ui.widget.CommonRefreshLayout;
import com.callazo.wanka.ui.widget.FirstHeadViewHolder;
import com.callazo.wanka.utils.ActivityRouterUtils;
import com.callazo.wanka.utils.GlideUtils;
import com.callazo.wanka.utils.SensorUtils;
import com.callazo.wanka.viewinterface.OnBrackgroundItemClickListener;

/**
 * Home tab of MainActivity. The header (first_head) is run by FirstHeadViewHolder; below it the
 * shop floors, above it a title bar with two entrances: one opens the message centre, two the
 * deployed header-bar ad.
 */
public class FirstFragment extends BaseFragment implements OnBrackgroundItemClickListener {
    private View rootView;
    /**
     * Created in initParams. onResume, onHiddenChanged and onPause use it without a null check, so
     * they rely on initParams having run first.
     */
    private FirstHeadViewHolder headViewHolder;
    private NestedScrollView scrollView;
    private ImageView headerBar;
    /**
     * These four start empty and are replaced together by setHeaderBar. Until then the empty jump
     * address keeps entrance two inert.
     */
    private String headerBarJudgeLogin = "";
    private String headerBarJumpAddress = "";
    private String headerBarUrlType = "";
    private String headerBarAdName = "";

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_first;
    }

    @NonNull
    @Override
    protected View inflateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container) {
        // The view the base class inflates is kept so initParams can look up views on it.
        rootView = super.inflateView(inflater, container);
        return rootView;
    }

    @Override
    protected void initParams() {
        scrollView = rootView.findViewById(R.id.nsv_home);
        headerBar = rootView.findViewById(R.id.iv_header_bar);
        rootView.findViewById(R.id.tv_header_entrance_one).setOnClickListener(v -> clickHeaderEntranceOne());
        headerBar.setOnClickListener(v -> clickHeaderEntranceTwo());

        LinearLayout headContainer = rootView.findViewById(R.id.ll_home_head);
        // attachToRoot true makes the header a child of ll_home_head. initViews then gets the
        // whole root so the holder can reach views outside the header.
        FirstHeadBinding head = FirstHeadBinding.inflate(LayoutInflater.from(getActivity()), headContainer, true);
        headViewHolder = new FirstHeadViewHolder(this, head.getRoot());
        headViewHolder.initViews(rootView);

        CommonRefreshLayout refreshLayout = rootView.findViewById(R.id.common_refresh);
        // A pull reloads through the same loadHomeData used for the first load. The holder also
        // keeps the refresh layout itself.
        refreshLayout.setOnRefreshListener(layout -> headViewHolder.loadHomeData());
        headViewHolder.setRefreshLayout(refreshLayout);
        headViewHolder.setBackgroundItemClickListener(this);

        HomeShopAdapter shopAdapter = new HomeShopAdapter(getActivity(), this);
        RecyclerView shopList = rootView.findViewById(R.id.rv_home_shop);
        shopList.setLayoutManager(new LinearLayoutManager(getActivity()));
        // With nested scrolling off, the list moves with the surrounding NestedScrollView instead
        // of scrolling on its own.
        shopList.setNestedScrollingEnabled(false);
        shopList.setAdapter(shopAdapter);
        // The adapter is handed to the holder before the first loadHomeData call on the next line.
        headViewHolder.initWithAdapter(shopAdapter);
        headViewHolder.loadHomeData();
        // Reports the page as shown, keyed by the inherited tag, once per initParams.
        HomeEntranceController.getInstance().onPageShow(tag, null);
    }

    @Override
    public void onResume() {
        super.onResume();
        // onResume also fires while the tab is hidden, and the refresh is skipped then. Visibility
        // changes reach the holder through onHiddenChanged instead.
        if (!isHidden()) {
            headViewHolder.onResumeRefresh();
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        headViewHolder.onHiddenChanged(hidden);
    }

    @Override
    public void onPause() {
        super.onPause();
        headViewHolder.onPause();
    }

    @Override
    public void onItemClick(String urlType, String jumpAddress, String judgeLogin) {
        // Item clicks passed up from the holder and adapter are routed with the item's own type,
        // address and login flag.
        ActivityRouterUtils.jump(getActivity(), urlType, jumpAddress, judgeLogin);
    }

    /**
     * Entrance one: the message centre, or login when logged out.
     */
    public void clickHeaderEntranceOne() {
        // A logged-out user is sent to login, and the message centre is not opened.
        if (!UserController.isLogin()) {
            ActivityRouterUtils.toLogin(getActivity());
            return;
        }
        startActivity(new Intent(getActivity(), NoticeMessageActivity.class));
    }

    /**
     * Entrance two: the header-bar ad set by setHeaderBar; nothing when none is deployed.
     */
    public void clickHeaderEntranceTwo() {
        // With no jump address stored, the tap does nothing and is not tracked.
        if (TextUtils.isEmpty(headerBarJumpAddress)) return;
        ActivityRouterUtils.jump(getActivity(), headerBarUrlType, headerBarJumpAddress, headerBarJudgeLogin);
        // The click is tracked after the jump, with the stored ad name as button_name.
        SensorUtils.track(getActivity(), "Wk_Home_Homepage_Header_Bar_Click", new String[]{"button_name", headerBarAdName});
    }

    /**
     * The card guide highlights the banner, so the page goes back to the top while it shows.
     */
    public void onCardGuideShow() {
        scrollView.scrollTo(0, 0);
    }

    /**
     * Empty imgUrl hides the header-bar ad.
     */
    public void setHeaderBar(String judgeLogin, String imgUrl, String jumpAddress, String urlType, String adName) {
        headerBarJudgeLogin = judgeLogin;
        headerBarJumpAddress = jumpAddress;
        headerBarUrlType = urlType;
        headerBarAdName = adName;
        // The four fields are stored even when the image is hidden. The gone view cannot be
        // tapped, so they go unused until a later call shows it.
        if (TextUtils.isEmpty(imgUrl)) {
            headerBar.setVisibility(View.GONE);
        } else {
            headerBar.setVisibility(View.VISIBLE);
            GlideUtils.loadImage(getActivity(), imgUrl, headerBar);
        }
    }
}

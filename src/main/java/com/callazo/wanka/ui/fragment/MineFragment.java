/*
 * Renders the mine tab and keeps its head in step with the login state. initParams wires the row
 * clicks and draws the head once. refresh redraws it whenever the tab becomes visible, through
 * onResume or onHiddenChanged, and when logged in asks UserInfo.updateInfo for fresh data with
 * this fragment as the callback. updateUserInfo is that callback. Rows that need an account go
 * through openWithLogin.
 */
package com.callazo.wanka.ui.fragment;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.callazo.wanka.R;
import com.callazo.wanka.base.BaseViewFragment;
import com.callazo.wanka.databinding.FragmentMineBinding;
import com.callazo.wanka.model.newuser.UserBaseInfo;
import com.callazo.wanka.model.newuser.UserController;
import com.callazo.wanka.model.newuser.UserInfo;
import com.callazo.wanka.model.user.UserInfoCallBack;
import com.callazo.wanka.ui.activity.AboutUsActivity;
import com.callazo.wanka.ui.activity.DepositBankCardActivity;
import com.callazo.wanka.ui.activity.NoticeMessageActivity;
import com.callazo.wanka.ui.activity.SettingActivity;
import com.callazo.wanka.utils.ActivityRouterUtils;

/**
 * The "mine" tab (MainActivity tab 4): the user's head (login entry when logged out) and the rows of the
 * screens the app holds: bank cards, messages, settings, about us. Bank cards and messages need a login.
 */
public class MineFragment extends BaseViewFragment<FragmentMineBinding> implements UserInfoCallBack {

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_mine;
    }

    @NonNull
    @Override
    public FragmentMineBinding inflateBinding(@NonNull LayoutInflater inflater, @Nullable ViewGroup container) {
        return FragmentMineBinding.inflate(inflater, container, false);
    }

    @Override
    protected void initParams() {
        FragmentMineBinding binding = getBinding();
        // Tapping the head does something only when logged out; once logged in the tap is ignored.
        binding.mineRlLoginShow.setOnClickListener(v -> {
            if (!UserController.isLogin()) {
                ActivityRouterUtils.toLogin(getActivity());
            }
        });
        binding.mineListYhkgl.setOnClickListener(v -> openWithLogin(DepositBankCardActivity.class));
        binding.fragmentMineHeadLayoutNew.ivMineMessage.setOnClickListener(v -> openWithLogin(NoticeMessageActivity.class));
        binding.mineListZhsz.setOnClickListener(v -> openActivity(SettingActivity.class));
        binding.mineListGywm.setOnClickListener(v -> openActivity(AboutUsActivity.class));
        showUserInfo();
    }

    /**
     * Shared gate for the bank card and message rows: a logged-out user is sent to login instead
     * of the screen.
     */
    private void openWithLogin(Class<? extends android.app.Activity> screen) {
        if (UserController.isLogin()) {
            openActivity(screen);
        } else {
            ActivityRouterUtils.toLogin(getActivity());
        }
    }

    private void showUserInfo() {
        FragmentMineBinding binding = getBinding();
        if (UserController.isLogin()) {
            String mobile = UserBaseInfo.getInstance().loginMobile;
            // Only an 11-character number is masked: 13812345678 keeps its first three and last
            // four characters and becomes 138****5678. Any other length, or null, is set as it is.
            if (mobile != null && mobile.length() == 11) {
                mobile = mobile.substring(0, 3) + "****" + mobile.substring(7);
            }
            binding.mineName.setText(mobile);
            binding.mineDes.setText("欢迎回来");
        } else {
            binding.mineName.setText("登录/注册");
            binding.mineDes.setText("登录后享受更多服务");
        }
    }

    private void refresh() {
        // refresh follows lifecycle callbacks that can run without a live view, so it returns here
        // without touching the binding.
        if (viewDestroyed || getView() == null) {
            return;
        }
        showUserInfo();
        if (UserController.isLogin()) {
            // The reply comes back through updateUserInfo, which redraws the head.
            UserInfo.updateInfo(this, getActivity(), tag, false);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // A hidden tab also resumes with its activity, and refreshing it then would fetch for a
        // screen that is not shown.
        if (!isHidden()) {
            refresh();
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Switching tabs by show and hide does not call onResume, so showing the tab again
        // refreshes here.
        if (!hidden) {
            refresh();
        }
    }

    @Override
    public void updateUserInfo(boolean isLogin) {
        // The argument is not used, because showUserInfo reads the login state again. The guard
        // covers a reply that arrives after the view was destroyed.
        if (!viewDestroyed && getView() != null) {
            showUserInfo();
        }
    }
}

/*
 * Checks a user's real name against the ID number they type. initParams shows the stored user name
 * and wires the next button. onNextClick checks the number on the device and hands it to
 * RealNameVerifyPresenterImpl. The presenter's answer comes back through the
 * RealNameVerifyContract.View methods showInputError and onSuccess. initParams reads binding, so
 * initLayout must have inflated it first.
 */
package com.callazo.wanka.ui.activity;

import android.content.Intent;
import android.view.View;

import com.callazo.wanka.R;
import com.callazo.wanka.base.BaseActivity;
import com.callazo.wanka.databinding.ActivityRealNameVerityBinding;
import com.callazo.wanka.model.RefreshUserInfo;
import com.callazo.wanka.model.newuser.UserBaseInfo;
import com.callazo.wanka.presenter.realname.RealNameVerifyContract;
import com.callazo.wanka.presenter.realname.RealNameVerifyPresenterImpl;
import com.callazo.wanka.utils.CommonUtils;
import com.callazo.wanka.utils.StringUtil;

import org.greenrobot.eventbus.EventBus;

/**
 * Real-name authentication of an old user, whose name is on file: the user confirms it with the
 * ID number, checked by the server; success shows ShowAuthSuccessActivity.
 */
public class IdentificationActivity extends BaseActivity implements RealNameVerifyContract.View {

    private ActivityRealNameVerityBinding binding;
    private RealNameVerifyPresenterImpl presenter;

    @Override
    protected boolean initLayout() {
        binding = ActivityRealNameVerityBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        return true;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_real_name_verity;
    }

    @Override
    protected void initParams() {
        CommonUtils.initTitleBar(this, true, null, "", null, true, false, true, R.drawable.houtou_icon, "实名认证", "", null, false, 0);
        presenter = new RealNameVerifyPresenterImpl(this);
        binding.tvRealName.setText(StringUtil.formatUserName(UserBaseInfo.getInstance().userName));
        binding.btNextStep.setOnClickListener(this::onNextClick);
    }

    private void onNextClick(View view) {
        String idCard = binding.etVerifyCard.getText().toString();
        // The error line's colour is set before each check, so tvError shows in houyan whatever
        // colour it held before.
        binding.tvError.setTextColor(getResources().getColor(R.color.houyan));
        // Only a number that passes StringUtil.checkIdCard reaches the server, and the check is
        // handed tvError as well. The number is trimmed before it is sent.
        if (StringUtil.checkIdCard(idCard, binding.tvError)) {
            presenter.verifyIdCard(idCard.trim(), false);
        }
    }

    @Override
    public IdentificationActivity getActivity() {
        return this;
    }

    @Override
    public String getPageTag() {
        return TAG;
    }

    @Override
    public void showInputError() {
        binding.tvError.setText("抱歉，您输入的信息有误，请重新输入");
        binding.tvError.setTextColor(getResources().getColor(R.color.houyan));
    }

    @Override
    public void onSuccess() {
        // RefreshUserInfo goes out before the success screen opens, so EventBus subscribers can
        // reload the user data; finish keeps this form off the back stack.
        EventBus.getDefault().post(new RefreshUserInfo());
        startActivity(new Intent(this, ShowAuthSuccessActivity.class));
        finish();
    }
}

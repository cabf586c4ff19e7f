/*
 * Shows the signed-in user's real-name result: it sets up the title bar, reads the shared
 * UserBaseInfo instance and fills two labels with the name and ID number as StringUtil's
 * formatters mask them.
 */
package com.callazo.wanka.ui.activity;

import android.widget.TextView;

import com.callazo.wanka.R;
import com.callazo.wanka.base.BaseActivity;
import com.callazo.wanka.model.newuser.UserBaseInfo;
import com.callazo.wanka.utils.CommonUtils;
import com.callazo.wanka.utils.StringUtil;

/**
 * Shown to an authenticated user instead of the real-name form: the masked name and ID number.
 */
public class ShowAuthSuccessActivity extends BaseActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_show_auth_success;
    }

    @Override
    protected void initParams() {
        CommonUtils.initTitleBar(this, true, null, "", null, true, false, true, R.drawable.houtou_icon, "实名认证", "", null, false, 0);
        // The values come from the shared instance and no request is made here, so the screen
        // shows whatever that instance holds when it opens.
        UserBaseInfo info = UserBaseInfo.getInstance();
        ((TextView) findViewById(R.id.tv_auth_name)).setText(StringUtil.formatUserName(info.userName));
        ((TextView) findViewById(R.id.tv_auth_id)).setText(StringUtil.formatCertId(info.certId));
    }
}

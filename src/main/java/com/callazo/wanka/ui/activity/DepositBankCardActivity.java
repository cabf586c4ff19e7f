/*
 * Shows the user's bound bank cards: the P2P deposit card (type "1") in a fixed row and every
 * other card in a RecyclerView list, each with menus for changing the phone, changing the bank,
 * unbinding or opening auto repayment. Data flows through the presenter: onResume calls
 * loadBindCards, then onBindCardsLoaded and refreshBankCards split the cards, and the more button
 * calls queryAccountStatus, whose reply opens the deposit-card dialog. Each dialog action passes
 * through handleDredgeAction, which checks deduction authorization and the trade-password status
 * before running it. The auto repayment dialog sends a code (requestSignApply, then
 * onSignApplySuccess), and opening either goes straight to openAutoRepayment or first to
 * verifySignCode and onVerifyResult, depending on signStatus. The callbacks share state set
 * earlier in that order: accountStatus, p2pCard, signStatus, signApply and the card-number prefix
 * and suffix.
 */
package com.callazo.wanka.ui.activity;

import android.app.Dialog;
import android.text.Editable;
import android.text.Html;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.callazo.wanka.R;
import com.callazo.wanka.adapter.OrganizationBankAdapter;
import com.callazo.wanka.base.BaseActivity;
import com.callazo.wanka.h5.jsbridge.utils.WebViewRouter;
import com.callazo.wanka.manager.DialogManager;
import com.callazo.wanka.model.bean.AccountStatusBean;
import com.callazo.wanka.model.bean.BindcardBean;
import com.callazo.wanka.model.bean.SignApplyBean;
import com.callazo.wanka.network.url.WankaWxUrls;
import com.callazo.wanka.presenter.bankcardlist.DepositBankCardContract;
import com.callazo.wanka.presenter.bankcardlist.DepositBankCardPresenterImpl;
import com.callazo.wanka.ui.widget.TimeCount;
import com.callazo.wanka.ui.widget.tab.CardNoInputView;
import com.callazo.wanka.utils.CommonUtils;
import com.callazo.wanka.utils.GlideUtils;
import com.callazo.wanka.utils.SensorUtils;
import com.callazo.wanka.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 存管银行卡页面
 */
public class DepositBankCardActivity extends BaseActivity implements DepositBankCardContract.View {
    /**
     * Container of the P2P card row. refreshBankCards hides it first and shows it again only when
     * a type "1" card is present.
     */
    @BindView(R.id.ar_p2p)
    RelativeLayout ar_p2p;
    @BindView(R.id.tv_p2p_card_no)
    TextView tv_p2p_card_no;
    @BindView(R.id.tv_p2p_status)
    TextView tv_p2p_status;
    @BindView(R.id.img_p2p)
    ImageView img_p2p;
    @BindView(R.id.rv_list)
    RecyclerView rv_list;
    /**
     * More button of the P2P row, wired to onClick. It is hidden while the P2P card status is "9".
     */
    @BindView(R.id.tv_p2p)
    ImageView tv_p2p;
    /**
     * Auto repayment marker, shown by updateAutoRepaymentStatus when the sign status is "1".
     */
    @BindView(R.id.tv_p2p_repayment)
    TextView tv_p2p_repayment;
    private DepositBankCardPresenterImpl presenter;
    /**
     * Shared by the deposit-card dialog and the organization-card dialog. Each show replaces the
     * reference, so the cancel handlers dismiss the dialog built last.
     */
    private Dialog cardDialog;
    private DialogManager dialogManager;
    private Dialog autoRepaymentDialog;
    /**
     * Views of the auto repayment dialog. They are assigned only in showAutoRepaymentDialog, and
     * the send-code, dredge and verify callbacks all read them.
     */
    private TextView reservedPhoneView;
    private TextView verifyCodeView;
    private TextView backReasonView;
    private TextView dredgeButton;
    private EditText verifyCodeInput;
    private CardNoInputView cardNoInput;
    /**
     * At most one countdown is kept: each start cancels the previous one first, and onDestroy
     * cancels the last.
     */
    private TimeCount timeCount;
    /**
     * Visible parts of the P2P card number. The user types the four hidden digits between them,
     * and the full number is always prefix + input + suffix.
     */
    private String cardNoPrefix;
    private String cardNoSuffix;
    /**
     * Set only by updateDredgeButton, and read by onSendCodeClick and onDredgeClick as their
     * guards.
     */
    private boolean cardNoFilled;
    private boolean verifyCodeFilled;
    /**
     * Read by showDepositCardDialog to hide the open-auto-repayment option.
     */
    private boolean autoRepaymentOpened;
    /**
     * Sign status of the deposit account from onSignStatusLoaded. It chooses the branch taken in
     * onDredgeClick.
     */
    private String signStatus;
    private List<BindcardBean.DataBean> bindCards = new ArrayList<>();
    /**
     * Cards whose type is not "1". The same list instance is cleared and refilled, then handed to
     * the adapter.
     */
    private List<BindcardBean.DataBean> orgCards = new ArrayList<>();
    private Dialog changePwdDialog;
    private Dialog authorizationDialog;
    /**
     * Set in onAccountStatusLoaded just before the deposit-card dialog opens, so
     * handleDredgeAction can read it.
     */
    private AccountStatusBean.DataBean accountStatus;
    private SignApplyBean.DataBean signApply;
    /**
     * Set by refreshBankCards to the last type "1" card in bindCards. Its number and phone feed
     * the auto repayment, phone-change and unbind calls.
     */
    private BindcardBean.DataBean p2pCard;
    /**
     * Compared with accountStatus.getEntrust() and getPwdStatus() in handleDredgeAction.
     */
    private String entrustOn = "1";     //扣款授权-已开启
    private String noPwdStatus = "0";   //未设置交易密码
    /**
     * Action codes that the deposit-card dialog handlers pass to handleDredgeAction.
     */
    private final int typeAutoRepay = 1;     //开启自动还款
    private final int typeChangePhone = 2;     //变更存管预留手机号
    private final int typeChangeBank = 3;     //更换其他银行
    private final int typeRelieveCard = 4;    //解除绑定银行卡
    /**
     * Type code and status of the organization card tapped last. cardStatus is read later by
     * onOrgChangeCardClick.
     */
    private String typeCode;
    private String cardStatus;

    /**
     * Status "1" shows the marker and sets autoRepaymentOpened, which the next deposit-card dialog
     * reads to drop its open option. Any other value hides the marker and clears the flag.
     */
    @Override
    public void updateAutoRepaymentStatus(String signStatus) {
        if (signStatus.equals("1")) {
            tv_p2p_repayment.setVisibility(View.VISIBLE);
            autoRepaymentOpened = true;
        } else {
            tv_p2p_repayment.setVisibility(View.GONE);
            autoRepaymentOpened = false;
        }
    }

    @Override
    public void openWebView(String url) {
        WebViewRouter.startWebViewActivity(this, url);
    }

    @Override
    public void onSignApplySuccess(SignApplyBean.DataBean dataBean) {
        // A response with status "0" is not kept, so no code is verified against it. In that case
        // the countdown is not started and only the failure reason is shown.
        signApply = "0".equals(dataBean.getSignApplyStatus()) ? null : dataBean;
        if ("0".equals(dataBean.getSignApplyStatus())) {
            ToastUtils.show(dataBean.getFailReason());
            return;
        }
        // The old countdown is cancelled first so that two timers never drive verifyCodeView at
        // once.
        if (timeCount != null) {
            timeCount.cancel();
        }
        timeCount = new TimeCount(TimeCount.MILLIS_IN_FUTURE, TimeCount.COUNT_DOWN_INTERVAL, verifyCodeView, 1);
        timeCount.start();
    }

    /**
     * Each call inflates a new dialog and overwrites cardDialog. Its four action handlers each
     * dismiss it in handleDredgeAction before acting.
     */
    public void showDepositCardDialog() {
        cardDialog = new Dialog(this, R.style.DepositCardDialog);
        View dialogView = LayoutInflater.from(this).inflate(R.layout.dialog_deposit_card, null);
        cardDialog.getWindow().setBackgroundDrawableResource(R.color.transparent);
        dialogManager.show(cardDialog, 1);
        cardDialog.getWindow().setContentView(dialogView);
        // It cannot be cancelled by back or an outside touch, so only tv_cancel or one of the
        // actions closes it.
        cardDialog.setCancelable(false);

        TextView cancel = dialogView.findViewById(R.id.tv_cancel);        //取消按钮
        cancel.setOnClickListener(view -> onDepositCancelClick(view));

        TextView changePhone = dialogView.findViewById(R.id.tv_change_phone);        //变更手机号
        changePhone.setOnClickListener(view -> onChangePhoneClick(view));

        TextView changeBank = dialogView.findViewById(R.id.tv_change_card);          //更换其他银行
        changeBank.setOnClickListener(view -> onChangeBankClick(view));

        TextView relieveCard = dialogView.findViewById(R.id.tv_relieve_card);        //解除绑定银行卡
        relieveCard.setOnClickListener(view -> onRelieveCardClick(view));

        TextView dredgeRepayment = dialogView.findViewById(R.id.tv_dredge_auto_repayment);
        dredgeRepayment.setOnClickListener(view -> onDredgeRepaymentClick(view));
        View viewLine = dialogView.findViewById(R.id.view_line);

        // Once auto repayment is open, the option and its divider line are both hidden.
        if (autoRepaymentOpened) {
            dredgeRepayment.setVisibility(View.GONE);    //开通自动还款
            viewLine.setVisibility(View.GONE);
        }
    }

    /**
     * The type argument is the tapped card's type code. The change-card lambda captures it and
     * passes it on to onOrgChangeCardClick.
     */
    public void showOrgCardDialog(final String type) {
        cardDialog = new Dialog(this, R.style.DepositCardDialog);
        View dialogView = LayoutInflater.from(this).inflate(R.layout.dialog_organization_card, null);
        cardDialog.getWindow().setBackgroundDrawableResource(R.color.transparent);
        dialogManager.show(cardDialog, 1);
        cardDialog.getWindow().setContentView(dialogView);
        cardDialog.setCancelable(false);

        TextView cancel = dialogView.findViewById(R.id.tv_cancel);        //取消按钮
        cancel.setOnClickListener(view -> onOrgCancelClick(view));

        TextView changeCard = dialogView.findViewById(R.id.tv_change_card);        //更换其他银行
        changeCard.setOnClickListener(view -> onOrgChangeCardClick(type, view));
    }

    @Override
    public void onBindCardsLoaded(List<BindcardBean.DataBean> result) {
        // The list reference is replaced, not merged, so refreshBankCards rebuilds both rows from
        // this result alone.
        bindCards = result;
        refreshBankCards();
    }

    @Override
    public void onAccountStatusLoaded(AccountStatusBean.DataBean bean) {
        accountStatus = bean;
        // The dialog opens only after the account status has arrived, so accountStatus is set
        // before any dialog action reaches handleDredgeAction.
        showDepositCardDialog();
    }

    @Override
    public String getPageTag() {
        return TAG;
    }

    /**
     * 存管账户签约状态
     *
     * @param result 签约状态
     */
    @Override
    public void onSignStatusLoaded(String result) {
        signStatus = result;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_deposit_bank_card;
    }

    @Override
    protected void initParams() {
        // Sets up the title bar, whose title is the deposit_bank_card string.
        CommonUtils.initTitleBar(this, true, null, "", null,
                true, false, true, R.drawable.houtou_icon, getString(R.string.deposit_bank_card), "", null,
                false, 0);

        // The presenter and dialog manager are created here, before onResume issues the first
        // loadBindCards.
        presenter = new DepositBankCardPresenterImpl(this);
        dialogManager = new DialogManager();
        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        rv_list.setLayoutManager(manager);
    }

    @Override
    public DepositBankCardActivity getActivity() {
        return this;
    }

    @Override
    public void onSendCodeSuccess() {
        // Restarts the send-code countdown in the same way as onSignApplySuccess.
        if (timeCount != null) {
            timeCount.cancel();
        }
        timeCount = new TimeCount(TimeCount.MILLIS_IN_FUTURE, TimeCount.COUNT_DOWN_INTERVAL, verifyCodeView, 1);
        timeCount.start();
    }

    @Override
    public void onAutoRepaymentOpened() {
        // After a successful opening, the dialog is closed and the cards are reloaded so the list
        // shows the new state.
        autoRepaymentDialog.dismiss();
        ToastUtils.showSuccess("开通成功");
        presenter.loadBindCards();
    }

    @OnClick({R.id.tv_p2p})
    public void onClick(View view) {
        if (view.getId() == R.id.tv_p2p) {
            // For analytics the name of the last type "1" card is used, or "" when there is none.
            // The account status query then opens the deposit-card dialog through
            // onAccountStatusLoaded.
            String cardName = "";
            if (bindCards != null && !bindCards.isEmpty()) {
                for (BindcardBean.DataBean card : bindCards) {
                    if ("1".equals(card.getType())) {
                        cardName = card.getCardName();
                    }
                }
            }
            SensorUtils.track(this, "personCardMore", new String[]{"d_moreCheck", "是"},
                    new String[]{"d_moreSource", "P2P"}, new String[]{"d_moreName", cardName});
            presenter.queryAccountStatus();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so returning from a bank-card web page refreshes both rows.
        presenter.loadBindCards();
    }

    @Override
    protected synchronized void onDestroy() {
        // Stops the countdown so it no longer updates verifyCodeView after the activity is gone.
        if (timeCount != null) {
            timeCount.cancel();
        }
        super.onDestroy();
    }

    /**
     * Sends a code request only once the four hidden digits are filled. The full card number and
     * the P2P reserved phone go to requestSignApply, and focus moves to the code field.
     */
    private void onSendCodeClick(View view) {
        if (!cardNoFilled) {
            ToastUtils.show("请补全卡号");
            return;
        }
        String bankNumber = cardNoPrefix + cardNoInput.getText() + cardNoSuffix;
        presenter.requestSignApply(bankNumber, p2pCard.getCardPhone());
        verifyCodeInput.requestFocus();
    }

    /**
     * Listener of the card-number input. It re-evaluates the dredge button like the code field's
     * TextWatcher does.
     */
    private void onInputChanged(TextView view) {
        updateDredgeButton();
    }

    private void onDepositCancelClick(View view) {
        cardDialog.dismiss();
    }

    private void onChangePwdCancelClick(View view) {
        changePwdDialog.dismiss();
    }

    /**
     * The dialog closes before the presenter starts the trade-password change.
     */
    private void onChangePwdConfirmClick(View view) {
        changePwdDialog.dismiss();
        presenter.changeDealPassword();
    }

    private void onAuthCancelClick(View view) {
        authorizationDialog.dismiss();
    }

    /**
     * The dialog closes before the presenter starts deduction authorization.
     */
    private void onAuthOpenClick(View view) {
        authorizationDialog.dismiss();
        presenter.openEntrustAuthorization();
    }

    /**
     * Like the other three deposit-dialog handlers, it tracks the chosen item with the last type
     * "1" card name, then hands its action code to handleDredgeAction.
     */
    private void onChangePhoneClick(View view) {
        String cardName = "";
        if (bindCards != null && !bindCards.isEmpty()) {
            for (BindcardBean.DataBean card : bindCards) {
                if ("1".equals(card.getType())) {
                    cardName = card.getCardName();
                }
            }
        }
        SensorUtils.track(this, "personMoreChoice", new String[]{"d_moreChoice", "变更存管银行预留手机号"},
                new String[]{"d_moreSource", "P2P"}, new String[]{"d_moreName", cardName});
        handleDredgeAction(typeChangePhone);
    }

    private void onChangeBankClick(View view) {
        String cardName = "";
        if (bindCards != null && !bindCards.isEmpty()) {
            for (BindcardBean.DataBean card : bindCards) {
                if ("1".equals(card.getType())) {
                    cardName = card.getCardName();
                }
            }
        }
        SensorUtils.track(this, "personMoreChoice", new String[]{"d_moreChoice", "更换其他银行"},
                new String[]{"d_moreSource", "P2P"}, new String[]{"d_moreName", cardName});
        handleDredgeAction(typeChangeBank);
    }

    private void onDredgeRepaymentClick(View view) {
        String cardName = "";
        if (bindCards != null && !bindCards.isEmpty()) {
            for (BindcardBean.DataBean card : bindCards) {
                if ("1".equals(card.getType())) {
                    cardName = card.getCardName();
                }
            }
        }
        SensorUtils.track(this, "personMoreChoice", new String[]{"d_moreChoice", "开通自动还款"},
                new String[]{"d_moreSource", "P2P"}, new String[]{"d_moreName", cardName});
        handleDredgeAction(typeAutoRepay);
    }

    private void onRelieveCardClick(View view) {
        String cardName = "";
        if (bindCards != null && !bindCards.isEmpty()) {
            for (BindcardBean.DataBean card : bindCards) {
                if ("1".equals(card.getType())) {
                    cardName = card.getCardName();
                }
            }
        }
        SensorUtils.track(this, "personMoreChoice", new String[]{"d_moreChoice", "解除绑定银行卡"},
                new String[]{"d_moreSource", "P2P"}, new String[]{"d_moreName", cardName});
        handleDredgeAction(typeRelieveCard);
    }


    /**
     * Only the PRACTISE view of a row reacts. The position indexes orgCards, which is the list the
     * adapter was built on, so the rows and positions match.
     */
    private void onOrgCardPractiseClick(View view, OrganizationBankAdapter.ViewName tag, int position) {
        if (tag == OrganizationBankAdapter.ViewName.PRACTISE) {
            typeCode = orgCards.get(position).getTypeCode();
            cardStatus = orgCards.get(position).getCardStatus();
            showOrgCardDialog(typeCode);
        }
    }

    private void onOrgCancelClick(View view) {
        cardDialog.dismiss();
    }

    /**
     * The name is taken from the last bound card whose type equals the type argument. The
     * analytics source is set for types "2", "3" and "4" and stays empty for any other type.
     */
    private void onOrgChangeCardClick(String type, View view) {
        String cardName = "";
        if (bindCards != null && !bindCards.isEmpty()) {
            for (BindcardBean.DataBean card : bindCards) {
                if (type.equals(card.getType())) {
                    cardName = card.getCardName();
                }
            }
        }
        String cardSource = "";
        switch (type) {
            case "2":
                cardSource = "中原资金";
                break;
            case "3":
                cardSource = "苏宁资金";
                break;
            case "4":
                cardSource = "随行付资金";
                break;
        }
        SensorUtils.track(this, "personMoreChoice", new String[]{"d_moreChoice", "更换其他银行"},
                new String[]{"d_moreSource", cardSource}, new String[]{"d_moreName", cardName});
        // Card status "9" shows the in-progress message instead of opening the web page. The
        // dialog is dismissed on both paths.
        if ("9".equals(cardStatus)) {
            ToastUtils.show(getResources().getString(R.string.change_card_progress));
        } else {
            // For type "3" the page is opened with "3&rtSource=bankCard", giving the URL
            // CHANGE_BANK_CARD?type=3&rtSource=bankCard.
            openBankCardWebView(type + "&rtSource=bankCard");
        }

        cardDialog.dismiss();
    }

    private void onRepaymentCancelClick(View view) {
        // Records the "not now" choice, then closes the dialog without opening anything.
        SensorUtils.track(this, "personAutoRepayment", new String[][]{{"p_auto_check", "暂不开启"}});
        autoRepaymentDialog.dismiss();
    }

    private void onEntrustAgreementClick(View view) {
        WebViewRouter.startWebViewActivity(this, WankaWxUrls.ENTRUST_AGREEMENT, true);
    }

    /**
     * The click is tracked before the input check, so incomplete taps are counted too. The guard
     * repeats the rule that updateDredgeButton applies to clickability.
     */
    private void onDredgeClick(View view) {
        SensorUtils.track(this, "personAutoRepayment", new String[][]{{"p_auto_check", "立即开启"}});
        if (!cardNoFilled || !verifyCodeFilled) {
            return;
        }

        // Sign status "1" or "2" opens auto repayment directly with the full card number. "0"
        // first verifies the typed code against the stored sign flow. Any other value does
        // nothing.
        switch (signStatus) {
            case "1":
            case "2":
                String cardNo = cardNoPrefix + cardNoInput.getText() + cardNoSuffix;
                presenter.openAutoRepayment(cardNo, p2pCard.getCardPhone());
                break;
            case "0":
                SignApplyBean.DataBean bean = signApply;
                // signApply is null when no accepted sign-apply response has arrived since the
                // dialog opened, so there is no sign flow to verify against.
                if (bean == null) {
                    reservedPhoneView.setVisibility(View.GONE);
                    backReasonView.setText(getResources().getString(R.string.error_verify_code));
                    backReasonView.setTextColor(getResources().getColor(R.color.houyan));
                    return;
                }

                // The sign flow number from the accepted sign-apply reply is paired with the typed
                // code, and the result comes back in onVerifyResult.
                String signFlowNo = bean.getSignFlow();
                String verifyCode = verifyCodeInput.getText().toString();
                presenter.verifySignCode(signFlowNo, verifyCode);
                break;
        }
    }

    /**
     * 当卡号和验证码都填写时放开btn
     */
    private void updateDredgeButton() {
        // Both texts are trimmed, then the card part must be exactly 4 characters and the code
        // exactly 6. For example, "123" with "123456" keeps the button disabled, and "3456" with
        // "123456" enables it.
        String cardNo = cardNoInput.getText().toString().trim();
        String code = verifyCodeInput.getText().toString().trim();
        cardNoFilled = !TextUtils.isEmpty(cardNo) && cardNo.length() == 4;
        verifyCodeFilled = !TextUtils.isEmpty(code) && code.length() == 6;
        if (cardNoFilled && verifyCodeFilled) {
            dredgeButton.setClickable(true);
            dredgeButton.setTextColor(getResources().getColor(R.color.houyan));
        } else {
            dredgeButton.setClickable(false);
            dredgeButton.setTextColor(getResources().getColor(R.color.text_hint_color));
        }
    }

    @Override
    public void onVerifyResult(String result) {
        // Only "1" counts as success, and it opens auto repayment with the same number that
        // onDredgeClick builds. Any other result is shown as the failure text in place of the
        // reserved-phone line.
        if ("1".equals(result)) {
            String cardNo = cardNoPrefix + cardNoInput.getText() + cardNoSuffix;
            presenter.openAutoRepayment(cardNo, p2pCard.getCardPhone());
        } else {
            reservedPhoneView.setVisibility(View.GONE);
            backReasonView.setText(result);
            backReasonView.setTextColor(getResources().getColor(R.color.houyan));
        }
    }

    /**
     * 处理存管卡弹窗中的操作：
     * 1.验证扣款授权
     * 2.验证交易密码
     * 3.校验成功后执行相应的动作
     */
    private void handleDredgeAction(int type) {
        // The checks run in a fixed order: authorization first, then the password. For example,
        // with entrust "0" the authorization dialog opens whatever type was chosen, and the chosen
        // action is neither run nor remembered.
        cardDialog.dismiss();
        if (!entrustOn.equals(accountStatus.getEntrust())) {      //验证扣款授权
            showAuthorizationDialog();
        } else if (noPwdStatus.equals(accountStatus.getPwdStatus())) {   //验证交易密码
            showChangePwdDialog();
        } else {
            switch (type) {
                case typeAutoRepay:    //开启自动还款
                    showAutoRepaymentDialog();
                    break;
                case typeChangePhone:    //变更存管预留手机号
                    presenter.changeReservedPhone(p2pCard.getCardNo());
                    break;
                case typeChangeBank:    //更换银行卡
                    // Changing the P2P bank uses the fixed type "9F", where organization cards
                    // pass their own type code.
                    openBankCardWebView("9F&rtSource=bankCard");
                    break;
                case typeRelieveCard:    //解除银行卡绑定
                    presenter.relieveCard(p2pCard.getCardNo());
                    break;
            }
        }
    }

    /**
     * 授权对话框
     */
    private void showAuthorizationDialog() {
        // Built like the other dialogs: inflated, shown through dialogManager, given its content
        // view and made non-cancelable. Only its two buttons close it.
        authorizationDialog = new Dialog(this, R.style.DepositCardDialog);
        View dialogView = LayoutInflater.from(this).inflate(R.layout.dialog_authorization, null);
        authorizationDialog.getWindow().setBackgroundDrawableResource(R.color.transparent);
        dialogManager.show(authorizationDialog, 1);
        authorizationDialog.getWindow().setContentView(dialogView);
        authorizationDialog.setCancelable(false);

        TextView authCancle = dialogView.findViewById(R.id.author_cancle);        //取消按钮
        authCancle.setOnClickListener(view -> onAuthCancelClick(view));

        TextView authOpen = dialogView.findViewById(R.id.author_open);        //立即开通按钮
        authOpen.setOnClickListener(view -> onAuthOpenClick(view));
    }


    /**
     * 创建密码修改对话框，引导用户去修改交易密码
     */
    private void showChangePwdDialog() {
        changePwdDialog = new Dialog(this, R.style.DepositCardDialog);
        View dialogView = LayoutInflater.from(this).inflate(R.layout.dialog_change_deal_pwd, null);
        changePwdDialog.getWindow().setBackgroundDrawableResource(R.color.transparent);
        dialogManager.show(changePwdDialog, 1);
        changePwdDialog.getWindow().setContentView(dialogView);
        changePwdDialog.setCancelable(false);

        TextView tvAccountRisk = dialogView.findViewById(R.id.tv_account_risk_desc);        //账户风险说明
        // Html.fromHtml lets the second sentence carry its own font colour inside a single
        // TextView.
        tvAccountRisk.setText(Html.fromHtml("为保证您的资金安全，请修改存管账户交易密码，" +
                "<font color=\"#151515\">初始密码是您的身份证后6位，字母以0代替</font>"));

        TextView cancelButton = dialogView.findViewById(R.id.tv_cancle);        //取消按钮
        cancelButton.setOnClickListener(view -> onChangePwdCancelClick(view));

        TextView changePwdButton = dialogView.findViewById(R.id.tv_change_deal_pwd);
        changePwdButton.setOnClickListener(view -> onChangePwdConfirmClick(view));
    }

    /**
     * 创建自动还款开通对话框
     */
    private void showAutoRepaymentDialog() {
        // Builds the auto repayment form: the masked card with an input for the four hidden
        // digits, the reserved phone, a send-code button and the open button, which starts
        // disabled.
        autoRepaymentDialog = new Dialog(this, R.style.DepositCardDialog);
        View dialogView = LayoutInflater.from(this).inflate(R.layout.dialog_auto_repayment, null);
        autoRepaymentDialog.getWindow().setBackgroundDrawableResource(R.color.transparent);
        dialogManager.show(autoRepaymentDialog, 1);
        autoRepaymentDialog.getWindow().setContentView(dialogView);
        autoRepaymentDialog.setCancelable(false);

        TextView cancelButton = dialogView.findViewById(R.id.tv_withhold_dredge);        //暂不开启
        cancelButton.setOnClickListener(view -> onRepaymentCancelClick(view));

        // When the P2P card number is empty or missing, cardNoPrefix and cardNoSuffix keep
        // whatever values they held before.
        if (!TextUtils.isEmpty(p2pCard.getCardNo())) {
            // For "6222021234567890" (length 16) the prefix is "62220212" and the suffix is
            // "7890". The user types the hidden "3456", giving back the full number.
            int bankCardLength = p2pCard.getCardNo().length();
            cardNoPrefix = p2pCard.getCardNo().substring(0, bankCardLength - 8);
            cardNoSuffix = p2pCard.getCardNo().substring(bankCardLength - 4);
            TextView cardNoPrefixView = dialogView.findViewById(R.id.tv_card_no_prefix);
            cardNoPrefixView.setText(cardNoPrefix);
            TextView cardNoSuffixView = dialogView.findViewById(R.id.tv_card_no_suffix);
            cardNoSuffixView.setText(cardNoSuffix);
        }

        reservedPhoneView = dialogView.findViewById(R.id.tv_reserved_phone);
        // Shows the reserved phone of the P2P card with its middle digits masked.
        reservedPhoneView.setText(maskPhone(p2pCard.getCardPhone()));

        TextView entrustAgreement = dialogView.findViewById(R.id.tv_entrust_agreement);
        entrustAgreement.setOnClickListener(view -> onEntrustAgreementClick(view));

        dredgeButton = dialogView.findViewById(R.id.tv_immediately_dredge);
        // Registering the click listener below makes the view clickable again, and
        // updateDredgeButton at the end sets the real state.
        dredgeButton.setClickable(false);
        dredgeButton.setOnClickListener(view -> onDredgeClick(view));
        verifyCodeView = dialogView.findViewById(R.id.tv_verify_code);
        verifyCodeView.setOnClickListener(view -> onSendCodeClick(view));

        cardNoInput = dialogView.findViewById(R.id.cardNoInput);
        verifyCodeInput = dialogView.findViewById(R.id.et_verify_code);
        backReasonView = dialogView.findViewById(R.id.tv_back_reason);

        // Only onTextChanged acts: each edit of the code field re-checks whether the button may be
        // enabled.
        TextWatcher textWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                updateDredgeButton();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        };
        verifyCodeInput.addTextChangedListener(textWatcher);
        cardNoInput.setOnChangeTextListener(this::onInputChanged);
        // A reopened dialog starts empty: the fill flags and the sign flow of an earlier one are
        // not kept.
        signApply = null;
        // Applies the disabled state for the new empty inputs and resets cardNoFilled and
        // verifyCodeFilled.
        updateDredgeButton();
    }

    private void openBankCardWebView(String status) {
        // The status string is appended as is, so any extra parameters it holds (such as
        // "&rtSource=bankCard") become part of the query.
        String url = WankaWxUrls.CHANGE_BANK_CARD + "?type=" + status;
        WebViewRouter.startWebViewActivity(this, url, false);

    }

    private String maskCardNo(String cardNo) {
        // An empty or missing number shows the placeholder digits "6666". Otherwise the last 4 are
        // kept, so "6222021234567890" becomes "**** **** **** 7890".
        if (cardNo == null || cardNo.isEmpty()) {
            cardNo = "6666";
        } else {
            cardNo = cardNo.substring(cardNo.length() - 4);
        }
        return "**** **** **** " + cardNo;
    }

    private String maskPhone(String phone) {
        // Keeps the first 3 and last 4 characters, so "13812345678" becomes "138****5678". An
        // empty phone shows "****" alone.
        return phone.isEmpty() ? "****" : phone.substring(0, 3) + "****" + phone.substring(phone.length() - 4);
    }

    private void refreshBankCards() {
        // The list is cleared in place because the current adapter holds this same instance.
        if (orgCards != null && orgCards.size() > 0) {
            orgCards.clear();
        }

        ar_p2p.setVisibility(View.GONE);
        for (int i = 0; i < bindCards.size(); i++) {
            if ("1".equals(bindCards.get(i).getType())) {
                // If several type "1" cards are present, each overwrites p2pCard and the row, so
                // the last one wins.
                p2pCard = bindCards.get(i);
                ar_p2p.setVisibility(View.VISIBLE);
                GlideUtils.loadImage(this, bindCards.get(i).getCardUrl(), R.drawable.public_bank_bg, img_p2p);
                tv_p2p_status.setText(bindCards.get(i).getStatusMsg());
                tv_p2p_card_no.setText(maskCardNo(bindCards.get(i).getCardNo()));
                // Status "9" hides the P2P more button. Any other status shows it again and asks
                // the presenter for the P2P card status.
                if ("9".equals(bindCards.get(i).getCardStatus())) {
                    tv_p2p.setVisibility(View.GONE);
                } else {
                    tv_p2p.setVisibility(View.VISIBLE);
                    // The P2P card status is requested only while the more button is visible.
                    presenter.queryP2pCardStatus();
                }
            } else {
                orgCards.add(bindCards.get(i));
            }
        }
        // With no organization cards, no new adapter is set. The previous adapter shows orgCards,
        // which was just cleared, so it is told that its rows are gone.
        if (orgCards == null || orgCards.size() == 0) {
            if (rv_list.getAdapter() != null) {
                rv_list.getAdapter().notifyDataSetChanged();
            }
            return;
        }
        // A new adapter is built on every refresh that has organization cards. Its row clicks are
        // routed to onOrgCardPractiseClick.
        OrganizationBankAdapter adapter = new OrganizationBankAdapter(this, orgCards);
        adapter.setItemClickListener((view, tag, position) -> onOrgCardPractiseClick(view, tag, position));
        rv_list.setAdapter(adapter);
    }
}

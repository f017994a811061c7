/*
 * Shows the phone-number login dialog. From it the user can request an SMS code, enter it and log
 * in, or switch to the account/password, guest or quick-login views. init builds and shows the
 * dialog, binds widgets by resource name, creates the SMS presenter and the countdown, and then
 * wires the clicks, so it must run first. Login hands the phone number and code to
 * GCOLoginPresenter with this view and locks the start button until gcoUpdateUI restores it or
 * gcoViewDismiss closes the dialog. isFirstLogin, kept from init, decides whether a back button
 * shows and is forwarded to the account, guest and login calls.
 */
package com.bradaza.gcsdk.view;

import android.app.Activity;
import android.app.AlertDialog;
import android.graphics.Color;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.Toast;

import com.bradaza.gcsdk.config.GCOSysConfig;
import com.bradaza.gcsdk.presenter.GCOGetSmsCodePresenter;
import com.bradaza.gcsdk.presenter.GCOLoginPresenter;
import com.bradaza.gcsdk.utils.GCODialogUtil;
import com.bradaza.gcsdk.utils.GCOTimeCountUtil;

public class GCOFirstLoginView implements GCOBaseView {
    /**
     * Lazily created shared instance. Each init overwrites its dialog, widgets, presenter and
     * countdown.
     */
    protected static GCOFirstLoginView Instance = null;
    private AlertDialog gcPhoneCodeLoginDialog;
    private Activity mContext;
    private boolean isFirstLogin = false;
    private EditText gc_account;
    private Button getAuthCodeBtn;
    private EditText authCodeET;
    private Button startGameBtn;
    private View quickGameBtn;
    private View gcAccountBtn;
    private ImageButton back_btn;
    private GCOTimeCountUtil timeCount;
    private GCOGetSmsCodePresenter gcoGetSmsCodePresenter;
    private String gcPhoneNum;
    private String authCode;

    public static GCOFirstLoginView getInstance() {
        if (Instance == null) {
            Instance = new GCOFirstLoginView();
        }
        return Instance;
    }

    public void init(final Activity context, boolean isFirstLogin) {
        this.mContext = context;
        this.isFirstLogin = isFirstLogin;
        // A new SMS presenter bound to this view is made on every init.
        gcoGetSmsCodePresenter = new GCOGetSmsCodePresenter(this);

        gcPhoneCodeLoginDialog = new AlertDialog.Builder(context, context.getResources()
                .getIdentifier("BwDialog", "style", context.getPackageName())).create();
        // Not cancelable, so the dialog closes only through its buttons or the dismiss methods.
        gcPhoneCodeLoginDialog.setCancelable(false);
        Window beginLoginWindow = gcPhoneCodeLoginDialog.getWindow();
        // show() comes before setContentView so that the custom layout replaces the dialog's
        // default content.
        gcPhoneCodeLoginDialog.show();
        beginLoginWindow.setContentView(context.getResources()
                .getIdentifier("gc_login_phone_authcode_dialog", "layout", context.getPackageName()));

        // Clearing this flag lets the phone and code fields bring up the soft keyboard.
        beginLoginWindow.clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        gcAccountBtn = beginLoginWindow.findViewById(context.getResources()
                .getIdentifier("gcAccountLayout", "id", context.getPackageName()));
        getAuthCodeBtn = (Button) beginLoginWindow.findViewById(context.getResources()
                .getIdentifier("getAuthCodeBtn", "id", context.getPackageName()));
        gc_account = (EditText) beginLoginWindow.findViewById(context.getResources()
                .getIdentifier("gc_account", "id", context.getPackageName()));
        authCodeET = (EditText) beginLoginWindow.findViewById(context.getResources()
                .getIdentifier("authCodeET", "id", context.getPackageName()));
        startGameBtn = (Button) beginLoginWindow.findViewById(context.getResources()
                .getIdentifier("startGameBtn", "id", context.getPackageName()));
        quickGameBtn = beginLoginWindow.findViewById(context.getResources()
                .getIdentifier("quickGameLayout", "id", context.getPackageName()));
        back_btn = (ImageButton) beginLoginWindow.findViewById(context.getResources()
                .getIdentifier("back_btn", "id", context.getPackageName()));
        if (isFirstLogin) {
            back_btn.setVisibility(View.GONE);
        } else {
            back_btn.setVisibility(View.VISIBLE);
        }
        // Countdown tied to the code button, built with a 61050 ms total and a 1000 ms step. It is
        // started only after the phone number passes validation.
        timeCount = new GCOTimeCountUtil(getAuthCodeBtn, 61050L, 1000L);
        setOnClick();
    }

    private void setOnClick() {
        GCODialogUtil.setOnDismissListener(mContext, gcPhoneCodeLoginDialog);
        gcAccountBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This dialog is closed before the account/password view opens. isFirstLogin is
                // passed on so that view gets the same first-login state.
                dialogDismiss();
                GCOAccountPsdLoginView.getInstance().init(mContext, isFirstLogin);
            }
        });
        getAuthCodeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                gcPhoneNum = gc_account.getText().toString().trim();
                // A phone number is accepted only if it is 11 characters, starts with "1" and has
                // a second character that is neither "1" nor "2". For example, "15" followed by
                // nine digits passes, while "12" followed by nine digits fails. The length test
                // comes first, so substring(1, 2) is never reached on a string shorter than 2.
                if (gcPhoneNum == null || gcPhoneNum.length() != 11 || !gcPhoneNum.startsWith("1")
                        || gcPhoneNum.substring(1, 2).equals("1")
                        || gcPhoneNum.substring(1, 2).equals("2")) {
                    Toast.makeText(mContext, "请输入正确的手机号", Toast.LENGTH_SHORT).show();
                } else {
                    // The countdown starts as soon as the number is accepted, before the code
                    // request is made.
                    timeCount.start();
                    gcoGetSmsCodePresenter.getSmsCode(mContext, gcPhoneNum, GCOSysConfig.SMS_LOGIN);
                }
            }
        });
        startGameBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                authCode = authCodeET.getText().toString().trim();
                gcPhoneNum = gc_account.getText().toString().trim();
                // Same phone rule as the code button, checked again because the field may have
                // been edited after the code was requested.
                if (gcPhoneNum == null || gcPhoneNum.length() != 11 || !gcPhoneNum.startsWith("1")
                        || gcPhoneNum.substring(1, 2).equals("1")
                        || gcPhoneNum.substring(1, 2).equals("2")) {
                    Toast.makeText(mContext, "请输入正确的手机号", Toast.LENGTH_SHORT).show();
                } else {
                    // The code must be exactly 6 characters after trim. Its characters themselves
                    // are not checked here.
                    if (authCode == null || authCode.length() != 6) {
                        Toast.makeText(mContext, "请填写正确验证码", Toast.LENGTH_SHORT).show();
                    } else {
                        // The button is relabelled, greyed and made unclickable so a second tap
                        // cannot start another login. gcoUpdateUI undoes all four changes.
                        startGameBtn.setText("正在登录，请稍后...");
                        startGameBtn.setBackgroundColor(Color.parseColor("#ffffff"));
                        startGameBtn.setTextColor(Color.parseColor("#666666"));
                        startGameBtn.setClickable(false);
                        GCOLoginPresenter.getInstance()
                                .firstLogin(mContext, authCode, gcPhoneNum, isFirstLogin, GCOFirstLoginView.this);
                    }
                }
            }
        });
        quickGameBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The guest view receives this dialog instead of it being dismissed here, so any
                // closing is left to that view.
                GCOGuestLoginView.getInstance()
                        .init(mContext, gcPhoneCodeLoginDialog, isFirstLogin);
            }
        });
        back_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The quick-login view is opened first, then this dialog is closed. isFirstLogin
                // is not passed along.
                GCOQuickLoginView.getInstance().init(mContext);
                dialogDismiss();
            }
        });
    }

    public void dialogDismiss() {
        if (gcPhoneCodeLoginDialog != null) {
            gcPhoneCodeLoginDialog.dismiss();
        }
    }

    @Override
    public void loginFail() {

    }

    @Override
    public void gcoUpdateUI(String promptMode, String msg) {
        // Restores the start button to its clickable state on every update, whatever the message.
        if (startGameBtn != null ) {
            startGameBtn.setClickable(true);
            startGameBtn.setText("进入游戏");
            startGameBtn.setBackgroundColor(Color.parseColor("#43b3fb"));
            startGameBtn.setTextColor(Color.parseColor("#ffffff"));
        }
        if(mContext != null) {
            // Only "Dialog" and "Toast" show anything. Any other promptMode just restores the
            // button. The "Dialog" form uses the default style and has one button with no
            // listener.
            if ("Dialog".equals(promptMode)) {
                AlertDialog.Builder ab = new AlertDialog.Builder(mContext);
                ab.setMessage(msg).setTitle("警告").setPositiveButton("确定", null).show();
            } else if ("Toast".equals(promptMode)) {
                Toast.makeText(mContext, msg, Toast.LENGTH_LONG).show();
            }
        }
    }

    @Override
    public void gcoViewDismiss(int status) {
        if (gcPhoneCodeLoginDialog != null) {
            gcPhoneCodeLoginDialog.dismiss();
        }
    }

    /**
     * Returns the current dialog, or null before the first init.
     */
    public AlertDialog getGcPhoneCodeLoginDialog() {
        return gcPhoneCodeLoginDialog;
    }
}

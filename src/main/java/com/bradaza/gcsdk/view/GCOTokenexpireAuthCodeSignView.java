/*
 * Shows a dialog that cannot be cancelled and re-verifies one account by SMS code, using the
 * username and account type passed to init. The user requests a code, which is allowed only when
 * the username has an 11-digit phone shape. The user then enters a 6-character code, which start
 * game sends with the username to the login presenter's firstLogin; gcoUpdateUI re-enables the
 * button when the presenter reports back. Other buttons switch to the password view, the
 * first-login view or back to quick login, and each dismisses this dialog. init must run before
 * any click, because it assigns the views, presenter and timer.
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
import android.widget.TextView;
import android.widget.Toast;

import com.bradaza.gcsdk.config.GCOSysConfig;
import com.bradaza.gcsdk.presenter.GCOGetSmsCodePresenter;
import com.bradaza.gcsdk.presenter.GCOLoginPresenter;
import com.bradaza.gcsdk.utils.GCODialogUtil;
import com.bradaza.gcsdk.utils.GCOTimeCountUtil;

/** 令牌过期后验证码登录的窗口 */
public class GCOTokenexpireAuthCodeSignView implements GCOBaseView {

    /**
     * A single static instance from getInstance; each init call overwrites its account fields and
     * views.
     */
    protected static GCOTokenexpireAuthCodeSignView Instance = null;

    private Activity mContext;

    private AlertDialog gc_tokenexpire_authcode_sign_dialog;

    private Button startGameBtn, getAuthCodeBtn;
    private EditText authCodeET;
    private View psd_sign, otherAccount;
    private GCOTimeCountUtil timeCount;

    private String authCode;
    private String gcUserName, gcAccountType;
    private TextView gc_tokenexpire_tip;
    private ImageButton back_btn;

    public static GCOTokenexpireAuthCodeSignView getInstance() {
        if (Instance == null) Instance = new GCOTokenexpireAuthCodeSignView();
        return Instance;
    }

    /**
     * The username and account type are kept in fields because the click handlers read them later
     * and pass them on to the password view.
     */
    public void init(Activity context, String gcUserName, String gcAccountType) {
        this.mContext = context;
        this.gcUserName = gcUserName;
        this.gcAccountType = gcAccountType;

        //创建验证码登录短信验证码获取请求
        gcoGetSmsCodePresenter = new GCOGetSmsCodePresenter(this);

        gc_tokenexpire_authcode_sign_dialog = new AlertDialog.Builder(context, context.getResources().getIdentifier("BwDialog", "style", context.getPackageName())).create();
        gc_tokenexpire_authcode_sign_dialog.show();
        gc_tokenexpire_authcode_sign_dialog.setCancelable(false);
        Window window = gc_tokenexpire_authcode_sign_dialog.getWindow();
        window.setContentView(context.getResources().getIdentifier("gc_tokenexpire_authcode_dialog", "layout", context.getPackageName()));
        window.clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);

        //验证哪组账号
        gc_tokenexpire_tip = window.findViewById(context.getResources().getIdentifier("gc_tokenexpire_tip", "id", context.getPackageName()));
        // The displayed name masks positions 3 to 6 for phone accounts, so "13912345678" becomes
        // "139****5678".
        String tip = gcUserName;
        if ("phone".equals(gcAccountType)) {
            char[] chars = tip.toCharArray();
            for (int i = 0; i < chars.length; i++) {
                if (i > 2 && i < 7) {
                    chars[i] = '*';
                }
            }
            tip = String.valueOf(chars);
        }
        gc_tokenexpire_tip.setText("正在对账号" + tip + "进行验证");

        startGameBtn = window.findViewById(context.getResources().getIdentifier("startGameBtn", "id", context.getPackageName()));
        getAuthCodeBtn = window.findViewById(context.getResources().getIdentifier("getAuthCodeBtn", "id", context.getPackageName()));
        authCodeET = window.findViewById(context.getResources().getIdentifier("authCodeET", "id", context.getPackageName()));
        psd_sign = window.findViewById(context.getResources().getIdentifier("psd_sign", "id", context.getPackageName()));
        otherAccount = window.findViewById(context.getResources().getIdentifier("otherAccount", "id", context.getPackageName()));
        back_btn = window.findViewById(context.getResources().getIdentifier("back_btn", "id", context.getPackageName()));

        //初始化获取验证码重复请求计时器
        timeCount = new GCOTimeCountUtil(getAuthCodeBtn, 61050L, 1000L);

        setonClick();
    }

    private void setonClick() {
        //设置弹窗关闭监听
        GCODialogUtil.setOnDismissListener(mContext, gc_tokenexpire_authcode_sign_dialog);

        getAuthCodeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The null check comes first and the length-11 check protects substring(1, 2).
                // "13912345678" passes, while "11912345678", "12912345678" and any 10-digit name
                // are rejected.
                if (gcUserName == null || gcUserName.length() != 11 || !gcUserName.startsWith("1") || gcUserName.substring(1, 2).equals("1") || gcUserName.substring(1, 2).equals("2")) {
                    //该账号不是手机号
                    Toast.makeText(mContext, "该账号不是手机号", Toast.LENGTH_SHORT).show();
                } else {
                    // The timer starts before the SMS request is sent.
                    timeCount.start();
                    //请求获取验证码
                    gcoGetSmsCodePresenter.getSmsCode(mContext, gcUserName, GCOSysConfig.SMS_LOGIN);
                }
            }
        });

        startGameBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                authCode = authCodeET.getText().toString().trim();
                // The input is trimmed, then only its length is checked: exactly 6 characters,
                // with no digit test.
                if (authCode == null || authCode.length() != 6) {
                    //请填写正确验证码
                    Toast.makeText(mContext, "请填写正确验证码", Toast.LENGTH_SHORT).show();
                } else {
                    startGameBtn.setText("正在进入登陆，请稍后...");
                    startGameBtn.setBackgroundColor(Color.parseColor("#ffffff"));
                    startGameBtn.setTextColor(Color.parseColor("#666666"));
                    startGameBtn.setClickable(false);
                    // The button stays disabled until gcoUpdateUI runs.
                    GCOLoginPresenter.getInstance().firstLogin(mContext, authCode, gcUserName, false, GCOTokenexpireAuthCodeSignView.this);
                }
            }
        });
        psd_sign.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //把当前的账号传进去
                GCOTokenexpirePsdSignView.getInstance().init(mContext, gcUserName, gcAccountType);
                gc_tokenexpire_authcode_sign_dialog.dismiss();
            }
        });
        otherAccount.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                GCOFirstLoginView.getInstance().init(mContext, false);
                gc_tokenexpire_authcode_sign_dialog.dismiss();
            }
        });
        back_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Going back rebuilds the quick-login dialog, which re-reads the stored accounts.
                GCOQuickLoginView.getInstance().init(mContext);
                gc_tokenexpire_authcode_sign_dialog.dismiss();
            }
        });
    }

    /**
     * Declared here but assigned in init; it is null until init has run.
     */
    private GCOGetSmsCodePresenter gcoGetSmsCodePresenter;

    @Override
    public void loginFail() {

    }

    @Override
    public void gcoViewDismiss(int code) {
        if (gc_tokenexpire_authcode_sign_dialog != null)
            gc_tokenexpire_authcode_sign_dialog.dismiss();
    }

    @Override
    public void gcoUpdateUI(String modeStr, String message) {

        if (startGameBtn != null) {
            // Restores the button after login; the null check covers a call before init.
            startGameBtn.setClickable(true);
            startGameBtn.setText("进入游戏");
            startGameBtn.setBackgroundColor(Color.parseColor("#43b3fb"));
            startGameBtn.setTextColor(Color.parseColor("#ffffff"));
        }

        if (mContext != null) {
            // "Dialog" shows an alert and "Toast" a long toast; other modes only restore the
            // button.
            if ("Dialog".equals(modeStr)) {
                AlertDialog.Builder ab = new AlertDialog.Builder(mContext);
                ab.setMessage(message).setTitle("警告")
                        .setPositiveButton("确定", null).show();
            } else if ("Toast".equals(modeStr)) {
                Toast.makeText(mContext, message, Toast.LENGTH_LONG).show();
            }
        }

    }


}

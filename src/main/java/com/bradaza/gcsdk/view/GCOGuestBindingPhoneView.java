/*
 * Shows a non-cancelable dialog in which a guest enters a phone number and an SMS code to bind
 * that phone to the account. getInstance returns one shared instance, and init must run before any
 * click can happen, since it builds the dialog, looks up the widgets by resource name and wires
 * their listeners. The code button checks the number, starts a countdown on itself and asks the
 * SMS presenter for a bind code. The bind button checks both fields, locks itself and passes this
 * view to the login presenter as the callback target, whose results arrive through gcoUpdateUI or
 * gcoViewDismiss.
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

/**
 * 游客绑定手机号页面
 * */
public class GCOGuestBindingPhoneView  implements GCOBaseView {

    /**
     * Created lazily on first getInstance call; each later init replaces the context, dialog,
     * presenter, timer and widgets this instance holds.
     */
    protected static GCOGuestBindingPhoneView Instance = null;
    private String gcPhoneNum;
    private String authCode;
    private Activity mContext;
    private Button getAuthCodeBtn,bindingPhoneBtn;
    private EditText gc_account,authCodeET;
    private AlertDialog gcGuestBindingPhoneDialog;
    private GCOTimeCountUtil timeCount;
    private ImageButton gcCloseBtn;
    private GCOGetSmsCodePresenter gcoGetSmsCodePresenter;
    /**
     * Passed through unchanged to guestBindingPhone on each bind request.
     */
    private boolean isNeedLogin = false;

    public static GCOGuestBindingPhoneView getInstance(){
        if (Instance == null){
            Instance = new GCOGuestBindingPhoneView();
        }
        return Instance;
    }

    public void init(Activity context,boolean isNeedLogin) {
        this.mContext = context;
        this.isNeedLogin = isNeedLogin;
        gcoGetSmsCodePresenter = new GCOGetSmsCodePresenter(this);
        // The dialog theme is looked up by name in the host app's package at runtime.
        gcGuestBindingPhoneDialog = new AlertDialog.Builder(context,context.getResources().getIdentifier("BwDialog", "style", context.getPackageName())).create();
        gcGuestBindingPhoneDialog.setCancelable(false);
        Window beginLoginWindow = gcGuestBindingPhoneDialog.getWindow();
        // Shown before the window content is replaced, because AlertDialog installs its own layout
        // when first shown and would overwrite a custom one set earlier.
        gcGuestBindingPhoneDialog.show();
        beginLoginWindow.setContentView(context.getResources().getIdentifier("gc_guest_bindingphone_dialog","layout", context.getPackageName()));
        // AlertDialog sets this flag when it has no focusable views of its own; clearing it lets
        // the soft keyboard appear for the two input fields.
        beginLoginWindow.clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        getAuthCodeBtn = (Button) beginLoginWindow.findViewById(context.getResources().getIdentifier("getAuthCodeBtn", "id", context.getPackageName()));
        gc_account = (EditText) beginLoginWindow.findViewById(context.getResources().getIdentifier("gc_account", "id", context.getPackageName()));
        authCodeET = (EditText) beginLoginWindow.findViewById(context.getResources().getIdentifier("authCodeET", "id", context.getPackageName()));
        bindingPhoneBtn = (Button) beginLoginWindow.findViewById(context.getResources().getIdentifier("bindingPhoneBtn", "id", context.getPackageName()));
        gcCloseBtn = (ImageButton) beginLoginWindow.findViewById(context.getResources().getIdentifier("gcCloseBtn", "id", context.getPackageName()));
        // The countdown is bound to the code button and runs 61050 ms in 1000 ms ticks; a fresh
        // timer is made on every init.
        timeCount = new GCOTimeCountUtil(getAuthCodeBtn, 61050L, 1000L);
        setOnClick();
    }
    private void setOnClick() {
        GCODialogUtil.setOnDismissListener(mContext,gcGuestBindingPhoneDialog);
        // 获取短信
        getAuthCodeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                gcPhoneNum = gc_account.getText().toString().trim();
                // The number must be 11 characters after trimming, start with 1 and have a second
                // character other than 1 or 2; for example 13800000000 passes and 12800000000
                // fails. The length check runs first, so substring(1, 2) always has a character to
                // read.
                if (gcPhoneNum != null && gcPhoneNum.length() == 11 && gcPhoneNum.startsWith("1") && !gcPhoneNum.substring(1, 2).equals("1") && !gcPhoneNum.substring(1, 2).equals("2")){
                    // The countdown starts before the request is sent, so the button counts down
                    // whatever the request's outcome.
                    timeCount.start();
                    gcoGetSmsCodePresenter.getSmsCode(mContext,gcPhoneNum, GCOSysConfig.SMS_BIND);
                }else{
                    Toast.makeText(mContext, "请输入正确的手机号", Toast.LENGTH_SHORT).show();
                }
            }
        });

        // 确定
        bindingPhoneBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                authCode = authCodeET.getText().toString().trim();
                gcPhoneNum = gc_account.getText().toString().trim();
                // The same number rule is checked again, since the field may have been edited
                // after the code was requested.
                if (gcPhoneNum != null && gcPhoneNum.length() == 11 && gcPhoneNum.startsWith("1") && !gcPhoneNum.substring(1,2).equals("1") && !gcPhoneNum.substring(1,2).equals("2")) {
                    // Only the length of the code is checked: exactly 6 characters after trimming.
                    if (authCode != null && authCode.length() == 6) {
                        // The button is greyed and made unclickable so a second tap cannot send a
                        // second bind request; gcoUpdateUI restores it.
                        bindingPhoneBtn.setText("正在绑定，请稍后...");
                        bindingPhoneBtn.setBackgroundColor(Color.parseColor("#ffffff"));
                        bindingPhoneBtn.setTextColor(Color.parseColor("#666666"));
                        bindingPhoneBtn.setClickable(false);
                        // GCOGuestBindingPhoneView.this passes the view itself, not the click
                        // listener, as the callback target.
                        GCOLoginPresenter.getInstance().guestBindingPhone(mContext,authCode,gcPhoneNum,isNeedLogin,GCOGuestBindingPhoneView.this);
                    } else {
                        Toast.makeText(mContext, "请填写正确验证码", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(mContext, "请输入正确的手机号", Toast.LENGTH_SHORT).show();
                }
            }
        });

        gcCloseBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The presenter is told the bind was cancelled before the dialog closes.
                GCOLoginPresenter.getInstance().notifyBindCancelResult();
                dialogDismiss();
            }
        });
    }

    /**
     * The null check covers calls made before init has created the dialog.
     */
    public void dialogDismiss(){
        if (gcGuestBindingPhoneDialog != null) {
            gcGuestBindingPhoneDialog.dismiss();
        }
    }

    /**
     * The status argument is ignored; this closes the binding dialog and then each of three other
     * login dialogs, but only if it has been created and is still showing.
     */
    @Override
    public void gcoViewDismiss(int status){
        if (gcGuestBindingPhoneDialog!=null){
            gcGuestBindingPhoneDialog.dismiss();
        }
        if (GCOAccountPsdLoginView.getInstance().getGcAccountPsdLoginDialog() != null && GCOAccountPsdLoginView.getInstance().getGcAccountPsdLoginDialog().isShowing()) {
            GCOAccountPsdLoginView.getInstance().dialogDismiss();
        }
        if (GCOFirstLoginView.getInstance().getGcPhoneCodeLoginDialog() != null && GCOFirstLoginView.getInstance().getGcPhoneCodeLoginDialog().isShowing()) {
            GCOFirstLoginView.getInstance().dialogDismiss();
        }
        if (GCOQuickLoginView.getInstance().getGc_quick_login_dialog() != null && GCOQuickLoginView.getInstance().getGc_quick_login_dialog().isShowing()) {
            GCOQuickLoginView.getInstance().getGc_quick_login_dialog().dismiss();
        }
    }

    /**
     * First restores the bind button to its idle, clickable state, then shows msg as an alert
     * titled 警告 for "Dialog" or a long toast for "Toast"; the match is exact and case-sensitive,
     * and any other mode shows nothing.
     */
    @Override
    public void gcoUpdateUI(String promptMode, String msg) {
        if(bindingPhoneBtn!=null){
            bindingPhoneBtn.setClickable(true);
            bindingPhoneBtn.setText("绑定手机");
            bindingPhoneBtn.setBackgroundColor(Color.parseColor("#43b3fb"));
            bindingPhoneBtn.setTextColor(Color.parseColor("#ffffff"));
        }
        if (mContext!=null){
            //提示,dialog
            if ("Dialog".equals(promptMode)) {
                AlertDialog.Builder ab = new AlertDialog.Builder(mContext);
                ab.setMessage(msg).setTitle("警告").setPositiveButton("确定", null).show();
            }else if ("Toast".equals(promptMode)){
                Toast.makeText(mContext,msg,Toast.LENGTH_LONG).show();
            }
        }
    }

    /**
     * Left empty, so a login failure reported to this view has no effect.
     */
    @Override
    public void loginFail() {

    }
}

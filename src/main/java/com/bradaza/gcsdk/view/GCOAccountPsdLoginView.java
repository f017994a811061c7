/*
 * Shows the account-and-password login dialog and routes its buttons to the phone-number, guest
 * and forgot-password views or to GCOLoginPresenter. getInstance hands out one shared instance,
 * and init creates the dialog and looks up every widget by resource name. A valid start-game tap
 * locks the button and passes the credentials and this view to the presenter. gcoUpdateUI restores
 * the button and shows a message, and gcoViewDismiss or dialogDismiss close the dialog.
 */
package com.bradaza.gcsdk.view;

import android.app.Activity;
import android.app.AlertDialog;
import android.graphics.Color;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.Toast;

import com.bradaza.gcsdk.presenter.GCOLoginPresenter;
import com.bradaza.gcsdk.utils.GCODialogUtil;

/**
 * 描述：密码登录View
 */

public class GCOAccountPsdLoginView implements GCOBaseView {
    /**
     * Created on the first getInstance call and kept afterwards; each init call builds a new
     * dialog and rebinds the fields to it.
     */
    protected static GCOAccountPsdLoginView Instance = null;//单例
    private Activity mContext;//activity引用

    /**
     * Passed unchanged to the phone-number view, the guest view and the presenter.
     */
    private boolean isFirstLogin = false;

    private AlertDialog gcAccountPsdLoginDialog;//账号密码登录弹窗
    private ImageButton gcPhoneNumBtn;//切换手机号登录
    private ImageView setPsdVisible;//密码可见切换
    private EditText gc_account;//帐号
    private EditText gc_password;//密码
    private Button startGameBtn;//开始游戏
    private View quickGameLayout;//快速试玩
    private View forgetPwdLayout;//忘记密码
    /**
     * These hold the trimmed input from the latest start-game tap.
     */
    private String gcAccountStr;//帐号
    private String gcPasswordStr;//密码

    public static GCOAccountPsdLoginView getInstance(){
        if(Instance == null) {
            Instance = new GCOAccountPsdLoginView();
        }
        return Instance;
    }

    /**
     * 初始化View
     * @param context
     */
    public void init(Activity context,Boolean isFirstLogin){
        this.mContext = context;
        this.isFirstLogin = isFirstLogin;
        // The dialog style is looked up at runtime by the resource name "BwDialog".
        gcAccountPsdLoginDialog = new AlertDialog.Builder(context,
                context.getResources().getIdentifier("BwDialog", "style", context.getPackageName())).create();
        // show() comes before setContentView so that the AlertDialog has built its own content,
        // which the custom layout then replaces.
        gcAccountPsdLoginDialog.show();
        // Back presses and outside touches do not close the dialog; only the dismiss methods and
        // the listeners below close it.
        gcAccountPsdLoginDialog.setCancelable(false);
        Window window = gcAccountPsdLoginDialog.getWindow();
        window.setContentView(context.getResources().getIdentifier("gc_login_account_dialog", "layout",
                context.getPackageName()));
        // Widget ids are resolved by name. Each name must exist in the layout, because setOnClick
        // calls a method on every one of these widgets.
        gcPhoneNumBtn = (ImageButton)window.findViewById(context.getResources().getIdentifier("gcPhoneNumBtn", "id",
                context.getPackageName()));
        setPsdVisible = (ImageView)window.findViewById(context.getResources().getIdentifier("setPsdVisible", "id",
                context.getPackageName()));
        gc_account = (EditText)window.findViewById(context.getResources().getIdentifier("gc_account", "id",
                context.getPackageName()));
        gc_password = (EditText)window.findViewById(context.getResources().getIdentifier("gc_password", "id",
                context.getPackageName()));
        startGameBtn = (Button)window.findViewById(context.getResources().getIdentifier("startGameBtn", "id",
                context.getPackageName()));
        quickGameLayout = window.findViewById(context.getResources().getIdentifier("quickGameLayout", "id",
                context.getPackageName()));
        forgetPwdLayout = window.findViewById(context.getResources().getIdentifier("forgetPwdLayout", "id",
                context.getPackageName()));
        // Clearing FLAG_ALT_FOCUSABLE_IM lets the text fields in the dialog bring up the soft
        // keyboard.
        window.clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        setOnClick();
    }

    /**
     * 监听事件
     */
    private void setOnClick(){
        GCODialogUtil.setOnDismissListener(mContext,gcAccountPsdLoginDialog);
        //电话号码登录，跳转手机号登录
        gcPhoneNumBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closes this dialog before the phone-number view opens its own.
                dialogDismiss();
                GCOFirstLoginView.getInstance().init(mContext,isFirstLogin);
            }
        });
        //密码可见与不可见
        setPsdVisible.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        //设置EditText文本为可见的
                        gc_password.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                        // Changing the transformation method moves the cursor, so it is put back
                        // at the end. The password shows only while the icon is held down.
                        gc_password.setSelection(gc_password.length());
                        break;
                    case MotionEvent.ACTION_UP: //设置EditText文本为隐藏的
                        gc_password.setTransformationMethod(PasswordTransformationMethod.getInstance());
                        gc_password.setSelection(gc_password.length());
                        break;
                }
                // Returning false lets the view's normal touch handling continue.
                return false;
            }
        });

        /**
         * 点击开始游戏
         */
        startGameBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                gcAccountStr = gc_account.getText().toString().trim();
                gcPasswordStr = gc_password.getText().toString().trim();
                // After trimming, the account must be 6 to 15 characters and the password 6 to 16.
                // For example, "abc12" has 5 characters, so it is rejected with a toast and
                // nothing is sent.
                if(gcAccountStr==null || gcAccountStr.length() > 15 || gcAccountStr.length() < 6){
                    Toast.makeText(mContext, "请输入正确的账号", Toast.LENGTH_LONG).show();
                    return;
                }
                if(gcPasswordStr==null || gcPasswordStr.length() > 16 || gcPasswordStr.length() < 6){
                    Toast.makeText(mContext, "请输入正确的密码", Toast.LENGTH_LONG).show();
                    return;
                }
                startGameBtn.setText("正在登录，请稍后...");
                startGameBtn.setBackgroundColor(Color.parseColor("#ffffff"));
                startGameBtn.setTextColor(Color.parseColor("#666666"));
                // The button stays unclickable and grey until gcoUpdateUI restores it, which stops
                // repeated submissions.
                startGameBtn.setClickable(false);
                GCOLoginPresenter.getInstance().accountLogin(mContext,gcAccountStr,gcPasswordStr,
                        isFirstLogin,GCOAccountPsdLoginView.this);
            }
        });

        /**
         * 点击 快速试玩进入游戏
         */
        quickGameLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This dialog is passed to the guest view and is not dismissed here.
                GCOGuestLoginView.getInstance().init(mContext,gcAccountPsdLoginDialog,isFirstLogin);
            }
        });

        /**
         * 点击 忘记密码
         */
        forgetPwdLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The login dialog stays open behind the forgot-password view.
                GCOForgetPsdView.getInstance().init(mContext);
            }
        });

    }

    /**
     * 释放Dialog
     */
    public void dialogDismiss(){
        if(gcAccountPsdLoginDialog!=null){
            gcAccountPsdLoginDialog.dismiss();
        }
    }

    @Override
    public void gcoViewDismiss(int code) {
        // The code argument does not change anything; the dialog is dismissed whatever its value.
        if(gcAccountPsdLoginDialog !=null){
            gcAccountPsdLoginDialog.dismiss();
        }
    }

    @Override
    public void loginFail() {

    }

    @Override
    public void gcoUpdateUI(String promptMode, String message) {
        /**
         * 还原进入游戏按钮的文字与样式，并恢复可点击
         */
        if(startGameBtn!=null){
            // The button is reset to its idle text and colours first, so every update makes login
            // possible again.
            startGameBtn.setClickable(true);
            startGameBtn.setText("进入游戏");
            startGameBtn.setBackgroundColor(Color.parseColor("#43b3fb"));
            startGameBtn.setTextColor(Color.parseColor("#ffffff"));
        }
        if(mContext != null){
            // promptMode is compared exactly: "Dialog" shows an alert, "Toast" shows a toast, and
            // any other value, including null, only restores the button.
            if("Dialog".equals(promptMode)){
                AlertDialog.Builder ab = new AlertDialog.Builder(mContext);
                ab.setMessage(message).setTitle("警告")
                        .setPositiveButton("确定", null).show();
            }else if("Toast".equals(promptMode)){
                Toast.makeText(mContext, message, Toast.LENGTH_LONG).show();
            }
        }
    }

    /**
     * Null until init has run.
     */
    public AlertDialog getGcAccountPsdLoginDialog() {
        return gcAccountPsdLoginDialog;
    }
}

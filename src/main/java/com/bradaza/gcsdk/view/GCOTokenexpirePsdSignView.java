/*
 * Shows a non-cancelable password dialog so a user whose saved login has expired can sign in again
 * with the same account name. init stores the account, builds the dialog from layout and id
 * resources looked up by name, masks a phone number in the prompt, then calls setonClick to wire
 * the controls. The start button checks the password, locks itself and passes this view to the
 * login presenter as its callback target. gcoUpdateUI restores the button and shows a message, and
 * gcoViewDismiss closes the dialog. The other controls open sibling login screens, and all but
 * forget-password close this one.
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
import android.widget.TextView;
import android.widget.Toast;

import com.bradaza.gcsdk.presenter.GCOLoginPresenter;
import com.bradaza.gcsdk.utils.GCODialogUtil;

/**
 * describe  Token过期密码登陆界面
 */

public class GCOTokenexpirePsdSignView implements GCOBaseView{

    /**
     * Created lazily and shared by every getInstance caller, so each init call replaces the
     * account fields and the dialog that the listeners act on.
     */
    protected static GCOTokenexpirePsdSignView Instance = null;
    private Activity mContext;
    private Button startGameBtn;
    private ImageButton back_btn;
    private TextView gc_tokenexpire_tip;
    private EditText password;
    private ImageView setPsdVisible;
    private View phoneCode;
    private View otherAccount;
    private TextView forgetPassword;
    private AlertDialog gc_tokenexpire_psd_sign_dialog;
    private String gcUserName;
    private String gcPasswordStr;
    private String gcAccountType;
    public static GCOTokenexpirePsdSignView getInstance(){
        if(Instance == null){
            Instance = new GCOTokenexpirePsdSignView();
        }
        return Instance;
    }

    /**
     * Must run before any other method here, because the listeners and callbacks read the context,
     * account fields and dialog it sets; each call builds and shows a new dialog.
     */
    public void init(Activity context,String userName,String accountType) {
        mContext=context;
        gcUserName = userName;
        gcAccountType = accountType;
        gc_tokenexpire_psd_sign_dialog = new AlertDialog.Builder(context,context.getResources().getIdentifier("BwDialog", "style", context.getPackageName())).create();
        // Shown before the layout is set because AlertDialog installs its own content on first
        // show, which would replace a layout set earlier.
        gc_tokenexpire_psd_sign_dialog.show();
        gc_tokenexpire_psd_sign_dialog.setCancelable(false);
        Window window = gc_tokenexpire_psd_sign_dialog.getWindow();
        // getIdentifier returns 0 for a name missing from the package, so this layout and every id
        // looked up below must exist, or wiring the listeners later hits a null view.
        window.setContentView(context.getResources().getIdentifier("gc_tokenexpire_psd_dialog","layout",context.getPackageName()));
        window.clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);//允许对话框中弹出软键盘

        gc_tokenexpire_tip=(TextView) window.findViewById(context.getResources().getIdentifier("gc_tokenexpire_tip","id",context.getPackageName()));
        String tip = userName;
        // Only phone accounts are masked: the characters at indices 3 to 6 become '*', so
        // "12345678901" shows as "123****8901", and a name of 3 characters or fewer is shown
        // unchanged.
        if("phone".equals(accountType)){
            char[] gcUserNameHide = tip.toCharArray();
            for(int j=0;j<gcUserNameHide.length;j++){
                if(j>2&&j<7){
                    gcUserNameHide[j]='*';
                }
            }
            tip = String.valueOf(gcUserNameHide);
        }
        gc_tokenexpire_tip.setText("正在对账号"+tip+"进行验证");
        startGameBtn = (Button) window.findViewById(context.getResources().getIdentifier("startGameBtn","id",context.getPackageName()));
        setPsdVisible = (ImageView) window.findViewById(context.getResources().getIdentifier("setPsdVisible","id",context.getPackageName()));
        password = (EditText) window.findViewById(context.getResources().getIdentifier("gc_password","id",context.getPackageName()));
        phoneCode = window.findViewById(context.getResources().getIdentifier("phone_sign","id",context.getPackageName()));
        otherAccount = window.findViewById(context.getResources().getIdentifier("otherAccount","id",context.getPackageName()));
        forgetPassword = (TextView) window.findViewById(context.getResources().getIdentifier("gc_forgetPassword","id",context.getPackageName()));

        back_btn = (ImageButton) window.findViewById(context.getResources().getIdentifier("back_btn","id",context.getPackageName()));
        setonClick();
    }

    private void setonClick(){
        GCODialogUtil.setOnDismissListener(mContext,gc_tokenexpire_psd_sign_dialog);
        // Press and hold to reveal: ACTION_DOWN shows plain text and ACTION_UP masks it again, and
        // returning false leaves the event unconsumed for other handlers.
        setPsdVisible.setOnTouchListener(new View.OnTouchListener(){
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        password.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                        password.setSelection(password.length());//设置光标位置
                        break;
                    case MotionEvent.ACTION_UP:
                        password.setTransformationMethod(PasswordTransformationMethod.getInstance());
                        password.setSelection(password.length());//设置光标位置
                        break;
                }
                return false;
            }
        });

        startGameBtn.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v){
                // Surrounding spaces are trimmed first, and the trimmed value is the one sent to
                // the login call.
                gcPasswordStr = password.getText().toString().trim();
                // Accepts 6 to 16 characters inclusive: a 5-character entry only shows the toast,
                // while a 16-character entry goes on to log in.
                if(gcPasswordStr==null||gcPasswordStr.length()>16||gcPasswordStr.length()<6){
                    Toast.makeText(mContext,"请输入正确的密码", Toast.LENGTH_LONG).show();
                }else{
                    startGameBtn.setText("正在进入登陆，请稍后...");
                    startGameBtn.setBackgroundColor(Color.parseColor("#ffffff"));
                    startGameBtn.setTextColor(Color.parseColor("#666666"));
                    // The button stays greyed and unclickable until gcoUpdateUI runs, which blocks
                    // repeat submissions while the login is pending.
                    startGameBtn.setClickable(false);
                    //登陆
                    GCOLoginPresenter.getInstance().accountLogin(mContext,gcUserName,gcPasswordStr,false,GCOTokenexpirePsdSignView.this);
                }
            }
        });

        // Switches to code sign-in: the next screen gets the same user name and account type and
        // is initialised before this dialog is dismissed.
        phoneCode.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v){
                //手机验证码登陆
                GCOTokenexpireAuthCodeSignView.getInstance().init(mContext,gcUserName,gcAccountType);
                gc_tokenexpire_psd_sign_dialog.dismiss();
            }
        });

        otherAccount.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v){
                //其他账号登陆
                GCOFirstLoginView.getInstance().init(mContext,false);
                gc_tokenexpire_psd_sign_dialog.dismiss();
            }
        });

        // Unlike the other navigation controls, this opens the forget-password screen without
        // dismissing this dialog, which stays underneath.
        forgetPassword.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v){
                //忘记密码
                GCOForgetPsdView.getInstance().init(mContext);
            }
        });
        back_btn.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v){
                //返回
                GCOQuickLoginView.getInstance().init(mContext);
                gc_tokenexpire_psd_sign_dialog.dismiss();
            }
        });

    }
    @Override
    public void gcoViewDismiss(int code) {
        if (gc_tokenexpire_psd_sign_dialog != null) {
            gc_tokenexpire_psd_sign_dialog.dismiss();
        }
    }

    @Override
    public void loginFail() {
    }

    @Override
    public void gcoUpdateUI(String makeMode, String msg) {
        if(startGameBtn != null){
            startGameBtn.setClickable(true);
            startGameBtn.setText("进入游戏");
            startGameBtn.setBackgroundColor(Color.parseColor("#43b3fb"));
            startGameBtn.setTextColor(Color.parseColor("#ffffff"));
        }
        if (mContext!=null){
            if ("Dialog".equals(makeMode)){
                AlertDialog.Builder ab=new AlertDialog.Builder(mContext);
                ab.setMessage(msg).setTitle("警告").setPositiveButton("确定", null).show();
            } else if ("Toast".equals(makeMode)){
                Toast.makeText(mContext,msg, Toast.LENGTH_LONG).show();
            }
        }
    }
}

/*
 * Shows a non-cancelable dialog asking the user to confirm guest login. init stores the context, a
 * caller's dialog and the first-login flag, shows the dialog with a layout looked up by name and
 * wires its two buttons. Confirm passes this view to the login presenter's guestRegister, and
 * cancel only closes this dialog. When gcoViewDismiss gets status 0 it also closes the caller's
 * dialog.
 */
package com.bradaza.gcsdk.view;

import android.app.Activity;
import android.app.AlertDialog;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.Toast;

import com.bradaza.gcsdk.presenter.GCOLoginPresenter;

/**
 * 游客登录弹框页面
 * */
public class GCOGuestLoginView implements GCOBaseView {

    protected static GCOGuestLoginView Instance = null;
    private Button gc_guest_login_cancelBtn,gc_guest_login;
    private Activity mContext;
    private AlertDialog gcGuestLoginDialog;
    /**
     * Dialog supplied by the caller of init; it is closed only when gcoViewDismiss receives status
     * 0.
     */
    private AlertDialog alertDialog;
    private boolean isFirstLogin = false;

    public static GCOGuestLoginView getInstance(){
        if (Instance == null){
            Instance = new GCOGuestLoginView();
        }
        return Instance;
    }

    public void init(Activity context,AlertDialog alertDialog,boolean isFirstLogin) {
        this.mContext = context;
        this.alertDialog = alertDialog;
        this.isFirstLogin = isFirstLogin;
        gcGuestLoginDialog = new AlertDialog.Builder(context,context.getResources().getIdentifier("BwDialog", "style", context.getPackageName())).create();
        // Shown before the custom layout is set, since showing an AlertDialog installs its default
        // content.
        gcGuestLoginDialog.show();
        gcGuestLoginDialog.setCancelable(false);
        Window window = gcGuestLoginDialog.getWindow();
        window.setContentView(context.getResources().getIdentifier("gc_guest_login_dialog", "layout", context.getPackageName()));
        gc_guest_login_cancelBtn = (Button) window.findViewById(context.getResources().getIdentifier("gc_guest_login_cancel", "id", context.getPackageName()));
        gc_guest_login = (Button) window.findViewById(context.getResources().getIdentifier("gc_guest_login", "id", context.getPackageName()));
        setOnClick();
    }
    private void setOnClick() {
        gc_guest_login_cancelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                gcGuestLoginDialog.dismiss();
            }
        });
        gc_guest_login.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The button is not locked, so each tap issues its own guestRegister call.
                GCOLoginPresenter.getInstance().guestRegister(mContext,isFirstLogin,GCOGuestLoginView.this);
            }
        });
    }

    /**
     * With status 0 both the caller's dialog and this one close; any other status, such as 1,
     * closes only this dialog.
     */
    @Override
    public void gcoViewDismiss(int status){
        if (status == 0 && alertDialog!= null){
            alertDialog.dismiss();
        }
        if (gcGuestLoginDialog!=null){
            gcGuestLoginDialog.dismiss();
        }
    }

    /**
     * Unlike the phone binding view, no button is reset here; only the message is shown, and only
     * for the exact modes "Dialog" or "Toast".
     */
    @Override
    public void gcoUpdateUI(String promptMode, String msg) {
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
    @Override
    public void loginFail() {

    }
}

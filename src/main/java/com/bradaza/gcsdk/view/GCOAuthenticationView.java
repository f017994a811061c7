/*
 * Shows a modal real-name verification dialog with a name field and an ID-number field, built from
 * resources looked up by name in the host app's package. init builds and shows the dialog, binds
 * the widgets and then wires the buttons, so it must run before any click or callback method. A
 * submit that passes the local checks hands the name and ID to GCOAuthenticationPresenter together
 * with this view. gcoUpdateUI and gcoViewDismiss are the view's GCOBaseView callbacks. Closing the
 * dialog instead reports failure through the GCOFinishCallback given to init.
 */
package com.bradaza.gcsdk.view;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.Toast;

import com.bradaza.gcsdk.callback.GCOFinishCallback;
import com.bradaza.gcsdk.config.GCOSysConfig;
import com.bradaza.gcsdk.presenter.GCOAuthenticationPresenter;
import com.bradaza.gcsdk.utils.GCIDCardValidateUtil;
import com.bradaza.gcsdk.utils.GCODialogUtil;

public class GCOAuthenticationView implements GCOBaseView {
    /**
     * Shared instance created lazily by getInstance. Every init on it overwrites the context,
     * callback, dialog and widget fields, so only the most recent dialog is reachable from this
     * object.
     */
    protected static GCOAuthenticationView Instance = null;
    private String gcAuthenticationName = null;
    private String gcAuthenticationId;
    private AlertDialog gcAuthenticationDialog;
    private GCOFinishCallback gcoFinishCallback;
    private Activity mContext;
    private EditText gc_authentication_name;
    private EditText gc_authentication_id;
    private Button submitBtn;
    private ImageButton gcCloseBtn;

    public static GCOAuthenticationView getInstance() {
        if (Instance == null) {
            Instance = new GCOAuthenticationView();
        }
        return Instance;
    }

    /**
     * The style, layout and view ids are resolved by name with getIdentifier against the host
     * app's package, so the host must ship resources with exactly these names. A missing view id
     * gives null, and the later setVisibility or setOnClickListener call then throws.
     */
    @SuppressLint("JavascriptInterface")
    public void init(final Activity context, String enableCertification, GCOFinishCallback gcoFinishCallback) {
        this.mContext = context;
        this.gcoFinishCallback = gcoFinishCallback;
        gcAuthenticationDialog = new AlertDialog.Builder(context, context.getResources()
                .getIdentifier("BwDialog", "style", context.getPackageName())).create();
        // Not cancelable, so back presses and outside touches do not close it. The only exits are
        // the close button (when it is visible) and the dismiss methods.
        gcAuthenticationDialog.setCancelable(false);
        Window beginLoginWindow = gcAuthenticationDialog.getWindow();
        // show() runs before setContentView so that the custom layout replaces the content the
        // dialog installs when it is first shown.
        gcAuthenticationDialog.show();
        beginLoginWindow.setContentView(context.getResources()
                .getIdentifier("gc_authentication_dialog", "layout", context.getPackageName()));
        // Clearing this flag lets the two EditText fields bring up the soft keyboard inside the
        // AlertDialog window.
        beginLoginWindow.clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        Window window = gcAuthenticationDialog.getWindow();
        gc_authentication_name = (EditText) window.findViewById(context.getResources()
                .getIdentifier("gc_authentication_name", "id", context.getPackageName()));
        gc_authentication_id = (EditText) window.findViewById(context.getResources()
                .getIdentifier("gc_authentication_id", "id", context.getPackageName()));
        submitBtn = (Button) window.findViewById(context.getResources()
                .getIdentifier("submitBtn", "id", context.getPackageName()));

        gcCloseBtn = (ImageButton) window.findViewById(context.getResources()
                .getIdentifier("gcCloseBtn", "id", context.getPackageName()));
        // When certification is forced, the close button is removed, so the user cannot leave the
        // dialog through it.
        if (GCOSysConfig.CERTIFICATION_FORCE.equals(enableCertification)) {
            gcCloseBtn.setVisibility(View.GONE);
        }
        setOnClick();
    }

    private void setOnClick() {
        GCODialogUtil.setOnDismissListener(mContext, gcAuthenticationDialog);
        gcCloseBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismisses first, then reports failure to the callback passed to init.
                dialogDismiss();
                gcoFinishCallback.onFailed();
            }
        });
        submitBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                boolean canSubmit = true;
                gcAuthenticationName = gc_authentication_name.getText().toString().trim();
                gcAuthenticationId = gc_authentication_id.getText().toString().trim();
                // The name must be at least 2 characters after trim. For example, a single
                // character or a field of only spaces fails.
                if (gcAuthenticationName == null || gcAuthenticationName.length() < 2) {
                    canSubmit = false;
                    Toast.makeText(mContext, "请输入正确姓名", Toast.LENGTH_SHORT).show();
                }
                // Both checks always run, so an empty form shows two toasts in a row. canSubmit
                // stays true only if neither check fails.
                if (!GCIDCardValidateUtil.validate(gcAuthenticationId)) {
                    canSubmit = false;
                    Toast.makeText(mContext, "请输入正确身份证号码", Toast.LENGTH_SHORT).show();
                }
                if (canSubmit) {
                    // Passes the trimmed values and this view. Nothing else happens here until a
                    // callback arrives.
                    GCOAuthenticationPresenter.getInstance().authenticationRequest(gcAuthenticationName, gcAuthenticationId, GCOAuthenticationView.this);
                }
            }
        });
    }

    /**
     * The null check covers calls made before init has built the dialog.
     */
    public void dialogDismiss() {
        if (gcAuthenticationDialog != null) {
            gcAuthenticationDialog.dismiss();
        }
    }

    @Override
    public void loginFail() {

    }

    @Override
    public void gcoUpdateUI(String promptMode, String msg) {
        if(mContext!=null ) {
            Toast.makeText(mContext, msg, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Status 0 adds a success toast. Every status, including nonzero ones, closes the dialog. The
     * finish callback is not called on this path.
     */
    @Override
    public void gcoViewDismiss(int status) {
        if(status == 0) {
            Toast.makeText(mContext, "认证成功", Toast.LENGTH_SHORT).show();
        }
        if (gcAuthenticationDialog != null) {
            gcAuthenticationDialog.dismiss();
        }
    }

}

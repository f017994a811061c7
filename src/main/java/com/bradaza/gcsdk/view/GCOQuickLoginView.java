/*
 * Shows a dialog that cannot be cancelled and offers a quick login for the most recently stored
 * account, with a drop-down of the other stored accounts that the user can switch to or delete.
 * refreshUserInfo parses the stored login JSON into storedAccounts, makes the last entry the
 * current account (userInfoPos), and fills dropdownAccounts with the remaining entries in reverse.
 * getDropdownNames builds masked display strings in that same order, so one popup position indexes
 * both lists. init must run first, because it creates the dialog, window and views that onResume,
 * the listeners and refreshUserInfo use. When storage holds no accounts, the dialog closes and the
 * first-login view opens instead.
 */
package com.bradaza.gcsdk.view;

import android.app.Activity;
import android.app.AlertDialog;
import android.graphics.Color;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.bradaza.gcsdk.adapter.AbstractSpinerAdapter;
import com.bradaza.gcsdk.global.GCOUserInfo;
import com.bradaza.gcsdk.presenter.GCOLoginPresenter;
import com.bradaza.gcsdk.utils.GCOUserInfoUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

/** 快捷登录的窗口 */
public class GCOQuickLoginView implements GCOBaseView {

    /**
     * A single static instance, created lazily by getInstance. Each init call rebuilds the dialog
     * and views on this same object, replacing the earlier references.
     */
    protected static GCOQuickLoginView Instance = null;
    private Activity mContext;

    private GCOUserInfo userInfoPos;
    private AlertDialog gc_quick_login_dialog;
    private Window window;
    private TextView gc_account, gc_user_agreementBtn;
    private LinearLayout layout;
    private Button otherAccountBtn, startGameBtn;
    private CheckBox gc_agreement_checkBox;
    private ImageButton mImageButton;
    private SpinerPopWindow mSpinerPopWindow;
    private boolean isPopShow = false;
    /**
     * Holds every stored account except the last one, newest first, in the same order as
     * dropdownNames.
     */
    private ArrayList<GCOUserInfo> dropdownAccounts = new ArrayList<>();
    /**
     * Parsed accounts in the order storage returns them; the last element becomes userInfoPos.
     */
    private ArrayList<GCOUserInfo> storedAccounts = new ArrayList<>();
    private List<String> dropdownNames = new ArrayList<>();

    public static GCOQuickLoginView getInstance() {
        if (Instance == null)
            Instance = new GCOQuickLoginView();
        return Instance;
    }

    public void init(Activity context) {
        mContext = context;

        // The style, layout and view ids are looked up by name at runtime, so the host app must
        // define them; getIdentifier returns 0 for a missing name.
        gc_quick_login_dialog = new AlertDialog.Builder(context, context.getResources().getIdentifier("BwDialog", "style", context.getPackageName())).create();
        gc_quick_login_dialog.show();
        // With cancel disabled, the back key does not close the dialog; the user leaves only
        // through its buttons or gcoViewDismiss.
        gc_quick_login_dialog.setCancelable(false);
        window = gc_quick_login_dialog.getWindow();
        window.setContentView(context.getResources().getIdentifier("gc_quick_login_dialog", "layout", context.getPackageName()));
        // Clearing FLAG_ALT_FOCUSABLE_IM lets the soft keyboard work with a custom AlertDialog
        // content view.
        window.clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        gc_account = window.findViewById(context.getResources().getIdentifier("gc_account", "id", context.getPackageName()));

        layout = window.findViewById(context.getResources().getIdentifier("phoneNumLayout", "id", context.getPackageName()));
        otherAccountBtn = window.findViewById(context.getResources().getIdentifier("otherAccountBtn", "id", context.getPackageName()));
        startGameBtn = window.findViewById(context.getResources().getIdentifier("startGameBtn", "id", context.getPackageName()));
        gc_user_agreementBtn = window.findViewById(context.getResources().getIdentifier("gc_user_agreement", "id", context.getPackageName()));
        gc_agreement_checkBox = window.findViewById(context.getResources().getIdentifier("checkBox", "id", context.getPackageName()));

        // onResume runs after the listeners are set and relies on window and layout being assigned
        // above.
        setonClick();

        onResume();
    }

    private void setonClick() {
        gc_user_agreementBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                GCOUserAgreementView.getInstance().init(mContext, null);
                // Opening the agreement also ticks the checkbox.
                gc_agreement_checkBox.setChecked(true);
            }
        });

        otherAccountBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This dialog is dismissed before the first-login view builds its own.
                gc_quick_login_dialog.dismiss();
                GCOFirstLoginView.getInstance().init(mContext, false);
            }
        });

        startGameBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!gc_agreement_checkBox.isChecked()) {
                    //请勾选用户协议
                    Toast.makeText(mContext, "请同意用户协议", Toast.LENGTH_SHORT).show();
                } else {
                    //登录中，先禁用按钮
                    startGameBtn.setText("正在进入登陆，请稍后...");
                    startGameBtn.setBackgroundColor(Color.parseColor("#ffffff"));
                    startGameBtn.setTextColor(Color.parseColor("#666666"));
                    // The button stays disabled until gcoUpdateUI restores it. userInfoPos is
                    // whichever account refreshUserInfo or a popup selection last set.
                    startGameBtn.setClickable(false);
                    GCOLoginPresenter.getInstance().quickLogin(mContext, userInfoPos.toString(), GCOQuickLoginView.this);
                }
            }
        });
    }

    public void onResume() {
        // Must run before the names are built, since it fills dropdownAccounts; it may also
        // dismiss this dialog and open first-login when nothing is stored.
        refreshUserInfo();
        //初始化自定义的弹出框
        mSpinerPopWindow = new SpinerPopWindow(mContext);
        // A new popup is created on each onResume call.
        mSpinerPopWindow.refreshData(getDropdownNames(), 0);

        mSpinerPopWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {

            @Override
            public void onDismiss() {
                isPopShow = false;
                mImageButton.setBackgroundResource(mContext.getResources().getIdentifier("gc_dropdown_btn", "drawable", mContext.getPackageName()));
            }
        });

        // Handles selection reported by the popup itself; the adapter-level listener below does
        // the same and also closes the popup.
        mSpinerPopWindow.setItemListener(new AbstractSpinerAdapter.IOnItemSelectListener() {
            @Override
            public void onThisItemClick(int pos) {
                //点击item时回调
                System.out.println("pos:" + pos);
                if (pos >= 0 && pos <= getDropdownNames().size()) {
                    // Display strings and dropdownAccounts share the same order, so pos indexes both
                    // lists.
                    String value = getDropdownNames().get(pos);
                    gc_account.setText(value);
                    //先把新点击的那个放进去
                    userInfoPos = dropdownAccounts.get(pos);
                    GCOUserInfoUtil.addLoginInfo(mContext, userInfoPos);
                    refreshUserInfo();
                    mSpinerPopWindow.refreshData(getDropdownNames(), 0);
                }

            }

        });

        mSpinerPopWindow.getListViewAdapter().setItemSelectListener(new AbstractSpinerAdapter.IOnItemSelectListener() {

            @Override
            public void onThisItemClick(int pos) {
                //点击item时回调
                System.out.println("pos:" + pos);
                if (pos >= 0 && pos <= getDropdownNames().size()) {
                    String value = getDropdownNames().get(pos);
                    gc_account.setText(value);
                    //先把新点击的那个放进去
                    userInfoPos = dropdownAccounts.get(pos);
                    GCOUserInfoUtil.addLoginInfo(mContext, userInfoPos);
                    refreshUserInfo();
                    mSpinerPopWindow.refreshData(getDropdownNames(), 0);
                    mSpinerPopWindow.dismiss();
                }

            }
        });

        // Deletion waits for confirmation; pos is captured when the delete button is pressed and
        // is applied to dropdownAccounts as it stands at confirmation time.
        mSpinerPopWindow.getListViewAdapter().setItemDeleteListener(new AbstractSpinerAdapter.IOnItemSelectListener() {

            @Override
            public void onThisItemClick(final int pos) {
                //点击Item删除按钮时回调
                GCODelAccountView.getInstance().init(mContext, new GCODelAccountView.GcDelAccountListener() {
                    @Override
                    public void onFinished(int code) {
                        // Only code 0 deletes. Any code still resets the arrow and closes the
                        // popup.
                        if (code == 0) {
                            //点击了确定删除按钮
                            GCOUserInfoUtil.delLoginInfo(mContext, dropdownAccounts.get(pos));

                            //删除完成后刷新集合和下拉栏
                            refreshUserInfo();
                            mSpinerPopWindow.refreshData(getDropdownNames(), 0);
                        }
                        mImageButton.setBackgroundResource(mContext.getResources().getIdentifier("gc_dropdown_btn", "drawable", mContext.getPackageName()));
                        isPopShow = false;
                        mSpinerPopWindow.dismiss();
                    }
                });
            }
        });

        mImageButton = window.findViewById(mContext.getResources().getIdentifier("dropdown", "id", mContext.getPackageName()));
        // The row and the arrow button share the same toggle. isPopShow only picks the arrow
        // drawable, and the popup is resized and shown on every click. For example, a layout 100
        // px high gives a 90 px list and a 270 px popup, as wide as the row and 1 px below it.
        layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isPopShow) {
                    mImageButton.setBackgroundResource(mContext.getResources().getIdentifier("gc_dropdown_btn", "drawable", mContext.getPackageName()));
                    isPopShow = false;
                } else {
                    mImageButton.setBackgroundResource(mContext.getResources().getIdentifier("gc_dropup_btn", "drawable", mContext.getPackageName()));
                    isPopShow = true;
                }
                mSpinerPopWindow.setWidth(layout.getWidth());
                mSpinerPopWindow.setListViewHeight(layout.getHeight() - 10); // 设置展示列表的高度
                mSpinerPopWindow.setHeight(layout.getHeight() * 3 - 30); // 这是整个popw的高度
                mSpinerPopWindow.showAsDropDown(layout, 0, 1);
            }
        });
        mImageButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isPopShow) {
                    mImageButton.setBackgroundResource(mContext.getResources().getIdentifier("gc_dropdown_btn", "drawable", mContext.getPackageName()));
                    isPopShow = false;
                } else {
                    mImageButton.setBackgroundResource(mContext.getResources().getIdentifier("gc_dropup_btn", "drawable", mContext.getPackageName()));
                    isPopShow = true;
                }
                mSpinerPopWindow.setWidth(layout.getWidth());
                mSpinerPopWindow.setListViewHeight(layout.getHeight() - 10); // 设置展示列表的高度
                mSpinerPopWindow.setHeight(layout.getHeight() * 3 - 30); // 这是整个popw的高度
                mSpinerPopWindow.showAsDropDown(layout, 0, 1);
            }
        });
    }

    /**
     * Reuses one list that is cleared on every call, so an earlier returned reference changes too.
     * Order matches dropdownAccounts.
     */
    private List<String> getDropdownNames() {
        // Masks positions 3 to 6 of phone names, so "12345678901" becomes "123****8901", and a
        // shorter name like "12345" becomes "123**".
        dropdownNames.clear();
        for (int i = 0; i < dropdownAccounts.size(); i++) {
            String gcUserName = dropdownAccounts.get(i).getGcUserName();
            if ("phone".equals(dropdownAccounts.get(i).getGcAccountType())) {
                //手机号账号中间四位用*遮挡
                char[] chars = gcUserName.toCharArray();
                for (int j = 0; j < chars.length; j++) {
                    if (j > 2 && j < 7) {
                        chars[j] = '*';
                    }
                }
                dropdownNames.add(String.valueOf(chars));
            } else {
                dropdownNames.add(gcUserName);
            }
        }

        return dropdownNames;
    }

    /**
     * 刷新下拉栏账号信息
     */
    private void refreshUserInfo() {
        String userinfo = GCOUserInfoUtil.getLoginInfo(mContext);
        dropdownAccounts.clear();
        storedAccounts.clear();
        // Empty storage clears the last-login record and hands over to the first-login view.
        if (userinfo.length() == 0) {
            //删完后信息没了，就重置一下信息
            GCOUserInfoUtil.setLastLoginInfo(mContext, "");
            gc_quick_login_dialog.dismiss();
            GCOFirstLoginView.getInstance().init(mContext, false);
        } else {
            try {
                JSONArray userInfoArray = new JSONArray(userinfo);
                if (userInfoArray.length() > 0) {
                    for (int i = 0; i < userInfoArray.length(); i++) {
                        storedAccounts.add(new GCOUserInfo(userInfoArray.getJSONObject(i)));
                    }
                }
                if (storedAccounts.size() > 0) {
                    //为了让最近登录的账号放在最上方,把数据倒过来用吧
                    for (int i = storedAccounts.size() - 2; i >= 0; i--) {
                        dropdownAccounts.add(storedAccounts.get(i));
                    }

                    //只显示最后一个账号
                    userInfoPos = storedAccounts.get(storedAccounts.size() - 1);
                    //手机号账号中间四位用*遮挡
                    if ("phone".equals(userInfoPos.getGcAccountType())) {
                        char[] chars = userInfoPos.getGcUserName().toCharArray();
                        for (int i = 0; i < chars.length; i++) {
                            if (i > 2 && i < 7) {
                                chars[i] = '*';
                            }
                        }
                        gc_account.setText(String.valueOf(chars));
                    } else {
                        gc_account.setText(userInfoPos.getGcUserName());
                    }
                } else {
                    //删完后信息没了，就重置一下信息
                    GCOUserInfoUtil.setLastLoginInfo(mContext, "");
                    gc_quick_login_dialog.dismiss();
                    GCOFirstLoginView.getInstance().init(mContext, false);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }


    @Override
    public void loginFail() {

    }

    @Override
    public void gcoViewDismiss(int code) {
        if (gc_quick_login_dialog != null)
            gc_quick_login_dialog.dismiss();
    }

    @Override
    public void gcoUpdateUI(String modeStr, String message) {
        // Undoes the disabled styling set on click; the null check covers a call before init has
        // run.
        if (startGameBtn != null) {
            startGameBtn.setClickable(true);
            startGameBtn.setText("进入游戏");
            startGameBtn.setBackgroundColor(Color.parseColor("#43b3fb"));
            startGameBtn.setTextColor(Color.parseColor("#ffffff"));
        }

        if (mContext != null) {
            // "Dialog" shows an alert and "Toast" a long toast; any other mode only restores the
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

    public AlertDialog getGc_quick_login_dialog() {
        return gc_quick_login_dialog;
    }
}

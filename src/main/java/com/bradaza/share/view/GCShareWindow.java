/*
 * Shows an abstract share panel whose subclass supplies onShareItemClick and onCancel. The caller
 * sets the content type with setShareTargetType, then passes app names to addShare, which turns
 * them into ItemResource entries filtered by that type. showWindow rebuilds GCShareItemInfo
 * entries from those resources on every call; on its first call it also inflates the grid and
 * builds the AlertDialog, which later calls reuse. Icon taps flow from GCShareAdapter to
 * onShareItemClick, and a dismissal reaches onCancel unless dismissType is ONCLICK. Views and
 * resource ids are looked up by name through getResourceId using the static mContext, which each
 * constructor call overwrites for every instance.
 */
package com.bradaza.share.view;

import android.content.Context;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * 分享面板
 */
public abstract class GCShareWindow {


    /**
     * 分享面板中的分享渠道列表
     */
    private List<GCShareItemInfo> shareChannelItems;

    /**
     * Channels requested through addShare, kept in insertion order; duplicates are kept, and the
     * panel shows one icon per entry.
     */
    private List<ItemResource> shares;

    /**
     * 分享渠道列表
     */
    private GridView shareChannelList;

    /**
     * 分享面板视图
     */
    private View gcShareWindow;


    /**
     * 分享面板上下文
     */
    private static Context mContext;

    /**
     * 分享内容的类型
     */
    private String shareTargetType;


    /**
     * 分享面板
     */
    private AlertDialog gcShareDialog;

    /**
     * 构造方法
     */
    public GCShareWindow(Context context) {
        this.shareChannelItems = new ArrayList<>();
        this.shares = new ArrayList<>();
        // mContext is static so the static getResourceId and the static nested adapter can reach
        // it; a newer instance replaces it for older ones too.
        mContext = context;
    }


    /**
     * 展示分享面板
     */
    public void showWindow() {
        // Runs on every call and rebuilds shareChannelItems from shares, so showing the panel again
        // lists each channel once.
        initShareInfo();
        // The dialog and grid are built only on the first show, and later calls just reshow the
        // existing dialog. The column count chosen below therefore stays as first set, even if
        // more channels are added afterwards.
        if (gcShareWindow == null) {
            // The layout, grid id, dialog style and title string are all resolved by name, so
            // resources with these names must exist in the host app package.
            gcShareWindow = LayoutInflater.from(mContext).inflate(getResourceId("gc_share_dialog", "layout"), null, false);
            shareChannelList = (GridView) gcShareWindow.findViewById(getResourceId("gc_shareList", "id"));
            // The adapter keeps a reference to shareChannelItems rather than a copy, so the clear
            // and refill done by initShareInfo on later shows change the list it reads.
            GCShareAdapter shareAdapter = new GCShareAdapter();

            //设置分享数据列表
            shareAdapter.setData(shareChannelItems);
            shareAdapter.setOnClickItemListener(new GCShareAdapter.OnClickItemListener() {
                @Override
                public void onClick(int position, GCShareWindow.ShareScene shareScene) {
                    onShareItemClick(position, shareScene);
                }
            });

            // Three or more channels use three columns, otherwise two. For example, type picture
            // with WeChat and Tencent gives four entries and three columns.
            if (shares.size() > 2) {
                shareChannelList.setNumColumns(3);
            } else {
                shareChannelList.setNumColumns(2);
            }
            shareChannelList.setAdapter(shareAdapter);
            AlertDialog.Builder dialogbuilder = new AlertDialog.Builder(mContext, getResourceId("GC_Share_Dialog_Style", "style"));
            TextView title = new TextView(mContext);
            // Passing an int makes TextView treat the looked-up id as a string resource.
            title.setText(getResourceId("gc_share_title", "string"));

            // setPadding takes raw pixels, not density-independent units.
            title.setPadding(10, 16, 10, 16);// 设置偏移
            title.setGravity(Gravity.CENTER);
            title.setTextSize(18);

            dialogbuilder.setCustomTitle(title);
            dialogbuilder.setView(gcShareWindow);
            gcShareDialog = dialogbuilder.create();
            Window dialogWindow = gcShareDialog.getWindow();
            // Bottom gravity plus MATCH_PARENT width and WRAP_CONTENT height docks the dialog as a
            // full-width strip at the screen bottom.
            dialogWindow.setGravity(Gravity.BOTTOM);
            WindowManager.LayoutParams lp = dialogWindow.getAttributes(); // 获取对话框当前的参数值
            lp.width = WindowManager.LayoutParams.MATCH_PARENT; // 宽度
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
            dialogWindow.setAttributes(lp);
            gcShareDialog.show();

            // 设置Dialog消失监听
            gcShareDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    // Any dismissal not marked ONCLICK, including one from closeWindow, counts as
                    // a cancel. An ONCLICK value is not reset here, so later dismissals also skip
                    // onCancel until setDismissType changes it.
                    if (DismissType.ONCLICK != dismissType) {
                        // 重置dismiss的方式
                        dismissType = DismissType.ONCANCEL;
                        onCancel();
                    }
                }
            });
        } else {
            gcShareDialog.show();
        }
    }


    /**
     * 关闭分享面板
     */
    public void closeWindow() {
        // Does nothing before the first showWindow call, since the dialog is only created there.
        if (gcShareDialog != null) {
            gcShareDialog.dismiss();
        }
    }

    /**
     * 关闭dialog的方式
     */
    private DismissType dismissType = DismissType.ONCANCEL;

    /**
     * The value in place when the dialog is dismissed decides whether the dismiss listener calls
     * onCancel.
     */
    public void setDismissType(DismissType dismissType) {
        this.dismissType = dismissType;
    }


    /**
     * setShareTargetType must be called first, because each name is filtered by the type current
     * at the moment it is added. Names other than WeChat, Tencent, Sina and DouYin are ignored,
     * and repeated calls append rather than replace.
     */
    public void addShare(String[] shareAppList) {
        for (String shareApp : shareAppList) {
            switch (shareApp) {
                case "WeChat":
                    // WeChat moments is offered only for picture, text and url; the friends entry
                    // below is added for every type, including an unset one.
                    if ("picture".equals(shareTargetType)
                            || "text".equals(shareTargetType)
                            || "url".equals(shareTargetType)) {
                        ItemResource wechatMoments = new ItemResource(ShareScene.CIRCLE_OF_FRIENDS, "gc_share_moments", "drawable");
                        shares.add(wechatMoments);
                    }
                    ItemResource wechat = new ItemResource(ShareScene.WECHAT_SISSION, "gc_share_friends", "drawable");
                    shares.add(wechat);
                    break;
                case "Tencent":
                    // QQ is offered for picture and video and Qzone only for picture, so Tencent
                    // yields one entry for video and two for picture.
                    if ("picture".equals(shareTargetType) || "video".equals(shareTargetType)) {
                        ItemResource qq = new ItemResource(ShareScene.QQ_SISSION, "gc_share_qq", "drawable");
                        shares.add(qq);
                    }
                    if ("picture".equals(shareTargetType)) {
                        ItemResource qzone = new ItemResource(ShareScene.QQ_QZONE, "gc_share_qzone", "drawable");
                        shares.add(qzone);
                    }
                    break;
                case "Sina":
                    // Weibo here, and DouYin below, are offered only for video or picture content.
                    if ("video".equals(shareTargetType) || "picture".equals(shareTargetType)) {
                        ItemResource weibo = new ItemResource(ShareScene.SINA, "gc_share_sina", "drawable");
                        shares.add(weibo);
                    }
                    break;

                case "DouYin":
                    if ("picture".equals(shareTargetType) || "video".equals(shareTargetType)) {
                        ItemResource douyin = new ItemResource(ShareScene.DOUYIN, "gc_share_douyin", "drawable");
                        shares.add(douyin);
                    }
                    break;

                default:
                    break;
            }
        }
    }


    /**
     * 设置分享内容的类型
     */
    public void setShareTargetType(String shareTargetType) {
        this.shareTargetType = shareTargetType;
    }

    /**
     * 根据资源名和类型获取资源id
     */
    private static int getResourceId(String idRes, String typeRes) {
        // Callers get 0 when the name is not found, which is what getIdentifier returns, or when
        // the lookup throws.
        int resId = 0;
        try {
            String packageName = mContext.getPackageName();
            resId = mContext.getResources().getIdentifier(idRes, typeRes, packageName);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return resId;
    }

    /**
     * 初始化分享的面板的信息
     */
    private void initShareInfo() {
        shareChannelItems.clear();
        for (ItemResource itemResource : shares) {
            GCShareItemInfo itemInfo = new GCShareItemInfo();
            // Drawable ids are resolved here at show time from the names stored by addShare, not
            // when the channel is added.
            itemInfo.setImgId(getResourceId(itemResource.resourceName, itemResource.resourceType));
            itemInfo.setScene(itemResource.shareScene);
            shareChannelItems.add(itemInfo);
        }
    }

    /**
     * 使用适配器对分享的内容进行填充
     */
    private static class GCShareAdapter extends BaseAdapter {
        private LayoutInflater layoutInflater;
        private List<GCShareItemInfo> shareChannelItems;
        private OnClickItemListener onClickItemListener;

        /**
         * Reads mContext on construction, so a GCShareWindow constructor must have run first.
         */
        GCShareAdapter() {
            this.layoutInflater = LayoutInflater.from(mContext);
        }

        void setOnClickItemListener(OnClickItemListener onClickItemListener) {
            this.onClickItemListener = onClickItemListener;
        }

        public void setData(List<GCShareItemInfo> shareChannelItems) {
            this.shareChannelItems = shareChannelItems;
        }

        interface OnClickItemListener {
            void onClick(int position, ShareScene shareScene);
        }

        @Override
        public int getCount() {
            // getCount and getItem read the list passed to setData, which showWindow sets before
            // attaching the adapter to the grid.
            return shareChannelItems.size();
        }

        @Override
        public Object getItem(int position) {
            return shareChannelItems.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The row position doubles as the item id.
            return position;
        }

        /**
         * @param position 填充的位置
         */
        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            GCViewHolder holder = null;
            // A cell is inflated only when the grid offers no recycled view; the GCViewHolder
            // stored in the tag avoids repeating findViewById for reused cells.
            if (convertView == null) {
                convertView = layoutInflater.inflate(getResourceId("gc_share_dialog_item", "layout"), null);
                holder = new GCViewHolder();
                holder.imageView = (ImageView) convertView.findViewById(getResourceId("img_share", "id"));
                convertView.setTag(holder);
            } else {
                holder = (GCViewHolder) convertView.getTag();
            }
            final GCShareItemInfo itemInfo = shareChannelItems.get(position);
            holder.imageView.setBackgroundResource(itemInfo.getImgId());
            // The click listener is replaced on every bind, so a recycled cell reports the
            // position and scene of the item it currently shows.
            holder.imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (null != onClickItemListener) {
                        onClickItemListener.onClick(position, itemInfo.getScene());
                    }
                }
            });
            return convertView;
        }

        final class GCViewHolder {
            ImageView imageView;
        }

    }

    /**
     * 关闭分享窗口的监听
     */
    public abstract void onCancel();


    /**
     * 对应分享控件所对应的事件的监听
     */
    public abstract void onShareItemClick(int position, ShareScene shareScene);


    /**
     * Channel identifiers passed to onShareItemClick; each one is produced by exactly one case in
     * addShare.
     */
    public enum ShareScene {
        /**
         * 抖音
         */
        DOUYIN,
        /**
         * 微信联系人(微信好友)
         */
        WECHAT_SISSION,
        /**
         * 微信朋友圈
         */
        CIRCLE_OF_FRIENDS,
        /**
         * QQ联系人
         */
        QQ_SISSION,
        /**
         * QQ空间
         */
        QQ_QZONE,
        /**
         * 新浪微博
         */
        SINA,
    }


    /**
     * 关闭分享面板的方式
     */
    public enum DismissType {
        /**
         * 点击分享界面上的分享选项
         */
        ONCLICK,
        /**
         * 取消分享面板
         */
        ONCANCEL
    }

    /**
     * 分享渠道图标名称和图片名称
     */
    private static class ItemResource {
        /**
         * 对应的分享渠道
         */
        private ShareScene shareScene;
        /**
         * 当前渠道对应的图片名称
         */
        private String resourceName;
        /**
         * 当前渠道对应的图片类型
         */
        private String resourceType;

        /**
         * Stores only resource names; the drawable id is looked up later in initShareInfo through
         * getResourceId.
         */
        public ItemResource(ShareScene shareScene, String resourceName, String resourceType) {
            this.shareScene = shareScene;
            this.resourceName = resourceName;
            this.resourceType = resourceType;
        }

        public ShareScene getShareScene() {
            return shareScene;
        }

        public void setShareScene(ShareScene shareScene) {
            this.shareScene = shareScene;
        }

        public String getResourceName() {
            return resourceName;
        }

        public void setResourceName(String resourceName) {
            this.resourceName = resourceName;
        }

        public String getResourceType() {
            return resourceType;
        }

        public void setResourceType(String resourceType) {
            this.resourceType = resourceType;
        }
    }

    /**
     * 每一个Item子项信息
     */
    private static class GCShareItemInfo {
        /**
         * 每个Item显示的图片资源ID
         */
        private int imgId;

        /**
         * 点击之后获取当前的渠道
         */
        private ShareScene scene;

        public ShareScene getScene() {
            return scene;
        }

        public void setScene(ShareScene scene) {
            this.scene = scene;
        }

        /**
         * Holds the id resolved by getResourceId, which is 0 if the drawable name was not found.
         */
        int getImgId() {
            return imgId;
        }

        public void setImgId(int imgId) {
            this.imgId = imgId;
        }
    }


}

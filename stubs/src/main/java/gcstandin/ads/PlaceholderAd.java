// Part of the ad-network stand-ins (Pangle com.bytedance.sdk.openadsdk, GDT com.qq.e): the placeholder
// ad they show instead of a real one.
package gcstandin.ads;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

public final class PlaceholderAd {

    private PlaceholderAd() {
    }

    /**
     * A frame holding a coloured "AD" text (tag "ad", clicking it calls onAd) and, in its top corner,
     * one control such as skip or close (tag controlTag, clicking it calls onControl).
     */
    public static FrameLayout view(Context context, int color, View.OnClickListener onAd,
                                   String controlTag, String controlText, View.OnClickListener onControl) {
        FrameLayout frame = new FrameLayout(context);
        TextView adView = new TextView(context);
        adView.setTag("ad");
        adView.setText("AD");
        adView.setTextSize(48);
        adView.setGravity(Gravity.CENTER);
        adView.setBackgroundColor(color);
        adView.setOnClickListener(onAd);
        frame.addView(adView, fill());
        TextView control = new TextView(context);
        control.setTag(controlTag);
        control.setText(controlText);
        control.setOnClickListener(onControl);
        frame.addView(control, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END));
        return frame;
    }

    public static FrameLayout.LayoutParams fill() {
        return new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    }
}

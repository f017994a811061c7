/*
 * Plays a full-screen splash video from this app's raw resource named gc inside a non-cancelable
 * dialog, then tells the caller through GcSplashAnimationCompleteCallback that the splash is over.
 * show builds a layout in code and stores the generated VideoView id in videoViewId, sets that
 * layout as the dialog window's content, then finds the view again by that id to start playback.
 * The callback also runs early when the activity is null or finishing, when the dialog cannot be
 * shown, or when video setup throws. dialogDismiss closes whatever dialog the last show call
 * created.
 */
package com.bradaza.gcsdk.helper;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.media.MediaPlayer;
import android.net.Uri;
import android.view.SurfaceHolder;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.MediaController;
import android.widget.VideoView;

import com.bradaza.gcsdk.config.GCOSysConfig;
import com.bradaza.gcsdk.utils.GCLogUtil;

public class GcSplashAnimationHelper {
	
	private Activity mContext;
	private AlertDialog gcSplashDialog;
	private MediaPlayer player;
	private SurfaceHolder holder;
	private VideoView videoView;
	private int videoViewId;
	protected static GcSplashAnimationHelper Instance = null;
	
	/**
	 * Creates the shared helper on the first call and returns that same object on later calls.
	 */
	public static GcSplashAnimationHelper getInstance() {
		if (Instance == null) {
			Instance = new GcSplashAnimationHelper();
		}
		return Instance;
	}
	
	public void show(Activity context , final GcSplashAnimationCompleteCallback gcSplashAnimationCompleteCallback)  {	
		// A null or finishing activity cannot host a dialog, so the caller is told at once and
		// nothing is shown.
		if (context == null || context.isFinishing()) {
			gcSplashAnimationCompleteCallback.onFinished();
    		return;
    	}
		mContext = context;
		//创建对话框
		gcSplashDialog = new AlertDialog.Builder(context,android.R.style.Theme_Black_NoTitleBar_Fullscreen).create();
		// If showing the dialog throws, completion is still reported so the caller is not left
		// waiting, and the error is logged.
		try {
			gcSplashDialog.show();
		} catch (Exception e1) {				
			gcSplashAnimationCompleteCallback.onFinished();
		    GCLogUtil.e(GCOSysConfig.TAG, e1);
		    return;
		}
		
		gcSplashDialog.setCancelable(false);//false:不能取消  true:能取消
		gcSplashDialog.setOwnerActivity(context);
		Window window = gcSplashDialog.getWindow();
		// getLinearLayout assigns videoViewId, so it must run before the findViewById below, which
		// looks the view up by that id.
		LinearLayout liLayout = getLinearLayout(mContext);
		window.setContentView(liLayout);
		videoView = (VideoView) window.findViewById(videoViewId);
		
		try {
			String gcurl = "android.resource://" + mContext.getPackageName() + "/raw" + "/gc";
			GCLogUtil.d("gcurl:" + gcurl);
			Uri uri = Uri.parse(gcurl);  
			
			MediaController mc = new MediaController(mContext); 
			// The controller is attached but hidden, so no playback controls appear over the
			// splash.
			mc.setVisibility(View.INVISIBLE);  //隐藏media controller
			
			videoView.setMediaController(mc);
            videoView.setVideoPath(gcurl);
            videoView.setVideoURI(uri);
            videoView.start();
            videoView.requestFocus();
            //播放完毕后的操作
            videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener(){

				@Override
				public void onCompletion(MediaPlayer mp) {                           
                      // When playback ends, the dialog is dismissed first and then the caller's
                      // callback runs.
                      dialogDismiss();//清除自定义alertdialog
                      gcSplashAnimationCompleteCallback.onFinished();
				}
            });
            
		}catch (Exception e) {
			// Any setup failure closes the dialog that was already shown and still reports
			// completion, so the caller goes on without the video.
			dialogDismiss();//清除自定义alertdialog
            gcSplashAnimationCompleteCallback.onFinished();
			e.printStackTrace();
		}	 		 

	}
	
	private class MyCallBack implements SurfaceHolder.Callback{

		@Override
		public void surfaceChanged(SurfaceHolder holder, int format, int width,
				int height) {
			
		}

		@Override
		public void surfaceCreated(SurfaceHolder holder) {
			player.setDisplay(holder);
		}

		@Override
		public void surfaceDestroyed(SurfaceHolder holder) {
			
		}
		
	}
	
	/**
	 * Does nothing until show has created a dialog; afterwards it dismisses the most recently
	 * created one.
	 */
	public void dialogDismiss(){
		if (gcSplashDialog != null) {
			gcSplashDialog.dismiss();
		}
	}
	
	@SuppressLint("ResourceType")
	private LinearLayout getLinearLayout(Activity context){
		LinearLayout liLayout = new LinearLayout(context);
		LinearLayout.LayoutParams linLayParam = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
		liLayout.setLayoutParams(linLayParam);
		
		VideoView videoView = new VideoView(context);
		videoViewId = View.generateViewId();
		videoView.setId(videoViewId);
		videoView.setLayoutParams(linLayParam);

		liLayout.addView(videoView);
		return liLayout;
	}
	
	/**
	 * Implemented by the caller and run when the splash ends, whether after playback or because it
	 * could not be shown.
	 */
	public interface GcSplashAnimationCompleteCallback {
		void onFinished();
	}
}

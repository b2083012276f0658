/*
 * Shows a full-screen splash picture named by BuildConfig.splashPic, then starts MainActivity. If
 * the phone-state and storage permissions are both already granted, it runs the HySDKManager
 * welcome step. Either SDK callback posts a handler message that calls enterGame one second later.
 * Otherwise a non-cancelable dialog requests both permissions with code 1024, and the permission
 * result calls enterGame whatever was granted. onDestroy drops pending handler messages so a
 * delayed message cannot start MainActivity after the activity is gone.
 */
package com.velvador.gameclient;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.Animation.AnimationListener;
import android.widget.LinearLayout;

import com.welratec.velvador.utils.PermissionUtil;
import com.welratec.hycommonsdk.present.HySDKManager;
import com.welratec.hycommonsdk.present.apiinteface.HyGameCallBack;
import com.garvitra.game.BuildConfig;

@SuppressWarnings("deprecation")
public class SplashActivity extends Activity {

	private boolean hasCompleteSplash = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// A launcher MAIN intent arriving while this activity is not the task root means the app
		// is already running, so it finishes at once and the existing task comes forward instead
		// of a second splash.
		if (!isTaskRoot()) {
			Intent intent = getIntent();
			if (intent != null) {
				String action = intent.getAction();
				if (intent.hasCategory(Intent.CATEGORY_LAUNCHER)
						&& Intent.ACTION_MAIN.equals(action)) {
					finish();
					return;
				}
			}
		}
		// requestWindowFeature has to run before setContentView, which initView calls, or the
		// platform throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		if (getActionBar() != null) {
			getActionBar().hide();
		}
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		initView();
		// The SDK path needs both permissions; if either is missing, the explanation dialog is
		// shown instead.
		if(PermissionUtil.checkPermission(this, Manifest.permission.READ_PHONE_STATE)&&PermissionUtil.checkPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)){
			HySDKManager.getInstance().initWelcomeActivity(this, new HyGameCallBack() {
				
				@Override
				public void onSuccess() {
					// Success and failure are handled the same way: message 0 goes out after 1000
					// ms and the handler calls enterGame.
					handler.sendEmptyMessageDelayed(0, 1000);
				}
				
				@Override
				public void onFailed() {
					handler.sendEmptyMessageDelayed(0, 1000);
				}
			});
			
		}else {
			//请求权限
			new AlertDialog.Builder(this).setTitle("为什么需要这些权限？")
                .setMessage("我们需要读取您手机信息来创建游戏账号，需要手机内存卡读取权限来存储您的游戏数据。")
                .setPositiveButton("授权", new DialogInterface.OnClickListener() {
               @SuppressLint("NewApi")
            public void onClick(DialogInterface dialog, int which) {
               	// The result comes back in onRequestPermissionsResult with request code 1024.
               	requestPermissions(new String[]{Manifest.permission.READ_PHONE_STATE,Manifest.permission.WRITE_EXTERNAL_STORAGE},1024);
            } })
                .setCancelable(false)
                .show();
		}

	}
	
 	 /**
 	  * The class named in meta-data is only loaded as a check; the intent always targets
 	  * MainActivity, and a ClassNotFoundException leaves this activity open.
 	  */
 	 public void goGameActivity(){
 		try {
         	Class.forName(getMainActivityName(this)) ;
 			Intent intet=new Intent(this,MainActivity.class);
 			startActivity(intet);
 			finish();
         } catch (ClassNotFoundException e) {
            e.printStackTrace();
         }
 	}
 	
 	   /**
 	    * Returns the "gowan_MainActivity" string from the application meta-data, or an empty
 	    * string when the package lookup fails.
 	    */
 	   public String getMainActivityName(Context context) {
        PackageManager pm = context.getPackageManager();
        String mainActName = "";
        try {
            ApplicationInfo appInfo = pm.getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            mainActName = appInfo.metaData.getString("gowan_MainActivity");
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return mainActName;
    }

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Removes every pending message, so a delayed message cannot reach enterGame after
		// destruction.
		handler.removeCallbacksAndMessages(null);
	}

	@SuppressLint("NewApi")
	private void initView() {
		// Both orientations look up the same drawable; an undefined orientation, or a missing
		// drawable, leaves resId 0, and the activity then shows no content view.
		int resId = 0;
		int orientation = getResources().getConfiguration().orientation;
		if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
			resId = getResources().getIdentifier(
					BuildConfig.splashPic, "drawable",
					getPackageName());
		} else if (orientation == Configuration.ORIENTATION_PORTRAIT) {
			resId = getResources().getIdentifier(
					BuildConfig.splashPic, "drawable",
					getPackageName());
		} else {
			resId = 0;
		}
		if (resId == 0) {
			return;
		}
		// Going from alpha 1 to alpha 1 keeps the picture fully opaque, so the animation only acts
		// as a one-second timer that sets hasCompleteSplash.
		Animation animation = new AlphaAnimation(1, 1);
		animation.setDuration(1000);
		animation.setAnimationListener(new AnimationListener() {
			
			@Override
			public void onAnimationStart(Animation animation) {
				
			}
			
			@Override
			public void onAnimationRepeat(Animation animation) {
				
			}
			
			@Override
			public void onAnimationEnd(Animation animation) {
				hasCompleteSplash = true ;
				
			}
		});
		LinearLayout layout = new LinearLayout(this);
		layout.setBackgroundResource(resId);
		layout.setAnimation(animation);
		setContentView(layout);

	}
	
	/**
	 * Built during construction on the main thread, so it runs handleMessage there; any message,
	 * whatever its what, enters the game.
	 */
	Handler handler =new Handler(){
		public void handleMessage(Message msg) {
			enterGame();
		};
	};
	
	
	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions,
			int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		// Granted, denied and other request codes all lead to enterGame, so this path skips the
		// SDK welcome step.
		if (requestCode == 1024) {
			if (!hasAllPermissionsGranted(grantResults)) {
				enterGame();
			} else {
				enterGame();
			}
		}else{
			enterGame();
		}
	}


	/**
	 * Returns false at the first denied entry; an empty array, as when the request is cancelled,
	 * yields true.
	 */
	private boolean hasAllPermissionsGranted(int[] grantResults) {
		for (int grantResult : grantResults) {
			if (grantResult == PackageManager.PERMISSION_DENIED) {
				return false;
			}
		}
		return true;
	}


	protected void enterGame() {
		Intent intent = new Intent(SplashActivity.this, MainActivity.class);
		// CLEAR_TOP reuses an existing MainActivity in the task and removes activities above it;
		// finish keeps the splash off the back stack.
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		intent.addCategory(Intent.CATEGORY_HOME);
		startActivity(intent);
		finish();
	}

}

/*
 * Runs a first splash stage: it shows a welcome picture chosen by orientation, then opens
 * SplashActivity. Two routes lead there. The handler's message, sent after one second, runs the
 * HySDKManager welcome step and calls enterGame on either callback. The one-second animation's end
 * calls goGameActivity while holding lock. If the current orientation has no picture, initView
 * goes straight to SplashActivity.
 */
package com.velvador.gameclient;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.Animation.AnimationListener;
import android.widget.LinearLayout;

import com.welratec.hycommonsdk.present.HySDKManager;
import com.welratec.hycommonsdk.present.apiinteface.HyGameCallBack;

@SuppressWarnings("deprecation")
public class SplashActivity_First extends Activity {

	private boolean hasCompleteSplash = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		if (getActionBar() != null) {
			getActionBar().hide();
		}
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		// From Lollipop on, the layout extends behind the system bars while insets stay stable.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			getWindow().getDecorView().setSystemUiVisibility(
					View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
							| View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
		}
		initView();
		context = this;
		// The SDK step starts one second after creation, on its own timing, separate from the
		// animation.
		handler.sendEmptyMessageDelayed(0, 1000);
	}

	Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			HySDKManager.getInstance().initWelcomeActivity(SplashActivity_First.this, new HyGameCallBack() {
				
				@Override
				public void onSuccess() {
					enterGame();
				}
				
				@Override
				public void onFailed() {
					enterGame();
				}
			});
		};
	};

	protected void enterGame() {
		// Makes the later of the two routes return without starting anything.
		if (isFinishing()) {
			return;
		}
		Intent intent = new Intent(SplashActivity_First.this, SplashActivity.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		intent.addCategory(Intent.CATEGORY_HOME);
		startActivity(intent);
		finish();
	}

	private Context context = null;

	/**
	 * Monitor held by the animation-end listener while it sets hasCompleteSplash and calls notify.
	 */
	private Object lock = new Object();

	public void goGameActivity(){
		if (isFinishing()) {
			return;
		}
		// Unlike enterGame, this intent has no CLEAR_TOP flag and no extra category.
		Intent intet = new Intent(SplashActivity_First.this, SplashActivity.class);
		startActivity(intet);
		this.finish() ;
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		handler.removeCallbacksAndMessages(null);
	}

	@SuppressLint("NewApi")
	private void initView() {
		int resId = 0;
		int orientation = getResources().getConfiguration().orientation;
		if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
			resId = getResources().getIdentifier("gowan_welecome_land_first",
					"drawable", getPackageName());
		} else if (orientation == Configuration.ORIENTATION_PORTRAIT) {
			resId = getResources().getIdentifier("gowan_welecome_first",
					"drawable", getPackageName());
		} else {
			resId = 0;
		}
		// With no picture, the activity finishes during onCreate before any content view is set.
		if (resId == 0) {
			//跳转至下一个界面
			goGameActivity() ;
			return;
		}
		// Alpha stays at 1 for 1000 ms, so the picture stays visible and the animation end marks
		// one second on screen.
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
				synchronized (lock) {
					hasCompleteSplash = true;
					try {
						
						lock.notify();
						// This path and the handler's SDK callback both lead to SplashActivity; whichever
						// comes second finds this activity finishing and starts nothing.
						goGameActivity() ;
					} catch (Exception e) {
						
						// Any exception thrown under the lock still moves on to SplashActivity.
						goGameActivity() ;
					}
					
				}

			}
		});
		LinearLayout layout = new LinearLayout(this);
		layout.setBackgroundResource(resId);
		layout.setAnimation(animation);
		setContentView(layout);

	}

}

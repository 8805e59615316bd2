/*
 * Main screen where an accelerometer shake toggles a looping jingle with an animation on
 * imageView2, and a tap handler plays the jingle once with another animation. onCreate reads the
 * Inner preferences, opens the tutorial on first run, sets up ads and builds the shake detector.
 * onResume registers the detector, and onPause unregisters it and releases the players. The
 * shaking flag is shared by the shake callback, startShaking, jingx and onPause to track whether
 * the loop is on. Back shows a rate-or-leave dialog until the rated flag is stored.
 */
package com.torrotix.jinglebell;

import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.media.MediaPlayer;
import android.media.MediaPlayer.OnCompletionListener;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Vibrator;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.startapp.android.publish.StartAppAd;

import java.util.Locale;
import java.util.Random;

public class MainActivity extends Activity {
	ShakeDetector shakeListener;
	MediaPlayer shakeSound;
	MediaPlayer jingleSound;
	SensorManager sensorManager;
	SharedPreferences prefs;
	Boolean rated;
	Boolean firstTime;
	/**
	 * True while the looping shake sound plays; each shake flips it.
	 */
	Boolean shaking=false;
	/**
	 * Set only by checkNetwork and null before its first call; unboxing it earlier would throw, so
	 * checkNetwork must run before any read.
	 */
	Boolean online;
	String language = Locale.getDefault().getLanguage();
	private String exitText;
	private String launchMessage;
	private StartAppAd startAppAd = new StartAppAd(this);
	
	 @Override
	    public void onCreate(Bundle savedInstanceState) {
	        super.onCreate(savedInstanceState);
	        // Must come before the online checks below, which unbox this field.
	        checkNetwork();
	        StartAppAd.init(this, "YOUR_DEVELOPER_ID", "YOUR_APP_ID");
	        if(online)StartAppAd.showSplash(this, savedInstanceState);
	        setContentView(R.layout.activity_main);
	        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
	        
	        prefs = getSharedPreferences("Inner",Context.MODE_PRIVATE);    		
	        rated=prefs.getBoolean("rated", false);
	        firstTime=prefs.getBoolean("firsttime", true);
	        if(firstTime){
	        // Opened on top of this activity; the tutorial clears firsttime itself once the user
	        // taps through its last page.
	        startActivity(new Intent(this, Ftuto.class));
	        }
	        startAppAd.loadAd();
	        // Fills exitText for the back dialog and launchMessage for rateApp's failure toast.
	        loadStrings();
	        sensorManager = (SensorManager) getSystemService(SENSOR_SERVICE);	        
	        shakeListener = new ShakeDetector();    
	        shakeListener.setOnShakeListener(new ShakeDetector.OnShakeListener() {
	            @Override
	            public void onShake() {
	    			Vibrator vib = (Vibrator) getSystemService(VIBRATOR_SERVICE);
	    			vib.vibrate(500);
	            	// Odd shakes start the loop and even shakes stop it: false to true calls
	            	// startShaking, true to false releases the player.
	            	shaking=!shaking;
	            	Log.i("You're here",String.valueOf(shaking));
	                 if(shaking){
	                	 startShaking();
	                 }else{
	                	// Failures are swallowed here, for example when shakeSound is already null
	                	// because jingx or onPause cleared it.
	                	try{
	             	     shakeSound.release();
	             	     shakeSound=null;
	                	findViewById(R.id.imageView2).clearAnimation();
	                	}catch(Exception e){
	                	}
	                 }
	                 
	                 
	            }
	        });
	        if(online){
	        StartAppAd.init(this, "YOUR_DEVELOPER_ID", "YOUR_APP_ID");
	        StartAppAd.showSlider(this);
		    }
	 }
	     
	 public void jingx(View view){
		 	// A tap cancels any shake loop and resets shaking, so the next shake starts the loop
		 	// instead of trying to stop it.
		 	shaking=false;
		    if(shakeSound!=null)shakeSound.release();
		    shakeSound=null;
			Animation jiggle = AnimationUtils.loadAnimation(this, R.animator.twerk);
            findViewById(R.id.imageView2).startAnimation(jiggle);
			// A new player is created for each tap, and its completion listener releases it.
			jingleSound = MediaPlayer.create(getApplicationContext(), R.raw.jgb);
			jingleSound.start();
			jingleSound.setOnCompletionListener(new OnCompletionListener() {
				@Override
				public void onCompletion(MediaPlayer mp) {
					mp.release();
					
				}
			});
	 }
	 public void startShaking(){
		 Animation jiggle = AnimationUtils.loadAnimation(this, R.animator.twx);
		 findViewById(R.id.imageView2).startAnimation(jiggle);
		 shakeSound = MediaPlayer.create(getApplicationContext(), R.raw.jgb);
		 // Called from the shake callback right after shaking became true, so the sound loops
		 // until the next shake or onPause stops it.
		 shakeSound.setLooping(shaking);
		 shakeSound.start();
		 
	 }
	    @Override
		public void onPause(){
			super.onPause();
			startAppAd.onPause();
			Log.i("CALLED HERE",String.valueOf(shaking));
			// The detector gets no sensor events while paused; onResume registers it again.
			sensorManager.unregisterListener(shakeListener);
			findViewById(R.id.imageView2).clearAnimation();
			try{
			if(shakeSound!=null){
				shakeSound.stop();
				shakeSound.release();
				shakeSound=null;
			}
			// Reset so the first shake after resuming starts playback rather than trying to stop
			// it.
			shaking=false;
			if(jingleSound!=null){
				jingleSound.stop();
				jingleSound.release();
			}
			}catch(Exception e){
				Log.i("EXCEPTION",String.valueOf(shaking));
				}
		}
		@Override
		public void onResume(){
			super.onResume();		
			Log.i("WEEEE",String.valueOf(shaking));
			// The accelerometer is delivered at the UI rate to the detector.
			sensorManager.registerListener(shakeListener, sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER), SensorManager.SENSOR_DELAY_UI);
		}
		
		public void onBackPressed(){
			// Refreshes online, which the Yes button reads to decide whether to store rated.
			checkNetwork();
			if(!rated){
				// nextInt(100) returns 0 to 99, so values 0 to 29 preload an ad, about 30% of the
				// time.
				if(new Random().nextInt(100)<30)startAppAd.loadAd();
			final Dialog dialog = new Dialog(this);
	        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
	        dialog.setContentView(R.layout.eratu);
	        // Black at alpha AA, a partly see-through backdrop behind the dialog.
	        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.parseColor("#AA000000")));
	        // The dialog is not cancelable, so back reaches only the key listener below, which
	        // dismisses the dialog but leaves the activity open.
	        dialog.setCancelable(false);
	        dialog.setOnKeyListener(new Dialog.OnKeyListener() {
	            @Override
	            public boolean onKey(DialogInterface arg0, int keyCode,
	                    KeyEvent event) {
	                if (keyCode == KeyEvent.KEYCODE_BACK) {
	                    dialog.dismiss();
	                }
	                // Returning true consumes every key, not only back.
	                return true;
	            }
	        });

	        TextView textview=(TextView)dialog.findViewById(R.id.textrt);
	        textview.setText(exitText);
	        textview.setTextColor(Color.WHITE);
	        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {

	            @Override
	            public void onDismiss(DialogInterface dialog) {       
	            }
	        });        
	        Button btnY = (Button) dialog.findViewById(R.id.rtys);
	        btnY.setOnClickListener(new OnClickListener() {
	            
	            @Override
	            public void onClick(View v) {
	            	// rated is stored only when online; offline, a tap still opens the store, but
	            	// the dialog appears again on the next back press.
	            	if(online){
	            	  Editor editor = prefs.edit();
	            	  editor.putBoolean("rated", true); 
	            	  editor.commit();
	                }
	            	// rateApp writes rated back to false if no app can open the store link.
	            	rateApp();
	            	dialog.dismiss();
	            	finish();
	            }
	        });
					
	        Button btnN=(Button)dialog.findViewById(R.id.rtno);
	        btnN.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
				startAppAd.onBackPressed();	
				  // The dialog is dismissed and the activity finished 2000 ms after the ad call.
				  new Handler().postDelayed(new Runnable(){
					  	public void run(){
					  	  dialog.dismiss();
					  	  finish();
					  	}
					  }, 2000);	
						}
			});
	        dialog.show();
			}else{
			// Once rated, back shows an ad for values 0 to 49 of 0 to 99, about half the time,
			// then leaves as usual.
			if(new Random().nextInt(100)<50)startAppAd.onBackPressed();	
			super.onBackPressed();
			}
		}
		/**
		 * online only records whether the system reports an active network; the code does not
		 * check whether that network is connected.
		 */
		private void checkNetwork(){
			ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
			NetworkInfo networkInfo = cm.getActiveNetworkInfo();
			if(networkInfo != null){
				online=true;
			}else{
				online=false;
			}
		}
		
		/**
		 * Same language order and English fallback as the tutorial's toast text; each branch sets
		 * both strings together.
		 */
		private void loadStrings(){
			if(language.contains("zh")){
			    exitText = getResources().getString(R.string.zh_exit);
			    launchMessage=getResources().getString(R.string.zh_flaunch);
			}else if(language.contains("th")){
				exitText = getResources().getString(R.string.th_exit);
				launchMessage=getResources().getString(R.string.th_flaunch);
			}else if(language.contains("pt")){
				exitText = getResources().getString(R.string.pt_exit);
				launchMessage=getResources().getString(R.string.pt_flaunch); 
			}else if(language.contains("in")||language.contains("ms")){
				exitText = getResources().getString(R.string.in_exit);
				launchMessage=getResources().getString(R.string.in_flaunch);
			}else if(language.contains("ru")){
				exitText = getResources().getString(R.string.ru_exit);	
				launchMessage=getResources().getString(R.string.ru_flaunch);	
			}else if(language.contains("fa")){
				exitText = getResources().getString(R.string.fa_exit);
				launchMessage=getResources().getString(R.string.fa_flaunch);
			}else if(language.contains("ar")){
				exitText = getResources().getString(R.string.ar_exit);
				launchMessage=getResources().getString(R.string.ar_flaunch);
			}else if(language.contains("ko")){
				exitText = getResources().getString(R.string.ko_exit);
				launchMessage=getResources().getString(R.string.ko_flaunch);
			}else if(language.contains("ja")){
				exitText = getResources().getString(R.string.ja_exit);	
				launchMessage=getResources().getString(R.string.ja_flaunch);
			}else if(language.contains("it")){
				exitText = getResources().getString(R.string.it_exit);
				launchMessage=getResources().getString(R.string.it_flaunch);
			}else if(language.contains("de")){
				exitText = getResources().getString(R.string.de_exit);
				launchMessage=getResources().getString(R.string.de_flaunch);
			}else if(language.contains("fr")){
				exitText = getResources().getString(R.string.fr_exit);
				launchMessage=getResources().getString(R.string.fr_flaunch);
			}else if(language.contains("sv")){
				exitText = getResources().getString(R.string.sv_exit);
				launchMessage=getResources().getString(R.string.sv_flaunch);
			}else if(language.contains("es")){
				exitText = getResources().getString(R.string.es_exit);
				launchMessage=getResources().getString(R.string.es_flaunch);
			}else if(language.contains("pl")){
				exitText = getResources().getString(R.string.pl_exit);
				launchMessage=getResources().getString(R.string.pl_flaunch);
			}else {
				exitText = getResources().getString(R.string.en_exit);
				launchMessage=getResources().getString(R.string.en_flaunch);
			}
		}
	    public void rateApp()
	    {
	        try
	        {
	            // With no app registered for the market scheme, startActivity throws
	            // ActivityNotFoundException, which lands in the catch below.
	            Intent rateIntent = rateIntentForUrl("market://details");
	            startActivity(rateIntent);
	        }
	        catch (ActivityNotFoundException e)
	    	{
	            // Undoes any rated flag the Yes button wrote, so the dialog is offered again, then
	            // shows the localized launch message.
	            Editor editor = prefs.edit();
	      	    editor.putBoolean("rated", false); 
	      	    editor.commit();
	            Toast.makeText(this, launchMessage, Toast.LENGTH_LONG).show();
	        }
	    }
	    private Intent rateIntentForUrl(String url)
	    {
	        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(String.format("%s?id=%s", url, getPackageName())));
	        return intent;
	    }
}

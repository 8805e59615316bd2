/*
 * Shows the four-page tutorial in a portrait ViewPager with a circle indicator and controls how it
 * can be left. Back on any page but the last shows a localized toast instead of closing. On the
 * last page (index 3), back closes normally, and the tap handler finishes after two taps. When the
 * tutorial closes by taps, it clears the firsttime flag in the Inner preferences, which
 * MainActivity checks at launch.
 */
package com.torrotix.jinglebell;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.viewpagerindicator.CirclePageIndicator;

import java.util.Locale;

public class Ftuto extends FragmentActivity {
	ViewPager pager;
	SharedPreferences prefs;
	Boolean firstTime;
	final Activity activity = this;
	private String toastText;
	String language = Locale.getDefault().getLanguage();
	/**
	 * Counts only taps made on the last page and is never reset, so one tap there, a swipe away
	 * and a swipe back, then another tap still reaches two.
	 */
	int tapCount=0;
	@Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.tutoshow);
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

		loadToastText();
		prefs = getSharedPreferences("Inner",Context.MODE_PRIVATE);
		// Defaults to true, so a fresh install counts as a first run.
		firstTime=prefs.getBoolean("firsttime", true);

        pager = (ViewPager) findViewById(R.id.pager);

        TutorialPagerAdapter adapter = new TutorialPagerAdapter(this, getSupportFragmentManager());
        pager.setAdapter(adapter);
        pager.setPageMargin(30);

        CirclePageIndicator indicator = (CirclePageIndicator) findViewById(
                R.id.indicator);
        indicator.setViewPager(pager);
	}
	public void onBackPressed(){
		// Index 3 is the last of the four pages; on earlier pages back only shows the toast, so
		// the user cannot leave the tutorial part way.
		if(pager.getCurrentItem()!=3){
		final Toast toast = Toast.makeText(this, toastText, Toast.LENGTH_LONG);
		// getView may return null, in which case the guard skips centring the message.
		TextView v = toast.getView()==null ? null : (TextView)toast.getView().findViewById(android.R.id.message);
		if( v != null) v.setGravity(Gravity.CENTER);
		toast.show();
		}else{
			super.onBackPressed();
			finish();
		}
	}
	// The tutorial closes after two taps on the last page
	public void HEYYYYAAAAA(View v){
		if(pager.getCurrentItem()==3){
			tapCount++;
			// The second tap on the last page ends the tutorial; writing the flag is what stops
			// MainActivity from opening it again.
			if(tapCount>=2){
				activity.finish();
				if(firstTime){
					Editor editor = prefs.edit();
					// commit writes synchronously, so the flag is stored before the activity goes
					// away.
					editor.putBoolean("firsttime", false); 
					editor.commit();
				}
				finish();
			}
		}
	}
	/**
	 * Picks the back-press toast by substring match on the device language code, testing in this
	 * fixed order and falling back to English. The in and ms codes share one string; for example,
	 * "ms" fails every earlier test and lands on in_tutobck.
	 */
	private void loadToastText(){
		if(language.contains("zh")){
		    toastText = getResources().getString(R.string.zh_tutobck);
		}else if(language.contains("th")){
			toastText = getResources().getString(R.string.th_tutobck);
		}else if(language.contains("pt")){
			toastText = getResources().getString(R.string.pt_tutobck); 
		}else if(language.contains("in")||language.contains("ms")){
			toastText = getResources().getString(R.string.in_tutobck);
		}else if(language.contains("ru")){
			toastText = getResources().getString(R.string.ru_tutobck);	
		}else if(language.contains("fa")){
			toastText = getResources().getString(R.string.fa_tutobck);
		}else if(language.contains("ar")){
			toastText = getResources().getString(R.string.ar_tutobck);
		}else if(language.contains("ko")){
			toastText = getResources().getString(R.string.ko_tutobck);
		}else if(language.contains("ja")){
			toastText = getResources().getString(R.string.ja_tutobck);	
		}else if(language.contains("it")){
			toastText = getResources().getString(R.string.it_tutobck);
		}else if(language.contains("de")){
			toastText = getResources().getString(R.string.de_tutobck);
		}else if(language.contains("fr")){
			toastText = getResources().getString(R.string.fr_tutobck);
		}else if(language.contains("sv")){
			toastText = getResources().getString(R.string.sv_tutobck);
		}else if(language.contains("es")){
			toastText = getResources().getString(R.string.es_tutobck);
		}else if(language.contains("pl")){
			toastText = getResources().getString(R.string.pl_tutobck);
		}else {
			toastText = getResources().getString(R.string.en_tutobck);
		}
	}
}

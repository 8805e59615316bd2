/*
 * Renders one tutorial page, where pageKey picks one of four layouts and its localized text. The
 * adapter sets pageKey through newInstance. onSaveInstanceState stores it under KEY_CONTENT and
 * onCreate restores it, so a fragment the system rebuilds shows the same page. onCreateView first
 * loads every string for the device language, then fills the chosen layout's TextViews.
 */
package com.torrotix.jinglebell;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.Locale;

public class TutorialPageFragment extends Fragment {
    /**
     * Bundle key under which pageKey is saved and restored.
     */
    private static final String KEY_CONTENT = "TestFragment:Content";
/**
 * Captured once when the fragment object is constructed.
 */
String language = Locale.getDefault().getLanguage();
private String text1;
private String text2;
private String text3;
private String text4;
/**
 * Second text on the last page, placed in textView1 while text4 goes in textView2.
 */
private String text4a;
    /**
     * Placeholder until newInstance or saved state sets it. Any key other than pg1, pg2 or pg3,
     * this placeholder included, falls through to the pg4 layout.
     */
    private String pageKey = "???";
    

    /**
     * Sets the field directly rather than through arguments, so the key survives recreation only
     * through onSaveInstanceState.
     */
    public static TutorialPageFragment newInstance(String content) {
        TutorialPageFragment fragment = new TutorialPageFragment();

        fragment.pageKey = content;

        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        // When the system rebuilds the fragment through its no-argument constructor, pageKey is
        // back to the placeholder, and this restores the saved key.
        if ((savedInstanceState != null) && savedInstanceState.containsKey(KEY_CONTENT)) {
            pageKey = savedInstanceState.getString(KEY_CONTENT);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    	// Uses getActivity, so it runs here, where the fragment is attached, and not at
    	// construction.
    	loadStrings();
        View layout;
        if("pg1".equals(pageKey)){
        	layout = inflater.inflate(R.layout.pg1, container, false);
        	TextView text = (TextView) layout.findViewById(R.id.textView1);
        	text.setText(text1);
        }else if("pg2".equals(pageKey)){
        	layout = inflater.inflate(R.layout.pg2, container, false);
        	TextView text = (TextView) layout.findViewById(R.id.textView2);
        	text.setText(text2);
        }else if("pg3".equals(pageKey)){
        	layout = inflater.inflate(R.layout.pg3, container, false);
        	// The pg3 and pg4 layouts put their main text in textView2, while pg1 uses textView1.
        	TextView text = (TextView) layout.findViewById(R.id.textView2);
        	text.setText(text3);
        }else{
        	layout = inflater.inflate(R.layout.pg4, container, false);
        	TextView text = (TextView) layout.findViewById(R.id.textView2);
        	text.setText(text4);
        	// This local TextView shadows the text1 field, which holds the pg1 string and is not
        	// read in this branch.
        	TextView text1 = (TextView) layout.findViewById(R.id.textView1);
        	text1.setText(text4a);
        }
        return layout;
    }
    /**
     * Loads all five strings whatever the page, using the same language order and English fallback
     * as the activities. For "ms", for example, every earlier test fails and the in_ strings are
     * used.
     */
    private void loadStrings(){
    	if(language.contains("zh")){
		    text1 = getActivity().getString(R.string.zh_tuto1);
		    text2 = getActivity().getString(R.string.zh_tuto2);
		    text3 = getActivity().getString(R.string.zh_tuto3);
		    text4 = getActivity().getString(R.string.zh_tuto4);
		    text4a = getActivity().getString(R.string.zh_tuto4a);
		}else if(language.contains("th")){
			text1 = getActivity().getString(R.string.th_tuto1);
		    text2 = getActivity().getString(R.string.th_tuto2);
		    text3 = getActivity().getString(R.string.th_tuto3);
		    text4 = getActivity().getString(R.string.th_tuto4);
		    text4a = getActivity().getString(R.string.th_tuto4a);
		}else if(language.contains("pt")){
			text1 = getActivity().getString(R.string.pt_tuto1);
		    text2 = getActivity().getString(R.string.pt_tuto2);
		    text3 = getActivity().getString(R.string.pt_tuto3);
		    text4 = getActivity().getString(R.string.pt_tuto4);
		    text4a = getActivity().getString(R.string.pt_tuto4a);
		}else if(language.contains("in")||language.contains("ms")){
			text1 = getActivity().getString(R.string.in_tuto1);
		    text2 = getActivity().getString(R.string.in_tuto2);
		    text3 = getActivity().getString(R.string.in_tuto3);
		    text4 = getActivity().getString(R.string.in_tuto4);
		    text4a = getActivity().getString(R.string.in_tuto4a);
		}else if(language.contains("ru")){
			text1 = getActivity().getString(R.string.ru_tuto1);
		    text2 = getActivity().getString(R.string.ru_tuto2);
		    text3 = getActivity().getString(R.string.ru_tuto3);
		    text4 = getActivity().getString(R.string.ru_tuto4);
		    text4a = getActivity().getString(R.string.ru_tuto4a);	
		}else if(language.contains("fa")){
			text1 = getActivity().getString(R.string.fa_tuto1);
		    text2 = getActivity().getString(R.string.fa_tuto2);
		    text3 = getActivity().getString(R.string.fa_tuto3);
		    text4 = getActivity().getString(R.string.fa_tuto4);
		    text4a = getActivity().getString(R.string.fa_tuto4a);
		}else if(language.contains("ar")){
			text1 = getActivity().getString(R.string.ar_tuto1);
		    text2 = getActivity().getString(R.string.ar_tuto2);
		    text3 = getActivity().getString(R.string.ar_tuto3);
		    text4 = getActivity().getString(R.string.ar_tuto4);
		    text4a = getActivity().getString(R.string.ar_tuto4a);
		}else if(language.contains("ko")){
			text1 = getActivity().getString(R.string.ko_tuto1);
		    text2 = getActivity().getString(R.string.ko_tuto2);
		    text3 = getActivity().getString(R.string.ko_tuto3);
		    text4 = getActivity().getString(R.string.ko_tuto4);
		    text4a = getActivity().getString(R.string.ko_tuto4a);
		}else if(language.contains("ja")){
			text1 = getActivity().getString(R.string.ja_tuto1);
		    text2 = getActivity().getString(R.string.ja_tuto2);
		    text3 = getActivity().getString(R.string.ja_tuto3);
		    text4 = getActivity().getString(R.string.ja_tuto4);
		    text4a = getActivity().getString(R.string.ja_tuto4a);	
		}else if(language.contains("it")){
			text1 = getActivity().getString(R.string.it_tuto1);
		    text2 = getActivity().getString(R.string.it_tuto2);
		    text3 = getActivity().getString(R.string.it_tuto3);
		    text4 = getActivity().getString(R.string.it_tuto4);
		    text4a = getActivity().getString(R.string.it_tuto4a);
		}else if(language.contains("de")){
			text1 = getActivity().getString(R.string.de_tuto1);
		    text2 = getActivity().getString(R.string.de_tuto2);
		    text3 = getActivity().getString(R.string.de_tuto3);
		    text4 = getActivity().getString(R.string.de_tuto4);
		    text4a = getActivity().getString(R.string.de_tuto4a);
		}else if(language.contains("fr")){
			text1 = getActivity().getString(R.string.fr_tuto1);
		    text2 = getActivity().getString(R.string.fr_tuto2);
		    text3 = getActivity().getString(R.string.fr_tuto3);
		    text4 = getActivity().getString(R.string.fr_tuto4);
		    text4a = getActivity().getString(R.string.fr_tuto4a);
		}else if(language.contains("sv")){
			text1 = getActivity().getString(R.string.sv_tuto1);
		    text2 = getActivity().getString(R.string.sv_tuto2);
		    text3 = getActivity().getString(R.string.sv_tuto3);
		    text4 = getActivity().getString(R.string.sv_tuto4);
		    text4a = getActivity().getString(R.string.sv_tuto4a);
		}else if(language.contains("es")){
			text1 = getActivity().getString(R.string.es_tuto1);
		    text2 = getActivity().getString(R.string.es_tuto2);
		    text3 = getActivity().getString(R.string.es_tuto3);
		    text4 = getActivity().getString(R.string.es_tuto4);
		    text4a = getActivity().getString(R.string.es_tuto4a);
		}else if(language.contains("pl")){
			text1 = getActivity().getString(R.string.pl_tuto1);
		    text2 = getActivity().getString(R.string.pl_tuto2);
		    text3 = getActivity().getString(R.string.pl_tuto3);
		    text4 = getActivity().getString(R.string.pl_tuto4);
		    text4a = getActivity().getString(R.string.pl_tuto4a);
		}else {
			text1 = getActivity().getString(R.string.en_tuto1);
		    text2 = getActivity().getString(R.string.en_tuto2);
		    text3 = getActivity().getString(R.string.en_tuto3);
		    text4 = getActivity().getString(R.string.en_tuto4);
		    text4a = getActivity().getString(R.string.en_tuto4a);
		}
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        // Lets onCreate restore this page after the system recreates the fragment.
        outState.putString(KEY_CONTENT, pageKey);
    }
}

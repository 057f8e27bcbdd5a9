/*
 * Plays a looping reference tone for one of six guitar strings at a time and shows banner and
 * interstitial ads. Each string has a toggle, and checking one unchecks the others, whose
 * listeners stop the current tone. The shared mediaPlayer is then released and recreated from that
 * string's raw sound. The G and low E listeners only record the button, its state and a note name,
 * then call run(), which the interstitial's close handler also calls to replay that recorded
 * state. The back key stops the tone and closes the activity, and the volume keys change the music
 * stream.
 */
package com.meldevo.SmartGuitarTuner;

import android.app.Activity;
import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.CompoundButton.OnCheckedChangeListener;
import android.widget.RelativeLayout;
import android.widget.ToggleButton;

import com.dplib.Appirater;
import com.dplib.dpAdmob;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.InterstitialAd;

public class MainActivity extends Activity 
{
	private ToggleButton highEToggle;
	private ToggleButton aToggle;
	private ToggleButton dToggle;
	private ToggleButton gToggle;
	private ToggleButton bToggle;
	private ToggleButton lowEToggle;
	/**
	 * Replaced on each onCreate, with a close listener that reloads it and calls run() on the
	 * activity that created it.
	 */
	public static InterstitialAd interstitialAd;
	/**
	 * The one player for whichever string is sounding: a new press releases and replaces it, and
	 * unchecking a toggle stops it.
	 */
	private MediaPlayer mediaPlayer;
	
	/**
	 * Used by onKeyDown to raise or lower the music stream volume.
	 */
	private AudioManager audio;
	/**
	 * Last state seen on the G or low E toggle, kept so run() can replay it when the interstitial
	 * closes.
	 */
	public CompoundButton lastButton;
	/**
	 * True while the recorded G or low E toggle is checked; run() chooses between starting and
	 * stopping the tone by it.
	 */
	public	boolean lastChecked;
	/**
	 * Set to "g" or "e" once a G or low E toggle has changed, and null before that; run() picks
	 * the sound and drawable by it.
	 */
	public	String note;
	public static	View view;
	boolean isexitadshown=false;
		
	@Override
	public void onCreate(Bundle savedInstanceState) 
	{
		Appirater.appLaunched(this);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main);
		
		// The banner is added only when the layout has an adView container.
		RelativeLayout adcontainer = findViewById(R.id.adView);
		if(adcontainer != null)
		{
		    View banner = dpAdmob.getBannerAd(this, getString(R.string.banner_id));
		    adcontainer.addView(banner);
		}
		
		interstitialAd = dpAdmob.getInterstitialAd(this,  getString(R.string.interstitial_id));
		interstitialAd.setAdListener(new AdListener()
		{
		    // Starts loading a fresh interstitial, then replays the last G or low E state through
		    // run().
		    public void onAdClosed() 
		    {
		        dpAdmob.loadAd(interstitialAd);
		        MainActivity.this.run();
		    }
		});
		// First load; later loads come from the close handler above.
		dpAdmob.loadAd(interstitialAd);
		
		audio = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
		
		highEToggle = findViewById(R.id.ee);
        aToggle = findViewById(R.id.a);        
        dToggle = findViewById(R.id.d);
        gToggle = findViewById(R.id.g);
        bToggle = findViewById(R.id.b);
        lowEToggle = findViewById(R.id.e);
		setTitle(R.string.app_name);
		// An unprepared player, so the first press has a non-null player to release before a
		// string's sound is created.
		mediaPlayer = new MediaPlayer();
		
		// Checking a toggle unchecks the other five, but setChecked only notifies a listener when
		// the state changes, so only the toggle that was checked reacts and at most one stays
		// checked.
		highEToggle.setOnCheckedChangeListener(new OnCheckedChangeListener() {
	        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
	            if(isChecked)
	            {
	            	buttonView.setBackgroundResource(R.drawable.eepressed);
	            	// Setting a checked toggle to false fires its listener, which stops the
	            	// current player. This happens before mediaPlayer is reassigned, so the old
	            	// note is the one stopped, and then released.
	            	aToggle.setChecked(false);
	            	dToggle.setChecked(false);
	            	gToggle.setChecked(false);
	            	bToggle.setChecked(false);
	            	lowEToggle.setChecked(false);
	            	// Release comes after the other toggles have stopped the old tone; create
	            	// returns a player already prepared for the raw resource, so start can follow
	            	// at once.
	            	mediaPlayer.release();
	            	mediaPlayer = MediaPlayer.create(MainActivity.this, R.raw.ee);
	            	mediaPlayer.setLooping(true);
	    			mediaPlayer.start();
	            }
	            // Unchecking only stops the player and leaves it allocated; the next press
	            // releases it.
	            if(!isChecked)
	            {
	            	buttonView.setBackgroundResource(R.drawable.ee);
	            	mediaPlayer.stop();
	            }
	        }
	    });
	    // Same steps as the high E listener, with the A drawables and sound.
	    aToggle.setOnCheckedChangeListener(new OnCheckedChangeListener() {
	        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
	        	if(isChecked)
	            {
	            	buttonView.setBackgroundResource(R.drawable.apressed);
	            	highEToggle.setChecked(false);
	            	dToggle.setChecked(false);
	            	gToggle.setChecked(false);
	            	bToggle.setChecked(false);
	            	lowEToggle.setChecked(false);   
	            	mediaPlayer.release();
	            	mediaPlayer = MediaPlayer.create(MainActivity.this, R.raw.a);
	            	mediaPlayer.setLooping(true);
	    			mediaPlayer.start();
	            }
	       	 	if(!isChecked)
	            {
	            	buttonView.setBackgroundResource(R.drawable.a);
	            	mediaPlayer.stop();
	            }	                
	        }
	    });
	    dToggle.setOnCheckedChangeListener(new OnCheckedChangeListener() {
	        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
	        	if(isChecked)
	            {
	            	buttonView.setBackgroundResource(R.drawable.dpressed);
	            	highEToggle.setChecked(false);
	            	aToggle.setChecked(false);
	            	gToggle.setChecked(false);
	            	bToggle.setChecked(false);
	            	lowEToggle.setChecked(false);   
	            	mediaPlayer.release();
	            	mediaPlayer = MediaPlayer.create(MainActivity.this, R.raw.d);
	            	mediaPlayer.setLooping(true);
	    			mediaPlayer.start();
	            }
	       	 	if(!isChecked)
	            {
	            	buttonView.setBackgroundResource(R.drawable.d);
	            	mediaPlayer.stop();
	            }	                
	        }
	    });
	    gToggle.setOnCheckedChangeListener(new OnCheckedChangeListener() {
	        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
         		// Records the event instead of acting on it, so run() can handle it now and again
         		// when the interstitial closes.
         		lastButton = buttonView;
         		lastChecked = isChecked;
       		
	        	note = "g";
		        run();	                
	        }	      
	    
	    });
	    bToggle.setOnCheckedChangeListener(new OnCheckedChangeListener() {
	        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
	        	if(isChecked)
	            {
	            	buttonView.setBackgroundResource(R.drawable.bpressed);
	            	highEToggle.setChecked(false);
	            	dToggle.setChecked(false);
	            	gToggle.setChecked(false);
	            	aToggle.setChecked(false);
	            	lowEToggle.setChecked(false);  
	            	mediaPlayer.release();
	            	mediaPlayer = MediaPlayer.create(MainActivity.this, R.raw.b);
	            	mediaPlayer.setLooping(true);
	    			mediaPlayer.start();
	            }
	       	 	if(!isChecked)
	            {
	            	 buttonView.setBackgroundResource(R.drawable.b);
	            	 mediaPlayer.stop();	                
	            }	 
	        }
	    });
	    lowEToggle.setOnCheckedChangeListener(new OnCheckedChangeListener() {
	        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
         		// Same recording as the G listener, with note set to "e".
         		lastButton = buttonView;
         		lastChecked = isChecked;

	        	note = "e";
		        run();	                
	        }	      
	    
	    });
	}
	
	// Shared handler for the G and low E toggles, driven by the last recorded button state.
	public void run()
	{
        // Example: with low E sounding, pressing G records "g" and true. Unchecking low E below
        // re-enters run() with "e" and false, which restores the E drawable and stops the tone.
        // Then the saved values are put back and the G sound starts.
        if (lastChecked) 
        {
           	// Unchecking G or low E below re-enters run(), so the press being handled is kept here.
           	CompoundButton button = lastButton;
           	String pressed = note;
           	highEToggle.setChecked(false);
           	aToggle.setChecked(false);
           	dToggle.setChecked(false);
           	// The toggle named by note is left alone here, because unchecking it would undo the
           	// press being handled. The others are unchecked first, so their listeners stop the
           	// playing note.
           	if(!"g".equals(pressed))gToggle.setChecked(false);
         	bToggle.setChecked(false);
           	if(!"e".equals(pressed))lowEToggle.setChecked(false);
           	// Restores the press after the nested calls overwrote these fields; without this, note
           	// could read "e" and the wrong sound would start.
           	lastButton = button;
           	lastChecked = true;
           	note = pressed;
           	// Only one of these matches, since note is "g" or "e" whenever lastChecked is true;
           	// each releases the old player and creates the new sound.
           	if("g".equals(note))
           	{
	        	lastButton.setBackgroundResource(R.drawable.gpressed);
        		mediaPlayer.release();
        		mediaPlayer = MediaPlayer.create(MainActivity.this, R.raw.g);
           	}
           	if("e".equals(note))
        	{
	        	lastButton.setBackgroundResource(R.drawable.epressed);
    			mediaPlayer.release();
    			mediaPlayer = MediaPlayer.create(MainActivity.this, R.raw.e);
        	}
			// Applies to the player just created by whichever branch matched.
			mediaPlayer.setLooping(true);
			mediaPlayer.start();	           
     	}
        // The branch above leaves lastChecked true, so this runs only when run() was entered with
        // an unchecked G or low E.
        if (!lastChecked)
        {
           	// With note still null, as when the interstitial closes before any G or low E change,
           	// neither drawable is set.
           	if("g".equals(note))lastButton.setBackgroundResource(R.drawable.g);
           	if("e".equals(note))lastButton.setBackgroundResource(R.drawable.e);
			mediaPlayer.stop();
       	}
	} 

	private boolean isNetworkConnected() {
	    ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
	    // Counts the device as connected when any active network is reported, without checking
	    // that network's connected state.
	    return cm.getActiveNetworkInfo() != null;
	} 

	void showFullScreenad(String appPackage)
	{
		try{
			if(isNetworkConnected())
			{
			 
			}
		}catch(Exception e)
		{}
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
	  // Only the first back event is handled here; held-key repeats fall through to the volume
	  // checks below.
	  if ((keyCode == KeyEvent.KEYCODE_BACK) && event.getRepeatCount() == 0) 
	  {
		  // The player is stopped and released only if it is playing; the activity finishes either
		  // way.
		  if(mediaPlayer.isPlaying())
		  {
		      mediaPlayer.stop();
		      mediaPlayer.release();
		      this.finish();
		  }
	  this.finish();
	    return true;
	  }
	 
   
	  	if (keyCode == KeyEvent.KEYCODE_VOLUME_UP)audio.adjustStreamVolume(AudioManager.STREAM_MUSIC, AudioManager.ADJUST_RAISE, AudioManager.FLAG_SHOW_UI);						
	  	if (keyCode == KeyEvent.KEYCODE_VOLUME_DOWN)audio.adjustStreamVolume(AudioManager.STREAM_MUSIC, AudioManager.ADJUST_LOWER, AudioManager.FLAG_SHOW_UI);						
	  	// Returns true for every key, so all other keys are consumed without the default handling.
	  	return true;			
	} 
	  	

	@Override
	protected void onPause()
	{
		super.onPause();
		// Asks the runtime for a garbage collection each time the activity leaves the foreground.
		System.gc();
	}
	
	@Override
	protected void onResume()
	{
		super.onResume();
	}
	
	@Override
	protected void onStart()
	{
	    super.onStart();
	}

	@Override
	protected void onDestroy()
	{
		super.onDestroy();
		// Frees the player for whichever string was last pressed.
		mediaPlayer.release();
	}

}

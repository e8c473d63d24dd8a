/*
 * Runs a streaming radio player screen. A carousel picks a station from MyModel, and the entry one
 * above the carousel position supplies the stream URL for a single reused MediaPlayer.
 * prepareAsync leads to onPrepared, which starts playback and a three-second polling timer. Each
 * tick scrapes the station's ShoutCast metadata on a new thread, hands the song title to a
 * Handler, and a PLAYBACK_STATE_CHANGED broadcast makes onPlaybackState refresh the info text.
 * Call-state and audio-focus listeners pause and resume through the shared isPausedOnCall flag.
 * Exit, the sleep broadcast and onDestroy release the player and unhook listeners, while Back does
 * so only when nothing is playing.
 */
package com.renvalio.kannadaradio;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.Drawable;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.PowerManager;
import android.support.v7.app.ActionBar;
import android.support.v7.app.ActionBarActivity;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.SeekBar;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.renvalio.kannadaradio.controls.Carousel;
import com.renvalio.kannadaradio.controls.MyAdapter;

import java.lang.reflect.Field;
import java.net.URI;
import java.net.URISyntaxException;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import net.moraleboost.streamscraper.ScrapeException;
import net.moraleboost.streamscraper.Scraper;
import net.moraleboost.streamscraper.Stream;
import net.moraleboost.streamscraper.scraper.ShoutCastScraper;

/**
 * Registers itself as the MediaPlayer's buffering, completion, info and prepared listener and as
 * the button and volume seek bar listener, so all those callbacks act on the same fields below.
 */
public class MainActivity extends ActionBarActivity implements
		MediaPlayer.OnCompletionListener, View.OnClickListener, MediaPlayer.OnBufferingUpdateListener,
		MediaPlayer.OnInfoListener, MediaPlayer.OnPreparedListener, SeekBar.OnSeekBarChangeListener {
	/**
	 * Its zero-based selected position is the station index, so the matching MyModel id is
	 * position + 1.
	 */
	Carousel carousel;
	/* Player View bindings start */
	private MediaPlayer mediaPlayer;
	private Button btn_play, btn_prev, btn_next;
	private SeekBar volumeSeekBar;
	private TextView infoData;
	private TelephonyManager teleManager;
	private PhoneStateListener phoneStateListener;
	private Animation rotateAnimation;
	/**
	 * Last scraped song title, written by the scraper thread and read by updateVisualState on the
	 * UI side; stopTimer sets it to null, which makes the info line show the not-playing text.
	 */
	public String streamMetaTitle;
	private AudioManager audioManager;
	private Timer timer;
	/**
	 * True only while onPlaybackState is registered; it guards unregisterReceiver, which throws
	 * IllegalArgumentException for a receiver that is not registered.
	 */
	boolean isRegistered = false;
	/**
	 * Set by playAudio and cleared by stopAudio, so it reflects the requested state even before
	 * preparation finishes, and it decides whether the play button stops or starts.
	 */
	boolean isPlaying = false;
	/**
	 * Replaced on each carousel selection; the timer task compares its own captured copy against
	 * this field to detect a station change.
	 */
	private String URL = "http://s3.voscast.com:8402/"; 
	/**
	 * Zero-based index of the current station, kept in step with the carousel so next and previous
	 * wrap correctly; onPrepared looks up the station name with channelNum + 1.
	 */
	private int channelNum = 0; 	
	/**
	 * Stays -1 until the carousel reports its first selection.
	 */
	int selectedChannel=-1;
	private ActionBar actionBar=null;

	/**
	 * Shared by the phone and audio-focus listeners: it is set only when they pause the player, so
	 * they resume only playback they paused themselves.
	 */
	private boolean isPausedOnCall;
	/* Player View bindings end */

	private static MainActivity instance;

	public MainActivity() {
		streamMetaTitle = null;
		carousel = null;
	}

	public static Context getAppContext() {
		return instance;
	}

	static boolean isFirstLaunch = true;
	/**
	 * Action that makes sleepReceiver shut the player down and finish the activity.
	 */
	public final static String SLEEP_INTENT = "com.renvalio.kannadaradio.SleepIntent";
	/**
	 * Broadcast by the timer handler after a scrape; onPlaybackState receives it and refreshes the
	 * info text.
	 */
	public static final String PLAYBACK_STATE_CHANGED = "com.renvalio.kannadaradio.PlaybackStateChanged";

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main);
		actionBar  = getSupportActionBar();
		Drawable shape = this.getResources().getDrawable(R.drawable.layout_bg_others);
		actionBar.setBackgroundDrawable(shape);
		
		teleManager = (TelephonyManager) getSystemService(TELEPHONY_SERVICE);
		// Create a PhoneStateListener to watch for off hook and idle events
		phoneStateListener = new PhoneStateListener() {
			@Override
			public void onCallStateChanged(int state, String incomingNumber) {
				// Ringing and off-hook share one branch that pauses the player and records the
				// pause, so the idle branch knows to resume.
				switch (state) {
				case TelephonyManager.CALL_STATE_OFFHOOK:
				case TelephonyManager.CALL_STATE_RINGING:
					if (mediaPlayer != null) {
						pauseAudio();
						isPausedOnCall = true;
					}
					break;
				case TelephonyManager.CALL_STATE_IDLE:
					// Phone idle. Start playing.
					if (mediaPlayer != null) {
						// Resumes only a pause caused by a call, so a station the user stopped
						// stays stopped.
						if (isPausedOnCall) {
							isPausedOnCall = false;
							mediaPlayer.start();
						}
					}
					break;
				default:
					break;
				}
			}
		};

		// Fills MyModel.Items, which the selection callback, onPrepared and next/previous all read
		// through GetItem or Items.size().
		MyModel.LoadData();
		// Register the listener wit the telephony manager
		teleManager.listen(phoneStateListener, PhoneStateListener.LISTEN_CALL_STATE);

		carousel = (Carousel) findViewById(R.id.carousel);
		carousel.setOnItemClickListener(new MyAdapter.OnItemClickListener() {

			public void onItemClick(MyAdapter<?> parent, View view, int position,
					long id) {
				carousel.setSelection(position);
			}
			
		});
		
		
		rotateAnimation = AnimationUtils.loadAnimation(this, R.anim.rotate);

		btn_play = (Button) findViewById(R.id.btn_play);
		btn_play.setOnClickListener(this);
		btn_play.setBackgroundResource(R.drawable.playbutton);
		btn_prev = (Button) findViewById(R.id.btn_prev);
		btn_prev.setOnClickListener(this);
		btn_next = (Button) findViewById(R.id.btn_next);
		btn_next.setOnClickListener(this);

		infoData = (TextView) findViewById(R.id.album_info);
		infoData.setText(" ");
		infoData.setSelected(true);

		// One player serves every station; stopAudio's stop and reset return it to the idle state
		// so a new data source can be set.
		mediaPlayer = new MediaPlayer();
		mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
		// A partial wake lock keeps the CPU running for playback while the screen is off.
		mediaPlayer.setWakeMode(getApplicationContext(),
				PowerManager.PARTIAL_WAKE_LOCK);
		mediaPlayer.setOnBufferingUpdateListener(this);
		mediaPlayer.setOnCompletionListener(this);
		mediaPlayer.setOnInfoListener(this);
		mediaPlayer.setOnPreparedListener(this);

		carousel.setOnItemSelectedListener(new MyAdapter.OnItemSelectedListener() {

			public void onItemSelected(MyAdapter<?> parent, View view,
					int channelSel, long id) {
				// Each selection stops any current stream, shows the spinning loading button,
				// points the player at the chosen station and starts asynchronous preparation that
				// onPrepared completes.
				selectedChannel = channelSel;
				if(isRegistered)
				{
					stopAudio();
					infoData.setText("");
					}
				btn_play.setBackgroundResource(R.drawable.loadingbutton);
				btn_play.startAnimation(rotateAnimation);
				// Position to id is offset by one; for example, carousel position 2 loads the item
				// with id 3.
				URL = MyModel.GetItem(channelSel+1).url;
				System.out.println("URL :: " + URL);
				
				try {
					mediaPlayer.setDataSource(URL);
				} catch (Exception  err) {
					System.out.println(err.getMessage());
				}
				playAudio();
				
				
				// Keeps next/previous and onPrepared's name lookup on the station picked by a
				// carousel swipe.
				channelNum = channelSel;
			}

			public void onNothingSelected(MyAdapter<?> parent) {
			}
			
		});


		audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);

		// The seek bar spans the music stream's whole volume range and starts at its current
		// level.
		int maxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
		int curVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
		volumeSeekBar = (SeekBar) findViewById(R.id.seekbar_volume);
		volumeSeekBar.setOnSeekBarChangeListener(this);
		volumeSeekBar.setMax(maxVolume);
		volumeSeekBar.setProgress(curVolume);
		// Hardware volume keys on this screen adjust the music stream.
		setVolumeControlStream(AudioManager.STREAM_MUSIC);

		// Shows the ongoing notification at once; onPrepared later replaces it with the station
		// name under the same id.
		createNotification("Tuning....");
		// Advertisement
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD) {
			AdView adView = (AdView) this.findViewById(R.id.adView);
			AdRequest adRequest = new AdRequest.Builder()
					.addTestDevice(AdRequest.DEVICE_ID_EMULATOR)
					.addTestDevice("B3EEABB8EE11C2BE770B684D95219ECB").build();
			adView.loadAd(adRequest);
		}
		
		// Forcing sHasPermanentMenuKey to false by reflection makes the action bar show its
		// overflow menu even on devices with a menu key; any failure is only logged.
		try {
			ViewConfiguration config = ViewConfiguration.get(this);
			Field menuKeyField = ViewConfiguration.class
					.getDeclaredField("sHasPermanentMenuKey");
			if (menuKeyField != null) {
				menuKeyField.setAccessible(true);
				menuKeyField.setBoolean(config, false);
			}
		} catch (Exception ex) {
			System.out.println("Error creating the Action bar menu list.");
		}
		
		// Stays registered for the activity's life until Back, sleep, Exit or onDestroy
		// unregisters it.
		super.registerReceiver(sleepReceiver, new IntentFilter(SLEEP_INTENT));
		
		instance = this;
	}

	   @Override
	public boolean onCreateOptionsMenu(Menu menu) {
		   getMenuInflater().inflate(R.menu.main, menu);
		 
		return (super.onCreateOptionsMenu(menu));
	}

	
	

	// Notification Bar
	NotificationManager notifyManager;

	/**
	 * Posts or replaces the ongoing notification under id 0, so each call overwrites the earlier
	 * status text; tapping it opens MainActivity, and onDestroy removes it with cancelAll through
	 * the field set here.
	 */
	public void createNotification(String statusMessage) {
		notifyManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

		Notification note = new Notification(R.drawable.ic_launcher, null,
				System.currentTimeMillis());
		PendingIntent pending = PendingIntent.getActivity(getApplication(), 0,
				new Intent(getApplication(), MainActivity.class), 0);
		note.setLatestEventInfo(getApplication(),
				getString(R.string.app_name), statusMessage, pending);
		note.flags = Notification.FLAG_ONGOING_EVENT;
		notifyManager.notify(0, note);
	}

	

	public void onProgressChanged(SeekBar seekBar, int progress,
			boolean fromUser) {
		// Progress is used directly as the stream volume index, and flags 0 shows no system volume
		// panel.
		audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, progress, 0);
	}

	public void onStartTrackingTouch(SeekBar seekBar) {
	}

	public void onStopTrackingTouch(SeekBar seekBar) {
	}

	public int getSelectedChannel() {
		return selectedChannel;
	}

	

	public void onBufferingUpdate(MediaPlayer mp, int percent) {
	}

	public void onCompletion(MediaPlayer mp) {
	}

	/**
	 * Runs once prepareAsync has finished: it starts playback, swaps the spinner for the stop
	 * button, puts the station name in the notification and starts metadata polling.
	 */
	public void onPrepared(MediaPlayer mp) {
	
		try{
			mp.start();
			btn_play.setBackgroundResource(R.drawable.stopbutton);			
			rotateAnimation.cancel();			
			createNotification(MyModel.GetItem(channelNum+1).name);
			restartTimer();
		}catch(Exception ex)
		{
			System.out.println("Error " + ex.getMessage());
		}
	}

	/**
	 * Shows the spinner while the stream rebuffers and the stop button once it resumes; returning
	 * false reports the event as not handled.
	 */
	public boolean onInfo(MediaPlayer mp, int what, int extra) {
		switch (what) {
		case MediaPlayer.MEDIA_INFO_BUFFERING_START:
			btn_play.setBackgroundResource(R.drawable.loadingbutton);
			btn_play.startAnimation(rotateAnimation);
			break;
		case MediaPlayer.MEDIA_INFO_BUFFERING_END:
			btn_play.setBackgroundResource(R.drawable.stopbutton);
			rotateAnimation.cancel();
			break;
		}
		return false;
	}

	/**
	 * Each click first retries setDataSource with the current URL, so after stopAudio has reset
	 * the player, play can prepare the same station again; any exception, such as when a source is
	 * already set, is swallowed.
	 */
	public void onClick(View v) {

		try {
			mediaPlayer.setDataSource(URL);
		} catch (Exception er) {
		}
		

		switch (v.getId()) {
		case R.id.btn_play:
			if (isPlaying) {				
				stopAudio();							
			} else {				
				playAudio();				
			}
			break;
		// Next wraps from the last station back to 0 and previous wraps from 0 to the last. The
		// player is reset before the carousel moves.
		case R.id.btn_next:
			channelNum++;
			if (channelNum>=MyModel.Items.size()) {
				channelNum=0;
			}
			stopAudio();			
			carousel.setSelection(channelNum);
			break;
		case R.id.btn_prev:
			channelNum--;
			if (channelNum<0 ) {
				// With five stations, previous from index 0 gives index 4.
				channelNum=MyModel.Items.size()-1;
			}
			stopAudio();
			carousel.setSelection(channelNum);
			break;
		default:
			break;
		}
	}

	/**
	 * Returns everything to idle: polling stops before the receiver is dropped so no more
	 * refreshes arrive, the player is stopped and reset so a new source can be set, and the play
	 * button shows play again.
	 */
	private void stopAudio() {
		stopTimer();
		if(isRegistered)
			unregisterReceiver(onPlaybackState);
		isRegistered=false;
		if (mediaPlayer != null) {
			mediaPlayer.stop();
			mediaPlayer.reset();		
		}
		btn_play.setEnabled(true);
		btn_play.setBackgroundResource(R.drawable.playbutton);
		rotateAnimation.cancel();
		infoData.setText("");
		isPlaying = false;
	}

	private void pauseAudio() {
		// Pauses only a running player, leaving the preparing and stopped states alone.
		if (mediaPlayer.isPlaying()) {
			mediaPlayer.pause();
		}
	}

	/**
	 * Requests audio focus for afChangeListener and registers onPlaybackState on every call.
	 * isRegistered lets stopAudio unregister it exactly once.
	 */
	private void playAudio() {

		audioManager.requestAudioFocus(afChangeListener, AudioManager.STREAM_MUSIC,
				AudioManager.AUDIOFOCUS_GAIN);
		mediaPlayer.prepareAsync();
		btn_play.setBackgroundResource(R.drawable.loadingbutton);
		btn_play.startAnimation(rotateAnimation);		
		registerReceiver(onPlaybackState, new IntentFilter(PLAYBACK_STATE_CHANGED));
		isRegistered=true;
		isPlaying = true;
	}

	@Override
	protected void onDestroy() {
		// Removes the ongoing playback notification along with any others this app posted.
		notifyManager.cancelAll();
    	 isFirstLaunch=true;
		// Also reached without Exit, Back or Sleep (rotation, the system), so let go of all here.
		stopTimer();
		mediaPlayer.release();
		teleManager.listen(phoneStateListener, PhoneStateListener.LISTEN_NONE);
		if (isRegistered)
			unregisterReceiver(onPlaybackState);
		// Back, sleep or Exit may already have unregistered sleepReceiver, so the resulting
		// exception is caught.
		try {
			unregisterReceiver(sleepReceiver);
		} catch (IllegalArgumentException alreadyUnregistered) {
		}
		super.onDestroy();
	}

	protected void onPause() {		
		super.onPause();		
	}

	
	/**
	 * Transient loss pauses and sets isPausedOnCall so a later gain resumes; gain also restores
	 * full volume after ducking; permanent loss stops playback and gives up focus; can-duck loss
	 * lowers the volume to 20 percent.
	 */
	private final AudioManager.OnAudioFocusChangeListener afChangeListener = new AudioManager.OnAudioFocusChangeListener() {
		public void onAudioFocusChange(int focusChange) {
			if (focusChange == AudioManager.AUDIOFOCUS_LOSS_TRANSIENT) {
				if (mediaPlayer != null) {
					pauseAudio();
					isPausedOnCall = true;
				}

			} else if (focusChange == AudioManager.AUDIOFOCUS_GAIN) {
				if (mediaPlayer != null) {
					mediaPlayer.setVolume(1.0f, 1.0f);
					if (isPausedOnCall) {
						isPausedOnCall = false;
						mediaPlayer.start();

					}
				}
			} else if (focusChange == AudioManager.AUDIOFOCUS_LOSS) {
				if (isPlaying) {					
					stopAudio();
				}
				audioManager.unregisterMediaButtonEventReceiver(getComponentName());
				audioManager.abandonAudioFocus(afChangeListener);
			} else if (focusChange == AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK) {
				if (mediaPlayer != null) {
					mediaPlayer.setVolume(0.2f, 0.2f);
				}
			}
		}
	};

	/**
	 * Back while audio plays moves the task to the background so the stream continues; Back while
	 * silent releases the player and unhooks the listeners before the default handling runs. Any
	 * exception is swallowed and falls through to that default handling.
	 */
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		try {

			if ((keyCode == KeyEvent.KEYCODE_BACK)
					&& (event.getRepeatCount() == 0)) {

				if (mediaPlayer.isPlaying()) {
					moveTaskToBack(true);
					return true;
				} else {

					mediaPlayer.reset();
					mediaPlayer.release();

					if (phoneStateListener != null) {
						teleManager.listen(phoneStateListener,
								PhoneStateListener.LISTEN_NONE);
					}
					if (sleepReceiver != null) {
						unregisterReceiver(sleepReceiver);
					}
					if (onPlaybackState != null) {
						unregisterReceiver(onPlaybackState);
						isRegistered = false;
					}
					
				}
			} else if (keyCode == KeyEvent.KEYCODE_VOLUME_UP) {
				int index = volumeSeekBar.getProgress();
				// Moves the seek bar one step, and its listener then sets the stream volume;
				// SeekBar clamps the value, so pressing up at the maximum changes nothing, and
				// returning true keeps the system from also handling the key.
				volumeSeekBar.setProgress(index + 1);
				return true;
			} else if (keyCode == KeyEvent.KEYCODE_VOLUME_DOWN) {

				int index = volumeSeekBar.getProgress();
				volumeSeekBar.setProgress(index - 1);
				return true;
			}
		} catch (Exception err) {
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * On the sleep action it releases the player, stops call monitoring, unregisters itself and a
	 * live playback receiver, then finishes the activity.
	 */
	private final BroadcastReceiver sleepReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			if (intent.getAction().equalsIgnoreCase(SLEEP_INTENT)) {
				mediaPlayer.reset();
				mediaPlayer.release();

				if (phoneStateListener != null) {
					teleManager.listen(phoneStateListener,
							PhoneStateListener.LISTEN_NONE);
				}
				if (sleepReceiver != null) {
					unregisterReceiver(sleepReceiver);
				}
				if (onPlaybackState != null && isRegistered) {
					unregisterReceiver(onPlaybackState);
					isRegistered = false;
				}
				finish();
			}
		}
	};

	protected BroadcastReceiver onPlaybackState = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			updateVisualState();
		}
	};

	/**
	 * Repeats the title four times, separated by tabs and ellipses, in the info line; a null title
	 * means polling has stopped or no title has been scraped yet.
	 */
	protected void updateVisualState() {
		if (streamMetaTitle != null) {
			infoData.setText("\t\t" + streamMetaTitle + "... \t\t" + streamMetaTitle
					+ "... \t\t" + streamMetaTitle + "... \t\t" + streamMetaTitle
					+ "...");
		} else {
			infoData.setText("Music is not playing");
		}
	}

	/**
	 * Cancelling and nulling the timer also makes any scrape already in progress drop its result,
	 * since the scraper thread and handler both check timer.
	 */
	public void stopTimer() {
		if (timer != null) {
			timer.cancel();
			timer = null;
		}
		streamMetaTitle = null;
	}

	/**
	 * Cancels any earlier timer first so only one polling timer exists; the first scrape runs at
	 * once, then every 3000 ms.
	 */
	private void restartTimer() {
		stopTimer();
		timer = new Timer();
		timer.schedule(createTimerTask(), 0, 3000);
	}

	/**
	 * Each tick starts a new thread that scrapes the captured station and then sends exactly one
	 * message to the handler.
	 */
	private TimerTask createTimerTask() {
		return new TimerTask() {
			// The station this task polls; a scrape that ends after a station change is dropped.
			final String url = URL;
			// Created while createTimerTask runs, so it handles messages on the looper of the
			// thread that called restartTimer.
			final Handler myTimerHandler = new Handler() {
				@Override
				public void handleMessage(Message msg) {					
					// obj is non-null only when a new title was stored or a NullPointerException
					// occurred, so an unchanged title causes no broadcast.
					if (timer != null && msg.obj != null) {						
						sendBroadcast(new Intent(PLAYBACK_STATE_CHANGED));						
					}
				}
			};


			@Override
			public void run() {
				
				Thread scrapeThread = new Thread(new Runnable() {

					public void run() {
						// Obtained before the scrape so every path, including failures, ends by
						// sending this one message.
						Message msg = myTimerHandler.obtainMessage();
						List<Stream> streams = null;
						Scraper scraper;
						
						try {
							if (null != timer) {
								scraper = new ShoutCastScraper();
								streams = scraper.scrape(new URI(url));

								for (Stream stream : streams) {
									if (null != timer && url.equals(URL)) {

										// Check song name.
										if (streamMetaTitle == null
												|| (streamMetaTitle != null && streamMetaTitle
														.compareToIgnoreCase(stream
																.getCurrentSong()) != 0)) {

											streamMetaTitle = stream.getCurrentSong();
											msg.obj = streamMetaTitle;
										}
									}
								}
							}

						}

						catch (URISyntaxException e) {
							e.printStackTrace();
						}

						catch (ScrapeException e) {
							e.printStackTrace();
						}

						catch (NullPointerException e) {
							// A non-null obj lets the handler still broadcast, so the screen
							// refreshes with whatever title is stored.
							msg.obj = "";
						}

						// URI or scrape failures leave obj null, so the handler then sends no
						// broadcast.
						myTimerHandler.sendMessage(msg);
					}
				});
				scrapeThread.start();
			}
		};
	}

	/**
	 * Sleep and About open activities of this package by class name; Exit tears down the player,
	 * listeners and receivers and finishes; every item returns true.
	 */
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		Intent intent = null;
	       switch (item.getItemId()) {
	   	case R.id.action_sleep:
			intent = new Intent();
			intent.setClassName("com.renvalio.kannadaradio",
					"com.renvalio.kannadaradio.TimeSleep");
			startActivity(intent);
	   		break;
	   case R.id.action_about:
			intent = new Intent();
			intent.setClassName("com.renvalio.kannadaradio",
					"com.renvalio.kannadaradio.AboutActivity");
			startActivity(intent);
	       break;
      
	   case R.id.action_exit:

			if (mediaPlayer != null) {
				if (mediaPlayer.isPlaying()) {
					// stopAudio runs only while audio is playing; reset and release follow in
					// every case.
					stopAudio();
				}

				mediaPlayer.reset();
				mediaPlayer.release();
			}

			if (phoneStateListener != null) {
				teleManager.listen(phoneStateListener,
						PhoneStateListener.LISTEN_NONE);
			}
			if (sleepReceiver != null) {
				unregisterReceiver(sleepReceiver);
			}
			if (onPlaybackState != null) {
				if (isRegistered)
					unregisterReceiver(onPlaybackState);
				isRegistered = false;
			}

			finish();		
		break;
	   }
		return true;
	}
	

}

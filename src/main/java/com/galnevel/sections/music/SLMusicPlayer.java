/*
 * Plays a list of tracks in turn through one shared MediaPlayer and keeps an inflated bar view in
 * step with it. setTrackList or refreshTrackList load a list. playTrack releases any old player,
 * builds a new one and prepares it in the background; onPrepared then starts playback, and
 * onCompletion moves on to the next track, wrapping round at the end. The bar's buttons and seek
 * bar call back into these methods, and updateBar redraws the bar from isPrepared, currentTrack
 * and the player, with a Handler task repeating every 500 ms while a track plays.
 */
package com.galnevel.sections.music;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.galnevel.Sunburn.R;
import com.galnevel.datamodel.entities.MusicDataModel;

import java.util.ArrayList;

/**
 * The app's one music player: a track list played through MediaPlayer and the music bar view
 * (play/pause, next, close, seek bar, time and track name).
 */
public class SLMusicPlayer implements MediaPlayer.OnPreparedListener, MediaPlayer.OnCompletionListener, View.OnClickListener {

	public static boolean sIsMusicInterruptedWhilePlaying = false;
	private static SLMusicPlayer instance;

	private Context context;
	private MediaPlayer mediaPlayer;
	/**
	 * True only from onPrepared until the next setStop; every call that needs a prepared player
	 * checks it first.
	 */
	private boolean isPrepared = false;
	private ArrayList<MusicDataModel> trackList = new ArrayList<MusicDataModel>();
	private int currentTrack = 0;

	private View playerView;
	private ImageView playButton;
	private TextView trackName;
	private TextView timer;
	private SeekBar seekBar;

	public Handler mHandler = new Handler();
	/**
	 * Removing its own pending copies before rescheduling keeps at most one queued, even when
	 * setPlay posts it again.
	 */
	public Runnable mUpdateTimeTask = new Runnable() {
		@Override
		public void run() {
			updateBar();
			mHandler.removeCallbacks(this);
			if (isPlaying())
				mHandler.postDelayed(this, 500);
		}
	};

	public static SLMusicPlayer getInstance(Context context) {
		if (instance == null)
			instance = new SLMusicPlayer();
		// The application context is stored on each call, so the singleton never keeps an
		// activity; it is used for the failure toast.
		instance.context = context.getApplicationContext();
		return instance;
	}

	/**
	 * A new bar view for the activity's music bar; it shows the current track and state.
	 */
	public View getMusicPlayer(Context context) {
		// Each call inflates a fresh view and rebinds the fields, so only the most recently
		// returned bar is updated afterwards.
		playerView = LayoutInflater.from(context).inflate(R.layout.music_player, null);
		playButton = (ImageView) playerView.findViewById(R.id.player_play_btn);
		trackName = (TextView) playerView.findViewById(R.id.player_track_name);
		timer = (TextView) playerView.findViewById(R.id.player_timer);
		seekBar = (SeekBar) playerView.findViewById(R.id.player_seekbar);
		playButton.setOnClickListener(this);
		playerView.findViewById(R.id.player_next_btn).setOnClickListener(this);
		playerView.findViewById(R.id.player_close_btn).setOnClickListener(this);
		seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
			@Override
			public void onProgressChanged(SeekBar bar, int progress, boolean fromUser) {
				// The bar's max is the duration in milliseconds, so progress is a position that
				// seekTo takes directly; updateBar's own changes are not from the user and are
				// ignored.
				if (fromUser && isPrepared)
					mediaPlayer.seekTo(progress);
			}

			@Override
			public void onStartTrackingTouch(SeekBar bar) {
			}

			@Override
			public void onStopTrackingTouch(SeekBar bar) {
			}
		});
		updateBar();
		return playerView;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.player_play_btn:
			if (isPlaying())
				setPause();
			else
				setPlay();
			break;
		case R.id.player_next_btn:
			if (trackList.size() > 0)
				playTrack((currentTrack + 1) % trackList.size());
			break;
		case R.id.player_close_btn:
			setStop();
			// Hides the container of the bar too, so the activity's music bar disappears.
			if (playerView.getParent() != null)
				((View) playerView.getParent()).setVisibility(View.GONE);
			break;
		default:
			break;
		}
	}

	/**
	 * Loads the list without playing; the bar shows its first track.
	 */
	public void setTrackList(ArrayList<MusicDataModel> list) {
		setStop();
		trackList = list;
		currentTrack = 0;
		updateBar();
	}

	/**
	 * Loads the list and plays the track at startIndex.
	 */
	public void refreshTrackList(ArrayList<MusicDataModel> list, int startIndex) {
		trackList = list;
		playTrack(startIndex);
	}

	public boolean isPlaying() {
		return mediaPlayer != null && isPrepared && mediaPlayer.isPlaying();
	}

	/**
	 * While a player is still preparing, neither branch runs; onPrepared starts it later.
	 */
	public void setPlay() {
		if (isPrepared) {
			mediaPlayer.start();
			mHandler.post(mUpdateTimeTask);
			updateBar();
		} else if (mediaPlayer == null && trackList.size() > 0) {
			playTrack(currentTrack);
		}
	}

	public void setPause() {
		if (isPlaying())
			mediaPlayer.pause();
		updateBar();
	}

	public void setStop() {
		// Clearing isPrepared before updateBar makes the redraw use 0 for position and duration
		// instead of calling a released player.
		mHandler.removeCallbacks(mUpdateTimeTask);
		if (mediaPlayer != null) {
			mediaPlayer.release();
			mediaPlayer = null;
		}
		isPrepared = false;
		updateBar();
	}

	private void playTrack(int index) {
		// Releasing first keeps at most one MediaPlayer alive.
		setStop();
		currentTrack = index;
		updateBar();
		mediaPlayer = new MediaPlayer();
		mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
		mediaPlayer.setOnPreparedListener(this);
		mediaPlayer.setOnCompletionListener(this);
		try {
			mediaPlayer.setDataSource(trackList.get(index).getMusicFile());
			mediaPlayer.prepareAsync();
		} catch (Exception e) {
			e.printStackTrace();
			// No player is left behind, so a later play tap builds a new one for the same track.
			setStop();
			Toast.makeText(context, R.string.unable_to_play, Toast.LENGTH_SHORT).show();
		}
	}

	@Override
	public void onPrepared(MediaPlayer mp) {
		isPrepared = true;
		setPlay();
	}

	@Override
	public void onCompletion(MediaPlayer mp) {
		playTrack((currentTrack + 1) % trackList.size());
	}

	private void updateBar() {
		if (playerView == null)
			return;
		playButton.setImageResource(isPlaying() ? R.drawable.mp_pause : R.drawable.mp_play);
		// The bounds check covers an empty list, showing no title.
		trackName.setText(trackList.size() > currentTrack ? trackList.get(currentTrack).getTrackTitle() : "");
		int position = isPrepared ? mediaPlayer.getCurrentPosition() : 0;
		int duration = isPrepared ? mediaPlayer.getDuration() : 0;
		seekBar.setMax(duration);
		seekBar.setProgress(position);
		timer.setText(time(position) + " / " + time(duration));
	}

	private String time(int ms) {
		// Minutes are not wrapped into hours: 125000 ms gives 2:05 and 3725000 ms gives 62:05.
		return String.format("%d:%02d", ms / 60000, ms / 1000 % 60);
	}
}

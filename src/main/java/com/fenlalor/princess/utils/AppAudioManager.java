/*
 * Plays short sound effects through one SoundPool and background music through a single
 * MediaPlayer, shared app-wide as a lazily created singleton. Effects are first loaded under
 * caller-chosen names, then played by name with the caller's volume scaled by a global effect
 * volume. Music holds one track at a time, and a new resource replaces the current one. The enable
 * flags and volumes are shared state read on each call. getInstance(Context) must run before the
 * no-argument getInstance, and release tears down both players.
 */
package com.fenlalor.princess.utils;

import android.content.Context;
import android.media.AudioAttributes;
import android.media.MediaPlayer;
import android.media.SoundPool;
import android.util.Log;
import android.util.SparseArray;

import java.util.HashMap;
import java.util.Map;

public class AppAudioManager {
    private static final String TAG = "AppAudioManager";
    /**
     * Caps how many effect streams SoundPool mixes at once.
     */
    private static final int MAX_STREAMS = 10;
    
    private static AppAudioManager instance;
    private SoundPool soundPool;
    /**
     * Keyed and valued by the same SoundPool id; it is filled in loadSound and emptied in release,
     * while playback looks ids up through soundNameMap.
     */
    private SparseArray<Integer> soundPoolMap;
    /**
     * Loading again under an existing name replaces its id, so later plays use the newer sample.
     */
    private Map<String, Integer> soundNameMap;
    private MediaPlayer backgroundMusic;
    private Context context;
    
    private boolean soundEnabled = true;
    private float soundVolume = 1.0f;
    private boolean musicEnabled = true;
    /**
     * Starts at half volume and is applied to both channels when a track is created and by
     * setMusicVolume.
     */
    private float musicVolume = 0.5f;
    /**
     * -1 means no track; stopMusic resets it.
     */
    private int currentMusicResId = -1;
    
    private AppAudioManager(Context context) {
        // The application context is kept so the long-lived singleton does not hold on to the
        // caller's activity.
        this.context = context.getApplicationContext();
        initSoundPool();
    }
    
    private void initSoundPool() {
        soundPoolMap = new SparseArray<>();
        soundNameMap = new HashMap<>();
        
        // Sử dụng AudioAttributes cho âm thanh game
        AudioAttributes audioAttributes = new AudioAttributes.Builder()
                .setUsage(AudioAttributes.USAGE_GAME)
                .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
                .build();
        
        // Tạo SoundPool với SoundPool.Builder
        soundPool = new SoundPool.Builder()
                .setMaxStreams(MAX_STREAMS)
                .setAudioAttributes(audioAttributes)
                .build();

    }
    
    /**
     * Only the first caller's context is used; contexts passed on later calls are ignored.
     */
    public static AppAudioManager getInstance(Context context) {
        if (instance == null) {
            synchronized (AppAudioManager.class) {
                if (instance == null) {
                    instance = new AppAudioManager(context);
                }
            }
        }
        return instance;
    }
    
    public static AppAudioManager getInstance() {
        if (instance == null) {
            throw new IllegalStateException("AppAudioManager chưa được khởi tạo. Hãy gọi getInstance(Context) từ Application class.");
        }
        return instance;
    }
    
    public void loadSound(String soundName, int resIdSound) {
        try {
            // The id is returned before the sample finishes decoding, so playing it right away may
            // give stream 0.
            int soundId = soundPool.load(context, resIdSound, 1);
            soundPoolMap.put(soundId, soundId);
            soundNameMap.put(soundName, soundId);
            Log.d(TAG, "Loaded sound: " + soundName);
        } catch (Exception e) {
            Log.e(TAG, "Error loading sound: " + soundName, e);
        }
    }
    
    /**
     * A failing entry is logged by loadSound and does not stop the remaining entries.
     */
    public void loadSounds(Map<String, Integer> soundResMap) {
        for (Map.Entry<String, Integer> entry : soundResMap.entrySet()) {
            loadSound(entry.getKey(), entry.getValue());
        }
    }
    
    public int playSound(String soundName) {
        return playSound(soundName, false, 1.0f, 1.0f, 0);
    }
    
    /**
     * Returns the stream id, or 0 when effects are off, the name is unknown or SoundPool refuses;
     * stopSound ignores 0.
     */
    public int playSound(String soundName, boolean loop, float rate, float volume, int priority) {
        if (!soundEnabled) return 0;
        
        Integer soundId = soundNameMap.get(soundName);
        if (soundId != null) {
            // Example: volume 0.8 with soundVolume 0.5 plays at 0.4 on both channels. A loop value
            // of -1 repeats until stopped.
            float volumeValue = volume * soundVolume;
            int streamId = soundPool.play(soundId, volumeValue, volumeValue, priority, 
                    loop ? -1 : 0, rate);
            
            if (streamId == 0) {
                Log.w(TAG, "Failed to play sound: " + soundName);
            } else {
                Log.d(TAG, "Playing sound: " + soundName + " (stream: " + streamId + ")");
            }
            
            return streamId;
        } else {
            Log.w(TAG, "Sound not found: " + soundName);
            return 0;
        }
    }
    
    public void stopSound(int streamId) {
        if (streamId > 0) {
            soundPool.stop(streamId);
        }
    }
    
    /**
     * With the same resource already playing, the call does nothing. After a pause, the same id
     * counts as not playing, so the track is recreated from the start.
     */
    public void playMusic(int resIdMusic, boolean loop) {
        if (!musicEnabled) return;
        
        // Đảm bảo dừng nhạc trước nếu đang phát nhạc từ resource khác
        if (currentMusicResId != resIdMusic || backgroundMusic == null || !backgroundMusic.isPlaying()) {
            // Dừng nhạc hiện tại nếu đang phát
            stopMusic();
            
            // Tạo và phát nhạc mới
            currentMusicResId = resIdMusic;
            // The id is recorded before creation. A failed create therefore leaves a null player,
            // and the null check lets the next call retry.
            try {
                backgroundMusic = MediaPlayer.create(context, resIdMusic);
                
                if (backgroundMusic == null) {
                    Log.e(TAG, "Error creating MediaPlayer for resource ID: " + resIdMusic);
                    return;
                }
                
                backgroundMusic.setLooping(loop);
                backgroundMusic.setVolume(musicVolume, musicVolume);
                
                // Thêm listener để phát khi sẵn sàng và xử lý lỗi
                backgroundMusic.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                    @Override
                    public void onPrepared(MediaPlayer mp) {
                        mp.start();
                    }
                });
                
                backgroundMusic.setOnErrorListener(new MediaPlayer.OnErrorListener() {
                    @Override
                    public boolean onError(MediaPlayer mp, int what, int extra) {
                        Log.e(TAG, "Error in MediaPlayer: " + what + ", " + extra);
                        // Releases the broken player and clears the track id; returning true tells
                        // MediaPlayer the error was handled.
                        stopMusic();
                        return true;
                    }
                });
                
                backgroundMusic.start();
                
                if (backgroundMusic.isPlaying()) {
                    Log.d(TAG, "Playing background music: " + resIdMusic);
                }
            } catch (Exception e) {
                Log.e(TAG, "Error playing background music: " + resIdMusic, e);
            }
        }
    }
    
    public void pauseMusic() {
        if (backgroundMusic != null && backgroundMusic.isPlaying()) {
            backgroundMusic.pause();
        }
    }
    
    public void resumeMusic() {
        // Resumes only while music is enabled, so a disabled track stays paused.
        if (backgroundMusic != null && !backgroundMusic.isPlaying() && musicEnabled) {
            backgroundMusic.start();
        }
    }
    
    public void stopMusic() {
        if (backgroundMusic != null) {
            try {
                if (backgroundMusic.isPlaying()) {
                    backgroundMusic.stop();
                }
                // Released even when paused, so no player is leaked.
                backgroundMusic.release();
            } catch (Exception e) {
                Log.e(TAG, "Error stopping music", e);
            } finally {
                // Fields are cleared even if stop or release throws, so playMusic always builds a
                // fresh player afterwards.
                backgroundMusic = null;
                currentMusicResId = -1;
            }
        }
    }
    
    public void setMusicVolume(float volume) {
        // Clamped to 0..1 (1.3 gives 1.0, -0.2 gives 0.0) and pushed to the live player
        // immediately.
        musicVolume = Math.max(0.0f, Math.min(1.0f, volume));
        if (backgroundMusic != null) {
            backgroundMusic.setVolume(musicVolume, musicVolume);
        }
    }
    
    public void setSoundVolume(float volume) {
        // Clamped the same way, but it only affects later playSound calls, not streams already
        // running.
        soundVolume = Math.max(0.0f, Math.min(1.0f, volume));
    }
    
    public void setSoundEnabled(boolean enabled) {
        // Only gates new plays; streams already sounding keep going.
        soundEnabled = enabled;
    }
    
    public void setMusicEnabled(boolean enabled) {
        // Disabling pauses rather than stops, keeping the player so enabling can resume where it
        // left off.
        musicEnabled = enabled;
        if (enabled) {
            resumeMusic();
        } else {
            if (backgroundMusic != null && backgroundMusic.isPlaying()) {
                pauseMusic();
            }
        }
    }
    
    public boolean isMusicEnabled() {
        return musicEnabled;
    }
    
    public boolean isSoundEnabled() {
        return soundEnabled;
    }
    
    /**
     * Music is freed first, then the pool. The name maps are emptied so that no id from the
     * released pool is looked up again.
     */
    public void release() {
        stopMusic();
        if (soundPool != null) {
            soundPool.release();
            soundPool = null;
        }
        soundPoolMap.clear();
        soundNameMap.clear();
    }
}

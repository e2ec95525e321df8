/*
 * Plays alert sounds and drives the vibrator through one shared instance. startPlayback maps an
 * alert code to a raw audio resource and starts a single MediaPlayer, either looping it or
 * replaying it a counted number of times. stopSound releases that player, and another sound can
 * start only after it runs. vibrate keeps the Vibrator it gets so cancelVibration can stop it
 * later, and a counted replay ends by calling both stopSound and cancelVibration.
 */
package com.quavidex.grillthermometer.btcontrol.util;

import android.content.Context;
import android.media.MediaPlayer;
import android.os.Vibrator;

import com.quavidex.grillthermometer.btcontrol.MyApp;
import com.quavidex.grillthermometer.btcontrol.R;

/**
 * 声音控制
 */

public class SoundUtils {

    public static SoundUtils instance;
    private MediaPlayer player;
    /**
     * Replays after the first play; when it is 0 no completion listener is attached, and stopSound
     * sets it back to 0.
     */
    private int repeatCount;
    private Vibrator vibrator;
    private SoundUtils() {

    }

    public static SoundUtils getInstance() {
        if (instance == null) {
            instance = new SoundUtils();
        }
        return instance;
    }

    /**
     * 播放提示音
     */
    public void playSound(int alertSoundType) {
        // Passes no looping and leaves repeatCount unchanged.
        startPlayback(alertSoundType, false);
    }

    /**
     * 定量播放
     */
    public void playSoundRepeated(int alertSoundType, int repeatCount) {
        // The count must be set before startPlayback, which reads it when it attaches the
        // completion listener.
        this.repeatCount = repeatCount; // 记录播放次数
        startPlayback(alertSoundType, false);
    }

    public void startPlayback(int alertSoundType, boolean repeat) {
        // Codes that are not listed leave sound at 0, and then nothing plays.
        int sound = 0;
        if (alertSoundType == 0) {
            sound = R.raw.gong; // 铜锣
        } else if (1 == alertSoundType) {
            sound = R.raw.cowbell; // 牛铃
        } else if (2 == alertSoundType) {
            sound = R.raw.beep; // 哔哔
        } else if (3 == alertSoundType) {
            sound = R.raw.probe1done; // Probe1 done cooking
        } else if (4 == alertSoundType) {
            sound = R.raw.probe2done; // Probe2 done cooking
        } else if (5 == alertSoundType) {
            sound = R.raw.probe1_5degrees; // Probe 1 5°
        } else if (6 == alertSoundType) {
            sound = R.raw.probe1_6degrees; // Probe 1 6°
        } else if (9 == alertSoundType) {
            sound = R.raw.probe1_9degrees; // Probe 1 9°
        } else if (10 == alertSoundType) {
            sound = R.raw.probe1_10degrees; // Probe 1 10°
        } else if (11 == alertSoundType) {
            sound = R.raw.probe1_11degrees; // Probe 1 11°
        } else if (15 == alertSoundType) {
            sound = R.raw.probe1_15degrees; // Probe 1 15°
        } else if (16 == alertSoundType) {
            sound = R.raw.probe1_16degrees; // Probe 1 16°
        } else if (20 == alertSoundType) {
            sound = R.raw.probe1_20degrees; // Probe 1 20°
        } else if (105 == alertSoundType) {
            sound = R.raw.probe2_5degrees; // Probe 2 5°
        } else if (106 == alertSoundType) {
            sound = R.raw.probe2_6degrees; // Probe 2 6°
        } else if (109 == alertSoundType) {
            sound = R.raw.probe2_9degrees; // Probe 2 9°
        } else if (110 == alertSoundType) {
            sound = R.raw.probe2_10degrees; // Probe 2 10°
        } else if (111 == alertSoundType) {
            sound = R.raw.probe2_11degrees; // Probe 2 11°
        } else if (115 == alertSoundType) {
            sound = R.raw.probe2_15degrees; // Probe 2 15°
        } else if (116 == alertSoundType) {
            sound = R.raw.probe2_16degrees; // Probe 2 16°
        } else if (120 == alertSoundType) {
            sound = R.raw.probe2_20degrees; // Probe 2 20°
        } else if (21 == alertSoundType) {
            sound = R.raw.probe1over;
            //probe 1 over
        } else if (121 == alertSoundType) {
            sound = R.raw.probe2over;
            //probe 2 over
        } else if (130 == alertSoundType) {
            sound = R.raw.chatmessagereceived;
            //the chat message received
        }
        if (sound != 0) {
            // A player is made only when none exists, so a call while one is held is ignored until
            // stopSound clears it.
            if (player == null) {
                player = MediaPlayer.create(MyApp.getInstance(), sound);
                player.setLooping(repeat);
                if (repeatCount != 0) {
                    // Each completion restarts playback and counts once. With repeatCount 3 the
                    // sound plays through three times, and the fourth start is stopped at once
                    // when playCount reaches 3.
                    player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                        int playCount = 0;

                        @Override
                        public void onCompletion(MediaPlayer mp) {
                            player.start();
                            playCount++;
                            if (playCount >= repeatCount) {
                                stopSound();
                                cancelVibration();
                            }
                        }
                    });
                }
                player.setOnErrorListener(new MediaPlayer.OnErrorListener() {
                    @Override
                    public boolean onError(MediaPlayer mp, int what, int extra) {
                        // Returning false makes MediaPlayer call the completion listener after an
                        // error, so an error also advances the repeat count.
                        return false;
                    }
                });
                player.start();
            }
        }
    }


    /**
     * 开启和关闭震动
     *
     * @param enable   开启/关闭
     * @param isRepeat 循环震动
     */

    public void vibrate(Context context, boolean enable, boolean isRepeat) {
        // 获取震动服务
        vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
        if (enable) {
            // The pattern is a 1000 ms wait, 1000 ms on and 1000 ms off; index 1 repeats from the
            // on step until cancelled, and -1 runs it once.
            int index = isRepeat ? 1 : -1;
            vibrator.vibrate(new long[]{1000, 1000, 1000}, index);
        } else {
            vibrator.cancel();
        }

    }

    public void stopSound() {
        if (player != null) {
            player.stop();
            player.release();
            // Setting the field to null lets the next startPlayback create a new player.
            player = null;
            repeatCount = 0;
        }
    }

    public void cancelVibration() {
        // Does nothing until vibrate has stored a Vibrator.
        if (vibrator != null) {
            vibrator.cancel();
        }
    }
}

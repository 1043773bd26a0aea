package com.valratro.michael.base.utils;

import android.content.Context;
import android.media.MediaPlayer;

public class PlaySound {
    /**
     * Player, volume and loop are static, so a new instance replaces the player that all instances
     * share.
     */
    public static MediaPlayer player;
    public static int volumen = 100;
    private static boolean loop;
    private static int loopCount;
    private Context ctx;

    public PlaySound(Context c, int audio) {
        ctx = c;
        player = MediaPlayer.create(c, audio);
        player.setLooping(loop);
        // Volume is passed as given; the default 100 is applied unchanged.
        player.setVolume(volumen, volumen);
    }

    public PlaySound(Context c, int audio, int volumen, boolean loop) {
        ctx = c;
        PlaySound.volumen = volumen;
        PlaySound.loop = loop;
        player = MediaPlayer.create(c, audio);
        player.setLooping(loop);
        player.setVolume(volumen, volumen);
    }

    public void setResource(int audio) {
        player.reset();
        // The old player is released before the new one is created; calling play or stop on it
        // afterwards is not possible.
        player.release();
        player = MediaPlayer.create(ctx, audio);
        player.setLooping(loop);
        player.setVolume(volumen, volumen);
    }

    public void playSound() {
        player.start();
    }

    public void stopSound() {
        player.stop();
    }

    public void setLoop(boolean bl) {
        // Only the stored flag changes; it takes effect on the next constructor or setResource
        // call, not on the current player.
        loop = bl;
    }

    public void setVolumen(int value) {
        volumen = value;
    }

}

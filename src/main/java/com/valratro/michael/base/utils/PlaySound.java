package com.valratro.michael.base.utils;

import android.content.Context;
import android.media.MediaPlayer;

import java.io.IOException;

public class PlaySound {
    /**
     * Player, volume and loop are static, so a new instance releases and replaces the player that
     * all instances share. Volume is a percentage, 0-100.
     */
    public static MediaPlayer player;
    public static int volumen = 100;
    private static boolean loop;
    private static int loopCount;
    private Context ctx;

    public PlaySound(Context c, int audio) {
        ctx = c;
        if (player != null) {
            player.release();
        }
        player = MediaPlayer.create(c, audio);
        player.setLooping(loop);
        // The player takes a gain of 0-1, so the default 100 is full volume.
        player.setVolume(volumen / 100f, volumen / 100f);
    }

    public PlaySound(Context c, int audio, int volumen, boolean loop) {
        ctx = c;
        PlaySound.volumen = volumen;
        PlaySound.loop = loop;
        if (player != null) {
            player.release();
        }
        player = MediaPlayer.create(c, audio);
        player.setLooping(loop);
        player.setVolume(volumen / 100f, volumen / 100f);
    }

    public void setResource(int audio) {
        player.reset();
        // The old player is released before the new one is created; calling play or stop on it
        // afterwards is not possible.
        player.release();
        player = MediaPlayer.create(ctx, audio);
        player.setLooping(loop);
        player.setVolume(volumen / 100f, volumen / 100f);
    }

    public void playSound() {
        player.start();
    }

    public void stopSound() {
        player.stop();
        // A stopped player must be prepared again before playSound can start it.
        try {
            player.prepare();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public void setLoop(boolean loop) {
        // Only the stored flag changes; it takes effect on the next constructor or setResource
        // call, not on the current player.
        PlaySound.loop = loop;
    }

    public void setVolumen(int value) {
        volumen = value;
    }

}

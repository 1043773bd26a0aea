package com.valratro.michael.base.sound;

import android.app.Service;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Binder;
import android.os.IBinder;

/**
 * Bound service that plays raw sound resources with one MediaPlayer at a time; the last sound
 * played with replace=true is remembered to be resumed later.
 */
public class SoundService extends Service {
    private final IBinder mBinder = new LocalBinder();
    MediaPlayer player;
    int positon = 0;
    int sound = 0;
    boolean lastLoop;
    boolean lastReplace;

    public void playMusic(int sound, Boolean loop) {
        playMusic(sound, loop, true, false);
    }

    public void stop() {
        // A paused player is stopped and released too, so reanude cannot play it again.
        if (player != null) {
            player.stop();
            player.release();
            player = null;
        }
    }

    public void pause() {
        if (player != null) {
            if (player.isPlaying()) {
                player.pause();
            }
        }


    }

    public void setvolumeP(int porcentaje) {
        if (player != null) {//se declara variable para calcular en logaritmo
            // Logarithmic curve: 0 gives volume 0, 90 gives 1 - log(10)/log(100) = 0.5, 99 and 100
            // give full volume 1 (at 100 log(0) is negative infinity); inputs above 100 give NaN.
            final float volume = (float) Math.min(1, 1 - (Math.log(100 - porcentaje) / Math.log(100)));//logaritmo
            //seteamos el volumen
            player.setVolume(volume, volume);
        }
    }

    public void reanude() {
        if (player != null) {
            if (!player.isPlaying()) {
                player.start();
            }
        }
    }

    public Boolean isPlaying() {
        if (player != null) {
            return player.isPlaying();
        } else {
            return false;
        }
    }

    /**
     * sound crea una instancia para reproducir musiquita
     * loop habilita el ciclado de musiquita
     * replace guarda este sonido como el ultimo a retomar
     * interrupt takes the part where it is left
     **/
    public void playMusic(int sound, Boolean loop, final boolean replace, boolean interrupt) {
        // Only a temporary sound (replace=false) saves the current position, so the remembered
        // track can resume from where it was cut off.
        if (player != null) {
            if (player.isPlaying() && !replace) {
                //asignation temporal positon
                this.positon = player.getCurrentPosition();
            }
            player.stop();
            player.release();
            player = null;
        }
        // inicial parameter information sound
        if (replace) {
            this.sound = sound;
            this.lastLoop = loop;
            this.lastReplace = replace;
        }
        player = MediaPlayer.create(SoundService.this, sound);//creamos la instancia
        player.setLooping(loop);//activa el cicle
        if (interrupt) {//asignarle al reproductor de musiquita la posicion
            player.seekTo(positon);
        }

        player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                // When a temporary sound ends, the remembered sound restarts at the saved
                // position.
                if (!replace) {
                    playMusic(SoundService.this.sound, lastLoop, lastReplace, true);
                }
            }
        });
        player.start();
    }

    /**
     * When binding to the service, we return the local binder
     * that gives access to this service.
     */
    @Override
    public IBinder onBind(Intent intent) {
        return mBinder;
    }

    @Override
    public void onCreate() {
        super.onCreate();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        return START_NOT_STICKY;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (player != null) {
            player.stop();
            player.release();
        }
        stopSelf();
        super.onDestroy();
    }


    public class LocalBinder extends Binder {
        public SoundService getService() {
            return SoundService.this;
        }
    }
}

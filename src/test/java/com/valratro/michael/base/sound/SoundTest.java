/*
 * Drives SoundService and PlaySound through Robolectric's ShadowMediaPlayer, which needs media
 * info for every data source, so each test relies on the @Before step registering the three raw
 * sounds with their durations first. The service is created and unwrapped from its LocalBinder,
 * then its play, pause, resume and stop calls are checked through isPlaying and its exposed player
 * field. PlaySound keeps its MediaPlayer in a static field, so the tests read PlaySound.player to
 * see the instance the latest constructor made. The main looper is advanced by set durations to
 * let a short sound finish and hand back the earlier track.
 */
package com.valratro.michael.base.sound;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.media.MediaPlayer;
import android.os.Looper;

import com.valratro.michael.base.utils.PlaySound;
import com.valratro.michael.mylibrary.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.time.Duration;

/** Sound: SoundService and PlaySound play the raw sounds (ShadowMediaPlayer, no real audio). */
@RunWith(RobolectricTestRunner.class)
public class SoundTest {
    /**
     * The application context both builds the players and supplies the package name in the
     * resource URIs, so registered sources match the ones the code under test opens.
     */
    private final Context ctx = RuntimeEnvironment.getApplication();

    /** MediaPlayer.create(ctx, raw) reads "android.resource://<package>/<id>": 1 s for marco, 0.2 s for explosion. */
    @Before
    public void registerSounds() {
        ShadowMediaPlayer.addMediaInfo(source(R.raw.marco), new ShadowMediaPlayer.MediaInfo(1000, 0));
        ShadowMediaPlayer.addMediaInfo(source(R.raw.explosion), new ShadowMediaPlayer.MediaInfo(200, 0));
        // perdio runs 500 ms; in each MediaInfo the second argument is the preparation delay, zero
        // so a player is prepared as soon as it is asked.
        ShadowMediaPlayer.addMediaInfo(source(R.raw.perdio), new ShadowMediaPlayer.MediaInfo(500, 0));
    }

    /**
     * Builds the URI from the raw id, so the registered info and the later getDataSource
     * comparisons use equal DataSource values.
     */
    private DataSource source(int raw) {
        return DataSource.toDataSource("android.resource://" + ctx.getPackageName() + "/" + raw);
    }

    /**
     * Creates the service through its lifecycle, then calls onBind directly with a null intent and
     * unwraps the LocalBinder to reach the service object, rather than going through bindService.
     */
    private SoundService bound() {
        SoundService created = Robolectric.setupService(SoundService.class);
        return ((SoundService.LocalBinder) created.onBind(null)).getService();
    }

    @Test
    public void theServicePlaysLoopsPausesResumesAndStops() {
        SoundService sound = bound();
        // The true argument is what the isLooping assert below expects.
        sound.playMusic(R.raw.marco, true);
        assertTrue(sound.isPlaying());
        assertTrue(sound.player.isLooping());
        sound.pause();
        assertFalse(sound.isPlaying());
        sound.reanude();
        assertTrue(sound.isPlaying());
        sound.stop();
        assertFalse(sound.isPlaying());

        // a paused sound that is stopped stays stopped
        sound.playMusic(R.raw.marco, true);
        sound.pause();
        sound.stop();
        sound.reanude();
        assertFalse(sound.isPlaying());

        // The two-argument constructor is enough to play; the assert reads the static player this
        // constructor left behind.
        new PlaySound(ctx, R.raw.perdio).playSound();
        assertTrue(PlaySound.player.isPlaying());
    }

    @Test
    public void playSoundTakesAPercentReleasesTheOldPlayerAndPlaysAgainAfterStop() {
        // A volume of 50 reaches the player as 50 / 100 = 0.5f on the left channel, checked with a
        // 0.001 tolerance.
        PlaySound first = new PlaySound(ctx, R.raw.perdio, 50, false);
        assertEquals(0.5f, shadowOf(PlaySound.player).getLeftVolume(), 0.001f);
        first.playSound();
        // Keeps the first player, because the next constructor replaces the static field.
        MediaPlayer earlier = PlaySound.player;

        PlaySound second = new PlaySound(ctx, R.raw.marco);
        // Building a second PlaySound must release the previous player, which the shadow reports
        // as the END state.
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(earlier).getState());
        // as on a device: a call in a wrong state puts the player in its error state
        shadowOf(PlaySound.player).setInvalidStateBehavior(ShadowMediaPlayer.InvalidStateBehavior.EMULATE);
        // With EMULATE, play, stop, play ends playing only if the stopped player is brought back
        // to a state where start is allowed; otherwise it would sit in its error state and
        // isPlaying would be false.
        second.playSound();
        second.stopSound();
        second.playSound();
        assertTrue(PlaySound.player.isPlaying());
    }

    @Test
    public void aTemporarySoundGivesBackTheRememberedTrackWhereItWasCut() {
        SoundService sound = bound();
        // marco plays once without looping, and idling 300 ms puts its position at 300 when it is
        // cut.
        sound.playMusic(R.raw.marco, false);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        // The four-argument form switches the player to explosion while the earlier track is kept
        // for later, as the next asserts show.
        sound.playMusic(R.raw.explosion, false, false, false);
        assertEquals(source(R.raw.explosion), shadowOf(sound.player).getDataSource());
        // Idling 200 ms runs explosion to its registered end, which switches the player back to
        // marco.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        assertEquals(source(R.raw.marco), shadowOf(sound.player).getDataSource());
        // Position 300 equals the time idled before the cut, so the track resumes where it was,
        // not from zero.
        assertEquals(300, sound.player.getCurrentPosition());
        assertTrue(sound.isPlaying());
    }
}

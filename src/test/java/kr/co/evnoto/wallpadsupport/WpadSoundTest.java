/*
 * Checks WpadSound, taken from the activity, against Robolectric's SoundPool and MediaPlayer
 * shadows. Effects go through the SoundPool read from the private mSoundPool field; repeating
 * sounds and announcements go through MediaPlayer fields. Named sound ids map to files under ROOT.
 * Two effects are preloaded, and tests mark loads as complete by hand before they expect playback.
 */
package kr.co.evnoto.wallpadsupport;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.media.MediaPlayer;
import android.media.SoundPool;


import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSoundPool;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class WpadSoundTest {

    static final String ROOT = "/system/media/audio/wallpad/";
    /**
     * The resource id passed to the _lobby methods and matched in the pool's resource records.
     */
    static final int RAW_ID = 0x7f0a0001;

    ActivityController<TestApp> controller;
    WpadSound sound;

    @Before
    public void setUp() {
        controller = Robolectric.buildActivity(TestApp.class).setup();
        sound = controller.get().Sound();
        // Every source a player opens reports a duration of 1000 ms and no preparation delay,
        // which sets the timing used by the repeat and announcement tests.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
    }

    // the pool after its two preloaded sounds have loaded
    ShadowSoundPool loadedPool() {
        // Marking both preloaded paths as loaded lets sounds that use them play at once.
        ShadowSoundPool pool = shadowOf((SoundPool) ReflectionHelpers.getField(sound, "mSoundPool"));
        pool.notifyPathLoaded(ROOT + "effect/touch-latched.wav", true);
        pool.notifyPathLoaded(ROOT + "effect/button.wav", true);
        return pool;
    }

    MediaPlayer player(String field) {
        return ReflectionHelpers.getField(sound, field);
    }

    @Test
    public void effectsPlayAtOnceWhenPreloadedElseOnceLoaded() {
        ShadowSoundPool pool = loadedPool();
        // BUTTON plays immediately because its file is already loaded.
        assertTrue(sound.Play(WpadSound.SND.effect.BUTTON));
        assertTrue(pool.wasPathPlayed(ROOT + "effect/button.wav"));

        // EFFECT1 is not preloaded. Play still returns true, but playback waits for the load
        // notice and then runs at level 5 of 15.
        assertTrue(sound.Play(WpadSound.SND.effect.EFFECT1, WpadSound.VOLUME_KIND.fixed.LEV5));
        assertFalse(pool.wasPathPlayed(ROOT + "effect/effect1.wav"));
        pool.notifyPathLoaded(ROOT + "effect/effect1.wav", true);
        assertEquals(5f / 15f, pool.getPathPlaybacks(ROOT + "effect/effect1.wav").get(0).leftVolume, 0.001f);

        // An unknown sound id returns false.
        assertFalse(sound.Play(12345));

        // A lobby effect loads from a raw resource and likewise plays once it is loaded.
        assertTrue(sound.Play_lobby(RAW_ID));
        pool.notifyResourceLoaded(RAW_ID, true);
        assertTrue(pool.wasResourcePlayed(RAW_ID));
    }

    @Test
    public void repeatLoopsOrReplaysAfterTheTermUntilStopped() {
        // A term of 0 makes the player loop.
        assertTrue(sound.PlayRepeat_lobby(RAW_ID, 0));
        assertTrue(player("mRepeatMediaPlayer").isLooping());
        assertTrue(sound.isPlayRepeating());

        // With a 1000 ms clip and a term of 300, the player has stopped at 1000 ms and is playing
        // again 300 ms later. isPlayRepeating stays true throughout.
        assertTrue(sound.PlayRepeat(WpadSound.SND.bell.FRONT, 300));
        MediaPlayer repeat = player("mRepeatMediaPlayer");
        TestApp.idle(1000);
        assertFalse(repeat.isPlaying());
        TestApp.idle(300);
        assertTrue(repeat.isPlaying());
        assertTrue(sound.isPlayRepeating());

        // Stopping clears the repeat state. An unknown id returns false.
        assertTrue(sound.StopRepeat());
        assertFalse(sound.isPlayRepeating());
        assertFalse(sound.PlayRepeat(12345, 0));

        ShadowMediaPlayer.setMediaInfoProvider(source -> null); // no resource can be opened
        // A lobby repeat whose resource cannot be opened returns false.
        assertFalse(sound.PlayRepeat_lobby(RAW_ID, 0));
    }

    @Test
    public void mentReturnsItsDurationOrANegativeCode() {
        // The call returns the clip duration, 1000. After 400 ms, 600 ms remain.
        assertEquals(1000, sound.PlayMent_lobby(RAW_ID));
        assertTrue(sound.isPlayMent());
        TestApp.idle(400);
        assertEquals(600, sound.getPlayMentRemainingTime());
        assertTrue(sound.StopMent());
        assertFalse(sound.isPlayMent());

        // An unknown id gives -1 and ARS1_1 gives -2. StopMent with nothing playing returns false.
        assertEquals(-1, sound.PlayMent(12345));
        assertEquals(-2, sound.PlayMent(WpadSound.SND.ars_ment.ARS1_1));
        assertFalse(sound.StopMent());

        ShadowMediaPlayer.setMediaInfoProvider(source -> null); // no resource can be opened
        // A resource that cannot be opened also gives -1.
        assertEquals(-1, sound.PlayMent_lobby(RAW_ID));
    }

    @Test
    public void soundsPlayAgainAfterStopAllAndNotAfterRelease() {
        sound.PlayRepeat(WpadSound.SND.bell.FRONT, 0);
        // StopAll ends the repeat, and the pool can still play effects afterwards.
        sound.StopAll();
        assertFalse(sound.isPlayRepeating());

        ShadowSoundPool pool = loadedPool();
        assertTrue(sound.Play(WpadSound.SND.effect.EFFECT1));
        pool.notifyPathLoaded(ROOT + "effect/effect1.wav", true);
        assertTrue(pool.wasPathPlayed(ROOT + "effect/effect1.wav"));

        // With setSoundNoRelease(true), destroying the activity leaves its sound usable. An
        // explicit Release makes Play return false, and an activity destroyed without the flag
        // releases its sound.
        controller.get().setSoundNoRelease(true);
        controller.pause().stop().destroy();
        assertTrue(sound.Play(WpadSound.SND.effect.BUTTON));

        sound.Release();
        assertFalse(sound.Play(WpadSound.SND.effect.BUTTON));
        WpadSound other = Robolectric.buildActivity(TestApp.class).setup().pause().stop().destroy().get().Sound();
        assertFalse(other.Play(WpadSound.SND.effect.BUTTON));
    }
}

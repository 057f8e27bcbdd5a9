/*
 * Drives MainActivity under Robolectric to check its tuner rules. Only one note toggle is checked
 * at a time, and a checked toggle shows pressed art and loops its own note, while checking another
 * releases the earlier player. The tests also cover unchecking, the interstitial's close callback,
 * back and volume keys, recreation, and that Main starts. Player identity is compared across
 * calls, because the activity swaps in a new MediaPlayer for each note it plays.
 */
package com.meldevo.SmartGuitarTuner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.widget.ToggleButton;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowMediaPlayer.MediaInfo;
import org.robolectric.shadows.ShadowMediaPlayer.State;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    /**
     * The six note toggles, in the same order as the raw notes registered in setUp.
     */
    private static final int[] TOGGLES = {R.id.e, R.id.a, R.id.d, R.id.g, R.id.b, R.id.ee};
    private MainActivity activity;

    @Before
    public void setUp() {
        // Robolectric plays no audio: the host registers each note that MediaPlayer.create() opens.
        for (int note : new int[] {R.raw.e, R.raw.a, R.raw.d, R.raw.g, R.raw.b, R.raw.ee}) {
            // MediaInfo(1000, 0) gives each note a 1000 ms duration and no preparation delay.
            // Without a registered source, the shadow player would reject the URI that
            // MediaPlayer.create builds from the package and resource id.
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("android.resource://com.meldevo.SmartGuitarTuner/" + note), new MediaInfo(1000, 0));
        }
        activity = Robolectric.setupActivity(MainActivity.class);
    }

    private ToggleButton toggle(int id) {
        return activity.findViewById(id);
    }

    private MediaPlayer player() {
        // The player is read from the private mediaPlayer field by reflection, so each call
        // returns whichever player the activity holds right now.
        return ReflectionHelpers.getField(activity, "mediaPlayer");
    }

    private int art(int id) {
        // Gives the drawable resource the toggle's current background was inflated from, so tests
        // can tell pressed art from normal art.
        return shadowOf(toggle(id).getBackground()).getCreatedFromResId();
    }

    /** Checks the toggle, then asserts that only it is checked, on its pressed art, looping its own note. */
    private MediaPlayer play(int id, int note, int pressed) {
        // setChecked fires the activity's toggle listener, which does the stopping, swapping and
        // playing that the asserts below inspect.
        toggle(id).setChecked(true);
        for (int other : TOGGLES) {
            assertEquals(other == id, toggle(other).isChecked());
        }
        assertEquals(pressed, art(id));
        MediaPlayer player = player();
        assertEquals(note, shadowOf(player).getSourceResId());
        assertTrue(player.isPlaying());
        assertTrue(player.isLooping());
        return player;
    }

    private boolean press(int keyCode) {
        return activity.onKeyDown(keyCode, new KeyEvent(KeyEvent.ACTION_DOWN, keyCode));
    }

    private static void assertStopped(MediaPlayer player) {
        // STOPPED means stop() ran without release(), so the player could still be reused.
        assertEquals(State.STOPPED, shadowOf(player).getState());
    }

    private static void assertReleased(MediaPlayer player) {
        // END is the state after release(), which frees the player for good.
        assertEquals(State.END, shadowOf(player).getState());
    }

    @Test
    public void startShowsTitleTogglesBannerAndInterstitial() {
        assertEquals("Smart Guitar Tuner", activity.getTitle().toString());
        for (int id : TOGGLES) {
            assertFalse(toggle(id).isChecked());
        }
        assertEquals(1, ((ViewGroup) activity.findViewById(R.id.adView)).getChildCount());
        // The listener's class must be declared inside MainActivity, which shows the activity
        // installed its own close handler.
        assertEquals(MainActivity.class, MainActivity.interstitialAd.getAdListener().getClass().getEnclosingClass());
    }

    @Test
    public void checkingANoteStopsAndUnchecksTheOneBefore() {
        MediaPlayer high = play(R.id.ee, R.raw.ee, R.drawable.eepressed);
        MediaPlayer a = play(R.id.a, R.raw.a, R.drawable.apressed);
        assertReleased(high);
        assertEquals(R.drawable.ee, art(R.id.ee));
        MediaPlayer d = play(R.id.d, R.raw.d, R.drawable.dpressed);
        assertReleased(a);
        play(R.id.b, R.raw.b, R.drawable.bpressed);
        assertReleased(d);
    }

    @Test
    public void switchingBetweenGAndLowELeavesOneNotePlaying() {
        MediaPlayer lowE = play(R.id.e, R.raw.e, R.drawable.epressed);
        MediaPlayer g = play(R.id.g, R.raw.g, R.drawable.gpressed);
        assertReleased(lowE);
        assertEquals(R.drawable.e, art(R.id.e));
        play(R.id.e, R.raw.e, R.drawable.epressed);
        assertReleased(g);
        MediaPlayer b = play(R.id.b, R.raw.b, R.drawable.bpressed);
        play(R.id.g, R.raw.g, R.drawable.gpressed);
        assertReleased(b);
    }

    @Test
    public void uncheckingStopsTheNoteAndRestoresTheArt() {
        MediaPlayer a = play(R.id.a, R.raw.a, R.drawable.apressed);
        toggle(R.id.a).setChecked(false);
        assertStopped(a);
        assertEquals(R.drawable.a, art(R.id.a));
        MediaPlayer g = play(R.id.g, R.raw.g, R.drawable.gpressed);
        toggle(R.id.g).setChecked(false);
        assertStopped(g);
        assertEquals(R.drawable.g, art(R.id.g));
    }

    @Test
    public void closingTheInterstitialReplaysTheLastGOrLowEState() {
        MediaPlayer g = play(R.id.g, R.raw.g, R.drawable.gpressed);
        // Calling onAdClosed directly stands for the ad closing. With G checked, the test expects
        // a fresh player on the G note, with the old one released.
        MainActivity.interstitialAd.getAdListener().onAdClosed();
        MediaPlayer replayed = player();
        assertTrue(replayed != g && replayed.isPlaying());
        assertReleased(g);
        assertEquals(R.raw.g, shadowOf(replayed).getSourceResId());
        toggle(R.id.g).setChecked(false);
        MediaPlayer a = play(R.id.a, R.raw.a, R.drawable.apressed);
        // Once G is unchecked and A is checked, closing the ad stops A's player instead of
        // replaying it.
        MainActivity.interstitialAd.getAdListener().onAdClosed();
        assertStopped(a);
    }

    @Test
    public void backStopsReleasesAndFinishesButNotOnRepeat() {
        MediaPlayer a = play(R.id.a, R.raw.a, R.drawable.apressed);
        // Repeat count 1 marks a held key. The activity consumes it, but the note keeps playing
        // and the activity does not finish.
        KeyEvent repeat = new KeyEvent(0, 0, KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK, 1);
        assertTrue(activity.onKeyDown(KeyEvent.KEYCODE_BACK, repeat));
        assertTrue(a.isPlaying());
        assertFalse(activity.isFinishing());
        assertTrue(press(KeyEvent.KEYCODE_BACK));
        assertReleased(a);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void rotatingReleasesTheNote() {
        // A controller is built here rather than using setUp's activity so it can be recreated.
        // Reassigning activity points the helpers at this instance.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
        MediaPlayer a = play(R.id.a, R.raw.a, R.drawable.apressed);
        controller.recreate();
        assertReleased(a);
    }

    @Test
    public void backWithNoNoteStillFinishes() {
        assertTrue(press(KeyEvent.KEYCODE_BACK));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void volumeKeysStepTheMusicVolume() {
        AudioManager audio = (AudioManager) activity.getSystemService(Context.AUDIO_SERVICE);
        // Starting at 5 makes each one-step change visible: up gives 6 and down returns to 5, with
        // both presses reported as handled.
        audio.setStreamVolume(AudioManager.STREAM_MUSIC, 5, 0);
        assertTrue(press(KeyEvent.KEYCODE_VOLUME_UP));
        assertEquals(6, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
        assertTrue(press(KeyEvent.KEYCODE_VOLUME_DOWN));
        assertEquals(5, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
    }

    @Test
    public void mainStartsAndResumes() {
        // Main is a separate activity. The test only checks that setup brings it to resumed
        // without it finishing itself.
        Main main = Robolectric.buildActivity(Main.class).setup().get();
        assertTrue(main.isResumed());
        assertFalse(main.isFinishing());
    }
}

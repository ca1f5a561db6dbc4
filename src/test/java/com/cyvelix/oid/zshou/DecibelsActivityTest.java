/*
 * Robolectric tests of the decibel meter screen, with MediaRecorder's amplitude read by a shadow
 * from a queue the test fills. Each test opens the screen with ads off and an empty queue. The
 * granted test taps to start, advances the main looper in 100 ms steps so that each step takes one
 * amplitude, and checks the lowest, highest and current values, then taps again and checks that
 * reading has stopped.
 */
package com.cyvelix.oid.zshou;

import android.Manifest;
import android.media.MediaRecorder;
import android.os.Looper;
import android.widget.TextView;

import com.cyvelix.oid.zshou.activity.DecibelsActivity;
import com.cyvelix.oid.zshou.common.AppConfig;
import com.cyvelix.oid.zshou.utils.AudioRecorder;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowMediaRecorder;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayDeque;
import java.util.Arrays;
import java.util.Deque;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = DecibelsActivityTest.MicRecorder.class)
public class DecibelsActivityTest {

    /** The microphone: each read of the amplitude takes the next given one. */
    @Implements(MediaRecorder.class)
    public static class MicRecorder extends ShadowMediaRecorder {
        static final Deque<Integer> amplitudes = new ArrayDeque<>();

        @Implementation
        protected int getMaxAmplitude() {
            // An empty queue reads as 0.
            return amplitudes.isEmpty() ? 0 : amplitudes.poll();
        }
    }

    private DecibelsActivity screen;

    @Before
    public void open() {
        // Set before the screen is built, so it is created with ads off.
        AppConfig.adsDisabled = true;
        MicRecorder.amplitudes.clear();
        screen = Robolectric.buildActivity(DecibelsActivity.class).setup().get();
    }

    private String text(int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /**
     * Each idle moves the looper clock 100 ms and runs the tasks due in that time.
     */
    private void every100ms(int times) {
        for (int i = 0; i < times; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
    }

    @Test
    public void grantedMeasuresLowestAndHighestUntilSecondTap() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        // The expected values are 20·log10 of each amplitude: 10000 gives 80, 100 gives 40 and
        // 1000 gives 60, so after three reads the lowest is 40, the highest 80 and the last 60.
        MicRecorder.amplitudes.addAll(Arrays.asList(10000, 100, 1000));
        screen.findViewById(ViewIds.ib_decibels).performClick();
        every100ms(3);
        assertEquals("40", text(ViewIds.tv_decibels1));
        assertEquals("80", text(ViewIds.tv_decibels2));
        assertEquals(60f, AudioRecorder.decibels, 0.01f);

        screen.findViewById(ViewIds.ib_decibels).performClick();
        // Queued after the second tap has stopped recording, so it must never be read.
        MicRecorder.amplitudes.add(100000);
        every100ms(3);
        // The 100000 is still queued, and since it was never read the highest stays 80 instead of
        // 100.
        assertEquals(1, MicRecorder.amplitudes.size());
        assertEquals("80", text(ViewIds.tv_decibels2));
    }

    @Test
    public void deniedShowsToast() {
        // No permission is granted here, so the tap only shows the refusal toast.
        screen.findViewById(ViewIds.ib_decibels).performClick();
        assertEquals("没有权限，无法进行分贝测量！", ShadowToast.getTextOfLatestToast());
    }
}

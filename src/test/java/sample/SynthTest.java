/*
 * Tests the synth waveform generators directly, and its playback by counting and reading the
 * recordings in target/. Each test takes a snapshot of the existing names first, so only files
 * added during that test are examined.
 */
package sample;

import static org.junit.jupiter.api.Assertions.*;

import java.io.File;
import java.util.*;
import javax.sound.sampled.AudioInputStream;
import javax.sound.sampled.AudioSystem;
import org.junit.jupiter.api.Test;

class SynthTest {
    // The sound-card stand-in (stubs/asoundrc) writes each opening of the device to a file of its own in target/.
    static Set<String> sounds() {
        return new TreeSet<>(List.of(new File("target").list((dir, name) -> name.startsWith("sound.wav"))));
    }

    /**
     * Order follows the sorted names, so index 0 is the new name that sorts first.
     */
    static List<String> newSounds(Set<String> before) {
        List<String> added = new ArrayList<>(sounds());
        added.removeAll(before);
        return added;
    }

    /**
     * Requires one byte per frame: the frame count must equal the array length before the bytes
     * are compared one by one.
     */
    static void assertPlayed(byte[] frames, String sound) throws Exception {
        AudioInputStream wav = AudioSystem.getAudioInputStream(new File("target", sound));
        assertEquals(frames.length, wav.getFrameLength());
        assertArrayEquals(frames, wav.readAllBytes());
    }

    @Test
    void tone() throws Exception {
        Set<String> before = sounds();
        new synth().playSine(441, 500);
        List<String> added = newSounds(before);
        assertEquals(1, added.size());
        assertPlayed(new synth().getSineArray(Math.PI / 100, 22050), added.get(0));
    }

    @Test
    void waveforms() {
        synth s = new synth();
        // Each value matches 127 times sin(k·π/2) for k from 0 to 3, truncated to a byte.
        assertArrayEquals(new byte[] {0, 127, 0, -127}, s.getSineArray(Math.PI / 2, 4));
        assertArrayEquals(new byte[] {0, 6, 12}, s.getJitterArray(3));
        byte[] noise = s.getDistortArray(1000);
        assertEquals(1000, noise.length);
        for (byte b : noise) assertTrue(b >= 0 && b <= 126);
    }

    @Test
    void clips() {
        Set<String> before = sounds();
        new synth().play("tap.wav");
        new synth().playTaps();
        assertEquals(2, newSounds(before).size());
    }
}

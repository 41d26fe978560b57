/*
 * Starts the JavaFX application once for all tests, then checks the window it shows and, by
 * watching new recordings appear in target/, when the two sounds begin and what the first one
 * contains. The setup records which sound files already exist and when Main.start began, and the
 * timing helper measures against both.
 */
package sample;

import static org.junit.jupiter.api.Assertions.*;

import java.util.Set;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;
import javafx.application.Platform;
import javafx.scene.layout.Pane;
import javafx.stage.Stage;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.Timeout;

class MainTest {
    static Set<String> before;
    static long started;
    static Stage stage;

    // The only start of the JavaFX toolkit in the tests: Platform.startup may run once per JVM.
    @BeforeAll
    static void start() throws Exception {
        before = SynthTest.sounds();
        // Runs on the FX application thread, where Platform.startup executes the task; get waits
        // at most ten seconds and rethrows any failure from Main.start.
        FutureTask<Stage> shown = new FutureTask<>(() -> {
            Stage s = new Stage();
            started = System.nanoTime();
            new Main().start(s);
            return s;
        });
        Platform.startup(shown);
        stage = shown.get(10, TimeUnit.SECONDS);
    }

    @Test
    void window() {
        assertEquals("Demo", stage.getTitle());
        assertTrue(stage.isShowing());
        assertTrue(stage.isFullScreen());
        assertEquals(Pane.class, stage.getScene().getRoot().getClass());
    }

    /**
     * Polls every 20 ms until at least count files are new since setup, then returns seconds since
     * Main.start began; count 2 waits for the second recording.
     */
    static double secondsUntilSounds(int count) throws InterruptedException {
        while (SynthTest.newSounds(before).size() < count) Thread.sleep(20);
        return (System.nanoTime() - started) / 1e9;
    }

    @Test
    @Timeout(40)
    void demo() throws Exception {
        double jitter = secondsUntilSounds(1);
        double taps = secondsUntilSounds(2);
        // The pauses guarantee the lower bounds; a slow machine gets a few seconds above them.
        assertTrue(jitter >= 2 && jitter < 6, "jitter after " + jitter + " s");
        assertTrue(taps - jitter >= 18 && taps - jitter < 22, "taps " + (taps - jitter) + " s after the jitter");
        SynthTest.assertPlayed(new synth().getJitterArray(20000), SynthTest.newSounds(before).get(0));
    }
}

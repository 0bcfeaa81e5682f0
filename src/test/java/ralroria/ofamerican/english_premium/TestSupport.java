/*
 * Manages the external API server process and a polling wait for Robolectric tests. startApi
 * blocks until the server prints its address, then publishes that address in the api.host system
 * property, and stopApi destroys the process and removes the property. waitFor lets queued
 * main-thread work and background network threads make progress until a condition holds.
 */
package ralroria.ofamerican.english_premium;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.function.BooleanSupplier;

/**
 * Test helpers: starts the API stand-in of stubs/ on a free loopback port and points the app at
 * it through the api.host setting; idles the main looper until a network answer has arrived.
 */
public final class TestSupport {
    private TestSupport() {
    }

    /** Starts stubs/ApiServer.java with the given data file (null: its own data). */
    public static Process startApi(String dataFile) throws Exception {
        // Port 0 lets the operating system pick a free port.
        ProcessBuilder builder = dataFile == null
                ? new ProcessBuilder("java", "stubs/ApiServer.java", "0")
                : new ProcessBuilder("java", "stubs/ApiServer.java", "0", dataFile);
        Process process = builder.redirectErrorStream(true).start();
        // Only the first line is read. Because stderr is merged into stdout, a startup error
        // becomes that line and ends up in the exception message.
        String line = new BufferedReader(new InputStreamReader(process.getInputStream())).readLine();
        if (line == null || !line.contains("listening on ")) {
            process.destroy();
            throw new IllegalStateException("API stand-in did not start: " + line);
        }
        String url = line.substring(line.indexOf("http://")).split(" ")[0];
        System.setProperty("api.host", url);
        return process;
    }

    public static void stopApi(Process process) {
        if (process != null) {
            process.destroy();
        }
        // The property is cleared even when no process was given.
        System.clearProperty("api.host");
    }

    /** Idles the main looper until the condition holds; fails after 10 s. */
    public static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // The 10000 ms deadline makes a missing answer fail the test instead of hanging it.
        long deadline = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > deadline) {
                throw new AssertionError("timed out waiting");
            }
            // Idling runs tasks posted to the main thread, such as Volley deliveries. The short
            // sleep gives background threads time to finish.
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }
}

package it.evleza.PlayMe;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.sun.net.httpserver.HttpServer;

import example.updates.UpdateServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

// The README's start command (mvn test -Dtest=Launch): starts the app from its launcher as Android would, online,
// with the update-server stand-in, answers Yes to the update box and prints the update screen's log.
@RunWith(RobolectricTestRunner.class)
public class Launch {
    @Test
    public void run() throws Exception {
        HttpServer server = UpdateServer.start(UpdateServer.FILES);
        AppTest.answer(-1);
        checkversion c = AppTest.open(true);
        Intent[] browser = new Intent[1];
        AppTest.waitFor(() -> (browser[0] = shadowOf(c).getNextStartedActivity()) != null);
        System.out.println("Update screen log:\n" + AppTest.log() + "Started: " + browser[0]);
        server.stop(0);
    }
}

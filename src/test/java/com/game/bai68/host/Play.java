package com.game.bai68.host;

import gameserver.GameServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The start command (README): the game server stand-in on a free loopback port and the app on the
 * host pointed at it, run for play.seconds (default 20) or until the app exits, printing what the
 * screen shows whenever it changes. Not a test: surefire runs it only when named with -Dtest=Play.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w960dp-h540dp-land-mdpi")
public class Play {
    @Test
    public void play() throws Exception {
        GameServer server = new GameServer(0);
        server.start();
        Host.OUT.println("game server stand-in on 127.0.0.1:" + server.getPort());
        Host host = Host.launch(server.getPort());
        long end = System.currentTimeMillis() + 1000L * Integer.getInteger("play.seconds", 20);
        String shown = "";
        while (System.currentTimeMillis() < end && !host.activity.isFinishing()) {
            host.runFor(100);
            String now = host.describe();
            if (!now.equals(shown)) {
                Host.OUT.print(now);
                Host.OUT.println("--");
                shown = now;
            }
        }
        server.stop();
    }
}

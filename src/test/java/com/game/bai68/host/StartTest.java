package com.game.bai68.host;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.game.bai68.screen.MainScreen.StateGame;

import gameserver.GameServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w960dp-h540dp-land-mdpi")
public class StartTest {
    private GameServer server;

    @Before
    public void startServer() throws Exception {
        server = new GameServer(0);
        server.start();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    @Test
    public void startLoadsConnectsAndOpensTheLoginStage() {
        Host host = Host.launch(server.getPort());
        assertTrue(host.describe(), host.runUntil(() -> host.screen() != null
                && host.activity.mainGame.getScreen() == host.screen(), 60000));
        assertTrue(host.screen().stateGame == StateGame.LOGIN);
        for (String button : new String[]{"ĐĂNG NHẬP", "ĐĂNG KÝ", "TÀI KHOẢN FACEBOOK", "Hotline: 19001001"}) {
            assertNotNull(button + " missing:\n" + host.describe(), host.find(button));
        }
    }
}

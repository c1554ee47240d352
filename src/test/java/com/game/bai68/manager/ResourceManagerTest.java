package com.game.bai68.manager;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.audio.Sound;
import com.game.bai68.host.Host;
import com.game.bai68.statics.BaseInfo;

import gameserver.GameServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.lang.reflect.Array;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.nio.charset.StandardCharsets;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w960dp-h540dp-land-mdpi")
public class ResourceManagerTest {
    @Test
    public void loadingFillsEveryFieldRegionAndSound() throws Exception {
        GameServer server = new GameServer(0);
        server.start();
        try {
            Host host = Host.launch(server.getPort());
            assertTrue(host.runUntil(() -> host.screen() != null && BaseInfo.gI().media_bg_music != null, 60000));
            ResourceManager rm = ResourceManager.shared();
            for (Field f : ResourceManager.class.getFields()) {
                if (Modifier.isStatic(f.getModifiers())) {
                    continue;
                }
                Object value = f.get(rm);
                assertNotNull(f.getName(), value);
                if (value.getClass().isArray()) {
                    for (int i = 0; i < Array.getLength(value); i++) {
                        assertNotNull(f.getName() + "[" + i + "]", Array.get(value, i));
                    }
                }
            }
            assertTrue(rm.card.length >= 54 && rm.cardBlur.length >= 53 && rm.typecardRegions.length >= 9
                    && rm.actionRegions.length >= 9 && rm.thangRegions.length >= 4);
            for (Field f : BaseInfo.class.getFields()) {
                if (Sound.class.isAssignableFrom(f.getType()) || Music.class.isAssignableFrom(f.getType())) {
                    assertNotNull(f.getName(), f.get(BaseInfo.gI()));
                }
            }
            try (BufferedReader in = new BufferedReader(new InputStreamReader(
                    getClass().getResourceAsStream("/atlas-regions.txt"), StandardCharsets.UTF_8))) {
                for (String name; (name = in.readLine()) != null; ) {
                    assertNotNull(name, rm.atlasMain.findRegion(name));
                }
            }
            for (String name : new String[]{"bkg2", "bar1", "bar2", "khungten"}) {
                assertNotNull(name, rm.atlasMain.createPatch(name));
            }
            for (String name : new String[]{"button_event1", "button_event2", "chat_bkg", "emo1", "khung_ava_to", "khungavata", "khungid", "men_head1"}) {
                assertNotNull(name, rm.skinMain.getDrawable(name));
            }
            for (byte avatar = 0; avatar < 19; avatar++) {
                assertNotNull(rm.getAvatar(avatar));
            }
        } finally {
            server.stop();
        }
    }
}

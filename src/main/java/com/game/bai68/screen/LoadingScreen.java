/*
 * Startup screen that shows a logo and a progress bar while the asset manager loads. When loading
 * is nearly done, it builds the main screen once and sends a connect message. It switches to the
 * main screen only after the static isConnect flag becomes true, and nothing in this class sets
 * that flag to true. Each launch also raises a counter in the preferences. getDomain posts version
 * information over HTTP and stores the host it gets back. GetDoMain repeats that request, and
 * getIPSuccess gates the connect step in update.
 */
package com.game.bai68.screen;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Net;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.NinePatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.Json;
import com.game.bai68.MainGame;
import com.game.bai68.clientserver.SendData;
import com.game.bai68.components.HostInfo;
import com.game.bai68.manager.ResourceManager;
import com.game.bai68.network.NetworkUtil;
import com.game.bai68.statics.BaseInfo;
import com.game.bai68.statics.CMDClient;
import com.game.bai68.statics.InfoGame;
import com.game.bai68.statics.Res;

public class LoadingScreen extends DefaultScreen {
    /**
     * This is an eased copy of the loading progress, from 0 to 1.
     */
    private float percent = 0;
    /**
     * Field initialisers run after super(), so the viewport built by DefaultScreen already exists
     * here.
     */
    private Stage stage = new Stage(viewport);
    TextureAtlas atlas;
    private Image bkg, bar1, bar2, logo, bkg_load;
    BitmapFont font;
    private Label lb_percen;
    public static boolean isConnect = false;
    /**
     * This ensures the main screen is built and connect is sent only once per show or resume.
     */
    public static boolean isSend = false;
    /**
     * It starts as true, so the connect step waits only while a domain lookup has set it to false.
     */
    boolean getIPSuccess;

    public LoadingScreen(MainGame game) {
        super(game);
        BaseInfo.gI().game = game;
        // The launch count from the preferences is increased by one and saved back.
        BaseInfo.gI().numAppear = game.myPref.getNumAppear() + 1;
        game.myPref.putNumAppear(BaseInfo.gI().numAppear);
        atlas = new TextureAtlas(Gdx.files.internal("main/a/b/load.atlas"));
        bkg = new Image(atlas.findRegion("background"));
        bkg.setSize(MainGame._WIDGTH, MainGame._HEIGHT);
        bar1 = new Image(atlas.findRegion("bar1"));
        bar2 = new Image(new NinePatch(atlas.findRegion("bar2"), 20, 20, 5, 5));
        logo = new Image((atlas.findRegion("logo")));
        bkg_load = new Image(atlas.findRegion("loadbkg"));

        font = new BitmapFont(Gdx.files.internal("font/font.fnt"));
        font.getRegion().getTexture().setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
        Label.LabelStyle style = new Label.LabelStyle(font, Color.WHITE);
        lb_percen = new Label("sajhfjsak", style);
        lb_percen.setFontScale(0.8f);
        lb_percen.setAlignment(Align.center);

        bkg_load.setPosition((MainGame._WIDGTH) / 2 - bkg_load.getWidth() / 2, 5);
        lb_percen.setPosition(bkg_load.getX(), bkg_load.getY() - 3);
        lb_percen.setSize(bkg_load.getWidth(), bkg_load.getHeight());
        bar1.setPosition(MainGame._WIDGTH / 2 - bar1.getWidth() / 2, 35);
        // bar2 is centred on bar1 only at its starting width. Later width changes keep x, so the
        // bar grows from its left edge.
        bar2.setPosition(bar1.getX() + (bar1.getWidth() / 2) - bar2.getWidth() / 2, bar1.getY() + (bar1.getHeight() / 2) - bar2.getHeight() / 2);
        logo.setPosition(MainGame._WIDGTH / 2 - logo.getWidth() / 2, MainGame._HEIGHT / 2 - logo.getHeight() / 2);


        stage.addActor(bkg);
        stage.addActor(logo);
        stage.addActor(bkg_load);
        stage.addActor(lb_percen);
        stage.addActor(bar1);
        stage.addActor(bar2);
        getIPSuccess = true;
    }

    @Override
    public void dispose() {
        atlas.dispose();
        font.dispose();
        stage.dispose();
    }

    @Override
    protected void update(float delta) {
        super.update(delta);
        stage.act();

        // Each frame closes 10% of the gap to the real progress. For example, 0.5 moving toward
        // 1.0 becomes 0.55. Because of this the value nears 1 slowly, and the check below uses
        // 0.99.
        percent = Interpolation.linear.apply(percent, game.manager.getProgress(), 0.1f);
        game.manager.update();
        // keep the bar at least as wide as its nine-patch borders
        if (percent * bar1.getWidth() < 50) {
            bar2.setWidth(50);
        } else {
            // For example, a 400 px bar1 at 0.5 gives 200 px. At 0.1 it would give 40 px, which
            // the branch above raises to 50.
            bar2.setWidth(percent * bar1.getWidth());
        }
        if (percent > 0.99f) {
            if (!isSend && getIPSuccess) {
                // Loaded assets are handed to ResourceManager before MainScreen is built.
                ResourceManager.shared().getResource(game.manager);
                game.mainScreen = new MainScreen(game);
                // The connect message carries the provider id and the version converted to an int.
                NetworkUtil.GI().connect(SendData.getMessageInfoGame(CMDClient.PROVIDER_ID, Res.versionToInt(Res.version)));
                isSend = true;
            }
            if (isConnect) {
                // setScreen hides this screen, so this block stops running once the main screen is
                // shown.
                game.setScreen(game.mainScreen);
                game.mainScreen.login.openStage();
                game.mainScreen.login.auToLogin(game);
            }
            lb_percen.setText("Đang kết nối đến server...");
            bkg_load.setVisible(false);
        } else {
            // For example, 0.456 is shown as "45%".
            lb_percen.setText((int) (percent * 100f) + "%");
            bkg_load.setVisible(true);
        }
    }

    @Override
    public void show() {
        // Resetting the flags and closing the connection makes a return to this screen go through
        // the connect step again.
        isSend = false;
        isConnect = false;
        NetworkUtil.GI().close();
    }

    @Override
    public void hide() {

    }

    @Override
    public void pause() {

    }

    @Override
    public void resume() {
        isSend = false;
        isConnect = false;
        NetworkUtil.GI().close();
    }

    @Override
    protected void draw(float delta) {
        stage.draw();
    }

    public void getDomain() {
        getIPSuccess = false;
        if (!getIPSuccess) {
            // The JSON body is built by string concatenation from the version code and provider
            // id.
            String info = "{\"version\":\"" + Res.version_code + "\",\"build\":\"" + CMDClient.PROVIDER_ID + "\"}";
            Net.HttpRequest request = new Net.HttpRequest(Net.HttpMethods.POST);
            request.setUrl("http://api.game.example:2994/api/info");
            request.setHeader("Content-Type", "application/json");
            request.setContent(info);
            Gdx.net.sendHttpRequest(request, new Net.HttpResponseListener() {
                @Override
                public void handleHttpResponse(Net.HttpResponse httpResponse) {
                    // The flag is set before parsing, so it means the request has finished, not
                    // that a host was read. The failed and cancelled handlers set it as well.
                    getIPSuccess = true;
                    try {
                        String body = httpResponse.getResultAsString();
                        Json json = new Json();
                        HostInfo info = json.fromJson(HostInfo.class, body);
                        InfoGame.hostInfo.setHost(info.getHost());
                        InfoGame.hostInfo.setForeign(info.isForeign());
                        // The same host is stored as both the first and second server address.
                        Res.IP = info.getHost();
                        Res.IP2 = info.getHost();
                    } catch (Exception e) {
                        // If parsing fails, the earlier host values stay in place.
                        e.printStackTrace();
                    }
                }

                @Override
                public void failed(Throwable t) {
                    getIPSuccess = true;
                }

                @Override
                public void cancelled() {
                    getIPSuccess = true;
                }
            });
        }
    }

    /**
     * Calls getDomain at most eight times, with maxretry going from 1 to 8, one second apart. It
     * stops early once a response handler has set getIPSuccess.
     */
    class GetDoMain implements Runnable {
        private int maxretry = 1;

        @Override
        public void run() {
            getIPSuccess = false;
            while (maxretry < 9 && !getIPSuccess) {
                try {

                    System.out.println("Get domain " + maxretry);
                    getDomain();
                    maxretry++;
                    // The pause gives the asynchronous request time to answer before the loop
                    // checks the flag again.
                    Thread.sleep(1000);
                } catch (Exception ex) {

                }
            }
            // The flag is set to true even after eight tries with no answer, so update does not
            // wait on it forever.
            getIPSuccess = true;
        }
    }

}

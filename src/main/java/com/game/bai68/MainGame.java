/*
 * Root libGDX Game that holds shared client state (room lists, tables, preferences and the
 * platform UI) and boots the client. create queues asset and sound loading, finishes sound loading
 * on a background thread, registers the server listener and shows the loading screen. getLink
 * builds share links tagged with the player id.
 */
package com.game.bai68;

import com.badlogic.gdx.Game;
import com.badlogic.gdx.assets.AssetManager;
import com.game.bai68.clientserver.ListernerServer;
import com.game.bai68.components.TableItem;
import com.game.bai68.extend.ITextFieldAdapter;
import com.game.bai68.group.RoomInfo;
import com.game.bai68.manager.ResourceManager;
import com.game.bai68.screen.LoadingScreen;
import com.game.bai68.screen.MainScreen;
import com.game.bai68.statics.BaseInfo;

import java.util.ArrayList;
import java.util.Vector;

public class MainGame extends Game {
	public MainScreen mainScreen;
	public static int _WIDGTH = 960, _HEIGHT = 540;
	public static float scaleScreen;

	public int gameID = -1;
	public UI ui;
	public static boolean isPan = false;
	public AssetManager manager, managerSound;
	public static String pendingMessage = "";
	public Vector<RoomInfo> phongBD;
	public Vector<RoomInfo> phongDG;
	public Vector<RoomInfo> phongQT;
	public MyPreferences myPref;

	public ArrayList<TableItem> listTable;

	public String linkShare = "";

	public MainGame(UI ui) {
		this.ui = ui;
		phongBD = new Vector<RoomInfo>();
		phongDG = new Vector<RoomInfo>();
		phongQT = new Vector<RoomInfo>();
		listTable = new ArrayList<TableItem>();
	}

	@Override
	public void create() {
		// Sounds get their own manager so the background thread below polls only managerSound.
		manager = new AssetManager();
		managerSound = new AssetManager();
		myPref = new MyPreferences();
		ResourceManager.shared().load(manager);
		ResourceManager.shared().loadSound(managerSound);
		new Thread(new Runnable() {
			public void run() {
				// Polls every 20 ms until update reports all sounds loaded, then hands them to
				// ResourceManager; an interrupt is printed and polling goes on.
				while(!managerSound.update()){
					try {
						Thread.sleep(20);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
				}
				ResourceManager.shared().getSound(managerSound);
			}
		}).start();
		new ListernerServer(this);
		this.setScreen(new LoadingScreen(this));
	}

	public static String referrer = "";

	/**
	 * Uses linkShare when it is set, otherwise the server's linkEarnMoney, then appends the player
	 * id; for player 42 the link ends in "&referrer=user_id-42".
	 */
	public String getLink() {
		if (!linkShare.equals("")) {
			return linkShare + "&referrer=user_id-"
					+ BaseInfo.gI().mainInfo.idPlayer;
		}
		return BaseInfo.gI().linkEarnMoney
				+ "&referrer=user_id-" + BaseInfo.gI().mainInfo.idPlayer;
	}

	public static ITextFieldAdapter textFieldAdapter;
}

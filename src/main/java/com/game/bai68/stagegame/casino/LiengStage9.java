package com.game.bai68.stagegame.casino;

import com.game.bai68.player.ABSUser;
import com.game.bai68.screen.MainScreen;
import com.game.bai68.stagegame.base.CasinoToStage;

/**
 * Lieng table, 9 seats. Not a LiengStage5: ListernerServer tells the two apart with
 * instanceof LiengStage5 first.
 */
public class LiengStage9 extends CasinoToStage {

    public LiengStage9(MainScreen screen) {
        super(screen);
    }

    @Override
    public void initPlayer() {
        // Nine seats; set before super.initPlayer, which builds that many.
        nUsers = 9;
        super.initPlayer();
    }

    @Override
    protected ABSUser createPlayer(int pos) {
        return new ABSUser(pos, this);
    }
}

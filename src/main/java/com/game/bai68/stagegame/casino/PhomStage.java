package com.game.bai68.stagegame.casino;

import com.game.bai68.player.ABSUser;
import com.game.bai68.player.PhomPlayer;
import com.game.bai68.screen.MainScreen;
import com.game.bai68.stagegame.base.HasMasterStage;

/**
 * Phom table, 4 seats. CasinoStage builds its card table before the seats.
 */
public class PhomStage extends HasMasterStage {

    public PhomStage(MainScreen screen) {
        super(screen);
    }

    @Override
    protected ABSUser createPlayer(int pos) {
        return new PhomPlayer(pos, this);
    }

    /**
     * The server refused to lay down the phoms; info is its reason.
     */
    public void dropPhomFailed(String info) {
        screen.toast.showToast(info);
    }
}

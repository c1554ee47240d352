/*
 * Animates Xóc Đĩa betting chips between player seats and the bet areas, and tracks the chips in
 * two lists. allChipReal holds every chip that has been created and not yet taken back, including
 * chips still flying. allChip holds only the chips that have landed. A chip moves into allChip in
 * its landing callback, and only if a result or a clear has not already taken it out of
 * allChipReal. onResult schedules the round's timeline of reassigning, paying and returning chips
 * through the group's own actions. Those actions read the player positions from XocDiaStage when
 * each step fires.
 */
package com.game.bai68.group;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.game.bai68.MainGame;
import com.game.bai68.manager.ResourceManager;
import com.game.bai68.stagegame.casino.XocDiaStage;
import com.game.bai68.statics.BaseInfo;
import com.game.bai68.utils.MyButton;

import java.util.ArrayList;
import java.util.Random;

public class ChipsXocDia extends  com.badlogic.gdx.scenes.scene2d.Group {

    /**
     * Chips that have landed on a bet area; filled only by the landing callback in addChip.
     */
    private ArrayList<ChipsXocDia.Chip> allChip = new ArrayList<>();
    /**
     * Every chip handed out and not yet returned or cleared; addChip adds to it at once, before
     * the chip has moved.
     */
    private ArrayList<ChipsXocDia.Chip> allChipReal = new ArrayList<>();
    /**
     * Chip values in table-bet multiples, largest first; getListC rebuilds this array scaled by
     * the table bet, and playerBet reads it afterwards.
     */
    int[] units = new int[]{ 20, 10, 5, 2, 1};
    private XocDiaStage xocDiaStage;
    public ChipsXocDia(XocDiaStage xocDiaStage){
        this.xocDiaStage = xocDiaStage;

    }

    /**
     * Fades the chip out while it moves to pos, both over 0.5s, and then detaches it from the
     * stage. The caller must drop the chip from both lists itself.
     */
    public void returnChip(ChipsXocDia.Chip chip, Vector2 pos, float timeDelay){
        chip.addAction(Actions.sequence(Actions.delay(timeDelay),
                Actions.parallel(Actions.alpha(0, 0.5f), Actions.sequence(
                        Actions.moveTo(pos.x, pos.y, 0.5f),
                        Actions.removeActor()
                ))));

    }

    /**
     * Takes back a player's chips on one bet type, adding chips in list order while the running
     * total stays within money. For example, chips of 200, 200 and 200 with money 500 give totals
     * 200 and 400, then 600 > 500 stops the loop, so two chips return.
     */
    public void returnChip(String idPlayer, byte type, int money){
        ArrayList<ChipsXocDia.Chip> chipReturn = new ArrayList<>();
        int total = 0;
        for (int i = 0; i < allChipReal.size(); i++) {
            if(allChipReal.get(i).idPlayer.equals(idPlayer) && allChipReal.get(i).typeBet == type) {
                total += allChipReal.get(i).money;
                if(total > money) break;
                chipReturn.add(allChipReal.get(i));
            }
        }

        float time = 0.01f;
        // Staggers each chip by 0.01s. Past 100 chips the whole stagger is squeezed into 1s, so
        // 200 chips step 0.005s each.
        if(chipReturn.size()*time>1) time = 1f/chipReturn.size();
        for (int i = 0; i < chipReturn.size(); i++) {
            // The extra 1s delays the first chip by a second before any of them move back.
            returnChip(chipReturn.get(i), new Vector2(xocDiaStage.getPlayerObject(idPlayer).getX(),xocDiaStage.getPlayerObject(idPlayer).getY()),i*time+1);
        }
        allChip.removeAll(chipReturn);
        allChipReal.removeAll(chipReturn);
        if(chipReturn.size() > 0) BaseInfo.gI().startWinChipAudio();

    }

    /**
     * Pays a winning bet type by cloning every landed chip on it n times from the master's seat.
     * When master is empty the clones start from top-centre instead. Types 2 and 3 clone four
     * times, types 4 and 5 twice, and all others once.
     */
    public void offSetChip(int typeBet, String master) {
        int n = 1;
        if(typeBet == 2 || typeBet == 3) n = 4;
        if(typeBet == 4 || typeBet == 5) n = 2;
        Vector2 posBegin;
        if(master.equals("")) posBegin = new Vector2(MainGame._WIDGTH / 2, MainGame._HEIGHT - 120);
        else posBegin = new Vector2(xocDiaStage.getPlayerObject(master).getX(), xocDiaStage.getPlayerObject(master).getY());
        ArrayList<ChipsXocDia.Chip> chipBet = new ArrayList<>();
        for (int i = 0; i < allChip.size(); i++) {
            if(allChip.get(i).typeBet == typeBet) {
                for (int j = 0; j < n; j++) {
                    // Each copy keeps the original owner, so the final return in onResult sends
                    // the payout to that player.
                    chipBet.add(new ChipsXocDia.Chip(allChip.get(i).money,allChip.get(i).typeChip,allChip.get(i).idPlayer,allChip.get(i).typeBet));
                }
            }
        }
        float time = 0.01f;
        if(chipBet.size()*time>1) time = 1f/chipBet.size();
        for (int i = 0; i < chipBet.size(); i++) {
            // The copies go through addChip, so they enter allChipReal and land like normal bets.
            addChip(chipBet.get(i).idPlayer, chipBet.get(i).money, chipBet.get(i).typeBet, i * time, posBegin,false);
        }
        if(chipBet.size() > 0) BaseInfo.gI().startWinChipAudio();
    }

    /**
     * Splits money into chip counts with getListC and flies that many chips of each unit from the
     * player's seat to the bet type. All of them start together, with no delay.
     */
    public void playerBet(final String idPlayer, final int money, final int typeBet, boolean isSound) {
        ArrayList<Integer> counts = getListC(money);
        if(isSound && counts.size()>0) BaseInfo.gI().startWinChipAudio();
        for (int i = 0; i < counts.size(); i++) {
            for (int j = 0; j < counts.get(i); j++) {
                addChip( idPlayer, units[i], typeBet, 0, new Vector2(xocDiaStage.getPlayerObject(idPlayer).getX(),xocDiaStage.getPlayerObject(idPlayer).getY()),false);
            }
        }
    }

    /**
     * Creates one chip at posBegin and animates it onto a random spot of the bet area. When it
     * lands it trims the pile and then either registers as landed or removes itself.
     */
    public void addChip(final String idPlayer, final int money, final int typeBet, float delay, Vector2 posBegin, boolean isSound){
        final Chip chip = new Chip(money, getTypeChip(money), idPlayer, typeBet);
        chip.setPosition(posBegin.x,posBegin.y);
        addActor(chip);
        Vector2 posEnd = getPosChip(typeBet);
        // Alpha starts at 0 so the chip fades in over 0.3s while it moves.
        chip.setColor(1,2,2,0);
        chip.addAction(Actions.sequence(Actions.delay(delay),
                    Actions.parallel(Actions.alpha(1, 0.3f), Actions.sequence(
                        Actions.moveTo(posEnd.x, posEnd.y, 0.5f),
                        Actions.run(new Runnable() {
                            @Override
                            public void run() {
                                // Caps the pile of this player, chip type and bet before adding
                                // the new chip, so the pile can reach 41 for a moment.
                                reduceChip(idPlayer,getTypeChip(money), typeBet);
                                // A result or removeAll may have taken the chip out of allChipReal
                                // during its flight; in that case it is dropped instead of
                                // landing.
                                if(allChipReal.contains(chip)) allChip.add(chip);
                                else chip.remove();
                            }
                        })
            ))));
            if(isSound) BaseInfo.gI().startChipAudio();
        allChipReal.add(chip);
    }

    /**
     * Picks a random point inside the bet button, inset 20 px on each side and 30 px top and
     * bottom. The button must be wider than 40 and taller than 60, or nextInt gets a bound that is
     * not positive and throws.
     */
    private Vector2 getPosChip(int typeBet){
        Random r = new Random();
        MyButton myButton = xocDiaStage.buttonBet[typeBet];
        return new Vector2(myButton.getX()+ 20 + r.nextInt((int) myButton.getWidth()-40), myButton.getY()+ 30 + r.nextInt((int)myButton.getHeight()-60));
    }

    /**
     * Detaches every chip and empties both lists. A chip still in flight then finds itself gone
     * from allChipReal in its landing callback and removes itself.
     */
    public void removeAll() {
        for (ChipsXocDia.Chip chip: allChipReal
             ) {
            chip.remove();
        }
        allChip.clear();
        allChipReal.clear();
    }

    /**
     * Chooses the chip image tier from the amount relative to the table bet: below 2x is 0, below
     * 4x is 1, below 10x is 2, below 20x is 3, and anything else is 4. With a table bet of 100,
     * 500 falls in tier 2.
     */
    private int getTypeChip(int money){
        int type;
        if(money < BaseInfo.gI().moneyTable*2) type = 0;
        else if (money < BaseInfo.gI().moneyTable*4) type = 1;
        else if(money < BaseInfo.gI().moneyTable*10) type = 2;
        else if(money < BaseInfo.gI().moneyTable*20) type = 3;
        else type = 4;
        return type;
    }

    /**
     * Keeps at most 40 landed chips for one player, chip type and bet type, discarding the
     * earliest ones in the list. With 43 chips the first 3 are removed from the stage and from
     * both lists.
     */
    public void reduceChip(String idPlayer, int typeChip, int typeBet){
        ArrayList<Chip> chipBet = new ArrayList<>();
        for (int i = 0; i < allChip.size(); i++) {
            if(allChip.get(i).idPlayer.equals(idPlayer) && allChip.get(i).typeChip == typeChip && allChip.get(i).typeBet == typeBet) {
                chipBet.add(allChip.get(i));
            }
        }
        int maxChip = 40;
        if(chipBet.size() > maxChip) {
            for (int i = 0; i < chipBet.size() - maxChip; i++) {
                    chipBet.get(i).remove();
                    allChip.remove(chipBet.get(i));
                    allChipReal.remove(chipBet.get(i));
            }
        }
    }

    /**
     * wins[i] tells whether bet type i won. Losing chips are reassigned to that type's master.
     * Master-owned chips fly away at 0.7s, winners are paid at 3.5s, and everything on the area is
     * returned at 5.5s. Each type is offset by a further 0.1s.
     */
    public void onResult(boolean[] wins) {
        for (int i = 0; i < wins.length; i++) {
            // Final copy of the index for use in the delayed runnables.
            final int k = i;
            if(!wins[i])
            {
                for (int j = 0; j < allChipReal.size(); j++) {
                    // A lost bet's chips are renamed to the master here, right away, so that the
                    // 0.7s winChip for the same type picks them all up and flies them to the
                    // master.
                    if(allChipReal.get(j).typeBet == i) allChipReal.get(j).idPlayer = xocDiaStage.getMasterXD(i);
                }
            }else{
                addAction(Actions.sequence(Actions.delay(3.5f+i*0.1f),Actions.run(new Runnable() {
                    @Override
                    public void run() {
                        offSetChip(k, xocDiaStage.getMasterXD(k));
                    }
                })));
            }

            addAction(Actions.sequence(Actions.delay(0.7f+i*0.1f),Actions.run(new Runnable() {
                @Override
                public void run() {
                    winChip(k, xocDiaStage.getMasterXD(k));
                }
            })));
            addAction(Actions.sequence(Actions.delay(5.5f+i*0.1f),Actions.run(new Runnable() {
                @Override
                public void run() {
                    winChip(k);
                }
            })));

        }
    }

    /**
     * Sends back to the master every chip on the bet type whose owner is the master. Chips with an
     * empty owner fly to top-centre, and both lists drop them at once while the fade still runs.
     */
    private void winChip(int typeBet, String master) {
        ArrayList<Chip> chipReturn = new ArrayList<>();
        for (int i = 0; i < allChipReal.size(); i++) {
            if(allChipReal.get(i).typeBet == typeBet && allChipReal.get(i).idPlayer == master) {
                chipReturn.add(allChipReal.get(i));
            }
        }
        float time = 0.01f;
        if(chipReturn.size()*time>1) time = 1f/chipReturn.size();
        for (int i = 0; i < chipReturn.size(); i++) {
            Vector2 p;
            if(chipReturn.get(i).idPlayer.equals("")) p = new Vector2(MainGame._WIDGTH/2, MainGame._HEIGHT - 120);
            else p = new Vector2(xocDiaStage.getPlayerObject(chipReturn.get(i).idPlayer).getX(), xocDiaStage.getPlayerObject(chipReturn.get(i).idPlayer).getY());
            returnChip(chipReturn.get(i), p,i*time);
        }
        allChip.removeAll(chipReturn);
        allChipReal.removeAll(chipReturn);
        if(chipReturn.size() > 0) BaseInfo.gI().startWinChipAudio();
    }

    /**
     * Returns every remaining chip on the bet type to its own owner, whether it is a bet or a
     * payout copy. An empty owner means top-centre.
     */
    private void winChip(int typeBet) {
        ArrayList<Chip> chipReturn = new ArrayList<>();
        for (int i = 0; i < allChipReal.size(); i++) {
            if(allChipReal.get(i).typeBet == typeBet) {
                chipReturn.add(allChipReal.get(i));
            }
        }
        float time = 0.01f;
        if(chipReturn.size()*time>1) time = 1f/chipReturn.size();
        for (int i = 0; i < chipReturn.size(); i++) {
            Vector2 p;
            if(chipReturn.get(i).idPlayer.equals("")) p = new Vector2(MainGame._WIDGTH/2, MainGame._HEIGHT - 120);
            else p = new Vector2(xocDiaStage.getPlayerObject(chipReturn.get(i).idPlayer).getX(), xocDiaStage.getPlayerObject(chipReturn.get(i).idPlayer).getY());
            returnChip(chipReturn.get(i), p,i*time);
        }
        allChip.removeAll(chipReturn);
        allChipReal.removeAll(chipReturn);
        if(chipReturn.size() > 0) BaseInfo.gI().startWinChipAudio();
    }

    /**
     * Rebuilds units scaled by the table bet and returns a greedy count for each unit. Any
     * remainder left below the smallest unit rounds up to one extra smallest chip. With a table
     * bet of 100 and money 3750, the units are 2000, 1000, 500, 200 and 100, giving counts 1, 1,
     * 1, 1 and then 0+1 for the leftover 50.
     */
    public ArrayList<Integer> getListC( int money) {
        ArrayList<Integer> counts = new ArrayList<>();
        units = new int[]{20, 10, 5,2, 1};
        for (int i = 0; i < units.length; i++) {
            units[i] *= BaseInfo.gI().moneyTable;
        }
        for (int i = 0; i < units.length; i++) {
            int n = money / units[i];
            money = money % units[i];
            if (i == units.length -1&&money>0) n+=1;
            counts.add(n);
        }
        return counts;
    }

    /**
     * Single chip actor, recording who owns it, its amount, its image tier and its bet type.
     */
    public class Chip extends Group{
        String idPlayer;
        int money;
        int typeChip;
        int typeBet;
        Image image;
        public  Chip(int money, int typeChip, String idPlayer, int typeBet){
            this.idPlayer = idPlayer;
            this.money = money;
            this.typeChip = typeChip;
            this.typeBet = typeBet;
            // The region name is chipxd followed by the tier plus one, so tiers 0 to 4 map to
            // chipxd1 to chipxd5.
            image = new Image(ResourceManager.shared().atlasMain.findRegion("chipxd"+(typeChip+1)));
            // Chips ignore touches, so taps reach the bet buttons underneath.
            setTouchable(Touchable.disabled);
            image.setSize(25,25);
            // Centres the 25x25 image on the group origin, so the chip's position is its centre.
            image.setPosition(-image.getWidth()/2,-image.getHeight()/2);
            setSize(image.getWidth(),image.getHeight());
            addActor(image);
        }

        public void set( int money) {
            image.setDrawable(new TextureRegionDrawable(ResourceManager.shared().atlasMain.findRegion("chipxd"+(typeChip+1))));
        }
    }

}

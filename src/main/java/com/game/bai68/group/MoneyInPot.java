/*
 * Tracks a pot as a running total shown on a single Chip child, plus a list of contributions by
 * name. The setters clamp the total at 0 and refresh the chip; addChip changes the total and the
 * list, while addChip2 and rutChip change only the list. The chiaChip methods take money out at
 * once and fly a temporary Chip across the stage for 1 second. minIsPlaying and clearChipsPlayer
 * read and prune the list.
 */
package com.game.bai68.group;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.game.bai68.player.ABSUser;
import com.game.bai68.player.groups.Chip;

import java.util.Vector;

import static com.badlogic.gdx.scenes.scene2d.actions.Actions.*;

public class MoneyInPot extends Group {

    /**
     * Entries stay unique by name, because both add methods merge into an existing entry instead
     * of appending.
     */
    public Vector<MoneyChip> chipsPlayer = new Vector<>();
    public int moneyInPot = 0;
    private Chip chip = new Chip();
    public float W;

    public MoneyInPot() {
        addActor(chip);
        this.setTouchable(Touchable.disabled);
        this.setSize(chip.getWidth(), chip.getHeight());
        setMoneyInPot(0);
    }
    public void resetData(){
        chipsPlayer.clear();
        setmMoneyInPotNonModifier(0);
    }

    /**
     * Behaves like setMoneyInPot: any value of 0 or less is stored as 0, and the chip display is
     * updated.
     */
    public void setmMoneyInPotNonModifier(int moneyInPot) {
        if (moneyInPot <= 0) {
            moneyInPot = 0;
        }
        this.moneyInPot = moneyInPot;
        chip.setMoneyChip(moneyInPot);

    }

    public void setMoneyInPot(int moneyInPot) {
        if (moneyInPot <= 0) {
            moneyInPot = 0;
        }
        this.moneyInPot = moneyInPot;
        chip.setMoneyChip(moneyInPot);
    }

    /**
     * Adds money to the total, leaving the chip text as it is until a setter runs, and to the
     * entry for name, creating one with isSkip if none exists; an existing entry keeps its own
     * isSkip. Zero is ignored, an empty name changes only the total, and name must not be null.
     */
    public void addChip(int money, String name, boolean isSkip) {
        if (money != 0) {
            moneyInPot += money;
            if (!name.equals("")) {
                if (checkExist(name)) {
                    for (int i = 0; i < chipsPlayer.size(); i++) {
                        if (name.equals(chipsPlayer.get(i).name)) {
                            chipsPlayer.get(i).money += money;
                            break;
                        }
                    }
                } else {
                    chipsPlayer.add(new MoneyChip(name, money, isSkip));
                }
            }
        }
    }

    /**
     * Like addChip, but leaves the total alone and records only the amount for that name.
     */
    public void addChip2(int money, String name, boolean isSkip) {
        if (money != 0 && !name.equals("")) {
            if (checkExist(name)) {
                for (int i = 0; i < chipsPlayer.size(); i++) {
                    if (name.equals(chipsPlayer.get(i).name)) {
                        chipsPlayer.get(i).money += money;
                        break;
                    }
                }
            } else {
                chipsPlayer.add(new MoneyChip(name, money, isSkip));
            }
        }
    }

    public boolean checkExist(String name) {
        boolean check = false;
        for (int i = 0; i < chipsPlayer.size(); i++) {
            if (name.equals(chipsPlayer.get(i).name)) {
                check = true;
                break;
            }
        }
        return check;
    }

    /**
     * Subtracts from this pot right away, clamped at 0, and credits toChip only when the 1-second
     * flight ends, so for that second the money shows in neither pot.
     */
    public void chiaChipToChip(final int money, final MoneyInPot toChip, Stage stage) {
        if (money != 0) {

            setmMoneyInPotNonModifier(moneyInPot - money);
            final Chip subChip = new Chip();
            subChip.setMoneyChip(money);
            subChip.setPosition(getX(), getY());
            stage.addActor(subChip);
            subChip.addAction(sequence(moveTo(toChip.getX(), toChip.getY(), 1), run(new Runnable() {
                @Override
                public void run() {
                    toChip.setmMoneyInPotNonModifier(toChip.moneyInPot + money);
                    subChip.remove();
                }
            })));

        }
    }

    /**
     * The same flight, aimed at the player's position, but nothing is credited at the end; the
     * temporary chip is simply removed.
     */
    public void chiaChipToPlayer(final int money, final ABSUser player, Stage stage) {
        if (money != 0) {
            setmMoneyInPotNonModifier(moneyInPot - money);
            final Chip subChip = new Chip();
            subChip.setMoneyChip(money);
            subChip.setPosition(getX(), getY());
            stage.addActor(subChip);
            subChip.addAction(sequence(moveTo(player.getX(), player.getY(), 1), run(new Runnable() {
                @Override
                public void run() {
                    subChip.remove();
                }
            })));
        }
    }

    /**
     * Takes money from the first entry with that name only if it holds at least that much;
     * otherwise the entry is unchanged, and the total never changes here.
     */
    public void rutChip(String name, int money) {
        if (money != 0) {
            for (int i = 0; i < chipsPlayer.size(); i++) {
                if (chipsPlayer.get(i).name.equals(name)) {
                    if (chipsPlayer.get(i).money >= money) {
                        chipsPlayer.get(i).money -= money;
                    }
                    break;
                }
            }
        }
    }

    /**
     * Returns the smallest amount among entries that are not skipped, or -1 if there are none; for
     * example, A 50, B 20 skipped and C 30 gives 30. The first loop seeds min with the first
     * amount that is not skipped.
     */
    public int minIsPlaying() {
        int min = -1;
        for (int i = 0; i < chipsPlayer.size(); i++) {
            if (!chipsPlayer.get(i).isSkip) {
                min = chipsPlayer.get(i).money;
                break;
            }
        }
        for (int i = 0; i < chipsPlayer.size(); i++) {
            if (!chipsPlayer.get(i).isSkip && ((chipsPlayer.get(i).money <= min) || min == -1)) {
                min = chipsPlayer.get(i).money;
            }
        }
        return min;
    }

    /**
     * Removes every entry holding 0 or less. It restarts through recursion after each removal
     * because removing shifts the later indices, so the recursion depth equals the number of
     * entries removed.
     */
    public void clearChipsPlayer() {
        for (int i = 0; i < chipsPlayer.size(); i++) {
            if (chipsPlayer.get(i).money <= 0) {
                chipsPlayer.remove(i);
                clearChipsPlayer();
                break;
            }
        }
    }
}

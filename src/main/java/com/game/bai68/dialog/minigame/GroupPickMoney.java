/*
 * A drop-down panel for entering a bet amount: currentMoney is built up either from eight preset
 * chip buttons or from a twelve-key number pad, shown as text on a button the caller supplies, and
 * sent to the server on confirm. show must be called before any panel button is pressed, because
 * it stores that target button and the chosen side. hide resets the target button and folds the
 * panel away. Both open and close animate the vertical scale between 0 and 1.
 */
package com.game.bai68.dialog.minigame;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.NinePatch;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.Align;
import com.game.bai68.MainGame;
import com.game.bai68.clientserver.SendData;
import com.game.bai68.manager.ResourceManager;
import com.game.bai68.statics.BaseInfo;
import com.game.bai68.statics.InfoGame;
import com.game.bai68.utils.MyButton;

public class GroupPickMoney extends Group {
    MainGame game;
    MyButton[] buttonMoneys;
    MyButton[] buttonKeyboard;

    /**
     * Amount being entered. show resets it to 0, and so does switching between chip mode and
     * keypad mode.
     */
    int currentMoney = 0;
    public Group groupQuickPick, groupKeyboard;

    public GroupPickMoney(MainGame game) {
        this.game = game;
        Image bg = new Image(ResourceManager.shared().atlasMain.findRegion("khung_sotien_taixiu"));
        setSize(bg.getWidth(), bg.getHeight());
        addActor(bg);
        // The top edge is the scale pivot, so the panel folds up toward its top edge and unfolds
        // downward from it.
        setOrigin(Align.top);

        groupQuickPick = new Group();
        groupKeyboard = new Group();
        addActor(groupQuickPick);
        addActor(groupKeyboard);

        MyButton buttonDong = new MyButton(ResourceManager.shared().atlasMain.findRegion("button1"), "ĐÓNG", ResourceManager.shared().fontbutton, Color.WHITE) {
            @Override
            public void precessClicked() {
                GroupPickMoney.this.hide();
            }
        };
        buttonDong.setPosition(getWidth() / 2 - buttonDong.getWidth() / 2, 10);
        addActor(buttonDong);

        // Chip mode is the starting mode; the keypad group starts hidden.
        groupKeyboard.setVisible(false);
        groupQuickPick.setVisible(true);

        MyButton buttonSoKhac = new MyButton(ResourceManager.shared().atlasMain.findRegion("button1"), "SỐ KHÁC", ResourceManager.shared().fontbutton, Color.WHITE) {
            @Override
            public void precessClicked() {
                // Switching modes throws away any partial amount and sets the target button's
                // label back to 0.
                currentMoney = 0;
                button.setText("0");
                groupKeyboard.setVisible(true);
                groupQuickPick.setVisible(false);
            }
        };
        buttonSoKhac.setPosition(30, buttonDong.getY());
        groupQuickPick.addActor(buttonSoKhac);

        MyButton buttonChonNhanh = new MyButton(ResourceManager.shared().atlasMain.findRegion("button1"), "CHỌN NHANH", ResourceManager.shared().fontbutton, Color.WHITE) {
            @Override
            public void precessClicked() {
                currentMoney = 0;
                button.setText("0");
                groupKeyboard.setVisible(false);
                groupQuickPick.setVisible(true);
            }
        };
        buttonChonNhanh.setPosition(30, buttonDong.getY());
        groupKeyboard.addActor(buttonChonNhanh);

        MyButton buttonDongY = new MyButton(ResourceManager.shared().atlasMain.findRegion("button"), "ĐỒNG Ý", ResourceManager.shared().fontbutton, Color.WHITE) {
            @Override
            public void precessClicked() {
                // Both limits scale with heSo. For example, with heSo 1, an amount under 100 or
                // over 2,000,000 only shows a toast and sends nothing.
                if (currentMoney < 100 * InfoGame.heSo) {
                    game.mainScreen.toast.showToast("Không thể cược ít hơn " + BaseInfo.formatMoneyDetail(100 * InfoGame.heSo) + " trong 1 lượt cược!");
                } else if (currentMoney > 2000000 * InfoGame.heSo)
                    game.mainScreen.toast.showToast("Không thể cược nhiều hơn " + BaseInfo.formatMoneyDetail(2000000 * InfoGame.heSo) + " trong 1 lượt cược!");
                else {
                    // On an accepted amount, an info request goes out first, then the bet, with
                    // the side encoded as 1 when isTai is true and 0 otherwise. The panel is left
                    // open.
                    SendData.onGetInfoTX();

                    if (isTai)
                        SendData.onRiseTX((byte) 1, currentMoney);
                    else
                        SendData.onRiseTX((byte) 0, currentMoney);
                }
            }
        };
        buttonDongY.setPosition(getWidth() - buttonDongY.getWidth() - 30, buttonDong.getY());
        addActor(buttonDongY);

        buttonMoneys = new MyButton[8];

        // Every preset is a multiple of heSo, and its array index decides its place in the grid.
        final int[] moneys = {1000 * InfoGame.heSo, 5000 * InfoGame.heSo, 10000 * InfoGame.heSo,
                50_000 * InfoGame.heSo, 100_000 * InfoGame.heSo, 500_000 * InfoGame.heSo, 1000_000 * InfoGame.heSo, 2000000 * InfoGame.heSo};

        for (int i = 0; i < 8; i++) {
            final int moneyValue = moneys[i];
            String moneyText = BaseInfo.formatMoneyNoUnit(moneyValue);
            buttonMoneys[i] = new MyButton(new NinePatch(ResourceManager.shared().atlasMain.findRegion("btn_cuoc1"), 20, 20, 20, 20), moneyText, ResourceManager.shared().font, Color.WHITE) {
                @Override
                public void precessClicked() {
                    // Chip presses add to the running total, which is then capped at 99999999 ×
                    // heSo.
                    currentMoney += moneyValue;
                    if (currentMoney > 99999999 * InfoGame.heSo)
                        currentMoney = 99999999 * InfoGame.heSo;
                    button.setText(BaseInfo.formatMoneyDetailNoUnit(currentMoney));
                }
            };
            buttonMoneys[i].setSize(122, 47);
            // There are four chips per row, with i % 4 as the column. The term 1 - i / 4 puts
            // indices 0–3 on the upper row at y = 80 + 52 = 132 and indices 4–7 on the lower row
            // at y = 80.
            buttonMoneys[i].setPosition(25 + i % 4 * (buttonMoneys[i].getWidth() + 5), 80 + (1 - i / 4) * (buttonMoneys[i].getHeight() + 5));
            groupQuickPick.addActor(buttonMoneys[i]);
        }

        buttonKeyboard = new MyButton[12];

        // Index 11 is the delete key. Every other key appends its label to the amount.
        final String[] keyBoard = {"1", "2", "3", "4", "5", "6", "7", "8", "9", "0", "000", "Xóa"};

        for (int i = 0; i < 12; i++) {
            final int keyIndex = i;
            buttonKeyboard[i] = new MyButton(new NinePatch(ResourceManager.shared().atlasMain.findRegion("btn_cuoc1"), 20, 20, 20, 20), keyBoard[i], ResourceManager.shared().font, Color.WHITE) {
                @Override
                public void precessClicked() {

                    if (keyIndex != 11) {
                        try {
                            // Keys append as decimal text, so 12 followed by "000" becomes
                            // "12000". If parsing fails, for example past int range, the exception
                            // is swallowed and the previous amount stays.
                            String money = currentMoney + keyBoard[keyIndex];
                            currentMoney = Integer.parseInt(money);
                        } catch (Exception e) {
                        }
                    } else {
                        try {
                            // Delete drops the last digit: 1234 becomes 123, and any single digit
                            // such as 7 becomes 0.
                            if (currentMoney < 10)
                                currentMoney = 0;
                            else {
                                String money = (currentMoney + "").substring(0, (currentMoney + "").length() - 1);

                                currentMoney = Integer.parseInt(money);
                            }
                        } catch (Exception e) {
                        }
                    }
                    // The cap is the same one the chip buttons use.
                    if (currentMoney > 99999999 * InfoGame.heSo)
                        currentMoney = 99999999 * InfoGame.heSo;

                    button.setText(BaseInfo.formatMoneyDetailNoUnit(currentMoney));
                }
            };
            buttonKeyboard[i].setSize(78, 47);
            // There are six keys per row, spaced 87 px apart (78 + 9). Keys 0–5 sit on the upper
            // row and keys 6–11 on the lower row.
            buttonKeyboard[i].setPosition(25 + i % 6 * (buttonKeyboard[i].getWidth() + 9), 80 + (1 - i / 6) * (buttonKeyboard[i].getHeight() + 5));
            groupKeyboard.addActor(buttonKeyboard[i]);
        }

        // The panel starts hidden and flattened, so the first show grows it from zero height.
        setVisible(false);
        setScale(1, 0);
    }

    /**
     * Button whose label mirrors the amount; show sets it.
     */
    private MyButton button;
    /**
     * Side passed to onRiseTX, as 1 when true and 0 when false.
     */
    private boolean isTai;

    public void show(final MyButton button, boolean isTai) {
        // Only the amount is reset here. Whichever input mode was last visible stays visible.
        this.currentMoney = 0;

        this.button = button;
        this.isTai = isTai;

        setVisible(true);

        this.addAction(Actions.scaleTo(1, 1, 0.1f));
    }

    public void hide() {
        try {
            // Restores the target button's frame and sets its label to 0. The catch lets hide
            // still run when no target button has been set.
            button.image.setDrawable(new TextureRegionDrawable(ResourceManager.shared().atlasMain.findRegion("taixiu_khung_tien1")));
            button.setText("0");
        } catch (Exception e) {
        }

        // Visibility is switched off only after the 0.1 s collapse ends, so the animation stays
        // visible.
        this.addAction(Actions.sequence(Actions.scaleTo(1, 0, 0.1f), Actions.run(new Runnable() {
            @Override
            public void run() {
                setVisible(false);
            }
        })));
    }
}

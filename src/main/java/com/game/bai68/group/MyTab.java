/*
 * Lays out a row of MyButton tabs across the width wTab and gives the left end, the middle and the
 * right end their own nine-patch skins, with a highlighted skin for the focused tab. The
 * constructor sets each button's height to 55 and focuses tab 0. setWTab must supply wTab before
 * init or init(x, y) divides it among the visible buttons. Both layout methods reapply the current
 * focus at the end.
 */
package com.game.bai68.group;

import com.badlogic.gdx.graphics.g2d.NinePatch;
import com.badlogic.gdx.scenes.scene2d.utils.NinePatchDrawable;
import com.game.bai68.manager.ResourceManager;
import com.game.bai68.utils.MyButton;

import java.util.ArrayList;

public class MyTab {
    private int idFocus;
    float wTab;
    private ArrayList<MyButton> buttons = new ArrayList<>();
    /**
     * The normal skins all come from region top_btn1 and the focused skins from top_btn2, each
     * with 10-pixel borders, but every position keeps its own drawable object.
     */
    NinePatchDrawable ninePathL = new NinePatchDrawable(new NinePatch(ResourceManager.shared().atlasMain.findRegion("top_btn1"),10,10,10,10));
    NinePatchDrawable ninePathC = new NinePatchDrawable(new NinePatch(ResourceManager.shared().atlasMain.findRegion("top_btn1"),10,10,10,10));
    NinePatchDrawable ninePathR = new NinePatchDrawable(new NinePatch(ResourceManager.shared().atlasMain.findRegion("top_btn1"),10,10,10,10));

    NinePatchDrawable ninePathLFocus = new NinePatchDrawable(new NinePatch(ResourceManager.shared().atlasMain.findRegion("top_btn2"),10,10,10,10));
    NinePatchDrawable ninePathCFocus = new NinePatchDrawable(new NinePatch(ResourceManager.shared().atlasMain.findRegion("top_btn2"),10,10,10,10));
    NinePatchDrawable ninePathRFocus = new NinePatchDrawable(new NinePatch(ResourceManager.shared().atlasMain.findRegion("top_btn2"),10,10,10,10));
    public MyTab(MyButton... mybuttons){
        for(int i = 0; i< mybuttons.length; i++){
            mybuttons[i].isEff = false;
            mybuttons[i].setSize(mybuttons[i].getWidth(), 55);
            buttons.add(mybuttons[i]);
        }
        setFocus(0);
    }
    public void init(){
        int count = 0;
        for(int i = 0; i< buttons.size(); i++){
            if(buttons.get(i).isVisible()){
                count++;
            }
        }
        // This is the width of one visible tab. With wTab 300 and three visible buttons each slot
        // is 100, the buttons get width 99 for a one-pixel gap, and they sit at x, x+100 and
        // x+200. A hidden button takes the slot of the next visible one, because count only
        // advances after a visible button.
        float w = wTab / count;
        count = 0;

        // The row starts at the first button's current position, whereas init(x, y) takes the
        // origin as arguments.
        float x = buttons.get(0).getX();
        float y = buttons.get(0).getY();
        for(int i = 0; i< buttons.size(); i++){
            buttons.get(i).setWidth(w - 1);
            buttons.get(i).setPosition(count * w  + x, y);
            if(buttons.get(i).isVisible()){
                count++;
            }
        }
        setFocus(idFocus);
    }
    public void init(float x, float y){
        int count = 0;
        for(int i = 0; i< buttons.size(); i++){
            if(buttons.get(i).isVisible()){
                count++;
            }
        }
        float w = wTab / count;
        count = 0;

        for(int i = 0; i< buttons.size(); i++){
            buttons.get(i).setWidth(w - 1);
            buttons.get(i).setPosition(count * w  + x, y);
            if(buttons.get(i).isVisible()){
                count++;
            }
        }
        setFocus(idFocus);
    }
    public void setWTab(float wTab){
        this.wTab = wTab;
        // This divides by all buttons, visible or not; init later recomputes the widths from the
        // visible count.
        float w = wTab / buttons.size();
        for(int i = 0; i< buttons.size(); i++){
            buttons.get(i).setWidth(w);
        }
    }
    public void setFocus(MyButton button) {
        for (int i = 0; i < buttons.size(); i++) {
            // Buttons are matched by identity, and a button that is not in the list leaves the
            // focus unchanged.
            if (buttons.get(i) == button) {
                setFocus(i);
                break;
            }
        }
    }
    public void setFocus(int id){
        idFocus = id;
        int count = 0;
        for(int i = 0; i< buttons.size(); i++){
            if(buttons.get(i).isVisible()){
                count++;
            }
        }
        if(count == 0) return;
        for(int i = 0; i< buttons.size(); i++){
            buttons.get(i).image.setDrawable(ninePathC);
        }
        buttons.get(0).image.setDrawable(ninePathL);
        // Every button from index count-1 to the end gets the right-end skin, so hidden buttons
        // placed after the visible ones share it. With four visible buttons, index 0 is the left
        // end, 1 and 2 are the middle and 3 is the right end.
        for(int i = count - 1; i< buttons.size(); i++){
            buttons.get(i).image.setDrawable(ninePathR);
        }
        if(id == 0){
            buttons.get(id).image.setDrawable(ninePathLFocus);
        }else if(id >= count - 1){
            buttons.get(id).image.setDrawable(ninePathRFocus);
        }else{
            buttons.get(id).image.setDrawable(ninePathCFocus);
        }
    }
}

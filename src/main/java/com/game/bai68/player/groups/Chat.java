/*
 * Speech bubble over a player. setText shows either an animated emoticon, when the text names an
 * atlas region containing "emo", or the text on a background trimmed to 30 characters. The bubble
 * then pops in, holds for 3 s, shrinks and hides itself. Each emoticon loops one of three
 * animations chosen by its exact name.
 */
package com.game.bai68.player.groups;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.Align;
import com.game.bai68.manager.ResourceManager;

public class Chat extends Group {
	/**
	 * The background's size sets the group's width and height in the constructor.
	 */
	Image bkg = new Image(ResourceManager.shared().skinMain.getDrawable("chat_bkg"));
	private Label lblContent;
	private Image img_emo;

	
	public Chat() {
		setWidth(bkg.getWidth());
		bkg.setOriginX(bkg.getWidth() / 2);
		
		setHeight(bkg.getHeight());
		bkg.setOriginY(bkg.getHeight() / 2);
		addActor(bkg);
		
		img_emo = new Image(ResourceManager.shared().skinMain.getDrawable("emo1"));
		addActor(img_emo);
		img_emo.setOrigin(5);
		img_emo.setX(25);
		setOriginX(getWidth()/2);
		
		Label.LabelStyle style = new Label.LabelStyle(ResourceManager.shared().font, Color.WHITE);
		lblContent = new Label("noi dung chat", style);
		lblContent.setPosition(5, 10);
		lblContent.setSize(bkg.getWidth() - 10,bkg.getHeight()- 10);
		lblContent.setWrap(true);
		lblContent.setFontScale(0.8f);
		lblContent.setAlignment(Align.center);
		addActor(lblContent);
		
		
		// The bubble takes no touches, so taps pass through to whatever lies under it.
		setTouchable(Touchable.disabled);
	}

	@Override
	public void draw(Batch batch, float parentAlpha) {
		super.draw(batch, parentAlpha);
		
	}
	
	public void setText(String content){
		// The emoticon's actions run forever, so its scale, rotation and height are reset and its
		// old loop is cleared before a new one starts.
		img_emo.clearActions();
		img_emo.setScale(1.0f);
		img_emo.setY(-40);
		img_emo.setRotation(0f);
		// A text naming an emoticon region shows that emoticon instead of chat text.
		if(content.contains("emo") && ResourceManager.shared().atlasMain.findRegion(content) != null){
			try {
				img_emo.setDrawable(new TextureRegionDrawable(ResourceManager.shared().atlasMain.findRegion(content)));
				// Each emoticon is matched by its whole name, so "emo1" does not take "emo13".
				if(content.equals("emo1") || content.equals("emo5") || content.equals("emo8")|| content.equals("emo10")|| content.equals("emo11")
						|| content.equals("emo17")|| content.equals("emo18")|| content.equals("emo20")|| content.equals("emo26")|| content.equals("emo30")){
					// This pulses between scale 1.0 and 1.1, half a second each way.
					img_emo.addAction(Actions.forever(Actions.sequence(Actions.scaleTo(1.1f, 1.1f, .5f),Actions.scaleTo(1.0f, 1.0f, .5f))));
				}else if(content.equals("emo2") || content.equals("emo9") || content.equals("emo13")|| content.equals("emo14")|| content.equals("emo16")
						|| content.equals("emo19")|| content.equals("emo22")|| content.equals("emo24")|| content.equals("emo25")|| content.equals("emo29")){
					// This rocks between +20 and -20 degrees, half a second each way.
					img_emo.addAction(Actions.forever(Actions.sequence(Actions.rotateTo(20f, .5f),Actions.rotateTo(-20f, .5f))));
				}else {
					// This bobs between y = -45 and -35, around the -40 set above.
					img_emo.addAction(Actions.forever(Actions.sequence(Actions.moveTo(img_emo.getX(), -45, .5f),Actions.moveTo(img_emo.getX(), -35, 0.5f))));
				} 
			} catch (Exception e) {
				// If anything above throws, the emoticon falls back to the emo1 picture with the
				// rocking loop.
				img_emo.addAction(Actions.forever(Actions.sequence(Actions.rotateTo(20f, .5f),Actions.rotateTo(-20f, .5f))));
				img_emo.setDrawable(new TextureRegionDrawable(ResourceManager.shared().atlasMain.findRegion("emo1")));
			}
			img_emo.setVisible(true);
			lblContent.setVisible(false);			
			bkg.setVisible(false);
		}else {
			lblContent.setVisible(true);
			bkg.setVisible(true);
			img_emo.setVisible(false);
			
			// A 35-character message shows its first 30 characters followed by "..".
			if(content.length() > 30){
				lblContent.setText(content.substring(0, 30)+"..");
			}else {
				lblContent.setText(content);
			}
		
		}
		
		
		setVisible(true);
		clearActions();
		// The bubble jumps to 0.1 scale, grows to full size in 0.2 s, holds for 3 s and shrinks in
		// 0.2 s. The custom action then hides it and returns true so the sequence ends. Calling
		// clearActions first restarts this timing for each new message.
		addAction(Actions.sequence(Actions.scaleTo(0.1f, 0.1f), Actions.scaleTo(1f, 1f, 0.2f),Actions.delay(3f),Actions.scaleTo(0.1f, 0.1f, 0.2f),new  Action(){
			@Override
			public boolean act(float delta) {
				setVisible(false);
				return true;
			}
		}));
	}
	
	

	

}

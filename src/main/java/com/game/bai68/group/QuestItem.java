/*
 * An empty scene2d group with no behaviour of its own.
 */
package com.game.bai68.group;

import com.badlogic.gdx.scenes.scene2d.Group;

public class QuestItem extends Group {
}

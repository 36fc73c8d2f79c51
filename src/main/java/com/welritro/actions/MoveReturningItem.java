package com.welritro.actions;

import com.badlogic.gdx.scenes.scene2d.actions.MoveToAction;
import com.welritro.actors.Item;

/**
 * Clase: <b>MoveReturningItem</b>.<p>
 * Moves the item to (x, y), runs onArrival and brings it back to its slot.
 */
public class MoveReturningItem extends MoveToAction {

	public MoveReturningItem(float x, float y) {
		setPosition(x, y);
		setDuration(0.4f);
	}
	
	@Override
	protected void end() {
		onArrival();
		((Item) target).moveToInventory();
	}
	
	public void onArrival() {
	}

}

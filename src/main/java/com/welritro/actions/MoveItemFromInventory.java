package com.welritro.actions;

import com.badlogic.gdx.scenes.scene2d.actions.MoveToAction;
import com.welritro.actors.Item;

/**
 * Clase: <b>MoveItemFromInventory</b>.<p>
 * Uses the item up: it leaves the inventory, moves to (x, y), runs onArrival and is gone.
 */
public class MoveItemFromInventory extends MoveToAction {

	public MoveItemFromInventory(float x, float y) {
		setPosition(x, y);
		setDuration(0.4f);
	}
	
	@Override
	protected void begin() {
		super.begin();
		((Item) target).removeFromInventory();
	}
	
	@Override
	protected void end() {
		onArrival();
		target.setVisible(false);
	}
	
	public void onArrival() {
	}

}

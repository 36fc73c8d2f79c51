/*
 * Checks item selection and slot order in the inventory strip, using items put straight into it on
 * level 1.
 */
package com.welritro.screens;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

import com.welritro.actions.MoveItemFromInventory;
import com.welritro.actors.Item;

class ItemTest {

	private final Play play = new Play();

	private Item caught(String region) {
		Item item = new Item(play.level(), play.level().getAtlasRegion(region));
		play.level().addItem(item);
		item.moveToInventory();
		return item;
	}

	@Test
	void aTouchSelectsOneItemAndASecondUnselectsIt() {
		Item first = caught("itemAlicate"), second = caught("itemPataCabra");
		// Slots start at x 30 and are 74 apart, so (40, 70) falls on the first item and (114, 70)
		// on the second; one second lets the 0.4 s moves end first.
		play.pass(1).touch(40, 70);
		assertTrue(first.isSelected());
		play.touch(114, 70);
		assertFalse(first.isSelected());
		assertTrue(second.isSelected());
		play.touch(114, 70);
		assertFalse(second.isSelected());
	}

	@Test
	void anItemUsedUpLeavesItsSlotToTheNext() {
		Item first = caught("itemAlicate"), used = caught("itemPataCabra"), last = caught("itemCompleto");
		boolean[] arrived = {false};
		play.pass(1).touch(114, 70);
		used.addAction(new MoveItemFromInventory(400, 300) {
			@Override
			public void onArrival() {
				arrived[0] = used.getX() == 400;
			}
		});
		play.pass(1);
		assertTrue(arrived[0]);
		assertFalse(used.isVisible() || used.isSelected());
		assertTrue(used.isCaptured());
		// With used out of the strip, last moves from slot 2 to slot 1: 30 + 1 * 74 = 104.
		assertEquals(104, last.getX());
		assertEquals(30, first.getX());
	}
}

package com.welritro.actors;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Array;
import com.welritro.screens.ScreenLevel;

/**
 * Clase: <b>Item</b>.<p>
 * Something the player catches. Caught items wait in slots of the inventory strip, in the order
 * they were caught. A touch selects one, and a touch on its fusion partner joins the two.
 */
public class Item extends Actor {

	private TextureRegion region;
	
	private Item fusionWith, fusionResult;
	
	private boolean captured, inInventory, selected;
	
	/**
	 * Constructor de la clase.<p>
	 *
	 * @param level
	 * @param region
	 */
	public Item(ScreenLevel level, TextureRegion region) {
		
		this.region = region;
		setSize(region.getRegionWidth(), region.getRegionHeight());
		setVisible(false);
		
		addListener(new ClickListener(){
			@Override
			public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
				if(inInventory){
					touchInInventory();
				}
				return super.touchDown(event, x, y, pointer, button);
			}
		});
	}
	
	/**
	 * A touch on the region puts this item there, moves it to the inventory and removes the
	 * region.
	 */
	public void setRegionToCatch(final RegionActor region) {
		
		region.addListener(new ClickListener(){
			@Override
			public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
				setPosition(region.getX(), region.getY());
				moveToInventory();
				region.remove();
				return super.touchDown(event, x, y, pointer, button);
			}
		});
	}
	
	/**
	 * With this item selected, a touch on the other one gives the result.
	 */
	public void setToFusion(Item other, Item result) {
		fusionWith = other;
		fusionResult = result;
	}
	
	/**
	 * Moves the item from where it stands to its slot, catching it first if needed.
	 */
	public void moveToInventory() {
		
		if(!inInventory){
			captured = true;
			inInventory = true;
			setVisible(true);
			toFront();
		}
		
		int slot = 0;
		for(Item item : getItems()){
			if(item == this){
				break;
			}
			if(item.inInventory){
				slot++;
			}
		}
		
		addAction(Actions.moveTo(30 + slot * 74, 60, 0.4f));
	}
	
	/**
	 * Takes the item out of the inventory, unselected; the items after it close up.
	 */
	public void removeFromInventory() {
		
		inInventory = false;
		selected = false;
		
		for(Item item : getItems()){
			if(item.inInventory){
				item.moveToInventory();
			}
		}
	}
	
	private void touchInInventory() {
		
		for(Item other : getItems()){
			if(other != this && other.selected){
				
				if(other.fusionWith == this){
					other.removeFromInventory();
					other.setVisible(false);
					removeFromInventory();
					setVisible(false);
					other.fusionResult.setPosition(getX(), getY());
					other.fusionResult.moveToInventory();
					return;
				}
				other.selected = false;
			}
		}
		
		selected = !selected;
	}
	
	/**
	 * The level's items, in the order they stand on the stage.
	 */
	private Array<Item> getItems() {
		
		Array<Item> items = new Array<Item>();
		for(Actor actor : getParent().getChildren()){
			if(actor instanceof Item){
				items.add((Item) actor);
			}
		}
		return items;
	}
	
	public boolean isCaptured() {
		return captured;
	}
	
	public boolean isSelected() {
		return selected;
	}
	
	/**
	 * A selected item is drawn yellow.
	 */
	@Override
	public void draw(Batch batch, float parentAlpha) {
		Color color = selected ? Color.YELLOW : getColor();
		batch.setColor(color.r, color.g, color.b, color.a * parentAlpha);
		batch.draw(region, getX(), getY(), getWidth(), getHeight());
	}

}

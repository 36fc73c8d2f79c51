package com.welritro.actors.specialactors;

import java.util.Arrays;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Array;

/**
 * Clase: <b>PanelState</b>.<p>
 * A panel of states cut from one mould. Each touch on a state shows its next look and runs
 * onTouch. The password has one digit for each state: the look it must show.
 */
public class PanelState extends Group {

	private RegionState molde;
	
	private Array<RegionState> states = new Array<RegionState>();
	
	private String password;
	
	private boolean order;
	
	/**
	 * Constructor de la clase.<p>
	 */
	public PanelState() {
		toCreateMolde();
	}
	
	/** Builds the panel; the constructor runs it. */
	public void toCreateMolde() {
	}
	
	public void onTouch() {
	}
	
	public void setMolde(RegionState molde) {
		this.molde = molde;
	}
	
	/**
	 * Puts a state with the mould's looks at (x, y), showing the look start.
	 */
	public void addState(float x, float y, int start) {
		
		final RegionState state = new RegionState(molde.looks.first(), x, y);
		state.looks.addAll(molde.looks, 1, molde.looks.size - 1);
		state.setLook(start);
		
		state.addListener(new ClickListener(){
			@Override
			public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
				state.setLook((state.look + 1) % state.looks.size);
				onTouch();
				return super.touchDown(event, x, y, pointer, button);
			}
		});
		
		states.add(state);
		addActor(state);
	}
	
	public void setPassword(String password) {
		this.password = password;
	}
	
	/**
	 * With order, state i must show the look of digit i; without it, the same digits in any
	 * order.
	 */
	public void setOrder(boolean order) {
		this.order = order;
	}
	
	public boolean isCorrecto() {
		
		char[] shown = new char[states.size];
		for(int i = 0; i < states.size; i++){
			shown[i] = (char) ('0' + states.get(i).look);
		}
		
		if(order){
			return new String(shown).equals(password);
		}
		
		char[] digits = password.toCharArray();
		Arrays.sort(shown);
		Arrays.sort(digits);
		return Arrays.equals(shown, digits);
	}

}

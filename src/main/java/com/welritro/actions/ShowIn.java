package com.welritro.actions;

import com.badlogic.gdx.scenes.scene2d.actions.AlphaAction;

/**
 * Clase: <b>ShowIn</b>.<p>
 * Makes the actor visible and fades it in; then runs onFinish.
 */
public class ShowIn extends AlphaAction {

	public ShowIn(float duration) {
		setAlpha(1);
		setDuration(duration);
	}
	
	@Override
	protected void begin() {
		target.setVisible(true);
		target.getColor().a = 0;
		super.begin();
	}
	
	@Override
	protected void end() {
		onFinish();
	}
	
	public void onFinish() {
	}

}

package com.welritro.actions;

import com.badlogic.gdx.scenes.scene2d.actions.AlphaAction;

/**
 * Clase: <b>HideIn</b>.<p>
 * Fades the actor out and hides it; then runs onFinish.
 */
public class HideIn extends AlphaAction {

	public HideIn(float duration) {
		setAlpha(0);
		setDuration(duration);
	}
	
	@Override
	protected void update(float percent) {
		super.update(percent);
		if(percent == 1){
			target.setVisible(false);
		}
	}
	
	@Override
	protected void end() {
		onFinish();
	}
	
	public void onFinish() {
	}

}

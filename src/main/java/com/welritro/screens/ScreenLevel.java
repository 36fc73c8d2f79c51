package com.welritro.screens;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.utils.GdxRuntimeException;
import com.badlogic.gdx.utils.ObjectMap;
import com.badlogic.gdx.utils.ObjectSet;
import com.badlogic.gdx.utils.ScreenUtils;
import com.badlogic.gdx.utils.viewport.FitViewport;
import com.welritro.MyGame;
import com.welritro.actors.Item;
import com.welritro.actors.Scene;

/**
 * Clase: <b>ScreenLevel</b>.<p>
 * A level of the game: its assets, its items and its scenes on an 800 x 600 stage. The scenes
 * are drawn from (25, 140) up; the strip below holds the inventory.
 */
public abstract class ScreenLevel implements Screen {

	/**
	 * The steps every level fills in. show() runs loadLevelResources and then createLevel, which
	 * runs the others.
	 */
	public interface CreatingLevel {
		public void loadLevelResources();
		public void createLevel();
		public void addItems();
		public void addScenes();
		public void linkScenes();
	}
	
	protected MyGame game;
	
	protected Stage stage;
	
	protected Scene actualScene;
	
	private AssetManager manager = new AssetManager();
	
	private ObjectMap<String, TextureRegion> regions = new ObjectMap<String, TextureRegion>();
	
	private ObjectSet<Scene> scenes = new ObjectSet<Scene>();
	
	/**
	 * Constructor de la clase.<p>
	 *
	 * @param game
	 */
	public ScreenLevel(MyGame game) {
		this.game = game;
		stage = new Stage(new FitViewport(800, 600));
	}

	/**
	 * Loads the level's assets, waits for them and builds the level.
	 */
	@Override
	public void show() {
		
		((CreatingLevel) this).loadLevelResources();
		manager.finishLoading();
		((CreatingLevel) this).createLevel();
		
		Gdx.input.setInputProcessor(stage);
	}
	
	public <T> void loadAsset(String path, Class<T> type) {
		manager.load(path, type);
	}
	
	public <T> T getAsset(String path, Class<T> type) {
		return manager.get(path, type);
	}
	
	/**
	 * The loaded texture whose path ends in this file name.
	 */
	public Texture getLvlTexture(String fileName) {
		return getLoaded(fileName, Texture.class);
	}
	
	/**
	 * The loaded font whose path ends in this file name.
	 */
	public BitmapFont getFont(String fileName) {
		return getLoaded(fileName, BitmapFont.class);
	}
	
	private <T> T getLoaded(String fileName, Class<T> type) {
		
		for(String path : manager.getAssetNames()){
			if(path.endsWith("/" + fileName) && manager.getAssetType(path) == type){
				return manager.get(path, type);
			}
		}
		throw new GdxRuntimeException("Not loaded: " + fileName);
	}
	
	public void addAtlasRegions(TextureAtlas atlas) {
		for(TextureAtlas.AtlasRegion region : atlas.getRegions()){
			regions.put(region.name, region);
		}
	}
	
	public TextureRegion getAtlasRegion(String name) {
		return regions.get(name);
	}
	
	/**
	 * The item stays hidden on the stage until it is caught.
	 */
	public void addItem(Item item) {
		stage.addActor(item);
	}
	
	/**
	 * Builds the scene the first time it is added.
	 */
	public void addScene(Scene scene) {
		if(scenes.add(scene)){
			scene.onCreateScene();
		}
	}
	
	/**
	 * Leaves the scene shown and shows this one, below the items.
	 */
	public void setActualScene(Scene scene) {
		
		if(actualScene != null){
			actualScene.onExitScene();
			actualScene.remove();
		}
		
		actualScene = scene;
		stage.getRoot().addActorAt(0, scene);
		scene.onEnterScene();
	}
	
	/**
	 * The game shows the next level once the touch that asked for it is over.
	 */
	public void goToNextLevel() {
		Gdx.app.postRunnable(game::nextLevel);
	}
	
	public void cancelTouchFocus() {
		stage.cancelTouchFocus();
	}
	
	@Override
	public void render(float delta) {
		ScreenUtils.clear(Color.BLACK);
		stage.act(delta);
		stage.draw();
	}

	@Override
	public void resize(int width, int height) {
		stage.getViewport().update(width, height, true);
	}

	@Override
	public void pause() {
	}

	@Override
	public void resume() {
	}

	@Override
	public void hide() {
	}

	@Override
	public void dispose() {
		stage.dispose();
		manager.dispose();
	}

}

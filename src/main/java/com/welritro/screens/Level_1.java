/*
 * Builds a point-and-click puzzle level in which nine scenes share state only through the item
 * fields and five boolean flags of the outer class. Assets are queued in loadLevelResources, then
 * createLevel registers atlas regions, builds the items, builds the scenes, links them and opens
 * on scnPrincipal. That order matters: scene callbacks refer to items, and linkToScenes needs
 * every target scene to exist already. An action in one scene usually sets a flag, and another
 * scene's onEnterScene reads that flag to change what is drawn. The puzzle chain ends when the
 * padlock and the chains are removed, which reveals the exit to the next level.
 */
package com.welritro.screens;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.welritro.MyGame;
import com.welritro.actions.HideIn;
import com.welritro.actions.MoveItemFromInventory;
import com.welritro.actions.ShowIn;
import com.welritro.actors.Item;
import com.welritro.actors.RegionActor;
import com.welritro.actors.Scene;
import com.welritro.actors.specialactors.ActionButton;
import com.welritro.actors.specialactors.Password;

/**
 * Clase: <b>Level_1</b>.<p>
 * 
 */
public class Level_1 extends ScreenLevel implements ScreenLevel.CreatingLevel{

	/**
	 * Held as fields rather than locals so that each anonymous scene subclass can reach the other
	 * scenes in its listeners and in linkToScenes.
	 */
	Scene scnPrincipal, 
		  scnEscalera, 
		  scnPuerta, 
		  scnCartel,
		  scnCarPuerta, 
		  scnDentroCarro, 
		  scnCarPata,
		  scnParte1,
		  scnBasura;
	
	/**
	 * Created in addItems, which runs before addScenes, so every scene callback finds these items
	 * non-null.
	 */
	Item itemParte1, 
		 itemParte2,
		 itemAlicate,
		 itemCompleto, 
		 itemPataCabra;
	
	/**
	 * Cross-scene flags. isOpenCAR is set in scnCarPuerta and cleared by scnPrincipal when it
	 * reads it. isTirado is consumed and cleared the same way. isPart, isCandado and isExit stay
	 * true once set.
	 */
	boolean isOpenCAR,
			isTirado,
			isPart,
			isCandado,
			isExit;
	
	/**
	 * Constructor de la clase.<p>
	 *
	 * @param game
	 */
	public Level_1(MyGame game) {
		super(game);
	}

	@Override
	public void loadLevelResources() {
		
		// Every texture that addScenes later requests by file name through getLvlTexture is queued
		// here.
		this.loadAsset("gfx/levels/level1/scnBasura.jpg", Texture.class);
		this.loadAsset("gfx/levels/level1/scnCartel.jpg", Texture.class);
		this.loadAsset("gfx/levels/level1/scnCarPata.jpg", Texture.class);
		this.loadAsset("gfx/levels/level1/scnCarPuerta.jpg", Texture.class);
		this.loadAsset("gfx/levels/level1/scnDentroCarro.jpg", Texture.class);
		this.loadAsset("gfx/levels/level1/scnEscalera.jpg", Texture.class);
		this.loadAsset("gfx/levels/level1/scnParte1.jpg", Texture.class);
		this.loadAsset("gfx/levels/level1/scnPrincipal.jpg", Texture.class);
		this.loadAsset("gfx/levels/level1/scnPuerta.jpg", Texture.class);

		this.loadAsset("gfx/levels/level1/catchAlicate.jpg", Texture.class);
		this.loadAsset("gfx/levels/level1/catchParte1.jpg", Texture.class);
		this.loadAsset("gfx/levels/level1/catchParte2.jpg", Texture.class);
		this.loadAsset("gfx/levels/level1/catchPataCabra.jpg", Texture.class);
		
		this.loadAsset("gfx/levels/level1/regAlicateAbierto.jpg", Texture.class);
		this.loadAsset("gfx/levels/level1/regBasuraTirada.jpg", Texture.class);
		this.loadAsset("gfx/levels/level1/regCadenas.jpg", Texture.class);
		this.loadAsset("gfx/levels/level1/regCandado.jpg", Texture.class);
		this.loadAsset("gfx/levels/level1/regCandadoPrincipal.jpg", Texture.class);
		this.loadAsset("gfx/levels/level1/regCarLevantado.jpg", Texture.class);
		this.loadAsset("gfx/levels/level1/regCarOpen.jpg", Texture.class);
		this.loadAsset("gfx/levels/level1/regCarPrincipal.jpg", Texture.class);
		this.loadAsset("gfx/levels/level1/regDoorOpen.jpg", Texture.class);
		this.loadAsset("gfx/levels/level1/regEscalera.jpg", Texture.class);
		this.loadAsset("gfx/levels/level1/regExit.jpg", Texture.class);
		this.loadAsset("gfx/levels/level1/regSacarCompleto.jpg", Texture.class);
		this.loadAsset("gfx/levels/level1/regTachoParte.jpg", Texture.class);
		this.loadAsset("gfx/levels/level1/regTachoTirado.jpg", Texture.class);
		// Supplies the regions that addItems looks up by name, such as itemAlicate and itemParte1.
		this.loadAsset("gfx/levels/level1/items.atlas", TextureAtlas.class);
		
		// Used by getFont("codefont.fnt") for the digit labels of the password in scnDentroCarro.
		this.loadAsset("fnt/codefont.fnt", BitmapFont.class);		
	}

	@Override
	public void createLevel() {
	
		// Must come before addItems, which looks up its regions with getAtlasRegion.
		this.addAtlasRegions(this.getAsset("gfx/levels/level1/items.atlas", TextureAtlas.class));

		// Reset on every createLevel, so replaying the level starts with no puzzle progress.
		isExit = false;
		isTirado = false;
		isPart = false;
		isOpenCAR = false;
		isCandado = false;
		
		addItems();
		addScenes();
		linkScenes();
		
		setActualScene(scnPrincipal);
	}

	@Override
	public void addItems() {
		
		itemAlicate = new Item(this, this.getAtlasRegion("itemAlicate"));
		itemCompleto = new Item(this, this.getAtlasRegion("itemCompleto"));
		itemParte1 = new Item(this, this.getAtlasRegion("itemParte1"));
		itemParte2 = new Item(this, this.getAtlasRegion("itemParte2"));
		itemPataCabra = new Item(this, this.getAtlasRegion("itemPataCabra"));
		
		// Set on both parts, so combining works whichever part is used on the other, and both name
		// itemCompleto as the result.
		itemParte2.setToFusion(itemParte1, itemCompleto);
		itemParte1.setToFusion(itemParte2, itemCompleto);
		
		addItem(itemAlicate);
		addItem(itemCompleto);
		addItem(itemParte1);
		addItem(itemParte2);
		addItem(itemPataCabra);
		
	}
	
	@Override
	public void addScenes() {
		
		// Pressing the button dumps the trash and reveals the second part. Clicking that part
		// moves it to the inventory.
		scnBasura = new Scene(this, getLvlTexture("scnBasura.jpg")){
			
			RegionActor
				regBasuraTirada,
				catchParte2;
			
			ActionButton
				btnBotarBasura;
			
			@Override
			public void onCreateScene() {
				
				regBasuraTirada = new RegionActor(getLvlTexture("regBasuraTirada.jpg"), 148, 165, false);
				catchParte2 = new RegionActor(getLvlTexture("catchParte2.jpg"), 220, 269, false);
				
				btnBotarBasura = new ActionButton(335, 275, 190){
					@Override
					public void onTouchDown() {
						// The button removes itself, so the trash can be dumped only once. isPart
						// makes scnPrincipal show regTachoParte on its next entry.
						regBasuraTirada.addAction(new ShowIn(0.3f));
						catchParte2.addAction(new ShowIn(0.3f));
						
						isPart = true;
						btnBotarBasura.remove();
					}				
				};
				
				catchParte2.addListener(new ClickListener(){
					@Override
					public boolean touchDown(InputEvent event, float x,
							float y, int pointer, int button) {
						
						// Tells scnPrincipal to replace regTachoParte with regTachoTirado on its
						// next entry.
						isTirado = true;
						// Places the item near the catch image at (220, 269) before
						// moveToInventory, so it starts from where the part is drawn.
						itemParte2.setPosition(270, 300);
						itemParte2.moveToInventory();
						catchParte2.remove();
						
						return super.touchDown(event, x, y, pointer, button);
					}				
				});
				
				addActor(regBasuraTirada);
				addActor(catchParte2);
				addActor(btnBotarBasura);
				
			}			
		};
		
		// Has no actors or overrides, so it shows only its background.
		scnCartel = new Scene(this, getLvlTexture("scnCartel.jpg"));
		
		// Three buttons at the same spot form a chain. Lifting the car needs itemCompleto and
		// reveals the crowbar, taking the crowbar enables the next button, and that button reveals
		// the access to scnCarPuerta.
		scnCarPata = new Scene(this, getLvlTexture("scnCarPata.jpg")){
			
			RegionActor
				regCarLevantado,
				regSacarCompleto,
				regCarOpen,
				catchPataCabra;
			
			ActionButton
				btnLevantarCarro,
				btnCogerPata,
				btnSacarCompleto;
				
			// Assigned in linkToScenes rather than onCreateScene, because its target scnCarPuerta
			// must already be built.
			AccessTo
				acsCarPuerta;
			
			
			
			@Override
			public void onCreateScene() {
				
				regCarLevantado = new RegionActor(getLvlTexture("regCarLevantado.jpg"), 25, 140, false);
				regCarOpen = new RegionActor(getLvlTexture("regCarOpen.jpg"), 25, 140, false);
				regSacarCompleto = new RegionActor(getLvlTexture("regSacarCompleto.jpg"), 25, 140, false);
				catchPataCabra = new RegionActor(getLvlTexture("catchPataCabra.jpg"), 467, 284, false);
				
				btnLevantarCarro = new ActionButton(340, 200, 170){
					@Override
					public void onTouchDown() {
											
						// Nothing happens if the combined item is not selected, and the button
						// stays so the player can try again.
						if(itemCompleto.isSelected()){
							
							// The reveal runs in onArrival, so the car lifts only after the item
							// reaches (400, 280).
							itemCompleto.addAction(new MoveItemFromInventory(400, 280){
								@Override
								public void onArrival() {
									regCarLevantado.addAction(new ShowIn(0.3f));
									catchPataCabra.addAction(new ShowIn(0.3f));
									btnCogerPata.setVisible(true);
									btnLevantarCarro.remove();
								}
							});							
						}						
					}			
				};
				
				btnCogerPata = new ActionButton(495, 280, 190, 150){
					@Override
					public void onTouchDown() {
						
						btnSacarCompleto.setVisible(true);
						itemPataCabra.setPosition(535, 320);
						itemPataCabra.moveToInventory();
						catchPataCabra.remove();
						btnCogerPata.remove();
					}			
				};
				
				// Stays hidden until the car is lifted in btnLevantarCarro's onArrival.
				btnCogerPata.setVisible(false);
				
				// Shares btnLevantarCarro's geometry, and only btnCogerPata makes it visible,
				// which happens after btnLevantarCarro has removed itself.
				btnSacarCompleto = new ActionButton(340, 200, 170){
					@Override
					public void onTouchDown() {
						
						acsCarPuerta.setVisible(true);
						regCarLevantado.addAction(new HideIn(0.5f));
						regSacarCompleto.addAction(new ShowIn(0.3f));
						btnSacarCompleto.remove();
						
					}			
				};
				
				btnSacarCompleto.setVisible(false);
				
				addActor(regCarLevantado);
				addActor(regSacarCompleto);
				addActor(regCarOpen);
				addActor(catchPataCabra);
				addActor(btnLevantarCarro);
				addActor(btnCogerPata);
				addActor(btnSacarCompleto);
			}
			
			@Override
			public void linkToScenes() {
				
				// Hidden until btnSacarCompleto is pressed.
				acsCarPuerta = new AccessTo(scnCarPuerta, 355, 280, 180, 220, false);
				acsCarPuerta.setVisible(false);
				addActor(acsCarPuerta);
			}
			
			@Override
			public void onEnterScene() {
				// Once the car door has been opened in scnCarPuerta, the open-car image replaces
				// regSacarCompleto here.
				if(isOpenCAR){
					regCarOpen.setVisible(true);
					regSacarCompleto.remove();
				}
			}
		};
		
		// Using the crowbar on the door opens it and unlocks the way into scnDentroCarro.
		scnCarPuerta = new Scene(this, getLvlTexture("scnCarPuerta.jpg")){
			
			RegionActor
				regDoorOpen;
			
			ActionButton
				btnOpenDoorCar;
			
			AccessTo 
				acsDentroCarro;
			
			@Override
			public void onCreateScene() {
				
				regDoorOpen = new RegionActor(getLvlTexture("regDoorOpen.jpg"), 138, 140, false);
				
				btnOpenDoorCar = new ActionButton(240, 180, 300){
					@Override
					public void onTouchDown() {
						
						// Without the crowbar selected, the touch is ignored and the button
						// remains.
						if(itemPataCabra.isSelected()){
							
							itemPataCabra.addAction(new MoveItemFromInventory(350, 300){
								@Override
								public void onArrival() {
									regDoorOpen.addAction(new ShowIn(0.3f));
									acsDentroCarro.setVisible(true);
									// Read by scnCarPata and scnPrincipal on their next entry.
									isOpenCAR = true;
									btnOpenDoorCar.remove();
								}
							});							
						}	
					}			
				};
				
				// The open-door image also works as a shortcut to the same scene that
				// acsDentroCarro leads to.
				regDoorOpen.addListener(new ClickListener(){
					@Override
					public boolean touchDown(InputEvent event, float x,
							float y, int pointer, int button) {
						
						setActualScene(scnDentroCarro);
						
						return super.touchDown(event, x, y, pointer, button);
					}			
				});
				
				addActor(regDoorOpen);
				addActor(btnOpenDoorCar);
				
			}
			
			@Override
			public void linkToScenes() {
				acsDentroCarro = new AccessTo(scnDentroCarro, 270, 250, 280, false);
				acsDentroCarro.setVisible(false);
				addActor(acsDentroCarro);
			}
		};
		
		// A four-digit code panel guards the pliers.
		scnDentroCarro = new Scene(this, getLvlTexture("scnDentroCarro.jpg")){
			
			RegionActor
				regAlicateAbierto,
				catchAlicate;
			
			Password
				passCar;
			
			Label.LabelStyle 
				styPass;
			
			@Override
			public void onCreateScene() {
				
				regAlicateAbierto = new RegionActor(getLvlTexture("regAlicateAbierto.jpg"), 25, 140, false);
				catchAlicate = new RegionActor(getLvlTexture("catchAlicate.jpg"), 179, 200, false);
				
				styPass = new Label.LabelStyle(getFont("codefont.fnt"), Color.WHITE);
				
				passCar = new Password(styPass, 0.9f){

					Code
						cod1, cod2, cod3, cod4;
					
					@Override
					public void toCreatePassword() {
						
						// The four slots sit on one row, 91 units apart: 309, 400, 491 and 582.
						cod1 = new Code(309, 266.5f);
						cod2 = new Code(400, 266.5f);
						cod3 = new Code(491, 266.5f);
						cod4 = new Code(582, 266.5f);
						
						addCodeToPass(cod1);
						addCodeToPass(cod2);
						addCodeToPass(cod3);
						addCodeToPass(cod4);
						
					}
					
					@Override
					public void onChangeCode() {
						
						// Checked after every digit change. When the combination matches, the
						// pliers are revealed and the panel is removed so it cannot be changed
						// again.
						if(isPassword("6195")){
							regAlicateAbierto.addAction(new ShowIn(0.3f));
							catchAlicate.addAction(new ShowIn(0.3f));
							passCar.remove();
						}
						
					}
					
				};
				
				// Here the pickup goes through setRegionToCatch instead of a ClickListener like
				// the one on catchParte2.
				itemAlicate.setRegionToCatch(catchAlicate);
				
				addActor(passCar);
				addActor(regAlicateAbierto);
				addActor(catchAlicate);
				
			}
		};
		
		// Lowering the ladder reveals the access to scnParte1. The scene resets on each entry.
		scnEscalera = new Scene(this, getLvlTexture("scnEscalera.jpg")){
			
			RegionActor
				regEscalera;
			
			ActionButton
				btnBajarEscalera;
			
			AccessTo
				acsParte1;
			
			@Override
			public void onCreateScene() {
				
				regEscalera = new RegionActor(getLvlTexture("regEscalera.jpg"), 302, 143, true);
				
				btnBajarEscalera = new ActionButton(305, 330, 160, 230){
					@Override
					public void onTouchDown() {
						
						// The access becomes visible only in end(), after the fade-in completes,
						// so it cannot be used mid-animation.
						regEscalera.addAction(new ShowIn(0.3f){
							@Override
							protected void end() {
								acsParte1.setVisible(true);
							}
						});
						btnBajarEscalera.setVisible(false);
					}			
				};
				
				addActor(regEscalera);
				addActor(btnBajarEscalera);
			}

			@Override
			public void onEnterScene() {
				// Restores the raised ladder every time the scene is entered, so it must be
				// lowered again on each visit.
				btnBajarEscalera.setVisible(true);
				regEscalera.setVisible(false);
				acsParte1.setVisible(false);
			}
			
			@Override
			public void linkToScenes() {
				// Built here because scnParte1 must already exist. onEnterScene relies on this
				// having run before the scene is first entered.
				acsParte1 = new AccessTo(scnParte1, 310, 185, 150, 350, false);
				acsParte1.setVisible(false);
				addActor(acsParte1);
			}
		};
		
		scnParte1 = new Scene(this, getLvlTexture("scnParte1.jpg")){
			
			RegionActor
				catchParte1;
			
			@Override
			public void onCreateScene() {
				
				catchParte1 = new RegionActor(getLvlTexture("catchParte1.jpg"), 310, 143, true);
				// Links the visible part to itemParte1 for pickup, as is done with the pliers.
				itemParte1.setRegionToCatch(catchParte1);
				
				addActor(catchParte1);
				
			}			
		};
		
		// The hub scene reaches five others and reflects progress made elsewhere through the
		// shared flags.
		scnPrincipal = new Scene(this, getLvlTexture("scnPrincipal.jpg")){
			
			RegionActor
				regExit, 
				regCandadoPrincipal,
				regTachoTirado,
				regTachoParte,
				regCarPrincipal;
			
			AccessTo
				acsEscalera,
				acsCartel,
				acsPuerta,
				acsBasura,
				acsCarPata;
			
			@Override
			public void onCreateScene() {
				
				regExit = new RegionActor(getLvlTexture("regExit.jpg"), 353, 201, false);
				regCandadoPrincipal = new RegionActor(getLvlTexture("regCandadoPrincipal.jpg"), 353, 253, true);
				regTachoTirado = new RegionActor(getLvlTexture("regTachoTirado.jpg"), 518, 150, false);
				regTachoParte = new RegionActor(getLvlTexture("regTachoParte.jpg"), 517, 149, false);
				regCarPrincipal = new RegionActor(getLvlTexture("regCarPrincipal.jpg"), 84, 143, false);
				
				
				regExit.setVisible(false);
				// Hidden until isExit is set. Clicking it leaves the level through goToNextLevel.
				regExit.addListener(new ClickListener(){
					@Override
					public boolean touchDown(InputEvent event, float x,
							float y, int pointer, int button) {
						
						goToNextLevel();
						
						return super.touchDown(event, x, y, pointer, button);
					}				
				});
				
				addActor(regExit);
				addActor(regCandadoPrincipal);
				addActor(regCarPrincipal);
				addActor(regTachoTirado);
				addActor(regTachoParte);
			}
			
			@Override
			public void linkToScenes() {
				// Each access covers the area of the background where that target scene is shown.
				acsBasura = new AccessTo(scnBasura, 540, 160, 150, false);
				acsCartel = new AccessTo(scnCartel, 470, 375, 160, 120, false);
				acsCarPata = new AccessTo(scnCarPata, 24, 138, 220, 180, false);
				acsEscalera = new AccessTo(scnEscalera, 640, 340, 130, 220, false);
				acsPuerta = new AccessTo(scnPuerta, 345, 205, 110, 180, false);
				
				addActor(acsBasura);
				addActor(acsCartel);
				addActor(acsCarPata);
				addActor(acsEscalera);
				addActor(acsPuerta);
			}
			
			@Override
			public void onEnterScene() {
				
				// Once the chains are gone, the door access is hidden and the exit region takes
				// its place.
				acsPuerta.setVisible(!isExit);
				regExit.setVisible(isExit);
				
				if(isCandado){
					regCandadoPrincipal.remove();
				}
				
				// The car image stays visible, but the flag is cleared, so this branch runs once
				// per door opening.
				if(isOpenCAR){
					regCarPrincipal.setVisible(true);
					isOpenCAR = false;
				}
				
				// Trace: after the trash is dumped, isPart shows regTachoParte. After part 2 is
				// collected, isTirado removes it, shows regTachoTirado and is then cleared.
				if(isPart){
					regTachoParte.setVisible(true);
				}
				
				if(isTirado){
					regTachoParte.remove();
					regTachoTirado.setVisible(true);
					isTirado = false;
				}
			}
		};
		
		// The pliers cut the padlock, and after that the chains can be removed.
		scnPuerta = new Scene(this, getLvlTexture("scnPuerta.jpg")){
			
			RegionActor
				regCadenas,
				regCandado;
			
			@Override
			public void onCreateScene() {
				
				regCadenas = new RegionActor(getLvlTexture("regCadenas.jpg"), 126, 144, true);
				regCandado = new RegionActor(getLvlTexture("regCandado.jpg"), 325, 213, true);
				
				regCandado.addListener(new ClickListener(){
					@Override
					public boolean touchDown(InputEvent event, float x,
							float y, int pointer, int button) {
						
						// Only works with the pliers selected. Any other click on the padlock does
						// nothing.
						if(itemAlicate.isSelected()){
							
							itemAlicate.addAction(new MoveItemFromInventory(425, 313){
								
								@Override
								public void onArrival() {
									regCandado.addAction(new HideIn(0.3f){
										@Override
										public void onFinish() {
											// Set only when the hide finishes, so the chains stay
											// locked while the padlock fades.
											isCandado = true;											
										}
									});									
								}
							});
						}
						
						return super.touchDown(event, x, y, pointer, button);
					}				
				});
				
				regCadenas.addListener(new ClickListener(){
					@Override
					public boolean touchDown(InputEvent event, float x,
							float y, int pointer, int button) {
						
						// Clicks on the chains are ignored until the padlock is gone. After they
						// hide, isExit reveals the exit in scnPrincipal.
						if(isCandado){
							
							regCadenas.addAction(new HideIn(0.3f){
								@Override
								public void onFinish() {
									isExit = true;
								}
							});
						}
						
						return super.touchDown(event, x, y, pointer, button);
					}				
				});
								
				addActor(regCadenas);
				addActor(regCandado);
			}
			
		};		
	
		// Every scene is registered here, including scnCartel, which has no behaviour of its own.
		addScene(scnBasura);
		addScene(scnCartel);
		addScene(scnCarPata);
		addScene(scnCarPuerta);
		addScene(scnDentroCarro);
		addScene(scnEscalera);
		addScene(scnParte1);
		addScene(scnPrincipal);
		addScene(scnPuerta);
		
	}

	@Override
	public void linkScenes() {
		// Only these four scenes define linkToScenes here. This must run after addScenes so that
		// every AccessTo gets an existing target.
		scnPrincipal.linkToScenes();
		scnEscalera.linkToScenes();
		scnCarPata.linkToScenes();
		scnCarPuerta.linkToScenes();
	}

}

/*
 * Builds one point-and-click puzzle level out of linked scenes and collectable items, and it is
 * driven in a fixed order. First loadLevelResources queues the textures, font and atlas. Then
 * createLevel resets the puzzle flags, creates the items, builds every scene and links them, and
 * opens on scnPrincipal. The boolean fields are the only state shared between scenes: an action in
 * one scene sets a flag, and another scene's onEnterScene reads it to change what it shows. Two
 * chains end in goToNextLevel, both through the door that itemLlave unlocks, and itemLlave is only
 * revealed after the coloured panel and flashlight puzzles are solved.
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
import com.welritro.actors.specialactors.PanelState;
import com.welritro.actors.specialactors.Password;
import com.welritro.actors.specialactors.RegionState;

public class Level_3 extends ScreenLevel implements ScreenLevel.CreatingLevel
{
	
	
/*	
	| ======================================================================== |
	| ====================   DICCIONARIO DE VARIABLES   ====================== |
	| ======================================================================== |
*/
	

	
	private Scene scnPrincipal, scnSecundaria, scnCajones, scnFiguras, scnPuerta, scnLinterna, scnLlaveCar, scnUSB, scnCar, scnCodFinal,
	scnCodUSB, scnInterruptor, scnPosters, scnCodEnd, scnProyector, scnHole, scnCodTaladro, scnBroca, scnTaladro, scnDesarmadorAzul, 
	scnDesarmadorVerde, scnDesarmadorAmarillo, scnDesarmadorRojo, scnVaso;
	
	/**
	 * Each item is created in addItems from an atlas region of the same name. Scenes later tie
	 * each one to the actor it is picked up from, and check it with isSelected or isCaptured.
	 */
	private Item itemBroca, itemDesarmadorAmarillo, itemDesarmadorAzul, itemDesarmadorRojo, itemDesarmadorVerde, itemLinterna, itemLlave,
	itemLlaveCar, itemTaladro, itemTaladroBroca, itemUSB, itemVaso;
	
	/**
	 * These are cross-scene puzzle flags. isExit, isHecho and isusb are one-shot: one scene sets
	 * them and another scene's onEnterScene consumes them and resets them to false.
	 * puestoLlaveCar, puestoUSB and Apagado are never reset by a reader; scnSecundaria re-reads
	 * them on every entry.
	 */
	boolean isExit, isYellow, isFiguras, isusb, puestoLlaveCar, isHecho, Apagado, puestoUSB;
	
	

/*	
	| ======================================================================== |
	| =========   METODOS GENERALES, CREAR NIVEL Y LINKAR ESCENAS ============ |
	| ======================================================================== |
*/	
	
	
	
	public Level_3(MyGame game) 
	{
		super(game);
	}

	
	
	/**
	 * Queues every texture, the font and the atlas by full path. createLevel and the scenes fetch
	 * them again by file name through getLvlTexture, getFont and getAsset, so a file added here
	 * must keep the same name where it is used.
	 */
	@Override
	public void loadLevelResources()
	{
		//Recursos de Escenas
		loadAsset("gfx/levels/level3/scnPrincipal.jpg", Texture.class);
		loadAsset("gfx/levels/level3/scnBroca.jpg", Texture.class);
		loadAsset("gfx/levels/level3/scnCajones.jpg", Texture.class);
		loadAsset("gfx/levels/level3/scnCodFinal.jpg", Texture.class);
		loadAsset("gfx/levels/level3/scnCodTaladro.jpg", Texture.class);
		loadAsset("gfx/levels/level3/scnDesarmadorAmarillo.jpg", Texture.class);
		loadAsset("gfx/levels/level3/scnDesarmadorRojo.jpg", Texture.class);
		loadAsset("gfx/levels/level3/scnFiguras.jpg", Texture.class);
		loadAsset("gfx/levels/level3/scnHole.jpg", Texture.class);
		loadAsset("gfx/levels/level3/scnLinterna.jpg", Texture.class);
		loadAsset("gfx/levels/level3/scnLlaveCar.jpg", Texture.class);
		loadAsset("gfx/levels/level3/scnPuerta.jpg", Texture.class);
		loadAsset("gfx/levels/level3/scnSecundaria.jpg", Texture.class);
		loadAsset("gfx/levels/level3/scnCar.jpg", Texture.class);
		loadAsset("gfx/levels/level3/scnCodUSB.jpg", Texture.class);
		loadAsset("gfx/levels/level3/scnCodEnd.jpg", Texture.class);
		loadAsset("gfx/levels/level3/scnDesarmadorAzul.jpg", Texture.class);
		loadAsset("gfx/levels/level3/scnDesarmadorVerde.jpg", Texture.class);
		loadAsset("gfx/levels/level3/scnInterruptor.jpg", Texture.class);
		loadAsset("gfx/levels/level3/scnPosters.jpg", Texture.class);
		loadAsset("gfx/levels/level3/scnProyector.jpg", Texture.class);
		loadAsset("gfx/levels/level3/scnTaladro.jpg", Texture.class);
		loadAsset("gfx/levels/level3/scnUSB.jpg", Texture.class);
		loadAsset("gfx/levels/level3/scnVaso.jpg", Texture.class);
		
		//Regiones de Escenas
		loadAsset("gfx/levels/level3/regAmarillo.jpg", Texture.class);
		loadAsset("gfx/levels/level3/regAzul.jpg", Texture.class);
		loadAsset("gfx/levels/level3/regCircle.jpg", Texture.class);
		loadAsset("gfx/levels/level3/regCuadrado.jpg", Texture.class);
		loadAsset("gfx/levels/level3/regExitPrincipal.jpg", Texture.class);
		loadAsset("gfx/levels/level3/regHole.jpg", Texture.class);
		loadAsset("gfx/levels/level3/regLlaveOn.jpg", Texture.class);
		loadAsset("gfx/levels/level3/regKeyDark.jpg", Texture.class);
		loadAsset("gfx/levels/level3/regMoverCajones.jpg", Texture.class);
		loadAsset("gfx/levels/level3/regOpen.jpg", Texture.class);
		loadAsset("gfx/levels/level3/regOpenDoor.jpg", Texture.class);
		loadAsset("gfx/levels/level3/regPentagono.jpg", Texture.class);
		loadAsset("gfx/levels/level3/regRojo.jpg", Texture.class);
		loadAsset("gfx/levels/level3/regTriangle.jpg", Texture.class);
		loadAsset("gfx/levels/level3/regVerde.jpg", Texture.class);
		loadAsset("gfx/levels/level3/regYellow.jpg", Texture.class);
		loadAsset("gfx/levels/level3/regBlue.jpg", Texture.class);
		loadAsset("gfx/levels/level3/regInterruptorOff.jpg", Texture.class);
		loadAsset("gfx/levels/level3/regLlaveCarPuesto.jpg", Texture.class);
		loadAsset("gfx/levels/level3/regOff.png", Texture.class);
		loadAsset("gfx/levels/level3/regOscuridad.jpg", Texture.class);
		loadAsset("gfx/levels/level3/regTaladroCar.jpg", Texture.class);
		loadAsset("gfx/levels/level3/regUsbOpen.jpg", Texture.class);
		loadAsset("gfx/levels/level3/regUsbPuesto.png", Texture.class);
		loadAsset("gfx/levels/level3/regVasoLleno.png", Texture.class);
		
		//Objetos de Escenas
		loadAsset("gfx/levels/level3/catchBroca.jpg", Texture.class);
		loadAsset("gfx/levels/level3/catchDesarmadorAmarillo.jpg", Texture.class);
		loadAsset("gfx/levels/level3/catchDesarmadorAzul.jpg", Texture.class);
		loadAsset("gfx/levels/level3/catchDesarmadorRojo.jpg", Texture.class);
		loadAsset("gfx/levels/level3/catchDesarmadorVerde.jpg", Texture.class);
		loadAsset("gfx/levels/level3/catchLinterna.jpg", Texture.class);
		loadAsset("gfx/levels/level3/catchLlave.jpg", Texture.class);
		loadAsset("gfx/levels/level3/catchLlaveCar.jpg", Texture.class);
		loadAsset("gfx/levels/level3/catchTaladro.jpg", Texture.class);
		loadAsset("gfx/levels/level3/catchUSB.jpg", Texture.class);
		loadAsset("gfx/levels/level3/catchVaso.jpg", Texture.class);
		
		// Read back in scnCodUSB through getFont to build the label style for the password wheels.
		loadAsset("fnt/roboto_bold.fnt", BitmapFont.class);
		
		// Holds the inventory pictures. addItems looks each one up by region name, for example
		// "itemBroca".
		loadAsset("gfx/levels/level3/items.atlas", TextureAtlas.class);
	}
	
	
	
	@Override
	public void createLevel() 
	{
		// Must run before addItems, because every Item is built from getAtlasRegion and needs the
		// regions registered first.
		addAtlasRegions(getAsset("gfx/levels/level3/items.atlas", TextureAtlas.class));
		// Resets every flag explicitly, so that a second call to createLevel starts with all
		// puzzles unsolved rather than with values left from an earlier run.
		isYellow = false;
		isFiguras = false;
		isusb = false;
		isExit = false;
		isHecho = false;
		Apagado= false;
		puestoLlaveCar = false;
		puestoUSB = false;
		// The order matters. Scenes capture item fields in their callbacks and call
		// setRegionToCatch on them, so items come first. linkScenes needs every scene field
		// assigned, so it follows addScenes. onEnterScene code such as acsPuerta.remove() relies
		// on objects created during linking.
		addItems();
		addScenes();
		linkScenes();
		setActualScene(scnPrincipal);
	}

	
	
	@Override
	public void addItems() 
	{
		itemBroca = new Item(Level_3.this, getAtlasRegion("itemBroca"));
		itemDesarmadorAmarillo = new Item(Level_3.this, getAtlasRegion("itemDesarmadorAmarillo"));
		itemDesarmadorRojo = new Item(Level_3.this, getAtlasRegion("itemDesarmadorRojo"));
		itemDesarmadorAzul = new Item(Level_3.this, getAtlasRegion("itemDesarmadorAzul"));
		itemDesarmadorVerde = new Item(Level_3.this, getAtlasRegion("itemDesarmadorVerde"));
		itemLinterna = new Item(Level_3.this, getAtlasRegion("itemLinterna"));
		itemLlave = new Item(Level_3.this, getAtlasRegion("itemLlave"));
		itemLlaveCar = new Item(Level_3.this, getAtlasRegion("itemLlaveCar"));
		itemTaladro = new Item(Level_3.this, getAtlasRegion("itemTaladro"));
		itemTaladroBroca = new Item(Level_3.this, getAtlasRegion("itemTaladroBroca"));
		itemUSB = new Item(Level_3.this, getAtlasRegion("itemUSB"));
		itemVaso = new Item(Level_3.this, getAtlasRegion("itemVaso"));
		
		// The fusion is registered on both items, so combining the drill bit with the drill works
		// whichever one is used on the other. Either way it yields itemTaladroBroca, which scnHole
		// expects.
		itemBroca.setToFusion(itemTaladro, itemTaladroBroca);
		itemTaladro.setToFusion(itemBroca, itemTaladroBroca);
		
		// Every item created above is registered with the level, including itemTaladroBroca, which
		// only appears through fusion.
		addItem(itemBroca);
		addItem(itemDesarmadorAmarillo);
		addItem(itemDesarmadorRojo);
		addItem(itemDesarmadorAzul);
		addItem(itemDesarmadorVerde);
		addItem(itemLinterna);
		addItem(itemLlave);
		addItem(itemLlaveCar);
		addItem(itemTaladro);
		addItem(itemTaladroBroca);
		addItem(itemUSB);
		addItem(itemVaso);
	}

	
	
	@Override
	public void addScenes() 
	{
		// Starting room. Its left neighbour is scnSecundaria, and it holds the hotspots that lead
		// into most single-object scenes. After the door is unlocked, it also offers a second
		// exit.
		scnPrincipal = new Scene(Level_3.this, getLvlTexture("scnPrincipal.jpg"))
		{
			Scene.AccessTo acsDesarmadorAmarillo, acsLinterna, acsLlaveCar, acsCajones, acsDesarmadorRojo, acsPuerta;
			RegionActor regYellow;
			ActionButton regExitPrincipal;
			
			@Override
			public void onCreateScene() 
			{
				regYellow = new RegionActor(getLvlTexture("regYellow.jpg"), 751, 231, false);
				regExitPrincipal = new ActionButton(getLvlTexture("regExitPrincipal.jpg"), 332, 205)
				{
					@Override
					public void onTouchDown()
					{
						goToNextLevel();
					}
				};
				// Hidden until the door in scnPuerta has been opened with the key. onEnterScene
				// then reveals it.
				regExitPrincipal.setVisible(false);
				addActor(regExitPrincipal);
				addActor(regYellow);
			}
			
			@Override
			public void onEnterScene()
			{
				// Consumes the isExit flag set by scnPuerta. It shows the exit, removes the door
				// hotspot, and clears the flag so this runs only once.
				if(isExit)
				{
					regExitPrincipal.setVisible(true);
					acsPuerta.remove();
					isExit = false;
				}
				// regYellow is revealed once the drill bit has been captured. Nothing hides it
				// again, so it stays visible after that.
				if(itemBroca.isCaptured())
				{
					regYellow.setVisible(true);
				}
			}

			@Override
			public void linkToScenes()
			{
				// The access hotspots are built here rather than in onCreateScene because they
				// point at scenes such as scnSecundaria and scnPuerta. Those fields are only
				// assigned later in addScenes, and would still be null during construction.
				acsDesarmadorAmarillo = new Scene.AccessTo(scnDesarmadorAmarillo, 630, 210, 140, false);
				acsLinterna = new Scene.AccessTo(scnLinterna, 25, 350, 120, 130, false);
				acsLlaveCar = new Scene.AccessTo(scnLlaveCar, 25, 215, 120, 130, false);
				acsCajones = new Scene.AccessTo(scnCajones, 155, 230, 120, 190, false);
				acsDesarmadorRojo = new Scene.AccessTo(scnDesarmadorRojo, 80, 140, 120, 100, false);
				acsPuerta = new Scene.AccessTo(scnPuerta, 340, 225, 120, 200, false);
				addActor(acsCajones);
				addActor(acsDesarmadorAmarillo);
				addActor(acsLinterna);
				addActor(acsLlaveCar);
				addActor(acsDesarmadorRojo);
				addActor(acsPuerta);
				// Pairs with scnSecundaria's setRigthScene(scnPrincipal), so the two rooms lead to
				// each other.
				setLeftScene(scnSecundaria);
			}
		};
		
		
		// Close-up where itemBroca is picked up. It is linked in both directions with
		// scnDesarmadorAmarillo.
		scnBroca = new Scene(Level_3.this, getLvlTexture("scnBroca.jpg"))
		{
			RegionActor catchBroca;
			
			@Override
			public void onCreateScene() 
			{
				// Registers catchBroca as the pickup region for itemBroca. scnPrincipal checks
				// itemBroca.isCaptured() to reveal regYellow.
				catchBroca = new RegionActor(getLvlTexture("catchBroca.jpg"), 469, 327, true);
				itemBroca.setRegionToCatch(catchBroca);
				addActor(catchBroca);
			}
			
			@Override
			public void linkToScenes()
			{
				setLeftScene(scnDesarmadorAmarillo);
			}
		};
		
		
		// Drawer close-up. Moving the drawer block reveals the way into the shapes puzzle, and
		// solving that puzzle swaps that access for the one to scnCodFinal at the same spot.
		scnCajones = new Scene(Level_3.this, getLvlTexture("scnCajones.jpg"))
		{
			Scene.AccessTo acsFiguras, acsCodFinal;
			RegionActor regMoverCajones, regOpen;
			
			@Override
			public void onCreateScene() 
			{
				regMoverCajones = new RegionActor(getLvlTexture("regMoverCajones.jpg"), 215, 137, true);
				regOpen = new RegionActor(getLvlTexture("regOpen.jpg"), 440, 154, false);
				
				// One touch starts a 0.35 s fade of the drawer block. Only when the fade ends is
				// acsFiguras made visible and the block removed, so the shapes access cannot be
				// reached mid-animation.
				regMoverCajones.addListener(new ClickListener()
				{
					@Override
					public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) 
					{
						regMoverCajones.addAction(new HideIn(0.35f)
						{
							@Override
							public void onFinish() 
							{
								acsFiguras.setVisible(true);
								regMoverCajones.remove();
							}
						});
						// Delegates to ClickListener so its normal press tracking still happens.
						return super.touchDown(event, x, y, pointer, button);
					}
				});
				
				addActor(regMoverCajones);
				addActor(regOpen);
			}

			@Override
			public void linkToScenes()
			{
				// acsFiguras and acsCodFinal share the same position and start hidden, so at most
				// one of them is ever shown. acsFiguras is shown by the drawer listener, and
				// acsCodFinal is shown only after isHecho.
				acsFiguras = new Scene.AccessTo(scnFiguras, 465, 140, 120, false);
				acsCodFinal = new Scene.AccessTo(scnCodFinal, 465, 140, 120, false);
				acsCodFinal.setVisible(false);
				acsFiguras.setVisible(false);
				addActor(acsCodFinal);
				addActor(acsFiguras);
			}

			@Override
			public void onEnterScene()
			{
				// Consumes isHecho from scnFiguras. It shows the final-code access and regOpen,
				// removes the shapes access, and resets the flag.
				if(isHecho)
				{
					acsCodFinal.setVisible(true);
					regOpen.setVisible(true);
					acsFiguras.remove();
					isHecho = false;
				}
			}
		};
		
		
		
		// Coloured-panel puzzle. A correct panel reveals a dark patch; using the flashlight on the
		// patch lights it and reveals the pickup for itemLlave, the door key.
		scnCodFinal = new Scene(Level_3.this, getLvlTexture("scnCodFinal.jpg"))
		{
			RegionActor regLlaveOn, catchLlave;
			ActionButton regKeyDark;
			PanelState panel;
			
			@Override
			public void onCreateScene() 
			{
				regLlaveOn = new RegionActor(getLvlTexture("regLlaveOn.jpg"), 250, 222, false);
				catchLlave = new RegionActor(getLvlTexture("catchLlave.jpg"), 335, 283, false);
				regKeyDark = new ActionButton(getLvlTexture("regKeyDark.jpg"), 187, 155)
				{
					@Override
					public void onTouchDown()
					{
						// Only reacts when the flashlight is the selected inventory item. The
						// chain is: move the item to (250, 210), fade in regLlaveOn over 0.3 s,
						// then show catchLlave and remove this button.
						if(itemLinterna.isSelected())
						{
							itemLinterna.addAction(new MoveItemFromInventory(250, 210)
							{
								@Override
								public void onArrival()
								{
									regLlaveOn.addAction(new ShowIn(0.3f)
									{
										@Override
										public void onFinish()
										{
											catchLlave.setVisible(true);
											regKeyDark.remove();
										}
									});
								}
							});
						}
					}
				};
				// Kept hidden until the panel is solved. onTouch then fades it in.
				regKeyDark.setVisible(false);
				
				// The molde holds the four colour textures each slot can show. Four slots are
				// added in a row at y 338, each with 0 as its third argument. The entry is checked
				// against "0231", and setOrder(true) is set.
				panel = new PanelState()
						
				{
					@Override
					public void toCreateMolde()
					{
						RegionState molde = new RegionState(getLvlTexture("regAmarillo.jpg"), 271, 338);
						molde.addRegion(getLvlTexture("regAzul.jpg"));
						molde.addRegion(getLvlTexture("regRojo.jpg"));
						molde.addRegion(getLvlTexture("regVerde.jpg"));
						setMolde(molde);
						
						addState(271, 338, 0);
						addState(328, 338, 0);
						addState(395, 338, 0);
						addState(457, 338, 0);
						setPassword("0231");
						setOrder(true);
					}
					
					@Override
					public void onTouch()
					{
						// When isCorrecto() reports a match, the dark patch fades in over 0.3 s
						// and the panel is removed only after that fade ends.
						if(isCorrecto())
						{
							regKeyDark.addAction(new ShowIn(0.3f)
							{
								@Override
								public void onFinish() 
								{
									panel.remove();
								}
							});
						}
					}
				};
				itemLlave.setRegionToCatch(catchLlave);
				addActor(panel);
				addActor(regKeyDark);
				addActor(regLlaveOn);
				addActor(catchLlave);
			}
		};
		
		
		
		// Plain scene with only its background. It is reached from the hotspot that scnHole
		// reveals.
		scnCodTaladro = new Scene(Level_3.this, getLvlTexture("scnCodTaladro.jpg"));

		
		
		scnDesarmadorAmarillo = new Scene(Level_3.this, getLvlTexture("scnDesarmadorAmarillo.jpg"))
		{
			RegionActor catchDesarmadorAmarillo;
			
			@Override
			public void onCreateScene() 
			{
				catchDesarmadorAmarillo = new RegionActor(getLvlTexture("catchDesarmadorAmarillo.jpg"), 218, 216, true);
				itemDesarmadorAmarillo.setRegionToCatch(catchDesarmadorAmarillo);
				addActor(catchDesarmadorAmarillo);
			}
			
			@Override
			public void linkToScenes()
			{
				setRigthScene(scnBroca);
			}
		};
		
		
		scnDesarmadorRojo = new Scene(Level_3.this, getLvlTexture("scnDesarmadorRojo.jpg"))
		{
			RegionActor catchDesarmadorRojo;
			
			@Override
			public void onCreateScene() 
			{
				catchDesarmadorRojo = new RegionActor(getLvlTexture("catchDesarmadorRojo.jpg"), 42, 278, true);
				itemDesarmadorRojo.setRegionToCatch(catchDesarmadorRojo);
				addActor(catchDesarmadorRojo);
			}
		};
		

		// Shapes puzzle. Each shape is opened with one specific screwdriver: circle with green,
		// square with blue, pentagon with yellow, triangle with red. When all four are off, the
		// level returns to scnCajones.
		scnFiguras = new Scene(Level_3.this, getLvlTexture("scnFiguras.jpg"))
		{
			ActionButton btnCircle, btnCuadrado, btnPentagono, btnTriangle;
			// Collects one letter per removed shape. Sacados checks its length.
			String txt = "";
			
			@Override
			public void onCreateScene() 
			{
				// Every shape button follows the same chain: its screwdriver must be selected, it
				// moves to a point near the shape, the shape fades over 0.35 s, and then Sacados
				// gets the shape's letter and the button is removed.
				btnCircle = new ActionButton(getLvlTexture("regCircle.jpg"), 240, 420, true)
				{
					@Override
					public void onTouchDown()
					{
						if(itemDesarmadorVerde.isSelected())
						{
							itemDesarmadorVerde.addAction(new MoveItemFromInventory(280, 460)
							{
								@Override
								public void onArrival()
								{
									btnCircle.addAction(new HideIn(0.35f)
									{
										@Override
										public void onFinish()
										{
											Sacados("L");
											btnCircle.remove();
										}
									});
								}
							});
						}
					}
				};
				btnCuadrado = new ActionButton(getLvlTexture("regCuadrado.jpg"), 475, 420, true)
				{
					@Override
					public void onTouchDown()
					{
						if(itemDesarmadorAzul.isSelected())
						{
							itemDesarmadorAzul.addAction(new MoveItemFromInventory(500, 460)
							{
								@Override
								public void onArrival()
								{
									btnCuadrado.addAction(new HideIn(0.35f)
									{
										@Override
										public void onFinish()
										{
											Sacados("U");
											btnCuadrado.remove();
										}
									});
								}
							});
						}
					}
				};
				btnPentagono = new ActionButton(getLvlTexture("regPentagono.jpg"), 240, 190, true)
				{
					@Override
					public void onTouchDown()
					{
						if(itemDesarmadorAmarillo.isSelected())
						{
							itemDesarmadorAmarillo.addAction(new MoveItemFromInventory(280, 230)
							{
								@Override
								public void onArrival()
								{
									btnPentagono.addAction(new HideIn(0.35f)
									{
										@Override
										public void onFinish()
										{
											Sacados("I");
											btnPentagono.remove();
										}
									});
								}
							});
						}
					}
				};
				btnTriangle = new ActionButton(getLvlTexture("regTriangle.jpg"), 475, 190, true)
				{
					@Override
					public void onTouchDown()
					{
						if(itemDesarmadorRojo.isSelected())
						{
							itemDesarmadorRojo.addAction(new MoveItemFromInventory(500, 230)
							{
								@Override
								public void onArrival()
								{
									btnTriangle.addAction(new HideIn(0.35f)
									{
										@Override
										public void onFinish()
										{
											Sacados("S");
											btnTriangle.remove();
										}
									});
								}
							});
						}
					}
				};
				addActor(btnCircle);
				addActor(btnCuadrado);
				addActor(btnPentagono);
				addActor(btnTriangle);
			}
			
			// Appends the letter and checks only the count. So after "L", "U", "I", "S" in any
			// order, for example "SIUL", the length reaches 4: isHecho is set and scnCajones
			// becomes the current scene, where onEnterScene consumes the flag.
			void Sacados(String letter)
			{
				txt = txt + letter;
				if(txt.length() == 4)
				{
					isHecho = true;
					setActualScene(scnCajones);
				}
			}
		};
		
		
		
		// Wall where the combined drill is used. It is linked in both directions with scnLlaveCar.
		scnHole = new Scene(Level_3.this, getLvlTexture("scnHole.jpg"))
		{
			RegionActor regHole;
			ActionButton btnHole;
			Scene.AccessTo acsCodTaladro;
			
			@Override
			public void onCreateScene() 
			{
				regHole = new RegionActor(getLvlTexture("regHole.jpg"), 360, 369, false);
				btnHole = new ActionButton(330, 315, 160)
				{
					@Override
					public void onTouchDown()
					{
						// Requires the fused itemTaladroBroca, not the plain drill. When it
						// arrives at (400, 400), regHole fades in, and only then is the button
						// removed and the code access revealed.
						if(itemTaladroBroca.isSelected())
						{
							itemTaladroBroca.addAction(new MoveItemFromInventory(400, 400)
							{
								@Override
								public void onArrival()
								{
									regHole.addAction(new ShowIn(0.3f)
									{
										@Override
										public void onFinish()
										{
											btnHole.remove();
											acsCodTaladro.setVisible(true);
										}
									});
								}
							});
						}
					}
				};
				addActor(regHole);
				addActor(btnHole);
			}
			
			@Override
			public void linkToScenes()
			{
				// Shares the hotspot position (330, 315) with btnHole and starts hidden. It
				// becomes reachable only after the drilling animation finishes.
				acsCodTaladro = new Scene.AccessTo(scnCodTaladro, 330, 315, 160, false);
				acsCodTaladro.setVisible(false);
				addActor(acsCodTaladro);
				setLeftScene(scnLlaveCar);
			}
		};
		
		
		scnLinterna = new Scene(Level_3.this, getLvlTexture("scnLinterna.jpg"))
		{
			RegionActor catchLinterna;
			
			@Override
			public void onCreateScene() 
			{
				catchLinterna = new RegionActor(getLvlTexture("catchLinterna.jpg"), 256, 299, true);
				itemLinterna.setRegionToCatch(catchLinterna);
				addActor(catchLinterna);
			}
		};
		
		
		
		// Using the glass here fills it and reveals itemLlaveCar's pickup. Both start hidden, and
		// catchLlaveCar is registered as that item's pickup before the actors are added.
		scnLlaveCar = new Scene(Level_3.this, getLvlTexture("scnLlaveCar.jpg"))
		{
			RegionActor catchLlaveCar, regVasoLleno;
			ActionButton btnLlenarVaso;
			
			@Override
			public void onCreateScene() 
			{
				catchLlaveCar = new RegionActor(getLvlTexture("catchLlaveCar.jpg"), 357, 364, false);
				regVasoLleno = new RegionActor(getLvlTexture("regVasoLleno.png"), 269, 324, false);
				btnLlenarVaso = new ActionButton(260, 250, 250)
				{
					@Override
					public void onTouchDown()
					{
						if(itemVaso.isSelected())
						{
							itemVaso.addAction(new MoveItemFromInventory(380, 370)
							{
								@Override
								public void onArrival()
								{
									// The key and the filled glass fade in together. Only the
									// glass fade's onFinish removes the button.
									catchLlaveCar.addAction(new ShowIn(0.3f));
									regVasoLleno.addAction(new ShowIn(0.3f)
									{
										@Override
										public void onFinish()
										{
											btnLlenarVaso.remove();
										}
									});
								}
							});
						}
					}
				};
				itemLlaveCar.setRegionToCatch(catchLlaveCar);
				addActor(btnLlenarVaso);
				addActor(regVasoLleno);
				addActor(catchLlaveCar);
			}
			
			@Override
			public void linkToScenes()
			{
				setRigthScene(scnHole);
			}
		};
		
		
		
		// Door close-up. The key opens it, which both offers an exit here and sets isExit for
		// scnPrincipal.
		scnPuerta = new Scene(Level_3.this, getLvlTexture("scnPuerta.jpg"))
		{
			ActionButton btnExit, regOpenDoor;
			
			@Override
			public void onCreateScene() 
			{
				regOpenDoor = new ActionButton(getLvlTexture("regOpenDoor.jpg"), 309, 143)
				{
					@Override
					public void onTouchDown()
					{
						goToNextLevel();
					}
				};
				// Hidden until the key animation ends. Its touch goes straight to goToNextLevel.
				regOpenDoor.setVisible(false);
				
				btnExit = new ActionButton(345, 210, 150, 250)
				{
					@Override
					public void onTouchDown()
					{
						// Needs itemLlave, which becomes available after the scnCodFinal chain.
						if(itemLlave.isSelected())
						{
							itemLlave.addAction(new MoveItemFromInventory(430, 335)
							{
								@Override
								public void onArrival()
								{
									regOpenDoor.addAction(new ShowIn(0.3f)
									{
										@Override
										public void onFinish()
										{
											btnExit.remove();
											// Read and cleared by scnPrincipal's onEnterScene,
											// which then shows its own exit.
											isExit = true;
										}
									});
								}
							});
						}
					}
				};
				addActor(regOpenDoor);
				addActor(btnExit);
			}
		};
		
		
		
		// Second room, reached to the left of scnPrincipal. On each entry its hotspots and
		// overlays are recomputed from the car-key, USB and light-switch flags.
		scnSecundaria = new Scene(Level_3.this, getLvlTexture("scnSecundaria.jpg"))
		{
			RegionActor regOscuridad, regBlue, regTaladroCar;
			Scene.AccessTo acsPosters, acsVaso, acsDesarmadorVerde, acsCar, acsUSB, acsCodEnd, acsTaladro, acsInterruptor;
			
			@Override
			public void onCreateScene()
			{
				regOscuridad = new RegionActor(getLvlTexture("regOscuridad.jpg"), 25, 140, false);
				regBlue = new RegionActor(getLvlTexture("regBlue.jpg"), 115, 364, true);
				regTaladroCar = new RegionActor(getLvlTexture("regTaladroCar.jpg"), 702, 247, true);
				addActor(regBlue);
				addActor(regOscuridad);
				addActor(regTaladroCar);
			}

			@Override
			public void linkToScenes()
			{
				acsCar = new Scene.AccessTo(scnCar, 200, 225, 160, false);
				acsCodEnd = new Scene.AccessTo(scnCodEnd, 280, 335, 120, false);
				acsDesarmadorVerde = new Scene.AccessTo(scnDesarmadorVerde, 165, 140, 200, 90, false);
				acsInterruptor = new Scene.AccessTo(scnInterruptor, 450, 320, 120, false);
				acsTaladro = new Scene.AccessTo(scnTaladro, 655, 225, 120, 140, false);
				acsUSB = new Scene.AccessTo(scnUSB, 60, 250, 130, false);
				acsVaso = new Scene.AccessTo(scnVaso, 590, 355, 90, 120, false);
				acsPosters = new Scene.AccessTo(scnPosters, 45, 395, 120, false);
				addActor(acsCar);
				addActor(acsCodEnd);
				addActor(acsDesarmadorVerde);
				addActor(acsInterruptor);
				addActor(acsPosters);
				addActor(acsTaladro);
				addActor(acsUSB);
				addActor(acsVaso);
				setRigthScene(scnPrincipal);
			}
			
			@Override
			public void onEnterScene()
			{
				// The darkness overlay and the acsCodEnd hotspot appear only when all three flags
				// are true. The other five listed hotspots use the negation, so they show in
				// exactly the opposite case. Example: key and USB placed but light still on gives
				// false for the first two and true for the rest. acsDesarmadorVerde and
				// acsInterruptor are never toggled here.
				regOscuridad.setVisible(puestoLlaveCar && puestoUSB && Apagado);
				acsCodEnd.setVisible(puestoLlaveCar && puestoUSB && Apagado);
				acsCar.setVisible(!puestoLlaveCar || !puestoUSB || !Apagado);
				acsPosters.setVisible(!puestoLlaveCar || !puestoUSB || !Apagado);
				acsTaladro.setVisible(!puestoLlaveCar || !puestoUSB || !Apagado);
				acsUSB.setVisible(!puestoLlaveCar || !puestoUSB || !Apagado);
				acsVaso.setVisible(!puestoLlaveCar || !puestoUSB || !Apagado);
				// Hides the screwdriver and drill overlays once those items have been captured.
				// Nothing shows them again.
				if(itemDesarmadorAzul.isCaptured())
				{
					regBlue.setVisible(false);
				}
				if(itemTaladro.isCaptured())
				{
					regTaladroCar.setVisible(false);
				}
			}
		};
		
		
		
		// Where itemLlaveCar is inserted, which sets puestoLlaveCar. It is linked in both
		// directions with scnProyector.
		scnCar = new Scene(Level_3.this, getLvlTexture("scnCar.jpg"))
		{
			ActionButton btnPonerCar;
			RegionActor regLlaveCarPuesto;
			
			@Override
			public void onCreateScene() 
			{
				regLlaveCarPuesto = new RegionActor(getLvlTexture("regLlaveCarPuesto.jpg"), 427, 310, false);
				btnPonerCar = new ActionButton(415, 300, 140)
				{
					@Override
					public void onTouchDown()
					{
						if(itemLlaveCar.isSelected())
						{
							itemLlaveCar.addAction(new MoveItemFromInventory(490, 370)
							{
								@Override
								public void onArrival()
								{
									regLlaveCarPuesto.addAction(new ShowIn(0.3f)
									{
										@Override
										public void onFinish()
										{
											// The flag is set only in onFinish, after the 0.3 s
											// fade-in. Until then scnSecundaria still treats the
											// key as not placed.
											puestoLlaveCar = true;
											btnPonerCar.remove();
										}
									});
								}
							});
						}
					}
				};
				addActor(btnPonerCar);
				addActor(regLlaveCarPuesto);
			}
			
			@Override
			public void linkToScenes()
			{
				setRigthScene(scnProyector);
			}
		};
		
		
		
		// Four rotating character wheels. Each change recomputes isusb, which scnUSB consumes to
		// open the compartment.
		scnCodUSB = new Scene(Level_3.this, getLvlTexture("scnCodUSB.jpg")) 
		{
			Password passUSB;
			Label.LabelStyle styPass;
			
			@Override
			public void onCreateScene()
			{
				styPass = new Label.LabelStyle(getFont("roboto_bold.fnt"), Color.WHITE);
				passUSB = new Password(styPass)
				{
					Code cod1, cod2, cod3, cod4;
					
					@Override
					public void toCreatePassword()
					{
						// Each wheel cycles through the ten digits and then A to Z. The wheels sit
						// 115 pixels apart at y 325.
						cod1 = new Code(200, 325, "0123456789ABCDEFGHIJKLMNOPQRSTUVWXYZ");
						cod2 = new Code(315, 325, "0123456789ABCDEFGHIJKLMNOPQRSTUVWXYZ");
						cod3 = new Code(430, 325, "0123456789ABCDEFGHIJKLMNOPQRSTUVWXYZ");
						cod4 = new Code(545, 325, "0123456789ABCDEFGHIJKLMNOPQRSTUVWXYZ");
						addCodeToPass(cod1);
						addCodeToPass(cod2);
						addCodeToPass(cod3);
						addCodeToPass(cod4);
					}
					
					@Override
					public void onChangeCode()
					{
						// getPassword() is compared with "A524" ignoring case, so isusb flips back
						// to false as soon as a wheel moves off the match.
						isusb = getPassword().equalsIgnoreCase("A524");
					}
				};
				addActor(passUSB);
			}
		};
		
		// Plain scene with only its background, reached through acsCodEnd once scnSecundaria is
		// dark.
		scnCodEnd = new Scene(Level_3.this, getLvlTexture("scnCodEnd.jpg"));
		
		
		scnDesarmadorAzul = new Scene(Level_3.this, getLvlTexture("scnDesarmadorAzul.jpg"))
		{
			RegionActor catchDesarmadorAzul;
			
			@Override
			public void onCreateScene() 
			{
				catchDesarmadorAzul = new RegionActor(getLvlTexture("catchDesarmadorAzul.jpg"), 214, 198, true);
				itemDesarmadorAzul.setRegionToCatch(catchDesarmadorAzul);
				addActor(catchDesarmadorAzul);
			}
			
			@Override
			public void linkToScenes()
			{
				setLeftScene(scnUSB);
			}
		};
		
		
		
		scnDesarmadorVerde = new Scene(Level_3.this, getLvlTexture("scnDesarmadorVerde.jpg"))
		{
			RegionActor catchDesarmadorVerde;
			
			@Override
			public void onCreateScene() 
			{
				catchDesarmadorVerde = new RegionActor(getLvlTexture("catchDesarmadorVerde.jpg"), 193, 197, true);
				itemDesarmadorVerde.setRegionToCatch(catchDesarmadorVerde);
				addActor(catchDesarmadorVerde);
			}
		};

		
		
		// Light switch that toggles Apagado both ways. scnSecundaria needs it true, together with
		// both placed items, to go dark.
		scnInterruptor = new Scene(Level_3.this, getLvlTexture("scnInterruptor.jpg"))
		{
			ActionButton btnInterruptorOn, btnInterruptorOff;
			RegionActor regInterruptorOff;
			
			
			@Override
			public void onCreateScene() 
			{
				regInterruptorOff = new RegionActor(getLvlTexture("regInterruptorOff.jpg"), 25, 140, false);
				btnInterruptorOff = new ActionButton(420, 275, 140)
				{
					@Override
					public void onTouchDown()
					{
						regInterruptorOff.addAction(new ShowIn(0.3f)
						{
							@Override
							public void onFinish()
							{
								btnInterruptorOn.setVisible(true);
								btnInterruptorOff.setVisible(false);
								Apagado = true;
							}
						});
					}
				};
				
				// Both buttons cover the same spot, and btnInterruptorOn is never hidden before it
				// is added. So at first both are visible, and btnInterruptorOff, added last, is
				// the one scene2d hits first. After each toggle, onFinish leaves exactly one of
				// them visible.
				btnInterruptorOn = new ActionButton(420, 275, 140)
				{
					@Override
					public void onTouchDown() 
					{
						regInterruptorOff.addAction(new HideIn(0.3f)
						{
							@Override
							public void onFinish()
							{
								btnInterruptorOn.setVisible(false);
								btnInterruptorOff.setVisible(true);
								Apagado = false;
							}
						});
					}
				};
				addActor(regInterruptorOff);
				addActor(btnInterruptorOn);
				addActor(btnInterruptorOff);
			}
		};
		
		
		
		scnPosters = new Scene(Level_3.this, getLvlTexture("scnPosters.jpg"));
		
		
		
		// Where itemUSB is plugged in. When the animation ends, regOff fades out over 0.2 s and
		// puestoUSB is set.
		scnProyector = new Scene(Level_3.this, getLvlTexture("scnProyector.jpg"))
		{
			ActionButton btnPonerUsb;
			RegionActor regOff, regUsbPuesto;
			
			@Override
			public void onCreateScene() 
			{
				regOff = new RegionActor(getLvlTexture("regOff.png"), 592, 297, true);
				regUsbPuesto = new RegionActor(getLvlTexture("regUsbPuesto.png"), 344, 277, false);
				btnPonerUsb = new ActionButton(320, 340, 100)
				{
					@Override
					public void onTouchDown()
					{
						if(itemUSB.isSelected())
						{
							itemUSB.addAction(new MoveItemFromInventory(380, 370)
							{
								@Override
								public void onArrival()
								{
									regUsbPuesto.addAction(new ShowIn(0.3f)
									{
										@Override
										public void onFinish()
										{
											// The button is removed in the same onFinish, so the
											// USB can be inserted only once.
											regOff.addAction(new HideIn(0.2f));
											puestoUSB = true;
											btnPonerUsb.remove();
										}
									});
								}
							});
						}
					}
				};
				addActor(btnPonerUsb);
				addActor(regOff);
				addActor(regUsbPuesto);
			}
			
			@Override
			public void linkToScenes()
			{
				setLeftScene(scnCar);
			}
		};
		
		
		
		scnTaladro = new Scene(Level_3.this, getLvlTexture("scnTaladro.jpg"))
		{
			RegionActor catchTaladro;
			
			@Override
			public void onCreateScene() 
			{
				catchTaladro = new RegionActor(getLvlTexture("catchTaladro.jpg"), 260, 220, true);
				itemTaladro.setRegionToCatch(catchTaladro);
				addActor(catchTaladro);
			}
		};
		
		
		
		// The USB compartment is opened by the code in scnCodUSB. The access to that code scene
		// covers a large 450 by 250 hotspot until it is solved.
		scnUSB = new Scene(Level_3.this, getLvlTexture("scnUSB.jpg"))
		{
			RegionActor regUsbOpen, catchUSB;
			Scene.AccessTo acsCodUSB;
			
			@Override
			public void onCreateScene() 
			{
				regUsbOpen = new RegionActor(getLvlTexture("regUsbOpen.jpg"), 25, 140, false);
				catchUSB = new RegionActor(getLvlTexture("catchUSB.jpg"), 139, 255, false);
				itemUSB.setRegionToCatch(catchUSB);
				addActor(regUsbOpen);
				addActor(catchUSB);
			}

			@Override
			public void linkToScenes()
			{
				acsCodUSB = new Scene.AccessTo(scnCodUSB, 45, 215, 450, 250, false);
				addActor(acsCodUSB);
				setRigthScene(scnDesarmadorAzul);
			}

			@Override
			public void onEnterScene()
			{
				// Consumes isusb. It shows the open compartment and the USB pickup, removes the
				// code access, and resets the flag. If the player leaves scnCodUSB with the wrong
				// code, isusb is false and nothing changes.
				if(isusb)
				{
					regUsbOpen.setVisible(true);
					catchUSB.setVisible(true);
					acsCodUSB.remove();
					isusb = false;
				}
			}
		};
		
		
		
		// Where itemVaso is picked up. The glass is later filled in scnLlaveCar.
		scnVaso = new Scene(Level_3.this, getLvlTexture("scnVaso.jpg"))
		{
			RegionActor catchVaso;
			
			@Override
			public void onCreateScene() 
			{
				catchVaso = new RegionActor(getLvlTexture("catchVaso.jpg"), 283, 246, true);
				itemVaso.setRegionToCatch(catchVaso);
				addActor(catchVaso);
			}
		};

		
		// Registers each constructed scene with the level. Only scenes added here take part, so a
		// new scene needs a line here as well as its construction above.
		addScene(scnPrincipal);
		addScene(scnBroca);
		addScene(scnCajones);
		addScene(scnCodTaladro);
		addScene(scnCodFinal);
		addScene(scnDesarmadorAmarillo);
		addScene(scnDesarmadorRojo);
		addScene(scnFiguras);
		addScene(scnHole);
		addScene(scnLinterna);
		addScene(scnLlaveCar);
		addScene(scnPuerta);
		addScene(scnSecundaria);
		addScene(scnCar);
		addScene(scnCodUSB);
		addScene(scnCodEnd);
		addScene(scnDesarmadorAzul);
		addScene(scnDesarmadorVerde);
		addScene(scnInterruptor);
		addScene(scnLlaveCar);
		addScene(scnPosters);
		addScene(scnProyector);
		addScene(scnTaladro);
		addScene(scnUSB);
		addScene(scnVaso);
	}

	
	/**
	 * Calls linkToScenes on exactly the eleven scenes that override it. This has to run after
	 * addScenes, because those overrides read other scene fields that must already be assigned.
	 */
	@Override
	public void linkScenes() 
	{
		scnPrincipal.linkToScenes();
		scnBroca.linkToScenes();
		scnCajones.linkToScenes();
		scnDesarmadorAmarillo.linkToScenes();
		scnHole.linkToScenes();
		scnLlaveCar.linkToScenes();
		scnSecundaria.linkToScenes();
		scnCar.linkToScenes();
		scnDesarmadorAzul.linkToScenes();
		scnProyector.linkToScenes();
		scnUSB.linkToScenes();
	}
}

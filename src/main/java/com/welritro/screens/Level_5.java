/*
 * Builds one puzzle level: it loads the level's textures, font and item atlas, creates six
 * inventory items and twenty-one scenes as anonymous Scene subclasses, and then wires the hotspots
 * between scenes. Progress moves between scenes through ten boolean fields on the level. Puzzle
 * scenes set these flags when touched, and other scenes read them in onEnterScene to reveal
 * regions or swap hotspots. createLevel fixes the call order: atlas regions, flag reset, addItems,
 * addScenes, linkScenes, then the start scene. linkScenes must come after addScenes, because
 * linkToScenes builds AccessTo objects from scene fields that are still null until addScenes
 * assigns them.
 */
package com.welritro.screens;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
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

/**
 * The exit in scnPuerta needs isTor1, isTor2 and isCodTor. Reaching them chains most other scenes:
 * extinguisher code, extinguisher, fire, golf club, key, chest, screw 1; colour panels plus
 * isUltimate, screw 2; wardrobe panel plus segment pattern, chest.
 */
public class Level_5 extends ScreenLevel implements ScreenLevel.CreatingLevel
{
	public Level_5(MyGame game) {super(game);}

	//Items
	Item itemLlave, itemLapiz, itemExtintor, itemPaloGolf, itemTornillo1, itemTornillo2;

	//Comprobaciones
	boolean isExtintor, isUltimate, isArm, isCodArm, isRest, isCircle, isChimenea, isCodTor, isTor1, isTor2;

	//Escenas
	Scene scnPrincipal, scnCodDoor, scnCodExtintor, scnCuaderno, scnExtintor, scnGolf, scnFlor, scnMonedero, scnPuerta, scnSecundaria, scnArmario, scnChimenea, scnCodArmario,
		scnCodColors, scnCofre, scnColors, scnFireOff, scnFlorHumans, scnJarron, scnLampara, scnTuerca2;

	@Override
	public void loadLevelResources()
	{
		// Each file loaded here is fetched later by its bare file name through getLvlTexture, so a
		// renamed file must be changed in both places.
		loadAsset("gfx/levels/level5/scnPrincipal.jpg", Texture.class);
		loadAsset("gfx/levels/level5/scnCodDoor.jpg", Texture.class);
		loadAsset("gfx/levels/level5/scnCodExtintor.jpg", Texture.class);
		loadAsset("gfx/levels/level5/scnCuaderno.jpg", Texture.class);
		loadAsset("gfx/levels/level5/scnExtintor.jpg", Texture.class);
		loadAsset("gfx/levels/level5/scnFlor.jpg", Texture.class);
		loadAsset("gfx/levels/level5/scnGolf.jpg", Texture.class);
		loadAsset("gfx/levels/level5/scnMonedero.jpg", Texture.class);
		loadAsset("gfx/levels/level5/scnPuerta.jpg", Texture.class);
		loadAsset("gfx/levels/level5/scnSecundaria.jpg", Texture.class);
		loadAsset("gfx/levels/level5/scnArmario.jpg", Texture.class);
		loadAsset("gfx/levels/level5/scnChimenea.jpg", Texture.class);
		loadAsset("gfx/levels/level5/scnCodArmario.jpg", Texture.class);
		loadAsset("gfx/levels/level5/scnCodColors.jpg", Texture.class);
		loadAsset("gfx/levels/level5/scnCofre.jpg", Texture.class);
		loadAsset("gfx/levels/level5/scnColors.jpg", Texture.class);
		loadAsset("gfx/levels/level5/scnFireOff.jpg", Texture.class);
		loadAsset("gfx/levels/level5/scnFlorHumans.jpg", Texture.class);
		loadAsset("gfx/levels/level5/scnJarron.jpg", Texture.class);
		loadAsset("gfx/levels/level5/scnLampara.jpg", Texture.class);
		loadAsset("gfx/levels/level5/scnTuerca2.jpg", Texture.class);

		// Region overlays that scenes show, hide or turn into buttons. Catch images further down
		// mark where items are picked up.
		loadAsset("gfx/levels/level5/regCodCuaderno.jpg", Texture.class);
		loadAsset("gfx/levels/level5/regMonederoMove.jpg", Texture.class);
		loadAsset("gfx/levels/level5/regExtintorOpen.jpg", Texture.class);
		loadAsset("gfx/levels/level5/regFlorMove.jpg", Texture.class);
		loadAsset("gfx/levels/level5/regPush.png", Texture.class);
		loadAsset("gfx/levels/level5/regArmarioOpen.jpg", Texture.class);
		loadAsset("gfx/levels/level5/regCircleMove.jpg", Texture.class);
		loadAsset("gfx/levels/level5/regChimenea.jpg", Texture.class);
		loadAsset("gfx/levels/level5/regCofreOpen.jpg", Texture.class);
		loadAsset("gfx/levels/level5/regColorsComplete.jpg", Texture.class);
		loadAsset("gfx/levels/level5/regColorsOpen.jpg", Texture.class);
		loadAsset("gfx/levels/level5/regExit.jpg", Texture.class);
		loadAsset("gfx/levels/level5/regFire.jpg", Texture.class);
		loadAsset("gfx/levels/level5/regLapizArmario.jpg", Texture.class);
		loadAsset("gfx/levels/level5/regLlaveFogata.jpg", Texture.class);
		loadAsset("gfx/levels/level5/regMoveRed.jpg", Texture.class);
		loadAsset("gfx/levels/level5/regTorn1.png", Texture.class);
		loadAsset("gfx/levels/level5/regTorn2.png", Texture.class);
		loadAsset("gfx/levels/level5/regTorEnd.jpg", Texture.class);
		loadAsset("gfx/levels/level5/regTuerca2Open.jpg", Texture.class);

		// Segment sprites for scnCodArmario, then the three-state panel images for the wardrobe
		// and colour panels.
		loadAsset("gfx/levels/level5/blue1.png", Texture.class);
		loadAsset("gfx/levels/level5/green1.png", Texture.class);
		loadAsset("gfx/levels/level5/red1.png", Texture.class);
		loadAsset("gfx/levels/level5/amarillo.png", Texture.class);
		loadAsset("gfx/levels/level5/rojo.png", Texture.class);
		loadAsset("gfx/levels/level5/verde.png", Texture.class);
		loadAsset("gfx/levels/level5/ColorBlue.png", Texture.class);
		loadAsset("gfx/levels/level5/ColorRed.png", Texture.class);
		loadAsset("gfx/levels/level5/ColorYelow.png", Texture.class);
		loadAsset("gfx/levels/level5/isVerde.jpg", Texture.class);
		loadAsset("gfx/levels/level5/isMorado.jpg", Texture.class);
		loadAsset("gfx/levels/level5/isMarron.jpg", Texture.class);

		loadAsset("gfx/levels/level5/catchExtintor.jpg", Texture.class);
		loadAsset("gfx/levels/level5/catchLlave.jpg", Texture.class);
		loadAsset("gfx/levels/level5/catchPaloGolf.jpg", Texture.class);
		loadAsset("gfx/levels/level5/catchTuerca1.jpg", Texture.class);
		loadAsset("gfx/levels/level5/catchTuerca2.jpg", Texture.class);

		// Font for the green letters of the door password in scnCodDoor.
		loadAsset("fnt/codefont.fnt", BitmapFont.class);

		// Atlas whose regions addItems looks up by name once createLevel has registered them.
		loadAsset("gfx/levels/level5/items.atlas", TextureAtlas.class);
	}

	@Override
	public void addItems()
	{
		// Each item is created and then registered with addItem. The scenes attach each item to a
		// catch region with setRegionToCatch and test isSelected before using it.
		itemExtintor = new Item(this, getAtlasRegion("itemExtintor"));
		itemLapiz = new Item(this, getAtlasRegion("itemLapiz"));
		itemLlave = new Item(this, getAtlasRegion("itemLlave"));
		itemPaloGolf = new Item(this, getAtlasRegion("itemPaloGolf"));
		// Both screws use the same atlas region "itemTornillo", yet they are separate items.
		// itemTornillo1 is caught in scnCofre and itemTornillo2 in scnTuerca2, and each one fits
		// only its own slot button in scnCodDoor.
		itemTornillo1 = new Item(this, getAtlasRegion("itemTornillo"));
		itemTornillo2 = new Item(this, getAtlasRegion("itemTornillo"));

		addItem(itemExtintor);
		addItem(itemLapiz);
		addItem(itemLlave);
		addItem(itemPaloGolf);
		addItem(itemTornillo1);
		addItem(itemTornillo2);
	}

	@Override
	public void createLevel()
	{
		// Registers the atlas regions before addItems asks for them by name. Reversing these two
		// steps would leave the item lookups without regions.
		addAtlasRegions(getAsset("gfx/levels/level5/items.atlas", TextureAtlas.class));

		// Resets all ten progress flags. Without this, a second createLevel on the same instance
		// would keep the solved state of the earlier run.
		isUltimate = false;
		isRest = false;
		isExtintor = false;
		isChimenea = false;
		isCircle = false;
		isCodArm = false;
		isCodTor = false;
		isTor1 = false;
		isTor2 = false;
		isArm = false;

		// addItems runs first because several scenes call setRegionToCatch or isSelected on the
		// items. linkScenes runs last because it needs every scene field assigned.
		addItems();
		addScenes();
		linkScenes();

		// The level starts in the main room.
		setActualScene(scnPrincipal);
	}

	@Override
	public void addScenes()
	{
		// Hub scene with six hotspots. Its left edge goes to scnSecundaria, which links its right
		// edge back here, so the two rooms form a loop.
		scnPrincipal = new Scene(this, getLvlTexture("scnPrincipal.jpg"))
		{
			AccessTo acsCuaderno, acsMonedero, acsFlor, acsGolf, acsPuerta, acsExtintor;

			@Override
			public void onCreateScene()
			{
			}

			@Override
			public void linkToScenes()
			{
				// Two AccessTo constructor shapes are used in this level, one with two float sizes
				// and one with a single size. The numbers are screen positions and sizes in the
				// scene's background space.
				acsCuaderno = new AccessTo(scnCuaderno, 300, 140, 200f, 120f, false);
				acsMonedero = new AccessTo(scnMonedero, 655, 305, 120f, 170f, false);
				acsFlor = new AccessTo(scnFlor, 125, 330, 120f, 140f, false);
				acsGolf = new AccessTo(scnGolf, 125, 185, 120f, 140f, false);
				acsPuerta = new AccessTo(scnPuerta, 315, 305, 200f, 120f, false);
				acsExtintor = new AccessTo(scnExtintor, 615, 155, 160, false);

				addActor(acsExtintor);
				addActor(acsPuerta);
				addActor(acsCuaderno);
				addActor(acsGolf);
				addActor(acsFlor);
				addActor(acsMonedero);

				setLeftScene(scnSecundaria);
			}

			@Override
			public void onEnterScene()
			{
			}

		};

		// Door code scene. The door opens only when both screw slots are filled and the four
		// letters spell the code, and scnPuerta checks all three flags on entry.
		scnCodDoor = new Scene(this, getLvlTexture("scnCodDoor.jpg"))
		{
			RegionActor regTorn1, regTorn2;
			ActionButton btnTorn1, btnTorn2;

			Label.LabelStyle styPass;
			Password passTor;

			@Override
			public void onCreateScene()
			{
				// The password label style combines the codefont loaded in loadLevelResources with
				// green text.
				styPass = new Label.LabelStyle(getFont("codefont.fnt"), Color.GREEN);

				passTor = new Password(styPass, 0.65f)
				{
					@Override
					public void toCreatePassword()
					{
						Code cod1, cod2, cod3, cod4;

						// Four letter wheels sit side by side at y 350, about 41 to 44 px apart.
						// Each one cycles through the 26 capital letters.
						cod1 = new Code(318, 350, "ABCDEFGHIJKLMNOPQRSTUVWXYZ");
						cod2 = new Code(359, 350, "ABCDEFGHIJKLMNOPQRSTUVWXYZ");
						cod3 = new Code(402, 350, "ABCDEFGHIJKLMNOPQRSTUVWXYZ");
						cod4 = new Code(446, 350, "ABCDEFGHIJKLMNOPQRSTUVWXYZ");

						cod1.setWidth(38);
						cod2.setWidth(38);
						cod3.setWidth(38);
						cod4.setWidth(38);

						addCodeToPass(cod1);
						addCodeToPass(cod2);
						addCodeToPass(cod3);
						addCodeToPass(cod4);
					}

					@Override
					public void onChangeCode()
					{
						// The flag is reassigned on every change. So it drops back to false if the
						// player turns a wheel away from "CPTV" after matching it, and upper or
						// lower case makes no difference.
						isCodTor = getPassword().equalsIgnoreCase("CPTV");
					}

				};

				// Screw overlays start with false and are shown only by the ShowIn fades in the
				// slot callbacks below.
				regTorn1 = new RegionActor(getLvlTexture("regTorn1.png"), 233.5f, 157, false);
				regTorn2 = new RegionActor(getLvlTexture("regTorn2.png"), 386.5f, 157, false);

				// Slot 1 reacts only while itemTornillo1 is selected. The item glides to (330,
				// 230), then regTorn1 fades in over 0.3 s, and only when the fade ends is isTor1
				// set and the button removed so the slot cannot be filled twice.
				btnTorn1 = new ActionButton(268, 160, 130)
				{
					@Override
					public void onTouchDown()
					{
						if (itemTornillo1.isSelected())
							itemTornillo1.addAction(new MoveItemFromInventory(330, 230)
							{
								@Override
								public void onArrival()
								{
									regTorn1.addAction(new ShowIn(0.3f)
									{
										@Override
										public void onFinish()
										{
											isTor1 = true;
											btnTorn1.remove();
										}
									});
								}
							});

					}
				};
				// Slot 2 mirrors slot 1 with itemTornillo2, the point (480, 230), regTorn2 and
				// isTor2. The two screws are not interchangeable.
				btnTorn2 = new ActionButton(411, 160, 130)
				{
					@Override
					public void onTouchDown()
					{
						if (itemTornillo2.isSelected())
							itemTornillo2.addAction(new MoveItemFromInventory(480, 230)
							{
								@Override
								public void onArrival()
								{
									regTorn2.addAction(new ShowIn(0.3f)
									{
										@Override
										public void onFinish()
										{
											isTor2 = true;
											btnTorn2.remove();
										}
									});
								}
							});
					}
				};

				addActor(regTorn1);
				addActor(regTorn2);
				addActor(btnTorn1);
				addActor(btnTorn2);
				addActor(passTor);

			}
		};

		// Six sliders that open the extinguisher cabinet. Each one steps 55 px per touch between y
		// 270, 325 and 380.
		scnCodExtintor = new Scene(this, getLvlTexture("scnCodExtintor.jpg"))
		{

			ActionButton[] regPush;
			// From the start height 325, one touch gives 380, and a second gives 435, which is
			// above 380 and so wraps to 270. The cycle is therefore 325, 380, 270, 325.
			int step = 55;

			@Override
			public void onCreateScene()
			{
				// Every button is built at (165, 325) and then given its own x below. The first
				// three indices form the left group and indices 3 to 5 the right group.
				regPush = new ActionButton[6];
				for (int i = 0; i < 6; i++)
				{
					final int k = i;
					regPush[i] = new ActionButton(getLvlTexture("regPush.png"), 165, 325)
					{
						@Override
						public void onTouchDown()
						{
							// Each touch moves the button up one step; past the top it wraps back to the lowest position
							regPush[k].setPosition(regPush[k].getX(), regPush[k].getY() + step);
							if (regPush[k].getY() > 380)
								regPush[k].setPosition(regPush[k].getX(), 270);
							// Rechecks the whole pattern after each touch, so isExtintor always
							// reflects the current slider heights.
							isCodExt();
						}
					};
					addActor(regPush[i]);
				}

				regPush[0].setPosition(165, 325);
				regPush[3].setPosition(478, 325);
				regPush[1].setPosition(230, 325);
				regPush[4].setPosition(545, 325);
				regPush[2].setPosition(290, 325);
				regPush[5].setPosition(602, 325);
			}

			// The target is low, middle, high for each group of three. From the all-325 start,
			// sliders 0 and 3 need two touches, 1 and 4 none, and 2 and 5 one, which makes six
			// touches in total. The exact float comparison holds because 325 plus or minus 55
			// gives exact values.
			void isCodExt()
			{
				isExtintor = regPush[0].getY() == 270 && regPush[1].getY() == 325 && regPush[2].getY() == 380 && regPush[3].getY() == 270 && regPush[4].getY() == 325
					&& regPush[5].getY() == 380;
			}
		};

		// Notebook scene. Using the pencil, which is caught in the opened wardrobe, reveals the
		// written code region. No flag is set here, so the result is only a visual clue.
		scnCuaderno = new Scene(this, getLvlTexture("scnCuaderno.jpg"))
		{

			RegionActor regCodCuaderno;
			ActionButton btnEscribir;

			@Override
			public void onCreateScene()
			{
				regCodCuaderno = new RegionActor(getLvlTexture("regCodCuaderno.jpg"), 112, 284, false);

				btnEscribir = new ActionButton(244, 235, 280, 200)
				{
					@Override
					public void onTouchDown()
					{
						// The touch does nothing unless the pencil is selected. The button is
						// removed only after the 0.3 s fade finishes.
						if (itemLapiz.isSelected())
							itemLapiz.addAction(new MoveItemFromInventory(420, 335)
							{
								@Override
								public void onArrival()
								{
									regCodCuaderno.addAction(new ShowIn(0.3f)
									{
										@Override
										public void onFinish()
										{
											btnEscribir.remove();
										}
									});
								}
							});
					}
				};

				addActor(regCodCuaderno);
				addActor(btnEscribir);

			}
		};

		// Extinguisher cabinet. It opens on entry once scnCodExtintor has left its sliders in the
		// target pattern.
		scnExtintor = new Scene(this, getLvlTexture("scnExtintor.jpg"))
		{

			RegionActor regExtintorOpen, catchExtintor;
			Scene.AccessTo acsCodExtintor;

			@Override
			public void onCreateScene()
			{
				regExtintorOpen = new RegionActor(getLvlTexture("regExtintorOpen.jpg"), 25, 140, false);
				catchExtintor = new RegionActor(getLvlTexture("catchExtintor.jpg"), 239, 140, false);

				// Ties the extinguisher item to the catch image, which starts hidden and is shown
				// in onEnterScene.
				itemExtintor.setRegionToCatch(catchExtintor);

				addActor(regExtintorOpen);
				addActor(catchExtintor);
			}

			@Override
			public void linkToScenes()
			{
				acsCodExtintor = new AccessTo(scnCodExtintor, 285, 245, 250, false);
				addActor(acsCodExtintor);
			}

			@Override
			public void onEnterScene()
			{
				// Runs once: the code hotspot is removed and isExtintor cleared. isUltimate is
				// also set here, and scnSecundaria needs it to swap in the second-screw hotspot.
				if (isExtintor)
				{
					regExtintorOpen.setVisible(true);
					catchExtintor.setVisible(true);
					acsCodExtintor.remove();
					isUltimate = true;
					isExtintor = false;
				}
			}

		};

		// Golf scene. Its catch region is created with true, and no code here changes it, unlike
		// the other catch regions, which begin false and are revealed by puzzles.
		scnGolf = new Scene(this, getLvlTexture("scnGolf.jpg"))
		{
			RegionActor catchPaloGolf;

			@Override
			public void onCreateScene()
			{
				catchPaloGolf = new RegionActor(getLvlTexture("catchPaloGolf.jpg"), 370, 348, true);
				itemPaloGolf.setRegionToCatch(catchPaloGolf);
				addActor(catchPaloGolf);
			}

		};

		// Flower scene. One touch fades the flower overlay out, then removes the button. No flag
		// depends on it.
		scnFlor = new Scene(this, getLvlTexture("scnFlor.jpg"))
		{
			RegionActor regFlorMove;
			ActionButton btnMoverFlor;

			@Override
			public void onCreateScene()
			{
				regFlorMove = new RegionActor(getLvlTexture("regFlorMove.jpg"), 278, 181, true);
				btnMoverFlor = new ActionButton(255, 180, 300)
				{
					@Override
					public void onTouchDown()
					{
						regFlorMove.addAction(new HideIn(0.3f)
						{
							@Override
							public void onFinish()
							{
								btnMoverFlor.remove();
							}
						});
					}
				};

				addActor(regFlorMove);
				addActor(btnMoverFlor);
			}

		};

		// Purse scene. The move is purely visual and repeats on each visit.
		scnMonedero = new Scene(this, getLvlTexture("scnMonedero.jpg"))
		{
			RegionActor regMonederoMove;
			ActionButton btnMoverMonedero;

			@Override
			public void onCreateScene()
			{
				regMonederoMove = new RegionActor(getLvlTexture("regMonederoMove.jpg"), 258, 140, false);
				btnMoverMonedero = new ActionButton(330, 240, 200)
				{
					@Override
					public void onTouchDown()
					{
						regMonederoMove.addAction(new ShowIn(0.3f)
						{
							@Override
							public void onFinish()
							{
								// Hides the button instead of removing it, so onEnterScene can
								// show it again.
								btnMoverMonedero.setVisible(false);
							}
						});
					}
				};

				addActor(regMonederoMove);
				addActor(btnMoverMonedero);
			}

			@Override
			public void onEnterScene()
			{
				// Every entry restores the unmoved state: the button is shown and the overlay
				// hidden.
				btnMoverMonedero.setVisible(true);
				regMonederoMove.setVisible(false);
			}
		};

		// Exit door scene. Its state is recomputed from the flags on every entry, not kept in the
		// actors.
		scnPuerta = new Scene(this, getLvlTexture("scnPuerta.jpg"))
		{
			Scene.AccessTo acsCodDoor;
			RegionActor regTorEnd;
			ActionButton regExit;

			@Override
			public void onCreateScene()
			{
				regTorEnd = new RegionActor(getLvlTexture("regTorEnd.jpg"), 537, 304, false);
				regExit = new ActionButton(getLvlTexture("regExit.jpg"), 273, 144)
				{
					@Override
					public void onTouchDown()
					{
						// Touching the open exit ends the level. Because regExit is only made
						// visible with all three door flags set, this is the level's finish.
						goToNextLevel();
					}
				};

				addActor(regTorEnd);
				addActor(regExit);
			}

			@Override
			public void linkToScenes()
			{
				// Hotspot to the code panel beside the door, where the screws and the letters are
				// entered.
				acsCodDoor = new AccessTo(scnCodDoor, 505, 280, 130f, false);
				addActor(acsCodDoor);
			}

			@Override
			public void onEnterScene()
			{
				// The bolt overlay needs only both screws. The exit also needs the correct letter
				// code, so placing the screws without the code shows the bolt but no exit.
				regTorEnd.setVisible(isTor1 && isTor2);
				regExit.setVisible(isTor1 && isTor2 && isCodTor);
			}
		};

		// Second room. Its right edge returns to scnPrincipal, and it holds six hotspots plus the
		// fireplace overlay.
		scnSecundaria = new Scene(this, getLvlTexture("scnSecundaria.jpg"))
		{
			RegionActor regChimenea;
			Scene.AccessTo acsArmario, acsChimenea, acsColors, acsJarron, acsFlorHumans, acsTuerca2;

			@Override
			public void onCreateScene()
			{
				// Fireplace overlay shown from the start. It is removed on entry once the fire is
				// out.
				regChimenea = new RegionActor(getLvlTexture("regChimenea.jpg"), 361, 256, true);
				addActor(regChimenea);

			}

			@Override
			public void linkToScenes()
			{
				acsArmario = new AccessTo(scnArmario, 45, 200, 130f, 250, false);
				acsChimenea = new AccessTo(scnChimenea, 343, 228, 130, false);
				// acsColors and acsTuerca2 share the same position and size, so at any time one of
				// them stands at that spot. acsTuerca2 starts hidden.
				acsColors = new AccessTo(scnColors, 600, 170, 130, false);
				acsTuerca2 = new AccessTo(scnTuerca2, 600, 170, 130, false);
				acsTuerca2.setVisible(false);
				acsJarron = new AccessTo(scnJarron, 345, 360, 130, false);
				acsFlorHumans = new AccessTo(scnFlorHumans, 600, 310, 130, false);

				addActor(acsArmario);
				addActor(acsColors);
				addActor(acsTuerca2);
				addActor(acsChimenea);
				addActor(acsJarron);
				addActor(acsFlorHumans);

				setRigthScene(scnPrincipal);
			}

			@Override
			public void onEnterScene()
			{
				// isCircle and isRest are written by the two panels in scnCodColors.
				if (isCircle && isRest && isUltimate)
				{
					acsColors.remove();
					acsTuerca2.setVisible(true);
				}
				// isChimenea is set in scnChimenea when the fire is put out.
				if (isChimenea)
					regChimenea.remove();
			}
		};

		// Wardrobe scene. Opening it reveals the pencil and switches the code hotspot for the
		// chest hotspot.
		scnArmario = new Scene(this, getLvlTexture("scnArmario.jpg"))
		{
			AccessTo acsCodArmario, acsCofre;
			RegionActor regArmarioOpen, regLapizArmario;

			@Override
			public void onCreateScene()
			{
				regArmarioOpen = new RegionActor(getLvlTexture("regArmarioOpen.jpg"), 229, 155, false);
				regLapizArmario = new RegionActor(getLvlTexture("regLapizArmario.jpg"), 270, 245, false);
				// The pencil catch region starts hidden, so the pencil can be collected only after
				// the wardrobe opens.
				itemLapiz.setRegionToCatch(regLapizArmario);

				addActor(regArmarioOpen);
				addActor(regLapizArmario);

			}

			@Override
			public void linkToScenes()
			{
				acsCodArmario = new AccessTo(scnCodArmario, 310, 285, 130, false);
				// The chest hotspot is created hidden and shown only by onEnterScene once the
				// wardrobe is open.
				acsCofre = new AccessTo(scnCofre, 340, 320, 130, false);
				acsCofre.setVisible(false);

				addActor(acsCodArmario);
				addActor(acsCofre);
			}

			@Override
			public void onEnterScene()
			{
				// Opening needs both the segment pattern (isArm) and the colour panel (isCodArm).
				// isArm is cleared afterwards so the reveal runs only once.
				if (isArm && isCodArm)
				{
					regArmarioOpen.setVisible(true);
					regLapizArmario.setVisible(true);
					acsCodArmario.setVisible(false);
					acsCofre.setVisible(true);
					isArm = false;
				}
			}

		};

		// Fireplace scene. Putting out the fire with the extinguisher opens the route to the key.
		scnChimenea = new Scene(this, getLvlTexture("scnChimenea.jpg"))
		{
			AccessTo acsFireOff;
			ActionButton regFire;

			@Override
			public void onCreateScene()
			{

				regFire = new ActionButton(getLvlTexture("regFire.jpg"), 259, 196)
				{
					@Override
					public void onTouchDown()
					{
						// Only the extinguisher works. It moves to (300, 280), the fire fades over
						// 0.3 s, and then the fire button is removed for good.
						if (itemExtintor.isSelected())
							itemExtintor.addAction(new MoveItemFromInventory(300, 280)
							{
								@Override
								public void onArrival()
								{
									regFire.addAction(new HideIn(0.3f)
									{
										@Override
										public void onFinish()
										{
											// acsFireOff is assigned in linkToScenes. This
											// callback runs only on a later touch, after
											// linkScenes has run, so the field is set by then.
											acsFireOff.setVisible(true);
											isChimenea = true;
											regFire.remove();
										}
									});
								}
							});

					}
				};

				addActor(regFire);

			}

			@Override
			public void linkToScenes()
			{
				// Created hidden and shown by the fire callback above.
				acsFireOff = new AccessTo(scnFireOff, 319, 310, 150, false);
				acsFireOff.setVisible(false);
				addActor(acsFireOff);
			}
		};

		// Wardrobe code scene: a one-state colour panel plus twelve toggleable line segments.
		// scnArmario opens only when both are right.
		scnCodArmario = new Scene(this, getLvlTexture("scnCodArmario.jpg"))
		{
			PanelState panel;
			RegionActor[] regGreen, regBlue, regRed;
			boolean green[], blue[], red[];

			ActionButton btnBlue[], btnRed[], btnGreen[];

			@Override
			public void onCreateScene()
			{
				panel = new PanelState()
				{

					@Override
					public void toCreateMolde()
					{
						// The panel cycles through three images (verde, rojo, amarillo) in one
						// state at (368, 310).
						RegionState molde = new RegionState(getLvlTexture("verde.png"), 271, 340);
						molde.addRegion(getLvlTexture("rojo.png"));
						molde.addRegion(getLvlTexture("amarillo.png"));
						setMolde(molde);
						addState(368, 310, 0);
						// Single state, one digit, for its own flag isCodArm.
						setPassword("2");
						setOrder(true);
					}

					@Override
					public void onTouch()
					{
						// Reassigned on each touch, so moving the panel off its answer clears
						// isCodArm again.
						isCodArm = isCorrecto();
					}
				};

				btnBlue = new ActionButton[4];
				btnRed = new ActionButton[4];
				btnGreen = new ActionButton[4];
				// Four sides times three colours. Index 0 to 3 picks the side, given by the
				// rotation (0, 270, 180 and 90 degrees) and the positions set below.
				regGreen = new RegionActor[4];
				regBlue = new RegionActor[4];
				regRed = new RegionActor[4];

				green = new boolean[4];
				blue = new boolean[4];
				red = new boolean[4];

				for (int i = 0; i < 4; i++)
				{
					regGreen[i] = new RegionActor(getLvlTexture("green1.png"), 200, 200, true);
					regBlue[i] = new RegionActor(getLvlTexture("blue1.png"), 200, 200, true);
					regRed[i] = new RegionActor(getLvlTexture("red1.png"), 200, 200, true);

					// Every segment starts shown with its flag true, so the visible state and the
					// arrays agree at the start.
					green[i] = true;
					blue[i] = true;
					red[i] = true;

					addActor(regGreen[i]);
					addActor(regBlue[i]);
					addActor(regRed[i]);
				}

				regGreen[1].rotateBy(270);
				regBlue[1].rotateBy(270);
				regRed[1].rotateBy(270);
				regGreen[2].rotateBy(180);
				regBlue[2].rotateBy(180);
				regRed[2].rotateBy(180);
				regGreen[3].rotateBy(90);
				regBlue[3].rotateBy(90);
				regRed[3].rotateBy(90);

				regGreen[0].setPosition(241, 344.5f);
				regBlue[0].setPosition(285, 344.5f);
				regRed[0].setPosition(330, 340);
				regGreen[1].setPosition(398, 344.5f);
				regBlue[1].setPosition(398, 344.5f);
				regRed[1].setPosition(398, 340);
				regGreen[2].setPosition(398, 187.5f);
				regBlue[2].setPosition(398, 231.5f);
				regRed[2].setPosition(398, 272);
				regGreen[3].setPosition(241, 187.5f);
				regBlue[3].setPosition(285, 231.5f);
				regRed[3].setPosition(330, 272);

				for (int i = 0; i < 4; i++)
				{
					final int k = i;
					// The three colour buttons at each side have sizes 157, 113 and 68 and are
					// placed at the same points as their segments. The red ones are offset by 4 px
					// from the red segments.
					btnGreen[i] = new ActionButton(200, 200, 157)
					{
						@Override
						public void onTouchDown()
						{
							// Flips the flag and the matching segment's visibility together, then
							// rechecks the pattern.
							green[k] = !green[k];
							regGreen[k].setVisible(green[k]);
							Hecho();
						}
					};
					btnBlue[i] = new ActionButton(200, 200, 113)
					{
						@Override
						public void onTouchDown()
						{
							blue[k] = !blue[k];
							regBlue[k].setVisible(blue[k]);
							Hecho();
						}
					};
					btnRed[i] = new ActionButton(200, 200, 68)
					{
						@Override
						public void onTouchDown()
						{
							red[k] = !red[k];
							regRed[k].setVisible(red[k]);
							Hecho();
						}
					};
					addActor(btnGreen[i]);
					addActor(btnBlue[i]);
					addActor(btnRed[i]);
				}

				btnGreen[0].setPosition(241, 344.5f);
				btnBlue[0].setPosition(285, 344.5f);
				btnRed[0].setPosition(330, 336);
				btnGreen[1].setPosition(398, 344.5f);
				btnBlue[1].setPosition(398, 344.5f);
				btnRed[1].setPosition(398, 336);
				btnGreen[2].setPosition(398, 187.5f);
				btnBlue[2].setPosition(398, 231.5f);
				btnRed[2].setPosition(398, 276);
				btnGreen[3].setPosition(241, 187.5f);
				btnBlue[3].setPosition(285, 231.5f);
				btnRed[3].setPosition(330, 276);

				addActor(panel);

			}

			// Target pattern: green on sides 0 and 3, blue on sides 0 and 1, red only on side 1.
			// From the all-on start this takes seven touches: green 1 and 2, blue 2 and 3, red 0,
			// 2 and 3.
			void Hecho()
			{
				isArm = (green[0] && !green[1] && !green[2] && green[3]) && (blue[0] && blue[1] && !blue[2] && !blue[3]) && (!red[0] && red[1] && !red[2] && !red[3]);
			}

		};

		// Colour code scene with two panels. Each panel writes its own flag on touch, and
		// scnColors and scnSecundaria read the two flags.
		scnCodColors = new Scene(this, getLvlTexture("scnCodColors.jpg"))
		{

			PanelState panCircle, panRest;

			@Override
			public void onCreateScene()
			{

				// Three states against a three-digit password. isCircle is true only while all
				// three match.
				panCircle = new PanelState()
				{
					@Override
					public void toCreateMolde()
					{
						RegionState molde = new RegionState(getLvlTexture("ColorBlue.png"), 271, 340);
						molde.addRegion(getLvlTexture("ColorRed.png"));
						molde.addRegion(getLvlTexture("ColorYelow.png"));
						setMolde(molde);
						addState(340, 310, 0);
						addState(432, 310, 0);
						addState(385, 363, 0);
						setPassword("210");
						setOrder(true);
					}

					@Override
					public void onTouch()
					{
						isCircle = isCorrecto();
					}
				};

				// One state with the single digit "2". It uses the brown, purple and green images.
				panRest = new PanelState()
				{
					@Override
					public void toCreateMolde()
					{
						RegionState molde = new RegionState(getLvlTexture("isMarron.jpg"), 271, 340);
						molde.addRegion(getLvlTexture("isMorado.jpg"));
						molde.addRegion(getLvlTexture("isVerde.jpg"));
						setMolde(molde);
						addState(331, 407, 0);
						setPassword("2");
						setOrder(true);
					}

					@Override
					public void onTouch()
					{
						isRest = isCorrecto();
					}
				};

				addActor(panCircle);
				addActor(panRest);

			}

		};

		// Chest scene, reached from the opened wardrobe. The key opens it and reveals the first
		// screw.
		scnCofre = new Scene(this, getLvlTexture("scnCofre.jpg"))
		{
			RegionActor regCofreOpen, catchTuerca1;
			ActionButton btnOpenTuerca;

			@Override
			public void onCreateScene()
			{
				regCofreOpen = new RegionActor(getLvlTexture("regCofreOpen.jpg"), 174, 149, false);
				catchTuerca1 = new RegionActor(getLvlTexture("catchTuerca1.jpg"), 241, 262, false);
				itemTornillo1.setRegionToCatch(catchTuerca1);

				btnOpenTuerca = new ActionButton(295, 150, 150)
				{
					@Override
					public void onTouchDown()
					{
						// Needs the key from scnFireOff. The chest and screw fades start together,
						// and the button is removed when the screw fade ends.
						if (itemLlave.isSelected())
							itemLlave.addAction(new MoveItemFromInventory(350, 200)
							{
								@Override
								public void onArrival()
								{
									regCofreOpen.addAction(new ShowIn(0.3f));
									catchTuerca1.addAction(new ShowIn(0.3f)
									{
										@Override
										public void onFinish()
										{
											btnOpenTuerca.remove();
										}
									});
								}
							});
					}
				};

				addActor(btnOpenTuerca);
				addActor(regCofreOpen);
				addActor(catchTuerca1);
			}

		};

		// Colour box scene. Once both colour panels are solved, its code hotspot is removed and a
		// touchable closed-box region appears.
		scnColors = new Scene(this, getLvlTexture("scnColors.jpg"))
		{

			RegionActor regColorsOpen;
			ActionButton regColorsComplete;
			AccessTo acsCodColors;

			@Override
			public void onCreateScene()
			{
				regColorsOpen = new RegionActor(getLvlTexture("regColorsOpen.jpg"), 122, 140, false);
				// Starts hidden. Touching it fades in regColorsOpen and then removes itself. No
				// flag follows from it.
				regColorsComplete = new ActionButton(getLvlTexture("regColorsComplete.jpg"), 339, 252)
				{
					@Override
					public void onTouchDown()
					{
						regColorsOpen.addAction(new ShowIn(0.3f)
						{
							@Override
							public void onFinish()
							{
								regColorsComplete.remove();
							}
						});
					}
				};
				regColorsComplete.setVisible(false);
				addActor(regColorsComplete);
				addActor(regColorsOpen);
			}

			@Override
			public void linkToScenes()
			{
				acsCodColors = new AccessTo(scnCodColors, 310, 225, 160, false);
				addActor(acsCodColors);
			}

			@Override
			public void onEnterScene()
			{
				// Needs isCircle and isRest together, one from each panel in scnCodColors.
				if (isCircle && isRest)
				{
					regColorsComplete.setVisible(true);
					acsCodColors.remove();
				}
			}
		};

		// Scene with a figure that can be moved. The overlay is reset on each entry, like the
		// purse, and the right edge leads to scnLampara.
		scnFlorHumans = new Scene(this, getLvlTexture("scnFlorHumans.jpg"))
		{
			RegionActor regMoveRed;
			ActionButton btnMoverRed;

			@Override
			public void onCreateScene()
			{
				regMoveRed = new RegionActor(getLvlTexture("regMoveRed.jpg"), 236, 162, false);
				btnMoverRed = new ActionButton(250, 180, 250)
				{
					@Override
					public void onTouchDown()
					{
						regMoveRed.addAction(new ShowIn(0.3f)
						{
							@Override
							public void onFinish()
							{
								btnMoverRed.setVisible(false);
							}
						});
					}
				};

				addActor(regMoveRed);
				addActor(btnMoverRed);
			}

			@Override
			public void linkToScenes()
			{
				setRigthScene(scnLampara);
			}

			@Override
			public void onEnterScene()
			{
				// Restores the unmoved look on every visit.
				btnMoverRed.setVisible(true);
				regMoveRed.setVisible(false);
			}
		};

		// Scene reached after the fire is out. The golf club knocks the key loose.
		scnFireOff = new Scene(this, getLvlTexture("scnFireOff.jpg"))
		{
			ActionButton catchLlave;

			@Override
			public void onCreateScene()
			{
				catchLlave = new ActionButton(getLvlTexture("catchLlave.jpg"), 364, 299)
				{
					@Override
					public void onTouchDown()
					{
						// Needs the golf club. After the key image fades, the key item is placed
						// at the club's target point (400, 340) before moveToInventory, then the
						// catch button is removed.
						if (itemPaloGolf.isSelected())
							itemPaloGolf.addAction(new MoveItemFromInventory(400, 340)
							{
								@Override
								public void onArrival()
								{
									catchLlave.addAction(new HideIn(0.3f)
									{
										@Override
										public void onFinish()
										{
											itemLlave.setPosition(400, 340);
											itemLlave.moveToInventory();
											catchLlave.remove();
										}
									});
								}
							});
					}
				};

				addActor(catchLlave);
			}

		};

		// Vase scene. One touch fades the overlay and removes it. Nothing else depends on it.
		scnJarron = new Scene(this, getLvlTexture("scnJarron.jpg"))
		{

			ActionButton regCircleMove;

			@Override
			public void onCreateScene()
			{

				regCircleMove = new ActionButton(getLvlTexture("regCircleMove.jpg"), 327, 209)
				{
					@Override
					public void onTouchDown()
					{
						regCircleMove.addAction(new HideIn(0.3f)
						{
							@Override
							public void onFinish()
							{
								regCircleMove.remove();
							}
						});
					}
				};


				addActor(regCircleMove);

			}

		};

		// Lamp scene. It has only a left edge back to scnFlorHumans.
		scnLampara = new Scene(this, getLvlTexture("scnLampara.jpg"))
		{

			@Override
			public void linkToScenes()
			{
				setLeftScene(scnFlorHumans);
			}
		};

		// Second screw scene, reached through acsTuerca2 in scnSecundaria. Opening it needs no
		// item.
		scnTuerca2 = new Scene(this, getLvlTexture("scnTuerca2.jpg"))
		{
			RegionActor regTuerca2Open, catchTuerca2;
			ActionButton btnOpenTuerca2;

			@Override
			public void onCreateScene()
			{
				regTuerca2Open = new RegionActor(getLvlTexture("regTuerca2Open.jpg"), 292, 142, false);
				catchTuerca2 = new RegionActor(getLvlTexture("catchTuerca2.jpg"), 369, 209, false);
				itemTornillo2.setRegionToCatch(catchTuerca2);
				btnOpenTuerca2 = new ActionButton(290, 190, 250)
				{
					@Override
					public void onTouchDown()
					{
						// The open overlay and the screw catch region fade in at the same time.
						// The button is removed after the overlay fade, so a second touch during
						// the fade would start both fades again.
						regTuerca2Open.addAction(new ShowIn(0.3f)
						{
							@Override
							public void onFinish()
							{
								btnOpenTuerca2.remove();
							}
						});
						catchTuerca2.addAction(new ShowIn(0.3f));
					}
				};

				addActor(regTuerca2Open);
				addActor(catchTuerca2);
				addActor(btnOpenTuerca2);

			}

		};

		// Registers all twenty-one scenes. Each scene field must be assigned above before it is
		// passed here.
		addScene(scnPrincipal);
		addScene(scnCodDoor);
		addScene(scnCodExtintor);
		addScene(scnCuaderno);
		addScene(scnExtintor);
		addScene(scnGolf);
		addScene(scnFlor);
		addScene(scnMonedero);
		addScene(scnPuerta);
		addScene(scnSecundaria);
		addScene(scnArmario);
		addScene(scnChimenea);
		addScene(scnCodArmario);
		addScene(scnCodColors);
		addScene(scnCofre);
		addScene(scnColors);
		addScene(scnFireOff);
		addScene(scnFlorHumans);
		addScene(scnJarron);
		addScene(scnLampara);
		addScene(scnTuerca2);
	}

	@Override
	public void linkScenes()
	{
		// Calls linkToScenes only for the nine scenes whose anonymous classes override it. A new
		// scene that adds hotspots in linkToScenes must also be added to this list, or its
		// hotspots never appear.
		scnPrincipal.linkToScenes();
		scnExtintor.linkToScenes();
		scnPuerta.linkToScenes();
		scnSecundaria.linkToScenes();
		scnArmario.linkToScenes();
		scnChimenea.linkToScenes();
		scnColors.linkToScenes();
		scnFlorHumans.linkToScenes();
		scnLampara.linkToScenes();
	}

}

/*
 * Builds the second level of a point-and-click puzzle game as a set of scenes, items and
 * cross-scene flags on top of ScreenLevel. createLevel fixes the build order: items first, then
 * all eighteen scenes, then the links between scenes, and finally the starting scene. Scenes do
 * not change each other's actors directly. A scene that completes a step sets a boolean field, and
 * the scene that shows the result reads it in onEnterScene, applies the change and usually clears
 * it. Steps chain through items: codes reveal regions where items can be caught, and using a
 * selected item elsewhere reveals the next step, ending with the exit button that calls
 * goToNextLevel.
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
import com.welritro.actions.MoveItemFromInventory;
import com.welritro.actions.ShowIn;
import com.welritro.actors.Item;
import com.welritro.actors.RegionActor;
import com.welritro.actors.Scene;
import com.welritro.actors.specialactors.ActionButton;
import com.welritro.actors.specialactors.CodeTouch;
import com.welritro.actors.specialactors.Password;

/**
 * Implements ScreenLevel.CreatingLevel itself, supplying the resource loading and the add and link
 * steps that createLevel runs in order.
 */
public class Level_2 extends ScreenLevel implements ScreenLevel.CreatingLevel {

    /**
     * Each field is assigned once in addScenes. The anonymous scenes refer to one another through
     * these fields, so all of them must be assigned before any linkToScenes runs.
     */
    private Scene scnPrincipal,scnBox,scnCajero,scnCodBox,scnCodCajero,scnCodLlave,scnLlave,scnRigth,
            scnTaco,scnTriangulo,scnZombie,scnRifle,scnBillar,scnCodRocola,scnDardos,scnPimball,scnRocola,scnScreen;

    /**
     * Created in addItems before the scenes, because several scenes bind these items to catch
     * regions and test isCaptured or isSelected on them.
     */
    private Item itemMonedas,itemDardos,itemRifle,itemLlave,itemTriangulo,itemTaco;

    /**
     * Cross-scene flags. isExit, iscodCajero, codBox, isPimball and is1 to is3 are one-shot: one
     * scene sets the flag, and the scene that consumes it clears it in onEnterScene. isLlave is
     * set by the key panel and is not cleared anywhere in this class. createLevel resets five of
     * these flags, while is1, is2 and is3 start false only through Java field defaults.
     */
    private boolean isExit,iscodCajero,codBox,isLlave,isPimball,is1,is2,is3;

    public Level_2(MyGame game) {
        super(game);
    }

    /**
     * Every texture name passed to getLvlTexture later in this class has a matching file queued
     * here, along with the items atlas and both fonts.
     */
    @Override
    public void loadLevelResources() {
        loadAsset("gfx/levels/level2/scnPrincipal.jpg",Texture.class);
        loadAsset("gfx/levels/level2/scnBox.jpg",Texture.class);
        loadAsset("gfx/levels/level2/scnCajero.jpg",Texture.class);
        loadAsset("gfx/levels/level2/scnCodBox.jpg",Texture.class);
        loadAsset("gfx/levels/level2/scnCodLlave.jpg",Texture.class);
        loadAsset("gfx/levels/level2/scnCodCajero.jpg",Texture.class);
        loadAsset("gfx/levels/level2/scnLlave.jpg",Texture.class);
        loadAsset("gfx/levels/level2/scnTaco.jpg",Texture.class);
        loadAsset("gfx/levels/level2/scnTriangulo.jpg",Texture.class);
        loadAsset("gfx/levels/level2/scnZombie.jpg",Texture.class);
        loadAsset("gfx/levels/level2/scnRigth.jpg",Texture.class);
        loadAsset("gfx/levels/level2/scnBillar.jpg",Texture.class);
        loadAsset("gfx/levels/level2/scnCodRocola.jpg",Texture.class);
        loadAsset("gfx/levels/level2/scnDardos.jpg",Texture.class);
        loadAsset("gfx/levels/level2/scnPimball.jpg",Texture.class);
        loadAsset("gfx/levels/level2/scnRifle.jpg",Texture.class);
        loadAsset("gfx/levels/level2/scnRocola.jpg",Texture.class);
        loadAsset("gfx/levels/level2/scnScreen.jpg",Texture.class);
        loadAsset("gfx/levels/level2/regCajeroOpen.jpg",Texture.class);
        loadAsset("gfx/levels/level2/regCodBoxOpen.jpg",Texture.class);
        loadAsset("gfx/levels/level2/regColors.jpg",Texture.class);
        loadAsset("gfx/levels/level2/regExit.jpg",Texture.class);
        loadAsset("gfx/levels/level2/regPrincipalCadena.jpg",Texture.class);
        loadAsset("gfx/levels/level2/regPrincipalSangre.jpg",Texture.class);
        loadAsset("gfx/levels/level2/regSangre.jpg",Texture.class);
        loadAsset("gfx/levels/level2/regTaco.jpg",Texture.class);
        loadAsset("gfx/levels/level2/regTriangulo.jpg",Texture.class);
        loadAsset("gfx/levels/level2/regTouch.png",Texture.class);
        loadAsset("gfx/levels/level2/reg1.jpg",Texture.class);
        loadAsset("gfx/levels/level2/reg2.jpg",Texture.class);
        loadAsset("gfx/levels/level2/reg3.jpg",Texture.class);
        loadAsset("gfx/levels/level2/reg4.jpg",Texture.class);
        loadAsset("gfx/levels/level2/regAcomodadas.jpg",Texture.class);
        loadAsset("gfx/levels/level2/regCodBalls.jpg",Texture.class);
        loadAsset("gfx/levels/level2/regDardosPuestos.jpg",Texture.class);
        loadAsset("gfx/levels/level2/regDispersas.jpg",Texture.class);
        loadAsset("gfx/levels/level2/regLlaveOpen.jpg",Texture.class);
        loadAsset("gfx/levels/level2/regOn.jpg",Texture.class);
        loadAsset("gfx/levels/level2/regPimballOn.jpg",Texture.class);
        loadAsset("gfx/levels/level2/regPimballRigth.jpg",Texture.class);
        loadAsset("gfx/levels/level2/regRifleCadena.jpg",Texture.class);
        loadAsset("gfx/levels/level2/regRifleCompleto.jpg",Texture.class);
        loadAsset("gfx/levels/level2/regScreenOn.jpg",Texture.class);
        loadAsset("gfx/levels/level2/regSillaMove.jpg",Texture.class);
        loadAsset("gfx/levels/level2/regTrianguloBalls.jpg",Texture.class);
        loadAsset("gfx/levels/level2/catchDardos.jpg",Texture.class);
        loadAsset("gfx/levels/level2/catchLlave.jpg",Texture.class);
        loadAsset("gfx/levels/level2/catchMonedas.jpg",Texture.class);
        loadAsset("gfx/levels/level2/catchRifle.jpg",Texture.class);
        loadAsset("gfx/levels/level2/catchTaco.jpg",Texture.class);
        loadAsset("gfx/levels/level2/catchTriangulo.jpg",Texture.class);
        // Holds the six regions, itemMonedas through itemTaco, that addItems looks up by name.
        loadAsset("gfx/levels/level2/items.atlas",TextureAtlas.class);

        // stroke.fnt is used only by scnCodRocola's panel, and codefont.fnt is used by the
        // scnCodBox and scnCodLlave panels.
        loadAsset("fnt/stroke.fnt", BitmapFont.class);
        loadAsset("fnt/codefont.fnt", BitmapFont.class);
    }

    @Override
    public void createLevel() {
        // Registers the item atlas before addItems reads regions from it by name.
        addAtlasRegions(getAsset("gfx/levels/level2/items.atlas",TextureAtlas.class));
        isExit=false;
        isPimball=false;
        isLlave=false;
        iscodCajero=false;
        codBox=false;
        // Items come before scenes so the scenes built next can attach catch regions to them.
        addItems();
        addScenes();
        // Linking runs only after every scene field is assigned. For example, scnPrincipal is
        // built first, yet its linkToScenes points at scnBox, scnRigth and others that are built
        // after it.
        linkScenes();
        // Play starts on scnPrincipal, which links to every other scene either directly or through
        // one intermediate scene such as scnBox, scnRigth or scnPimball.
        setActualScene(scnPrincipal);
    }

    /**
     * Builds the six inventory items from atlas regions named after their fields and registers
     * each one with addItem. Their catch regions are attached later inside the scenes.
     */
    @Override
    public void addItems() {
        itemMonedas = new Item(this,getAtlasRegion("itemMonedas"));
        itemDardos = new Item(this,getAtlasRegion("itemDardos"));
        itemLlave = new Item(this,getAtlasRegion("itemLlave"));
        itemRifle = new Item(this,getAtlasRegion("itemRifle"));
        itemTriangulo = new Item(this,getAtlasRegion("itemTriangulo"));
        itemTaco = new Item(this,getAtlasRegion("itemTaco"));

        addItem(itemMonedas);
        addItem(itemDardos);
        addItem(itemLlave);
        addItem(itemRifle);
        addItem(itemTriangulo);
        addItem(itemTaco);
    }

    /**
     * Each scene is an anonymous Scene subclass. onCreateScene builds its actors, linkToScenes
     * adds AccessTo links, and onEnterScene or onExitScene read or write the shared flags. All
     * eighteen scenes are registered with addScene at the end of this method.
     */
    @Override
    public void addScenes() {

        // Hub scene whose regions reflect progress made elsewhere: the taco, triangle and chain
        // regions disappear once the matching item is captured, and the exit appears after
        // scnZombie sets isExit.
        scnPrincipal = new Scene(this,getLvlTexture("scnPrincipal.jpg")) {
            RegionActor regTaco,regTriangulo,regPrincipalCadena,regExit;
            ActionButton regPrincipalSangre,btnExit;
            Scene.AccessTo acsRifle,acsTaco,acsZombie,acsCajero,acsLlave,acsTriangulo,acsBox;

            @Override
            public void onCreateScene() {
                 regTaco = new RegionActor(getLvlTexture("regTaco.jpg"),549f,250f,true);
                 regTriangulo = new RegionActor(getLvlTexture("regTriangulo.jpg"),45f,145f,true);
                 regPrincipalCadena = new ActionButton(getLvlTexture("regPrincipalCadena.jpg"),67f,378f,true);
                 regExit = new ActionButton(getLvlTexture("regExit.jpg"),331f,242f,false);
                 // Starts hidden and is shown by onEnterScene once isExit is set. Touching it runs
                 // ShowIn on regExit, and btnExit becomes visible only when that action finishes.
                 regPrincipalSangre = new ActionButton(getLvlTexture("regPrincipalSangre.jpg"),358f,216f) {
                     @Override
                     public void onTouchDown() {
                         regExit.addAction(new ShowIn(0.3f) {
                             @Override
                             public void onFinish() {
                                 btnExit.setVisible(true);
                             }
                         });
                     }
                 };
                 regPrincipalSangre.setVisible(false);
                 // A touch area built without a texture. It stays hidden until regExit's ShowIn
                 // completes, and touching it leaves the level through goToNextLevel.
                 btnExit = new ActionButton(375f,260f,200f,200f) {
                     @Override
                     public void onTouchDown() {
                         goToNextLevel();
                     }
                 };
                 btnExit.setVisible(false);
                 regExit.setVisible(false);
                 addActor(regPrincipalCadena);
                 addActor(regPrincipalSangre);
                 addActor(regExit);
                 addActor(regTriangulo);
                 addActor(regTaco);
                 addActor(btnExit);
            }

            // AccessTo actors are created here rather than in onCreateScene because they reference
            // other scenes, which exist only once addScenes has assigned every field.
            @Override
            public void linkToScenes() {
                acsBox = new Scene.AccessTo(scnBox,635f,330f ,140f,false);
                acsCajero = new Scene.AccessTo(scnCajero,225f,275f,140f,false);
                acsLlave = new Scene.AccessTo(scnLlave,265f,135f,140f,false);
                acsRifle = new Scene.AccessTo(scnRifle,55f,355f,140f,false);
                acsTaco = new Scene.AccessTo(scnTaco,540f,240f,110f,180f,false);
                acsTriangulo = new Scene.AccessTo(scnTriangulo,30f,140f,140f,false);
                acsZombie = new Scene.AccessTo(scnZombie,370f,270f,140f,false);
                addActor(acsBox);
                addActor(acsCajero);
                addActor(acsLlave);
                addActor(acsRifle);
                addActor(acsTaco);
                addActor(acsTriangulo);
                addActor(acsZombie);
                // scnRigth in turn sets scnPrincipal as its left scene, so each of the two can be
                // reached from the other.
                setRigthScene(scnRigth);
            }

            // Runs on each return to this scene. Regions whose item has been captured are removed,
            // and isExit is consumed once.
            @Override
            public void onEnterScene() {
                if(itemTriangulo.isCaptured())
                    regTriangulo.remove();
                if(itemTaco.isCaptured())
                    regTaco.remove();
                if(itemRifle.isCaptured())
                    regPrincipalCadena.remove();
                // Consumes isExit: the blood region is shown, the link to scnZombie is removed
                // from this scene, and the flag is cleared so the block runs only once.
                if(isExit)
                {
                    regPrincipalSangre.setVisible(true);
                    acsZombie.remove();
                    isExit=false;
                }
            }
        };

        // Shows the opened box once scnCodBox has reported a matching code through codBox.
        scnBox = new Scene(this,getLvlTexture("scnBox.jpg")) {
            RegionActor regCodBoxOpen;
            AccessTo acsCodBox;

            @Override
            public void onCreateScene() {
                 regCodBoxOpen = new RegionActor(getLvlTexture("regCodBoxOpen.jpg"),25f,140f,false);
                addActor(regCodBoxOpen);
            }

            @Override
            public void linkToScenes() {
                acsCodBox = new Scene.AccessTo(scnCodBox,290f,195f,190f,140f,false);
                addActor(acsCodBox);
            }

            // On the first entry after codBox becomes true, the open region is shown, the link to
            // the code panel is removed and the flag is cleared.
            @Override
            public void onEnterScene() {
                if(codBox) {
                    regCodBoxOpen.setVisible(true);
                    acsCodBox.remove();
                    codBox = false;
                }
            }
        };

        // Opens when scnCodCajero was left with the matching keypad entry, revealing the coins
        // that scnPimball needs.
        scnCajero = new Scene(this,getLvlTexture("scnCajero.jpg"))
        {
            AccessTo acsCodCajero;
            RegionActor regCajeroOpen,catchMonedas;

            @Override
            public void onCreateScene() {
                regCajeroOpen = new RegionActor(getLvlTexture("regCajeroOpen.jpg"),25f,140f,false);
                catchMonedas = new RegionActor(getLvlTexture("catchMonedas.jpg"),286f,301f,false);
                // catchMonedas becomes itemMonedas' catch region. It is set visible only when
                // iscodCajero is consumed in onEnterScene.
                itemMonedas.setRegionToCatch(catchMonedas);
                addActor(regCajeroOpen);
                addActor(catchMonedas);
            }

            @Override
            public void linkToScenes() {
                acsCodCajero = new Scene.AccessTo(scnCodCajero,420f,290f,200f,false);
                addActor(acsCodCajero);
            }

            // Same one-shot pattern as scnBox. iscodCajero is written by scnCodCajero's
            // onExitScene and cleared here after the open region and coins are shown and the
            // keypad link is removed.
            @Override
            public void onEnterScene() {
                if(iscodCajero)
                {
                    regCajeroOpen.setVisible(true);
                    catchMonedas.setVisible(true);
                    iscodCajero=false;
                    acsCodCajero.remove();
                }
            }
        };

        // Four-wheel numeric password panel. codBox tracks, after every change, whether the
        // current entry matches.
        scnCodBox = new Scene(this,getLvlTexture("scnCodBox.jpg")) {
            Password passBox;
            Label.LabelStyle styPass;
            @Override
            public void onCreateScene() {
                styPass = new Label.LabelStyle(getFont("codefont.fnt"), Color.WHITE);
                passBox = new Password(styPass, 0.8f)
                {
                    Password.Code cod1,cod2,cod3,cod4;
                    @Override
                    public void toCreatePassword()
                    {
                        // The four wheels sit in a row at y 304, spaced 92 apart from x 249 to x
                        // 525.
                        cod1 = new Password.Code(249,304);
                        cod2 = new Password.Code(341,304);
                        cod3 = new Password.Code(433,304);
                        cod4 = new Password.Code(525,304);
                        addCodeToPass(cod1);
                        addCodeToPass(cod2);
                        addCodeToPass(cod3);
                        addCodeToPass(cod4);
                    }

                    @Override
                    public void onChangeCode()
                    {
                        // Recomputed on every change, so moving a correct wheel away sets codBox
                        // back to false before scnBox can consume it.
                        codBox = isPassword("3849");
                    }
                };
                addActor(passBox);
            }

            // If a matching code is still set when the scene is exited, the panel is removed, so
            // it can no longer change codBox.
            @Override
            public void onExitScene() {
                if(codBox)
                {
                    passBox.remove();
                }
            }

        };
        // Nine-key keypad whose entered string is compared with the expected code after each touch
        // and again on exit.
        scnCodCajero = new Scene(this,getLvlTexture("scnCodCajero.jpg"))
        {
            CodeTouch panelTouch;
            @Override
            public void onCreateScene() {
                panelTouch = new CodeTouch()
                {
                    CodeTouch.CodeButton code1,code2,code3,code4,code5,code6,code7,code8,code9;

                    @Override
                    public void toCreatePassTouch()
                    {
                        // The keys lay out 7-8-9 on the top row (y about 417), 4-5-6 in the middle
                        // (316) and 1-2-3 at the bottom (216), in columns at x 283, 382 and 484.
                        code7 = new CodeTouch.CodeButton("7",getLvlTexture("regTouch.png"),283f,417f);
                        code8 = new CodeTouch.CodeButton("8",getLvlTexture("regTouch.png"),382f,419f);
                        code9 = new CodeTouch.CodeButton("9",getLvlTexture("regTouch.png"),484f,416f);
                        code4 = new CodeTouch.CodeButton("4",getLvlTexture("regTouch.png"),283f,316f);
                        code5 = new CodeTouch.CodeButton("5",getLvlTexture("regTouch.png"),382f,316f);
                        code6 = new CodeTouch.CodeButton("6",getLvlTexture("regTouch.png"),484f,316f);
                        code2 = new CodeTouch.CodeButton("2",getLvlTexture("regTouch.png"),382f,216f);
                        code1 = new CodeTouch.CodeButton("1",getLvlTexture("regTouch.png"),283f,216f);
                        code3 = new CodeTouch.CodeButton("3",getLvlTexture("regTouch.png"),484f,216f);

                        // Buttons are added row by row, starting with the bottom row.
                        addButtonToCodeTouch(code3);
                        addButtonToCodeTouch(code1);
                        addButtonToCodeTouch(code2);
                        addButtonToCodeTouch(code6);
                        addButtonToCodeTouch(code5);
                        addButtonToCodeTouch(code4);
                        addButtonToCodeTouch(code9);
                        addButtonToCodeTouch(code8);
                        addButtonToCodeTouch(code7);
                    }

                    // On a match the player is moved straight to scnPrincipal rather than back to
                    // scnCajero. The opened cash box is therefore seen only on the next visit to
                    // scnCajero, whose onEnterScene reads iscodCajero.
                    @Override
                    public void onNewTouch() {
                        if(getCodeTouch().equals("2948"))
                        {
                            setActualScene(scnPrincipal);
                        }
                    }
                };
                addActor(panelTouch);
            }

            @Override
            public void onEnterScene() {
                // Resets the keypad on every entry, so the comparisons in this scene work on what
                // is pressed during the current visit.
                panelTouch.reset();
            }

            @Override
            public void onExitScene() {
                // Derived from the string left on the keypad, so leaving with a wrong or partial
                // entry sets iscodCajero to false.
                iscodCajero = panelTouch.getCodeTouch().equals("2948");
            }
        };

        // Key combination panel. regColors is shown above the four wheels, and isLlave tracks
        // whether the current entry matches.
        scnCodLlave = new Scene(this,getLvlTexture("scnCodLlave.jpg")) {

            Password passLlave;
            RegionActor regColors;
            Label.LabelStyle styPass;

            @Override
            public void onCreateScene() {

                regColors = new RegionActor(getLvlTexture("regColors.jpg"), 134f, 269f, true);
                styPass = new Label.LabelStyle(getFont("codefont.fnt"), Color.BLACK);

                passLlave = new Password(styPass, 1f)
                {
                    Password.Code cod1,cod2,cod3,cod4;
                    @Override
                    public void toCreatePassword()
                    {
                        // The wheels sit at y 320, about 145 apart from x 173 to x 610.
                        cod1 = new Password.Code(173,320);
                        cod2 = new Password.Code(318,320);
                        cod3 = new Password.Code(462,320);
                        cod4 = new Password.Code(610,320);
                        addCodeToPass(cod1);
                        addCodeToPass(cod2);
                        addCodeToPass(cod3);
                        addCodeToPass(cod4);
                    }

                    @Override
                    public void onChangeCode()
                    {
                        // Recomputed on every change. scnLlave reads this value on each entry
                        // without clearing it.
                        isLlave=getPassword().equals("8254");
                    }
                };
                addActor(regColors);
                addActor(passLlave);
            }
        };

        // The lock sits behind a chair: moving the chair reveals the link to scnCodLlave, and a
        // matching code there opens the lock and shows the key to catch.
        scnLlave= new Scene(this,getLvlTexture("scnLlave.jpg"))
        {
            AccessTo acsCodLlave;
            RegionActor regSillaMove,regLlaveOpen,catchLlave;
            ActionButton btnMove;

            @Override
            public void onCreateScene()
            {
                regSillaMove = new RegionActor(getLvlTexture("regSillaMove.jpg"),268.5f,150f,false);

                regLlaveOpen = new RegionActor(getLvlTexture("regLlaveOpen.jpg"),210f,186f,false);
                catchLlave = new RegionActor(getLvlTexture("catchLlave.jpg"),386f,229f,false);
                itemLlave.setRegionToCatch(catchLlave);
                // A touch area built without a texture. ShowIn on regSillaMove must finish before
                // acsCodLlave is shown and the button is removed, so the code panel cannot be
                // reached before the chair moves.
                btnMove = new ActionButton(285f,240f,300f) {
                    @Override
                    public void onTouchDown() {
                        regSillaMove.addAction(new ShowIn(0.3f) {
                            @Override
                            public void onFinish() {
                                acsCodLlave.setVisible(true);
                                btnMove.remove();
                            }
                        });
                    }
                };

                addActor(regSillaMove);
                addActor(regLlaveOpen);
                addActor(catchLlave);
                addActor(btnMove);
            }

            @Override
            public void linkToScenes() {
                // Hidden at creation. Only btnMove's ShowIn callback makes this link visible.
                acsCodLlave = new Scene.AccessTo(scnCodLlave,355f,205f,200f,false);
                acsCodLlave.setVisible(false);
                addActor(acsCodLlave);
            }

            // Since isLlave is not cleared, this block runs on every entry after a match. It shows
            // the open lock and catchLlave and removes the link to the code panel.
            @Override
            public void onEnterScene() {
                if(isLlave)
                {
                    regLlaveOpen.setVisible(true);
                    catchLlave.setVisible(true);
                    acsCodLlave.remove();
                }
            }
        };

        // Two-step rifle release: using the key on the complete rifle shows the chained one, and
        // touching that reveals the rifle to catch.
        scnRifle = new Scene(this,getLvlTexture("scnRifle.jpg")) {
            RegionActor catchRifle;
            ActionButton regRifleCadena,regRifleCompleto;

            @Override
            public void onCreateScene() {
                catchRifle = new RegionActor(getLvlTexture("catchRifle.jpg"),25f,241f,false);
                itemRifle.setRegionToCatch(catchRifle);
                // Shown only by regRifleCompleto's callback. Touching it runs ShowIn on
                // catchRifle, then removes itself.
                regRifleCadena = new ActionButton(getLvlTexture("regRifleCadena.jpg"),25f,242f)
                {
                    @Override
                    public void onTouchDown()
                    {
                        catchRifle.addAction(new ShowIn(0.3f){
                            @Override
                            public void onFinish()
                            {
                                regRifleCadena.remove();
                            }
                        });
                    }
                };
                regRifleCadena.setVisible(false);
                // Does nothing unless itemLlave is the selected item. The key's
                // MoveItemFromInventory action runs to (700, 320). On arrival regRifleCadena is
                // shown, and when that ShowIn finishes regRifleCompleto is removed.
                regRifleCompleto = new ActionButton(getLvlTexture("regRifleCompleto.jpg"),25f,243f)
                {
                    @Override
                    public void onTouchDown()
                    {
                        if(itemLlave.isSelected())
                        {
                            itemLlave.addAction(new MoveItemFromInventory(700f,320f){
                                @Override
                                public void onArrival()
                                {
                                    regRifleCadena.addAction(new ShowIn(0.3f) {
                                        @Override
                                        public void onFinish()
                                        {
                                            regRifleCompleto.remove();
                                        }
                                    });
                                }
                            });
                        }
                    }
                };
                addActor(regRifleCompleto);
                addActor(regRifleCadena);
                addActor(catchRifle);
            }
        };

        // Holds the cue's catch region. scnPrincipal removes regTaco once itemTaco reports
        // isCaptured.
        scnTaco = new Scene(this,getLvlTexture("scnTaco.jpg"))
        {
            RegionActor catchTaco;
            @Override
            public void onCreateScene() {
                catchTaco = new RegionActor(getLvlTexture("catchTaco.jpg"),57f,161f,true);
                itemTaco.setRegionToCatch(catchTaco);
                addActor(catchTaco);
            }
        };

        // Holds the triangle's catch region. scnPrincipal removes regTriangulo once itemTriangulo
        // is captured.
        scnTriangulo = new Scene(this,getLvlTexture("scnTriangulo.jpg"))
        {
            RegionActor catchTriangulo;
            @Override
            public void onCreateScene() {
                catchTriangulo = new RegionActor(getLvlTexture("catchTriangulo.jpg"),259f,150f,true);
                itemTriangulo.setRegionToCatch(catchTriangulo);
                addActor(catchTriangulo);
            }
        };

        // Using the rifle here sets isExit, which scnPrincipal turns into the visible exit.
        scnZombie = new Scene(this,getLvlTexture("scnZombie.jpg"))
        {
            RegionActor regSangre;
            ActionButton btnSangre;
            @Override
            public void onCreateScene() {
                regSangre = new RegionActor(getLvlTexture("regSangre.jpg"),256f,140f,false);

                // A touch area built without a texture. With itemRifle selected, the rifle moves
                // to (425, 350) and regSangre is shown. Only after that ShowIn finishes is isExit
                // set and the button removed, so the step fires once.
                btnSangre = new ActionButton(300f,225f,250f)
                {
                    @Override
                    public void onTouchDown()
                    {
                        if(itemRifle.isSelected())
                        {
                            itemRifle.addAction(new MoveItemFromInventory(425f,350f){
                                @Override
                                public void onArrival()
                                {
                                    regSangre.addAction(new ShowIn(0.3f) {
                                        @Override
                                        public void onFinish()
                                        {
                                            isExit=true;
                                            btnSangre.remove();
                                        }
                                    });
                                }
                            });
                        }
                    }
                };
                addActor(regSangre);
                addActor(btnSangre);
            }
        };

        // Second hub to the right of scnPrincipal, showing progress made in scnBillar and
        // scnPimball.
        scnRigth = new Scene(this,getLvlTexture("scnRigth.jpg"))
        {
            AccessTo acsBillar,acsPimball,acsRocola,acsDardos;
            RegionActor regPimballRigth,reg1,reg2,reg3,reg4;

            @Override
            public void onCreateScene()
            {
                regPimballRigth = new RegionActor(getLvlTexture("regPimballRigth.jpg"),153f,309f,false);
                // reg1 to reg4 share one position and form a four-step display. reg1 is the only
                // one built with the true flag, and onEnterScene swaps in the next region as is1
                // to is3 arrive.
                reg1 = new RegionActor(getLvlTexture("reg1.jpg"),330f,202f,true);
                reg2 = new RegionActor(getLvlTexture("reg2.jpg"),330f,202f,false);
                reg3 = new RegionActor(getLvlTexture("reg3.jpg"),330f,202f,false);
                reg4 = new RegionActor(getLvlTexture("reg4.jpg"),330f,202f,false);

                addActor(reg1);
                addActor(reg2);
                addActor(reg3);
                addActor(reg4);
                addActor(regPimballRigth);
            }

            @Override
            public void linkToScenes()
            {
                acsBillar = new Scene.AccessTo(scnBillar,337f,140f,210f,140f,false);
                acsPimball = new Scene.AccessTo(scnPimball,150f,225f,120f,180f,false);
                acsRocola = new Scene.AccessTo(scnRocola,520f,215f,120f,180f,false);
                acsDardos = new Scene.AccessTo(scnDardos,25f,325f,130f,false);

                addActor(acsBillar);
                addActor(acsDardos);
                addActor(acsPimball);
                addActor(acsRocola);
                setLeftScene(scnPrincipal);
            }

            // Flags are checked in the order is1, is2, is3, so several steps done in scnBillar
            // before returning are all applied in one entry. Example: with is1 and is2 both true,
            // reg2 replaces reg1, then reg3 replaces reg2, leaving reg3 shown and both flags
            // cleared.
            @Override
            public void onEnterScene()
            {
                if(isPimball)
                {
                    regPimballRigth.setVisible(true);
                    isPimball=false;
                }
                if(is1)
                {
                    reg2.setVisible(true);
                    reg1.remove();
                    is1=false;
                }
                if(is2)
                {
                    reg3.setVisible(true);
                    reg2.remove();
                    is2=false;
                }
                if(is3)
                {
                    reg4.setVisible(true);
                    reg3.remove();
                    is3=false;
                }
            }
        };

        // Three-stage table: regDispersas gives way to regTrianguloBalls, then regAcomodadas, then
        // regCodBalls. The three swaps set is1, is2 and is3 in turn for scnRigth.
        scnBillar = new Scene(this,getLvlTexture("scnBillar.jpg")) {
            RegionActor regTrianguloBalls,regDispersas,regAcomodadas,regCodBalls;
            @Override
            public void onCreateScene() {
                // All four regions sit at x 128, and only regDispersas starts with the true flag.
                // Each stage shows the next region before removing the current one.
                regAcomodadas = new RegionActor(getLvlTexture("regAcomodadas.jpg"),128f,166f,false);
                regCodBalls = new RegionActor(getLvlTexture("regCodBalls.jpg"),128f,163f,false);
                regDispersas = new RegionActor(getLvlTexture("regDispersas.jpg"),128f,156f,true);
                regTrianguloBalls = new RegionActor(getLvlTexture("regTrianguloBalls.jpg"),128f,157f,false);

                regDispersas.addListener(new ClickListener()
                {
                    @Override
                    public boolean touchDown(InputEvent event, float x, float y, int pointer, int button)
                    {
                        // Without itemTriangulo selected, a touch does nothing beyond the default
                        // ClickListener handling, whose result is returned in either case.
                        if(itemTriangulo.isSelected())
                        {
                            itemTriangulo.addAction(new MoveItemFromInventory(330f,360f){
                                @Override
                                public void onArrival()
                                {
                                    regTrianguloBalls.addAction(new ShowIn(0.3f){
                                        @Override
                                        public void onFinish() {
                                            is1=true;
                                            regDispersas.remove();
                                        }
                                    });
                                }
                            });
                        }
                        return super.touchDown(event, x, y, pointer, button);
                    }
                });

                // Unlike the other two stages, this one needs no item: any touch on
                // regTrianguloBalls starts the ShowIn of regAcomodadas.
                regTrianguloBalls.addListener(new ClickListener()
                {
                    @Override
                    public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                        regAcomodadas.addAction(new ShowIn(0.3f){
                            @Override
                            public void onFinish() {
                                is2=true;
                                regTrianguloBalls.remove();
                            }
                        });
                        return super.touchDown(event, x, y, pointer, button);
                    }
                });

                regAcomodadas.addListener(new ClickListener()
                {
                    @Override
                    public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                        // The final stage needs itemTaco. The cue moves to (360, 360), regCodBalls
                        // is shown, and is3 is set as regAcomodadas is removed.
                        if(itemTaco.isSelected())
                        {
                            itemTaco.addAction(new MoveItemFromInventory(360f,360f){
                                @Override
                                public void onArrival() {
                                    regCodBalls.addAction(new ShowIn(0.3f) {
                                        @Override
                                        public void onFinish()
                                        {
                                            is3 = true;
                                            regAcomodadas.remove();
                                        }
                                    });
                                }
                            });
                        }
                        return super.touchDown(event, x, y, pointer, button);
                    }
                });

                addActor(regAcomodadas);
                addActor(regCodBalls);
                addActor(regDispersas);
                addActor(regTrianguloBalls);
            }
        };

        // Letter-and-digit code panel. The reveal button is visible only while the entry matches,
        // and pressing it shows the darts to catch.
        scnCodRocola = new Scene(this,getLvlTexture("scnCodRocola.jpg")) {
            RegionActor catchDardos;
            ActionButton btnSacarDardos;
            Password passRocola;
            Label.LabelStyle styPass;

            @Override
            public void onCreateScene()
            {
                catchDardos = new RegionActor(getLvlTexture("catchDardos.jpg"),255f,140f,false);
                itemDardos.setRegionToCatch(catchDardos);
                // Pressing it runs ShowIn on catchDardos, then removes both the panel and this
                // button, which fixes the solved state.
                btnSacarDardos = new ActionButton(getLvlTexture("regOn.jpg"),535f,140f)
                {
                    @Override
                    public void onTouchDown()
                    {
                        catchDardos.addAction(new ShowIn(0.3f) {
                            @Override
                            public void onFinish()
                            {
                                passRocola.remove();
                                btnSacarDardos.remove();
                            }
                        });
                    }
                };
                btnSacarDardos.setVisible(false);
                styPass = new Label.LabelStyle(getFont("stroke.fnt"),Color.GREEN);

                passRocola = new Password(styPass,1f)
                {
                    Password.Code cod1,cod2,cod3,cod4;
                    @Override
                    public void toCreatePassword() {
                        // These wheels get an explicit set of 26 capital letters and 10 digits.
                        // The numeric panels use Code's two-argument constructor instead.
                        cod1 = new Password.Code(215,250,"ABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789");
                        cod2 = new Password.Code(345, 250, "ABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789");
                        cod3 = new Password.Code(442, 250, "ABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789");
                        cod4 = new Password.Code(572,250,"ABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789");
                        addCodeToPass(cod1);
                        addCodeToPass(cod2);
                        addCodeToPass(cod3);
                        addCodeToPass(cod4);
                    }

                    @Override
                    public void onChangeCode() {
                        // Visibility follows every change, so the button disappears again if a
                        // wheel is moved off the matching code before the button is pressed.
                        btnSacarDardos.setVisible(getPassword().equals("2013"));
                    }
                };
                addActor(passRocola);
                addActor(catchDardos);
                addActor(btnSacarDardos);
            }
        };

        // Placing the darts from scnCodRocola here shows regDardosPuestos. This step sets none of
        // the level's flags.
        scnDardos = new Scene(this,getLvlTexture("scnDardos.jpg"))
        {
            RegionActor regDardosPuestos;
            ActionButton btnDardos;
            @Override
            public void onCreateScene()
            {
               regDardosPuestos = new RegionActor(getLvlTexture("regDardosPuestos.jpg"),309f,152f,false);
                // A touch area built without a texture. With itemDardos selected, the darts move
                // to (440, 340), regDardosPuestos is shown and the button is removed, so it cannot
                // fire twice.
                btnDardos = new ActionButton(275f,190f,300f)
                {
                    @Override
                    public void onTouchDown()
                    {
                        if(itemDardos.isSelected())
                        {
                            itemDardos.addAction(new MoveItemFromInventory(440f,340f){
                                @Override
                                public void onArrival()
                                {
                                    regDardosPuestos.addAction(new ShowIn(0.3f) {
                                        @Override
                                        public void onFinish()
                                        {
                                            btnDardos.remove();
                                        }
                                    });
                                }
                            });
                        }
                    }
                };
               addActor(regDardosPuestos);
               addActor(btnDardos);
            }
        };

        // Putting in the coins from scnCajero turns the machine on, tells scnRigth through
        // isPimball, and shows the hidden link to scnScreen.
        scnPimball = new Scene(this,getLvlTexture("scnPimball.jpg")) {
            ActionButton btnPonerMonedas;
            RegionActor regPimballOn;
           AccessTo acsScreen;

            @Override
            public void onCreateScene() {
                regPimballOn = new RegionActor(getLvlTexture("regPimballOn.jpg"),352f,326f,false);
                btnPonerMonedas = new ActionButton(305f,145f,140f)
                {
                    @Override
                    public void onTouchDown()
                    {
                        if(itemMonedas.isSelected())
                        {
                            itemMonedas.addAction(new MoveItemFromInventory(400f,230f){
                                @Override
                                public void onArrival()
                                {
                                    regPimballOn.addAction(new ShowIn(0.3f) {
                                        @Override
                                        public void onFinish()
                                        {
                                            // All three effects happen only after ShowIn on
                                            // regPimballOn finishes. acsScreen exists by then
                                            // because linkScenes runs inside createLevel.
                                            isPimball=true;
                                            acsScreen.setVisible(true);
                                            btnPonerMonedas.remove();
                                        }
                                    });
                                }
                            });
                        }
                    }
                };
                addActor(btnPonerMonedas);
                addActor(regPimballOn);
            }

            @Override
            public void linkToScenes() {
                // Hidden until the coins are used. btnPonerMonedas' callback is the only code that
                // makes it visible.
                acsScreen = new Scene.AccessTo(scnScreen,345f,310f,140f,false);
                acsScreen.setVisible(false);
                addActor(acsScreen);
            }
        };

        // Contains only the link to the code panel in scnCodRocola.
        scnRocola = new Scene(this,getLvlTexture("scnRocola.jpg")) {
            AccessTo acsCodRocola;

            @Override
            public void linkToScenes() {
                acsCodRocola = new Scene.AccessTo(scnCodRocola,340f,230f,150f,false);
                addActor(acsCodRocola);
            }
        };

        // End of the pinball branch. It shows regScreenOn and has no links or flags of its own.
        scnScreen = new Scene(this,getLvlTexture("scnScreen.jpg"))
        {
            RegionActor regScreenOn;

            @Override
            public void onCreateScene()
            {
              regScreenOn = new RegionActor(getLvlTexture("regScreenOn.jpg"),123f,158f,true);
                addActor(regScreenOn);
            }
        };

        addScene(scnPrincipal);
        addScene(scnBox);
        addScene(scnCajero);
        addScene(scnCodBox);
        addScene(scnCodCajero);
        addScene(scnCodLlave);
        addScene(scnLlave);
        addScene(scnRifle);
        addScene(scnTaco);
        addScene(scnTriangulo);
        addScene(scnZombie);
        addScene(scnRigth);
        addScene(scnBillar);
        addScene(scnCodRocola);
        addScene(scnDardos);
        addScene(scnPimball);
        addScene(scnRocola);
        addScene(scnScreen);
    }

    /**
     * Calls linkToScenes on the seven scenes that override it; the other eleven do not. It must
     * run after addScenes, since each call reads scene fields assigned there.
     */
    @Override
    public void linkScenes() {
        scnPrincipal.linkToScenes();
        scnBox.linkToScenes();
        scnCajero.linkToScenes();
        scnLlave.linkToScenes();
        scnRigth.linkToScenes();
        scnPimball.linkToScenes();
        scnRocola.linkToScenes();
    }
}

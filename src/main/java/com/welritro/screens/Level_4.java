/*
 * Builds a point-and-click puzzle level of sixteen linked scenes, where progress in one scene
 * changes what another scene shows. loadLevelResources queues every texture, the item atlas and
 * the code font. createLevel then clears the progress flags, creates the items, builds the scenes
 * and wires their navigation links, in that order. Scenes talk to each other only through the
 * shared boolean fields and the item objects: a puzzle solved in one scene sets a flag, and
 * another scene reads it in onEnterScene. The chain runs from the picture code, through the box,
 * pole, fountain switches and key, to the exit door.
 */
package com.welritro.screens;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.DragListener;
import com.welritro.MyGame;
import com.welritro.actions.MoveItemFromInventory;
import com.welritro.actions.MoveReturningItem;
import com.welritro.actions.ShowIn;
import com.welritro.actors.Item;
import com.welritro.actors.RegionActor;
import com.welritro.actors.Scene;
import com.welritro.actors.specialactors.ActionButton;
import com.welritro.actors.specialactors.PanelState;
import com.welritro.actors.specialactors.Password;
import com.welritro.actors.specialactors.Recta;
import com.welritro.actors.specialactors.RegionState;

/**
 * Level screen that supplies its content through the CreatingLevel callbacks; the base class owns
 * asset loading, scene switching and the inventory.
 */
public class Level_4 extends ScreenLevel implements ScreenLevel.CreatingLevel {

    public Level_4(MyGame game) {
        super(game);
    }

    /**
     * One field per scene, so that scene callbacks can point at each other; every one is assigned
     * in addScenes before linkScenes runs.
     */
    private Scene scnPrincipal,scnCaja,scnCod1,scnFCod1,scnFCod2,scnFCod3,scnFuente,scnFuenteCodes,scnPistola,
            scnPuerta,scnRigth,scnBala,scnBarril,scnCuadro,scnCuchillo,scnTanque;

    /**
     * itemArma and itemPistola are built from the same atlas region, and only itemPistola,
     * itemBala, itemCuchillo, itemLlave and itemPalo get a catch region below.
     */
    private Item itemPistola, itemArma, itemBala, itemCuchillo, itemLlave, itemPalo;

    /**
     * Progress flags shared across scenes: solver callbacks write them and onEnterScene handlers
     * read them. createLevel resets all eight to false, so a rebuilt level starts from scratch.
     */
    private boolean isPal2, isFCod1, isFCod2, isFCod3, isExit, isCuadro, isCod1, isBarril;

    /**
     * Queues every asset the level uses. Texture file names passed later to getLvlTexture must
     * match these paths exactly, including the spelling "scnChuchillo.jpg" that scnCuchillo asks
     * for.
     */
    @Override
    public void loadLevelResources() {

        loadAsset("gfx/levels/level4/scnPrincipal.jpg",Texture.class);
        loadAsset("gfx/levels/level4/scnCaja.jpg",Texture.class);
        loadAsset("gfx/levels/level4/scnCod1.jpg",Texture.class);
        loadAsset("gfx/levels/level4/scnFCod1.jpg",Texture.class);
        loadAsset("gfx/levels/level4/scnFCod2.jpg",Texture.class);
        loadAsset("gfx/levels/level4/scnFCod3.jpg",Texture.class);
        loadAsset("gfx/levels/level4/scnFuente.jpg",Texture.class);
        loadAsset("gfx/levels/level4/scnFuenteCodes.jpg",Texture.class);
        loadAsset("gfx/levels/level4/scnPistola.jpg",Texture.class);
        loadAsset("gfx/levels/level4/scnPuerta.jpg",Texture.class);
        loadAsset("gfx/levels/level4/scnRigth.jpg",Texture.class);
        loadAsset("gfx/levels/level4/scnBala.jpg",Texture.class);
        loadAsset("gfx/levels/level4/scnBarril.jpg",Texture.class);
        loadAsset("gfx/levels/level4/scnCuadro.jpg",Texture.class);
        loadAsset("gfx/levels/level4/scnChuchillo.jpg",Texture.class);
        loadAsset("gfx/levels/level4/scnTanque.jpg",Texture.class);

        // Overlay textures revealed on top of scene backgrounds once an action succeeds.
        loadAsset("gfx/levels/level4/regAbajo.png",Texture.class);
        loadAsset("gfx/levels/level4/regArriba.png",Texture.class);
        loadAsset("gfx/levels/level4/regBig.png",Texture.class);
        loadAsset("gfx/levels/level4/regExit.jpg",Texture.class);
        loadAsset("gfx/levels/level4/regFuenteOpen.jpg",Texture.class);
        loadAsset("gfx/levels/level4/regLlavePuesta.jpg",Texture.class);
        loadAsset("gfx/levels/level4/regMediano.png",Texture.class);
        loadAsset("gfx/levels/level4/regMoveCaja.jpg",Texture.class);
        loadAsset("gfx/levels/level4/regOpenPistola.jpg",Texture.class);
        loadAsset("gfx/levels/level4/regPalo.jpg",Texture.class);
        loadAsset("gfx/levels/level4/reg1.jpg",Texture.class);
        loadAsset("gfx/levels/level4/reg2.jpg",Texture.class);
        loadAsset("gfx/levels/level4/reg3.jpg",Texture.class);
        loadAsset("gfx/levels/level4/reg4.jpg",Texture.class);
        loadAsset("gfx/levels/level4/reg5.jpg",Texture.class);

        // Six digit images, one per button in scnFCod2, which picks them by index as "num" + (i +
        // 1) + ".png".
        loadAsset("gfx/levels/level4/num1.png",Texture.class);
        loadAsset("gfx/levels/level4/num2.png",Texture.class);
        loadAsset("gfx/levels/level4/num3.png",Texture.class);
        loadAsset("gfx/levels/level4/num4.png",Texture.class);
        loadAsset("gfx/levels/level4/num5.png",Texture.class);
        loadAsset("gfx/levels/level4/num6.png",Texture.class);

        loadAsset("gfx/levels/level4/isFBig.png",Texture.class);
        loadAsset("gfx/levels/level4/isFSmall.png",Texture.class);
        loadAsset("gfx/levels/level4/isOn1.jpg",Texture.class);
        loadAsset("gfx/levels/level4/isOn2.jpg",Texture.class);
        loadAsset("gfx/levels/level4/isOn3.png",Texture.class);
        loadAsset("gfx/levels/level4/isCorrect2.jpg",Texture.class);
        loadAsset("gfx/levels/level4/isFalse2.jpg",Texture.class);
        loadAsset("gfx/levels/level4/isLlave.png",Texture.class);
        loadAsset("gfx/levels/level4/isPalo.png",Texture.class);
        loadAsset("gfx/levels/level4/regCodBarril.jpg",Texture.class);
        loadAsset("gfx/levels/level4/regCodTanque.jpg",Texture.class);
        loadAsset("gfx/levels/level4/regCuadro.jpg",Texture.class);
        loadAsset("gfx/levels/level4/regMoveCuchillo.jpg",Texture.class);

        // Textures for the spots where the player picks up an item; each is tied to its Item with
        // setRegionToCatch.
        loadAsset("gfx/levels/level4/catchBala.jpg",Texture.class);
        loadAsset("gfx/levels/level4/catchCuchillo.jpg",Texture.class);
        loadAsset("gfx/levels/level4/catchLlave.jpg",Texture.class);
        loadAsset("gfx/levels/level4/catchPalo.jpg",Texture.class);
        loadAsset("gfx/levels/level4/catchPistola.jpg",Texture.class);

        // Item icons come from this atlas, and codefont.fnt is read by the scnCuadro password
        // labels.
        loadAsset("gfx/levels/level4/items.atlas",TextureAtlas.class);
        loadAsset("fnt/codefont.fnt", BitmapFont.class);
    }

    /**
     * Builds the level in a fixed order. The atlas regions must be registered before addItems
     * looks them up by name. Items must exist before the scene callbacks use them. All scenes must
     * be assigned before linkScenes, because early scenes link to later ones.
     */
    @Override
    public void createLevel() {
        addAtlasRegions(getAsset("gfx/levels/level4/items.atlas",TextureAtlas.class));

        // All flags are reset here rather than at declaration, so every puzzle starts unsolved
        // each time the level is created.
        isPal2 = false;
        isFCod3 = false;
        isFCod2 = false;
        isFCod1 = false;
        isExit  = false;
        isCuadro = false;
        isCod1 = false;
        isBarril = false;

        addItems();
        addScenes();
        // Linking runs last: scnPrincipal's links refer to scnCaja and other scenes that addScenes
        // assigns after scnPrincipal, so linking earlier would hand AccessTo null targets.
        linkScenes();

        // The player enters the level in the main room.
        setActualScene(scnPrincipal);
    }

    /**
     * Creates the level's six items and registers them with the screen's item list.
     */
    @Override
    public void addItems() {

        itemArma = new Item(this,getAtlasRegion("itemPistola"));
        itemBala = new Item(this,getAtlasRegion("itemBala"));
        itemCuchillo = new Item(this,getAtlasRegion("itemCuchillo"));
        itemLlave = new Item(this,getAtlasRegion("itemLlave"));
        itemPalo = new Item(this,getAtlasRegion("itemPalo"));
        itemPistola = new Item(this,getAtlasRegion("itemPistola"));
        // Pairs the pistol and the bullet symmetrically. Each names the other plus itemArma, which
        // has no catch region anywhere in this file and appears only as the third argument of both
        // calls.
        itemPistola.setToFusion(itemBala,itemArma);
        itemBala.setToFusion(itemPistola,itemArma);

        addItem(itemArma);
        addItem(itemBala);
        addItem(itemCuchillo);
        addItem(itemLlave);
        addItem(itemPalo);
        addItem(itemPistola);

    }

    /**
     * Creates every scene as an anonymous Scene subclass, then registers them all at the end. Each
     * subclass keeps its own widgets as fields and reads or writes the level flags from its
     * callbacks.
     */
    @Override
    public void addScenes() {

        // Main room: hotspots lead to the box, pistol, door and fountain, a right-hand link goes
        // to scnRigth, and the exit appears once the key is in the door.
        scnPrincipal = new Scene(this,getLvlTexture("scnPrincipal.jpg")) {

            AccessTo acsFuente;
            AccessTo acsCaja;
            AccessTo acsPistola;
            AccessTo acsPuerta;

            ActionButton regExit;

            @Override
            public void onCreateScene() {

                // Exit hotspot that ends the level; it starts hidden and onEnterScene shows it
                // only after isExit is set.
                regExit = new ActionButton(getLvlTexture("regExit.jpg"),324,212) {
                    @Override
                    public void onTouchDown() {
                        goToNextLevel();
                    }
                };
                regExit.setVisible(false);
                addActor(regExit);

            }

            // Runs from linkScenes, after all scene fields are assigned.
            @Override
            public void linkToScenes() {

                acsCaja = new AccessTo(scnCaja, 615, 165, 160, false);
                acsPistola = new AccessTo(scnPistola, 120, 320, 140, false);
                acsPuerta = new AccessTo(scnPuerta, 360, 260, 140, false);
                acsFuente = new AccessTo(scnFuente, 25, 140, 100, 300, false);

                addActor(acsCaja);
                addActor(acsFuente);
                addActor(acsPistola);
                addActor(acsPuerta);

                // Pairs with scnRigth's setLeftScene(scnPrincipal), so the two rooms link to each
                // other in both directions.
                setRigthScene(scnRigth);

            }

            // Rechecked on every entry. Once the key is in the door, the door hotspot is hidden
            // and the exit button takes its place over the same area.
            @Override
            public void onEnterScene() {
                regExit.setVisible(isExit);
                acsPuerta.setVisible(!isExit);
            }

        };



        // Box scene. When the picture code is solved, the box can be moved, which reveals a slot.
        // The player then has to apply itemArma six times in a row, on btn1 and then reg1 to reg5.
        // The last step uses up the item and uncovers the pole to pick up.
        scnCaja = new Scene(this,getLvlTexture("scnCaja.jpg")) {

            ActionButton btn1, reg1, reg2, reg3, reg4, reg5, btnMoveBox;

            RegionActor regMoveCaja, catchPalo, regPalo;

            @Override
            public void onCreateScene() {

                // Picture of the moved box, shown by btnMoveBox's ShowIn.
                regMoveCaja = new RegionActor(getLvlTexture("regMoveCaja.jpg"),421,140,false);

                // Pick-up spot for itemPalo, only revealed by the last reg5 step.
                catchPalo = new RegionActor(getLvlTexture("catchPalo.jpg"),531,380,false);
                itemPalo.setRegionToCatch(catchPalo);

                regPalo = new RegionActor(getLvlTexture("regPalo.jpg"),422,331,false);

                // Touch area that moves the box. onEnterScene keeps it hidden until isCuadro is
                // true.
                btnMoveBox = new ActionButton(380,225,300) {
                    @Override
                    public void onTouchDown() {

                        // Waiting for ShowIn to finish before showing btn1 and removing the button
                        // stops the next step from appearing mid-animation and blocks a second
                        // tap.
                        regMoveCaja.addAction(new ShowIn(0.3f){
                            @Override
                            public void onFinish() {
                                btn1.setVisible(true);
                                btnMoveBox.remove();
                            }
                        });

                    }
                };


                // Each of reg1 to reg4 follows one pattern. A tap does something only while
                // itemArma is selected. The item flies to (600,430) with MoveReturningItem, and on
                // arrival the next stage fades in and the current one removes itself.
                reg1 = new ActionButton(getLvlTexture("reg1.jpg"),525,378) {
                    @Override
                    public void onTouchDown() {
                        if (itemArma.isSelected()) {
                            itemArma.addAction(new MoveReturningItem(600, 430) {
                                @Override
                                public void onArrival() {
                                    reg2.addAction(new ShowIn(0.3f) {
                                        @Override
                                        public void onFinish() {
                                            reg1.remove();
                                        }
                                    });
                                }
                            });
                        }
                    }
                };


                reg2 = new ActionButton(getLvlTexture("reg2.jpg"),524,378) {
                    @Override
                    public void onTouchDown() {
                        if (itemArma.isSelected()) {
                            itemArma.addAction(new MoveReturningItem(600, 430) {
                                @Override
                                public void onArrival() {
                                    reg3.addAction(new ShowIn(0.3f) {
                                        @Override
                                        public void onFinish() {
                                            reg2.remove();
                                        }
                                    });
                                }
                            });
                        }
                    }
                };


                reg3 = new ActionButton(getLvlTexture("reg3.jpg"),524,378) {
                    @Override
                    public void onTouchDown() {
                        if (itemArma.isSelected()) {
                            itemArma.addAction(new MoveReturningItem(600, 430) {
                                @Override
                                public void onArrival() {
                                    reg4.addAction(new ShowIn(0.3f) {
                                        @Override
                                        public void onFinish() {
                                            reg3.remove();
                                        }
                                    });
                                }
                            });
                        }
                    }
                };


                reg4 = new ActionButton(getLvlTexture("reg4.jpg"),524,379) {
                    @Override
                    public void onTouchDown() {
                        if (itemArma.isSelected()) {
                            itemArma.addAction(new MoveReturningItem(600, 430) {
                                @Override
                                public void onArrival() {
                                    reg5.addAction(new ShowIn(0.3f) {
                                        @Override
                                        public void onFinish() {
                                            reg4.remove();
                                        }
                                    });
                                }
                            });
                        }
                    }
                };


                // Last stage. It uses MoveItemFromInventory instead of MoveReturningItem, and on
                // arrival reveals both the pole picture and its catch spot.
                reg5 = new ActionButton(getLvlTexture("reg5.jpg"),524,379) {
                    @Override
                    public void onTouchDown() {
                        if (itemArma.isSelected()){
                            itemArma.addAction(new MoveItemFromInventory(600,430) {
                                @Override
                                public void onArrival() {
                                    regPalo.addAction(new ShowIn(0.3f));
                                    // Only catchPalo's fade removes reg5. Both fades last 0.3
                                    // seconds, so they end together.
                                    catchPalo.addAction(new ShowIn(0.3f){
                                        @Override
                                        public void onFinish() {
                                            reg5.remove();
                                        }
                                    });
                                }
                            });
                        }
                    }
                };


                // First stage of the chain. It becomes visible only after the box is moved, and
                // its arrival reveals reg1.
                btn1 = new ActionButton(510,365,170) {
                    @Override
                    public void onTouchDown() {
                        if (itemArma.isSelected()){
                            itemArma.addAction(new MoveReturningItem(600,430) {
                                @Override
                                public void onArrival() {
                                    reg1.addAction(new ShowIn(0.3f){
                                        @Override
                                        public void onFinish() {
                                            btn1.remove();
                                        }
                                    });
                                }
                            });
                        }
                    }
                };

                // Every stage starts hidden, and each becomes visible only through the previous
                // stage's ShowIn, which forces the order btn1, reg1, ..., reg5.
                reg1.setVisible(false);
                reg2.setVisible(false);
                reg3.setVisible(false);
                reg4.setVisible(false);
                reg5.setVisible(false);
                btn1.setVisible(false);

                addActor(btnMoveBox);
                addActor(regMoveCaja);
                addActor(btn1);
                addActor(reg1);
                addActor(reg2);
                addActor(reg3);
                addActor(reg4);
                addActor(reg5);
                addActor(regPalo);
                addActor(catchPalo);

            }

            // Called on each entry, so the box button appears as soon as the picture password has
            // been entered in scnCuadro.
            @Override
            public void onEnterScene() {
                btnMoveBox.setVisible(isCuadro);
            }
        };


        // Code panel reached from the fountain. Its solved state is copied into isCod1 on every
        // touch, which scnFuente reads when the player enters it.
        scnCod1 = new Scene(this,getLvlTexture("scnCod1.jpg")) {

            PanelState panel;

            @Override
            public void onCreateScene() {

                panel = new PanelState() {
                    @Override
                    public void toCreateMolde() {
                        // The mold holds three regions: regMediano.png at (271,338), regBig.png,
                        // and one added by the no-argument addRegion.
                        RegionState molde = new RegionState(getLvlTexture("regMediano.png"),271,338);
                        molde.addRegion(getLvlTexture("regBig.png"));
                        molde.addRegion();

                        setMolde(molde);

                        // Five panel positions in a row at y 298; the last argument is the same 2
                        // for each.
                        addState(136,298,2);
                        addState(257,298,2);
                        addState(373,298,2);
                        addState(495,298,2);
                        addState(613,298,2);

                        // Five-character code, one character per addState call above;
                        // setOrder(true) is passed with it.
                        setPassword("02102");
                        setOrder(true);
                    }

                    // isCod1 is overwritten on each touch, so it reflects only the panel's current
                    // state.
                    @Override
                    public void onTouch() {
                        isCod1 = isCorrecto();
                    }

                };
                addActor(panel);

            }
        };


        // First fountain switch panel: three levers, each shown by one of two buttons (down or
        // up). The middle lever is missing until the pole is placed, and the puzzle is solved when
        // all three are up.
        scnFCod1 = new Scene(this,getLvlTexture("scnFCod1.jpg")) {

            RegionActor isOn1;
            ActionButton regAbajo[];
            ActionButton regArriba[];
            ActionButton btnPonerAbajo;

            @Override
            public void onCreateScene() {

                // Light shown only while isFCod1 holds.
                isOn1 = new RegionActor(getLvlTexture("isOn1.jpg"),577,305,false);

                regArriba = new ActionButton[3];
                regAbajo = new ActionButton[3];


                // For each index exactly one of regAbajo[k] and regArriba[k] is visible: a tap
                // hides the tapped button and shows its partner, then rechecks the solution.
                for (int i = 0; i < 3 ; i++) {
                    // The loop variable changes each pass and cannot be captured by the anonymous
                    // classes, so k holds this pass's index.
                    final int k = i;
                    regAbajo[i] = new ActionButton(getLvlTexture("regAbajo.png"),165,325) {
                        @Override
                        public void onTouchDown() {
                            regArriba[k].setVisible(true);
                            regAbajo[k].setVisible(false);

                            isFcod1();
                        }
                    };


                    regArriba[i] = new ActionButton(getLvlTexture("regArriba.png"),265,325) {
                        @Override
                        public void onTouchDown() {
                            regAbajo[k].setVisible(true);
                            regArriba[k].setVisible(false);

                            isFcod1();

                        }
                    };

                    regArriba[i].setVisible(false);

                    addActor(regAbajo[i]);
                    addActor(regArriba[i]);
                }

                // Hides the middle lever: regArriba[1] is already hidden by the loop, so neither
                // state of lever 1 shows until btnPonerAbajo reveals regAbajo[1].
                regAbajo[1].setVisible(false);

                // Final positions replace the ones given in the constructors; each down button
                // sits at y 142 and its up partner at y 325, about 141 units apart in x from the
                // next lever.
                regAbajo[0].setPosition(190,142);
                regArriba[0].setPosition(191,325);
                regAbajo[1].setPosition(332,142);
                regArriba[1].setPosition(333,325);
                regAbajo[2].setPosition(473,142);
                regArriba[2].setPosition(474,325);


                // Slot for the pole; it works only while itemPalo is selected, and uses the item
                // up.
                btnPonerAbajo = new ActionButton(270,170,200) {
                    @Override
                    public void onTouchDown() {

                        if (itemPalo.isSelected()){
                            itemPalo.addAction(new MoveItemFromInventory(370,270) {
                                @Override
                                public void onArrival() {
                                    regAbajo[1].addAction(new ShowIn(0.2f){
                                        @Override
                                        public void onFinish() {
                                            // isPal2 only controls the pole marker in
                                            // scnFuenteCodes; the lever itself is unlocked by
                                            // showing regAbajo[1].
                                            isPal2 = true;
                                            btnPonerAbajo.remove();
                                        }
                                    });
                                }
                            });
                        }
                    }
                };


                addActor(btnPonerAbajo);
                addActor(isOn1);

            }

            // Solved only when every down button is hidden and every up button is shown. Until the
            // pole is placed, regArriba[1] cannot be made visible, so the check fails.
            void isFcod1(){
                isFCod1 = !regAbajo[0].isVisible() &&
                          !regAbajo[1].isVisible() &&
                          !regAbajo[2].isVisible() &&
                           regArriba[0].isVisible() &&
                           regArriba[1].isVisible() &&
                           regArriba[2].isVisible();
                isOn1.setVisible(isFCod1);
            }

        };

        // Second fountain panel: six digit buttons, each toggling between a low and a raised row.
        // The puzzle is solved when exactly buttons 0, 3 and 5 are raised.
        scnFCod2 = new Scene(this,getLvlTexture("scnFCod2.jpg")) {

            ActionButton num[];
            RegionActor isOn2;
            int nextX;
            @Override
            public void onCreateScene() {

                // Buttons are laid out 108 units apart starting at x 90, so they land at 90, 198,
                // 306, 414, 522 and 630.
                nextX = 90;
                num = new ActionButton[6];
                isOn2 = new RegionActor(getLvlTexture("isOn2.jpg"),345,461,false);
                addActor(isOn2);

                for (int i = 0; i < num.length;i ++){

                    final int k = i;

                    num[i] = new ActionButton(getLvlTexture("num"+(i+1)+".png"),nextX,260) {
                        @Override
                        public void onTouchDown() {
                            // Two-state toggle: a tap raises the button by 95. From 260 it goes to
                            // 355. From 355 it would go to 450, which is over 355, so it drops
                            // back to 260.
                            num[k].setPosition(num[k].getX(),num[k].getY()+95);
                            if (num[k].getY() > 355 ){
                                num[k].setPosition(num[k].getX(),260);
                            }
                            isFcod2();
                        }
                    };
                    nextX+=108;
                    addActor(num[i]);

                }

            }
            // The exact float comparisons hold because y is only ever set to 260 or 260 + 95.
            void isFcod2(){

                isFCod2 = num[0].getY() == 355 &&
                          num[1].getY() == 260 &&
                          num[2].getY() == 260 &&
                          num[3].getY() == 355 &&
                          num[4].getY() == 260 &&
                          num[5].getY() == 355;

                isOn2.setVisible(isFCod2);
            }
        };

        // Third fountain panel: two keys are dragged along wires. The first follows a straight
        // line, the second a bent path. Dragging too far from the wire sends the key back to its
        // start. Each key that reaches x 670 turns on its light.
        scnFCod3 = new Scene(this,getLvlTexture("scnFCod3.jpg")) {

            RegionActor regArgolla1, regArgolla2;
            RegionActor isOn3_1, isOn3_2;
            Recta recta1;
            Recta rectas2[];

            @Override
            public void onCreateScene() {

                isOn3_1 = new RegionActor(getLvlTexture("isOn3.png"), 714,426, false);
                isOn3_2 = new RegionActor(getLvlTexture("isOn3.png"), 714, 220, false);

                // Straight wire for the first key, from (51,440) to (680,440).
                recta1 = new Recta(51,440,680,440);

                // Eighteen segments joined end to end, each starting where the previous one ends,
                // running from (48,235) to (697,248).
                rectas2 = new Recta[]{
                        new Recta(48,235,114,204),
                        new Recta(114,204,200,193),
                        new Recta(200,193,244,200),
                        new Recta(244,200,300,223),
                        new Recta(300,223,399,288),
                        new Recta(399,288,431,297),
                        new Recta(431,297,459,291),
                        new Recta(459,291,470,271),
                        new Recta(470,271,462,216),
                        new Recta(462,216,473,194),
                        new Recta(473,194,497,187),
                        new Recta(497,187,532,192),
                        new Recta(532,192,549,202),
                        new Recta(549,202,560,228),
                        new Recta(560,228,584,252),
                        new Recta(584,252,603,261),
                        new Recta(603,261,648,266),
                        new Recta(648,266,697,248),
                };

                // Draggable key for the upper wire, starting at (26,380).
                regArgolla1 = new RegionActor(getLvlTexture("isLlave.png"),26,380,true);
                regArgolla1.addListener(new DragListener() {
                    @Override
                    public void touchDragged(InputEvent event, float x, float y, int pointer) {
                        // x and y are the touch point inside the actor, so subtracting half the
                        // width and height moves the actor so that its center sits under the
                        // finger.
                        regArgolla1.setPosition(regArgolla1.getX()+x -regArgolla1.getWidth()/2,regArgolla1.getY()+y-regArgolla1.getHeight()/2);

                        boolean cerca = false;

                        // The check point is taken from the position already updated above, with
                        // the touch offset added again.
                        float xc = regArgolla1.getX()+x;
                        float yc = regArgolla1.getY()+y;
                        if (recta1.distancia_punto_segmento(xc,yc)<=20) cerca = true;

                        // Going off the wire resets the key to its start and cancels touch focus,
                        // which ends the current drag.
                        if (!cerca){
                            regArgolla1.setPosition(26,380);
                            cancelTouchFocus();
                        }

                        // Reaching x 670 lights the first lamp. The lamp is never hidden again, so
                        // this half stays solved even if the key is later reset.
                        if (regArgolla1.getX()+x >= 670){
                            isOn3_1.setVisible(true);
                            isFcod3();

                        }

                        // Lets DragListener keep its own drag tracking after the custom handling.
                        super.touchDragged(event, x, y, pointer);
                    }

                });
                
                // Key for the bent wire, starting at (26,165). It has a wider tolerance of 30 and
                // a 10-unit downward shift when centered.
                regArgolla2 = new RegionActor(getLvlTexture("isLlave.png"),26,165,true);
                regArgolla2.addListener(new DragListener() {
                    @Override
                    public void touchDragged(InputEvent event, float x, float y, int pointer) {
                        regArgolla2.setPosition(regArgolla2.getX()+x-regArgolla2.getWidth()/2,regArgolla2.getY()+y-regArgolla2.getHeight()/2 -10);

                        System.out.println();
                        boolean cerca = false;

                        // The key counts as on the wire if it is within tolerance of any one
                        // segment; the loop stops at the first match.
                        for (int i = 0; i <rectas2.length ; i++) {

                            float xc = regArgolla2.getX()+x;
                            float yc = regArgolla2.getY()+y;
                            if (rectas2 [i].distancia_punto_segmento(xc,yc)<=30){
                                cerca = true;
                                break;
                            }
                        }

                        if (!cerca){
                            regArgolla2.setPosition(26,165);
                            cancelTouchFocus();
                        }

                        // Same finish line as the first key, at x 670.
                        if (regArgolla2.getX()+x >= 670){
                            isOn3_2.setVisible(true);
                            isFcod3();
                        }
                        super.touchDragged(event, x, y, pointer);
                    }
                });

                addActor(regArgolla1);
                addActor(regArgolla2);
                addActor(isOn3_1);
                addActor(isOn3_2);


            }

            // True only when both lamps are lit; nothing in this scene hides them once shown.
            void isFcod3(){
                isFCod3 = isOn3_1.isVisible() && isOn3_2.isVisible();
            }
        };

        // Fountain close-up. Before the code panel is solved, the hotspot leads to scnCod1. After
        // that, the fountain shows as open and the same hotspot leads to scnFuenteCodes.
        scnFuente = new Scene(this,getLvlTexture("scnFuente.jpg")) {

            RegionActor regFuenteOpen;
            AccessTo acsCod1, acsFuenteCodes;

            @Override
            public void onCreateScene() {

                regFuenteOpen = new RegionActor(getLvlTexture("regFuenteOpen.jpg"),266,140,false);
                addActor(regFuenteOpen);

            }

            @Override
            public void linkToScenes() {

                // Both hotspots use the same position and size, so the swap in onEnterScene
                // replaces one with the other under the player's finger.
                acsCod1 = new AccessTo(scnCod1,210,235,300,false);
                acsFuenteCodes = new AccessTo(scnFuenteCodes,210,235,300,false);
                acsFuenteCodes.setVisible(false);

                addActor(acsCod1);
                addActor(acsFuenteCodes);

            }

            @Override
            public void onEnterScene() {
                // The swap happens only on entry, so solving scnCod1 takes effect when the player
                // comes back to this scene.
                if (isCod1){
                    acsFuenteCodes.setVisible(true);
                    regFuenteOpen.setVisible(true);
                    acsCod1.remove();
                }
            }
        };

        // Fountain code board. It links to the three switch panels, shows a marker for each solved
        // one, and shows the key once all three are solved.
        scnFuenteCodes = new Scene(this,getLvlTexture("scnFuenteCodes.jpg")){

            AccessTo acsFCod1, acsFCod2, acsFCod3;
            RegionActor isFBig1, isFBig2, isFSmall1,isFSmall2, isCorrect2, isFalse2, catchLlave;
            RegionActor isPalo1, isPalo2, isPalo3;

            @Override
            public void onCreateScene() {

                // isCorrect2 and isFalse2 share one position; onEnterScene shows exactly one of
                // them depending on isFCod2.
                isCorrect2 = new RegionActor(getLvlTexture("isCorrect2.jpg"),338,312,false);
                isFalse2 = new RegionActor(getLvlTexture("isFalse2.jpg"),338,312,true);

                catchLlave = new RegionActor(getLvlTexture("catchLlave.jpg"),397,278,false);
                // itemLlave is picked up from this spot, which stays hidden until all three panels
                // are solved.
                itemLlave.setRegionToCatch(catchLlave);

                isFBig1 = new RegionActor(getLvlTexture("isFBig.png"),458,441,false);
                isFBig2 = new RegionActor(getLvlTexture("isFBig.png"),400,370,false);
                isFSmall1 = new RegionActor(getLvlTexture("isFSmall.png"),484,240,false);
                isFSmall2 = new RegionActor(getLvlTexture("isFSmall.png"),484,192,false);

                // Three pole markers in a row. The middle one mirrors isPal2 on each entry.
                isPalo1 = new RegionActor(getLvlTexture("isPalo.png"), 355, 405, true);
                isPalo2 = new RegionActor(getLvlTexture("isPalo.png"), 394, 405, false);
                isPalo3 = new RegionActor(getLvlTexture("isPalo.png"), 431, 405, true);


                addActor(catchLlave);
                addActor(isFalse2);
                addActor(isCorrect2);
                addActor(isFBig1);
                addActor(isFBig2);
                addActor(isFSmall1);
                addActor(isFSmall2);
                addActor(isPalo1);
                addActor(isPalo2);
                addActor(isPalo3);

            }
            @Override
            public void linkToScenes() {
                acsFCod1 = new AccessTo(scnFCod1, 320, 408, 180, 90, false);
                acsFCod2 = new AccessTo(scnFCod2, 320, 313, 180, 90, false);
                acsFCod3 = new AccessTo(scnFCod3, 320, 179, 180, 90, false);

                addActor(acsFCod1);
                addActor(acsFCod2);
                addActor(acsFCod3);
            }

            // Recomputed from the flags on each entry, because the switch panels only update the
            // shared fields and do not touch this scene.
            @Override
            public void onEnterScene() {

                    isFBig1.setVisible(isFCod1);
                    isFBig2.setVisible(isFCod2);
                    isFSmall1.setVisible(isFCod3);
                    isFSmall2.setVisible(isFCod3);
                    isCorrect2.setVisible(isFCod2);
                    isFalse2.setVisible(!isFCod2);
                    isPalo2.setVisible(isPal2);

                // The key appears only when all three switch panels report solved.
                if (isFCod1 && isFCod2 && isFCod3){
                    catchLlave.setVisible(true);

                }
                // Runs after the visibility check above, so a key already picked up is taken off
                // the scene instead of being shown again.
                if (itemLlave.isCaptured()){
                    catchLlave.remove();
                }
            }
        };

        // Pistol scene: one tap plays an open animation and uncovers the pistol's pick-up spot.
        scnPistola = new Scene(this,getLvlTexture("scnPistola.jpg")) {

            RegionActor regOpenPistola;
            ActionButton btnOpenPistola;
            RegionActor catchPistola;

            @Override
            public void onCreateScene() {

                regOpenPistola = new RegionActor(getLvlTexture("regOpenPistola.jpg"),31,143,false);

                catchPistola = new RegionActor(getLvlTexture("catchPistola.jpg"),336,240,false);
                itemPistola.setRegionToCatch(catchPistola);

                // Removes itself after the pick-up spot fades in, so the reveal happens only once.
                btnOpenPistola = new ActionButton(270,180,300) {
                    @Override
                    public void onTouchDown() {

                        regOpenPistola.addAction(new ShowIn(0.3f));
                        catchPistola.addAction(new ShowIn(0.3f){
                            @Override
                            public void onFinish() {
                                btnOpenPistola.remove();
                            }
                        });
                    }
                };

                addActor(regOpenPistola);
                addActor(catchPistola);
                addActor(btnOpenPistola);

            }
        };

        // Door scene: using the key here places it in the lock and sets isExit, which scnPrincipal
        // reads to show the exit.
        scnPuerta = new Scene(this,getLvlTexture("scnPuerta.jpg")) {

            RegionActor regLlavePuesta;
            ActionButton btnPonerLlave;

            @Override
            public void onCreateScene() {

                regLlavePuesta = new RegionActor(getLvlTexture("regLlavePuesta.jpg"),360,140,false);

                btnPonerLlave = new ActionButton(260,200,300) {
                    @Override
                    public void onTouchDown() {

                        if (itemLlave.isSelected()){
                            itemLlave.addAction(new MoveItemFromInventory(400,350) {
                                @Override
                                public void onArrival() {
                                    regLlavePuesta.addAction(new ShowIn(0.3f){
                                        @Override
                                        public void onFinish() {
                                            // The flag is set only after the key animation
                                            // finishes; the main room picks it up the next time it
                                            // is entered.
                                            isExit = true;
                                            btnPonerLlave.remove();
                                        }
                                    });
                                }
                            });
                        }
                    }
                };

                addActor(btnPonerLlave);
                addActor(regLlavePuesta);

            }
        };

        // Room to the right of the main room, with hotspots to the bullet, barrel, knife and
        // picture scenes.
        scnRigth = new Scene(this,getLvlTexture("scnRigth.jpg")) {

            AccessTo acsBarril, acsBala, acsCuchillo, acsCuadro;

            @Override
            public void linkToScenes() {

                acsBala = new AccessTo(scnBala, 455, 205, 160, false);
                acsBarril = new AccessTo(scnBarril, 620, 215, 160, false);
                acsCuchillo = new AccessTo(scnCuchillo, 85, 190, 160, false);
                acsCuadro = new AccessTo(scnCuadro, 355, 355, 140, false);

                addActor(acsBala);
                addActor(acsBarril);
                addActor(acsCuadro);
                addActor(acsCuchillo);

                setLeftScene(scnPrincipal);
            }
        };

        // Bullet scene: holds only the bullet's pick-up spot.
        scnBala = new Scene(this,getLvlTexture("scnBala.jpg")) {

            RegionActor catchBala;

            @Override
            public void onCreateScene() {

                catchBala = new RegionActor(getLvlTexture("catchBala.jpg"),304,309,true);
                itemBala.setRegionToCatch(catchBala);

                addActor(catchBala);

            }
        };

        // Barrel scene: shows a code once the knife has been used in the tank scene.
        scnBarril = new Scene(this,getLvlTexture("scnBarril.jpg")) {
            AccessTo acsTanque;
            RegionActor regCodBarril;

            @Override
            public void onCreateScene() {
                regCodBarril = new RegionActor(getLvlTexture("regCodBarril.jpg"),337,327,false);
                addActor(regCodBarril);
            }

            @Override
            public void linkToScenes() {
                acsTanque = new AccessTo(scnTanque,300,230,170,false);
                addActor(acsTanque);
            }

            // isBarril is a one-time signal from scnTanque. The code is shown and the flag is
            // cleared, and the code image stays visible afterwards because nothing hides it.
            @Override
            public void onEnterScene() {
                if (isBarril) {
                    regCodBarril.setVisible(true);
                    isBarril = false;
                }
            }
        };

        // Picture scene: a six-digit code panel. The right code sets isCuadro, which unlocks both
        // the picture's move button here and the box in scnCaja.
        scnCuadro = new Scene(this,getLvlTexture("scnCuadro.jpg")) {

            RegionActor regCuadro;
            ActionButton btnMoveCuadro;
            Password passCuadro;
            Label.LabelStyle styPass;

            @Override
            public void onCreateScene() {
                regCuadro = new RegionActor(getLvlTexture("regCuadro.jpg"),87,169,false);

                // Hidden until the password is right; a tap plays the move animation and then
                // hides the button.
                btnMoveCuadro = new ActionButton(105,200,600,300) {
                    @Override
                    public void onTouchDown() {
                        regCuadro.addAction(new ShowIn(0.3f){
                            @Override
                            public void onFinish() {
                                btnMoveCuadro.setVisible(false);
                            }
                        });
                    }
                };
                btnMoveCuadro.setVisible(false);

                // Code labels use codefont.fnt, loaded in loadLevelResources, drawn in white.
                styPass = new Label.LabelStyle(getFont("codefont.fnt"), Color.WHITE);

                passCuadro = new Password(styPass,0.9f) {

                    Code cod1, cod2, cod3, cod4, cod5, cod6;
                    @Override
                    public void toCreatePassword() {

                        // Six code slots in two rows of three, at x 180, 390 and 610 and y 398 and
                        // 214.
                        cod1 = new Code(180,398);
                        cod2 = new Code(390,398);
                        cod3 = new Code(610,398);
                        cod4 = new Code(180,214);
                        cod5 = new Code(390,214);
                        cod6 = new Code(610,214);

                        addCodeToPass(cod1);
                        addCodeToPass(cod2);
                        addCodeToPass(cod3);
                        addCodeToPass(cod4);
                        addCodeToPass(cod5);
                        addCodeToPass(cod6);

                    }

                    // Checked after each code change. The six-digit string holds one digit per
                    // slot, and a match sets isCuadro and shows the move button.
                    @Override
                    public void onChangeCode() {

                        if (isPassword("714839")){
                            isCuadro = true;
                            btnMoveCuadro.setVisible(true);
                        }
                    }
                };

                addActor(passCuadro);
                addActor(btnMoveCuadro);
                addActor(regCuadro);

            }

            // On re-entry after solving, the picture is reset to its unmoved look and the move
            // button is offered again.
            @Override
            public void onEnterScene() {
                if (isCuadro){
                    btnMoveCuadro.setVisible(true);
                    regCuadro.setVisible(false);
                }
            }
        };

        // Knife scene: one tap moves an object aside and uncovers the knife's pick-up spot.
        scnCuchillo = new Scene(this,getLvlTexture("scnChuchillo.jpg")) {

            RegionActor regMoveCuchillo;
            RegionActor catchCuchillo;
            ActionButton btnMoveCuchillo;

            @Override
            public void onCreateScene() {

                regMoveCuchillo = new RegionActor(getLvlTexture("regMoveCuchillo.jpg"),25,140,false);

                catchCuchillo = new RegionActor(getLvlTexture("catchCuchillo.jpg"),372,351,false);
                itemCuchillo.setRegionToCatch(catchCuchillo);

                btnMoveCuchillo = new ActionButton(285,195,280) {
                    @Override
                    public void onTouchDown() {

                        regMoveCuchillo.addAction(new ShowIn(0.3f));
                        catchCuchillo.addAction(new ShowIn(0.3f){
                            @Override
                            public void onFinish() {
                                btnMoveCuchillo.remove();
                            }
                        });
                    }
                };

                addActor(regMoveCuchillo);
                addActor(catchCuchillo);
                addActor(btnMoveCuchillo);
            }
        };

        // Tank scene: using the knife reveals a code here and sets isBarril, so the barrel scene
        // shows its own code on the next visit.
        scnTanque = new Scene(this,getLvlTexture("scnTanque.jpg")) {

            RegionActor regCodTanque;
            ActionButton btnCodTanque;

            @Override
            public void onCreateScene() {

                regCodTanque = new RegionActor(getLvlTexture("regCodTanque.jpg"),249,218,false);

                btnCodTanque = new ActionButton(295,170,280) {
                    @Override
                    public void onTouchDown() {

                        if (itemCuchillo.isSelected()){
                            itemCuchillo.addAction(new MoveItemFromInventory(440,310) {
                                @Override
                                public void onArrival() {
                                    regCodTanque.addAction(new ShowIn(0.3f){
                                        @Override
                                        public void onFinish() {
                                            // The flag is set only when the animation finishes,
                                            // and the button removes itself so the knife step runs
                                            // only once.
                                            isBarril = true;
                                            btnCodTanque.remove();
                                        }
                                    });
                                }
                            });
                        }
                    }
                };

                addActor(regCodTanque);
                addActor(btnCodTanque);

            }
        };

        // Registers every scene with the level, including the ones reached only through AccessTo
        // hotspots.
        addScene(scnPrincipal);
        addScene(scnCaja);
        addScene(scnCod1);
        addScene(scnFCod1);
        addScene(scnFCod2);
        addScene(scnFCod3);
        addScene(scnFuente);
        addScene(scnFuenteCodes);
        addScene(scnPistola);
        addScene(scnPuerta);
        addScene(scnRigth);
        addScene(scnBala);
        addScene(scnBarril);
        addScene(scnCuadro);
        addScene(scnCuchillo);
        addScene(scnTanque);

    }

    /**
     * Calls linkToScenes only on the five scenes that override it; the other scenes have no
     * outgoing links of their own.
     */
    @Override
    public void linkScenes() {
        scnPrincipal.linkToScenes();
        scnFuente.linkToScenes();
        scnFuenteCodes.linkToScenes();
        scnRigth.linkToScenes();
        scnBarril.linkToScenes();
    }

}

package scene;

import org.anddev.andengine.entity.scene.Scene;

/** The game's scene: the AndEngine scene its sprites and HUD are attached to. */
public class GameScene extends Scene {
}

/*
 * Builds and lays out the AndEngine sprites for the percussion screen: a header with logo and
 * control buttons, a background frame, twelve instrument pads, lesson prompts, a progress bar, a
 * dimming overlay and an optional hint balloon. The constructor works out the header height, the
 * button size and a background frame fitted to a fixed aspect ratio. It passes that frame geometry
 * to Pad's static setters before any Pad is created, then calls the creator methods. Touch
 * handlers forward user actions to the Base instance, and the getters hand the sprites to the code
 * that puts them on a scene.
 */
package br.com.dalvelio.realpercussion;

import android.content.Context;
import android.graphics.Point;
import android.graphics.Rect;

import br.com.dalvelio.realpercussion.audio.SoundId;

import org.anddev.andengine.entity.primitive.Rectangle;
import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.entity.sprite.TiledSprite;
import org.anddev.andengine.input.touch.TouchEvent;

public class Objetos {
  private Context context;

	private float width, height, heightCabecalho, heightFundo, logoWidth;
	private float botoesCabecalhoSize, botoesCabecalhoY;
	private float frameWidth, frameXOffset;
	private Base base;
	private TextureRegions textureRegions;
	
	private Sprite cabecalho, fundo, logo, 
								botaoConfig, botaoPlay, botaoRecordAtivo, botaoRecordInativo, botaoStop, botaoYoutube,
								balao,
								start, listen, skip, lessonProgress, lessonProgressHead;
	private TiledSprite countdown;
	private Rectangle overlay;
	
	private Pad congaCenter, congaLeft, congaRight,
	timbaleLeft, timbaleRight, bongoLeft, bongoRight,
	crashLeft, crashRight, block, cowbell, tambourine;
	
	private float safeMargin;

	/**
	 * The constructor's steps depend on each other in order: the header and button sizes must
	 * exist before the creators run, and the Pad frame values are set before the first Pad is
	 * constructed.
	 */
	public Objetos(float width, float height, float scale, TextureRegions textureRegions, Base base, int statusBarHeight, int defaultActionBarHeight, Context context, int safeMargin) {
    this.context = context;
	  this.safeMargin = safeMargin;
		this.width = width;
		this.height = height;
		// The header is the action bar height scaled and made 10% taller. For example, 50 at scale
		// 2 gives 110.
		heightCabecalho = defaultActionBarHeight * scale * 1.1f;
		heightFundo = height - heightCabecalho; //diminui a area para desenhar as sprites
		logoWidth = defaultActionBarHeight * 320f/50f * scale; // aspect ratio of header logo
		botoesCabecalhoSize = 0.89f * heightCabecalho;

	  // size botones
    float availableWidth = width - (safeMargin * 2) - (statusBarHeight * scale);
    // The header size can only shrink here, never grow. For example, with 300 available and a size
    // of 100, 300 < 350 + margin, so the size becomes 300 / 3.5 ≈ 85.7.
    if (availableWidth < (botoesCabecalhoSize * 3.5f) + safeMargin) {
    	// free space is lower than we need to draw all buttons
      float calculatedSize = availableWidth / 3.5f;
      if (calculatedSize < botoesCabecalhoSize) {
      	botoesCabecalhoSize = calculatedSize;
      }
    }
    
    //posição y de todos os botões
    botoesCabecalhoY = (heightCabecalho / 2) - (botoesCabecalhoSize / 2);
    
    this.textureRegions = textureRegions;
    this.base = base;
		
		// The background frame is resized to keep this ratio. heightFundo, frameWidth and the
		// offsets below all describe that fitted frame, not the raw area under the header.
		float targetRatio = 2.064516f; // aspect ratio of background image

    float yOffset = 0f;
    // Wide screen case, for example width 1000 and heightFundo 400 (ratio 2.5). The frame becomes
    // 825.8 wide, which grows 8% to 891.9 because 1000 > 891.9. Its height becomes 432, yOffset is
    // 16, and frameXOffset is -54.05, so a negative x offset centers a frame narrower than the
    // screen.
    if(width/heightFundo > targetRatio) {
  		float calculatedWidth = targetRatio * heightFundo;
  		if (width > calculatedWidth * 1.08f) {
  		  calculatedWidth *= 1.08f; // 8% bigger image
  		}
  		
  		float calculatedHeight = calculatedWidth / targetRatio;
  		yOffset = (calculatedHeight - heightFundo) / 2;
  		heightFundo = calculatedHeight;
      frameWidth = calculatedWidth;
  		frameXOffset = (calculatedWidth - width) / 2;
    	
    } else if (width/heightFundo < targetRatio) {
    	float calculatedWidth = targetRatio * heightFundo;
    	if (calculatedWidth > 1.1f * width){
    		calculatedWidth = 1.1f * width;
    	}
    	
      float calculatedHeight = calculatedWidth / targetRatio;
      yOffset = (calculatedHeight - heightFundo) / 2;
      heightFundo = calculatedHeight;
      frameWidth = calculatedWidth;
      frameXOffset = (calculatedWidth - width) / 2;
    } else {
      // use full size
      frameWidth = width;
      frameXOffset = 0f;
    }

    // These class-level setters must run before the criarCongaCenter and other Pad creators below.
    // A second Objetos built later would replace these values.
    Pad.setFrameWidth(frameWidth);
    Pad.setxOffset(frameXOffset);
    Pad.setyOffset(yOffset);
    Pad.setFrameHeight(heightFundo);
    Pad.setFrameY(heightCabecalho);
    
    // criarFundo's touch handler refers to pads that are created after it. This works because the
    // handler only reads them when a touch arrives.
    criarCabecalho();
    criarLogo();
    criarBotaoConfig();
    criarBotaoPlay();
    criarBotaoStop();
    criarBotaoRecordAtivo();
    criarBotaoRecordInativo();
    criarFundo();
    criarCongaCenter();
    criarCongaLeft();
    criarCongaRight();
    criarBongoLeft();
    criarBongoRight();
    criarTimbaleLeft();
    criarTimbaleRight();
    criarCrashLeft();
    criarCrashRight();
    criarBlock();
    criarCowbell();
    criarTambourine();
    criarSkip();
    criarStart();
    criarListen();
    criarBotaoYoutube();
    criarLessonProgrees();
    criarOverlay();

    // The balloon exists only until the play button has been touched once. Otherwise balao stays
    // null and getBalao returns null.
    if (!Preferences.getInstance(context).isPlayTouched()) {
      criarBalao();
    }
	}

  private void criarOverlay() {
    // A full-screen rectangle at 50% black, created hidden. It claims a down event only while it
    // is visible and never claims move or up events.
    overlay = new Rectangle(0, 0, width, height) {
      @Override
      public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY) {
        if (!pSceneTouchEvent.isActionDown()) {
          return false;
        }
        return overlay.isVisible();
      }
    };
    overlay.setColor(0, 0, 0, 0.5f);
    overlay.setVisible(false);
  }

  private void criarBotaoYoutube() {
	  // Uses the same third header slot (x = margin + 2 × size) as both record buttons. An
	  // invisible button ignores taps.
	  botaoYoutube = new Sprite(safeMargin + 2*botoesCabecalhoSize, botoesCabecalhoY, botoesCabecalhoSize, botoesCabecalhoSize, textureRegions.getBotaoYoutube()) {
      @Override
      public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY) {
        if (pSceneTouchEvent.isActionDown()) {
          if (!botaoYoutube.isVisible()) {
            return false;
          }
          base.youtubeHowToPlay();
        } else {
          return false;
        }
        return true;
      }
    };
	  botaoYoutube.setCullingEnabled(true);
  }

  private void criarCabecalho() {
		// Drawn 20% taller than heightCabecalho, so it overlaps the top of the play area, which
		// starts at heightCabecalho.
		cabecalho = new Sprite(0, 0, width, heightCabecalho + 0.2f * heightCabecalho, textureRegions.getCabecalho());
		cabecalho.setCullingEnabled(true);
	}
  
  private void criarLogo() {
    // Right-aligned, leaving the safe margin on the right.
    logo = new Sprite(width - logoWidth - safeMargin, 0, logoWidth, heightCabecalho + 0.2f * heightCabecalho, textureRegions.getLogo());
    logo.setCullingEnabled(true);
  }
	
	private void criarBotaoConfig() {
	  // Unlike the other buttons, this handler returns true for every event type and does not
	  // check visibility, so it consumes all touches on its area.
	  botaoConfig = new Sprite(safeMargin, botoesCabecalhoY, botoesCabecalhoSize, botoesCabecalhoSize, textureRegions.getBotaoConfig()) {
      @Override
      public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY) {
      	if (pSceneTouchEvent.isActionDown()) {
      		base.config();
      	}
        return true;
      }
    };
    botaoConfig.setCullingEnabled(true);
	}
	private void criarBotaoPlay() {
    // Play and stop share the second header slot. Play does not check its own visibility before
    // calling base.play().
    botaoPlay = new Sprite(safeMargin + botoesCabecalhoSize, botoesCabecalhoY, botoesCabecalhoSize, botoesCabecalhoSize, textureRegions.getBotaoPlay()) {
      @Override
      public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY) {
      	if (pSceneTouchEvent.isActionDown()) {
      		base.play();
      	} else {
          return false;
      	}
        return true;
      }
    };
    botaoPlay.setCullingEnabled(true);	
	}
	private void criarBotaoStop() {
    botaoStop = new Sprite(safeMargin + botoesCabecalhoSize, botoesCabecalhoY, botoesCabecalhoSize, botoesCabecalhoSize, textureRegions.getBotaoStop()) {
      @Override
      public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY) {
      	// A hidden stop button ignores taps. The interstitial is offered only when not recording,
      	// and it is requested before base.stop(false) runs.
      	if (pSceneTouchEvent.isActionDown()) {
      	  if (!botaoStop.isVisible()) {
            return false;
          }
      	  if (!base.isRecording()) {
      	    base.maybeShowInterstitial();
          }
      		base.stop(false);
      	} else {
          return false;
      	}
        return true;
      }
    };
    botaoStop.setCullingEnabled(true);	
	}
	
	private void criarBotaoRecordAtivo() {
	  botaoRecordAtivo = new Sprite(safeMargin + 2*botoesCabecalhoSize, botoesCabecalhoY, botoesCabecalhoSize, botoesCabecalhoSize, textureRegions.getBotaoRecordAtivo()) {
      @Override
      public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY) {
      	if (pSceneTouchEvent.isActionDown()) {
      		if (!botaoRecordAtivo.isVisible()) {
            return false;
          }
      		base.rec();
      	} else {
          return false;
      	}
        return true;
      }
    };
    botaoRecordAtivo.setCullingEnabled(true);
	}
	
	private void criarBotaoRecordInativo() {
    // Has no touch handler, so taps on this sprite are not consumed here.
    botaoRecordInativo = new Sprite(safeMargin + 2*botoesCabecalhoSize, botoesCabecalhoY, botoesCabecalhoSize, botoesCabecalhoSize, textureRegions.getBotaoRecordInativo());
    botaoRecordInativo.setCullingEnabled(true);
	}
	private void criarFundo() {
		// The sprite covers the area under the header at the raw height (height -
		// heightCabecalho), which matches the height isPointIntoSquare uses. The touch coordinates
		// are local to this sprite.
		fundo = new Sprite(0, heightCabecalho, width, height - heightCabecalho, textureRegions.getFundo()) {
			
			@Override
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY) {
				if (pSceneTouchEvent.isActionDown()){
					// The grid is tested in order. The top half is split into thirds: crashLeft,
					// cowbell, crashRight. The bottom-left third goes to bongoLeft and the
					// bottom-right third to bongoRight. Everything else goes to congaCenter. For
					// example, with width 1000 and area height 600, a touch at (500, 100) misses
					// 0..333, falls in 333..666 × 0..300, and plays cowbell.
					Point point = new Point((int) pTouchAreaLocalX, (int) pTouchAreaLocalY);
					
					if(isPointIntoSquare(point, 0, 0, 0.3333f, 0.5f)) {
						crashLeft.touchOk();
					} else if (isPointIntoSquare(point, 0.3333f, 0, 0.3333f, 0.5f)) {
						cowbell.touchOk();
					} else if (isPointIntoSquare(point, 0.6666f, 0, 0.3333f, 0.5f)) {
						crashRight.touchOk();
					} else if (isPointIntoSquare(point, 0, 0.5f, 0.3333f, 1f)) {
						bongoLeft.touchOk();
					} else if (isPointIntoSquare(point, 0.6666f, 0.5f, 1f, 1f)) { 
						bongoRight.touchOk();
					} else {
						congaCenter.touchOk();
					}

					return true;
				} 
				return false;
			}
		};
		fundo.setCullingEnabled(true);
	}
	
	/**
	 * x and width are fractions of the screen width, and y and height are fractions of the raw
	 * area height. Edges are truncated to int. android.graphics.Rect.contains includes left and
	 * top but excludes right and bottom, so a point on a shared edge belongs to the next cell.
	 */
	private boolean isPointIntoSquare(Point pTouchEventPoint, float x, float y, float width, float height ) {
		
		float top = (this.height - this.heightCabecalho) * y;
		float left = this.width * x;
		float bottom = top + (this.height - this.heightCabecalho) * height;
		float right = left + this.width * width;
		Rect rect = new Rect((int) left,(int) top, (int) right , (int) bottom);
		if(rect.contains(pTouchEventPoint.x, pTouchEventPoint.y)) {
			return true;
		}
		return false;
	}
	
	private void criarCongaCenter() {
		//x, y, width, height em porcentagem da tela
		congaCenter = new Pad(textureRegions.getCongam(), SoundId.CONGA_CENTER.getId(), 0.3757f, 0.5096f, 0.2484f, 0.9370f, true);
		congaCenter.getSprite().setCullingEnabled(true);
	}
	private void criarCongaLeft() {
		//x, y, width, height em porcentagem da tela
		congaLeft = new Pad(textureRegions.getCongal(), SoundId.CONGA_LEFT.getId(), 0.1625f, 0.4290f, 0.2484f, 0.9370f, true);
		congaLeft.getSprite().setCullingEnabled(true);
	}
	private void criarCongaRight() {
		//x, y, width, height em porcentagem da tela
		congaRight = new Pad(textureRegions.getCongar(), SoundId.CONGA_RIGHT.getId(), 0.5882f, 0.4290f, 0.2484f, 0.9370f, true);
		congaRight.getSprite().setCullingEnabled(true);
	}
	
	private void criarTimbaleLeft() {
		//x, y, width, height em porcentagem da tela
		timbaleLeft = new Pad(textureRegions.getTimbaleLeft(), SoundId.TIMBALE_LEFT.getId(), -0.0273f, 0.4564f, 0.2265f, 0.3258f, true);
		timbaleLeft.getSprite().setCullingEnabled(true);
	}
	private void criarTimbaleRight() {
		//x, y, width, height em porcentagem da tela
		timbaleRight = new Pad(textureRegions.getTimbaleRight(), SoundId.TIMBALE_RIGHT.getId(), 0.8015f, 0.4564f, 0.2265f, 0.3258f, true);
    timbaleRight.getSprite().setCullingEnabled(true);
	}
	
	private void criarBongoLeft() {
		//x, y, width, height em porcentagem da tela
		bongoLeft = new Pad(textureRegions.getBongoLeft(), SoundId.BONGO_LEFT.getId(), 0.0234f, 0.6677f, 0.2078f, 0.4112f, true);
		bongoLeft.getSprite().setCullingEnabled(true);
	}
	private void criarBongoRight() {
		//x, y, width, height em porcentagem da tela
		bongoRight = new Pad(textureRegions.getBongoRight(), SoundId.BONGO_RIGHT.getId(), 0.7718f, 0.6677f, 0.2078f, 0.4112f, true);
    bongoRight.getSprite().setCullingEnabled(true);
	}
	
	private void criarCrashLeft() {
		//x, y, width, height em porcentagem da tela
		crashLeft = new Pad(textureRegions.getCrashLeft(), SoundId.CRASH_LEFT.getId(), 0.0078f, 0.0435f, 0.2867f, 1.2290f, true);
		crashLeft.getSprite().setCullingEnabled(true);
	}
	
	private void criarCrashRight() {
		//x, y, width, height em porcentagem da tela
		crashRight = new Pad(textureRegions.getCrashRight(), SoundId.CRASH_RIGHT.getId(), 0.7054f, 0.0435f, 0.2867f, 1.2290f, true);
    crashRight.getSprite().setCullingEnabled(true);
	}
	
	private void criarBlock() {
		//x, y, width, height em porcentagem da tela
		block = new Pad(textureRegions.getBlock(), SoundId.BLOCK.getId(), 0.2640f, 0.0758f, 0.1546f, 0.3193f, true);
    block.getSprite().setCullingEnabled(true);
	}
	private void criarCowbell() {
		//x, y, width, height em porcentagem da tela
		cowbell = new Pad(textureRegions.getCowbell(), SoundId.COWBELL.getId(), 0.4234f, 0.0419f, 0.1546f, 0.3193f, true);
    cowbell.getSprite().setCullingEnabled(true);
	}
	private void criarTambourine() {
		//x, y, width, height em porcentagem da tela
		tambourine = new Pad(textureRegions.getTambourine(), SoundId.TAMBOURINE.getId(), 0.5812f, 0.0758f, 0.1546f, 0.3193f, true);
    tambourine.getSprite().setCullingEnabled(true);
	}
	
	public void criarCountdown() {
	  // The countdown is not created by the constructor, so getCountdown returns null until this
	  // is called. Its square side is 22.65% of the width and x = 38.67%, so its center sits at
	  // 0.3867 + 0.11325 ≈ 0.5 of the width.
	  float sizeBlock = width * 0.2265f;
	  float x = width * 0.3867f;
	  // Centered vertically within the fitted heightFundo, measured from the header's bottom edge.
	  float y = heightCabecalho + (heightFundo/2 - sizeBlock/2);

    countdown = new TiledSprite(x, y, sizeBlock, sizeBlock, textureRegions.getCountdown());
    countdown.setCullingEnabled(true);

	}
	
	public void criarStart() {
	  // The prompt is 56.25% of the width and half as tall, centered horizontally and centered
	  // vertically in the fitted frame height. It is created hidden.
	  float startWidth = width * 0.5625f;
    float startHeight = startWidth * 0.5f;
    float y = heightCabecalho + (heightFundo/2 - startHeight/2);

    start = new Sprite(width/2 - startWidth/2, y, startWidth, startHeight, textureRegions.getStart());
    start.setVisible(false);
    start.setCullingEnabled(true);
	}
	
	public void criarListen() {
	  // Same size and position as the start prompt, so the two overlap and visibility decides
	  // which one shows.
	  float listenWidth = width * 0.5625f;
	  float listenHeight = listenWidth * 0.5f;
    float y = heightCabecalho + (heightFundo/2 - listenHeight/2);

    listen = new Sprite(width/2 - listenWidth/2, y, listenWidth, listenHeight, textureRegions.getListen());
    listen.setVisible(false);
    listen.setCullingEnabled(true);
	}
	
	public void criarSkip() {
	  // A square 1.2 × the header height, placed just inside the top-left of the play area. It is
	  // created hidden and ignores taps while invisible.
	  float x = safeMargin + width * 0.0097f;
	  float y = heightCabecalho + heightFundo * 0.0201f;
	  float skipWidth = heightCabecalho * 1.2f;
	  float skipHeight = heightCabecalho * 1.2f;

	  skip = new Sprite(x, y, skipWidth, skipHeight, textureRegions.getSkip()) {
      @Override
      public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY) {
        if (pSceneTouchEvent.isActionDown()) {
          if (!skip.isVisible()) {
            return false;
          }
          base.skipLesson();
        } else {
          return false;
        }
        return true;
      }
    };
    skip.setVisible(false);
    skip.setCullingEnabled(true);
	}

  private void criarLessonProgrees() {
    // Both parts start as tiny hidden squares at the top of the play area. updateLessonProgress
    // then stretches the bar and moves the head.
    lessonProgress = new Sprite(0, heightCabecalho, heightCabecalho * 0.05f, heightCabecalho * 0.05f, textureRegions.getLessonProgressBar());
    lessonProgressHead = new Sprite(0, heightCabecalho, heightCabecalho * 0.05f, heightCabecalho * 0.05f, textureRegions.getLessonProgressHead());
    lessonProgress.setVisible(false);
    lessonProgressHead.setVisible(false);
  }

  /**
   * Takes the progress as a fraction of the screen width. For example, 0.25 on a 1000-wide screen
   * makes the bar 250 wide and puts the head at 250 minus its own width, so the head's right edge
   * meets the bar's end. At 0 the head's x is negative.
   */
  public void updateLessonProgress(float width) {
    this.lessonProgress.setWidth(width * this.width);
    this.lessonProgressHead.setPosition(width * this.width - this.lessonProgressHead.getWidth(), heightCabecalho);
  }

  private void criarBalao() {
    // Placed just below the play button, six buttons wide and three tall. Tapping it calls
    // base.play(), the same as the play button.
    balao = new Sprite(safeMargin + botoesCabecalhoSize, botoesCabecalhoY + botoesCabecalhoSize, 6 * botoesCabecalhoSize, 3 * botoesCabecalhoSize, textureRegions.getBalao()) {
      @Override
      public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY) {
        if (pSceneTouchEvent.isActionDown()) {
          base.play();
        } else {
          return false;
        }
        return true;
      }
    };
    balao.setCullingEnabled(true);
  }

	/* getters */

	public Sprite getCabecalho() {
		return cabecalho;
	}
	
	public Sprite getLogo() {
    return logo;
  }
	
	public Sprite getFundo() {
		return fundo;
	}
	
	/**
	 * Each pad getter returns the Pad's sprite, not the Pad itself.
	 */
	public Sprite getCongaCenter() {
		return congaCenter.getSprite();
	}
	
	public Sprite getCongaLeft() {
		return congaLeft.getSprite();
	}
	
	public Sprite getCongaRight() {
		return congaRight.getSprite();
	}
	
	public Sprite getBongoLeft() {
		return bongoLeft.getSprite();
	}
	
	public Sprite getBongoRight() {
		return bongoRight.getSprite();
	}
	
	public Sprite getTimbaleLeft() {
		return timbaleLeft.getSprite();
	}
	
	public Sprite getTimbaleRight() {
		return timbaleRight.getSprite();
	}
	
	public Sprite getCrashLeft() {
		return crashLeft.getSprite();
  }
	public Sprite getCrashRight() {
		return crashRight.getSprite();
  }
	public Sprite getBlock() {
		return block.getSprite();
  }
	public Sprite getCowbell() {
		return cowbell.getSprite();
	}
	public Sprite getTambourine() {
		return tambourine.getSprite();
	}
	
	public Sprite getBotaoConfig() {
		return botaoConfig;
  }
	
	public Sprite getBotaoPlay() {
		return botaoPlay;
	}
	public Sprite getBotaoStop() {
		return botaoStop;
	}
	
	public Sprite getBotaoRecordAtivo() {
		return botaoRecordAtivo;
	}
	public Sprite getBotaoRecordInativo() {
		return botaoRecordInativo;
	}
	
	/**
	 * Returns null until criarCountdown has been called.
	 */
	public TiledSprite getCountdown() {
		return countdown;
	}
	
	/**
	 * Returns null when the play button had already been touched before construction, because the
	 * balloon is then never created.
	 */
	public Sprite getBalao() {
		return balao;
	}
	
	public Sprite getStart() {
	  return start;
	}
	public Sprite getListen() {
	  return listen;
	}
	public Sprite getSkip() {
	  return skip;
  }
  public Sprite getBotaoYoutube() {
    return botaoYoutube;
  }

  public Sprite getLessonProgress() {
    return lessonProgress;
  }

  public Sprite getLessonProgressHead() {
    return lessonProgressHead;
  }

  /**
   * The overlay starts hidden. Showing it is left to the code that holds this reference.
   */
  public Rectangle getOverlay() {
    return overlay;
  }
}

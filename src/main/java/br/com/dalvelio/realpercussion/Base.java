/*
 * Declares the callbacks that helper classes use to reach the hosting screen: context and activity
 * launch, recording and playback, lessons and loops, purchases, ads, entity animation, sharing and
 * the audio permission request. Metronome holds one of these and calls only getContext, to read
 * its tempo and beat settings, and refreshCabButtons after it stops.
 */
package br.com.dalvelio.realpercussion;

import android.content.Context;
import android.content.Intent;

import java.io.File;

import org.anddev.andengine.entity.Entity;

public interface Base {

	Context getContext();
	void launchActivity(Intent intent);
	void refreshCabButtons();
	void stop(boolean force);
	void rec();
	void play();
	void playLesson(String videoTitleClean);
	void playLessonRewarded();
	void buyPremiumVersion();
	void setNextLesson(String[] arrayPlayer, String nextTitle);
	void youtubeHowToPlay();
	void doBuyPremiumVersion();
	void mp3Finish();
	boolean mp3Start(String path);
	void addLessonUnlocked();
	void addLoopUnlocked();
	void mp3Cancel();
	boolean isRecording();
	void setFromYoutubeActivity(boolean fromYoutubeActivity);
	void animateEntity(Entity pEntity);
	void animateEntityFade(Entity pEntity, boolean aparecendo);
	void playLoop(int pDrumLoop);
	void playLoopRewarded();
	void gravarNota(int pad);
	void playNota(int pad, boolean volumeMax);
	void montaTela();
	RecordManager getRecordManager();
	void config();
	void share(File file);
	void setDoesntReleaseSound(boolean b);
	void startMetronome();
	void setPadLesson(int index);
	void resetAllPadLesson();
	void skipLesson();
	void maybeShowInterstitial();
	boolean requestRecordPermission(int requestCodeRecordAudioPermission);
}

// Stand-in for WiEngine's AudioManager (the engine is native code in no registry): there is no
// sound device here, so it keeps the volumes, the preloaded effects, the background music playing
// and the last effect played.
package com.wiyun.engine.sound;

import java.util.HashSet;
import java.util.Set;

public class AudioManager {
	public static float backgroundVolume = 1, effectVolume = 1;
	public static final Set<Integer> preloadedEffects = new HashSet<Integer>();
	public static int backgroundMusic, lastEffect;

	public static void setBackgroundVolume(float volume) {
		backgroundVolume = volume;
	}

	public static void setEffectVolume(float volume) {
		effectVolume = volume;
	}

	public static void preloadEffect(int resId, int format) {
		preloadedEffects.add(resId);
	}

	public static void playBackgroundMusic(int resId, int format, int loops) {
		backgroundMusic = resId;
	}

	public static void playEffect(int resId) {
		lastEffect = resId;
	}
}

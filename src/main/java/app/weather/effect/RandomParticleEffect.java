/*
 * Supplies every particle effect with 300 particles, each three floats in [0, 1). Subclasses read
 * them as x fraction, y fraction and phase, and move them in place.
 */
package app.weather.effect;

import android.content.Context;

import fenvaro.app.weather.weather5.ui.cos_view.weather_bg.WeatherEffectView;

import java.util.Random;

public abstract class RandomParticleEffect extends WeatherEffectView.Effect {
    public final float[] particles = new float[300 * 3];

    public RandomParticleEffect(Context context) {
        super(context);
        Random random = new Random();
        for (int i = 0; i < 300; i++) {
            int index = i * 3;
            particles[index] = random.nextFloat();
            particles[index + 1] = random.nextFloat();
            particles[index + 2] = random.nextFloat();
        }
    }
}

/*
 * Groups the optional gain-control, echo-cancel and noise-suppress effects so that one close call
 * releases every effect that was set.
 */
package unnamed;

import android.media.audiofx.AcousticEchoCanceler;
import android.media.audiofx.AudioEffect;
import android.media.audiofx.AutomaticGainControl;
import android.media.audiofx.NoiseSuppressor;

public final class AudioEffects implements AutoCloseable {
   public AutomaticGainControl automaticGainControl;
   public AcousticEchoCanceler echoCanceler;
   public NoiseSuppressor noiseSuppressor;

   @Override
   public final void close() {
      // Each effect is checked for null before release, so any of the three may be left unset; the
      // fields keep their references afterwards.
      AudioEffect gainControl = this.automaticGainControl;
      if (gainControl != null) {
         gainControl.release();
      }

      AudioEffect canceler = this.echoCanceler;
      if (canceler != null) {
         canceler.release();
      }

      AudioEffect suppressor = this.noiseSuppressor;
      if (suppressor != null) {
         suppressor.release();
      }
   }
}

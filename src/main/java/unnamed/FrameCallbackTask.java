/*
 * Choreographer frame callback with two modes. Kind 0 schedules a delayed profile-write task on a
 * main-looper handler. Kind 1 passes each frame time to a RenderSynchronizer.
 */
package unnamed;

import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.view.Choreographer;

import androidx.profileinstaller.ProfileInstallerInitializer;

import java.util.Random;

import org.webrtc.RenderSynchronizer;

public final class FrameCallbackTask implements Choreographer.FrameCallback {
    public final int kind;
    public final Object context;

    public FrameCallbackTask(RenderSynchronizer synchronizer) {
        this.kind = 1;
        this.context = synchronizer;
    }

    public FrameCallbackTask(ProfileInstallerInitializer initializer, Context appContext) {
        this.kind = 0;
        // Only the application context is kept, and it becomes the context of the posted
        // ProfileWriteTask.
        this.context = appContext;
    }

    @Override
    public final void doFrame(long frameTimeNanos) {
        switch (this.kind) {
            case 0:
                Context context = (Context) this.context;
                // On API 28 and above the handler comes from AsyncHandlers.create. On older
                // versions it is a plain Handler, both on the main looper.
                Handler handler = Build.VERSION.SDK_INT >= 28 ? AsyncHandlers.create(Looper.getMainLooper()) : new Handler(Looper.getMainLooper());
                // Runs the profile write 5 to 6 seconds later.
                handler.postDelayed(new ProfileWriteTask(context, 0), new Random().nextInt(1000) + 5000);
                return;
            default:
                // Every kind other than 0 is treated as the synchronizer case.
                RenderSynchronizer.onFrameTime((RenderSynchronizer) this.context, frameTimeNanos);
                return;
        }
    }
}

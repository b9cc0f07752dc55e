// Stand-in for the runtime library's SoundPool object.
package anywheresoftware.b4a.audio;

import android.content.res.AssetFileDescriptor;
import android.media.SoundPool;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.streams.File;

import java.io.IOException;

public class SoundPoolWrapper {
    private SoundPool pool;

    public void Initialize(int maxStreams) {
        pool = new SoundPool.Builder().setMaxStreams(maxStreams).build();
    }

    public int Load(String dir, String fileName) throws IOException {
        if (!dir.equals(File.getDirAssets()))
            return pool.load(new java.io.File(dir, fileName).toString(), 1);
        try (AssetFileDescriptor fd = BA.applicationContext.getAssets().openFd(fileName)) {
            return pool.load(fd, 1);
        }
    }

    public int Play(int soundId, float leftVolume, float rightVolume, int priority, int loop, float rate) {
        return pool.play(soundId, leftVolume, rightVolume, priority, loop, rate);
    }
}

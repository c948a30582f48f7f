/*
 * Sets an output's preferred device. The field is set first, to a RoutedDevice wrapper or to null
 * to clear it. Then the capabilities receiver, if present, gets the raw device, and a live
 * AudioTrack, if present, has the stored wrapper applied.
 */
package unnamed;

import android.media.AudioDeviceInfo;
import android.media.AudioTrack;

import androidx.annotation.Nullable;

public abstract  class AudioRouteUtil {
    public static void setPreferredDevice(AudioOutputSink audioSink, @Nullable Object preferredDevice) {
        AudioDeviceInfo deviceInfo = (AudioDeviceInfo) preferredDevice;
        TrackAudioOutput output = (TrackAudioOutput) audioSink;
        output.preferredDevice = deviceInfo == null ? null : new RoutedDevice(deviceInfo);
        CapabilitiesReceiver audioCapabilities = output.capabilitiesReceiver;
        if (audioCapabilities != null) {
            audioCapabilities.setRoutedDevice(deviceInfo);
        }
        AudioTrack audioTrack = output.audioTrack;
        if (audioTrack != null) {
            AudioTrackRouting.applyPreferredDevice(audioTrack, output.preferredDevice);
        }
    }
}

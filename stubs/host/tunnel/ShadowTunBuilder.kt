/*
 * Stand-in for the phone's tunnel device, for the Robolectric host: Robolectric's
 * VpnService.Builder.establish() returns null, as it has no TUN device. This shadow, registered in
 * robolectric.properties for the tests and the start run, hands back one end of a real pipe.
 */
package tunnel

import android.net.VpnService
import android.os.ParcelFileDescriptor
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements

/**
 * Always returns the read end of a fresh pipe, regardless of builder settings, unlike the real
 * builder, which returns a TUN interface descriptor.
 */
@Implements(VpnService.Builder::class)
class ShadowTunBuilder {
    @Implementation
    fun establish(): ParcelFileDescriptor = ParcelFileDescriptor.createPipe()[0]
}

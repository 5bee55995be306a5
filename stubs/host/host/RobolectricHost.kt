/*
 * The host's part of a phone, for the app run under Robolectric (tests and the start run): it
 * opens the activities and runs the services that the app starts, answers the VPN permission
 * dialog as a user granting it, and lets background work finish. Robolectric does none of these by
 * itself.
 */
package host

import android.app.Activity
import android.app.Service
import android.content.Intent
import android.os.Looper
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

object RobolectricHost {
    /** Opens the activity of the intent, through its whole start. */
    @Suppress("UNCHECKED_CAST")
    fun open(intent: Intent): Activity {
        val cls = Class.forName(intent.component!!.className) as Class<Activity>
        return Robolectric.buildActivity(cls, intent).setup().get()
    }

    /** Opens the launcher activity that the manifest declares. */
    fun launch(): Activity {
        val app = RuntimeEnvironment.getApplication()
        return open(app.packageManager.getLaunchIntentForPackage(app.packageName)!!)
    }

    /** Opens the next activity that the app asked for, or null when it asked for none. */
    fun openNextActivity(): Activity? = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity?.let(::open)

    /** Runs each service that the app asked to start, and answers how many. */
    @Suppress("UNCHECKED_CAST")
    fun runStartedServices(): Int {
        var count = 0
        while (true) {
            val intent = shadowOf(RuntimeEnvironment.getApplication()).nextStartedService ?: return count
            val cls = Class.forName(intent.component!!.className) as Class<Service>
            Robolectric.buildService(cls, intent).create().startCommand(0, ++count)
        }
    }

    /** Answers the permission dialog that the activity opened for a result with OK. */
    fun grantPermissionDialog(activity: Activity): Boolean {
        val request = shadowOf(activity).nextStartedActivityForResult ?: return false
        shadowOf(activity).receiveResult(request.intent, Activity.RESULT_OK, Intent())
        return true
    }

    /** Runs the main looper until the condition holds, giving background threads real time. */
    fun waitUntil(timeoutMillis: Long = 10_000, condition: () -> Boolean): Boolean {
        val end = System.currentTimeMillis() + timeoutMillis
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            if (condition()) return true
            Thread.sleep(20)
        }
        return false
    }
}

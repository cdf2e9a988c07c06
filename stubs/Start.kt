/*
 * The start on this machine (README): starts the stand-ins, then the app the way Android does,
 * from its launcher activity under Robolectric, and prints where it got to.
 */
package stubs

import android.content.Intent
import android.os.Looper
import com.acme.rankpredictor.splash.SplashActivity
import java.time.Duration
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class Start {
    @Test
    fun start() {
        StandIns().use {
            val launcher = Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
            val splash = Robolectric.buildActivity(SplashActivity::class.java, launcher).setup().get()
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500))
            println("Started ${splash.localClassName}; it opened ${shadowOf(splash).nextStartedActivity.component?.className}")
        }
    }
}

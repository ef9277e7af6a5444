/*
 * Runs the app once end to end and saves a picture of the screen it reaches. Unlike the AppTest
 * tests, it builds its own Backend and signs in by typing into the onboarding form, so the whole
 * login path runs. HomeActivity is built from the intent that sign-in started. The screen is drawn
 * only after loading ends and a like button exists, which means timeline rows are bound. Native
 * graphics mode and fixed screen qualifiers make the drawing real pixels at a fixed size.
 */
package run

import android.graphics.Bitmap
import android.graphics.Canvas
import app.onboard.auth.OnBoardingFragment
import backend.Backend
import com.quaranix.messenger.android.feature.home.HomeActivity
import com.quaranix.messenger.android.feature.onboard.OnBoardingActivity
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import testing.await
import testing.seedTimeline
import java.io.File

/**
 * The start command (see README): starts the backend stand-in on 127.0.0.1 with a user, launches
 * the app from the launcher under Robolectric, signs in and saves the screen reached as
 * target/screenshots/home.png.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h731dp-xhdpi")
class StartApp {

    @Test
    fun start() {
        val backend = Backend()
        backend.users += Backend.User("u-1", "ada", "secret", "Ada Lovelace")
        backend.seedTimeline()
        // These flags enable every home tab and the timeline, and unreadFeeds puts a badge on the
        // feeds tab in the picture.
        backend.featureFlags += listOf("ACCESS_NEWS", "ACCESS_PERSONAL_TIMELINE", "ENGAGE_TIMELINE_ENABLED", "ACCESS_CHANNELS", "ACCESS_COLLEAGUES", "ACCESS_NOTIFICATIONS")
        backend.unreadFeeds = 2
        // start returns the base URL, which is typed into the tenant field below.
        val url = backend.start()
        val app = RuntimeEnvironment.getApplication()

        val launcher = app.packageManager.getLaunchIntentForPackage(app.packageName)
        val onBoarding = Robolectric.buildActivity(OnBoardingActivity::class.java, launcher).setup().get()
        with((onBoarding.supportFragmentManager.fragments.single() as OnBoardingFragment).binding) {
            tenant.setText(url)
            userName.setText("ada")
            password.setText("secret")
            signInButton.performClick()
        }
        // Sign-in starts home asynchronously; the intent is only peeked here so that
        // nextStartedActivity can take it on the next line.
        await { shadowOf(app).peekNextStartedActivity() != null }
        val home = Robolectric.buildActivity(HomeActivity::class.java, shadowOf(app).nextStartedActivity).setup().get()
        await { home.homeViewModel.loading.value == false && home.findViewById<android.view.View>(com.quaranix.mymerkur.engage.android.R.id.likeButton) != null }

        val screen = home.window.decorView
        // setup has laid out the decor view, so its width and height size the bitmap.
        val bitmap = Bitmap.createBitmap(screen.width, screen.height, Bitmap.Config.ARGB_8888)
        screen.draw(Canvas(bitmap))
        val file = File("target/screenshots/home.png").apply { parentFile!!.mkdirs() }
        // PNG is lossless, so the quality value of 100 has no effect.
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("Screenshot: ${file.absolutePath}")
        // This class does not extend AppTest, whose After method would otherwise shut the backend
        // down.
        backend.shutdown()
    }
}

/*
 * Robolectric tests of the menu on the libGDX launcher. Taps at fixed screen points open the
 * settings, ranking, other-games and share screens. Settings changed in the settings activity are
 * read back when the menu resumes, and the billing service reports no paid product. A notification
 * is also posted on its channel. Player and Phone drive the taps, frames and lifecycle.
 */
package fr.telnoren.poplettre;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.preference.EditTextPreference;
import android.preference.ListPreference;
import android.preference.PreferenceFragment;
import android.preference.SwitchPreference;

import fr.telnoren.poplettre.screen.GameScreen;
import fr.telnoren.poplettre.service.MyBillingService;
import fr.telnoren.poplettre.service.NotificationService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class MenuTest {

    /**
     * Taps, then returns the intent Phone.waitStarted reports as started, or null when the tap
     * started nothing.
     */
    private static Intent started(AndroidLauncher launcher, int[] button) throws InterruptedException {
        Player.tap(launcher, button);
        return Phone.waitStarted(launcher, 1);
    }

    @Test
    public void eachButtonOpensItsScreenOnceUntilTheMenuResumes() throws Exception {
        AndroidLauncher launcher = Player.openMenu();
        assertEquals(SettingsActivity.class.getName(), started(launcher, Player.SETTINGS).getComponent().getClassName());
        // While the settings screen is open the menu ignores a second button; nothing starts until
        // comeBack pauses and resumes the launcher.
        assertNull(started(launcher, Player.RANK));
        Player.comeBack();
        assertEquals(ListScoreActivity.class.getName(), started(launcher, Player.RANK).getComponent().getClassName());
        Player.comeBack();
        assertEquals(NosJeuxActivity.class.getName(), started(launcher, Player.GAMES).getComponent().getClassName());
        Player.comeBack();
        // Share goes through a chooser that wraps an intent whose text is the share message
        // followed by the app's store page address.
        Intent chooser = started(launcher, Player.SHARE);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(launcher.getString(R.string.share_msg) + "https://play.google.com/store/apps/details?id=fr.telnoren.poplettre",
                share.getStringExtra(Intent.EXTRA_TEXT));
        Player.comeBack();
        // Play must still reach the game screen after all these round trips.
        Player.play(launcher);
    }

    @Test
    public void settingsAreReadBackWhenTheMenuResumes() throws Exception {
        AndroidLauncher launcher = Player.openMenu();
        // The intent the menu started is fed to a real SettingsActivity; idling the main looper
        // runs the committed fragment transaction before the fragment is looked up.
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class, started(launcher, Player.SETTINGS)).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        PreferenceFragment fragment = (PreferenceFragment) settings.getFragmentManager().findFragmentById(R.id.settings);
        ((EditTextPreference) fragment.findPreference("pref_nom_user")).setText("Zoé");
        ((SwitchPreference) fragment.findPreference("pref_sound")).setChecked(false);
        ((ListPreference) fragment.findPreference("pref_theme")).setValue("theme2");
        // Pausing and resuming the launcher is what makes the game read the preferences again into
        // nomUser, sound and theme.
        Player.comeBack();

        MyGdxScreenGame game = Phone.game(launcher);
        assertEquals("Zoé", game.nomUser);
        assertFalse(game.sound);
        assertEquals("theme2", game.theme);
        Player.play(launcher);
        // The second theme's letter image shows that the theme reaches the game screen as well.
        assertEquals("data/ballon_rouge.png", GameScreen.myTheme.lettre);
    }

    @Test
    public void billingConnectsAndFindsNothingPaid() throws Exception {
        AndroidLauncher launcher = Player.openMenu();
        // The game's own service, loaded when it started.
        assertTrue(ShadowLog.getLogsForTag("NewPopLettre").stream().anyMatch(log -> log.msg.equals("onProductDetailsResponse: productDetailsList=0")));

        // A second service on the same activity: after idling, it is connected and its product
        // list is ready but holds no active product.
        MyBillingService billing = new MyBillingService(launcher);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(billing.isConnected);
        assertTrue(billing.isProductListReady);
        assertTrue(billing.getListBasicProduitsActifs().isEmpty());
        // Buying a product that was never listed starts no activity.
        billing.purchase("dictee_nopub");
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(shadowOf(launcher).getNextStartedActivity());
    }

    @Test
    public void notificationIsPostedOnItsChannel() {
        // An activity built by Robolectric serves as the Context that the service needs.
        Context context = Robolectric.buildActivity(NosJeuxActivity.class).setup().get();
        new NotificationService().sendNotification(context, "Pop Lettre", "Reviens jouer");
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        assertEquals(1, shadowOf(manager).size());
        Notification notification = shadowOf(manager).getAllNotifications().get(0);
        assertEquals("Pop Lettre", notification.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("Reviens jouer", notification.extras.getString(Notification.EXTRA_TEXT));
        // The notification's channel must already exist on the manager when it is posted.
        assertEquals(notification.getChannelId(), manager.getNotificationChannel(notification.getChannelId()).getId());
        assertEquals(android.R.drawable.ic_dialog_info, notification.getSmallIcon().getResId());
        // Tapping the notification opens the game launcher.
        assertEquals(AndroidLauncher.class.getName(), shadowOf(notification.contentIntent).getSavedIntent().getComponent().getClassName());
    }
}

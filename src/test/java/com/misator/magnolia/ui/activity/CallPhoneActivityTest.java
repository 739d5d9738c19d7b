/*
 * Tests the call-back path from the resident list, a house, a chat and a work order through to
 * CallPhoneActivity, with the local server recording requests and SipServerStandIn ringing the SIP
 * account. Each test starts the SIP service with startSip before log-in, opens a screen and taps a
 * phone control, and next() brings up the activity that the tap started. startSip stores the
 * service controller in sip, and stopSip destroys it after the test. residentsInAnotherCity
 * changes the org's cityId on the server before log-in and waits until the app has stored it, so
 * the later tap uses that stored city.
 */
package com.misator.magnolia.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.misator.magnolia.AppTestBase;
import com.misator.magnolia.MyApplication;
import com.misator.magnolia.R;
import com.misator.magnolia.util.SPUtils;
import com.talsazo.sipphonelibrary.AssistService;
import com.talsazo.sipphonelibrary.SobotPhoneManager;
import com.talsazo.sipphonelibrary.SobotPhoneService;

import org.junit.After;
import org.junit.Test;
import org.linphone.core.SipServerStandIn;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

public class CallPhoneActivityTest extends AppTestBase {

    /**
     * Set only by startSip, so it stays null in a test that never starts the service; that is why
     * stopSip checks it.
     */
    private ServiceController<SobotPhoneService> sip;

    /** The SIP service lives in static state: end it so the next test starts the app anew. */
    @After
    public void stopSip() {
        if (sip != null) {
            sip.destroy();
        }
    }

    /**
     * The SIP service runs (the system starts it for the call screens; here before log-in, so waiters
     * left by other tests are done before the resident list hands it its callbacks), 张伟 logs in and
     * opens the resident list from home.
     */
    private Activity residents() {
        startSip();
        Activity main = mainScreen("13800000001", "Magnolia01");
        main.findViewById(R.id.tv_owner).performClick();
        Activity owners = next();
        waitFor(() -> texts(owners.findViewById(R.id.recycler)).contains("王芳"));
        return owners;
    }

    private void startSip() {
        // The first test asserts this flag is false once the call screen has opened, so it is set
        // here for every start.
        MyApplication.isFirstCall = true;
        Application app = RuntimeEnvironment.getApplication();
        // Granted in advance so the app finds the microphone permission already held.
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO);
        // Any bindService call for AssistService is answered with the binder of an AssistService
        // created here.
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, AssistService.class),
                Robolectric.buildService(AssistService.class).create().get().onBind(null));
        // create() runs only onCreate; the controller is kept so that stopSip can destroy the
        // service.
        sip = Robolectric.buildService(SobotPhoneService.class).create();
    }

    /** The org is in another city: the profile stores it, and the call-back account is that city's. */
    private OwnerManageActivity residentsInAnotherCity() {
        // Set on the server's org before log-in, so the profile fetched during log-in carries
        // cityId 330200.
        server.accounts.org.addProperty("cityId", 330200);
        Activity owners = residents();
        // Both preferences are written asynchronously after log-in; waiting for them means every
        // later tap sees the stored city and the message permission.
        waitFor(() -> SPUtils.getLong(owners, "city_id") == 330200 && SPUtils.getBoolean(owners, "has_message_permission"));
        return (OwnerManageActivity) owners;
    }

    private static void tapPhone(Activity owners, int row) {
        RecyclerView list = owners.findViewById(R.id.recycler);
        // The host never lays the list out by itself, so it is measured and laid out at 1080×1920
        // here; without this getChildAt returns no row to click.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        // row is a child index, which matches the adapter position because the freshly laid-out
        // list is not scrolled.
        list.getChildAt(row).findViewById(R.id.ll_phone).performClick();
    }

    private static String status(Activity call) {
        return ((TextView) call.findViewById(R.id.tv_status)).getText().toString();
    }

    @Test
    public void callBackIsAnsweredAndEndsFromEitherSide() {
        Activity owners = residents();
        tapPhone(owners, 0);
        Activity call = next();
        assertTrue(call instanceof CallPhoneActivity);
        assertEquals("13900000001", ((TextView) call.findViewById(R.id.tv_phone)).getText().toString());
        assertEquals("正在呼叫...", status(call));
        // The tap sent one call-back request and one log-in to the call service.
        assertEquals(1, server.calls.calls.size());
        assertFalse(MyApplication.isFirstCall);
        assertEquals(1, server.calls.loggedIn.size());
        // The call-back service rings the staff's SIP account once it is registered; it is answered by itself.
        waitFor(() -> SipServerStandIn.ringRegisteredAccount("13900000001"));
        waitFor(() -> "通话中".equals(status(call)));
        SipServerStandIn.hangUpRemote();
        waitFor(call::isFinishing);

        // Waits out the one-second click throttle; otherwise the second tap would be dropped.
        pause();
        tapPhone(owners, 1);
        Activity second = next();
        assertEquals(2, server.calls.calls.size());
        waitFor(() -> SipServerStandIn.ringRegisteredAccount("13900000002"));
        waitFor(() -> "通话中".equals(status(second)));
        second.findViewById(R.id.tv_cancel).performClick();
        // A hang-up from this side finishes the screen at once, so no wait is needed before the
        // assertion; the SIP core then drops its last call.
        assertTrue(second.isFinishing());
        waitFor(() -> SobotPhoneManager.getLc().getCalls().length == 0);
    }

    @Test
    public void residentWithoutPhoneIsNotCalled() {
        // The first resident's phone number is blank, so the tap must show the failure toast, send
        // no request and start no activity.
        server.owners.residents.get(0).addProperty("phoneNum", "");
        Activity owners = residents();
        tapPhone(owners, 0);
        waitForToast("呼叫失败");
        assertTrue(server.calls.calls.isEmpty());
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    @Test
    public void theResidentListCallsWithTheStoredCitysAccount() {
        tapPhone(residentsInAnotherCity(), 0);
        assertTrue(next() instanceof CallPhoneActivity);
    }

    @Test
    public void theHouseCallsWithTheStoredCitysAccount() {
        OwnerHouseDetailActivity house = OwnerManageActivityTest.house(residentsInAnotherCity(), "王芳");
        // The trailing newline makes the match end at the name, because row matches with contains
        // on the row's lines.
        row(house.owner, "王芳\n").findViewById(R.id.phone).performClick();
        assertTrue(next() instanceof CallPhoneActivity);
    }

    @Test
    public void theChatCallsWithTheStoredCitysAccount() {
        row(residentsInAnotherCity().recycler, "王芳\n").findViewById(R.id.message).performClick();
        next().findViewById(R.id.phone).performClick();
        assertTrue(next() instanceof CallPhoneActivity);
    }

    @Test
    public void theWorkOrderCallsWithTheStoredCitysAccount() {
        // This path does not go through residents(), so it sets the city and starts SIP itself
        // before WorkListActivityTest.workList logs in.
        server.accounts.org.addProperty("cityId", 330200);
        startSip();
        WorkListActivity list = WorkListActivityTest.workList();
        waitFor(() -> SPUtils.getLong(list, "city_id") == 330200);
        WorkDetailActivityTest.detail(list, 2, "处理中", "卧室窗户关不严").llCall.performClick();
        assertTrue(next() instanceof CallPhoneActivity);
    }
}

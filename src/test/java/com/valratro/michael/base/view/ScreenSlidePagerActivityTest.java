/*
 * Drives ScreenSlidePagerActivity through its pages under Robolectric: a scanned QR text, a device
 * name, the device network found in the scan results, the home password, and then the exchange
 * with DeviceStandIn. The Wi-Fi radio is played by hand. radioHasta watches the last network the
 * wizard enabled on the shadow WifiManager, records it in unidas, and marks the phone as joined
 * through unirse, unless that SSID and key pair equals rechazada. radioEnCasa starts every test on
 * CasaNet with one scan result for Foco_ABC and no devices.prop file. Tests then check the page
 * index, the last alert message, the recorded joins and the saved properties.
 */
package com.valratro.michael.base.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.wifi.SupplicantState;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.util.Pair;
import android.view.View;

import com.valratro.michael.base.qr.Scanner;
import com.valratro.michael.base.session.session;
import com.valratro.michael.base.storage.FileManager;
import com.valratro.michael.base.utils.Utils;
import com.valratro.michael.mylibrary.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowScanResult;
import org.robolectric.shadows.ShadowWifiInfo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Properties;

/** The RemoteLight wizard; the Wi-Fi radio is Robolectric's shadow, played here, and the device a local stand-in. */
@RunWith(RobolectricTestRunner.class)
public class ScreenSlidePagerActivityTest {
    /**
     * QR text whose fields the tests expect back: id ABC, device network Foco_ABC with key
     * foco1234, and MAC A4:CF:12:00:00:01, which also prefixes the saved property keys.
     */
    private static final String QR = "ABC*Foco_ABC*foco1234*A4:CF:12:00:00:01RemoteLight";
    /**
     * The tests read recibido, the map of fields it was sent, and set estado, the status it
     * reports, to steer the wizard mid-run.
     */
    private DeviceStandIn device;
    private WifiManager wifi;
    /**
     * Each network the wizard enabled, in order, as quoted SSID, a space, then quoted key; the
     * tests compare this list exactly.
     */
    private final List<String> unidas = new ArrayList<>();
    /**
     * Id of the last enabled network already handled, -1 before any; the same id seen again is not
     * recorded twice.
     */
    private int ultimaHabilitada = -1;
    /** A join the radio refuses (a wrong key): the phone stays on the network it was on. */
    private String rechazada;
    /**
     * SSID the phone is on now, kept so that a refused join can leave the phone where it was.
     */
    private String actual;

    @Before
    public void radioEnCasa() throws Exception {
        device = new DeviceStandIn("CasaNet", "clave123");
        // The session is a shared instance, so it is reset before every test to keep entries from
        // an earlier test out.
        session.getInstance().cleanHashSession();
        wifi = (WifiManager) RuntimeEnvironment.getApplication().getSystemService(Context.WIFI_SERVICE);
        // The phone starts on CasaNet; page 2 must show this name, and the tests expect the phone
        // to end up back on it.
        unirse("CasaNet");
        // A single visible network for the device; leaving Foco_ABC out of the scan results keeps
        // the wizard on page 1, as the last test shows.
        shadowOf(wifi).setScanResults(Collections.singletonList(
                ShadowScanResult.newInstance("Foco_ABC", "a4:cf:12:00:00:01", "[WPA2-PSK]", -40, 2412)));
        // Removes saved devices, so the wrong-password test can prove the wizard never wrote the
        // file.
        RuntimeEnvironment.getApplication().deleteFile("devices.prop");
    }

    @After
    public void apagaDispositivo() {
        device.close();
    }

    /**
     * The wizard reads the current network from the connection info, so a completed state with
     * this SSID is what counts as joined.
     */
    private void unirse(String ssid) {
        actual = ssid;
        WifiInfo info = ShadowWifiInfo.newInstance();
        shadowOf(info).setSSID(ssid);
        shadowOf(info).setSupplicantState(SupplicantState.COMPLETED);
        shadowOf(wifi).setConnectionInfo(info);
    }

    /** The radio joins whatever network the wizard last enabled; the main looper runs until listo holds or 20 s pass. */
    private void radioHasta(java.util.function.BooleanSupplier listo) throws InterruptedException {
        // The time limit is not a failure: when it passes, the loop just returns and the caller's
        // asserts decide.
        long fin = System.currentTimeMillis() + 20000;
        while (!listo.getAsBoolean() && System.currentTimeMillis() < fin) {
            // The shadow keeps the id of the last enableNetwork call; comparing it with
            // ultimaHabilitada handles each new enable once.
            Pair<Integer, Boolean> ultima = shadowOf(wifi).getLastEnabledNetwork();
            if (ultima != null && ultima.first != ultimaHabilitada) {
                ultimaHabilitada = ultima.first;
                // The matching configuration supplies SSID and preSharedKey, both still quoted as
                // the wizard stored them.
                for (WifiConfiguration conf : wifi.getConfiguredNetworks()) {
                    if (conf.networkId == ultima.first) {
                        unidas.add(conf.SSID + " " + conf.preSharedKey);
                        // A refused pair leaves the phone on actual; otherwise the quotes are
                        // stripped, so enabling "Foco_ABC" joins Foco_ABC.
                        unirse((conf.SSID + " " + conf.preSharedKey).equals(rechazada) ? actual : conf.SSID.replace("\"", ""));
                    }
                }
            }
            // Runs the work posted to the main thread, then sleeps so work on other threads can
            // progress before the next check.
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }

    private static int pagina(Activity a) {
        // 0 is the scan page, 1 checks the device network, 2 takes the home password, and 3 is
        // reached when provisioning succeeds.
        return ((CustomViewPager) a.findViewById(R.id.pager)).getCurrentItem();
    }

    /** Message of the last alert shown (progress dialogs are alert dialogs too: skipped). */
    private static String ultimoMensaje() {
        // Stays null when no alert was shown; each later alert overwrites the earlier one, so the
        // last one shown wins.
        String mensaje = null;
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (d instanceof AlertDialog && !(d instanceof ProgressDialog)) {
                mensaje = String.valueOf(shadowOf((AlertDialog) d).getMessage());
            }
        }
        return mensaje;
    }

    /** Scans the QR, names the device "Sala", and goes forward to page 1. */
    private ScreenSlidePagerActivity escaneaYNombra(String qr) {
        ScreenSlidePagerActivity a = Robolectric.buildActivity(ScreenSlidePagerActivity.class).setup().get();
        a.btnScannew.performClick();
        // The scan button must start Scanner for a result; its intent is reused to deliver that
        // result.
        Intent scan = shadowOf(a).getNextStartedActivityForResult().intent;
        assertEquals(Scanner.class.getName(), scan.getComponent().getClassName());
        // The QR text comes back under the DATA extra with RESULT_OK.
        shadowOf(a).receiveResult(scan, Activity.RESULT_OK, new Intent().putExtra("DATA", qr));
        a.edtNombrefoco.setText("Sala");
        // With a valid QR this moves to page 1; with a refused one the pager stays on page 0.
        a.findViewById(R.id.btn_adelante).performClick();
        return a;
    }

    /** From page 1: the device network is seen; page 2 shows the home network and takes its password. */
    private void compruebaYSincroniza(ScreenSlidePagerActivity a, String clave) {
        // Moving past page 1 needs the device network in the scan results.
        a.findViewById(R.id.btn_adelante).performClick();
        assertEquals(2, pagina(a));
        assertEquals("CasaNet", a.wifiNameActual.getText().toString());
        a.edtPassword.setText(clave);
        // Starts provisioning with the typed key; the rest runs on the looper and on other
        // threads, so callers then wait with radioHasta.
        a.findViewById(R.id.btn_adelante).performClick();
    }

    @Test
    public void theWizardProvisionsTheDeviceAndRejoinsHome() throws Exception {
        // A device saved before the wizard ran; its entry must survive when the wizard writes
        // devices.prop.
        Properties antes = new Properties();
        antes.put("B8:27:EB:00:00:02nombreDV", "Cocina"); // a device set up earlier
        FileManager.guardaPropertiesInFile("devices.prop", RuntimeEnvironment.getApplication(), antes);
        ScreenSlidePagerActivity a = escaneaYNombra(QR);
        assertEquals("ABC", a.remoteLightID.getText().toString());
        assertEquals(View.VISIBLE, a.llNombre.getVisibility());
        assertEquals(1, pagina(a));

        compruebaYSincroniza(a, "clave123");
        // Page 3 comes only after the device has been given the credentials and the phone has
        // rejoined home.
        radioHasta(() -> pagina(a) == 3);

        assertEquals(3, pagina(a));
        // the device AP from the QR first (its name, not its id), then the home network again
        assertEquals(List.of("\"Foco_ABC\" \"foco1234\"", "\"CasaNet\" \"clave123\""), unidas);
        // DeviceStandIn must have received the home network, the typed key and the chosen name.
        assertEquals("CasaNet", device.recibido.get("ssid"));
        assertEquals("clave123", device.recibido.get("pass"));
        assertEquals("Sala", device.recibido.get("nombre"));
        // Each key is the device MAC followed by a field name, for example A4:CF:12:00:00:01 plus
        // redAsociada.
        Properties prop = FileManager.cargaArchivo("devices.prop", a);
        assertEquals("Cocina", prop.getProperty("B8:27:EB:00:00:02nombreDV"));
        assertEquals("Sala", prop.getProperty("A4:CF:12:00:00:01nombreDV"));
        assertEquals("CasaNet", prop.getProperty("A4:CF:12:00:00:01redAsociada"));
        // The device is reached over loopback, so the saved address is 127.0.0.1.
        assertEquals("127.0.0.1", prop.getProperty("A4:CF:12:00:00:01ip"));
        assertEquals("A4:CF:12:00:00:01", prop.getProperty("A4:CF:12:00:00:01macc"));
        assertEquals("CasaNet", Utils.getCurrentSsid(a));
    }

    @Test
    public void aWrongHomePasswordShowsTheErrorAndRejoinsHome() throws Exception {
        ScreenSlidePagerActivity a = escaneaYNombra(QR);
        compruebaYSincroniza(a, "otra");
        // The second join is the rejoin of CasaNet with the wrong key; the wait also needs the
        // progress dialog closed, so the error alert is final.
        radioHasta(() -> unidas.size() == 2 && !a.mProgressDialog.isShowing());

        assertEquals("El password proporcionado no es correcto para conectar la red: CasaNet, verificala", ultimoMensaje());
        assertEquals("\"CasaNet\" \"otra\"", unidas.get(1));
        // The wizard stays on the password page and never writes devices.prop.
        assertEquals(2, pagina(a));
        assertTrue(!RuntimeEnvironment.getApplication().getFileStreamPath("devices.prop").exists());
    }

    @Test
    public void aHomeRejoinThatFailsShowsItsErrorAndStops() throws Exception {
        // The radio refuses CasaNet with the wrong key, so after that join the phone stays on
        // Foco_ABC.
        rechazada = "\"CasaNet\" \"otra\"";
        ScreenSlidePagerActivity a = escaneaYNombra(QR);
        compruebaYSincroniza(a, "otra");
        radioHasta(() -> "No se pudo conectar a RemoteLight".equals(ultimoMensaje()));
        assertEquals("No se pudo conectar a RemoteLight", ultimoMensaje());

        // For a further 1.5 s any extra join would still be recorded; the list must hold only the
        // two, so the wizard makes no further join.
        long fin = System.currentTimeMillis() + 1500;
        radioHasta(() -> unidas.size() > 2 || System.currentTimeMillis() > fin);
        assertEquals(List.of("\"Foco_ABC\" \"foco1234\"", "\"CasaNet\" \"otra\""), unidas);
    }

    @Test
    public void aSecondSyncGetsItsOwnRetries() throws Exception {
        ScreenSlidePagerActivity a = escaneaYNombra(QR);
        compruebaYSincroniza(a, "clave123");
        // the device takes the credentials, then drops out of reach: every status poll fails
        radioHasta(() -> device.estado == 5);
        String direccion = System.getProperty("laloteria.esp");
        // Points the address in this property at port 1 on loopback for the polls, and keeps the
        // old value so it can be restored.
        System.setProperty("laloteria.esp", "127.0.0.1:1");
        // The wait ends once the ip incorrecta alert is up and the progress dialog has closed.
        radioHasta(() -> "ip incorrecta".equals(ultimoMensaje()) && !a.mProgressDialog.isShowing());

        // back in reach and restarted; the user syncs again, and the first poll finds the device
        // still connecting
        System.setProperty("laloteria.esp", direccion);
        device.estado = 0;
        // Clears the log so the search below finds only lines from this second sync.
        ShadowLog.clear();
        a.findViewById(R.id.btn_adelante).performClick();
        radioHasta(() -> device.estado == 5);
        device.estado = 1;
        // The log line conectando:1 shows that a poll saw the status just set, before the device
        // is switched back.
        radioHasta(() -> ShadowLog.getLogs().stream().anyMatch(l -> "conectando:1".equals(l.msg)));
        device.estado = 5;
        // Either outcome ends the wait; page 3 then needs this second sync to have retries of its
        // own, not the ones the first sync used up.
        radioHasta(() -> pagina(a) == 3 || "Tiempo de espera excedido, intente nuevamente".equals(ultimoMensaje()));
        assertEquals(3, pagina(a));
    }

    @Test
    public void aQrThatIsNotARemoteLightIsRefused() {
        // Text that is not in the QR format must be refused.
        ScreenSlidePagerActivity a = escaneaYNombra("https://example.com/otra-cosa");

        assertEquals(0, pagina(a));
        // Nothing from the refused text is shown, and the name row stays hidden.
        assertEquals("", a.remoteLightID.getText().toString());
        assertEquals(View.GONE, a.llNombre.getVisibility());
        assertEquals(a.getString(R.string.texterror2), ultimoMensaje());
    }

    @Test
    public void aDeviceThatIsNotSeenKeepsTheWizardOnItsPage() {
        // With no scan results, the device network cannot be seen.
        shadowOf(wifi).setScanResults(Collections.emptyList());
        ScreenSlidePagerActivity a = escaneaYNombra(QR);
        a.findViewById(R.id.btn_adelante).performClick();

        assertEquals(1, pagina(a));
        // Only the start of the message is compared.
        assertTrue(ultimoMensaje().startsWith("No se detecto el dispositivo RemoteLigh"));
    }
}

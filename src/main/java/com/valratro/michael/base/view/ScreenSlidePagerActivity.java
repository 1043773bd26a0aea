/*
 * Runs a four-page setup wizard that pairs a device identified by a QR code with the network the
 * phone was on. Page 0 scans the code and takes a name, page 1 checks that the device can be seen,
 * page 2 takes the network password and starts sincronizar, and page 3 closes the activity. A sync
 * joins the device's own network and sends it the network name, password and device name over HTTP
 * through UtilsEspEstation. It then polls the device's status until the device reports an ip,
 * stores the device in devices.prop and rejoins the original network. Worker threads and HTTP
 * callbacks report back through three Handlers, and activity fields and the session keys
 * "devicepreparar" and "redActual" carry state from step to step.
 */
package com.valratro.michael.base.view;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.valratro.michael.base.model.DevicePassword;
import com.valratro.michael.base.model.ExecuteInterfaz;
import com.valratro.michael.base.qr.Scanner;
import com.valratro.michael.base.session.session;
import com.valratro.michael.base.storage.FileManager;
import com.valratro.michael.base.utils.Utils;
import com.valratro.michael.base.voley.PeticionesVoley;
import com.valratro.michael.mylibrary.BuildConfig;
import com.valratro.michael.mylibrary.R;

import java.io.IOException;
import java.util.List;
import java.util.Properties;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One listener instance serves both wizard buttons; onClick tells them apart by view id.
 */
public class ScreenSlidePagerActivity extends FragmentActivity implements View.OnClickListener {
    private static final String TAG = "ScreenSlidePagerActivit";
    private LinearLayout root;
    /**
     * Drives the adapter's page count, the number of dots and the wrap points in MoveNext and
     * MovePrevious.
     */
    private static final int NUM_PAGES = 4;
    private CustomViewPager mPager;
    private PagerAdapter mPagerAdapter;
    /**
     * One dot per page, filled in onCreate; updateIndicators indexes into it, so it must hold
     * NUM_PAGES entries before any page change.
     */
    private View[] indicators;
    private Button btnAdelante, btnAtrass;
    Context ctx;
    private LinearLayout linealfrag1, linealfrag2, linealfrag3, linealfrag4;
    /**
     * Bound only when the pager builds page 0 and null before that, which is why onActivityResult
     * checks it before showing the name row.
     */
    Button btnScannew;
    //encontrarActuador=====fragment1
    TextView remoteLightID;
    LinearLayout llNombre;
    EditText edtNombrefoco;
    //sincronizarConRouter====fragment2
    TextView wifiNameActual;
    EditText edtPassword;
    /**
     * Re-read on every resume, so it reflects the network the phone was on when the activity came
     * back; the getestadoAux error texts also quote it.
     */
    String nombreWifiActual;
    /**
     * Single dialog reference shared by every step; muestraIndicadorActividad replaces it and
     * ocultaIndicadorActividad dismisses it.
     */
    ProgressDialog mProgressDialog;
    /**
     * Attempt counter for the polling in waitConected; conecta sets it to 0 before each wait, and
     * the recursive check increments it.
     */
    int intentsConect = 0;
    /**
     * Status-poll retry counter used by getestadoAux, set to 0 at the start of every sincronizar.
     */
    int veces = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ctx = this;
        setContentView(R.layout.activity_screen_slide);
        root = findViewById(R.id.root);
        btnAdelante = findViewById(R.id.btn_adelante);
        btnAtrass = findViewById(R.id.btn_atras);
        btnAdelante.setOnClickListener(this);
        btnAtrass.setOnClickListener(this);
        mPager = findViewById(R.id.pager);
        mPagerAdapter = new ScreenSlidePagerAdapter();
        mPager.setAdapter(mPagerAdapter);
        mPager.setOnPageChangeListener(new WizardPageChangeListener());
        mPager.disableScroll(true);
        LinearLayout dotsLayout = findViewById(R.id.layoutDots);
        indicators = new View[NUM_PAGES];

        for (int i = 0; i < NUM_PAGES; i++) {
            View currView = new View(this);

            currView.setBackgroundResource(R.drawable.circulogris);

            // LayoutParams sizes are in pixels, so each dot is 30 by 30 px with a 4 px margin on
            // every side, whatever the screen density.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(30, 30);
            params.setMargins(4, 4, 4, 4);
            currView.setLayoutParams(params);

            dotsLayout.addView(currView);
            indicators[i] = currView;
        }

        // The page listener only reacts to later page changes, so the dot for the starting page 0
        // is highlighted here directly.
        updateIndicators(0);
        btnAtrass.setEnabled(true);
        btnAdelante.setText("Iniciar");
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Refreshed on every return to the foreground, including when the scanner activity closes.
        nombreWifiActual = Utils.getCurrentSsid(this);
    }

    @Override
    public void onBackPressed() {
        // On page 0 Back leaves the activity; on any later page it steps back one page, like the
        // back button.
        if (mPager.getCurrentItem() == 0) {
            super.onBackPressed();
        } else {
            MovePrevious();
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_adelante) {
            adelanteClick();
        } else if (v.getId() == R.id.btn_atras) {
            atrasClick();
        }
    }

    /**
     * Starts a sync from page 2. It resets both retry counters and then joins the device network
     * described by "devicepreparar", which onActivityResult saved. In simulation mode it skips the
     * join and sends the settings at once. After a real join, the page 2 network name and password
     * are saved as "redActual" so that later errors can rejoin that network, and the device is
     * asked for its Wi-Fi status.
     */
    private void sincronizar() {
        Utils.writeLog("intenta conectar a nuevo device: " + remoteLightID.getText().toString(), "SecurityCar: ", Log.ASSERT, this);
        intentsConect = 0;
        veces = 0;
        DevicePassword devicepreparar = (DevicePassword) session.getInstance().getFromSession("devicepreparar");
        if (BuildConfig.simulacion) {
            Utils.writeLog("simula que ya se conecto a " + remoteLightID.getText().toString(), "SecurityCar: ", Log.ASSERT, this);
            PeticionesVoley.getWifiPredeterminado(this);
            seteaDatosAEsp();
        } else {
            conecta(devicepreparar.getSsid(), devicepreparar.getPass(), new ExecuteInterfaz() {
                @Override
                public void metodoAejecutar() {
                    PeticionesVoley.getWifiPredeterminado(ScreenSlidePagerActivity.this);
                    DevicePassword devActual = new DevicePassword(wifiNameActual.getText().toString(), "", edtPassword.getText().toString());
                    session.getInstance().saveInsession("redActual", devActual);
                    // The status reply is a JSON object with an integer "estado" and a "ssid"; a
                    // failed request ends in handlereError, which shows the message and rejoins
                    // "redActual".
                    new UtilsEspEstation(ctx).getEstadoWifi(10L, new okhttp3.Callback() {
                        @Override
                        public void onFailure(Call call, IOException e) {
                            Message mess = new Message();
                            Bundle data = new Bundle();
                            data.putString("msg", "No se obtener el estado de la red");
                            mess.setData(data);
                            handlereError.sendMessage(mess);
                        }

                        @Override
                        public void onResponse(Call call, Response response) throws IOException {
                            String respuesta = null;
                            try {
                                respuesta = response.body().string();
                                JSONObject json = new JSONObject(respuesta);
                                int estado = json.getInt("estado");
                                Utils.writeLog("estado recivido:" + estado, "SecurityCar: ", Log.ASSERT, ScreenSlidePagerActivity.this);
                                String devNombreRed = json.getString("ssid");
                                // Status 5 together with the device already reporting the page 2
                                // network means the device joined earlier. In that case
                                // getestadoAux takes this same reply and records ip, ssid and mac
                                // without sending the settings again. Any other combination sends
                                // them through seteaDatosAEsp.
                                if (estado == 5 && wifiNameActual.getText().toString().equals(devNombreRed)) {
                                    getestadoAux(10, respuesta);
                                } else {
                                    seteaDatosAEsp();
                                }
                            } catch (Exception e) {
                                Message mess = new Message();
                                Bundle data = new Bundle();
                                data.putString("msg", "No se obtener el estado de la red");
                                mess.setData(data);
                                handlereError.sendMessage(mess);
                            }
                        }
                    });
                }
            });
        }
    }

    /**
     * Replaces any saved profile for the SSID and then forces the phone onto it. WifiConfiguration
     * expects the SSID and PSK wrapped in literal double quotes, for example "MyNet" with the
     * quotes included. metodoAlConectar runs only if reconnect() reports success and waitConected
     * then confirms the SSID. If reconnect() returns false, reassociate is attempted and the
     * error goes to handlereError; the callback never runs.
     */
    private void conecta(String ssid, String password, ExecuteInterfaz metodoAlConectar) {
        WifiConfiguration conf = new WifiConfiguration();
        conf.SSID = String.format("\"%s\"", ssid);
        conf.preSharedKey = String.format("\"%s\"", password);
        WifiManager wifiManager = (WifiManager) ctx.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        removeWifiIfExist(ssid, wifiManager);
        int netId = wifiManager.addNetwork(conf);
        wifiManager.disconnect();
        // Removes the saved profile for whatever name Utils.getCurrentSsid returns at this point,
        // leaving no saved entry for the previous network. That network is joined again later
        // through conecta, using the password saved in "redActual".
        removeWifiIfExist(Utils.getCurrentSsid(this), wifiManager);

        // Passing true also disables the other configured networks, which steers the phone towards
        // netId alone.
        wifiManager.enableNetwork(netId, true);
        boolean result = wifiManager.reconnect();

        Utils.writeLog("esperando conexion a " + ssid, "SecurityCar: ", Log.ASSERT, this);
        if (!result) {
            wifiManager.reassociate();
            Message mess = new Message();
            Bundle data = new Bundle();
            data.putString("msg", "No se pudo conectar a RemoteLight");
            mess.setData(data);
            handlereError.sendMessage(mess);
        } else {
            // Resetting the shared counter gives every join a fresh attempt budget, including the
            // rejoins started from handlereError and responseEstado.
            intentsConect = 0;
            waitConected(ssid, new ReturnOnConectInterface() {
                @Override
                public void onSucces() {//cuando conecto a esp_estation
                    metodoAlConectar.metodoAejecutar();
                }

                @Override
                public void onError() {//no se pudo conectar a esp_station
                    Utils.writeLog("no se pudo conectar a  " + ssid, "SecurityCar: ", Log.ASSERT, ctx);
                    ocultaIndicadorActividad();
                    Message mess = new Message();
                    Bundle data = new Bundle();
                    data.putString("msg", "No se pudo conectar a RemoteLight");
                    mess.setData(data);
                    handlereError.sendMessage(mess);
                }

                @Override
                public void onConnectedOtherNet(String currentNet) {//conecto a otra red
                    Utils.writeLog("no se pudo conectar a esp_station se conecto a: " + currentNet, "SecurityCar: ", Log.ASSERT, ScreenSlidePagerActivity.this);
                    onError();
                }
            }, 3, 1500);
        }
    }

    /**
     * Removes at most one saved profile: the first whose SSID equals the name either bare or
     * wrapped in double quotes. Both forms are checked because conecta stores names quoted, so a
     * name Net also matches a stored SSID written as Net with quotes around it.
     */
    public void removeWifiIfExist(String networkSSID, WifiManager wifiManager) {
        List<WifiConfiguration> wifis = wifiManager.getConfiguredNetworks();
        for (WifiConfiguration wifi : wifis) {
            if (wifi.SSID.equals(networkSSID) || wifi.SSID.equals(String.format("\"%s\"", networkSSID))) {
                wifiManager.removeNetwork(wifi.networkId);
                break;
            }
        }
    }

    /**
     * Handles the Next button for the current page. Each case validates its page and, when a check
     * fails, shows an alert and returns, leaving the page unchanged.
     */
    private void adelanteClick() {
        switch (mPager.getCurrentItem()) {
            case 0: //s:start
                // Page 0 needs both a scanned ID and a name; the ID is checked first, so an
                // unscanned device is reported before a missing name.
                if (remoteLightID.getText().length() == 0) {
                    Utils.showInformationAlert(ctx, getString(R.string.error), getString(R.string.texterror2), getString(R.string.aceptar), null);
                    return;
                }

                if (edtNombrefoco.getText().length() == 0) {
                    Utils.showInformationAlert(ctx, getString(R.string.error), getString(R.string.texterror1), getString(R.string.aceptar), null);
                    return;
                }

                Utils.hideKeyboard(this);
                btnAtrass.setText("Regresar");
                btnAdelante.setText("Comprobar");
                MoveNext();

                break;
            case 1: //s:conectar
                // In simulation mode the presence check is skipped and the wizard always advances.
                if (!Utils.compruebaRedEstaActiva(remoteLightID.getText().toString(), this) && !BuildConfig.simulacion) {
                    Utils.showInformationAlert(ctx, getString(R.string.error),
                            "No se detecto el dispositivo RemoteLigh, verifique que su foco se encuentre encendido", getString(R.string.aceptar),
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }
                            });

                    return;
                }

                btnAdelante.setText("Sincronizar");
                MoveNext();
                break;
            case 2: //s:parametros
                // edtPassword is assigned only when the pager builds page 2, so it can still be
                // null here.
                if (edtPassword == null) {
                    Utils.showInformationAlert(ctx, getString(R.string.error), getString(R.string.contrasena), getString(R.string.aceptar), null);
                    return;
                }

                if (edtPassword.getText().length() == 0) {
                    Utils.showInformationAlert(ctx, getString(R.string.error), getString(R.string.contrasena), getString(R.string.aceptar), null);
                    return;
                }

                // Syncing does not move the pager; page 3 is reached only when responseEstado has
                // rejoined the original network and connectToOldNetwork calls MoveNext.
                btnAdelante.setText("Aceptar");
                Utils.hideKeyboard(this);
                sincronizar();
                break;
            case 3: //s:done
                finish();
                break;
        }
    }

    /**
     * On page 0 the Back button closes the activity instead of moving.
     */
    private void atrasClick() {
        int page = mPager.getCurrentItem();
        if (page != 0) {
            MovePrevious();
        } else {
            finish();
        }
    }

    /**
     * Resets every dot to grey and then colours the selected one; the index must lie in 0 to
     * NUM_PAGES - 1, and onPageSelected supplies positions from the pager.
     */
    public void updateIndicators(int selectedIndicator) {
        for (int i = 0; i < NUM_PAGES; i++) {
            indicators[i].setBackgroundResource(R.drawable.circulogris);
        }

        indicators[selectedIndicator].setBackgroundResource(R.drawable.circuloazul);
    }

    /**
     * Advances one page and wraps from the last: on page 3, 3 + 1 = 4 is not below NUM_PAGES = 4,
     * so the pager goes back to page 0.
     */
    public void MoveNext() {
        if (NUM_PAGES > (mPager.getCurrentItem() + 1)) {
            mPager.setCurrentItem(mPager.getCurrentItem() + 1);
        } else {

            mPager.setCurrentItem(0);
        }
    }

    /**
     * Going back also resets the button labels and enabled states for pages 0 and 1.
     */
    public void MovePrevious() {
        if ((mPager.getCurrentItem()) >= 1) {
            mPager.setCurrentItem(mPager.getCurrentItem() - 1);

            // The page is read after the move; stepping back onto page 2 or 3 leaves the button
            // labels as they were.
            int pos = mPager.getCurrentItem();
            switch (pos) {
                case 1:
                    btnAtrass.setEnabled(true);
                    btnAdelante.setText("Comprobar");
                    btnAdelante.setEnabled(true);
                    break;
                case 0:
                    btnAtrass.setEnabled(false);
                    btnAdelante.setText("Iniciar");
                    btnAdelante.setEnabled(true);
                    break;
            }

        } else {
            mPager.setCurrentItem(NUM_PAGES);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // Only the scanner result is handled here; 12345 is the request code the scan button
        // passes to startActivityForResult.
        if (requestCode == 12345) {
            if (resultCode == RESULT_OK) {
                String respuesta = intent.getExtras().getString("DATA");
                Utils.writeLog("Suite :: barcodeScanner" + respuesta, TAG, Log.ASSERT, this);

                // An accepted code ends with RemoteLight and contains both * and :. Removing
                // RemoteLight and splitting on * gives the ID, the network name and the password.
                // For example, A:1*Net*pw*RemoteLight becomes A:1*Net*pw*, which splits into A:1,
                // Net and pw because split drops the trailing empty field. Fewer than three fields
                // is rejected.
                if (respuesta.endsWith("RemoteLight") && respuesta.contains("*") && respuesta.contains(":")) {
                    respuesta = respuesta.replace("RemoteLight", "");
                    String[] credenciales = respuesta.split("\\*");
                    if (credenciales.length < 3) {
                        qrNovalido();
                        return;
                    }
                    String rID = credenciales[0];
                    String rSSID = credenciales[1];
                    String rPass = credenciales[2];
                    remoteLightID.setText(rID);

                    // The name row is shown only if page 0 has been built; the Next button is
                    // enabled either way.
                    if (btnScannew != null) {
                        llNombre.setVisibility(View.VISIBLE);
                        Utils.openkeyboard(edtNombrefoco, this);
                    }
                    btnAdelante.setEnabled(true);
                    // The network name goes first, as at the other DevicePassword sites: sincronizar
                    // joins the device's own network by that name.
                    session.getInstance().saveInsession("devicepreparar", new DevicePassword(rSSID, rID, rPass));
                } else {
                    qrNovalido();
                }
            } else {
                qrNovalido();
            }
        }
    }

    /**
     * Returns page 0 to its scan state; clearing the ID makes the page 0 check fail until a valid
     * code is scanned.
     */
    private void qrNovalido() {
        llNombre.setVisibility(View.GONE);
        btnScannew.setVisibility(View.VISIBLE);
        remoteLightID.setText("");
        Utils.showInformationAlert(ctx, getString(R.string.error), "El Qr leido no es valido", getString(R.string.aceptar),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
    }

    /**
     * Only the selection callback matters: it keeps the dots in step with the pager, and the
     * scroll callbacks are left empty.
     */
    private class WizardPageChangeListener implements ViewPager.OnPageChangeListener {

        public void onPageScrollStateChanged(int state) {
        }

        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }

        public void onPageSelected(int position) {
            updateIndicators(position);
        }
    }

    /**
     * Every page inflates the same layout, which holds all four sections, and shows only the
     * section for its position. Building a page also binds that page's widgets to activity fields,
     * so fields such as edtPassword or wifiNameActual exist only after the pager has created that
     * page.
     */
    private class ScreenSlidePagerAdapter extends PagerAdapter {

        private LayoutInflater layoutInflater;

        public ScreenSlidePagerAdapter() {
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            layoutInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View view = layoutInflater.inflate(R.layout.fragment_screen_slide_page, container, false);

            linealfrag1 = view.findViewById(R.id.frag1);
            linealfrag1.setVisibility(View.VISIBLE);
            linealfrag2 = view.findViewById(R.id.frag2);
            linealfrag2.setVisibility(View.GONE);
            linealfrag3 = view.findViewById(R.id.frag3);
            linealfrag3.setVisibility(View.GONE);
            linealfrag4 = view.findViewById(R.id.frag4);
            linealfrag4.setVisibility(View.GONE);
            switch (position) {
                case 0:
                    linealfrag1.setVisibility(View.VISIBLE);
                    linealfrag2.setVisibility(View.GONE);
                    linealfrag3.setVisibility(View.GONE);
                    linealfrag4.setVisibility(View.GONE);
                    // The scan button opens Scanner, and its result comes back to onActivityResult
                    // under the same request code.
                    btnScannew = linealfrag1.findViewById(R.id.btn_scannew);
                    btnScannew.setVisibility(View.VISIBLE);
                    btnScannew.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            startActivityForResult(new Intent(ctx, Scanner.class), 12345);
                        }
                    });
                    remoteLightID = linealfrag1.findViewById(R.id.edt_espwifiid);
                    llNombre = linealfrag1.findViewById(R.id.ll_nombre);
                    edtNombrefoco = linealfrag1.findViewById(R.id.edt_nombrefoco);
                    break;
                case 1:
                    Utils.hideKeyboard(ScreenSlidePagerActivity.this);
                    linealfrag1.setVisibility(View.GONE);
                    linealfrag2.setVisibility(View.VISIBLE);
                    linealfrag3.setVisibility(View.GONE);
                    linealfrag4.setVisibility(View.GONE);
                    break;
                case 2:
                    linealfrag1.setVisibility(View.GONE);
                    linealfrag2.setVisibility(View.GONE);
                    linealfrag3.setVisibility(View.VISIBLE);
                    linealfrag4.setVisibility(View.GONE);
                    wifiNameActual = linealfrag3.findViewById(R.id.edt_nombreWifi);
                    // Copies the SSID held when this page is created; a page that already exists
                    // is not updated by a later onResume.
                    wifiNameActual.setText(nombreWifiActual);
                    edtPassword = linealfrag3.findViewById(R.id.tb_password);
                    break;
                case 3:
                    linealfrag1.setVisibility(View.GONE);
                    linealfrag2.setVisibility(View.GONE);
                    linealfrag3.setVisibility(View.GONE);
                    linealfrag4.setVisibility(View.VISIBLE);
                    break;
            }
            // The inflated view is added to the container and also returned as the page key.
            // isViewFromObject matches it by identity, and destroyItem removes it.
            container.addView(view);
            return view;
        }

        @Override
        public int getCount() {
            return NUM_PAGES;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;

        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            View view = (View) object;
            container.removeView(view);
        }
    }




    /**
     * Polls on a background thread until the supplicant state is COMPLETED, making up to
     * numeroIntentos + 1 checks 2500 ms apart (4 checks and about 7.5 s for numeroIntentos = 3). It
     * then compares the joined SSID with esp_ssid on the UI thread. Callbacks always run on the UI
     * thread.
     */
    private void waitConected(final String esp_ssid, ReturnOnConectInterface returnOnConect, int numeroIntentos, int tIntento) {
        // The dialog is shown on the calling thread before the worker starts and stays up after
        // success; later steps or handlereError hide it.
        muestraIndicadorActividad("", "Conectando");
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Blocks this worker thread through the sleeps in conected, so the state check
                // below runs only after the polling ends.
                conected(esp_ssid);
                WifiManager wifiManager = (WifiManager) ctx.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
                boolean conectado = false;
                // Whether the join succeeded is judged from the supplicant state alone; which
                // network was joined is checked next, on the UI thread.
                if ("COMPLETED".equals(wifiManager.getConnectionInfo().getSupplicantState().toString())) {
                    conectado = true;
                    Utils.writeLog("conectado a " + esp_ssid, "SecurityCar: ", Log.ASSERT, ScreenSlidePagerActivity.this);
                }

                if (conectado) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Utils.writeLog("se conecto a esp estation ", "SecurityCar: ", Log.ASSERT, ScreenSlidePagerActivity.this);
                            // getConnectionInfo().getSSID() returns a UTF-8 name wrapped in double
                            // quotes, so esp_ssid is quoted the same way before the comparison.
                            String cleanESSID = String.format("\"%s\"", esp_ssid);
                            String redActual = (wifiManager.getConnectionInfo().getSSID());
                            if (redActual.equals(cleanESSID)) {
                                returnOnConect.onSucces();
                            } else {
                                returnOnConect.onConnectedOtherNet(wifiManager.getConnectionInfo().getBSSID());
                            }

                        }
                    });

                } else {
                    Utils.writeLog("no se conecto estado:  " + wifiManager.getConnectionInfo().getSupplicantState().toString(), "SecurityCar: ", Log.ASSERT, ScreenSlidePagerActivity.this);
                    Utils.writeLog("no se conecto la red es:  " + wifiManager.getConnectionInfo().getSSID(), "SecurityCar: ", Log.ASSERT, ScreenSlidePagerActivity.this);
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            returnOnConect.onError();
                        }
                    });
                }
            }

            // Each call that finds the state not yet COMPLETED adds one to intentsConect and,
            // while the count stays below numeroIntentos + 1, sleeps 2500 ms and calls itself
            // again. A COMPLETED state waits 1000 ms and then returns. The counter is an activity
            // field, so it continues from the value conecta last set.
            private void conected(String esp_ssid) {
                Utils.writeLog("intentando conectar a: >" + esp_ssid + " No. intentos: " + intentsConect, "SecurityCar: ", Log.ERROR, ScreenSlidePagerActivity.this);
                try {
                    WifiManager wifiManager = (WifiManager) ctx.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
                    if (!"COMPLETED".equals(wifiManager.getConnectionInfo().getSupplicantState().toString())) {
                        intentsConect += 1;
                        if (intentsConect < (numeroIntentos + 1)) {
                            Thread.sleep(2500);
                            conected(esp_ssid);
                        }
                    } else {
                        Thread.sleep(1000);
                    }
                } catch (InterruptedException e) {
                    Utils.writeLog("waitConected>" + e.getMessage(), "SecurityCar: ", Log.ERROR, ScreenSlidePagerActivity.this);
                }
            }


        }).start();
    }

    /**
     * The three outcomes of waitConected; each is invoked on the UI thread.
     */
    public interface ReturnOnConectInterface {
        void onSucces(); //retorna cuando conecta a esp_station

        void onError(); //retorno si no se pudo conectar a esp_station

        void onConnectedOtherNet(String currentNet); //retorna si se conecto a otra red
    }


    /**
     * Any earlier dialog is dismissed first so that only one is tracked; the new one is
     * indeterminate and cannot be cancelled by the user.
     */
    public void muestraIndicadorActividad(String titulo, String mensaje) {
        if (mProgressDialog != null) {
            ocultaIndicadorActividad();
        }
        mProgressDialog = ProgressDialog.show(this, titulo, mensaje, true);
        mProgressDialog.setCancelable(false);
    }

    /**
     * The reference is kept after dismissal, so repeated calls dismiss the same dialog again.
     */
    public void ocultaIndicadorActividad() {
        if (mProgressDialog != null) {
            mProgressDialog.dismiss();
        }
    }





    @Override
    protected void onStop() {
        super.onStop();
        // Hides the dialog so it does not stay over a stopped activity; threads and requests
        // already started keep running.
        ocultaIndicadorActividad();
    }

    /**
     * Filled from a status-5 reply in getestadoAux and read by responseEstado.
     */
    String ipDevice, maccAdress, ssidDevice;


    /**
     * Runs on a new thread. It calls Utils.setWifiDefault, saves the page 2 network and password
     * as "redActual" (which also covers simulation mode, where sincronizar saves nothing), and
     * sends the network name, password and page 0 name to the device at a fixed ip through
     * UtilsEspEstation. Both callbacks end in setDatosAux. A transport failure passes an empty
     * string, which fails to parse and is reported as a connection error.
     */
    private void seteaDatosAEsp() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                Utils.setWifiDefault(ScreenSlidePagerActivity.this);

                UtilsEspEstation utilsEspEstation = new UtilsEspEstation(ctx);
                utilsEspEstation.setIp("192.168.4.1");
                DevicePassword devActual = new DevicePassword(wifiNameActual.getText().toString(), "",
                        edtPassword.getText().toString());
                session.getInstance().saveInsession("redActual", devActual);
                utilsEspEstation.setDatosSsid(devActual.getSsid(), devActual.getPass(), edtNombrefoco.getText().toString(), new okhttp3.Callback() {
                    @Override
                    public void onFailure(Call call, IOException e) {
                        e.printStackTrace();
                        setDatosAux("");
                    }

                    @Override
                    public void onResponse(Call call, Response response) throws IOException {
                        Utils.writeLog("respuesta antes de proceso :" + response.body().toString(), TAG, Log.DEBUG, ScreenSlidePagerActivity.this);
                        setDatosAux(response.body().string());
                    }
                });
            }
        }).start();
    }

    /**
     * Expects a JSON reply whose "estado" is "OK", which posts to handlerSetDates to start status
     * polling. Any other value, a missing key, or text that is not JSON goes to handlereError with
     * a message. The empty string from a failed request counts as text that is not JSON.
     */
    public void setDatosAux(String respuesta) {
        try {
            JSONObject datos = new JSONObject(respuesta);
            Utils.writeLog("respuesta de setdatos antes proceso: " + datos.toString(), "SecurityCar: ", Log.ASSERT, ScreenSlidePagerActivity.this);
            if (datos.getString("estado").equals("OK")) {
                Utils.writeLog("respuesta de setdatos" + datos.getString("estado"), "SecurityCar: ", Log.ASSERT, ScreenSlidePagerActivity.this);
                handlerSetDates.sendEmptyMessage(0);
            } else {
                Utils.writeLog("respuesta de setdatos incorrecta" + datos, "SecurityCar: ", Log.ASSERT, ScreenSlidePagerActivity.this);
                Message mess =new Message();
                Bundle data = new Bundle();
                data.putString("msg", "RemoteLight No acepta los parametros enviados o la ip no es correcta");
                mess.setData(data);
                handlereError.sendMessage(mess);
            }
        } catch (JSONException e) {
            e.printStackTrace();
            Message mess =new Message();
            Bundle data = new Bundle();
            data.putString("msg", "error al conectar");
            mess.setData(data);
            handlereError.sendMessage(mess);
            Utils.writeLog("conectaPrincipal>exeption" + e.getMessage(), "SecurityCar: ", Log.ERROR, ScreenSlidePagerActivity.this);
        }
    }

    /**
     * Shows the error, then tries to put the phone back on the user's original network saved under
     * "redActual" if it is not already on it. If nothing was saved yet, only the alert is shown.
     * The saved network is taken out of the session first, so an error from that rejoin, which
     * comes back here, only shows its alert.
     */
    Handler handlereError = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // This Handler was created with the default constructor while the activity was being
            // built, so handleMessage runs on the main thread. Background callbacks post here
            // rather than touching the dialog or the views directly.
            ocultaIndicadorActividad();
            Bundle data = msg.getData();
            Utils.showInformationAlert(ctx, "", data.getString("msg"), "Aceptar", null);
            DevicePassword devicePreparar = (DevicePassword) session.getInstance().getFromSession("redActual");
            if (devicePreparar != null) {
                session.getInstance().removeFromSession("redActual");
                // A rejoin is attempted only when the phone is not already on the saved network;
                // in simulation mode only the dialog is hidden.
                if (!devicePreparar.getSsid().equals(Utils.getCurrentSsid(ctx))) {
                    if (BuildConfig.simulacion) {
                        ocultaIndicadorActividad();
                        Utils.writeLog("se conecto a red original ", "SecurityCar: ", Log.ERROR, ScreenSlidePagerActivity.this);
                    } else {
                        conecta(devicePreparar.getSsid(), devicePreparar.getPass(), new ExecuteInterfaz() {
                            @Override
                            public void metodoAejecutar() {
                                ocultaIndicadorActividad();
                                Utils.writeLog("se conecto a red original ", "SecurityCar: ", Log.ERROR, ScreenSlidePagerActivity.this);
                            }
                        });
                    }
                }
            }
        }
    };


    Handler handlerSetDates = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Brings the flow back to the main thread to show the waiting dialog, then starts
            // polling on a worker thread.
            Utils.writeLog("entra al handlerSetDates", "SecurityCar: ", Log.ASSERT, ScreenSlidePagerActivity.this);
            muestraIndicadorActividad("", "Esperando sincronizacion");
            esperaDeviceConnectToAP();
        }
    };

    /**
     * The first status request is made from a new worker thread, so the polling it starts does not
     * begin on the main thread.
     */
    public void esperaDeviceConnectToAP() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                Utils.writeLog("entra A esperaDeviceConnectToAP para esperar que device se conectea ap", "SecurityCar: ", Log.ASSERT, ScreenSlidePagerActivity.this);
                estado(10);
            }
        }).start();
    }



    /**
     * Makes one status request. A transport failure is passed on as an empty reply, so
     * getestadoAux treats it as a parse error and counts it against veces.
     */
    private void estado(final int tiempo) {
        Utils.writeLog("enviando peticion de estado despues de la pet de setdatos", "SecurityCar: ", Log.ASSERT, this);
        new UtilsEspEstation(ctx).getEstadoWifi(tiempo, new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                getestadoAux(tiempo, "");
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                getestadoAux(tiempo, response.body().string());
            }
        });
    }

    /**
     * Acts on the "estado" code of the reply. Code 5 stores ip, ssid and macc and posts to
     * handlerOk. Code 1 waits 5 s and asks again. Codes 2, 3 and 4 post the wrong-password,
     * network-not-found and connection-failed messages. Any other value posts nothing and starts
     * no further poll.
     */
    public void getestadoAux(final int tiempo, String respuesta) {
        try {
            Utils.writeLog("enviando peticion de estado despues de la pet de setdatos", "SecurityCar: ", Log.ASSERT, this);
            JSONObject json = new JSONObject(respuesta);
            int estado = json.getInt("estado");
            Utils.writeLog("estado recivido:" + estado, "SecurityCar: ", Log.ASSERT, this);
            switch (estado) {
                case 5:
                    ipDevice = json.getString("ip");
                    ssidDevice = json.getString("ssid");
                    maccAdress = json.getString("macc");
                    Utils.writeLog("got ip:" + ipDevice + ", ssid:" + ssidDevice + "maccAdress", "SecurityCar: ", Log.ASSERT, this);
                    handlerOk.sendEmptyMessage(0);
                    return;
                case 1:
                    Utils.writeLog("conectando:" + estado, "SecurityCar: ", Log.ASSERT, this);
                    // veces is reset by sincronizar, so each sync attempt has a retry budget of
                    // 3 shared by its polls.
                    veces += 1;
                    // Worked count: status 1 seen with veces at 0, 1 and 2 raises it to 1, 2 and
                    // 3, and each time it sleeps and polls again. The fourth status 1 raises it to
                    // 4, which is not below 4, so the timeout message is sent after three re-polls
                    // and about 15 s of sleeping.
                    if (veces < 4) {
                        Thread.sleep(5000);
                        estado(10);
                        return;
                    }
                    Utils.writeLog("tiempo de espera excedido " + veces + " intentos", "SecurityCar: ", Log.ASSERT, this);
                    Message mes =new Message();
                    Bundle data = new Bundle();
                    data.putString("msg", "Tiempo de espera excedido, intente nuevamente");
                    mes.setData(data);
                    handlereError.sendMessage(mes);
                    return;
                case 2:
                    Utils.writeLog("wrong pass:" + estado, "SecurityCar: ", Log.ASSERT, this);
                    Message mess =new Message();
                    Bundle data1 = new Bundle();
                    data1.putString("msg", "El password proporcionado no es correcto para conectar la red: "+nombreWifiActual + ", verificala");
                    mess.setData(data1);
                    handlereError.sendMessage(mess);
                    return;
                case 3:
                    Utils.writeLog("ap not found :" + estado, "SecurityCar: ", Log.ASSERT, this);
                    Message mess2 =new Message();
                    Bundle data2 = new Bundle();
                    data2.putString("msg", "Remotelight no encontro la red de tu domiciolio " + nombreWifiActual);
                    mess2.setData(data2);
                    handlereError.sendMessage(mess2);
                    return;
                case 4:
                    Utils.writeLog("connect fail:" + estado, "SecurityCar: ", Log.ASSERT, this);
                    Message mess3 =new Message();
                    Bundle data3 = new Bundle();
                    data3.putString("msg", "Remotelight no se pudo conectar a la red " + nombreWifiActual);
                    mess3.setData(data3);
                    handlereError.sendMessage(mess3);
                    break;
                default:
                    break;
            }
        } catch (JSONException e) {
            // A reply that is not valid JSON or lacks a key uses the same budget as status 1, but
            // it retries at once without the 5 s wait. With veces at 3 it becomes 4 and the "ip
            // incorrecta" error is sent.
            veces += 1;
            if (veces < 4) {
                estado(10);
                return;
            }
            Utils.writeLog("error en la pet de estado:" + e.getMessage(), "SecurityCar: ", Log.ASSERT, this);
            Message mess =new Message();
            Bundle data = new Bundle();
            data.putString("msg", "ip incorrecta");
            mess.setData(data);
            handlereError.sendMessage(mess);
            Utils.writeLog("conectar>iplost" + e.getMessage(), "SecurityCar: ", Log.DEBUG, this);
        } catch (InterruptedException e) {
            // An interrupted wait is reported with the same "ip incorrecta" message as an
            // exhausted parse budget.
            Utils.writeLog("conectar>iplost" + e.getMessage(), "SecurityCar: ", Log.ERROR, this);
            Utils.writeLog("error en la pet de estado:" + e.getMessage(), "SecurityCar: ", Log.ASSERT, this);
            Message mess =new Message();
            Bundle data = new Bundle();
            data.putString("msg", "ip incorrecta");
            mess.setData(data);
            handlereError.sendMessage(mess);
        }
    }



    Handler handlerOk = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Brings the status-5 result to the main thread before responseEstado touches the
            // dialog and the name field.
            Utils.writeLog("entra al handler ok despues de recivir un estado connected del device", "SecurityCar: ", Log.ASSERT, ScreenSlidePagerActivity.this);
            responseEstado();
        }
    };




    /**
     * Saves the paired device and rejoins the original network. It returns early, leaving the
     * wizard on page 2, when the ip has no dot or any of the three values is null. Otherwise it
     * writes four entries to devices.prop and then joins the network saved as "redActual",
     * skipping the join in simulation mode. Only after that join does it move on to page 3.
     */
    private void responseEstado() {
        ocultaIndicadorActividad();
        Utils.writeLog("guardando datos en file, responseEstado() estado:ip=" + ipDevice + ", ssid=" + ssidDevice + ", macc" + maccAdress, "SecurityCar: ", Log.ASSERT, this);
        if (ipDevice == null || !ipDevice.contains(".") || ssidDevice == null || maccAdress == null) {
            Utils.writeLog("responseEstado>no ip o r mac or ssid", "SecurityCar: ", Log.ERROR, this);
            return;
        }

        Properties properties = FileManager.cargaArchivo("devices.prop", this);
        // Keys named after the old ip, the ip with "-PIN" and the mac with "macc" are cleared if
        // the ip was already a key. The values below are written under keys that begin with the
        // device's mac, so each device keeps its own entries.
        if (properties.getProperty(ipDevice) != null) {
            Utils.writeLog("device ya existia", "SecurityCar: ", Log.ASSERT, this);
            properties.remove(ipDevice);
            properties.remove(ipDevice + "-PIN");
            properties.remove(maccAdress + "macc");
        }
        // Each value is keyed by the mac plus a suffix. For a mac m1 the keys are m1nombreDV,
        // m1redAsociada, m1macc and m1ip, so pairing the same mac again overwrites that device's
        // earlier entries.
        properties.put(maccAdress + "nombreDV", edtNombrefoco.getText().toString());
        properties.put(maccAdress + "redAsociada", ssidDevice);
        properties.put(maccAdress + "macc", maccAdress);
        properties.put(maccAdress + "ip", ipDevice);

        FileManager.guardaPropertiesInFile("devices.prop", this, properties);
        Utils.writeLog("datos guardados", "SecurityCar: ", Log.ASSERT, this);

        DevicePassword devActual = (DevicePassword) session.getInstance().getFromSession("redActual");
        if (BuildConfig.simulacion) {
            connectToOldNetwork();
        } else {
            conecta(devActual.getSsid(), devActual.getPass(), new ExecuteInterfaz() {
                @Override
                public void metodoAejecutar() {
                    connectToOldNetwork();
                }
            });
        }
    }

    /**
     * Reached after the rejoin. From page 2, MoveNext gives 2 + 1 = 3, the done page, where the
     * Next button (labelled Aceptar) closes the activity.
     */
    private void connectToOldNetwork() {
        ocultaIndicadorActividad();
        MoveNext();
    }
}

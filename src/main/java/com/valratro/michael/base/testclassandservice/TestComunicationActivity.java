package com.valratro.michael.base.testclassandservice;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.os.Messenger;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import com.valratro.michael.mylibrary.R;

public class TestComunicationActivity extends AppCompatActivity {
    Messenger messengerService;
    Messenger messengerActivity;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main2);

        // Replies from the service arrive here because every outgoing message carries this
        // messenger as replyTo.
        messengerActivity =  new Messenger( new ActivityHandler());
        //1: enlazamos el servicio
        Intent serviceIntent =  new Intent( this, TestComunicationService.class);
        // Binding is asynchronous, so messengerService stays null until onServiceConnected runs.
        bindService(serviceIntent, connectionService, Context.BIND_AUTO_CREATE);

        //2: generamos el mensaje
        Button btnHola = findViewById(R.id.BtnEnviarHola);

        //5: clik listener -->se envia el mensaje
        btnHola.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //3: creamos el objeto message
                Message m = Message.obtain(null,1);
                //4: el mensaje llamara a este handler cuando
                // el servicio responda, basicamente le estamos
                //pasando un callback
                m.replyTo = messengerActivity;
                // The service reads the text under "Unkey" and replies with the same key, so both
                // sides must keep it identical.
                Bundle b = new Bundle();
                b.putString("Unkey","hola");
                m.setData(b);
                try{
                    // Until the binding completes, or after a disconnect, messengerService is
                    // null; the resulting exception is swallowed here, so a tap in that window
                    // sends nothing.
                    messengerService.send(m);
                }catch (Exception e){

                }
            }
        });

    }

    @Override
    protected void onDestroy() {
        // The binding made in onCreate ends with the screen.
        unbindService(connectionService);
        super.onDestroy();
    }

    //1: generamos el objeto connection service
    //para saber el estado del servicio
    private ServiceConnection connectionService =  new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            //2: generamos el messengerService
            messengerService = new Messenger(service);
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            // Clearing the reference makes later sends fail inside the catch instead of targeting
            // a dead binder.
            messengerService=null;
        }
    };

    //3: generamos el handler que recibe el servicio
    class ActivityHandler extends Handler{
        @Override
        public void handleMessage(@NonNull Message msg) {
            // Only what == 2, the service's reply code, is shown; anything else falls through to
            // the default Handler.
            if(msg.what==2){
                Bundle datos = msg.getData();
                String holaFromService = datos.getString("Unkey");
                Toast.makeText(TestComunicationActivity.this, "el mesnaje es:" + holaFromService, Toast.LENGTH_LONG).show();
            }else{
                super.handleMessage(msg);
            }
        }
    }
}

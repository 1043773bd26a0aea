/*
 * Answers messages from a bound client. onBind wraps a HandlerServiceMessenger in a Messenger and
 * hands its binder to the caller. When a message with what 1 arrives, the handler reads the
 * "Unkey" string, appends a suffix, and sends a what-2 message under the same key back through the
 * message's replyTo Messenger. A message without replyTo gets no answer.
 */
package com.valratro.michael.base.testclassandservice;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class TestComunicationService extends Service {

    Messenger serviceMessenger;
    Messenger activityService;
    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        // Each bind builds a new Messenger and handler, replacing the one kept in
        // serviceMessenger.
        serviceMessenger = new Messenger(new HandlerServiceMessenger(this));
        return serviceMessenger.getBinder();
    }

    class HandlerServiceMessenger extends Handler{
        public HandlerServiceMessenger(Context context){
         }
        @Override
        public void handleMessage(@NonNull Message msg) {
            if(msg.what==1){
            Bundle datos =  msg.getData();
            String caHola =  datos.getString("Unkey");

            // The reply goes to whatever Messenger the sender put in replyTo, and the field keeps
            // only the latest one.
            activityService =  msg.replyTo;
            if(activityService!=null){
                Message mHola = Message.obtain(null,2);
                Bundle b =  new Bundle();
                b.putString("Unkey",caHola +" desde el servicio");
                mHola.setData(b);
                try {
                    activityService.send(mHola);
                } catch (RemoteException e) {
                    e.printStackTrace();
                }
            }
            }else{
                // Other what codes fall through to the default Handler behaviour without a reply.
                super.handleMessage(msg);
            }
        }
    }
}

/*
 * Reads and writes a card game's data in Firebase Realtime Database. Every path starts at
 * BuildConfig.rootBd and then an environment node: BuildConfig.enviroment, or the env argument
 * where a method takes one. Under it, games live in juegos, players in jugadores and challenge
 * lists in retos. Reads are asynchronous: each one attaches a listener and passes an ArrayList to
 * a CallBackData, even when at most one item can come back, while writes call setValue and return
 * at once. Most methods reassign the static mDatabase, and the live game watch shares the static
 * message and callBackData fields, so only one game can be watched at a time.
 */
package com.mk.laloteria.data;

import androidx.annotation.NonNull;

import com.valratro.michael.base.firebase.PushNotificationSubmit;
import com.valratro.michael.base.utils.Encryption;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.Query;
import com.google.firebase.database.ValueEventListener;
import com.mk.laloteria.BuildConfig;
import com.mk.laloteria.models.CategoriaReto;
import com.mk.laloteria.models.Gamer;
import com.mk.laloteria.models.GamerCard;
import com.mk.laloteria.models.Games;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class Data {
    /**
     * Receives results as a list: success gets zero or more items. onError is typed Object because
     * methods pass it either a DatabaseError (listenGame, getGamerScore, getMyGames, getRetos) or
     * a String message (getGameById, saveGames, saveGamer).
     */
    public interface CallBackData<T> {
        void success(ArrayList<T> list);
        void onError(Object error);
    }

    /**
     * Working reference that most methods overwrite at their start before building a child path;
     * it holds no state that later calls depend on.
     */
    private static DatabaseReference mDatabase;
    /**
     * Query the shared listener is currently attached to, or null when no game is being watched;
     * listenGame sets it and removeListenGame clears it.
     */
    public static Query message;
    /**
     * Receiver for the shared listener; each listenGame call replaces it, so results always go to
     * the most recent caller.
     */
    public static CallBackData<Games> callBackData;

    /**
     * Detaches any earlier watch first, so the one shared listener is never attached twice and an
     * old game cannot keep feeding the new callback. It then watches juegos/idGame and reports
     * every change until removeListenGame is called.
     */
    public static Query listenGame(String idGame, CallBackData<Games> callBackData) {
        removeListenGame();
        Data.callBackData = callBackData;
        message = FirebaseDatabase.getInstance().getReference().child(BuildConfig.rootBd)
                .child(BuildConfig.enviroment).child("juegos").child(idGame);
        message.addValueEventListener(listener);
        return message;
    }

    /**
     * Does nothing when no game is being watched; otherwise detaches the listener and forgets the
     * query so the next listenGame starts clean.
     */
    public static void removeListenGame() {
        if (message != null) {
            message.removeEventListener(listener);
            message = null;
        }
    }

    /**
     * On each change it hands over a one-element list when the game node has an id child, or an
     * empty list otherwise. A deleted or missing game therefore arrives through success with an
     * empty list, not through onError.
     */
    static ValueEventListener listener = new ValueEventListener() {
        @Override
        public void onDataChange(@NonNull DataSnapshot snapshot) {
            ArrayList<Games> games = new ArrayList<>();
            if (snapshot.hasChild("id"))
                games.add(snapshot.getValue(Games.class));
            callBackData.success(games);
        }

        @Override
        public void onCancelled(@NonNull DatabaseError error) {
            callBackData.onError(error);
        }
    };

    /**
     * Reads the player's coin count once. The list always holds exactly one element, and that
     * element is null when the monedas node does not exist, so callers must check it before
     * unboxing.
     */
    public static void getGamerScore(String idUser, CallBackData<Double> callBackData) {
        mDatabase = FirebaseDatabase.getInstance().getReference().child(BuildConfig.rootBd)
                .child(BuildConfig.enviroment);
        mDatabase.child("jugadores").child(idUser).child("monedas").addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot snapshot) {
                ArrayList<Double> list = new ArrayList<>();
                list.add(snapshot.getValue(Double.class));
                callBackData.success(list);
            }

            @Override
            public void onCancelled(@NonNull DatabaseError error) {
                callBackData.onError(error);
            }
        });
    }

    /**
     * Overwrites the coin count without reading it first; the overload below does the same under a
     * caller-chosen environment node instead of BuildConfig.enviroment.
     */
    public static void setGamerScore(String idUser, Double monedas){
        mDatabase = FirebaseDatabase.getInstance().getReference().child(BuildConfig.rootBd)
                .child(BuildConfig.enviroment);
        mDatabase.child("jugadores").child(idUser).child("monedas").setValue(monedas);
    }
    public static void setGamerScore(String idUser, Double monedas, String env){
        mDatabase = FirebaseDatabase.getInstance().getReference().child(BuildConfig.rootBd)
                .child(env);
        mDatabase.child("jugadores").child(idUser).child("monedas").setValue(monedas);
    }

    /**
     * Adds monedas to the stored value by reading it once and then writing the sum. For example,
     * stored 50.0 plus monedas 10.0 writes 60.0. If the node is absent the read gives null,
     * nothing is written, and a cancelled read is ignored.
     */
    public static void setGamerScoreMas(String idUser, Double monedas){
        mDatabase = FirebaseDatabase.getInstance().getReference().child(BuildConfig.rootBd)
                .child(BuildConfig.enviroment);
        // Kept here, since another Data call may move mDatabase before the read comes back.
        DatabaseReference monedasRef = mDatabase.child("jugadores").child(idUser).child("monedas");
        monedasRef.addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot snapshot) {
                Double score = snapshot.getValue(Double.class);
                if (score != null) {
                    monedasRef.setValue(score + monedas);
                }
            }

            @Override
            public void onCancelled(@NonNull DatabaseError error) {

            }
        });

    }

    /**
     * Loads every game once and keeps those the user may see. A game with a non-empty jugadores
     * list is kept if it is open (public 1 and status 0), or else only if some entry's id equals
     * idUser. A game without jugadores is kept if idj1 or idj2 equals idUser, or if it is open.
     * For example, public 0, status 0, jugadores ids "a" and "b": user "b" gets it and user "c"
     * does not.
     */
    public static void getMyGames( String idUser, CallBackData<Games> callBackData) {

        mDatabase = FirebaseDatabase.getInstance().getReference().child(BuildConfig.rootBd)
                .child(BuildConfig.enviroment);

        mDatabase.child("juegos").addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot snapshot) {
                ArrayList<Games> list = new ArrayList<>();
                for (DataSnapshot item : snapshot.getChildren()) {
                    // Children without an id field are skipped entirely, whatever else they hold.
                    if (item.hasChild("id")) {
                        Games juego = item.getValue(Games.class);
                        if (juego != null && juego.getJugadores() != null && juego.getJugadores().size() > 0) {
                            if (juego.getPublic() == 1  && juego.getStatus() == 0) {
                                list.add(juego);
                            } else {
                                // Null entries and entries without an id are passed over; the
                                // break stops the scan so a game is added at most once.
                                for ( GamerCard g: juego.getJugadores()) {
                                    if (g !=null && g.getId() != null && g.getId().equals(idUser)) {
                                        list.add(juego);
                                        break;
                                    }
                                }
                            }
                        } else if (
                                (juego != null && juego.getIdj1() != null && juego.getIdj1().equals(idUser))
                                        || (juego != null && juego.getIdj2() != null && juego.getIdj2().equals(idUser))) {
                            list.add(juego);
                        } else if (juego != null && juego.getPublic() == 1 && juego.getStatus() == 0) {
                            list.add(juego);
                        }
                    }
                }
                callBackData.success(list);
            }

            @Override
            public void onCancelled(@NonNull DatabaseError error) {
                callBackData.onError(error);
            }
        });
    }

    public static void saveGames(Games juego, CallBackData<Games> callBackData) {
        mDatabase = FirebaseDatabase.getInstance().getReference().child(BuildConfig.rootBd)
                .child(BuildConfig.enviroment).child("juegos");
        // A game that already has an id is updated in place. Otherwise push() generates a new key,
        // which is stored back on the object so the caller sees it in the list returned through
        // success.
        String key = juego.getId();
        if (juego.getId() == null) {
            key = mDatabase.push().getKey();
            juego.setId(key);
        }

        if (key != null) {
            try {
                // Fields are written one child at a time, so any other children already under this
                // game node are left as they are rather than replaced.
                mDatabase.child(key).child("id").setValue(key);
                mDatabase.child(key).child("datefinish").setValue(juego.getDatefinish());
                mDatabase.child(key).child("idgano").setValue(juego.getIdgano());
                mDatabase.child(key).child("idj1").setValue(juego.getIdj1());
                mDatabase.child(key).child("idj2").setValue(juego.getIdj2());
                mDatabase.child(key).child("idreto").setValue(juego.getIdreto());
                mDatabase.child(key).child("namej1").setValue(juego.getNamej1());
                mDatabase.child(key).child("namej2").setValue(juego.getNamej2());
                mDatabase.child(key).child("status").setValue(juego.getStatus());
                mDatabase.child(key).child("public").setValue(juego.getPublic());
                mDatabase.child(key).child("baraja").setValue(juego.getBaraja());
                mDatabase.child(key).child("cartaj1").setValue(juego.getCartaj1());
                mDatabase.child(key).child("cartaj2").setValue(juego.getCartaj2());
                mDatabase.child(key).child("apuestalibre").setValue(juego.getApuestalibre());
                // jugadores and indexuser are written only when the player list is non-empty, so
                // saving a game with an empty or null list keeps whatever values were stored
                // before.
                if (juego.getJugadores() != null && juego.getJugadores().size() > 0) {
                    mDatabase.child(key).child("jugadores").setValue(juego.getJugadores());
                    mDatabase.child(key).child("indexuser").setValue(juego.getIndexuser());
                }
                // success fires right after the writes are issued, not after the server confirms
                // them. The catch only sees exceptions thrown synchronously while building the
                // writes.
                ArrayList<Games> lista = new ArrayList<>();
                lista.add(juego);
                callBackData.success(lista);
            } catch (Exception e) {
                callBackData.onError(e.getMessage());
            }
        }
    }

    /**
     * Same key handling as saveGames. Only id, name and monedas are written, so a player's token
     * and other stored fields survive a save.
     */
    public static void saveGamer(Gamer gamer, CallBackData<Gamer> callBackData) {
        mDatabase = FirebaseDatabase.getInstance().getReference().child(BuildConfig.rootBd)
                .child(BuildConfig.enviroment).child("jugadores");
        String key = gamer.getId();

        if (gamer.getId() == null) {
            key = mDatabase.push().getKey();
            gamer.setId(key);
        }

        if (key != null) {
            try {
                mDatabase.child(key).child("id").setValue(key);
                mDatabase.child(key).child("name").setValue(gamer.getName());
                mDatabase.child(key).child("monedas").setValue((gamer.getMonedas()));
                ArrayList<Gamer> lista = new ArrayList<>();
                lista.add(gamer);
                callBackData.success(lista);
            } catch (Exception e) {
                callBackData.onError(e.getMessage());
            }
        }
    }

    /**
     * Writes the device token straight into the player node, creating the path if it is missing;
     * sendPush and getGamers later rely on this token child.
     */
    public static void saveToken(String id, String token) {
        mDatabase = FirebaseDatabase.getInstance().getReference()
                .child(BuildConfig.rootBd)
                .child(BuildConfig.enviroment)
                .child("jugadores")
                .child(id)
                .child("token");
        mDatabase.setValue(token);
    }

    /**
     * One-shot form of the game watch: a missing game gives an empty list, and unlike listenGame,
     * onError here receives only the error message string.
     */
    public static void getGameById(String idGame, CallBackData<Games> callBackData) {
        mDatabase = FirebaseDatabase.getInstance().getReference().child(BuildConfig.rootBd)
                .child(BuildConfig.enviroment);
        mDatabase.child("juegos").child(idGame).addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot snapshot) {
                ArrayList<Games> games = new ArrayList<>();
                if (snapshot.hasChild("id"))
                    games.add(snapshot.getValue(Games.class));
                callBackData.success(games);
            }

            @Override
            public void onCancelled(@NonNull DatabaseError error) {
                callBackData.onError(error.getMessage());
            }
        });
    }

    /**
     * Looks up the player once and sends only when a token child exists. A player without a token,
     * or a cancelled read, results in no send and no report to the caller.
     */
    public static void sendPush(String idUser, String idGame, String type, String msg) {
        mDatabase = FirebaseDatabase.getInstance().getReference().child(BuildConfig.rootBd)
                .child(BuildConfig.enviroment);
        mDatabase.child("jugadores").child(idUser).addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot snapshot) {
                if (snapshot.hasChild("token")) {
                    Gamer gamer = snapshot.getValue(Gamer.class);
                    sendPush(gamer, idGame, type, msg);
                }
            }

            @Override
            public void onCancelled(@NonNull DatabaseError error) {

            }
        });
    }

    /**
     * Payload carries idgame and msg, with msg built as type and text joined by a space; for
     * example, type "reto" and msg "nuevo" become "reto nuevo". The work runs on a new thread, and
     * any exception is only printed.
     */
    public static void sendPush(Gamer user, String idGame, String type, String msg){
        Runnable r = () -> {
            try {
                List<String> deviceTokens = new ArrayList<>();
                deviceTokens.add(user.getToken());
                JSONObject data = new JSONObject();
                data.put("idgame", idGame);
                data.put("msg", type + " " + msg);

                // The server key is decrypted on each send from fixed arguments. If either
                // getDefault or decryptOrNull returns null, the send is skipped silently.
                Encryption encryption = Encryption.getDefault("Key", "Salt", new byte[16]);
                if (encryption != null) {
                    String serverKey = encryption.decryptOrNull("1cNEqbMZmRLWIJhM+8KMvKlXnXSDV8/meSXgtVuWWkaWW68/VaD4lOKKJukZfC9TIAheTjtacxv+ECWjB/I3ILc8plyasUJ2X/A8YgyMTdQD0sn3v6cwty7IsSwvbRhhKTH6SgKUfHE3axrGtX7p2LzOyND7Q4awKfE0Dx7flKw/j3xbA335qK4qEmBqCLzi2qI/L9Du0XeWKgFMVeY8cw==");
                    if (serverKey != null) {
                        PushNotificationSubmit pushNotificationSubmit = new PushNotificationSubmit(serverKey);
                        pushNotificationSubmit.setData(data);
                        pushNotificationSubmit.sendToDevices(deviceTokens);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        };
        new Thread(r).start();
    }

    /**
     * Same flow as sendPush(Gamer), but for many devices at once. The token list is copied on the
     * worker thread, and the game id is sent under idgameg rather than idgame.
     */
    public static void sendPushg(ArrayList<String> tokens, String idGame, String type, String msg){
        Runnable r = () -> {
            try {
                List<String> deviceTokens = new ArrayList<>(tokens);
                JSONObject data = new JSONObject();
                data.put("idgameg", idGame);
                data.put("msg", type + " " + msg);

                Encryption encryption = Encryption.getDefault("Key", "Salt", new byte[16]);
                if (encryption != null) {
                    String serverKey = encryption.decryptOrNull("1cNEqbMZmRLWIJhM+8KMvKlXnXSDV8/meSXgtVuWWkaWW68/VaD4lOKKJukZfC9TIAheTjtacxv+ECWjB/I3ILc8plyasUJ2X/A8YgyMTdQD0sn3v6cwty7IsSwvbRhhKTH6SgKUfHE3axrGtX7p2LzOyND7Q4awKfE0Dx7flKw/j3xbA335qK4qEmBqCLzi2qI/L9Du0XeWKgFMVeY8cw==");
                    if (serverKey != null) {
                        PushNotificationSubmit pushNotificationSubmit = new PushNotificationSubmit(serverKey);
                        pushNotificationSubmit.setData(data);
                        pushNotificationSubmit.sendToDevices(deviceTokens);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        };
        new Thread(r).start();
    }

    /**
     * Sends a visible notification with title and body through setNotify to every device via
     * sendToAllDevices, so no token list is needed.
     */
    public static void sendPublicPush(String title, String msg){
        Runnable r = () -> {
            try {
                JSONObject data = new JSONObject();
                data.put("title", title);
                data.put("body", msg);

                Encryption encryption = Encryption.getDefault("Key", "Salt", new byte[16]);
                if (encryption != null) {
                    String serverKey = encryption.decryptOrNull("1cNEqbMZmRLWIJhM+8KMvKlXnXSDV8/meSXgtVuWWkaWW68/VaD4lOKKJukZfC9TIAheTjtacxv+ECWjB/I3ILc8plyasUJ2X/A8YgyMTdQD0sn3v6cwty7IsSwvbRhhKTH6SgKUfHE3axrGtX7p2LzOyND7Q4awKfE0Dx7flKw/j3xbA335qK4qEmBqCLzi2qI/L9Du0XeWKgFMVeY8cw==");
                    if (serverKey != null) {
                        PushNotificationSubmit pushNotificationSubmit = new PushNotificationSubmit(serverKey);
                        pushNotificationSubmit.setNotify(data);
                        pushNotificationSubmit.sendToAllDevices();
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        };
        new Thread(r).start();
    }

    /**
     * Returns only players that have a token child. A cancelled read also ends in success with an
     * empty list, so callers cannot tell an error apart from having no players.
     */
    public static void getGamers(String env, CallBackData<Gamer> callBackData) {
        mDatabase = FirebaseDatabase.getInstance().getReference()
                .child(BuildConfig.rootBd)
                .child(env);
        mDatabase.child("jugadores").addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot snapshot) {
                ArrayList<Gamer> list = new ArrayList<>();
                for ( DataSnapshot item : snapshot.getChildren()) {
                    if (item.hasChild("token")) {
                        Gamer gamer = item.getValue(Gamer.class);
                        list.add(gamer);
                    }
                }
                callBackData.success(list);
            }

            @Override
            public void onCancelled(@NonNull DatabaseError error) {
                callBackData.success(new ArrayList<>());
            }
        });
    }

    /**
     * Reads the players of the given environment with the same token filter and the same
     * empty-list-on-cancel handling as getGamers.
     */
    public static void getGamersAll(String env, CallBackData<Gamer> callBackData) {
        mDatabase = FirebaseDatabase.getInstance().getReference()
                .child(BuildConfig.rootBd)
                .child(env);
        mDatabase.child("jugadores").addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot snapshot) {
                ArrayList<Gamer> list = new ArrayList<>();
                for ( DataSnapshot item : snapshot.getChildren()) {
                    if (item.hasChild("token")) {
                        Gamer gamer = item.getValue(Gamer.class);
                        list.add(gamer);
                    }
                }
                callBackData.success(list);
            }

            @Override
            public void onCancelled(@NonNull DatabaseError error) {
                callBackData.success(new ArrayList<>());
            }
        });
    }

    /**
     * Each child of retos/lang is a category. Its key becomes the name, and its value is expected
     * to be a list of strings, which is copied into the category's array. For example, a child
     * fiesta holding the list ["a","b"] yields name fiesta with categoria ["a","b"].
     */
    public static void getRetos(String lang, CallBackData<CategoriaReto> callBackData) {
        mDatabase = FirebaseDatabase.getInstance().getReference()
                .child(BuildConfig.rootBd)
                .child(BuildConfig.enviroment);
        mDatabase.child("retos").child(lang).addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot snapshot) {
                ArrayList<CategoriaReto> listCat = new ArrayList<>();
                // A language with no categories, or a missing language node, gives success with an
                // empty list.
                if (snapshot.hasChildren()) {
                    for (DataSnapshot item : snapshot.getChildren()) {
                        CategoriaReto categoria = new CategoriaReto();
                        categoria.setName(item.getKey());
                        ArrayList<String> list = new ArrayList<>();
                        for (String retos : (ArrayList<String>) item.getValue()) {
                            list.add(retos);
                        }
                        categoria.setCategoria(list.toArray(new String[list.size()]));
                        listCat.add(categoria);
                    }
                }
                callBackData.success(listCat);
            }

            @Override
            public void onCancelled(@NonNull DatabaseError error) {
                callBackData.onError(error);
            }
        });
    }

    /**
     * Identical parsing to the overload above, but reads under the env node given by the caller
     * instead of BuildConfig.enviroment.
     */
    public static void getRetos(String lang, String env, CallBackData<CategoriaReto> callBackData) {
        mDatabase = FirebaseDatabase.getInstance().getReference()
                .child(BuildConfig.rootBd)
                .child(env);
        mDatabase.child("retos").child(lang).addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot snapshot) {
                ArrayList<CategoriaReto> listCat = new ArrayList<>();
                if (snapshot.hasChildren()) {
                    for (DataSnapshot item : snapshot.getChildren()) {
                        CategoriaReto categoria = new CategoriaReto();
                        categoria.setName(item.getKey());
                        ArrayList<String> list = new ArrayList<>();
                        for (String retos : (ArrayList<String>) item.getValue()) {
                            list.add(retos);
                        }
                        categoria.setCategoria(list.toArray(new String[list.size()]));
                        listCat.add(categoria);
                    }
                }
                callBackData.success(listCat);
            }

            @Override
            public void onCancelled(@NonNull DatabaseError error) {
                callBackData.onError(error);
            }
        });
    }

    /**
     * Replaces the whole challenge list of one category with retos; entries that are not in the
     * new list are dropped.
     */
    public static void saveRetos(String lang, String category, String env, List<String> retos) {
        final FirebaseDatabase database = FirebaseDatabase.getInstance();
        database.getReference().child(BuildConfig.rootBd)
                .child(env)
                .child("retos")
                .child(lang)
                .child(category)
                .setValue(retos);
    }

    /**
     * Creates the category under both es and en with a single empty-string entry, since Realtime
     * Database keeps no node for an empty list. Calling it on an existing category overwrites that
     * category's challenges in both languages.
     */
    public static void saveRetosCat(String category, String env) {
        final FirebaseDatabase database = FirebaseDatabase.getInstance();
        ArrayList<String> list = new ArrayList<>();
        list.add("");
        database.getReference().child(BuildConfig.rootBd)
                .child(env)
                .child("retos")
                .child("es")
                .child(category)
                .setValue(list);

        database.getReference().child(BuildConfig.rootBd)
                .child(env)
                .child("retos")
                .child("en")
                .child(category)
                .setValue(list);
    }

}

// Stand-in for Firebase Realtime Database (com.google.firebase:firebase-database): not served here;
// one tree of values in this process, written from what the app's callers use.
// Nodes are maps keyed by child name (integer-like keys first, in number order, then the rest in
// string order) with String, Boolean, Long (whole numbers) or Double leaves; a list is stored as
// children "0", "1", …; objects go in and out through Gson. Listeners run later on the main thread.
// The system property laloteria.db may name a JSON file: the tree is loaded from it (if it exists),
// saved to it after every write, and read again whenever another process has changed it, so two
// runs sharing the file act as two devices on one server. getInstance() starts a new tree whenever
// the property's value changes. A tree that starts empty gets the traditional card names as the
// category "Tradicional" of reteria/prod/retos/es and …/en (one name in both, as the app keeps it).
package com.google.firebase.database;

import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.io.IOException;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Random;
import java.util.TreeMap;

public class FirebaseDatabase {
    static final Gson GSON = new Gson();

    private static volatile FirebaseDatabase instance;

    private final String file;
    private Map<String, Object> root;
    private String fileStamp;
    private final List<Registration> live = new ArrayList<>();
    private boolean watching;

    private FirebaseDatabase(String file) {
        this.file = file;
        root = emptyMap();
        if (file != null) reload();
        if (root.isEmpty()) root = seed();
    }

    @NonNull
    public static synchronized FirebaseDatabase getInstance() {
        String file = System.getProperty("laloteria.db");
        if (instance == null || !Objects.equals(file, instance.file)) instance = new FirebaseDatabase(file);
        return instance;
    }

    @NonNull
    public DatabaseReference getReference() {
        return new DatabaseReference(this, Collections.<String>emptyList());
    }

    // ---- reads, writes and listeners (called by Query and DatabaseReference) ----

    synchronized void write(List<String> path, Object value) {
        reload();
        Map<String, Object> before = root;
        root = asRoot(put(root, path, 0, node(value)));
        if (file != null) save();
        notifyChanged(before);
    }

    synchronized void readOnce(List<String> path, ValueEventListener listener) {
        reload();
        DataSnapshot snapshot = new DataSnapshot(key(path), nodeAt(root, path));
        new Handler(Looper.getMainLooper()).post(() -> listener.onDataChange(snapshot));
    }

    synchronized void listen(List<String> path, ValueEventListener listener) {
        reload();
        Registration r = new Registration(path, listener);
        live.add(r);
        deliver(r, nodeAt(root, path));
        watch();
    }

    synchronized void unlisten(List<String> path, ValueEventListener listener) {
        for (Registration r : new ArrayList<>(live)) {
            if (r.listener == listener && r.path.equals(path)) {
                r.active = false;
                live.remove(r);
            }
        }
    }

    private static final class Registration {
        final List<String> path;
        final ValueEventListener listener;
        volatile boolean active = true;

        Registration(List<String> path, ValueEventListener listener) {
            this.path = path;
            this.listener = listener;
        }
    }

    private void deliver(Registration r, Object node) {
        DataSnapshot snapshot = new DataSnapshot(key(r.path), node);
        new Handler(Looper.getMainLooper()).post(() -> {
            if (r.active) r.listener.onDataChange(snapshot);
        });
    }

    /** Tells each live listener whose value differs from the one in before. */
    private void notifyChanged(Map<String, Object> before) {
        for (Registration r : live) {
            Object now = nodeAt(root, r.path);
            if (!Objects.equals(nodeAt(before, r.path), now)) deliver(r, now);
        }
    }

    // ---- the tree: nodes are never changed in place, a write copies the maps along its path ----

    private static final Comparator<String> KEY_ORDER = (a, b) -> {
        boolean ia = isIntKey(a), ib = isIntKey(b);
        if (ia && ib) return Long.compare(Long.parseLong(a), Long.parseLong(b));
        if (ia != ib) return ia ? -1 : 1;
        return a.compareTo(b);
    };

    private static boolean isIntKey(String key) {
        if (!key.matches("-?(0|[1-9][0-9]{0,9})") || key.equals("-0")) return false;
        long n = Long.parseLong(key);
        return n >= Integer.MIN_VALUE && n <= Integer.MAX_VALUE;
    }

    private static Map<String, Object> emptyMap() {
        return new TreeMap<>(KEY_ORDER);
    }

    @SuppressWarnings("unchecked")
    private static Map<String, Object> asRoot(Object node) {
        return node == null ? emptyMap() : (Map<String, Object>) node;
    }

    static List<String> split(String path) {
        List<String> names = new ArrayList<>();
        for (String name : path.split("/")) if (!name.isEmpty()) names.add(name);
        return names;
    }

    private static String key(List<String> path) {
        return path.isEmpty() ? null : path.get(path.size() - 1);
    }

    static Object nodeAt(Object node, List<String> path) {
        for (String name : path) node = node instanceof Map ? ((Map<?, ?>) node).get(name) : null;
        return node;
    }

    /** node with value placed at path (from index i); null when nothing is left. */
    private static Object put(Object node, List<String> path, int i, Object value) {
        if (i == path.size()) return value;
        if (value == null && !(node instanceof Map)) return node;
        Map<String, Object> copy = emptyMap();
        if (node instanceof Map) copy.putAll(asRoot(node));
        Object child = put(copy.get(path.get(i)), path, i + 1, value);
        if (child == null) copy.remove(path.get(i));
        else copy.put(path.get(i), child);
        return copy.isEmpty() ? null : copy;
    }

    /** A value as a node: objects, lists and maps through Gson; empty maps and nulls drop out. */
    private static Object node(Object value) {
        if (value == null || value instanceof String || value instanceof Boolean) return value;
        if (value instanceof Number) return number((Number) value);
        return node(GSON.toJsonTree(value));
    }

    private static Object node(JsonElement e) {
        if (e.isJsonPrimitive()) {
            JsonPrimitive p = e.getAsJsonPrimitive();
            if (p.isBoolean()) return p.getAsBoolean();
            return p.isNumber() ? number(p.getAsNumber()) : p.getAsString();
        }
        Map<String, Object> map = emptyMap();
        if (e.isJsonArray()) {
            for (int i = 0; i < e.getAsJsonArray().size(); i++) {
                Object child = node(e.getAsJsonArray().get(i));
                if (child != null) map.put(String.valueOf(i), child);
            }
        } else if (e.isJsonObject()) {
            for (Map.Entry<String, JsonElement> entry : e.getAsJsonObject().entrySet()) {
                Object child = node(entry.getValue());
                if (child != null) map.put(entry.getKey(), child);
            }
        }
        return map.isEmpty() ? null : map;
    }

    /** Whole numbers become Long, others Double. */
    private static Object number(Number n) {
        if (n instanceof Long || n instanceof Integer || n instanceof Short || n instanceof Byte) return n.longValue();
        double d = n.doubleValue();
        if (d == Math.rint(d) && Math.abs(d) < 9.007199254740992E15) return (long) d;
        return d;
    }

    // ---- push keys: "-", 8 characters of time, 3 of a counter within the same millisecond, 8 random ----

    private static final String DIGITS = "0123456789ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz";
    private static final Random RANDOM = new SecureRandom();
    private static long lastTime;
    private static long counter;

    static synchronized String pushKey() {
        long now = System.currentTimeMillis();
        if (now > lastTime) {
            lastTime = now;
            counter = 0;
        } else {
            counter++;
        }
        StringBuilder key = new StringBuilder("-");
        digits(key, lastTime, 8);
        digits(key, counter, 3);
        for (int i = 0; i < 8; i++) key.append(DIGITS.charAt(RANDOM.nextInt(DIGITS.length())));
        return key.toString();
    }

    private static void digits(StringBuilder out, long value, int width) {
        char[] chars = new char[width];
        for (int i = width - 1; i >= 0; i--) {
            chars[i] = DIGITS.charAt((int) (value % DIGITS.length()));
            value /= DIGITS.length();
        }
        out.append(chars);
    }

    // ---- the file named by laloteria.db ----

    private static String stamp(Path path) throws IOException {
        return Files.getLastModifiedTime(path) + " " + Files.size(path);
    }

    /** Reads the file again when someone else changed it, and tells the live listeners. */
    private void reload() {
        if (file == null) return;
        Path path = Paths.get(file);
        try {
            if (!Files.exists(path) || stamp(path).equals(fileStamp)) return;
            fileStamp = stamp(path);
            Map<String, Object> before = root;
            try (Reader in = Files.newBufferedReader(path, StandardCharsets.UTF_8)) {
                root = asRoot(node(JsonParser.parseReader(in)));
            }
            notifyChanged(before);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /** Writes the whole tree to a new file beside it, then moves that over the old one. */
    private void save() {
        Path path = Paths.get(file).toAbsolutePath();
        try {
            Path tmp = Files.createTempFile(path.getParent(), path.getFileName().toString(), ".tmp");
            Files.write(tmp, GSON.toJson(root).getBytes(StandardCharsets.UTF_8));
            Files.move(tmp, path, StandardCopyOption.REPLACE_EXISTING, StandardCopyOption.ATOMIC_MOVE);
            fileStamp = stamp(path);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /** With a file and a live listener, looks for the other process's writes twice a second. */
    private void watch() {
        if (file == null || watching) return;
        watching = true;
        Thread watcher = new Thread(() -> {
            while (instance == this) {
                try {
                    Thread.sleep(500);
                } catch (InterruptedException e) {
                    return;
                }
                synchronized (this) {
                    reload();
                }
            }
        }, "laloteria.db watcher");
        watcher.setDaemon(true);
        watcher.start();
    }

    // ---- seed: the traditional cards as one category, under one name in both languages ----

    private static final String[] CARDS_ES = {
            "El gallo", "El diablito", "La dama", "El catrín", "El paraguas", "La sirena", "La escalera",
            "La botella", "El barril", "El árbol", "El melón", "El valiente", "El gorrito", "La muerte",
            "La pera", "La bandera", "El bandolón", "El violoncello", "La garza", "El pájaro", "La mano",
            "La bota", "La luna", "El cotorro", "El borracho", "El negrito", "El corazón", "La sandía",
            "El tambor", "El camarón", "Las jaras", "El músico", "La araña", "El soldado", "La estrella",
            "El cazo", "El mundo", "El apache", "El nopal", "El alacrán", "La rosa", "La calavera",
            "La campana", "El cantarito", "El venado", "El sol", "La corona", "La chalupa", "El pino",
            "El pescado", "La palma", "La maceta", "El arpa", "La rana"};

    private static final String[] CARDS_EN = {
            "The rooster", "The little devil", "The lady", "The dandy", "The umbrella", "The mermaid",
            "The ladder", "The bottle", "The barrel", "The tree", "The melon", "The brave man",
            "The little bonnet", "Death", "The pear", "The flag", "The mandolin", "The cello", "The heron",
            "The bird", "The hand", "The boot", "The moon", "The parrot", "The drunkard",
            "The little black man", "The heart", "The watermelon", "The drum", "The shrimp", "The arrows",
            "The musician", "The spider", "The soldier", "The star", "The saucepan", "The world",
            "The Apache", "The cactus", "The scorpion", "The rose", "The skull", "The bell",
            "The little jug", "The deer", "The sun", "The crown", "The canoe", "The pine tree", "The fish",
            "The palm tree", "The flowerpot", "The harp", "The frog"};

    private static Map<String, Object> seed() {
        Object tree = put(null, split("reteria/prod/retos/es/Tradicional"), 0, node(Arrays.asList(CARDS_ES)));
        return asRoot(put(tree, split("reteria/prod/retos/en/Tradicional"), 0, node(Arrays.asList(CARDS_EN))));
    }
}

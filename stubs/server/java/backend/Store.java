package backend;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.ToIntFunction;

/**
 * The server's state, all in memory: the seed data (class-path resource backend/seed.json), the
 * people and their accounts, login tokens, SMS codes and the counters behind the home page's
 * nine squares, and the named tables that the areas share (resumes, deliveries, tasks ...).
 */
public class Store {

    /**
     * A person. With a password hash it is an account that can log in; without one it is a person
     * record only (known to the platform, not registered yet). profile holds the person's fields in
     * the shape person/self returns them (sex as {key,value}, ...).
     */
    public static class User {
        public final int id;
        public String phone;
        public String account;
        String salt;
        String passwordHash;
        public final JSONObject profile;

        User(int id, String phone, JSONObject profile) {
            this.id = id;
            this.phone = phone;
            this.profile = profile;
        }

        public boolean hasAccount() {
            return passwordHash != null;
        }
    }

    private final SecureRandom random = new SecureRandom();
    private final JSONObject seed;
    private final Map<Integer, User> users = new ConcurrentHashMap<>();
    private final Map<String, Integer> tokens = new ConcurrentHashMap<>();
    private final Map<String, String> smsCodes = new ConcurrentHashMap<>();
    private final Map<String, AtomicInteger> ids = new ConcurrentHashMap<>();
    private final Map<String, ToIntFunction<User>> counters = new ConcurrentHashMap<>();
    private final Map<String, Map<Integer, JSONObject>> tables = new ConcurrentHashMap<>();

    Store() {
        seed = loadSeed();
        JSONArray persons = seed.getJSONArray("persons");
        for (int i = 0; persons != null && i < persons.size(); i++) {
            JSONObject profile = JSON.parseObject(persons.getJSONObject(i).toJSONString());
            User user = new User(profile.getIntValue("id"), profile.getString("phone"), profile);
            user.account = (String) profile.remove("account");
            user.salt = (String) profile.remove("salt");
            user.passwordHash = (String) profile.remove("passwordHash");
            users.put(user.id, user);
        }
    }

    private static JSONObject loadSeed() {
        try (InputStream in = Store.class.getResourceAsStream("/backend/seed.json")) {
            if (in == null) {
                throw new IllegalStateException("backend/seed.json is not on the class path");
            }
            return JSON.parseObject(new String(in.readAllBytes(), StandardCharsets.UTF_8));
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The seed data as loaded; copy what you change. */
    public JSONObject seed() {
        return seed;
    }

    /** A new id of the given kind ("person", "resume", ...): 1001, 1002, ... (seed ids stay below). */
    public int nextId(String kind) {
        return ids.computeIfAbsent(kind, k -> new AtomicInteger(1000)).incrementAndGet();
    }

    //region people and accounts

    public User userById(int id) {
        return users.get(id);
    }

    public User userByPhone(String phone) {
        if (phone == null) {
            return null;
        }
        for (User user : users.values()) {
            if (phone.equals(user.phone)) {
                return user;
            }
        }
        return null;
    }

    /** The person whose profile holds this value under the field (a bound third-party id), or null. */
    public User userWithProfile(String field, String value) {
        for (User user : users.values()) {
            if (value != null && value.equals(user.profile.getString(field))) {
                return user;
            }
        }
        return null;
    }

    /** The account whose account name or phone is the given login name, or null. */
    public User accountByLogin(String login) {
        for (User user : users.values()) {
            if (user.hasAccount() && (login.equals(user.account) || login.equals(user.phone))) {
                return user;
            }
        }
        return null;
    }

    /** Makes the person with this phone an account, creating the person when there is none. */
    public User createAccount(String phone, String account, String password) {
        User user = userByPhone(phone);
        if (user == null) {
            JSONObject profile = new JSONObject(true);
            user = new User(nextId("person"), phone, profile);
            profile.put("id", user.id);
            profile.put("phone", phone);
            users.put(user.id, user);
        }
        user.account = account;
        setPassword(user, password);
        return user;
    }

    /** Stores a new salt and the SHA-256 of salt + password (null: no password, as a third-party sign-up). */
    public void setPassword(User user, String password) {
        user.salt = randomHex(16);
        user.passwordHash = password == null ? null : hash(user.salt, password);
    }

    public boolean passwordMatches(User user, String password) {
        return user.hasAccount() && password != null && MessageDigest.isEqual(
                hash(user.salt, password).getBytes(StandardCharsets.US_ASCII),
                user.passwordHash.getBytes(StandardCharsets.US_ASCII));
    }

    static String hash(String salt, String password) {
        try {
            MessageDigest digest = MessageDigest.getInstance("SHA-256");
            return hex(digest.digest((salt + password).getBytes(StandardCharsets.UTF_8)));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    //endregion

    //region tokens

    public String issueToken(User user) {
        String token = randomHex(32);
        tokens.put(token, user.id);
        return token;
    }

    /** The account for an "Authorization: Bearer <token>" value (the prefix is optional), or null. */
    public User userForAuthorization(String authorization) {
        if (authorization == null) {
            return null;
        }
        String token = authorization.trim();
        if (token.regionMatches(true, 0, "Bearer ", 0, 7)) {
            token = token.substring(7).trim();
        }
        Integer id = tokens.get(token);
        return id == null ? null : users.get(id);
    }

    //endregion

    //region SMS codes

    /** Makes a new 6-digit code for the phone, "sends" it (writes it to the log) and keeps it. */
    public String sendSmsCode(String phone) {
        String code = String.format("%06d", random.nextInt(1000000));
        smsCodes.put(phone, code);
        System.out.println("[backend sms] code for " + phone + ": " + code);
        return code;
    }

    public boolean smsCodeMatches(String phone, String code) {
        return phone != null && code != null && code.equals(smsCodes.get(phone));
    }

    /** Uses the code up once the action it guards has been done. */
    public void consumeSmsCode(String phone) {
        smsCodes.remove(phone);
    }

    /** The last code sent to the phone and not used yet, or null. */
    public String lastSmsCode(String phone) {
        return smsCodes.get(phone);
    }

    //endregion

    //region tables

    /**
     * A named table that several areas read and write ("resumes", "deliveries", "tasks" ...):
     * id -> record, in insertion order. Requests are handled one at a time.
     */
    public Map<Integer, JSONObject> table(String name) {
        return tables.computeIfAbsent(name, key -> java.util.Collections.synchronizedMap(new java.util.LinkedHashMap<>()));
    }

    //endregion

    //region nine squares counters

    /** Registers how one CountDataEntity key is counted for a user (later areas add theirs). */
    public void counter(String key, ToIntFunction<User> count) {
        counters.put(key, count);
    }

    Map<String, ToIntFunction<User>> counters() {
        return counters;
    }

    //endregion

    private String randomHex(int bytes) {
        byte[] buffer = new byte[bytes];
        random.nextBytes(buffer);
        return hex(buffer);
    }

    private static String hex(byte[] bytes) {
        StringBuilder sb = new StringBuilder();
        for (byte b : bytes) {
            sb.append(String.format("%02x", b));
        }
        return sb.toString();
    }
}

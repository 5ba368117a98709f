/*
 * Stands in for the data and rules behind the app's bridge and core REST servers: drivers and their
 * billing accounts, parking locations, vehicles and their pools' rates, home zones, parking rules,
 * reservations, OAuth sessions, phone keys, uploaded images, tickets and card authorizations.
 * Seeded from standin-data.json (field names as in that file); tests read and change it through the
 * public getters, setters and fields. The server handles each request while holding this object's
 * lock, so a test that changes it while the server runs does so in synchronized (store) { ... }.
 */
package com.dranoza.stubs.server;

import com.google.gson.annotations.SerializedName;

import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.time.Instant;
import java.time.LocalDate;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

public final class Store {

    /** A Flex hold lasts this long; a round trip can be unlocked this long before its start. */
    static final Duration HOLD = Duration.ofMinutes(15), GRACE = Duration.ofMinutes(15);
    /** Cancelling, or shortening, this close to the start is charged in full. */
    static final Duration LATE = Duration.ofMinutes(60);
    static final Duration SHORTEST = Duration.ofMinutes(30);
    /** A Flex reservation occupies its car from its start until it ends: this stands for "open". */
    static final Instant OPEN_END = Instant.parse("9999-01-01T00:00:00Z");
    static final int REGISTRATION_TRIES = 3;

    // ---- seed model ----------------------------------------------------------------------------

    public static class Driver {
        public String id, email, password, birthDate, status, zipcard, gasCard;
        public boolean hasAcceptedLatestMemberAgreement, hasAcceptedLatestPrivacyPolicy;
        public List<String> accountIds = new ArrayList<>();
        public List<Address> addresses = new ArrayList<>();
        /** Wrong birthdates given to device/register in a row; at REGISTRATION_TRIES it is locked. */
        public int failedRegistrations;
        /** Closed by the service: the sign-in is refused (error_user_disabled). */
        public boolean disabled;
    }

    /** Same keys as the app's ApiUserAddress. */
    public static class Address {
        public String id, municipality, name, type;
        public double lat, lng;
        public List<String> lines = new ArrayList<>();
    }

    public static class Account {
        public String id, accountName, gatewayKey;
        public List<BillingOption> billingOptions = new ArrayList<>();
    }

    /** Same keys as the app's ApiDriverAccount.ApiBillingOption. */
    public static class BillingOption {
        public String accountBillingOptionId, accountHolderName, nickname, bankAccountName, lastFour,
                billingOptionName, expirationMonth, expirationYear, addressLineOne, addressLineTwo,
                municipality, region, postalCode, country;
        public boolean primary;
    }

    /** A parking spot; dropOff marks one where one-way trips may end. Photos are image names. */
    public static class Location {
        public String id, description, address, timezone, directions;
        public double lat, lng;
        public boolean dropOff;
        public List<String> photos = new ArrayList<>();
    }

    /** Same keys as the app's ApiRate; unitCode DAY, HOUR, HALF_HOUR, MIN or MILE. */
    public static class Rate {
        public float price;
        public String unitCode, currencyIso;
        public boolean display;
    }

    public static class Pool {
        public String id;
        public List<Rate> rates = new ArrayList<>();
    }

    public static class VehicleType {
        public String id, name, image;
    }

    public static class VehicleModel {
        public String id, make, name, image;
    }

    /**
     * A car parked at locationId, or a Flex car (locationId null) at its own lat/lng. carIdentifier
     * (at most 16 characters) is the car unit's id for Bluetooth; null means network actions only.
     */
    public static class Vehicle {
        public String id, name, locationId, address, timezone, typeId, modelId, poolId, color, plate,
                transmission, fuelLevel, carIdentifier, fleetDisplayRange;
        public double lat, lng;
        public boolean isElectric;
        public Float percentCharged;
        public List<String> features = new ArrayList<>();
        public boolean locked = true;
        public int honks;
    }

    /** Polygons of [lat, lng] points. */
    public static class HomeZone {
        public String id;
        public List<List<double[]>> included = new ArrayList<>(), excluded = new ArrayList<>();
    }

    public static class ParkingRule {
        public String title, body, imgUrl, descriptionUrl;
    }

    public static class ParkingRules {
        public String title;
        public List<ParkingRule> parkingRules = new ArrayList<>();
    }

    public static class OAuth {
        public String clientId, clientSecret;
        public int accessTokenSeconds = 3600;
    }

    /** A round trip of the data file: it starts startDay days from today at startHour, local time of its car. */
    static class SeedReservation {
        String id, driverId, accountId, vehicleId, endLocationId, bookingNotes, feature;
        int startDay;
        double startHour, hours;
        boolean pickedUp;
    }

    // ---- runtime model -------------------------------------------------------------------------

    public static class Reservation {
        public String id, driverId, accountId, vehicleId, startLocationId, endLocationId, bookingNotes = "";
        /** The booking feature (prereservable, unlimitedExtensions, parkingRequired or openEnded), plus damageReportable when the car has it. */
        public List<String> features = new ArrayList<>();
        public Instant createdAt, startTime, endTime, holdExpiresAt, pickedUpAt, endedAt, cancelledAt;
        /** Where a ride started and ended ([lat, lng]), once it did. */
        public double[] rideStart, rideEnd;
        /** Booked cost (round trips), cost of the ride (Flex, once ended) or the cancellation fee. */
        public double cost;
        public String reservationKey, signedSyncPacket;

        public boolean isFloating() {
            return features.contains("openEnded");
        }
    }

    public static class Session {
        public String driverId, accessToken, refreshToken, legacyToken;
        public Instant accessExpiresAt;
        /** Signed out: no token of the session works. */
        public boolean revoked;
        /** Refreshed: the refresh token no longer works; the access token lasts until it expires. */
        public boolean refreshed;
    }

    /** A phone registered as a key by device/register. */
    public static class DeviceKey {
        public String driverId, deviceId, bleToken, model, appType, appVersion;
    }

    public static class Ticket {
        public String driverId, vehicleId, notes, reservationId, ticketType;
        public List<String> fileNames = new ArrayList<>();
        public Instant createdAt;
    }

    /** A card checked by the core server's checkpoint/authorize, until billingInfo uses its token. */
    public static class CardAuthorization {
        public String driverId, token, gatewayReferenceId, cardType, lastFour, gatewayKey;
        public boolean used;
    }

    // ---- the data (read from the file; transient fields are runtime state, not read) -----------

    OAuth oauth = new OAuth();
    String minimumSupportedVersion = "0";
    String latestMemberAgreementURL, latestPrivacyPolicyURL, cancellationPolicyUrl;
    double searchRadiusMeters = 5000, dropOffRadiusMeters = 40000, homeZoneRadiusMeters = 50000;
    List<Driver> drivers = new ArrayList<>();
    List<Account> accounts = new ArrayList<>();
    /** Region full names by country code, then region code (the app's names for US states and Canadian provinces). */
    Map<String, Map<String, String>> regionNames = new LinkedHashMap<>();
    List<Location> locations = new ArrayList<>();
    List<Pool> pools = new ArrayList<>();
    List<VehicleType> vehicleTypes = new ArrayList<>();
    List<VehicleModel> vehicleModels = new ArrayList<>();
    List<Vehicle> vehicles = new ArrayList<>();
    List<HomeZone> homeZones = new ArrayList<>();
    ParkingRules parkingRules = new ParkingRules();
    @SerializedName("reservations")
    List<SeedReservation> seedReservations = new ArrayList<>();

    transient List<Reservation> reservations = new ArrayList<>();
    transient List<Session> sessions = new ArrayList<>();
    transient List<DeviceKey> deviceKeys = new ArrayList<>();
    transient List<Ticket> tickets = new ArrayList<>();
    transient Map<String, byte[]> images = new LinkedHashMap<>();
    transient List<CardAuthorization> cardAuthorizations = new ArrayList<>();
    transient Set<String> revokedTokens = new LinkedHashSet<>();
    transient int nextReservation = 10001;

    private Store() {
    }

    /** A fresh store from the class path's standin-data.json. */
    public static Store load() {
        try (Reader in = new InputStreamReader(Store.class.getResourceAsStream("/standin-data.json"), StandardCharsets.UTF_8)) {
            Store s = Json.GSON.fromJson(in, Store.class); // through the constructor, so the runtime fields start empty
            s.seed();
            return s;
        } catch (java.io.IOException e) {
            throw new IllegalStateException("cannot read standin-data.json", e);
        }
    }

    private void seed() {
        for (SeedReservation seed : seedReservations) {
            Vehicle v = vehicle(seed.vehicleId);
            Reservation r = newReservation(seed.driverId, seed.accountId, v, seed.feature);
            r.id = seed.id;
            r.startTime = LocalDate.now(zone(v)).plusDays(seed.startDay).atStartOfDay(zone(v)).toInstant()
                    .plusSeconds((long) (seed.startHour * 3600));
            r.endTime = r.startTime.plusSeconds((long) (seed.hours * 3600));
            r.createdAt = r.startTime.minus(Duration.ofDays(1));
            r.endLocationId = seed.endLocationId;
            r.bookingNotes = seed.bookingNotes == null ? "" : seed.bookingNotes;
            r.cost = cost(v.poolId, r.startTime, r.endTime);
            if (seed.pickedUp) {
                r.pickedUpAt = r.startTime;
                r.rideStart = position(v);
                if (!r.endTime.isAfter(Instant.now())) r.rideEnd = position(v);
            }
            add(r);
        }
    }

    // ---- public access for tests ---------------------------------------------------------------

    public List<Driver> drivers() { return drivers; }
    public List<Account> accounts() { return accounts; }
    public List<Location> locations() { return locations; }
    public List<Vehicle> vehicles() { return vehicles; }
    public List<Reservation> reservations() { return reservations; }
    public List<Session> sessions() { return sessions; }
    public List<DeviceKey> deviceKeys() { return deviceKeys; }
    public List<Ticket> tickets() { return tickets; }
    /** Uploaded images by the file name the server gave them. */
    public Map<String, byte[]> images() { return images; }
    public List<CardAuthorization> cardAuthorizations() { return cardAuthorizations; }
    public ParkingRules parkingRules() { return parkingRules; }
    /** Every access, refresh and legacy token of a revoked (signed-out or refreshed) session. */
    public Set<String> revokedTokens() { return revokedTokens; }
    public String minimumSupportedVersion() { return minimumSupportedVersion; }

    public void setMinimumSupportedVersion(String version) {
        minimumSupportedVersion = version;
    }

    /** Makes every access (and legacy) token issued to the driver expired, as if its expires_in had passed. */
    public void expireAccessTokens(String driverId) {
        for (Session s : sessions) {
            if (s.driverId.equals(driverId)) s.accessExpiresAt = Instant.now().minusSeconds(1);
        }
    }

    /** A driver by id or email (case-insensitive), or null. */
    public Driver driver(String idOrEmail) {
        for (Driver d : drivers) {
            if (d.id.equals(idOrEmail) || d.email.equalsIgnoreCase(idOrEmail)) return d;
        }
        return null;
    }

    /** The full name of a region code of the country, or the code itself when it has none. */
    String regionName(String country, String code) {
        Map<String, String> names = country == null ? null : regionNames.get(country.toUpperCase(Locale.ROOT));
        return names == null || !names.containsKey(code) ? code : names.get(code);
    }

    public Vehicle vehicle(String id) {
        for (Vehicle v : vehicles) if (v.id.equals(id)) return v;
        return null;
    }

    public Location location(String id) {
        for (Location l : locations) if (l.id.equals(id)) return l;
        return null;
    }

    public Reservation reservation(String id) {
        for (Reservation r : reservations) if (r.id.equals(id)) return r;
        return null;
    }

    public Account account(String id) {
        for (Account a : accounts) if (a.id.equals(id)) return a;
        return null;
    }

    Pool pool(String id) {
        for (Pool p : pools) if (p.id.equals(id)) return p;
        return null;
    }

    VehicleType vehicleType(String id) {
        for (VehicleType t : vehicleTypes) if (t.id.equals(id)) return t;
        return null;
    }

    VehicleModel vehicleModel(String id) {
        for (VehicleModel m : vehicleModels) if (m.id.equals(id)) return m;
        return null;
    }

    // ---- sessions ------------------------------------------------------------------------------

    Session newSession(String driverId) {
        Session s = new Session();
        s.driverId = driverId;
        s.accessToken = Json.hex(20).toLowerCase(Locale.ROOT);
        s.refreshToken = Json.hex(20).toLowerCase(Locale.ROOT);
        s.legacyToken = Json.hex(16).toLowerCase(Locale.ROOT);
        s.accessExpiresAt = Instant.now().plusSeconds(oauth.accessTokenSeconds);
        sessions.add(s);
        return s;
    }

    void revoke(Session s) {
        s.revoked = true;
        revokedTokens.add(s.accessToken);
        revokedTokens.add(s.refreshToken);
        revokedTokens.add(s.legacyToken);
    }

    void markRefreshed(Session s) {
        s.refreshed = true;
        revokedTokens.add(s.refreshToken);
    }

    /** The live session of an access token (kind "access"), refresh token or legacy token, or null. */
    Session session(String kind, String token) {
        if (token == null) return null;
        for (Session s : sessions) {
            String t = kind.equals("access") ? s.accessToken : kind.equals("refresh") ? s.refreshToken : s.legacyToken;
            if (t.equals(token) && !s.revoked) {
                if (kind.equals("refresh")) return s.refreshed ? null : s;
                return Instant.now().isBefore(s.accessExpiresAt) ? s : null;
            }
        }
        return null;
    }

    // ---- reservations --------------------------------------------------------------------------

    /** A reservation not yet added: it gets its id from add. */
    Reservation newReservation(String driverId, String accountId, Vehicle v, String feature) {
        Reservation r = new Reservation();
        r.driverId = driverId;
        r.accountId = accountId;
        r.vehicleId = v.id;
        r.startLocationId = v.locationId;
        r.features.add(feature);
        if (v.features.contains("damageReportable")) r.features.add("damageReportable");
        r.createdAt = Instant.now();
        r.reservationKey = String.valueOf(100000 + Json.randomInt(900000));
        r.signedSyncPacket = Json.hex(32);
        return r;
    }

    void add(Reservation r) {
        if (r.id == null) r.id = "res-" + nextReservation++;
        reservations.add(r);
    }

    /**
     * What a car does for a reservation: start (a Flex hold's first unlock), unlock, lock, honk or
     * end. The bridge's vehicle-action endpoints call it once a request passes their checks; a car
     * unit calls it for what it did over Bluetooth, as a car reports that over its own link.
     */
    public void carDid(Reservation r, String action) {
        Vehicle v = vehicle(r.vehicleId);
        Instant now = Instant.now();
        switch (action) {
            case "start":
            case "unlock":
                if (r.pickedUpAt == null) {
                    r.pickedUpAt = now;
                    r.rideStart = position(v);
                }
                v.locked = false;
                break;
            case "lock":
                v.locked = true;
                break;
            case "honk":
                v.honks++;
                break;
            case "end":
                r.endedAt = now;
                r.endTime = now;
                r.rideEnd = position(v);
                r.cost = cost(v.poolId, r.pickedUpAt, now);
                v.locked = true;
                break;
            default:
                throw new IllegalArgumentException("no such car action: " + action);
        }
    }

    /** upcoming, ongoing, completed, missed or cancelled, from the times and what happened. */
    public String status(Reservation r) {
        Instant now = Instant.now();
        if (r.cancelledAt != null) return "cancelled";
        if (r.endedAt != null) return "completed";
        if (r.isFloating()) {
            if (r.pickedUpAt != null) return "ongoing";
            return now.isAfter(r.holdExpiresAt) ? "missed" : "upcoming";
        }
        if (!now.isBefore(r.endTime)) return r.pickedUpAt != null ? "completed" : "missed";
        return now.isBefore(r.startTime) && r.pickedUpAt == null ? "upcoming" : "ongoing"; // an early unlock starts it
    }

    boolean isActive(Reservation r) {
        String s = status(r);
        return s.equals("upcoming") || s.equals("ongoing");
    }

    Instant occupiedUntil(Reservation r) {
        return r.isFloating() ? OPEN_END : r.endTime;
    }

    /** An active reservation of the car that overlaps [start, end), other than exceptId, or null. */
    Reservation conflict(String vehicleId, Instant start, Instant end, String exceptId) {
        for (Reservation r : reservations) {
            if (r.vehicleId.equals(vehicleId) && !r.id.equals(exceptId) && isActive(r)
                    && r.startTime.isBefore(end) && start.isBefore(occupiedUntil(r))) {
                return r;
            }
        }
        return null;
    }

    /**
     * The car's availability from..to, widened to whole hours (the app's grid shows an hour per
     * item, two half-hour blocks each), as contiguous segments on half-hour boundaries (the blocks
     * the app's VehicleAvailability uses), each {from, to, available}; a reservation makes every
     * block it touches unavailable.
     */
    List<Object[]> segments(String vehicleId, Instant from, Instant to, String exceptId) {
        from = floorHour(from);
        to = ceilHour(to);
        List<Instant[]> busy = new ArrayList<>();
        for (Reservation r : reservations) {
            if (!r.vehicleId.equals(vehicleId) || r.id.equals(exceptId) || !isActive(r)) continue;
            Instant s = max(floorHalfHour(r.startTime), from);
            Instant e = r.isFloating() ? to : min(ceilHalfHour(r.endTime), to);
            if (s.isBefore(e)) busy.add(new Instant[]{s, e});
        }
        busy.sort(Comparator.comparing((Instant[] b) -> b[0]));
        List<Object[]> out = new ArrayList<>();
        Instant cur = from;
        for (Instant[] b : busy) {
            if (b[0].isAfter(cur)) out.add(new Object[]{cur, b[0], true});
            if (b[1].isAfter(cur)) {
                out.add(new Object[]{max(cur, b[0]), b[1], false});
                cur = b[1];
            }
        }
        if (cur.isBefore(to)) out.add(new Object[]{cur, to, true});
        return out;
    }

    static Instant floorHour(Instant t) {
        return Instant.ofEpochSecond(t.getEpochSecond() - Math.floorMod(t.getEpochSecond(), 3600L));
    }

    static Instant ceilHour(Instant t) {
        Instant f = floorHour(t);
        return f.equals(t) ? t : f.plusSeconds(3600);
    }

    static Instant floorHalfHour(Instant t) {
        return Instant.ofEpochSecond(t.getEpochSecond() - Math.floorMod(t.getEpochSecond(), 1800L));
    }

    static Instant ceilHalfHour(Instant t) {
        Instant f = floorHalfHour(t);
        return f.equals(t) ? t : f.plusSeconds(1800);
    }

    private static Instant max(Instant a, Instant b) { return a.isAfter(b) ? a : b; }
    private static Instant min(Instant a, Instant b) { return a.isBefore(b) ? a : b; }

    // ---- prices --------------------------------------------------------------------------------

    /** A line of an estimate or invoice. */
    static final class Charge {
        final String description;
        final double amount;

        Charge(String description, double amount) {
            this.description = description;
            this.amount = round(amount);
        }
    }

    Rate rate(Pool pool, String unit) {
        for (Rate r : pool.rates) if (r.unitCode.equalsIgnoreCase(unit)) return r;
        return null;
    }

    String currency(String poolId) {
        Pool p = pool(poolId);
        return p == null || p.rates.isEmpty() ? "USD" : p.rates.get(0).currencyIso;
    }

    /**
     * The time charges of a trip of the given length: whole days at the DAY rate, the rest in
     * half-hour blocks at the HOUR (or HALF_HOUR) rate, capped at a day, or by the minute at the MIN
     * rate for pools that have no hourly rate.
     */
    List<Charge> charges(String poolId, long minutes) {
        Pool pool = pool(poolId);
        List<Charge> out = new ArrayList<>();
        if (pool == null || minutes <= 0) return out;
        Rate day = rate(pool, "DAY"), hour = rate(pool, "HOUR"), half = rate(pool, "HALF_HOUR"), min = rate(pool, "MIN");
        long days = day == null ? 0 : minutes / 1440;
        long rest = minutes - days * 1440;
        if (days > 0) out.add(new Charge(days + (days == 1 ? " day" : " days") + " at " + money(day.price) + "/day", days * day.price));
        if (rest > 0 && (hour != null || half != null)) {
            long blocks = (rest + 29) / 30;
            double amount = half != null ? blocks * half.price : blocks * hour.price / 2;
            if (day != null && amount > day.price) {
                out.add(new Charge("1 day at " + money(day.price) + "/day", day.price));
            } else {
                String hours = blocks % 2 == 0 ? String.valueOf(blocks / 2) : String.valueOf(blocks / 2.0);
                out.add(new Charge(hours + (blocks == 2 ? " hour" : " hours") + " at "
                        + money(half != null ? half.price * 2 : hour.price) + "/hour", amount));
            }
        } else if (rest > 0 && min != null) {
            out.add(new Charge(rest + (rest == 1 ? " minute" : " minutes") + " at " + money(min.price) + "/minute", rest * min.price));
        }
        return out;
    }

    double cost(String poolId, Instant start, Instant end) {
        return total(charges(poolId, minutes(start, end)));
    }

    static long minutes(Instant start, Instant end) {
        return (Duration.between(start, end).getSeconds() + 59) / 60;
    }

    static double total(List<Charge> charges) {
        double sum = 0;
        for (Charge c : charges) sum += c.amount;
        return round(sum);
    }

    static double round(double amount) {
        return Math.round(amount * 100) / 100.0;
    }

    static String money(double amount) {
        return String.format(Locale.US, "$%.2f", amount);
    }

    /** True when cancelling now, or shortening now, is charged in full. */
    boolean isLate(Reservation r) {
        return !r.isFloating() && !Instant.now().isBefore(r.startTime.minus(LATE));
    }

    // ---- places --------------------------------------------------------------------------------

    ZoneId zone(Vehicle v) {
        Location l = v.locationId == null ? null : location(v.locationId);
        return ZoneId.of(l != null ? l.timezone : v.timezone != null ? v.timezone : "UTC");
    }

    double[] position(Vehicle v) {
        Location l = v.locationId == null ? null : location(v.locationId);
        return l != null ? new double[]{l.lat, l.lng} : new double[]{v.lat, v.lng};
    }

    /** Metres between two points (haversine). */
    static double distance(double lat1, double lng1, double lat2, double lng2) {
        double dLat = Math.toRadians(lat2 - lat1), dLng = Math.toRadians(lng2 - lng1);
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2) + Math.cos(Math.toRadians(lat1))
                * Math.cos(Math.toRadians(lat2)) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        return 6371000 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
    }

    /** The home zone whose area holds the point, else the nearest one within homeZoneRadiusMeters, else null. */
    HomeZone homeZoneAt(double lat, double lng) {
        HomeZone nearest = null;
        double best = homeZoneRadiusMeters;
        for (HomeZone z : homeZones) {
            for (List<double[]> polygon : z.included) {
                if (contains(polygon, lat, lng)) return z;
                for (double[] p : polygon) {
                    double d = distance(lat, lng, p[0], p[1]);
                    if (d <= best) {
                        best = d;
                        nearest = z;
                    }
                }
            }
        }
        return nearest;
    }

    static boolean contains(List<double[]> polygon, double lat, double lng) {
        boolean inside = false;
        for (int i = 0, j = polygon.size() - 1; i < polygon.size(); j = i++) {
            double[] a = polygon.get(i), b = polygon.get(j);
            if ((a[1] > lng) != (b[1] > lng) && lat < (b[0] - a[0]) * (lng - a[1]) / (b[1] - a[1]) + a[0]) {
                inside = !inside;
            }
        }
        return inside;
    }
}

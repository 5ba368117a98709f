/*
 * Stands in for the app's bridge REST server (api/bridge/BridgeRestService): the OAuth token
 * endpoints under /idp and the /bridge endpoints, answering in the JSON shapes of the app's Api*
 * classes. Every /bridge call must carry "Authorization: Bearer <access_token>"; a missing, unknown,
 * expired or revoked token is refused with 403. Refusals the app shows carry errors[0].detail.
 * It also serves GET /photos/<name>.png, the plain placeholder images behind the image URLs it
 * hands out.
 */
package com.dranoza.stubs.server;

import com.dranoza.stubs.server.StandInServer.Reply;
import com.dranoza.stubs.server.StandInServer.Request;
import com.dranoza.stubs.server.Store.Account;
import com.dranoza.stubs.server.Store.BillingOption;
import com.dranoza.stubs.server.Store.CardAuthorization;
import com.dranoza.stubs.server.Store.Charge;
import com.dranoza.stubs.server.Store.DeviceKey;
import com.dranoza.stubs.server.Store.Driver;
import com.dranoza.stubs.server.Store.HomeZone;
import com.dranoza.stubs.server.Store.Location;
import com.dranoza.stubs.server.Store.ParkingRule;
import com.dranoza.stubs.server.Store.Rate;
import com.dranoza.stubs.server.Store.Reservation;
import com.dranoza.stubs.server.Store.Session;
import com.dranoza.stubs.server.Store.Ticket;
import com.dranoza.stubs.server.Store.Vehicle;
import com.dranoza.stubs.server.Store.VehicleModel;
import com.dranoza.stubs.server.Store.VehicleType;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.time.Instant;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.time.format.DateTimeParseException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.imageio.ImageIO;

final class BridgeApi implements StandInServer.Api {

    private static final List<String> BOOKING_FEATURES =
            Arrays.asList("prereservable", "unlimitedExtensions", "parkingRequired", "openEnded");
    private static final DateTimeFormatter MESSAGE_TIME = DateTimeFormatter.ofPattern("EEE, MMM d 'at' h:mm a", Locale.US);

    private final Store store;
    private final String baseUrl;

    BridgeApi(Store store, String baseUrl) {
        this.store = store;
        this.baseUrl = baseUrl;
    }

    @Override
    public Object handle(Request r) {
        String[] p;
        if (r.match("POST", "/idp/oauth/token") != null) return token(r);
        if (r.match("POST", "/idp/oauth/token/revoke") != null) return revoke(r);
        if ((p = r.match("GET", "/photos/*")) != null) return placeholder(p[0]);
        authenticate(r);
        if (r.match("GET", "/bridge/driver") != null) return driverJson(r.driver);
        if (r.match("POST", "/bridge/driver/acceptAgreement") != null) return acceptAgreement(r);
        if (r.match("GET", "/bridge/minimumSupportedApp") != null) return supportedVersion(r);
        if (r.match("GET", "/bridge/availableFeatures") != null) return features(r);
        if (r.match("GET", "/bridge/vehicleTypes") != null) return vehicleTypes(r);
        if (r.match("GET", "/bridge/vehicleModels") != null) return vehicleModels(r);
        if (r.match("GET", "/bridge/reservable") != null) return reservable(r);
        if (r.match("GET", "/bridge/community/homezone") != null) return homeZone(r);
        if (r.match("GET", "/bridge/parkingRules") != null) return parkingRules();
        if (r.match("GET", "/bridge/dropoff_locations") != null) return dropOffLocations(r);
        if ((p = r.match("GET", "/bridge/vehicle/*/availability")) != null) return availability(r, p[0]);
        if (r.match("POST", "/bridge/book") != null) return book(r);
        if ((p = r.match("DELETE", "/bridge/book/*")) != null) return cancel(r, p[0]);
        if (r.match("GET", "/bridge/reservations") != null) return trips(r);
        if (r.match("GET", "/bridge/reservations/drive") != null) return currentTrips(r);
        if (r.match("GET", "/bridge/reservations/estimate") != null) return newEstimate(r);
        if ((p = r.match("GET", "/bridge/reservations/*")) != null) return single(tripJson(own(r, p[0])));
        if ((p = r.match("PUT", "/bridge/reservations/*")) != null) return update(r, p[0]);
        if ((p = r.match("GET", "/bridge/reservations/*/estimate")) != null) return estimate(r, p[0]);
        if ((p = r.match("GET", "/bridge/reservations/*/estimateForCancel")) != null) return cancelEstimate(r, p[0]);
        if ((p = r.match("GET", "/bridge/reservations/*/penaltyForUpdate")) != null) return updatePenalty(r, p[0]);
        if ((p = r.match("GET", "/bridge/reservations/*/penaltyForCancel")) != null) return cancelPenalty(r, p[0]);
        if ((p = r.match("POST", "/bridge/reservation/*/*")) != null) return vehicleAction(r, p[0], p[1]);
        if (r.match("POST", "/bridge/device/register") != null) return registerDevice(r);
        if (r.match("POST", "/bridge/images") != null) return uploadImage(r);
        if (r.match("POST", "/bridge/ticketing") != null) return ticket(r);
        if ((p = r.match("PUT", "/bridge/billingInfo/*")) != null) return updateBilling(r, p[0]);
        throw Json.fail(404, "Not found", "No such endpoint: " + r.method + " " + r.path);
    }

    // ---- OAuth ---------------------------------------------------------------------------------

    private JsonElement token(Request r) {
        Map<String, String> form = r.form();
        checkClient(form);
        Session session;
        if ("password".equals(form.get("grant_type"))) {
            Driver d = form.get("username") == null ? null : store.driver(form.get("username").trim());
            if (d == null) throw oauthError(400, "invalid_grant", "error_user_invalid", "No account has that email.");
            if (!d.password.equals(form.get("password"))) {
                throw oauthError(400, "invalid_grant", "error_password_invalid", "The password is not right.");
            }
            if (d.disabled) throw oauthError(400, "invalid_grant", "error_user_disabled", "This account is disabled.");
            session = store.newSession(d.id);
        } else if ("refresh_token".equals(form.get("grant_type"))) {
            Session old = store.session("refresh", form.get("refresh_token"));
            if (old == null) throw oauthError(400, "invalid_grant", "error_refresh_token_invalid", "The refresh token is not valid.");
            store.markRefreshed(old);
            session = store.newSession(old.driverId);
        } else {
            throw oauthError(400, "unsupported_grant_type", "error_grant_type_invalid", "grant_type must be password or refresh_token.");
        }
        return Json.obj("access_token", session.accessToken, "refresh_token", session.refreshToken,
                "legacy_token", session.legacyToken, "token_type", "Bearer",
                "expires_in", store.oauth.accessTokenSeconds);
    }

    private Object revoke(Request r) {
        Map<String, String> form = r.form();
        checkClient(form);
        String token = form.get("token");
        for (Session s : store.sessions) {
            if (token != null && (token.equals(s.refreshToken) || token.equals(s.accessToken))) store.revoke(s);
        }
        return null; // as OAuth revocation, unknown tokens are not an error
    }

    private void checkClient(Map<String, String> form) {
        if (!store.oauth.clientId.equals(form.get("client_id")) || !store.oauth.clientSecret.equals(form.get("client_secret"))) {
            throw oauthError(401, "invalid_client", "error_client_invalid", "Unknown client or wrong client secret.");
        }
    }

    /** The body AuthenticationProvider reads: ErrorResponse.extended_error_code (LoginError codes). */
    private static Json.Fail oauthError(int status, String error, String code, String description) {
        return Json.fail(status, Json.obj("error", error, "error_description", description, "extended_error_code", code));
    }

    private void authenticate(Request r) {
        String header = r.header("Authorization");
        String[] parts = header == null ? new String[0] : header.trim().split("\\s+", 2);
        Session s = parts.length == 2 && parts[0].equalsIgnoreCase("Bearer") ? store.session("access", parts[1]) : null;
        if (s == null) throw Json.fail(403, "Forbidden", "Your session has ended. Please sign in again.");
        r.driver = store.driver(s.driverId);
    }

    // ---- driver and app ------------------------------------------------------------------------

    private JsonElement driverJson(Driver d) {
        JsonArray accounts = new JsonArray();
        for (String id : d.accountIds) {
            Account a = store.account(id);
            JsonArray options = new JsonArray();
            for (BillingOption o : a.billingOptions) {
                JsonObject option = Json.tree(o).getAsJsonObject();
                option.add("region", Json.tree(store.regionName(o.country, o.region)));
                options.add(option);
            }
            accounts.add(Json.obj("id", a.id, "accountName", a.accountName, "gatewayKey", a.gatewayKey,
                    "billingOptions", options));
        }
        return Json.obj("id", d.id, "accounts", accounts,
                "latestMemberAgreementURL", store.latestMemberAgreementURL,
                "latestPrivacyPolicyURL", store.latestPrivacyPolicyURL,
                "email", d.email, "zipcard", d.zipcard, "status", d.status,
                "hasAcceptedLatestPrivacyPolicy", d.hasAcceptedLatestPrivacyPolicy,
                "hasAcceptedLatestMemberAgreement", d.hasAcceptedLatestMemberAgreement,
                "addresses", d.addresses, "gasCard", d.gasCard);
    }

    private Object acceptAgreement(Request r) {
        r.driver.hasAcceptedLatestMemberAgreement = true;
        r.driver.hasAcceptedLatestPrivacyPolicy = true;
        return null;
    }

    /** The app's version is the first "name/version" token of its User-Agent, e.g. "Avancar/5.9 (Android 14)". */
    private JsonElement supportedVersion(Request r) {
        String agent = r.header("User-Agent");
        Matcher m = agent == null ? null : Pattern.compile("/v?(\\d+(?:\\.\\d+)*)").matcher(agent);
        if (m == null || !m.find()) {
            throw Json.fail(400, "Bad request", "The User-Agent carries no app version: " + agent);
        }
        return Json.obj("isSupported", compareVersions(m.group(1), store.minimumSupportedVersion) >= 0);
    }

    static int compareVersions(String a, String b) {
        String[] x = a.split("\\."), y = b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            long u = i < x.length ? Long.parseLong(x[i]) : 0, v = i < y.length ? Long.parseLong(y[i]) : 0;
            if (u != v) return Long.compare(u, v);
        }
        return 0;
    }

    // ---- search --------------------------------------------------------------------------------

    /** Cars within searchRadiusMeters of lat/lng (all cars when the position is not given). */
    private List<Vehicle> vehiclesNear(Double lat, Double lng) {
        List<Vehicle> out = new ArrayList<>();
        for (Vehicle v : store.vehicles) {
            double[] at = store.position(v);
            if (lat == null || lng == null || Store.distance(lat, lng, at[0], at[1]) <= store.searchRadiusMeters) out.add(v);
        }
        return out;
    }

    /** ApiFeatures: {"features": [...]}, the booking features of the cars nearby. */
    private JsonElement features(Request r) {
        Set<String> found = new LinkedHashSet<>();
        List<Vehicle> near = vehiclesNear(r.number("lat", true), r.number("lng", true));
        for (String feature : BOOKING_FEATURES) {
            for (Vehicle v : near) if (v.features.contains(feature)) found.add(feature);
        }
        return Json.obj("features", Json.arr(found));
    }

    private JsonElement vehicleTypes(Request r) {
        Map<String, JsonElement> types = new LinkedHashMap<>();
        for (Vehicle v : vehiclesNear(r.number("lat", false), r.number("lng", false))) {
            VehicleType t = store.vehicleType(v.typeId);
            if (t != null) types.put(t.id, Json.obj("id", t.id, "name", t.name, "image", imageUrl(t.image)));
        }
        return Json.obj("types", Json.arr(types.values()));
    }

    private JsonElement vehicleModels(Request r) {
        Map<String, JsonElement> models = new LinkedHashMap<>();
        for (Vehicle v : vehiclesNear(r.number("lat", false), r.number("lng", false))) {
            VehicleModel m = store.vehicleModel(v.modelId);
            if (m != null) models.put(m.id, Json.obj("id", m.id, "make", m.make, "name", m.name, "image", imageUrl(m.image)));
        }
        return Json.obj("models", Json.arr(models.values()));
    }

    /**
     * Locations within searchRadiusMeters, each with its cars that fit typeId, modelId and features
     * (any of the comma-separated ones) and, unless flexible, are free for the whole window;
     * every car carries its availability from the start less availabilityPaddingBefore hours to the
     * end plus availabilityPaddingAfter hours. A free Flex car is its own location, with no id.
     * start_time and end_time are local times at each location (default: now and two hours later).
     */
    private JsonElement reservable(Request r) {
        double lat = r.number("lat", true), lng = r.number("lng", true);
        checkAccount(r, r.q("accountId"));
        String typeId = r.q("typeId"), modelId = r.q("modelId");
        boolean flexible = "true".equalsIgnoreCase(r.q("flexible"));
        List<String> wanted = r.q("features") == null ? null : Arrays.asList(r.q("features").split("\\s*,\\s*"));
        LocalDateTime localStart = Json.local(r.q("start_time"), "start_time"), localEnd = Json.local(r.q("end_time"), "end_time");
        Double before = r.number("availabilityPaddingBefore", false), after = r.number("availabilityPaddingAfter", false);
        Instant now = Instant.now();

        List<Object[]> found = new ArrayList<>(); // {distance, location json}
        for (Location loc : store.locations) {
            double distance = Store.distance(lat, lng, loc.lat, loc.lng);
            if (distance > store.searchRadiusMeters) continue;
            ZoneId zone = ZoneId.of(loc.timezone);
            Instant start = localStart == null ? now : localStart.atZone(zone).toInstant();
            Instant end = localEnd == null ? start.plus(Duration.ofHours(2)) : localEnd.atZone(zone).toInstant();
            if (!end.isAfter(start)) throw Json.fail(400, "Bad request", "end_time must be after start_time");
            Instant from = start.minusSeconds(hours(before)), to = end.plusSeconds(hours(after));
            JsonArray cars = new JsonArray();
            for (Vehicle v : store.vehicles) {
                if (!loc.id.equals(v.locationId) || !fits(v, typeId, modelId, wanted)) continue;
                if (!flexible && store.conflict(v.id, start, end, null) != null) continue;
                cars.add(vehicleJson(v, segmentsJson(store.segments(v.id, from, to, null), zone)));
            }
            if (cars.size() > 0) found.add(new Object[]{distance, locationJson(loc, cars, distance)});
        }
        for (Vehicle v : store.vehicles) {
            if (v.locationId != null || !fits(v, typeId, modelId, wanted)) continue;
            double distance = Store.distance(lat, lng, v.lat, v.lng);
            if (distance > store.searchRadiusMeters || store.conflict(v.id, now, Store.OPEN_END, null) != null) continue;
            JsonArray cars = new JsonArray();
            cars.add(vehicleJson(v, null));
            found.add(new Object[]{distance, Json.obj("lat", v.lat, "lng", v.lng, "description", v.name,
                    "address", v.address, "vehicles", cars, "inCommunications", true, "timezone", v.timezone,
                    "walkingTimeInSeconds", walkingSeconds(distance))});
        }
        found.sort((a, b) -> Double.compare((Double) a[0], (Double) b[0]));
        JsonArray out = new JsonArray();
        for (Object[] f : found) out.add((JsonElement) f[1]);
        return out;
    }

    private static long hours(Double h) {
        return h == null ? 0 : (long) (h * 3600);
    }

    private static boolean fits(Vehicle v, String typeId, String modelId, List<String> wanted) {
        if (typeId != null && !typeId.equals(v.typeId)) return false;
        if (modelId != null && !modelId.equals(v.modelId)) return false;
        return wanted == null || !Collections.disjoint(wanted, v.features);
    }

    private static int walkingSeconds(double meters) {
        return (int) Math.round(meters / 1.3);
    }

    private JsonElement homeZone(Request r) {
        HomeZone z = store.homeZoneAt(r.number("lat", true), r.number("lng", true));
        return homeZoneJson(z == null ? new HomeZone() : z);
    }

    private JsonElement homeZoneJson(HomeZone z) {
        List<String> included = new ArrayList<>(), excluded = new ArrayList<>();
        for (List<double[]> polygon : z.included) included.add(Json.polyline(polygon));
        for (List<double[]> polygon : z.excluded) excluded.add(Json.polyline(polygon));
        return Json.obj("included", Json.arr(included), "excluded", Json.arr(excluded));
    }

    private JsonElement parkingRules() {
        JsonArray rules = new JsonArray();
        for (ParkingRule rule : store.parkingRules.parkingRules) {
            rules.add(Json.obj("title", rule.title, "body", rule.body, "imgUrl", imageUrl(rule.imgUrl),
                    "descriptionUrl", rule.descriptionUrl));
        }
        return Json.obj("title", store.parkingRules.title, "parkingRules", rules);
    }

    /** Drop-off locations within dropOffRadiusMeters of lat/lng (or of the pickup location), the pickup itself left out. */
    private JsonElement dropOffLocations(Request r) {
        checkAccount(r, r.q("accountId"));
        Location pickup = r.q("locationId") == null ? null : store.location(r.q("locationId"));
        Double lat = r.number("lat", false), lng = r.number("lng", false);
        if (lat == null || lng == null) {
            if (pickup == null) throw Json.fail(400, "Bad request", "lat and lng, or a known locationId, are required");
            lat = pickup.lat;
            lng = pickup.lng;
        }
        JsonArray out = new JsonArray();
        for (Location loc : store.locations) {
            double distance = Store.distance(lat, lng, loc.lat, loc.lng);
            if (loc.dropOff && loc != pickup && distance <= store.dropOffRadiusMeters) {
                out.add(locationJson(loc, new JsonArray(), distance));
            }
        }
        return out;
    }

    private JsonElement availability(Request r, String vehicleId) {
        Vehicle v = store.vehicle(vehicleId);
        if (v == null) throw Json.fail(404, "Not found", "No car has the id " + vehicleId);
        Instant start = Json.instant(r.q("startTime"), "startTime"), end = Json.instant(r.q("endTime"), "endTime");
        if (start == null) start = Instant.now();
        if (end == null || !end.isAfter(start)) end = start.plus(Duration.ofHours(1));
        Instant from = start.minusSeconds(hours(r.number("availabilityPaddingBefore", false)));
        Instant to = end.plusSeconds(hours(r.number("availabilityPaddingAfter", false)));
        return Json.obj("vehicleId", v.id, "availability", segmentsJson(store.segments(v.id, from, to, null), store.zone(v)));
    }

    // ---- reservations --------------------------------------------------------------------------

    private JsonElement book(Request r) {
        JsonObject body = r.json();
        Driver d = r.driver;
        Vehicle v = store.vehicle(Json.str(body, "vehicleId"));
        if (v == null) throw Json.fail(404, "Not found", "That car is no longer offered.");
        String accountId = Json.str(body, "accountId");
        if (accountId == null) throw Json.fail(400, "Bad request", "accountId is required");
        checkAccount(r, accountId);
        if (!"APPROVED".equalsIgnoreCase(d.status) || !d.hasAcceptedLatestMemberAgreement || !d.hasAcceptedLatestPrivacyPolicy) {
            throw Json.fail(422, "Driver cannot book", "Your account can't make reservations right now. Please call us.");
        }
        if (deviceKey(d, Json.str(body, "deviceId"), null) == null) throw invalidDevice();
        JsonArray features = body.getAsJsonArray("features");
        String feature = features == null || features.size() == 0 ? null : features.get(0).getAsString();
        if (feature == null || !BOOKING_FEATURES.contains(feature) || !v.features.contains(feature)) {
            throw Json.fail(422, "Wrong service", "This car can't be reserved for that kind of trip.");
        }
        Reservation res = store.newReservation(d.id, accountId, v, feature);
        Instant now = Instant.now();
        if (res.isFloating()) {
            Reservation other = store.conflict(v.id, now, Store.OPEN_END, null);
            if (other != null) throw Json.fail(409, "Conflict", "Someone else has just reserved this car. Please choose another one.");
            res.startTime = now;
            res.holdExpiresAt = now.plus(Store.HOLD);
        } else {
            res.startTime = Json.instant(Json.str(body, "startTime"), "startTime");
            res.endTime = Json.instant(Json.str(body, "endTime"), "endTime");
            checkTimes(res.startTime, res.endTime, now.minus(Store.GRACE));
            res.endLocationId = endLocation(feature, Json.str(body, "endLocationId"), v);
            checkConflict(v, res.startTime, res.endTime, null);
            res.cost = store.cost(v.poolId, res.startTime, res.endTime);
        }
        String memo = Json.str(body, "bookingNotes");
        res.bookingNotes = memo == null ? "" : memo;
        store.add(res);
        return tripJson(res);
    }

    private JsonElement update(Request r, String id) {
        Reservation res = own(r, id);
        JsonObject body = r.json().getAsJsonObject("reservation");
        if (body == null) throw Json.fail(400, "Bad request", "The body must hold a reservation object");
        String status = store.status(res);
        if (!status.equals("upcoming") && !status.equals("ongoing")) {
            throw Json.fail(422, "Not changeable", "This reservation has ended and can no longer be changed.");
        }
        if (!res.isFloating()) {
            Instant start = Json.instant(Json.str(body, "startTime"), "startTime");
            Instant end = Json.instant(Json.str(body, "endTime"), "endTime");
            start = start == null ? res.startTime : start;
            end = end == null ? res.endTime : end;
            if (status.equals("ongoing") && !start.equals(res.startTime)) {
                throw Json.fail(422, "Trip started", "A trip that has started can't have its start time changed.");
            }
            checkTimes(start, end, status.equals("ongoing") ? res.startTime : Instant.now().minus(Store.GRACE));
            if (!end.isAfter(Instant.now())) throw Json.fail(422, "Bad time", "The end time has already passed.");
            Vehicle v = store.vehicle(res.vehicleId);
            String endLocationId = Json.str(body, "endLocationId");
            if (endLocationId != null) res.endLocationId = endLocation(res.features.get(0), endLocationId, v);
            checkConflict(v, start, end, res.id);
            res.cost = updatedCost(res, start, end);
            res.startTime = start;
            res.endTime = end;
        }
        String memo = Json.str(body, "bookingNotes");
        if (memo != null) res.bookingNotes = memo;
        return tripJson(res);
    }

    private Object cancel(Request r, String id) {
        Reservation res = own(r, id);
        String status = store.status(res);
        if (status.equals("ongoing")) throw Json.fail(422, "Trip started", "A trip that has started can't be cancelled.");
        if (status.equals("cancelled")) throw Json.fail(422, "Not changeable", "This reservation was already cancelled.");
        if (!status.equals("upcoming")) throw Json.fail(422, "Not changeable", "This reservation has already ended.");
        res.cost = store.isLate(res) ? res.cost : 0;
        res.cancelledAt = Instant.now();
        return null;
    }

    /** All the driver's reservations but cancelled ones, newest start first. */
    private JsonElement trips(Request r) {
        List<Reservation> mine = new ArrayList<>();
        for (Reservation res : store.reservations) {
            if (res.driverId.equals(r.driver.id) && res.cancelledAt == null) mine.add(res);
        }
        mine.sort((a, b) -> b.startTime.compareTo(a.startTime));
        JsonArray out = new JsonArray();
        for (Reservation res : mine) out.add(tripJson(res));
        return out;
    }

    /** The reservation to drive now: an ongoing one, else a Flex hold, else a round trip starting within 15 minutes. */
    private JsonElement currentTrips(Request r) {
        Reservation best = null;
        int bestRank = 3;
        Instant now = Instant.now();
        for (Reservation res : store.reservations) {
            if (!res.driverId.equals(r.driver.id)) continue;
            String status = store.status(res);
            int rank = status.equals("ongoing") ? 0 : !status.equals("upcoming") ? 3
                    : res.isFloating() ? 1 : now.isAfter(res.startTime.minus(Store.GRACE)) ? 2 : 3;
            if (rank < bestRank) {
                best = res;
                bestRank = rank;
            }
        }
        JsonArray out = new JsonArray();
        if (best != null) out.add(tripJson(best));
        return out;
    }

    private JsonElement newEstimate(Request r) {
        checkAccount(r, r.q("accountId"));
        String poolId = r.q("poolId");
        if (poolId == null || store.pool(poolId) == null) throw Json.fail(400, "Bad request", "Unknown poolId: " + poolId);
        Instant start = Json.instant(r.q("startTime"), "startTime"), end = Json.instant(r.q("endTime"), "endTime");
        if (start == null || end == null || !end.isAfter(start)) throw Json.fail(400, "Bad request", "startTime and endTime (after it) are required");
        List<Charge> charges = store.charges(poolId, Store.minutes(start, end));
        double total = Store.total(charges);
        return single(estimateJson(store.currency(poolId), 0, total, total, charges, "", ""));
    }

    /** The cost of the reservation with new times; shortening it late keeps the booked cost. */
    private JsonElement estimate(Request r, String id) {
        Reservation res = own(r, id);
        Vehicle v = store.vehicle(res.vehicleId);
        Instant start = Json.instant(r.q("startTime"), "startTime"), end = Json.instant(r.q("endTime"), "endTime");
        start = start == null ? res.startTime : start;
        end = end == null ? (res.endTime == null ? Instant.now() : res.endTime) : end;
        if (!end.isAfter(start)) throw Json.fail(400, "Bad request", "endTime must be after startTime");
        List<Charge> charges = store.charges(v.poolId, Store.minutes(start, end));
        double total = res.isFloating() ? Store.total(charges) : updatedCost(res, start, end);
        String message = total > Store.total(charges) ? lateChangeMessage() : "";
        return single(estimateJson(store.currency(v.poolId), res.cost, total, total - res.cost, charges,
                message, message.isEmpty() ? "" : store.cancellationPolicyUrl));
    }

    private double updatedCost(Reservation res, Instant start, Instant end) {
        double cost = store.cost(store.vehicle(res.vehicleId).poolId, start, end);
        return store.isLate(res) ? Math.max(cost, res.cost) : cost;
    }

    private JsonElement cancelEstimate(Request r, String id) {
        Reservation res = own(r, id);
        boolean late = store.isLate(res);
        double fee = late ? res.cost : 0;
        List<Charge> charges = late ? Collections.singletonList(new Charge("Late cancellation", fee)) : Collections.<Charge>emptyList();
        String message = res.isFloating() ? "" : late ? lateCancelMessage()
                : "Cancelling is free until 1 hour before your trip starts.";
        return single(estimateJson(store.currency(store.vehicle(res.vehicleId).poolId), res.cost, fee, fee - res.cost,
                charges, message, message.isEmpty() ? "" : store.cancellationPolicyUrl));
    }

    private JsonElement updatePenalty(Request r, String id) {
        Reservation res = own(r, id);
        Instant start = Json.instant(r.q("startTime"), "startTime"), end = Json.instant(r.q("endTime"), "endTime");
        boolean shorter = start != null && end != null && !res.isFloating()
                && store.cost(store.vehicle(res.vehicleId).poolId, start, end) < res.cost;
        return Json.obj("message", shorter && store.isLate(res) ? lateChangeMessage() : null);
    }

    private JsonElement cancelPenalty(Request r, String id) {
        Reservation res = own(r, id);
        return Json.obj("message", store.isLate(res) && res.cost > 0 ? lateCancelMessage() : null);
    }

    private String lateChangeMessage() {
        return "Shortening a trip less than 1 hour before it starts doesn't lower its cost.";
    }

    private String lateCancelMessage() {
        return "Cancelling less than 1 hour before the start is charged for the whole reservation.";
    }

    private Reservation own(Request r, String id) {
        Reservation res = store.reservation(id);
        if (res == null || !res.driverId.equals(r.driver.id)) throw Json.fail(404, "Not found", "No reservation has the id " + id);
        return res;
    }

    private void checkAccount(Request r, String accountId) {
        if (accountId != null && !r.driver.accountIds.contains(accountId)) {
            throw Json.fail(422, "Unknown account", "That account isn't one of yours.");
        }
    }

    private static void checkTimes(Instant start, Instant end, Instant earliest) {
        if (start == null || end == null) throw Json.fail(400, "Bad request", "startTime and endTime are required");
        if (start.isBefore(earliest)) throw Json.fail(422, "Bad time", "The start time has already passed.");
        if (Duration.between(start, end).compareTo(Store.SHORTEST) < 0) {
            throw Json.fail(422, "Bad time", "A reservation must last at least 30 minutes.");
        }
    }

    private void checkConflict(Vehicle v, Instant start, Instant end, String exceptId) {
        Reservation other = store.conflict(v.id, start, end, exceptId);
        if (other != null) {
            ZoneId zone = store.zone(v);
            throw Json.fail(409, "Conflict", "This car is already reserved from "
                    + MESSAGE_TIME.format(other.startTime.atZone(zone)) + " to "
                    + (other.isFloating() ? "the end of a Flex ride" : MESSAGE_TIME.format(other.endTime.atZone(zone)))
                    + ". Please choose another time or car.");
        }
    }

    /** A one-way trip must end at another drop-off location; other trips end where they start. */
    private String endLocation(String feature, String endLocationId, Vehicle v) {
        if (!"parkingRequired".equals(feature)) return null;
        Location end = endLocationId == null ? null : store.location(endLocationId);
        if (end == null || !end.dropOff || end.id.equals(v.locationId)) {
            throw Json.fail(422, "Drop-off needed", "Please choose where you'll drop the car off.");
        }
        return end.id;
    }

    // ---- vehicle actions -----------------------------------------------------------------------

    private JsonElement vehicleAction(Request r, String id, String action) {
        if (!Arrays.asList("start", "unlock", "lock", "honk", "end").contains(action)) {
            throw Json.fail(404, "Not found", "No such endpoint: " + r.method + " " + r.path);
        }
        Reservation res = own(r, id);
        JsonObject body = r.json();
        if (deviceKey(r.driver, Json.str(body, "deviceId"), Json.str(body, "deviceToken")) == null) throw invalidDevice();
        Vehicle v = store.vehicle(res.vehicleId);
        String status = store.status(res);
        Instant now = Instant.now();
        boolean hold = res.isFloating() && status.equals("upcoming");
        boolean inTrip = status.equals("ongoing")
                || !res.isFloating() && status.equals("upcoming") && now.isAfter(res.startTime.minus(Store.GRACE));
        if (status.equals("missed") && res.isFloating()) throw Json.fail(409, "Hold expired", "Your hold on this car has expired.");
        switch (action) {
            case "start":
                if (!res.isFloating()) throw Json.fail(409, "Not a Flex trip", "Only Flex rides are started this way.");
                if (!hold) throw Json.fail(409, "Not on hold", status.equals("ongoing") ? "This ride has already started." : "This ride has ended.");
                store.carDid(res, action);
                return Json.obj("success", true, "response", Json.obj("started", true, "unlocked", true));
            case "honk":
                if (!inTrip && !hold) throw notNow();
                store.carDid(res, action);
                return Json.obj("success", true, "response", "Honked");
            case "unlock":
            case "lock":
                if (hold) throw Json.fail(409, "Not started", "Start your ride to unlock this car.");
                if (!inTrip) throw notNow();
                store.carDid(res, action);
                return Json.obj("success", true, "response", v.locked ? "Locked" : "Unlocked");
            default: // end
                if (!res.isFloating()) throw Json.fail(409, "Not a Flex trip", "Round trips end when you return the car at the end time.");
                if (!status.equals("ongoing")) {
                    throw Json.fail(409, "Not ongoing", status.equals("completed") ? "This ride has already ended." : "This ride hasn't started.");
                }
                store.carDid(res, action);
                return Json.obj("success", true, "response", "Ride ended");
        }
    }

    private static Json.Fail notNow() {
        return Json.fail(409, "Not now", "The car can only be used during your reservation.");
    }

    /** Status 498 is what the app's providers take for an invalid phone key (JsonApiError.INVALID_TOKEN). */
    private static Json.Fail invalidDevice() {
        return Json.fail(498, "Invalid token", "This phone isn't registered as a key. Please confirm your birthdate.");
    }

    private DeviceKey deviceKey(Driver d, String deviceId, String token) {
        for (DeviceKey k : store.deviceKeys) {
            if (k.driverId.equals(d.id) && k.deviceId.equals(deviceId) && (token == null || k.bleToken.equals(token))) return k;
        }
        return null;
    }

    /** Registers the phone as a key when birthDate is the driver's; three wrong ones lock registration (401). */
    private JsonElement registerDevice(Request r) {
        JsonObject body = r.json();
        Driver d = r.driver;
        String deviceId = Json.str(body, "deviceId");
        if (deviceId == null || deviceId.isEmpty()) throw Json.fail(400, "Bad request", "deviceId is required");
        String locked = "Too many wrong birthdates. Phone key registration is locked; please call us.";
        if (d.failedRegistrations >= Store.REGISTRATION_TRIES) throw Json.fail(401, "Locked", locked);
        LocalDate given;
        try {
            given = LocalDate.parse(String.valueOf(Json.str(body, "birthDate")));
        } catch (DateTimeParseException e) {
            given = null;
        }
        if (given == null || !given.equals(LocalDate.parse(d.birthDate))) {
            int left = Store.REGISTRATION_TRIES - ++d.failedRegistrations;
            if (left <= 0) throw Json.fail(401, "Locked", locked);
            throw Json.fail(400, "Wrong birthdate", "That birthdate doesn't match our records. "
                    + left + (left == 1 ? " try" : " tries") + " left.");
        }
        d.failedRegistrations = 0;
        DeviceKey key = new DeviceKey();
        key.driverId = d.id;
        key.deviceId = deviceId;
        key.bleToken = Json.hex(16);
        key.model = Json.str(body, "model");
        key.appType = Json.str(body, "appType");
        key.appVersion = Json.str(body, "appVersion");
        store.deviceKeys.add(key);
        return Json.obj("bleToken", key.bleToken);
    }

    // ---- reports and billing -------------------------------------------------------------------

    /** Keeps the multipart part "image" and answers with the name it is stored under. */
    private JsonElement uploadImage(Request r) {
        String type = r.header("Content-Type");
        Matcher m = type == null ? null : Pattern.compile("boundary=\"?([^\";]+)\"?").matcher(type);
        byte[] image = m != null && m.find() ? part(r.body, m.group(1), "image") : null;
        if (image == null || image.length == 0) throw Json.fail(400, "Bad request", "A multipart part named image is required");
        String name = "img-" + Json.hex(8).toLowerCase(Locale.ROOT) + ".jpg";
        store.images.put(name, image);
        return Json.obj("success", true, "fileNames", Json.arr(Collections.singletonList(name)));
    }

    /** The bytes of the named part of a multipart/form-data body, or null. */
    static byte[] part(byte[] body, String boundary, String name) {
        String text = new String(body, StandardCharsets.ISO_8859_1); // one char per byte, so indexes match
        String delimiter = "--" + boundary;
        for (int at = text.indexOf(delimiter); at >= 0; ) {
            int next = text.indexOf("\r\n" + delimiter, at + delimiter.length());
            int headersEnd = text.indexOf("\r\n\r\n", at);
            if (next < 0 || headersEnd < 0 || headersEnd > next) return null;
            String headers = text.substring(at, headersEnd);
            if (Pattern.compile("name=\"" + Pattern.quote(name) + "\"").matcher(headers).find()) {
                return Arrays.copyOfRange(body, headersEnd + 4, next);
            }
            at = next + 2;
        }
        return null;
    }

    private JsonElement ticket(Request r) {
        JsonObject body = r.json();
        Ticket t = new Ticket();
        t.driverId = r.driver.id;
        t.vehicleId = Json.str(body, "vehicleId");
        t.notes = Json.str(body, "notes");
        t.reservationId = Json.str(body, "reservationId");
        t.ticketType = Json.str(body, "ticketType");
        t.createdAt = Instant.now();
        if (t.ticketType == null || t.ticketType.isEmpty()) throw Json.fail(400, "Bad request", "ticketType is required");
        if (t.vehicleId != null && store.vehicle(t.vehicleId) == null) throw Json.fail(404, "Not found", "No car has the id " + t.vehicleId);
        if (t.reservationId != null) own(r, t.reservationId);
        JsonArray files = body.getAsJsonArray("fileNames");
        for (int i = 0; files != null && i < files.size(); i++) {
            String name = files.get(i).getAsString();
            if (!store.images.containsKey(name)) throw Json.fail(422, "Unknown image", "The photo " + name + " was not uploaded.");
            t.fileNames.add(name);
        }
        store.tickets.add(t);
        return Json.obj("success", true);
    }

    /** Puts the card authorized by the core server (its token) on the account's primary billing option. */
    private JsonElement updateBilling(Request r, String accountId) {
        if (!r.driver.accountIds.contains(accountId)) throw billingError(404, "account", "That account isn't one of yours.");
        JsonObject body = r.json();
        CardAuthorization auth = null;
        for (CardAuthorization a : store.cardAuthorizations) {
            if (a.token.equals(Json.str(body, "token")) && a.driverId.equals(r.driver.id) && !a.used) auth = a;
        }
        if (auth == null) throw billingError(422, "token", "The card authorization is missing or was already used. Please enter the card again.");
        Account account = store.account(accountId);
        BillingOption option = null;
        for (BillingOption o : account.billingOptions) if (option == null || o.primary) option = o;
        if (option == null) {
            option = new BillingOption();
            option.accountBillingOptionId = accountId + "-card";
            option.primary = true;
            account.billingOptions.add(option);
        }
        auth.used = true;
        option.accountHolderName = Json.str(body, "accountHolderName");
        option.lastFour = auth.lastFour;
        option.bankAccountName = auth.cardType;
        option.billingOptionName = auth.cardType + " ending in " + auth.lastFour;
        option.expirationMonth = Json.str(body, "expirationMonth");
        option.expirationYear = Json.str(body, "expirationYear");
        option.addressLineOne = Json.str(body, "addressLineOne");
        option.municipality = Json.str(body, "municipality");
        option.region = Json.str(body, "region");
        option.postalCode = Json.str(body, "postalCode");
        option.country = Json.str(body, "country");
        return new JsonObject();
    }

    /** ApiBillingInfoUpdateResponse.errors, a JsonApiError list. */
    private static Json.Fail billingError(int status, String title, String detail) {
        return Json.fail(status, Json.obj("errors", Json.arr(Collections.singletonList(
                Json.obj("status", status, "title", title, "detail", detail)))));
    }

    // ---- JSON shapes ---------------------------------------------------------------------------

    String imageUrl(String name) {
        return name == null ? null : name.startsWith("http") ? name : baseUrl + "/photos/" + name + ".png";
    }

    List<String> photoUrls(Location loc) {
        List<String> urls = new ArrayList<>();
        for (String photo : loc.photos) urls.add(imageUrl(photo));
        return urls;
    }

    /** ApiLocation. */
    private JsonObject locationJson(Location loc, JsonArray vehicles, double distance) {
        return Json.obj("id", loc.id, "lat", loc.lat, "lng", loc.lng, "description", loc.description,
                "address", loc.address, "vehicles", vehicles, "inCommunications", true,
                "timezone", loc.timezone, "directions", loc.directions, "thumbPhotos", Json.arr(photoUrls(loc)),
                "walkingTimeInSeconds", distance < 0 ? null : walkingSeconds(distance));
    }

    /** ApiVehicle; availabilityList only when given. */
    private JsonObject vehicleJson(Vehicle v, JsonArray availability) {
        VehicleModel model = store.vehicleModel(v.modelId);
        double[] at = store.position(v);
        JsonArray rates = new JsonArray();
        Store.Pool pool = store.pool(v.poolId);
        for (Rate rate : pool == null ? Collections.<Rate>emptyList() : pool.rates) rates.add(Json.tree(rate));
        return Json.obj("id", v.id, "lat", at[0], "lng", at[1], "make", model.make, "model", model.name,
                "name", v.name, "image", imageUrl(model.image), "rates", rates, "features", Json.arr(v.features),
                "availabilityList", availability, "poolId", v.poolId, "color", v.color, "plate", v.plate,
                "transmission", v.transmission, "fuelLevel", v.fuelLevel, "isElectric", v.isElectric,
                "lastKnownCharge", v.percentCharged == null ? null
                        : Json.obj("percentCharged", v.percentCharged, "fleetDisplayRange", v.fleetDisplayRange));
    }

    /** ApiAvailabilitySegment list. */
    private static JsonArray segmentsJson(List<Object[]> segments, ZoneId zone) {
        JsonArray out = new JsonArray();
        for (Object[] s : segments) {
            out.add(Json.obj("fromDate", Json.time((Instant) s[0], zone), "toDate", Json.time((Instant) s[1], zone),
                    "available", s[2]));
        }
        return out;
    }

    /** ApiEstimate. */
    private static JsonObject estimateJson(String currency, double original, double total, double delta,
                                           List<Charge> charges, String policyMessage, String policyUrl) {
        JsonArray items = new JsonArray();
        for (Charge c : charges) items.add(Json.obj("description", c.description, "lineAmount", c.amount));
        return Json.obj("currencyIso", currency, "originalAmount", Store.round(original),
                "amountDelta", Store.round(delta), "totalAmount", Store.round(total), "lineItems", items,
                "policyMessage", policyMessage, "policyUrl", policyUrl);
    }

    /** ApiTrip. */
    JsonObject tripJson(Reservation res) {
        Vehicle v = store.vehicle(res.vehicleId);
        ZoneId zone = store.zone(v);
        String status = store.status(res);
        Location start = res.startLocationId == null ? null : store.location(res.startLocationId);
        JsonObject startJson = start != null ? locationJson(start, null, -1)
                : flexLocationJson(v, res.rideStart != null ? res.rideStart : store.position(v));
        JsonObject endJson = null;
        if (res.endLocationId != null) endJson = locationJson(store.location(res.endLocationId), null, -1);
        else if (start != null) endJson = startJson;
        else if (res.rideEnd != null) endJson = flexLocationJson(v, res.rideEnd);
        boolean priced = !res.isFloating() || res.endedAt != null || res.cancelledAt != null;
        JsonArray invoices = new JsonArray();
        if (status.equals("completed")) {
            JsonArray charges = new JsonArray();
            Instant from = res.isFloating() ? res.pickedUpAt : res.startTime;
            for (Charge c : store.charges(v.poolId, Store.minutes(from, res.endTime))) {
                charges.add(Json.obj("currencyIso", store.currency(v.poolId), "cost", c.amount, "description", c.description));
            }
            if (charges.size() > 0) {
                invoices.add(Json.obj("chargeDate", res.endTime.atZone(zone).toLocalDate().toString(), "charges", charges));
            }
        }
        JsonObject ride = null;
        if (res.pickedUpAt != null) {
            ride = Json.obj("start", Json.obj("time", Json.time(res.pickedUpAt, zone), "location", latLng(res.rideStart)),
                    "end", Json.obj("time", res.rideEnd == null ? null : Json.time(res.endTime, zone),
                            "location", latLng(res.rideEnd)));
        }
        HomeZone homeZone = res.isFloating() ? store.homeZoneAt(store.position(v)[0], store.position(v)[1]) : null;
        return Json.obj("id", res.id, "status", status, "vehicle", vehicleJson(v, null),
                "startLocation", startJson, "endLocation", endJson,
                "expirationTime", Json.time(res.holdExpiresAt, zone),
                "startTime", Json.time(res.startTime, zone), "endTime", Json.time(res.endTime, zone),
                "cost", priced ? Json.obj("currencyIso", store.currency(v.poolId), "price", Store.round(res.cost)) : null,
                "bookingNotes", res.bookingNotes, "invoices", invoices, "features", Json.arr(res.features),
                "ride", ride,
                "bluetooth", v.carIdentifier == null ? null : Json.obj("carIdentifier", v.carIdentifier,
                        "reservationKey", res.reservationKey, "signedSyncPacket", res.signedSyncPacket),
                "homezone", homeZone == null ? null : homeZoneJson(homeZone));
    }

    private JsonObject flexLocationJson(Vehicle v, double[] at) {
        return Json.obj("lat", at[0], "lng", at[1], "description", v.name, "address", v.address, "timezone", v.timezone);
    }

    private static JsonObject latLng(double[] at) {
        return at == null ? new JsonObject() : Json.obj("lat", at[0], "lng", at[1]);
    }

    private static JsonArray single(JsonElement e) {
        JsonArray a = new JsonArray();
        a.add(e);
        return a;
    }

    /** A plain solid-colour PNG standing in for a photo; the colour comes from the name. */
    private static Reply placeholder(String file) {
        String name = file.endsWith(".png") ? file.substring(0, file.length() - 4) : file;
        BufferedImage image = new BufferedImage(320, 200, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = image.createGraphics();
        g.setColor(Color.getHSBColor((name.hashCode() & 0xffff) / 65536f, 0.45f, 0.75f));
        g.fillRect(0, 0, 320, 200);
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            ImageIO.write(image, "png", out);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return new Reply(200, "image/png", out.toByteArray());
    }
}

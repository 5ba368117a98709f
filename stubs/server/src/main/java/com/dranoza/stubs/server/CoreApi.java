/*
 * Stands in for the app's core REST server (api/rest/RestService): a location's photo URLs and the
 * card check (checkpoint/authorize) whose token the bridge's billingInfo update then takes. Every
 * call must carry "X-User-Session: <legacy_token>" of a live session; otherwise it is refused with
 * 403 and no body (so the providers fall back to their "please sign in again" text).
 */
package com.dranoza.stubs.server;

import com.dranoza.stubs.server.StandInServer.Request;
import com.dranoza.stubs.server.Store.Account;
import com.dranoza.stubs.server.Store.CardAuthorization;
import com.dranoza.stubs.server.Store.Location;
import com.dranoza.stubs.server.Store.Session;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.YearMonth;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

final class CoreApi implements StandInServer.Api {

    private final Store store;
    private final BridgeApi bridge;

    CoreApi(Store store, BridgeApi bridge) {
        this.store = store;
        this.bridge = bridge;
    }

    @Override
    public Object handle(Request r) {
        Session session = store.session("legacy", r.header("X-User-Session"));
        if (session == null) throw Json.fail(403, null);
        r.driver = store.driver(session.driverId);
        String[] p;
        if ((p = r.match("GET", "/api/3.0/locations/*/photos.json")) != null) {
            Location loc = store.location(p[0]);
            if (loc == null) throw Json.fail(404, "not_found", "No location has the id " + p[0]);
            return Json.arr(bridge.photoUrls(loc));
        }
        if (r.match("POST", "/checkpoint/authorize") != null) return authorize(r);
        throw Json.fail(404, "not_found", "No such endpoint: " + r.method + " " + r.path);
    }

    /**
     * Checks the card (Luhn, a known brand, expiry not past, 3-digit security code or 4 for American
     * Express, a holder name, one of the driver's gateway keys). Refusals are 422 with
     * errors.credit_card[{key, message}], as ApiBankAuthorizationResponse reads them.
     */
    private JsonElement authorize(Request r) {
        JsonObject body = r.json();
        List<JsonElement> errors = new ArrayList<>();
        String number = digits(Json.str(body, "number"));
        String brand = brand(number);
        if (Json.str(body, "holder_name") == null || Json.str(body, "holder_name").trim().isEmpty()) {
            errors.add(error("holder_name", "Enter the name on the card."));
        }
        if (number.length() < 12 || number.length() > 19 || !luhn(number)) {
            errors.add(error("number", "The card number isn't valid."));
        } else if (brand == null) {
            errors.add(error("number", "This kind of card isn't accepted."));
        }
        YearMonth expiry = expiry(Json.str(body, "expiration_year"), Json.str(body, "expiration_month"));
        if (expiry == null) errors.add(error("expiration_month", "The expiration date isn't valid."));
        else if (expiry.isBefore(YearMonth.now())) errors.add(error("expiration_year", "The card has expired."));
        String cvv = Json.str(body, "security_code");
        int cvvLength = "American Express".equals(brand) ? 4 : 3;
        if (cvv == null || !cvv.matches("\\d{" + cvvLength + "}")) errors.add(error("security_code", "The security code isn't valid."));
        String gatewayKey = Json.str(body, "gatewayKey");
        boolean knownGateway = false;
        for (String id : r.driver.accountIds) {
            Account a = store.account(id);
            knownGateway |= a.gatewayKey != null && a.gatewayKey.equals(gatewayKey);
        }
        if (!knownGateway) errors.add(error("gatewayKey", "The payment account isn't known."));
        if (!errors.isEmpty()) {
            throw Json.fail(422, Json.obj("success", false, "errors", Json.obj("credit_card", Json.arr(errors))));
        }
        CardAuthorization auth = new CardAuthorization();
        auth.driverId = r.driver.id;
        auth.token = "tok_" + Json.hex(12).toLowerCase(Locale.ROOT);
        auth.gatewayReferenceId = "gw_" + Json.hex(8).toLowerCase(Locale.ROOT);
        auth.cardType = brand;
        auth.lastFour = number.substring(number.length() - 4);
        auth.gatewayKey = gatewayKey;
        store.cardAuthorizations.add(auth);
        return Json.obj("success", true, "token", auth.token, "bank_identification_number", number.substring(0, 6),
                "card_type", auth.cardType, "last_four", auth.lastFour, "gateway_reference_id", auth.gatewayReferenceId);
    }

    private static JsonElement error(String key, String message) {
        return Json.obj("key", key, "message", message);
    }

    private static String digits(String s) {
        return s == null ? "" : s.replaceAll("[\\s-]", "");
    }

    static boolean luhn(String number) {
        if (!number.matches("\\d+")) return false;
        int sum = 0;
        for (int i = 0; i < number.length(); i++) {
            int d = number.charAt(number.length() - 1 - i) - '0';
            if (i % 2 == 1) d = d * 2 > 9 ? d * 2 - 9 : d * 2;
            sum += d;
        }
        return sum % 10 == 0;
    }

    /** The brand names the app's card images are looked up by (helpers/CreditCardHelper, lower-cased). */
    static String brand(String n) {
        if (n.startsWith("34") || n.startsWith("37")) return "American Express";
        if (n.startsWith("4")) return "Visa";
        if (n.matches("5[1-5].*") || n.matches("2(2[2-9]|[3-6]\\d|7[01]|720).*")) return "MasterCard";
        if (n.startsWith("6011") || n.startsWith("65") || n.matches("64[4-9].*")) return "Discover";
        return null;
    }

    private static YearMonth expiry(String year, String month) {
        try {
            int y = Integer.parseInt(year.trim()), m = Integer.parseInt(month.trim());
            return YearMonth.of(y < 100 ? 2000 + y : y, m);
        } catch (RuntimeException e) {
            return null;
        }
    }
}

/*
 * Stand-in for the loan platform's API (stubs/backend): a small working replacement of the
 * backend the app talks to, for tests and local runs; not the real platform. It serves the
 * endpoints of app.network.KycLoanApi, AppVersionApi and SslConfigApi over plain HTTP on
 * 127.0.0.1 (okhttp's MockWebServer, with a dispatcher that works out every answer from the
 * request). It keeps each customer in memory, moves the loan journey module by module in the
 * order StateNavigator routes, checks what the app sends, and answers from the test identities
 * of stubs/backend/data/identities.json. The OTPs it "sends" are written to stdout
 * ("OTP <purpose> <mobile>: <code>") and readable through lastOtp, as a sign-in stand-in does.
 *
 * Run it alone with main (see README.md), or in a test:
 *     LoanBackend backend = new LoanBackend().start(0);
 *     System.setProperty("torlano.api.url", backend.baseUrl());
 */
package stubs.backend;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.net.InetAddress;
import java.security.SecureRandom;
import java.time.Clock;
import java.time.Duration;
import java.time.Instant;
import java.time.LocalDate;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CountDownLatch;

import okhttp3.HttpUrl;
import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

/**
 * Every request runs under this object's monitor, the same lock the public synchronized helpers
 * take, so a test reading an OTP or completing a payment never sees a step half applied. Each
 * handler either returns a MockResponse or throws Refusal, and the dispatcher turns the refusal
 * into a JSON reply. All state lives in four maps: customers by mobile, sessions by auth token,
 * OTPs by "purpose mobile", and open pay-ins by access key.
 */
public final class LoanBackend {

    /** A refused request: the HTTP status and the message the app shows. */
    static final class Refusal extends RuntimeException {
        /**
         * The HTTP status of the reply; the dispatcher also writes it into the body as
         * responseCode.
         */
        final int status;

        Refusal(int status, String message) {
            super(message);
            this.status = status;
        }
    }

    /**
     * One code per purpose and number. wrong counts failed tries; used is set once the code is
     * accepted or locked, and from then on check reports NONE for it.
     */
    private static final class Otp {
        final String code;
        final Instant issuedAt;
        int wrong;
        boolean used;

        Otp(String code, Instant issuedAt) {
            this.code = code;
            this.issuedAt = issuedAt;
        }
    }

    /**
     * OK: the right code. WRONG: a wrong code with tries left. LOCKED: the wrong try that used up
     * the last one. NONE: no code, a used one or an expired one.
     */
    private enum Check { OK, WRONG, LOCKED, NONE }

    /**
     * These purpose strings form the OTP keys (purpose + " " + mobile), and lastOtp takes the same
     * strings.
     */
    static final String LOGIN = "login";
    static final String AADHAAR = "aadhaar";
    static final String CKYC = "ckyc";
    static final String ESIGN = "esign";
    /**
     * With 3, the first and second wrong codes give WRONG and the third gives LOCKED.
     */
    private static final int OTP_TRIES = 3;
    private static final Duration OTP_LIFETIME = Duration.ofMinutes(10);
    /** The steps that wait on others (the video-KYC agent, the bank transfer, the loan closure). */
    private static final List<String> WAITS = List.of("vkyc-waiting-gratification", "external-fund-transfer", "MARKED_FOR_CLOSURE");

    /**
     * Read once, when the backend is built; a missing identities.json makes the constructor throw
     * UncheckedIOException.
     */
    private final Data data = Data.load();
    private final MockWebServer server = new MockWebServer();
    private final Gson gson = new Gson();
    private final SecureRandom random = new SecureRandom();
    /**
     * Not final: setClock swaps it, so a test can move time forward for journey expiry, due dates
     * and the processing delay.
     */
    private Clock clock;
    /** The time of the request being handled: its steps and its reply see one instant. */
    private Instant requestAt;
    private long processingDelayMillis;
    /**
     * A customer can hold several tokens, because each login adds one and nothing removes them.
     */
    private final Map<String, Customer> customers = new HashMap<>();
    private final Map<String, Customer> sessions = new HashMap<>();
    private final Map<String, Otp> otps = new HashMap<>();
    /**
     * Only open checkouts; completePayment removes each key, so a key pays at most once.
     */
    private final Map<String, Customer.PayIn> payIns = new HashMap<>();
    /**
     * customerCount numbers the customer ids (CUST100001, CUST100002, …) and loanCount numbers the
     * loan accounts (prefix + 10000001, …); both only grow.
     */
    private int customerCount;
    private int loanCount;

    public LoanBackend() {
        this(Clock.systemDefaultZone());
    }

    public LoanBackend(Clock clock) {
        this.clock = clock;
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                // Locking on the backend serialises requests with each other and with the public
                // synchronized methods; requestAt pins the time so every check in one request uses
                // one instant.
                synchronized (LoanBackend.this) {
                    requestAt = LoanBackend.this.clock.instant();
                    try {
                        return handle(request);
                    } catch (Refusal r) {
                        return json(r.status, map("responseCode", r.status, "responseMessage", r.getMessage()));
                    } catch (JsonParseException | IllegalStateException | UnsupportedOperationException e) {
                        return json(400, map("responseCode", 400, "responseMessage", "Malformed request"));
                    } catch (RuntimeException e) {
                        e.printStackTrace();
                        return json(500, map("responseCode", 500, "responseMessage", "Something went wrong"));
                    } finally {
                        // Cleared so that calls outside a request, such as completePayment, read
                        // the clock live.
                        requestAt = null;
                    }
                }
            }
        });
    }

    /** Listens on 127.0.0.1 at the port given; 0 takes any free port (see port()). */
    public LoanBackend start(int port) throws IOException {
        // Binds to the loopback address only, so other machines cannot reach it.
        server.start(InetAddress.getByName("127.0.0.1"), port);
        return this;
    }

    public int port() {
        return server.getPort();
    }

    /** What the app's torlano.api.url setting takes, e.g. http://127.0.0.1:8080/ */
    public String baseUrl() {
        // Also used to build the redirectUrl of the DigiLocker and video-KYC pages, so those links
        // point back to this server.
        return "http://127.0.0.1:" + port() + "/";
    }

    public void shutdown() throws IOException {
        server.shutdown();
    }

    /** The last OTP sent to the number for login, aadhaar, ckyc or esign; null if none was. */
    public synchronized String lastOtp(String mobile, String purpose) {
        // The key has the same form as the one send writes, e.g. "login 9876543210".
        Otp otp = otps.get(purpose + " " + mobile);
        return otp == null ? null : otp.code;
    }

    /** The text of the captcha last shown to the customer of this number. */
    public synchronized String lastCaptcha(String mobile) {
        Customer c = customers.get(mobile);
        return c == null ? null : c.captcha;
    }

    /** The access key of the last pay-in the customer of this number opened. */
    public synchronized String lastPayIn(String mobile) {
        // Scans every open pay-in and keeps the last matching key it meets; a completed pay-in is
        // gone from the map, so this never returns one.
        String last = null;
        for (Map.Entry<String, Customer.PayIn> e : payIns.entrySet()) {
            if (e.getValue().customer.mobile.equals(mobile)) last = e.getKey();
        }
        return last;
    }

    /**
     * What the payment gateway reports after a paid checkout: the pay-in's EMI (or, before an EMI
     * falls due, the whole loan) is repaid; a loan repaid in full is marked for closure. Nothing
     * calls it on its own: the payment kit's stand-in answers unpaid. False for an unknown key.
     */
    public synchronized boolean completePayment(String accessKey) {
        // The key is removed before anything is checked, so a second call with the same key, or a
        // call for a loan no longer ACTIVE, returns false and marks nothing paid.
        Customer.PayIn payIn = payIns.remove(accessKey);
        if (payIn == null || !"ACTIVE".equals(payIn.loan.status)) return false;
        // An EMI pay-in marks only the first unpaid instalment; a pre-closure marks every unpaid
        // one. With three instalments and the first already paid, an EMI marks the second, while a
        // pre-closure marks the second and third.
        for (Terms.Instalment i : payIn.loan.terms.schedule) {
            if (!i.paid) {
                i.paid = true;
                if (!payIn.preClosure) break;
            }
        }
        System.out.println("PAID " + payIn.customer.mobile + ": " + payIn.amount);
        // A fully repaid loan ends the journey at MARKED_FOR_CLOSURE. That module is one of WAITS,
        // so a later request runs advance, which closes the loan once the step has been shown and
        // the delay has passed.
        if (payIn.loan.firstUnpaid() == null) {
            payIn.loan.status = "MARKED_FOR_CLOSURE";
            payIn.customer.terminate("MARKED_FOR_CLOSURE", "We have received your payment. Your loan will be closed shortly.", now());
        }
        return true;
    }

    public synchronized void setClock(Clock clock) {
        this.clock = clock;
    }

    /**
     * How long the video-KYC review, the transfer of the money and the loan closure take. While
     * one runs, customer/state answers PROCESSING with the time left. 0 (the default): each is done
     * by the next request after the reply that showed it.
     */
    public synchronized void setProcessingDelayMillis(long millis) {
        this.processingDelayMillis = millis;
    }

    /** Runs the stand-in until the process ends: java stubs.backend.LoanBackend [port] (default 8080). */
    public static void main(String[] args) throws Exception {
        // The first argument is the port and the optional second is the processing delay in
        // milliseconds.
        LoanBackend backend = new LoanBackend().start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        if (args.length > 1) backend.setProcessingDelayMillis(Long.parseLong(args[1]));
        System.out.println("Loan backend stand-in listening on " + backend.baseUrl());
        // Nothing but the shutdown hook counts the latch down, so the main thread stays parked
        // while MockWebServer's own threads answer requests.
        CountDownLatch stop = new CountDownLatch(1);
        Runtime.getRuntime().addShutdownHook(new Thread(stop::countDown));
        stop.await();
    }

    // ---------------------------------------------------------------------------------------------

    private MockResponse handle(RecordedRequest request) {
        HttpUrl url = request.getRequestUrl();
        // Without the leading slash the route reads like "POST auth/submit-otp". A blank body
        // becomes an empty object, while a body that is JSON but not an object is turned into a
        // 400 by the dispatcher.
        String path = url.encodedPath().substring(1);
        String route = request.getMethod() + " " + path;
        String text = request.getBody().readUtf8();
        JsonObject body = text.isBlank() ? new JsonObject() : JsonParser.parseString(text).getAsJsonObject();

        // These routes need no session: sign-in, the version and SSL checks, and the public screen
        // texts.
        switch (route) {
            case "POST auth/initiate-otp":
                return initiateOtp(body);
            case "POST auth/submit-otp":
                return submitOtp(body);
            case "GET auth/app-version":
                return json(200, data.appVersion);
            case "GET auth/ssl-config":
                // Plain HTTP: there is no certificate to pin.
                return json(200, map("success", false));
            case "GET public-static-content/screens":
                return json(200, map("responseCode", 0, "responseMessage", "Screens", "response", data.screens));
            default:
                break;
        }
        // The DigiLocker and video-KYC pages open in a browser without the auth header, so they
        // are served before the session check.
        if (request.getMethod().equals("GET") && path.startsWith("kyc-session/")) return kycSessionPage(path);

        String token = request.getHeader("xcc-auth");
        // An unknown or absent xcc-auth token gets 401, whatever the route.
        Customer c = token == null ? null : sessions.get(token);
        if (c == null) throw new Refusal(401, "Your session has expired. Please log in again.");
        // advance runs before the step, so expiry and finished waits are settled before the
        // handler checks the state. lastActivity is stamped after that, which means expiry is
        // measured from the previous request.
        advance(c);
        c.lastActivity = now();

        switch (route) {
            case "GET customer/state":
                return state(c, "Customer state");
            case "POST customer/create-customer-workflow":
                return createWorkflow(c);
            case "POST customer/create-customer-application":
                return createApplication(c, body);
            case "POST log-app-consent/initial-app-permission":
                return logConsent(c, body);
            // Going back from the Aadhaar OTP issues a new captcha and drops the pending Aadhaar
            // OTP, through initOkyc.
            case "POST customer/move-back-from/authenticate-okyc":
                require(c, "authenticate-okyc");
                return initOkyc(c, "Enter your Aadhaar number again");
            case "POST customer/move-back-from/confirm-pan":
                require(c, "confirm-pan");
                c.moveTo("fetch-pan", now());
                return state(c, "Enter your PAN again");
            case "POST user-kyc/fetch-pan":
                return fetchPan(c, body);
            case "POST user-kyc/confirm-pan":
                return confirmPan(c, body);
            case "POST user-kyc/init-kyc":
                return initKyc(c, body);
            case "POST user-kyc/refresh-captcha":
                require(c, "init-okyc");
                return initOkyc(c, "New captcha");
            case "POST user-kyc/authenticate-okyc":
                return authenticateOkyc(c, body);
            case "POST user-kyc/confirm-aadhaar":
                return confirmAadhaar(c, body);
            case "POST user-kyc/digilocker-redirect-confirmation":
                return digilockerConfirmation(c, flag(url));
            case "POST user-kyc/face-match/score":
                return faceMatch(c, body);
            case "POST user-kyc/capture-selfie":
                return captureSelfie(c, body);
            case "GET static-content/get-data/PERSONAL_DETAILS":
                return json(200, map("responseCode", 0, "responseMessage", "Personal details", "data", data.personalDetails));
            case "GET static-content/get-data/IN_APP_WEB_URLS":
                return json(200, map("responseCode", 0, "responseMessage", "Web pages", "data", data.inAppWebUrls));
            case "GET static-content/get-data/AFFILIATE_MARK_LOAN_APPS":
                return json(200, map("responseCode", 0, "responseMessage", "No partner apps are offered"));
            case "GET customer/verify-email":
                return verifyEmail(c, url.queryParameter("email"));
            case "POST user-kyc/personal-details":
                return personalDetails(c, body);
            case "GET ckyc/get-otp":
                require(c, "external-ckyc-linkage");
                send(CKYC, c.mobile, 6);
                return json(200, map("responseCode", 0, "responseMessage", "OTP sent to your registered mobile number", "success", true));
            case "POST ckyc/submit-otp":
                return submitCkycOtp(c, body);
            case "POST loan-document/view/KEY_FACT_STATEMENT":
                return offerDocument(c, body, "key-fact-statement.pdf");
            case "POST loan-document/view/SANCTION_LETTER":
                return offerDocument(c, body, "sanction-letter.pdf");
            case "POST loan-document/view/LOAN_AGREEMENT":
                // Unlike the offer documents, the loan agreement needs a chosen bank account and
                // does not check the loan summary.
                if (c.account == null) throw new Refusal(409, "The loan agreement is ready once your bank account is added");
                return document("loan-agreement.pdf");
            case "POST loan-offer/acceptance":
                return acceptOffer(c, body);
            case "GET banks":
                return banks();
            case "POST user-kyc/capture-bank-details":
                return captureBankDetails(c, body);
            case "POST loan-document/generate-doc-signing-otp":
                require(c, "documents-upload");
                send(ESIGN, c.mobile, 6);
                return state(c, "OTP sent to your registered mobile number");
            case "POST loan-document/submit-doc-signing-otp":
                return submitSigningOtp(c, body);
            case "POST user-kyc/vkyc-redirect-confirmation":
                return vkycConfirmation(c, flag(url));
            case "GET loan/get-disbursal-details":
                return disbursalDetails(c);
            case "GET loan/get-loan-details":
                return loanDetails(c);
            case "POST payin/initiate":
                return payIn(c);
            case "POST loan/history":
                return loanHistory(c, body);
            case "GET customer/profile":
                return json(200, map("responseCode", 0, "responseMessage", "Profile",
                    "response", map("name", c.name(), "email", c.email, "countryCode", "+91", "phone", c.mobile)));
            case "GET customer/bank-accounts":
                return bankAccounts(c);
            default:
                break;
        }
        // Routes that carry a parameter in their path are matched after both switches have missed.
        if (route.startsWith("POST customer/work-flow-module-error/")) {
            return recover(c, path.substring("customer/work-flow-module-error/".length()));
        }
        // For "loan/history/{id}" the path segments are loan, history and id, so index 2 is the
        // loan account number.
        if (route.startsWith("GET loan/history/")) return loanHistoryDetail(c, url.pathSegments().get(2));
        throw new Refusal(404, "No such endpoint: " + route);
    }

    // Sign-in ------------------------------------------------------------------------------------

    private MockResponse initiateOtp(JsonObject body) {
        // A new code replaces any earlier login code for the number, which also resets its
        // wrong-try count.
        String mobile = mobileOf(body);
        send(LOGIN, mobile, 4);
        return json(200, map("responseCode", 0, "responseMessage", "OTP sent to +91 " + mobile));
    }

    /**
     * Checks run in this order: the number, the OTP format, the device details, and only then the
     * code itself. Malformed input therefore never uses up a try.
     */
    private MockResponse submitOtp(JsonObject body) {
        String mobile = mobileOf(body);
        String otp = str(body, "otp");
        if (!Rules.otp(otp, 4)) throw new Refusal(400, "Please enter the 4-digit OTP");
        String device = str(body, "deviceDetails");
        try {
            // deviceDetails must be a string that holds a non-empty JSON object; anything that
            // fails to parse, or parses to something else, lands in the catch.
            if (device == null || JsonParser.parseString(device).getAsJsonObject().size() == 0) throw new IllegalStateException();
        } catch (RuntimeException e) {
            throw new Refusal(400, "Device details are missing");
        }
        checkOtp(LOGIN, mobile, otp);
        Customer c = customers.get(mobile);
        // A customer is created on the first successful login, with the bureau identity of that
        // number, or null for a number not in identities.json.
        if (c == null) {
            c = new Customer(mobile, "CUST" + (100001 + customerCount++), data.byMobile(mobile), now());
            customers.put(mobile, c);
        }
        // 24 random bytes give a 48-character hex token, sent back in the xcc-auth header the app
        // then sends on every request.
        String token = hex(24);
        sessions.put(token, c);
        return json(200, map("responseCode", 0, "responseMessage", "Logged in"))
            .setHeader("xcc-auth", token)
            .setHeader("customerid", c.id);
    }

    private static String mobileOf(JsonObject body) {
        if (!"+91".equals(str(body, "countryCode"))) throw new Refusal(400, "Only Indian mobile numbers (+91) can sign in");
        String mobile = str(body, "mobileNumber");
        if (!Rules.mobile(mobile)) throw new Refusal(400, "Please enter a valid 10-digit mobile number");
        return mobile;
    }

    // The journey ---------------------------------------------------------------------------------

    /** Runs what happened since the last request: expiry, and the steps that wait on others. */
    private void advance(Customer c) {
        Instant now = now();
        // With journeyExpiryDays at 30, a journey last touched on day 0 expires on a request on
        // day 31. A terminated journey, a running loan included, never expires.
        if (!"TERMINATED".equals(c.state) && c.lastActivity.plus(Duration.ofDays(data.journeyExpiryDays)).isBefore(now)) {
            c.terminate("WORK_FLOW_EXPIRED", "Your journey has expired. You can start a new one.", now);
            return;
        }
        // A waiting step moves on only after a reply has shown it, so every screen gets its turn.
        if (!WAITS.contains(c.module) || !c.announced || now.isBefore(c.stepAt.plusMillis(processingDelayMillis))) return;
        switch (c.module) {
            case "vkyc-waiting-gratification":
                // external-fund-transfer is itself a wait, so it needs its own announcing reply
                // before the money moves.
                c.moveTo("external-fund-transfer", now);
                break;
            case "external-fund-transfer":
                // The payout to a bank it cannot reach fails on the server; the step stays, interrupted.
                Data.Bank bank = data.bank(c.account.bankName);
                // The interrupted flag is worked out again on every request, so the step stays put
                // until the bank's payoutDown flag is cleared.
                c.interrupted = bank != null && bank.payoutDown;
                if (c.interrupted) break;
                // The loan is disbursed today to the account chosen at capture-bank-details, and
                // on the offer's terms.
                Customer.Loan loan = new Customer.Loan(data.loanAccountPrefix + (10000001 + loanCount++), c.terms, today(), c.account);
                c.loan = loan;
                c.loans.add(loan);
                c.terminate("ACTIVE", "Your loan has been disbursed", now);
                break;
            default:
                // Only MARKED_FOR_CLOSURE reaches this branch, since it is the last member of
                // WAITS.
                c.loan.status = "CLOSED";
                c.loan.closedDate = today();
                c.terminate("CLOSED", "Your loan is closed", now);
                break;
        }
    }

    private MockResponse createWorkflow(Customer c) {
        // A restart happens only after expiry, after a closed loan, or after a rejection once
        // reapplyAfterDays have passed. A termination that set no rejectedAt, such as an ACTIVE
        // loan or a name mismatch, does not restart here, and the journey simply continues.
        boolean restart = "TERMINATED".equals(c.state)
            && (c.module.equals("WORK_FLOW_EXPIRED") || c.module.equals("CLOSED") || eligibleToReapply(c));
        if (restart) c.restart(now());
        return state(c, restart ? "A new loan journey has started" : "Your journey continues");
    }

    private MockResponse createApplication(Customer c, JsonObject body) {
        require(c, "create-customer");
        // Location is optional here; if it is given, it must be valid.
        location(c, body);
        c.moveTo("external-bre0", now());
        return state(c, "Application created");
    }

    /** Records the consent; at external-bre0 the eligibility rules then run on the bureau's record. */
    private MockResponse logConsent(Customer c, JsonObject body) {
        location(c, body);
        c.consentLogged = true;
        // Consent can be logged at any step, but only at external-bre0 does it also run the
        // eligibility decision.
        if (!c.at("external-bre0")) return state(c, "Consent recorded");
        if (c.identity == null) {
            // rejectedAt starts the reapply wait that eligibleToReapply measures.
            c.rejectedAt = now();
            c.terminate("external-bre0", "We could not find a credit record for your mobile number, so we cannot offer you a loan now.", now());
            // With a null message, state replies with the termination message, because the journey
            // is TERMINATED.
            return state(c, null);
        }
        c.moveTo("fetch-pan", now());
        return state(c, "You are eligible to apply");
    }

    private MockResponse fetchPan(Customer c, JsonObject body) {
        require(c, "fetch-pan");
        String pan = str(body, "pan");
        if (!Rules.pan(pan)) throw new Refusal(400, "Please enter a valid PAN");
        Data.Identity holder = data.byPan(pan);
        if (holder == null) throw new Refusal(400, "No record was found for this PAN");
        c.panHolder = holder;
        c.moveTo("confirm-pan", now());
        return state(c, "PAN details fetched");
    }

    private MockResponse confirmPan(Customer c, JsonObject body) {
        require(c, "confirm-pan");
        // The app must echo the PAN it fetched; DENIED sends the customer back to entering a PAN.
        if (!c.panHolder.pan.equals(str(body, "pan"))) throw new Refusal(400, "This is not the PAN that was fetched");
        String status = str(body, "status");
        if ("DENIED".equals(status)) {
            c.moveTo("fetch-pan", now());
            return state(c, "Enter your PAN again");
        }
        if (!"CONFIRMED".equals(status)) throw new Refusal(400, "Please confirm or deny the PAN details");
        return aadhaarStep(c, "PAN confirmed");
    }

    /** Aadhaar by offline KYC, or through DigiLocker for the identities that use it. */
    private MockResponse aadhaarStep(Customer c, String message) {
        // The route comes from the bureau identity of the logged-in number, not from the PAN
        // holder. Each DigiLocker entry gets a fresh session id for its page.
        if ("digilocker".equals(c.identity.kycRoute)) {
            c.moveTo("digilocker-redirect", now());
            c.sessionId = hex(12);
            return state(c, message);
        }
        return initOkyc(c, message);
    }

    private MockResponse initOkyc(Customer c, String message) {
        // Every call makes a new captcha and drops any pending Aadhaar OTP, so a code from an
        // earlier round returns NONE. The captcha text is printed and can be read through
        // lastCaptcha.
        c.moveTo("init-okyc", now());
        c.captcha = Pictures.captchaText(random);
        c.captchaImage = Pictures.captchaImage(c.captcha, random);
        otps.remove(AADHAAR + " " + c.mobile);
        System.out.println("CAPTCHA " + c.mobile + ": " + c.captcha);
        return state(c, message);
    }

    private MockResponse initKyc(Customer c, JsonObject body) {
        require(c, "init-okyc");
        String captcha = str(body, "captcha");
        // The captcha is compared after trimming and ignoring case. It is checked before the
        // Aadhaar number, so a wrong captcha is reported first.
        if (captcha == null || !captcha.trim().equalsIgnoreCase(c.captcha)) throw new Refusal(400, "The captcha does not match. Please try again.");
        String aadhaar = str(body, "aadhaar");
        if (!Rules.aadhaar(aadhaar)) throw new Refusal(400, "Please enter a valid Aadhaar number");
        Data.Identity holder = data.byAadhaar(aadhaar);
        if (holder == null) throw new Refusal(400, "No record was found for this Aadhaar number");
        c.aadhaarHolder = holder;
        // The Aadhaar OTP goes to the logged-in number's key, not to a number taken from the
        // Aadhaar record.
        send(AADHAAR, c.mobile, 6);
        c.moveTo("authenticate-okyc", now());
        return state(c, "OTP sent to the mobile number linked with your Aadhaar");
    }

    private MockResponse authenticateOkyc(Customer c, JsonObject body) {
        require(c, "authenticate-okyc");
        // RE_TRIGGER replaces the code, and the new one starts with no wrong tries.
        if ("RE_TRIGGER".equals(str(body, "action"))) {
            send(AADHAAR, c.mobile, 6);
            return state(c, "OTP sent again");
        }
        String otp = str(body, "otp");
        if (!Rules.otp(otp, 6)) throw new Refusal(400, "Please enter the 6-digit OTP");
        // False only on the locked third wrong try, which leaves the step waiting for error
        // recovery; a wrong or expired code throws 400 instead.
        if (!stepOtp(c, AADHAAR, otp)) return state(c, null);
        c.moveTo("aadhaar-details-display", now());
        return state(c, "Aadhaar verified");
    }

    private MockResponse digilockerConfirmation(Customer c, boolean successful) {
        require(c, "digilocker-redirect");
        if (!successful) {
            // A new session id makes the old page link answer 404, because kycSessionPage finds
            // its customer by the current id.
            c.sessionId = hex(12);
            return state(c, "DigiLocker was not completed. Please try again.");
        }
        // DigiLocker hands over the Aadhaar record of the person who signed in there.
        c.aadhaarHolder = c.identity;
        c.moveTo("aadhaar-details-display", now());
        return state(c, "Aadhaar details received from DigiLocker");
    }

    private MockResponse confirmAadhaar(Customer c, JsonObject body) {
        require(c, "aadhaar-details-display");
        if (!c.aadhaarHolder.aadhaar.equals(str(body, "aadhaar"))) throw new Refusal(400, "This is not the Aadhaar number shown");
        String status = str(body, "status");
        if ("DENIED".equals(status)) return aadhaarStep(c, "Verify your Aadhaar again");
        if (!"CONFIRMED".equals(status)) throw new Refusal(400, "Please confirm or deny the Aadhaar details");
        // This compares references. Both holders come from the same identities list, so the same
        // person means the same object.
        if (c.aadhaarHolder != c.panHolder) {
            c.terminate("aadhaar-details-display", "The names on your PAN and Aadhaar do not match, so we cannot offer you a loan.", now());
            return state(c, null);
        }
        c.moveTo("selfie", now());
        return state(c, "Aadhaar confirmed");
    }

    private MockResponse faceMatch(Customer c, JsonObject body) {
        require(c, "selfie");
        // A missing or non-Base64 image reaches Pictures as an empty array. Calling again replaces
        // the stored score.
        Double score = Pictures.faceMatch(base64(str(body, "aadhaarImage")), base64(str(body, "selfieImage")));
        if (score == null) throw new Refusal(400, "The photo could not be read. Please take the selfie again.");
        c.faceMatchScore = score;
        return json(200, map("responseCode", 0, "responseMessage", "Face match done", "response", map("faceMatchScore", score)));
    }

    private MockResponse captureSelfie(Customer c, JsonObject body) {
        require(c, "selfie");
        if (c.faceMatchScore == null) throw new Refusal(400, "Please take your selfie first");
        Double sent = num(body, "faceMatchScore");
        // The app must send the stored score times 100, cut to a whole number; a stored 0.5
        // expects 50. The threshold is then compared with that percentage.
        if (sent == null || sent.intValue() != (int) (c.faceMatchScore * 100)) throw new Refusal(400, "The face match score is not the one given");
        if (sent < data.faceMatchThreshold) {
            // Clearing the score makes the app run face-match again before it can retry.
            c.faceMatchScore = null;
            throw new Refusal(400, "Your selfie does not match your Aadhaar photo. Please try again.");
        }
        c.moveTo("personal-details", now());
        return state(c, "Selfie verified");
    }

    private MockResponse verifyEmail(Customer c, String email) {
        // No step is required. Each valid address is remembered for personal-details, and an
        // invalid one still gets 200 with isVerified false.
        boolean valid = Rules.email(email);
        if (valid) c.verifiedEmails.add(email);
        return json(200, map("responseCode", 0, "responseMessage", valid ? "Email verified" : "Please enter a valid email address", "isVerified", valid));
    }

    private MockResponse personalDetails(Customer c, JsonObject body) {
        require(c, "personal-details");
        // The choices come from identities.json: employmentType and maritalStatus are objects with
        // a "type", monthlyIncomeRange has min and max, and loanPurpose is a list of strings.
        JsonObject customer = obj(body, "customer");
        JsonObject application = obj(body, "application");
        if (customer == null || application == null) throw new Refusal(400, "Please fill in all the details");
        String email = str(customer, "email");
        if (!c.verifiedEmails.contains(email)) throw new Refusal(400, "Please verify your email address first");
        if (!listed(data.personalDetails, "employmentType", "type", str(customer, "employmentType"))) throw new Refusal(400, "Please choose your employment type");
        if (!listed(data.personalDetails, "maritalStatus", "type", str(customer, "maritalStatus"))) throw new Refusal(400, "Please choose your marital status");
        JsonObject income = obj(customer, "annualIncome");
        JsonObject range = obj(income, "value");
        boolean rangeListed = false;
        for (JsonElement e : data.personalDetails.getAsJsonArray("monthlyIncomeRange")) {
            JsonObject r = e.getAsJsonObject();
            // A missing min or max becomes NaN through val, and NaN equals nothing, so the range
            // cannot match.
            rangeListed |= range != null && r.get("min").getAsDouble() == val(num(range, "min")) && r.get("max").getAsDouble() == val(num(range, "max"));
        }
        if (!"RANGE".equals(str(income, "type")) || !rangeListed) throw new Refusal(400, "Please choose your income range");
        boolean purposeListed = false;
        for (JsonElement e : data.personalDetails.getAsJsonArray("loanPurpose")) purposeListed |= e.getAsString().equals(str(application, "loanPurpose"));
        if (!purposeListed) throw new Refusal(400, "Please choose the purpose of the loan");
        JsonElement refs = application.get("references");
        // There must be at least one reference, and each needs a name, a relation and a valid
        // mobile number other than the customer's own.
        if (refs == null || !refs.isJsonArray() || refs.getAsJsonArray().size() == 0) throw new Refusal(400, "Please add a reference");
        for (JsonElement e : refs.getAsJsonArray()) {
            JsonObject ref = e.getAsJsonObject();
            String name = str(ref, "name");
            if (name == null || name.isBlank() || str(ref, "relation") == null || str(ref, "relation").isBlank()) throw new Refusal(400, "Please enter the name and relation of your reference");
            if (!Rules.mobile(str(ref, "mobileNumber"))) throw new Refusal(400, "Please enter a valid mobile number for " + name);
            if (c.mobile.equals(str(ref, "mobileNumber"))) throw new Refusal(400, "A reference cannot have your own mobile number");
        }
        c.email = email;
        c.moveTo("external-ckyc-linkage", now());
        return state(c, "Personal details saved");
    }

    private MockResponse submitCkycOtp(Customer c, JsonObject body) {
        require(c, "external-ckyc-linkage");
        String otp = str(body, "otp");
        if (!Rules.otp(otp, 6)) throw new Refusal(400, "Please enter the 6-digit OTP");
        if (!stepOtp(c, CKYC, otp)) return state(c, null);
        // The offer is fixed here, from the bureau identity's offer and today's date; checkSummary
        // later compares what the app sends against these terms.
        c.terms = new Terms(c.identity.offer, today());
        c.moveTo("loan-offer-display", now());
        return state(c, "Your KYC is linked. Here is your loan offer.");
    }

    private MockResponse offerDocument(Customer c, JsonObject body, String file) {
        // Allowed at any step once CKYC has produced terms, not only at loan-offer-display.
        if (c.terms == null) throw new Refusal(409, "There is no loan offer yet");
        checkSummary(c.terms, body);
        return document(file);
    }

    private MockResponse acceptOffer(Customer c, JsonObject body) {
        require(c, "loan-offer-display");
        checkSummary(c.terms, body);
        c.moveTo("capture-bank-details", now());
        return state(c, "Loan offer accepted");
    }

    /** The offer the app accepts or shows documents for must be the one offered, figure by figure. */
    private static void checkSummary(Terms t, JsonObject body) {
        // The app sends the offer under accepted.selected_offer, with its tenure under
        // loan_Tenure, and the figures under loan_details.
        JsonObject offer = obj(obj(body, "accepted"), "selected_offer");
        JsonObject tenure = obj(offer, "loan_Tenure");
        JsonObject details = obj(body, "loan_details");
        if (offer == null || tenure == null || details == null) throw new Refusal(400, "The loan request is incomplete");
        List<String> dates = new ArrayList<>();
        for (Terms.Instalment i : t.schedule) dates.add(i.dueDate.toString());
        JsonElement sentDates = details.get("emi_due_dates");
        Terms.Instalment first = t.schedule.get(0);
        // Each number must lie within 0.005 of the offer, and emi and interest_payable are
        // compared with the first instalment only. The due dates are compared as list strings, so
        // their count, order and ISO form must all match.
        boolean same = t.productCode.equals(str(offer, "product_code"))
            && near(num(offer, "loan_amount"), t.amount)
            && near(num(tenure, "days"), t.days) && near(num(tenure, "months"), t.months)
            && near(num(details, "amount_disbursable"), t.amountDisbursable)
            && near(num(details, "emi"), first.emi)
            && near(num(details, "interest_payable"), first.interest)
            && near(num(details, "lender_processing_fee"), t.processingFee)
            && near(num(details, "loan_tenure"), t.schedule.size())
            && near(num(details, "roi"), t.interestRate)
            && sentDates != null && sentDates.isJsonArray() && dates.toString().equals(strings(sentDates.getAsJsonArray()).toString());
        if (!same) throw new Refusal(400, "The loan details do not match the offer");
    }

    private MockResponse banks() {
        List<Map<String, Object>> names = new ArrayList<>();
        for (Data.Bank b : data.banks) names.add(map("name", b.name));
        return json(200, map("responseCode", 0, "responseMessage", "Banks", "success", true, "bankDetails", names));
    }

    private MockResponse captureBankDetails(Customer c, JsonObject body) {
        require(c, "capture-bank-details");
        // CREATE_NEW validates and adds a new account; USE_EXISTING picks one of the accounts on
        // file by its id.
        String choice = str(body, "useExistingAcc");
        if ("CREATE_NEW".equals(choice)) {
            JsonObject d = obj(body, "acc_details");
            String number = str(d, "accountNumber");
            String ifsc = str(d, "ifsc");
            if (!Rules.accountNumber(number)) throw new Refusal(400, "Please enter a valid account number");
            if (!Rules.ifsc(ifsc)) throw new Refusal(400, "Please enter a valid IFSC");
            Data.Bank bank = data.bank(str(d, "bankName"));
            if (bank == null) throw new Refusal(400, "Please choose your bank from the list");
            if (!ifsc.startsWith(bank.ifscPrefix)) throw new Refusal(400, "This IFSC does not belong to " + bank.name);
            if (!"SAVINGS".equals(str(d, "accountType")) && !"CURRENT".equals(str(d, "accountType"))) throw new Refusal(400, "Only savings and current accounts can receive the loan");
            Data.Account account = new Data.Account();
            // The customer's first added account gets the id ACC-CUST100001-1, the second
            // ACC-CUST100001-2, and so on.
            account.accountId = "ACC-" + c.id + "-" + (c.addedAccounts.size() + 1);
            account.bankName = bank.name;
            account.accountNumber = number;
            account.ifsc = ifsc;
            c.addedAccounts.add(account);
            c.account = account;
        } else if ("USE_EXISTING".equals(choice)) {
            String id = str(body, "useExistingAccId");
            // Reset before the search, so a refused choice leaves no account selected. The search
            // covers bureau and added accounts, and a later match wins.
            c.account = null;
            for (Data.Account a : c.accounts()) if (a.accountId.equals(id)) c.account = a;
            if (c.account == null) throw new Refusal(400, "This account is not on file");
        } else {
            throw new Refusal(400, "Please add a bank account or choose one on file");
        }
        c.moveTo("documents-upload", now());
        return state(c, "Bank account verified");
    }

    private MockResponse submitSigningOtp(Customer c, JsonObject body) {
        require(c, "documents-upload");
        String otp = str(body, "otp");
        if (!Rules.otp(otp, 6)) throw new Refusal(400, "Please enter the 6-digit OTP");
        String ip = str(obj(body, "userSigningDetails"), "ipAddress");
        // The format and IP are checked before the OTP, so a bad request does not use up a signing
        // try.
        if (!Rules.signingIp(ip)) throw new Refusal(400, "The signing details are not valid");
        if (!stepOtp(c, ESIGN, otp)) return state(c, null);
        c.signedFromIp = ip;
        c.moveTo("vkyc-redirect", now());
        // The session id is set after moveTo, and it is the id the vkyc-redirect page link
        // carries.
        c.sessionId = hex(12);
        return state(c, "Loan agreement signed");
    }

    private MockResponse vkycConfirmation(Customer c, boolean successful) {
        require(c, "vkyc-redirect");
        if (!successful) {
            c.sessionId = hex(12);
            return state(c, "Video KYC was not completed. Please try again.");
        }
        c.moveTo("vkyc-waiting-gratification", now());
        return state(c, "Video KYC done. An agent is reviewing it.");
    }

    /** work-flow-module-error/{step}: the retry of a step that waits for error recovery. */
    private MockResponse recover(Customer c, String step) {
        // Outside error recovery this still answers 200, and it only asks for a retry when the
        // named step is the one in error.
        if (!"WAITING_FOR_ERROR_RECOVERY".equals(c.state)) return state(c, "Nothing to retry");
        if (!step.equals(c.module)) throw new Refusal(409, "The step in error is " + c.module);
        // The Aadhaar OTP comes with init-kyc, so its retry starts again from the Aadhaar number.
        if (c.module.equals("authenticate-okyc")) return initOkyc(c, "Enter your Aadhaar number again");
        // The steps that can fail are the CKYC and signing OTP steps. Their locked code stays
        // used, so the app must ask for a new OTP after this.
        c.moveTo(c.module, now());
        return state(c, "Please try again");
    }

    private MockResponse kycSessionPage(String path) {
        // A valid path has three parts, "kyc-session/{video|digilocker}/{id}". Any second part
        // other than "video" is handled as DigiLocker.
        String[] parts = path.split("/");
        Customer owner = null;
        for (Customer c : customers.values()) if (parts.length == 3 && parts[2].equals(c.sessionId)) owner = c;
        boolean video = parts.length == 3 && parts[1].equals("video");
        // The page exists only while its owner is still waiting at the matching redirect step.
        if (owner == null || !owner.at(video ? "vkyc-redirect" : "digilocker-redirect")) throw new Refusal(404, "No such session");
        String back = video ? "https://app.example/vkyc?status=" : "https://app.example/successfull_digilocker_kyc?status=";
        String html = "<!DOCTYPE html><html><head><title>" + (video ? "Video KYC" : "DigiLocker") + "</title></head><body>"
            + "<p>Stand-in page of the loan backend stand-in for " + owner.name() + ".</p>"
            + "<a id=\"done\" href=\"" + back + "success\">Done</a> <a id=\"cancel\" href=\"" + back + "cancel\">Cancel</a>"
            + "</body></html>";
        return new MockResponse().setResponseCode(200).setHeader("Content-Type", "text/html; charset=utf-8").setBody(html);
    }

    // The loan -----------------------------------------------------------------------------------

    private Customer.Loan loanOf(Customer c) {
        // The customer's latest loan; earlier loans can be reached only through the loan history.
        if (c.loan == null) throw new Refusal(404, "You have no loan yet");
        return c.loan;
    }

    private MockResponse disbursalDetails(Customer c) {
        Customer.Loan loan = loanOf(c);
        return json(200, map("responseCode", 0, "responseMessage", "Disbursal details", "response", map(
            "disbursedLoanAmount", loan.terms.amountDisbursable,
            "maskedBankAccountNumber", Rules.mask(loan.account.accountNumber),
            "repaymentDate", loan.terms.schedule.get(0).dueDate.toString())));
    }

    private MockResponse loanDetails(Customer c) {
        Customer.Loan loan = loanOf(c);
        LocalDate today = today();
        Terms.Instalment next = loan.firstUnpaid();
        long days = loan.daysToDue(today);
        // Examples: 3 days to the due date gives "3 days left", 0 gives "Due today", -2 gives "2
        // days overdue", and no unpaid instalment gives "Paid".
        String dueDays = next == null ? "Paid"
            : days > 1 ? days + " days left" : days == 1 ? "1 day left" : days == 0 ? "Due today"
            : days == -1 ? "1 day overdue" : -days + " days overdue";
        boolean active = "ACTIVE".equals(loan.status);
        // Reading the details of a loan marked for closure counts as showing that step, which lets
        // advance close the loan later.
        if (loan == c.loan && "MARKED_FOR_CLOSURE".equals(c.module)) c.announced = true;
        Map<String, Object> details = map(
            "loanAccountNumber", loan.accountNumber,
            "customerName", c.name(),
            "loanTimelineStatus", loan.overdue(today) ? "OVERDUE" : "ACTIVE",
            "principalLoanAmount", loan.terms.amount,
            "totalInterestAmount", loan.terms.totalInterest(),
            "loanTenureInDays", String.valueOf(ChronoUnit.DAYS.between(loan.disbursalDate, loan.terms.lastDueDate())),
            "emiDueAmount", next == null ? 0.0 : next.emi,
            "emiDueDate", next == null ? null : next.dueDate.toString(),
            "emiDueDays", dueDays,
            "isEmiDueCreated", loan.emiDueCreated(today, data),
            "preClosureAmount", active ? loan.preClosureAmount(today, data) : null,
            "lateFees", loan.lateFee(today, data),
            "overDueCharges", loan.overdueCharges(today, data));
        String message = active ? "Loan details" : "CLOSED".equals(loan.status) ? "Your loan is closed"
            : "We have received your payment. Your loan will be closed shortly.";
        return json(200, map("responseCode", 0, "responseMessage", message, "loanStatus", loan.status, "loanDetails", details));
    }

    private MockResponse payIn(Customer c) {
        Customer.Loan loan = loanOf(c);
        // No payment when the loan is not ACTIVE is reported as responseCode 105 inside a 200
        // reply.
        if (!"ACTIVE".equals(loan.status)) return json(200, map("responseCode", 105, "responseMessage", "No payment is due on this loan"));
        LocalDate today = today();
        // Inside the window this is the EMI plus any late fee and penal interest; earlier it is
        // the whole pre-closure amount. With emiDueWindowDays at 5, an EMI due in 8 days gives a
        // pre-closure, and one due in 3 days gives an EMI.
        boolean emi = loan.emiDueCreated(today, data);
        double amount = emi ? Terms.round(loan.firstUnpaid().emi + loan.lateFee(today, data) + loan.overdueCharges(today, data))
            : loan.preClosureAmount(today, data);
        // 20 bytes give a 40-character key. It is printed with the amount so a local run can
        // complete the payment by hand.
        String key = hex(20);
        payIns.put(key, new Customer.PayIn(c, loan, !emi, amount));
        System.out.println("PAYIN " + c.mobile + ": " + key + " " + amount);
        return json(200, map("responseCode", 0, "responseMessage", "Payment of " + amount + " initiated", "response", map("data", key)));
    }

    private String historyStatus(Customer.Loan loan) {
        if ("CLOSED".equals(loan.status)) return "CLOSED";
        return loan.overdue(today()) ? "OVERDUE" : "ACTIVE";
    }

    private MockResponse loanHistory(Customer c, JsonObject body) {
        Double page = num(body, "pageNumber");
        Double size = num(body, "pageSize");
        // Pages count from 1 and sizes run from 1 to 100; fractional values are cut by intValue.
        if (page == null || size == null || page < 1 || size < 1 || size > 100) throw new Refusal(400, "Invalid page");
        List<Map<String, Object>> content = new ArrayList<>();
        int from = (page.intValue() - 1) * size.intValue();
        for (int i = from; i < Math.min(c.loans.size(), from + size.intValue()); i++) {
            // Newest first. With 5 loans, page 2 of size 2 gives i = 2 and 3, which are loans[2]
            // and loans[1], and isLast is 4 >= 5, so false.
            Customer.Loan loan = c.loans.get(c.loans.size() - 1 - i);
            content.add(map("principalLoanAmount", loan.terms.amount, "disbursalDate", loan.disbursalDate.toString(),
                "loanAccountNumber", loan.accountNumber, "loanStatus", historyStatus(loan)));
        }
        boolean last = from + size.intValue() >= c.loans.size();
        return json(200, map("responseCode", 0, "responseMessage", "Loan history", "response", map("content", content, "isLast", last)));
    }

    private MockResponse loanHistoryDetail(Customer c, String loanId) {
        for (Customer.Loan loan : c.loans) {
            if (!loan.accountNumber.equals(loanId)) continue;
            // Every loan returns the same three document files.
            List<Map<String, Object>> documents = List.of(
                map("documentType", "KEY_FACT_STATEMENT", "encodedPdf", pdf("key-fact-statement.pdf")),
                map("documentType", "SANCTION_LETTER", "encodedPdf", pdf("sanction-letter.pdf")),
                map("documentType", "LOAN_AGREEMENT", "encodedPdf", pdf("loan-agreement.pdf")));
            return json(200, map("responseCode", 0, "responseMessage", "Loan", "response", map(
                "loanAccountNumber", loan.accountNumber,
                "lendingPartner", data.lendingPartner,
                "principalLoanAmount", loan.terms.amount,
                "disbursedLoanAmount", loan.terms.amountDisbursable,
                "loanStatus", historyStatus(loan),
                "tenureInDays", (int) ChronoUnit.DAYS.between(loan.disbursalDate, loan.terms.lastDueDate()),
                "disbursalDate", loan.disbursalDate.toString(),
                "closedDate", loan.closedDate == null ? null : loan.closedDate.toString(),
                "loanDocuments", documents)));
        }
        throw new Refusal(404, "No such loan");
    }

    private MockResponse bankAccounts(Customer c) {
        List<Map<String, Object>> list = new ArrayList<>();
        List<Data.Account> accounts = c.accounts();
        // The account the loan went to comes first (the last loan's, once a new journey has none yet).
        Data.Account primary = c.account != null ? c.account : c.loan != null ? c.loan.account : null;
        if (primary != null) {
            // Account does not override equals, so remove matches the same object. A primary that
            // is not in the list is simply added at the front.
            accounts.remove(primary);
            accounts.add(0, primary);
        }
        for (Data.Account a : accounts) {
            list.add(map("maskedAccountNumber", Rules.mask(a.accountNumber), "maskedIfsc", Rules.mask(a.ifsc), "bankName", a.bankName));
        }
        return json(200, map("responseCode", 0, "responseMessage", "Bank accounts", "response", list));
    }

    // Replies ------------------------------------------------------------------------------------

    /** The workflow state as customer/state and every step return it. */
    private MockResponse state(Customer c, String message) {
        Map<String, Object> module = map("name", c.module);
        String state = c.state;
        // Every state reply on a waiting step marks it as shown. Only a later reply can report
        // PROCESSING, with the time left and at least 500 ms. With a 3000 ms delay, a reply 1000
        // ms after stepAt gives a timeout of 2000, and one at 2800 ms gives 500.
        if (WAITS.contains(c.module)) {
            long left = Duration.between(now(), c.stepAt.plusMillis(processingDelayMillis)).toMillis();
            if (c.announced && left > 0 && !"TERMINATED".equals(state)) {
                state = "PROCESSING";
                module.put("timeout", Math.max(left, 500));
            }
            c.announced = true;
        }
        // A terminated journey carries no step data.
        Map<String, Object> stepData = "TERMINATED".equals(c.state) ? null : stepData(c);
        if (stepData != null) module.put("data", stepData);
        if (c.errorMessage != null) module.put("error", map("message", c.errorMessage));
        Map<String, Object> workflow = map(
            "atrWorkflowModuleStatus", c.interrupted ? "ATTR_SERVER_INTERRUPTED" : "ALLOWED",
            "state", state,
            "customerJourneyType", c.journeyType,
            "module", module);
        if ("TERMINATED".equals(c.state)) {
            workflow.put("isEligibleToReapply", eligibleToReapply(c));
            // A terminated journey always answers with its termination message and says whether
            // the customer may reapply now.
            message = c.message;
        }
        // Without a message, the step's error message is used; if both are null, map leaves
        // responseMessage out.
        return json(200, map("responseCode", 0, "responseMessage", message == null ? c.errorMessage : message,
            "response", map("data", workflow)));
    }

    /** What the screen of the step shows (module.data). */
    private Map<String, Object> stepData(Customer c) {
        switch (c.module) {
            case "confirm-pan": {
                Data.Identity p = c.panHolder;
                return map("pan", p.pan, "firstName", p.firstName, "middleName", p.middleName == null || p.middleName.isEmpty() ? null : p.middleName,
                    "lastName", p.lastName, "gender", p.gender, "dob", p.dob);
            }
            case "init-okyc":
                return map("captcha", map("image", c.captchaImage));
            case "aadhaar-details-display": {
                Data.Identity a = c.aadhaarHolder;
                return map("name", a.fullName(), "aadhaarNumber", a.aadhaar, "address", map("completeAddress", a.address), "photo", a.photo);
            }
            case "selfie":
                return map("photo", c.aadhaarHolder.photo);
            case "digilocker-redirect":
                return map("redirectUrl", baseUrl() + "kyc-session/digilocker/" + c.sessionId);
            case "vkyc-redirect":
                return map("redirectUrl", baseUrl() + "kyc-session/video/" + c.sessionId);
            case "capture-bank-details": {
                List<Map<String, Object>> accounts = new ArrayList<>();
                for (Data.Account a : c.accounts()) {
                    accounts.add(map("accountId", a.accountId, "bankName", a.bankName, "accountNumber", Rules.mask(a.accountNumber)));
                }
                return map("bankAccounts", accounts);
            }
            case "loan-offer-display":
            case "documents-upload":
                return map("productLoanOffers", List.of(c.terms.productLoanOffer()));
            default:
                return null;
        }
    }

    private MockResponse document(String file) {
        // The PDF bytes go in the content field as Base64, read from stubs/backend/ on the class
        // path.
        return json(200, map("responseCode", 0, "responseMessage", "Document", "content", pdf(file)));
    }

    private static String pdf(String file) {
        return Base64.getEncoder().encodeToString(Data.bytes(file));
    }

    private MockResponse json(int status, Object body) {
        return new MockResponse().setResponseCode(status)
            .setHeader("Content-Type", "application/json; charset=utf-8")
            .setBody(gson.toJson(body));
    }

    // Checks -------------------------------------------------------------------------------------

    private void require(Customer c, String module) {
        if (!c.at(module)) {
            // 409 names the module and state the journey is really at, so a test can see why a
            // call was out of order.
            throw new Refusal(409, "This step is not open: the journey is at " + c.module + " (" + c.state + ")");
        }
    }

    private boolean eligibleToReapply(Customer c) {
        // Reapplying is allowed from exactly reapplyAfterDays after the rejection: isBefore is
        // false on that instant itself.
        return c.rejectedAt != null && !now().isBefore(c.rejectedAt.plus(Duration.ofDays(data.reapplyAfterDays)));
    }

    private void location(Customer c, JsonObject body) {
        Double lat = num(body, "latitude");
        Double lng = num(body, "longitude");
        // Both coordinates or neither. Latitude must be within ±90 and longitude within ±180, so
        // 91 is refused. When neither is sent, the earlier location is kept.
        if ((lat == null) != (lng == null) || (lat != null && (Math.abs(lat) > 90 || Math.abs(lng) > 180))) {
            throw new Refusal(400, "The location is not valid");
        }
        if (lat != null) {
            c.latitude = lat;
            c.longitude = lng;
        }
    }

    private void send(String purpose, String mobile, int digits) {
        StringBuilder code = new StringBuilder();
        // Each digit comes from SecureRandom, so leading zeros occur. Putting the new code
        // replaces the old one along with its wrong count and used flag.
        for (int i = 0; i < digits; i++) code.append(random.nextInt(10));
        otps.put(purpose + " " + mobile, new Otp(code.toString(), now()));
        System.out.println("OTP " + purpose + " " + mobile + ": " + code);
    }

    private Check check(String purpose, String mobile, String code) {
        Otp otp = otps.get(purpose + " " + mobile);
        // This case is tested first, so any try after a lock, an acceptance or ten minutes reports
        // NONE rather than WRONG.
        if (otp == null || otp.used || now().isAfter(otp.issuedAt.plus(OTP_LIFETIME))) return Check.NONE;
        if (otp.code.equals(code)) {
            otp.used = true;
            return Check.OK;
        }
        if (++otp.wrong >= OTP_TRIES) {
            otp.used = true;
            return Check.LOCKED;
        }
        return Check.WRONG;
    }

    /** The login OTP: a wrong one is refused; after three, a new one must be asked for. */
    private void checkOtp(String purpose, String mobile, String code) {
        refuse(check(purpose, mobile, code));
    }

    private static void refuse(Check result) {
        switch (result) {
            case OK:
                return;
            case WRONG:
                throw new Refusal(400, "Incorrect OTP. Please try again.");
            case LOCKED:
                throw new Refusal(400, "Too many incorrect attempts. Please ask for a new OTP.");
            default:
                throw new Refusal(400, "The OTP has expired or was not requested. Please ask for a new one.");
        }
    }

    /** A workflow OTP: true when right; the third wrong one puts the step into error recovery. */
    private boolean stepOtp(Customer c, String purpose, String code) {
        // WRONG and NONE still throw through refuse, so only OK and LOCKED come back to the
        // caller.
        Check result = check(purpose, c.mobile, code);
        if (result == Check.LOCKED) {
            c.fail("Too many incorrect OTP attempts. Please try again.");
            return false;
        }
        refuse(result);
        return true;
    }

    private static boolean flag(HttpUrl url) {
        String value = url.queryParameter("isSuccessful");
        // Only the exact lowercase strings count; a missing parameter or "TRUE" is refused with
        // 400.
        if (!"true".equals(value) && !"false".equals(value)) throw new Refusal(400, "isSuccessful must be true or false");
        return Boolean.parseBoolean(value);
    }

    private static boolean listed(JsonObject lists, String list, String field, String value) {
        // Compares one string field of each object in the named list of the personal-details
        // settings.
        for (JsonElement e : lists.getAsJsonArray(list)) if (e.getAsJsonObject().get(field).getAsString().equals(value)) return true;
        return false;
    }

    private static byte[] base64(String s) {
        try {
            // The MIME decoder accepts line breaks inside the Base64 text. A null or invalid
            // string gives an empty array instead of an exception.
            return s == null ? new byte[0] : Base64.getMimeDecoder().decode(s);
        } catch (IllegalArgumentException e) {
            return new byte[0];
        }
    }

    private static boolean near(Double sent, double expected) {
        // A tolerance of 0.005 lets a sent 100.004 match 100, so rounding in the app does not
        // cause a refusal.
        return sent != null && Math.abs(sent - expected) < 0.005;
    }

    private static double val(Double d) {
        return d == null ? Double.NaN : d;
    }

    private static List<String> strings(JsonArray array) {
        List<String> list = new ArrayList<>();
        // A JSON null becomes null, which List.toString prints as "null" when checkSummary
        // compares dates.
        for (JsonElement e : array) list.add(e.isJsonNull() ? null : e.getAsString());
        return list;
    }

    private String hex(int bytes) {
        byte[] b = new byte[bytes];
        random.nextBytes(b);
        StringBuilder s = new StringBuilder();
        // Two hex characters per byte, so hex(24) gives 48 characters.
        for (byte x : b) s.append(String.format("%02x", x));
        return s.toString();
    }

    private Instant now() {
        // Inside a request this is the request's fixed instant; outside one it reads the clock.
        return requestAt != null ? requestAt : clock.instant();
    }

    private LocalDate today() {
        // Reads the clock in its own zone and not requestAt, so a due date is counted from the
        // clock's local date.
        return LocalDate.now(clock);
    }

    static String str(JsonObject o, String key) {
        JsonElement e = o == null ? null : o.get(key);
        // Objects, arrays and JSON null give null. A number is returned as its string form.
        return e == null || !e.isJsonPrimitive() ? null : e.getAsString();
    }

    static JsonObject obj(JsonObject o, String key) {
        JsonElement e = o == null ? null : o.get(key);
        return e != null && e.isJsonObject() ? e.getAsJsonObject() : null;
    }

    static Double num(JsonObject o, String key) {
        JsonElement e = o == null ? null : o.get(key);
        // A number sent as a string, such as "5", gives null.
        return e != null && e.isJsonPrimitive() && e.getAsJsonPrimitive().isNumber() ? e.getAsDouble() : null;
    }

    /** An ordered JSON object from key, value pairs; null values are left out. */
    static Map<String, Object> map(Object... pairs) {
        Map<String, Object> m = new LinkedHashMap<>();
        // Arguments alternate key, value. A key must be a String, and an odd count of arguments
        // overruns the array. Null values are skipped, so a field the code leaves null is absent
        // from the JSON.
        for (int i = 0; i < pairs.length; i += 2) if (pairs[i + 1] != null) m.put((String) pairs[i], pairs[i + 1]);
        return m;
    }
}

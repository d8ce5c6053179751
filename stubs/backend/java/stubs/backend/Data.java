/*
 * Part of the stand-in for the loan platform's API (stubs/backend), a small working replacement
 * used by tests and local runs; not the real platform. This class reads its data file,
 * identities.json: the test identities and the settings and texts the stand-in serves.
 */
package stubs.backend;

import com.google.gson.Gson;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.util.List;

final class Data {

    /** One test person: who the credit bureau, the PAN and Aadhaar registries know. */
    static final class Identity {
        String mobile;
        String pan;
        String firstName;
        String middleName;
        String lastName;
        String gender;
        String dob;
        String aadhaar;
        /** "okyc" (Aadhaar number, captcha and OTP) or "digilocker" (redirect to DigiLocker). */
        String kycRoute;
        String address;
        /** Base64 PNG, the photo on the Aadhaar record. */
        String photo;
        /** Accounts the customer already holds, offered at capture-bank-details. */
        List<Account> bankAccounts;
        Offer offer;

        String fullName() {
            StringBuilder name = new StringBuilder(firstName);
            if (middleName != null && !middleName.isEmpty()) name.append(' ').append(middleName);
            return name.append(' ').append(lastName).toString();
        }
    }

    static final class Account {
        String accountId;
        String bankName;
        String accountNumber;
        String ifsc;
    }

    /** The loan the lender would offer: months > 0 means EMIs, else one repayment after days. */
    static final class Offer {
        String productCode;
        double amount;
        int months;
        int days;
        /** Per year, in percent. */
        double interestRate;
        double processingFeePercent;
    }

    static final class Bank {
        String name;
        /** The first four letters of every IFSC of this bank. */
        String ifscPrefix;
        /** True for a bank that the lender's payout cannot reach: a transfer to it is interrupted. */
        boolean payoutDown;
    }

    String lendingPartner;
    String loanAccountPrefix;
    int journeyExpiryDays;
    int reapplyAfterDays;
    /** The lowest face-match score, in percent, that passes the selfie step. */
    int faceMatchThreshold;
    /** An EMI is raised (can be paid) this many days before its due date. */
    int emiDueWindowDays;
    double lateFee;
    /** Per year, in percent, on an overdue instalment. */
    double penalInterestRate;
    List<Bank> banks;
    List<Identity> identities;
    JsonObject personalDetails;
    JsonObject screens;
    JsonObject inAppWebUrls;
    JsonObject appVersion;

    static final String DIR = "stubs/backend/";

    static Data load() {
        try (InputStream in = resource("identities.json")) {
            return new Gson().fromJson(new InputStreamReader(in, StandardCharsets.UTF_8), Data.class);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    static byte[] bytes(String name) {
        try (InputStream in = resource(name)) {
            return in.readAllBytes();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    private static InputStream resource(String name) throws IOException {
        InputStream in = Data.class.getClassLoader().getResourceAsStream(DIR + name);
        if (in == null) throw new IOException("Data file not on the class path: " + DIR + name);
        return in;
    }

    Identity byMobile(String mobile) {
        for (Identity i : identities) if (i.mobile.equals(mobile)) return i;
        return null;
    }

    Identity byPan(String pan) {
        for (Identity i : identities) if (i.pan.equals(pan)) return i;
        return null;
    }

    Identity byAadhaar(String aadhaar) {
        for (Identity i : identities) if (i.aadhaar.equals(aadhaar)) return i;
        return null;
    }

    Bank bank(String name) {
        for (Bank b : banks) if (b.name.equals(name)) return b;
        return null;
    }
}

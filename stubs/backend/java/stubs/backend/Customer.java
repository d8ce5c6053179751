/*
 * Part of the stand-in for the loan platform's API (stubs/backend), a small working replacement
 * used by tests and local runs; not the real platform. This class is what it keeps in memory for
 * one customer: where the loan journey stands, what was checked on the way, and the loans.
 */
package stubs.backend;

import java.time.Instant;
import java.time.LocalDate;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

final class Customer {

    /** A loan paid out to the customer, and how much of it has been repaid. */
    static final class Loan {
        final String accountNumber;
        final Terms terms;
        final LocalDate disbursalDate;
        final Data.Account account;
        /** ACTIVE, MARKED_FOR_CLOSURE (all repaid, closure in progress) or CLOSED. */
        String status = "ACTIVE";
        LocalDate closedDate;

        Loan(String accountNumber, Terms terms, LocalDate disbursalDate, Data.Account account) {
            this.accountNumber = accountNumber;
            this.terms = terms;
            this.disbursalDate = disbursalDate;
            this.account = account;
        }

        Terms.Instalment firstUnpaid() {
            for (Terms.Instalment i : terms.schedule) if (!i.paid) return i;
            return null;
        }

        /**
         * What closes the loan today: the principal not yet repaid, the interest on it since the
         * last paid due date (or the disbursal), and the charges of an overdue instalment.
         */
        double preClosureAmount(LocalDate today, Data data) {
            double principal = 0;
            LocalDate from = disbursalDate;
            for (Terms.Instalment i : terms.schedule) {
                if (i.paid) from = i.dueDate;
                else principal += i.principal;
            }
            long days = Math.max(0, ChronoUnit.DAYS.between(from, today));
            double interest = principal * terms.interestRate / 100 * days / 365;
            return Terms.round(principal + interest + lateFee(today, data) + overdueCharges(today, data));
        }

        long daysToDue(LocalDate today) {
            Terms.Instalment next = firstUnpaid();
            return next == null ? 0 : ChronoUnit.DAYS.between(today, next.dueDate);
        }

        boolean overdue(LocalDate today) {
            return firstUnpaid() != null && daysToDue(today) < 0;
        }

        double lateFee(LocalDate today, Data data) {
            return overdue(today) ? data.lateFee : 0;
        }

        /** Penal interest on the overdue instalment for each day past its due date. */
        double overdueCharges(LocalDate today, Data data) {
            if (!overdue(today)) return 0;
            return Terms.round(firstUnpaid().emi * data.penalInterestRate / 100 * -daysToDue(today) / 365);
        }

        /** An EMI can be paid from emiDueWindowDays before its due date; before that, only the whole loan. */
        boolean emiDueCreated(LocalDate today, Data data) {
            return firstUnpaid() != null && daysToDue(today) <= data.emiDueWindowDays;
        }
    }

    /** A pay-in the app opened checkout with: the loan, and whether it pays one EMI or the whole loan. */
    static final class PayIn {
        final Customer customer;
        final Loan loan;
        final boolean preClosure;
        final double amount;

        PayIn(Customer customer, Loan loan, boolean preClosure, double amount) {
            this.customer = customer;
            this.loan = loan;
            this.preClosure = preClosure;
            this.amount = amount;
        }
    }

    final String mobile;
    final String id;
    /** Null for a number the credit bureau does not know. */
    final Data.Identity identity;

    // The journey: the workflow module, its state and what StateNavigator reads beside them.
    String module = "create-customer";
    String state = "WAITING_FOR_INPUT";
    String errorMessage;
    String message;
    String journeyType = "DEFAULT";
    Instant stepAt;
    Instant lastActivity;
    Instant rejectedAt;
    /** For the steps that wait on others: true once a reply has shown the step to the app. */
    boolean announced;
    /** True while the step's work on the server side is interrupted (ATTR_SERVER_INTERRUPTED). */
    boolean interrupted;

    // What the steps established.
    Double latitude;
    Double longitude;
    boolean consentLogged;
    Data.Identity panHolder;
    Data.Identity aadhaarHolder;
    String captcha;
    /** Base64 PNG of the captcha text. */
    String captchaImage;
    String sessionId;
    Double faceMatchScore;
    final Set<String> verifiedEmails = new HashSet<>();
    String email;
    Terms terms;
    Data.Account account;
    String signedFromIp;
    final List<Data.Account> addedAccounts = new ArrayList<>();

    Loan loan;
    final List<Loan> loans = new ArrayList<>();

    Customer(String mobile, String id, Data.Identity identity, Instant now) {
        this.mobile = mobile;
        this.id = id;
        this.identity = identity;
        this.stepAt = now;
        this.lastActivity = now;
    }

    void moveTo(String module, Instant now) {
        this.module = module;
        this.state = "WAITING_FOR_INPUT";
        this.errorMessage = null;
        this.stepAt = now;
        this.announced = false;
        this.interrupted = false;
    }

    void terminate(String module, String message, Instant now) {
        moveTo(module, now);
        this.state = "TERMINATED";
        this.message = message;
    }

    void fail(String errorMessage) {
        this.state = "WAITING_FOR_ERROR_RECOVERY";
        this.errorMessage = errorMessage;
    }

    boolean at(String module) {
        return module.equals(this.module) && "WAITING_FOR_INPUT".equals(state);
    }

    String name() {
        Data.Identity who = aadhaarHolder != null ? aadhaarHolder : panHolder != null ? panHolder : identity;
        return who == null ? null : who.fullName();
    }

    /** Accounts on file with the bank, then those the customer added. */
    List<Data.Account> accounts() {
        List<Data.Account> all = new ArrayList<>();
        if (identity != null && identity.bankAccounts != null) all.addAll(identity.bankAccounts);
        all.addAll(addedAccounts);
        return all;
    }

    /** A new journey after an expired, rejected or closed one; the loans stay. */
    void restart(Instant now) {
        moveTo("create-customer", now);
        message = null;
        rejectedAt = null;
        journeyType = loans.isEmpty() ? "DEFAULT" : "REPEAT_CUSTOMER_JOURNEY";
        latitude = longitude = null;
        consentLogged = false;
        panHolder = aadhaarHolder = null;
        captcha = captchaImage = sessionId = null;
        faceMatchScore = null;
        terms = null;
        account = null;
        signedFromIp = null;
    }
}

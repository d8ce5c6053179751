/*
 * Part of the stand-in for the loan platform's API (stubs/backend), a small working replacement
 * used by tests and local runs; not the real platform. This class works out a loan offer from a
 * test identity's offer settings: the processing fee, the amount paid out and the repayment
 * schedule (EMIs on the reducing balance, or one repayment with simple interest).
 */
package stubs.backend;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class Terms {

    /** One instalment: what is due on dueDate, of which interest, and the principal it repays. */
    static final class Instalment {
        final LocalDate dueDate;
        final double emi;
        final double interest;
        final double principal;
        boolean paid;

        Instalment(LocalDate dueDate, double emi, double interest, double principal) {
            this.dueDate = dueDate;
            this.emi = emi;
            this.interest = interest;
            this.principal = principal;
        }
    }

    final String productCode;
    final double amount;
    final int months;
    final int days;
    final double interestRate;
    final double processingFee;
    final double amountDisbursable;
    final LocalDate start;
    final List<Instalment> schedule = new ArrayList<>();

    Terms(Data.Offer offer, LocalDate start) {
        this.productCode = offer.productCode;
        this.amount = offer.amount;
        this.months = offer.months;
        this.days = offer.days;
        this.interestRate = offer.interestRate;
        this.start = start;
        this.processingFee = round(offer.amount * offer.processingFeePercent / 100);
        this.amountDisbursable = round(offer.amount - processingFee);
        if (months > 0) {
            double r = interestRate / 12 / 100;
            double growth = Math.pow(1 + r, months);
            double emi = round(amount * r * growth / (growth - 1));
            double balance = amount;
            for (int i = 1; i <= months; i++) {
                double interest = round(balance * r);
                // The last instalment clears what is left, so rounding never leaves a balance.
                double principal = i == months ? round(balance) : round(emi - interest);
                schedule.add(new Instalment(start.plusMonths(i), round(principal + interest), interest, principal));
                balance = round(balance - principal);
            }
        } else {
            double interest = round(amount * interestRate / 100 * days / 365);
            schedule.add(new Instalment(start.plusDays(days), round(amount + interest), interest, amount));
        }
    }

    double totalInterest() {
        double sum = 0;
        for (Instalment i : schedule) sum += i.interest;
        return round(sum);
    }

    LocalDate lastDueDate() {
        return schedule.get(schedule.size() - 1).dueDate;
    }

    /** The offer as loan-offer-display shows it (one element of productLoanOffers). */
    Map<String, Object> productLoanOffer() {
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Instalment i : schedule) {
            rows.add(LoanBackend.map("emi", i.emi, "interest", i.interest, "endDate", i.dueDate.toString()));
        }
        Map<String, Object> offer = LoanBackend.map(
            "loanTenure", LoanBackend.map("days", days, "months", months),
            "amountDisbursable", amountDisbursable,
            "feeDetails", LoanBackend.map("processingFee", LoanBackend.map("amount", processingFee)),
            "interestRateDetails", LoanBackend.map("interestRate", interestRate),
            "amortizationSchedules", rows);
        Map<String, Object> product = new LinkedHashMap<>();
        product.put("productCode", productCode);
        product.put("loanAmount", amount);
        product.put("offers", List.of(offer));
        return product;
    }

    static double round(double v) {
        return BigDecimal.valueOf(v).setScale(2, RoundingMode.HALF_UP).doubleValue();
    }
}

package stubs.backend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.time.LocalDate;
import java.util.Base64;
import java.util.Random;

import org.junit.Test;

/** The format rules and the loan arithmetic the backend stand-in checks and answers with. */
public class RulesTest {

    @Test
    public void formatsOfWhatTheAppSends() {
        assertTrue(Rules.mobile("9876543210"));
        assertFalse(Rules.mobile("5876543210"));
        assertFalse(Rules.mobile("987654321"));

        assertTrue(Rules.pan("ABCPK1234F"));
        assertFalse(Rules.pan("ABCCK1234F"));
        assertFalse(Rules.pan("abcpk1234f"));

        // Twelve digits, not starting 0 or 1, with a Verhoeff check digit.
        assertTrue(Rules.aadhaar("234567890125"));
        assertFalse(Rules.aadhaar("234567890124"));
        assertFalse(Rules.aadhaar("134567890125"));
        assertFalse(Rules.aadhaar("23456789012"));

        assertTrue(Rules.ifsc("SBIN0001234"));
        assertFalse(Rules.ifsc("SBIN1001234"));
        assertTrue(Rules.accountNumber("123456789"));
        assertFalse(Rules.accountNumber("12345678"));
        assertFalse(Rules.accountNumber("12345678A"));

        assertTrue(Rules.email("asha@example.com"));
        assertFalse(Rules.email("asha@example"));
        assertTrue(Rules.signingIp("N/A"));
        assertTrue(Rules.signingIp("203.0.113.7"));
        assertFalse(Rules.signingIp("unknown"));
        assertTrue(Rules.otp("123456", 6));
        assertFalse(Rules.otp("1234", 6));
        assertEquals("XXXXXXXX9012", Rules.mask("123456789012"));
    }

    @Test
    public void offersAreWorkedOutFromTheIdentity() {
        Data.Offer emi = new Data.Offer();
        emi.productCode = "P";
        emi.amount = 50000;
        emi.months = 3;
        emi.interestRate = 18;
        emi.processingFeePercent = 2;
        Terms terms = new Terms(emi, LocalDate.of(2026, 1, 15));
        assertEquals(1000.0, terms.processingFee, 0);
        assertEquals(49000.0, terms.amountDisbursable, 0);
        assertEquals(3, terms.schedule.size());
        assertEquals(17169.15, terms.schedule.get(0).emi, 0);
        assertEquals(750.0, terms.schedule.get(0).interest, 0);
        assertEquals(LocalDate.of(2026, 4, 15), terms.lastDueDate());
        double principal = 0;
        for (Terms.Instalment i : terms.schedule) principal += i.principal;
        assertEquals(50000.0, principal, 0.001);

        Data.Offer bullet = new Data.Offer();
        bullet.productCode = "B";
        bullet.amount = 10000;
        bullet.days = 30;
        bullet.interestRate = 24;
        Terms once = new Terms(bullet, LocalDate.of(2026, 1, 1));
        assertEquals(1, once.schedule.size());
        assertEquals(10197.26, once.schedule.get(0).emi, 0);
        assertEquals(LocalDate.of(2026, 1, 31), once.lastDueDate());
    }

    @Test
    public void picturesItDrawsAndCompares() {
        String captcha = Pictures.captchaText(new Random(1));
        assertEquals(5, captcha.length());
        byte[] image = Base64.getDecoder().decode(Pictures.captchaImage(captcha, new Random(1)));
        byte[] other = Base64.getDecoder().decode(Pictures.captchaImage("22222", new Random(2)));
        assertEquals(1.0, Pictures.faceMatch(image, image), 0);
        assertTrue(Pictures.faceMatch(image, other) < 1.0);
        assertNull(Pictures.faceMatch(image, "not an image".getBytes()));

        Data data = Data.load();
        byte[] photo = Base64.getDecoder().decode(data.byMobile("9876543210").photo);
        assertNotNull(Pictures.faceMatch(photo, photo));
        for (Data.Identity identity : data.identities) {
            assertTrue(Rules.pan(identity.pan));
            assertTrue(Rules.aadhaar(identity.aadhaar));
        }
    }
}

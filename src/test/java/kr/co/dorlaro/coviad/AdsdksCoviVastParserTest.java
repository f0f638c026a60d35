package kr.co.dorlaro.coviad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import kr.co.dorlaro.coviad.vast.model.VastAd;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The Covi ad SDK reads the ad server's VAST answer into a VastAd. */
@RunWith(RobolectricTestRunner.class)
public class AdsdksCoviVastParserTest {

    private static VastAd parse(String xml) throws CoviException {
        VastAd ad = new VastAd();
        new VastParser(ad, xml, 0).parseXml();
        return ad;
    }

    @Test
    public void errorDocumentGivesItsCodeAndMessage() throws Exception {
        VastAd ad = parse("<Error><Code>404</Code><Message>No campaign</Message></Error>");
        assertEquals("404", ad.getAdError().getErrorCode());
        assertEquals("No campaign", ad.getAdError().getErrorMessage());
    }

    @Test
    public void vastWithoutAdReadsTheErrorAddressParameters() throws Exception {
        VastAd ad = parse("<VAST version=\"3.0\"><Error>https://e.test/err?code=303&amp;message=NoFill</Error></VAST>");
        assertEquals("303", ad.getAdError().getErrorCode());
        assertEquals("NoFill", ad.getAdError().getErrorMessage());
    }

    @Test
    public void malformedOrEmptyDocumentIsRefused() {
        assertThrows(CoviException.class, () -> parse("<VAST version=\"3.0\"><Error>"));
        assertThrows(CoviException.class, () -> parse("  "));
    }

    @Test
    public void documentMissingAnElementOrWithABadErrorAddressIsRefused() {
        assertThrows(CoviException.class, () -> parse("<Error><Message>No campaign</Message></Error>"));
        assertThrows(CoviException.class, () -> parse("<VAST version=\"3.0\"><Error>not an address</Error></VAST>"));
    }
}

/*
 * Captures what GetVersionCode.main prints by swapping System.out, restoring it even if main
 * throws, and expects exactly "1.1.7" followed by one line separator.
 */
package air.dk.cerm.Leddegigt;

import static org.junit.Assert.assertEquals;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import org.junit.Test;

public class GetVersionCodeTest {

    @Test
    public void printsTheVersionAlone() {
        PrintStream stdout = System.out;
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        System.setOut(new PrintStream(printed, true));
        try {
            GetVersionCode.main(new String[0]);
        } finally {
            System.setOut(stdout);
        }
        assertEquals("1.1.7" + System.lineSeparator(), printed.toString());
    }
}

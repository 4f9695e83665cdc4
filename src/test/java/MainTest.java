/*
 * Runs Main.main end to end with text fed as standard input: a count of definitions, the
 * definition lines, then one expression. The trimmed printed result is compared with the expected
 * text.
 */
import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;

import org.junit.jupiter.api.Test;

public class MainTest {
    /**
     * Swaps System.in and System.out for in-memory streams and restores both in finally, so a
     * failing main cannot leave later tests reading or printing through the swapped streams.
     */
    private static String run(String input) {
        InputStream oldIn = System.in;
        PrintStream oldOut = System.out;
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            System.setIn(new ByteArrayInputStream(input.getBytes(StandardCharsets.UTF_8)));
            System.setOut(new PrintStream(out, true, StandardCharsets.UTF_8));
            Main.main(new String[0]);
        } finally {
            System.setIn(oldIn);
            System.setOut(oldOut);
        }

        return out.toString(StandardCharsets.UTF_8).trim();
    }

    @Test
    public void expandsPolynomials() {
        // (x+1)^2-2*x expands to x^2+2*x+1-2*x, and the x terms cancel.
        assertEquals("x^2+1", run("0\n(x+1)^2-2*x\n"));
        assertEquals("0", run("0\nx-x\n"));
    }

    @Test
    public void readsRunsOfSignsLeadingZerosAndBlanks() {
        // -+003*x^02 gives -3*x^2; the '+-' before (x-1)^0 makes the 1 into -1; and -x*x adds
        // -x^2, so the result is -4*x^2-1.
        assertEquals("-4*x^2-1", run("0\n -  + 003 * x ^ 02 +\t-(x-1)^0 - x*x\n"));
    }

    @Test
    public void mergesExponentials() {
        assertEquals("exp(x)^5", run("0\nexp(x)*exp(2*x)^2\n"));
        assertEquals("2", run("0\nexp(0)+exp((x-x))\n"));
    }

    @Test
    public void rereadsItsOwnExponentForms() {
        // The inner key prints as e((x+-2*x^2))^100, and squaring re-reads it.
        assertEquals("exp(exp((x-2*x^2))^100)^2", run("0\nexp(exp(100*x-200*x^2))^2\n"));
    }

    @Test
    public void expandsFunctionCalls() {
        assertEquals("x^2+2*x+2", run("1\nf(x)=x^2+1\nf(x+1)\n"));
    }

    @Test
    public void substitutesParametersInOnePass() {
        assertEquals("x^4+x^2", run("1\nf(x)=x^2+x\nf(x^2)\n"));
        assertEquals("x^4+x", run("1\ng(y, x)=x^2+y\ng(x, x^2)\n"));
    }

    @Test
    public void expandsCallsInsideArguments() {
        assertEquals("x^2+exp(x)^2-exp(x^2)",
                run("2\nf(y, x) = y - exp(x)\ng(z)=z*z\nf(g(x), x^2) + g(exp(x))\n"));
    }
}

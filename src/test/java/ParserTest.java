/*
 * Checks that Parser.parseCoef splits a canonical string into each top-level term's signed
 * coefficient and remaining text. A constant term gets an empty text.
 */
import static org.junit.jupiter.api.Assertions.assertEquals;

import java.math.BigInteger;
import java.util.List;

import javafx.util.Pair;
import org.junit.jupiter.api.Test;

public class ParserTest {
    /**
     * Builds the expected pair from a long coefficient and the term text.
     */
    private static Pair<BigInteger, String> mono(long coef, String rest) {
        return new Pair<>(BigInteger.valueOf(coef), rest);
    }

    @Test
    public void splitsTermsIntoCoefficientAndRest() {
        assertEquals(List.of(mono(2, "x^2"), mono(-1, "x*e(x)"), mono(5, "")),
                new Parser(new Lexer("2*x^2-x*e(x)+5")).parseCoef());
        // A sign inside parentheses does not end the term.
        assertEquals(List.of(mono(1, "e((x+1))^2"), mono(-3, "")),
                new Parser(new Lexer("e((x+1))^2-3")).parseCoef());
    }
}

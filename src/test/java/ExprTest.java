/*
 * Checks how Expr.expWrapper writes e(...) around an exponent's text: bare for a lone x, doubled
 * parentheses for a sum, or a common integer factor pulled out as a power.
 */
import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

public class ExprTest {
    @Test
    public void expWrapperPicksTheShortestForm() {
        assertEquals("e(x)", Expr.expWrapper("x"));
        assertEquals("e((x+1))", Expr.expWrapper("x+1"));
        assertEquals("e(x)^5", Expr.expWrapper("5*x"));
        // A tie keeps the doubled parentheses.
        assertEquals("e((2*x+2))", Expr.expWrapper("2*x+2"));
        assertEquals("e((x+-2*x^2))^100", Expr.expWrapper("100*x-200*x^2"));
    }
}

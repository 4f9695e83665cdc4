import java.math.BigInteger;
import java.util.ArrayList;

import javafx.util.Pair;

/**
 * Reads the grammar
 * Expr = [sign] Term {sign Term}; Term = [sign] Factor {'*' Factor};
 * Factor = signed integer | 'x' ['^' k] | 'e(' Expr ')' ['^' k] | '(' Expr ')' ['^' k],
 * where k is a non-negative integer that may carry '+'.
 */
public class Parser {
    private final Lexer lexer;

    public Parser(Lexer lexer) {
        this.lexer = lexer;
    }

    public Expr parseExpr() {
        Expr expr = new Expr();

        // The Expr, the Term and an integer Factor each read one sign, so "---3" is read as three
        // signs.
        expr.addTerm(parseTerm(parseSign()));
        // A token that is not a sign, such as ')', ends the expression and is left for the caller.
        while (isSign(lexer.peek())) {
            expr.addTerm(parseTerm(parseSign()));
        }

        return expr;
    }

    /**
     * Reads a canonical string, as Expr.toString writes it, and gives for each top-level term its
     * signed coefficient and the text after it. "2*x^2-x*e(x)+5" gives (2, "x^2"), (-1, "x*e(x)")
     * and (5, "").
     */
    public ArrayList<Pair<BigInteger, String>> parseCoef() {
        ArrayList<Pair<BigInteger, String>> monoArr = new ArrayList<>();

        while (!lexer.peek().isEmpty()) {
            BigInteger coef = BigInteger.ONE;
            // Any run of signs is folded in: "+-" gives -1.
            while (isSign(lexer.peek())) {
                if (parseSign()) {
                    coef = coef.negate();
                }
            }

            if (Character.isDigit(lexer.peek().charAt(0))) {
                coef = coef.multiply(new BigInteger(lexer.next()));

                // The '*' after a coefficient is dropped, so a term that is only an integer gets
                // an empty rest.
                if (lexer.peek().equals("*")) {
                    lexer.next();
                }
            }

            // The term's text runs up to the next sign at parenthesis depth 0.
            StringBuilder rest = new StringBuilder();
            int dep = 0;
            while (!lexer.peek().isEmpty() && (dep > 0 || !isSign(lexer.peek()))) {
                String token = lexer.next();
                if (token.equals("(")) {
                    ++dep;
                } else if (token.equals(")")) {
                    --dep;
                }

                rest.append(token);
            }

            monoArr.add(new Pair<>(coef, rest.toString()));
        }

        return monoArr;
    }

    /**
     * negative tells whether the sign before the term was '-'; the term may carry a sign of its
     * own.
     */
    private Expr parseTerm(boolean negative) {
        Expr term = new Expr(BigInteger.ONE);

        // The two signs combine by XOR: '-' followed by '-' gives a positive term.
        negative ^= parseSign();
        term.addFactor(parseFactor());
        while (lexer.peek().equals("*")) {
            lexer.next();
            term.addFactor(parseFactor());
        }

        if (negative) {
            term.negate_();
        }

        return term;
    }

    private Expr parseFactor() {
        String token = lexer.next();

        if (token.equals("x")) {
            Expr factor = new Expr();
            factor.set(parseExponent(), BigInteger.ONE);

            return factor;
        }

        if (token.equals("e") || token.equals("(")) {
            // After 'e' comes the '(' of its argument.
            if (token.equals("e")) {
                // Skips that '('. The ')' is read after parseExpr returns.
                lexer.next();
            }

            Expr factor = parseExpr();
            lexer.next();

            // The exponent of exp is stored as its canonical string.
            if (token.equals("e")) {
                factor = new Expr(new ExtendPoly(factor.toString()));
            }

            // The exponent applies to the whole parenthesized or exp factor, as in "exp(x)^5".
            factor.power_(parseExponent());

            return factor;
        }

        // A signed integer: BigInteger reads the sign and any leading zeros.
        if (isSign(token)) {
            // Reached when a third sign comes before an integer: "-" and "3" are joined into "-3".
            token = token + lexer.next();
        }

        return new Expr(new BigInteger(token));
    }

    private int parseExponent() {
        if (!lexer.peek().equals("^")) {
            return 1;
        }

        lexer.next();
        // A '+' before the exponent is skipped, and Integer.parseInt reads "02" as 2.
        if (lexer.peek().equals("+")) {
            lexer.next();
        }

        return Integer.parseInt(lexer.next());
    }

    /**
     * Reads one sign if there is one, and tells whether it was '-'.
     */
    private boolean parseSign() {
        if (isSign(lexer.peek())) {
            return lexer.next().equals("-");
        }

        return false;
    }

    private static boolean isSign(String token) {
        return token.equals("+") || token.equals("-");
    }
}

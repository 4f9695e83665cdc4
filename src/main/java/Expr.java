/*
 * Holds an expression as a sum of terms, each a polynomial in x multiplied by e raised to a key
 * expression, in an ExtendPoly whose key "0" holds the plain polynomial part. Values are built
 * through the constructors and then combined with addTerm, addFactor, negate_ and power_, which
 * change this instance in place. toString builds one string per key in toPolyArr. There,
 * expWrapper prints each key as an e(...) factor and may pull a common integer factor out of the
 * key as a power, using monoArrToString to rebuild the reduced exponent text.
 */
import java.math.BigInteger;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;

import javafx.util.Pair;

public class Expr {
    /**
     * Maps each exponent expression string to its polynomial coefficient; the key "0" is the
     * exp-free part.
     */
    private final ExtendPoly ep;

    public Expr() {
        ep = new ExtendPoly();
    }

    public Expr(ExtendPoly ep) {
        this.ep = ep;
    }

    /**
     * Builds the constant initNum as x^0 under key "0".
     */
    public Expr(BigInteger initNum) {
        Poly p = new Poly();
        p.set(0, initNum);
        ep = new ExtendPoly(p);
    }

    /**
     * Merges term's groups into this; a group whose key is new is stored as term's own Poly
     * object, so later changes to either are shared.
     */
    public void addTerm(Expr term) {
        ep.add_(term.ep);
    }

    /**
     * A pure polynomial factor (single key "0") only scales every group in place; otherwise full
     * distribution through ExtendPoly.mul_ is needed, because exponent keys must be added.
     */
    public void addFactor(Expr factor) {
        if (factor.ep.isPoly()) {
            ep.mulPoly_(factor.ep.get("0"));
        } else {
            ep.mul_(factor.ep);
        }
    }

    /**
     * Replaces the "0" group with the single monomial num*x^exp and leaves other keys untouched.
     */
    public void set(int exp, BigInteger num) {
        Poly p = new Poly();
        p.set(exp, num);
        ep.set("0", p);
    }

    public void negate_() {
        ep.negate_();
    }

    public void power_(int pow) {
        ep.power_(pow);
    }

    /**
     * True when no '+', '-' or '*' appears at bracket depth 0 after the first character, and a
     * leading '-' is followed by a digit. For example "x^2", "(x+1)" and "-3" pass, while "x+1"
     * and "-x" fail.
     */
    public static boolean isFactor(String s) {
        int len = s.length();
        int dep = 0;
        for (int i = 0; i < len; ++i) {
            if (s.charAt(i) == '(') {
                ++dep;
            } else if (s.charAt(i) == ')') {
                --dep;
            }

            if (dep == 0 && i != 0) {
                if ("+-*".indexOf(s.charAt(i)) != -1) {
                    return false;
                }
            }
        }

        return s.charAt(0) != '-' || Character.isDigit(s.charAt(1));
    }

    /**
     * Turns an exponent expression into e(...) text. A single factor gets one pair of brackets;
     * anything else gets double brackets unless pulling out a common coefficient factor gives a
     * shorter "((...))^p" form.
     */
    public static String expWrapper(String expExpr) {
        StringBuilder sb = new StringBuilder();
        sb.append("e");
        if (isFactor(expExpr)) {
            sb.append("(");
            sb.append(expExpr);
            sb.append(")");

            return sb.toString();
        }

        Lexer optLexer = new Lexer(expExpr);
        Parser optParser = new Parser(optLexer);
        ArrayList<Pair<BigInteger, String>> monoArr = optParser.parseCoef();


        // Starts from zero, since gcd(0, c) = |c|; with no coefficients, or only zero ones, the
        // result stays 0.
        BigInteger gcd = BigInteger.ZERO;
        for (Pair<BigInteger, String> monoPair : monoArr) {
            BigInteger coef = monoPair.getKey();

            gcd = gcd.gcd(coef);
        }

        String optString = "((" + expExpr + "))";

        // 系数的最大公约数为 0 或 1，无公因子可提取，直接输出
        if (gcd.compareTo(BigInteger.ONE) == 0 || gcd.compareTo(BigInteger.ZERO) == 0) {
            sb.append(optString);

            return sb.toString();
        }

        // 尝试把公因子的一部分提出来作为指数，取最短的写法
        for (BigInteger f = BigInteger.ONE; f.compareTo(BigInteger.TEN) <= 0 && f.compareTo(gcd) < 0; f = f.add(BigInteger.ONE)) {
            BigInteger p = gcd.divide(f);


            if (f.compareTo(BigInteger.ONE) != 0 && p.multiply(f).compareTo(gcd) != 0) {
                continue;
            }

            ArrayList<Pair<BigInteger, String>> altMonoArr = new ArrayList<>();
            for (Pair<BigInteger, String> monoPair : monoArr) {
                BigInteger coef = monoPair.getKey();
                String rest = monoPair.getValue();

                altMonoArr.add(new Pair<>(coef.divide(p), rest));
            }

            // Each coefficient divided by p is exact because p divides the gcd of all
            // coefficients.
            String altExpr = monoArrToString(altMonoArr);

            if (!isFactor(altExpr)) {
                altExpr = "(" + altExpr + ")";
            }

            String altString = "(" + altExpr + ")^" + p;

            // Only a strictly shorter candidate replaces the current one, so on equal length the
            // double-bracket form is kept.
            if (altString.length() < optString.length()) {
                optString = altString;
            }
        }

        sb.append(optString);

        return sb.toString();
    }

    /**
     * Builds "a+b" style text from coefficient/text pairs, dropping zero coefficients. A
     * coefficient of 1 or -1 prints as a bare sign before its text. A plain constant (empty text)
     * prints as the number alone.
     */
    public static String monoArrToString(ArrayList<Pair<BigInteger, String>> monoArr) {
        StringBuilder sb = new StringBuilder();
        boolean first = true;

        for (Pair<BigInteger, String> monoPair : monoArr) {
            BigInteger coef = monoPair.getKey();
            String rest = monoPair.getValue();

            if (coef.compareTo(BigInteger.ZERO) == 0) {
                continue;
            }

            if (rest.isEmpty()) {
                if (!first && coef.compareTo(BigInteger.ZERO) > 0) {
                    sb.append("+");
                }
                sb.append(coef);
            } else {
                if (coef.compareTo(BigInteger.ONE) == 0) {
                    if (!first) {
                        sb.append("+");
                    }
                    sb.append(rest);
                } else if (coef.negate().compareTo(BigInteger.ONE) == 0) {
                    sb.append("-");
                    sb.append(rest);
                } else {
                    if (!first) {
                        sb.append("+");
                    }
                    sb.append(coef);
                    sb.append("*");
                    sb.append(rest);
                }
            }
            first = false;
        }

        return sb.toString();
    }

    /**
     * Produces one string per exponent key, in natural String order of the keys. Each string is
     * that group's monomials, each multiplied by the wrapped exponent.
     */
    public ArrayList<String> toPolyArr() {
        Object[] arr = ep.keySet().toArray();

        Arrays.sort(arr);

        ArrayList<String> polyArr = new ArrayList<>();
        for (Object expKey : arr) {
            String expExpr = expKey.toString();

            Poly p = ep.get(expExpr);

            // Exponents run in descending order, except that the first positive-coefficient term
            // is moved to the front so the group string does not start with '-' when avoidable.
            Object[] expArr = p.toExpArr();

            StringBuilder subSb = new StringBuilder();
            boolean first = true;

            String expWrapped = expWrapper(expExpr);

            for (Object exp : expArr) {
                BigInteger num = p.get((Integer) exp);

                if (num.compareTo(BigInteger.ZERO) != 0) {
                    String monoStr = Poly.monoToString((Integer) exp, num);

                    if (expExpr.equals("0")) {
                        if (!first && monoStr.charAt(0) != '-') {
                            subSb.append("+");
                        }

                        subSb.append(monoStr);
                    } else {
                        // A unit coefficient prints only the e(...) factor. For key "x" and
                        // polynomial 3x-1 this yields "3*x*e(x)-e(x)".
                        if (monoStr.equals("1")) {
                            if (!first) {
                                subSb.append("+");
                            }
                        } else if (monoStr.equals("-1")) {
                            subSb.append("-");
                        } else {
                            if (!first && monoStr.charAt(0) != '-') {
                                subSb.append("+");
                            }

                            subSb.append(monoStr);
                            subSb.append("*");
                        }

                        subSb.append(expWrapped);
                    }

                    first = false;
                }
            }

            // A group whose coefficients are all zero still contributes "0", which toString then
            // skips.
            if (first) {
                subSb.append("0");
            }

            polyArr.add(subSb.toString());
        }

        return polyArr;
    }

    /**
     * Moves the first nonzero group not starting with '-' to the front, then joins the groups,
     * adding '+' only before groups without a leading '-'. Returns "0" when every group is zero.
     */
    @Override
    public String toString() {
        ArrayList<String> polyArr = toPolyArr();

        StringBuilder sb = new StringBuilder();
        // 把第一个非零且不以负号开头的项放到最前面
        for (int i = 0; i < polyArr.size(); ++i) {
            if (polyArr.get(i).charAt(0) != '-' && !polyArr.get(i).equals("0")) {
                Collections.swap(polyArr, 0, i);

                break;
            }
        }

        boolean first = true;
        boolean isZero = true;
        for (String s : polyArr) {
            if (s.equals("0")) {
                continue;
            }

            isZero = false;

            if (!first && s.charAt(0) != '-') {
                sb.append("+");
            }

            sb.append(s);

            first = false;

        }

        if (isZero) {
            return "0";
        }

        return sb.toString();
    }

}

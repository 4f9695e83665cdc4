/*
 * Holds a polynomial in x as a map from integer exponent to BigInteger coefficient. add_, mul_ and
 * negate_ change the map in place, while copy makes a new map holding the same immutable
 * coefficients. toExpArr, monoToString and toString print terms with descending exponents, except
 * that the first positive term is moved to the front so the output begins without a minus sign
 * where possible. Zero coefficients may stay in the map; printing skips them.
 */
import java.math.BigInteger;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.Set;

public class Poly {
    private HashMap<Integer, BigInteger> coef;

    public Poly() {
        coef = new HashMap<>();
    }

    /**
     * Keeps the given map itself, so later writes through either reference are shared.
     */
    public Poly(HashMap<Integer, BigInteger> coef) {
        this.coef = coef;
    }

    public BigInteger get(int exp) {
        return coef.get(exp);
    }

    public void set(int exp, BigInteger num) {
        coef.put(exp, num);
    }

    public Set<Integer> keySet() {
        return coef.keySet();
    }

    /**
     * A sum that reaches zero stays as a zero entry.
     */
    public void add_(Poly q) {
        for (Integer exp : q.keySet()) {
            if (coef.containsKey(exp)) {
                coef.put(exp, coef.get(exp).add(q.get(exp)));
            } else {
                coef.put(exp, q.get(exp));
            }
        }
    }

    /**
     * Multiplies every pair of terms, adding exponents and multiplying coefficients. For example
     * (x+1)(x-1) gives x^2 + 0*x - 1. np wraps mapC, so accumulating into np fills the map that
     * becomes coef.
     */
    public void mul_(Poly q) {
        HashMap<Integer, BigInteger> mapC = new HashMap<>();
        Poly np = new Poly(mapC);

        for (Integer expB : q.keySet()) {
            BigInteger numB = q.get(expB);

            HashMap<Integer, BigInteger> partialCoef = new HashMap<>();
            Poly partialPoly = new Poly(partialCoef);

            for (Integer expA : keySet()) {
                BigInteger numA = get(expA);

                partialCoef.put(expA + expB, numA.multiply(numB));
            }

            np.add_(partialPoly);
        }

        coef = mapC;
    }

    public void negate_() {
        for (Integer exp : coef.keySet()) {
            coef.replace(exp, coef.get(exp).negate());
        }
    }

    public Poly copy() {
        Poly newPoly = new Poly();

        for (Integer exp : coef.keySet()) {
            newPoly.set(exp, coef.get(exp));
        }

        return newPoly;
    }

    public Object[] toExpArr() {
        Object[] arr = coef.keySet().toArray();

        Arrays.sort(arr, Collections.reverseOrder());

        // 把第一个正系数的项换到最前面
        for (int i = 0; i < arr.length; ++i) {
            BigInteger num = coef.get((Integer) arr[i]);

            if (num.compareTo(BigInteger.ZERO) > 0) {
                Collections.swap(Arrays.asList(arr), 0, i);

                break;
            }
        }

        return arr;
    }

    /**
     * Omits a unit coefficient and the "^1" suffix, so (2,-1) gives "-x^2", (1,3) gives "3*x" and
     * (0,-4) gives "-4".
     */
    public static String monoToString(int exp, BigInteger num) {
        if (num.compareTo(BigInteger.ZERO) == 0) {
            return "0";
        }

        StringBuilder sb = new StringBuilder();

        if (exp == 0) {
            sb.append(num);

            return sb.toString();
        }

        if (num.negate().compareTo(BigInteger.ONE) == 0) {
            sb.append("-");
        } else if (num.compareTo(BigInteger.ONE) != 0) {
            sb.append(num);
            sb.append("*");
        }

        sb.append("x");

        if (exp != 1) {
            sb.append("^");
            sb.append(exp);
        }

        return sb.toString();
    }

    @Override
    public String toString() {
        Object[] arr = coef.keySet().toArray();

        Arrays.sort(arr, Collections.reverseOrder());

        StringBuilder sb = new StringBuilder();
        boolean first = true;
        boolean allZero = true;

        for (int i = 0; i < arr.length; ++i) {
            BigInteger num = coef.get((int) arr[i]);

            if (num.compareTo(BigInteger.ZERO) > 0) {
                Collections.swap(Arrays.asList(arr), 0, i);

                break;
            }
        }

        // Prints each term's sign and then its magnitude. An empty map or one with only zero
        // coefficients prints "0".
        for (Object expKey : arr) {
            int exp = (int) expKey;

            BigInteger num = coef.get(exp);

            if (num.compareTo(BigInteger.ZERO) != 0) {
                allZero = false;
            }

            if (num.compareTo(BigInteger.ZERO) != 0) {
                if (num.compareTo(BigInteger.ZERO) >= 0) {
                    if (!first) {
                        sb.append("+");
                    }
                } else {
                    sb.append("-");

                    num = num.negate();
                }

                if (exp != 0) {
                    if (num.compareTo(BigInteger.ONE) != 0) {
                        sb.append(num);
                        sb.append("*");
                    }

                    sb.append("x");

                    if (exp != 1) {
                        sb.append("^");
                        sb.append(exp);
                    }
                } else {
                    sb.append(num);
                }

                first = false;
            }

        }

        if (allZero) {
            sb.append("0");
        }

        return sb.toString();
    }
}

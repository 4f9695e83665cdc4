/*
 * Stores a sum of terms, each a Poly multiplied by exp of a string key, as a map from key to Poly.
 * Addition merges Polys that share a key. Multiplication pairs every key of one side with every
 * key of the other, multiplies their Polys, and joins the two keys by parsing "(a)+(b)" into an
 * Expr and printing it back, so keys that print alike merge. The copy() calls before multiplying
 * keep shared Poly objects from being changed.
 */
import java.math.BigInteger;
import java.util.HashMap;
import java.util.Set;

public class ExtendPoly {
    private HashMap<String, Poly> expMap;

    public ExtendPoly() {
        expMap = new HashMap<>();
    }

    public ExtendPoly(Poly poly) {
        expMap = new HashMap<>();

        expMap.put("0", poly);
    }

    /**
     * Represents e^(subExprStr) with coefficient 1.
     */
    public ExtendPoly(String subExprStr) {
        expMap = new HashMap<>();

        Poly p = new Poly();

        p.set(0, BigInteger.ONE);
        expMap.put(subExprStr, p);
    }

    public Set<String> keySet() {
        return expMap.keySet();
    }

    public void set(String expExpr, Poly p) {
        expMap.put(expExpr, p);
    }

    public Poly get(String expExpr) {
        return expMap.get(expExpr);
    }

    public void add_(ExtendPoly eq) {
        for (String expExpr : eq.expMap.keySet()) {
            addMono_(expExpr, eq.expMap.get(expExpr));
        }
    }

    /**
     * When the key is absent, q itself is stored, not a copy.
     */
    public void addMono_(String expExpr, Poly q) {
        if (expMap.containsKey(expExpr)) {
            Poly p = expMap.get(expExpr);
            p.add_(q);
        } else {
            expMap.put(expExpr, q);
        }
    }

    /**
     * Sums the products of this with each term of eq, then swaps in the new map.
     */
    public void mul_(ExtendPoly eq) {
        ExtendPoly newEp = new ExtendPoly();
        for (String expExpr : eq.expMap.keySet()) {
            ExtendPoly partialEp = mulMono(expExpr, eq.expMap.get(expExpr));
            newEp.add_(partialEp);
        }

        expMap = newEp.expMap;
    }

    /**
     * Works on a deep copy, because p.mul_ rewrites p's map and would otherwise change this
     * instance's Polys.
     */
    public ExtendPoly mulMono(String expExprQ, Poly q) {
        ExtendPoly newEp = new ExtendPoly();

        ExtendPoly oldEp = copy();
        for (String expExpr : oldEp.expMap.keySet()) {
            Poly p = oldEp.expMap.get(expExpr);

            p.mul_(q);

            // 指数相乘即指数部分相加，重新解析得到规范化的键
            String newSubExprStr = "(" + expExpr + ")+(" + expExprQ + ")";
            Lexer lexer = new Lexer(newSubExprStr);
            Parser parser = new Parser(lexer);

            Expr newSubExpr = parser.parseExpr();

            newSubExprStr = newSubExpr.toString();

            newEp.addMono_(newSubExprStr, p);
        }

        return newEp;
    }

    /**
     * A power of 0 resets to the constant 1. Otherwise the value is multiplied pow-1 times by a
     * snapshot taken before the loop, because mul_ replaces expMap. When pow < 2 the loop does not
     * run.
     */
    public void power_(int pow) {
        if (pow == 0) {
            expMap.clear();

            Poly p = new Poly();
            p.set(0, BigInteger.ONE);

            expMap.put("0", p);
        }

        if (pow == 1) {
            return;
        }

        ExtendPoly oldEP = copy();
        for (int i = 2; i <= pow; ++i) {
            mul_(oldEP);
        }
    }

    public void negate_() {
        for (String expExpr : expMap.keySet()) {
            expMap.get(expExpr).negate_();
        }
    }

    /**
     * True only for a single group stored under key "0".
     */
    public boolean isPoly() {
        if (expMap.size() != 1) {
            return false;
        }

        return expMap.containsKey("0");
    }

    public void mulPoly_(Poly q) {
        for (String expExpr : expMap.keySet()) {
            expMap.get(expExpr).mul_(q);
        }
    }

    public ExtendPoly copy() {
        ExtendPoly newEP = new ExtendPoly();
        for (String expExpr : expMap.keySet()) {
            newEP.expMap.put(expExpr, expMap.get(expExpr).copy());
        }

        return newEP;
    }
}

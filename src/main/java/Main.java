/*
 * Reads a count n, then n function definitions, then one expression, all from standard input.
 * Spaces and tabs are removed and "exp" is shortened to "e" before lexing. Definitions are stored
 * by name and the expression is expanded with them. The result has "e" turned back into "exp" and
 * is passed through simplify before printing.
 */
import java.math.BigInteger;
import java.util.HashMap;
import java.util.Scanner;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class Main {
    public static void main(String[] args) {
        Scanner scanner = new Scanner(System.in);

        int n = Integer.parseInt(scanner.nextLine().trim());

        HashMap<String, Function> funcMap = new HashMap<>();

        for (int i = 0; i < n; ++i) {
            String funcStatement = scanner.nextLine();

            funcStatement = funcStatement.replaceAll("[ \t]", "").replaceAll("exp", "e");

            Function newFunc = new Function(funcStatement);

            funcMap.put(newFunc.getName(), newFunc);
        }


        String input = scanner.nextLine();

        input = input.replaceAll("[ \t]", "").replaceAll("exp", "e");

        Lexer funcLexer = new Lexer(input);
        Expander expander = new Expander(funcLexer, funcMap);

        String expandedExpr = expander.expand();
        String ans = expandedExpr.replaceAll("e", "exp");

        System.out.println(simplify(ans));
    }
    /**
     * Strips leading zeros from each digit run by reparsing it as a BigInteger, so "007" becomes
     * "7".
     */
    public static String cull0(String input) {
        String ans = input;

        String re = "[0-9]+";
        Pattern pattern = Pattern.compile(re);
        Matcher matcher = pattern.matcher(ans);

        while (matcher.find()) {
            String matchStr = matcher.group(0);

            ans = ans.replaceAll(matchStr, String.valueOf(new BigInteger(matchStr)));
        }

        return ans;
    }

    /**
     * Applies each sign rewrite repeatedly until the string stops changing. "x+-+-1" becomes
     * "x--1" through the "+-" rule and then "x+1" through the "--" rule. The final "-+" rewrite
     * runs only once.
     */
    public static String simplify(String input) {
        String result = input.replaceAll("[ \t]", "");

        while (!(result.equals(result.replaceAll("\\+-", "-")))) {
            result = result.replaceAll("\\+-", "-");
        }

        while (!(result.equals(result.replaceAll("---", "-")))) {
            result = result.replaceAll("---", "-");
        }

        while (!(result.equals(result.replaceAll("--", "+")))) {
            result = result.replaceAll("--", "+");
        }

        while (!(result.equals(result.replaceAll("\\+\\+", "+")))) {
            result = result.replaceAll("\\+\\+", "+");
        }

        result = result.replaceAll("-\\+", "-");

        return result;
    }
}

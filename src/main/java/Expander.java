import java.util.ArrayList;
import java.util.HashMap;

/**
 * Replaces every call of a defined function by its body, with the actual arguments put in, then
 * parses the whole text and gives its canonical string.
 */
public class Expander {
    private final Lexer lexer;
    private final HashMap<String, Function> funcMap;

    public Expander(Lexer lexer, HashMap<String, Function> funcMap) {
        this.lexer = lexer;
        this.funcMap = funcMap;
    }

    public String expand() {
        // The whole text is expanded before parsing, because substituted bodies are text that has
        // to be split into tokens again.
        Parser parser = new Parser(new Lexer(expandText(false)));

        return parser.parseExpr().toString();
    }

    /**
     * Reads tokens up to the end of the text or, for an argument, up to the ',' or ')' at
     * parenthesis depth 0 that ends it, which stays unread.
     */
    private String expandText(boolean isArg) {
        StringBuilder sb = new StringBuilder();
        int dep = 0;
        while (!lexer.peek().isEmpty()) {
            String token = lexer.peek();
            // A ',' or ')' inside the argument's own parentheses has depth above 0 and stays part
            // of the argument.
            if (isArg && dep == 0 && (token.equals(",") || token.equals(")"))) {
                break;
            }

            lexer.next();
            // Every token except a digit run is one character, so only a one-character name can
            // match.
            if (funcMap.containsKey(token)) {
                sb.append(expandCall(funcMap.get(token)));

                // The call's parentheses are read inside expandCall, so dep stays balanced.
                continue;
            }

            if (token.equals("(")) {
                ++dep;
            } else if (token.equals(")")) {
                --dep;
            }

            sb.append(token);
        }

        return sb.toString();
    }

    /**
     * Reads "(a,b,...)" after the name. The body goes in parentheses, so "2*f(x)" and "f(x)^2"
     * keep its value whole.
     */
    private String expandCall(Function func) {
        ArrayList<String> args = new ArrayList<>();

        // Skips the '(' after the name.
        lexer.next();
        do {
            // expandText reaches expandCall again, so a call inside an argument is expanded first.
            args.add(expandText(true));
        } while (lexer.next().equals(","));

        return "(" + func.substitute(args) + ")";
    }
}

import java.util.ArrayList;

/**
 * One definition line with no blanks, such as "f(y,x)=y-e(x)": the name, the formal parameters in
 * their order, and the body.
 */
public class Function {
    private final String name;
    // One character per formal parameter, in order, such as "yx".
    private final String params;
    private final String body;

    public Function(String statement) {
        // For "f(y,x)=y-e(x)" this gives "f", then params "yx", then body "y-e(x)".
        name = statement.substring(0, statement.indexOf('('));
        params = statement.substring(statement.indexOf('(') + 1, statement.indexOf(')'))
                .replaceAll(",", "");
        body = statement.substring(statement.indexOf('=') + 1);
    }

    public String getName() {
        return name;
    }

    /**
     * Replaces every formal parameter in the body by its actual argument in parentheses, in one
     * pass, so the text of an argument is never replaced again.
     */
    public String substitute(ArrayList<String> args) {
        StringBuilder sb = new StringBuilder();
        for (char c : body.toCharArray()) {
            // The index into params is the index into args: with params "yx", each 'x' takes
            // args.get(1).
            int i = params.indexOf(c);
            if (i == -1) {
                sb.append(c);
            } else {
                // The parentheses keep an argument such as "x+1" whole under "^2" or "*".
                sb.append("(");
                sb.append(args.get(i));
                sb.append(")");
            }
        }

        return sb.toString();
    }
}

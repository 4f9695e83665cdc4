import java.util.ArrayList;

/**
 * Splits text with no blanks into tokens: each run of digits is one token, and every other
 * character (x y z e f g h ( ) + - * ^ ,) is a token of its own.
 */
public class Lexer {
    private final ArrayList<String> tokens = new ArrayList<>();
    private int pos = 0;

    public Lexer(String input) {
        int len = input.length();
        int i = 0;
        while (i < len) {
            // j starts one past i, so any non-digit character is a token of its own.
            int j = i + 1;
            if (Character.isDigit(input.charAt(i))) {
                // "003" stays one token.
                while (j < len && Character.isDigit(input.charAt(j))) {
                    ++j;
                }
            }

            tokens.add(input.substring(i, j));
            i = j;
        }
    }

    /**
     * Gives the current token, or "" once every token has been read.
     */
    public String peek() {
        if (pos < tokens.size()) {
            return tokens.get(pos);
        }

        return "";
    }

    public String next() {
        String token = peek();
        // pos moves even past the end, so peek keeps giving "".
        ++pos;

        return token;
    }
}

/*
 * Gives TokenizerBase the elements of a string array one at a time and uses the array position in
 * its messages. printTokens reads tokens through readToken and prints each one to stderr in
 * brackets.
 */
package com.obnovex.appoffer;

import java.io.File;
import java.io.IOException;

public class ArgsTokenizer extends TokenizerBase {
    private final String[] args;
    private int index = 0;

    public ArgsTokenizer(String[] args, File in) {
        super(in);
        this.args = args;
    }

    @Override
    protected String nextToken() {
        // Gives null once every argument has been handed out.
        return this.index < this.args.length ? this.args[this.index++] : null;
    }

    @Override
    protected String describePosition() {
        return "argument number " + this.index;
    }

    public static void printTokens(String[] args) {
        try {
            TokenizerBase tok = new ArgsTokenizer(args, null);

            try {
                while (true) {
                    String token = tok.readToken();

                    // Running out of tokens ends the whole process with status -1 instead of
                    // leaving the loop.
                    if (token == null) {
                        System.exit(-1);
                    }

                    System.err.println("[" + token + "]");
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                tok.close();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }

    }
}

package app.util.misc;

import java.io.PrintWriter;

/** The writer AppUtils.printStackTraceFull prints to (and locks on). */
public class StackTracePrinter {
    public final PrintWriter writer;

    public StackTracePrinter(PrintWriter writer) {
        this.writer = writer;
    }
}

package wssl;

import java.io.OutputStream;
import java.nio.file.Paths;

/**
 * Runs a program's main in a child JVM on this test run's class path, for the programs that exit.
 */
public class ChildJvm {
    public final int exitCode;
    public final String output;

    public ChildJvm(Class<?> main, String input) throws Exception {
        Process process = new ProcessBuilder(Paths.get(System.getProperty("java.home"), "bin", "java").toString(),
                "-cp", System.getProperty("java.class.path"), main.getName())
                .redirectError(ProcessBuilder.Redirect.DISCARD).start();
        try (OutputStream in = process.getOutputStream()) {
            in.write(input.getBytes());
        }
        output = new String(process.getInputStream().readAllBytes());
        exitCode = process.waitFor();
    }
}

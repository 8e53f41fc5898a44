package wssl;

import java.io.OutputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.util.stream.Stream;

/**
 * Runs a program's main in a child JVM on this test run's class path, for the programs that exit.
 */
public class ChildJvm {
    public final int exitCode;
    public final String output;

    public ChildJvm(Class<?> main, String input) throws Exception {
        this(main, input, null);
    }

    /**
     * With a folder, the program runs from a copy of its classes and data there (the programs that
     * the evaluation generators wrote are left out).
     */
    public ChildJvm(Class<?> main, String input, Path folder) throws Exception {
        String classPath = System.getProperty("java.class.path");
        if (folder != null) {
            Path classes = Paths.get(main.getProtectionDomain().getCodeSource().getLocation().toURI());
            Path evaluation = classes.resolve("wssl/evaluation");
            try (Stream<Path> files = Files.walk(classes)) {
                for (Path file : (Iterable<Path>) files.filter(file -> !file.startsWith(evaluation) || !file.toString().endsWith(".pl"))::iterator)
                    Files.copy(file, folder.resolve(classes.relativize(file).toString()), StandardCopyOption.REPLACE_EXISTING);
            }
            classPath = classPath.replace(classes.toString(), folder.toString());
        }
        Process process = new ProcessBuilder(Paths.get(System.getProperty("java.home"), "bin", "java").toString(),
                "-cp", classPath, main.getName())
                .redirectError(ProcessBuilder.Redirect.DISCARD).start();
        try (OutputStream in = process.getOutputStream()) {
            in.write(input.getBytes());
        }
        output = new String(process.getInputStream().readAllBytes());
        exitCode = process.waitFor();
    }
}

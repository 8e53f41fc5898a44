/*
 * Writes one Prolog-style file per size n, from halfseq5.pl to halfseq1000.pl, each with n actions
 * spec1..specn, a goal clause and a recursive planner. Spec i needs hasinput(io i) and cond i, and
 * its update removes those and adds hasoutput(io i+1) and cond i+1. Output is appended, so
 * rerunning doubles the clauses.
 */
package wssl.evaluation;

import java.io.BufferedOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardOpenOption;
import java.util.logging.Level;
import java.util.logging.Logger;

import wssl.validator.Validator;

public class CreateEvalsa {
	public static void main(String[] args) {

		URL defLocation = Validator.class.getProtectionDomain()
				.getCodeSource().getLocation();
		int size[] = new int[] {5, 10, 50, 100, 200, 500, 1000};

		for (int i = 0; i < size.length; i++) {
			String relativePath = "wssl/evaluation/halfseq" + size[i] + ".pl";

			try {
				Path outpath = null;
				try {
					outpath = Paths.get(new URI(defLocation + relativePath));
				} catch (URISyntaxException ex) {
					Logger.getLogger(CreateEvalsa.class.getName()).log(
							Level.SEVERE, null, ex);
				}
				try (OutputStream out = new BufferedOutputStream(
						Files.newOutputStream(outpath, StandardOpenOption.CREATE,
								StandardOpenOption.APPEND))) {

					String writeOut = "";

					for (int j = 0; j < size[i]; j++) {
						writeOut = writeOut + "poss(spec" + (j + 1)
								+ ", Z) :- holds(hasinput(io" +
								(j + 1) + "), Z), holds(cond" + (j +1) +
								", Z).\n";
					}

					for (int j = 0; j < size[i]; j++) {
						writeOut = writeOut + "state_update(Z, spec" + (j + 1)
								+ ", Z_PR) :- update(Z, [hasoutput(io" +
								 (j + 2) + "), cond" + (j + 2) +
								 "], [hasinput(io" + (j + 1) + "), cond" +
								(j + 1) + "], Z_PR).\n";
					}

					// The goal test is cond n, e.g. cond5 for size 5, which spec4 adds; specn adds
					// cond n+1, one past the goal.
					writeOut = writeOut + "planner(Z, [], Z) :- holds(cond" +
							(size[i]) + ", Z).\n";
					// planner takes any action allowed by poss, applies its update and recurses,
					// collecting the actions in P.
					writeOut = writeOut + "planner(Z, [A|P], Z_PR) :- " +
							"poss(A, Z), state_update(Z, A, Z1), planner(Z1, P, Z_PR).\n";
					
					byte data[] = writeOut.getBytes();

					out.write(data, 0, data.length);
					out.flush();

				}

			} catch (IOException ex) {
				Logger.getLogger(CreateEvalsa.class.getName()).log(
						Level.SEVERE, null, ex);

			}
		}
		return;
	}
}

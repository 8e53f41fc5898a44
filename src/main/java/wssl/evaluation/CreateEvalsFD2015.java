/*
 * Writes five Prolog-style clause files, one per count n in size, under the location of the code
 * source that holds Validator. For each n it builds n poss clauses and n state_update clauses for
 * spec1 to specn in one string. It then appends the string's bytes to fd2015-nE.pl, so rerunning
 * adds a second copy instead of replacing the file. A failed write is logged and the loop goes on
 * to the next size.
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

public class CreateEvalsFD2015 {

	public static void main(String[] args) {

		URL defLocation = Validator.class.getProtectionDomain()
				.getCodeSource().getLocation();
		int size[] = new int[] { 200, 500, 1000, 2000, 5000 };
		String match = "E";
		// pos never changes, so in every poss clause slot 0 is the key test and slots 1 to 4 test
		// hasinput(io1)..hasinput(io4) and cond1..cond4.
		int pos = 0;
		for (int i = 0; i < size.length; i++) {
			String relativePath = "wssl/evaluation/fd2015-" + size[i] + match
					+ ".pl";

			try {
				Path outpath = null;

				try {
					outpath = Paths.get(new URI(defLocation + relativePath));
				} catch (URISyntaxException ex) {
					Logger.getLogger(CreateEvalsFD2015.class.getName()).log(
							Level.SEVERE, null, ex);
				}
				try (OutputStream out = new BufferedOutputStream(
						Files.newOutputStream(outpath, StandardOpenOption.CREATE,
								StandardOpenOption.APPEND))) {

					String writeOut = "";
					for (int j = 0; j < size[i]; j++) {
						writeOut += "poss(spec" + (j + 1) + ", Z) :- ";

						for (int k = 0; k < 5; k++) {

							if (pos == k) {

								writeOut += "holds(key" + j + ", Z), ";

							} else {

								writeOut += "holds(hasinput(io" + k
										+ "), Z), holds(cond" + k + ", Z), ";
							}
						}
						// Drops the trailing comma and space left by the fifth slot.
						writeOut = writeOut.substring(0, writeOut.length() - 2);

						writeOut += ".\n";

					}

					for (int j = 0; j < size[i]; j++) {
						writeOut += "state_update(Z, spec" + (j + 1)
								+ ", Z_PR) :- update(Z, [";

						for (int k = 0; k < 5; k++) {

							writeOut += "hasoutput(io" + (k + 2) + "), cond"
									+ (k + 2) + ", ";
						}
						writeOut = writeOut.substring(0, writeOut.length() - 2);
						writeOut += "], [";

						// This list runs over all size[i] inputs, not five slots, so for n = 200
						// each state_update removes io0..io199, cond0..cond199 and keyj.
						for (int k = 0; k < size[i]; k++) {
							writeOut += "hasinput(io" + k + "), cond" + k
									+ ", ";
						}

						writeOut += "key" + j + "], Z_PR).\n";

					}

					byte data[] = writeOut.getBytes();

					out.write(data, 0, data.length);
					out.flush();

				}

			} catch (IOException ex) {
				Logger.getLogger(CreateEvalsFD2015.class.getName()).log(
						Level.SEVERE, null, ex);

			}
		}

	}

}

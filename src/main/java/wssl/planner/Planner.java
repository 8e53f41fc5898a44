/*
 * Loads two ECLiPSe programs into an embedded engine, reads one query line from standard input,
 * runs it and prints the resulting term. The program paths are built by appending relative names
 * to the location this class was loaded from. Any parse, engine, I/O or URI error is printed
 * instead of propagating.
 */
package wssl.planner;

import com.parctechnologies.eclipse.CompoundTerm;
import com.parctechnologies.eclipse.EclipseEngine;
import com.parctechnologies.eclipse.EclipseEngineOptions;
import com.parctechnologies.eclipse.EclipseException;
import com.parctechnologies.eclipse.EmbeddedEclipse;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.URL;

import wssl.parser.DOMParser2;
import wssl.parser.InvalidFormatException;

public class Planner {
    public static void main(String[] args) {
        try {
            URL def_location = Planner.class.getProtectionDomain().getCodeSource().getLocation();
            String url_w = "wssl/helpmeout3.pl";
            String url_f = "wssl/flux.pl";
            DOMParser2 parser = new DOMParser2();
            EclipseEngineOptions eclipseEngineOptions =new EclipseEngineOptions();
            eclipseEngineOptions.setUseQueues(false);
            EclipseEngine engine = EmbeddedEclipse.getInstance( eclipseEngineOptions );
            CompoundTerm result; 
            // flux.pl is compiled before helpmeout3.pl, so whatever the first file defines is
            // already loaded when the second is compiled.
            engine.compile(new File(new URI(def_location + url_f)));           
            engine.compile(new File(new URI(def_location + url_w)));
            
                    
            System.out.print("Enter an ECLiPSe query and press Enter: ");
            BufferedReader br = new BufferedReader(new InputStreamReader(System.in));
            String query = br.readLine();
            // rpc parses the text as a goal and returns it with its variables bound; a failing or
            // throwing goal surfaces as an EclipseException and lands in the catch below.
            result = engine.rpc(query);
            System.out.println(result.toString());
            System.exit(1);

            ((EmbeddedEclipse)engine).destroy();
            
        }
        catch(InvalidFormatException | EclipseException | IOException | URISyntaxException ex) {
            System.out.println(ex.toString());
        }

    }
    public static CompoundTerm PlanPruning (CompoundTerm result)
    {
        return null;
    }
}
